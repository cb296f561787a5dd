/*
 * Offers static setters for social-platform app keys and file providers; every body is empty, so
 * calls change nothing.
 */
package io.dcloud.H514D19D6.utils.um;

public class PlatformConfig {
    public PlatformConfig() {
    }

    public static void setWeixin(String appID, String appSecret) {
    }

    public static void setWXFileProvider(String fileProvider) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String fileProvider) {
    }
}
