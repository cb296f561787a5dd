/*
 * Runs the first step of password recovery: it takes a phone number, asks the server whether it is
 * registered, requests a verification code and opens EmsForgetPsActivity to continue, closing
 * itself when that screen returns RESULT_OK. The confirm button leads to DataValid, whose reply
 * supplies the UserID passed to sendsms. A "-1" reply from sending opens a choice dialog whose
 * click() sets text or voice delivery in SmsStyle and restarts DataValid. A second path runs
 * through the Geetest SDK: the listener's button click triggers GeetestInit, which stores
 * ServerStatus and hands the challenge config to the SDK, and GeetestSendSMS posts the dialog
 * result with that stored status. The phone number is always taken from moblie when type is 1 and
 * from the text field otherwise.
 */
package io.dcloud.H514D19D6.activity.user.security;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.GTApi1Bean;
import io.dcloud.H514D19D6.activity.order.entity.GTApi2Bean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.FragmentImgDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * description： 忘记密码
 */
@ContentView(R.layout.activity_forgetps)
public class ForgetPsActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_moblie)
    EditText et_moblie;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;


    /**
     * Entry mode read from the "Type" extra: 1 uses the bound mobile and locks the field, 2
     * prefills the number passed as "phone", and any other value (0 when the extra is absent)
     * starts with the confirm button disabled.
     */
    private int type;
    /**
     * Holds the raw bound number for type 1 or the passed number for type 2, but it is only read
     * back when type is 1.
     */
    private String moblie;
    /**
     * Set from the DataValid reply, and only while SmsStyle is 10.
     */
    String UserId = "";
    /**
     * Switched by click() and sent with both SendEms and GeetestSendSMS; it also picks which
     * success toast is shown.
     */
    private int SmsStyle = 10; //10短信，11语音短信
    /**
     * Assigned only in GeetestCreat; the listener's onSuccess and GeetestInit write into it, so
     * they need GeetestCreat to have run first.
     */
    private GT3ConfigBean gt3ConfigBean;
    /**
     * Created in initView and released in onDestroy; onConfigurationChanged also calls into it.
     */
    private GT3GeetestUtils gt3GeetestUtils;


    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.forgetps_title);
        tv_confirm.setText("下一步");
        type = getIntent().getIntExtra("Type", 0);
        initGT3Geetest();
        if (type == 1) {
            moblie = SPHelper.getUserInfoList(this).getBindMobile();
            // The field shows the Util.setMoblie form of the number, while moblie keeps the raw
            // value that is sent.
            et_moblie.setText(Util.setMoblie(moblie));
            et_moblie.setEnabled(false);
        } else if (type == 2) {
            moblie = getIntent().getStringExtra("phone");
            et_moblie.setText(moblie);
            et_moblie.requestFocus();
            // Puts the cursor after the prefilled number, so typing continues at its end.
            et_moblie.setSelection(et_moblie.getText().toString().length());
        } else {
            // Starts gray and disabled; afterTextChanged turns it on once the field has text.
            tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
            tv_confirm.setEnabled(false);
        }
        new Util().showKeyBoard(this, et_moblie);
    }

    @Override
    protected void setListener() {
        // Every edit re-evaluates the confirm button in afterTextChanged.
        et_moblie.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Bound through the xUtils event annotation to the confirm button and the back area.
     */
    @Event(value = {R.id.tv_confirm, R.id.ll_left})
    private void forgetOnlick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            String phone;
            // For type 1 the number comes from moblie, not from the field, because the field holds
            // Util.setMoblie(moblie) and is disabled. Other types read the editable field.
            if (type == 1) {
                phone = moblie;
            } else {
                phone = et_moblie.getText().toString().trim();
            }
            DataValid(phone);
        }

        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both send paths launch EmsForgetPsActivity with request code 1; any RESULT_OK closes
        // this screen too, whatever the requestCode, so the user does not return to the number
        // step.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    private void initGT3Geetest() {
        gt3GeetestUtils = new GT3GeetestUtils(this);
    }

    //销毁资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Geetest helper created in initGT3Geetest after the base class has done its
        // own teardown.
        gt3GeetestUtils.destory();
    }

    //适配
    @Override
    public Resources getResources() {
        // Each resource lookup recalculates density against a 750 design width, so layouts scale
        // the same on every screen width.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 750f, true);
        return super.getResources();
    }

    //监听屏幕旋转
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the Geetest dialog redo its layout after a rotation.
        gt3GeetestUtils.changeDialogLayout();
    }

    /**
     * Shows the loading dialog and asks the server whether the number is registered. onSuccess
     * only records the body; parsing waits for onFinished, which xUtils runs after either outcome.
     * Parsing is skipped when onError set hasError or no body arrived.
     */
    private void DataValid(final String phone) {
        Util.showDialog(getSupportFragmentManager());
        Http.DataValid(phone, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                // Dismissed here and again in onFinished, which still follows an error.
                Util.dismissLoading();
                ToastUtils.showShort("网络异常，请检查后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A reply without a Result key ends quietly with the loading already gone.
                        // Result 1 means unregistered; any other value continues with the reply's
                        // UserID.
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == 1) { //手机号未被注册
                                ToastUtils.showShort("该手机未被注册，请更换其它手机");
                            } else {
                                // Both branches send the same UserID; the text SMS branch also
                                // keeps it in UserId.
                                if (SmsStyle == 10) {
                                    UserId = jsonObject.getString("UserID");
                                    sendsms(phone, jsonObject.getString("UserID"));
                                } else {
                                    sendsms(phone, jsonObject.getString("UserID"));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests the code through SendEms with use type 14 and the current SmsStyle. The chain is
     * disposed on DESTROY, runs on the io scheduler and delivers on the main thread. Any reply
     * other than "-1" counts as sent and opens the next screen; "-1" offers the choices in
     * R.array.ems_choose, and a pick comes back through click().
     */
    private void sendsms(final String phone, String UserID) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().SendEms(this, true, phone, 14, SmsStyle, UserID)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!s.equals("-1")) {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            startActivityForResult(new Intent(ForgetPsActivity.this, EmsForgetPsActivity.class)
                                    .putExtra("phone", phone)
                                    .putExtra("title", "找回密码")
                                    .putExtra("SendSuccess", s.equals("-1")), 1);
                        } else {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(ForgetPsActivity.this)
                                    .show(getSupportFragmentManager(), "pics");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors and timeouts get a toast; any other error just hides
                        // the loading dialog.
                        if (e instanceof HttpException) {     //  网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {   //  请求超时
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Hides the loading dialog opened at the top of sendsms after a normal
                        // finish.
                        Util.dismissLoading();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing "138" gives length 3, which enables the button and turns it blue; clearing the
        // field to length 0 disables it and turns it gray.
        int moblieLen = et_moblie.getText().length();
        tv_confirm.setEnabled(moblieLen != 0);
        tv_confirm.setBackgroundResource(moblieLen != 0 ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
    }

    @Override
    public void click(int which, int id) {
        // Item 0 picks text SMS (10) and every other index picks voice (11). The whole check runs
        // again instead of calling sendsms directly, so the UserID is fetched anew.
        SmsStyle = which == 0 ? 10 : 11;
        String phone;
        if (type == 1) {
            phone = moblie;
        } else {
            phone = et_moblie.getText().toString().trim();
        }
        DataValid(phone);
    }


    /**
     * Builds a fresh config, attaches gt3Listener, initializes the helper with it and starts the
     * custom flow; the listener's onButtonClick then starts GeetestInit. Dismissal by touching
     * outside the dialog is turned off, and both timeouts are set to 10000.
     */
    private void GeetestCreat() {
        gt3ConfigBean = new GT3ConfigBean();
        //设置验证模式
        gt3ConfigBean.setPattern(1);
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        gt3ConfigBean.setLang(null);
        //设置超时时间
        gt3ConfigBean.setTimeout(10000);
        //设置webview超时时间
        gt3ConfigBean.setWebviewTimeout(10000);
        //设置回调监听
        gt3ConfigBean.setListener(gt3Listener);
        gt3GeetestUtils.init(gt3ConfigBean);
        //开启验证
        gt3GeetestUtils.startCustomFlow();
    }

    /**
     * Only onDialogResult, onSuccess and onButtonClick act; the other callbacks just log.
     * onDialogResult carries the JSON that GeetestSendSMS reads into GTApi2Bean for the challenge,
     * validate and seccode.
     */
    GT3Listener gt3Listener = new GT3Listener() {
        @Override
        public void onApi1Result(String s) {
            LogUtil.e("GT3BaseListener-->onApi1Result-->" + s);
        }

        @Override
        public void onDialogReady(String s) {
            LogUtil.e("拼图加载完成-时间-" + System.currentTimeMillis());
            LogUtil.e("GT3BaseListener-->onDialogReady-->" + s);
        }

        @Override
        public void onDialogResult(String s) {
            LogUtil.e("GT3BaseListener-->onDialogResult-->" + s);
            GeetestSendSMS(s);
        }

        @Override
        public void onApi2Result(String s) {
            LogUtil.e("GT3BaseListener-->onApi2Result-->" + s);
        }

        @Override
        public void onStatistics(String s) {
            LogUtil.e("GT3BaseListener-->onStatistics-->" + s);
        }

        @Override
        public void onClosed(int i) {
            LogUtil.e("GT3BaseListener-->onClosed-->" + i);
        }

        @Override
        public void onSuccess(String s) {
            LogUtil.e("GT3BaseListener-->onSuccess-->" + s);
            // After a success the stored config moves from pattern 1 to pattern 2, so later use of
            // the same config runs in that mode.
            gt3ConfigBean.setPattern(2);
        }

        @Override
        public void onFailed(GT3ErrorBean gt3ErrorBean) {
            LogUtil.e("GT3BaseListener-->onFailed-->" + gt3ErrorBean.toString());
        }

        @Override
        public void onButtonClick() {
            GeetestInit();
        }
    };

    /**
     * Result of the last GeetestInit reply with ReturnCode 1; GeetestSendSMS sends it back, and it
     * stays empty if that call never succeeded.
     */
    String ServerStatus = "";

    /**
     * Keys and values pair by position, so both lists must keep the same order: UserID, OS, then
     * the current time in seconds.
     */
    private void GeetestInit() {
        String[] setKeyList = {"UserID", "OS", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add("" + Util.getUserId());
        setValues.add("Android");
        setValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().GetHttp("share/GeetestInit", setKeyList, setValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        GTApi1Bean gtApi1Bean = GsonTools.changeGsonToBean(s, GTApi1Bean.class);
                        // Any other return code, and a failed request, end here without touching
                        // the SDK.
                        if (gtApi1Bean.getReturnCode() == 1) {
                            ServerStatus = gtApi1Bean.getResult();
                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    // The Message field is itself a JSON string and becomes the
                                    // api1 JSON; getGeetest has to follow setApi1Json so the SDK
                                    // already has it.
                                    JSONObject object = new JSONObject(gtApi1Bean.getMessage());
                                    //设置gt3BaseListener需要的api1Json
                                    gt3ConfigBean.setApi1Json(object);
                                    //请求验证
                                    gt3GeetestUtils.getGeetest();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts the Geetest result together with the phone to the GeetestSendSMS action. The ten keys
     * pair by position with the ten values added below, so a new key needs its value at the same
     * index. UseType 14 matches the value sendsms uses, and SmsStyle carries the last choice made
     * in click().
     */
    private void GeetestSendSMS(String s) {
        GTApi2Bean gtApi2Bean = GsonTools.changeGsonToBean(s, GTApi2Bean.class);
        // Same phone rule as the confirm button: moblie for type 1, the trimmed field otherwise.
        final String phone = type == 1 ? moblie : et_moblie.getText().toString().trim();
        String[] setKeyList = {"Action", "ServerStatus", "Challenge", "Validate", "Seccode", "UserID", "Mobile", "SmsStyle", "UseType", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add("GeetestSendSMS");
        setValues.add(ServerStatus);
        setValues.add(gtApi2Bean.getGeetest_challenge());
        setValues.add(gtApi2Bean.getGeetest_validate());
        setValues.add(gtApi2Bean.getGeetest_seccode());
        setValues.add("" + Util.getUserId());
        setValues.add(phone);
        setValues.add("" + SmsStyle);
        setValues.add("14");
        setValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().GetHttpDG2(this, gt3GeetestUtils, "GeetestSendSMS", setKeyList, setValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Handled like sendsms, except that a choice made in the "-1" dialog goes
                        // through DataValid and sendsms, not back through Geetest.
                        if (!s.equals("-1")) {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            startActivityForResult(new Intent(ForgetPsActivity.this, EmsForgetPsActivity.class)
                                    .putExtra("phone", phone)
                                    .putExtra("title", "找回密码")
                                    .putExtra("SendSuccess", s.equals("-1")), 1);
                        } else {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(ForgetPsActivity.this)
                                    .show(getSupportFragmentManager(), "pics");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
