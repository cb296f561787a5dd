package com.aitangba.swipeback;

import android.app.Activity;

/**
 * Stand-in for SlideActivityCallback (SwipeBack): tells SwipeBackHelper which activity lies under
 * the one being swiped away (null if none).
 */
public interface SlideActivityCallback {
    Activity getPreviousActivity();
}
