package io.dcloud.H514D19D6.service;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import io.dcloud.H514D19D6.db.AppDBHelper;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * 启动时初始化数据: loads the game/zone/server list and writes one ServiceArea row per server
 * (GameID, GameName, ZoneID, ZoneName, ServerID, ServerName, Code), the table that
 * DBUtils.GetServiceArea reads. Stops itself when done.
 */
public class InitDataService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Http.GameZoneServerList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                x.task().run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            saveServiceArea(GsonTools.fromJsonArray(result, GameZoneServerListBean.class));
                        } catch (Exception e) {
                            LogUtil.e("InitDataService:" + e.getMessage());
                        }
                        stopSelf();
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                stopSelf();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                stopSelf();
            }

            @Override
            public void onFinished() {
            }
        });
        return START_NOT_STICKY;
    }

    private void saveServiceArea(List<GameZoneServerListBean> games) {
        if (games == null) {
            return;
        }
        SQLiteDatabase db = AppDBHelper.getInstance(getApplicationContext()).getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("ServiceArea", null, null);
            for (GameZoneServerListBean game : games) {
                // Zones come either straight under the game or under its platform groups.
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
                        db.execSQL("insert into ServiceArea(GameID,GameName,ZoneID,ZoneName,ServerID,ServerName,Code) values(?,?,?,?,?,?,?)",
                                new Object[]{game.getGameID() + "", game.getGameName(), zone.getZoneID() + "", zone.getZoneName(),
                                        server.getServerID() + "", server.getServerName(), server.getCode()});
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
