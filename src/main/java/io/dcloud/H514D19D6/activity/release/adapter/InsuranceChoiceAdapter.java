/*
 * Binds a list of integer amounts to insurance-tier cards in a RecyclerView. A value of 0 shows
 * the alternative layout; any other value shows a priced card whose tier title is picked by
 * position. One hint badge with a triangle marker is drawn on the row matching hintPos, yellow for
 * the first row and blue for the others. The State supplied by the base adapter marks the selected
 * row, which gets a light-blue fill and blue border while the rest stay grey. Taps go to the
 * listener from setItemClick with the value and its position.
 */
package io.dcloud.H514D19D6.activity.release.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class InsuranceChoiceAdapter extends MySimpleStateRvAdapter<Integer> {
    private Context mContext;
    private MyClickListener<Integer> mItemClick;
    /**
     * Position of the row that carries the hint badge; it starts on the first row.
     */
    private int hintPos=0;
    /**
     * titles and hints are indexed by adapter position, so they hold one entry for each of the
     * first three rows.
     */
    private String[] titles;
    private String[] hints;

    public InsuranceChoiceAdapter(Context context) {
        mContext=context;
        hints = new String[]{
                "75%用户选择",
                "12%用户选择",
                "5%用户选择",
        };
        titles = new String[]{
                "基础保障",
                "标准保障",
                "尊享保障",
        };
    }

    /**
     * Rebinds every row so the badge leaves its old row and appears on the new one.
     */
    public void setHintPos(int pos) {
        this.hintPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_insurance_choice;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final Integer data, State state) {
        TextView txt_price1 = (TextView)holder.getView(R.id.txt_price1);
        TextView tv_max = (TextView)holder.getView(R.id.tv_max);
        TextView tv_title = (TextView)holder.getView(R.id.tv_title);
        ImageView iv_trg = (ImageView)holder.getView(R.id.iv_trg);
        TextView tv_hint = (TextView)holder.getView(R.id.tv_hint);
        RelativeLayout rl_type1 = (RelativeLayout)holder.getView(R.id.rl_type1);
        RelativeLayout rl_type2 = (RelativeLayout)holder.getView(R.id.rl_type2);
        // A zero value hides the priced layout and shows rl_type2; no price or title is written in
        // this branch.
        if (data==0) {
            rl_type1.setVisibility(View.GONE);
            rl_type2.setVisibility(View.VISIBLE);
        }else {
            rl_type1.setVisibility(View.VISIBLE);
            rl_type2.setVisibility(View.GONE);
            // Html.fromHtml("&yen") yields the yen sign, so a value of 5 shows "¥100" (5 × 20),
            // while txt_price1 shows "5".
            tv_max.setText(Html.fromHtml("&yen").toString()+data*20);
            txt_price1.setText(data+"");

            // The title follows the row position, not the value, so the order of the data must
            // match the order of titles.
            tv_title.setText(titles[position]);
        }


        // Re-attached on every bind so the captured value and position belong to the row now
        // shown; nothing happens until setItemClick has been called.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });
        // Position 3 is excluded, so no badge is drawn there even when hintPos is 3.
        if (hintPos == position && position != 3) {
            int blue = Color.parseColor("#4C87FF");
            int yellow = Color.parseColor("#FF8C1B");
            int iconBlueTrg = R.mipmap.icon_trg_blue;
            int iconYellowTrg = R.mipmap.icon_trg_yellow;

            tv_hint.setVisibility(View.VISIBLE);

            tv_hint.setText(hints[position]);
            // Example: with hintPos 0, row 0 shows "75%用户选择" on a yellow rounded background with
            // the yellow triangle; with hintPos 1, row 1 shows "12%用户选择" in blue.
            iv_trg.setImageResource(position == 0 ? iconYellowTrg : iconBlueTrg);
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(
                            Util.floatDip2px(mContext,10)
                    )
                    .setSolidColor(position == 0 ? yellow : blue)
                    .build();
            tv_hint.setBackground(drawable);

            iv_trg.setVisibility(View.VISIBLE);

        }else {
            // Both views are hidden explicitly because a recycled holder may still show a badge
            // from another row.
            iv_trg.setVisibility(View.GONE);
            tv_hint.setVisibility(View.GONE);

        }



        // Without a State, the card backgrounds are left as they were; otherwise only the row
        // whose position equals the state's position counts as selected.
        if (state != null) {
            boolean ischeck = state.getPos() == position;
            int Blue = Color.parseColor("#5190FF");
            int LightBlue = Color.parseColor("#E9F0FF");
            int Gray = Color.parseColor("#F5F5F5");
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(
                            Util.floatDip2px(mContext,6)
                    )
                    .setSolidColor(ischeck ? LightBlue : Gray)
                    .setStrokeColor(ischeck ? Blue:Gray)
                    .setStrokeWidth(1)
                    .build();
            rl_type1.setBackground(drawable);
            // The same drawable goes on both layouts so the selection style applies whichever one
            // is visible.
            rl_type2.setBackground(drawable);
        }

    }

    public void setItemClick(MyClickListener<Integer> mPayClick) {
        this.mItemClick = mPayClick;
    }

}
