/*
 * Runs the account cancellation screen, which queries the current application status on start and
 * shows either item1 or item2 with the application time. The item1 fields take the phone, a code
 * sent by SMS or voice call, and a reason chosen from a picker; free text is required for the last
 * reason. Every request goes through GetHttp, which routes each response by a type number: 1 code
 * sent, 2 submitted, 3 status, 4 withdrawn. A successful code send starts a 60-second countdown on
 * the code button, and onDestroy cancels it.
 */
package io.dcloud.H514D19D6.activity.user.security;

import android.graphics.Color;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.security.entity.AccountCancellBean;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Constants;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注销申请
 */
@ContentView(R.layout.activity_account_cancellation)
public class AccountCancellationActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {

    @ViewInject(R.id.tv_title)
    TextView title;//标题
    @ViewInject(R.id.et_phone)
    EditText et_phone;//手机号
    @ViewInject(R.id.et_ems)
    EditText et_ems;//注销验证码
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;//获取验证码
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;//提交
    //注销原因
    @ViewInject(R.id.txt_reason)
    EditText txt_reason;
    //其他原因
    @ViewInject(R.id.tv_reason)
    EditText tv_reason;

    /**
     * Status and submit responses switch between item1 and item2; item2 is the one that carries
     * the application time.
     */
    @ViewInject(R.id.item1)
    LinearLayout item1;
    @ViewInject(R.id.item2)
    LinearLayout item2;
    //申请时间
    @ViewInject(R.id.txt_time)
    TextView txt_time;

    //手机号
    private String phone = "";
    //注销原因
    private String question = "";
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;
    private OptionsPickerView PickerView;
    /**
     * Index of the chosen reason, -1 until a choice is made; index 5 is the last option, the one
     * that needs free text.
     */
    private int pos = -1;
    ArrayList<String> options1Items = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        title.setText("注销申请");

        // A bound phone is shown masked and made unfocusable; the unmasked number stays in phone,
        // and the SMS request sends that.
        phone = SPHelper.getUserInfoList(this).getBindMobile();
        if (!TextUtils.isEmpty(phone)) {
            et_phone.setText(Util.setMoblie(phone));
            et_phone.setFocusable(false);
        }

        options1Items.addAll(Arrays.asList(new String[]{"单纯不想用了", "想重新换号", "价格低", "服务费贵", "对仲裁结果不满意", "其它"}));

        // The status query runs on every start; its type 3 response decides which of item1 or
        // item2 is visible.
        UserLogout();
    }

    @Override
    protected void setListener() {
        et_ems.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        tv_reason.addTextChangedListener(this);
        tv_get_ems.setOnClickListener(multiClickListener);
    }

    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            // The chooser reports back through click() below, where row 0 maps to SMS and any
            // other row to voice.
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(AccountCancellationActivity.this)
                    .show(getSupportFragmentManager(), "pics");
        }
    };

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event(value = {R.id.ll_left, R.id.txt_reason, R.id.tv_cencel, R.id.tv_confirm})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.txt_reason:
                //注销原因
                initOptionPicker(PickerView, pos, "注销理由");
                break;
            case R.id.tv_cencel:
                //撤销注销申请
                SetUserLogout();
                break;
            case R.id.tv_confirm:
                //提交
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_ems.getText().toString())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                String reason = txt_reason.getText().toString();
                String reasonElse = tv_reason.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showShort("请选择注销理由");
                    return;
                }
                // Index 5 is the last reason option; only that option requires the free-text
                // field.
                if (pos == 5) {
                    if (TextUtils.isEmpty(reasonElse)) {
                        ToastUtils.showShort("请输入注销理由");
                        return;
                    }
                }
                // Type 2 routes the response to the submit branch of GetHttp.
                UserLogout(2);
                break;
        }
    }


    private void initOptionPicker(OptionsPickerView pvOptions, int postion1, String Title) {
        // When no picker is passed, one is built with postion1 as its preselected row and Title as
        // its heading; the option list is set before every show.
        if (pvOptions == null) {
            //条件选择器初始化
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    int tx = options1;
                    // Only options1 is used, since setPicker below gives the picker a single
                    // level.
                    setOptionsValues(tx);
                }
            })
                    .setContentTextSize(15)//设置滚轮文字大小
                    .setTitleSize(16)
                    .setSubCalSize(14)
                    .setDividerColor(Color.WHITE)//设置分割线的颜色
                    .setSelectOptions(postion1, -1)//默认选中项
                    .setBgColor(Color.WHITE)
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.parseColor("#444444"))
                    .setCancelColor(Color.parseColor("#666666"))
                    .setSubmitColor(Color.parseColor("#666666"))
                    .setTextColorCenter(Color.parseColor("#444444"))
                    .setTextColorOut(Color.parseColor("#999999"))
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setTitleText(Title)
                    .build();
        }
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    private void setOptionsValues(int options1) {
        pos = options1;
        txt_reason.setText(options1Items.get(options1));
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void timer(int i, TextView surtxt, int smsStyle) {
        // The button stays disabled for the whole countdown so a second send cannot start;
        // onFinish re-enables it.
        surtxt.setEnabled(false);
        surtxt.setBackgroundResource(R.drawable.btn_cricle_gray);
        surtxt.setTextColor(ContextCompat.getColor(this, R.color.white));
        // i seconds become i * 1000 ms with one tick per second; millisUntilFinished / 1000
        // truncates, so 59900 ms shows 59.
        countDownTimer = new CountDownTimer(i * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long CountDown = millisUntilFinished / 1000;
                surtxt.setText("重新获取(" + CountDown + "s)");
            }

            @Override
            public void onFinish() {
                //获取短信验证码
                surtxt.setText("重新获取");
                surtxt.setEnabled(true);
                surtxt.setBackgroundResource(R.drawable.btn_rectangle_gray);
                surtxt.setTextColor(ContextCompat.getColor(AccountCancellationActivity.this, R.color.text_color_content));
            }
        }.start();
    }

    private int SmsStyle = 10;

    @Override
    public void click(int index, int tag) {
        // Index 0 selects style 10 (SMS); any other index selects 11 (voice), which adds two extra
        // fields to the request.
        SmsStyle = index == 0 ? 10 : 11;
        UserLogoutSendSMS(1);
    }

    /**
     * 发送短信
     *
     * @param type
     */
    private void UserLogoutSendSMS(int type) {
        //手机验证码接口
        String httpurl = "share/UserLogoutSendSMS";
        // The values below are added in the same order as these keys: five for style 11, three for
        // style 10.
        String[] keyString;
        if (SmsStyle == 11) {
            keyString = new String[]{"UserID", "Mobile", "SmsStyle", "UseType", "TimeStamp"};
        } else {
            keyString = new String[]{"UserID", "Mobile", "TimeStamp"};
        }

        List<String> valueList = new ArrayList<>();
        valueList.add("" + Util.getUserId());
        // Uses the stored bound phone when there is one, otherwise the typed number.
        valueList.add("" + (TextUtils.isEmpty(phone) ? et_phone.getText().toString().trim() : phone));
        if (SmsStyle == 11) {
            //语音验证码，要加这2个参数
            valueList.add("" + SmsStyle);
            // This is the UseType value, fixed at 10.
            valueList.add("10");
        }
        // TimeStamp comes last in each request, matching the last key.
        valueList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        //获取验证码
        GetHttp(type, httpurl, keyString, valueList);
    }

    /**
     * 申请注销
     */
    private void UserLogout(int type) {
        // Shows the loading dialog that GetHttp's callbacks hide.
        Util.showDialog(getSupportFragmentManager());
        String httpurl = "share/UserLogout";
        String[] keyString;
        keyString = new String[]{"UserID", "OtherReasons", "LogoutReason", "Code", "TimeStamp"};

        List<String> valueList = new ArrayList<>();
        valueList.add("" + Util.getUserId());
        // Values follow the key order: free text for OtherReasons, the picked reason for
        // LogoutReason, then the entered code for Code.
        valueList.add(tv_reason.getText().toString().trim());
        valueList.add(txt_reason.getText().toString());
        valueList.add(et_ems.getText().toString().trim());
        valueList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        GetHttp(type, httpurl, keyString, valueList);
    }

    /**
     * 获取申请注销状态
     */
    private void UserLogout() {
        // Unlike submit and withdraw, this query shows no loading dialog.
        String httpurl = "share/GetUserLogout";
        String[] keyString;
        keyString = new String[]{"UserID", "TimeStamp"};

        List<String> valueList = new ArrayList<>();
        valueList.add("" + Util.getUserId());
        valueList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(3, httpurl, keyString, valueList);
    }

    /**
     * 撤销申请注销
     */
    private void SetUserLogout() {
        Util.showDialog(getSupportFragmentManager());
        String httpurl = "share/SetUserLogout";
        String[] keyString;
        keyString = new String[]{"UserID", "TimeStamp"};

        List<String> valueList = new ArrayList<>();
        valueList.add("" + Util.getUserId());
        valueList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // Type 4 shows the server message and closes the screen whatever the return code.
        GetHttp(4, httpurl, keyString, valueList);
    }

    public void GetHttp(int type, String httpurl, String[] keyString, List<String> valueList) {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so later
        // callbacks do not reach its views.
        Observable.getInstance().GetHttp(httpurl, keyString, valueList)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())              //IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread()) // UI线程显示
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // A null or empty body skips all handling, including hiding the loading
                        // dialog; onError is the only other path that hides it.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            //隐藏加载框
                            Util.dismissLoading();
                            // Every type parses the body as BasicsBean; type 3 parses it again as
                            // AccountCancellBean to reach its result list.
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                            if (type == 1) {
                                //发送验证码
                                if (basicsBean.getReturnCode() == 1) {
                                    // The countdown starts only after the server accepts the send,
                                    // so a failed send leaves the button active.
                                    ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功" + "\n请注意接听电话");
                                    timer(60, tv_get_ems, SmsStyle);
                                } else {
                                    // -5 only warns, -99 reopens the chooser with -1 as its first
                                    // argument, and the two login codes go to Util.ToLogin; other
                                    // codes give no message.
                                    if (basicsBean.getReturnCode() == -5) {
                                        //操作频繁，请稍后再进行操作！
                                        ToastUtils.showShort("操作频繁，请稍后再进行操作！");
                                    } else if (basicsBean.getReturnCode() == -99) {
                                        //操作频繁，将会触发滑动图形验证
                                        FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                                                .setmChooseListener(AccountCancellationActivity.this)
                                                .show(getSupportFragmentManager(), "pics");
                                    } else if (basicsBean.getReturnCode() == Constants.LOGIN_OUT || basicsBean.getReturnCode() == Constants.LOGIN_Be_verdue) {
                                        Util.ToLogin(AccountCancellationActivity.this, basicsBean.getReturnCode());
                                    }
                                }
                            } else if (type == 2) {
                                //注销
                                if (basicsBean.getReturnCode() == 1) {
                                    // On success item2 replaces item1 and the screen closes; the
                                    // server message is shown on success and failure alike.
                                    item1.setVisibility(View.GONE);
                                    item2.setVisibility(View.VISIBLE);
                                    onBackPressed();
                                }
                                ToastUtils.showShort(basicsBean.getMessage());
                            } else if (type == 3) {
                                //查询注销状态
                                AccountCancellBean b = GsonTools.changeGsonToBean(result, AccountCancellBean.class);
                                if (b.getReturnCode() == 1) {
                                    // Only the first result entry is read: status -1 shows item1,
                                    // and any other status shows item2 with its application time.
                                    // A code other than 1 or an empty list leaves visibility as
                                    // the layout set it.
                                    if (b.getResult() != null && b.getResult().size() > 0) {
                                        AccountCancellBean.ResultBean bean = b.getResult().get(0);
                                        if (bean.getStatus() == -1) {
                                            item1.setVisibility(View.VISIBLE);
                                            item2.setVisibility(View.GONE);
                                        } else {
                                            item1.setVisibility(View.GONE);
                                            item2.setVisibility(View.VISIBLE);
                                            txt_time.setText("申请时间："+bean.getApplicationtime());
                                            txt_time.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }else if (type == 4){
                                //撤销注销申请
                                ToastUtils.showShort(basicsBean.getMessage());
                                onBackPressed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after the activity is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }


}
