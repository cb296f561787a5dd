/*
 * The outer class holds no data; only the nested entry type carries a title and image URL text.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

/**
 * 首页商城入口
 */
public class HomeShopBean {

    public static class ResultBean {
        private String Title;
        private String Imgurl;

        public String getTitle() {
            return Title;
        }

        public String getImgurl() {
            return Imgurl;
        }
    }
}
