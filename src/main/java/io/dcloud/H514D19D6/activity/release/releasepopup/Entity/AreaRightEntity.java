/*
 * Groups a list of AreaEntity under a header title and a game ID, forming one section of the area
 * list. itemType is 3 unless setItemType changes it.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.Entity;

import java.util.List;

public class AreaRightEntity {
    String headTitle;
    String gameid;
    int itemType = 3;
    List<AreaEntity> list;

    public AreaRightEntity(String headTitle, String GameID, List<AreaEntity> list){
        this.headTitle = headTitle;
        this.gameid = GameID;
        // The list reference is stored as given, so later changes to the caller's list show
        // through getList.
        this.list = list;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getGameid() {
        return gameid;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public List<AreaEntity> getList() {
        return list;
    }

    public void setList(List<AreaEntity> list) {
        this.list = list;
    }

    /**
     * Only headTitle and the list are printed; gameid and itemType are left out.
     */
    @Override
    public String toString() {
        return "AreaRightEntity{" +
                "headTitle='" + headTitle + '\'' +
                ", list=" + list +
                '}';
    }
}
