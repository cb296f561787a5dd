/*
 * Binds the fund-management menu rows. Each row gets an icon and a title, plus a right-hand value
 * whose text view depends on the row type, and an arrow controlled by the row's show flag. Taps
 * pass the row and its position to the listener given to setOnClick.
 */
package io.dcloud.H514D19D6.activity.user.funmanagement.adapter;

import android.view.View;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.funmanagement.FundManagementActivity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

/**
 * 资金管理列表: type 1 金额行 (右侧显示金额), 2 明细行, 3 提现账号行 (右侧显示 "修改"/"未设置");
 * show 为 true 时显示右箭头.
 */
public class FundManagementAdapter extends MySimpleStateRvAdapter<FundManagementActivity.FundItemBean> {
    /**
     * Null until setOnClick is called, and taps do nothing without it.
     */
    private MyClickListener<FundManagementActivity.FundItemBean> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_fund_management;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final FundManagementActivity.FundItemBean data, State state) {
        holder.setImageResource(R.id.iv_head, data.getImg());
        holder.setText(R.id.tv_head, data.getHead());
        // Only type 1 shows tv_end. For other types it is hidden and emptied, so a recycled row
        // keeps no old amount.
        holder.setViewVisibleGone(R.id.tv_end, data.getType() == 1);
        holder.setText(R.id.tv_end, data.getType() == 1 ? data.getEnd() : "");
        // tv_end_black is never hidden here. For any type other than 3 it simply gets empty text.
        holder.setText(R.id.tv_end_black, data.getType() == 3 ? data.getEnd() : "");
        holder.setViewVisibleGone(R.id.iv_end, data.isShow());
        // The listener is replaced on each bind so it always reports the current position.
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null) {
                    mOnClick.onClick(data, position);
                }
            }
        });
    }

    public void setOnClick(MyClickListener<FundManagementActivity.FundItemBean> onClick) {
        mOnClick = onClick;
    }
}
