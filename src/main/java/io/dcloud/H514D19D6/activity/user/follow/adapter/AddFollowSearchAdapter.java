/*
 * Binds each search result row of the shared item_follow layout: nickname on top, the game and
 * power level in the middle, a signature or a generated default below, and the avatar loaded
 * through ImageLoader. The row, its training-record view and its right-hand button each forward
 * clicks to one of two listeners set through the setters. The right button's visibility and label
 * are chosen by mEnterType, which starts at 0 and is not changed by any method here.
 */
package io.dcloud.H514D19D6.activity.user.follow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.follow.entity.FollowSearchBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class AddFollowSearchAdapter extends MySimpleStateRvAdapter<FollowSearchBean.ResultBean> {

    /**
     * Picks the right button's mode: 0 lets each item's isclosebtn flag hide the button and labels
     * it "找Ta代练"; any other value always shows it labelled "取消黑名单".
     */
    private int mEnterType = 0;
    private final Context mContext;
    /**
     * Receives right-button clicks; while it is null those clicks do nothing.
     */
    private MyClickListener<FollowSearchBean.ResultBean> mOnclick;
    /**
     * Receives row clicks with the row position and training-record clicks with -2, so one
     * listener can tell the two apart.
     */
    private MyClickListener<FollowSearchBean.ResultBean> mItemOnclick;


    public AddFollowSearchAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_follow;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, FollowSearchBean.ResultBean data, State state) {
        holder.setText(R.id.tv_top, data.getNickname());
        String powerName = "";
        String gameName;
        // Cleared first so that a row whose level yields no game/power pair shows nothing rather
        // than text left by an earlier bind of this holder.
        holder.setText(R.id.tv_center, "");
        // 是否包含权限情况
        if (data.getLevel().contains(",")) {
            // The level is read as comma-separated fields, with index 1 the game name and index 2
            // the power code; a level without a comma or with fewer than three fields leaves
            // powerName empty.
            String[] split = data.getLevel().split(",");
            if (split.length > 2) {
                String PowerLevel = split[2];
                gameName = split[1];
                // Codes "1", "2" and "3" select the three labels in order; any other code falls
                // back to the level-1 label.
                if (PowerLevel.equals("1")) {
                    powerName = "初级代练";
                } else if (PowerLevel.equals("2")) {
                    powerName = "中级代练";
                } else if (PowerLevel.equals("3")) {
                    powerName = "高级代练";
                } else {
                    powerName = "初级代练";
                }
                // A game name of "无" is dropped; otherwise it is joined to the label by a tab, so
                // a level of "x,LOL,2" shows "LOL\t" followed by the level-2 label.
                holder.setText(R.id.tv_center, (gameName.equals("无") ? "" : (gameName + "\t")) + powerName);
            }
        }


        // 是否有签名
        String sign;
        // A null or empty signature is replaced by a fixed sentence that embeds powerName, or the
        // level-1 label when no power code was parsed.
        if (data.getSign() != null && !TextUtils.isEmpty(data.getSign()))
            sign = data.getSign();
        else
            sign = "我是LOL手游代练" + (!TextUtils.isEmpty(powerName) ? powerName : "初级代练") + "，欢迎叨扰";
        holder.setText(R.id.tv_bottom, sign);

        ImageLoader.getInstance().displayImage(data.getIconurl(), ((ImageView) holder.getView(R.id.iv_head)));

        // 查看代练记录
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
            if (data.getIsclosebtn() == 1) {
                tvRight.setVisibility(View.GONE);
            } else {
                tvRight.setVisibility(View.VISIBLE);
            }
        } else {
            tvRight.setVisibility(View.VISIBLE);
        }

        tvRight.setText(mEnterType == 0 ? "找Ta代练" : "取消黑名单");
        // 点击按钮
        tvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnclick != null)
                    mOnclick.onClick(data, position);
            }
        });
        // 点击item点击
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null) {
                    mItemOnclick.onClick(data, position);
                }
            }
        });
    }

    public void setOnclick(MyClickListener<FollowSearchBean.ResultBean> mOnclick) {
        this.mOnclick = mOnclick;
    }

    public void setItemOnclick(MyClickListener<FollowSearchBean.ResultBean> mOnclick) {
        this.mItemOnclick = mOnclick;
    }

}
