/*
 * Click listener that passes a click to onMultiClick only when at least the delay has passed since
 * the last accepted click; faster clicks are logged and dropped. lastClickTime starts at
 * construction, so a click within the delay after creation is also dropped.
 */
package io.dcloud.H514D19D6.listener;

import android.view.View;

import org.xutils.common.util.LogUtil;

/**
 * 防止控件快速点击进行回调
 */

public abstract class OnMultiClickListener implements View.OnClickListener {
    private final int MIN_CLICK_DELAY_TIME = 400;
    private int MTime = 0;
    private long lastClickTime;


    public OnMultiClickListener() {
        lastClickTime = System.currentTimeMillis();
    }

    public OnMultiClickListener(int time) {
        lastClickTime = System.currentTimeMillis();
        MTime = time;
    }

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        // A time of 0 falls back to 400 ms: with clicks at 300 and 500 ms after creation, the
        // first is dropped and the second runs.
        if ((curClickTime - lastClickTime) >= (MTime == 0 ? MIN_CLICK_DELAY_TIME : MTime)) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        } else
            LogUtil.e((MTime != 0 ? MTime : MIN_CLICK_DELAY_TIME) + "");
    }

    public abstract void onMultiClick(View v);
}
