/*
 * Holds a list of frozen-funds records. The server-side fields have getters only. The month-header
 * pair is the only state that can be changed after parsing, and list code sets it before the
 * adapter reads it.
 */
package io.dcloud.H514D19D6.activity.user.funmanagement.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 冻结资金明细 (UserMoneyFreezeList).
 */
public class FrozenBean {
    /**
     * Has no initialiser, so it is null unless filled in; callers must null-check it.
     */
    private List<UserMoneyFreezeListBean> UserMoneyFreezeList;

    public List<UserMoneyFreezeListBean> getUserMoneyFreezeList() {
        return UserMoneyFreezeList;
    }

    /**
     * Serializable, so a single record can be placed in an Intent or a Bundle.
     */
    public static class UserMoneyFreezeListBean implements Serializable {
        private double FreezeBal;       //冻结金额
        private int Status;             //10 冻结, 11 解冻
        private int FreezeType;         //10..16 见 BillDetailActivity.FreezeType, 17 其它
        private String FreezeDate;      //yyyy-MM-dd HH:mm:ss
        private boolean showMonth;      //本地: 显示月份头
        private String month;           //本地: 月份头文字

        public double getFreezeBal() {
            return FreezeBal;
        }

        public int getStatus() {
            return Status;
        }

        public int getFreezeType() {
            return FreezeType;
        }

        public String getFreezeDate() {
            return FreezeDate;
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
