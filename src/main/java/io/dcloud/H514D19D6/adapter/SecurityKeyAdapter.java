/*
 * Draws a row of marks for a key being entered. A true value shows the filled oval and false hides
 * it, so the list reflects how many entries have been typed so far.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;

public class SecurityKeyAdapter extends MySimpleStateRvAdapter<Boolean> {

    private final Context mContext;

    public SecurityKeyAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_security_key;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, Boolean data, State state) {
        ImageView oval = holder.getView(R.id.oval);
        oval.setVisibility(data ? View.VISIBLE : View.GONE);
        // The divider is hidden only at index 5, the sixth cell.
        holder.getView(R.id.line).setVisibility(position == 5 ? View.GONE : View.VISIBLE);
    }


}
