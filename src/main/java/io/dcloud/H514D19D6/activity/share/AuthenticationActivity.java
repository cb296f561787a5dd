/*
 * Runs the real-name verification screen: the user enters a name, an ID number and an SMS code,
 * and the confirm button is enabled only while all three are non-empty. Every text change goes
 * through afterTextChanged to infocheck and then setBtnConfirm. Tapping the code label opens a
 * chooser, and its click sets SmsStyle and calls sendsms; a successful send starts a 60-second
 * countdown on the label. Confirm submits to share/UserIdCardAdd and the title's right button to
 * share/CancelIdCard, both through GetHttp, which picks the handling by uri. The bound mobile read
 * in initView and the SmsStyle set in click are the state that sendsms relies on.
 */
package io.dcloud.H514D19D6.activity.share;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.share.entity.AuthResultBean;
import io.dcloud.H514D19D6.activity.share.entity.IdCardInfo;
import io.dcloud.H514D19D6.activity.user.funmanagement.WithdrawalsAccountActivity;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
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
import io.dcloud.H514D19D6.view.dialog.OrderDetailDialog;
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
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//实名认证
@ContentView(R.layout.activity_authentication)
public class AuthenticationActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {

    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_number)
    EditText et_number;
    @ViewInject(R.id.et_ems)
    EditText et_ems;

    @ViewInject(R.id.txt_ems)
    TextView txt_ems;

    @ViewInject(R.id.txt_phone)
    TextView txt_phone;

    @ViewInject(R.id.txt_confirm)
    TextView txt_confirm;


    /**
     * Taken from the intent; "11" sends the user to AuthInfodetailActivity in initView, and a
     * successful cancel sets it to "10".
     */
    private String Status = "";

    private boolean Verification;
    private int channel;
    private int GameID;

    private int showBtl = 1;

    private CountDownTimer countDownTimer;

    private String SerialNo = "";

    private boolean externalAuth = false;

    private  String  action = "";
     private String moblie = "";
    /**
     * Opens the text-or-voice chooser with this activity as its listener, so the user's pick
     * arrives in click().
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(AuthenticationActivity.this)
                    .show(getSupportFragmentManager(), "pics");
        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Missing extras fall back to the defaults given here; GameID becomes -1 and is later sent
        // as the string "-1".
        Status = getIntent().getStringExtra("Status");
        Verification = getIntent().getBooleanExtra("Verification", false);
        channel = getIntent().getIntExtra("channel", 0);
        GameID = getIntent().getIntExtra("GameID", -1);
         action = getIntent().getStringExtra("action");
         if ("11".equals(Status)) {
            startActivity(new Intent(AuthenticationActivity.this,AuthInfodetailActivity.class));
            finish();
        }

         // Cached so that sendsms, reached later through click(), sends to the same bound number
         // shown masked in txt_phone.
         moblie = SPHelper.getUserInfoList(AuthenticationActivity.this).getBindMobile();
        txt_phone.setText(Util.setMoblie(moblie));

        // Starts disabled; only infocheck re-enables it once every field has text.
        setBtnConfirm(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void setListener() {
        et_name.addTextChangedListener(this);
        et_number.addTextChangedListener(this);
        et_ems.addTextChangedListener(this);

        // The SMS label opens the chooser instead of sending at once, because the send channel
        // depends on the choice.
        txt_ems.setOnClickListener(multiClickListener);
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {

     }



    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String content) {

        }
    };
    private int SmsStyle=10;

    @Override
    public void click(int index, int tag) {
        // Index 0 gives 10 and any other index gives 11; sendsms shows the text-code toast for 10
        // and the voice-call toast otherwise.
        SmsStyle = index==0?10:11;
        sendsms(moblie);
    }

    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int confirmType, Object InputContent) {
            startActivity(new Intent(AuthenticationActivity.this, WithdrawalsAccountActivity.class));
        }

        @Override
        public void dialogCancel(int cancelType, Object data) {

        }
    };

    @Event(value = {R.id.ll_left, R.id.txt_confirm, R.id.txt_right}, type = View.OnClickListener.class)
    private void authentication(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                //返回
                onBackPressed();
                break;
            case R.id.txt_confirm:

                // Fields are trimmed here, while infocheck counts untrimmed lengths.
                UserIdCardAdd(et_name.getText().toString().trim(), et_number.getText().toString().trim(), et_ems.getText().toString().trim(), GameID + "");

                break;

            case R.id.txt_right:
                // CancelIdCard runs from dialogCancel, the callback for the second button, not
                // from dialogconfirm.
                new MyDialogHint().create(1, 2020, "请确定是否取消实名认证", "确定", "取消")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object InputContent) {

                            }

                            @Override
                            public void dialogCancel(int cancelType, Object data) {
                                CancelIdCard();

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                break;

        }
    }

    /**
     * Type 1 enables the button with opaque blue; any other value (2, 3 or 4 as used here)
     * disables it and uses the same blue with alpha 0x50, so it looks faded.
     */
    private void setBtnConfirm(int type) {

        Drawable btnTrue = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(AuthenticationActivity.this, 22))
                .setSolidColor(Color.parseColor(type == 1 ? "#5190FF" : "#505190FF"))
                .build();

        txt_confirm.setEnabled(type == 1);

        txt_confirm.setBackground(btnTrue);

    }


    /**
     * Pre-fills the name from the stored user info's getBankUser and locks the field only when
     * that value is non-empty.
     */
    private void setRealName() {

        UserInfoListBean userInfoListBean = Util.getUserInfoList();
        if (userInfoListBean != null) {

            String name = userInfoListBean.getBankUser();
            et_name.setText(TextUtils.isEmpty(name) ? "" : name);
            if (!TextUtils.isEmpty(et_name.getText().toString())) {
                et_name.setFocusable(false);
            }
        }

    }

    private IdCardInfo idCardInfo;


    private void setConfirm(boolean b) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-evaluates all three fields on every edit, whichever field changed.
        infocheck();
    }

    /**
     * Example: name "A", number empty, code "1234" gives lengths 1, 0 and 4, so setBtnConfirm(2)
     * disables the button.
     */
    public void infocheck() {
        int name_lent = et_name.getText().toString().length();
        int number_lent = et_number.getText().toString().length();
        int ems_lent = et_ems.getText().toString().length();

        if (name_lent > 0 && number_lent > 0 && ems_lent > 0) {
            setBtnConfirm(1);
        } else {
            setBtnConfirm(2);
        }
    }




    //将认证返回后的处理  Status
    private void DisposeAuthResult(AuthResultBean authResultBean) {
        // Only status 1 is handled; it locks the name and passes type 4, which disables confirm.
        int status = authResultBean.getStatus();
        if (status == 1) {
            et_name.setText(authResultBean.getRealName());
            setBtnConfirm(4);
            et_name.setFocusable(false);

            ToastUtils.showShort("认证成功");
        }
    }

    //身份证=》只显示首尾各一位，中间用*代替
    public static String setIdCard(String mobile) {
        // Example: "ABCDE" becomes "A***E"; an input of length 1 or 2 comes back unchanged, and
        // null or empty is returned as given.
        StringBuilder str = new StringBuilder();
        if (!TextUtils.isEmpty(mobile)) {
            for (int i = 0; i < mobile.length(); i++) {
                char c = mobile.charAt(i);
                if (i >= 1 && i < mobile.length() - 1) {
                    str.append('*');
                } else {
                    str.append(c);
                }
            }
            return str.toString();
        } else {
            return mobile;
        }

    }
    public  void timer(int time,final TextView view, final int SmsStyle){
        view.setEnabled(false);
        // Total and tick interval are in milliseconds, so time 60 gives a 60000 ms run with a tick
        // each second.
        countDownTimer= new CountDownTimer((time)*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors, so 59400 ms left shows 59 s.
                long CountDown = millisUntilFinished/1000;
                view.setText("重新获取("+CountDown+"s)");

            }

            @Override
            public void onFinish() {
                view.setText("重新获取");
                // The label is re-enabled only here, so a new request cannot be started while the
                // countdown runs.
                view.setEnabled(true);
                view.setTextColor(ContextCompat.getColor(AuthenticationActivity.this,R.color.text_color_blue));

            }
        }.start();
    }

    //认证证件信息取消
    private void CancelIdCard(){
        Util.showDialog(getSupportFragmentManager());
        String uri = "share/CancelIdCard";
        // Keys pair with values by position, so both lists must keep the same order and length.
        String[] keys = {"UserID","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId()+ "");
        // The timestamp is the current time as whole seconds.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+ "");
        GetHttp(uri, keys,values);
    }

    //自主认证
    private void UserIdCardAdd(String RealName,String IDCard,String VerifyCode,String GameID){
        Util.showDialog(getSupportFragmentManager());
        String uri = "share/UserIdCardAdd";
        // Nine keys matched by position to the nine values added below; ApplySource is the channel
        // extra, 0 when absent.
        String[] keys = {"UserID","RealName","IDCard","VerifyCode","ApplySource","GameID","Version","OS","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId()+ "");
        values.add(RealName);
        values.add(IDCard);
        values.add(VerifyCode);
        values.add(channel+"");
        values.add(GameID);
        values.add(Util.getVersionName(AuthenticationActivity.this));
        values.add(Constants.OS);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp(uri, keys,values);

    }

    private void sendsms(String phone) {
        // Passes the constant 10 and the chosen SmsStyle as separate arguments.
        Observable.getInstance().SendEms(this, true, phone, 10, SmsStyle,"0")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // Any reply other than "-1" counts as sent; "-1" reopens the chooser,
                        // created with -1 instead of 1.
                        if (!result.equals("-1")) {
                            // The label stays grey until the timer's onFinish restores blue.
                            txt_ems.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.color_999));
                            String hint = SmsStyle == 10 ?"验证码发送成功" : "语音验证码发送成功\n请注意接听电话";
                            ToastUtils.showShort(hint);
                            // The SmsStyle argument does not change the countdown; the label runs
                            // 60 s either way.
                            timer(60,txt_ems,SmsStyle);

                        } else {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(AuthenticationActivity.this)
                                    .show(getSupportFragmentManager(), "pics");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only these two exception types show a toast; other errors only dismiss
                        // the loading dialog.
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

    public void GetHttp(final String uri, String[] keys, List<String> values) {
        // Results arrive on the main thread, so the view updates inside onNext need no extra
        // thread switch.
        Observable.getInstance().GetHttp(uri, keys, values)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {
                    String result = s;

                    LogUtil.e("result:" + result);

                    // The loading dialog is dismissed before parsing, so it closes even if the
                    // JSON is malformed.
                    Util.dismissLoading();
                    try {

                            // The uri captured from the caller picks how the body is parsed; a uri
                            // matching neither branch is only logged.
                            if (uri.equals("share/CancelIdCard")){
                                JSONObject jsonObject = new JSONObject(result);
                                // A reply without "Result" changes nothing on screen.
                                if (!jsonObject.isNull("Result")) {
                                    int Result = jsonObject.getInt("Result");
                                    if (Result == 1) {

                                        // These three broadcasts use string tags, so each
                                        // subscriber must register the same tag and argument type
                                        // to receive them.
                                        EventBus.getDefault().post(true, "getUserInfo");
                                        EventBus.getDefault().post("", "getShareIndex");
                                        EventBus.getDefault().post(-3, "SecQuestion");
                                        // Type 3 disables confirm, and the two inputs lose focus
                                        // so the submitted values stay as they are.
                                        setBtnConfirm(3);
                                        et_name.setFocusable(false);
                                        et_number.setFocusable(false);
                                        Status = "10";

                                        ToastUtils.showShort("提交审核成功");
                                    } else {
                                        setConfirm(true);
                                        ToastUtils.showShort(jsonObject.getString("Message"));
                                    }
                                } else {
                                    setConfirm(true);
                                }
                            } else if (uri.equals("share/UserIdCardAdd")){
                                // This branch maps the body through GsonTools into BasicsBean
                                // instead of reading JSONObject fields, so a JSONException here
                                // does not come from this call.
                                BasicsBean respon = GsonTools.changeGsonToBean(result, BasicsBean.class);
                                if (respon.getReturnCode() == 1){
                                    EventBus.getDefault().post(true, "getUserInfo");
                                    EventBus.getDefault().post("", "getShareIndex");
                                    EventBus.getDefault().post(-3, "SecQuestion");
                                    // The result code is set before finish so the calling screen
                                    // receives 1002, and then AuthStateActivity opens with type
                                    // "1".
                                    setResult(1002);
                                    finish();
                                    Intent intent = new Intent(AuthenticationActivity.this,AuthStateActivity.class);
                                    intent.putExtra("type","1");
                                    startActivity(intent);
                                } else {
                                    // Any ReturnCode other than 1 shows the server message and
                                    // keeps the user on this screen.
                                    ToastUtils.showShort(respon.getMessage());
                                }
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors on either uri only close the loading dialog, with no toast.
                    Util.dismissLoading();
                }

                @Override
                public void onComplete() {

                }

            });

    }

    private void addidcard(String Image, String Name, String IdCard, String phone, String userId, String gameId, String type,
                           String sex, String address) {
        Util.showDialog(getSupportFragmentManager());

        // A null or empty action sends "add"; any other value sends "edit".
        String adty = action;
        if (TextUtils.isEmpty(adty)){
            adty = "add";
        }else {
            adty = "edit";
        }

        Observable.getInstance().addidcard(Image, Name, IdCard, phone, userId, gameId, type, sex, address,adty,"")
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
                        //提交实名信息成功，跳转审核界面
                        if (object.getInt("ReturnCode") == 1) {

                            EventBus.getDefault().post(true, "getUserInfo");
                            EventBus.getDefault().post("", "getShareIndex");
                            EventBus.getDefault().post(-3, "SecQuestion");
                            setResult(1002);
                            finish();
                            Intent intent = new Intent(AuthenticationActivity.this,AuthStateActivity.class);
                            intent.putExtra("type","1");
                            startActivity(intent);

                        } else {
                            setConfirm(true);
                            // Failure opens AuthStateActivity with type "2" and the server
                            // message, for a result with request code 1002, while this screen
                            // stays open.
                            Intent intent = new Intent(AuthenticationActivity.this,AuthStateActivity.class);
                            intent.putExtra("type","2");
                            intent.putExtra("message",""+object.getString("Message"));
                            startActivityForResult(intent,1002);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof HttpException) {
                        ToastUtils.showShort("网络异常，请检查后重试");
                    } else if (e instanceof SocketTimeoutException) {
                        ToastUtils.showShort("网络请求超时，请检查后重试");
                    }

                    // Both onError and onComplete dismiss the loading dialog, so it closes
                    // whichever way the stream ends.
                    setConfirm(true);
                    Util.dismissLoading();
                }

                @Override
                public void onComplete() {
                    Util.dismissLoading();
                    setConfirm(true);

                }
            });
    }



    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from updating txt_ems after the
        // activity is gone; the check covers the case where no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
