/*
 * Holds the draft inputs of an order release form so they can be saved and later applied back to
 * the form, with PreservationType marking which form wrote the draft. Every field except Area has
 * a getter and a setter. Area has only a getter, so it gets a value only from something that
 * writes the field directly, such as a JSON reader. Ints that were never set read as 0, and
 * strings that were never set read as null.
 */
package io.dcloud.H514D19D6.activity.release.entity;

/**
 * 发布页(ReleaseOrderActivity 为 PreservationType 1, ReleaseOthersActiviy 为 2)未发布时保存的输入,
 * 经 SPHelper.setStoragePageBean 存为 JSON.
 */
public class StoragePageBean {

    /**
     * Both forms store their drafts in this one class, so this value is what tells which form a
     * restored draft came from.
     */
    private int PreservationType;
    private String GameID;
    private String Area;
    /**
     * AreaLeft and Areacenter are int positions kept beside the Area text; an unset value reads 0,
     * the same as the first position, so 0 alone cannot tell "not chosen" from "first item".
     */
    private int AreaLeft;
    private int Areacenter;
    /**
     * ZoneServerID is a string kept apart from the Area text and the area positions, so only
     * restoring all three together keeps them in step.
     */
    private String ZoneServerID;
    private String Ordertask;
    /**
     * Price, time and requirement values are strings, so whatever text was stored comes back
     * unchanged, including empty or non-numeric text; any parsing happens outside this class.
     */
    private String OrderPrice;
    private String LevelingTime;
    private String SecurityPrice;
    private String EfficiencyPrice;
    private String Requirement;
    /**
     * Contact and account fields are plain strings set one by one, and nothing here requires any
     * of them, so each may be null in a restored draft.
     */
    private String QQ;
    private String UserMoblie;
    private String Accountnumber;
    private String Password;
    private String Name;
    private String DaiMoblie;
    private String Peimoblie;
    private String Peiname;
    private String Memberid;

    public int getPreservationType() {
        return PreservationType;
    }

    public void setPreservationType(int preservationType) {
        PreservationType = preservationType;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getArea() {
        return Area;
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

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    public String getOrdertask() {
        return Ordertask;
    }

    public void setOrdertask(String ordertask) {
        Ordertask = ordertask;
    }

    public String getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        OrderPrice = orderPrice;
    }

    public String getLevelingTime() {
        return LevelingTime;
    }

    public void setLevelingTime(String levelingTime) {
        LevelingTime = levelingTime;
    }

    public String getSecurityPrice() {
        return SecurityPrice;
    }

    public void setSecurityPrice(String securityPrice) {
        SecurityPrice = securityPrice;
    }

    public String getEfficiencyPrice() {
        return EfficiencyPrice;
    }

    public void setEfficiencyPrice(String efficiencyPrice) {
        EfficiencyPrice = efficiencyPrice;
    }

    public String getRequirement() {
        return Requirement;
    }

    public void setRequirement(String requirement) {
        Requirement = requirement;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String qQ) {
        QQ = qQ;
    }

    public String getUserMoblie() {
        return UserMoblie;
    }

    public void setUserMoblie(String userMoblie) {
        UserMoblie = userMoblie;
    }

    public String getAccountnumber() {
        return Accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        Accountnumber = accountnumber;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDaiMoblie() {
        return DaiMoblie;
    }

    public void setDaiMoblie(String daiMoblie) {
        DaiMoblie = daiMoblie;
    }

    public String getPeimoblie() {
        return Peimoblie;
    }

    public void setPeimoblie(String peimoblie) {
        Peimoblie = peimoblie;
    }

    public String getPeiname() {
        return Peiname;
    }

    public void setPeiname(String peiname) {
        Peiname = peiname;
    }

    public String getMemberid() {
        return Memberid;
    }

    public void setMemberid(String memberid) {
        Memberid = memberid;
    }
}
