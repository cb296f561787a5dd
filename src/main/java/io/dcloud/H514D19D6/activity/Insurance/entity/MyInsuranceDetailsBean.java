/*
 * Holds a response made of a return code, a message and a list of detail records, each carrying an
 * order's game, account, contact, price, policy and claim fields. The outer class and its nested
 * record class have only getters, apart from one setter for AddPriceLimit. Any values other than
 * the Java defaults (0 for numbers, null for strings and the list) must therefore be written into
 * the fields from outside the class's own code. Both classes implement Serializable, so a whole
 * instance, list included, can go through Java serialization.
 */
package io.dcloud.H514D19D6.activity.Insurance.entity;

import java.io.Serializable;
import java.util.List;

public class MyInsuranceDetailsBean implements Serializable {

    /**
     * Status code of the response; nothing in this class checks or interprets it, so callers
     * decide which values count as success.
     */
    private int ReturnCode;
    private String Message;
    /**
     * Stays null unless it is filled from outside, so callers must check it before iterating.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }


    public String getMessage() {
        return Message;
    }


    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * One record of the response. It must be Serializable too, because serializing the outer
     * object serializes every element of Result, and a non-serializable element would make that
     * fail with NotSerializableException.
     */
    public static class ResultBean implements Serializable {

        private int id;
        private String serialno;
        private int userid;
        /**
         * shopid is the only long field; every other numeric field is an int, so only this one can
         * hold values above Integer.MAX_VALUE.
         */
        private long shopid;
        /**
         * Date and time values such as createdate, updatedate, enddate, leavetime and claimdate
         * are kept as raw strings; no parsing or format check happens here.
         */
        private String createdate;
        private String zoneserverid;
        private String title;
        private int price;
        private int timelimit;
        private String gameacc;
        private String gamepass;
        private String actor;
        private String currinfo;
        private String require;
        private String gamemobile;
        private String contactname;
        private String mobile;
        private String qq;
        private int status;
        private int tgfee;
        private int overpricespecial;
        private int pressordernumber;
        private String updatedate;
        private int changepasscount;
        private String enddate;
        private int changepowerlevelingcount;
        private int ticketamount;
        private String leavetime;
        private String game;
        private String zone;
        private String server;
        private String cancelcmt;
        private int insurance;
        /**
         * maxclaimamount and claimamount are plain ints, and nothing in this class relates them or
         * checks one against the other.
         */
        private int maxclaimamount;
        private String policyserialno;
        private int policystatus;
        private String leavepolicy;
        private int policystamp;
        private String claimcomment;
        private String claimdate;
        private String claimstate;
        private int claimamount;
        private int claimisread;
        /**
         * AddPriceLimit is the only field with a setter, so it is the only value code can change
         * after the object exists.
         */
        private int AddPriceLimit;
        public int getAddPriceLimit() {
            return AddPriceLimit;
        }

        public void setAddPriceLimit(int addPriceLimit) {
            AddPriceLimit = addPriceLimit;
        }

        public int getId() {
            return id;
        }


        public String getSerialno() {
            return serialno;
        }


        public int getUserid() {
            return userid;
        }


        public long getShopid() {
            return shopid;
        }


        public String getCreatedate() {
            return createdate;
        }


        public String getZoneserverid() {
            return zoneserverid;
        }


        public String getTitle() {
            return title;
        }


        public int getPrice() {
            return price;
        }


        public int getTimelimit() {
            return timelimit;
        }


        public String getGameacc() {
            return gameacc;
        }


        public String getGamepass() {
            return gamepass;
        }


        public String getActor() {
            return actor;
        }


        public String getCurrinfo() {
            return currinfo;
        }


        public String getRequire() {
            return require;
        }


        public String getGamemobile() {
            return gamemobile;
        }


        public String getContactname() {
            return contactname;
        }


        public String getMobile() {
            return mobile;
        }


        public String getQq() {
            return qq;
        }


        public int getStatus() {
            return status;
        }


        public int getTgfee() {
            return tgfee;
        }


        public int getOverpricespecial() {
            return overpricespecial;
        }


        public int getPressordernumber() {
            return pressordernumber;
        }


        public String getUpdatedate() {
            return updatedate;
        }


        public int getChangepasscount() {
            return changepasscount;
        }


        public String getEnddate() {
            return enddate;
        }


        public int getChangepowerlevelingcount() {
            return changepowerlevelingcount;
        }


        public int getTicketamount() {
            return ticketamount;
        }


        public String getLeavetime() {
            return leavetime;
        }


        public String getGame() {
            return game;
        }


        public String getZone() {
            return zone;
        }


        public String getServer() {
            return server;
        }


        public String getCancelcmt() {
            return cancelcmt;
        }


        public int getInsurance() {
            return insurance;
        }


        public int getMaxclaimamount() {
            return maxclaimamount;
        }


        public String getPolicyserialno() {
            return policyserialno;
        }


        public int getPolicystatus() {
            return policystatus;
        }


        public String getLeavepolicy() {
            return leavepolicy;
        }


        public int getPolicystamp() {
            return policystamp;
        }


        public String getClaimcomment() {
            return claimcomment;
        }


        public String getClaimdate() {
            return claimdate;
        }


        public String getClaimstate() {
            return claimstate;
        }


        public int getClaimamount() {
            return claimamount;
        }


        public int getClaimisread() {
            return claimisread;
        }

    }
}
