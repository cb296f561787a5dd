/*
 * Like the three-callback listener minus onComplete: result and failure only.
 */
package io.dcloud.H514D19D6.http.base;

/**
 * 请求结果和错误的回调
 */
public interface SubscriberOnNextAndErrorListener<T> {
    void onNext(T t);

    void onError(Throwable e);
}
