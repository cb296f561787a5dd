/*
 * Response model for ad banner slots: a return code and rows with id, title, image URL, an int
 * action type, its string value and a title flag.
 */
package io.dcloud.H514D19D6.activity.user.account.bean;

import java.util.List;

/**
 * 广告位（轮播图）：Type 决定点击后打开的页面，Value 为其参数
 */
public class ShopAdBean {
    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private int Id;
        private String Title;
        private String Imgurl;
        private int Type;
        /**
         * Kept as one string whatever the Type is.
         */
        private String Value;
        /**
         * An int flag rather than a boolean; an absent key reads as 0.
         */
        private int Isneedtitle;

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

        public int getIsneedtitle() {
            return Isneedtitle;
        }
    }
}
