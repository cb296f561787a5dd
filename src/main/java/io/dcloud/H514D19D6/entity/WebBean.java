/*
 * Holds the parameters for a web page. Every constructor sets title and url, while isNeedTitle and
 * isAd are set only by the longer ones. The four-argument form chains to the three-argument form,
 * which chains to the two-argument form.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

/**
 * 网页页面(BaseWebActivity)的参数, 以 "bean" 放进 Intent.
 */
public class WebBean implements Serializable {

    private String title;
    private String url;
    /**
     * 广告配置的 Isneedtitle; 没有配置时为 1(显示标题栏).
     */
    private int isNeedTitle = 1;
    /**
     * 广告位打开的网页为 true, 协议页为 false.
     */
    private boolean isAd;

    public WebBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /**
     * isNeedTitle keeps its default of 1 here.
     */
    public WebBean(String title, String url, boolean isAd) {
        this(title, url);
        this.isAd = isAd;
    }

    public WebBean(String title, String url, int isNeedTitle, boolean isAd) {
        this(title, url, isAd);
        // This runs after the chained constructor, so the value passed replaces the default of 1.
        this.isNeedTitle = isNeedTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
