/*
 * A reply with a return code, a message and a string result; callers compare the result text
 * themselves, and nothing here normalizes its case.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

/**
 * 校验类接口的回复: Result 为 "YES"/"NO" 之类的字符串.
 */
public class CheckStrBean implements Serializable {

    private int ReturnCode;
    private String Message;
    private String Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public String getResult() {
        return Result;
    }
}
