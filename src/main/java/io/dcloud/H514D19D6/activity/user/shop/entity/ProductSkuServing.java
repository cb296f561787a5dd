/*
 * Lists the value-added services a product offers, each with an id, a name, an entry name and a
 * numeric price.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.util.List;

/**
 * 商品可选的经营（增值）服务
 */
public class ProductSkuServing {
    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private int Id;
        private String Name;
        private String Entryname;
        /**
         * Price is a double, unlike the text prices elsewhere in this package, so it carries
         * binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double Price;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getEntryname() {
            return Entryname;
        }

        public double getPrice() {
            return Price;
        }
    }
}
