/*
 * Models one page of the expert recommendation reply: a status code, a text message and the
 * entries for that page, all read through getters. Only the nested ResultBean implements
 * Serializable, so single entries can be put into a Bundle or serialized, but the outer reply
 * object cannot. Each entry mixes string fields for display values with int fields for counts and
 * flags.
 */
package io.dcloud.H514D19D6.activity.release.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 高手推荐列表回复: ReturnCode 1 为成功, Message 是总条数(文字), Result 是这一页的高手.
 * ResultBean 会随 Intent 和 EventBus("kills") 传给发布页, 所以是 Serializable.
 */
public class ScoreListBean {

    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field changes it, and bytes written under one shape fail to deserialize under
     * another.
     */
    public static class ResultBean implements Serializable {

        private int UserID;
        private String UID;
        private String NickName;
        private String IconUrl;
        private String Score;
        private int AcceptCount;
        private String Zone;
        private String PowerLevel;
        private int OnLine;
        private String LevelName;
        private int GameTrainer;
        private String Heroes;
        private String Position;

        public int getUserID() {
            return UserID;
        }

        public String getUID() {
            return UID;
        }

        public String getNickName() {
            return NickName;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public String getScore() {
            return Score;
        }

        public int getAcceptCount() {
            return AcceptCount;
        }

        public String getZone() {
            return Zone;
        }

        public String getPowerLevel() {
            return PowerLevel;
        }

        public int getOnLine() {
            return OnLine;
        }

        public String getLevelName() {
            return LevelName;
        }

        public int getGameTrainer() {
            return GameTrainer;
        }

        public String getHeroes() {
            return Heroes;
        }

        public String getPosition() {
            return Position;
        }
    }
}
