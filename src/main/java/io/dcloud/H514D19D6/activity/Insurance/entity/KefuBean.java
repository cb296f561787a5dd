/*
 * Holds the reply for the insurance customer-service contact: a return code and records that each
 * carry only one value. There are no setters, so the values come from outside this class.
 */
package io.dcloud.H514D19D6.activity.Insurance.entity;

import java.util.List;

/**
 * 保险客服: Value 是客服号.
 */
public class KefuBean {

    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private String Value;

        public String getValue() {
            return Value;
        }
    }
}
