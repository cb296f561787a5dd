/*
 * A read-only profile snapshot covering identity, contact details, security flags, balances, bank
 * card and follow counts. Nearly every field is text, including flags and counts, so callers
 * compare strings such as "1" rather than ints. Only NoPass, NoDigitalPass and the two balances
 * are numeric, and the available balance is the one derived value.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 当前用户资料(UserInfoList 接口), 原文经 Util.getEncrypt 存在 SPHelper 的 key_userInfoList.
 * HaveRealName/HavePayPass 为 "0"/"1", Partner1-3 为陪练认证状态("11" 为已认证), PowerLevel 1 初级 2 中级 3 高级.
 */
public class UserInfoListBean implements Serializable {

    private String UID;
    private String LoginID;
    private String NickName;
    private String IconUrl;
    private String Mobile;
    private String BindMobile;
    private String QQ;
    private String MySign;
    /**
     * The level is text, so compare it against "1", "2" or "3", not against ints.
     */
    private String PowerLevel;
    /**
     * These two flags are strings, so a test must use "1".equals(...), since == on strings
     * compares references.
     */
    private String HaveRealName;
    private String HavePayPass;
    private String Question;
    private String LoginMode;
    private int NoPass;
    private int NoDigitalPass;
    /**
     * The balances are floats, so amounts with many significant digits have already lost precision
     * before any BigDecimal step.
     */
    private float SumBal;
    private float FreezeBal;
    private String LockMoreInfo;
    private String OpenID;
    private String UserBankID;
    private String BankID;
    private String BankAcc;
    private String BankUser;
    private String FocusCount;
    private String BeFocusCount;
    /**
     * The certification states are compared as text, for example "11".equals(getPartner1()).
     */
    private String Partner1;
    private String Partner2;
    private String Partner3;

    public String getUID() {
        return UID;
    }

    public String getLoginID() {
        return LoginID;
    }

    public String getNickName() {
        return NickName;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getBindMobile() {
        return BindMobile;
    }

    public String getQQ() {
        return QQ;
    }

    public String getMySign() {
        return MySign;
    }

    public String getPowerLevel() {
        return PowerLevel;
    }

    public String getHaveRealName() {
        return HaveRealName;
    }

    public String getHavePayPass() {
        return HavePayPass;
    }

    public String getQuestion() {
        return Question;
    }

    /**
     * 登录验证方式: "10" 不验证, "11" 验证密保问题, 其它验证手机.
     */
    public String getLoginMode() {
        return LoginMode;
    }

    /**
     * 1 表示还没有设置登录密码(验证码登录的新账号).
     */
    public int getNoPass() {
        return NoPass;
    }

    public int getNoDigitalPass() {
        return NoDigitalPass;
    }

    public float getSumBal() {
        return SumBal;
    }

    public float getFreezeBal() {
        return FreezeBal;
    }

    /**
     * 可用余额: 总余额减冻结, 两者先转成十进制字符串再减, 不带 float 的误差(如 10.3 减 0.1 得 10.2).
     */
    public double getAvailableBal() {
        // SumBal + "" uses Float.toString, the shortest text that reads back as the same float, so
        // 10.3f becomes "10.3", not its binary expansion. The subtraction is then exact, and only
        // the final doubleValue rounds. A frozen amount larger than the total gives a negative
        // result, and nothing clamps it.
        return new BigDecimal(SumBal + "").subtract(new BigDecimal(FreezeBal + "")).doubleValue();
    }

    public String getLockMoreInfo() {
        return LockMoreInfo;
    }

    public String getOpenID() {
        return OpenID;
    }

    public String getUserBankID() {
        return UserBankID;
    }

    public String getBankID() {
        return BankID;
    }

    public String getBankAcc() {
        return BankAcc;
    }

    public String getBankUser() {
        return BankUser;
    }

    public String getFocusCount() {
        return FocusCount;
    }

    public String getBeFocusCount() {
        return BeFocusCount;
    }

    public String getPartner1() {
        return Partner1;
    }

    public String getPartner2() {
        return Partner2;
    }

    public String getPartner3() {
        return Partner3;
    }
}
