/*
 * Binds each row of a hero list: the item's title goes into the name text and its src is loaded as
 * an image into the head view through the shared ImageLoader.
 */
package io.dcloud.H514D19D6.activity.tgp.entity;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.tgp.HeroFragment;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class HeroAdapter extends MySimpleStateRvAdapter<HeroFragment.AdapterDataBean> {
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_hero;
    }


    /**
     * Listener held for the caller through setPayClick.
     */
    private MyClickListener<HeroFragment.AdapterDataBean> mPayClick;
    private Context mContext;

    public HeroAdapter(Context context) {
        mContext = context;
    }

    /**
     * Each bind sets the name and starts an image load for this position's data.
     */
    @Override
    public void handleData(MyRvViewHolder holder, int position,
                           HeroFragment.AdapterDataBean data, State state) {
        holder.setText(R.id.tv_hero_name, data.getTitle());
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_hero_img);
        ImageLoader.getInstance().displayImage(data.getSrc(), iv_head);
    }

    public void setPayClick(MyClickListener<HeroFragment.AdapterDataBean> payClick) {
        mPayClick = payClick;
    }
}
