/*
 * Binds each of the user's insurance records to one list row, showing game, zone and server as a
 * title, the covered rank, the day count, the role, and a status with its own colour and a dated
 * note. Status codes turn into text by offset lookups in two string arrays. A row tap hands the
 * record and its position to the listener set through setItemClick.
 */
package io.dcloud.H514D19D6.activity.Insurance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.Insurance.entity.MyInsuranceListBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

/**
 * 通通保
 */
public class InsuranceListAdapter extends MySimpleStateRvAdapter<MyInsuranceListBean.ResultBean> {


    /**
     * Single click listener; while it is null, rows ignore taps.
     */
    private MyClickListener<MyInsuranceListBean.ResultBean> mItemClick;
    private Context mContext;

    public InsuranceListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_insurancelist;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final MyInsuranceListBean.ResultBean data, State state) {

        TextView txtOrderTitle = holder.getView(R.id.txt_order_title);
        TextView txt_order_grade = holder.getView(R.id.txt_order_grade);
        TextView txt_order_date = holder.getView(R.id.txt_order_date);
        TextView txt_order_state = holder.getView(R.id.txt_order_state);
        TextView txt_order_introduce = holder.getView(R.id.txt_order_introduce);
        TextView txt_order_role = holder.getView(R.id.txt_order_role);

        // Joins game, zone and server with '|' separators, for example A|B|C.
        txtOrderTitle.setText(data.getGame() + "|" + data.getZone() + "|" + data.getServer());
        txt_order_grade.setText("保障段位：" + data.getRank());
        txt_order_date.setText("时间：" + data.getServerDay() + "天");
        txt_order_role.setText("角色：" + data.getNActor());

        int StatusInsurance = data.getStatus();
        txt_order_state.setText(getStatus(StatusInsurance));
        setTextColorType(txt_order_state,StatusInsurance);

        // Needs a status of at least 10, since the prefix array is indexed from 10.
        String introduce = getInsuracePrefix(StatusInsurance);
        txt_order_introduce.setText(introduce + "：" + data.getUpdateDate());
        // A prefix entry of "-1" marks statuses without a note, so the row hides it; the text is
        // still set beforehand.
        txt_order_introduce.setVisibility(introduce.equals("-1") ? View.GONE : View.VISIBLE);




        // data and position are captured at bind time and passed unchanged to the listener.
        holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });

    }


    private String getStatus(int Status) {
        String[] mStatus = mContext.getResources().getStringArray(R.array.status_insurace_arr);
        // Status 9 maps to the first entry, 10 to the second, and so on; a status below 9 or past
        // the array's end throws.
        return mStatus[Status - 9];
    }

    private String getInsuracePrefix(int Status) {
        String[] mStatus = mContext.getResources().getStringArray(R.array.status_insurace_prefix);
        // The offset here is 10, one more than in getStatus, so status 10 reads the first prefix
        // but the second status text.
        return mStatus[Status - 10];
    }

    private void setTextColorType(TextView textView, int status){
        // 10 and 11 share one colour, 12 and 13 another, and every other status is grey.
        switch (status){
            case 10:
            case 11:
                textView.setTextColor(Color.parseColor("#5190FF"));
                break;
            case 12:
            case 13:
                textView.setTextColor(Color.parseColor("#FC7474"));
                break;
            default:
                textView.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }

    private void setIntroduce(TextView textView, MyInsuranceListBean.ResultBean data,int status){
        textView.setVisibility(status > 13 ? View.GONE : View.VISIBLE);
        String prefix = "";
        if (status < 14){
            if (status == 10){
                prefix = "保障至：";
                textView.setText(prefix+data.getCreateDate());
            }else {
                if (status == 11){
                    prefix = "预计打回时间：";
                }else if (status == 12){
                    prefix = "完成时间：";
                }else if (status == 13){
                    prefix = "购买时间：";
                }
                textView.setText(prefix+data.getUpdateDate());
            }
        }

    }

    public void setItemClick(MyClickListener<MyInsuranceListBean.ResultBean> mPayClick) {
        this.mItemClick = mPayClick;

    }

}
