/*
 * Read-only holder for the reply to the captcha setup request; it has no constructor or setters,
 * so reflection fills its fields from JSON keys of the same names.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;

/**
 * 极验初始化的回复: Result 是服务状态, Message 是交给验证码控件的 JSON 文本.
 */
public class GTApi1Bean implements Serializable {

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
