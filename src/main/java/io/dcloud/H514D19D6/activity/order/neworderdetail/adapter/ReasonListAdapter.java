/*
 * Lists selectable reasons, each row with a head and a check icon, and shows the reason's hint
 * only under the row whose position equals state.getPos(). The State is only read here; taps
 * report the reason and its position to the listener set through setMyOnlickClick.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.neworderdetail.entity.Reason;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class ReasonListAdapter extends MySimpleStateRvAdapter<Reason> {
    private Activity mContext;
    private MyClickListener<Reason> MyOnlickClick;

    public ReasonListAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_reason;
    }

    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, Reason entity, State state) {
        // With a null State the text, icon and hint keep whatever the layout or an earlier bind
        // left, but the click handler is still attached.
        if (state != null) {
            Util.setTextColor((TextView) viewHolder.getView(R.id.tv_head), "（", "#999999");
            viewHolder.setText(R.id.tv_head, entity.getHead());
            ImageView iv_check = viewHolder.getView(R.id.iv_check);
            iv_check.setImageResource(state.getPos() == position ? R.mipmap.icon_check_img : R.mipmap.uncheck_circular);
            int check = state.getPos();
            TextView tv_else_hint = viewHolder.getView(R.id.tv_else_hint);
            tv_else_hint.setText(entity.getHint());
            // GONE rather than INVISIBLE means unselected rows take no room for the hint; with
            // state position 2, only row 2 shows its hint.
            tv_else_hint.setVisibility(position == check ? View.VISIBLE : View.GONE);
        }
        viewHolder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set do nothing.
                if (null == MyOnlickClick) {
                    return;
                }
                MyOnlickClick.onClick(entity, position);
            }
        });
    }

    public void setMyOnlickClick(MyClickListener<Reason> myOnlickClick) {
        this.MyOnlickClick = myOnlickClick;
    }

}
