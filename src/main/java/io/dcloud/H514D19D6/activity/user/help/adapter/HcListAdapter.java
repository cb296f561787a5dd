/*
 * Binds help-center child entries to rows of item_hclist in a MySimpleStateRvAdapter list, showing
 * each entry's title. A tap on the row passes the entry and its position to the listener set with
 * setItemClick, through an OnMultiClickListener built with 1000.
 */
package io.dcloud.H514D19D6.activity.user.help.adapter;

import android.content.Context;
import android.view.View;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class HcListAdapter extends MySimpleStateRvAdapter<HelpCenterBean.Children> {
    private Context mContext;
    private MyClickListener<HelpCenterBean.Children> ItemClick;

    public HcListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_hclist;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, HelpCenterBean.Children data, State state) {
        holder.setText(R.id.tv_head,data.getTitle());
        holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                // The listener field is read at tap time, so taps before setItemClick are dropped
                // and a later listener still receives them.
                if (ItemClick==null){return;}
                ItemClick.onClick(data,position);
            }
        });
    }
    public void setItemClick(MyClickListener<HelpCenterBean.Children> ItemClick) {
        this.ItemClick = ItemClick;
    }
}
