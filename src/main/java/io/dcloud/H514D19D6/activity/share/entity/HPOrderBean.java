/*
 * Models a response with a return code, a message and a list of order records, each carrying game,
 * zone, server, title, price and status fields for one item. Accessors pass values through
 * unchanged except getPrice, which turns the stored decimal text into a whole-number string.
 */
package io.dcloud.H514D19D6.activity.share.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * 寄卖行订单实体类
 */
public class HPOrderBean {

    /**
     * ReturnCode and Message describe the response as a whole; Result is null until set, since no
     * default list is created.
     */
    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * One order record; static, so it can be created without an outer HPOrderBean instance.
     */
    public static class ResultBean {

        private String SerialNo;
        /**
         * IsPub is the only int field of the record and defaults to 0; every other field keeps the
         * text as set.
         */
        private int IsPub;
        private String Game;
        private String Zone;
        private String Server;
        private String Title;
        private String Actor;
        private String Price;
        private String ZoneServerID;
        private String Ensure;
        private String Status;
        private String InGoodPrice;
        private String TimeLimit;
        private String PostNickName;

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public String getPostNickName() {
            return PostNickName;
        }

        public void setPostNickName(String PostNickName) {
            this.PostNickName = PostNickName;
        }

        public String getActor() {
            return Actor;
        }

        public void setActor(String Actor) {
            this.Actor = Actor;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getPrice() {
            // Null or empty prices are returned as stored; anything else must parse as a double,
            // or Double.parseDouble throws NumberFormatException out of this getter.
            if(!TextUtils.isEmpty(Price)){
                // The cast drops the fraction toward zero: "12.75" gives 12.75, then 12, then
                // "12", and "-3.9" gives "-3"; values beyond the int range clamp to
                // Integer.MAX_VALUE or MIN_VALUE.
                return String.valueOf((""+(int)Double.parseDouble(Price)));
            }else{
                return Price;
            }
        }

        /**
         * Stores the raw text; truncation happens only on read, so setPrice(getPrice()) loses the
         * fraction.
         */
        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getEnsure() {
            return Ensure;
        }

        public void setEnsure(String Ensure) {
            this.Ensure = Ensure;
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

        public String getInGoodPrice() {
            return InGoodPrice;
        }

        public void setInGoodPrice(String InGoodPrice) {
            this.InGoodPrice = InGoodPrice;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getTimeLimit() {
            return TimeLimit;
        }

        public void setTimeLimit(String TimeLimit) {
            this.TimeLimit = TimeLimit;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String Zone) {
            this.Zone = Zone;
        }

        public String getServer() {
            return Server;
        }

        public void setServer(String Server) {
            this.Server = Server;
        }
    }
}
