package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Shared part of the FlycoTabLayout stand-ins (CommonTabLayout, SlidingTabLayout): a scrollable
 * row of text tabs with a line under the current one. A tap on a tab selects it and tells the
 * OnTabSelectListener; selecting from code does not. Colours come from the layout attributes
 * tl_textSelectColor, tl_textUnselectColor and tl_indicator_color when given.
 */
abstract class TabStrip extends HorizontalScrollView {
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private final LinearLayout mTabs;
    private final Paint mIndicator = new Paint();
    private final int mSelectColor, mUnselectColor;
    private final boolean mEqualWidth;
    private int[][] mIcons;
    int mCurrentTab;
    OnTabSelectListener mListener;

    TabStrip(Context context, AttributeSet attrs, boolean equalWidth) {
        super(context, attrs);
        mEqualWidth = equalWidth;
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSelectColor = color(attrs, "tl_textSelectColor", Color.parseColor("#333333"));
        mUnselectColor = color(attrs, "tl_textUnselectColor", Color.parseColor("#999999"));
        mIndicator.setColor(color(attrs, "tl_indicator_color", mSelectColor));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /** 重建标签；icons[i] = {选中图标, 未选中图标}，可为 null */
    void setTabs(CharSequence[] titles, int[][] icons) {
        mTabs.removeAllViews();
        mIcons = icons;
        int pad = (int) dp(12);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // Tab text is fixed at 14sp here, whereas FlycoTabLayout reads the size from the
            // tl_textsize attribute.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == mCurrentTab) {
                        if (mListener != null) mListener.onTabReselect(position);
                    } else {
                        onTabClick(position);
                        if (mListener != null) mListener.onTabSelect(position);
                    }
                }
            });
            mTabs.addView(tab, mEqualWidth
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (mCurrentTab >= titles.length) mCurrentTab = 0;
        updateTabs();
    }

    /** 用户点击了其他标签 */
    void onTabClick(int position) {
        showTab(position);
    }

    void showTab(int position) {
        if (position < 0 || position >= mTabs.getChildCount()) return;
        mCurrentTab = position;
        updateTabs();
        final View tab = mTabs.getChildAt(position);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? mSelectColor : mUnselectColor);
            int icon = mIcons == null || mIcons[i] == null ? 0 : mIcons[i][i == mCurrentTab ? 0 : 1];
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentTab < mTabs.getChildCount()) {
            View tab = mTabs.getChildAt(mCurrentTab);
            float inset = tab.getWidth() / 4f;
            // The indicator is always 2dp high and half the tab's width in this stub, whereas
            // FlycoTabLayout takes these from tl_indicator_height and tl_indicator_width.
            canvas.drawRect(tab.getLeft() + inset, getHeight() - dp(2), tab.getRight() - inset, getHeight(), mIndicator);
        }
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private int color(AttributeSet attrs, String name, int def) {
        if (attrs == null) return def;
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) return ContextCompat.getColor(getContext(), res);
        String value = attrs.getAttributeValue(NS, name);
        return value == null ? def : Color.parseColor(value);
    }
}
