/*
 * Runs the screen that binds a phone number to the account or replaces the bound one. With no
 * stored number, the user types a number, requests a code and binds it at once. With a stored
 * number, the user first verifies the old number with a code and confirms a dialog that sets
 * VerificationS, then enters and binds a new number. Code requests go through a chooser dialog
 * whose pick lands in click(), which sets the target number, SmsStyle and use type and calls
 * sendsms. A Geetest challenge path (GeetestCreat, GeetestInit, GeetestSendSMS) can send the code
 * instead once a challenge passes, and the confirm button's label doubles as mode state.
 */
package io.dcloud.H514D19D6.activity.user.security;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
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
import io.dcloud.H514D19D6.activity.user.help.MyCusService;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.FragmentImgDialog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.ColorFontTextView;
import io.dcloud.H514D19D6.wight.MyClickText;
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
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Serves as the TextWatcher for both input fields and as the listener for the code-delivery
 * chooser, so edits and chooser picks both come back to this activity.
 */
@ContentView(R.layout.activity_bound_phone)
public class BoundPhoneActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {


    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.tv_voice_ems)
    TextView tv_voice_ems;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    @ViewInject(R.id.tv_official)
    ColorFontTextView tv_official;
    @ViewInject(R.id.et_phone)
    EditText et_phone;

    /**
     * Holds the latest resend countdown so onDestroy and the reset after old-number verification
     * can cancel it; it stays null until a send succeeds.
     */
    private CountDownTimer countDownTimer;
    /**
     * Becomes true only after the old number passes verification and the user confirms the dialog.
     * From then on the confirm click binds with type "4", and afterTextChanged also requires a
     * phone number.
     */
    boolean VerificationS = false;
    /**
     * The number a code is sent to: the stored bound number in change mode, emptied after
     * verification, then refilled by afterTextChanged from whatever is typed.
     */
    private String phone;


    /**
     * Handles the get-code button: it records the delivery style from the clicked view, rejects an
     * empty phone field and opens the chooser, whose pick reaches click() and sets SmsStyle again
     * from the chosen index.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            // Only tv_get_ems is wired to this listener, so in practice this sets 10; click() then
            // overwrites the value anyway.
            SmsStyle = v.getId() == R.id.tv_get_ems ? 10 : 11;
            // In change mode the field holds the masked old number, so it is non-empty and this
            // check only stops a first bind with no number typed.
            if (TextUtils.isEmpty(et_phone.getText().toString())) {
                ToastUtils.showShort("请输入手机号码");
                return;
            }

            // Opens the chooser with mode 1; a failed send reopens it with -1 using the same
            // option array.
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(BoundPhoneActivity.this)
                    .show(getSupportFragmentManager(), "pics");
        }
    };

    /**
     * 10 gives the text-code success toast and 11 the voice-code toast, both here and in
     * GeetestSendSMS.
     */
    private int SmsStyle = 10;
    /**
     * Read only by GeetestSendSMS; click() sets it to 19 while verifying the old number and 11
     * otherwise.
     */
    int UserType;

    private GT3GeetestUtils gt3GeetestUtils;
    /**
     * Created only in GeetestCreat; GeetestInit's response handler and the listener's onSuccess
     * use it, so that setup must run before either.
     */
    private GT3ConfigBean gt3ConfigBean;

    private void initGT3Geetest() {
        gt3GeetestUtils = new GT3GeetestUtils(this);
    }


    //＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝ 重写方法 ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was ever sent successfully.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        //释放资源
        gt3GeetestUtils.destory();
    }

    //以 750 的设计宽度适配屏幕密度
    @Override
    public Resources getResources() {
        // Runs on every getResources call, so anything fetched through this activity, including
        // the chooser's string array, uses the adapted density.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 750, true);
        return super.getResources();
    }

    //配置变化时调整验证窗口布局
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        gt3GeetestUtils.changeDialogLayout();
    }

    // ======================= init =======================

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.bund_phone_title);
        // Must run here: onDestroy and onConfigurationChanged call into gt3GeetestUtils without a
        // null check.
        initGT3Geetest();
        // The stored bound number selects the mode: empty means a first bind, anything else means
        // a change that needs old-number verification.
        phone = SPHelper.getUserInfoList(this).getBindMobile();
        // Kept disabled until afterTextChanged sees a code typed.
        tv_confirm.setEnabled(false);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        if (!TextUtils.isEmpty(phone)) {
            // Shows the number through Util.setMoblie and locks the field; the unmasked number
            // stays in phone, and that is what click() sends the code to.
            et_phone.setText(Util.setMoblie(phone));
            et_phone.setFocusable(false);
            // Any label other than "绑定手机" makes the confirm click and click() treat the screen as
            // the verify-old-number step.
            tv_confirm.setText("更换绑定手机");
            tv_official.setText("如无法通过验证码修改手机，请通过信息验证修改！");
            tv_official.setTextStyle(tv_official.getText().toString(), "信息验证", "#5190FF").setTextStyle("13");
            tv_official.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Request code 1002 pairs with onActivityResult, which closes this screen when
                    // the other screen also returns 1002.
                    startActivityForResult(new Intent(BoundPhoneActivity.this, SetBindPhActivity.class), 1002);
                }
            });
        } else {
            // This exact literal is compared in setBoundPhoneOnclick, click and GeetestSendSMS to
            // detect first-bind mode, so changing it changes behaviour.
            tv_confirm.setText("绑定手机");
            tv_official.setTextStyle(tv_official.getText().toString(), "财务客服", "#72A5FF").setTextStyle("13");
            tv_official.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Opens customer service with a context string that holds the app version and
                    // this page's name.
                    Util.toKeFu(BoundPhoneActivity.this, "当前版本：" + Util.getVersionName(BoundPhoneActivity.this) + "安卓原生LOL手游代练 来源页：手机绑定", -1, -1, Constants.faqGroupId, true);
                }
            });
        }
        new Util().showKeyBoard(this, et_phone);
    }

    @Override
    protected void setListener() {
        // One watcher serves both fields, and afterTextChanged reads both lengths whichever field
        // changed.
        et_ems.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        tv_get_ems.setOnClickListener(multiClickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes 1002 back to this screen's own caller so it sees the same outcome as a successful
        // bind here.
        if (requestCode == 1002 && resultCode == 1002) {
            setResult(1002);
            onBackPressed();
        }
    }

    /**
     * Makes the part of the text between the first "询" and the first "或" clickable, opening
     * MyCusService with DisplayType "5". The text must contain both characters in that order; the
     * context and qq arguments are not read.
     */
    private void initialText(final Context context, TextView btOfficial, final String qq) {
        String btHint = btOfficial.getText().toString();
        SpannableString spanS = new SpannableString(btHint);
        // Example: for "咨询客服或重试" index is 2 and last is 4, so the span covers "客服".
        int index = btHint.indexOf("询") + 1;
        int last = btHint.indexOf("或");
        // The 33 flag equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
        // does not join the span.
        spanS.setSpan(new MyClickText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BoundPhoneActivity.this, MyCusService.class).putExtra("DisplayType", "5"));
            }
        }, this, ContextCompat.getColor(this, R.color.text_color_blue)), index, last, 33);

        btOfficial.setText(spanS);
        // Without LinkMovementMethod the TextView does not deliver clicks to the span.
        btOfficial.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * xUtils binds this handler to the back area and the confirm button through the annotation,
     * with no listener set in code.
     */
    @Event(value = {R.id.ll_left, R.id.tv_confirm})
    private void setBoundPhoneOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // A first bind (label "绑定手机") sends BindType "0"; after old-number verification it
                // sends "4"; in change mode before verification the typed code goes to
                // UserVerifySpecial with type "3" instead.
                if (VerificationS || tv_confirm.getText().equals("绑定手机")) {
                    UserBindMobile(VerificationS ? "4" : "0", et_phone.getText().toString(), et_ems.getText().toString());
                } else
                    UserVerifySpecial("3", et_ems.getText().toString());

                break;
        }
    }

    /**
     * 定时器
     *
     * @param time 倒计时秒数
     */
    public void timer(int time, final TextView view, int SmsStyle) {
        // Disables and greys the button for the countdown, then restores it; the SmsStyle argument
        // is not read.
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.btn_cricle_gray);
        view.setTextColor(ContextCompat.getColor(this, R.color.white));
        // Ticks every second for time seconds; a call of 60 runs for 60 000 ms.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 42 300 ms left shows as 42s.
                long CountDown = millisUntilFinished / 1000;
                view.setText("重新获取(" + CountDown + "s)");
            }

            @Override
            public void onFinish() {
                // Re-enables the button for another request with the plain resend label.
                view.setText("重新获取");
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.btn_rectangle_gray);
                view.setTextColor(ContextCompat.getColor(BoundPhoneActivity.this, R.color.text_color_content));
            }
        }.start();
    }


    //＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝ 网络请求 ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝

    private void sendsms(String phone, int UseType) {
        // The loading dialog is dismissed in both onError and onComplete, so it closes whether the
        // request fails or ends.
        Util.showDialog(getSupportFragmentManager());
        // Sends the number, use type and SmsStyle; bindUntilEvent drops the result if the activity
        // is destroyed first.
        Observable.getInstance().SendEms(this, true, phone, UseType, SmsStyle, "0")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // A "-1" response counts as a failed send: instead of starting the
                        // countdown it reopens the chooser in mode -1 so the user can pick again.
                        if (!result.equals("-1")) {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            timer(60, tv_get_ems, SmsStyle);
                        } else {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(BoundPhoneActivity.this)
                                    .show(getSupportFragmentManager(), "pics");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors other than these two exception types only close the loading
                        // dialog, with no toast.
                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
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
     * Posts the code for the stored number via xUtils. onSuccess only stores the body, and
     * onFinished, which runs after success or error, parses it; a success opens a dialog whose
     * confirm moves the screen into new-number mode.
     */
    private void UserVerifySpecial(String VerifyType, String VerifyStr) {
        Util.showDialog(getSupportFragmentManager());
        Http.UserVerifySpecial(VerifyType, VerifyStr, new Callback.CommonCallback<String>() {
            public String result;
            // Set by onError so onFinished skips parsing after a failure.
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
                Util.dismissLoading();
                // A null body or an earlier error leaves the screen unchanged; only the loading
                // dialog is closed.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A missing or null Result key also does nothing; any value other than 1
                        // shows the server's Err text.
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") != 1) {
                                ToastUtils.showShort(object.getString("Err"));
                            } else {
                                // Cancelling this dialog changes nothing, so the screen stays in
                                // verify-old-number mode and the user can confirm again.
                                new MyDialogHint<Integer>().create(1, 4, "原手机验证成功，请立即绑定新手机！请在此界面继续操作完成新手机的绑定，否则仍将保持原手机绑定。", false)
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener(){

                                            @Override
                                            public void dialogconfirm(int confirmType, Object o) {
                                                // Setting this first makes later text changes
                                                // require both fields, and the next confirm click
                                                // binds with type "4".
                                                VerificationS = true;
                                                // Clearing the field fires afterTextChanged, which
                                                // now copies the empty text into phone.
                                                et_phone.setText("");
                                                et_phone.clearFocus();
                                                // The field was made non-focusable in initView;
                                                // focus in touch mode is restored so the new number
                                                // can be typed.
                                                et_phone.setFocusableInTouchMode(true);
                                                et_phone.requestFocus();
                                                tv_confirm.setText("绑定新手机");
                                                // The confirm button stays disabled until both a new
                                                // number and a code are typed.
                                                tv_confirm.setEnabled(false);
                                                tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
                                                phone = "";
                                                et_ems.setText("");
                                                // Cancels any running countdown and re-enables the
                                                // button so a code can be sent to the new number at
                                                // once.
                                                if (countDownTimer != null) countDownTimer.cancel();
                                                tv_get_ems.setEnabled(true);
                                                tv_get_ems.setText("获取验证码");
                                            }

                                            @Override
                                            public void dialogCancel(int cancelType, Object data) {

                                            }
                                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Binds BindMobile using the typed code; it uses the same xUtils pattern as UserVerifySpecial,
     * storing the body in onSuccess and parsing it in onFinished.
     */
    private void UserBindMobile(String BindType, String BindMobile, String VerifyStr) {
        Util.showDialog(getSupportFragmentManager());
        Http.UserBindMobile(BindType, BindMobile, VerifyStr, new Callback.CommonCallback<String>() {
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
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") != 1) {
                                ToastUtils.showShort(object.getString("Err"));
                            } else {
                                // 1002 tells the caller the binding changed, matching what
                                // onActivityResult forwards from SetBindPhActivity.
                                setResult(1002);
                                onBackPressed();
                                // Posts true under the tag "getUserInfo" so subscribers elsewhere
                                // can reload user details.
                                EventBus.getDefault().post(true, "getUserInfo");
                                ToastUtils.showShort("绑定新手机成功");
                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    //＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝ 极验验证 ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Gates the confirm button on field contents: before verification only a code is needed,
        // because the number is fixed or typed for a first bind.
        int emsLen = et_ems.getText().length();
        if (VerificationS) {
            int phoneLen = et_phone.getText().length();
            // After verification the typed number is copied into phone on every edit, so click()
            // and GeetestSendSMS send to it.
            phone = et_phone.getText().toString();
            tv_confirm.setEnabled(emsLen > 0 && phoneLen > 0);
            tv_confirm.setBackgroundResource(emsLen > 0 && phoneLen > 0 ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        } else {
            tv_confirm.setEnabled(emsLen > 0);
            tv_confirm.setBackgroundResource(emsLen > 0 ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        }


    }

    /**
     * Receives the chooser's pick. Example: in change mode before verification, picking index 1
     * keeps the stored number, sets use type 19 and SmsStyle 11, then sends.
     */
    @Override
    public void click(int index, int tag) {
        // Only a first bind reads the field; otherwise phone already holds the stored or newly
        // typed number.
        phone = tv_confirm.getText().equals("绑定手机") ? et_phone.getText().toString() : phone;
        // Same rule as the second argument to sendsms below: 19 only while verifying the old
        // number, 11 for a first bind or a new number.
        UserType = !VerificationS && !tv_confirm.getText().equals("绑定手机") ? 19 : 11;
        // Index 0 gives 10 and any other index gives 11, overwriting the value the button click
        // set.
        SmsStyle = index == 0 ? 10 : 11;
        sendsms(tv_confirm.getText().equals("绑定手机") ? et_phone.getText().toString() : phone, (VerificationS || tv_confirm.getText().equals("绑定手机")) ? 11 : 19);

    }

    /**
     * 进行gt3_geetest需要的初始设置
     */
    private void GeetestCreat() {
        // Builds the Geetest config, attaches gt3Listener and starts the custom flow; it must run
        // before the listener's callbacks, which use gt3ConfigBean.
        gt3ConfigBean = new GT3ConfigBean();
        //设置验证模式
        gt3ConfigBean.setPattern(1);
        //设置点击灰色区域是否消失
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        //设置语言
        gt3ConfigBean.setLang(null);
        //设置超时时间，单位毫秒
        gt3ConfigBean.setTimeout(10000);
        // The web view load timeout uses the same 10 000 ms as the request timeout.
        gt3ConfigBean.setWebviewTimeout(10000);
        //设置监听
        gt3ConfigBean.setListener(gt3Listener);
        //将配置文件设置给验证管理器
        gt3GeetestUtils.init(gt3ConfigBean);
        //开启验证
        gt3GeetestUtils.startCustomFlow();
    }


    /**
     * Drives the Geetest path: onButtonClick fetches the first-step parameters through
     * GeetestInit, onDialogResult passes the challenge result to GeetestSendSMS, and onSuccess
     * switches the config pattern; the other callbacks only log.
     */
    GT3Listener gt3Listener = new GT3Listener() {

        /**
         * api1结果回调
         */
        @Override
        public void onApi1Result(String result) {
            LogUtil.e("GT3BaseListener-->" + "onApi1Result-->" + result);

        }

        /**
         * 验证结果回调
         */
        @Override
        public void onDialogResult(String result) {
            LogUtil.e("GT3BaseListener-->" + "onDialogResult-->" + result);

            // The result string is parsed as GTApi2Bean in GeetestSendSMS, which needs
            // ServerStatus from an earlier GeetestInit.
            GeetestSendSMS(result);


        }

        /**
         * api2结果回调
         */
        @Override
        public void onApi2Result(String result) {
            LogUtil.e("GT3BaseListener-->" + "onApi2Result-->" + result);

        }

        /**
         * 统计信息回调
         */
        @Override
        public void onStatistics(String result) {
            LogUtil.e("GT3BaseListener-->" + "onStatistics-->" + result);

        }

        /**
         * 验证窗口关闭回调
         */
        @Override
        public void onClosed(int num) {
            LogUtil.e("GT3BaseListener-->" + "onClosed-->" + num);

        }

        /**
         * 验证成功回调
         */
        @Override
        public void onSuccess(String result) {
            LogUtil.e("GT3BaseListener-->" + "onSuccess-->" + result);

            // Switches the pattern from 1, set in GeetestCreat, to 2 after a passed challenge.
            gt3ConfigBean.setPattern(2);

        }

        /**
         * 验证失败回调
         */
        @Override
        public void onFailed(GT3ErrorBean errorBean) {
            LogUtil.e("GT3BaseListener-->" + "onFailed-->" + errorBean.toString());

        }

        /**
         * 点击按钮触发事件回调
         */
        @Override
        public void onButtonClick() {
            // Fetches fresh first-step parameters from the app server on each button press.
            GeetestInit();

        }

        /**
         * 验证框加载完成回调
         */
        @Override
        public void onDialogReady(String result) {
            LogUtil.e("拼图加载完成-时间-"+System.currentTimeMillis());
            LogUtil.e("GT3BaseListener-->" + "onDialogReady-->" + result);

        }
    };

    /**
     * Filled from GeetestInit's Result and sent back unchanged as ServerStatus in GeetestSendSMS;
     * it stays empty if GeetestInit has not succeeded.
     */
    String ServerStatus = "";

    private void GeetestInit() {
        // Keys and values pair by position, so the order of the adds below must match this array.
        String[] setKeyList = new String[]{"UserID", "OS", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add(Util.getUserId() + "");
        setValues.add("Android");
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("share/GeetestInit", setKeyList, setValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // ReturnCode 1 means success; Message carries the JSON handed to the
                        // Geetest SDK, and Result becomes ServerStatus.
                        GTApi1Bean gtApi1Bean = GsonTools.changeGsonToBean(result, GTApi1Bean.class);
                        if (gtApi1Bean.getReturnCode() == 1) {
                            ServerStatus = gtApi1Bean.getResult();
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject object = new JSONObject(gtApi1Bean.getMessage());
                                    // The parsed JSON goes into the config before getGeetest is
                                    // called, so the challenge starts with these parameters.
                                    gt3ConfigBean.setApi1Json(object);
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


    private void GeetestSendSMS(String result) {
        // Fields of GTApi2Bean supply the challenge, validate and seccode values sent to the
        // server.
        GTApi2Bean api2Bean = GsonTools.changeGsonToBean(result, GTApi2Bean.class);
        // Uses the same number rule as click(): the typed field for a first bind, otherwise phone.
        phone = tv_confirm.getText().equals("绑定手机") ? et_phone.getText().toString() : phone;
        // Ten keys pair by position with the ten values added below, so the order must stay the
        // same.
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
        setValues.add(UserType + "");
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");


        // Unlike the other calls, this request also receives gt3GeetestUtils.
        Observable.getInstance().GetHttpDG2(this, gt3GeetestUtils, "GeetestSendSMS", setKeyList, setValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Handles the response the same way as sendsms: success starts the
                        // 60-second countdown on the get-code button, and "-1" reopens the
                        // chooser.
                        if (!result.equals("-1")) {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            timer(60, tv_get_ems, SmsStyle);
                        } else {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(BoundPhoneActivity.this)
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
