package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for UMeng analytics: the analytics service can't be had here, so nothing is recorded
 * or sent.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }

    public static void setSecret(Context context, String secret) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
