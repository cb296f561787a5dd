/*
 * Wraps a response code with a list of per-game certification records, each holding a game id, a
 * name and an ID card number.
 */
package io.dcloud.H514D19D6.activity.user.security.entity;

import java.util.List;

/**
 * 代练认证信息：每项为一个游戏的认证
 */
public class AuthInfo {
    private int ReturnCode;
    /**
     * Result stays null when never filled, so check it before iterating or reading the first item.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private int GameID;
        private String Name;
        private String IDCard;

        public int getGameID() {
            return GameID;
        }

        public String getName() {
            return Name;
        }

        public String getIDCard() {
            return IDCard;
        }
    }
}
