/*
 * Binds revoke-reason rows, each with a checkbox and the reason's key, and forwards row taps to
 * the listener from setKeyWordClick. A box is checked when the State's stored position string
 * equals the row's position as text. The adapter never writes to State, so the check moves only
 * when State changes elsewhere and the rows are rebound.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.Reasons;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class RevokeReasonAdapter extends MySimpleStateRvAdapter<Reasons> {
    private Context mContext;
    private MyClickListener<Reasons> mKeyWordClick;

    public RevokeReasonAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_revoke_reason;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final Reasons data, State state) {
        CheckBox checkbox = holder.getView(R.id.check);
        // With no State, the checkbox is not set and keeps the checked value from its last use.
        if (null != state) {
            // This is a string comparison: a stored "3" matches row 3, but "03" matches no row.
            if (state.getPostion().equals(position + "")) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }
        }
        // The reason text comes from getKey.
        holder.setText(R.id.tv_reason, data.getKey());
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener set does nothing, and the tap itself does not change the
                // checkbox state stored in State.
                if (mKeyWordClick != null) {
                    mKeyWordClick.onClick(data, position);
                }
            }
        });


    }


    public void setKeyWordClick(MyClickListener<Reasons> keyWordClick) {
        this.mKeyWordClick = keyWordClick;
    }
}
