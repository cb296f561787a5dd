package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for UMeng's common SDK set-up: the UMeng services can't be had here, so init does
 * nothing.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
