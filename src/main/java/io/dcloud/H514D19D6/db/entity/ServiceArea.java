/*
 * An immutable holder for one zone row's game, zone and server names; all three are set once in
 * the constructor and have no setters.
 */
package io.dcloud.H514D19D6.db.entity;

/**
 * 本地库 ServiceArea 表里一个区服(按 Code, 即订单的 ZoneServerID 查出)的游戏名、大区名和服务器名.
 */
public class ServiceArea {

    private String GameName;
    private String ZoneName;
    private String ServerName;

    public ServiceArea(String GameName, String ZoneName, String ServerName) {
        this.GameName = GameName;
        this.ZoneName = ZoneName;
        this.ServerName = ServerName;
    }

    public String getGameName() {
        return GameName;
    }

    public String getZoneName() {
        return ZoneName;
    }

    public String getServerName() {
        return ServerName;
    }
}
