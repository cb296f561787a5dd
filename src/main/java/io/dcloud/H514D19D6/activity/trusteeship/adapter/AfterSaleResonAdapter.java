/*
 * Binds each after-sale reason to a row with a checkbox and a label, and checks the row whose
 * position matches the base adapter's State. Row 1 also carries a hint text. A key word in that
 * hint is made clickable from the single KeyBean in list, and a tap on it reports through
 * mKeyClick, except when the adapter was created with status 10. A tap on a whole row reports its
 * Reasons and position through mKeyWordClick. Both listeners are optional and are set after
 * construction.
 */
package io.dcloud.H514D19D6.activity.trusteeship.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.Reasons;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.KeyBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.wight.MyTextView;

import java.util.ArrayList;

public class AfterSaleResonAdapter extends MySimpleStateRvAdapter<Reasons> {

    private MyClickListener<String> mKeyClick;
    ArrayList<KeyBean> list = new ArrayList<>();

    private int status =-1;

    /**
     * Forwards a tap on the key word inside the row-1 hint to mKeyClick. It passes an empty string
     * and keeps only the position that the text view reports.
     */
    private MyTextView.OnClick txtOnlick = new MyTextView.OnClick() {
        @Override
        public void OnClick(int position, KeyBean key) {
            if (mKeyClick != null) {
                mKeyClick.onClick("", position);
            }
        }
    };


    public AfterSaleResonAdapter(Context mContext, int status) {
        this.mContext = mContext;
        this.status = status;
        // This is the only key word the hint makes clickable; row 1 passes this list to
        // insertData.
        list.add(new KeyBean("更换代练","","更换代练"));
    }

    private MyClickListener<Reasons> mKeyWordClick;
    private Context mContext;


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_aftersale_reason;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final Reasons data, State state) {


        MyTextView myTextView = holder.getView(R.id.tv_reason_hint);
        // Only row 1 can show the hint, and every other row hides it. With status 10, row 1 leaves
        // the hint's visibility as it was before this bind.
        if(position==1){
            if (status!=10){
                myTextView.setVisibility(View.VISIBLE);
                myTextView.setText("如果您不满意现在的代练，请点击更换代练，我们将在第一时间处理");
                myTextView.insertData("如果您不满意现在的代练，请点击更换代练，我们将在第一时间处理","",list,txtOnlick);
            }

        }else {
            myTextView.setVisibility(View.GONE);
        }

        CheckBox checkBox = holder.getView(R.id.check);
        // With no State, the checkbox keeps whatever checked value the view already had. Otherwise
        // only the row at state.getPos() is checked: for example, pos 2 checks row 2 and clears
        // each other row as it binds.
        if (state!=null) {
            if (state.getPos() == position) {
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
        }


        holder.setText(R.id.tv_reason, data.getKey());



        // The listener captures this bind's data and position, so a later rebind replaces it with
        // the current row's values.
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyWordClick != null) {
                    mKeyWordClick.onClick(data,position);
                }
            }
        });



    }

    public void setKeyWordClick(MyClickListener<Reasons> keyWordClick) {
        mKeyWordClick = keyWordClick;
    }

    public void setKeyClick(MyClickListener<String> mKeyClick) {
        this.mKeyClick = mKeyClick;
    }
}
