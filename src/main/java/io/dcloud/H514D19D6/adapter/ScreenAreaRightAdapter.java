/*
 * Lists the servers of one zone using the same row layout, colours and click pattern as the zone
 * list, but shows each server's name. A tap reports the server and its index and leaves the State
 * alone. The caller decides which row is highlighted by storing its index in the State and
 * refreshing.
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

public class ScreenAreaRightAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean.ZoneListBean.ServerListBean> {

    private MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type4;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final GameZoneServerListBean.ZoneListBean.ServerListBean data, State state) {

        TextView item = holder.getView(R.id.tv_name);

        // For example, a stored position of "2" turns only the third row blue. A State holding a
        // non-numeric position makes parseInt throw while binding.
        if (state != null) {
            item.setTextColor(Integer.parseInt(state.getPostion()) == position ? ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue) : ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_content));
        }
        item.setText(data.getServerName());

        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap has no effect.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean> mPayClick) {
        this.mOnClick = mPayClick;
    }
}
