package io.dcloud.H514D19D6.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.activity.history.entity.FootMark;
import io.dcloud.H514D19D6.activity.history.entity.SearchHistory;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.GameEntity;
import io.dcloud.H514D19D6.db.AppDBHelper;
import io.dcloud.H514D19D6.db.DBService;
import io.dcloud.H514D19D6.db.entity.ServiceArea;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.fragment.entity.MsgResultBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 本地数据: 缓存的 JSON 和区服表在 AppDBHelper 的库里, 足迹、搜索记录、发单游戏记录和消息用 LitePal.
 */
public class DBUtils {

    private static SQLiteDatabase db() {
        return AppDBHelper.getInstance(MyApplication.getInstance()).getWritableDatabase();
    }

    /*************************** JSON 缓存 ***************************/

    public static void AddJson(String json, String type) {
        new DBService().addJson(db(), json, type);
    }

    public static void DeleteJson(String type) {
        new DBService().deleteOneJson(db(), type);
    }

    /**
     * 没有时为 "".
     */
    public static String GetJson(String type) {
        return new DBService().GetJson(db(), type);
    }

    /*************************** 区服 ***************************/

    /**
     * 按区服编码(订单的 ZoneServerID)查游戏、大区和服务器名. 表里没有时先用缓存的区服列表重建表; 仍没有为 null.
     */
    public static ServiceArea GetServiceArea(String code) {
        SQLiteDatabase db = db();
        ServiceArea area = queryServiceArea(db, code);
        if (area == null && fillServiceArea(db)) {
            area = queryServiceArea(db, code);
        }
        return area;
    }

    private static ServiceArea queryServiceArea(SQLiteDatabase db, String code) {
        Cursor c = db.rawQuery("select GameName, ZoneName, ServerName from ServiceArea where Code=?", new String[]{code});
        try {
            return c.moveToFirst() ? new ServiceArea(c.getString(0), c.getString(1), c.getString(2)) : null;
        } finally {
            c.close();
        }
    }

    private static boolean fillServiceArea(SQLiteDatabase db) {
        List<GameZoneServerListBean> games;
        try {
            games = GsonTools.fromJsonArray(SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, ""), GameZoneServerListBean.class);
        } catch (Exception e) {
            return false;
        }
        if (games.isEmpty()) return false;
        saveServiceArea(db, games);
        return true;
    }

    /**
     * 用区服列表重建区服表 (InitDataService 启动时取到新列表后调用).
     */
    public static void saveServiceArea(List<GameZoneServerListBean> games) {
        saveServiceArea(db(), games);
    }

    private static void saveServiceArea(SQLiteDatabase db, List<GameZoneServerListBean> games) {
        db.beginTransaction();
        try {
            db.delete("ServiceArea", null, null);
            for (GameZoneServerListBean game : games) {
                List<GameZoneServerListBean.ZoneListBean> zones = new ArrayList<>();
                if (game.getZoneList() != null) zones.addAll(game.getZoneList());
                if (game.getPGList() != null) {
                    for (GameZoneServerListBean.PGListBean pg : game.getPGList()) {
                        if (pg.getZoneList() != null) zones.addAll(pg.getZoneList());
                    }
                }
                for (GameZoneServerListBean.ZoneListBean zone : zones) {
                    if (zone.getServerList() == null) continue;
                    for (GameZoneServerListBean.ZoneListBean.ServerListBean server : zone.getServerList()) {
                        ContentValues values = new ContentValues();
                        values.put("GameID", game.getGameID() + "");
                        values.put("GameName", game.getGameName());
                        values.put("ZoneID", zone.getZoneID() + "");
                        values.put("ZoneName", zone.getZoneName());
                        values.put("ServerID", server.getServerID() + "");
                        values.put("ServerName", server.getServerName());
                        values.put("Code", server.getCode());
                        db.insert("ServiceArea", null, values);
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /*************************** 足迹 ***************************/

    /**
     * 记下当前用户看过的订单; 同一订单只留最新一条.
     */
    public static void addFootMark(OrderDeatilsBean bean) {
        if (bean == null) return;
        String userId = Util.getUserId() + "";
        DataSupport.deleteAll(FootMark.class, "UserID = ? and SerialNo = ?", userId, bean.getSerialNo());
        FootMark footMark = new FootMark();
        footMark.setUserID(Util.getUserId());
        footMark.setGameID(bean.getGameID() + "");
        footMark.setSerialNo(bean.getSerialNo());
        footMark.setTitle(bean.getTitle());
        footMark.setIsPub(bean.getIsPub());
        footMark.setGame(bean.getGame());
        footMark.setZone(bean.getZone());
        footMark.setServer(bean.getServer());
        footMark.setEnsure(bean.getEnsure1() + "");
        footMark.setTimeLimit(bean.getTimeLimit());
        footMark.setPrice(bean.getPrice() + "");
        footMark.setNActor(bean.getCreateUserName());
        footMark.save();
    }

    /**
     * 该用户的足迹, 先看的在前.
     */
    public static List<FootMark> getAllFootMarkResultBean(int userId) {
        return DataSupport.where("UserID = ?", userId + "").find(FootMark.class);
    }

    /**
     * 清空当前用户的足迹, 返回删除的条数.
     */
    public static int deleteAllFootMarkResultBean() {
        return DataSupport.deleteAll(FootMark.class, "UserID = ?", Util.getUserId() + "");
    }

    public static int deleteAllMsgResultBean(int userId) {
        return DataSupport.deleteAll(MsgResultBean.class, "UserID = ?", userId + "");
    }

    /*************************** 搜索记录 ***************************/

    /**
     * type 是搜索页的类型(如 "Shop_SearchHistory"); 同样的内容只留最新一条.
     */
    public static void addSearchHistory(String content, String type) {
        DataSupport.deleteAll(SearchHistory.class, "type = ? and content = ?", type, content);
        new SearchHistory(content, type).save();
    }

    /**
     * 最近的在前.
     */
    public static List<SearchHistory> getAllSearchHistory(String type) {
        List<SearchHistory> list = DataSupport.where("type = ?", type).find(SearchHistory.class);
        Collections.reverse(list);
        return list;
    }

    public static void deleteAllSearchHistory(String type) {
        DataSupport.deleteAll(SearchHistory.class, "type = ?", type);
    }

    /*************************** 发单游戏记录 ***************************/

    /**
     * 记下当前用户选过的游戏; 同一游戏只留最新一条.
     */
    public static void addGameEntity(GameEntity gameEntity) {
        String userId = Util.getUserId() + "";
        DataSupport.deleteAll(GameEntity.class, "UserID = ? and gameID = ?", userId, gameEntity.getGameID());
        gameEntity.setUserID(Util.getUserId());
        gameEntity.save();
    }

    /**
     * 当前用户选过的游戏, 先选的在前.
     */
    public static List<GameEntity> getAllGameEntity() {
        return DataSupport.where("UserID = ?", Util.getUserId() + "").find(GameEntity.class);
    }
}
