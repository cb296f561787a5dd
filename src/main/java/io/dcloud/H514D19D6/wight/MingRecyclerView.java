package io.dcloud.H514D19D6.wight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 订单等列表使用的 RecyclerView
 */
public class MingRecyclerView extends RecyclerView {

    /**
     * Only forwards the XML constructor; scrolling, measuring and layout are plain RecyclerView
     * behaviour.
     */
    public MingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
