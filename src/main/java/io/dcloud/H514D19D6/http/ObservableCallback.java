/*
 * Works like the logging variant but without the log line. One xUtils string response becomes a
 * single onNext followed by onComplete, while errors and cancellations reach onError only if the
 * emitter is present and not disposed.
 */
package io.dcloud.H514D19D6.http;

import io.reactivex.ObservableEmitter;

import org.xutils.common.Callback;

class ObservableCallback implements Callback.CommonCallback<String> {
    final Observable observable;
    final ObservableEmitter emitter;

    ObservableCallback(Observable observable, ObservableEmitter emitter) {
        this.observable = observable;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(String result) {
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
            emitter.onError(cex);
        }
    }

    /**
     * Does nothing, because termination is already signalled by the other callbacks.
     */
    @Override
    public void onFinished() {

    }
}
