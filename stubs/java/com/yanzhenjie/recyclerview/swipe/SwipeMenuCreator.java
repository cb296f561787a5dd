package com.yanzhenjie.recyclerview.swipe;

/**
 * Stand-in for SwipeMenuCreator (recyclerview-swipe, on androidx): fills the left and right swipe
 * menus for a row of the given view type (this stand-in shows the right menu).
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
