/*
 * Forwards each scroll-position change of a NestedScrollView to one optional listener, after the
 * superclass has handled it. Setting a new listener replaces the old one, and null stops
 * forwarding.
 */
package io.dcloud.H514D19D6.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 可监听滚动位置的 NestedScrollView
 */
public class MyNestedScrollView extends NestedScrollView {
    private OnMyScrollChanged mScrollChanged;

    public interface OnMyScrollChanged {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXiaYiYeOnScrollChanged(OnMyScrollChanged scrollChanged) {
        mScrollChanged = scrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChanged != null) {
            // Arguments are the new and previous horizontal and vertical scroll offsets, in that
            // order.
            mScrollChanged.onScroll(l, t, oldl, oldt);
        }
    }
}
