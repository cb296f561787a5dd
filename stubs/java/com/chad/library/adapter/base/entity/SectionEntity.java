package com.chad.library.adapter.base.entity;

/**
 * Stand-in for SectionEntity (BaseRecyclerViewAdapterHelper): one row of a sectioned list, either
 * a header (isHeader, header text) or an item wrapping t.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
