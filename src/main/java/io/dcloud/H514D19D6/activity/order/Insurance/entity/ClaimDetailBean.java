/*
 * Wraps a response with a return code, a message and a list of claim records. Each ResultBean
 * carries serial numbers, amounts, a bank account, comment, image, a date range and two int
 * prices, with getters only, so records are read-only once built.
 */
package io.dcloud.H514D19D6.activity.order.Insurance.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClaimDetailBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * May be null when the response carries no Result list; callers should check before iterating.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    public static class ResultBean implements Serializable {

        /**
         * The JSON key "UID" is mapped to the lowercase field uid; the other fields carry no
         * annotation and are matched by their exact names, so renaming any of them breaks the
         * mapping.
         */
        @SerializedName("UID")
        private String uid;
        private String SerialNo;
        private String RelaSerialNo;
        /**
         * ActualLimit, ClaimAmount and ClaimRate are kept as raw strings, so callers must parse
         * them before doing arithmetic.
         */
        private String ActualLimit;
        private String ClaimAmount;
        private String ClaimRate;
        private String BankAcc;
        private String Comment;
        private String Img;
        /**
         * StartDate, EndDate and UpdateDate are unparsed strings, left in whatever format they
         * arrive in.
         */
        private String StartDate;
        private String EndDate;
        /**
         * Price and MaxPrice are ints, so an absent value reads as 0 rather than null, unlike the
         * string amounts.
         */
        private int Price;
        private String UpdateDate;
        private int MaxPrice;

        public String getStartDate() {
            return StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public String getComment() {
            return Comment;
        }

        public String getImg() {
            return Img;
        }

        public String getRelaSerialNo() {
            return RelaSerialNo;
        }

        public String getUid() {
            return uid;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public int getPrice() {
            return Price;
        }

        public int getMaxPrice() {
            return MaxPrice;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public String getActualLimit() {
            return ActualLimit;
        }

        public String getClaimAmount() {
            return ClaimAmount;
        }

        public String getClaimRate() {
            return ClaimRate;
        }

        public String getBankAcc() {
            return BankAcc;
        }


    }
}
