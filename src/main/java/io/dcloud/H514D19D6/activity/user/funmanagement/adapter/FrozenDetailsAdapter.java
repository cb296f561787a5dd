/*
 * Binds each frozen-funds record to one list row. The freeze date is cut to its day part and shown
 * twice, once as a weekday label and once as month-day text. An optional month header is driven by
 * flags set on the record before binding. The status, the freeze type and the amount fill the
 * remaining texts, and row taps go to whatever listener setOnClick stored.
 */
package io.dcloud.H514D19D6.activity.user.funmanagement.adapter;

import android.view.View;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.funmanagement.entity.FrozenBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Util;

import java.text.DecimalFormat;

/**
 * 冻结明细列表: 每行显示日期、冻结/解冻、冻结类型和金额, 点击交给 setOnClick 的监听.
 */
public class FrozenDetailsAdapter extends MySimpleStateRvAdapter<FrozenBean.UserMoneyFreezeListBean> {
    /**
     * Null until setOnClick is called, and taps are ignored while it is null.
     */
    private MyClickListener<FrozenBean.UserMoneyFreezeListBean> mOnClick;
    private final Util util = new Util();
    /**
     * 下标为冻结类型减 10, 与账单详情一致; 大于 16 的为 "其它".
     */
    private String[] freezeType = {"代练预付款", "订单保证金", "效率保证金", "提现", "订单补款", "高级代练认证保证金", "陪练认证保证金"};

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_funddetails;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final FrozenBean.UserMoneyFreezeListBean data, State state) {
        // Keeps only the text before the first space, so a value shaped yyyy-MM-dd HH:mm:ss
        // becomes yyyy-MM-dd. A null date becomes the empty string.
        String date = data.getFreezeDate() == null ? "" : data.getFreezeDate().split(" ")[0];
        holder.setText(R.id.tv_day, util.dateToWeek(date));
        // Drops everything up to and including the first hyphen, so yyyy-MM-dd shows as MM-dd.
        // With no hyphen, indexOf returns -1 and the whole string is kept.
        holder.setText(R.id.tv_date, date.substring(date.indexOf("-") + 1));
        holder.setViewVisibleGone(R.id.tv_month, data.isShowMonth());
        // The header text is cleared when it is hidden, so a recycled row never keeps an earlier
        // month.
        holder.setText(R.id.tv_month, data.isShowMonth() ? data.getMonth() : "");
        // Only status 10 reads as frozen. Every other value, not just 11, reads as unfrozen.
        holder.setText(R.id.tv_type, data.getStatus() == 10 ? "冻结" : "解冻");
        int type = data.getFreezeType() - 10;
        // Type codes start at 10, so code 12 gives index 2, the third label. Codes below 10 or
        // above 16 fall outside the array and show the "other" label.
        holder.setText(R.id.tv_describe, type >= 0 && type < freezeType.length ? freezeType[type] : "其它");
        // Formats with exactly two decimals and no grouping, so 1234.5 shows as 1234.50.
        holder.setText(R.id.tv_detailed, new DecimalFormat("##0.00").format(data.getFreezeBal()));
        // A fresh listener is set on every bind, capturing this row's data and position.
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null) {
                    mOnClick.onClick(data, position);
                }
            }
        });
    }

    public void setOnClick(MyClickListener<FrozenBean.UserMoneyFreezeListBean> onClick) {
        mOnClick = onClick;
    }
}
