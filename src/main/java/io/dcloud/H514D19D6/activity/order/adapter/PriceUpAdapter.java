/*
 * RecyclerView adapter that fills each price-raise row from an OrderPriceUp.ResultBean and reports
 * row taps to a listener. Binding only happens once setOrderBean has supplied a non-null order
 * bean and the base class passes a non-null State. Until then rows are inflated but keep whatever
 * the layout or a recycled view shows. The State's position string picks which row shows the check
 * mark. A tap hands the row's price and index to the registered MyClickListener.
 */
package io.dcloud.H514D19D6.activity.order.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.OrderPriceUp;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class PriceUpAdapter extends MySimpleStateRvAdapter<OrderPriceUp.ResultBean> {

    private Context mContext;

    public PriceUpAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Acts only as a gate in handleData: its contents are not read here, only whether it is null.
     */
    private OrderDeatilsBean mOderDtailsBean;

    public void setOrderBean(OrderDeatilsBean orderBean) {
        mOderDtailsBean = orderBean;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_up_price;
    }

    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final OrderPriceUp.ResultBean data, State state) {
        if (mOderDtailsBean != null && state != null) {
            // The HTML entity is decoded into a currency sign and prefixed to the price, so a
            // price of 15 shows as the sign followed by 15.
            holder.setText(R.id.tv_pirce, Html.fromHtml("&yen").toString() + data.getPrice());
            holder.setText(R.id.tv_discount, data.getWord());
            // The row index is turned into a string to compare with the state's position, so a
            // state position of "2" marks only the third row and hides the icon on all others.
            holder.getView(R.id.iv_check).setVisibility(state.getPostion().equals("" + position) ? View.VISIBLE : View.GONE);

            // The listener is set again on every bind, so a recycled view captures this row's data
            // and position rather than the ones it showed before.
            holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, taps are ignored.
                    if (mItemOnlick != null) {
                        mItemOnlick.onClick(data.getPrice(), position);
                    }
                }
            });

        }


    }

    private MyClickListener<Integer> mItemOnlick;

    public void setItemOnlick(MyClickListener<Integer> mPayClick) {
        this.mItemOnlick = mPayClick;
    }

}
