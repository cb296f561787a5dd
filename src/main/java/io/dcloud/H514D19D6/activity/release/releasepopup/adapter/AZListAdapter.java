/*
 * Binds ItemEntity rows of the A–Z game list. Each row shows either a 4-column grid of games or a
 * single game with its name, icon and an optional order count. Clicks from both kinds of row go to
 * the one MyClickListener set through setOnClick, which must be set before a grid item is clicked.
 * A grid click also stores the chosen game's name and ID, and getGameData returns them as
 * "name,id". After cleanHis, later binds show the history grid empty.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.GameEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.azlist.AZBaseAdapter;
import io.dcloud.H514D19D6.entity.LevelOrderCountGameBean;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class AZListAdapter extends AZBaseAdapter<ItemEntity, AZListAdapter.ItemHolder> {

    private MyClickListener<ItemEntity> mOnClick;
    Context mContext;
    /**
     * Per-game order counts, matched against each row's game ID; they are only read when tag is 1.
     */
    private List<LevelOrderCountGameBean> orderCountGame;
    /**
     * Set once by cleanHis and never cleared, so history stays hidden for the rest of this
     * adapter's life.
     */
    private boolean tag1;
    private String gameName = "";
    private String gameId = "";
    /**
     * Stays -1 with the two-argument constructor, which also leaves orderCountGame null, so counts
     * are never shown in that case.
     */
    private int tag = -1;

    public AZListAdapter(List<ItemEntity> dataList, Context context) {
        super(dataList);
        mContext = context;
    }

    public AZListAdapter(List<ItemEntity> dataList, List<LevelOrderCountGameBean> orderCountGame, Context context, int tag, List<HeroEntity> cfheros) {
        super(dataList);
        this.mContext = context;
        this.orderCountGame = orderCountGame;
        this.tag = tag;
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_azlist, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        LogUtil.e("aaaaa");
        int type = mDataList.get(position).getmItemType();
        // 1: history row, 2: popular games row, both shown as a grid
        if (type == 1 ||
                type == 2) {
            holder.item2.setVisibility(View.VISIBLE);
            holder.item1.setVisibility(View.GONE);

            // A new layout manager and grid adapter are built on every bind, so a recycled holder
            // never keeps the previous row's grid contents.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            GameTopGridAdapter topGridAdapter = new GameTopGridAdapter(mContext);
            holder.recyclerView.setAdapter(topGridAdapter);
            topGridAdapter.setItemClick(new MyClickListener<GameEntity>() {
                @Override
                public void onClick(GameEntity result, int pos) {
                    //GameName AND GID BUFFER
                    gameName = result.getName();
                    gameId = result.getGameID();
                    // Passes the row's entity but the index within the grid, not the row position.
                    // Callers get the chosen game through getGameData.
                    mOnClick.onClick(mDataList.get(position), pos);
                }
            });

            if (tag1) {
                // After cleanHis, the history row (type 1) gets a null list, while the popular row
                // still gets its games.
                topGridAdapter.setLists(type == 1 ? null : mDataList.get(position).getmPopularList(), null);

            } else {
                ItemEntity item = mDataList.get(position);
                topGridAdapter.setLists(type == 1 ? item.getmHisList() : item.getmPopularList(), null);
            }
        } else {
            // position is captured at bind time, so the click reports the index this holder was
            // bound with.
            holder.item1.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mOnClick == null)
                        return;
                    mOnClick.onClick(mDataList.get(position), position);
                }
            });

            holder.item2.setVisibility(View.GONE);
            holder.item1.setVisibility(View.VISIBLE);
            if (tag == 1) {
                holder.tvNum.setVisibility(View.VISIBLE);
                // Clearing the text first stops a recycled holder from showing another game's
                // count when no match is found. The loop does not break, so with duplicate IDs the
                // last match wins: two entries for one game with counts 3 and 5 show "(5)".
                holder.tvNum.setText("");
                if (orderCountGame != null && orderCountGame.size() > 0) {
                    for (int i = 0; i < orderCountGame.size(); i++) {
                        if (mDataList.get(position).getmGameID().equals(orderCountGame.get(i).getGameID())) {
                            holder.tvNum.setText("(" + orderCountGame.get(i).getICount() + ")");
                        }
                    }
                }
            }
            holder.mTextName.setText(mDataList.get(position).getValue());
            ImageLoader.getInstance().displayImage(mDataList.get(position).getmUrl(), holder.iv_img);
        }
    }

    public void setOnClick(MyClickListener<ItemEntity> mPayClick) {
        this.mOnClick = mPayClick;
    }

    public void setGameData(String name, String id) {
        gameName = name;
        gameId = id;
    }

    public String getGameData() {
        return gameName + "," + gameId;
    }

    public void cleanHis() {
        tag1 = true;
    }


    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView mTextName;
        ImageView iv_img;
        RecyclerView recyclerView;
        RelativeLayout item1, item2;
        TextView tvNum;


        ItemHolder(View itemView) {
            super(itemView);
            mTextName = itemView.findViewById(R.id.text_item_name);
            iv_img = itemView.findViewById(R.id.iv_img);
            recyclerView = itemView.findViewById(R.id.recycleview);
            item1 = itemView.findViewById(R.id.item1);
            item2 = itemView.findViewById(R.id.item2);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }


}
