/*
 * Fills a ranking list where each row shows a user's avatar, nickname, new team members, total
 * accepted orders and bonus. A row's place in the list sets its rank: the first three get medal
 * images and the rest get a number. Rows must therefore be supplied already sorted, because
 * handleData ranks by position only.
 */
package io.dcloud.H514D19D6.activity.share.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.share.entity.URankBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class RankingListAdapter extends MySimpleStateRvAdapter<URankBean> {

    private MyClickListener<String> mPayClick;

    public RankingListAdapter() {
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rankinglist;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, final URankBean data, State state) {
        ImageLoader.getInstance().displayImage(data.getIconUrl(), (ImageView) holder.getView(R.id.iv_head));
        TextView tv_sequence = holder.getView(R.id.tv_sequence);
        holder.setText(R.id.tv_name, "昵称：" + data.getNickname());
        holder.setText(R.id.tv_register_count, "团队新增：" + data.getLevelUser());
        holder.setText(R.id.tv_order_count, "总接单：" + data.getAcceptCount());
        holder.setText(R.id.tv_bonus, "奖金：" + data.getPreBal() + "元");
        // Positions 0, 1 and 2 show gold, silver and bronze medals and hide the number. Every
        // branch sets the visibility of both views, so a recycled row never keeps a medal or
        // number from an earlier item.
        if (position == 0) {
            holder.setImageResource(R.id.iv_level, R.mipmap.icon_gold_medal);
            holder.setViewVisibleGone(R.id.iv_level, true);
            tv_sequence.setVisibility(View.GONE);
        } else if (position == 1) {
            holder.setImageResource(R.id.iv_level, R.mipmap.icon_silver_medal);
            holder.setViewVisibleGone(R.id.iv_level, true);
            tv_sequence.setVisibility(View.GONE);
        } else if (position == 2) {
            holder.setImageResource(R.id.iv_level, R.mipmap.icon_bronze_medal);
            holder.setViewVisibleGone(R.id.iv_level, true);
            tv_sequence.setVisibility(View.GONE);
        } else {
            holder.setViewVisibleGone(R.id.iv_level, false);
            tv_sequence.setVisibility(View.VISIBLE);
            // Evaluated left to right: position + 1 is added as ints before the empty string turns
            // the sum into text, so position 3 shows "4", not "31".
            tv_sequence.setText(position + 1 + "");
        }


    }

    public void setPayClick(MyClickListener<String> payClick) {
        mPayClick = payClick;
    }
}
