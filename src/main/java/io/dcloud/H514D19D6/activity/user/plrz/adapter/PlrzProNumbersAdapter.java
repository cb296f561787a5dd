/*
 * Draws the numbered circles of a step bar. Each row is one ProEntity, sized to an equal share of
 * the screen width, with a rounded number badge and a line on each side. A step is lit when its
 * number is at most the current position taken from State. The line to its right is lit only when
 * the step comes strictly before the current one, so the segment leading out of the current step
 * stays grey.
 */
package io.dcloud.H514D19D6.activity.user.plrz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.plrz.entity.ProEntity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.utils.Util;

/**
 * 认证进度条的序号行: 每步一个圆圈序号, 步与步之间连线; state.getPos() 为当前步,
 * 当前步及之前的步点亮. 各步平分屏幕宽度, 与 PlrzProWordsAdapter 的步骤名上下对齐.
 */
public class PlrzProNumbersAdapter extends MySimpleStateRvAdapter<ProEntity> {
    static final String COLOR_ON = "#3A8CFF";
    static final String COLOR_OFF = "#CCCCCC";
    /**
     * Used only to read screen metrics and to convert dp to pixels.
     */
    private Context mContext;

    public PlrzProNumbersAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_plrz_pro_num;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ProEntity data, State state) {
        // Divides the full screen width, not the list's width, by the item count; 1080 px over 4
        // steps gives 270 px per row.
        holder.getmConvertView().getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels / getContentItemCount();
        // Step numbers start at 1, so with position 2, steps 1 and 2 are lit and step 3 is grey.
        boolean on = data.getPro() <= state.getPos();
        TextView tv_num = holder.getView(R.id.tv_num);
        tv_num.setText(String.valueOf(data.getPro()));
        // A new drawable is built on every bind, so a recycled row never keeps an earlier colour.
        tv_num.setBackground(new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 12))
                .setSolidColor(Color.parseColor(on ? COLOR_ON : COLOR_OFF))
                .build());
        View v_left = holder.getView(R.id.v_left);
        View v_right = holder.getView(R.id.v_right);
        // 首步左侧、末步右侧不画线 (占位保持圆圈居中)
        v_left.setBackgroundColor(position == 0 ? Color.TRANSPARENT : Color.parseColor(on ? COLOR_ON : COLOR_OFF));
        // Uses < where the left line uses <=. With position 2, step 1's right line and step 2's
        // left line are both lit, while step 2's right line and step 3's left line stay grey, so
        // the two halves of each segment always agree.
        v_right.setBackgroundColor(position == getContentItemCount() - 1 ? Color.TRANSPARENT
                : Color.parseColor(data.getPro() < state.getPos() ? COLOR_ON : COLOR_OFF));
    }
}
