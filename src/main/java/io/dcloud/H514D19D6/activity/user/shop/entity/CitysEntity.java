/*
 * Holds one region record: a numeric ID and parentID, name, fullName, statisCode and code strings,
 * regionType, sort and isDel ints, and lat/lng kept as strings, plus an Initials string. Only
 * Initials can be changed through the class; the other fields are read-only through their getters.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.io.Serializable;

public class CitysEntity implements Serializable {

    /**
     * Starts as an empty string rather than null, so getInitials returns "" until setInitials is
     * called.
     */
    private String Initials = "";

    public String getInitials() {
        return Initials;
    }

    public void setInitials(String initials) {
        Initials = initials;
    }

    /**
     * No method here assigns these fields, so they keep 0 or null unless set by a mechanism that
     * bypasses accessors, such as Java deserialization or reflection.
     */
    private int ID;
    private String name;
    private String statisCode;
    private String code;
    private String fullName;
    private int regionType;
    private int sort;
    private int parentID;
    private int isDel;
    private String lat;
    private String lng;

    public int getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public String getStatisCode() {
        return statisCode;
    }

    public String getCode() {
        return code;
    }

    public String getFullName() {
        return fullName;
    }

    public int getRegionType() {
        return regionType;
    }

    public int getSort() {
        return sort;
    }

    public int getParentID() {
        return parentID;
    }

    public int getIsDel() {
        return isDel;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }


    @Override
    public String toString() {
        // Lists every field except Initials.
        return "CitysEntity{" +
                "ID=" + ID +
                ", name='" + name + '\'' +
                ", statisCode='" + statisCode + '\'' +
                ", code='" + code + '\'' +
                ", fullName='" + fullName + '\'' +
                ", regionType=" + regionType +
                ", sort=" + sort +
                ", parentID=" + parentID +
                ", isDel=" + isDel +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                '}';
    }
}
