/*
 * Models a share bonus response: a return code, a message and a list of entries with counts,
 * profits for today, yesterday and by month, a rule text, a status and a withdrawable amount. Both
 * the wrapper and each entry implement Serializable, so the object together with its entries can
 * go through Java serialization. Accessors pass values through unchanged.
 */
package io.dcloud.H514D19D6.activity.share.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareBounsBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Result starts as an empty ArrayList, so getResult on a fresh object returns a non-null list
     * until setResult stores null.
     */
    private List<ResultBean> Result = new ArrayList<>();

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Returns the live list, not a copy, so adding to or clearing it changes this bean.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Replaces the reference outright; passing null undoes the empty-list default.
     */
    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Must stay Serializable: serializing the outer object also writes each element of Result, and
     * a non-serializable element would make writeObject throw NotSerializableException.
     */
    public static class ResultBean implements Serializable{

        /**
         * ExtensionCount is the one int field, so it defaults to 0 when never set, while every
         * String field defaults to null.
         */
        private int ExtensionCount;
        private String Date;
        private String MonthProfit;
        private String LastMonthProfit;
        private String TodayNum;
        private String YesterdayNum;
        private String Next1;
        private String Next2;
        /**
         * Today, yesterday and month values are independent fields and no total is computed from
         * its parts here, so TodayTotalProfit need not equal TodayNextProfit plus
         * TodayGroupProfit.
         */
        private String TodayTotalProfit;
        private String TodayNextProfit;
        private String TodayGroupProfit;
        private String YesterdayTotalProfit;
        private String YesterdayNextProfit;
        private String YesterdayGroupProfit;
        private String Rule;
        private String Status;
        /**
         * WithdrawCash is text like the profit fields, so any comparison against an amount needs
         * parsing by the caller.
         */
        private String WithdrawCash;

        public int getExtensionCount() {
            return ExtensionCount;
        }

        public void setExtensionCount(int ExtensionCount) {
            this.ExtensionCount = ExtensionCount;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getMonthProfit() {
            return MonthProfit;
        }

        public void setMonthProfit(String MonthProfit) {
            this.MonthProfit = MonthProfit;
        }

        public String getLastMonthProfit() {
            return LastMonthProfit;
        }

        public void setLastMonthProfit(String LastMonthProfit) {
            this.LastMonthProfit = LastMonthProfit;
        }

        public String getTodayNum() {
            return TodayNum;
        }

        public void setTodayNum(String TodayNum) {
            this.TodayNum = TodayNum;
        }

        public String getYesterdayNum() {
            return YesterdayNum;
        }

        public void setYesterdayNum(String YesterdayNum) {
            this.YesterdayNum = YesterdayNum;
        }

        public String getNext1() {
            return Next1;
        }

        public void setNext1(String Next1) {
            this.Next1 = Next1;
        }

        public String getNext2() {
            return Next2;
        }

        public void setNext2(String Next2) {
            this.Next2 = Next2;
        }

        public String getTodayTotalProfit() {
            return TodayTotalProfit;
        }

        public void setTodayTotalProfit(String TodayTotalProfit) {
            this.TodayTotalProfit = TodayTotalProfit;
        }

        public String getTodayNextProfit() {
            return TodayNextProfit;
        }

        public void setTodayNextProfit(String TodayNextProfit) {
            this.TodayNextProfit = TodayNextProfit;
        }

        public String getTodayGroupProfit() {
            return TodayGroupProfit;
        }

        public void setTodayGroupProfit(String TodayGroupProfit) {
            this.TodayGroupProfit = TodayGroupProfit;
        }

        public String getYesterdayTotalProfit() {
            return YesterdayTotalProfit;
        }

        public void setYesterdayTotalProfit(String YesterdayTotalProfit) {
            this.YesterdayTotalProfit = YesterdayTotalProfit;
        }

        public String getYesterdayNextProfit() {
            return YesterdayNextProfit;
        }

        public void setYesterdayNextProfit(String YesterdayNextProfit) {
            this.YesterdayNextProfit = YesterdayNextProfit;
        }

        public String getYesterdayGroupProfit() {
            return YesterdayGroupProfit;
        }

        public void setYesterdayGroupProfit(String YesterdayGroupProfit) {
            this.YesterdayGroupProfit = YesterdayGroupProfit;
        }

        public String getRule() {
            return Rule;
        }

        public void setRule(String Rule) {
            this.Rule = Rule;
        }

        public String getWithdrawCash() {
            return WithdrawCash;
        }

        public void setWithdrawCash(String withdrawCash) {
            WithdrawCash = withdrawCash;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }
    }
}
