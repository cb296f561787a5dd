/*
 * Models one page of an order list: a total record count plus a list of summary rows, each row a
 * serializable LevelOrderListBean. The outer bean only stores and returns the count and the list.
 * Each row keeps money amounts as strings. Its Price, Ensure1 and Ensure2 getters turn a numeric
 * string into its whole-number part, while the other getters pass values through, some of them
 * backed by non-null defaults.
 */
package io.dcloud.H514D19D6.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {

    /**
     * RecordCount is stored on its own rather than computed from LevelOrderList.size(), so the two
     * values can differ.
     */
    private int RecordCount;
    /**
     * Null until set. getLevelOrderList returns this same reference, so changes made to the
     * returned list are visible through the bean.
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
        /**
         * Starts false for every row and changes only through setShowKeyWord.
         */
        private boolean showKeyWord = false;

        private String Game;
        private String Zone;
        private String Server;
        private String Ensure;
        /**
         * GameID defaults to the string "107" and UnitPrice to "", so both getters return non-null
         * values unless a setter stores null.
         */
        private String GameID = "107";
        private String UnitPrice = "";

        public void setUnitPrice(String unitPrice) {
            UnitPrice = unitPrice;
        }

        private String Tags = "";

        public String getTags() {
            return Tags;
        }

        public void setTags(String tags) {
            Tags = tags;
        }

        public String getUnitPrice() {
            return UnitPrice;
        }

        public int getFocused() {
            return Focused;
        }

        public void setFocused(int focused) {
            Focused = focused;
        }

        private int Focused;


        public String getGameID() {
            return GameID;
        }

        public void setGameID(String gameID) {
            GameID = gameID;
        }

        public boolean isShowKeyWord() {
            return showKeyWord;
        }

        public void setShowKeyWord(boolean showKeyWord) {
            this.showKeyWord = showKeyWord;
        }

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

        public String getEnsure() {
            return Ensure;
        }

        public void setEnsure(String ensure) {
            Ensure = ensure;
        }

        private String SerialNo;
        private String ZoneServerID;
        private String Title;
        private String Price;
        private String Ensure1;
        private String Ensure2;
        private int TimeLimit;
        /**
         * Stamp here is an int, narrower than the long that OrderDeatilsBean uses for its Stamp.
         */
        private int Stamp;
        private int IsPub;
        private String Create;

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

        public String getPrice() {
            // A non-empty value is parsed as a double and cut to its integer part: "120.80" gives
            // "120" and "-3.5" gives "-3". A null or empty Price is returned as is, and text that
            // is not a number makes Double.parseDouble throw NumberFormatException.
            if (!TextUtils.isEmpty(Price)) {
                return String.valueOf("" + (int) Double.parseDouble(Price));
            }
            return Price;

        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getEnsure1() {
            // Same truncation as getPrice, so "50.00" reads as "50".
            if (!TextUtils.isEmpty(Ensure1)) {
                return String.valueOf("" + (int) Double.parseDouble(Ensure1));
            }
            return Ensure1;
        }

        public void setEnsure1(String Ensure1) {
            this.Ensure1 = Ensure1;
        }

        public String getEnsure2() {
            if (!TextUtils.isEmpty(Ensure2)) {
                return String.valueOf("" + (int) Double.parseDouble(Ensure2));
            }
            return Ensure2;
        }

        public void setEnsure2(String Ensure2) {
            this.Ensure2 = Ensure2;
        }

        public int getTimeLimit() {
            return TimeLimit;
        }

        public void setTimeLimit(int TimeLimit) {
            this.TimeLimit = TimeLimit;
        }

        public int getStamp() {
            return Stamp;
        }

        public void setStamp(int Stamp) {
            this.Stamp = Stamp;
        }

        public String getCreate() {
            return Create;
        }

        public void setCreate(String Create) {
            this.Create = Create;
        }
    }
}
