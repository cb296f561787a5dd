package io.dcloud.H514D19D6.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 手机系统(ROM)名称: MIUI, EMUI, FLYME, OPPO, VIVO; 其它为厂商名(大写).
 */
public class SysUtil {

    public static String getName() {
        if (!TextUtils.isEmpty(prop("ro.miui.ui.version.name"))) return "MIUI";
        if (!TextUtils.isEmpty(prop("ro.build.version.emui"))) return "EMUI";
        if (Build.DISPLAY != null && Build.DISPLAY.toUpperCase(Locale.ROOT).contains("FLYME")) return "FLYME";
        if (!TextUtils.isEmpty(prop("ro.build.version.opporom"))) return "OPPO";
        if (!TextUtils.isEmpty(prop("ro.vivo.os.version"))) return "VIVO";
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.ROOT);
    }

    private static String prop(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
