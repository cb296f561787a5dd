/*
 * Stores a single type number, written through setType and read through getType.
 */
package io.dcloud.H514D19D6.activity.Insurance.entity;

/**
 * 保单页的一块, type 1-4 对应不同布局.
 */
public class ItemType {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
