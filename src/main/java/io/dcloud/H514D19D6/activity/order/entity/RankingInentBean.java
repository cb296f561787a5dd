/*
 * Serializable carrier for ranking data: three doublerow strings, a full title, an integer Publish
 * value, a serial number, a zone-server ID and a game ID. It is built through one of three
 * constructors, since there is no no-argument one, and can then be changed through setters. Which
 * fields are filled depends on the constructor used.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;

public class RankingInentBean implements Serializable {
    private String doublerowtitle;
    private String doublerowpos;
    private String doublerowarea;
    private String allTitle;
    /**
     * An int, so it reads as 0 when a constructor does not set it.
     */
    private int Publish;
    private String SerialNo;

    private String ZoneServerID;
    /**
     * Filled only by the eight-argument constructor or setGameID; the other constructors leave it
     * null.
     */
    private String GameID;

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }


    /**
     * Sets everything except GameID, which stays null until setGameID is called.
     */
    public RankingInentBean(String serialNo, String zoneServerID, String doublerowtitle, String doublerowpos, String doublerowarea, String allTitle, int Publish) {
        this.SerialNo = serialNo;
        this.ZoneServerID = zoneServerID;
        this.doublerowtitle = doublerowtitle;
        this.doublerowpos = doublerowpos;
        this.doublerowarea = doublerowarea;
        this.allTitle = allTitle;
        this.Publish = Publish;


    }
    /**
     * gameID comes first, then serialNo and zoneServerID, then the three doublerow values,
     * allTitle and Publish. Seven of the eight parameters are Strings, so swapping two of them
     * still compiles but stores values in the wrong fields.
     */
    public RankingInentBean(String gameID,String serialNo, String zoneServerID, String doublerowtitle, String doublerowpos, String doublerowarea, String allTitle, int Publish) {
        this.GameID = gameID;
        this.SerialNo = serialNo;
        this.ZoneServerID = zoneServerID;
        this.doublerowtitle = doublerowtitle;
        this.doublerowpos = doublerowpos;
        this.doublerowarea = doublerowarea;
        this.allTitle = allTitle;
        this.Publish = Publish;


    }

    /**
     * Fills only doublerowarea; the other strings stay null and Publish stays 0.
     */
    public RankingInentBean(String doublerowarea) {
        this.doublerowarea = doublerowarea;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    public String getDoublerowtitle() {
        return doublerowtitle;
    }

    public void setDoublerowtitle(String doublerowtitle) {
        this.doublerowtitle = doublerowtitle;
    }

    public String getDoublerowpos() {
        return doublerowpos;
    }

    public void setDoublerowpos(String doublerowpos) {
        this.doublerowpos = doublerowpos;
    }

    public String getDoublerowarea() {
        return doublerowarea;
    }

    public void setDoublerowarea(String doublerowarea) {
        this.doublerowarea = doublerowarea;
    }

    public String getAllTitle() {
        return allTitle;
    }

    public void setAllTitle(String allTitle) {
        this.allTitle = allTitle;
    }

    public int getPublish() {
        return Publish;
    }

    public void setPublish(int publish) {
        Publish = publish;
    }

}
