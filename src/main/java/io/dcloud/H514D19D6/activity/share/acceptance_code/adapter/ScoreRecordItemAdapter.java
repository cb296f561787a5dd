/*
 * Binds one label|amount string per row of the nested score list, coloring the amount by its sign.
 */
package io.dcloud.H514D19D6.activity.share.acceptance_code.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;

public class ScoreRecordItemAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;

    public ScoreRecordItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.itemson_score_adapter;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        // Expects at least one |; for B|-2.00 the label is B and the amount -2.00.
        String[] datalist = data.split("\\|");
        holder.setText(R.id.text, datalist[0]);

        TextView textView = (TextView) holder.getView(R.id.many);
        holder.setText(R.id.many, datalist[1]);
        // Only a leading minus sign picks color_00C192; zero and positive amounts use
        // color_FF6668.
        if (datalist[1].startsWith("-")) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C192));
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF6668));
        }

    }
}
