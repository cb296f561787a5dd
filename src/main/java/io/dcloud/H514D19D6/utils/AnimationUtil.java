/*
 * Static factory for view animations: alpha fades, self-relative translations, a center rotation
 * and ValueAnimator-driven width or height changes. Durations default to DURATION, except the
 * right-side slide pair and one fade overload, which take it from the caller. Translations use
 * RELATIVE_TO_SELF, so 1f means one full width or height of the view itself. The size helpers
 * rewrite layout params every frame and so really resize the layout, while the tween animations
 * only move what is drawn.
 */
package io.dcloud.H514D19D6.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 常用动画: 淡入淡出, 从底部滑入滑出, 右侧抽屉滑入滑出, 箭头旋转, 高度/宽度的展开收起.
 */
public class AnimationUtil {

    /**
     * Length in milliseconds for every animation here that takes no duration argument.
     */
    private static final long DURATION = 300;

    public static Animation appearAniation() {
        return appearAniation(DURATION);
    }

    public static Animation appearAniation(long duration) {
        AlphaAnimation a = new AlphaAnimation(0f, 1f);
        a.setDuration(duration);
        return a;
    }

    public static Animation disappearAniation() {
        AlphaAnimation a = new AlphaAnimation(1f, 0f);
        a.setDuration(DURATION);
        return a;
    }

    /**
     * 从底部滑入并淡入.
     */
    public static AnimationSet appearAnimationSet() {
        // fromY 1f starts the view one own height below its place and fully transparent, ending in
        // place and opaque.
        return slide(1f, 0f, 0f, 1f);
    }

    /**
     * 滑到底部并淡出.
     */
    public static AnimationSet disappearAnimationSet() {
        return slide(0f, 1f, 1f, 0f);
    }

    /**
     * Combines a vertical slide with a fade; AnimationSet(true) makes both share one interpolator,
     * and setDuration on the set gives both children the same 300 ms.
     */
    private static AnimationSet slide(float fromY, float toY, float fromAlpha, float toAlpha) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(DURATION);
        return set;
    }

    /**
     * 从底部移到原位.
     */
    public static TranslateAnimation moveToViewLocation() {
        // The same upward slide as appearAnimationSet, without the fade.
        return translate(0f, 0f, 1f, 0f, DURATION);
    }

    /**
     * 从原位移到底部.
     */
    public static TranslateAnimation hideTranslateView() {
        return translate(0f, 0f, 0f, 1f, DURATION);
    }

    /**
     * 从右侧滑入.
     */
    public static Animation RightIn(long duration) {
        // Starts one own width to the right and ends in place, over the caller's duration.
        return translate(1f, 0f, 0f, 0f, duration);
    }

    /**
     * 向右滑出.
     */
    public static Animation LeftOut(long duration) {
        // Goes from place to one own width to the right, over the caller's duration.
        return translate(0f, 1f, 0f, 0f, duration);
    }

    /**
     * No fillAfter is set, so when a translation ends the view is drawn back at its layout
     * position; callers must hide or show the view themselves.
     */
    private static TranslateAnimation translate(float fromX, float toX, float fromY, float toY, long duration) {
        TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(duration);
        return a;
    }

    /**
     * 绕中心从 from 度转到 to 度, 停在结束位置.
     */
    public static Animation RotateAnimationSet(int from, int to) {
        // Pivots at 0.5f of the view's own width and height, its center; fillAfter keeps the end
        // angle, so RotateAnimationSet(0, 180) leaves an arrow turned over.
        RotateAnimation a = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(DURATION);
        a.setFillAfter(true);
        return a;
    }

    /**
     * 高度从 0 展开到 height(像素).
     */
    public static void expand(View view, int height) {
        view.setVisibility(View.VISIBLE);
        // The first frame sets the layout height to 0 whatever it was before; height must already
        // be the final pixel size, because nothing is measured here.
        size(view, 0, height, false, null);
    }

    /**
     * 高度收起到 0 后隐藏.
     */
    public static void collapse(View view) {
        // Starts from the current measured height, so a view not yet laid out animates 0 to 0 and
        // still ends GONE; lp.height stays 0 afterwards, so showing the view again needs expand.
        size(view, view.getHeight(), 0, false, View.GONE);
    }

    /**
     * 宽度从 0 展开到 width(像素).
     */
    public static void TransverseExpand(View view, int width) {
        view.setVisibility(View.VISIBLE);
        size(view, 0, width, true, null);
    }

    public static void TransverseCollapse(View view) {
        // Width version of collapse: starts from the measured width, ends at 0 and sets the view
        // GONE on the final frame.
        size(view, view.getWidth(), 0, true, View.GONE);
    }

    /**
     * Animates one int from from to to over 300 ms and writes it each frame into lp.width when
     * width is true, else lp.height; endVisibility, if non-null, is applied on the last frame.
     */
    private static void size(final View view, int from, int to, final boolean width, final Integer endVisibility) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // A view without layout params is skipped on every frame, so its endVisibility is
                // never applied either.
                if (lp == null) return;
                if (width) lp.width = (int) animation.getAnimatedValue();
                else lp.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(lp);
                // Uses the fraction instead of an end listener; the last update has fraction 1, so
                // collapsing from 120 px writes 0 and then sets GONE in that same frame.
                if (endVisibility != null && animation.getAnimatedFraction() >= 1f) view.setVisibility(endVisibility);
            }
        });
        animator.start();
    }
}
