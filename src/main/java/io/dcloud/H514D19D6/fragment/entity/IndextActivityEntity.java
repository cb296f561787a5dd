package io.dcloud.H514D19D6.fragment.entity;

import java.util.List;

/**
 * 发单页顶部活动图.
 */
public class IndextActivityEntity {

    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private String ImageUrl;

        public String getImageUrl() {
            return ImageUrl;
        }
    }
}
