/*
 * One page of the user's managed orders: Message holds the total count as text, and Result holds
 * the page's rows.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的托管单列表(分页). Message 里是总条数.
 */
public class TrusteeshipaListBean implements Serializable {

    private int ReturnCode;
    /**
     * The total count as a string; parse it before any numeric comparison.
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
     * Status 从 10 起算; Policystatus 是保单状态("10"~"13"), 没有保单时 Policyserialno 为空.
     */
    public static class ResultBean implements Serializable {
        private String Serialno;
        private String Title;
        /**
         * Values start at 10, so the 0 left by a missing key falls outside every real status.
         */
        private int Status;
        private int Price;
        private String Actor;
        private String Game;
        private String Zone;
        private String Server;
        private String Policyserialno;
        /**
         * Compared as text, "10" to "13". Check Policyserialno first, since it is empty when the
         * order has no policy.
         */
        private String Policystatus;

        public String getSerialno() {
            return Serialno;
        }

        public String getTitle() {
            return Title;
        }

        public int getStatus() {
            return Status;
        }

        public int getPrice() {
            return Price;
        }

        public String getActor() {
            return Actor;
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

        public String getPolicyserialno() {
            return Policyserialno;
        }

        public String getPolicystatus() {
            return Policystatus;
        }
    }
}
