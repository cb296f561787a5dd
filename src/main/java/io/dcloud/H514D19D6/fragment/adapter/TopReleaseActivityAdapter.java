/*
 * Shows each item's image in a recycler row and passes taps on that image to an optional listener.
 * The base adapter takes the row layout from layoutId and calls handleData for each bound
 * position. The listener stored by setImageClickClick is read only when a tap happens, so it can
 * be set after rows are bound.
 */
package io.dcloud.H514D19D6.fragment.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.fragment.entity.IndextActivityEntity;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class TopReleaseActivityAdapter extends MySimpleStateRvAdapter<IndextActivityEntity.ResultBean> {
    private Context mContext;
    private MyClickListener<IndextActivityEntity.ResultBean> mImageClick;

    public TopReleaseActivityAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_top_release_activity;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final IndextActivityEntity.ResultBean data, State state) {
        ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
        // White is shown while the image loads and when it fails, and dontAnimate skips the fade,
        // so a reused row swaps to its new image at once.
        Glide.with(mContext)
                .load(data.getImageUrl())
                .dontAnimate()
                .error(R.color.white)
                .placeholder(R.color.white)
                .into(iv_img);
        iv_img.setOnClickListener(v -> {
            if (mImageClick == null)
                return;
            mImageClick.onClick(data, position);
        });
    }

    public void setImageClickClick(MyClickListener<IndextActivityEntity.ResultBean> mPayClick) {
        this.mImageClick = mPayClick;
    }
}
