/*
 * Holds a list of withdrawal records. Each record has a serial number, an amount and a fee as
 * doubles, a status code, three date strings, bank details and a comment. Only the two local
 * month-header fields can be set; everything else is read-only once parsed. Each record is
 * Serializable so one can be handed to another screen, but the wrapper class is not.
 */
package io.dcloud.H514D19D6.activity.user.funmanagement.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 提现明细 (UserWithdrawList).
 */
public class WithdrawalsDetailsBean {
    /**
     * Has no initialiser, so it is null unless filled in.
     */
    private List<UserWithdrawListBean> UserWithdrawList;

    public List<UserWithdrawListBean> getUserWithdrawList() {
        return UserWithdrawList;
    }

    public static class UserWithdrawListBean implements Serializable {
        private String SerialNo;        //流水号
        /**
         * A plain double, so display formatting such as two decimals is left to the reader.
         */
        private double Bal;             //提现金额
        private double Fee;             //服务费
        private int Status;             //10 处理中, 11 已完成, 12 已撤销(退回), 13 审核中
        private String ApplyDate;
        private String PredictDate;     //预计到账
        private String RemitDate;       //汇款时间
        private int BankID;
        private String BankUser;
        private String Comment;
        private boolean showMonth;      //本地: 显示月份头
        private String month;           //本地: 月份头文字

        public String getSerialNo() {
            return SerialNo;
        }

        public double getBal() {
            return Bal;
        }

        public double getFee() {
            return Fee;
        }

        /**
         * Compare against the codes listed beside the field. This class applies no mapping itself.
         */
        public int getStatus() {
            return Status;
        }

        public String getApplyDate() {
            return ApplyDate;
        }

        public String getPredictDate() {
            return PredictDate;
        }

        public String getRemitDate() {
            return RemitDate;
        }

        public int getBankID() {
            return BankID;
        }

        public String getBankUser() {
            return BankUser;
        }

        public String getComment() {
            return Comment;
        }

        public boolean isShowMonth() {
            return showMonth;
        }

        public void setShowMonth(boolean showMonth) {
            this.showMonth = showMonth;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
