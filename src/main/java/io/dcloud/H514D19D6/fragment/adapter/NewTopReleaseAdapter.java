/*
 * Binds ResultBean player rows showing avatar, hero and position labels, name, score, order count,
 * zone, a colored power level, online badge and level name. After every third row (positions 2, 5,
 * 8, …), the next unused Result1Bean1 from advList is shown inside that row through a nested
 * horizontal RecyclerView backed by KillerAdvAdapter. addPos records, in order of first bind,
 * which row position took each block, so addPos index i pairs with advList index i. Three
 * listeners handle taps: mClick for the row, mAcItemClick for an ad card and mMoreClick for the
 * "more" link, each read at tap time.
 */
package io.dcloud.H514D19D6.fragment.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.fragment.entity.TopReleaseKillerEntity;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class NewTopReleaseAdapter extends MySimpleStateRvAdapter<TopReleaseKillerEntity.ResultBean> {
    private Activity mContext;
    private MyClickListener<TopReleaseKillerEntity.Result1Bean1> mMoreClick;
    private MyClickListener<TopReleaseKillerEntity.Result1Bean1.ChildBean> mAcItemClick;
    private MyClickListener<TopReleaseKillerEntity.ResultBean> mClick;
    /**
     * advList holds the ad blocks; addPos.get(i) is the row position that shows advList.get(i).
     * Rebinding a row never adds a second entry.
     */
    private List<TopReleaseKillerEntity.Result1Bean1> advList = new ArrayList<>();
    private List<Integer> addPos = new ArrayList<>();
    public NewTopReleaseAdapter(Activity mContext) {
        this.mContext = mContext;
    }
    /**
     * Clears the row-to-block mapping, so positions are assigned again as rows are next bound; the
     * list is kept by reference.
     */
    public void setAdvList(List<TopReleaseKillerEntity.Result1Bean1> advList) {
        addPos = new ArrayList<>();
        this.advList = advList;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_top_release_killers;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final TopReleaseKillerEntity.ResultBean data, State state) {
        // The same default image is used for both loading and error.
        Glide.with(mContext).load(data.getIconUrl()).dontAnimate().error(R.mipmap.bg_dlt_default).placeholder(R.mipmap.bg_dlt_default).into((ImageView) holder.getView(R.id.iv_user));
        TextView txt_user_level = (TextView) holder.getView(R.id.txt_user_level);
        TextView txt_heroName = (TextView) holder.getView(R.id.txt_heroName);
        TextView txt_pos = (TextView) holder.getView(R.id.txt_pos);
        if (!TextUtils.isEmpty(data.getHeroes())) {
            // Commas become spaces, e.g. "a,b" shows as "a b"; the label is hidden when the field
            // is empty.
            String c = data.getHeroes().replace(",", " ");
            txt_heroName.setText("擅长英雄: " + c);
            txt_heroName.setVisibility(View.VISIBLE);
        } else {
            txt_heroName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getPosition())) {
            String c = data.getPosition().replace(",", " ");
            txt_pos.setText("擅长位置: " + c);
            txt_pos.setVisibility(View.VISIBLE);
        } else {
            txt_pos.setVisibility(View.GONE);
        }
        holder.setText(R.id.txt_user_name, data.getNickName());
        holder.setText(R.id.txt_grade, "" + data.getScore());
        holder.setText(R.id.txt_take_count, data.getAcceptCount() + "人下单");
        holder.setText(R.id.txt_area, data.getZone());
        // When a zone is present, its text and two icons show together; otherwise only
        // iv_order_end shows, so exactly one end marker is visible.
        boolean showAare = !TextUtils.isEmpty(data.getZone());
        holder.setViewVisibleGone(R.id.txt_area, showAare);
        holder.setViewVisibleGone(R.id.iv_area_end, showAare);
        holder.setViewVisibleGone(R.id.iv_center, showAare);
        holder.setViewVisibleGone(R.id.iv_order_end, !showAare);

        String PowerLevel = data.getPowerLevel();
        txt_user_level.setText(PowerLevel);
        // Only an exact match with the 高级代练 text gets #E65050; every other value gets #F59D2E.
        int colorInt = Color.parseColor(PowerLevel.equals("高级代练") ? "#E65050" : "#F59D2E");
        txt_user_level.setTextColor(colorInt);
        // An online value of 1 shows the state badge, and a GameTrainer value of 1 shows
        // rl_accept.
        holder.setViewVisibleGone(R.id.txt_user_state, data.getOnLine() == 1);
        if (!TextUtils.isEmpty(data.getLevelName())) {
            holder.setText(R.id.txt_level_name, "近期结算最高段位 " + data.getLevelName());
        } else {
            holder.setText(R.id.txt_level_name, "");
        }
        holder.setViewVisibleGone(R.id.rl_accept, data.getGameTrainer() == 1);
        holder.getView(R.id.item1).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mClick != null) {
                    mClick.onClick(data, position);
                }
            }
        });
        // every third item may carry an advertisement block
        RelativeLayout item2 = (RelativeLayout) holder.getView(R.id.rl_item2);
        // Example with two blocks: position 2 takes advList index 0, position 5 takes index 1, and
        // at position 8 the size difference is 0, so no block is added and the area is hidden.
        if ((position + 1) % 3 == 0) {
            // The contains check keeps a rebind after scrolling from taking a new block. Indices
            // follow the order of first bind, so a row bound first at position 8 would take index
            // 0.
            if (!addPos.contains(position) && advList.size() - addPos.size() > 0) {
                addPos.add(position);
            }
            LogUtil.e("pos:" + position);
            if (addPos.contains(position)) {
                LinearLayout ll_more = (LinearLayout) holder.getView(R.id.ll_more);
                item2.setVisibility(View.VISIBLE);
                final int index = addPos.indexOf(position);
                final TopReleaseKillerEntity.Result1Bean1 advBean = advList.get(index);
                holder.setText(R.id.tv_head, advBean.getTitle());
                holder.setText(R.id.tv_end, advBean.getSubtitle());
                List<TopReleaseKillerEntity.Result1Bean1.ChildBean> imgList = advBean.getChild();
                RecyclerView recyAdv = (RecyclerView) holder.getView(R.id.recyclerview);
                // A new layout manager and KillerAdvAdapter are created on each bind of an ad row.
                // Nested scrolling is turned off on the inner list.
                recyAdv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                KillerAdvAdapter advAdapter = new KillerAdvAdapter(mContext);
                recyAdv.setNestedScrollingEnabled(false);
                recyAdv.setAdapter(advAdapter);
                // A fresh State carries the block type, which chooses KillerAdvAdapter's card
                // layout (3 or 4).
                State state1 = new State();
                state1.setPos(advBean.getType());
                advAdapter.setLists(imgList,state1);
                advAdapter.setImageClickClick((bean, index1) -> {
                    // The field is read when the card is tapped; if no listener has been set, the
                    // tap does nothing.
                    MyClickListener<TopReleaseKillerEntity.Result1Bean1.ChildBean> mAcItemClick = this.mAcItemClick;
                    if (mAcItemClick == null)
                        return;

                    mAcItemClick.onClick(bean, index1);
                });
                ll_more.setOnClickListener(v -> {
                    MyClickListener<TopReleaseKillerEntity.Result1Bean1> mMoreClick = this.mMoreClick;
                    if (mMoreClick == null)
                        return;

                    // The "more" tap passes the block together with its advList index, not the row
                    // position.
                    mMoreClick.onClick(advBean, index);
                });
            } else {
                // Rows without a block hide the area, because a recycled view may still be showing
                // an earlier block.
                item2.setVisibility(View.GONE);
            }
        } else {
            item2.setVisibility(View.GONE);
        }
    }

    /**
     * Listeners are read at tap time, so they can be set before or after rows are bound.
     */
    public void setItemClick(MyClickListener<TopReleaseKillerEntity.ResultBean> mPayClick) {
        this.mClick = mPayClick;
    }
    public void setMoreClick(MyClickListener<TopReleaseKillerEntity.Result1Bean1> mPayClick) {
        this.mMoreClick = mPayClick;
    }
    public void setAcItemClick(MyClickListener<TopReleaseKillerEntity.Result1Bean1.ChildBean> mPayClick) {
        this.mAcItemClick = mPayClick;
    }


}
