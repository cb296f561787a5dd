/*
 * Holds a list of balance-change records. Each record has server fields plus three local flags.
 * synthesis marks a record as already taking part in a merge, and showMonth with month drive a
 * month header. Unlike the frozen and withdrawal records, every field here has a setter, so a
 * record's date, amount, type and comment can be rewritten in place, as the joining with "&&"
 * requires.
 */
package io.dcloud.H514D19D6.activity.user.funmanagement.entity;

import java.util.List;

/**
 * 资金变动列表 (MoneyChangeList). 同一业务的多条记录合并后, ChangeType/ChangeBal/Comment
 * 以 "&&" 连接.
 */
public class MoneyChangeBean {
    /**
     * Has no initialiser, so it is null unless filled in.
     */
    private List<MoneyChangeListBean> MoneyChangeList;

    public List<MoneyChangeListBean> getMoneyChangeList() {
        return MoneyChangeList;
    }

    public static class MoneyChangeListBean {
        private String ChangeDate;      //yyyy-MM-dd HH:mm:ss
        private String RelaSerialNo;    //关联业务流水号
        /**
         * A String rather than a number because a merged record holds several amounts joined by
         * "&&". Split the value before parsing each piece.
         */
        private String ChangeBal;       //变动金额
        /**
         * After merging this can hold several types joined by "&&", in the same order as the
         * amounts.
         */
        private String ChangeType;      //变动类型
        private String Comment;
        private boolean synthesis;      //本地: 已参与合并
        private boolean showMonth;      //本地: 显示月份头
        private String month;           //本地: 月份头文字

        public String getChangeDate() {
            return ChangeDate;
        }

        public void setChangeDate(String changeDate) {
            ChangeDate = changeDate;
        }

        public String getRelaSerialNo() {
            return RelaSerialNo;
        }

        public void setRelaSerialNo(String relaSerialNo) {
            RelaSerialNo = relaSerialNo;
        }

        public String getChangeBal() {
            return ChangeBal;
        }

        public void setChangeBal(String changeBal) {
            ChangeBal = changeBal;
        }

        public String getChangeType() {
            return ChangeType;
        }

        public void setChangeType(String changeType) {
            ChangeType = changeType;
        }

        /**
         * Like the type and the amount, this may hold several comments joined by "&&" after
         * merging.
         */
        public String getComment() {
            return Comment;
        }

        public void setComment(String comment) {
            Comment = comment;
        }

        public boolean isSynthesis() {
            return synthesis;
        }

        public void setSynthesis(boolean synthesis) {
            this.synthesis = synthesis;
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
