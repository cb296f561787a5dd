/*
 * Serializable holder for a rule text, an integer status and a link string, with no logic beyond
 * field access.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;

public class ShareOrderBean implements Serializable {

    private String Rule;
    /**
     * Reads as 0 when never set.
     */
    private int Status;
    private String Link;

    public String getRule() {
        return Rule;
    }

    public void setRule(String Rule) {
        this.Rule = Rule;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }
}
