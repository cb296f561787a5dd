/*
 * Colours one indicator dot per Notice item by comparing the item's index with the selected
 * position held in the shared State. The notice content itself is not read; only the index
 * matters.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.Notice;
import io.dcloud.H514D19D6.entity.OrderListBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class IndicatorAdapter extends MySimpleStateRvAdapter<Notice> {
    private int mIsPub = 1;
    // 点击支付
    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    private Context mContext;
    private DisplayImageOptions options;


    public IndicatorAdapter(Context context) {
        mContext = context;
    }

    public void setIsPub(int isPub) {
        mIsPub = isPub;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_indicator;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final Notice data, State state) {
        ImageView indicator = (ImageView) holder.getView(R.id.indicator);
        // State keeps the selected position as a string, so the int index is turned into a string
        // before comparing. For example, with state position "2", item 2 gets the red background
        // and items 0, 1 and 3 get white. A null position from State would throw here.
        indicator.setBackgroundResource(state.getPostion().equals("" + position) ? R.color.text_color_red : R.color.white);
    }

    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> payClick) {
        mPayClick = payClick;
    }
}
