/*
 * getItemOffsets leaves a bottom gap that onDraw paints, both skipping the child whose adapter
 * position is the last item.
 */
package com.yanzhenjie.recyclerview.swipe.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for DefaultItemDecoration (recyclerview-swipe, on androidx): a 1dp line of the given
 * colour under every row but the last.
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public DefaultItemDecoration(int color) {
        mPaint.setColor(color);
    }

    private static int size(View view) {
        return Math.max(1, Math.round(view.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? size(view) : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) continue;
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size(child), mPaint);
        }
    }
}
