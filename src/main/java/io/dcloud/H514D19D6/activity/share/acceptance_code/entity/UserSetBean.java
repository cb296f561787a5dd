/*
 * Models a server reply carrying per-game settings, in the ReturnCode, Message and Result shape
 * shown in the sample below. Each ResultBean holds one game's flags as ints plus a few strings,
 * and all of them can be read, and most changed, through accessors. Everything is Serializable, so
 * a reply can be passed whole through Java serialization.
 */
package io.dcloud.H514D19D6.activity.share.acceptance_code.entity;

import java.io.Serializable;
import java.util.List;

public class UserSetBean implements Serializable {

    /**
     * ReturnCode : 0
     * Message :
     * Result : [{"IsCloseBtn":0,"GameID":1,"Game":"LOL","IsPub":1,"IsCloseQQ":0,"IsGoodPrice":0}]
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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Settings for one game. Unlike AcceptUserBean.ResultBean, the string fields here have no
     * initializer, so getHeroes, getPosition, getLoLHeroes, getLoLPosition, getEwmUrl and getZone
     * return null until a value is assigned.
     */
    public static class ResultBean implements Serializable {
        /**
         * IsCloseBtn : 0
         * GameID : 1
         * Game : LOL
         * IsPub : 1
         * IsCloseQQ : 0
         * IsGoodPrice : 0
         * IsRecommendedPrice : true
         */

        private int IsCloseBtn;
        /**
         * GameID and Game identify the game the flags belong to; in the sample, 1 pairs with
         * "LOL".
         */
        private int GameID;
        private String Game;
        /**
         * IsPub and the other Is* int flags hold whatever numbers the reply carries; the sample
         * shows only 0 and 1.
         */
        private int IsPub;
        private int IsCloseQQ;
        private int IsGoodPrice;

        private String Heroes;
        private String Position;
        private String LoLHeroes;
        private String LoLPosition;
        /**
         * Backs two accessor pairs: isRecommendedPrice/setRecommendedPrice and
         * isIsRecommendedPrice/setIsRecommendedPrice both read and write this one field, so a
         * value set through either pair is seen by both.
         */
        private boolean IsRecommendedPrice;
        private String EwmUrl;
        private String Zone;


        public String getZone() {
            return Zone;
        }

        public void setZone(String zone) {
            Zone = zone;
        }

        public String getLoLHeroes() {
            return LoLHeroes;
        }

        public String getLoLPosition() {
            return LoLPosition;
        }

        public String getEwmUrl() {
            return EwmUrl;
        }

        public String getHeroes() {
            return Heroes;
        }

        public String getPosition() {
            return Position;
        }

        public boolean isRecommendedPrice() {
            return IsRecommendedPrice;
        }

        public void setRecommendedPrice(boolean recommendedPrice) {
            IsRecommendedPrice = recommendedPrice;
        }

        public int getIsGoodPrice() {
            return IsGoodPrice;
        }

        public void setIsGoodPrice(int isGoodPrice) {
            IsGoodPrice = isGoodPrice;
        }

        public int getIsCloseQQ() {
            return IsCloseQQ;
        }

        public void setIsCloseQQ(int isCloseQQ) {
            IsCloseQQ = isCloseQQ;
        }

        public int getIsCloseBtn() {
            return IsCloseBtn;
        }

        public void setIsCloseBtn(int isCloseBtn) {
            IsCloseBtn = isCloseBtn;
        }

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int GameID) {
            this.GameID = GameID;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public int getIsPub() {
            return IsPub;
        }

        public void setIsPub(int IsPub) {
            this.IsPub = IsPub;
        }

        public boolean isIsRecommendedPrice() {
            return IsRecommendedPrice;
        }

        public void setIsRecommendedPrice(boolean IsRecommendedPrice) {
            this.IsRecommendedPrice = IsRecommendedPrice;
        }
    }
}
