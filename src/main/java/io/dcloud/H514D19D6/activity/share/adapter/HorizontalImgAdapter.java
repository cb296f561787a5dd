/*
 * Shows a horizontal strip of images, each with a check mark, driven by a shared State that
 * records which positions are checked. handleData draws the mark from State, sizes each image to a
 * quarter of the screen width and loads it with Universal Image Loader. Taps on the check area go
 * to the CheckClickListener with the State and position. Taps on the image go to the
 * MyClickListener with the item, so selecting and viewing are handled apart.
 */
package io.dcloud.H514D19D6.activity.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.share.entity.ShareImgBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class HorizontalImgAdapter extends MySimpleStateRvAdapter<ShareImgBean> {
    private Context mContext;
    private MyClickListener<ShareImgBean> mPayClick;
    private CheckClickListener<ShareImgBean> mCheckClick;

    public HorizontalImgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_horizontal_img;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ShareImgBean data, final State state) {
        final ImageView view = holder.getView(R.id.img);
        //选中状态
        holder.setImageResource(R.id.iv_check, state.getPostionS().contains(position) ? R.mipmap.icon_check_img : R.mipmap.icon_uncheck_img);
        //选中条目
        holder.getView(R.id.ll_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckClick != null) {
                    mCheckClick.onClick(state, position);
                }
            }
        });

        // Width is a quarter of the display width in pixels; for example, 1080 px gives 270 px per
        // image. Height fills the parent. The params are rebuilt on every bind from the current
        // display metrics.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels / 4, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(data.getImgUrl(), view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClick == null) {
                    return;
                }
                mPayClick.onClick(data, position);
            }

        });
    }

    public void setPayClick(MyClickListener<ShareImgBean> payClick) {
        mPayClick = payClick;
    }

    public void setCheckClick(CheckClickListener<ShareImgBean> payClick) {
        mCheckClick = payClick;
    }

    /**
     * Receives the shared State rather than the item, so the handler can change which positions
     * are checked; the type parameter does not appear in onClick.
     */
    public interface CheckClickListener<T> {
        public void onClick(State st, int position);
    }

}
