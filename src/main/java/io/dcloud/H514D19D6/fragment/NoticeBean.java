/*
 * Holds a parsed notice response: a ReturnCode and a list of rows, each with a sentence plus a
 * game ID and game name. Only the row type is Serializable, so a single row can be put into an
 * Intent or Bundle without the wrapper.
 */
package io.dcloud.H514D19D6.fragment;

import java.io.Serializable;
import java.util.List;

/**
 * 发单页滚动消息: 每条一句 Sentence, 点开按 GameID/Game 看已发订单.
 */
public class NoticeBean {

    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean implements Serializable {
        private String GameID;
        private String Game;
        private String Sentence;

        public String getGameID() {
            return GameID;
        }

        public String getGame() {
            return Game;
        }

        public String getSentence() {
            return Sentence;
        }
    }
}
