/*
 * Pages product listings: a response code, a total count carried as text, and the products of the
 * current page. Every product field is read-only except HeadTitle, which is the one value written
 * after the response arrives.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.util.List;

/**
 * 商品分页列表：Message 为总条数
 */
public class ShopBean {
    private int ReturnCode;
    /**
     * Message holds a count as text, so Integer.parseInt is needed and throws
     * NumberFormatException on null or non-numeric input; e.g., "45" with 20 per page gives 3
     * pages.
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
     * 一件商品；HeadTitle 不来自接口，由列表页给首项设上分组标题
     */
    public static class ResultBean {
        private int Id;
        private int Categoryid;
        private String CategoryName;
        private String Title;
        /**
         * HeadTitle stays null unless setHeadTitle is called, so a null check tells marked items
         * from the rest.
         */
        private String HeadTitle;
        private String Img;
        private String Introduction;
        /**
         * Price is text, so sorting by it needs parsing; string order would put "100" before "20".
         */
        private String Price;
        private int Salesvolume;
        private int Type;
        private int Shopid;
        private int Status;
        /**
         * Iscollection and Isusercollection are ints that read 0 when unfilled, so a missing flag
         * looks the same as 0.
         */
        private int Iscollection;
        private int Isusercollection;

        public int getId() {
            return Id;
        }

        public int getCategoryid() {
            return Categoryid;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public String getTitle() {
            return Title;
        }

        public String getHeadTitle() {
            return HeadTitle;
        }

        public void setHeadTitle(String HeadTitle) {
            this.HeadTitle = HeadTitle;
        }

        public String getImg() {
            return Img;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public String getPrice() {
            return Price;
        }

        public int getSalesvolume() {
            return Salesvolume;
        }

        public int getType() {
            return Type;
        }

        public int getShopid() {
            return Shopid;
        }

        public int getStatus() {
            return Status;
        }

        public int getIscollection() {
            return Iscollection;
        }

        public int getIsusercollection() {
            return Isusercollection;
        }
    }
}
