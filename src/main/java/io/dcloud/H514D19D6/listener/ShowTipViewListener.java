/*
 * Call addTipView for each control first; showTipView then displays the registered tips.
 */
package io.dcloud.H514D19D6.listener;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * 订单详情中的提示控件：addTipView 登记要提示的控件，布局完成后 showTipView 显示
 */
public interface ShowTipViewListener {
    void addTipView(View view, RelativeLayout parent, int type);

    void showTipView();
}
