/*
 * Shows a countdown to an end time given in milliseconds. It redraws every second by posting
 * itself until no time is left, and pauses while detached from the window.
 */
package io.dcloud.H514D19D6.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 倒计时文本：setTimes 传截止时间（毫秒），每秒刷新为“限时购买 时:分:秒”
 */
public class TimeTextView extends AppCompatTextView implements Runnable {
    private long endTime;

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimes(long endTime) {
        this.endTime = endTime;
        // Drops any pending tick so that a new end time never runs two chains of ticks.
        removeCallbacks(this);
        run();
    }

    @Override
    public void run() {
        // Whole seconds left, clamped at 0; for example, 3725 s shows 01:02:05.
        long left = Math.max(0, (endTime - System.currentTimeMillis()) / 1000);
        setText(String.format(Locale.CHINA, "限时购买 %02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
        if (left > 0) {
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (endTime > 0) {
            removeCallbacks(this);
            run();
        }
    }
}
