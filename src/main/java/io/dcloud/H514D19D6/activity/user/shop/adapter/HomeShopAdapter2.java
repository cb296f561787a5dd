/*
 * Shows each shop entry as an image alone in item_shop2, loaded through LoadLocalImageUtil against
 * the Activity or Fragment passed to the constructor. A tap on the image is reported to the
 * setOnclick listener with the entry and its position.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.HomeShopBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;

/**
 * @ClassName HomeShopAdapter2
 */
public class HomeShopAdapter2 extends MySimpleStateRvAdapter<HomeShopBean.ResultBean> {

    /**
     * Only one of this field and mfContext is non-null; a null Fragment selects the Activity path
     * below.
     */
    private Activity mContext;
    private Fragment mfContext;
    private MyClickListener<HomeShopBean.ResultBean> mOnclick;

    public HomeShopAdapter2(Activity mContext2) {
        this.mContext = mContext2;
    }

    public HomeShopAdapter2(Fragment mContext) {
        this.mfContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop2;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, HomeShopBean.ResultBean data, State state) {
        ImageView imageView = (ImageView) holder.getView(R.id.imageview);
        if (mfContext == null) {
            LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, imageView, data.getImgurl());
        } else {
            LoadLocalImageUtil.getInstance().setFrUrlImg(mfContext, imageView, data.getImgurl());
        }
        // Only the image view gets a click listener in this row.
        imageView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnclick != null) mOnclick.onClick(data, position);
            }
        });

    }

    /**
     * Replaces any earlier listener; already bound rows also use the new one, because the field is
     * read inside the click handler.
     */
    public void setOnclick(MyClickListener<HomeShopBean.ResultBean> onclick) {
        mOnclick = onclick;
    }
}
