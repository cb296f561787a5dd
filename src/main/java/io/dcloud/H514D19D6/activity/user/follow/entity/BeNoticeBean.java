/*
 * Holds a server reply made of a return code, a message and a list of entries, each with int ids,
 * a nickname, an icon URL, a sign text, a level and several int flags. Both the envelope and its
 * nested entry class are Serializable beans with plain getters and setters and no logic. This lets
 * an instance be put into an Intent or Bundle as a serializable extra and read back field for
 * field.
 */
package io.dcloud.H514D19D6.activity.user.follow.entity;

import java.io.Serializable;
import java.util.List;

public class BeNoticeBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Stays null until setResult is called; getResult hands back this same list object, so changes
     * a caller makes to it show up in the bean.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Must stay Serializable: serializing the outer bean also writes every element of Result, and
     * a non-serializable element would make that throw NotSerializableException.
     */
    public static class ResultBean implements Serializable {

        private int ID;
        private int FocusUserID;
        private int UserID;
        private String NickName;
        private String IconUrl;
        private String Sign;
        /**
         * Level is kept as text rather than a number, so callers compare or display it as a
         * string.
         */
        private String Level;
        private int IsCloseBtn;
        /**
         * A String held apart from the int UserID above; the two are stored and set independently
         * of each other.
         */
        private String UID;
        private int attention;
        private int blacklist;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public int getFocusUserID() {
            return FocusUserID;
        }

        public void setFocusUserID(int FocusUserID) {
            this.FocusUserID = FocusUserID;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String Sign) {
            this.Sign = Sign;
        }

        public String getLevel() {
            return Level;
        }

        public void setLevel(String Level) {
            this.Level = Level;
        }

        public int getIsCloseBtn() {
            return IsCloseBtn;
        }

        public void setIsCloseBtn(int IsCloseBtn) {
            this.IsCloseBtn = IsCloseBtn;
        }

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public int getAttention() {
            return attention;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }

        public int getBlacklist() {
            return blacklist;
        }

        public void setBlacklist(int blacklist) {
            this.blacklist = blacklist;
        }
    }
}
