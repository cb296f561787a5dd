package io.dcloud.H514D19D6.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务: the service class handed to PushManager.initialize. Messages themselves arrive in
 * MyIntentService, so this one binds nothing.
 */
public class MyPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
