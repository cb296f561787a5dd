package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for RatingBar (hedgehog ratingbar): a row of five drawn stars, the first star count of
 * them filled. While clickable, touching or sliding over the row sets the count (whole stars) and
 * tells the OnRatingChangeListener.
 */
public class RatingBar extends View {
    private static final int COUNT = 5;
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmpty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mStarCount;
    private boolean mClickable = true;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours and size are fixed here and every XML attribute is ignored; the real RatingBar
        // draws its starFill, starEmpty and starHalf drawables, with count, size and spacing taken
        // from its attributes.
        mFill.setColor(Color.parseColor("#FFB400"));
        mEmpty.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setStar(float starCount) {
        mStarCount = Math.max(0, Math.min(COUNT, starCount));
        invalidate();
    }

    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * COUNT * 3 / 2, widthMeasureSpec), resolveSize(star, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COUNT;
        float r = Math.min(cell, getHeight()) / 2f;
        for (int i = 0; i < COUNT; i++) {
            star(cell * i + cell / 2, getHeight() / 2f, r);
            // A fractional count fills the whole star it falls in here (2.5 fills three stars);
            // the real RatingBar shows its half-star image there.
            canvas.drawPath(mStar, i < mStarCount ? mFill : mEmpty);
        }
    }

    /** 五角星路径 */
    private void star(float cx, float cy, float r) {
        mStar.reset();
        for (int i = 0; i < 10; i++) {
            double a = Math.PI / 5 * i - Math.PI / 2;
            float len = i % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (len * Math.cos(a)), y = cy + (float) (len * Math.sin(a));
            if (i == 0) mStar.moveTo(x, y);
            else mStar.lineTo(x, y);
        }
        mStar.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float count = Math.max(1, Math.min(COUNT, (float) Math.ceil(event.getX() / (getWidth() / (float) COUNT))));
            if (count != mStarCount) {
                setStar(count);
                if (mListener != null) mListener.onRatingChange(count);
            }
        }
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}
