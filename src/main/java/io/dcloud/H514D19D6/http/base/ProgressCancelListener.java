/*
 * Implemented by the owner of a request, to stop it when its loading dialog is dismissed.
 */
package io.dcloud.H514D19D6.http.base;

/**
 * 加载框被取消时取消请求
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
