/*
 * Wraps a response code with reward totals for this month, last month and withdrawals, all kept as
 * text.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.util.List;

/**
 * 奖励金额汇总
 */
public class RewardAmountBean {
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
         * The amounts are Strings, so they can be shown as received; adding or comparing them
         * needs parsing, and null appears when a total was never filled.
         */
        private String Currentmonthrewardamount;
        private String Lastmonthrewardamount;
        private String Withdrawalrewardamount;

        public String getCurrentmonthrewardamount() {
            return Currentmonthrewardamount;
        }

        public String getLastmonthrewardamount() {
            return Lastmonthrewardamount;
        }

        public String getWithdrawalrewardamount() {
            return Withdrawalrewardamount;
        }
    }
}
