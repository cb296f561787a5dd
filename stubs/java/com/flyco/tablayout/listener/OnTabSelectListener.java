package com.flyco.tablayout.listener;

/**
 * Stand-in for OnTabSelectListener (FlycoTabLayout): told when the user taps a tab other than the
 * current one (onTabSelect) or the current one again (onTabReselect).
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
