/*
 * Shows one image per item in one of two image views and forwards row taps to the listener set
 * through setItemClick. The number passed to the constructor picks the view: 1 sends the URL to
 * the first image view, and any other value uses the second. An empty or null URL hides both
 * views. Both visibilities are set on every bind because holders are reused and would otherwise
 * keep the previous item's images.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.MoreListBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class MoreListAdapter extends MySimpleStateRvAdapter<MoreListBean.ResultBean> {
    private Context mContext;
    /**
     * Starts at 2 but is always replaced by the constructor argument, so only a value of 1 chooses
     * the first image view.
     */
    private int type = 2;
    private MyClickListener<MoreListBean.ResultBean> mItemClick;


    public MoreListAdapter(Context context, int Number) {
        this.mContext = context;
        type = Number;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_morelist;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MoreListBean.ResultBean data, State state) {
        ImageView image_Stamp1 = holder.getView(R.id.image_type2);
        ImageView image_Stamp2 = holder.getView(R.id.image_type3);

        // TextUtils.isEmpty is true for both null and "", so either one hides both images without
        // calling ImageLoader.
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            if (type == 1) {
                // ImageLoader's shared instance loads the URL into the chosen view, and the other
                // view is hidden so only one stamp appears.
                ImageLoader.getInstance().displayImage(data.getImgUrl(), image_Stamp1);
                image_Stamp1.setVisibility(View.VISIBLE);
                image_Stamp2.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(data.getImgUrl(), image_Stamp2);
                image_Stamp1.setVisibility(View.GONE);
                image_Stamp2.setVisibility(View.VISIBLE);
            }
        } else {
            image_Stamp1.setVisibility(View.GONE);
            image_Stamp2.setVisibility(View.GONE);
        }

//设置点击
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });
    }

    public void setItemClick(MyClickListener<MoreListBean.ResultBean> mPayClick) {
        this.mItemClick = mPayClick;
    }

}
