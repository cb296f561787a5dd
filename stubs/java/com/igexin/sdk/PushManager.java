package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for GeTui push's PushManager: the push service can't be had here, so nothing is
 * started, no message is ever delivered and no feedback is sent.
 */
public class PushManager {

    private static final PushManager sInstance = new PushManager();

    public static PushManager getInstance() {
        return sInstance;
    }

    public void initialize(Context context, Class<?> pushService) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
    }

    /** Returns whether the feedback was sent: never, here. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
