/*
 * A reply reduced to a return code and a single string result, which is not parsed here.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

/**
 * 返回码加一个字符串结果的通用回复.
 */
public class BasicsBean1 implements Serializable {

    private int ReturnCode;
    private String Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getResult() {
        return Result;
    }
}
