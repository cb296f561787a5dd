/*
 * Binds recommended shop items: title, yen-prefixed price, a count line and an image loaded by the
 * shared ImageLoader. Taps anywhere on the item view go to the listener set by setOnlick, which is
 * read at tap time and skipped when null.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopRecommendBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class ShopRecommendAdapter extends MySimpleStateRvAdapter<ShopRecommendBean.ResultBean> {
    private Context mContext;
    private MyClickListener<ShopRecommendBean.ResultBean> mOnlick;

    public ShopRecommendAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop_recomend;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ShopRecommendBean.ResultBean data, State state) {
        holder.getView(R.id.sale_title);
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_price,  Html.fromHtml("&yen").toString() + " " + data.getPrice());
        // Type 1 shows monthly sales; every other type shows the view count. For example, type 1
        // with sales volume 12 shows "月销12", and type 2 with 40 views shows "浏览40".
        holder.setText(R.id.tv_num, data.getType() == 1 ? "月销" + data.getSalesvolume() : "浏览" + data.getViews());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_top);
        // No display options are passed, so the loader's configured default options apply to this
        // image.
        ImageLoader.getInstance().displayImage(data.getImg(), imageView);

        holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A listener set after binding still receives the item and its adapter position,
                // since the field is read on each tap.
                if (mOnlick != null) {
                    mOnlick.onClick(data, position);
                }
            }
        });
    }

    public void setOnlick(MyClickListener<ShopRecommendBean.ResultBean> onlick) {
        mOnlick = onlick;
    }
}
