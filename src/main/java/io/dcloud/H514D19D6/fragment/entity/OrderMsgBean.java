/*
 * Carries only the ReturnCode of a response, read through its getter.
 */
package io.dcloud.H514D19D6.fragment.entity;

/**
 * 订单消息操作的返回.
 */
public class OrderMsgBean {

    private int ReturnCode;

    public int getReturnCode() {
        return ReturnCode;
    }
}
