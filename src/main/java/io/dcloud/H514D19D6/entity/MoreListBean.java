/*
 * A reply listing "more" entries. Type is an int, so an absent type reads 0, which is outside the
 * listed jump types. Value is kept as text whatever the type.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;
import java.util.List;

/**
 * "更多"列表: 每项有标题, 图片, 跳转类型(1 网页 2 商品详情 3-5 商品列表 6 其它)和跳转值.
 */
public class MoreListBean implements Serializable {

    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean implements Serializable {
        private String Title;
        private String ImgUrl;
        private int Type;
        private String Value;

        public String getTitle() {
            return Title;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public int getType() {
            return Type;
        }

        public String getValue() {
            return Value;
        }
    }
}
