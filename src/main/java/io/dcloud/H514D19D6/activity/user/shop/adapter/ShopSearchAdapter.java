/*
 * Binds product search results into a RecyclerView using item_product. Each item uses one of two
 * blocks in that layout. Type 1 items fill the rl_type1 block with photo, title, sales volume and
 * price. Every other type fills rl_type2 with photo, title, an optional introduction and price. A
 * tap on rl_content passes the bound bean and its position to the listener set through
 * setItemOnlick.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class ShopSearchAdapter extends MySimpleStateRvAdapter<ShopBean.ResultBean> {

    private Context mContext;
    private MyClickListener<ShopBean.ResultBean> mItemClick;//整体点击事件
    private MyClickListener<ShopBean.ResultBean> mBuyClick;//购买点击事件
    /**
     * Image loading options are built once in the constructor and reused for every bound row.
     */
    private DisplayImageOptions options;

    public ShopSearchAdapter(Context mContext) {
        this.mContext = mContext;
        options = new Util().getDisplayImageOptions();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_product;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ShopBean.ResultBean data, State state) {
        int Type=data.getType();
        // Only type 1 selects the first block; any other value, including 0 or an unknown type,
        // falls to the second.
        boolean ISTYPE1=Type==1?true:false;


        // Both blocks are toggled on every bind because rows are recycled; otherwise a block left
        // visible by an earlier item could show under the current one.
        holder.setViewVisibleGone(R.id.rl_type1,ISTYPE1);
        holder.setViewVisibleGone(R.id.rl_type2,ISTYPE1?false:true);

        if(ISTYPE1){
            ImageLoader.getInstance().displayImage(data.getImg(), (ImageView) holder.getView(R.id.sale_photo), options);
            holder.setText(R.id.sale_title,data.getTitle());

            holder.setText(R.id.sales_volume,"销量"+data.getSalesvolume());
            // The price is prefixed by the HTML yen entity converted to plain text, then a space,
            // so a price of 12.5 shows as the yen sign, a space and 12.5.
            holder.setText(R.id.sale_price, Html.fromHtml("&yen").toString() + " " + data.getPrice());

        } else {
            ImageLoader.getInstance().displayImage(data.getImg(), (ImageView) holder.getView(R.id.sale_photo2), options);

            TextView sale_title2 = (TextView) holder.getView(R.id.sale_title2);
            TextView sale_introduction2 = (TextView) holder.getView(R.id.sale_introduction2);
            // With no introduction, the title may use four lines and the introduction view is
            // removed from layout. With one, the title is capped at two lines to leave it room.
            // Both branches set both views so a recycled row does not keep the other case's
            // settings.
            if(TextUtils.isEmpty(data.getIntroduction())){
                sale_title2.setMaxLines(4);
                sale_introduction2.setVisibility(View.GONE);

            } else {
                sale_title2.setMaxLines(2);
                sale_introduction2.setVisibility(View.VISIBLE);
            }


            holder.setText(R.id.sale_title2,data.getTitle());
            holder.setText(R.id.sale_introduction2,data.getIntroduction());
            holder.setText(R.id.sale_price2, Html.fromHtml("&yen").toString() + " " + data.getPrice());


        }

        // The listener is replaced on every bind so it captures the current data and position; if
        // no item listener is set, the tap does nothing.
        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null)
                    mItemClick.onClick(data, position);
            }
        });
    }

    //设置item整体的点击事件
    public void setItemOnlick(MyClickListener<ShopBean.ResultBean> mItemClick) {
        this.mItemClick = mItemClick;
    }

    //设置购买事件的点击
    public void setBuyClick(MyClickListener<ShopBean.ResultBean> mBuyClick) {
        this.mBuyClick = mBuyClick;
    }
}
