package com.yanzhenjie.recyclerview.swipe;

/**
 * Stand-in for SwipeMenuBridge (recyclerview-swipe, on androidx): a tapped swipe menu button: its
 * menu side, its index in the menu, the row's adapter position, and closing the row's menu.
 */
public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView.SwipeMenuLayout mLayout;
    private final int mDirection, mPosition, mAdapterPosition;

    SwipeMenuBridge(SwipeMenuRecyclerView.SwipeMenuLayout layout, int direction, int position, int adapterPosition) {
        mLayout = layout;
        mDirection = direction;
        mPosition = position;
        mAdapterPosition = adapterPosition;
    }

    public void closeMenu() {
        mLayout.smoothScrollTo(0);
    }

    /** SwipeMenuRecyclerView.RIGHT_DIRECTION（右侧菜单） */
    public int getDirection() {
        return mDirection;
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    /** 按钮在菜单中的序号 */
    public int getPosition() {
        return mPosition;
    }
}
