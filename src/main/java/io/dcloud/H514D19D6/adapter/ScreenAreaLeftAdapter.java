/*
 * Shows a list of zones, each row with the zone's name. The row whose index matches the position
 * stored in the State is tinted blue and the rest get the content colour. A tap passes the zone
 * and its index to the listener set through setOnClick. The adapter never writes to the State, so
 * the caller must update it and refresh before the highlight moves.
 */
package io.dcloud.H514D19D6.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class ScreenAreaLeftAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean.ZoneListBean> {

    private MyClickListener<GameZoneServerListBean.ZoneListBean> mOnClick;
    private boolean LeftGravity;

    public ScreenAreaLeftAdapter(boolean gravity) {
        LeftGravity = gravity;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type4;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final GameZoneServerListBean.ZoneListBean data, State state) {

        TextView item = holder.getView(R.id.tv_name);

        // With no State the recycled row keeps whatever colour it had before. Otherwise the stored
        // position must be an integer string, because parseInt throws on anything else.
        if (state != null) {
            item.setTextColor(Integer.parseInt(state.getPostion()) == position ? ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue) : ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_content));
        }
        item.setText(data.getZoneName());

        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before setOnClick has been called are dropped.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<GameZoneServerListBean.ZoneListBean> mPayClick) {
        this.mOnClick = mPayClick;
    }
}
