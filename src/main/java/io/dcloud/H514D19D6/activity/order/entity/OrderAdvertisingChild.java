/*
 * One page of promotion children for the order detail screen: ReturnCode, the total count carried
 * in Message, and the page's items.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情里推广位的子项(分页). Message 里是总条数.
 */
public class OrderAdvertisingChild implements Serializable {

    private int ReturnCode;
    /**
     * Holds the total count as text, so any numeric use must parse it first, and that parse fails
     * on a non-numeric value.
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
     * Childtype 大于 1 是商品卡片(标题, 价格, 月销量), 否则只有一张图片.
     */
    public static class ResultBean implements Serializable {
        private int Id;
        /**
         * Above 1 selects the product card that uses Title, Price and Salesvolume; at 1 or below
         * only Img is shown. Price and Salesvolume stay strings and are shown as sent.
         */
        private int Childtype;
        private String Title;
        private String Img;
        private String Price;
        private String Salesvolume;
        private int Type;
        private String Value;

        public int getId() {
            return Id;
        }

        public int getChildtype() {
            return Childtype;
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

        public String getSalesvolume() {
            return Salesvolume;
        }

        public int getType() {
            return Type;
        }

        public String getValue() {
            return Value;
        }
    }
}
