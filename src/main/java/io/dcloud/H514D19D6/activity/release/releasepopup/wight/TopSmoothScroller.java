/*
 * Smooth scroller that, on both axes, scrolls until the target item's start edge lines up with the
 * start of the list, not with whichever edge is nearest.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.wight;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }
    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

}
