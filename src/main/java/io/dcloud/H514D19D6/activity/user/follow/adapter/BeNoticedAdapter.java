/*
 * Binds rows of the shared item_follow layout for users who follow the current user, filling
 * nickname, game and power level, signature and avatar the same way as the other follow adapters.
 * Its right-hand button instead reflects each item's attention flag: it reads as already followed
 * and is disabled when the flag is 1, and offers to follow otherwise. Clicks on the button, the
 * row and the training-record view go to the two listeners set through the setters, with the
 * training-record view reporting -2 as its position.
 */
package io.dcloud.H514D19D6.activity.user.follow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.follow.entity.BeNoticeBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

/**
 * 被关注者页面
 */
public class BeNoticedAdapter extends MySimpleStateRvAdapter<BeNoticeBean.ResultBean> {

    private int mEnterType = 0;
    private final Context mContext;
    private MyClickListener<BeNoticeBean.ResultBean> mOnclick;
    private MyClickListener<BeNoticeBean.ResultBean> mItemOnclick;


    /**
     * EnterType is kept for the whole adapter; 0 lets each item's isCloseBtn flag hide the right
     * button, any other value keeps it visible.
     */
    public BeNoticedAdapter(Context context, int EnterType) {
        this.mContext = context;
        this.mEnterType = EnterType;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_follow;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, BeNoticeBean.ResultBean data, State state) {
        holder.setText(R.id.tv_top, data.getNickName());
        String powerName = "";
        String gameName;
        // Reset before parsing so that a recycled holder never keeps the previous item's game line
        // when this item's level has too few fields.
        holder.setText(R.id.tv_center, "");
        // 判断是否有权限
        if (data.getLevel().indexOf(",") != -1) {
            // The level is split on commas; only when at least three fields exist are field 1
            // (game name) and field 2 (power code) used.
            String[] split = data.getLevel().split(",");

            if (split.length > 2) {
                String PowerLevel = split[2];
                gameName = split[1];
                // "1", "2" and "3" map to rising labels, and any unknown code is shown as the
                // level-1 label rather than left blank.
                if (PowerLevel.equals("1")) {
                    powerName = "初级代练";
                } else if (PowerLevel.equals("2")) {
                    powerName = "中级代练";
                } else if (PowerLevel.equals("3")) {
                    powerName = "高级代练";
                } else {
                    powerName = "初级代练";
                }
                // For "x,无,3" only the level-3 label appears, because the game name "无" is
                // suppressed; any other name is followed by a tab before the label.
                holder.setText(R.id.tv_center, (gameName.equals("无") ? "" : (gameName + "\t")) + powerName);
            }
        }


        // 判断是否有签名
        String sign;
        // When the signature is null or empty a default sentence is built from powerName, falling
        // back to the level-1 label if no power code was found.
        if (data.getSign() != null && !TextUtils.isEmpty(data.getSign()))
            sign = data.getSign();
        else
            sign = "我是LOL手游代练" + (!TextUtils.isEmpty(powerName) ? powerName : "初级代练") + "，欢迎叨扰";
        holder.setText(R.id.tv_bottom, sign);

        ImageLoader.getInstance().displayImage(data.getIconUrl(), ((ImageView) holder.getView(R.id.iv_head)));

        holder.getView(R.id.tv_training_record).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null)
                    mItemOnclick.onClick(data, -2);
            }
        });
        TextView tvRight = holder.getView(R.id.tv_right);
        if (mEnterType == 0) {
            // 判断按钮是否显示
            if (data.getIsCloseBtn() == 1) {
                tvRight.setVisibility(View.GONE);
            } else {
                tvRight.setVisibility(View.VISIBLE);
            }
        } else {
            tvRight.setVisibility(View.VISIBLE);
        }

        // The attention flag alone drives the button's text, enabled state and colour; any value
        // other than 1 counts as not followed.
        boolean isfollow = data.getAttention() == 1;

        tvRight.setText(isfollow ? "已关注" : "关注");
        // Disabling the button once followed stops further taps from reaching mOnclick for this
        // row.
        tvRight.setEnabled(!isfollow);
        tvRight.setTextColor(ContextCompat.getColor(mContext, isfollow ? R.color.color_999 : R.color.text_color_new_blue));
        tvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The listener gets the bound item and its position, so it can update that item's
                // attention flag and refresh just this row.
                if (mOnclick != null)
                    mOnclick.onClick(data, position);
            }
        });

        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null) {
                    mItemOnclick.onClick(data, position);
                }
            }
        });
    }

    public void setOnclick(MyClickListener<BeNoticeBean.ResultBean> mOnclick) {
        this.mOnclick = mOnclick;
    }

    public void setItemOnclick(MyClickListener<BeNoticeBean.ResultBean> mOnclick) {
        this.mItemOnclick = mOnclick;
    }


}
