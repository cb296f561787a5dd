/*
 * Serializable model for one recharge option: title, icon URL, comment text, a recommend flag and
 * the text for that tag.
 */
package io.dcloud.H514D19D6.activity.user.entity;

import java.io.Serializable;

/**
 * 充值方式: Title 以 "微信"/"支付宝"/"银行卡"/"其它" 开头.
 */
public class RechareTypeModel implements Serializable {
    private String Title;
    private String IconUrl;
    private String Comment;
    /**
     * Defaults to false when unset.
     */
    private boolean Recommend;      //推荐标签
    /**
     * Label text paired with the Recommend flag.
     */
    private String RecommendText;

    public String getTitle() {
        return Title;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public String getComment() {
        return Comment;
    }

    public boolean getRecommend() {
        return Recommend;
    }

    public String getRecommendText() {
        return RecommendText;
    }
}
