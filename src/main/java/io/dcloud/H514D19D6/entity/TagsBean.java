/*
 * A reply listing activity tags. ID is an int, so an absent ID reads 0, and matching a tag against
 * an order's Tags is left to the caller.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单活动标签: 订单的 Tags 等于标签的 ID 时显示 Content, 点击打开 LinkUrl.
 */
public class TagsBean implements Serializable {

    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean implements Serializable {
        private int ID;
        private String Content;
        private String LinkUrl;

        public int getID() {
            return ID;
        }

        public String getContent() {
            return Content;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }
    }
}
