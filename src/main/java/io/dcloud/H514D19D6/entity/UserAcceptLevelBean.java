/*
 * Holds accept levels per game plus a fallback string. The per-game list is not indexed here, so
 * callers search it by GameID, and both level values are text.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户可接单等级: 每个游戏一项, 没有对应游戏时用 DefaltAcceptLevel.
 */
public class UserAcceptLevelBean implements Serializable {

    private String DefaltAcceptLevel;
    private List<AcceptLevelListBean> AcceptLevelList;

    public String getDefaltAcceptLevel() {
        return DefaltAcceptLevel;
    }

    public List<AcceptLevelListBean> getAcceptLevelList() {
        return AcceptLevelList;
    }

    public static class AcceptLevelListBean implements Serializable {
        private int GameID;
        private String AcceptLevel;

        public int getGameID() {
            return GameID;
        }

        public String getAcceptLevel() {
            return AcceptLevel;
        }
    }
}
