/*
 * Renders game menu entries as rounded chips and highlights the one whose game id equals the
 * position value stored in the State passed to each bind. Entries without a game id keep their
 * slot but show nothing and ignore taps, which keeps the grid aligned.
 */
package io.dcloud.H514D19D6.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.MenuBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class RzGameMenuAdapter extends MySimpleStateRvAdapter<MenuBean> {
    private MyClickListener<MenuBean> mItemClick;
    private Context mContext;

    public RzGameMenuAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rzgame_menue;
    }

    @Override
    public void handleData(MyRvViewHolder viewHolder, final int position, final MenuBean item, State s) {
        TextView tv_content = (TextView) viewHolder.getView(R.id.tv_content);
        // An empty or null game id makes the chip INVISIBLE rather than GONE, so it still occupies
        // its cell.
        if (!TextUtils.isEmpty(item.getGameId())) {
            tv_content.setText(item.getName());
            // The corner radius is 13dp converted to pixels. The fill switches between two fixed
            // colors depending on whether this entry is the selected one, so State must be
            // non-null whenever a game id is present.
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext, 13f))
                    .setSolidColor(Color.parseColor(item.getGameId().equals(s.getPostion())?"#5190FF":"#F2F2F2"))
                    .build();
            tv_content.setBackground(drawable);
            tv_content.setVisibility(View.VISIBLE);
            // Text color uses the same selected test as the fill, so fill and text always change
            // together.
            tv_content.setTextColor(Color.parseColor(item.getGameId().equals(s.getPostion())?"#ffffff":"#666666"));
        }else{
            tv_content.setVisibility(View.INVISIBLE);
        }

        viewHolder.getView(R.id.ll_item).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                // Re-checks the game id, so taps on an empty placeholder cell never reach the
                // listener.
                if (null != mItemClick && !TextUtils.isEmpty(item.getGameId()))
                    mItemClick.onClick(item, position);
            }
        });
    }

    public void setItemClick(MyClickListener<MenuBean> mPayClick) {
        this.mItemClick = mPayClick;
    }

}
