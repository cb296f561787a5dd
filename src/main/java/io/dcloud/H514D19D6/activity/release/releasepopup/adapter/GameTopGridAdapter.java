/*
 * Fills grid cells from the base state adapter with a game's name and an image loaded from its URL
 * through the shared Universal Image Loader instance, and passes taps to an optional listener.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.GameEntity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

/**
 * 选择游戏页顶部"历史"/"热门游戏"的宫格: 图标加名字, 点击回调该游戏和它在宫格里的下标.
 */
public class GameTopGridAdapter extends MySimpleStateRvAdapter<GameEntity> {

    private Context mContext;
    private MyClickListener<GameEntity> mItemClick;

    public GameTopGridAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_game_top_grid;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final GameEntity data, State state) {
        holder.setText(R.id.tv_name, data.getName());
        // The loader fetches and sets the image in the background, so a reused cell can briefly
        // show its old picture.
        ImageLoader.getInstance().displayImage(data.getUrl(), (ImageView) holder.getView(R.id.iv_img));
        holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    // The position is the cell's index in this grid; nothing happens when no
                    // listener is set.
                    mItemClick.onClick(data, position);
                }
            }
        });
    }

    public void setItemClick(MyClickListener<GameEntity> itemClick) {
        mItemClick = itemClick;
    }
}
