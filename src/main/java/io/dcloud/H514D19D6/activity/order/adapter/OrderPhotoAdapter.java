/*
 * Binds order progress screenshots to rows that show the post time, the comment, the poster's name
 * and the image, plus an optional action view. The constructor fixes whether the action may appear
 * and which nickname it appears for, and handleData shows it only on rows posted by that nickname.
 * Taps on the row and on the action view both go to the listener from setPayClick. That listener
 * uses the nested MyClickListener, which adds a type code and the row's image view to the entry
 * and position.
 */
package io.dcloud.H514D19D6.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;

public class OrderPhotoAdapter extends MySimpleStateRvAdapter<LevelOrderProgressList.LevelOrderProgressListBean> {
    private Context mContext;


    private MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean> mPayClick;
    /**
     * When false, tv_remo stays hidden on every row, whoever posted it.
     */
    boolean isshowcanBu;
    /**
     * Nickname compared with each entry's poster. It must be non-null whenever isshowcanBu is
     * true, because equals is called on it.
     */
    private String sd;

    public OrderPhotoAdapter(Context context, boolean isshowcanBu, String sd) {
        this.mContext = context;
        this.isshowcanBu = isshowcanBu;
        this.sd = sd;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_photo;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final LevelOrderProgressList.LevelOrderProgressListBean data, State state) {
        // Each text comes from a format string resource with the entry's value inserted, so the
        // wording lives in the resources.
        holder.setText(R.id.tv_time, mContext.getResources().getString(R.string.s_post_time, data.getCreateDate()));
        holder.setText(R.id.tv_sm, mContext.getResources().getString(R.string.s_screenshot, data.getComment()));
        holder.setText(R.id.tv_name, mContext.getResources().getString(R.string.s_post_people, data.getNickName()));
        final ImageView iv_head = holder.getView(R.id.iv_head);
        final TextView tv_remo = holder.getView(R.id.tv_remo);
        // Visibility is set in every branch because recycled rows may still show the action from
        // an earlier binding.
        if (isshowcanBu) {
            if (sd.equals(data.getNickName())) {
                tv_remo.setVisibility(View.VISIBLE);
            } else {
                tv_remo.setVisibility(View.GONE);
            }
        } else {
            tv_remo.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(data.getImg(), iv_head);
        // Type 1 marks a tap on the row and type 2 a tap on tv_remo. Both pass iv_head, the view
        // that holds the screenshot.
        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClick != null)
                    mPayClick.onClick(data, position, 1, iv_head);
            }
        });
        tv_remo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClick != null)
                    mPayClick.onClick(data, position, 2, iv_head);
            }
        });
    }

    public void setPayClick(MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean> mPayClick) {
        this.mPayClick = mPayClick;
    }

    /**
     * Declared here in place of the shared listener type, so callbacks can also carry the action
     * type and the image view.
     */
    public interface MyClickListener<T> {
        void onClick(T data, int pos, int type, ImageView secondImgID);
    }
}
