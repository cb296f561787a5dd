package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * Stand-in for RCRelativeLayout (RCLayout): a RelativeLayout whose content, background included,
 * is clipped to rounded corners. The radius comes from the layout attribute round_corner (a
 * dimension, e.g. 8dp).
 */
public class RCRelativeLayout extends RelativeLayout {
    private final Path mClip = new Path();
    private float mRadius;

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only round_corner is read here; the real RCRelativeLayout also takes per-corner radii
        // (round_corner_top_left and the like), round_as_circle, and a stroke colour and width.
        String value = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "round_corner");
        if (value != null) {
            int res = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "round_corner", 0);
            mRadius = res != 0 ? getResources().getDimension(res) : parseDimension(value);
        }
    }

    private float parseDimension(String value) {
        String number = value.replaceAll("[^0-9.]", "");
        float v = number.isEmpty() ? 0 : Float.parseFloat(number);
        int unit = value.endsWith("px") ? TypedValue.COMPLEX_UNIT_PX : value.endsWith("sp") ? TypedValue.COMPLEX_UNIT_SP
                : TypedValue.COMPLEX_UNIT_DIP;
        return TypedValue.applyDimension(unit, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClip.reset();
        mClip.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRadius <= 0) {
            super.draw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
