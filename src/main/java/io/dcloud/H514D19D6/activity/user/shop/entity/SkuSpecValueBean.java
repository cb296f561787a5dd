/*
 * Holds a reply whose Result lists spec-combination entries, each with price text, an integer
 * stock count and an image string. The class only exposes getters, and nothing in it writes the
 * fields.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 规格组合（SKU）的价格与库存；Specvalueid 为以逗号分隔的规格值 id
 */
public class SkuSpecValueBean {
    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Unlike the outer class, each entry is Serializable, so it can travel through Java
     * serialization on its own.
     */
    public static class ResultBean implements Serializable {
        private String Specvalueid;
        /**
         * The price is kept as a string, so callers must parse it before doing arithmetic.
         */
        private String Specvalueprice;
        /**
         * The stock count is an int, so a missing value reads as 0.
         */
        private int Stockquantity;
        private String Img;

        public String getSpecvalueid() {
            return Specvalueid;
        }

        public String getSpecvalueprice() {
            return Specvalueprice;
        }

        public int getStockquantity() {
            return Stockquantity;
        }

        public String getImg() {
            return Img;
        }
    }
}
