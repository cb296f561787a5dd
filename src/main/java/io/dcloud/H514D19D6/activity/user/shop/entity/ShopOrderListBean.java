/*
 * Pages mall orders with the total count as text in Message and each order's code, SKU id,
 * category, title, image, status, old-order flag, prices, pay date and a Qq value.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.util.List;

/**
 * 商城订单分页列表：Message 为总条数
 */
public class ShopOrderListBean {
    /**
     * No ReturnCode field exists here, so success cannot be read from this type; Message must be
     * parsed to an int for paging and fails on null.
     */
    private String Message;
    private List<ResultBean> Result;

    public String getMessage() {
        return Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Status：10已付款 20已发货 其他已退款
     */
    public static class ResultBean {
        private String Ordercode;
        /**
         * Productskuid names the product here, while the order detail bean uses Productid, so code
         * moving between them must map the field by hand.
         */
        private int Productskuid;
        private int Categoryid;
        private String Title;
        private String Img;
        private int Status;
        /**
         * OldOrder is text; compare with "1".equals(...) so a null value yields false rather than
         * an exception.
         */
        private String OldOrder;
        private String Orderprice;
        private String Actualprice;
        private String Paydate;
        private String Qq;

        public String getOrdercode() {
            return Ordercode;
        }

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

        public String getPaydate() {
            return Paydate;
        }

        public String getQq() {
            return Qq;
        }
    }
}
