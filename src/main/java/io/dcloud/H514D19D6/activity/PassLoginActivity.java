/*
 * Signs a user in with an account name and password, then routes them into the app. A button tap
 * runs a chain of asynchronous calls, each started from the previous callback: look up the login
 * ID, query a service switch, submit the password, and then either open the service-type screen or
 * fetch the game settings and open the main screen. The shared fields `phoneNumber`, `pass`,
 * `mUserBean`, `mUerAccoutMes` and `StartSwitch` carry data between these steps. When the server
 * asks for extra verification, a dialog collects an answer or an SMS code and re-enters the same
 * chain with it. Results are persisted through SPHelper and announced on EventBus.
 */
package io.dcloud.H514D19D6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.RegisterActivity;
import io.dcloud.H514D19D6.activity.user.ServiceTypeActivity;
import io.dcloud.H514D19D6.activity.user.security.ForgetPsActivity;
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
import io.dcloud.H514D19D6.view.dialog.OrderDetailDialog;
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
 * Screen layout and view fields are injected by xUtils, and the activity watches both input fields
 * itself through TextWatcher.
 */
@ContentView(R.layout.activity_pass_login)
public class PassLoginActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.et_phone_number)
    EditText etPhoneNumber;
    @ViewInject(R.id.et_pass2)
    EditText etPass2;
    @ViewInject(R.id.bt_login)
    Button btLogin;
    @ViewInject(R.id.iv_check)
    ImageView ivCheck;

    /**
     * Login type read from preferences in initView with a default of 1; this class only writes it
     * back unchanged after a successful login.
     */
    private int Pos = 0;
    /**
     * Mirrors the agreement checkbox; setIvcheck is the only place that changes it, and it
     * persists the value.
     */
    private boolean check;
    /**
     * Trimmed account and password, filled only by afterTextChanged, so they hold whatever was
     * typed last when the login chain starts.
     */
    private String phoneNumber;
    private String pass;
    /**
     * Stays 0 unless EnterPage's success branch sets it; newNexActivity reads it to choose the
     * MainActivity intent.
     */
    private int isPublish;
    /**
     * User ID string passed to the analytics sign-in in newNexActivity.
     */
    private String UID = "";
    /**
     * Read in onDestroy to decide what to broadcast; a successful login sets it to LOGIN_Nodeal,
     * whose branch there does nothing.
     */
    private String flag = "";
    private UserBean mUserBean;

    /**
     * Account record parsed from the login-ID lookup; the verification dialog compares its user ID
     * with mUserBean's to decide how to retry.
     */
    private UserAccountMes mUerAccoutMes;
    /**
     * Set to true when the switch query answers ReturnCode 1 with Result "true"; nothing in this
     * class clears it, so once set it routes every later login in this activity to
     * ServiceTypeActivity.
     */
    private boolean StartSwitch = false;
    /**
     * Chooses the SMS style sent to the server and the success toast; 10 selects the text-message
     * wording, and this class never changes it.
     */
    private int SmsStyle = 10;

    /**
     * Receives the answer typed into the verification dialog and retries the login with it as the
     * verification string.
     */
    private OrderDetailDialog.OnclickListener myDialogHintOnclickListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String verifystr) {
            // A null bean means no login response has asked for verification yet, so there is
            // nothing to retry.
            if (mUserBean == null) {
                return;
            }
            try {
                Util.showDialog(getSupportFragmentManager());
                // If the looked-up account has a non-zero user ID that differs from the one in the
                // login reply, the password login is retried directly with that account's login
                // ID; otherwise the whole chain restarts from the login-ID lookup. Any exception
                // is swallowed so the dialog callback never throws.
                if (mUerAccoutMes.getUserID() != mUserBean.getUserID() && mUerAccoutMes.getUserID() != 0) {
                    Login(mUerAccoutMes.getLoginID(), pass, verifystr.trim());
                } else {
                    getLoginId(phoneNumber, verifystr.trim());
                }
            } catch (Exception e) {

            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister at the end of onDestroy.
        EventBus.getDefault().register(this);
        // Prefills the account saved by the last successful login and places the cursor after it.
        String acc = SPHelper.getFixedString(this, "UserAcc", "");
        Pos = SPHelper.getFixedInt(this, Constants.LOGIN_TYPE, 1);
        etPhoneNumber.setText(acc);
        etPhoneNumber.setSelection(acc.length());
        // Restores the agreement checkbox; setIvcheck writes the same value back.
        check = SPHelper.getFixedBoolean(this, "LoginAgreen", false);
        setIvcheck(check);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar setup runs on every resume, so it is applied again when returning from the
        // screens this activity opens.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

    }

    /**
     * Updates the field, the icon and the stored preference together, so the checkbox survives
     * restarts.
     */
    private void setIvcheck(boolean b) {
        check = b;
        ivCheck.setImageResource(b ? R.mipmap.icon_check2 : R.mipmap.icon_gray_uncheck);
        SPHelper.putFixedBoolean(this, "LoginAgreen", check);
    }

    @Event({R.id.tv_code, R.id.tv_forget_pass, R.id.tv_fd, R.id.iv_check, R.id.bt_login, R.id.tv_jd, R.id.iv_back, R.id.tv_register, R.id.tv_ys})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                startActivity(new Intent(this, VerificationCodeActivity.class));
                // Switching to code login closes this screen, so back does not return here.
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class).putExtra("flag", ""));
                break;
            case R.id.tv_forget_pass:
                startActivity(new Intent(this, ForgetPsActivity.class));
                break;
            case R.id.iv_check:
                LogUtil.e("check" + check);
                setIvcheck(!check);
                break;
            case R.id.tv_jd:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("接单者协议", "https://m.service.example/page/agreement.html?type=3&AppID=android")));
                break;
            case R.id.tv_fd:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("发单者协议", "https://m.service.example/page/agreement_pub.html?type=3&AppID=android")));
                break;
            case R.id.tv_ys:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("隐私政策", "https://m.service.example/page/privacyPolicy.html?type=3&AppID=android")));
                break;
            case R.id.bt_login:
                // These empty checks use the untrimmed text; the button's enabled state already
                // requires a non-empty trimmed account and a password of at least 5 characters.
                if (etPhoneNumber.getText().toString().equals("")) {
                    ToastUtils.showShort("请先输入账号");
                    return;
                }
                if (etPass2.getText().toString().equals("")) {
                    ToastUtils.showShort("请先输入密码");
                    return;
                }
                // Without agreement the dialog is shown instead, and its confirm callback starts
                // the same login itself.
                if (!check) {
                    showAgreenDialog();
                    return;
                }
                // The loading dialog opened here stays up across the chained requests and is
                // dismissed by whichever step ends the chain.
                Util.showDialog(getSupportFragmentManager());
                getLoginId(phoneNumber, "");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from a screen opened here closes the login screen, whatever the request
        // code.
        if (resultCode != RESULT_OK) {
            return;
        }
        finish();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Registered here so afterTextChanged runs for edits in either field.
        etPhoneNumber.addTextChangedListener(this);
        etPass2.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are re-read on each change, whichever one fired. Example: account "abc" with
        // password "1234" leaves the button disabled; typing a fifth character enables it and
        // switches the background.
        phoneNumber = etPhoneNumber.getText().toString().trim();
        pass = etPass2.getText().toString().trim();
        boolean number = phoneNumber.length() > 0;
        boolean ps2 = pass.length() >= 5;
        btLogin.setEnabled(number && ps2);
        btLogin.setBackgroundResource((number && ps2) ? R.drawable.bg_login_bt2 : R.drawable.bg_login_bt);
    }

    /**
     * Confirming the agreement ticks the checkbox and starts the login at once, so the user does
     * not have to tap the button again.
     */
    private void showAgreenDialog() {
        AgreementDialog dialog = new AgreementDialog();
        dialog.show(getSupportFragmentManager(), "");
        dialog.setFinishListener(agreen -> {
            setIvcheck(true);
            Util.showDialog(getSupportFragmentManager());
            getLoginId(phoneNumber, "");
        });
    }

    /**
     * First step of the chain. It resolves the typed account to an account record and passes
     * `verifystr` on unchanged to StartSwitch and then Login.
     */
    private void getLoginId(String id, String verifystr) {
        Http.GetLoginID(id, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // The body is stored here and parsed in onFinished, which runs after onSuccess
                    // or onError.
                    this.result = result;
                    // the response carries the account token, so it is not logged
                    LogUtil.e(TAG + " login id response received");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // `hasError` keeps a failed request, already reported in onError, from being
                // parsed.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A non-null "Result" key marks an error reply here; a successful lookup
                        // has no such key. Loading is dismissed only on this path and stays up
                        // while the chain continues.
                        if (!object.isNull("Result")) {
                            Util.dismissLoading();
                            int Result = object.getInt("Result");
                            // The LOGIN_DATA_Fail code gets a fixed wrong-account message; any
                            // other code shows the server's "Err" text.
                            if (Result == Constants.LOGIN_DATA_Fail) {
                                ToastUtils.showShort("账号输入有误，请重新输入！");
                                return;
                            }
                            ToastUtils.showShort(object.getString("Err"));
                            return;
                        }
                        // The raw reply is stored before parsing, so the account record is kept
                        // even if the rest of the chain fails.
                        SPHelper.saveUserAccountMes(PassLoginActivity.this, result);
                        mUerAccoutMes = GsonTools.changeGsonToBean(result, UserAccountMes.class);
                        LogUtil.i(mUerAccoutMes.getLoginID() + "///" + mUerAccoutMes.getUserID());
                        // Type 1 makes the switch step continue to the password login.
                        StartSwitch(mUerAccoutMes, verifystr, 1);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Queries the switch for the user and then continues according to `type`. Type 1 goes on to
     * Login. Type 2 skips the password request and builds a login reply locally from the account
     * record.
     */
    private void StartSwitch(UserAccountMes userAccountMes, String verifystr, int type) {
        Http.StartSwitch(userAccountMes.getUserID() + "", new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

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
                Util.dismissLoading();
                ToastUtils.showShort("网络异常，请检查后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {

                        JSONObject object = new JSONObject(result);
                        // A missing ReturnCode, a code other than 1, or a Result other than "true"
                        // leaves StartSwitch as it was, and the chain still continues below.
                        if (!object.isNull("ReturnCode")) {
                            int ReturnCode = object.getInt("ReturnCode");
                            if (ReturnCode == 1) {
                                String Result = object.getString("Result");
                                if (Result.equals("true")) {
                                    StartSwitch = true;
                                }
                            }
                        }
                        if (type == 1) {
                            Login(userAccountMes.getLoginID(), pass, verifystr);
                        } else if (type == 2) {
                            // Type 2 branch: builds a login reply with Result 1 from the account
                            // record's IDs, mobile and token, parses it into mUserBean and stores
                            // it as the user info, as Login would with a server reply.
                            UID = userAccountMes.getUID();
                            flag = Constants.LOGIN_Nodeal;
                            SPHelper.putDefaultString(PassLoginActivity.this, "Warning", "");
                            String json = "{'Result': 1," +
                                    "'Err': '登录成功'," +
                                    "'UserID': '" + userAccountMes.getUserID() + "'," +
                                    "'UID': '" + userAccountMes.getUID() + "'," +
                                    "'BindMobile': '" + userAccountMes.getBindMobile() + "'," +
                                    "'Token': '" + userAccountMes.getToken() + "'," +
                                    "'LoginVerifyType':'-1' ," +
                                    "'Tip': ''," +
                                    "'FullShow': '-1'," +
                                    "'Warning': ''," +
                                    "'NoPass': '1'}";
                            mUserBean = GsonTools.changeGsonToBean(json, UserBean.class);
                            LogUtil.e("mUserBean：" + mUserBean.toString());
                            SPHelper.saveUserInfo(PassLoginActivity.this, json);
                            SPHelper.putFixedInt(PassLoginActivity.this, Constants.LOGIN_TYPE, Pos);
                            // With the switch on, the account is saved and the service-type screen
                            // is opened with the user ID, UID and type 1 instead of the main
                            // screen.
                            if (StartSwitch) {
                                SPHelper.putFixedString(MyApplication.getInstance(), "UserAcc", phoneNumber);
                                startActivity(new Intent(PassLoginActivity.this, ServiceTypeActivity.class)
                                        .putExtra("LoginID", "" + userAccountMes.getUserID())
                                        .putExtra("type", 1)
                                        .putExtra("UID", userAccountMes.getUID()));
                                finish();
                                return;
                            }
                            EnterPage();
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
     * Fetches the user's default game and stores it before opening the main screen. The
     * subscription is bound to DESTROY, so a reply arriving after the activity is destroyed is
     * dropped.
     */
    private void EnterPage() {
        Observable.getInstance().EnterPage()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String returnCode = object.getString("ReturnCode");
                            // Only ReturnCode "1" stores settings and continues; any other code
                            // stops here, and onComplete just dismisses loading.
                            if (returnCode.equals("1")) {
                                JSONObject Result = object.getJSONObject("Result");
                                int GameID = Result.getInt("gameId");
                                isPublish = Result.getInt("isPublish");
                                String GameName = Result.getString("Game");
                                SPHelper.putDefaultString(PassLoginActivity.this, "GAME_NAME", GameName);
                                SPHelper.putDefaultInt(PassLoginActivity.this, "GAME_ID", GameID);
                                // The same game ID is stored both as the current game and as the
                                // release game.
                                SPHelper.putDefaultInt(PassLoginActivity.this, "Release_GAME_ID", GameID);
                                SPHelper.putDefaultInt(PassLoginActivity.this, "GAME_TYPE", isPublish);
                                newNexActivity();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, fixed fallback game settings are stored and navigation goes
                        // ahead, so a failed settings call does not block the login. `isPublish`
                        // keeps its value, 0 unless set earlier.
                        SPHelper.putDefaultInt(PassLoginActivity.this, "GAME_ID", 107);
                        SPHelper.putDefaultInt(PassLoginActivity.this, "GAME_TYPE", 1);
                        SPHelper.putDefaultInt(PassLoginActivity.this, "Release_GAME_ID", 107);
                        SPHelper.putDefaultString(PassLoginActivity.this, "GAME_NAME", "王者");
                        newNexActivity();
                    }

                    @Override
                    public void onComplete() {
                        // Also dismisses loading after a non-"1" reply, where newNexActivity is
                        // not reached.
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Password login. It is reached from StartSwitch type 1 and from the verification dialog, with
     * `verifystr` empty on the first attempt.
     */
    private void Login(String id, String ps, String verifystr) {
        Http.UserLogin(id, ps, verifystr, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    // the response carries the login token, so it is not logged
                    LogUtil.e(TAG + " login response received");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                } else {
                    ToastUtils.showShort("网络异常，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Dismissed first, on every outcome; the success path may open a later step, and
                // newNexActivity dismisses again.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            int Result = object.getInt("Result");
                            // Result 1 means success: the reply becomes mUserBean and the stored
                            // user info, its Warning is saved, and the user goes either to the
                            // service-type screen (type 2) or through EnterPage.
                            if (Result == 1) {
                                flag = Constants.LOGIN_Nodeal;
                                mUserBean = GsonTools.changeGsonToBean(result, UserBean.class);
                                UID = mUserBean.getUID();
                                SPHelper.putDefaultString(PassLoginActivity.this, "Warning", mUserBean.getWarning());
                                SPHelper.saveUserInfo(PassLoginActivity.this, result);
                                SPHelper.putFixedInt(PassLoginActivity.this, Constants.LOGIN_TYPE, Pos);
                                if (StartSwitch) {
                                    SPHelper.putFixedString(MyApplication.getInstance(), "UserAcc", phoneNumber);
                                    startActivity(new Intent(PassLoginActivity.this, ServiceTypeActivity.class)
                                            .putExtra("LoginID", "" + mUserBean.getUserID())
                                            .putExtra("type", 2)
                                            .putExtra("UID", mUserBean.getUID()));
                                    finish();
                                    return;
                                }
                                EnterPage();
                            } else if (Result == -5) {
                                mUserBean = GsonTools.changeGsonToBean(result, UserBean.class);
                                int LoginVerifyType = object.getInt("LoginVerifyType");
                                // Verify type 11 asks the stored security question in a dialog; 12
                                // sends an SMS code first. Other types show nothing.
                                if (LoginVerifyType == 11) {
                                    new OrderDetailDialog().build("验证密保",
                                            "您的密保问题是：" + mUserBean.getTip() + "\n请输入您的答案:", 8, false, "0", mUserBean.getBindMobile())
                                            .setOnclickListener(myDialogHintOnclickListener)
                                            .show(getSupportFragmentManager(), OrderDetailDialog.class.getSimpleName());
                                } else if (LoginVerifyType == 12) {
                                    sendsms(mUserBean.getBindMobile(), mUserBean.getUserID() + "");
                                }
                            } else {
                                // Any other Result code shows the server's "Err" text when one is
                                // present.
                                if (!object.isNull("Err")) {
                                    ToastUtils.showShort(object.getString("Err"));
                                }
                            }
                        } else {
                            // A reply with no "Result" key is handled the same way, by showing
                            // "Err" if present.
                            if (!object.isNull("Err")) {
                                ToastUtils.showShort(object.getString("Err"));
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
     * Requests a verification code for the bound mobile and then opens the code-entry dialog. It
     * reopens the loading dialog that Login just dismissed.
     */
    private void sendsms(String phone, String UserID) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().SendEms(null, true, phone, 12, SmsStyle, UserID)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(String s) {
                        // A reply of "-1" skips the success toast, and that same test is passed to
                        // the dialog as its fourth argument. The dialog opens in either case.
                        if (!s.equals("-1")) {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                        }
                        // The phone line of the prompt shows mUserBean's Tip value, taken from the
                        // -5 login reply.
                        new OrderDetailDialog().build("验证密保",
                                "您的手机号是：" + mUserBean.getTip() + "\n请输入收到的验证码:", 7, s.equals("-1"), UserID, phone)
                                .setOnclickListener(myDialogHintOnclickListener)
                                .show(getSupportFragmentManager(), OrderDetailDialog.class.getSimpleName());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Other error types close the loading dialog without a toast.
                        if (e instanceof HttpException) { // 网络错误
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
     * Final success step: persists login type, account and rule flag, notifies other screens,
     * reports the sign-in to analytics, uploads the stored client ID, then leaves this screen and
     * opens MainActivity.
     */
    public void newNexActivity() {
        Util.dismissLoading();
        SPHelper.putFixedInt(this, Constants.LOGIN_TYPE, Pos);
        ToastUtils.showShort("登录成功");
        SPHelper.putFixedBoolean(MyApplication.getInstance(), "ShowRule", true);
        SPHelper.putFixedString(MyApplication.getInstance(), "UserAcc", phoneNumber);
        int GAME_TYPE = SPHelper.getDefaultInt(this, "GAME_TYPE", 1);
        // GAME_TYPE comes from the preference EnterPage just wrote, default 1. Example: GAME_TYPE
        // 0 posts 1 on "LoginSucceed", and any other value posts 0.
        EventBus.getDefault().post(GAME_TYPE == 0 ? 1 : 0, "LoginSucceed");
        EventBus.getDefault().post(true, "IncompleteData");
        EventBus.getDefault().post("", "refreshTakeOrderFr");
        // UID is the one set by the successful Login or by StartSwitch type 2.
        MobclickAgent.onProfileSignIn(UID);
        String ClientIdUpdate = SPHelper.getFixedString(MyApplication.getInstance(), "ClientIdUpdate", "");
        ClientIdUpdate(ClientIdUpdate);
        onBackPressed();
        // isPublish 0, including the fallback case where EnterPage failed, adds an isPublish=0
        // extra to the MainActivity intent; otherwise MainActivity opens with no extra.
        if (isPublish == 0) {
            startActivity(new Intent(this, MainActivity.class).putExtra("isPublish", 0));
            onBackPressed();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            onBackPressed();
        }
    }

    /**
     * Uploads the client ID saved in preferences after login. The reply's Result is read but not
     * used, and errors only set `hasError`.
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            object.getInt("Result");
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Chooses the broadcast on teardown from `flag`: a LOGIN_OUT match, compared as a string,
        // clears all activities and restarts MainActivity, while the order-detail, action and
        // no-deal values do nothing.
        if (flag != null) {
            if (flag.equals(Constants.LOGIN_OUT + "")) {
                EventBus.getDefault().post(0, "replaceFr");
                ActivityManager.getInstance().removeALLActivity__();
                startActivity(new Intent(this, MainActivity.class));
            } else if (flag.equals(Constants.LOGIN_ORDERDEAILSAC) || flag.equals(Constants.LOGIN_ActionAc)) {

            } else if (flag.equals(Constants.LOGIN_Nodeal)) {

            }
        } else {
            // A null flag asks listeners to switch to tab 0.
            EventBus.getDefault().post(0, "setCurrentTab");
        }
        // Unregisters last, after the posts above have been sent.
        EventBus.getDefault().unregister(this);
    }
}
