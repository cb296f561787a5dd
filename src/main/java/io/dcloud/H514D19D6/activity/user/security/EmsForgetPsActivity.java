/*
 * Runs the screen where a user enters a received verification code and a new password, either to
 * reset a forgotten password or to continue on to a registration settings screen. The phone
 * number, flag, title and an already-sent flag arrive as Intent extras in initView. The title
 * picks the path: "找回密码" runs two server calls in a chain, UserTipForChangePass and then
 * UserChangePassword; any other title forwards the inputs to RegisterSetActvity. Requesting a code
 * goes through a text-or-voice choice dialog, click() and sendsms(). A slide-captcha path
 * (GeetestInit, then GeetestSendSMS) shares the SmsStyle and ServerStatus fields with that flow,
 * and a successful send in either path restarts the 60-second resend countdown.
 */
package io.dcloud.H514D19D6.activity.user.security;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.GsonTools;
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
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ems_forgetps)
public class EmsForgetPsActivity extends BaseActivity implements FragmentImgDialog.ChooseClickListener {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.et_new_ps)
    EditText et_new_ps;
    @ViewInject(R.id.et_confirm_ps)
    EditText et_confirm_ps;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;

    @ViewInject(R.id.tv_voice_ems)
    TextView tv_voice_ems;
    /**
     * Holds only the most recently started countdown; each call to timer replaces it, and
     * onDestroy cancels whatever it holds at that point.
     */
    private CountDownTimer countDownTimer;
    /**
     * Starts as an empty string but is overwritten from the "phone" extra, which can be null; the
     * same value is shown in tv_phone, sent when requesting codes and used as the login id for the
     * reset chain.
     */
    private String phone = "";
    private boolean SendSuccess;//是否已发送注册短信
    /**
     * Decides the flow: equality with "找回密码" selects the password-reset chain and UseType 14; any
     * other value selects RegisterSetActvity and UseType 17. Because equals is called on this
     * field, a missing "title" extra makes those checks throw.
     */
    private String intentTitle;

    /**
     * Closes this screen when any component posts the event tagged "finsh" on the default
     * EventBus; it only fires after the register call in initView.
     */
    @Subscriber(tag = "finsh")
    private void finsh(String tag) {
        this.finish();
    }


    /**
     * Must run before onDestroy and onConfigurationChanged, which call into gt3GeetestUtils
     * without a null check; initView is where it is invoked.
     */
    private void initGT3Geetest() {
        gt3GeetestUtils = new GT3GeetestUtils(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null)
            countDownTimer.cancel();
        //释放资源
        gt3GeetestUtils.destory();
    }

    /**
     * Recomputes the density on every resource lookup, using a 750-unit design size measured along
     * the width, so layouts scale to the screen width even after the system resets the density.
     */
    @Override
    public Resources getResources() {
        AutoSizeCompat.autoConvertDensity(super.getResources(), 750f, true);
        return super.getResources();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //行为验证界面根据方向修改大小
        gt3GeetestUtils.changeDialogLayout();
    }

    /**
     * Reads all Intent extras here, so every later handler sees the values from the launching
     * screen.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        initGT3Geetest();
        phone = getIntent().getStringExtra("phone");
        flag = getIntent().getStringExtra("flag");
        SendSuccess = getIntent().getBooleanExtra("SendSuccess", false);
        tv_phone.setText(TextUtils.isEmpty(phone) ? "" : phone);
        intentTitle = getIntent().getStringExtra("title");
        title.setText(intentTitle);
        tv_confirm.setText("下一步");
        // When the caller did not report a sent code, or omitted the extra (false by default), the
        // resend button starts locked for 60 seconds right away.
        if (!SendSuccess) {
            timer(60, tv_get_ems, SmsStyle);
        }
        //显示软键盘
        new Util().showKeyBoard(EmsForgetPsActivity.this, et_ems);
    }

    @Override
    protected void setListener() {
        tv_get_ems.setOnClickListener(multiClickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    /**
     * The SmsStyle parameter is not used inside. The button stays disabled with a gray background
     * for the whole countdown and only re-enables in onFinish.
     */
    public void timer(int time, TextView view, int SmsStyle) {
        //设置不可点击
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.btn_cricle_gray);
        view.setTextColor(ContextCompat.getColor(this, R.color.white));
        // time is given in seconds and converted to milliseconds, with one tick per second; for
        // example, 60 becomes 60000 ms.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so a first tick at about 59990 ms shows "59s".
                long CountDown = millisUntilFinished / 1000;
                view.setText("重新获取(" + CountDown + "s)");
            }

            @Override
            public void onFinish() {
                view.setText("重新获取");
                //设置可点击
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.btn_rectangle_gray);
                view.setTextColor(ContextCompat.getColor(EmsForgetPsActivity.this, R.color.text_color_content));
            }
        }.start();
    }

    /**
     * Both ids are checked independently, and the back click does not return early, so a view
     * matching both would run both branches.
     */
    @Event({R.id.ll_left, R.id.tv_confirm})
    private void emsForgetOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
        if (view.getId() == R.id.tv_confirm) {
            String newps = et_new_ps.getText().toString();
            String confirmps = et_confirm_ps.getText().toString();
            // Only checks that the two entries match; empty passwords and an empty code pass this
            // check and go on to the server.
            if (!newps.equals(confirmps)) {
                ToastUtils.showShort("两次填写的密码不一致");
                return;
            }
            if (intentTitle.equals("找回密码"))
                UserTipForChangePass(phone);
            else {
                // Request code 1 returns control here; the result from RegisterSetActvity is not
                // handled in this class.
                startActivityForResult(new Intent(EmsForgetPsActivity.this, RegisterSetActvity.class)
                        .putExtra("moblie", phone)
                        .putExtra("ems", et_ems.getText().toString())
                        .putExtra("pass", et_new_ps.getText().toString())
                        .putExtra("flag", flag), 1);

            }
        }
    }

    /**
     * First step of the reset chain: it looks up the account for the login id, and the loading
     * dialog shown here stays up until an error path or UserChangePassword dismisses it.
     */
    private void UserTipForChangePass(String loginId) {
        Util.showDialog(getSupportFragmentManager());
        Http.UserTipForChangePass(loginId, new Callback.CommonCallback<String>() {
            // onSuccess and onError record state in these fields, and onFinished acts on them,
            // because xUtils calls onFinished after either outcome.
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // A null body or any recorded error skips all further work; the error path has
                // already dismissed the loading dialog.
                if (!hasError && result != null) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        // A present, non-null Result is treated as a status: any value other than
                        // 1 shows the server's Err text. A missing or null Result means the body
                        // carries the account ids, and only that case moves on to the password
                        // change.
                        if (!jo.isNull("Result")) {
                            if (jo.getInt("Result") != 1) {
                                Util.dismissLoading();
                                ToastUtils.showShort(jo.getString("Err"));
                            }
                        } else {
                            // ChangeType "2" is fixed here, and the code and new password are read
                            // from the fields again at this moment, not when confirm was tapped.
                            UserChangePassword("2", et_ems.getText().toString(), et_new_ps.getText().toString()
                                    , jo.getString("UserID"), jo.getString("LoginID"), jo.getString("UID"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请检查后重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                    }
                }
            }
        });
    }

    /**
     * Second step of the reset chain: it sends the code and the new password together with the
     * three ids from the first response.
     */
    private void UserChangePassword(String ChangeType, String VerifyStr, String NewPassword, String userid, String loginID, String Uid) {
        Http.UserChangePassword(ChangeType, VerifyStr, NewPassword, userid, loginID, Uid, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Dismissed first, so the loading dialog closes on every outcome, including a null
                // body or a JSON failure.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        if (!jo.isNull("Result")) {
                            // Sets RESULT_OK before going back, so the caller sees success once
                            // this screen closes.
                            if (jo.getInt("Result") == 1) {
                                setResult(RESULT_OK);
                                onBackPressed();
                                ToastUtils.showShort("修改登录密码成功");
                            } else {
                                ToastUtils.showShort(jo.getString("Err"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 10 means a text-message code and any other value a voice call, as the success toasts show;
     * click() writes 10 or 11 before each send.
     */
    private int SmsStyle = 10;

    /**
     * Shows the loading dialog; both onError and onComplete dismiss it, and the DESTROY binding
     * drops the request if the screen closes first.
     */
    private void sendsms(String phone, int UseType) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().SendEms(this, false, phone, UseType, SmsStyle, Util.getUserId() + "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // A "-1" response reopens the choice dialog with -1 as its first argument,
                        // not 1, letting the user pick again; any other body counts as a
                        // successful send.
                        if (s.equals("-1")) {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(EmsForgetPsActivity.this).show(getSupportFragmentManager(), "pics");
                        } else {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            // Restarts the 60-second lock on the resend button after each
                            // successful send.
                            timer(60, tv_get_ems, SmsStyle);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        // Only HttpException and SocketTimeoutException get a message; other
                        // errors just close the loading dialog.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Opens the text-or-voice choice dialog; the 700 passed to OnMultiClickListener throttles
     * rapid repeat taps on the resend button.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {

        @Override
        public void onMultiClick(View view) {
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(EmsForgetPsActivity.this).show(getSupportFragmentManager(), "pics");
        }
    };
    /**
     * Comes from the "flag" extra and is only forwarded to RegisterSetActvity.
     */
    String flag = "";

    @Override
    public void click(int chooseDialog, int chooseString) {
        SmsStyle = (chooseDialog == 0 ? 10 : 11);
        sendsms(phone, (intentTitle.equals("找回密码") ? 14 : 17));
    }


    private GT3GeetestUtils gt3GeetestUtils;
    /**
     * Built only in GeetestCreat, and later read by GeetestInit and the listener, so GeetestCreat
     * has to run before the captcha flow starts.
     */
    private GT3ConfigBean gt3ConfigBean;


    //创建验证码
    private void GeetestCreat() {
        // Pattern 1 makes the first captcha run in bind mode. The listener switches it to pattern
        // 2 after a pass, so later runs are triggered by user interaction instead.
        gt3ConfigBean = new GT3ConfigBean();
        //设置验证模式，1：bind，2：unbind（bind 模式初始化便会进行验证，unbind为滑动或者点击触发验证）
        gt3ConfigBean.setPattern(1);
        //设置点击灰色区域是否消失
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        //设置语言，例如:简体中文(zh-cn), 繁体中文(zh-hk), 日语(ja),英文(en)
        gt3ConfigBean.setLang(null);
        //设置加载webview超时时间，单位毫秒
        gt3ConfigBean.setTimeout(10000);
        //设置webview请求超时（用户点选或滑动完成，前端请求后端接口），单位毫秒
        gt3ConfigBean.setWebviewTimeout(10000);
        //设置回调监听
        gt3ConfigBean.setListener(gt3Listener);
        //初始化验证管理类对象
        gt3GeetestUtils.init(gt3ConfigBean);
        //自定义流程初始化
        gt3GeetestUtils.startCustomFlow();
    }

    /**
     * Most callbacks only log. The three that drive the flow are onButtonClick (starts api1 via
     * GeetestInit), onDialogResult (sends the code) and onSuccess (switches the pattern).
     */
    GT3Listener gt3Listener = new GT3Listener() {
        /**
         * api1 结果回调
         * @param result （Api1返回数据）
         */
        @Override
        public void onApi1Result(String result) {
            LogUtil.e("GT3BaseListener-->onApi1Result-->" + result);
        }

        @Override
        public void onDialogReady(String duration) {
            LogUtil.e("拼图加载完成-时间-" + System.currentTimeMillis());
            LogUtil.e("GT3BaseListener-->onDialogReady-->" + duration);
        }

        /**
         * 验证结果回调，用结果发送短信
         * @param result 验证结果数据
         */
        @Override
        public void onDialogResult(String result) {
            LogUtil.e("GT3BaseListener-->onDialogResult-->" + result);
            // The raw captcha result is passed on as JSON; GeetestSendSMS reads the challenge,
            // validate and seccode from it.
            GeetestSendSMS(result);
        }

        /**
         * api2 结果回调
         * @param result （Api2返回数据）
         */
        @Override
        public void onApi2Result(String result) {
            LogUtil.e("GT3BaseListener-->onApi2Result-->" + result);
        }

        /**
         * 统计信息
         * @param result（Api2请求数据）
         */
        @Override
        public void onStatistics(String result) {
            LogUtil.e("GT3BaseListener-->onStatistics-->" + result);
        }

        /**
         * 验证窗口关闭回调
         * @param num 1 点击验证关闭按钮关闭 2 点击屏幕关闭 3 点击回退按钮关闭 4 成功通过验证后自动关闭
         */
        @Override
        public void onClosed(int num) {
            LogUtil.e("GT3BaseListener-->onClosed-->" + num);
        }

        /**
         * 验证成功回调
         * @param result （Api2返回数据）
         */
        @Override
        public void onSuccess(String result) {
            LogUtil.e("GT3BaseListener-->onSuccess-->" + result);
            // Mutates the shared config bean, so it only affects captcha runs started after this
            // pass.
            gt3ConfigBean.setPattern(2);
        }

        /**
         * 验证失败回调
         * @param errorBean 版本号、错误码、错误描述
         */
        @Override
        public void onFailed(GT3ErrorBean errorBean) {
            LogUtil.e("GT3BaseListener-->onFailed-->" + errorBean.toString());
        }

        /**
         * 自定义流程，触发点击验证按钮回调；api1
         */
        @Override
        public void onButtonClick() {
            // In the custom flow, the app fetches the api1 data itself here instead of letting the
            // SDK request it.
            GeetestInit();
        }
    };

    /**
     * 初始化接口返回的服务端状态，发送短信时回传
     */
    String ServerStatus = "";

    /**
     * Asks the server for captcha parameters and hands them to the SDK. It has to finish before
     * GeetestSendSMS, because it fills ServerStatus, which that request sends back.
     */
    private void GeetestInit() {
        // Keys and values are paired by index, so setValues must be filled in exactly the order of
        // this array.
        String[] setKeyList = new String[]{"UserID", "OS", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add(Util.getUserId() + "");
        setValues.add("Android");
        // The timestamp is the current time in seconds, computed from a formatted date string.
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().GetHttp("share/GeetestInit", setKeyList, setValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        GTApi1Bean gtApi1Bean = GsonTools.changeGsonToBean(s, GTApi1Bean.class);
                        // Only a ReturnCode of 1 stores ServerStatus and loads the captcha; other
                        // codes and network errors leave the captcha unopened and show no message.
                        if (gtApi1Bean.getReturnCode() == 1) {
                            ServerStatus = gtApi1Bean.getResult();
                            if (!TextUtils.isEmpty(s))//后台处理有问题就关闭不让弹出
                            {
                                try {
                                    // The Message field carries the api1 JSON as a string; if it
                                    // does not parse, the exception is printed and the captcha is
                                    // not loaded.
                                    JSONObject object = new JSONObject(gtApi1Bean.getMessage());
                                    gt3ConfigBean.setApi1Json(object);//设置api1
                                    gt3GeetestUtils.getGeetest();//加载验证数据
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
     * Builds the send request from the captcha result and the current SmsStyle, then handles the
     * response the same way sendsms does.
     */
    private void GeetestSendSMS(String result) {
        GTApi2Bean api2Bean = GsonTools.changeGsonToBean(result, GTApi2Bean.class);

        // Ten keys paired by index with the ten values added below; reordering either side changes
        // the field each value is sent under.
        String[] setKeyList = new String[]{"Action", "ServerStatus", "Challenge", "Validate", "Seccode", "UserID", "Mobile", "SmsStyle", "UseType", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add("GeetestSendSMS");
        setValues.add(ServerStatus);
        setValues.add(api2Bean.getGeetest_challenge());
        setValues.add(api2Bean.getGeetest_validate());
        setValues.add(api2Bean.getGeetest_seccode());
        setValues.add(Util.getUserId() + "");
        setValues.add(phone);
        setValues.add(SmsStyle + "");
        // UseType here is fixed at "14", whatever the title; the choice-dialog path uses 14 or 17
        // depending on the title.
        setValues.add("14");
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().GetHttpDG2(this, gt3GeetestUtils, "GeetestSendSMS", setKeyList, setValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Same handling as sendsms: a "-1" reopens the choice dialog, and any
                        // other body shows the matching toast and restarts the countdown. Errors
                        // here are swallowed without a message.
                        if (s.equals("-1")) {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(EmsForgetPsActivity.this).show(getSupportFragmentManager(), "pics");
                        } else {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            timer(60, tv_get_ems, SmsStyle);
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
