/*
 * Shows and hides the header by setting its top padding. Pulling, releasing and finishing a
 * refresh move the header at once, where the library animates the header open and shut. The
 * header's height is measured once, when the holder is set.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import static cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder.*;

/**
 * Stand-in for BGARefreshLayout: a vertical layout around one content view (usually a
 * RecyclerView). Pulling the content down from its top shows the holder's header; letting go past
 * the header's height starts a refresh (delegate1.onBGARefreshLayoutBeginRefresh, then
 * delegate.onBGARefreshLayoutBeginRefreshing) that lasts until endRefreshing. Reaching the bottom
 * of the content asks delegate.onBGARefreshLayoutBeginLoadingMore; if it answers true, the
 * loading footer stays until endLoadingMore.
 */
public class BGARefreshLayout extends LinearLayout {
    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshLayoutBeginRefresh mDelegate1;
    private BGANormalRefreshViewHolder mHolder;
    private View mHeader, mFooter, mContent;
    private int mHeaderHeight;
    private int mState = IDLE;
    private boolean mLoadingMore;
    private boolean mPullDownEnable = true;
    private boolean mShowLoadingMoreView = true;
    private float mDownY, mStartY;
    private boolean mDragging, mListening;
    private final int mTouchSlop;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setDelegate1(BGARefreshLayoutBeginRefresh delegate) {
        mDelegate1 = delegate;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder holder) {
        if (mHeader != null) removeView(mHeader);
        if (mFooter != null) removeView(mFooter);
        mHolder = holder;
        mHeader = holder.getRefreshHeaderView();
        mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeader.getMeasuredHeight();
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setHeaderOffset(mState == REFRESHING ? mHeaderHeight : 0);
        mFooter = holder.getLoadMoreFooterView();
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View content = getContent();
        if (content == null) return;
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        content.setLayoutParams(lp);
        View scroller = findScrollable(content);
        if (scroller instanceof RecyclerView && !mListening) {
            mListening = true;
            ((RecyclerView) scroller).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) beginLoadingMore();
                }
            });
        }
    }

    public void setPullDownRefreshEnable(boolean enable) {
        mPullDownEnable = enable;
    }

    public void setIsShowLoadingMoreView(boolean show) {
        mShowLoadingMoreView = show;
        if (!show && mFooter != null) mFooter.setVisibility(GONE);
    }

    public void beginRefreshing() {
        if (mState == REFRESHING || mHolder == null) return;
        changeState(REFRESHING);
        setHeaderOffset(mHeaderHeight);
        if (mDelegate1 != null) mDelegate1.onBGARefreshLayoutBeginRefresh(this);
        if (mDelegate != null) mDelegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        if (mState == IDLE) return;
        changeState(IDLE);
        // The header closes in one step here, with no animation, so a list that ends its refresh
        // at once never shows the header shrinking.
        setHeaderOffset(0);
    }

    public void beginLoadingMore() {
        if (mLoadingMore || mState == REFRESHING || mDelegate == null
                || (mHolder != null && !mHolder.mIsLoadingMoreEnabled)) return;
        mLoadingMore = true;
        if (mFooter != null && mShowLoadingMoreView) mFooter.setVisibility(VISIBLE);
        if (!mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) endLoadingMore();
    }

    public void endLoadingMore() {
        mLoadingMore = false;
        if (mFooter != null) mFooter.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return checkDrag(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!checkDrag(ev)) return ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
        int offset = (int) Math.max(0, (ev.getY() - mDownY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderOffset(offset);
                changeState(offset >= mHeaderHeight ? RELEASE : PULL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RELEASE && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    beginRefreshing();
                } else {
                    endRefreshing();
                }
                break;
        }
        return true;
    }

    /** 内容已在顶部且手指下拉超过 touchSlop 时开始拖出头部 */
    private boolean checkDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (!mDragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPullDownEnable
                && mHolder != null && mState != REFRESHING && !mLoadingMore
                && ev.getY() - mDownY > mTouchSlop && !canContentScrollUp()) {
            mDragging = true;
            mDownY = ev.getY();
            changeState(PULL);
        }
        return mDragging;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mStartY = ev.getY();
        boolean handled = super.dispatchTouchEvent(ev);
        // 手指上滑到底时开始加载更多（RecyclerView 能滚动时由滚动监听处理）
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mStartY - ev.getY() > mTouchSlop) {
            View scroller = findScrollable(getContent());
            if (scroller != null && !scroller.canScrollVertically(1)
                    && (!(scroller instanceof RecyclerView) || !scroller.canScrollVertically(-1))) {
                beginLoadingMore();
            }
        }
        return handled;
    }

    private void changeState(int state) {
        mState = state;
        if (mHolder != null) mHolder.changeState(state);
    }

    /** offset: 头部露出的高度 */
    private void setHeaderOffset(int offset) {
        if (mHeader != null) {
            mHeader.setPadding(0, offset - mHeaderHeight, 0, 0);
        }
    }

    private boolean canContentScrollUp() {
        View v = findScrollable(getContent());
        return v != null && v.canScrollVertically(-1);
    }

    private View getContent() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeader && child != mFooter) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    private static View findScrollable(View v) {
        if (v == null || v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                || v.canScrollVertically(1) || v.canScrollVertically(-1) || !(v instanceof ViewGroup)) {
            return v;
        }
        ViewGroup group = (ViewGroup) v;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = findScrollable(group.getChildAt(i));
            if (found instanceof RecyclerView || found instanceof AbsListView || found instanceof ScrollView) {
                return found;
            }
        }
        return v;
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** 返回 true 表示开始加载更多，之后需调用 endLoadingMore */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    /** 开始刷新时（在 onBGARefreshLayoutBeginRefreshing 之前）回调 */
    public interface BGARefreshLayoutBeginRefresh {
        void onBGARefreshLayoutBeginRefresh(BGARefreshLayout refreshLayout);
    }
}
