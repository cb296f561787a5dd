/*
 * Shows a drawable under a fixed crop window that the user drags and pinch-zooms, then writes the
 * part inside the window to a JPEG file. One Matrix maps drawable coordinates to view coordinates.
 * place sets it on the first draw after setDrawable; pinches and one-finger drags post changes to
 * it. getCropImage replays it, offset by the window's corner, into a bitmap. The window rectangle
 * is only computed in place, so cropping needs at least one draw with a drawable first.
 */
package io.dcloud.H514D19D6.wight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪：中间是固定大小的裁剪框，图片可拖动、双指缩放，getCropImage 把框内部分存成 JPG
 */
public class CropImageView extends View {
    private Drawable drawable;
    private int cropWidth, cropHeight;
    private final Matrix matrix = new Matrix();
    private final Rect frame = new Rect();
    private final Paint maskPaint = new Paint(), framePaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    /**
     * False until place has run for the current drawable; placement waits for onDraw, where the
     * view size is known.
     */
    private boolean placed;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#99000000"));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focal point, with no limit on zoom.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /**
     * @param cropWidth  裁剪框宽（像素），超出控件时按控件大小
     * @param cropHeight 裁剪框高（像素）
     */
    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        this.drawable = drawable;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        // Bounds at intrinsic size leave the on-screen size entirely to the matrix.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Makes the next draw recompute the window and discard any earlier zoom or drag.
        placed = false;
        invalidate();
    }

    //图片缩放到盖满裁剪框并居中
    private void place() {
        // The window is clamped to the view and the larger ratio is used so the image covers it.
        // E.g. a 1080 x 1920 view, an 800 x 600 window and a 400 x 200 image give scale max(2, 3)
        // = 3, a 1200 x 600 image at (-60, 660) and the window (140, 660, 940, 1260).
        int w = Math.min(cropWidth, getWidth()), h = Math.min(cropHeight, getHeight());
        frame.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        // Clamping to 1 avoids division by zero or a negative ratio when the drawable reports no
        // intrinsic size.
        int dw = Math.max(1, drawable.getIntrinsicWidth()), dh = Math.max(1, drawable.getIntrinsicHeight());
        float scale = Math.max((float) w / dw, (float) h / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a drawable is set and the view has a width.
        if (drawable == null || getWidth() == 0) {
            return;
        }
        if (!placed) {
            place();
        }
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
        // Four rectangles shade everything outside the window, and the window then gets a white
        // outline.
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a second finger can start a pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch in progress; the last position is still
                // updated so the image does not jump when dragging resumes.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking continues from one still down: index 1 if index 0
                // lifted, otherwise index 0.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
        }
        // Returning true in every case keeps the gesture's later move and up events coming to this
        // view.
        return true;
    }

    /**
     * 把裁剪框内的图像保存为 JPG 文件
     */
    public void getCropImage(String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White fills any area the image no longer covers after a drag, since JPEG has no
        // transparency.
        canvas.drawColor(Color.WHITE);
        // Shifting by the window's corner puts the window's top-left at the bitmap origin before
        // the on-screen matrix is applied.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        drawable.draw(canvas);
        // Try-with-resources closes the stream; open or write failures propagate as IOException,
        // and the finally block recycles the bitmap either way.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            bitmap.recycle();
        }
    }
}
