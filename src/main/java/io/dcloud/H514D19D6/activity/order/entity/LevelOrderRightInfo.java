/*
 * Plain holder for one right entry: an integer RightType, a related RelaID string and a Name. It
 * is not Serializable and has no logic.
 */
package io.dcloud.H514D19D6.activity.order.entity;

public class LevelOrderRightInfo {

    /**
     * Reads as 0 when never set.
     */
    private int RightType;
    private String RelaID;
    private String Name;

    public int getRightType() {
        return RightType;
    }

    public void setRightType(int RightType) {
        this.RightType = RightType;
    }

    public String getRelaID() {
        return RelaID;
    }

    public void setRelaID(String RelaID) {
        this.RelaID = RelaID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
