/*
 * Binds candidate orders to rows showing role, serial number, covered rank, a check icon and a
 * purchase countdown. The State passed in by the base adapter decides which row shows the checked
 * icon. A tap on a row hands its order and position to the listener set via setItemClick, and that
 * listener decides the new check state.
 */
package io.dcloud.H514D19D6.activity.Insurance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.Insurance.entity.OptionalInsuranceOrderBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.view.TimeTextView;

public class OptionalInsuranceOrderAdapter extends MySimpleStateRvAdapter<OptionalInsuranceOrderBean.ResultBean> {

    private Context mContext;
    /**
     * Without a listener, row taps do nothing; this adapter never changes the check state itself.
     */
    private MyClickListener<OptionalInsuranceOrderBean.ResultBean> mItemClick;

    public OptionalInsuranceOrderAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_optinsrance_order;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final OptionalInsuranceOrderBean.ResultBean data, State state) {

        // The position reported is the one captured at bind time.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });

        holder.setText(R.id.txt_acount,"游戏角色："+data.getNActor());
        holder.setText(R.id.txt_sno,data.getSerialNo());
        holder.setText(R.id.txt_duan,"保障段位："+data.getRank());

        ImageView ivCheck = holder.getView(R.id.iv_check);
        // Only the row whose index equals state's pos is checked; pos -1 or a null state leaves
        // every row unchecked.
        if(state != null){
            ivCheck.setImageResource(state.getPos() == position ? R.mipmap.icon_check_task : R.mipmap.icon_gray_uncheck);
        }else {
            ivCheck.setImageResource(R.mipmap.icon_gray_uncheck);
        }

        // TimeUtil converts the last-date string into a time value, and TimeTextView drives the
        // countdown display from it.
        long laseTime = TimeUtil.getTimeMill(data.getLastDate());

        TimeTextView txt_countdown = holder.getView(R.id.txt_countdown);
        txt_countdown.setTimes(laseTime);

    }

    private void setTime(TextView txt_countdown, long lastTime) {
            if (lastTime > 1000) {
                setTimeShow(lastTime, txt_countdown);
            }
    }

    private void setTimeShow(long useTime, TextView txt_countdown) {

                int hour = (int) (useTime / 3600);
                int min = (int) (useTime / 60 % 60);
                int second = (int) (useTime % 60);
                int day = (int) (useTime / 3600 / 24);
                second--;
                if (second < 0) {
                    min --;
                    second = 59;
                    if (min < 0){
                        min = 59;
                        hour --;
                    }
                }

                String mHour = "";
                String mMin = "";
                String mSecond = "";

                if (hour < 10){
                    mHour = "0"+hour;
                }else {
                    mHour = ""+hour;
                }
                if (min < 10){
                    mMin = "0"+min;
                }else {
                    mMin = ""+min;
                }
                if (second < 10){
                    mSecond = "0"+second;
                }else {
                    mSecond = ""+second;
                }

                String strTime = "限时购买 " + mHour +":"+mMin+":"+ mSecond;
                txt_countdown.setText(strTime);
    }

    /**
     * InsuranceDetailsAdapter sets this on each bind, so each call replaces the previous listener.
     */
    public void setItemClick(MyClickListener<OptionalInsuranceOrderBean.ResultBean> mPayClick) {
        this.mItemClick = mPayClick;
    }
}
