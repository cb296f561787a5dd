/*
 * Stores one name and content pair, fixed at construction since no setters exist; null arguments
 * are stored as given.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

/**
 * 增值服务信息的一行：名称与内容
 */
public class ServingInfo {
    private String Head;
    private String End;

    public ServingInfo(String Head, String End) {
        this.Head = Head;
        this.End = End;
    }

    public String getHead() {
        return Head;
    }

    public String getEnd() {
        return End;
    }
}
