package io.dcloud.H514D19D6.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

/**
 * 用到某功能前检查权限: 都有时返回 true; 缺少时(在页面里)向用户申请, 请求码 10001, 返回 false.
 */
public class PermissionUtils {

    public static final int REQUEST_CODE = 10001;

    public static boolean checkExternalStoragePermission(Context context) {
        return check(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkCameraScanPermission(Context context) {
        return check(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 分享图片要先存到手机.
     */
    public static boolean checkSharePermission(Context context) {
        return checkExternalStoragePermission(context);
    }

    private static boolean check(Context context, String... permissions) {
        if (!new PermissionsChecker(context).lacksPermissions(permissions)) return true;
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
        }
        return false;
    }
}
