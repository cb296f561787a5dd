/*
 * Reply for the ad slots at the top of a list: ReturnCode plus read-only items, each filled from
 * same-named keys.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 接单/发单列表头部的广告位: 每项有图片, 标题, 跳转类型和跳转值.
 */
public class OrderAdvList implements Serializable {

    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean implements Serializable {
        private int Id;
        private String Title;
        private String Imgurl;
        /**
         * Type selects how Value is used as the jump target, so the two fields must always be read
         * together.
         */
        private int Type;
        private String Value;

        public int getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getImgurl() {
            return Imgurl;
        }

        public int getType() {
            return Type;
        }

        public String getValue() {
            return Value;
        }
    }
}
