/*
 * Draws a single-choice list of problem options, where the row whose position equals
 * state.getPos() is shown as selected with blue text, a checked icon and a blue-outlined rounded
 * card. Unselected rows get grey text, an empty circle and a plain grey card. Taps report the
 * option and its position to the listener set through setMyOnlickClick; this adapter only reads
 * the State and never changes which row is selected.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.neworderdetail.entity.ProblemCheckBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class ProblemCheckListAdapter extends MySimpleStateRvAdapter<ProblemCheckBean> {
    private Activity mContext;
    private MyClickListener<ProblemCheckBean> MyOnlickClick;

    public ProblemCheckListAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_problem_check;
    }

    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, ProblemCheckBean entity, State state) {
        // Computed once and reused for every colour, icon and background choice below, so all
        // parts of the row agree on selection.
        boolean checkItem = state.getPos() == position;
        TextView tv_head = viewHolder.getView(R.id.tv_head);
        ImageView iv_check = viewHolder.getView(R.id.iv_check);
        TextView tv_else_hint = viewHolder.getView(R.id.tv_else_hint);
        RelativeLayout item = viewHolder.getView(R.id.item);
        tv_head.setText(entity.getHead());
        int enableColor = Color.parseColor("#5190FF");
        int headColor = Color.parseColor("#333333");
        int endColor = Color.parseColor("#999999");
        if (checkItem) {
            tv_head.setTextColor(enableColor);
            tv_else_hint.setTextColor(enableColor);
        } else {
            tv_head.setTextColor(headColor);
            // Called only for unselected rows, after the head text and its colour are set, with
            // the fullwidth bracket and the grey end colour.
            Util.setTextColor(tv_head, "（", "#999999");
            tv_else_hint.setTextColor(endColor);
        }
        iv_check.setImageResource(checkItem ? R.mipmap.icon_check_img : R.mipmap.uncheck_circular);
        tv_else_hint.setText(entity.getEnd());

        Drawable checkDr = null;
        if (checkItem) {
            // Selected card: corner radius from Util.dip2px(mContext, 12), pale blue fill #F2F7FF
            // and a 1-width #5190FF stroke; the unselected card keeps the same radius with a
            // #F7F7F7 fill and no stroke.
            checkDr = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 12)).setSolidColor(Color.parseColor("#F2F7FF")).setStrokeWidth(1).setStrokeColor(Color.parseColor("#5190FF")).build();
        } else {
            checkDr = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 12)).setSolidColor(Color.parseColor("#F7F7F7")).build();
        }
        item.setBackground(checkDr);
        item.setOnClickListener(view -> {
            // Taps made before a listener is set are ignored.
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
