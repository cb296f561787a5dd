/*
 * Animates a view's layout height open from zero or closed to zero over 300 ms, through one shared
 * instance that keeps no state.
 */
package io.dcloud.H514D19D6.wight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 下拉展开 / 上收的高度动画
 */
public class DropAnim {
    private static final DropAnim instance = new DropAnim();

    public static DropAnim getInstance() {
        return instance;
    }

    /**
     * 从 0 展开到 height 像素
     */
    public void animateOpen(View view, int height) {
        // The view is made visible first so the growth from 0 is seen; the final height stays a
        // fixed pixel value, not wrap_content.
        view.setVisibility(View.VISIBLE);
        createDropAnimator(view, 0, height).start();
    }

    public void animateClose(final View view) {
        // Starts from the current height and sets GONE only at the end, so the view stays visible
        // while shrinking.
        ValueAnimator animator = createDropAnimator(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the layout params, so the view must
                // already have params from a parent.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        return animator;
    }
}
