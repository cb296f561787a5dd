/*
 * Binds horizontal advertising images into a row layout that has three alternative image views,
 * and shows and loads only one of them, picked by an item type shared by the whole adapter.
 * handleData first hides all three views. It then loads the entry's image URL through
 * LoadLocalImageUtil with a value of 16 and gives the visible view a click handler that passes the
 * entry and its position to the listener from setMyOnlickClick. The item type and the listener are
 * plain fields shared by every row, so setItemType belongs before rows are bound.
 */
package io.dcloud.H514D19D6.activity.order.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.OrderAdvList;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.utils.Util;

public class OrderAdvHorAdapter extends MySimpleStateRvAdapter<OrderAdvList.ResultBean> {
    private Activity mContext;
    /**
     * Selects the image view that each row uses: 1 for iv1, 2 for iv2 and 3 for iv3, with 1 as the
     * default.
     */
    private int ItemType = 1;

    public OrderAdvHorAdapter(Activity context) {
        this.mContext = context;
        // Built once per adapter through Util with a value of 16.
        displayImageOptions = new Util().getDisplayImageOptions(16);
    }

    private final DisplayImageOptions displayImageOptions;

    /**
     * Affects every row bound afterwards. The setter does not redraw rows already on screen, so
     * the list must be refreshed to apply the new type to them.
     */
    public void setItemType(int type) {
        ItemType = type;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_adv_hor;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final OrderAdvList.ResultBean data, State state) {
        ImageView tyep1 = holder.getView(R.id.iv1);
        ImageView tyep2 = holder.getView(R.id.iv2);
        ImageView tyep3 = holder.getView(R.id.iv3);

        // All three views are hidden first because a recycled row can still show the view chosen
        // for an earlier binding. With an item type other than 1, 2 or 3, all of them stay hidden.
        tyep1.setVisibility(View.GONE);
        tyep2.setVisibility(View.GONE);
        tyep3.setVisibility(View.GONE);
        // The nested conditional maps type 1 to iv1, type 2 to iv2 and any other value to iv3, so
        // with type 2 the image goes into iv2.
        LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, ItemType == 1 ? tyep1 : ItemType == 2 ? tyep2 : tyep3, data.getImgurl(), 16);
        if (ItemType == 1) {
            tyep1.setVisibility(View.VISIBLE);
            LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, tyep1, data.getImgurl(), 16);
            // Only the visible view gets a listener. The listener field is read at tap time, so
            // while it is null a tap does nothing.
            tyep1.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {

                    if (MyOnlickClick != null) {
                        MyOnlickClick.onClick(data, position);
                    }
                }
            });
        } else if (ItemType == 2) {
            tyep2.setVisibility(View.VISIBLE);
            LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, tyep2, data.getImgurl(), 16);
            tyep2.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {

                    if (MyOnlickClick != null) {
                        MyOnlickClick.onClick(data, position);
                    }
                }
            });
        } else if (ItemType == 3) {
            tyep3.setVisibility(View.VISIBLE);
            LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, tyep3, data.getImgurl(), 16);
            tyep3.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {

                    if (MyOnlickClick != null) {
                        MyOnlickClick.onClick(data, position);
                    }
                }
            });

        }

    }

    private MyClickListener<OrderAdvList.ResultBean> MyOnlickClick;

    public void setMyOnlickClick(MyClickListener<OrderAdvList.ResultBean> mPayClick) {
        this.MyOnlickClick = mPayClick;
    }

}
