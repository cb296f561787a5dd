/*
 * Lets a scrollable EditText inside an outer ScrollView scroll itself instead of the ScrollView
 * taking the gesture. Both setters must be called, or it behaves as a plain LinearLayout.
 */
package io.dcloud.H514D19D6.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 包住多行输入框的布局：手指在里面且输入框内容可滚动时，禁止外层 ScrollView 拦截，让输入框自己滚动
 */
public class MyLinearLayout extends LinearLayout {
    private ScrollView parentScrollview;
    private EditText editText;

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollview(ScrollView parentScrollview) {
        this.parentScrollview = parentScrollview;
    }

    public void setEditeText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollview != null && editText != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Decided once per gesture on ACTION_DOWN: if the text can scroll either way, the
                // ScrollView is told not to intercept.
                boolean canScroll = editText.canScrollVertically(1) || editText.canScrollVertically(-1);
                parentScrollview.requestDisallowInterceptTouchEvent(canScroll);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Released at the end of the gesture so later gestures scroll the page again.
                parentScrollview.requestDisallowInterceptTouchEvent(false);
            }
        }
        // This layout itself claims the gesture no more than a LinearLayout would.
        return super.onInterceptTouchEvent(ev);
    }
}
