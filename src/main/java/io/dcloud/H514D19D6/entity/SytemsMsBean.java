/*
 * A reply for the system message list: a return code, a total count held as text, and the message
 * entries. Each entry's ID is the key the message adapter stores in its expand and check lists.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息列表. Message 是消息总数(数字字符串).
 */
public class SytemsMsBean implements Serializable {

    private int ReturnCode;
    private String Message;
    private List<MailListBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<MailListBean> getResult() {
        return Result;
    }

    public static class MailListBean implements Serializable {
        private String ID;
        private String Title;
        private String Content;
        private String CreateDate;
        private boolean IsRead;

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public boolean isIsRead() {
            return IsRead;
        }

        /**
         * IsRead is the entry's only writable field; setting it changes only this object, and
         * nothing here reports the change elsewhere.
         */
        public void setIsRead(boolean IsRead) {
            this.IsRead = IsRead;
        }
    }
}
