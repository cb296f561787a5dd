/*
 * Lets the user enter or change the account that withdrawals are paid to. initView loads the
 * account-kind dictionary from the cached "DictList" string, or fetches it through GetHttp when
 * there is no cache. analysisGson then fills valueBeanList, and setPageDatas pre-fills the form
 * from the stored user info. The text watcher and the picker callback share emsLen, nameLen,
 * accountLen and bankID, and both use them to enable the submit button. The SMS or voice code is
 * requested through a chooser dialog whose click callback calls sendBanksms. Submit calls
 * UserBankAdd when the user has no UserBankID and UserBankUpdate otherwise; on success both
 * broadcast EventBus events and leave the page.
 */
package io.dcloud.H514D19D6.activity.user.funmanagement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.share.entity.IdCardInfo;
import io.dcloud.H514D19D6.activity.user.WithdrawalsActivity;
import io.dcloud.H514D19D6.activity.user.entity.DictListBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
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

@ContentView(R.layout.activity_withdrawals_account)
public class WithdrawalsAccountActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_right)
    TextView right;
    @ViewInject(R.id.ll_right)
    RelativeLayout rl_right;

    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_account)
    EditText et_account;
    @ViewInject(R.id.tv_bank_name)
    TextView tv_bank_name;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.tv_voice_ems)
    TextView tv_voice_ems;

    /**
     * Built lazily on the first tap of ll_select with the list as it was then; it is not rebuilt
     * when valueBeanList changes.
     */
    private OptionsPickerView pvOptions;
    /**
     * Index in valueBeanList of the chosen kind; it gives the picker its initial highlighted row
     * when it is built.
     */
    private int options=0;
    /**
     * Account kinds offered in the picker; it stays empty until analysisGson finds a non-empty
     * kind list.
     */
    private List<DictListBean.KindListBean.ValueBean> valueBeanList = new ArrayList<>();
    private int type = 0;
    /**
     * Currently chosen kind; null until setPageDatas matches the saved bank or the user picks one,
     * and setBankName does nothing while it is null.
     */
    private DictListBean.KindListBean.ValueBean cutValueBean;
    private UserInfoListBean userInfo;
    /**
     * Only one countdown exists at a time; timer cancels the previous one and onDestroy cancels
     * the last.
     */
    private CountDownTimer countDownTimer;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is needed for the @Subscriber method below to receive posts tagged
        // "WithdrawalsAccount".
        EventBus.getDefault().register(this);
        title.setText(R.string.withdrawals_account_title);
        // Submit starts disabled and gray; afterTextChanged and the picker callback are the only
        // places that enable it.
        tv_confirm.setText("提交");
        tv_confirm.setEnabled(false);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        // Defaults to 0 when the starting intent carries no "type" extra.
        type = getIntent().getIntExtra("type",0);
        userInfo = SPHelper.getUserInfoList(this);

        // A non-empty cached dictionary is parsed synchronously, so the page fills at once;
        // otherwise the form is filled only after the network reply reaches analysisGson.
        String DictList = SPHelper.getFixedString(this,"DictList","");
        if(TextUtils.isEmpty(DictList))
            GetDictList();
        else{
            analysisGson(DictList);
        }
        Util.setTextColor(tv_voice_ems,"语音接听验证码", ContextCompat.getColor(this,R.color.text_color_blue));
    }

    @Override
    protected void setListener() {
        // All three fields share this activity as watcher, so any edit re-evaluates the submit
        // state in afterTextChanged.
        et_name.addTextChangedListener(this);
        et_account.addTextChangedListener(this);
        et_ems.addTextChangedListener(this);
        tv_voice_ems.setOnClickListener(multiClickListener);
        tv_get_ems.setOnClickListener(multiClickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * Disables the given view and counts down from time seconds, then restores it as a tappable
     * gray button; the SmsStyle argument does not affect the countdown.
     */
    public void timer(int time, final TextView view, final int SmsStyle) {
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.btn_cricle_gray);
        view.setTextColor(ContextCompat.getColor(this,R.color.white));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Millisecond arithmetic: time 60 gives 60000 ms with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 42500 ms left shows as "42s".
                long CountDown = millisUntilFinished / 1000;
                view.setText("重新获取(" + CountDown + "s)");
            }
            public void onFinish() {
                view.setText("重新获取");
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.btn_rectangle_gray);
                view.setTextColor(ContextCompat.getColor(WithdrawalsAccountActivity.this,R.color.text_color_content));
            }
        }.start();
    }

    //----------------------------- 点击事件-------------------------------------//
    private OnMultiClickListener multiClickListener= new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            // Records which button was tapped, but click() overwrites SmsStyle with the dialog
            // choice before any code is sent.
            SmsStyle = v.getId() == R.id.tv_get_ems ? 10 : 11;
            // Nothing happens until a bound phone number is shown, since the code goes to that
            // phone.
            if(tv_phone.getText().length() > 0) {
                FragmentImgDialog.create(1,getResources().getStringArray(R.array.ems_choose))
                        .setmChooseListener(WithdrawalsAccountActivity.this)
                        .show(getSupportFragmentManager(), "pics");
            }
        }
    };

    @Event(value = {R.id.ll_left,R.id.ll_select,R.id.tv_confirm})
    private void FundDetailsOnlick(View view){
        switch (view.getId()){
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_select:
                // A tap while the list is still empty does nothing. The picker is built on the first
                // tap and later taps reuse it with the items it was built with.
                if(pvOptions == null){
                    if(valueBeanList.size() != 0) {
                        initOptionPicker();
                        pvOptions.show();
                    }
                }else
                    pvOptions.show();
                break;
            case R.id.tv_confirm:
                // Without stored user info a tap on submit does nothing.
                if(userInfo != null) {
                    // An empty UserBankID means no account is saved yet, so one is added;
                    // otherwise the saved record is updated under its ID. bankID is sent as text,
                    // for example 15 becomes "15".
                    if (TextUtils.isEmpty(userInfo.getUserBankID()))
                        UserBankAdd(""+bankID, et_name.getText().toString().trim(),
                                et_account.getText().toString().trim(), et_ems.getText().toString().trim());
                    else
                        UserBankUpdate(userInfo.getUserBankID(), bankID + "", et_name.getText().toString().trim(),
                                et_account.getText().toString().trim(), et_ems.getText().toString().trim());
                }
                break;
        }
    }
    /**
     * -1 means no kind chosen yet; the submit rule keeps the button disabled while it holds.
     */
    int bankID = -1;
    /**
     * Turns the kind string into bankID and shows the chosen label. value must be numeric, or
     * Integer.parseInt throws NumberFormatException.
     */
    private void setBankName(String value){
        if(cutValueBean != null) {
            bankID = Integer.parseInt(value);
            tv_bank_name.setText(cutValueBean.getValue());
            // Kind 10 and kind 11 each get their own account hint. Any other kind up to 21 and
            // kind 23 get the bank-account hint; kind 22 and kinds above 23 keep whatever hint was
            // set before.
            if (bankID == 10) {
                et_account.setHint("请输入支付宝账号");
            } else if (bankID == 11) {
                et_account.setHint("请输入QQ、手机号码或邮箱");
            } else if (bankID <= 21) {
                et_account.setHint("请输入银行账号");
            } else if (bankID == 23) {
                et_account.setHint("请输入银行账号");
            }
        }
    }

    /**
     * Needs userInfo to be non-null; analysisGson checks this before calling.
     */
    private void setPageDatas(){
        String Bid =  userInfo.getBankID();
        if(!TextUtils.isEmpty(Bid) && valueBeanList.size() > 0) {
            for (DictListBean.KindListBean.ValueBean bean : valueBeanList) {
                // The saved BankID is compared with each entry's kind, and the first match becomes
                // the selection. For example, saved "15" selects the entry whose kind is "15" and
                // sets options to its index.
                if (Bid.equals(bean.getKind())) {
                    cutValueBean = bean;
                    options = valueBeanList.indexOf(bean);
                    setBankName(cutValueBean.getKind());
                    break;
                }
            }
        }
        // When no saved kind matched and HaveRealName is not "0", the real name is requested. The
        // reply arrives later and overwrites the name that is set just below.
        if(cutValueBean == null && !userInfo.getHaveRealName().equals("0"))
            IdCardInfo();

        et_name.setText(TextUtils.isEmpty(userInfo.getBankUser()) ? "" : userInfo.getBankUser());
        et_account.setText(userInfo.getBankAcc());
        String tv_p = userInfo.getBindMobile();
        // The bound number goes through Util.setMoblie before display; the code chooser opens only
        // when this text is non-empty.
        tv_phone.setText(Util.setMoblie(tv_p));
    }
    /**
     * The picker shows each entry's value label in valueBeanList order, so the index it returns
     * maps straight back into valueBeanList.
     */
    private void initOptionPicker() {//条件选择器初始化
        ArrayList<String> options1Items = new ArrayList<>();
        for(DictListBean.KindListBean.ValueBean bean:valueBeanList){
            options1Items.add(bean.getValue());
        }
        // Picking the entry labelled 微信 sets the BangWX flag, opens WithdrawalsActivity and closes
        // this page. Any other pick updates options, cutValueBean and bankID, then applies the
        // same submit rule as afterTextChanged, because choosing a kind does not fire the text
        // watcher.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if(valueBeanList.get(options1).getValue().equals("微信")) {
                        SPHelper.putDefaultBoolean(WithdrawalsAccountActivity.this, Constants.BangWX,true);
                        startActivity(new Intent(WithdrawalsAccountActivity.this,WithdrawalsActivity.class));
                        finish();
                    }else {
                        options = options1;
                        cutValueBean = valueBeanList.get(options1);
                        setBankName(cutValueBean.getKind());
                        tv_confirm.setBackgroundResource(emsLen > 0 && nameLen >0 && accountLen >0 && bankID != -1 ? R.drawable.btn_cricle_blue:R.drawable.btn_cricle_gray);
                        tv_confirm.setEnabled(emsLen > 0 && nameLen >0 && accountLen >0 && bankID != -1);
                    }

                }
            }).setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(options,0)
                .setBgColor(Color.parseColor("#F6F6F6"))
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#72A5FF"))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .build();

        pvOptions.setPicker(options1Items);
    }

    //--------------------------------------- 网络请求方法------------------------------------------------//
    private void IdCardInfo(){
        // Reads the verified identity. On ReturnCode 1 it copies the first Result element's real
        // name into et_name and makes the field non-focusable so it cannot be edited; any other
        // code toasts Message.
        Http.IdCardInfo(new Callback.CommonCallback<String>() {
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
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // xUtils calls onFinished after onSuccess or onError, so parsing is skipped after
                // an error or an empty reply.
                if (hasError || this.result == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("ReturnCode")) {
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            // An empty Result array makes get(0) throw; the generic catch below
                            // absorbs it and the name field stays unchanged.
                            IdCardInfo idCardInfo = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), IdCardInfo.class);
                            et_name.setText(idCardInfo.getRealName());
                            et_name.setFocusable(false);
                        } else {
                            ToastUtils.showShort(jsonObject.getString("Message"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void UserBankUpdate(String UserBankID,String BankID, String BankUser,String BankAcc, String VerifyStr) {
        Util.showDialog(getSupportFragmentManager());
        // Spaces are removed from the account before sending, so "6222 0000 1111" is sent as
        // "622200001111".
        Http.UserBankUpdate(UserBankID,BankID,BankUser,BankAcc.contains(" ")?BankAcc.replace(" ",""):BankAcc,VerifyStr, new Callback.CommonCallback<String>() {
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
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
            @Override
            public void onFinished() {
                Util.dismissLoading();
                // Runs after every outcome, so the loading dialog is dismissed here as well as in
                // onError.
                if (hasError || this.result == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("Result")) {
                        // A LOGIN_OUT or LOGIN_Be_verdue result sends the user to login, and
                        // nothing else in the reply is handled.
                        if(jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(WithdrawalsAccountActivity.this,jsonObject.getInt("Result"));
                            return;
                        }
                        // On Result 1 the BangWX flag is cleared, the "modify" and "getUserInfo"
                        // events are posted, and the page is left with onBackPressed.
                        if (jsonObject.getInt("Result") == 1){
                            SPHelper.putDefaultBoolean(WithdrawalsAccountActivity.this,Constants.BangWX,false);
                            EventBus.getDefault().post(true,"modify");
                            EventBus.getDefault().post(true,"getUserInfo");
                            onBackPressed();
                        }
                        // Err is shown for every non-login result, success included, and is the
                        // only feedback on a rejected update.
                        ToastUtils.showShort(jsonObject.getString("Err"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void UserBankAdd(String BankID, String BankUser,String BankAcc, String VerifyStr) {
        Util.showDialog(getSupportFragmentManager());
        // Same flow as UserBankUpdate without an existing record ID: spaces are stripped from the
        // account, the loading dialog is shown, and the reply is handled the same way.
        Http.UserBankAdd(BankID,BankUser,BankAcc.contains(" ")?BankAcc.replace(" ",""):BankAcc,VerifyStr, new Callback.CommonCallback<String>() {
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
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (hasError || this.result == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("Result")) {
                        if(jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(WithdrawalsAccountActivity.this,jsonObject.getInt("Result"));
                            return;
                        }
                        // Success handling matches UserBankUpdate, so both paths leave identical
                        // flags and events behind.
                        if (jsonObject.getInt("Result") == 1){
                            SPHelper.putDefaultBoolean(WithdrawalsAccountActivity.this,Constants.BangWX,false);
                            EventBus.getDefault().post(true,"modify");
                            EventBus.getDefault().post(true,"getUserInfo");
                            onBackPressed();
                        }
                        ToastUtils.showShort(jsonObject.getString("Err"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 10 短信验证码，11 语音验证码
    private int SmsStyle = 10;
    private void sendBanksms(){
        Util.showDialog(getSupportFragmentManager());
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed. observeOn
        // the main thread lets onNext touch views directly.
        Observable.getInstance().SendEms(this,false,"", 13,SmsStyle,"0")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String result) {
                        // A "-1" reply reopens the code chooser instead of counting down.
                        if(result.equals("-1")){
                            FragmentImgDialog.create(-1,getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(WithdrawalsAccountActivity.this)
                                    .show(getSupportFragmentManager(), "pics");
                        }else {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功":"语音验证码发送成功\n请注意接听电话");
                            // The 60-second countdown always runs on tv_get_ems, whichever style
                            // was sent.
                            timer(60, tv_get_ems,SmsStyle);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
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
     * Receives String posts tagged "WithdrawalsAccount" because initView registers this activity
     * with EventBus.
     */
    @Subscriber(tag = "WithdrawalsAccount")
    private void bankSelect(String bankid) {

    }

    /**
     * These lengths are cached so that the picker callback can apply the submit rule without
     * reading the fields again.
     */
    int emsLen = 0;
    int nameLen = 0;
    int accountLen = 0;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        emsLen  = et_ems.getText().length();
        nameLen  = et_name.getText().length();
        accountLen  = et_account.getText().length();
        // Submit is enabled only when code, name and account are all non-empty and bankID is not
        // -1; background and enabled state always change together.
        tv_confirm.setBackgroundResource(emsLen > 0 && nameLen >0 && accountLen >0 && bankID != -1 ? R.drawable.btn_cricle_blue:R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(emsLen > 0 && nameLen >0 && accountLen >0 && bankID != -1);
    }
    @Override
    public void click(int index,int Tag) {
        SmsStyle = index == 0 ? 10 : 11;
        sendBanksms();
    }
    private void GetDictList(){
        GetHttp(1,Constants.Action_DictList,null,null);
    }
    private void analysisGson(String result){
        DictListBean dictListBean = GsonTools.changeGsonToBean(result, DictListBean.class);
        // valueBeanList is replaced only when get_$1003() returns a non-empty list; otherwise it
        // keeps its previous contents.
        if(dictListBean.getKindList() != null && dictListBean.getKindList().get_$1003() != null && dictListBean.getKindList().get_$1003().size() > 0) {
            valueBeanList = dictListBean.getKindList().get_$1003();
            // The break after the removal ends the for-each loop at once, so the list is not
            // iterated again after it was changed, which would throw
            // ConcurrentModificationException. Only the first entry labelled 微信 is removed.
            for (DictListBean.KindListBean.ValueBean bean : valueBeanList) {
                if (bean.getValue().equals("微信")) {
                    valueBeanList.remove(bean);
                    break;
                }
            }
        }
        // Page fields are filled only when userInfo is present.
        if(userInfo != null) {
            setPageDatas();
        }
    }
    public void GetHttp(final int type ,final String uri, String[] keys, List<String> values) {
        // keys and values are passed through unchanged; GetDictList passes null for both.
        Observable.getInstance().GetHttpDG(uri,keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            Util.dismissLoading();
                            // Type 1 is the dictionary request from GetDictList; replies for other
                            // types are read, but nothing is done with them.
                            if (type == 1) {
                                analysisGson(result);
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
}
