/*
 * Response model for hosted order and after-sale requests: a return code, a message and rows
 * holding an int result with error and message strings.
 */
package io.dcloud.H514D19D6.activity.trusteeship.entity;

import java.util.List;

/**
 * 托管下单/售后的返回: 第一项的 Result 为 1 才算成功, 否则看 Err.
 */
public class TGOrderAddBean {

    private int ReturnCode;
    private String Message;
    /**
     * Read the first row only after checking that the list is non-null and non-empty.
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
        private int Result;
        private String Err;
        private String Msg;

        public int getResult() {
            return Result;
        }

        public String getErr() {
            return Err;
        }

        public String getMsg() {
            return Msg;
        }
    }
}
