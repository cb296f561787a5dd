/*
 * Response model for the activity center list: a return code, a string message and rows that
 * describe each activity with text, image, links, dates and state.
 */
package io.dcloud.H514D19D6.activity.user.activity_center.entity;

import java.util.List;

/**
 * 活动中心列表. Message 为总条数.
 */
public class ActivityBean {
    private int ReturnCode;
    /**
     * Holds a number as text, so parse it before comparing it with a loaded row count; a
     * non-numeric value makes Integer.parseInt throw.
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

    public static class ResultBean {
        private int ID;
        private String Title;
        private String ImageUrl;
        private String Content;
        private String LinkUrl;
        private String LinkUrl1;    //点击打开的网页地址
        /**
         * Dates are raw strings, and this class fixes no format for them.
         */
        private String StartDate;
        private String EndDate;
        /**
         * Compare against the exact strings, since State is text rather than a code.
         */
        private String State;       //"进行中"/"已结束"

        public int getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getContent() {
            return Content;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getLinkUrl1() {
            return LinkUrl1;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public String getState() {
            return State;
        }
    }
}
