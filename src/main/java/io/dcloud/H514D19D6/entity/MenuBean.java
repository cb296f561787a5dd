/*
 * A mutable menu cell whose fields start as empty strings and "0", so the getters return null only
 * if a setter was given null.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

/**
 * 游戏菜单的一格. 空格子(占位)的 gameId 为 "", 所以可以直接 equals, 用 TextUtils.isEmpty 判断是否占位.
 */
public class MenuBean implements Serializable {

    private String name = "";
    private String gameId = "";
    /**
     * nums is a count held as text, so it must be parsed before doing arithmetic.
     */
    private String nums = "0";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }
}
