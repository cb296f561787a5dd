/*
 * Holds a parsed announcement response: a ReturnCode and a list of rows that each carry only a
 * title string, read through getters.
 */
package io.dcloud.H514D19D6.fragment;

import java.util.List;

/**
 * 托管页滚动公告.
 */
public class NoticeTruBean {

    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private String Title;

        public String getTitle() {
            return Title;
        }
    }
}
