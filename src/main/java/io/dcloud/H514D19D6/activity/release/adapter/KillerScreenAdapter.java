/*
 * Shows a list of filter option strings, colours the row at the State's selected position blue and
 * the others in the content colour, and passes the tapped string and its position to the listener
 * from setItemClick.
 */
package io.dcloud.H514D19D6.activity.release.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class KillerScreenAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> mItemClick;
    private Context mContext;

    public KillerScreenAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type4;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        final TextView content = (TextView)holder.getView(R.id.tv_name);

        if (state != null) {
            // The same application context is used either way; only the colour resource depends on
            // whether this row is selected. Without a State the text colour is not set here.
            content.setTextColor(ContextCompat.getColor(state.getPos() == position ? MyApplication.getContext() : MyApplication.getContext(),state.getPos() == position ? R.color.text_color_blue : R.color.text_color_content));
        }

        content.setText(data);
        // Re-attached on every bind so data and position belong to the current row.
        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });

    }

    public void setItemClick(MyClickListener<String> mPayClick) {
        this.mItemClick = mPayClick;
    }

}
