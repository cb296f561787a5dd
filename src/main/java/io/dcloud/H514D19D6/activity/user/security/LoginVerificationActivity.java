/*
 * Lets the user pick one of three login verification modes and saves the choice to the server: 10
 * for none, 11 for the security question, and 12 for an SMS code sent to the bound phone. type
 * holds the saved mode read from the stored user info, and select holds the option ticked on
 * screen. setCheck switches the visible input and the confirm button state between them, and
 * afterTextChanged keeps that button in step as the user types. Confirming a changed mode first
 * verifies the user through UserVerifySpecial. Only on success does it call UserInfoUpdate, which
 * returns the new mode as the activity result and posts EventBus events. The send-code link opens
 * a chooser whose click callback sends a text or voice code and starts a countdown.
 */
package io.dcloud.H514D19D6.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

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
 * 登陆验证 LoginVerificationActivity
 */
@ContentView(R.layout.activity_login_verification)
public class LoginVerificationActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.iv_no_verification)
    ImageView iv_no_verification;
    @ViewInject(R.id.iv_verification_phone)
    ImageView iv_verification_phone;
    @ViewInject(R.id.iv_verification_problem)
    ImageView iv_verification_problem;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.et_answer)
    EditText et_answer;
    @ViewInject(R.id.tv_question)
    TextView tv_question;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.ll_phone)
    LinearLayout layout_phone;
    @ViewInject(R.id.ll_problem)
    LinearLayout layout_problem;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.tv_voice_ems)
    TextView tv_voice_ems;
    /**
     * Starts at 10 so that the first setCheck(type) in initView runs its none branch, which clears
     * the none tick and any saved-mode input before the saved mode is marked.
     */
    private int select = 10;//当前选中的登录验证方式
    private String[] protectS;//请选择安全问题
    private int quesIndex = 0;
    private String phone = "";
    private String question = "";
    /**
     * Saved mode from user info, set once in initView and never changed afterwards. Compared with
     * select, it decides whether confirm needs a server check and which input that check reads.
     * The newly chosen mode leaves the activity only through setResult and events.
     */
    private int type = 10;
    /**
     * 设置了密保问题是跳来的
     */
    private boolean toOtherac;
    
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // True when this screen was opened from the security question setup flow. On a successful
        // save it makes UserInfoUpdate also post the new mode under the SecQuestion tag.
        toOtherac = getIntent().getBooleanExtra("toOtherac", false);
        title.setText(getString(R.string.login_verification_title));
        protectS = getResources().getStringArray(R.array.protect_problems);
        // Integer.parseInt throws NumberFormatException if the stored login mode is null or not a
        // decimal number, so the stored value must be one of the numeric codes. type must be set
        // before setCheck runs, because every branch in setCheck reads it.
        type = Integer.parseInt(SPHelper.getUserInfoList(this).getLoginMode());
        setCheck(type);
        question = SPHelper.getUserInfoList(this).getQuestion();
        phone = SPHelper.getUserInfoList(this).getBindMobile();
        tv_question.setText(question);
        // Only the TextView gets the Util.setMoblie form of the number. The raw value stays in
        // phone and is what sendsms sends to the server.
        tv_phone.setText(Util.setMoblie(phone));
    }

    @Override
    protected void setListener() {
        et_ems.addTextChangedListener(this);
        et_answer.addTextChangedListener(this);
        //获取验证码
        tv_get_ems.setOnClickListener(multiClickListener);
    }

    /**
     * Opens the text-or-voice chooser with this activity as its listener. The user's pick comes
     * back through click, which sets SmsStyle and calls sendsms.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            //选择去发送验证码的方式
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(LoginVerificationActivity.this)
                    .show(getSupportFragmentManager(), "pics");
        }
    };

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        
    }

    /**
     * Single xUtils click handler for the back button, the three mode rows and the confirm button,
     * dispatched by view id.
     */
    @Event({R.id.ll_left, R.id.rl_no_verification, R.id.rl_verification_problem, R.id.rl_verification_phone, R.id.tv_confirm})
    private void setLoginVerificationOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_no_verification:
                setCheck(10);
                break;
            case R.id.rl_verification_problem:
                // Checks Util.getQuestion rather than the question field loaded in initView. When
                // it is empty, the selection is left unchanged and the dialog offers to open
                // PsProtectActivity with toOtherac set to true.
                if( TextUtils.isEmpty(Util.getQuestion()) ){
                    new MyDialogHint().create(1, -1, 2000, "您还没有设置密保，不能验证密保问题！",
                            "取消", "去设置").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int type, Object object) {
                            startActivity(new Intent(LoginVerificationActivity.this, PsProtectActivity.class).putExtra("toOtherac", true));
                        }
                        
                        @Override
                        public void dialogCancel(int type, Object object) {
                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    
                    return;
                }
                setCheck(11);
                break;
            case R.id.rl_verification_phone:
                setCheck(12);
                break;
            case R.id.tv_confirm:
                // Example: with saved type 12, picking none (10) must prove the current phone
                // mode, so this sends VerifyType "1" with the SMS code. With saved type 10,
                // picking 11 sends "0" with the typed answer. With saved type 11, picking 12 sends
                // "1" with the code. Every changed mode goes through this check before
                // UserInfoUpdate saves select.
                if (select != type) {
                    if (select == 10) {
                        //取消验证时，需先验证原有的验证方式
                        UserVerifySpecial(type == 12 ? "1" : "0",
                                type == 12 ? et_ems.getText().toString() : et_answer.getText().toString());
                    } else {
                        UserVerifySpecial(select == 12 ? "1" : "0",
                                select == 12 ? et_ems.getText().toString() : et_answer.getText().toString());
                    }
                } else {
                    // The choice is unchanged, so no request is made and the saved mode is
                    // returned as the result code.
                    setResult(type);
                    onBackPressed();
                }
                
                break;
        }
    }
    
    /**
     * Runs in two passes. The first hides the tick and input that belong to the old select; the
     * second records current and shows its tick, its input and the confirm state. The button is
     * enabled at once when the choice equals the saved type. Otherwise it waits for text in the
     * input that will be verified. For none (10) that input belongs to the saved mode, since
     * turning verification off requires proving the current one.
     */
    private void setCheck(int current) {
        //切换的时候，设置当前的背景是否可见
        switch (select) {
            case 10:
                iv_no_verification.setVisibility(View.GONE);
                // While none is selected, the second pass may have shown the saved mode's input,
                // so that input is hidden here when leaving none.
                if (type == 11) {
                    layout_problem.setVisibility(View.GONE);
                    iv_verification_problem.setVisibility(View.GONE);
                } else if (type == 12) {
                    layout_phone.setVisibility(View.GONE);
                    iv_verification_phone.setVisibility(View.GONE);
                }
                break;
            case 11:
                layout_problem.setVisibility(View.GONE);
                iv_verification_problem.setVisibility(View.GONE);
                break;
            case 12:
                layout_phone.setVisibility(View.GONE);
                iv_verification_phone.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        select = current;
        int gray = R.drawable.btn_cricle_gray;
        switch (select) {
            case 10:
                iv_no_verification.setVisibility(View.VISIBLE);
                //如果之前的选择与当前设置现在选中的内容相同，按钮为蓝色，之前选择的密保与现在的相同
                if (type == 10) {
                    tv_confirm.setBackgroundResource(R.drawable.btn_cricle_blue);
                    tv_confirm.setEnabled(true);
                } else if (type == 12) {
                    // Turning off phone verification needs a code for the saved phone mode, so the
                    // code field is shown and the button's state follows its length.
                    int length = et_ems.getText().length();
                    tv_confirm.setBackgroundResource((length > 0) ? R.drawable.btn_cricle_blue : gray);
                    tv_confirm.setEnabled(length > 0);
                    layout_phone.setVisibility(View.VISIBLE);
                } else if (type == 11) {
                    int length = et_answer.getText().length();
                    tv_confirm.setEnabled(length > 0);
                    tv_confirm.setBackgroundResource((length > 0) ? R.drawable.btn_cricle_blue : gray);
                    layout_problem.setVisibility(View.VISIBLE);
                }
                break;
            case 11:
                iv_verification_problem.setVisibility(View.VISIBLE);
                // Reselecting the saved question mode shows no answer field, because confirm will
                // not call the server in that case.
                if (type == 11) {
                    tv_confirm.setBackgroundResource(R.drawable.btn_cricle_blue);
                    tv_confirm.setEnabled(true);
                } else {
                    int length = et_answer.getText().length();
                    tv_confirm.setEnabled(length > 0);
                    tv_confirm.setBackgroundResource((length > 0) ? R.drawable.btn_cricle_blue : gray);
                    layout_problem.setVisibility(View.VISIBLE);
                }
                break;
            case 12:
                iv_verification_phone.setVisibility(View.VISIBLE);
                if (type == 12) {
                    tv_confirm.setBackgroundResource(R.drawable.btn_cricle_blue);
                    tv_confirm.setEnabled(true);
                } else {
                    int length = et_ems.getText().length();
                    tv_confirm.setBackgroundResource((length > 0) ? R.drawable.btn_cricle_blue : gray);
                    tv_confirm.setEnabled(length > 0);
                    layout_phone.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
    
    private CountDownTimer countDownTimer;
    
    /**
     * Disables the view and counts down integers seconds in one-second ticks, showing the seconds
     * left in its text, then re-enables it and restores its look.
     */
    public void timer(int integers, TextView view, int SmsStyle) {
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.btn_cricle_gray);
        view.setTextColor(ContextCompat.getColor(this,R.color.white));
        // The total is an int product in milliseconds; a call with 60 gives 60000 ms and about
        // sixty ticks.
        countDownTimer = new CountDownTimer(integers * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms left is shown as 59s.
                long second = millisUntilFinished / 1000;
                view.setText("重新获取(" + second + "s)");
            }
            
            @Override
            public void onFinish() {
                view.setText("重新获取");
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.btn_rectangle_gray);
                view.setTextColor(ContextCompat.getColor(LoginVerificationActivity.this,R.color.text_color_content));
            }
        };
        // Kept in a field so onDestroy can cancel it; each call replaces the previous reference.
        countDownTimer.start();
    }
    
    //获取验证码接口
    private int SmsStyle = 10;
    
    private void sendsms(String phone) {
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so later
        // callbacks do not touch destroyed views. The request runs on the io scheduler and results
        // are delivered on the main thread.
        Observable.getInstance().SendEms(this, false, phone, 18, SmsStyle, "0")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    
                    }
                    
                    @Override
                    public void onNext(String s) {
                        // A "-1" reply opens the chooser again, created with -1 as its first
                        // argument, and does not start the countdown.
                        if (s.equals("-1")) {
                            FragmentImgDialog
                                    .create(-1, getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(LoginVerificationActivity.this)
                                    .show(getSupportFragmentManager(), "pics");
                        } else {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            // The 60-second countdown disables tv_get_ems, so no further code can
                            // be requested from this view until onFinish re-enables it.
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
                        // Any error still dismisses the loading dialog. Only HttpException and
                        // SocketTimeoutException show a toast.
                        Util.dismissLoading();
                    }
                    
                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating views after destruction. The field is
        // null when no code was sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    
    
    /**
     * 修改个人信息
     */
    private void UserInfoUpdate(String NickName, String Email, String QQ, String Mobile, String LoginMode, String IconIndex, String MySign, String MySet, String IconUrl) {
        // When called from UserVerifySpecial, only LoginMode carries a value. The other fields are
        // empty strings, and IconIndex is "-1".
        Http.UserInfoUpdate(NickName, Email, QQ, Mobile, LoginMode, IconIndex, MySign, MySet, IconUrl, new Callback.CommonCallback<String>
                () {
            // onSuccess only stores the body. xUtils calls onFinished after success, error or
            // cancel, and the reply is parsed there; hasError and a null result make it return
            // early.
            String result;
            boolean hasError = false;
            
            @Override
            public void onSuccess(String ret) {
                if (ret != null)
                    result = ret;
            }
            
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }
            
            @Override
            public void onCancelled(CancelledException cex) {
                Util.dismissLoading();
            }
            
            @Override
            public void onFinished() {
                // Closes the loading dialog that UserVerifySpecial opened; it stays up across both
                // requests.
                Util.dismissLoading();
                if (hasError || result == null) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    // A reply without Result does nothing: no toast, no result code, and the
                    // activity stays open.
                    if (!obj.isNull("Result")) {
                        int Result = obj.getInt("Result");
                        if (Result != 1) {
                            String Err = obj.getString("Err");
                            ToastUtils.showShort(Err);
                        } else {
                            // The result code is set before onBackPressed so the caller receives
                            // the new mode. The getUserInfo event is posted before leaving.
                            if (toOtherac) {
                    //引导
                                EventBus.getDefault().post(select, "SecQuestion");
                            }
                            //返回当前的登录验证方式
                            setResult(select);
                            EventBus.getDefault().post(true, "getUserInfo");
                            ToastUtils.showShort("登录验证设置成功");
                            onBackPressed();
                        }
                    }
                } catch (JSONException j) {
                    j.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    
    /**
     * 验证密保或手机验证码，成功后修改登录验证方式
     */
    private void UserVerifySpecial(String VerifyType, String VerifyStr) {
        // The loading dialog stays open after a passed check so that UserInfoUpdate can close it
        // when the save ends. Here only an error or a rejected reply closes it.
        Util.showDialog(getSupportFragmentManager());
        Http.UserVerifySpecial(VerifyType, VerifyStr, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;
            
            @Override
            public void onSuccess(String ret) {
                if (ret != null) {
                    result = ret;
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
                if (hasError || result == null) return;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (!obj.isNull("Result")) {
                        int Result = obj.getInt("Result");
                        // Result 1 means the check passed. Any other value shows the server's Err
                        // text and keeps the current selection and inputs so the user can try
                        // again.
                        if (Result != 1) {
                            Util.dismissLoading();
                            ToastUtils.showShort(obj.getString("Err"));
                            return;
                        }
                        //会导致EventBus.getDefault().post(true,"getUserInfo");
                        UserInfoUpdate("", "", "", "", select + "", "-1", "", "", "");
                    }
                } catch (JSONException j) {
                    j.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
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
        // Both EditTexts share this watcher, so it reads both lengths instead of using s. With
        // select 10, the button follows the saved mode's input: the answer for 11, the code for
        // 12. With 11 or 12 it follows that mode's own input. Example: with select 12, clearing
        // the code to length 0 turns the button gray and disables it.
        int length_answer = et_answer.getText().length();
        int length_ems = et_ems.getText().length();
        int blue = R.drawable.btn_cricle_blue;
        if (select == 10) {
            if (type == 11) {
                tv_confirm.setEnabled(length_answer > 0);
                tv_confirm.setBackgroundResource(length_answer > 0 ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
            } else if (type == 12) {
                tv_confirm.setBackgroundResource((length_ems > 0) ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
                tv_confirm.setEnabled(length_ems > 0);
            }
        }
        if (select == 12) {
            tv_confirm.setBackgroundResource(length_ems <= 0 ? R.drawable.btn_cricle_gray : blue);
            tv_confirm.setEnabled(length_ems > 0);
        } else if (select == 11) {
            tv_confirm.setEnabled(length_answer > 0);
            tv_confirm.setBackgroundResource(length_answer <= 0 ? R.drawable.btn_cricle_gray : blue);
        }
    }
    
    @Override
    public void click(int position, int requestCode) {
        // Chooser position 0 gives style 10, a text message. Any other position gives 11, a voice
        // call, which is the case where sendsms's success toast asks the user to answer the phone.
        SmsStyle = position == 0 ? 10 : 11;
        sendsms(phone);
    }
}
