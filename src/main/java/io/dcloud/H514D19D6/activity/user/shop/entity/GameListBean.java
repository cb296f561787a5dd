/*
 * Wraps a list of games whose item type declares no fields, so serializing an item writes only its
 * class identity.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 专区下的游戏列表
 */
public class GameListBean {
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * 列表页只看是否为空，各项随 Intent 传递，字段未被读取
     */
    public static class ResultBean implements Serializable {
    }
}
