/*
 * Holds one room message and maps its type to one of two list row kinds. For example, type 5 gives
 * item type 2.
 */
package io.dcloud.H514D19D6.activity.doublerow.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 房间里的一条消息. type 2(角色名)、3(文字) 是用户发的, 显示成聊天行(1);
 * 其它(0 进房, 1 退出, 4 变动, 5 快速加入 "文字|房间号")是系统提示行(2).
 */
public class MessageList implements MultiItemEntity {

    private int userid;
    private String nickname;
    private String msg;
    private int type;
    private String senddate;

    public int getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public String getSenddate() {
        return senddate;
    }

    @Override
    public int getItemType() {
        // Only 2 and 3 become chat rows; any other value, including unknown ones, shows as a
        // system line.
        return type == 2 || type == 3 ? 1 : 2;
    }
}
