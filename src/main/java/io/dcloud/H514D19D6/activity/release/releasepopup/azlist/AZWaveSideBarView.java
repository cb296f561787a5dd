/*
 * Vertical letter index that splits its padded height evenly between the letters and maps touch Y
 * to a letter. Down and move record the finger and the chosen index, and the listener is called
 * only when the index changes. Each redraw shifts and enlarges the letters near the finger. Up or
 * cancel clears the choice so the letters go back to rest.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * A–Z 侧边栏: 竖排画出字母, 按住或滑动时把手指下的字母放大突出(随手指的波形偏移), 并回调 OnLetterChangeListener.
 */
public class AZWaveSideBarView extends View {

    private static final List<String> DEFAULT_LETTERS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    /**
     * setLetters falls back to these defaults for null or empty input.
     */
    private List<String> mLetters = DEFAULT_LETTERS;
    private OnLetterChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no touch is active, and that turns off both the highlight and the wave.
     */
    private int mChoose = -1;
    private float mTouchY;
    private final float mTextSize;
    private final float mWaveWidth;

    public AZWaveSideBarView(Context context) {
        this(context, null);
    }

    public AZWaveSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AZWaveSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        mWaveWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(List<String> letters) {
        mLetters = letters == null || letters.isEmpty() ? DEFAULT_LETTERS : letters;
        // Clears the choice, since an old index may not exist in the new list.
        mChoose = -1;
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        // Example: height 540 with no padding and 27 letters gives 20px per letter.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mLetters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        // Letters sit one text size inside the right padding; the wave offset pushes them left.
        float cx = getWidth() - getPaddingRight() - mTextSize;
        for (int i = 0; i < mLetters.size(); i++) {
            float cy = getPaddingTop() + h * i + h / 2;
            float offset = 0;
            float scale = 1f;
            if (mChoose != -1) {
                // 离手指越近偏移越大, 三个字母高度外的不动
                float d = Math.abs(cy - mTouchY) / (h * 3);
                if (d < 1) {
                    // Example with h 20: the reach is 60px, so a letter 15px from the finger gets
                    // d 0.25, is shifted by 0.75 of the wave width and scaled to 1.45. Scale tops
                    // out at 1.6 under the finger.
                    offset = mWaveWidth * (1 - d);
                    scale = 1 + (1 - d) * 0.6f;
                }
            }
            mPaint.setTextSize(mTextSize * scale);
            mPaint.setColor(i == mChoose ? Color.parseColor("#5190FF") : Color.parseColor("#666666"));
            mPaint.setFakeBoldText(i == mChoose);
            canvas.drawText(mLetters.get(i), cx - offset, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mTouchY = event.getY();
                // Y 95 with 20px letters gives index 4, "E"; the clamp keeps touches above or
                // below the letters on the first or last one.
                int index = (int) ((mTouchY - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(mLetters.size() - 1, index));
                // Moves within the same letter do not call the listener again but still redraw so
                // the wave follows the finger.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onLetterChange(mLetters.get(index));
                    }
                }
                invalidate();
                // Returning true on down keeps the later move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                return true;
        }
        // Other actions go to the default View handling.
        return super.onTouchEvent(event);
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }
}
