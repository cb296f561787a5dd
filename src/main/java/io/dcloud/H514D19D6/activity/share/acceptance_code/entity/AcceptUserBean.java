/*
 * Models a server reply that wraps a list of user profile records: ReturnCode and Message describe
 * the reply and Result holds the records. The outer class and ResultBean both implement
 * Serializable, so a whole reply can go through Java serialization as long as the list it holds is
 * serializable too. Callers read ResultBean mostly through getters, and many of its fields have no
 * setter in this class.
 */
package io.dcloud.H514D19D6.activity.share.acceptance_code.entity;

import java.io.Serializable;
import java.util.List;

public class AcceptUserBean implements Serializable {

    /**
     * Status code and text of the reply; this class gives no meaning to particular codes.
     */
    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Returns whatever list was set, which is null if none was, so callers must check before
     * iterating.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * One user profile record. Fields without an initializer start as null for objects or 0 for
     * ints until something writes them.
     */
    public static class ResultBean implements Serializable {

        private int BeFocusCount;
        private int DiffDate;
        private String UID;
        private String Sign;
        private int AcceptCount;
        private String NickName;
        private int GameID;
        private int UserID;
        private String Game;
        private int GameTrainer;
        private String Grade;
        /**
         * Online, IsFocus, GameTrainer and PowerLevel are plain ints; this class gives their
         * values no meaning.
         */
        private int Online;
        /**
         * Starts as an empty string rather than null, so getEwmUrl returns "" when no value was
         * ever assigned. Score, Heroes, Position, LoLHeroes and LoLPosition behave the same way.
         */
        private String EwmUrl="";
        private int IsFocus;
        private String IconUrl;
        private int PowerLevel;
        private String Score = "";
        private String ImgUrl;
        private String QQ;
        private String Heroes = "";//英雄
        private String Position = "";//位置
        private String LoLHeroes = "";//英雄
        private String LoLPosition = "";//位置

        public String getGrade() {
            return Grade;
        }

        public void setGrade(String grade) {
            Grade = grade;
        }

        public String getLoLHeroes() {
            return LoLHeroes;
        }

        public String getLoLPosition() {
            return LoLPosition;
        }

        public String getScore() {
            return Score;
        }

        public String getHeroes() {
            return Heroes;
        }

        public String getPosition() {
            return Position;
        }

        public int getGameTrainer() {
            return GameTrainer;
        }

        public String getEwmUrl() {
            return EwmUrl;
        }

        public int getOnline() {
            return Online;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public String getNickName() {
            return NickName;
        }

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public int getAcceptCount() {
            return AcceptCount;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public int getPowerLevel() {
            return PowerLevel;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int GameID) {
            this.GameID = GameID;
        }

        public int getDiffDate() {
            return DiffDate;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String Sign) {
            this.Sign = Sign;
        }

        public int getBeFocusCount() {
            return BeFocusCount;
        }

        public int getIsFocus() {
            return IsFocus;
        }

        public String getImgUrl() {
            return ImgUrl;
        }
    }
}
