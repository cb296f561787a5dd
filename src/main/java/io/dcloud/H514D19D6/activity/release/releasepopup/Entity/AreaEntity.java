/*
 * Holds one zone/server entry for the area picker: an ID, a zone name and a server name, plus an
 * optional value and three int positions. Entries are built in one of two ways. The short
 * constructor takes names only, leaving value null and every position 0. The seven-argument
 * constructor sets all fields at once. Setters allow later changes to any of them.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.Entity;

public class AreaEntity {

    String ZoneServerID;
    String ZoneServerName;
    String ServerName;



    public void setValue(String value) {
        this.value = value;
    }

    public void setLeftPos(int leftPos) {
        this.leftPos = leftPos;
    }

    public void setRightPos(int rightPos) {
        this.rightPos = rightPos;
    }

    public void setRightItemPos(int rightItemPos) {
        this.rightItemPos = rightItemPos;
    }

    /**
     * value and the three positions are filled only by the seven-argument constructor or by the
     * setters.
     */
    String value;
    int leftPos ;
    int rightPos ;
    int rightItemPos ;

    /**
     * Note the argument order: the first argument becomes ZoneServerName and the second becomes
     * ZoneServerID, so swapping them silently mixes up name and ID.
     */
    public AreaEntity(String name, String zoneServer, String ServerName) {
        ZoneServerName = name;
        ZoneServerID = zoneServer;
        this.ServerName = ServerName;
    }


    public AreaEntity(String name, String zoneServer, String ServerName, String value, int leftPos, int rightPos, int rightItemPos) {
        ZoneServerName = name;
        ZoneServerID = zoneServer;
        this.ServerName = ServerName;
        this.value = value;
        this.leftPos = leftPos;
        this.rightPos = rightPos;
        this.rightItemPos = rightItemPos;
    }


    public String getValue() {
        return value;
    }

    public int getLeftPos() {
        return leftPos;
    }

    public int getRightPos() {
        return rightPos;
    }

    public int getRightItemPos() {
        return rightItemPos;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public String getZoneServerName() {
        return ZoneServerName;
    }

    public void setZoneServerName(String zoneServerName) {
        ZoneServerName = zoneServerName;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    /**
     * Prints every field, so entries made with the short constructor show a null value and zero
     * positions.
     */
    @Override
    public String toString() {
        return "AreaEntity{" +
                "ZoneServerName='" + ZoneServerName + '\'' +
                ", ZoneServerID='" + ZoneServerID + '\'' +
                ", ServerName='" + ServerName + '\'' +
                ", value='" + value + '\'' +
                ", leftPos=" + leftPos +
                ", rightPos=" + rightPos +
                ", rightItemPos=" + rightItemPos +
                '}';
    }
}
