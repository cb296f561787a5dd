/*
 * Lays out product cards in two styles chosen by each item's type. Type 1 fills the rl_type1 block
 * with photo, title, sales count and price. Any other type fills rl_type2 with photo, title,
 * optional introduction and price. Images come from Glide, bound to the Fragment when one was
 * given and to the Activity otherwise. A tap on rl_content starts ShopDetailsActivity directly
 * from this adapter, with the product's id and category id as extras.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class HomeShopAdapter3 extends MySimpleStateRvAdapter<ShopBean.ResultBean> {

    /**
     * Each constructor sets only one of this field and maContext; every branch tests the Fragment
     * first, so the Activity is used only when no Fragment was given.
     */
    private Fragment mContext;
    private Activity maContext;

    private MyClickListener<ShopBean.ResultBean> mItemClick;

    public HomeShopAdapter3(Fragment mContext2) {
        this.mContext = mContext2;
    }

    public HomeShopAdapter3(Activity mContext2) {
        this.maContext = mContext2;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_product;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ShopBean.ResultBean data, State state) {

        // type1 is true only for exactly 1; type 0 or 2, for example, both get the second style.
        boolean type1 = (data.getType() == 1) ? true : false;
        // Both blocks get their visibility on each bind, so a recycled card shows only the style
        // of its current item.
        holder.setViewVisibleGone(R.id.rl_type1, type1);
        holder.setViewVisibleGone(R.id.rl_type2, !type1);
        if (type1) {
            if (mContext != null) {
                // dontAnimate turns off the fade-in, the transform crops to fill the view and then
                // rounds the corners by 8 px, and the placeholder shows until the image arrives.
                Glide.with(mContext)
                        .load(data.getImg())
                        .dontAnimate()
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                        .placeholder(R.mipmap.bg_dlt_default)
                        .into((ImageView) holder.getView(R.id.sale_photo));
            } else {
                Glide.with(maContext)
                        .load(data.getImg())
                        .dontAnimate()
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                        .placeholder(R.mipmap.bg_dlt_default)
                        .into((ImageView) holder.getView(R.id.sale_photo));
            }

            holder.setText(R.id.sale_title, data.getTitle());
            // The sales count is appended straight after a fixed label, with no space between
            // them.
            holder.setText(R.id.sales_volume, "销量" + data.getSalesvolume());
            // Html.fromHtml turns the &yen entity into the ¥ sign, so a price of 12.5 shows as "¥
            // 12.5".
            holder.setText(R.id.sale_price, Html.fromHtml("&yen").toString() + " " + data.getPrice());
        } else {
            if (mContext != null) {
                Glide.with(mContext)
                        .load(data.getImg())
                        .dontAnimate()
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                        .placeholder(R.mipmap.bg_dlt_default)
                        .into((ImageView) holder.getView(R.id.sale_photo2));
            } else {
                Glide.with(maContext)
                        .load(data.getImg())
                        .dontAnimate()
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                        .placeholder(R.mipmap.bg_dlt_default)
                        .into((ImageView) holder.getView(R.id.sale_photo2));
            }

            TextView sale_title2 = (TextView)holder.getView(R.id.sale_title2);
            TextView sale_introduction2 = (TextView)holder.getView(R.id.sale_introduction2);
            // TextUtils.isEmpty treats null and "" alike: with no introduction the title may use
            // up to 4 lines and the introduction is hidden, otherwise the title is limited to 2
            // lines and the introduction shown.
            if (TextUtils.isEmpty(data.getIntroduction())){
                sale_title2.setMaxLines(4);
                sale_introduction2.setVisibility(View.GONE);
            }else{
                sale_title2.setMaxLines(2);
                sale_introduction2.setVisibility(View.VISIBLE);
            }
            holder.setText(R.id.sale_title2, data.getTitle());
            // Set even when the view is hidden, so it does not keep the previous item's text.
            holder.setText(R.id.sale_introduction2, data.getIntroduction());
            holder.setText(R.id.sale_price2, Html.fromHtml("&yen").toString() + " " + data.getPrice());
        }

        // The screen is started from whichever host is set; with a Fragment, the Intent is built
        // from that Fragment's Activity.
        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (mContext != null) {
                    // The product id goes under the key ProductSkuID and the category id under
                    // CategoryID.
                    mContext.startActivity(new Intent(mContext.getActivity(), ShopDetailsActivity.class).putExtra("ProductSkuID", data.getId()).putExtra("CategoryID", data.getCategoryid()));
                } else {
                    maContext.startActivity(new Intent(maContext, ShopDetailsActivity.class).putExtra("ProductSkuID", data.getId()).putExtra("CategoryID", data.getCategoryid()));
                }
            }
        });

    }

    public void setItemOnlick(MyClickListener<ShopBean.ResultBean> itemClick) {
        this.mItemClick = itemClick;
    }
}
