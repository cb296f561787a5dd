/*
 * A read-only entry with a name, an icon resource id and an unread count; with no setters or
 * constructor, an unfilled icon id reads 0.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

/**
 * 个人中心/消息页的一个入口: 名称, 图标资源和未读数.
 */
public class UserItemBean implements Serializable {

    private String name;
    private int img;
    private int nums;

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public int getNums() {
        return nums;
    }
}
