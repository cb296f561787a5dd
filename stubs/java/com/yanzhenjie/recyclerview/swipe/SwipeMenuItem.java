package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

/**
 * Stand-in for SwipeMenuItem (recyclerview-swipe, on androidx): one button of a swipe menu, its
 * text, text colour, background (a colour or drawable resource) and size in px (height may be
 * MATCH_PARENT).
 */
public class SwipeMenuItem {
    int mBackground, mTextColor, mWidth, mHeight;
    String mText;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackground(int resId) {
        mBackground = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }
}
