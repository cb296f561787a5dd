package com.yanzhenjie.recyclerview.swipe;

/**
 * Stand-in for SwipeMenuItemClickListener (recyclerview-swipe, on androidx): told which menu button
 * of which row was tapped.
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
