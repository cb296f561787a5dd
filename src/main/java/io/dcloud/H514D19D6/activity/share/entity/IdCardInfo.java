/*
 * Holds the real name, ID card number and settle date of a verified user, all as plain strings.
 */
package io.dcloud.H514D19D6.activity.share.entity;

/**
 * 实名认证信息.
 */
public class IdCardInfo {

    private String RealName;
    private String IDCard;
    private String SettleDate;

    public String getRealName() {
        return RealName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public String getSettleDate() {
        return SettleDate;
    }
}
