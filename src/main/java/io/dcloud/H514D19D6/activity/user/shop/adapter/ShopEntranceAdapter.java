/*
 * Shows one image per entrance item, loaded from its image URL through the shared ImageLoader with
 * display options built once in the constructor. A tap on that image calls the listener set by
 * setPayClick, passing the item and its position. No other field of the item is bound.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.MaliInfoBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class ShopEntranceAdapter extends MySimpleStateRvAdapter<MaliInfoBean.ResultBean> {
    private Context mContext;
    // 点击支付
    private MyClickListener<MaliInfoBean.ResultBean> mPayClick;
    /**
     * Created once in the constructor and final, so every row reuses the same options.
     */
    private final DisplayImageOptions displayImageOptions;


    public ShopEntranceAdapter(Context context) {
        mContext = context;
        displayImageOptions = new Util().getDisplayImageOptions();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop_entrance;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MaliInfoBean.ResultBean data, State state) {
        final ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
        ImageLoader.getInstance().displayImage(data.getImgurl(),iv_img, displayImageOptions);

        // The value 100 is handed to the listener's constructor. The data and position are
        // captured at bind time and the listener is replaced on each bind, so a recycled view
        // reports the item it was last bound to.
        iv_img.setOnClickListener(new OnMultiClickListener(100) {
            @Override
            public void onMultiClick(View v) {
                // The field is read on tap, so a listener set later still works; without one, the
                // tap is ignored.
                if (mPayClick != null) {
                    mPayClick.onClick(data,position);
                    return;
                }
            }
        });
    }

    public void setPayClick(MyClickListener<MaliInfoBean.ResultBean> payClick) {
        mPayClick = payClick;
    }
}
