/*
 * Response model for an identity check: an integer status and the real name returned with it.
 */
package io.dcloud.H514D19D6.activity.share.entity;

/**
 * 认证结果: Status 1 为通过.
 */
public class AuthResultBean {

    private int Status;
    private String RealName;

    public int getStatus() {
        return Status;
    }

    public String getRealName() {
        return RealName;
    }
}
