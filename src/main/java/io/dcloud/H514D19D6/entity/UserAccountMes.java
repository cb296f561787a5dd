/*
 * A read-only account lookup result with user id, login id, UID, bound mobile and token; an absent
 * UserID reads 0 while the strings stay null.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

/**
 * 按手机号/账号查到的账号信息(登录的第一步), 原文存在 SPHelper 的 key_userAccountMes.
 */
public class UserAccountMes implements Serializable {

    private int UserID;
    private String LoginID;
    private String UID;
    private String BindMobile;
    private String Token;

    public int getUserID() {
        return UserID;
    }

    public String getLoginID() {
        return LoginID;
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
}
