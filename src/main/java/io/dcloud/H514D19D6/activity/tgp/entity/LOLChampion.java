/*
 * Champion record: an int id and two strings, exposed through getters only.
 */
package io.dcloud.H514D19D6.activity.tgp.entity;

/**
 * 英雄: id 与英文名、称号.
 */
public class LOLChampion {

    private int id;
    private String ename;
    private String title;

    public int getId() {
        return id;
    }

    public String getEname() {
        return ename;
    }

    public String getTitle() {
        return title;
    }
}
