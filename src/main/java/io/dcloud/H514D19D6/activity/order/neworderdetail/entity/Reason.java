/*
 * Built in code, with its two strings fixed at construction and read through getters only.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.entity;

import java.io.Serializable;

/**
 * 提交异常的一条原因: Head 是原因, Hint 是需要上传的截图说明.
 */
public class Reason implements Serializable {

    private String Head;
    private String Hint;

    public Reason(String head, String hint) {
        Head = head;
        Hint = hint;
    }

    public String getHead() {
        return Head;
    }

    public String getHint() {
        return Hint;
    }
}
