/*
 * Wraps a reply list together with a return code. Each reply has body text, a send date and an
 * image list. Body and ImgList have setters so a screen can move image addresses out of the body
 * and store them alongside it.
 */
package io.dcloud.H514D19D6.activity.user.help.entity;

import java.util.List;

/**
 * 反馈的回复列表
 */
public class FeedbackBean {
    /**
     * Not checked in this class; callers decide what counts as success.
     */
    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * ImgList 不来自接口，由详情页从 Body 中取出图片地址
     */
    public static class ResultBean {
        private String Body;
        private String SendDate;
        /**
         * Null until setImgList is called.
         */
        private List<String> ImgList;

        public String getBody() {
            return Body;
        }

        public void setBody(String Body) {
            this.Body = Body;
        }

        public String getSendDate() {
            return SendDate;
        }

        public List<String> getImgList() {
            return ImgList;
        }

        public void setImgList(List<String> ImgList) {
            this.ImgList = ImgList;
        }
    }
}
