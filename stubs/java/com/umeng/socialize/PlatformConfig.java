package com.umeng.socialize;

/**
 * Stand-in for UMeng share's platform keys: sharing can't be had here, so the keys are not used.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }
}
