/*
 * Only shifts the current window's content to the right as the finger moves. Unlike the SwipeBack
 * library, it draws no shadow and does not put the lower activity's view behind it. Whatever lies
 * under the window shows through while sliding.
 */
package com.aitangba.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for SwipeBackHelper (SwipeBack): a drag that starts at the left edge of an activity
 * that supports it, with another activity under it, slides the activity's content to the right;
 * let go past a third of the width (or flung right), the content slides out and
 * OnSlideFinishListener.onFinish is called, otherwise it slides back.
 */
public class SwipeBackHelper {
    private final Activity mActivity;
    private final SlideActivityCallback mCallback;
    private final int mEdge, mTouchSlop;
    private OnSlideFinishListener mListener;
    private boolean mTracking, mSliding;
    private float mDownX, mDownY;
    private long mDownTime;
    private ValueAnimator mAnimator;

    public SwipeBackHelper(Activity activity, SlideActivityCallback callback) {
        mActivity = activity;
        mCallback = callback;
        mEdge = (int) (24 * activity.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        ActivityLifecycleHelper.register(activity);
    }

    public void setOnSlideFinishListener(OnSlideFinishListener listener) {
        mListener = listener;
    }

    /** 返回 true 表示事件被侧滑消费 */
    public boolean processTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSliding = false;
                mTracking = ev.getX() < mEdge && mAnimator == null && canSlide();
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownTime = ev.getEventTime();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (mTracking && !mSliding && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mSliding = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    mActivity.getWindow().superDispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSliding) content.setTranslationX(Math.max(0, dx));
                return mSliding;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                if (!mSliding) return false;
                mSliding = false;
                float moved = content.getTranslationX();
                float speed = moved / Math.max(1, ev.getEventTime() - mDownTime);   // px/ms
                boolean finish = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && (moved > content.getWidth() / 3f || speed > 1.5f);
                slideTo(content, finish ? content.getWidth() : 0, finish);
                return true;
        }
        return mSliding;
    }

    /** 立即结束进行中的侧滑，内容回到原位 */
    public void finishSwipeImmediately() {
        boolean active = mSliding || mAnimator != null;
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        mTracking = mSliding = false;
        if (active) content().setTranslationX(0);
    }

    private boolean canSlide() {
        if (mActivity instanceof SlideBackManager && !((SlideBackManager) mActivity).supportSlideBack()) return false;
        Activity previous = mCallback == null ? null : mCallback.getPreviousActivity();
        return previous != null && previous != mActivity && !previous.isFinishing()
                && (!(previous instanceof SlideBackManager) || ((SlideBackManager) previous).canBeSlideBack());
    }

    private void slideTo(final View content, float target, final boolean finish) {
        mAnimator = ValueAnimator.ofFloat(content.getTranslationX(), target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                content.setTranslationX((float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (finish && mListener != null) mListener.onFinish();
            }
        });
        mAnimator.start();
    }

    private View content() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        return decor.getChildCount() > 0 ? decor.getChildAt(0) : decor;
    }

    public interface OnSlideFinishListener {
        void onFinish();
    }

    /** 由 Activity 实现：本页是否可侧滑关闭、作为下层页面时是否允许上层侧滑 */
    public interface SlideBackManager {
        boolean supportSlideBack();

        boolean canBeSlideBack();
    }
}
