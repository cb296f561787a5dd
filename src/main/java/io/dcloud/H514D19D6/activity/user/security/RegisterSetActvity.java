/*
 * Collects the second half of a sign-up: a payment password entered twice, a security question
 * picked from a list, its answer entered twice, and a QQ contact. The phone number, login password
 * and SMS code come in as intent extras from the previous screen. Text watchers keep the confirm
 * button disabled until all five text fields are non-empty. A tap validates the input, then chains
 * three requests: register, fetch the login id for the phone, and log in. On login success it
 * stores the user data, updates the push client id, broadcasts EventBus events and closes. The
 * picker callback and the "question" subscriber both write the shared Check index and question
 * text.
 */
package io.dcloud.H514D19D6.activity.user.security;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.entity.UserAccountMes;
import io.dcloud.H514D19D6.entity.UserBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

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

/**
 * 注册 设置界面
 */
@ContentView(R.layout.activity_register_set)
public class RegisterSetActvity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.et_alipay_ps)
    EditText et_alipay_ps;
    @ViewInject(R.id.et_confirm_alipay_ps)
    EditText et_confirm_alipay_ps;
    @ViewInject(R.id.et_question)
    EditText et_question;
    @ViewInject(R.id.et_security_answer)
    EditText et_security_answer;
    @ViewInject(R.id.et_cs_answer)
    EditText et_cs_answer;
    @ViewInject(R.id.et_qq)
    EditText et_qq;

    OptionsPickerView questionPickerView;
    /**
     * Stays empty until a question is chosen, and the confirm handler refuses an empty value. It
     * is sent as the Question parameter.
     */
    private String question = "";
    /**
     * The SMS code from the previous screen, passed to the server as VerifyStr.
     */
    private String ems;
    /**
     * The login password from the intent. It is used three ways: compared against the payment
     * password, sent at registration, and sent again at login.
     */
    private String pass;
    private String moblie;
    private String flag = "";
    /**
     * Question texts from R.array.protect_problems. Both selection paths index this array with
     * Check, so it must be loaded before either can run.
     */
    private String[] protectS;
    /**
     * Index of the chosen question. It is also passed as the picker's initial selection, so the
     * picker reopens on the last choice.
     */
    private int Check = 0;//密保问题选中状态

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets registerQuestion receive events posted with the tag "question".
        EventBus.getDefault().register(this);
        title.setText(R.string.register_set);
        tv_confirm.setText("注册并登录");
        // Starts disabled and gray; only afterTextChanged turns it on.
        tv_confirm.setEnabled(false);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        ems = getIntent().getStringExtra("ems");
        pass = getIntent().getStringExtra("pass");
        moblie = getIntent().getStringExtra("moblie");
        flag = getIntent().getStringExtra("flag");
        protectS = getResources().getStringArray(R.array.protect_problems);
    }

    @Override
    protected void setListener() {
        // This one watcher serves all five fields. afterTextChanged re-reads every length, so it
        // does not matter which field fired. The question field is not watched; the question is
        // checked on click instead.
        et_alipay_ps.addTextChangedListener(this);
        et_confirm_alipay_ps.addTextChangedListener(this);
        et_security_answer.addTextChangedListener(this);
        et_cs_answer.addTextChangedListener(this);
        et_qq.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left,R.id.tv_confirm, R.id.tv_check_security})
    private void RegisterSetOnclick(View view) {
        switch (view.getId()) {
            //左边菜单按钮
            case R.id.ll_left:
                this.onBackPressed();
                break;
            //选择密保问题
            case R.id.tv_check_security:
                initOptionPicker(questionPickerView,protectS, Check);
                break;
            //注册 确认信息
            case R.id.tv_confirm:
                // Checks run in order and stop at the first failure: payment password differs from
                // login password, both payment entries are identical (untrimmed), a question is
                // chosen, the answers match, QQ is long enough. The pass extra must be present, or
                // this comparison cannot run.
                if(pass.equals(et_alipay_ps.getText().toString())){
                    ToastUtils.showShort("【支付密码】不能与【登录密码】相同");
                    return;
                }
                if(!et_alipay_ps.getText().toString().equals(et_confirm_alipay_ps.getText().toString())){
                    ToastUtils.showShort("两次填写的支付密码不一致");
                    return;
                }
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showShort("请选择密保问题");
                    return;
                }
                // Answers are compared after trimming, so "cat " and "cat" match. The untrimmed
                // first answer is the one sent.
                if(!et_security_answer.getText().toString().trim().equals(et_cs_answer.getText().toString().trim())){
                    ToastUtils.showShort("两次填写的密保答案不一致");
                    return;
                }
                // Only the minimum length is enforced here: "1234" is rejected and "12345" passes.
                if(et_qq.getText().length()<5){
                    ToastUtils.showShort("联系QQ格式错误：5-15个纯数字");
                    return;
                }
                // The stored "Instructions" value, default "", is sent as Affid, the registration
                // channel. The stored "IsRecode" flag, default 0, is passed through unchanged.
                String Instructions = SPHelper.getFixedString(this, "Instructions", "");
                int IsRecode = SPHelper.getFixedInt(this, "IsRecode", 0);
                LogUtil.e("IsRecode:" + IsRecode);
                UserRegister(moblie, pass, ems, et_alipay_ps.getText().toString(), question, et_security_answer.getText().toString(), et_qq.getText().toString(), Instructions, IsRecode);
                break;
        }
    }

    //弹出密保问题选择
    private void initOptionPicker(OptionsPickerView pvOptions, String[] data, int postion1) {
        // Copies the array into the list type the picker needs. A null array gives an empty list,
        // so the picker shows no options.
        final ArrayList<String> options1Items = new ArrayList<>();
        if (data != null) {
            for (String s : data) {
                options1Items.add(s);
            }
        }
        //条件选择器
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    Check = options1;
                    question = protectS[Check];
                    et_question.setText(question);
                }
            })
                    .setContentTextSize(20)
                    .setDividerColor(Color.LTGRAY)
                    .setSelectOptions(postion1)
                    .setBgColor(Color.parseColor("#F6F6F6"))
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .setSubmitColor(Color.parseColor("#72A5FF"))
                    .setTextColorCenter(Color.BLACK)
                    .isCenterLabel(false)
                    .build();
        }
        // Options are set on every call, just before the picker is shown.
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    //选择密保问题回调
    @Subscriber(tag = "question")
    private void registerQuestion(String check) {
        // The event carries the index as text: "2" selects protectS[2]. Non-numeric text makes
        // parseInt throw NumberFormatException. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        Check = Integer.parseInt(check);
        question = protectS[Check];
        et_question.setText(question);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lengths are raw, so a field holding only spaces counts as filled.
        int payPsLen = et_alipay_ps.getText().length();
        int confirmPayPsLen = et_confirm_alipay_ps.getText().length();
        int answerLen = et_security_answer.getText().length();
        int confirmAnswerLen = et_cs_answer.getText().length();
        int qqLen = et_qq.getText().length();
        // Any single empty field disables the button. For example, all fields filled except QQ
        // gives qqLen 0, a gray disabled button.
        if (payPsLen == 0||confirmPayPsLen==0||answerLen==0||confirmAnswerLen==0||qqLen==0) {
            tv_confirm.setEnabled(false);
            tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        } else {
            tv_confirm.setEnabled(true);
            tv_confirm.setBackgroundResource(R.drawable.btn_cricle_blue);
        }
    }

    /**
     * 注册用户信息
     *
     * @param Mobile 手机号
     * @param Pass   登录密码
     * @param VerifyStr 短信验证码
     * @param PayPassword 提现支付密码
     * @param Question  问题
     * @param Answer   问题答案
     * @param QQ 联系方式
     * @param Affid 注册渠道
     * @param IsRecode   是否是安卓审核
     */
    private void UserRegister(final String Mobile, String Pass, String VerifyStr, String PayPassword, String Question, String Answer, String QQ, String Affid, int IsRecode) {
        // The loading dialog opened here stays up through the whole chain. It is closed on any
        // request error, on a registration Result other than 1, or at the end of Login.
        Util.showDialog(getSupportFragmentManager());
        Http.UserRegister(Mobile, Pass, VerifyStr, PayPassword, Question, Answer, QQ, Affid, IsRecode, new Callback.CommonCallback<String>() {
            // Each callback follows the same pattern: onSuccess stores the body and onError sets
            // hasError. xUtils calls onFinished after either one, so the real handling lives
            // there, gated on both fields.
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
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) { // 超时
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
                        // Result 1 moves on to look up the login id by phone. Any other value
                        // shows the server's Err text. If Result is missing, or the body is not
                        // JSON, nothing more happens here.
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") != 1) {
                                Util.dismissLoading();
                                ToastUtils.showShort(object.getString("Err"));
                            } else {
                                getLoginId(moblie);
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

    //获取登录id
    private void getLoginId(String id) {
        // The argument is the phone number, and the login-id lookup is keyed on it.
        Http.GetLoginID(id, new Callback.CommonCallback<String>() {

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
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) { // 超时
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }


            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // The raw response is saved first, then parsed for LoginID. Login uses that id
                    // together with the login password from the intent.
                    SPHelper.saveUserAccountMes(RegisterSetActvity.this, result);
                    UserAccountMes mUerAccoutMes = GsonTools.changeGsonToBean(result, UserAccountMes.class);
                    Login(mUerAccoutMes.getLoginID(), pass);
                }

            }

        });
    }

    //登录账号
    private void Login(String loginId, String ps) {
        // The third argument is sent as an empty string.
        Http.UserLogin(loginId, ps, "", new Callback.CommonCallback<String>() {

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
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) { // 超时
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }


            @Override
            public void onFinished() {
                // Closes the dialog opened in UserRegister, whatever the outcome of this last
                // step.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Result is read as a string, so a numeric 1 in the JSON still matches
                        // "1". A missing Result throws JSONException, which is caught below.
                        if (object.getString("Result").equals("1")) {
                            UserBean mUserBean = GsonTools.changeGsonToBean(result, UserBean.class);
                            // The user data is stored before ClientIdUpdate and the EventBus
                            // posts, so anything reacting to those posts can read it.
                            SPHelper.putDefaultString(RegisterSetActvity.this, "Warning", mUserBean.getWarning());
                            SPHelper.saveUserInfo(RegisterSetActvity.this, result);
                            SPHelper.putFixedBoolean(MyApplication.getInstance(), "ShowRule", true);//是否弹出规则提示
                            ClientIdUpdate(SPHelper.getFixedString(MyApplication.getInstance(), "ClientIdUpdate", ""));
                            // Three broadcasts follow, in this order: true on "getUserInfo", 0 on
                            // "LoginSucceed", and an empty string on "finsh", for whichever
                            // screens subscribe to those tags.
                            EventBus.getDefault().post(true, "getUserInfo");//注册成功，获取个人信息
                            EventBus.getDefault().post(0, "LoginSucceed");
                            EventBus.getDefault().post("", "finsh");
                            MobclickAgent.onProfileSignIn(Util.getUid());
                            ToastUtils.showShort("注册并登录成功");
                            // The screen closes only on full success. On failure it stays open
                            // with the typed values kept.
                            RegisterSetActvity.this.onBackPressed();
                        } else {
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
     * 推送对象更新
     *
     * @param tid ClientId
     */
    private void ClientIdUpdate(String tid) {
        // The client id update is sent without waiting for it. It shows no dialog or toast, and
        // its result does not affect the login that already finished.
        Http.ClientIdUpdate(tid, new Callback.CommonCallback<String>() {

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
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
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
                            object.getInt("Result");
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


}
