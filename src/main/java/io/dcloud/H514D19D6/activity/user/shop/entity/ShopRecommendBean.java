/*
 * Only the nested type carries data: a recommended product's SKU id, category, title, image, price
 * as text, type code, and sales and view counts.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

/**
 * 推荐商品
 */
public class ShopRecommendBean {

    public static class ResultBean {
        /**
         * This uses Productskuid where ShopBean.ResultBean uses Id, so an adapter shared by both
         * lists must read the id through a different getter.
         */
        private int Productskuid;
        private int Categoryid;
        private String Title;
        private String Img;
        private String Price;
        private int Type;
        private int Salesvolume;
        private int Views;

        public int getProductskuid() {
            return Productskuid;
        }

        public int getCategoryid() {
            return Categoryid;
        }

        public String getTitle() {
            return Title;
        }

        public String getImg() {
            return Img;
        }

        public String getPrice() {
            return Price;
        }

        public int getType() {
            return Type;
        }

        public int getSalesvolume() {
            return Salesvolume;
        }

        public int getViews() {
            return Views;
        }
    }
}
