/*
 * Shows image URLs as square thumbnails in a three-column grid with 4 dp gaps, each loaded with
 * Glide. Tapping a thumbnail opens SeePhotoActivity at that thumbnail's position. setUrlList
 * copies the list and rebuilds the children, so setIsShowAll only takes effect if it is called
 * first; otherwise at most nine thumbnails are made. onMeasure gives every child the same square
 * cell, and onLayout places each child by its index.
 */
package io.dcloud.H514D19D6.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.dcloud.H514D19D6.activity.order.SeePhotoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：每行 3 张，点击进入大图浏览；不显示全部时最多 9 张
 */
public class NineGridTestLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private final int spacing;
    private final ArrayList<String> urlList = new ArrayList<>();
    private boolean isShowAll = false;

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setUrlList(List<String> list) {
        urlList.clear();
        urlList.addAll(list);
        // Old thumbnails are dropped, so repeated calls do not stack images.
        removeAllViews();
        int count = isShowAll ? urlList.size() : Math.min(urlList.size(), 9);
        for (int i = 0; i < count; i++) {
            // A per-iteration copy of i, so each click opens its own picture.
            final int index = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full URL list is passed, not only the first nine, with index as the
                    // starting image.
                    getContext().startActivity(new Intent(getContext(), SeePhotoActivity.class)
                            .putExtra("list", urlList).putExtra("index", index));
                }
            });
            addView(iv);
            Glide.with(getContext()).load(urlList.get(i)).into(iv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The cell side comes from the width: 330 px with no padding and 12 px spacing gives (330
        // - 24) / 3 = 102 px.
        int cell = (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
        int count = getChildCount();
        // Rounds up, so 4 images need 2 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // No children gives zero height; 2 rows of 102 px with 12 px spacing give 216 px plus
        // padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child was measured to the same cell, so its width is the grid step.
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
