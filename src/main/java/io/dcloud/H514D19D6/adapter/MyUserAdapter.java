/*
 * Binds user-menu rows with a title and an icon resource ID, and forwards taps to the listener set
 * through setItemClick. Taps arrive through an OnMultiClickListener built with 1000. The listener
 * field is read when a tap arrives, so a listener set after binding still receives clicks.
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
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class MyUserAdapter extends MySimpleStateRvAdapter<UserItemBean> {
    private final Context mContext;
    private MyClickListener<UserItemBean> mOnClick;

    public MyUserAdapter(Context context) {
        this.mContext = context;
    }

    public void setItemClick(MyClickListener<UserItemBean> mPayClick) {
        this.mOnClick = mPayClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_user;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final UserItemBean data, State state) {
        holder.setText(R.id.tv_title, data.getName());
        holder.setImageResource(R.id.iv_head, data.getImg());
        // The argument 1000 goes to OnMultiClickListener; the recharge adapter passes 700 and the
        // list adapter passes nothing.
        holder.getView(R.id.item_user).setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                // A tap with no listener set is ignored.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

}
