/*
 * An immutable pair of visible text and hidden value, which either constructor can build.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

/**
 * 一个可点的文字(content)和它对应的值(hide_content), 如协议名和协议编号.
 */
public class KeyBean implements Serializable {

    private String content;
    private String hide_content;

    public KeyBean(String content, String hide_content) {
        this.content = content;
        this.hide_content = hide_content;
    }

    /**
     * name 只是这一项的名称, 文中要找的文字是 content.
     */
    public KeyBean(String name, String hide_content, String content) {
        // Delegates with content first, so name is dropped; for example, new KeyBean("a", "7",
        // "b") yields content "b" and hide_content "7".
        this(content, hide_content);
    }

    public String getContent() {
        return content;
    }

    public String getHide_content() {
        return hide_content;
    }
}
