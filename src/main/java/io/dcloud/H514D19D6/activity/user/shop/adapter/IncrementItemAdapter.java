/*
 * Shows each ServingInfo as two texts in item_increment_item, its head in txt_head and its end in
 * txt_end. IncrementAdapter creates one of these as the child list for every add-on row that has
 * entries.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.ServingInfo;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;

public  class IncrementItemAdapter extends MySimpleStateRvAdapter<ServingInfo> {

    private Context mContext;
    private DisplayImageOptions options;
    private int mIsPub = 1;

    public IncrementItemAdapter(Context contexts) {
        this.mContext = contexts;

    }

    public void setIsPub(int isPub) {
        mIsPub = isPub;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_increment_item;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ServingInfo data, State state) {

        // Both texts are set on every bind, so recycled rows never keep an earlier entry's values.
        holder.setText(R.id.txt_head, data.getHead());
        holder.setText(R.id.txt_end, data.getEnd());

    }
}
