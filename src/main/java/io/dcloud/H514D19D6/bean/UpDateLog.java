/*
 * A reply listing version records with a version number, update date and content, all kept as
 * strings; nothing here parses or orders them.
 */
package io.dcloud.H514D19D6.bean;

import java.util.List;

/**
 * 版本更新记录(GetSysVersionInfo).
 */
public class UpDateLog {

    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private String VersionNum;
        private String UpdateDate;
        private String Content;

        public String getVersionNum() {
            return VersionNum;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public String getContent() {
            return Content;
        }
    }
}
