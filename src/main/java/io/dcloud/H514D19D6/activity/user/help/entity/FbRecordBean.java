/*
 * Serializable holder for one feedback record: its ID, source, feedback text, creation date, reply
 * flag and reply time, plus a type ID, an order serial number and a star value. TypeID, ODSerialNo
 * and Star have getters but no setters, so code outside this class can only read them.
 */
package io.dcloud.H514D19D6.activity.user.help.entity;

import java.io.Serializable;

public class FbRecordBean implements Serializable {
    private String ID;
    private String Source;
    private String Feedback;
    private String CreateDate;
    /**
     * Kept as an int rather than a boolean. It stays 0 until setHaveReply is called.
     */
    private int HaveReply;
    private String ReplyTime;

    public String getTypeID() {
        return TypeID;
    }

    private String TypeID;

    public String getODSerialNo() {
        return ODSerialNo;
    }

    private String ODSerialNo;

    public String getStar() {
        return Star;
    }

    private String Star;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getFeedback() {
        return Feedback;
    }

    public void setFeedback(String feedback) {
        Feedback = feedback;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public int getHaveReply() {
        return HaveReply;
    }

    public void setHaveReply(int haveReply) {
        HaveReply = haveReply;
    }

    public String getReplyTime() {
        return ReplyTime;
    }

    public void setReplyTime(String replyTime) {
        ReplyTime = replyTime;
    }
}
