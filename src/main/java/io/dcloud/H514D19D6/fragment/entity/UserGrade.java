/*
 * Holds a ReturnCode and a list of rows that each carry only a game ID. The ID is an int here,
 * while NoticeBean keeps its game ID as a String, so comparing the two needs a conversion.
 */
package io.dcloud.H514D19D6.fragment.entity;

import java.util.List;

/**
 * 用户有代练等级的游戏列表(决定是否显示超级排序).
 */
public class UserGrade {

    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private int GameID;

        public int getGameID() {
            return GameID;
        }
    }
}
