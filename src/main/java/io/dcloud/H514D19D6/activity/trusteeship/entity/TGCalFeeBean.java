/*
 * Response model for the hosting fee: a return code and a list whose rows each carry one int fee.
 */
package io.dcloud.H514D19D6.activity.trusteeship.entity;

import java.util.List;

/**
 * 托管服务费计算结果(元).
 */
public class TGCalFeeBean {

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
         * Whole yuan only, since an int holds no fractional part.
         */
        private int tgfee;

        public int getTgfee() {
            return tgfee;
        }
    }
}
