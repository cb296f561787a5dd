/*
 * Holds one page of order listings: a RecordCount plus the LevelOrderListBean entries. Both levels
 * are Serializable, so a page or a single entry can travel in an Intent or Bundle. Each entry
 * carries display data for one order: game, zone and server names, dates, prices, deposits, tags,
 * counts and several integer status flags. Policy and price details come with getters but no
 * setters, so outside code can read them but not change them.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;
import java.util.List;

public class LevelOrderList implements Serializable{

    /**
     * Kept apart from the list: nothing here ties it to LevelOrderList's size, so it can exceed
     * the entries held on this page.
     */
    private int RecordCount;
    /**
     * Null until set; the getter returns the same reference it was given.
     */
    private List<LevelOrderListBean> LevelOrderList;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public List<LevelOrderListBean> getLevelOrderList() {
        return LevelOrderList;
    }

    public void setLevelOrderList(List<LevelOrderListBean> LevelOrderList) {
        this.LevelOrderList = LevelOrderList;
    }

    public static class LevelOrderListBean implements Serializable {
        private String Game;
        private String Zone;
        private String Server;
        private String EndDate;
        private String CancelCmt;
        private String LeaveVerify;
        private String Actor;
        private String LeaveTime;
        private String overdays;
        private String SerialNo;

        private String Title;
        private String ZoneServerID;
        /**
         * Price is an int while Ensure1, Ensure2 and GoodPrice are doubles, so arithmetic that
         * mixes them widens to double.
         */
        private int Price;
        private double Ensure1;
        private double Ensure2;
        private String NickName;
        /**
         * BrowseNum and Tags start as empty strings so their getters return "" rather than null
         * until set.
         */
        private String BrowseNum = "";
        private String Tags = "";
        private int IsPub;
        /**
         * PubCount is a String, not a number, so callers must parse it before doing arithmetic.
         */
        private String PubCount;
        /**
         * Starts at -1 rather than 0, so a reader can tell a size that was never stored apart from
         * a stored size of 0.
         */
        private int tagsize = -1;
        /**
         * Status, CancelStatus, IsPub, IsAppoint and PubCancelRate are ints and read as 0 when
         * nothing has filled them.
         */
        private int Status;
        private int CancelStatus;
        private int IsAppoint;
        private int PubCancelRate;

        /**
         * PolicySerialNo, PolicyStatus, GoodPrice and StartDate have no setters here. Only code
         * that writes the fields directly, such as reflection-based deserialization, can fill
         * them. Otherwise they stay null or 0.0.
         */
        private String PolicySerialNo;


        /**
         * Returns the status as text, unlike Status and CancelStatus, which are ints.
         */
        public String getPolicyStatus() {
            return PolicyStatus;
        }

        private String PolicyStatus;


        public String getPolicySerialNo() {

            return PolicySerialNo;
        }

        private double GoodPrice;
        private String StartDate;

        /**
         * Returns 0.0 when the value was never filled.
         */
        public double getGoodPrice() {
            return GoodPrice;
        }

        public String getStartDate() {
            return StartDate;
        }


        /**
         * Returns -1 until setTagsize is called.
         */
        public int getTagsize() {
            return tagsize;
        }

        public void setTagsize(int tagsize) {
            this.tagsize = tagsize;
        }

        public String getTags() {
            return Tags;
        }

        public void setTags(String tags) {
            Tags = tags;
        }

        public String getBrowseNum() {
            return BrowseNum;
        }

        public void setBrowseNum(String browseNum) {
            BrowseNum = browseNum;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String game) {
            this.Game = game;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String zone) {
            this.Zone = zone;
        }

        public String getServer() {
            return Server;
        }

        public void setServer(String server) {
            this.Server = server;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public String getCancelCmt() {
            return CancelCmt;
        }

        public void setCancelCmt(String cancelCmt) {
            CancelCmt = cancelCmt;
        }

        public String getLeaveVerify() {
            return LeaveVerify;
        }

        public void setLeaveVerify(String leaveVerify) {
            LeaveVerify = leaveVerify;
        }

        public String getActor() {
            return Actor;
        }

        public void setActor(String actor) {
            Actor = actor;
        }

        public String getLeaveTime() {
            return LeaveTime;
        }

        public void setLeaveTime(String leaveTime) {
            LeaveTime = leaveTime;
        }

        /**
         * The count is held as text, so a caller must parse it before comparing or computing with
         * it.
         */
        public String getOverdays() {
            return overdays;
        }

        public void setOverdays(String overdays) {
            this.overdays = overdays;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public int getIsPub() {
            return IsPub;
        }

        public void setIsPub(int IsPub) {
            this.IsPub = IsPub;
        }

        public String getZoneServerID() {
            return ZoneServerID;
        }

        public void setZoneServerID(String ZoneServerID) {
            this.ZoneServerID = ZoneServerID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getCancelStatus() {
            return CancelStatus;
        }

        public void setCancelStatus(int CancelStatus) {
            this.CancelStatus = CancelStatus;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }

        public double getEnsure1() {
            return Ensure1;
        }

        public void setEnsure1(double Ensure1) {
            this.Ensure1 = Ensure1;
        }

        public double getEnsure2() {
            return Ensure2;
        }

        public void setEnsure2(double Ensure2) {
            this.Ensure2 = Ensure2;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public int getIsAppoint() {
            return IsAppoint;
        }

        public void setIsAppoint(int IsAppoint) {
            this.IsAppoint = IsAppoint;
        }

        public String getPubCount() {
            return PubCount;
        }

        public void setPubCount(String PubCount) {
            this.PubCount = PubCount;
        }

        /**
         * An int, so any fractional part is lost before it reaches this object.
         */
        public int getPubCancelRate() {
            return PubCancelRate;
        }

        public void setPubCancelRate(int PubCancelRate) {
            this.PubCancelRate = PubCancelRate;
        }
    }
}
