/*
 * One refund, after-sale or cancel reason, built in code rather than parsed, with all three fields
 * set once in a constructor.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;

/**
 * 申请退款/售后/撤销的一条原因: Key 是列表里显示的文字, Value 是提交的内容, Hint 是可选的提示.
 */
public class Reasons implements Serializable {

    private String Key;
    private String Value;
    private String Hint;

    /**
     * Delegates with an empty hint, so Hint is not null when built through this constructor.
     */
    public Reasons(String key, String value) {
        this(key, value, "");
    }

    public Reasons(String key, String value, String hint) {
        Key = key;
        Value = value;
        Hint = hint;
    }

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }
}
