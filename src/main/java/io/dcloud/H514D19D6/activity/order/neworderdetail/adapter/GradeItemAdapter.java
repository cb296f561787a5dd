/*
 * Shows a list of grade records, each row with its comment, creation date and score, striped by
 * position and with the score coloured by record type.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.neworderdetail.entity.GradeEntity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class GradeItemAdapter extends MySimpleStateRvAdapter<GradeEntity.ResultBean> {
    private Activity mContext;
    private MyClickListener<String> MyOnlickClick;

    public GradeItemAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_grade_list;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, GradeEntity.ResultBean data, State state) {
        holder.setText(R.id.txt_head, data.getComment());
        holder.setText(R.id.txt_time, data.getCreateDate());

        TextView txt_grade = holder.getView(R.id.txt_grade);
        RelativeLayout item = holder.getView(R.id.item);
        // Rows alternate backgrounds: even positions such as 0 and 2 are white, and odd ones such
        // as 1 and 3 are light grey #F5F5F5.
        item.setBackgroundColor(Color.parseColor(position % 2 == 0 ? "#ffffff" : "#F5F5F5"));
        // Joining with an empty string turns the score into text, so setText receives a String
        // rather than a number.
        txt_grade.setText("" + data.getScore());
        // Type "2" scores are red (#FF6668); every other type value is green (#00C192).
        txt_grade.setTextColor(Color.parseColor(data.getType().equals("2") ? "#FF6668" : "#00C192"));
    }

    public void setMyOnlickClick(MyClickListener<String> myOnlickClick) {
        this.MyOnlickClick = myOnlickClick;
    }
}
