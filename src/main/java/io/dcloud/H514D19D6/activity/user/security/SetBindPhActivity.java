/*
 * Changes the account's bound mobile number in two stages, switched by the isok flag. First the
 * user proves ownership of the stored number with the security answer (when a question exists),
 * two transaction numbers and a payment password typed into a dialog, all sent through
 * UserVerifySpecial. A success reply opens a hint dialog whose confirm sets isok and swaps layout1
 * for layout2. Then the user enters a new number and an SMS code, and the same request sends them
 * to finish the change. afterTextChanged gates the confirm button for each stage, and one shared
 * countDownTimer drives the resend label.
 */
package io.dcloud.H514D19D6.activity.user.security;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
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

@ContentView(R.layout.activity_set_bindph)
public class SetBindPhActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {
    @ViewInject(R.id.tv_title)
    TextView title;//公用标题
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_phone2)
    EditText et_phone2;
    @ViewInject(R.id.lsnum_edit1)
    TextView lsnum_edit1;//交易单号1
    @ViewInject(R.id.lsnum_edit2)
    TextView lsnum_edit2;//交易单号2
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.passwt_text)
    TextView passwt_text;//问题
    @ViewInject(R.id.pssda_phone)
    TextView pssda_phone;//答案
    @ViewInject(R.id.palayout_view_1)
    View palayout_view_1;
    @ViewInject(R.id.palayout_1)
    LinearLayout palayout_1;
    @ViewInject(R.id.palayout_2)
    LinearLayout palayout_2;
    @ViewInject(R.id.layout1)
    LinearLayout layout1;
    @ViewInject(R.id.layout2)
    LinearLayout layout2;
    /**
     * Raw stored number, unmasked, sent as OldBindMobile in both stages; the on-screen field only
     * shows the masked form.
     */
    private String phone;
    /**
     * Filled by the password dialog in stage one and sent again unchanged with the stage-two
     * request.
     */
    private String pasw;//支付密码
    /**
     * False during old-number verification, true once the success dialog is confirmed; it picks
     * the confirm action, the button gating rules and the success branch.
     */
    private boolean isok = false;//判断是否已经验证完成
    private GT3GeetestUtils gt3GeetestUtils;
    /**
     * Holds only the latest timer; it is cancelled on destroy and when stage two begins so an old
     * countdown cannot keep rewriting tv_get_ems.
     */
    private CountDownTimer countDownTimer;

    private void initGT3Geetest() {
        gt3GeetestUtils = new GT3GeetestUtils(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        gt3GeetestUtils.destory();
    }

    @Override
    public Resources getResources() {
        // Rescales density against a 750-unit design width (the true flag bases it on width) on
        // every resource lookup, so layouts and dimensions scale with screen width.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 750f, true);
        return super.getResources();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The Geetest dialog layout is rebuilt for the new orientation or size.
        gt3GeetestUtils.changeDialogLayout();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("更换绑定手机");
        initGT3Geetest();
        // Read once here; later changes to stored user info are not picked up while this screen is
        // open.
        phone = SPHelper.getUserInfoList(this).getBindMobile();
        tv_confirm.setEnabled(false);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        // The masked number is shown but not editable; because it is always filled, the et_phone
        // length check in afterTextChanged passes in practice.
        et_phone.setText(Util.setMoblie(phone));
        et_phone.setFocusable(false);
        tv_confirm.setText("更换绑定手机");
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
        // With no security question, the three answer rows are hidden, and afterTextChanged reads
        // that hidden state to drop the answer from the required fields.
        if (!TextUtils.isEmpty(SPHelper.getUserInfoList(this).getQuestion())) {
            passwt_text.setText(SPHelper.getUserInfoList(this).getQuestion());
        } else {
            palayout_view_1.setVisibility(View.GONE);
            palayout_1.setVisibility(View.GONE);
            palayout_2.setVisibility(View.GONE);
        }
        tv_get_ems.setOnClickListener(multiClickListener);
    }


    @Override
    protected void setListener() {
        // Every watched field calls the same afterTextChanged, which recomputes the confirm state
        // from all fields rather than from the edited one.
        et_phone.addTextChangedListener(this);
        et_phone2.addTextChangedListener(this);
        pssda_phone.addTextChangedListener(this);
        lsnum_edit1.addTextChangedListener(this);
        lsnum_edit2.addTextChangedListener(this);
        et_phone2.addTextChangedListener(this);
        et_ems.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Event(value = {R.id.ll_left, R.id.tv_confirm})
    private void setBoundPhoneOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // In stage two the request carries the new number and code together with the
                // answer, transaction numbers and password kept from stage one.
                if (isok) {
                    UserVerifySpecial(phone, et_phone2.getText().toString(), pssda_phone.getText().toString(), lsnum_edit1.getText().toString() + "," + lsnum_edit2.getText().toString(), pasw, et_ems.getText().toString());
                } else {
                    // In stage one the button never sends directly; the request waits for the
                    // payment password from the dialog.
                    showPayForDialog();
                }
                break;
        }
    }

    /**
     * 方法摘要：支付密码
     */
    private void showPayForDialog() {
        // Type code 1006 is what the listener below matches to accept the typed password.
        MyDialogHint myDialogHint = new MyDialogHint().create(2, 1, 1006, -1, -1, "", 8, true, "#E86161", "", 0, true);
        myDialogHint.setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String InputContent) {
            if (confirmType == 1006) {
                // Stage-one request: the new number and verification code are sent empty because
                // only the old number is being verified.
                pasw = InputContent;
                // Transaction numbers are joined with a comma, e.g. "A1" and "B2" become "A1,B2".
                UserVerifySpecial(phone, "", pssda_phone.getText().toString(), lsnum_edit1.getText().toString() + "," + lsnum_edit2.getText().toString(), pasw, "");
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {
        }

    };

    /**
     * 安全验证检查
     *
     * @param OldBindMobile 原手机号
     * @param BindMobile    新手机号
     * @param Answer        答案
     * @param RechargeNo    充值单号
     * @param PayPass       支付密码
     * @param VerifyStr     短信、语音验证码
     */
    private void UserVerifySpecial(String OldBindMobile, String BindMobile, String Answer, String RechargeNo, String PayPass, String VerifyStr) {
        Util.showDialog(getSupportFragmentManager());
        Http.userChangeBindMobile(OldBindMobile, BindMobile, Answer, RechargeNo,
                PayPass, VerifyStr, new org.xutils.common.Callback.CommonCallback<String>() {
                    // Set by onError so onFinished skips parsing after a failure.
                    private boolean hasError = false;
                    private String result = null;

                    @Override
                    public void onSuccess(String s) {
                        if (s != null) {
                            // Only a non-null body is kept; a null body leaves result null and
                            // onFinished does nothing.
                            this.result = s;
                            LogUtil.e(TAG + "\t" + result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hasError = true;
                        // Loading is dismissed here and again in onFinished; both paths hide it.
                        Util.dismissLoading();
                        if (ex instanceof HttpException) { // 网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (ex instanceof SocketTimeoutException) {// 请求超时
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        } else {
                            ToastUtils.showShort("网络异常，请检查后重试");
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
                                JSONObject RspSafeverify = new JSONObject(result);
                                // A reply without a Result key falls through silently with no
                                // toast.
                                if (!RspSafeverify.isNull("Result")) {
                                    if (RspSafeverify.getInt("Result") == 1) {
                                        if (isok) {
                                            // Result code 1002 tells the calling screen the number
                                            // changed; the getUserInfo event asks listeners to
                                            // reload user data.
                                            setResult(1002);
                                            onBackPressed();
                                            EventBus.getDefault().post(true, "getUserInfo");
                                            ToastUtils.showShort("绑定新手机成功");
                                        } else {
                                            new MyDialogHint().create(1, 4, "原手机验证成功，请立即绑定新手机！请在此界面继续操作完成新手机的绑定，否则仍将保持原手机绑定。", false).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                @Override
                                                public void dialogconfirm(int confirmType, Object data) {
                                                    // Switching stages: the button returns to disabled
                                                    // gray until afterTextChanged sees a new number and
                                                    // code, and any running countdown is stopped so
                                                    // tv_get_ems is reset to its initial label.
                                                    isok = true;
                                                    et_phone2.setFocusableInTouchMode(true);
                                                    et_phone2.requestFocus();
                                                    tv_confirm.setText("绑定新手机");
                                                    tv_confirm.setEnabled(false);
                                                    tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
                                                    layout1.setVisibility(View.GONE);
                                                    layout2.setVisibility(View.VISIBLE);
                                                    if (countDownTimer != null) {
                                                        countDownTimer.cancel();
                                                    }
                                                    tv_get_ems.setEnabled(true);
                                                    tv_get_ems.setText("获取验证码");
                                                }

                                                @Override
                                                public void dialogCancel(int cancelType, Object data) {
                                                }
                                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                        }
                                    } else {
                                        // Any Result other than 1 shows the server's Err text.
                                        ToastUtils.showShort(RspSafeverify.getString("Err"));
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


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stage two needs only the new number and the code, e.g. a number typed with an empty code
        // keeps the button gray.
        if (isok) {
            int length = et_phone2.getText().length();
            int length2 = et_ems.getText().length();
            boolean isen;
            if (length > 0 && length2 > 0) {
                isen = true;
            } else {
                isen = false;
            }
            tv_confirm.setEnabled(isen);
            tv_confirm.setBackgroundResource(isen ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        } else {
            int length = et_phone.getText().length();
            int length2 = pssda_phone.getText().length();
            int length3 = lsnum_edit1.getText().length();
            int length4 = lsnum_edit2.getText().length();
            boolean isen;
            // Visibility of the answer row decides whether the answer is required; hidden rows
            // mean only the masked phone and both transaction numbers must be non-empty.
            if (palayout_view_1.getVisibility() == View.VISIBLE) {
                if (length > 0 && length2 > 0 && length3 > 0 && length4 > 0) {
                    isen = true;
                } else {
                    isen = false;
                }
            } else {
                if (length > 0 && length3 > 0 && length4 > 0) {
                    isen = true;
                } else {
                    isen = false;
                }
            }
            tv_confirm.setEnabled(isen);
            tv_confirm.setBackgroundResource(isen ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        }
    }


    /**
     * Disables the view and counts down in one-second ticks for time seconds; SmsStyle is accepted
     * but not read here.
     */
    public void timer(int time, TextView view, int SmsStyle) {
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.btn_cricle_gray);
        view.setTextColor(ContextCompat.getColor(this, R.color.white));
        // time is in seconds, so 60 becomes 60000 ms with a 1000 ms tick interval.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are truncated to whole seconds, e.g. 45300 ms shows as
                // 45s.
                long CountDown = millisUntilFinished / 1000;
                view.setText("重新获取(" + CountDown + "s)");
            }

            @Override
            public void onFinish() {
                // When the countdown ends the view is re-enabled with a different background and
                // text color than at start.
                view.setText("重新获取");
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.btn_rectangle_gray);
                view.setTextColor(ContextCompat.getColor(SetBindPhActivity.this, R.color.text_color_content));
            }
        };
        countDownTimer.start();
    }

    /**
     * Requests a code for the given number; SmsStyle is read from the field at call time, and the
     * subscription is bound to the activity's destroy event.
     */
    private void sendsms(String phone, int UseType) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().SendEms(this, true, phone, UseType, SmsStyle, "0").compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                // A "-1" reply reopens the choice dialog with tag -1 instead of starting the
                // countdown.
                if (result.equals("-1")) {
                    FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(SetBindPhActivity.this).show(getSupportFragmentManager(), "pics");
                } else {
                    ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                    // The countdown starts only after a send the server accepted.
                    timer(60, tv_get_ems, SmsStyle);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors other than HTTP and timeout show no toast but still dismiss the loading
                // dialog.
                if (e instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof SocketTimeoutException) {// 请求超时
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
     * 10 selects the text-message toast after sending; any other value selects the voice-call
     * toast.
     */
    private int SmsStyle = 10;
    /**
     * The 700 passed to the constructor is handed to OnMultiClickListener.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            // Set before the empty check so sendsms reads the style of the latest click.
            SmsStyle = v.getId() == R.id.tv_get_ems ? 10 : 11;
            // The new number must be typed before any code request; the dialog is only shown once
            // it is non-empty.
            if (TextUtils.isEmpty(et_phone2.getText().toString())) {
                ToastUtils.showShort("请输入手机号码");
                return;
            }
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(SetBindPhActivity.this).show(getSupportFragmentManager(), "pics");
        }
    };

    @Override
    public void click(int index, int tag) {
        // Any choice in the dialog sends a code to the new number with use type 18; index and tag
        // are not read.
        sendsms(et_phone2.getText().toString(), 18);
    }
}
