/*
 * Serializable holder for a single reply: its body text, send date, sender login name and a list
 * of image strings.
 */
package io.dcloud.H514D19D6.activity.user.help.entity;

import java.io.Serializable;
import java.util.List;

//回复的对象
public class FbrDetailsBean implements Serializable {

    private String body;
    private String sendDate;
    private String U_LoginName;
    /**
     * The getter returns the same list reference that setImgList stored. It stays null until that
     * setter is called.
     */
    private List<String> imgList;

    public List<String> getImgList() {
        return imgList;
    }

    public String getBody() {
        return body;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getU_LoginName() {
        return U_LoginName;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setU_LoginName(String u_LoginName) {
        U_LoginName = u_LoginName;
    }
}
