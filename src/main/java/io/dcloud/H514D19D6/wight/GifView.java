/*
 * Plays a GIF from a raw resource with android.graphics.Movie, looping by elapsed time and scaled
 * to fit, centred. setMovieResource decodes the movie and resets the clock. Each draw picks the
 * frame from the elapsed time and schedules the next draw while visible.
 */
package io.dcloud.H514D19D6.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放 raw 资源里的 GIF（android.graphics.Movie），居中缩放到控件大小，循环播放
 */
public class GifView extends View {
    private Movie movie;
    private long startTime;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            movie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        // Zero makes the next draw restart playback; requestLayout is needed because the measured
        // size follows the movie.
        startTime = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Wrap-content sizes use the movie's own size, limited by the parent's spec.
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        // The 1000 ms fallback avoids modulo by zero; e.g. 2500 ms elapsed with a 1000 ms movie
        // plays from 500 ms.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - startTime) % duration));
        // Fits inside the view: a 300 x 200 view with a 100 x 100 movie gives scale 2 and offset
        // (100, 0).
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Redraws continue frame after frame only while the view is visible.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
