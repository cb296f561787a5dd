/*
 * Binds the children of a silk bag category as text labels showing each child's title. A tap
 * passes the child and its position to the listener set with setItemOnlick. Unlike the category
 * adapter, it has no selected look and hides no entries.
 */
package io.dcloud.H514D19D6.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.SilkBagBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class OrderSilkBag2Adapter extends MySimpleStateRvAdapter<SilkBagBean.Result1Bean.ChildrenBean> {
    private Context mContext;

    public OrderSilkBag2Adapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_silkbag2;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final SilkBagBean.Result1Bean.ChildrenBean data, State state) {
        TextView txt_content = holder.getView(R.id.txt_content);
        txt_content.setText(data.getTitle());
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives taps, and while it is null a tap does nothing.
        txt_content.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnlick != null)
                    mItemOnlick.onClick(data, position);
            }
        });
    }

    private MyClickListener<SilkBagBean.Result1Bean.ChildrenBean> mItemOnlick;

    public void setItemOnlick(MyClickListener<SilkBagBean.Result1Bean.ChildrenBean> mPayClick) {
        this.mItemOnlick = mPayClick;
    }
}
