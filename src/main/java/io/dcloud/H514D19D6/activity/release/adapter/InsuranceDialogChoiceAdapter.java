/*
 * Binds integer amounts to option tiles in a dialog list. Each tile shows the amount after a yen
 * sign and ten times the amount as a second figure. The State supplied by the base adapter marks
 * the selected tile, which gets a light-blue fill, a blue border and blue text; the other tiles
 * are white with a grey border and grey text. Taps go to the listener from setItemClick with the
 * amount and its position.
 */
package io.dcloud.H514D19D6.activity.release.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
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

public class InsuranceDialogChoiceAdapter extends MySimpleStateRvAdapter<Integer> {
    private Context mContext;
    private MyClickListener<Integer> mItemClick;

    public InsuranceDialogChoiceAdapter(Context context) {
        mContext=context;

    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_insurance_dialog_choice;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final Integer data, State state) {
        TextView txt_price1 = (TextView)holder.getView(R.id.txt_price1);
        TextView txt_price2 = (TextView)holder.getView(R.id.txt_price2);
        TextView txt_end = (TextView)holder.getView(R.id.txt_end);
        TextView txt1 = (TextView)holder.getView(R.id.txt1);
        RelativeLayout rl_type = (RelativeLayout)holder.getView(R.id.rl_type);

        txt_price1.setText(Html.fromHtml("&yen").toString()+data);
        // Example: a value of 5 shows "¥5" in txt_price1 and "50" in txt_price2.
        txt_price2.setText(data*10+"");

        // Re-attached on every bind so the captured value and position match the row shown; it
        // does nothing until setItemClick has been called.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });


        // With no State, neither text colours nor the tile background are set here.
        if (state != null) {
            boolean ischeck = state.getPos() == position;
            int Blue = Color.parseColor("#5190FF");
            int LightBlue = Color.parseColor("#DEEAFF");
            int Gray = Color.parseColor("#DDDDDD");
            Color.parseColor("#999999");
            // Unselected text uses #999999, a darker grey than the unselected border.
            int Black = Color.parseColor("#999999");
            // Fill and border are already chosen by ischeck, so the two branches below differ only
            // in text colour.
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(
                            Util.floatDip2px(mContext,4)
                    )
                    .setSolidColor(ischeck ? LightBlue : Color.parseColor("#FFFFFF"))
                    .setStrokeColor(ischeck ? Blue:Gray)
                    .setStrokeWidth(1)
                    .build();
            if (ischeck) {
                txt1.setTextColor(Blue);
                txt_end.setTextColor(Blue);
                txt_price2.setTextColor(Blue);
                rl_type.setBackground(drawable);
            }else {
                txt1.setTextColor(Black);
                txt_end.setTextColor(Black);
                txt_price2.setTextColor(Black);
                rl_type.setBackground(drawable);
            }

        }

    }

    public void setItemClick(MyClickListener<Integer> mPayClick) {
        this.mItemClick = mPayClick;
    }

}
