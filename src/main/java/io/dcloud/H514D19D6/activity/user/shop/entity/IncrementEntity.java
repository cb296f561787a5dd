/*
 * Wraps a response code with value-added service entries; each entry keeps its raw service info
 * text and, once set, the parsed rows.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.util.List;

/**
 * 订单的增值服务
 */
public class IncrementEntity {
    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Servinginfo 为服务信息串（见 MyShopDeatilsActivity 的解析），List 为解析后的各行
     */
    public static class ResultBean {
        private String Name;
        /**
         * Price is text, so arithmetic needs parsing first, which fails on null or non-numeric
         * values.
         */
        private String Price;
        private String Servinginfo;
        /**
         * List is the only settable field here; it stays null until setList runs, so readers must
         * check before iterating.
         */
        private List<ServingInfo> List;

        public String getName() {
            return Name;
        }

        public String getPrice() {
            return Price;
        }

        public String getServinginfo() {
            return Servinginfo;
        }

        public List<ServingInfo> getList() {
            return List;
        }

        public void setList(List<ServingInfo> List) {
            this.List = List;
        }
    }
}
