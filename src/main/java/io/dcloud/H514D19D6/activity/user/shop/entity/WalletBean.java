/*
 * Wraps a string list from a reply; callers reading item 0 or 1 must check its size first.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.util.List;

/**
 * 钱包页广告：Result 第0项为图片地址，第1项为点击打开的链接
 */
public class WalletBean {
    private List<String> Result;

    public List<String> getResult() {
        return Result;
    }
}
