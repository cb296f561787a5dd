/*
 * Shows a list of quick reply phrases; tapping a phrase passes its text and position to the
 * listener set through setMyOnlickClick.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.view.View;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class QuickMsAdapter extends MySimpleStateRvAdapter<String> {
    private Activity mContext;
    private MyClickListener<String> MyOnlickClick;

    public QuickMsAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_quick_ms;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        // The same string shown here is what the listener receives on a tap.
        holder.setText(R.id.txt_ms, data);
        // The click goes straight to the listener, so setMyOnlickClick must be called before rows
        // can be tapped.
        holder.getView(R.id.txt_ms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOnlickClick.onClick(data, position);
            }
        });
    }

    public void setMyOnlickClick(MyClickListener<String> myOnlickClick) {
        this.MyOnlickClick = myOnlickClick;
    }
}
