/*
 * Draws a list of addresses in which each row takes one of two looks. Step -1 shows the unchecked
 * icon and text, and any other step shows the checked icon, the connecting line and the checked
 * text. Both branches set the visibility of all five views, because rows are recycled and must not
 * keep the look of the item they showed before.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.CitysStepEntity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;

public class CityaddressAdapter extends MySimpleStateRvAdapter<CitysStepEntity> {
    private Context mContext;

    public CityaddressAdapter(Context contexts) {
        this.mContext = contexts;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_city_address;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, CitysStepEntity data, State state) {
        ImageView iv1 = (ImageView) holder.getView(R.id.iv_check);
        ImageView iv2 = (ImageView) holder.getView(R.id.iv_uncheck);
        View line = holder.getView(R.id.line);
        TextView txt_chcek = (TextView) holder.getView(R.id.txt_chcek);
        TextView txt_unchcek = (TextView) holder.getView(R.id.txt_unchcek);
        // Only -1 counts as unchecked; steps 0, 1 or 2, for example, all take the checked branch.
        if (data.getStep() == -1) {
            iv1.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            txt_chcek.setVisibility(View.GONE);
            iv2.setVisibility(View.VISIBLE);
            txt_unchcek.setVisibility(View.VISIBLE);
            // The address goes into whichever text view is visible; the hidden one keeps its old
            // text but is not shown.
            txt_unchcek.setText(data.getAddress());
        } else {
            iv1.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            txt_chcek.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
            txt_unchcek.setVisibility(View.GONE);
            txt_chcek.setText(data.getAddress());
        }


    }

}
