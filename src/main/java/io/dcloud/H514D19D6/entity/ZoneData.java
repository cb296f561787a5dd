/*
 * Holds zone-filter data for one game: the raw zone/server bean plus lists split out from it for
 * the platforms, the three zone boxes and the right column. Every list starts empty and has no
 * setter, so the lists are filled and cleared in place through their getters, and every caller
 * sees the same instances.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单搜索页的区服筛选数据(http.Observable.dealZoneData 生成). GameType 12 为手游: 先选平台
 * (MobileGamesArea), 再选安卓/苹果的大区; 其它游戏只有 AreaBoxList. RightList 是右栏当前显示的服务器.
 */
public class ZoneData implements Serializable {

    /**
     * The game type reads 0 until it is set.
     */
    private int GameType;
    private GameZoneServerListBean gameZoneServerListBean;
    private List<String> MobileGamesArea = new ArrayList<>();
    private List<GameZoneServerListBean.ZoneListBean> AreaBoxList = new ArrayList<>();
    private List<GameZoneServerListBean.ZoneListBean> AndroidAreaBoxList = new ArrayList<>();
    private List<GameZoneServerListBean.ZoneListBean> AppleAreaBoxList = new ArrayList<>();
    /**
     * The right column changes by clearing and refilling this same list, because no setter can
     * replace it.
     */
    private List<GameZoneServerListBean.ZoneListBean.ServerListBean> RightList = new ArrayList<>();

    public int getGameType() {
        return GameType;
    }

    public void setGameType(int gameType) {
        GameType = gameType;
    }

    public GameZoneServerListBean getGameZoneServerListBean() {
        return gameZoneServerListBean;
    }

    public void setGameZoneServerListBean(GameZoneServerListBean gameZoneServerListBean) {
        this.gameZoneServerListBean = gameZoneServerListBean;
    }

    public List<String> getMobileGamesArea() {
        return MobileGamesArea;
    }

    public List<GameZoneServerListBean.ZoneListBean> getAreaBoxList() {
        return AreaBoxList;
    }

    public List<GameZoneServerListBean.ZoneListBean> getAndroidAreaBoxList() {
        return AndroidAreaBoxList;
    }

    public List<GameZoneServerListBean.ZoneListBean> getAppleAreaBoxList() {
        return AppleAreaBoxList;
    }

    public List<GameZoneServerListBean.ZoneListBean.ServerListBean> getRightList() {
        return RightList;
    }
}
