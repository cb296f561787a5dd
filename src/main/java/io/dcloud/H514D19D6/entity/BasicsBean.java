/*
 * A reply reduced to a return code and a message; an absent code reads as 0.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

/**
 * 只看返回码和提示的通用回复.
 */
public class BasicsBean implements Serializable {

    private int ReturnCode;
    private String Message;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }
}
