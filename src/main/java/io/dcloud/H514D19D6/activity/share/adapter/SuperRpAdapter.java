/*
 * Fills a list of amount rows whose money text and tv_state visibility depend only on the row
 * position. Taps on a row go to the listener set by setPayClick, along with the String item and
 * its position.
 */
package io.dcloud.H514D19D6.activity.share.adapter;

import android.view.View;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class SuperRpAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> mPayClick;

    public SuperRpAdapter() {
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_super_rp;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        // Even positions hide tv_state. Odd positions show it, so recycled views are
        // always reset.
        if (position % 2 == 0) {
            holder.setViewVisibleGone(R.id.tv_state, false);
        } else {
            holder.setViewVisibleGone(R.id.tv_state, true);
        }

        // Same amount rule as RpRecordAdapter: position 2 shows 52 元 (2 % 3 + 50) and position 5
        // shows 55 元 (5 + 50).
        if (position % 2 == 0) {
            holder.setText(R.id.tv_money, (position % 3 + 50) + "元");
        }
        if (position % 2 != 0) {
            holder.setText(R.id.tv_money, (position + 50) + "元");
        }

        // The listener is checked on each tap, so taps made before setPayClick is called do
        // nothing.
        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClick == null) {
                    return;
                }
                mPayClick.onClick(data, position);
            }
        });
    }


    public void setPayClick(MyClickListener<String> payClick) {
        mPayClick = payClick;
    }
}
