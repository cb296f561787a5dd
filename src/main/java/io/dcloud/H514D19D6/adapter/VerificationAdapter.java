/*
 * Shows verification images through MySimpleStateRvAdapter, loading each URL with Universal Image
 * Loader and marking rows whose content index is in the State's position set. The State comes from
 * setLists or setOtherLists, which has to happen before binding because handleData reads it. Taps
 * on the image pass the row's data and index to the MyClickListener given to setItemClick.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.VerificationImg;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class VerificationAdapter extends MySimpleStateRvAdapter<VerificationImg.Result1Bean> {
    private final Context mContext;

    public VerificationAdapter(Context context) {
        mContext = context;
    }

    private MyClickListener<VerificationImg.Result1Bean> mOnClick;

    public void setItemClick(MyClickListener<VerificationImg.Result1Bean> mPayClick) {
        this.mOnClick = mPayClick;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_verification;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, VerificationImg.Result1Bean data, State state) {
        ImageView img = (ImageView) holder.getView(R.id.img);
        ImageLoader.getInstance().displayImage(data.getImgUrl(), img);
        // position is the content index with headers already subtracted. Example: with one header,
        // the row at adapter position 3 is checked when the set contains 2.
        holder.setViewVisibleGone(R.id.img_check, state.getPostionS().contains(position));
        img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The null check lets rows bind and be tapped before setItemClick is called.
                if (mOnClick != null) mOnClick.onClick(data, position);
            }
        });
    }
}
