/*
 * Span that sends taps on its text to a View.OnClickListener and draws that text in a fixed color.
 * The underline is off unless the four-argument constructor gets true.
 */
package io.dcloud.H514D19D6.wight;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 文字点击
 */

public class MyClickText extends ClickableSpan {
    private final View.OnClickListener mListener;
    private int color;
    /**
     * Off by default, so the three-argument constructor draws text with no underline.
     */
    private boolean showUnderline = false;
    private Context context;

    public MyClickText(View.OnClickListener l, Context context, int color) {
        this.context = context;
        mListener = l;
        this.color = color;
    }

    /**
     * @param flag    <p/>
     *                是否显示下划线
     */
    public MyClickText(View.OnClickListener l, Context context, int color, boolean flag) {
        this.context = context;
        mListener = l;
        this.color = color;
        showUnderline = flag;
    }

    @Override
    public void onClick(View v) {
        mListener.onClick(v);
    }


    /**
     * 改变这部分文字的颜色
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The superclass first applies the usual link color and underline; the two lines after it
        // then replace both.
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(showUnderline);
    }


}
