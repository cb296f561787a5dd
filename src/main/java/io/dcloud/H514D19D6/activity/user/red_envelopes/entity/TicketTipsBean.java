/*
 * Only the nested coupon type carries data; the outer class declares no fields and serves as a
 * namespace.
 */
package io.dcloud.H514D19D6.activity.user.red_envelopes.entity;

/**
 * 新人礼包中的现金券 (Result 列表的一条).
 */
public class TicketTipsBean {

    public static class ResultBean {
        private String PubPrice;    //满多少元可用
        private String Amount;      //券面额

        public String getPubPrice() {
            return PubPrice;
        }

        public String getAmount() {
            return Amount;
        }
    }
}
