package com.chad.library.adapter.base.entity;

/**
 * Stand-in for MultiItemEntity (BaseRecyclerViewAdapterHelper): an item that names its own view
 * type for BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {
    int getItemType();
}
