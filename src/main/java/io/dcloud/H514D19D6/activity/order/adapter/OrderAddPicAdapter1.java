/*
 * Same photo row as OrderAddPicAdapter, but the items are plain local path strings and the reduce
 * button reports the path with its position.
 */
package io.dcloud.H514D19D6.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;

public class OrderAddPicAdapter1 extends MySimpleStateRvAdapter<String> {
    private Context mContext;
    private MyClickListener<String> mPayClick;

    public OrderAddPicAdapter1(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_add_pic;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        ImageView photo= holder.getView(R.id.iv_photo);
        ImageView iv_reduce = holder.getView(R.id.iv_reduce);
        // data is used directly as the local file path.
        LoadLocalImageUtil.getInstance().displayFromSDCard(data,photo);

        // Reports the bind-time position, so the list must be rebound after removals to keep
        // positions matching.
        iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClick!=null){
                    mPayClick.onClick(data,position);
                }
            }
        });
    }


    /**
     * Only one callback is kept, and it is read at tap time, so it may be set after binding.
     */
    public void setPayClick(MyClickListener<String> payClick) {
        mPayClick = payClick;
    }
}
