/*
 * Fills rows of a player list from ScoreListBean.ResultBean entries: avatar, name, score, order
 * count, zone, skill level, preferred heroes and positions, online marker and recent highest rank.
 * The State from the base adapter drives a checkbox column. When its press flag is set, the column
 * is shown and a row is ticked if its position is in the state's position set; otherwise the
 * column is hidden. The start flag from startAnimation decides whether that show or hide runs as a
 * horizontal expand or collapse animation or happens at once. Row taps go to the listener given to
 * setOnclick.
 */
package io.dcloud.H514D19D6.activity.release.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.utils.Util;

public class KillerRecommentListAdapter extends MySimpleStateRvAdapter<ScoreListBean.ResultBean> {

    private MyClickListener<ScoreListBean.ResultBean> mOnclick;
    private Activity mContext;
    /**
     * Stays as set until startAnimation is called again, so every later bind animates, or not,
     * until the caller changes it.
     */
    private boolean start = false;

    public KillerRecommentListAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_killerlist;
    }

    public void startAnimation(boolean isStart) {
        this.start = isStart;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ScoreListBean.ResultBean data, State state) {
        // bg_dlt_default is passed for both default-image arguments.
        LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, (ImageView) holder.getView(R.id.iv_user), data.getIconUrl(), R.mipmap.bg_dlt_default, R.mipmap.bg_dlt_default);
        TextView txt_user_level = (TextView)holder.getView(R.id.txt_user_level);
        TextView txt_heroName = (TextView)holder.getView(R.id.txt_heroName);
        TextView txt_pos = (TextView)holder.getView(R.id.txt_pos);
        if (!TextUtils.isEmpty(data.getHeroes())) {
            // Comma-separated lists become space-separated, e.g. "A,B" shows as "擅长英雄: A B"; a
            // null or empty value hides the line.
            String c = data.getHeroes().replace(",", " ");
            txt_heroName.setText("擅长英雄: "+ c);
            txt_heroName.setVisibility(View.VISIBLE);
        }else {
            txt_heroName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getPosition())) {
            String c = data.getPosition().replace(",", " ");
            txt_pos.setText("擅长位置: "+ c);
            txt_pos.setVisibility(View.VISIBLE);
        }else {
            txt_pos.setVisibility(View.GONE);
        }
        holder.setText(R.id.txt_user_name, data.getNickName());
        holder.setText(R.id.txt_grade, data.getScore() + "");
        holder.setText(R.id.txt_take_count, data.getAcceptCount() + "人下单");
        holder.setText(R.id.txt_area, data.getZone());
        // A null or empty zone hides the zone text and its two decorations and shows iv_order_end
        // instead, so only one of the two end icons is visible.
        boolean showAare = !(TextUtils.isEmpty(data.getZone()));
        holder.setViewVisibleGone(R.id.txt_area, showAare);
        holder.setViewVisibleGone(R.id.iv_area_end, showAare);
        holder.setViewVisibleGone(R.id.iv_center, showAare);
        holder.setViewVisibleGone(R.id.iv_order_end, !showAare);
        String PowerLevel = data.getPowerLevel();
        txt_user_level.setText(PowerLevel);
        // "高级代练" is drawn in red (#E65050); any other level, null included, is drawn in orange
        // (#F59D2E).
        txt_user_level.setTextColor( Color.parseColor("高级代练".equals(PowerLevel)?"#E65050":"#F59D2E"));

        //1表示在线
        holder.setViewVisibleGone(R.id.txt_user_state, data.getOnLine()==1);
        if (!TextUtils.isEmpty(data.getLevelName())) {
            holder.setText(R.id.txt_level_name,"近期结算最高段位 "+data.getLevelName());

        }else {
            // Cleared explicitly so a recycled row does not keep another player's rank text.
            holder.setText(R.id.txt_level_name, "");
        }

        // rl_accept is shown only when getGameTrainer() returns 1.
        holder.setViewVisibleGone(R.id.rl_accept, data.getGameTrainer() == 1);//1是打手

        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnclick != null) {
                    mOnclick.onClick(data, position);
                }
            }
        });

        LinearLayout ll_check = (LinearLayout)holder.getView(R.id.ll_check);
        if (state != null) {
            if (state.isPress()) {
                if (start) {
                    // The expanded width is 30dp converted to pixels for this screen.
                    AnimationUtil.TransverseExpand(ll_check,Util.dip2px(mContext,30)); //展开动画

                }else {
                    ll_check.setVisibility(View.VISIBLE);
                }
                // getPostionS holds the positions of ticked rows, so several rows can be ticked at
                // once.
                if (state.getPostionS().contains(position)) {
                    holder.setImageResource(R.id.iv_check,R.mipmap.icon_check_img);
                }else {
                    holder.setImageResource(R.id.iv_check,R.mipmap.icon_gray_uncheck);
                }
            }else {
                if (start) {
                    AnimationUtil.TransverseCollapse(ll_check);  //收起动画

                }else {
                    ll_check.setVisibility(View.GONE);
                }
            }
        }else {
            // A missing State is handled like an unpressed one: the column collapses or is hidden.
            if (start) {
                AnimationUtil.TransverseCollapse(ll_check); //收起动画

            }else {
                ll_check.setVisibility(View.GONE);
            }
        }
    }

    public void setOnclick(MyClickListener<ScoreListBean.ResultBean> onclick) {
        mOnclick = onclick;
    }
}
