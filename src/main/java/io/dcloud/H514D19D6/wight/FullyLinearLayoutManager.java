/*
 * Adds nothing to LinearLayoutManager: both constructors pass their arguments straight through, so
 * measuring and layout are the base class's.
 */
package io.dcloud.H514D19D6.wight;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌在滚动布局里的列表用：高度为 wrap_content 时按全部条目撑开（自动测量）
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
