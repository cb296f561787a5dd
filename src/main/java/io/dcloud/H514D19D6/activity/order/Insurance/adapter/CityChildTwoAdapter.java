/*
 * Works like CityChildAdapter, but for City.CityBean entries and showing city names.
 * CityStepAdapter uses it for any Step other than 1. Taps go through OnMultiClickListener to the
 * listener from setItemOnlick together with the entry and its position, and they do nothing while
 * that listener is null.
 */
package io.dcloud.H514D19D6.activity.order.Insurance.adapter;

import android.content.Context;
import android.view.View;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.Insurance.entity.City;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

/**
 * 保险城市列表适配器
 */
public class CityChildTwoAdapter extends MySimpleStateRvAdapter<City.CityBean> {

    private Context mContext;
    private MyClickListener<City.CityBean> mItemOnlick;

    public CityChildTwoAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int layoutId(int viewType) {
        // Reuses the province row layout, so both picker steps draw their rows the same way.
        return R.layout.item_city_child;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final City.CityBean data, State state) {
        holder.setText(R.id.txt_content, data.getCityName());
        // The listener is looked up at tap time, so one set after the list is bound still receives
        // taps.
        holder.getView(R.id.txt_content).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnlick != null)
                    mItemOnlick.onClick(data, position);
            }
        });

    }

    public void setItemOnlick(MyClickListener<City.CityBean> mPayClick) {
        this.mItemOnlick = mPayClick;
    }
}
