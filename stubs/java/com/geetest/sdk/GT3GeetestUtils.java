package com.geetest.sdk;

import android.content.Context;

/**
 * Stand-in for Geetest captcha's GT3GeetestUtils: the captcha service can't be had here, so it
 * never passes. startCustomFlow() asks the app for its first-step data (onButtonClick), and
 * getGeetest(), which would show the captcha, reports a failure to the listener instead.
 */
public class GT3GeetestUtils {

    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        if (config != null && config.listener != null) {
            config.listener.onButtonClick();
        }
    }

    public void getGeetest() {
        if (config != null && config.listener != null) {
            config.listener.onFailed(new GT3ErrorBean("-1", "captcha service unavailable"));
        }
    }

    public void changeDialogLayout() {
    }

    public void destory() {
    }
}
