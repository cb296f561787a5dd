/*
 * Binds a list of positions as rows with an icon and a name. The row whose index equals the
 * position string in the State gets a highlighted icon, and the other rows get their entry's own
 * icon. Taps on the icon go to the listener from setPayClick.
 */
package io.dcloud.H514D19D6.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.LocationBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class PersonalPositioningAdapter extends MySimpleStateRvAdapter<LocationBean> {
    private Context mContext;


    public PersonalPositioningAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_persional_pos;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final LocationBean data, State state) {
        ImageView imageView = holder.getView(R.id.iv);
        // The State holds the selected index as a string, so the row index is turned into a string
        // before the comparison. With "3" selected, row 3 shows imgs[3] and the other rows show
        // their entry icons.
        imageView.setImageResource(state.getPostion().equals("" + position) ? imgs[position] : data.getMipmap());
        holder.setText(R.id.tv_name, data.getLoactionName());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClick != null)
                    mPayClick.onClick(data, position);
            }
        });
    }

    /**
     * Highlighted icons indexed by row position, five entries covering rows 0 to 4. The highlight
     * relies on the selected index staying within that range.
     */
    private int[] imgs = {R.mipmap.select_location_top, R.mipmap.select_location_fight_wild,
            R.mipmap.select_location_center, R.mipmap.select_loaction_auxiliary, R.mipmap.select_location_bottom,};


    private MyClickListener<LocationBean> mPayClick;

    public void setPayClick(MyClickListener<LocationBean> mPayClick) {
        this.mPayClick = mPayClick;
    }
}
