/*
 * Fills a game grid from a list of GameZoneServerListBean, showing each game's name and icon and
 * reporting taps through the nested MyClickListener. When isgdbt is true, getItemCount caps the
 * list part at eight cells. In that mode the cell at position 7 swaps to a second layout, and a
 * tap on it sends null data with the flag true. A tap on a game cell sends its bean with the flag
 * false. The listener may be null, and then taps are ignored.
 */
package io.dcloud.H514D19D6.activity.trusteeship.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.State;

import java.util.ArrayList;

public class TruGamesAreaAdapter extends   MySimpleStateRvAdapter<GameZoneServerListBean> {
    private boolean isgdbt = false;
    private MyClickListener<GameZoneServerListBean> mOnClick;


    public TruGamesAreaAdapter(ArrayList<GameZoneServerListBean> lists, boolean isgdbt, MyClickListener<GameZoneServerListBean>  mOnClick) {
        super(lists, null);
        this.isgdbt = isgdbt;
        this.mOnClick = mOnClick;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_tru_games;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final GameZoneServerListBean data, State state) {
        // Position 7 takes the second layout whenever isgdbt is set, even if the list holds eight
        // games or fewer, so the game at that position is not shown in this mode.
        if (isgdbt && position == 7) {
            holder.getView(R.id.layout1).setVisibility(View.GONE);
            holder.getView(R.id.layout2).setVisibility(View.VISIBLE);
            holder.getView(R.id.layout2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClick == null) {
                        return;
                    }
                    mOnClick.onClick(null, position, true);
                }
            });
        } else {
            holder.getView(R.id.layout1).setVisibility(View.VISIBLE);
            holder.getView(R.id.layout2).setVisibility(View.GONE);
            TextView item = holder.getView(R.id.tv_name);
            ImageView iv_img = holder.getView(R.id.iv_img);
            item.setText(data.getGameName());
            // A game ID of -1 uses the bundled app icon instead of loading ICON through the shared
            // ImageLoader.
            if (data.getGameID() == -1){
                iv_img.setImageResource(R.mipmap.app_icon);
            }else{
                ImageLoader.getInstance().displayImage(data.getICON(),iv_img);
            }
            holder.getView(R.id.layout1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClick == null) {
                        return;
                    }
                    mOnClick.onClick(data, position, false);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts headers, footers and games, treating any null collection as empty. For example,
        // 12 games with isgdbt and no headers or footers give 8, and the same 12 games without
        // isgdbt give 12.
        int heads = 0, foots = 0, contents = 0;
        if (headViews != null)
            heads = headViews.size();
        if (footerViews != null)
            foots = footerViews.size();
        if (lists != null)
            contents = lists.size();
        if (contents > 8 && isgdbt) {
            contents = 8;
        }
        return heads + foots + contents;
    }

    public void setOnClick(MyClickListener<GameZoneServerListBean> mPayClick) {
        this.mOnClick = mPayClick;
    }

    public interface MyClickListener<T>{
        void onClick(T data, int position, boolean isgdbt);
    }
}
