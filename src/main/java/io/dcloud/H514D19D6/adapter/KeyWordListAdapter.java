/*
 * Shows each keyword string as a clickable text cell and passes the clicked word and its position
 * to the listener set through setKeyWordClick.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class KeyWordListAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;

    public KeyWordListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_keyword;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {

        TextView tv = (TextView) holder.getView(R.id.view);
        tv.setText(data);
        // The click handler is built with 700 and reads mClickListener when the click happens, so
        // clicks before a listener is set do nothing.
        tv.setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                if (mClickListener != null)
                    mClickListener.onClick(data, position);
            }
        });
    }

    private MyClickListener<String> mClickListener;

    public void setKeyWordClick(MyClickListener<String> clickListener) {
        mClickListener = clickListener;
    }
}
