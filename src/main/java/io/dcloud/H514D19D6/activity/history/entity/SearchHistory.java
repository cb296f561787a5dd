/*
 * A LitePal table row for one past search. The no-argument constructor lets rows be rebuilt when
 * the table is read. type can be set only through the constructor.
 */
package io.dcloud.H514D19D6.activity.history.entity;

import org.litepal.crud.DataSupport;

/**
 * 搜索记录(LitePal 表). type 是搜索页的类型, 如 "Home_SearchHistory".
 */
public class SearchHistory extends DataSupport {

    private String content;
    private String type;

    public SearchHistory() {
    }

    public SearchHistory(String content, String type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }
}
