/*
 * Lists plain text choices, each with one click target that reports the text and its index. The
 * tag given at construction decides the styling: with -1 the first row is drawn highlighted, and
 * any other tag draws every row the same way.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class SimpleAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> mOnClick;
    private final Context mContext;
    private int mTag = 0;

    public SimpleAdapter(Context context, int tag) {
        this.mContext = context;
        this.mTag = tag;
    }

    public void setItemClick(MyClickListener<String> mPayClick) {
        this.mOnClick = mPayClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_img_choose;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        TextView content = holder.getView(R.id.tv_content);
        content.setText(data);

        // Both text and background colour are set in each branch. Without that, a recycled row
        // that was highlighted at index 0 would keep its white-on-gray look at another position.
        if (mTag == -1 && position == 0) {
            content.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            content.setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_color_choose_gray));
        } else {
            content.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lord));
            content.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        content.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The listener is optional, and a tap with none set is simply ignored.
                if (mOnClick != null) {
                    mOnClick.onClick(data, position);
                }
            }
        });
    }
}
