/*
 * A reply holding just a return code and a message; an absent code reads as 0.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

public class SimpleResultBean implements Serializable {

    private int ReturnCode;
    private String Message;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }
}
