/*
 * Turns one xUtils string request into an RxJava emission and logs the request URI and response
 * body on success. A success emits the body and then completes. An error or cancellation reaches
 * onError only while the emitter exists and is not disposed.
 */
package io.dcloud.H514D19D6.http;

import io.reactivex.ObservableEmitter;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

class LoggingObservableCallback implements Callback.CommonCallback<String> {
    final Observable observable;
    final String uri;
    final ObservableEmitter emitter;

    LoggingObservableCallback(Observable observable, String uri, ObservableEmitter emitter) {
        this.observable = observable;
        this.uri = uri;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.e("GetHttp--:" + uri + "\n" + result);
        emitter.onNext(result);
        emitter.onComplete();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onError(ex);
        }
    }


    @Override
    public void onCancelled(Callback.CancelledException cex) {
        if (emitter != null && !emitter.isDisposed()) {
            // Cancellation reaches subscribers as an error carrying the CancelledException, not as
            // a silent completion.
            emitter.onError(cex);
        }
    }

    @Override
    public void onFinished() {

    }
}
