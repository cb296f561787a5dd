/*
 * Carries the values entered in the game step. They are fixed at construction and sent on submit
 * as GameID, GameLevel and ImgUrl.
 */
package io.dcloud.H514D19D6.activity.user.plrz.entity;

import java.io.Serializable;

/**
 * 游戏认证一步填的值: 截图地址, 游戏 ID, 段位.
 */
public class TsValue implements Serializable {
    private String img;     //战绩截图
    private String name;    //游戏 ID
    private String dun;     //段位

    public TsValue(String img, String name, String dun) {
        this.img = img;
        this.name = name;
        this.dun = dun;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getDun() {
        return dun;
    }
}
