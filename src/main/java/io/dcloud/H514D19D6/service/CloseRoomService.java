/*
 * Started service that reads RoomNo and userId from its start intent, sends the OutRoom request on
 * the io scheduler and stops itself once a result arrives on the main thread. With no room number
 * it stops immediately. The request's subscription is held in compositeDisposable, and onDestroy
 * clears it so a pending call is dropped along with the service. On an error the service only logs
 * the failure and keeps running.
 */
package io.dcloud.H514D19D6.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import io.dcloud.H514D19D6.http.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.xutils.common.util.LogUtil;

/**
 * 关闭或杀掉app前通知离开房间的服务
 */

public class CloseRoomService extends Service {

    /**
     * Kept across starts: a start with a null intent reuses the room number and user id from the
     * previous start.
     */
    private String RoomNo;
    private int userId;
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d("service生命周期:onStartCommand");
        if (intent != null) {
            RoomNo = intent.getStringExtra("RoomNo");
            // Defaults to 0 when the extra is missing.
            userId = intent.getIntExtra("userId", 0);

        }
        loadData(RoomNo, userId);
        // If the process is killed before stopSelf, the system restarts the service with the last
        // intent, so the leave request is sent again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On O and later the service runs in the foreground under notification id 1, whose
        // notification needs a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("closeRoom", "离开房间", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            startForeground(1, new Notification.Builder(this, "closeRoom").build());
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.d("service生命周期:onDestroy");
        super.onDestroy();
        // clear disposes the held subscriptions but leaves the container usable.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    private void loadData(String RoomNo, int userId) {
        // Covers both a null and an empty room number.
        if (TextUtils.isEmpty(RoomNo)) {
            stopSelf();
            return;
        }
        Observable.getInstance().OutRoom(RoomNo, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Integer code) {
                        LogUtil.d("退出房间成功");
                        // Stopping happens only on success.
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("OutRoom:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
