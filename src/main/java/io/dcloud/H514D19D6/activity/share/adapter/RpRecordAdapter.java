/*
 * Fills a numbered list of amounts in which the shown amount comes from the row position alone,
 * not from the String item.
 */
package io.dcloud.H514D19D6.activity.share.adapter;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class RpRecordAdapter extends MySimpleStateRvAdapter<String> {

    private MyClickListener<String> mPayClick;

    public RpRecordAdapter() {
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rp_record;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, final String data, State state) {
        // Even positions show position % 3 + 50 and odd ones position + 50, so positions 0, 1, 2,
        // 3 and 4 show 50, 51, 52, 53 and 51 元. The sequence text is 1-based.
        if (position % 2 == 0) {
            holder.setText(R.id.tv_money, (position % 3 + 50) + "元");
        }
        if (position % 2 != 0) {
            holder.setText(R.id.tv_money, (position + 50) + "元");
        }

        holder.setText(R.id.tv_sequence, (position + 1) + "");
    }

    public void setPayClick(MyClickListener<String> payClick) {
        mPayClick = payClick;
    }
}
