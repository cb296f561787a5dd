/*
 * Holds one game's description as mapped by Gson: its id, name, type, icon, flags and search name,
 * plus the zones and servers the game has. Servers can be reached by two routes. ZoneList leads
 * directly to zones that hold ServerListBean2 entries. PGList leads to PG groups, and each group
 * holds its own ZoneListBean and ServerListBean entries. The two routes use separate nested
 * classes with the same fields, so code walking one tree cannot reuse objects or casts from the
 * other. No method does more than read or write its field.
 */
package io.dcloud.H514D19D6.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameDeviceData {

    private int GameID;
    private String GameName;
    private int GameType;
    /**
     * Gson fills this field from the JSON key ICON rather than from a key named icon.
     */
    @SerializedName(value = "ICON")
    private String icon;
    private int IsHot;
    private int LevelType;

    private String SearchName;
    /**
     * Left untyped as Object, so whatever the deserializer builds from the payload lands here;
     * callers must check the runtime type before casting.
     */
    private Object FactionList;
    /**
     * Zones listed directly on the game; the servers in each zone use the ServerListBean2 type.
     */
    private List<ZoneListBean2> ZoneList;
    /**
     * A second route to zones and servers, grouped per PG entry and built from PGListBean's own
     * nested classes rather than ZoneListBean2.
     */
    private List<PGListBean> PGList;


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

    public int getGameType() {
        return GameType;
    }

    public void setGameType(int GameType) {
        this.GameType = GameType;
    }

    public int getLevelType() {
        return LevelType;
    }

    public void setLevelType(int LevelType) {
        this.LevelType = LevelType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    public int getIsHot() {
        return IsHot;
    }

    public void setIsHot(int IsHot) {
        this.IsHot = IsHot;
    }

    public String getSearchName() {
        return SearchName;
    }

    public void setSearchName(String SearchName) {
        this.SearchName = SearchName;
    }

    public Object getFactionList() {
        return FactionList;
    }

    public void setFactionList(Object FactionList) {
        this.FactionList = FactionList;
    }

    public List<ZoneListBean2> getZoneList() {
        return ZoneList;
    }

    public void setZoneList(List<ZoneListBean2> ZoneList) {
        this.ZoneList = ZoneList;
    }

    public List<PGListBean> getPGList() {
        return PGList;
    }

    public void setPGList(List<PGListBean> PGList) {
        this.PGList = PGList;
    }

    /**
     * One PG group: an int type code, its type name and the zones listed under it.
     */
    public static class PGListBean {

        private int PGType;
        private String PGTypeName;
        /**
         * Holds PGListBean.ZoneListBean, a different class from the top-level ZoneListBean2, even
         * though both carry ZoneID, ZoneName and ServerList.
         */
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

        /**
         * A zone inside one PG group, listing its servers as ServerListBean objects.
         */
        public static class ZoneListBean {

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
             * A single server with a numeric id, a name and a string Code; the same three fields
             * recur in ServerListBean2 and in ZoneListBean2.ServerListBean.
             */
            public static class ServerListBean {

                private int ServerID;
                private String ServerName;
                /**
                 * Kept as a String beside the int ServerID, so a server has both a numeric id and
                 * a textual code.
                 */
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

    /**
     * A zone on the top-level ZoneList; it matches PGListBean.ZoneListBean field for field but is
     * a separate type.
     */
    public static class ZoneListBean2 {

        private int ZoneID;
        private String ZoneName;
        /**
         * Elements are ServerListBean2, not the ServerListBean class nested below, so a list of
         * one cannot be assigned to the other.
         */
        private List<ServerListBean2> ServerList;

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

        public List<ServerListBean2> getServerList() {
            return ServerList;
        }

        public void setServerList(List<ServerListBean2> ServerList) {
            this.ServerList = ServerList;
        }

        /**
         * Server entry used by the ServerList of ZoneListBean2, with the same id, name and Code
         * fields as the other server classes.
         */
        public static class ServerListBean2 {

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


        public static class ServerListBean {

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
