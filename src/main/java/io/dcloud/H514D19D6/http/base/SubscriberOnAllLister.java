/*
 * Three callbacks for a request's result, failure and completion, with one generic result type.
 */
package io.dcloud.H514D19D6.http.base;

/**
 * 请求结果、错误和完成的回调
 */
public interface SubscriberOnAllLister<T> {
    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
