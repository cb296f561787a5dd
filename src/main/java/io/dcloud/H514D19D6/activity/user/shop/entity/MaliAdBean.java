/*
 * Lists mall ad slots, each with a title, ad URL, content and target product id.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.util.List;

/**
 * 商城广告位：Productid 为0时打开 Content 或 Adurl，否则打开该商品
 */
public class MaliAdBean {
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private String Title;
        private String Adurl;
        private String Content;
        /**
         * An unfilled Productid reads 0, so an ad whose product id is missing falls into the
         * Content or Adurl branch rather than opening a product.
         */
        private int Productid;

        public String getTitle() {
            return Title;
        }

        public String getAdurl() {
            return Adurl;
        }

        public String getContent() {
            return Content;
        }

        public int getProductid() {
            return Productid;
        }
    }
}
