/*
 * Shows coupon-centre banners: each ResultBean becomes one image that fills the screen width minus
 * a margin, with its height at 0.4 of that width. Universal Image Loader loads the image from the
 * bean's URL. Tapping the image passes the bean and its position to the listener set by
 * setOnClick.
 */
package io.dcloud.H514D19D6.activity.user.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponCenterBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class CouponCenterAdapter extends MySimpleStateRvAdapter<CouponCenterBean.ResultBean> {

    private Context mContext;
    private MyClickListener<CouponCenterBean.ResultBean> mOnClick;

    public CouponCenterAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_coupon_center;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final CouponCenterBean.ResultBean data, State state) {
        ImageView iv_center = (ImageView) holder.getView(R.id.iv_center);
        // The sizes are raw pixels, not dp: on a screen 1080 px wide, the width is 1020 and the
        // height is (int)(1020*0.4)=408.
        int imgWith = mContext.getResources().getDisplayMetrics().widthPixels - 60;
        int imgHeigh = (int) (imgWith *0.4);
        // These params replace the ones from the item layout, so the image's parent there must be
        // a RelativeLayout.
        RelativeLayout.LayoutParams ivparams = new RelativeLayout.LayoutParams(imgWith, imgHeigh);

        iv_center.setLayoutParams(ivparams);
        ImageLoader.getInstance().displayImage(data.getImageUrl(), iv_center);
        iv_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until setOnClick supplies a listener.
                if (mOnClick == null) return;
                mOnClick.onClick(data, position);
            }
        });

    }

    public void setOnClick(MyClickListener<CouponCenterBean.ResultBean> mPayClick) {
        this.mOnClick = mPayClick;

    }
}
