/*
 * Serializable holder for the values one screen hands to another about a game selection and an
 * order. It carries the game and zone-server IDs, area text and two integer area indexes, titles,
 * an entry type, requirement text, a member ID, the order details and three lists of zone data. It
 * has no logic beyond field access, so any meaning of the values comes from the screens that set
 * and read them. Java serialization of an instance only succeeds if the OrderDeatilsBean and
 * GameZoneServerListBean objects it holds are Serializable too.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;

import java.io.Serializable;
import java.util.List;

public class FollowInvoiceBean implements Serializable {

    /**
     * AreaLeft and Areacenter are ints, so they read as 0 until set.
     */
    private int AreaLeft;
    private int Areacenter;
    private String title;
    private String GameID;
    private String top;
    private String area;
    /**
     * Starts as an empty string rather than null, so getMembersID returns "" until a caller sets
     * another value.
     */
    private String MembersID = "";
    private String ZoneServerID;
    private String PageTitle;
    /**
     * Reads as 0 when no entry type has been set.
     */
    private int enterType;
    private OrderDeatilsBean orderDeatilsBean;
    private String Require;


    public List<GameZoneServerListBean> getGameZoneServerListBeen() {
        return gameZoneServerListBeen;
    }

    public void setGameZoneServerListBeen(List<GameZoneServerListBean> gameZoneServerListBeen) {
        this.gameZoneServerListBeen = gameZoneServerListBeen;
    }

    /**
     * Holds whole GameZoneServerListBean objects, unlike AreaZoneList and ZoneList, which hold the
     * nested ZoneListBean entries.
     */
    private List<GameZoneServerListBean>gameZoneServerListBeen;

    public String getMembersID() {
        return MembersID;
    }

    public void setMembersID(String membersID) {
        MembersID = membersID;
    }

    public String getPageTitle() {
        return PageTitle;
    }

    public void setPageTitle(String pageTitle) {
        PageTitle = pageTitle;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    public OrderDeatilsBean getOrderDeatilsBean() {
        return orderDeatilsBean;
    }

    public void setOrderDeatilsBean(OrderDeatilsBean orderDeatilsBean) {
        this.orderDeatilsBean = orderDeatilsBean;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getAreaLeft() {
        return AreaLeft;
    }

    public void setAreaLeft(int areaLeft) {
        AreaLeft = areaLeft;
    }

    public int getAreacenter() {
        return Areacenter;
    }

    public void setAreacenter(int areacenter) {
        Areacenter = areacenter;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    /**
     * AreaZoneList and ZoneList are separate lists of the same element type; nothing here keeps
     * them in step with each other or with gameZoneServerListBeen.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;


    private List<GameZoneServerListBean.ZoneListBean> ZoneList;


    public List<GameZoneServerListBean.ZoneListBean> getAreaZoneList() {
        return AreaZoneList;
    }

    public void setAreaZoneList(List<GameZoneServerListBean.ZoneListBean> areaZoneList) {
        AreaZoneList = areaZoneList;
    }

    public List<GameZoneServerListBean.ZoneListBean> getZoneList() {
        return ZoneList;
    }

    public void setZoneList(List<GameZoneServerListBean.ZoneListBean> zoneList) {
        ZoneList = zoneList;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getRequire() {
        return Require;
    }

    /**
     * The parameter is named request but is stored in Require and read back through getRequire.
     */
    public void setRequire(String request) {
        this.Require = request;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

}
