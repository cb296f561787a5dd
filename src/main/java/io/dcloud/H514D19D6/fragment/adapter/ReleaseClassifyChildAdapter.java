/*
 * Binds each child entry of a category section as a clickable tile. The tile shows its image in
 * one of two image views, chosen by the section type. The type comes from the constructor and
 * stays fixed for the adapter's life. A tap forwards the entry and its position to the listener
 * set through setItemClick.
 */
package io.dcloud.H514D19D6.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.fragment.entity.BillingPageBean;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class ReleaseClassifyChildAdapter extends MySimpleStateRvAdapter<BillingPageBean.ResultBean.ChildBean> {
    private MyClickListener<BillingPageBean.ResultBean.ChildBean> mItemClick;
    /**
     * Defaults to 2, but the constructor always overwrites it. Only the value 1 changes behavior.
     */
    private int type = 2;
    private boolean showMore = false;
    private Context mContext;

    public ReleaseClassifyChildAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_billingpage_child;
    }

    @Override
    public void handleData(MyRvViewHolder viewHolder, final int position, final BillingPageBean.ResultBean.ChildBean item, State s) {
        ImageView img_normal = (ImageView) viewHolder.getView(R.id.image_type2);
        ImageView img_big = (ImageView) viewHolder.getView(R.id.image_type3);

        // An empty or null URL hides both image views and leaves the tile without a picture.
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            // Type 1 draws into image_type2 and any other type into image_type3. The unused view
            // is hidden, so a recycled tile never shows both.
            if (type == 1) {
                ImageLoader.getInstance().displayImage(item.getImgUrl(), img_normal);
                img_normal.setVisibility(View.VISIBLE);
                img_big.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(item.getImgUrl(), img_big);
                img_normal.setVisibility(View.GONE);
                img_big.setVisibility(View.VISIBLE);
            }
        } else {
            img_normal.setVisibility(View.GONE);
            img_big.setVisibility(View.GONE);
        }

        viewHolder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The listener is read at tap time, so it may be set after binding. A null
                // listener makes the tap a no-op.
                if (null != mItemClick)
                    mItemClick.onClick(item, position);
            }
        });
    }

    public void setItemClick(MyClickListener<BillingPageBean.ResultBean.ChildBean> mPayClick) {
        this.mItemClick = mPayClick;
    }

}
