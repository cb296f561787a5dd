/*
 * Holds one page of the user's insurance policies, with a return code, a message and the records.
 * There are no setters, so every value must arrive from outside this class.
 */
package io.dcloud.H514D19D6.activity.Insurance.entity;

import java.util.List;

/**
 * 我的保单列表; Message 里是总条数. Px 是保费.
 */
public class MyInsuranceListBean {

    private int ReturnCode;
    /**
     * The total is carried as text, so it has to be parsed to a number before it can be compared
     * or summed.
     */
    private String Message;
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
     * Lighter than the detail record: it has no game account, refund flag or start and end dates.
     * Px is a double, unlike the int fields.
     */
    public static class ResultBean {
        private String SerialNo;
        private String Game;
        private String Zone;
        private String Server;
        private String NActor;
        private String Rank;
        private int ServerDay;
        private int Status;
        private double Px;
        private String CreateDate;
        private String UpdateDate;

        public String getSerialNo() {
            return SerialNo;
        }

        public String getGame() {
            return Game;
        }

        public String getZone() {
            return Zone;
        }

        public String getServer() {
            return Server;
        }

        public String getNActor() {
            return NActor;
        }

        public String getRank() {
            return Rank;
        }

        public int getServerDay() {
            return ServerDay;
        }

        public int getStatus() {
            return Status;
        }

        public double getPx() {
            return Px;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }
    }
}
