/*
 * Holds one room row of the double-row ranking list as plain serializable data. It covers the room
 * number, title, status and serial number, and the owner's zone, segment, team mode, level limit
 * and start time. It also holds the owner's nickname, hero, icon, position and power level, plus
 * order figures, order title, zone server name and home-owner fields. Every instance member is a
 * getter or setter over these fields with no checks, so any value, null strings included, is
 * stored and returned as given. DoubleRowActivity keeps these rows in the list its adapter shows,
 * reads getRoomno when a row is tapped, and logs the rows through toString.
 */
package io.dcloud.H514D19D6.activity.doublerow.entity;

import java.io.Serializable;

/**
 * 双排排行榜房间列表
 */
public class DoubleRowList implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization of this class compatible while fields are
     * added or removed, because the version is no longer computed from the class shape.
     */
    private static final long serialVersionUID = -1232921582717685915L;
    private String roomno;
    private String title;//房间标题
    private int roomstatus;
    private String serialno;

    private String zoneserverid;
    private int userid;//车主ID
    private int segment;//车主段位
    private int teammode;//1-固定类型  2-全部灵活类型
    private int levellimit;//0-无限制  非0-最低等级
    private String createdate;//发车时间

    private String nickname;//车主昵称
    private String nactor;//车主英雄
    private String iconurl;//车主英雄ICON地址
    private int goodatposition;//车主擅长位置

    private int powerlevel;//车主战斗力段位  0不显示
    private int acceptcount;//车主当天接受次数
    private int orderrate;//车主总接单率

    private String ordertitle;//订单主题
    private String zoneservername;

    /**
     * Both fields are stored and returned unchanged; no meaning is given to their values here, and
     * homesegment is text while segment above is an int.
     */
    private int ishomeowner;
    private String homesegment;

    /**
     * Static accessor for the serialization version constant; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getHomesegment() {
        return homesegment;
    }

    public void setHomesegment(String homesegment) {
        this.homesegment = homesegment;
    }

    public String getZoneservername() {
        return zoneservername;
    }

    public void setZoneservername(String zoneservername) {
        this.zoneservername = zoneservername;
    }

    public String getOrdertitle() {
        return ordertitle;
    }

    public void setOrdertitle(String ordertitle) {
        this.ordertitle = ordertitle;
    }

    /**
     * This second accessor pair works on the same homesegment field as getHomesegment and
     * setHomesegment, so a value written through either pair is read back through both.
     */
    public String getHomeSegment() {
        return homesegment;
    }

    public void setHomeSegment(String segment) {
        this.homesegment = segment;
    }

    public int getIshomeowner() {
        return ishomeowner;
    }

    public void setIshomeowner(int ishomeowner) {
        this.ishomeowner = ishomeowner;
    }

    public String getRoomno() {
        return roomno;
    }

    public void setRoomno(String roomno) {
        this.roomno = roomno;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRoomstatus() {
        return roomstatus;
    }

    public void setRoomstatus(int roomstatus) {
        this.roomstatus = roomstatus;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getZoneserverid() {
        return zoneserverid;
    }

    public void setZoneserverid(String zoneserverid) {
        this.zoneserverid = zoneserverid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getSegment() {
        return segment;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public int getTeammode() {
        return teammode;
    }

    public void setTeammode(int teammode) {
        this.teammode = teammode;
    }

    public int getLevellimit() {
        return levellimit;
    }

    public void setLevellimit(int levellimit) {
        this.levellimit = levellimit;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNactor() {
        return nactor;
    }

    public void setNactor(String nactor) {
        this.nactor = nactor;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public int getGoodatposition() {
        return goodatposition;
    }

    public void setGoodatposition(int goodatposition) {
        this.goodatposition = goodatposition;
    }

    public int getPowerlevel() {
        return powerlevel;
    }

    public void setPowerlevel(int powerlevel) {
        this.powerlevel = powerlevel;
    }

    public int getAcceptcount() {
        return acceptcount;
    }

    public void setAcceptcount(int acceptcount) {
        this.acceptcount = acceptcount;
    }

    public int getOrderrate() {
        return orderrate;
    }

    public void setOrderrate(int orderrate) {
        this.orderrate = orderrate;
    }

    /**
     * Prints only title, segment, nickname and zoneservername, so logged room lists leave out the
     * room number, owner id and all other fields; a row with title "A", segment 3 and nothing else
     * set prints DoubleRowList{title='A', segment=3, nickname='null', zoneservername='null'}.
     */
    @Override
    public String toString() {
        return "DoubleRowList{" +
                "title='" + title + '\'' +
                ", segment=" + segment +
                ", nickname='" + nickname + '\'' +
                ", zoneservername='" + zoneservername + '\'' +
                '}';
    }
}
