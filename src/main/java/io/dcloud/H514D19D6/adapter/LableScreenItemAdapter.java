/*
 * Renders filter options as selectable cells, marking the one whose index equals state.getPos() as
 * checked. When showYouZhi is on, the first cell shows a checked or gray premium image instead of
 * text. Any cell click reports its text and position to the listener set through setOnClick.
 */
package io.dcloud.H514D19D6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

/**
 * //筛选
 */
public class LableScreenItemAdapter extends MySimpleStateRvAdapter<String> {

    private MyClickListener<String> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type5;
    }

    /**
     * Read during binding, so showYouZhi rebinds every row for the change to take effect.
     */
    boolean showYz = false;

    //是否在首项显示优质图标
    public void showYouZhi(boolean isS) {
        showYz = isS;
        notifyDataSetChanged();
    }

    @Override
    public void handleData(MyRvViewHolder holder, int pos, final String data, State state) {
        LinearLayout item = (LinearLayout) holder.getView(R.id.item);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        ImageView iv_youzhi = (ImageView) holder.getView(R.id.iv_youzhi);

        // handleData calls state.getPos() on both branches, so it expects a non-null State. The
        // image cell does not set the item background, so it keeps whatever background the view
        // already has.
        if (pos == 0 && showYz) {
            iv_youzhi.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            iv_youzhi.setImageResource(state.getPos() == pos ? R.mipmap.youxuan_check : R.mipmap.youxuan_gray);
        } else {
            iv_youzhi.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            // A text cell is checked when its index equals state.getPos(). For example, getPos()
            // of 2 highlights the third cell, with blue text and the checked background.
            item.setBackgroundResource(state.getPos() == pos ? R.drawable.btn_screen_check : R.drawable.btn_screen_uncheck);
            tv_content.setTextColor(state.getPos() == pos ? ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue)
                    : ContextCompat.getColor(MyApplication.getContext(), R.color.dialog_text));
            holder.setText(R.id.tv_content, data);
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick == null) return;
                else {
                    mOnClick.onClick(data, pos);
                }
            }
        });

    }

    public void setOnClick(MyClickListener<String> mPayClick) {
        mOnClick = mPayClick;
    }
}
