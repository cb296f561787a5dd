/*
 * An order's score records. Each ResultBean keeps Comment, CreateDate, Score and Type as strings,
 * exactly as sent.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单的评分记录. Type 为 "2" 是扣分.
 */
public class GradeEntity implements Serializable {

    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean implements Serializable {
        private String Comment;
        private String CreateDate;
        private String Score;
        /**
         * Compared as text: "2" marks a deduction, and any other value is not one.
         */
        private String Type;

        public String getComment() {
            return Comment;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getScore() {
            return Score;
        }

        public String getType() {
            return Type;
        }
    }
}
