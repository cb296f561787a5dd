/*
 * Runs a runtime permission request on behalf of another screen and reports the outcome through
 * setResult. Callers start it with the static startActivityForResult, passing the permissions as
 * an extra. onCreate answers at once when nothing is missing; otherwise the system answer reaches
 * onRequestPermissionsResult, and every path ends in finish.
 */
package io.dcloud.H514D19D6.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import io.dcloud.H514D19D6.utils.PermissionsChecker;

/**
 * 权限获取页面: asks for the permissions it was started with and answers the caller's
 * onActivityResult with PERMISSIONS_GRANTED (0) or PERMISSIONS_DENIED (1). Backing out counts as
 * denied.
 */
public class PermissionsActivity extends AppCompatActivity {
    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "io.dcloud.H514D19D6.permission.extra_permission";

    /**
     * The permissions go into the Intent, so the caller's requestCode comes back unchanged in its
     * onActivityResult.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A null or empty list counts as granted, so the caller always gets an answer.
        if (permissions == null || permissions.length == 0) {
            allPermissionsGranted();
        } else if (savedInstanceState == null) {
            if (new PermissionsChecker(this).lacksPermissions(permissions)) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                allPermissionsGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted needs a matching request code, at least one result and every result granted. An
        // empty result array counts as denied. For example, [GRANTED, DENIED] gives false.
        boolean granted = requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            allPermissionsGranted();
        } else {
            setResult(PERMISSIONS_DENIED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(PERMISSIONS_DENIED);
        finish();
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }
}
