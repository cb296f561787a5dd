/*
 * Binds reward detail rows: the paid price, order price and reward total are shown with a yen
 * prefix, the pay date as text, and the status as a label. The item image is loaded through the
 * shared ImageLoader with options built once in the constructor. A tap on the row goes to the
 * listener set by setOnclick, if any.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.RewardDeatiledBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class RewardDetailedListAdapter extends MySimpleStateRvAdapter<RewardDeatiledBean.ResultBean> {
    private Context mContext;
    private DisplayImageOptions options;
    private MyClickListener<RewardDeatiledBean.ResultBean> mOnclick;

    public RewardDetailedListAdapter(Context context) {
        mContext = context;
        options = new Util().getDisplayImageOptions();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_reward_detailed;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final RewardDeatiledBean.ResultBean data, State state) {

        int status = data.getStatus();//10已付款 20已发货 其他已退款

        // Parsed once per bind and reused for all three amounts; for example, an actual price of
        // 30 shows "¥ 30".
        String s = Html.fromHtml("&yen").toString();
        holder.setText(R.id.tv_sf_price,  s + " " +data.getActualprice());// 实付
        holder.setText(R.id.tv_creat_date, data.getPaydate());// 时间
        // 10 maps to paid, 20 to shipped, and every other value, including 0, to refunded.
        holder.setText(R.id.tv_status, status == 10 ? "已付款" : status == 20 ? "已发货" : "已退款");
        holder.setText(R.id.tv_order_title, data.getTitle());
        holder.setText(R.id.tv_price,   s + " " + data.getOrderprice());// 商品原价
        holder.setText(R.id.tv_reward_price, s + " " + data.getRewardamount()); //奖励总额
        // 显示头像
        ImageLoader.getInstance().displayImage(data.getImg(), (ImageView) holder.getView(R.id.iv_head), options);


        holder.getView(R.id.ll_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Read at tap time, so a listener set after binding still receives the item and
                // its position; with none set, the tap does nothing.
                if (mOnclick != null) {
                    mOnclick.onClick(data, position);
                }
            }
        });

    }


    public void setOnclick(MyClickListener<RewardDeatiledBean.ResultBean> onclick) {
        this.mOnclick = onclick;
    }

}
