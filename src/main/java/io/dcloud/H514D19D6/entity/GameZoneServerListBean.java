/*
 * Describes one game with its zones and servers in a form that can be serialized whole, since
 * every class here implements Serializable. Zones are reached two ways: directly through ZoneList,
 * and through PGList, where each PG group holds its own ZoneList. Unlike GameDeviceData, both
 * routes reuse the same ZoneListBean and ServerListBean classes, so code that walks servers can
 * treat either path alike. Fields are plain data with getters and setters and no validation.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;
import java.util.List;

public class GameZoneServerListBean implements Serializable {
    private String GameLevel;
    private String SearchName;
    /**
     * Named ICON in upper case, with getter getICON and setter setICON to match.
     */
    private String ICON;
    private int IsHot;
    private List<PGListBean> PGList;
    /**
     * GameType is an int held next to the String GameLevel; neither is checked against a range
     * here.
     */
    private int GameType;

    public String getGameLevel() {
        return GameLevel;
    }

    public void setGameLevel(String gameLevel) {
        GameLevel = gameLevel;
    }

    public String getSearchName() {
        return SearchName;
    }

    public void setSearchName(String searchName) {
        SearchName = searchName;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public int getIsHot() {
        return IsHot;
    }

    public void setIsHot(int isHot) {
        IsHot = isHot;
    }

    public List<PGListBean> getPGList() {
        return PGList;
    }

    public void setPGList(List<PGListBean> PGList) {
        this.PGList = PGList;
    }

    /**
     * Declared after the methods; this placement does not change how the getters and setters reach
     * them.
     */
    private int GameID;
    private String GameName;
    /**
     * ZoneList and PGList start null, and neither has a default, so callers must null-check before
     * iterating.
     */
    private List<ZoneListBean> ZoneList;

    public int getGameType() {
        return GameType;
    }

    public void setGameType(int gameType) {
        GameType = gameType;
    }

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

    public List<ZoneListBean> getZoneList() {
        return ZoneList;
    }

    public void setZoneList(List<ZoneListBean> ZoneList) {
        this.ZoneList = ZoneList;
    }

    /**
     * A PG group: an int type, a type name and zones, where the zones use this file's shared
     * ZoneListBean class.
     */
    public static class PGListBean implements Serializable {

        private int PGType;
        private String PGTypeName;
        private List<ZoneListBean> ZoneList;

        public int getPGType() {
            return PGType;
        }

        public void setPGType(int PGType) {
            this.PGType = PGType;
        }

        public String getPGTypeName() {
            return PGTypeName;
        }

        public void setPGTypeName(String PGTypeName) {
            this.PGTypeName = PGTypeName;
        }

        public List<ZoneListBean> getZoneList() {
            return ZoneList;
        }

        public void setZoneList(List<ZoneListBean> ZoneList) {
            this.ZoneList = ZoneList;
        }
    }

    /**
     * A zone with an int id, a name and servers; it is used both by the game's ZoneList and by
     * every PGListBean's ZoneList.
     */
    public static class ZoneListBean implements Serializable {

        private int ZoneID;
        private String ZoneName;
        private List<ServerListBean> ServerList;

        public int getZoneID() {
            return ZoneID;
        }

        public void setZoneID(int ZoneID) {
            this.ZoneID = ZoneID;
        }

        public String getZoneName() {
            return ZoneName;
        }

        public void setZoneName(String ZoneName) {
            this.ZoneName = ZoneName;
        }

        public List<ServerListBean> getServerList() {
            return ServerList;
        }

        public void setServerList(List<ServerListBean> ServerList) {
            this.ServerList = ServerList;
        }

        /**
         * A server with a numeric ServerID, a name and a String Code; it is the only server class
         * in this file.
         */
        public static class ServerListBean implements Serializable {

            private int ServerID;
            private String ServerName;
            private String Code;

            public int getServerID() {
                return ServerID;
            }

            public void setServerID(int ServerID) {
                this.ServerID = ServerID;
            }

            public String getServerName() {
                return ServerName;
            }

            public void setServerName(String ServerName) {
                this.ServerName = ServerName;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }
        }

    }
}
