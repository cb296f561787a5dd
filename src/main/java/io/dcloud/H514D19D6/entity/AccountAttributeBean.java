/*
 * An immutable holder for one editable profile field; all five values are fixed in the
 * constructor, and Serializable lets it travel in an Intent or Bundle.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

/**
 * 账号资料的编辑项: head 行名, hit 输入提示, content 当前值, title 页面标题, type 资料类型
 * (2 昵称, 3 联系手机, 4 QQ, 6 个性签名).
 */
public class AccountAttributeBean implements Serializable {

    private String head;
    private String hit;
    private String content;
    private String title;
    /**
     * type is a plain int; values outside the listed codes are not rejected here.
     */
    private int type;

    public AccountAttributeBean(String head, String hit, String content, String title, int type) {
        this.head = head;
        this.hit = hit;
        this.content = content;
        this.title = title;
        this.type = type;
    }

    public String getHead() {
        return head;
    }

    public String getHit() {
        return hit;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
