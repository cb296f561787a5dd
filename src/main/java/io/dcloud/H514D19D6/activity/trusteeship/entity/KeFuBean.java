/*
 * Response model for a customer-service lookup: a return code and rows with a contact number, an
 * on/off status and a message string.
 */
package io.dcloud.H514D19D6.activity.trusteeship.entity;

import java.util.List;

/**
 * 客服/开关查询结果: Qq 是客服号, Status 为 0 时 Msg 是关闭提示.
 */
public class KeFuBean {

    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private String Qq;
        /**
         * Ints default to 0, so a row with no Status key reads the same as closed.
         */
        private int Status;
        private String Msg;

        public String getQq() {
            return Qq;
        }

        public int getStatus() {
            return Status;
        }

        public String getMsg() {
            return Msg;
        }
    }
}
