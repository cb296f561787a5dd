/*
 * Makes room above each group's first row in getItemOffsets and paints the heading there in
 * onDraw. Both use titleAt, so the spacing and the drawing always agree. A row starts a group when
 * its letter is not empty and differs from the row before. Adapters that are not AZBaseAdapter get
 * no headings.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 给 AZBaseAdapter 列表的每个分组第一项上方留出并画出分组标题(分组字母或标题文字); 分组字母为空的项不画.
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {

    private final TitleAttributes mAttributes;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AZTitleDecoration(TitleAttributes attributes) {
        mAttributes = attributes;
        mBgPaint.setColor(attributes.mBackgroundColor);
        mTextPaint.setColor(attributes.mTextColor);
        mTextPaint.setTextSize(attributes.mTextSize);
    }

    /**
     * 该位置的项若是一个分组的开头, 返回它的标题, 否则 null.
     */
    private String titleAt(RecyclerView parent, int position) {
        // NO_POSITION comes from views that have no adapter position, such as rows being removed.
        if (!(parent.getAdapter() instanceof AZBaseAdapter) || position == RecyclerView.NO_POSITION) {
            return null;
        }
        AZBaseAdapter adapter = (AZBaseAdapter) parent.getAdapter();
        String letters = adapter.getSortLetters(position);
        if (TextUtils.isEmpty(letters)) {
            return null;
        }
        // Letters A, A, B give headings at 0 and 2 only; "" followed by A puts a heading on the A
        // row.
        return position == 0 || !letters.equals(adapter.getSortLetters(position - 1)) ? letters : null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the top edge gets space, equal to the heading height.
        outRect.set(0, titleAt(parent, parent.getChildAdapterPosition(view)) != null ? mAttributes.mItemHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = titleAt(parent, parent.getChildAdapterPosition(child));
            if (title == null) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip ends where the child's top margin starts, so it fills the offset reserved
            // above the row.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - mAttributes.mItemHeight;
            c.drawRect(left, top, right, bottom, mBgPaint);
            // Centres the text vertically: ascent is negative, so with ascent -12 and descent 3
            // the baseline sits 4.5px below the middle.
            float baseline = (top + bottom) / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            c.drawText(title, left + mAttributes.mTextPadding, baseline, mTextPaint);
        }
    }

    /**
     * 标题的样式: 高度、背景色、文字色、字号、左边距.
     */
    public static class TitleAttributes {
        int mItemHeight;
        /**
         * Fixed defaults; the fields are package-private, so only code in this package can change
         * them.
         */
        int mBackgroundColor = Color.parseColor("#F5F5F5");
        int mTextColor = Color.parseColor("#999999");
        float mTextSize;
        int mTextPadding;

        public TitleAttributes(Context context) {
            // 28dp tall, 13sp text and 15dp left padding, turned into pixels once with the given
            // context.
            mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
            mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics());
            mTextPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        }
    }
}
