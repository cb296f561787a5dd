package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for LRecyclerView: a RecyclerView that reports its scrolling to an LScrollListener,
 * with the distance scrolled since the top. This stand-in has no pull-to-refresh header and no
 * load-more footer (the app turns both off), so those switches do nothing.
 */
public class LRecyclerView extends RecyclerView {
    private LScrollListener mLScrollListener;
    private int mDistanceX, mDistanceY;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 本替代品没有下拉刷新头部，只接受关闭 */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    /** 本替代品没有加载更多底部，只接受关闭 */
    public void setLoadMoreEnabled(boolean enabled) {
    }

    public void setLScrollListener(LScrollListener listener) {
        mLScrollListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        mDistanceX += dx;
        mDistanceY = canScrollVertically(-1) ? mDistanceY + dy : 0;
        if (mLScrollListener == null) return;
        if (dy > 0) mLScrollListener.onScrollUp();
        else if (dy < 0) mLScrollListener.onScrollDown();
        mLScrollListener.onScrolled(mDistanceX, mDistanceY);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mLScrollListener != null) mLScrollListener.onScrollStateChanged(state);
    }

    public interface LScrollListener {
        /** 内容向上滚动（手指上滑） */
        void onScrollUp();

        void onScrollDown();

        /** 自顶部起累计滚动的距离 */
        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }
}
