/*
 * Public fields, filled directly by the sender.
 */
package io.dcloud.H514D19D6.activity.doublerow.entity;

/**
 * 要发送的房间消息. Type: "2" 角色名, "3" 文字.
 */
public class Message {

    public String RoomNo;
    public String Msg;
    public String Type;
    public String Nickname;
}
