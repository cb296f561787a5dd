/*
 * Binds shop products into one of two card layouts, chosen per item by its type. Type 1 uses the
 * rl_type1 block; any other type uses the rl_type2 block, which can also show an introduction.
 * Adapter-wide settings from setLevel and setType change every row: type 1 turns the action button
 * into a shelve/unshelve toggle, and level 1 hides the estimate and senior price views. These
 * settings are read when a row binds, so set them before the list binds. The listeners are read at
 * tap time. Row taps go to the item listener; button taps go to the buy listener only in shelf
 * mode for collectible items.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

public class ProductListAdapter extends MySimpleStateRvAdapter<ShopBean.ResultBean> {
    private Activity mContext;
    private DisplayImageOptions options;
    private MyClickListener<ShopBean.ResultBean> mItemClick;
    private MyClickListener<ShopBean.ResultBean> mBuyClick;
    /**
     * Level 1, the default, hides both extra price views in either layout; any other value leaves
     * them as they are.
     */
    private int mLevel = 1;
    /**
     * Starts at -1; only the value 1 is checked, and it switches the button to shelf toggling and
     * enables the buy listener path.
     */
    private int mType = -1;


    public ProductListAdapter(Activity context) {
        mContext = context;
        options = new Util().getDisplayImageOptions();
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_product;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ShopBean.ResultBean data, State state) {
        // Only type 1 picks the first layout; any other value, including 0, picks the second.
        boolean showType = data.getType() == 1 ? true : false;
        // Captured at bind time for the button click below; only 1 counts as collectible.
        boolean IsCollection = data.getIscollection() == 1 ? true : false;

        // The header shows only for a non-empty head title and is hidden otherwise, so a recycled
        // row does not keep a previous item's header.
        if (!TextUtils.isEmpty(data.getHeadTitle())) {
            holder.setViewVisibleGone(R.id.tv_head, true);
            holder.setText(R.id.tv_head, data.getHeadTitle());
        } else {
            holder.setViewVisibleGone(R.id.tv_head, false);
        }

        // Exactly one of the two blocks stays visible, and tv is taken from that block so the
        // shared click handler below attaches to the visible button.
        holder.setViewVisibleGone(R.id.rl_type1, showType);
        holder.setViewVisibleGone(R.id.rl_type2, !showType);
        TextView tv;
        if (showType) {
            tv = (TextView) holder.getView(R.id.sale_buy);
            if (mType == 1) {
                // In shelf mode, isusercollection 1 means the product is already in the user's
                // shop, so the button offers removal; otherwise it offers adding.
                boolean isLowerShelf = data.getIsusercollection() == 1 ? true : false;
                tv.setText(isLowerShelf ? "从店铺下架" : "上架到店铺");
            } else {
                // Shop ids 1 and 5 get "立即上号"; every other id gets "立即购买".
                tv.setText(data.getShopid() == 1 || data.getShopid() == 5 ? "立即上号" : "立即购买");
            }
            //设键 skipMemoryCache 为true 跳过内存缓存 .dontAnimate()不显示动画效果 .centerCrop()或者.fitCenter()设置动画结束后最终图片的显示方式 .placeholder在请求发送直到返回成功这段等待
            Glide.with(mContext).load(data.getImg()).dontAnimate()
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(8))).error(R.color.white).placeholder(R.color.white).into((ImageView) holder.getView(R.id.sale_photo));
            holder.setText(R.id.sale_title, data.getTitle());
            holder.setText(R.id.sales_volume, "销量" + data.getSalesvolume());
            // Parsing "&yen" as HTML yields the yen sign. For example, price 12.5 shows "¥ 12.5".
            String s = Html.fromHtml("&yen").toString();
            holder.setText(R.id.sale_price, s + " " + data.getPrice());

            TextView tv_estimate_price = (TextView) holder.getView(R.id.tv_estimate_price);
            TextView tv_senior_price = (TextView) holder.getView(R.id.tv_senior_price);
            // These views are only ever hidden here, never made visible again, so for other levels
            // the rows rely on the layout's default visibility.
            if (mLevel == 1) {
                tv_estimate_price.setVisibility(View.GONE);
                tv_senior_price.setVisibility(View.GONE);
            }
        } else {

            tv = (TextView) holder.getView(R.id.sale_buy2);

            if (mType == 1) {
                boolean isLowerShelf = data.getIsusercollection() == 1 ? true : false;
                tv.setText(isLowerShelf ? "从店铺下架" : "上架到店铺");
                // Only the second layout restyles the button: grey for an item already in the
                // shop, blue for one that can be added.
                tv.setBackgroundResource(isLowerShelf ? R.drawable.btn_gray_item_product : R.drawable.btn_blue_item_product);
                tv.setTextColor(ContextCompat.getColor(mContext, isLowerShelf ? R.color.text_color_choose_gray : R.color.text_color_blue));

            } else {
                tv.setText(data.getShopid() == 1 || data.getShopid() == 5 ? "立即上号" : "立即购买");
            }

            //设键 skipMemoryCache 为true 跳过内存缓存 .dontAnimate()不显示动画效果 .centerCrop()或者.fitCenter()设置动画结束后最终图片的显示方式 .placeholder在请求发送直到返回成功这段等待
            Glide.with(mContext).load(data.getImg()).dontAnimate().skipMemoryCache(false)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(8))).error(R.color.white).placeholder(R.color.white).into((ImageView) holder.getView(R.id.sale_photo2));

            TextView tv_title = ((TextView)holder.getView(R.id.sale_title2));
            TextView tv_introduction = ((TextView)holder.getView(R.id.sale_introduction2));

            TextView tv_estimate_price = (TextView) holder.getView(R.id.tv_estimate_price2);
            TextView tv_senior_price = (TextView) holder.getView(R.id.tv_senior_price2);
            if (mLevel == 1) {
                tv_estimate_price.setVisibility(View.GONE);
                tv_senior_price.setVisibility(View.GONE);
            }
            // Without an introduction the title may use four lines to fill the space; with one it
            // is limited to two so both fit.
            if (TextUtils.isEmpty(data.getIntroduction())) {
                tv_title.setMaxLines(4);
                tv_introduction.setVisibility(View.GONE);
            } else {
                tv_title.setMaxLines(2);
                tv_introduction.setVisibility(View.VISIBLE);
            }

            holder.setText(R.id.sale_title2, data.getTitle());// 标题
            holder.setText(R.id.sale_introduction2, data.getIntroduction());// 描述
            String s = Html.fromHtml("&yen").toString();
            holder.setText(R.id.sale_price2, s + " " + data.getPrice());// 价格

        }

        // The whole card always forwards to the item listener, and a listener set after binding
        // still takes effect because the field is read on tap.
        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });


        // The buy listener fires only when a listener is set, the item is collectible and the
        // adapter is in shelf mode. For example, with mType -1 a tap on the button behaves like a
        // tap on the card.
        tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mBuyClick != null && IsCollection && mType == 1) {
                    // In shelf mode a product whose status is not 1 is rejected with a toast, and
                    // neither listener is called.
                    if (data.getStatus() != 1) {
                        // 表示商品已售罄
                        ToastUtils.showShort("该商品已售罄，不能收藏");
                        return;
                    }
                    mBuyClick.onClick(data, position);
                } else {
                    if (mItemClick != null) {
                        mItemClick.onClick(data, position);
                    }
                }
            }
        });

    }

    public void setItemOnlick(MyClickListener<ShopBean.ResultBean> itemClick) {
        mItemClick = itemClick;
    }

    /**
     * Receives button taps only for collectible items with status 1 while the adapter type is 1.
     */
    public void setBuyClick(MyClickListener<ShopBean.ResultBean> buyClick) {
        mBuyClick = buyClick;
    }
}
