/*
 * Holds the current status of each footprint order, keyed by SerialNo. Status is kept as a string
 * rather than a number.
 */
package io.dcloud.H514D19D6.activity.history.entity;

import java.util.List;

/**
 * 足迹里各订单的当前状态.
 */
public class FootMarkState {

    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private String SerialNo;
        private String Status;

        public String getSerialNo() {
            return SerialNo;
        }

        public String getStatus() {
            return Status;
        }
    }
}
