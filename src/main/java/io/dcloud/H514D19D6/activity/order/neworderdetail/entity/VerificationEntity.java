/*
 * Serializable result holder carrying a return code, a message and two integer results; only
 * getters are shown, so no method here sets its fields.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.entity;

import java.io.Serializable;

public class VerificationEntity implements Serializable {

    private int ReturnCode;
    private String Message;
    private int Result;
    private int Result1;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public int getResult() {
        return Result;
    }

    public int getResult1() {
        return Result1;
    }

}
