/*
 * Wraps a response with a return code, a message and a list of real-name and ID-card pairs,
 * exposed through getters only.
 */
package io.dcloud.H514D19D6.activity.order.Insurance.entity;

import java.io.Serializable;
import java.util.List;

public class RealUserBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Can be null when no Result list is present.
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



    public static class ResultBean implements Serializable {

        private String RealName;
        private String IDCard;

        public String getRealName() {
            return RealName;
        }

        public String getIDCard() {
            return IDCard;
        }
    }
}
