/*
 * Shows the changelog text passed in by the caller and asks the server whether this channel has a
 * newer build. onCreate reads the channel, fills the texts and runs a check that only reveals the
 * update button; the button runs the same check with tag true, which creates an UpdateManager and
 * shows its download dialog. That dialog is given the tag "acUp", the same EventBus tag this
 * activity subscribes to, and code 1001 on it starts the storage and camera permission check
 * before upDialog runs. The activity registers on EventBus in onCreate and unregisters in
 * onDestroy.
 */
package io.dcloud.H514D19D6.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.PermissionsChecker;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.UpdateManager;
import io.dcloud.H514D19D6.utils.Util;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_update_log_detail)
public class UpdateLogDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_content)
    TextView tvContent;
    @ViewInject(R.id.tv_version)
    TextView tvVersion;
    @ViewInject(R.id.bt_update)
    Button btUpdate;
    private String title1 = "";
    private String content = "";
    private UpdateManager upManager;
    private String channel = "";
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Both permissions must be granted before upDialog runs on API 23 and above.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * The same code is checked in onActivityResult to recognise the return from
     * PermissionsActivity.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    private boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        //版本更新信息
        channel = SPHelper.getFixedString(this, Constants.UMENG_CHANNEL, "moren");
        title1 = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        tvTitle.setText(title1 + "新功能介绍");
        tvContent.setText(content);
        tvVersion.setText("当前使用版本:" + Util.getVersionName(this));
        // With false, a newer build only reveals the update button, but an up-to-date result still
        // shows the toast.
        AppUpdate(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.btn_left).setOnClickListener(v -> finish());
        btUpdate.setOnClickListener(v -> {
            AppUpdate(true);
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The "getUserInfo" event is posted only when isUpdate is true.
        if (isUpdate) EventBus.getDefault().post(isUpdate, "getUserInfo");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // upDialog runs only when the update button path has already created upManager and the
        // checker, and when no permission is still missing; a denial returns without any message.
        if (requestCode == REQUEST_CODE && mPermissionsChecker != null && upManager != null
                && !mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            upManager.upDialog();
        }
    }

    @Subscriber(tag = "acUp")
    private void update(int code) {
        if (code == 1001) {
            //权限检测
            startPermissionsActivity();
        }
    }

    /**
     * 启动全部的权限，
     */
    private void startPermissionsActivity() {
        // Below API 23 the permissions come with the install, so the dialog opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            mPermissionsChecker = new PermissionsChecker(this);
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
            } else {
                upManager.upDialog();
            }
        } else {
            upManager.upDialog();
        }
    }


    private void AppUpdate(boolean tag) {
        Http.AppUpdate(channel, "2", new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result = null;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Acts only on a successful response, because onError sets hasError before xUtils
            // calls this method.
            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("status")) {
                            // Status 0 means no newer build; any other value reveals the update
                            // button, and a missing status does nothing.
                            if (object.getInt("status") == 0) {
                                ToastUtils.showShort("已经是最新版本，无需更新");
                            } else {
                                btUpdate.setVisibility(View.VISIBLE);
                                if (tag) {
                                    // A new UpdateManager is created on each button tap, and it is
                                    // the instance later used by upDialog.
                                    upManager = new UpdateManager(UpdateLogDetailActivity.this);
                                    upManager.showDownloadDialog(object.getString("title"), object.getString("url"), object.getString("note"), object.getString("isforce").equals("0"), "acUp");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

}
