/*
 * Holds one order's full detail record as a serializable bean: prices and deposits, time limit,
 * publisher and acceptor contacts, cancellation and arbitration data, insurance and claim data,
 * and the game, zone and server. Most fields have only a getter, so through this class's own
 * methods they can only be read, never written. Several getters reshape what they return. Money
 * fields kept as double come back as int with the fraction dropped, and some count strings come
 * back as "" instead of null. toString prints only part of the fields, in their raw stored form.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime computes one from the
 * class shape; adding, removing or retyping a field changes it, and instances serialized before
 * the change can no longer be read back.
 */
public class OrderDeatilsBean implements Serializable {
    /**
     * AutoAppoint, AcceptPowerLevel, Master and Focused are the fields in this first block that
     * have setters; every other field here has a getter only.
     */
    private int AutoAppoint;
    private int AcceptPowerLevel;
    private String Master;
    /**
     * Tags, SameCity, PowerTip and ReCode start as "", so their getters return "" rather than null
     * while nothing has been written to them.
     */
    private String Tags = "";
    private int IsGoodOrder;
    private int IsBlack;
    private int Focused;
    /**
     * MinPrice is a float and its getter returns it unconverted, unlike the double money fields
     * whose getters truncate to int.
     */
    private float MinPrice;
    private String SameCity = "";
    private String PowerTip = "";
    private String ReCode = "";
    private int TicketID1;
    /**
     * Both ticket amounts are kept as double but read back through getters that cast to int, so a
     * stored 5.99 is read as 5.
     */
    private double TicketAmount1;
    private double TicketAmount2;
    private String Intervention;
    /**
     * Policy and claim fields are strings, ClaimAmount included, while Insurance and
     * MaxClaimAmount are ints; all of them have getters only, no setters.
     */
    private String LeavePolicy;
    private String IsShowCancelInsurance;
    private String PolicySerialNo;
    private String PolicyStatus;
    private String PolicyStamp;
    private int Insurance;
    private int MaxClaimAmount;
    private String ClaimDate;
    private String ClaimComment;
    private String ClaimState;
    private String ClaimAmount;
    private String ClaimIsRead;

    private String SerialNo;
    private String ZoneServerID;
    private String Title;
    /**
     * Price, Ensure1 and Ensure2 have double setters but int getters. A value set as 12.9
     * therefore reads back as 12, while toString still shows the stored 12.9.
     */
    private double Price;
    private double Ensure1;
    private double Ensure2;
    private int TimeLimit;
    /**
     * Stamp is a long, yet setStamp accepts only an int, which widens on assignment. The setter
     * can therefore never store a value outside the int range, though getStamp returns the full
     * long.
     */
    private long Stamp;
    private String CreateUID;
    private int CreateUserID;
    private String CreateDate;
    private String UpdateDate;
    private int IsPub;
    private String CreateUserName;
    private String ContactName;
    private String QQ;
    private String Mobile;
    /**
     * BasePrice is a string, unlike Price, so its getter hands it back exactly as stored with no
     * truncation.
     */
    private String BasePrice;
    private String Label1;
    private String Label2;
    private String Memo;
    private int LimitAccept;
    /**
     * Status has a setter, so an instance's status can be changed in place; CancelStatus and
     * LimitAccept can only be read.
     */
    private int Status;
    private int CancelStatus;
    private String StartDate;
    private String EndDate;
    private String AcceptCmt;
    private String AppointUserID;
    private String AppointUID;
    private String AppointUserName;
    private String AppointQQ;
    private String AppointMobile;
    /**
     * Both lock flags are false unless something writes them, since neither has a setter.
     */
    private boolean OrderLocked;
    private boolean AcceptLocked;
    private String AcceptUserID;
    private String AcceptUID;
    private String AcceptUserName;
    private String AcceptQQ;
    private String AcceptMobile;
    private String CancelUserID;
    private String ArbitrationUserID;
    private String CancelCmt;
    private String LeaveTime;
    private String IsValue;
    private String PubCount;
    private String PubCancel;
    private String PubConsultCancel;
    private String PubCancelRate;
    private String SettleHour;
    private String AcceptCount;
    private String AcceptCancel;
    private String AcceptConsultCancel;
    private String AcceptCancelRate;
    private String Actor;
    private String CurrInfo;
    private String Require;
    private String GameAcc;
    private String GamePass;
    private String EnGamePass;
    private String GameType;
    private String GameMobile;
    private String LeaveVerify;
    private String UpPriceTip;
    private int IsRecommend;
    private String AvgMinute;
    private String UnitPriceCount;
    private int UnitType;
    /**
     * Score is a float returned unchanged; no rounding happens in this class.
     */
    private float Score;
    private String IconUrl;
    private String PriPartner;
    private int ProgressStatus;

    private String LevelType2;

    public String getIconUrl() {
        return IconUrl;
    }

    public int getProgressStatus() {
        return ProgressStatus;
    }

    public int getUnitType() {
        return UnitType;
    }

    public int getIsRecommend() {
        return IsRecommend;
    }

    public String getAvgMinute() {
        return AvgMinute;
    }

    public String getUnitPriceCount() {
        return UnitPriceCount;
    }

    public String getPriPartner() {
        return PriPartner;
    }

    public float getScore() {
        return Score;
    }

    public String getLevelType2() {
        return LevelType2;
    }

    public int getInsurance() {
        return Insurance;
    }

    public int getMaxClaimAmount() {
        return MaxClaimAmount;
    }

    public String getPolicySerialNo() {
        return PolicySerialNo;
    }

    public String getPolicyStatus() {
        return PolicyStatus;
    }

    public String getPolicyStamp() {
        return PolicyStamp;
    }

    public String getLeavePolicy() {
        return LeavePolicy;
    }

    public String getIsShowCancelInsurance() {
        return IsShowCancelInsurance;
    }

    public String getClaimDate() {
        return ClaimDate;
    }

    public String getClaimComment() {
        return ClaimComment;
    }

    public String getClaimState() {
        return ClaimState;
    }

    public String getClaimAmount() {
        return ClaimAmount;
    }

    public String getClaimIsRead() {
        return ClaimIsRead;
    }

    public int getAcceptPowerLevel() {
        return AcceptPowerLevel;
    }

    public void setAcceptPowerLevel(int acceptPowerLevel) {
        AcceptPowerLevel = acceptPowerLevel;
    }

    public String getMaster() {
        return Master;
    }

    public void setMaster(String master) {
        Master = master;
    }

    public int getAutoAppoint() {
        return AutoAppoint;
    }

    public void setAutoAppoint(int autoAppoint) {
        AutoAppoint = autoAppoint;
    }

    public String getTags() {
        return Tags;
    }

    public int getIsGoodOrder() {
        return IsGoodOrder;
    }

    public int getIsBlack() {
        return IsBlack;
    }

    public int getFocused() {
        return Focused;
    }

    public void setFocused(int focused) {
        Focused = focused;
    }

    public float getMinPrice() {
        return MinPrice;
    }

    public String getSameCity() {
        return SameCity;
    }

    public String getReCode() {
        return ReCode;
    }

    public String getPowerTip() {
        return PowerTip;
    }

    public int getTicketID1() {
        return TicketID1;
    }

    /**
     * Casts the stored double to int, dropping the fraction toward zero: 7.8 gives 7 and -7.8
     * gives -7. Values beyond the int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE, and
     * NaN gives 0.
     */
    public int getTicketAmount1() {
        return (int) TicketAmount1;
    }

    public int getTicketAmount2() {
        return (int) TicketAmount2;
    }

    public String getIntervention() {
        return Intervention;
    }

    /**
     * ShowTip, IsMember and InGoodPrice are declared here among the getters, but they work like
     * the other getter-only int fields and read 0 until written.
     */
    private int ShowTip;

    public int getShowTip() {
        return ShowTip;
    }

    private int IsMember;
    private int InGoodPrice;

    public int getIsMember() {
        return IsMember;
    }

    public int getInGoodPrice() {
        return InGoodPrice;
    }

    public String getUpPriceTip() {
        return UpPriceTip;
    }

    public String getLeaveVerify() {
        return LeaveVerify;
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Uses the same truncating cast as the ticket getters, so getPrice() after setPrice(99.5)
     * returns 99. For non-whole amounts, setPrice and getPrice do not round-trip.
     */
    public int getPrice() {
        return (int) Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getEnsure1() {
        return (int) Ensure1;
    }

    public void setEnsure1(double ensure1) {
        Ensure1 = ensure1;
    }

    public int getEnsure2() {
        return (int) Ensure2;
    }

    public void setEnsure2(double ensure2) {
        Ensure2 = ensure2;
    }

    public int getTimeLimit() {
        return TimeLimit;
    }

    public long getStamp() {
        return Stamp;
    }

    public void setStamp(int stamp) {
        Stamp = stamp;
    }

    public String getCreateUID() {
        return CreateUID;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public int getIsPub() {
        return IsPub;
    }

    public void setIsPub(int isPub) {
        IsPub = isPub;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getBasePrice() {
        return BasePrice;
    }

    public String getLabel1() {
        return Label1;
    }

    public String getLabel2() {
        return Label2;
    }

    public String getMemo() {
        return Memo;
    }

    public int getLimitAccept() {
        return LimitAccept;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getCancelStatus() {
        return CancelStatus;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getAcceptCmt() {
        return AcceptCmt;
    }

    public String getAppointUserID() {
        return AppointUserID;
    }

    public String getAppointUID() {
        return AppointUID;
    }

    public String getAppointUserName() {
        return AppointUserName;
    }

    public String getAppointQQ() {
        return AppointQQ;
    }

    public String getAppointMobile() {
        return AppointMobile;
    }

    public boolean isOrderLocked() {
        return OrderLocked;
    }

    public boolean isAcceptLocked() {
        return AcceptLocked;
    }

    public String getAcceptUserID() {
        return AcceptUserID;
    }

    public String getAcceptUID() {
        return AcceptUID;
    }

    public String getAcceptUserName() {
        return AcceptUserName;
    }

    public void setAcceptUserName(String acceptUserName) {
        AcceptUserName = acceptUserName;
    }

    public String getAcceptQQ() {
        return AcceptQQ;
    }

    public String getAcceptMobile() {
        return AcceptMobile;
    }

    public String getCancelUserID() {
        return CancelUserID;
    }

    public String getArbitrationUserID() {
        return ArbitrationUserID;
    }

    public String getCancelCmt() {
        return CancelCmt;
    }

    public String getLeaveTime() {
        return LeaveTime;
    }

    public String getIsValue() {
        return IsValue;
    }

    /**
     * Returns "" when PubCount is null, so a caller can display or concatenate it without a null
     * check. getPubCancel, getSettleHour, getAcceptCount, getAcceptCancel and
     * getAcceptConsultCancel apply the same mapping.
     */
    public String getPubCount() {
        return PubCount == null ? "" : PubCount;
    }

    public String getPubCancel() {
        return PubCancel == null ? "" : PubCancel;
    }

    /**
     * Unlike getPubCount, this passes null through unchanged; getPubCancelRate and
     * getAcceptCancelRate behave the same way.
     */
    public String getPubConsultCancel() {
        return PubConsultCancel;
    }

    public String getPubCancelRate() {
        return PubCancelRate;
    }

    public String getSettleHour() {
        return SettleHour == null ? "" : SettleHour;
    }

    public String getAcceptCount() {
        return AcceptCount == null ? "" : AcceptCount;
    }

    public String getAcceptCancel() {
        return AcceptCancel == null ? "" : AcceptCancel;
    }

    public String getAcceptConsultCancel() {
        return AcceptConsultCancel == null ? "" :AcceptConsultCancel ;
    }

    public String getAcceptCancelRate() {
        return AcceptCancelRate;
    }

    public String getActor() {
        return Actor;
    }

    public String getCurrInfo() {
        return CurrInfo;
    }

    public String getRequire() {
        return Require;
    }

    public void setRequire(String require) {
        Require = require;
    }

    public String getGameAcc() {
        return GameAcc;
    }

    public String getGamePass() {
        return GamePass;
    }

    public String getEnGamePass() {
        return EnGamePass;
    }

    public String getGameType() {
        return GameType;
    }

    public String getGameMobile() {
        return GameMobile;
    }


    /**
     * Game, Zone, Server and GameID each have a getter and a setter, and none of the four appear
     * in toString.
     */
    private String Game;
    private String Zone;
    private String Server;
    private int GameID;

    public String getGame() {
        return Game;
    }

    public void setGame(String game) {
        Game = game;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String zone) {
        Zone = zone;
    }

    public String getServer() {
        return Server;
    }

    public void setServer(String server) {
        Server = server;
    }

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int gameID) {
        GameID = gameID;
    }

    @Override
    public String toString() {
        // Concatenates each field from SerialNo through UpPriceTip in declaration order, leaving
        // out the fields declared before SerialNo and after UpPriceTip. Values print raw. Price
        // shows the stored double, 12.9 rather than the 12 that getPrice returns, and a null
        // PubCount prints as null rather than "". BasePrice is the one string field not wrapped in
        // quotes.
        return "OrderDeatilsBean{" +
                "SerialNo='" + SerialNo + '\'' +
                ", ZoneServerID='" + ZoneServerID + '\'' +
                ", Title='" + Title + '\'' +
                ", Price=" + Price +
                ", Ensure1=" + Ensure1 +
                ", Ensure2=" + Ensure2 +
                ", TimeLimit=" + TimeLimit +
                ", Stamp=" + Stamp +
                ", CreateUID='" + CreateUID + '\'' +
                ", CreateUserID=" + CreateUserID +
                ", CreateDate='" + CreateDate + '\'' +
                ", UpdateDate='" + UpdateDate + '\'' +
                ", IsPub=" + IsPub +
                ", CreateUserName='" + CreateUserName + '\'' +
                ", ContactName='" + ContactName + '\'' +
                ", QQ='" + QQ + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", BasePrice=" + BasePrice +
                ", Label1='" + Label1 + '\'' +
                ", Label2='" + Label2 + '\'' +
                ", Memo='" + Memo + '\'' +
                ", LimitAccept=" + LimitAccept +
                ", Status=" + Status +
                ", CancelStatus=" + CancelStatus +
                ", StartDate='" + StartDate + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", AcceptCmt='" + AcceptCmt + '\'' +
                ", AppointUserID='" + AppointUserID + '\'' +
                ", AppointUID='" + AppointUID + '\'' +
                ", AppointUserName='" + AppointUserName + '\'' +
                ", AppointQQ='" + AppointQQ + '\'' +
                ", AppointMobile='" + AppointMobile + '\'' +
                ", OrderLocked=" + OrderLocked +
                ", AcceptLocked=" + AcceptLocked +
                ", AcceptUserID='" + AcceptUserID + '\'' +
                ", AcceptUID='" + AcceptUID + '\'' +
                ", AcceptUserName='" + AcceptUserName + '\'' +
                ", AcceptQQ='" + AcceptQQ + '\'' +
                ", AcceptMobile='" + AcceptMobile + '\'' +
                ", CancelUserID='" + CancelUserID + '\'' +
                ", ArbitrationUserID='" + ArbitrationUserID + '\'' +
                ", CancelCmt='" + CancelCmt + '\'' +
                ", LeaveTime='" + LeaveTime + '\'' +
                ", IsValue='" + IsValue + '\'' +
                ", PubCount='" + PubCount + '\'' +
                ", PubCancel='" + PubCancel + '\'' +
                ", PubConsultCancel='" + PubConsultCancel + '\'' +
                ", PubCancelRate='" + PubCancelRate + '\'' +
                ", SettleHour='" + SettleHour + '\'' +
                ", AcceptCount='" + AcceptCount + '\'' +
                ", AcceptCancel='" + AcceptCancel + '\'' +
                ", AcceptConsultCancel='" + AcceptConsultCancel + '\'' +
                ", AcceptCancelRate='" + AcceptCancelRate + '\'' +
                ", Actor='" + Actor + '\'' +
                ", CurrInfo='" + CurrInfo + '\'' +
                ", Require='" + Require + '\'' +
                ", GameAcc='" + GameAcc + '\'' +
                ", GamePass='" + GamePass + '\'' +
                ", EnGamePass='" + EnGamePass + '\'' +
                ", GameType='" + GameType + '\'' +
                ", GameMobile='" + GameMobile + '\'' +
                ", LeaveVerify='" + LeaveVerify + '\'' +
                ", UpPriceTip='" + UpPriceTip + '\'' +
                '}';
    }
}
