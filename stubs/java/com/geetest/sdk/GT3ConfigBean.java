package com.geetest.sdk;

import org.json.JSONObject;

/**
 * Stand-in for Geetest captcha's settings; only the listener matters here, since no captcha
 * window is ever shown.
 */
public class GT3ConfigBean {

    GT3Listener listener;

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }

    public void setPattern(int pattern) {
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
    }

    public void setLang(String lang) {
    }

    public void setTimeout(int timeout) {
    }

    public void setWebviewTimeout(int timeout) {
    }

    public void setApi1Json(JSONObject api1Json) {
    }
}
