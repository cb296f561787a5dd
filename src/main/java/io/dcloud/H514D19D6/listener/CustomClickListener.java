/*
 * Debounces clicks per listener instance: onClick compares the current time with the last accepted
 * click and routes to one of two abstract hooks.
 */
package io.dcloud.H514D19D6.listener;

import android.view.View;

/**
 * 防重复点击：两次点击间隔不足 1 秒时走 onFastClick，否则走 onSingleClick
 */
public abstract class CustomClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Fast clicks don't move lastClickTime, so the window counts from the last accepted click:
        // after one accepted click, taps 800 and 1200 ms later go fast, then single; exactly 1000
        // ms counts as fast.
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onSingleClick();
        } else {
            onFastClick();
        }
    }

    protected abstract void onSingleClick();

    protected abstract void onFastClick();
}
