/*
 * Lists problem options with a head, a content line and a check icon, marking only the row whose
 * position equals state.getPos(). Unlike the checkable card list, the row colours stay fixed and
 * only the icon shows selection. Taps on the row go to the listener set through setMyOnlickClick.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.neworderdetail.entity.ProblemCheckBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class ProblemListAdapter extends MySimpleStateRvAdapter<ProblemCheckBean> {
    private Activity mContext;
    private MyClickListener<ProblemCheckBean> MyOnlickClick;

    public ProblemListAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_problem;
    }

    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, ProblemCheckBean entity, State state) {
        TextView tv_head = viewHolder.getView(R.id.tv_head1);
        ImageView iv_check = viewHolder.getView(R.id.iv_end1);
        TextView tv_else_hint = viewHolder.getView(R.id.tv_content1);
        RelativeLayout item = viewHolder.getView(R.id.rl_click1);
        tv_head.setText(entity.getHead());
        tv_else_hint.setText(entity.getEnd());
        // The icon is set on every bind, so a row that lost selection goes back to the empty
        // circle.
        iv_check.setImageResource(state.getPos() == position ? R.mipmap.icon_check_img : R.mipmap.uncheck_circular);

        item.setOnClickListener(view -> {
            // Without a listener the tap does nothing.
            if (null == MyOnlickClick) {
                return;
            }
            MyOnlickClick.onClick(entity, position);
        });
    }

    public void setMyOnlickClick(MyClickListener<ProblemCheckBean> myOnlickClick) {
        this.MyOnlickClick = myOnlickClick;
    }
}
