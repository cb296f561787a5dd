/*
 * Mutable holder for one hero-grid cell's display name, which is set and read directly.
 */
package io.dcloud.H514D19D6.activity.release.killer_recom.entity;

/**
 * 筛选页英雄九宫格的一格.
 */
public class HeroBean2 {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
