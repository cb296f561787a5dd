/*
 * Keeps only footer views and right-side text menus; the library's SwipeMenuRecyclerView also
 * offers header views, left menus opened by a swipe to the right, item drag and swipe-to-dismiss,
 * and load-more.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SwipeMenuRecyclerView (recyclerview-swipe, rewritten on androidx RecyclerView):
 * shows the footer views after the adapter's rows and, when a SwipeMenuCreator is set, puts each
 * row in a layout that slides left to show the row's right menu buttons; a tap on a button goes to
 * the SwipeMenuItemClickListener. Opening one row's menu closes the one open before.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    public static final int RIGHT_DIRECTION = -1;
    private static final int FOOTER_TYPE = 200000;
    private final List<View> mFooters = new ArrayList<>();
    private SwipeMenuCreator mCreator;
    private SwipeMenuItemClickListener mMenuClickListener;
    private Wrapper mWrapper;
    private SwipeMenuLayout mOpenLayout;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        mMenuClickListener = listener;
    }

    public void addFooterView(View view) {
        mFooters.add(view);
        if (mWrapper != null) mWrapper.notifyItemInserted(mWrapper.getItemCount() - 1);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapper = adapter == null ? null : new Wrapper(adapter);
        super.setAdapter(mWrapper);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && mOpenLayout != null
                && findChildViewUnder(e.getX(), e.getY()) != mOpenLayout) {
            mOpenLayout.smoothScrollTo(0);
            mOpenLayout = null;
        }
        return super.onInterceptTouchEvent(e);
    }

    /** 包装使用者的适配器：行外包一层侧滑菜单，末尾接页脚 */
    private class Wrapper extends Adapter<ViewHolder> {
        private final Adapter mInner;

        Wrapper(Adapter inner) {
            mInner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + mFooters.size();
        }

        @Override
        public int getItemViewType(int position) {
            int n = mInner.getItemCount();
            return position >= n ? FOOTER_TYPE + position - n : mInner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int footer = viewType - FOOTER_TYPE;
            if (footer >= 0 && footer < mFooters.size()) {
                View view = mFooters.get(footer);
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(view) {
                };
            }
            ViewHolder holder = mInner.onCreateViewHolder(parent, viewType);
            if (mCreator == null) return holder;
            SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
            mCreator.onCreateMenu(left, right, viewType);
            // Items put in the left menu are dropped, and a row with only left items gets no swipe
            // layout; the library shows left items when the row is swiped to the right.
            if (right.mItems.isEmpty()) return holder;
            SwipeMenuLayout layout = new SwipeMenuLayout(getContext(), holder, right);
            layout.setLayoutParams(holder.itemView.getLayoutParams() != null
                    ? new LayoutParams(holder.itemView.getLayoutParams())
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            try {   // 行的根视图换成侧滑布局，使用者的 ViewHolder 不变
                Field field = ViewHolder.class.getDeclaredField("itemView");
                field.setAccessible(true);
                field.set(holder, layout);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < mInner.getItemCount()) {
                if (holder.itemView instanceof SwipeMenuLayout) ((SwipeMenuLayout) holder.itemView).scrollTo(0, 0);
                mInner.onBindViewHolder(holder, position);
            }
        }
    }

    /** 一行：内容在左，右侧菜单按钮在其右边，左滑露出 */
    class SwipeMenuLayout extends ViewGroup {
        private final View mContent;
        private final LinearLayout mMenu;
        private final int mTouchSlop;
        private float mDownX, mDownY;
        private int mDownScroll;
        private boolean mDragging;

        SwipeMenuLayout(Context context, final ViewHolder holder, SwipeMenu menu) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            mContent = holder.itemView;
            addView(mContent);
            mMenu = new LinearLayout(context);
            for (int i = 0; i < menu.mItems.size(); i++) {
                SwipeMenuItem item = menu.mItems.get(i);
                // Each button is a plain TextView with text, text colour and background only; the
                // library's menu items can also carry an image and a text size, which this layout
                // does not show.
                TextView button = new TextView(context);
                button.setText(item.mText);
                button.setTextColor(item.mTextColor);
                button.setGravity(Gravity.CENTER);
                if (item.mBackground != 0) button.setBackground(ContextCompat.getDrawable(context, item.mBackground));
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMenuClickListener != null) {
                            mMenuClickListener.onItemClick(new SwipeMenuBridge(SwipeMenuLayout.this,
                                    RIGHT_DIRECTION, index, holder.getAdapterPosition()));
                        }
                    }
                });
                mMenu.addView(button, new LinearLayout.LayoutParams(item.mWidth, item.mHeight));
            }
            addView(mMenu);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup.LayoutParams lp = mContent.getLayoutParams();
            mContent.measure(widthMeasureSpec, lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : heightMeasureSpec);
            int h = mContent.getMeasuredHeight();
            mMenu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            setMeasuredDimension(mContent.getMeasuredWidth(), h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l, h = b - t;
            mContent.layout(0, 0, w, h);
            mMenu.layout(w, 0, w + mMenu.getMeasuredWidth(), h);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScroll = getScrollX();
                mDragging = false;
                // 菜单打开时点内容：只收起菜单
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) startDrag(ev);
            return mDragging;
        }

        private void startDrag(MotionEvent ev) {
            float dx = ev.getX() - mDownX;
            if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                mDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    startDrag(ev);
                    if (mDragging) scrollTo(clamp(mDownScroll - (int) (ev.getX() - mDownX)), 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean open = mDragging && getScrollX() > mMenu.getWidth() / 2;
                    smoothScrollTo(open ? mMenu.getWidth() : 0);
                    mDragging = false;
                    break;
            }
            return true;
        }

        private int clamp(int x) {
            return Math.max(0, Math.min(mMenu.getWidth(), x));
        }

        void smoothScrollTo(int x) {
            if (x > 0) {
                if (mOpenLayout != null && mOpenLayout != this) mOpenLayout.smoothScrollTo(0);
                mOpenLayout = this;
            } else if (mOpenLayout == this) {
                mOpenLayout = null;
            }
            ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo((int) animation.getAnimatedValue(), 0);
                }
            });
            animator.start();
        }
    }
}
