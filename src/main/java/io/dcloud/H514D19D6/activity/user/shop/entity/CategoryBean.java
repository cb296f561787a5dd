/*
 * Carries a response code with product categories, each linking a record Id, a category id, its
 * display name and a brand id.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.util.List;

/**
 * 商品分类信息
 */
public class CategoryBean {
    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        /**
         * Id and Categoryid are separate ints; an unfilled one reads 0, which cannot be told apart
         * from a real id of 0.
         */
        private int Id;
        private int Categoryid;
        private String Categoryname;
        private int Brandid;

        public int getId() {
            return Id;
        }

        public int getCategoryid() {
            return Categoryid;
        }

        public String getCategoryname() {
            return Categoryname;
        }

        public int getBrandid() {
            return Brandid;
        }
    }
}
