/*
 * Wraps an HTTP call's Observer so that a cancellable loading dialog is shown when the
 * subscription starts and hidden on error or completion, unless isHideDialog was set through the
 * three-argument constructor. Each constructor stores one listener and leaves the other two null,
 * and the null checks in the callbacks skip the unset ones. onSubscribe stores the Disposable that
 * onComplete and onCancelProgress later dispose, so both depend on onSubscribe having run first.
 * Errors reach only the next-and-error and all-events listeners.
 */
package io.dcloud.H514D19D6.http.base;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.xutils.common.util.LogUtil;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */
public class ProgressSubscriber<T> implements ProgressCancelListener, Observer<T> {
    /**
     * Set only by the first two constructors; this listener receives onNext values and no error or
     * completion.
     */
    private SubscriberOnNextListener mSubscriberOnNextListener;
    /**
     * Receives all three events: next, error and complete.
     */
    private SubscriberOnAllLister subscriberOnAllLister;
    /**
     * Receives next values and errors, but no completion.
     */
    private SubscriberOnNextAndErrorListener subscriberOnNextAndErrorListener;
    /**
     * Supplies the fragment manager for the dialog and the isFinishing check; when it is null,
     * both dialog methods return at once.
     */
    private RxAppCompatActivity activity;

    //    是否不显示加载dialog
    private boolean isHideDialog;

    /**
     * Null until onSubscribe runs; disposed by onComplete or by a user cancel through
     * onCancelProgress.
     */
    private Disposable mDisposable;

    public ProgressSubscriber(SubscriberOnNextListener<T> mSubscriberOnNextListener, RxAppCompatActivity activity) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.activity = activity;
    }

    /**
     * The only constructor that can suppress the dialog; the other three leave isHideDialog false,
     * so the dialog is shown.
     */
    public ProgressSubscriber(SubscriberOnNextListener<T> mSubscriberOnNextListener, RxAppCompatActivity activity, boolean isHideDialog) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.activity = activity;
        this.isHideDialog = isHideDialog;
    }

    public ProgressSubscriber(SubscriberOnAllLister subscriberOnAllLister, RxAppCompatActivity activity) {
        this.subscriberOnAllLister = subscriberOnAllLister;
        this.activity = activity;
    }

    public ProgressSubscriber(SubscriberOnNextAndErrorListener subscriberOnNextAndErrorListener, RxAppCompatActivity activity) {
        this.subscriberOnNextAndErrorListener = subscriberOnNextAndErrorListener;
        this.activity = activity;
    }

    /**
     * 显示Dialog
     */
    private void showProgressDialog() {
        if (activity == null) {
            return;
        }
        if (activity != null && activity instanceof RxAppCompatActivity) {
            Util.showCancleDialog(activity.getSupportFragmentManager(), true);
        }
    }

    /**
     * 隐藏Dialog
     */
    private void dismissProgressDialog() {
        if (activity == null) {
            return;
        }
        // A finishing activity skips the dismiss call.
        if (activity != null && activity instanceof RxAppCompatActivity && !activity.isFinishing()) {
            Util.dismissCancleLoading();
        }

    }

    @Override
    public void onError(Throwable e) {
        if (!isHideDialog)
            dismissProgressDialog();
        if (subscriberOnNextAndErrorListener != null) {
            subscriberOnNextAndErrorListener.onError(e);
        }
        if (subscriberOnAllLister != null) {
            subscriberOnAllLister.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (!isHideDialog)
            dismissProgressDialog();
        if (subscriberOnAllLister != null) {
            subscriberOnAllLister.onComplete();
        }
        // Releases the stored subscription once the stream has completed.
        if (!mDisposable.isDisposed()) {
            LogUtil.d("取消订阅者");
            mDisposable.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        // The dialog is shown only if the subscription was not already disposed at subscribe time.
        if (!isHideDialog)
            if (!d.isDisposed()) showProgressDialog();
    }

    @Override
    public void onNext(T t ) {

        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
        if (subscriberOnNextAndErrorListener != null) {
            subscriberOnNextAndErrorListener.onNext(t);
        }
        if (subscriberOnAllLister != null) {
            subscriberOnAllLister.onNext(t);
        }
    }


    /**
     * Called when the user cancels the progress dialog; disposing stops further events, so no
     * listener is called after this, and the dialog is not dismissed here.
     */
    @Override
    public void onCancelProgress() {
        if (!mDisposable.isDisposed()) {
            LogUtil.d("取消订阅者");
            mDisposable.dispose();
        }
    }

}
