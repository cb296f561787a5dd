/*
 * Pairs one address level's text with its step; an unfilled Step reads 0, not -1, so it does not
 * count as unselected.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

/**
 * 收货地址选择的一级：Step 为-1时表示尚未选择
 */
public class CitysStepEntity {
    private String Address;
    private int Step;

    public String getAddress() {
        return Address;
    }

    public int getStep() {
        return Step;
    }
}
