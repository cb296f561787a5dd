/*
 * Image check reply: the first Result item is the question, with its ID and Title, and Result1
 * lists the images offered, each by URL.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 图片验证题: Result 的第一项是题目, Result1 是供选择的图片.
 */
public class VerificationImg implements Serializable {

    private int ReturnCode;
    private List<ResultBean> Result;
    /**
     * Holds only image URLs in the order they are offered; nothing here marks which are correct.
     */
    private List<Result1Bean> Result1;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public List<Result1Bean> getResult1() {
        return Result1;
    }

    public static class ResultBean implements Serializable {
        private int ID;
        private String Title;

        public int getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }
    }

    public static class Result1Bean implements Serializable {
        private String ImgUrl;

        public String getImgUrl() {
            return ImgUrl;
        }
    }
}
