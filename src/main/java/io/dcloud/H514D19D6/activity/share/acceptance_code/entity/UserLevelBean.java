/*
 * Serializable response model that gives one power level per game ID, which lets it travel in an
 * Intent or Bundle.
 */
package io.dcloud.H514D19D6.activity.share.acceptance_code.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户各游戏的代练等级. PowerLevel: 1 初级, 2 中级, 3 高级.
 */
public class UserLevelBean implements Serializable {

    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Serializable too, since the outer object's list holds these rows.
     */
    public static class ResultBean implements Serializable {
        private int GameID;
        private int PowerLevel;

        public int getGameID() {
            return GameID;
        }

        public int getPowerLevel() {
            return PowerLevel;
        }
    }
}
