/*
 * Binds the ChildBean entries of one advertisement block as cards. The layout is chosen by
 * state.getPos(): 3 shows rl_adv1 with title and description text, 4 shows only the image card
 * rl_adv2, and any other value hides both. NewTopReleaseAdapter creates one instance per block and
 * sets that value from the block's type. A tap on a card's item view sends the bean and its
 * position to the listener set by setImageClickClick.
 */
package io.dcloud.H514D19D6.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.fragment.entity.TopReleaseKillerEntity;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class KillerAdvAdapter extends MySimpleStateRvAdapter<TopReleaseKillerEntity.Result1Bean1.ChildBean> {
    private Context mContext;
    private MyClickListener<TopReleaseKillerEntity.Result1Bean1.ChildBean> mImageClick;
    public KillerAdvAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_killers_adv;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final TopReleaseKillerEntity.Result1Bean1.ChildBean data, State state) {
        RelativeLayout item1 = (RelativeLayout) holder.getView(R.id.rl_adv1);
        RelativeLayout item2 = (RelativeLayout) holder.getView(R.id.rl_adv2);
        // The value is the block type copied into a fresh State by NewTopReleaseAdapter.
        if(state.getPos()==3){
            Glide.with(mContext).load(data.getImgUrl()).dontAnimate().placeholder(R.mipmap.bg_dlt_default).into((ImageView) holder.getView(R.id.iv_img2));
            holder.setText(R.id.tv_adv1_title, data.getTitle());
            holder.setText(R.id.tv_adv1_name, data.getDescription());
            // Both visibilities are set in every branch so a recycled card never keeps the other
            // layout.
            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.GONE);
        }else if(state.getPos()==4){
            item1.setVisibility(View.GONE);
            item2.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.getImgUrl()).dontAnimate().placeholder(R.mipmap.bg_dlt_default).into((ImageView) holder.getView(R.id.iv_img2));
        }else{
            item1.setVisibility(View.GONE);
            item2.setVisibility(View.GONE);
        }
        holder.getView(R.id.item).setOnClickListener(v -> {
            // The listener is read at tap time, so it can be set after setLists; a null listener
            // makes the tap a no-op.
            if (mImageClick == null)
                return;

            mImageClick.onClick(data, position);
        });

    }
    public void setImageClickClick(MyClickListener<TopReleaseKillerEntity.Result1Bean1.ChildBean> mPayClick) {
        this.mImageClick = mPayClick;
    }

}
