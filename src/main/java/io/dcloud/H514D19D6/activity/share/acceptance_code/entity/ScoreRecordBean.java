/*
 * Response model for score records: a return code plus rows of serial number, creation date, score
 * and comment, all kept as strings.
 */
package io.dcloud.H514D19D6.activity.share.acceptance_code.entity;

import java.util.List;

/**
 * 评分记录. comment 是逗号分隔的 "项目|金额".
 */
public class ScoreRecordBean {

    private int ReturnCode;
    /**
     * Null until filled, so check it before reading rows.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private String serialno;
        private String createdate;
        /**
         * A string, so parse it before any arithmetic.
         */
        private String score;
        private String comment;

        public String getSerialno() {
            return serialno;
        }

        public String getCreatedate() {
            return createdate;
        }

        public String getScore() {
            return score;
        }

        public String getComment() {
            return comment;
        }
    }
}
