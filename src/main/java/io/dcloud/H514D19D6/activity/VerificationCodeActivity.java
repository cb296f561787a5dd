/*
 * Logs a user in with a phone number and an SMS or voice code, then sends them either to a
 * service-type screen or to the main screen. Typing in the two fields updates the login button and
 * keeps trimmed copies of both inputs. The get-code button opens a choice dialog; its callback
 * checks the number with the server, requests a login or registration code and starts a 60-second
 * countdown. Login runs as a fixed chain: the login request, the switch query by user ID, then
 * (unless the switch is on) the game query, and finally newNexActivity. The activity registers
 * with the event bus in initView and unregisters in onDestroy, where it also cancels the
 * countdown.
 */
package io.dcloud.H514D19D6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.barlibrary.ImmersionBar;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.RegisterActivity;
import io.dcloud.H514D19D6.activity.user.ServiceTypeActivity;
import io.dcloud.H514D19D6.entity.UserAccountMes;
import io.dcloud.H514D19D6.entity.UserBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.AgreementDialog;
import io.dcloud.H514D19D6.view.dialog.FragmentImgDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_fast_login)
public class VerificationCodeActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {
    @ViewInject(R.id.iv_check)
    ImageView ivCheck;
    @ViewInject(R.id.et_phone_number)
    EditText etNumber;
    @ViewInject(R.id.et_code)
    EditText etCode;
    @ViewInject(R.id.bt_login)
    Button btLogin;
    @ViewInject(R.id.tv_get_code)
    TextView tvGetCode;
    /**
     * Parsed login reply; StartSwitch reads its user ID and UID, and GetHttpDG calls StartSwitch
     * only after this is parsed with Result 1.
     */
    private UserBean mUserBean;
    private UserAccountMes mUerAccoutMes;
    /**
     * Trimmed copies of the two inputs, refreshed by afterTextChanged; the login sends code rather
     * than reading etCode again.
     */
    private String phoneNumber = "";
    private String code = "";
    /**
     * Agreement consent, stored under LoginAgreen by setIvcheck so the choice is restored the next
     * time this screen opens.
     */
    private boolean check;
    /**
     * Set to the no-deal login marker once a login reply arrives; onDestroy branches on it.
     */
    private String flag = "";
    /**
     * Filled from a successful login reply and passed to the analytics sign-in in newNexActivity.
     */
    private String UID = "";
    /**
     * Only ever assigned true, by the switch reply, so once on it stays on for this activity
     * instance.
     */
    private boolean StartSwitch = false;
    /**
     * 10 requests a text code and 11 a voice code, as chosen in click(int,int); the success toast
     * in sendsms reads it.
     */
    private int SmsStyle = 10;
    /**
     * 12 asks for a login code and 17 for a registration code, as chosen by DataValid from the
     * number check.
     */
    private int UseType = 12;
    /**
     * Filled from the game reply; 0 makes newNexActivity pass isPublish 0 to MainActivity.
     */
    private int isPublish;
    /**
     * 倒计时
     */
    private CountDownTimer countDownTimer;
    /**
     * Only null-checked in this class; hideOnkeyPage skips its calls while it is null.
     */
    private PhoneNumberAuthHelper mAlicomAuthHelper;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        String acc = SPHelper.getFixedString(this, "UserAcc", "");
        Pos = SPHelper.getFixedInt(this, Constants.LOGIN_TYPE, 1);
        etNumber.setText(acc);
        etNumber.setSelection(acc.length());
        check =SPHelper.getFixedBoolean(this, "LoginAgreen", false);
        setIvcheck(check);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, giving a white status bar with dark icons and content laid out
        // below it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }


    /**
     * Updates the field, the icon and the stored preference together so the three stay in step;
     * toggling from false shows icon_check2 and stores true.
     */
    private void setIvcheck(boolean b) {
        check = b;
        //是否同意协议
        ivCheck.setImageResource(check ? R.mipmap.icon_check2 : R.mipmap.icon_gray_uncheck);
        SPHelper.putFixedBoolean(this,"LoginAgreen", check);
    }

    @Event(value = {R.id.tv_pass, R.id.iv_check, R.id.iv_back, R.id.bt_login, R.id.tv_register, R.id.tv_fd, R.id.tv_get_code,R.id.tv_ys,R.id.tv_jd}, type = View.OnClickListener.class)
    private void click(View view) {
        switch (view.getId()) {
            case R.id.tv_pass:
                // The password login screen opens first, then this screen is left through back.
                startActivity(new Intent(this, PassLoginActivity.class));
                onBackPressed();
                break;
            case R.id.iv_back://返回登录页面
                finish();
                break;

            case R.id.iv_check://协议复选框
                LogUtil.e("check" + check);
                setIvcheck(!check);
                break;
            case R.id.bt_login://验证码
                if (etNumber.getText().toString().equals("")) {
                    ToastUtils.showShort("请先输入账号");
                    return;
                }
                if (etCode.getText().toString().equals("")) {
                    ToastUtils.showShort("请先输入验证码");
                    return;
                }
                // Login needs a non-empty number and code plus accepted terms; without consent the
                // agreement dialog is shown, and accepting it runs the login itself.
                if (!check) {
                    showAgreenDialog();
                    return;
                }
                // The loading dialog shown here is closed by whichever step ends the chain: a
                // failed reply, a request error, the switch branch or newNexActivity.
                Util.showDialog(getSupportFragmentManager());
                // The code comes from the field kept by afterTextChanged, which is already
                // trimmed.
                UserLoginByMobile(etNumber.getText().toString().trim(), code);
                break;
            case R.id.tv_register:
                // The registration screen gets an empty flag extra.
                startActivity(new Intent(this, RegisterActivity.class).putExtra("flag", ""));
                break;
            case R.id.tv_fd://发单方协议
                // Each agreement link opens the shared web screen with a title and a page address
                // wrapped in a WebBean.
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("发单者协议", "https://m.app.example/page/agreement_pub.html?type=3&AppID=android")));
                break;

            case R.id.tv_jd://接单方协议
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("接单者协议", "https://m.app.example/page/agreement.html?type=3&AppID=android")));
                break;
            case R.id.tv_ys://隐私政策
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("隐私政策", "https://m.app.example/page/privacyPolicy.html?type=3&AppID=android")));
                break;
            case R.id.tv_get_code:
                // No code can be requested without a number; the dialog created with mode 1 offers
                // the ems_choose entries and calls back click(int,int).
                if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
                    ToastUtils.showShort("手机号码不能为空");
                    return;
                }
                FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(this).show(getSupportFragmentManager(), "pics");
                break;
            default:
                break;
        }
    }

    /** 协议弹框*/
    private void showAgreenDialog() {
        // The finish listener is set after show; accepting ticks and stores consent, then runs the
        // same login as the button.
        AgreementDialog dialog = new AgreementDialog();
        dialog.show(getSupportFragmentManager(), "");
        dialog.setFinishListener(agreen -> {
            setIvcheck(true);
            Util.showDialog(getSupportFragmentManager());
            UserLoginByMobile(etNumber.getText().toString().trim(), code);
        });
    }

    /** 验证码登录*/
    private void UserLoginByMobile(String LoginID, String VerifyStr) {
        String uri = "UserLoginByMobile";
        // keys and values are parallel, with values added in key order (LoginID, HD, PhoneType,
        // OS, VerifyStr), so reordering one list without the other mismatches the request fields.
        String[] keys = {"LoginID", "HD", "PhoneType", "OS", "VerifyStr"};
        List<String> values = new ArrayList<>();
        values.add(LoginID);
        String Hd = Util.getUniqueID();
        // A null device id is sent as an empty string, which keeps both lists at five entries.
        values.add(Hd == null ? "" : Hd);
        values.add(Util.getSystemModel());
        values.add("Android");
        values.add(VerifyStr);
        GetHttpDG(1, uri, keys, values);
    }

    /**
     * Runs the request on the io scheduler, delivers on the main thread and drops the subscription
     * when the activity is destroyed; onNext handles only type 1, the code login, and other types
     * are only logged.
     */
    public void GetHttpDG(final int type, String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttpDG(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            if (result != null && !TextUtils.isEmpty(result)) {
                                LogUtil.i("result:" + result);
                                //验证码登录
                                if (type == 1) {
                                    // flag is set as soon as any non-empty reply arrives, before
                                    // it is known whether the login succeeded.
                                    flag = Constants.LOGIN_Nodeal;
                                    mUserBean = GsonTools.changeGsonToBean(result, UserBean.class);
                                    LogUtil.e("mUserBean:" + mUserBean.toString());
                                    // Result 1 means success: UID, warning text and the raw reply
                                    // are saved before the switch query; any other value closes
                                    // loading and shows the server's error text.
                                    if (mUserBean.getResult() == 1) {
                                        UID = mUserBean.getUID();
                                        SPHelper.putDefaultString(VerificationCodeActivity.this, "Warning", mUserBean.getWarning());
                                        SPHelper.saveUserInfo(VerificationCodeActivity.this, result);
                                        StartSwitch();
                                    } else {
                                        hideOnkeyPage();
                                        ToastUtils.showShort(mUserBean.getErr());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or saving, including a null bean, ends
                            // the chain here with loading closed and no message.
                            e.printStackTrace();
                            hideOnkeyPage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error only closes the loading dialog; the user sees no
                        // message.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 登录取消弹框,OnKey登录页面销毁
     */
    private void hideOnkeyPage() {
        // Closes the loading dialog and, when mAlicomAuthHelper is set, also its loading and login
        // page.
        Util.dismissLoading();
        if (mAlicomAuthHelper != null) {
            mAlicomAuthHelper.hideLoginLoading();
            mAlicomAuthHelper.quitLoginPage();
        }
    }

    /**
     * 获取开关状态
     */
    private void StartSwitch() {
        // Queries the switch with the user id as a string; onSuccess and onError only record
        // state, and onFinished makes the decision once after either outcome.
        Http.StartSwitch("" + mUserBean.getUserID(), new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + this.result);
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
                // Without a usable reply, the normal login path continues as if the switch were off.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // The switch counts as on only when ReturnCode is present and equals 1 and
                        // Result is the string true; for example, ReturnCode 0 or Result false
                        // leaves it off.
                        if (!object.isNull("ReturnCode"))
                            if (object.getInt("ReturnCode") == 1) {
                                if (object.getString("Result").equals("true")) {
                                    StartSwitch = true;
                                }
                            }
                        if (StartSwitch) {
                            Util.dismissLoading();
                            // When on, the login type is saved and the user goes to
                            // ServiceTypeActivity with type 2, the user id as LoginID and the UID,
                            // skipping the game query and newNexActivity.
                            SPHelper.putFixedInt(VerificationCodeActivity.this, Constants.LOGIN_TYPE, Pos);
                            startActivity(new Intent(VerificationCodeActivity.this, ServiceTypeActivity.class).
                                    putExtra("LoginID", ""+mUserBean.getUserID()).
                                    putExtra("type", 2).
                                    putExtra("UID", mUserBean.getUID()));
                            finish();
                        } else {
                            EnterPage();
                        }
                    } catch (JSONException jsonE) {
                        // Malformed JSON still goes on to the game query; any other exception ends
                        // the chain with only loading closed.
                        jsonE.printStackTrace();
                        EnterPage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                    }
                } else {
                    EnterPage();
                }
            }
        });
    }

    /**
     * 获取比赛ID
     */
    private void EnterPage() {
        // Fetches the current game; ReturnCode 1 stores it and finishes the login, while any other
        // code lets onComplete close loading and the screen stays open.
        Observable.getInstance().EnterPage()
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getString("ReturnCode").equals("1")) {
                                JSONObject Result = object.getJSONObject("Result");
                                // The same game id is stored as both the current and the release
                                // game, and isPublish is kept in the field and stored as
                                // GAME_TYPE.
                                int GameID = Result.getInt("gameId");
                                isPublish = Result.getInt("isPublish");
                                String GameName = Result.getString("Game");
                                SPHelper.putDefaultString(VerificationCodeActivity.this,"GAME_NAME", GameName);
                                SPHelper.putDefaultInt(VerificationCodeActivity.this,"GAME_ID", GameID);
                                SPHelper.putDefaultInt(VerificationCodeActivity.this,"Release_GAME_ID", GameID);
                                SPHelper.putDefaultInt(VerificationCodeActivity.this,"GAME_TYPE", isPublish);
                                newNexActivity();
                            }

                        } catch (JSONException e) {
                            // Unparseable JSON is printed, onComplete still closes loading, and
                            // the screen stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error these fixed defaults are stored so the login still
                        // completes through newNexActivity.
                        SPHelper.putDefaultInt(VerificationCodeActivity.this,"GAME_ID", 107);
                        SPHelper.putDefaultInt(VerificationCodeActivity.this,"GAME_TYPE", 1);
                        SPHelper.putDefaultInt(VerificationCodeActivity.this,"Release_GAME_ID", 107);
                        SPHelper.putDefaultString(VerificationCodeActivity.this,"GAME_NAME", "王者");

                        newNexActivity();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });

    }

    /**
     * Login type; initView replaces it with the stored value (default 1), and it is written back
     * on success.
     */
    private int Pos = 0;

    /**
     * Final step for every successful login that is not sent to the service-type screen: it stores
     * state, notifies bus subscribers and opens the main screen.
     */
    public void newNexActivity() {
        Util.dismissLoading();
        SPHelper.putFixedInt(this, Constants.LOGIN_TYPE, Pos);
        ToastUtils.showShort("登录成功");
        SPHelper.putFixedBoolean(MyApplication.getInstance(), "ShowRule", true);//登录成功
        SPHelper.putFixedString(MyApplication.getInstance(), "UserAcc", etNumber.getText().toString().trim());
        int gameType = SPHelper.getDefaultInt(this,"GAME_TYPE", 1);
        // LoginSucceed carries 1 when the stored GAME_TYPE is 0 and 0 otherwise; for example, a
        // game reply with isPublish 0 makes subscribers get 1, and the default 1 applies if
        // nothing was stored.
        EventBus.getDefault().post(gameType == 0 ? 1 : 0, "LoginSucceed");
        EventBus.getDefault().post(true, "IncompleteData");//判断资料
        EventBus.getDefault().post("", "refreshTakeOrderFr");
        MobclickAgent.onProfileSignIn(UID);
        // Sends the push client id stored under ClientIdUpdate, or an empty string if none was
        // stored.
        ClientIdUpdate(SPHelper.getFixedString(MyApplication.getInstance(), "ClientIdUpdate", ""));
        // Back is pressed before and after MainActivity is started; the two branches differ only
        // in the isPublish 0 extra.
        onBackPressed();
        if (isPublish == 0) {
            startActivity(new Intent(this, MainActivity.class).putExtra("isPublish", 0));
            onBackPressed();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            onBackPressed();
        }

    }

    /**
     * 推送
     */
    private void ClientIdUpdate(String cid) {
        // Reports the push id; the reply is logged, and errors and bad JSON are only printed, so
        // nothing here changes the login outcome.
        Http.ClientIdUpdate(cid, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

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
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            int Result = object.getInt("Result");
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
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Both fields share this activity as their watcher, so any edit makes afterTextChanged
        // recompute from both.
        etNumber.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        phoneNumber = etNumber.getText().toString().trim();
        code = etCode.getText().toString().trim();
        boolean isNumber = phoneNumber.length() > 0;

        // Login is enabled only for a non-empty number and a code of at least five characters
        // after trimming; for example, " 1234 " trims to 4 characters and stays disabled.
        boolean isPassword = code.length() >= 5;
        btLogin.setEnabled(isNumber && isPassword);
        btLogin.setBackgroundResource(isNumber && isPassword ? R.drawable.bg_login_bt2 : R.drawable.bg_login_bt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from a screen opened for a result closes this one as well.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }


    /**
     * 获取验证码
     */
    @Override
    public void click(int index, int tag) {
        SmsStyle = index == 0 ? 10 : 11;
        DataValid(etNumber.getText().toString().trim());
    }

    /**
     * Checks the number before a code is sent: Result 1 sends a registration code, -2 stops with a
     * not-supported message, and any other value sends a login code; UseType is assigned inline as
     * it is passed.
     */
    private void DataValid(String phone) {
        Util.showDialog(getSupportFragmentManager());
        Http.DataValid(phone, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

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
                // HTTP failures and timeouts show a message; other errors only close loading.
                if (ex instanceof HttpException) { // 网络错误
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
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // Loading closes only when Result is present; a reply without it
                            // leaves the dialog shown.
                            Util.dismissLoading();

                            if (object.getInt("Result") != 1) {
                                if (object.getInt("Result") == -2) {
                                    ToastUtils.showShort("此号段暂不支持注册");
                                } else {
                                    sendsms(etNumber.getText().toString().trim(), UseType = 12);//获取登录验证码
                                }
                            } else {
                                sendsms(etNumber.getText().toString().trim(), UseType = 17);//获取注册验证码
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
     * 获取验证码
     */
    private void sendsms(String userAccount, int userType) {
        // Requests the code on the chosen SmsStyle channel; a reply of -1 reopens the choice
        // dialog in mode -1 instead of starting the countdown.
        Observable.getInstance().SendEms(null, true, userAccount, userType, SmsStyle, "0")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (s.equals("-1")) {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(VerificationCodeActivity.this).show(getSupportFragmentManager(), "pics");
                        } else {
                            // For text codes the toast says login for type 12 and registration
                            // otherwise; for voice codes it asks the user to answer the call.
                            ToastUtils.showShort(SmsStyle == 10 ? (userType == 12 ? "登录" : "注册") + "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            // Focuses the keyboard on the code field, then locks the get-code
                            // button for 60 seconds.
                            new Util().showKeyBoard(VerificationCodeActivity.this, etCode);
                            timer(60, tvGetCode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * @param time 倒计时长
     * @param view get code textView
     */
    public void timer(int time, final TextView view) {
        // Disables the view and greys its text; onFinish restores the text, colour and clicks.
        view.setEnabled(false);
        view.setTextColor(ContextCompat.getColor(this, R.color.text_color_new_gay));
        // time is in seconds and converted to milliseconds, so 60 gives 60000, with a tick every
        // 1000.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left; for example, 59400 ms shows 59s.
                long CountDown = millisUntilFinished / 1000;
                view.setText("重新获取(" + CountDown + "s)");
            }

            @Override
            public void onFinish() {
                view.setText("重新获取");
                view.setEnabled(true);
                view.setTextColor(ContextCompat.getColor(VerificationCodeActivity.this, R.color.orage2));
            }
        };
        countDownTimer.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops further ticks from writing to the view after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (flag != null) {
            // A logout flag posts 0 on replaceFr, clears every activity and reopens MainActivity;
            // the other listed flags do nothing here.
            if (flag.equals(Constants.LOGIN_OUT + "")) {
                EventBus.getDefault().post(0, "replaceFr");
                ActivityManager.getInstance().removeALLActivity__();
                startActivity(new Intent(this, MainActivity.class));
            } else if (flag.equals(Constants.LOGIN_ORDERDEAILSAC)) {

            } else if (flag.equals(Constants.LOGIN_ActionAc)) {

            } else if (flag.equals(Constants.LOGIN_Nodeal)) {

            }
        } else {
            // 通知主界面切换到第一个tab
            EventBus.getDefault().post(0, "setCurrentTab");
        }
        // Matches the bus registration made in initView.
        EventBus.getDefault().unregister(this);
    }


}
