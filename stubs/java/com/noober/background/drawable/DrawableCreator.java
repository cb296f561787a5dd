/*
 * Builds only a rectangle with corner radius, fill and stroke; the library's Builder also sets
 * other shapes, gradients and per-state drawables.
 */
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for DrawableCreator (BackgroundLibrary): its Builder makes a GradientDrawable with the
 * corner radius, fill colour and stroke (width and colour) that were set.
 */
public class DrawableCreator {

    public static class Builder {
        private Float mCornersRadius;
        private Integer mSolidColor, mStrokeColor;
        private float mStrokeWidth;

        public Builder setCornersRadius(float cornersRadius) {
            mCornersRadius = cornersRadius;
            return this;
        }

        public Builder setSolidColor(int solidColor) {
            mSolidColor = solidColor;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            mStrokeColor = strokeColor;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            mStrokeWidth = strokeWidth;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (mCornersRadius != null) drawable.setCornerRadius(mCornersRadius);
            if (mSolidColor != null) drawable.setColor(mSolidColor);
            if (mStrokeWidth > 0 && mStrokeColor != null) {
                drawable.setStroke(Math.round(mStrokeWidth), mStrokeColor);
            }
            return drawable;
        }
    }
}
