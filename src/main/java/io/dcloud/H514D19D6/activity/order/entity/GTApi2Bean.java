/*
 * Read-only holder for the three values the captcha widget gives after a pass; with no setters,
 * they are filled by reflection from same-named keys and read back through the getters.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;

/**
 * 验证码控件验证通过后给出的结果.
 */
public class GTApi2Bean implements Serializable {

    private String geetest_challenge;
    private String geetest_validate;
    private String geetest_seccode;

    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }
}
