/*
 * Shows a list of strings as tappable labels and passes the tapped string and its position to the
 * listener from setItemClick. Unlike the other adapters here, it ignores the State, so no
 * selection styling is applied.
 */
package io.dcloud.H514D19D6.activity.release.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class ScreenGameTypeAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> mItemClick;
    private Context mContext;

    public ScreenGameTypeAdapter(Context context) {
        mContext = context;

    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screengame_content;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        final TextView content = (TextView)holder.getView(R.id.tv_content);

        content.setText(data);
        // The listener sits on the label itself, not a row container, so only taps on the text
        // fire it; it does nothing until setItemClick has been called.
        content.setOnClickListener(new OnMultiClickListener(700) {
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
