/*
 * Response model for this week's finished orders: a return code, a string message and order rows
 * with type, status, end date, price, location and a note.
 */
package io.dcloud.H514D19D6.activity.user.dllevle.entity;

import java.util.List;

/**
 * 本周完成的代练订单. Message 为总条数, Msg 不为空表示该单无效及其原因.
 */
public class WeekOrderEntity {
    private int ReturnCode;
    private String Message;
    /**
     * Unlike the sibling beans, the rows sit in a field named List, which Java keeps apart from
     * the java.util.List type name.
     */
    private List<ResultBean> List;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultBean> getList() {
        return List;
    }

    public static class ResultBean {
        private String Title;
        private int IsPub;          //0/4 内部, 1 公共, 2 优质, 其它 陪练
        /**
         * Status and CancelStatus are separate ints whose codes this class does not define.
         */
        private int Status;
        private int CancelStatus;
        private String EndDate;
        /**
         * An int price, so no fractional part can be held.
         */
        private int Price;
        private String Game;
        private String Zone;
        private String Server;
        private String Msg;

        public String getTitle() {
            return Title;
        }

        public int getIsPub() {
            return IsPub;
        }

        public int getStatus() {
            return Status;
        }

        public int getCancelStatus() {
            return CancelStatus;
        }

        public String getEndDate() {
            return EndDate;
        }

        public int getPrice() {
            return Price;
        }

        public String getGame() {
            return Game;
        }

        public String getZone() {
            return Zone;
        }

        public String getServer() {
            return Server;
        }

        public String getMsg() {
            return Msg;
        }
    }
}
