/*
 * Draws the step-name row that sits under the numbered circles. Each row takes the same
 * screen-width share as PlrzProNumbersAdapter and shows its step name. The name is coloured with
 * that adapter's lit colour when its number is at most the current position, and grey otherwise.
 */
package io.dcloud.H514D19D6.activity.user.plrz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.plrz.entity.ProEntity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;

/**
 * 认证进度条的步骤名行, 与 PlrzProNumbersAdapter 一一对应; 当前步及之前的步名点亮.
 */
public class PlrzProWordsAdapter extends MySimpleStateRvAdapter<ProEntity> {
    private Context mContext;

    public PlrzProWordsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_plrz_pro_word;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ProEntity data, State state) {
        // Must match the width formula in PlrzProNumbersAdapter, or the names drift out of line
        // with their circles.
        holder.getmConvertView().getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels / getContentItemCount();
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(data.getName());
        // Reuses the package-private lit colour, so the circles and the names change colour
        // together.
        tv_name.setTextColor(Color.parseColor(data.getPro() <= state.getPos() ? PlrzProNumbersAdapter.COLOR_ON : "#999999"));
    }
}
