/*
 * A read-only login reply. An absent Result reads 0, which matches neither the success code nor
 * the re-verify code. Warning is a separate message string held beside Err.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

/**
 * 登录回复, 原文经 Util.getEncrypt 存在 SPHelper 的 key_userInfo. Result 1 为登录成功, -5 为需要再验证
 * (LoginVerifyType 11 密保问题 Tip, 12 绑定手机 BindMobile 的验证码).
 */
public class UserBean implements Serializable {

    private int Result;
    private String Err;
    private int UserID;
    private String UID;
    private String BindMobile;
    private String Token;
    private String Tip;
    private String Warning;

    public int getResult() {
        return Result;
    }

    public String getErr() {
        return Err;
    }

    public int getUserID() {
        return UserID;
    }

    public String getUID() {
        return UID;
    }

    public String getBindMobile() {
        return BindMobile;
    }

    public String getToken() {
        return Token;
    }

    public String getTip() {
        return Tip;
    }

    public String getWarning() {
        return Warning;
    }
}
