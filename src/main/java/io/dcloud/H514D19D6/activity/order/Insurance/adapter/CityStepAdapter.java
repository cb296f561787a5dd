/*
 * Renders one section per SortCityBean, with its initials as a heading and a nested vertical list
 * of entries. Step picks that list: 1 shows getCity() through CityChildAdapter, and any other
 * value shows getCityBeans() through CityChildTwoAdapter. A tap in either child list reaches the
 * one OnclickListener as btnClick(province, city, step), with the unused argument set to null.
 */
package io.dcloud.H514D19D6.activity.order.Insurance.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.Insurance.entity.City;
import io.dcloud.H514D19D6.activity.order.Insurance.entity.SortCityBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

import java.util.List;

/**
 * 保险城市选择器适配器
 */
public class CityStepAdapter extends MySimpleStateRvAdapter<SortCityBean> {

    private Context mContext;
    /**
     * Defaults to 1. setStep only stores the value, so rows that are already bound keep their old
     * child list until they are bound again.
     */
    private int Step = 1;
    private OnclickListener listener;

    public CityStepAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setStep(int Step) {
        this.Step = Step;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_city_step;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SortCityBean data, State state) {
        holder.setText(R.id.Alphabetic_index, data.getInitials());

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerview);
        // A new layout manager and a new child adapter are made on every bind, so a recycled row
        // does not keep the previous section's entries.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        if (Step == 1) {
            List<City> cityList = data.getCity();
            CityChildAdapter childAdapter = new CityChildAdapter(mContext);
            recyclerView.setAdapter(childAdapter);
            childAdapter.setLists(cityList, null);
            childAdapter.setItemOnlick(new MyClickListener<City>() {
                @Override
                public void onClick(City bean, int position) {
                    if (listener != null) {
                        // Step 1 reports the chosen province in beanOne, with beanTwo null and
                        // step 1.
                        listener.btnClick(bean, null, 1);
                    }
                }
            });

        } else {
            List<City.CityBean> cityBeans = data.getCityBeans();
            CityChildTwoAdapter childTwoAdapter = new CityChildTwoAdapter(mContext);
            recyclerView.setAdapter(childTwoAdapter);
            childTwoAdapter.setLists(cityBeans, null);

            childTwoAdapter.setItemOnlick(new MyClickListener<City.CityBean>() {
                @Override
                public void onClick(City.CityBean bean, int position) {
                    if (listener != null) {
                        // Any other Step reports the chosen city in beanTwo, with beanOne null and
                        // the fixed step value 2.
                        listener.btnClick(null, bean, 2);
                    }
                }
            });
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public CityStepAdapter setBtnOnclickListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Exactly one of beanOne and beanTwo is non-null in each call, and Step says which one: 1 for
     * beanOne, 2 for beanTwo.
     */
    public interface OnclickListener {
        void btnClick(City beanOne, City.CityBean beanTwo, int Step);
    }
}
