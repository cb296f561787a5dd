/*
 * Adds a data load that starts right after BaseActivity.onCreate has run the subclass view,
 * listener and logic hooks. loadData subscribes getObservable through the shared helper with a
 * progress subscriber, which hands each result to onDataComplete.
 */
package io.dcloud.H514D19D6.activity;

import android.os.Bundle;

import io.dcloud.H514D19D6.http.base.BaseObserverHelper;
import io.dcloud.H514D19D6.http.base.ProgressSubscriber;
import io.reactivex.Observable;

/***
 * 进页面后初始加载数据基类
 */

public abstract class BaseLoadDataActivity<T> extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        //加载数据，在此添加 rxjava 统一处理
        if (getObservable() == null) {
            // A null observable fails on purpose. getObservable is called twice, so it must return
            // non-null both times.
            throw new RuntimeException();
        }
        BaseObserverHelper.getInstance().toSubscribe(getObservable(), new ProgressSubscriber<T>(
                this::onDataComplete, this), this);
    }

    /**
     * 获取 Observable
     *
     * @return Observable
     */
    public abstract Observable getObservable();

    /**
     * 数据加载完成
     *
     * @param obj 加载到的数据
     */
    public abstract void onDataComplete(T obj);
}
