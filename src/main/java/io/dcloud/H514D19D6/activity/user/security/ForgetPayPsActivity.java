/*
 * Resets the payment password with a text or voice verification code sent to the user's bound
 * mobile number. Tapping the get-code button opens a chooser dialog, and its click() callback
 * records the style and calls sendsms; when the send succeeds, a 60-second countdown locks that
 * button. Text watchers on the three fields enable confirm only when a code is entered and both
 * passwords have at least 6 characters. Confirming checks that the two passwords match and sends
 * the change request, and a Result of 1 posts a "finsh" EventBus event and leaves the screen.
 */
package io.dcloud.H514D19D6.activity.user.security;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.FragmentImgDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

import me.jessyan.autosize.AutoSizeCompat;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_forget_payps)
public class ForgetPayPsActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {
    /**
     * Holds the most recently started countdown so onDestroy can cancel it before its callbacks
     * touch the views of a destroyed screen.
     */
    private CountDownTimer countDownTimer;
    private GT3GeetestUtils gt3GeetestUtils;
    private GT3ConfigBean gt3ConfigBean;
    /**
     * Bound mobile number read from stored user info in initView, and the target of every code
     * request sent from this screen.
     */
    private String moblie;

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.et_new_ps)
    EditText et_new_ps;
    @ViewInject(R.id.et_confirm_ps)
    EditText et_confirm_ps;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.tv_voice_ems)
    TextView tv_voice_ems;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    private void initGT3Geetest() {
        // 创建验证管理器
        gt3GeetestUtils = new GT3GeetestUtils(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 停留在验证页面，关闭页面后，执行此方法，关闭验证;
        gt3GeetestUtils.destory();
    }

    /**
     * 按750设计宽度适配屏幕密度
     */
    @Override
    public Resources getResources() {
        // Converts the density on every call so that layouts are scaled against a 750-unit design
        // width.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 750.0F, true);
        return super.getResources();
    }

    /**
     * 配置变化时调整验证弹窗布局
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        gt3GeetestUtils.changeDialogLayout();
    }

    /**
     * Opens the chooser with tag 1, listing the ems_choose entries; the user's pick comes back
     * through click(), which sends the code.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(ForgetPayPsActivity.this)
                    .show(getSupportFragmentManager(), "pics");
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.reset_payps_title);
        initGT3Geetest();
        // Confirm starts gray and disabled, and only afterTextChanged can enable it once the field
        // lengths qualify.
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(false);
        moblie = SPHelper.getUserInfoList(this).getBindMobile();
        tv_phone.setText(Util.setMoblie(moblie));


        new Util().showKeyBoard(this, et_ems);
    }

    @Override
    protected void setListener() {
        // All three fields share this activity as their watcher, so an edit to any of them
        // re-evaluates the confirm button.
        et_ems.addTextChangedListener(this);
        et_new_ps.addTextChangedListener(this);
        et_confirm_ps.addTextChangedListener(this);

        tv_get_ems.setOnClickListener(multiClickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Event({R.id.ll_left, R.id.tv_confirm})
    private void forgetPayPsOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
        if (view.getId() == R.id.tv_confirm) {
            String VerifyStr = et_ems.getText().toString();
            String NewPassword = et_new_ps.getText().toString();
            String VPassword = et_confirm_ps.getText().toString();

            // A mismatch stops here before any request is made: for example, "123456" against
            // "123457" only shows the toast.
            if (!NewPassword.equals(VPassword)) {
                ToastUtils.showShort("两次填写的密码不一致");
                return;
            }

            UserChangePayPassword("1", VerifyStr, NewPassword);
        }
    }

    /**
     * 10 means a text message and 11 means a voice call; click() sets it before sendsms reads it,
     * and the send request, success toast and countdown all use it.
     */
    private int SmsStyle = 10;

    private void sendsms(String phone, int UseType) {
        Util.showDialog(getSupportFragmentManager());
        // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, and the
        // request runs on the io scheduler while results are handled on the main thread.
        Observable.getInstance()
                .SendEms(this, false, phone, UseType, SmsStyle, "0")
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // A "-1" reply reopens the chooser with tag -1 instead of starting the
                        // countdown, so the user can choose again.
                        if (result.equals("-1")) {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(ForgetPayPsActivity.this)
                                    .show(getSupportFragmentManager(), "pics");
                        } else {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            //开始计时
                            timer(60, tv_get_ems, SmsStyle);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors other than these two types show no toast, but the loading dialog
                        // is still dismissed.
                        if (e instanceof HttpException) {     //   HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {   //   请求超时
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }

                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * 倒计时
     *
     * @param time
     * @param view
     * @param SmsStyle
     */
    public void timer(int time, final TextView view, int SmsStyle) {
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.btn_cricle_gray);
        view.setTextColor(ContextCompat.getColor(this, R.color.white));
        // Ticks once per second over time seconds; with time 60 the total is 60000 ms.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 42500 ms left shows "重新获取(42s)".
                long CountDown = millisUntilFinished / 1000;
                view.setText("重新获取(" + CountDown + "s)");
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its gray rectangle background and content
                // text color so that a new code can be requested.
                view.setText("重新获取");
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.btn_rectangle_gray);
                view.setTextColor(ContextCompat.getColor(ForgetPayPsActivity.this, R.color.text_color_content));
            }
        };
        countDownTimer.start();
    }

    private void UserChangePayPassword(String ChangeType, String VerifyStr, String NewPassword) {
        Util.showDialog(getSupportFragmentManager());
        // The callback stores the response in onSuccess and parses it only in onFinished, so the
        // result is handled once, after the loading dialog is dismissed, whichever path ran.
        Http.UserChangePayPassword(ChangeType, VerifyStr, NewPassword,
                new Callback.CommonCallback<String>() {

                    public String result;
                    public boolean hasError = false;

                    @Override
                    public void onSuccess(String response) {
                        if (response != null) {
                            result = response;
                            LogUtil.e(TAG + "\t" + result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Util.dismissLoading();
                        // This flag stops onFinished from parsing a response after a failure.
                        hasError = true;
                        if (ex instanceof HttpException) {     //   HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (ex instanceof SocketTimeoutException) {   //   请求超时
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        if (!hasError && result != null) {
                            //解析result
                            try {
                                JSONObject object = new JSONObject(result);
                                // If Result is missing or null, nothing is shown and the screen
                                // stays open.
                                if (!object.isNull("Result")) {
                                    // Any value other than 1 shows the server's Err text and keeps
                                    // the user on this screen to retry.
                                    if (object.getInt("Result") != 1) {
                                        ToastUtils.showShort(object.getString("Err"));
                                        return;
                                    }

                                    ToastUtils.showShort(object.getString("Err"));

                                    // Notifies subscribers of the "finsh" tag before returning to
                                    // the previous screen.
                                    EventBus.getDefault().post("finsh", "finsh");
                                    onBackPressed();
                                }
                            } catch (JSONException jsonE) {
                                jsonE.printStackTrace();
                                // An unparseable body is reported to the user as a network error.
                                ToastUtils.showShort("网络异常，请检查后重试");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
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
        // Reads all three fields rather than s, because the rule depends on all of them together:
        // for example, code "1" with passwords "12345" and "123456" gives newPsLen 5, so confirm
        // stays gray and disabled.
        int emsLen = et_ems.getText().length();
        int newPsLen = et_new_ps.getText().length();
        int confirmPsLen = et_confirm_ps.getText().length();
        tv_confirm.setBackgroundResource(emsLen > 0 && newPsLen >= 6 && confirmPsLen >= 6 ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(emsLen > 0 && newPsLen >= 6 && confirmPsLen >= 6);
    }

    @Override
    public void click(int index, int tag) {
        // Index 0 selects text (10), and any other index selects voice (11).
        SmsStyle = index == 0 ? 10 : 11;

        // Both branches send the same request with use type 15; the text and voice requests differ
        // only in the SmsStyle field that sendsms reads.
        if (SmsStyle == 10) {
            sendsms(moblie, 15);
        } else {
            sendsms(moblie, 15);
        }
    }
}
