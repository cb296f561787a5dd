/*
 * Declares two independent nested row types and no fields of its own. One is a player profile made
 * of text fields and a few int counters and codes. The other is a titled block with a type code
 * and a list of children, each with an image URL, a title and a description. Values have no
 * setters and are read only through getters, so whatever deserializes the response sets them.
 */
package io.dcloud.H514D19D6.fragment.entity;

import java.util.List;

/**
 * 推荐打手(ResultBean)和插在列表里的广告块(Result1Bean1); 广告块 Type 3 图文, 4 纯图.
 */
public class TopReleaseKillerEntity {

    public static class ResultBean {
        private String IconUrl;
        private String NickName;
        private String Heroes;
        private String Position;
        /**
         * Score is kept as text, so any numeric comparison or formatting has to parse it first.
         */
        private String Score;
        /**
         * AcceptCount, OnLine and GameTrainer are ints and read as 0 when the data leaves them
         * unset.
         */
        private int AcceptCount;
        private String Zone;
        /**
         * PowerLevel is the only String in this row given a starting value; the other Strings read
         * as null when unset.
         */
        private String PowerLevel = "";
        private int OnLine;
        private String LevelName;
        private int GameTrainer;

        public String getIconUrl() {
            return IconUrl;
        }

        public String getNickName() {
            return NickName;
        }

        public String getHeroes() {
            return Heroes;
        }

        public String getPosition() {
            return Position;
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
    }

    public static class Result1Bean1 {
        private String Title;
        private String Subtitle;
        private int Type;
        private List<ChildBean> Child;

        public String getTitle() {
            return Title;
        }

        public String getSubtitle() {
            return Subtitle;
        }

        public int getType() {
            return Type;
        }

        public List<ChildBean> getChild() {
            return Child;
        }

        /**
         * This child carries a title and description along with the image URL, unlike
         * BillingPageBean's child, which has only the image URL.
         */
        public static class ChildBean {
            private String ImgUrl;
            private String Title;
            private String Description;

            public String getImgUrl() {
                return ImgUrl;
            }

            public String getTitle() {
                return Title;
            }

            public String getDescription() {
                return Description;
            }
        }
    }
}
