/*
 * Binds a list of CitysEntity rows into item_city_child, showing each name and passing a tap on
 * the name text to the listener set through setItemOnlick, together with that entity and its
 * position in this list.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;
import android.view.View;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.CitysEntity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class CityChildTwoAdapter extends MySimpleStateRvAdapter<CitysEntity> {

    private Context mContext;
    /**
     * Optional: while it is null, taps on a row are ignored.
     */
    private MyClickListener<CitysEntity> mItemOnlick;

    public CityChildTwoAdapter(Context contexts) {
        this.mContext = contexts;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_city_child;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final CitysEntity data, State state) {
        holder.setText(R.id.txt_content, data.getName());
        // A new click listener is made on every bind so it captures this row's own data and
        // position; the callback runs in onMultiClick.
        holder.getView(R.id.txt_content).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnlick != null)
                    mItemOnlick.onClick(data, position);
            }
        });
    }

    public void setItemOnlick(MyClickListener<CitysEntity> PayClick) {
        this.mItemOnlick = PayClick;
    }
}
