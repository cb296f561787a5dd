/*
 * Binds order-tab labels and colors the count shown in parentheses after each label. A num of -1
 * means no count is shown. Taps on the text send the Bean and its position to the listener from
 * setOnClick.
 */
package io.dcloud.H514D19D6.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.OrderTabsActivity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class OrderTabsAdapter extends MySimpleStateRvAdapter<OrderTabsActivity.Bean> {
    private MyClickListener<OrderTabsActivity.Bean> mOnClick;


    public OrderTabsAdapter() {
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_tabs;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final OrderTabsActivity.Bean data, State state) {
        TextView tv_content = holder.getView(R.id.tv_content);
        // Only -1 hides the count, so 0 is shown as "(0)".
        if (data.getNum() != -1) {
            tv_content.setText(data.getContent() + "(" + data.getNum() + ")");
            // The span is applied to a copy of the text just set, so it covers only the digits.
            // With content "Done" and num 3, the text is "Done(3)" with length 7, so the span runs
            // from 7-1-1=5 to 6 and colors just "3", leaving the closing parenthesis uncolored.
            Spannable spannable = new SpannableString(tv_content.getText());
            //通过spannable给要变色的文字设置颜色
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#EE6A6A")), tv_content.getText().length() - 1 - (String.valueOf(data.getNum())).length(), (tv_content.getText()).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //把spannable赋值给tv_content
            tv_content.setText(spannable);
        } else {
            // Setting plain text here replaces any colored span left from the last time this
            // holder was bound.
            tv_content.setText(data.getContent());
        }


        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<OrderTabsActivity.Bean> mPayClick) {
        this.mOnClick = mPayClick;
    }
}
