/*
 * Binds the order row layout, but reads each row from an AcceptanceBean set through setData
 * instead of from the item passed in. The State's position chooses the branch: 1 binds an order
 * taken from getResultOrder by row index, and any other value only switches the row to the product
 * panel without filling it. Order clicks go to the listener from setOrderOnClick with the order
 * and its row index.
 */
package io.dcloud.H514D19D6.activity.share.acceptance_code.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.AcceptanceBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class AcceptanceListAdapter extends MySimpleStateRvAdapter {
    private final Context mContext;
    /**
     * Must be set before binding; while it is null, rows are left unbound.
     */
    private AcceptanceBean mAcceptBean;
    private MyClickListener<AcceptanceBean.ResultBeanOrder> mOnClick;
    private MyClickListener<AcceptanceBean.ResultBeanColl> mCollClick;


    public AcceptanceListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(AcceptanceBean bean) {
        mAcceptBean = bean;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_accept_order;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, Object object, State state) {
        RelativeLayout item_coll = (RelativeLayout) holder.getView(R.id.rl_coll);
        RelativeLayout item_order = (RelativeLayout) holder.getView(R.id.rl_order);
        // A null bean or null state leaves both panels as they were in a recycled row.
        if (mAcceptBean != null && state != null) {
            if (state.getPos() == 1) {
                // The row position indexes the order list directly, so that list must hold at
                // least as many entries as the adapter shows.
                AcceptanceBean.ResultBeanOrder data = mAcceptBean.getResultOrder().get(position);
                item_order.setVisibility(View.VISIBLE);
                item_coll.setVisibility(View.GONE);

                // Prices get a fixed .00 suffix; for example price 30 gives ¥ 30.00, with 30 as
                // the second text argument to getTextSpan.
                String moneyStr = Html.fromHtml("&yen").toString() + " " + data.getPrice() + ".00";
                String str = "" + data.getPrice();
                String money = "0";
                if (!TextUtils.isEmpty(str)) {
                    money = "" + data.getPrice();
                }


                holder.setText(R.id.tv_price, Util.getTextSpan(mContext, Util.sp2px(mContext, 18f), moneyStr, money));
                holder.setText(R.id.tv_order_title, data.getTitle());
                holder.setText(R.id.tv_area, data.getGame() + "/" + data.getServer() + "-" + data.getZone());
                holder.setText(R.id.tv_date, "完成时间：" + data.getUpdateDate());

                // The click target is the view with id item, and the row index is reported as the
                // second argument.
                holder.getView(R.id.item).setOnClickListener(v -> {
                    if (mOnClick == null) return;
                    mOnClick.onClick(data, position);
                });

            } else {
                item_order.setVisibility(View.GONE);
                item_coll.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOrderOnClick(MyClickListener<AcceptanceBean.ResultBeanOrder> mPayClick) {
        this.mOnClick = mPayClick;
    }

    public void setCollOnClick(MyClickListener<AcceptanceBean.ResultBeanColl> mPayClick) {
        this.mCollClick = mPayClick;
    }
}
