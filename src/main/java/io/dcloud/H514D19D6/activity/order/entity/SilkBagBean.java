/*
 * Reply for the tips page. Result carries the header block and Result1 the FAQ categories; each
 * category has a Name and its articles as Children, each with an ID and a Title.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 锦囊: Result 的第一项是顶部说明(标题, 内容, 专属微信客服及二维码), Result1 是常见问题的类别, 每个类别下是文章.
 */
public class SilkBagBean implements Serializable {

    private int ReturnCode;
    /**
     * A list although only its first element is the header, because the reply sends the header
     * wrapped in an array.
     */
    private List<ResultBean> Result;
    private List<Result1Bean> Result1;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public List<Result1Bean> getResult1() {
        return Result1;
    }

    public static class ResultBean implements Serializable {
        private String Title;
        private String Content;
        private String WXCustomer;
        private String TwoDimensionCode;

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getWXCustomer() {
            return WXCustomer;
        }

        public String getTwoDimensionCode() {
            return TwoDimensionCode;
        }
    }

    /**
     * One FAQ category. Children keeps the order the server sent, so articles show in that order.
     */
    public static class Result1Bean implements Serializable {
        private String Name;
        private List<ChildrenBean> Children;

        public String getName() {
            return Name;
        }

        public List<ChildrenBean> getChildren() {
            return Children;
        }

        public static class ChildrenBean implements Serializable {
            private int ID;
            private String Title;

            public int getID() {
                return ID;
            }

            public String getTitle() {
                return Title;
            }
        }
    }
}
