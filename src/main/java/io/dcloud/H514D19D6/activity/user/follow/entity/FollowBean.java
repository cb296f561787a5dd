/*
 * Holds a server reply made of a return code, a message and a list of entries, each with int ids,
 * an icon URL, a nickname, a sign text, a level and int flags. The envelope and its entry class
 * are Serializable beans with only getters and setters, so an instance can travel as an Intent or
 * Bundle extra.
 */
package io.dcloud.H514D19D6.activity.user.follow.entity;

import java.io.Serializable;
import java.util.List;

public class FollowBean implements Serializable {

    private int ReturnCode;
    private String Message;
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
     * Serializable because serializing the outer bean writes each list element too; a
     * non-serializable entry would make that fail.
     */
    public static class ResultBean implements Serializable {

        private int ID;
        private String IconUrl;
        private String NickName;
        private int FocusUserID;
        private int MemberUserID;
        private String Sign;
        private String Level;
        private int IsCloseBtn;

        public int getOnline() {
            return Online;
        }

        /**
         * The parameter differs from the field only in case; since Java names are case-sensitive,
         * the unqualified assignment writes the field, but renaming the parameter to Online would
         * make it assign to itself.
         */
        public void setOnline(int online) {
            Online = online;
        }

        /**
         * Declared after its accessors; where a field sits in the class does not affect the
         * methods that use it.
         */
        private int Online;

        public int getIsCloseBtn() {
            return IsCloseBtn;
        }

        public void setIsCloseBtn(int isCloseBtn) {
            IsCloseBtn = isCloseBtn;
        }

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

        public int getFocusUserID() {
            return FocusUserID;
        }

        public void setFocusUserID(int FocusUserID) {
            this.FocusUserID = FocusUserID;
        }

        public int getMemberUserID() {
            return MemberUserID;
        }

        public void setMemberUserID(int memberUserID) {
            MemberUserID = memberUserID;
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
    }
}
