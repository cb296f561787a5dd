/*
 * Quick replies for the message page: ReturnCode and a list whose items each hold one ReplyContent
 * string.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 留言页的快捷回复.
 */
public class QuickListBean implements Serializable {

    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean implements Serializable {
        private String ReplyContent;

        public String getReplyContent() {
            return ReplyContent;
        }
    }
}
