/*
 * Binds message-category rows with an icon resource, a title and a red badge count, and forwards
 * taps to the listener from setItemClick. The badge shows only for three categories matched by
 * exact display name, and only when the count is non-zero. Every other case hides it, which also
 * clears the badge on reused rows.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.view.View;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.UserItemBean;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class MyMessageTopAdapter extends MySimpleStateRvAdapter<UserItemBean> {
    private final Context mContext;
    private MyClickListener<UserItemBean> mOnClick;

    public MyMessageTopAdapter(Context context) {
        this.mContext = context;
    }

    public void setItemClick(MyClickListener<UserItemBean> mPayClick) {
        this.mOnClick = mPayClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_meagess_top;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final UserItemBean data, State state) {

        // getImg is passed as a drawable resource ID, not a URL, so items must carry a valid
        // resource.
        holder.setImageResource(R.id.iv_head, data.getImg());

        // Badges are chosen by comparing the display name, so renaming one of these three
        // categories removes its badge. A null name throws here.
        if (data.getName().equals("系统消息") || data.getName().equals("活动中心") || data.getName().equals("订单状态")) {
            if (data.getNums() != 0) {
                holder.setViewVisibleGone(R.id.tv_red_hot, true);
                // Concatenating with "" turns the int count into text, so a count of 5 shows "5".
                holder.setText(R.id.tv_red_hot, "" + data.getNums());
            } else {
                holder.setViewVisibleGone(R.id.tv_red_hot, false);
            }
        } else {
            holder.setViewVisibleGone(R.id.tv_red_hot, false);
        }

        holder.setText(R.id.tv_title, data.getName());
        holder.getView(R.id.item_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

}
