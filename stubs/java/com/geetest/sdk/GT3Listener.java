package com.geetest.sdk;

/**
 * Stand-in for Geetest captcha's callbacks. The captcha service can't be had here, so
 * GT3GeetestUtils calls onButtonClick when the flow starts and onFailed when the captcha would
 * load; onDialogResult and onSuccess are never called.
 */
public abstract class GT3Listener {

    public abstract void onButtonClick();

    public abstract void onDialogReady(String duration);

    public abstract void onApi1Result(String result);

    public abstract void onDialogResult(String result);

    public abstract void onApi2Result(String result);

    public abstract void onStatistics(String result);

    public abstract void onClosed(int num);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);
}
