/*
 * Pairs an icon resource id with a location name; both are fixed in the constructor, and only
 * getters follow.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;

/**
 * 擅长位置: 图标和位置名.
 */
public class LocationBean implements Serializable {

    private int Mipmap;
    private String LoactionName;

    public LocationBean(int mipmap, String loactionName) {
        Mipmap = mipmap;
        LoactionName = loactionName;
    }

    public int getMipmap() {
        return Mipmap;
    }

    public String getLoactionName() {
        return LoactionName;
    }
}
