/*
 * A read-only option group for the filter page; the title, explain and list fields stay null when
 * absent, and the int type reads 0.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选页的一组选项: 标题, 说明, 选项文字和组的类型.
 */
public class ScreenMultitType implements Serializable {

    private String title;
    private String explain;
    private List<String> list;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getExplain() {
        return explain;
    }

    public List<String> getList() {
        return list;
    }

    public int getType() {
        return type;
    }
}
