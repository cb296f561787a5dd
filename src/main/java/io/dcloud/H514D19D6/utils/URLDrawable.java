/*
 * Draws only its own bitmap field at the canvas origin with the inherited paint, ignoring bounds,
 * and draws nothing while that field is null.
 */
package io.dcloud.H514D19D6.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

class URLDrawable extends BitmapDrawable {
    protected Bitmap bitmap;

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, getPaint());
        }
    }
}
