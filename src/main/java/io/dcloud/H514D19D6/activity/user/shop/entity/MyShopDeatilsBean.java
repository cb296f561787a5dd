/*
 * Models one mall order's details: identifiers, title and image, type and status codes, prices and
 * quantity as text, pay and refund dates, shipping info, chosen spec text, usage notes and a Qq
 * value. The outer class holds nothing; every field sits in the nested result type and is
 * read-only through getters.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

/**
 * 商城订单详情
 */
public class MyShopDeatilsBean {

    /**
     * Status：10已付款 20已发货 其他已退款；OldOrder 为"1"时是旧订单
     */
    public static class ResultBean {
        private String Ordercode;
        private int Productid;
        private int Categoryid;
        private int Gameid;
        private String Title;
        private String Img;
        private int Type;
        /**
         * An unfilled Status reads 0, which the documented rule places under refunded, so a
         * missing status shows as refunded.
         */
        private int Status;
        /**
         * OldOrder is text, so compare with "1".equals(OldOrder); a null value then counts as a
         * new order instead of throwing.
         */
        private String OldOrder;
        /**
         * Orderprice, Actualprice and ProductPrice are kept as text, and Quantity too, so any sum
         * or product needs parsing first.
         */
        private String Orderprice;
        private String Actualprice;
        private String ProductPrice;
        private String Quantity;
        private String Paydate;
        /**
         * Refunddate is text like Paydate and may be null when no refund happened, so guard before
         * formatting.
         */
        private String Refunddate;
        private String Sendinfo;
        private String Specvaluename;
        private String Usedescription;
        private String Qq;

        public String getOrdercode() {
            return Ordercode;
        }

        public int getProductid() {
            return Productid;
        }

        public int getCategoryid() {
            return Categoryid;
        }

        public int getGameid() {
            return Gameid;
        }

        public String getTitle() {
            return Title;
        }

        public String getImg() {
            return Img;
        }

        public int getType() {
            return Type;
        }

        public int getStatus() {
            return Status;
        }

        public String getOldOrder() {
            return OldOrder;
        }

        public String getOrderprice() {
            return Orderprice;
        }

        public String getActualprice() {
            return Actualprice;
        }

        public String getProductPrice() {
            return ProductPrice;
        }

        public String getQuantity() {
            return Quantity;
        }

        public String getPaydate() {
            return Paydate;
        }

        public String getRefunddate() {
            return Refunddate;
        }

        public String getSendinfo() {
            return Sendinfo;
        }

        public String getSpecvaluename() {
            return Specvaluename;
        }

        public String getUsedescription() {
            return Usedescription;
        }

        public String getQq() {
            return Qq;
        }
    }
}
