/*
 * Fills a team income list with one row per OrderListBean: title, game, state, order price, the
 * two income amounts and the start time, each with a fixed Chinese label.
 */
package io.dcloud.H514D19D6.activity.share.adapter;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.share.entity.OrderListBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class TeamIncomeListAdapter extends MySimpleStateRvAdapter<OrderListBean> {
    private MyClickListener<OrderListBean> mPayClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_teamincomelist;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, final OrderListBean data, State state) {
        holder.setText(R.id.tv_order_title,data.getTitle());
        holder.setText(R.id.tv_game_name,"游戏："+data.getGame());
        // When the status equals "撤销中", the row shows the cancel status instead. getStatus must
        // not return null, since equals is called on its result.
        holder.setText(R.id.tv_order_state,data.getStatus().equals("撤销中") ? data.getCancelStatus():data.getStatus());
        // Amounts are joined as returned, with no number formatting, after a full-width ￥ sign.
        holder.setText(R.id.tv_order_price,"订单价格：￥"+data.getPrice());
        holder.setText(R.id.tv_under_price,"代练收入：￥"+data.getChangeBal());
        holder.setText(R.id.tv_tg_price,"推广收入：￥"+data.getPreBal());
        holder.setText(R.id.tv_time,data.getStartDate()+" 接手");
    }

    public void setPayClick(MyClickListener<OrderListBean> payClick) {
        mPayClick = payClick;
    }
}
