/*
 * Shows locally stored photos from UpRecordPhoto records in item_order_add_pic rows. Each row's
 * reduce button reports the record and its position to the registered callback, which does any
 * removal.
 */
package io.dcloud.H514D19D6.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.help.entity.UpRecordPhoto;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;

public class OrderAddPicAdapter extends MySimpleStateRvAdapter<UpRecordPhoto> {
    private Context mContext;
    private MyClickListener<UpRecordPhoto> mPayClick;

    public OrderAddPicAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_add_pic;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final UpRecordPhoto data, State state) {
        ImageView photo= holder.getView(R.id.iv_photo);
        ImageView iv_reduce = holder.getView(R.id.iv_reduce);
        // Loads from the record's local path, not a remote URL.
        LoadLocalImageUtil.getInstance().displayFromSDCard(data.getLocalUrl(),photo);

        // position is fixed when the row is bound, so after the caller removes an item the list
        // must be rebound for later taps to report current positions.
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
     * Only one callback is kept, and it is read at tap time.
     */
    public void setPayClick(MyClickListener<UpRecordPhoto> payClick) {
        mPayClick = payClick;
    }
}
