/*
 * Holds a response envelope made of a return code, a message and a list of ResultBean records,
 * each carrying counts, a level, int flags and text fields. Neither class has setters or a
 * constructor that takes values. Their fields are therefore either written reflectively by a
 * parser or stay at 0 for ints and null for strings and the list.
 */
package io.dcloud.H514D19D6.activity.user.dllevle.entity;

import java.io.Serializable;
import java.util.List;

public class NewUserLevelBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Null rather than an empty list when nothing has filled it, so check it before calling size()
     * or iterating.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * It is Serializable like the enclosing class, so a whole envelope, list included, can go
     * through Java serialization as long as the list implementation is itself serializable.
     */
    public static class ResultBean implements Serializable{

        private int NoEffectCount;
        private int ToalCount;
        private int SettleCount;
        private int SettleBal;
        private int PowerLevel;
        private int AcceptCount;


        private int IsSpecial;
        private int HasRights;
        private int RegDay;
        /**
         * The four text fields and Comment are returned exactly as stored, with no trimming and no
         * default value.
         */
        private String MiddleNormal;
        private String HighNormal;
        private String MiddleSpecial;
        private String HighSpecial;
        private String Comment;


        public int getNoEffectCount() {
            return NoEffectCount;
        }

        public int getToalCount() {
            return ToalCount;
        }

        public int getSettleCount() {
            return SettleCount;
        }

        public int getSettleBal() {
            return SettleBal;
        }

        public int getPowerLevel() {
            return PowerLevel;
        }

        public int getAcceptCount() {
            return AcceptCount;
        }

        public int getIsSpecial() {
            return IsSpecial;
        }

        public int getHasRights() {
            return HasRights;
        }

        public int getRegDay() {
            return RegDay;
        }

        public String getMiddleNormal() {
            return MiddleNormal;
        }

        public String getHighNormal() {
            return HighNormal;
        }

        public String getMiddleSpecial() {
            return MiddleSpecial;
        }

        public String getHighSpecial() {
            return HighSpecial;
        }

        public String getComment() {
            return Comment;
        }
    }
}
