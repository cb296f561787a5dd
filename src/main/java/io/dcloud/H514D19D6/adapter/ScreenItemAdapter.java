/*
 * Binds the string options in a selection grid. The cell whose index, written as a string, equals
 * the State's position gets blue text and a visible check mark, and every other cell gets the
 * dialog text colour and no check. A tap reaches the listener only for a cell that is not already
 * checked. When the flag is set to 0, the first cell is drawn as selected no matter what the State
 * holds.
 */
package io.dcloud.H514D19D6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class ScreenItemAdapter extends MySimpleStateRvAdapter<String> {

    private RelativeLayout item;
    private int falg = -1;// 0 forces the first item to show as selected
    private MyClickListener<String> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type2;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {

        item = (RelativeLayout) holder.getView(R.id.item);
        ImageView check = (ImageView) holder.getView(R.id.iv_check);
        TextView content = (TextView) holder.getView(R.id.tv_content);

        // The State is read without a null check, so this adapter must always be given one with a
        // non-null position. A position of "1" marks the second cell.
        content.setTextColor(state.getPostion().equals("" + position) ? ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue) : ContextCompat.getColor(MyApplication.getContext(), R.color.dialog_text));

        holder.setText(R.id.tv_content, data);

        check.setVisibility(state.getPostion().equals("" + position) ? View.VISIBLE : View.GONE);

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnClick == null) {
                    return;
                }
                // A visible check marks the cell that is already selected, so tapping it again
                // does not report a second selection.
                if (check.isShown()) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });

        // This block runs after the State-based colouring and overrides it. With the flag at 0,
        // cell 0 is shown checked and every other cell unchecked, even if the State points
        // elsewhere.
        if (falg == 0) {
            if (position == 0) {
                content.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue));
                check.setVisibility(View.VISIBLE);
            } else {
                content.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.dialog_text));
                check.setVisibility(View.GONE);
            }
        }
    }

    public void setOnClick(MyClickListener<String> mPayClick) {
        this.mOnClick = mPayClick;
    }

    public void setFlag(int flag) {
        this.falg = flag;
    }
}
