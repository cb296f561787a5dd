/*
 * Fills a list of plain strings into item_shop_sort rows and colours the entry at the State's
 * position as selected. Tapping a row's text passes that string and its position to the listener
 * given to setMyClick.
 */
package io.dcloud.H514D19D6.activity.user.follow.adapter;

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

public class MPopAdapter extends MySimpleStateRvAdapter<String> {

    private Context mContext;
    private MyClickListener<String> mClick;

    public MPopAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop_sort;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        TextView content = holder.getView(R.id.content);
        content.setText(data);

        // A null state leaves every row in the normal colour; with a state position of 2, only the
        // third string turns text_color_blue.
        if (state != null && state.getPos() == position) {
            content.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_blue));
        } else {
            content.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_content));
        }

        content.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Taps are ignored until setMyClick supplies a listener.
                if (mClick != null)
                    mClick.onClick(data, position);
            }
        });

    }

    /**
     * Replaces any earlier listener; passing null turns taps off.
     */
    public void setMyClick(MyClickListener<String> mClick) {
        this.mClick = mClick;
    }
}
