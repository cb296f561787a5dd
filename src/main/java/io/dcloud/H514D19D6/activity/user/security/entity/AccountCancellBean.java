/*
 * Carries a response code and a list of cancellation records, each with a status and an
 * application time kept as text.
 */
package io.dcloud.H514D19D6.activity.user.security.entity;

import java.util.List;

/**
 * 注销账号申请：Status 为-1时表示未申请
 */
public class AccountCancellBean {
    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        /**
         * An unfilled Status reads 0, not -1, so a record whose field was never set does not count
         * as not applied.
         */
        private int Status;
        private String Applicationtime;

        public int getStatus() {
            return Status;
        }

        public String getApplicationtime() {
            return Applicationtime;
        }
    }
}
