/*
 * Holds one member row for a grid list: a fixed item type, the number of columns it spans and the
 * member data, all set at construction. getItemType returns the stored type unchanged.
 */
package io.dcloud.H514D19D6.activity.doublerow.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 房间成员行: itemType 1 自己, 2 其他人; spanSize 是网格里占的列数.
 */
public class MultipleItem implements MultiItemEntity {

    private int itemType;
    private int spanSize;
    private DoubleRowList doubleRowList;

    public MultipleItem(int itemType, int spanSize, DoubleRowList doubleRowList) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.doubleRowList = doubleRowList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public DoubleRowList getDoubleRowList() {
        return doubleRowList;
    }
}
