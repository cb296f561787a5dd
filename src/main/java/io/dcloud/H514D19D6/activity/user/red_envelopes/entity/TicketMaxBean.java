/*
 * Holds a response code and an amount kept as text, read through two getters; no setters exist.
 */
package io.dcloud.H514D19D6.activity.user.red_envelopes.entity;

/**
 * 新人红包最高金额: Result 为金额字符串.
 */
public class TicketMaxBean {
    private int ReturnCode;
    private String Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getResult() {
        return Result;
    }
}
