/*
 * Binds shop order rows: paid and original price, pay date, title, a status label, an image
 * through the shared ImageLoader, and two action buttons whose labels depend on the status. A
 * status of 10 labels the buttons as contact online support and extract account; any other status
 * shows share and buy again. Three separately set listeners receive taps on the row, the first
 * button and the second button. Each is read at tap time and skipped when null. The bottom bar
 * with the buttons is hidden for orders flagged as old.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopOrderListBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class ShopOrderListAdapter extends MySimpleStateRvAdapter<ShopOrderListBean.ResultBean> {
    private int mIsPub = 1;
    private Context mContext;
    private DisplayImageOptions options;
    private MyClickListener<ShopOrderListBean.ResultBean> mOnclick;
    private MyClickListener<ShopOrderListBean.ResultBean> shareOnclick;
    private MyClickListener<ShopOrderListBean.ResultBean> buyOnlick;

    public ShopOrderListAdapter(Context context) {
        mContext = context;
        mContext = context;
        options = new Util().getDisplayImageOptions();
    }

    public void setIsPub(int isPub) {
        mIsPub = isPub;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop_orderlist;
    }

    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final ShopOrderListBean.ResultBean data, State state) {
        // Read once and reused for the status text and both button labels, so they always agree.
        final int status = data.getStatus();//10已付款 20已发货 其他已退款

        // The paid amount is turned into text by concatenation, without a yen prefix; for example,
        // 30 shows as "30".
        holder.setText(R.id.tv_sf_price, data.getActualprice() + "");// 实付
        holder.setText(R.id.tv_creat_date, data.getPaydate());// 时间
        // 10 is paid, 20 is shipped, and anything else shows as refunded.
        holder.setText(R.id.tv_status, status == 10 ? "已付款" : status == 20 ? "已发货" : "已退款");
        holder.setText(R.id.tv_order_title, data.getTitle());
        holder.setText(R.id.tv_price, Html.fromHtml("&yen").toString() + " " + data.getOrderprice());// 商品原价
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
        ImageLoader.getInstance().displayImage(data.getImg(), iv_head, options);
        TextView tv1 = (TextView) holder.getView(R.id.tv_share_bf);
        TextView tv2 = (TextView) holder.getView(R.id.tv_buy);
        // Only the labels change with status; the same listeners are called either way, so callers
        // must check the item's status to tell the actions apart.
        tv1.setText(status == 10 ?"联系在线客服":"分享给朋友");
        tv2.setText(status == 10 ?"提取账号":"再次购买");
        // The bar shows unless getOldOrder is exactly "1"; equals is called on the returned
        // string, so a null value would throw.
        holder.setViewVisibleGone(R.id.rl_bottom, !data.getOldOrder().equals("1"));


        holder.getView(R.id.ll_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnclick != null) {
                    mOnclick.onClick(data, position);
                }
            }
        });

        // This is the same view as tv1, so the share listener receives the tap whichever label it
        // shows.
        holder.getView(R.id.tv_share_bf).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (shareOnclick != null) {
                    shareOnclick.onClick(data, position);
                }
            }
        });

        // Likewise, tv_buy is tv2, and the buy listener handles both extract account and buy
        // again.
        holder.getView(R.id.tv_buy).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (buyOnlick != null) {
                    buyOnlick.onClick(data, position);
                }
            }
        });
    }


    public void setOnclick(MyClickListener<ShopOrderListBean.ResultBean> onclick) {
        this.mOnclick = onclick;
    }

    public void setShareOnlick(MyClickListener<ShopOrderListBean.ResultBean> onclick) {
        shareOnclick = onclick;
    }

    public void setBuyOnlick(MyClickListener<ShopOrderListBean.ResultBean> onclick) {
        buyOnlick = onclick;
    }
}
