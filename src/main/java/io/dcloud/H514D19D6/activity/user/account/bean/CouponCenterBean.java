/*
 * Response model for the coupon center: a return code, a message and rows with an id, a type, an
 * image URL and a link URL.
 */
package io.dcloud.H514D19D6.activity.user.account.bean;

import java.util.List;

/**
 * 领券中心
 */
public class CouponCenterBean {
    private int ReturnCode;
    private String Message;
    /**
     * Null until filled, so check it before iterating.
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

    public static class ResultBean {
        private int ID;
        /**
         * An int type code; ints missing from the response read as 0.
         */
        private int Type;
        private String ImageUrl;
        private String LinkUrl1;

        public int getID() {
            return ID;
        }

        public int getType() {
            return Type;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getLinkUrl1() {
            return LinkUrl1;
        }
    }
}
