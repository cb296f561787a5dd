/*
 * Binds name-type spec values as text chips in the nested grid that SlideslipCatAdapter builds for
 * type 1. The chip whose id equals the State's pos gets a blue rounded border, and the others a
 * light grey one. A tap writes the tapped id into the State as a string position and hands the
 * bean and position to the listener set with setMyOnClick. In SlideslipCatAdapter, that listener
 * updates the shared selection and refreshes this grid.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.RecombinationCatBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Util;

import org.xutils.common.util.LogUtil;

public class SlideslipCatItemAdapter extends MySimpleStateRvAdapter<RecombinationCatBean.ResultBean> {

    private Context mContext;
    private MyClickListener<RecombinationCatBean.ResultBean> myOnClick;

    public SlideslipCatItemAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_slideslip_cat;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final RecombinationCatBean.ResultBean data, final State state) {
        // The State must be non-null. SlideslipCatAdapter passes a fresh one whose pos is set only
        // when a value of this group is selected.
        boolean check=data.getId()==state.getPos()?true:false;
        TextView view = (TextView) holder.getView(R.id.tv_content);
        view.setText(data.getSpecvalue());
        // Both branches set a background, so a recycled chip never keeps the selected border of an
        // earlier item.
        if(check){
            Drawable drawable = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 4))
                    .setStrokeColor(Color.parseColor( "#5190FF")).setStrokeWidth(2)
                    .build();
            // setBackground needs API 16; below that, the chip keeps its layout background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            }
            LogUtil.v("选中："+data.getId());
        } else {
            Drawable  drawable = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 4))
                    .setStrokeColor(Color.parseColor( "#EEEEEE")).setStrokeWidth(2)
                    .build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            }
        }

        //item的点击事件
        holder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap neither updates the State nor reports anything.
                if(myOnClick!=null){
                    state.setPostion(data.getId()+"");
                    myOnClick.onClick(data,position);
                }
            }
        });
    }

    public void setMyOnClick(MyClickListener<RecombinationCatBean.ResultBean> Click) {
        this.myOnClick = Click;
    }
}
