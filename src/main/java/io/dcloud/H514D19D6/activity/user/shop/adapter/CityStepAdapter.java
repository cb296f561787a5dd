/*
 * Renders cities in groups under an index letter: each SortCitysEntity row shows its initials and
 * hosts a nested vertical RecyclerView driven by a new CityChildTwoAdapter. A tap on a city passes
 * up from the child adapter's callback to the listener given to setBtnOnclickListener. It carries
 * the city and its position within that group, not the group's position in this outer list.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.CitysEntity;
import io.dcloud.H514D19D6.activity.user.shop.entity.SortCitysEntity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

import java.util.List;

public class CityStepAdapter extends MySimpleStateRvAdapter<SortCitysEntity> {

    private Context mContext;
    private MyClickListener listener;
    private int Step = 1;

    public CityStepAdapter(Context contexts) {
        this.mContext = contexts;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_city_step;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SortCitysEntity data, State state) {

        holder.setText(R.id.Alphabetic_index, data.getInitials());
        // The nested list gets a new layout manager and adapter on each bind, so a recycled row
        // never keeps the previous group's cities.
        RecyclerView recyclerview = ((RecyclerView) holder.getView(R.id.recyclerview));
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        List<CitysEntity> cityBeans = data.getCitysEntities();
        CityChildTwoAdapter countryTypeAdapter = new CityChildTwoAdapter(mContext);
        recyclerview.setAdapter(countryTypeAdapter);
        countryTypeAdapter.setLists(cityBeans,null);
        // The lambda reads the listener field at tap time, so a listener set after binding still
        // receives taps.
        countryTypeAdapter.setItemOnlick((city, position1) -> {
            if (listener != null)
                listener.onClick(city,position1);
        });
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public CityStepAdapter setBtnOnclickListener(MyClickListener<CitysEntity> listener) {
        this.listener = listener;
        return this;
    }
}
