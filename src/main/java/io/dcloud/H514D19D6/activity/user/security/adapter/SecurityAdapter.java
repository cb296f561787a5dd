/*
 * Binds security entries into a reused list item layout, filling each row's icon, title and
 * trailing text, and forwards row taps to a listener registered through setOnClick. The click
 * handler reads that listener when tapped, so it can be registered before or after rows are bound.
 */
package io.dcloud.H514D19D6.activity.user.security.adapter;

import android.view.View;
import android.widget.LinearLayout;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.security.SecurityActivity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class SecurityAdapter extends MySimpleStateRvAdapter<SecurityActivity.SecuritItemBean> {
    @Override
    public int layoutId(int typeCode) {
        return R.layout.item_fund_management;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final SecurityActivity.SecuritItemBean data, State state) {
        holder.setViewVisibleGone(R.id.tv_end, false);
        holder.setViewVisibleGone(R.id.iv_end, true);
        holder.setImageResource(R.id.iv_head, data.getImg());
        holder.setText(R.id.tv_head, data.getHead());
        holder.setText(R.id.tv_end_black, data.getEnd());
        LinearLayout item = (LinearLayout) holder.getView(R.id.item);
        // A fresh listener is set on each bind, replacing the one left on a recycled view, so the
        // captured data and position always match the current row.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is registered.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    private MyClickListener<SecurityActivity.SecuritItemBean> mOnClick;

    public void setOnClick(MyClickListener<SecurityActivity.SecuritItemBean> onClick) {
        mOnClick = onClick;
    }
}
