/*
 * After login or registration, lets the user pick one of two service types, sends the choice to
 * the server, then stores session defaults and restarts the app at MainActivity. Each image click
 * sets ServiceType ("1" or "0") and calls ServiceType(LoginID). When that request succeeds with a
 * non-null result or fails, newNexActivity runs. It writes SharedPreferences values, posts
 * EventBus events, uploads the stored client id, clears the activity stack and opens MainActivity.
 */
package io.dcloud.H514D19D6.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.ActivityManager;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sericetype)
public class ServiceTypeActivity extends BaseActivity {
    @ViewInject(R.id.iv_do_dl)
    ImageView doImg;

    @ViewInject(R.id.iv_find_dl)
    ImageView findImg;


    /**
     * Account id from the intent, sent with the service-type request; it stays "" if the extra is
     * absent.
     */
    private String LoginID = "";
    private String passWord = "";
    /**
     * "1" is chosen by the iv_do_dl image and "0" by iv_find_dl; several values in newNexActivity
     * are derived from it.
     */
    private String ServiceType = "0";
    /**
     * Intent value selecting the success toast: 1 (the default) shows the register-and-login
     * message, anything else the plain login message.
     */
    private int type = 1;

    /**
     * Passed to MobclickAgent.onProfileSignIn once the choice is saved.
     */
    String UID = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sets the inherited addSideslipClose flag to false for this screen.
        addSideslipClose = false;
        if (getIntent().getStringExtra("LoginID") != null) {
            LoginID = getIntent().getStringExtra("LoginID");
        }
        if (getIntent().getStringExtra("UID") != null) {
            UID = getIntent().getStringExtra("UID");
        }
        type = getIntent().getIntExtra("type", 1);
        doImg.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                ServiceType = "1";
                ServiceType(LoginID);
            }
        });
        findImg.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                ServiceType = "0";
                ServiceType(LoginID);
            }
        });
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key's ACTION_DOWN keeps the back key from leaving this screen before
        // a type is chosen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    return true;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void ServiceType(String userID) {
        Util.showDialog(getSupportFragmentManager());
        // On error the flow still continues to newNexActivity, so a failed request does not block
        // login; a successful call with a null result does nothing.
        Http.ServiceType(userID, ServiceType, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + this.result);
                    newNexActivity();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                newNexActivity();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void nextActivity() {

    }


    public void newNexActivity() {
        LogUtil.e("nextActivity");
        LogUtil.e("");
        // The switch is always written as true here.
        boolean redEenvSwith = true;
        SPHelper.putFixedBoolean(this, "RedEenveSwith", redEenvSwith);
        LogUtil.e("redEenvSwith:" + redEenvSwith);
        Util.dismissLoading();
        SPHelper.putDefaultInt(this, "GAME_ID", 107);
        SPHelper.putDefaultString(this, "GAME_NAME", "王者");
        // GAME_TYPE is the inverse of ServiceType: "1" stores 0 and "0" stores 1.
        SPHelper.putDefaultInt(this, "GAME_TYPE", ServiceType.equals("1") ? 0 : 1);
        ToastUtils.showShort(type==1?"注册并登录成功":"登录成功");
        SPHelper.putFixedBoolean(MyApplication.getInstance(), "ShowRule", true);
        SPHelper.putDefaultString(MyApplication.getInstance(), "SericeType", ServiceType);

        EventBus.getDefault().post("", "finsh");
        MobclickAgent.onProfileSignIn(UID);

        // LoginSucceed carries 0 for service type "0" and 1 otherwise, while replaceFr below
        // carries the opposite value.
        EventBus.getDefault().post(ServiceType.equals("0") ? 0 : 1, "LoginSucceed");

        //上传cid
        String cid = SPHelper.getFixedString(MyApplication.getInstance(), "ClientIdUpdate", "");
        // Sends the saved client id (empty string if none was stored); the request's callback only
        // logs, so finishing the activity right after is not waited on.
        ClientIdUpdate(cid);

        finish();
        EventBus.getDefault().post(ServiceType.equals("0") ? 1 : 0, "replaceFr");
        // The activity stack is cleared before MainActivity starts, so the new main screen is the
        // only one left.
        ActivityManager.getInstance().removeALLActivity__();
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Uploads the client id; success only logs the response and errors only set a local flag, so
     * nothing in the login flow depends on the outcome.
     */
    private void ClientIdUpdate(String cid) {
        Http.ClientIdUpdate(cid, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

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

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
