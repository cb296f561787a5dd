/*
 * Binds spec values as bordered text chips; SlideslipCatAdapter uses it for groups whose type is
 * not 1. The chip whose id equals the State's pos gets a blue border with 4dp rounded corners, and
 * the others a fully transparent one. A tap writes the tapped id into the State as a string
 * position and forwards the bean to the listener set with setAdapterClick.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.RecombinationCatBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class SkuSpecItemAdapter extends MySimpleStateRvAdapter<RecombinationCatBean.ResultBean> {

    private Context mContext;
    private DisplayImageOptions options;
    private MyClickListener<RecombinationCatBean.ResultBean> mAdapterClick;

    public SkuSpecItemAdapter(Context mContext) {
        this.mContext = mContext;
        options = new Util().getDisplayImageOptions();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_sku_spec;
    }

    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final RecombinationCatBean.ResultBean data, final State state) {

        // The State is read without a null check, so this adapter must be given a non-null State
        // along with its list.
        int checkID=state.getPos();
        final TextView content = (TextView) holder.getView(R.id.tv_content);
        content.setText(data.getSpecvalue());
        boolean SELECT=checkID==data.getId()?true:false;
        // Unselected chips still get a 2-pixel stroke, only fully transparent, so every chip is
        // drawn with the same border and just its color differs.
        int color= Color.parseColor(SELECT?"#5190FF":"#00000000");
        Drawable drawable = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 4))
                .setStrokeColor(color).setStrokeWidth(2)
                .build();
        // setBackground exists from API 16 (JELLY_BEAN); on older devices the chip keeps the
        // background from its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            content.setBackground(drawable);
        }

        //item的点击事件
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The State is only updated when a listener is set; without one, a tap changes
                // nothing.
                if(mAdapterClick!=null){
                    state.setPostion(data.getId()+"");
                    mAdapterClick.onClick(data,position);
                }
            }
        });
    }

    public void setAdapterClick(MyClickListener<RecombinationCatBean.ResultBean> mAdapterClick) {
        this.mAdapterClick = mAdapterClick;
    }
}
