/*
 * Adds a text header above the first inflated child and moves both by a pixel offset driven by
 * touch. A drag starts only when the finger moves down past the touch slop while the content
 * cannot scroll up. The offset then follows half the drag. Releasing past the header height holds
 * the header open and calls onRefresh. The caller must then call refreshFinish, which shows the
 * result and closes the header half a second later.
 */
package io.dcloud.H514D19D6.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 下拉刷新布局：布局里的第一个子控件为内容，内容到顶后下拉超过头部高度松手即刷新，
 * 刷新完调用 refreshFinish 收起头部。
 */
public class PullToRefreshLayout extends ViewGroup {
    private static final int SUCCEED = 0;
    private OnRefreshListener mListener;
    private TextView header;
    private View content;
    /**
     * headerHeight is 50 dp in pixels and is also the pull distance that triggers a refresh.
     */
    private final int headerHeight, touchSlop;
    private float downY;
    private int offset;
    private boolean refreshing, hover = true;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken before the header is inserted at index 0, so content stays the first inflated
        // child.
        content = getChildAt(0);
        header = new TextView(getContext());
        header.setGravity(Gravity.CENTER);
        addView(header, 0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * @param hover true 时头部浮在内容上，false 时内容随下拉一起下移
     */
    public void setHover(boolean hover) {
        this.hover = hover;
    }

    /**
     * 结束刷新，result 为 SUCCEED 时提示刷新成功
     */
    public void refreshFinish(int result) {
        // Only 0 counts as success; any other value shows the failure text.
        header.setText(result == SUCCEED ? "刷新成功" : "刷新失败");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // refreshing is cleared only here, so pulls are ignored until refreshFinish has
                // run.
                refreshing = false;
                setOffset(0);
            }
        }, 500);
    }

    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        header.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        // Height follows the content only; at offset 0 the header lies above the top edge and is
        // hidden.
        int height = content == null ? 0 : content.getMeasuredHeight();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        header.layout(0, offset - headerHeight, w, offset);
        if (content != null) {
            // With hover the content stays put and the header slides over it; otherwise the
            // content moves down with the header.
            int top = hover ? 0 : offset;
            content.layout(0, top, w, top + content.getMeasuredHeight());
        }
        header.bringToFront();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && content != null) {
            // Takes over only for a downward move beyond the slop while the content is at its top.
            // For example, with a slop of 24, a 30 px move at the scroll top starts the pull.
            return ev.getY() - downY > touchSlop && !content.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming DOWN keeps the later MOVE and UP events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    // The drag runs at half speed: a 200 px finger move gives a 100 px offset, and
                    // upward moves clamp to 0.
                    int move = (int) Math.max(0, (ev.getY() - downY) / 2);
                    header.setText(move >= headerHeight ? "释放立即刷新" : "下拉刷新");
                    setOffset(move);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release at or past the header height starts a refresh and parks the header
                // fully open. A shorter pull springs back to 0.
                if (!refreshing && offset >= headerHeight) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    setOffset(headerHeight);
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (!refreshing) {
                    setOffset(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
