/*
 * Wraps a response code, a message and a detail list for one product SKU; each detail carries
 * title, images, price as text, type codes, shop id, status, counts, stock, details, collection
 * flags and a QQ value. The detail type is Serializable so it can travel in an Intent, while the
 * wrapper is not.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品（SKU）详情：Result 为详情列表，取第一项；ResultBean 随 Intent 传给分享页
 */
public class ShopDetailBean {
    private int ReturnCode;
    private String Message;
    /**
     * Reading the first item needs a non-empty check: get(0) on an empty list throws
     * IndexOutOfBoundsException, and a null list throws NullPointerException.
     */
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
     * Type：1实物 2虚拟 3金币交易 4账号交易；Shopid 为1或5时为上号类商品
     */
    public static class ResultBean implements Serializable {
        private int Id;
        private String Title;
        private String Img;
        private String Showimg;
        private String Price;
        /**
         * An unfilled Type reads 0 and matches none of the four documented kinds, so a switch over
         * it needs a default branch.
         */
        private int Type;
        private int Type1;
        /**
         * Shopid is tested for 1 or 5; any other value, including the 0 of an unfilled field,
         * falls outside that group.
         */
        private int Shopid;
        private int Status;
        private int Salesvolume;
        private int Views;
        /**
         * Stockquantity reads 0 when unfilled, the same as an empty stock, so the two cannot be
         * told apart here.
         */
        private int Stockquantity;
        private String Details;
        private String Introduction;
        private int Iscollection;
        private int Isusercollection;
        private String QQ;

        public int getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getImg() {
            return Img;
        }

        public String getShowimg() {
            return Showimg;
        }

        public String getPrice() {
            return Price;
        }

        public int getType() {
            return Type;
        }

        public int getType1() {
            return Type1;
        }

        public int getShopid() {
            return Shopid;
        }

        public int getStatus() {
            return Status;
        }

        public int getSalesvolume() {
            return Salesvolume;
        }

        public int getViews() {
            return Views;
        }

        public int getStockquantity() {
            return Stockquantity;
        }

        public String getDetails() {
            return Details;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public int getIscollection() {
            return Iscollection;
        }

        public int getIsusercollection() {
            return Isusercollection;
        }

        public String getQQ() {
            return QQ;
        }
    }
}
