/*
 * Single-method callback that receives only a request's result, with no failure or completion.
 */
package io.dcloud.H514D19D6.http.base;

/**
 * 只关心请求结果的回调
 */
public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
