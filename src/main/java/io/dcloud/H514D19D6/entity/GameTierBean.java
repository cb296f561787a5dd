/*
 * Describes a game's tiers, where each tier holds a list of named levels. Only the two nested
 * classes implement Serializable, so a tier or level list can be serialized on its own but the
 * outer object cannot. Each class overrides toString to print its own fields and, through the
 * list's toString, its children.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;
import java.util.List;

public class GameTierBean {

    private int GameID;
    private String GameName;
    private List<TierListBean> TierList;

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int GameID) {
        this.GameID = GameID;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public List<TierListBean> getTierList() {
        return TierList;
    }

    public void setTierList(List<TierListBean> TierList) {
        this.TierList = TierList;
    }

    @Override
    public String toString() {
        // Example: a game with id 5 and name A, with one tier B holding level C, prints
        // GameTierBean{GameID=5, GameName='A', TierList=[TierListBean{TierName='B',
        // LevelList=[LevelListBean{LevelName='C'}]}]}; a null TierList prints as null.
        return "GameTierBean{" +
                "GameID=" + GameID +
                ", GameName='" + GameName + '\'' +
                ", TierList=" + TierList +
                '}';
    }

    public static class TierListBean implements Serializable{

        private String TierName;
        private List<LevelListBean> LevelList;

        public String getTierName() {
            return TierName;
        }

        public void setTierName(String TierName) {
            this.TierName = TierName;
        }

        public List<LevelListBean> getLevelList() {
            return LevelList;
        }

        public void setLevelList(List<LevelListBean> LevelList) {
            this.LevelList = LevelList;
        }

        @Override
        public String toString() {
            return "TierListBean{" +
                    "TierName='" + TierName + '\'' +
                    ", LevelList=" + LevelList +
                    '}';
        }

        /**
         * Holds only a name; levels carry no id or order field, so their order is the order of the
         * list.
         */
        public static class LevelListBean implements Serializable {

            private String LevelName;

            public String getLevelName() {
                return LevelName;
            }

            public void setLevelName(String LevelName) {
                this.LevelName = LevelName;
            }

            @Override
            public String toString() {
                return "LevelListBean{" +
                        "LevelName='" + LevelName + '\'' +
                        '}';
            }
        }
    }
}
