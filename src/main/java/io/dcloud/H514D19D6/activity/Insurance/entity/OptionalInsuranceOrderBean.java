/*
 * Holds a response with a return code, a message and a list of records. Each record has a serial
 * number, a last date, a game account, an actor, a rank, a level and three double values named
 * day7, day15 and day30. Every field has both a getter and a setter, so instances can be built and
 * changed directly as well as filled from outside. Both classes are Serializable, so the object
 * and its list can go through Java serialization.
 */
package io.dcloud.H514D19D6.activity.Insurance.entity;

import java.io.Serializable;
import java.util.List;

public class OptionalInsuranceOrderBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<ResultBean> Result;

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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Nested record; it must also be Serializable, since serializing the outer object serializes
     * each element of Result.
     */
    public static class ResultBean implements Serializable{

        private String SerialNo;
        private String LastDate;
        private String GameAcc;
        private String NActor;
        private String Rank;
        private int Level;
        /**
         * day7, day15 and day30 are doubles, unlike the int Level, so they can carry fractions; no
         * rounding happens in this class.
         */
        private double day7;
        private double day15;
        private double day30;

        public double getDay7() {
            return day7;
        }

        public void setDay7(double day7) {
            this.day7 = day7;
        }

        public double getDay15() {
            return day15;
        }

        public void setDay15(double day15) {
            this.day15 = day15;
        }

        public double getDay30() {
            return day30;
        }

        public void setDay30(double day30) {
            this.day30 = day30;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public String getLastDate() {
            return LastDate;
        }

        public void setLastDate(String LastDate) {
            this.LastDate = LastDate;
        }

        public String getGameAcc() {
            return GameAcc;
        }

        public void setGameAcc(String GameAcc) {
            this.GameAcc = GameAcc;
        }

        public String getNActor() {
            return NActor;
        }

        public void setNActor(String NActor) {
            this.NActor = NActor;
        }

        public String getRank() {
            return Rank;
        }

        public void setRank(String Rank) {
            this.Rank = Rank;
        }

        public int getLevel() {
            return Level;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }
    }
}
