/*
 * Binds a list of plain strings into text rows and passes each tap back to a listener supplied by
 * the caller. A row's text turns blue when the State's stored position, parsed as an integer,
 * equals the row's position, and takes the content color otherwise. When no State is passed, the
 * color is not touched, so a recycled row keeps the color it had before. The listener is read when
 * a tap arrives, so setOnClick works whether it is called before or after binding.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

/**
 * 手游 游戏大区 全部游戏
 */
public class MobileGamesAreaAdapter extends MySimpleStateRvAdapter<String> {
    public boolean LeftGravity;
    private MyClickListener<String> mOnClick;


    public MobileGamesAreaAdapter(boolean LeftGravity) {
        this.LeftGravity = LeftGravity;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type4;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        // Only the text color and the text are set here, and both are set on every bind so a
        // reused holder shows this row's data.
        TextView itemText = holder.getView(R.id.tv_name);
        if (state != null) {
            // parseInt throws NumberFormatException if the stored position is not a decimal
            // integer; a stored "2" highlights only row 2.
            if (Integer.parseInt(state.getPostion()) == position) {
                itemText.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue));
            } else {
                itemText.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_content));
            }
        }
        itemText.setText(data);
        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener is registered until setOnClick runs, so taps before then are
                // dropped.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<String> mPayClick) {
        this.mOnClick = mPayClick;
    }
}
