/*
 * Holds an insurance policy detail reply: a return code and a list of policy records. There are no
 * setters and no constructor, so these values must be filled in from outside this class. Field
 * names are capitalized, and the getters hand back the stored values unchanged.
 */
package io.dcloud.H514D19D6.activity.Insurance.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 保单详情. Status 从 9 起(对应 status_insurace_arr), 18 为退款中; IsRefund 1 可退款, 否则理赔.
 */
public class InsuranceDetails {

    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Serializable, unlike the outer class, so a single policy record can be passed in an Intent
     * extra. ServerDay, Status and IsRefund are ints; every date is kept as the server's string,
     * unparsed.
     */
    public static class ResultBean implements Serializable {
        private String SerialNo;
        private String Game;
        private String Zone;
        private String Server;
        private String GameAcc;
        private String NActor;
        private String Rank;
        private int ServerDay;
        private int Status;
        private int IsRefund;
        private String CreateDate;
        private String UpdateDate;
        private String StartDate;
        /**
         * StartDate and EndDate appear only here and not in the list record, so a detail reply is
         * needed to show them.
         */
        private String EndDate;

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

        public String getGameAcc() {
            return GameAcc;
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

        public int getIsRefund() {
            return IsRefund;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }
    }
}
