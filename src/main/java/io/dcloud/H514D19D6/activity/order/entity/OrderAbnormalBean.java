/*
 * Only the nested ResultBean carries data: one Key string for each abnormal-reason option.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;

/**
 * 订单异常原因的选项.
 */
public class OrderAbnormalBean implements Serializable {

    public static class ResultBean implements Serializable {
        private String Key;

        public String getKey() {
            return Key;
        }
    }
}
