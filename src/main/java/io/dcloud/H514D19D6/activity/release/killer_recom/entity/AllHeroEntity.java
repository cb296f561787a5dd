/*
 * Read-only holder for the hero-list reply. It carries a status code and the list of hero names,
 * and exposes them only through getters.
 */
package io.dcloud.H514D19D6.activity.release.killer_recom.entity;

import java.util.List;

/**
 * 游戏英雄列表回复(GameHeroes): ReturnCode 1 为成功, Result 是英雄名.
 */
public class AllHeroEntity {

    private int ReturnCode;
    private List<String> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<String> getResult() {
        return Result;
    }
}
