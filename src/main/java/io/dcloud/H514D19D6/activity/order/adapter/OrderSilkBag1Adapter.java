/*
 * Binds the top-level categories of a silk bag list as selectable labels, and highlights the one
 * whose index matches the position held in the State passed to handleData. Colours and background
 * drawables for both looks are resolved once in the constructor and reused for every row.
 * Categories without children are hidden. A tap on a visible label passes the category and its
 * position to the listener from setItemOnlick, and the adapter does not change the selection
 * itself.
 */
package io.dcloud.H514D19D6.activity.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.SilkBagBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class OrderSilkBag1Adapter extends MySimpleStateRvAdapter<SilkBagBean.Result1Bean> {
    private Context mContext;
    int whiteColor;
    int color_666;
    Drawable checkDrawable;
    Drawable uncheckDrawable;

    public OrderSilkBag1Adapter(Context context) {
        this.mContext = context;
        // Resolved once, so binding does no resource lookups per row. Checked rows use white text
        // on the check drawable, and unchecked rows use color_666 text on the uncheck drawable.
        whiteColor = ContextCompat.getColor(mContext, R.color.white);
        color_666 = ContextCompat.getColor(mContext, R.color.color_666);
        checkDrawable = context.getResources().getDrawable(R.drawable.btn_cricle_newblue_radius_8);
        uncheckDrawable = context.getResources().getDrawable(R.drawable.btn_cricle_f2_radius_8);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_silkbag1;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final SilkBagBean.Result1Bean data, State state) {
        TextView txt_content = holder.getView(R.id.txt_content);
        // A null or empty children list hides the label, so only categories that have children
        // appear.
        if (data.getChildren() != null && data.getChildren().size() > 0) {
            // With State position 2, only row 2 gets the checked look. Every other row is
            // explicitly reset to the unchecked look because views are recycled.
            boolean check = state.getPos() == position ? true : false;
            txt_content.setTextColor(check ? whiteColor : color_666);
            txt_content.setBackground(check ? checkDrawable : uncheckDrawable);
            txt_content.setText(data.getName());
            txt_content.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {

                    if (mItemOnlick != null)
                        mItemOnlick.onClick(data, position);
                }
            });
            txt_content.setVisibility(View.VISIBLE);
        } else {
            txt_content.setVisibility(View.GONE);
        }
    }

    private MyClickListener<SilkBagBean.Result1Bean> mItemOnlick;

    public void setItemOnlick(MyClickListener<SilkBagBean.Result1Bean> mPayClick) {
        this.mItemOnlick = mPayClick;
    }
}
