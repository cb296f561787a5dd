/*
 * Runs an Observable's work on the IO scheduler and delivers its events to the observer on the
 * Android main thread, ending delivery when the given activity reaches DESTROY. getInstance lazily
 * creates one shared helper under a class lock; the helper keeps no other state, so one instance
 * serves every caller.
 */
package io.dcloud.H514D19D6.http.base;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 统一订阅：IO线程请求，主线程回调，页面销毁时解除订阅
 */
public class BaseObserverHelper {
    private static BaseObserverHelper instance;

    public static synchronized BaseObserverHelper getInstance() {
        if (instance == null) {
            instance = new BaseObserverHelper();
        }
        return instance;
    }

    public <T> void toSubscribe(Observable<T> observable, Observer<T> observer, RxAppCompatActivity activity) {
        observable.compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
