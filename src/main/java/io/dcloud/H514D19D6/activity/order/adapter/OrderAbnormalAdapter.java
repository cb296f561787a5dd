/*
 * Shows a single-choice list of abnormal-order reasons, each row with its key text and a check
 * icon. The checked row is the one whose position equals the State's pos, and a null State leaves
 * every row unchecked. Taps are only forwarded to the registered listener; handleData never
 * changes the selection itself.
 */
package io.dcloud.H514D19D6.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.OrderAbnormalBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class OrderAbnormalAdapter extends MySimpleStateRvAdapter<OrderAbnormalBean.ResultBean> {
    private Context mContext;
    private MyClickListener<OrderAbnormalBean.ResultBean> mItemOnlick;

    public OrderAbnormalAdapter(Context context) {
        mContext = context;
    }



    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_abnormal;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final OrderAbnormalBean.ResultBean data, State state) {
        TextView content =holder.getView(R.id.tv_content);
        ImageView check = holder.getView(R.id.iv_check);

        // State can be null when nothing has been chosen yet, so it is checked before getPos is
        // called.
        if (state!=null) {
            if (state.getPos() == position) {
                //选择
                check.setImageResource(R.mipmap.icon_check_img);
            } else {
                check.setImageResource(R.mipmap.icon_gray_uncheck);
            }
        }else {
            //无选择
            check.setImageResource(R.mipmap.icon_gray_uncheck);
        }

        // Only the key is displayed; the record's other fields are not used here.
        content.setText(data.getKey());

        // The listener is read at tap time, so one set after binding still receives clicks. It
        // gets the record and its bind-time position.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnlick!=null){
                    mItemOnlick.onClick(data,position);
                }
            }
        });
    }


    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void setItemOnlick(MyClickListener<OrderAbnormalBean.ResultBean> payClick) {
        mItemOnlick = payClick;
    }


}
