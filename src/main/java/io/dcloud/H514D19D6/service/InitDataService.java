/*
 * Started service that fetches the game/zone/server list over HTTP and stores it through
 * DBUtils.saveServiceArea. The success callback hands parsing and saving to an xUtils background
 * task, which calls stopSelf when finished; the error and cancel callbacks stop the service
 * without saving. No binding is offered, and the service asks not to be recreated if killed.
 */
package io.dcloud.H514D19D6.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.GsonTools;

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
                // Parsing the JSON and writing the database run on an xUtils background task
                // instead of the callback thread.
                x.task().run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DBUtils.saveServiceArea(GsonTools.fromJsonArray(result, GameZoneServerListBean.class));
                        } catch (Exception e) {
                            LogUtil.e("InitDataService:" + e.getMessage());
                        }
                        // stopSelf sits after the try block, so the service stops whether the save
                        // succeeded or threw; a parse failure only logs its message.
                        stopSelf();
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request leaves the stored table untouched and just ends the service.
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
        // START_NOT_STICKY: if the process is killed before the request finishes, the system does
        // not restart the service, so the fetch waits until the next start.
        return START_NOT_STICKY;
    }
}
