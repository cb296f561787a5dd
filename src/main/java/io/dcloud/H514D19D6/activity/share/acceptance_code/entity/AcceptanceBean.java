/*
 * Holds a response of order rows; each row carries a title, an integer price, game, zone, server
 * and update time, exposed through getters only with no setters.
 */
package io.dcloud.H514D19D6.activity.share.acceptance_code.entity;

import java.util.List;

/**
 * 接单码下的记录: ResultOrder 接过的订单; ResultBeanColl 是收藏商品一行的类型.
 */
public class AcceptanceBean {

    /**
     * Null until filled from a response, so check it before iterating.
     */
    private List<ResultBeanOrder> ResultOrder;

    public List<ResultBeanOrder> getResultOrder() {
        return ResultOrder;
    }

    public static class ResultBeanOrder {
        private String Title;
        /**
         * An int, so no fractional part can be held.
         */
        private int Price;
        private String Game;
        private String Zone;
        private String Server;
        private String UpdateDate;

        public String getTitle() {
            return Title;
        }

        public int getPrice() {
            return Price;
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

        public String getUpdateDate() {
            return UpdateDate;
        }
    }

    /**
     * Declares no fields, so an instance carries no data.
     */
    public static class ResultBeanColl {
    }
}
