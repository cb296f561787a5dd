/*
 * Binds brand entries as image tiles with a stroke frame behind them and supports a single,
 * toggleable brand selection. The State's string position holds the selected brand id, or an empty
 * string for none. The matching tile's frame is blue and the rest are light grey. A tap on the
 * image flips that position and then notifies the listener set with setAdapterClick. Frame colors
 * change only when the rows are rebound.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.MallBrandBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class SlideslipSquAdapter extends MySimpleStateRvAdapter<MallBrandBean.ResultBean> {

    private Context mContext;
    private DisplayImageOptions options;
    private MyClickListener<MallBrandBean.ResultBean> mAdapterClick;

    public SlideslipSquAdapter(Context mContext) {
        this.mContext = mContext;
        options = new Util().getDisplayImageOptions();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_slideslip_squ;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MallBrandBean.ResultBean data, final State state) {
        final ImageView iv_squ = (ImageView) holder.getView(R.id.iv_squ);
        final TextView tv_stroke = (TextView) holder.getView(R.id.tv_stroke);


        // Glide loads the brand image center-cropped with 8-pixel rounded corners and shows white
        // while loading or on error; dontAnimate turns off the transition.
        Glide.with(mContext)
                .load(data.getImgurl())
                .dontAnimate()
                .skipMemoryCache(false)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                .error(R.color.white)
                .placeholder(R.color.white)
                .into(iv_squ);
        // getPostion must not return null, since equals is called on it. Ids are compared as
        // strings, so a position of "12" selects the brand with id 12.
        boolean check=state.getPostion().equals(data.getId()+"")?true:false;
        int color= Color.parseColor(check?"#5190FF":"#EEEEEE");
        Drawable drawable = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 4))
                .setStrokeColor(color).setStrokeWidth(2)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_stroke.setBackground(drawable);
        }

        //item的点击事件
        iv_squ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps leave the selection unchanged.
                if(mAdapterClick!=null){
                    // Tapping the selected brand clears the position to deselect it, and tapping
                    // another brand moves the selection, so at most one brand is selected. The
                    // listener gets the tapped bean in both cases.
                    if(state.getPostion().equals(data.getId()+"")){
                        //取消选中
                        state.setPostion("");
                    } else {
                        state.setPostion(data.getId()+"");
                    }
                    mAdapterClick.onClick(data,position);
                }
            }
        });

    }


    public void setAdapterClick(MyClickListener<MallBrandBean.ResultBean> mAdapterClick) {
        this.mAdapterClick = mAdapterClick;
    }
}
