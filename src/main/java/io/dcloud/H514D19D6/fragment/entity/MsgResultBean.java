/*
 * Message record that LitePal can persist through its DataSupport base and that can also be passed
 * on by Java serialization. It holds plain fields with matching accessors and no logic between
 * them.
 */
package io.dcloud.H514D19D6.fragment.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class MsgResultBean extends DataSupport implements Serializable {

    private int ID;
    private int UserID = 0;// default 0
    private boolean IsDB = false;// 默认false
    private String Title;
    private String SerialNo;
    private String Msg;
    private String CreateDate;
    private int IsPub;
    /**
     * The unread value is stored as given, and no setter here clamps or validates it, so negative
     * values pass through.
     */
    private int UnRead;
    private String Nickname;

    /**
     * Status starts at -1 rather than Java's default 0, so reading -1 means setStatus was never
     * called, unless a caller stored -1 itself.
     */
    private int Status = -1;

    /**
     * CancelStatus uses the same -1 starting value as Status, with the same meaning.
     */
    private int CancelStatus = -1;

    /**
     * The accessors for IsDB are named isDB and setDB rather than after the full field name.
     */
    public boolean isDB() {
        return IsDB;
    }

    public void setDB(boolean DB) {
        IsDB = DB;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String SerialNo) {
        this.SerialNo = SerialNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public int getIsPub() {
        return IsPub;
    }

    public void setIsPub(int IsPub) {
        this.IsPub = IsPub;
    }


    public int getUnRead() {
        return UnRead;
    }

    public void setUnRead(int unRead) {
        UnRead = unRead;
    }


    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getCancelStatus() {
        return CancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        CancelStatus = cancelStatus;
    }
}
