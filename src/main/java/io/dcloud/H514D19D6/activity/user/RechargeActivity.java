/*
 * Lets the user choose or type a top-up amount, fetches the recharge methods available for it, and
 * starts the payment flow for whichever method is picked in a dialog. On start it loads the user's
 * info to show available funds (total minus frozen) and any lock warnings. The amount is kept in
 * the shared price field: preset buttons set it through setBtnBg, the confirm button parses it
 * from et_num, and every payment request reads it when building its call. Alipay and WeChat
 * app-pay results come back through mHandler or the wxPay callback; on success a "getUserInfo"
 * event is posted and the page closes.
 */
package io.dcloud.H514D19D6.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.user.entity.RechareTypeModel;
import io.dcloud.H514D19D6.activity.user.funmanagement.FundDetailsActivity;
import io.dcloud.H514D19D6.alipay.PayResult;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.RechargeEntranceDialog;
import io.dcloud.H514D19D6.wight.MyClickText;
import io.dcloud.H514D19D6.wxapi.WXPayEntryActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 充值页面
 */
@ContentView(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity implements TextWatcher {

    /**
     * Method tags. alipay is also compared with the PayID in GetPayInfo to pick the Alipay branch.
     * payType starts as alipay, and mChooseListener overwrites it before each payment request.
     */
    private String alipay = "alipay";
    private String weixin = "wxpay";
    private String bank = "bank";
    private String payType = alipay;

    @ViewInject(R.id.tv_title)
    TextView title;

    @ViewInject(R.id.tv_num30)
    TextView tv_num30;
    @ViewInject(R.id.tv_num50)
    TextView tv_num50;
    @ViewInject(R.id.tv_num100)
    TextView tv_num100;
    @ViewInject(R.id.tv_num200)
    TextView tv_num200;
    @ViewInject(R.id.tv_num500)
    TextView tv_num500;
    @ViewInject(R.id.tv_num1000)
    TextView tv_num1000;

    @ViewInject(R.id.et_num)
    EditText et_num;

    @ViewInject(R.id.ky_money_text)
    TextView ky_money_text;

    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.tv_right)
    TextView tv_right;

    /**
     * One listener is shared by all six preset buttons. setBtnBg must run first because it sets
     * price, which is then written into et_num and sent to GetRechargerice. Writing et_num fires
     * afterTextChanged, which sees the text equal to price and keeps the selection. Example:
     * tapping tv_num50 sets price to 50 and the text to "50", and the button stays highlighted.
     */
    private OnMultiClickListener listener = new OnMultiClickListener(1000) {
        @Override
        public void onMultiClick(View v) {
            setBtnBg(v.getId());
            et_num.setText(price + "");
            // Moves the cursor to the end of the inserted amount so further typing appends to it.
            et_num.setSelection(et_num.getText().length());
            GetRechargerice(price);
        }
    };

    /**
     * RecordID holds the view id of the highlighted preset button, or 0 when none is highlighted.
     * price is the amount that the request methods send.
     */
    private int RecordID = 0;
    private int price = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.recharge_title);
        tv_confirm.setText("下一步");
        // Confirm stays disabled with a gray background until afterTextChanged sees non-empty
        // text.
        tv_confirm.setEnabled(false);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        et_num.addTextChangedListener(this);
        tv_right.setText("资金明细");
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.text_color_lord));
        tv_right.setVisibility(View.VISIBLE);
        tv_num30.setOnClickListener(listener);
        tv_num50.setOnClickListener(listener);
        tv_num100.setOnClickListener(listener);
        tv_num200.setOnClickListener(listener);
        tv_num500.setOnClickListener(listener);
        tv_num1000.setOnClickListener(listener);

        // Opens the keyboard for et_num; onDestroy closes it again.
        new Util().showKeyBoard(RechargeActivity.this, et_num);

        // Loads the user info that fills ky_money_text and may show the lock-warning dialog.
        getUserInfoList();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // Hands wxPay to WXPayEntryActivity so WeChat app-pay results reach this page.
        WXPayEntryActivity.setWxPay(wxPay);
    }

    /**
     * Code 0 counts as success: it toasts, asks listeners to refresh user info and leaves the
     * page. Any other code only toasts the message.
     */
    private WXPayEntryActivity.WxPay wxPay = new WXPayEntryActivity.WxPay() {
        @Override
        public void onWxPay(int code, String msg) {
            if (code == 0) {
                ToastUtils.showShort(msg);
                EventBus.getDefault().post(true, "getUserInfo");
                onBackPressed();
            } else {
                ToastUtils.showShort(msg);
            }
        }
    };

    /**
     * 将文本中冒号之后的部分设为可点击，点击跳转QQ
     */
    private void initialText(Context context, TextView view, String qq) {
        String btHint = view.getText().toString();
        SpannableString spanS = new SpannableString(btHint);
        // The span runs from the character after the first full-width colon to the end of the
        // text. Example: "Contact：abc" has its colon at index 7, so [8, 11) is clickable. With no
        // colon, indexOf gives -1, so the whole text becomes clickable.
        int index = btHint.indexOf("：");
        int last = btHint.length();
        spanS.setSpan(new MyClickText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.toQQ(context, qq);
            }
        }, this, ContextCompat.getColor(this, R.color.text_color_blue)), index + 1, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spanS);
        // LinkMovementMethod is needed for the clickable span to receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //选中金额按钮并记录对应金额
    private void setBtnBg(int id) {
        // Restores the previously highlighted button before recording the new one. When RecordID
        // is 0 nothing matches and nothing is restored. An id outside the six cases leaves price
        // unchanged.
        reductionBtn(RecordID);
        RecordID = id;
        switch (id) {
            case R.id.tv_num30:
                price = 30;
                tv_num30.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num30.setBackgroundResource(R.drawable.btn_cricle_blue);

                break;
            case R.id.tv_num50:
                price = 50;
                tv_num50.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num50.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;
            case R.id.tv_num100:
                price = 100;
                tv_num100.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num100.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;
            case R.id.tv_num200:
                price = 200;
                tv_num200.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num200.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;
            case R.id.tv_num500:
                price = 500;
                tv_num500.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num500.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;
            case R.id.tv_num1000:
                price = 1000;
                tv_num1000.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num1000.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;
        }
    }

    /**
     * Returns a preset button to its unselected blue-outline style. A 0 or unknown id is a no-op.
     */
    private void reductionBtn(int recordID) {
        switch (recordID) {
            case R.id.tv_num30:
                tv_num30.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num30.setBackgroundResource(R.drawable.btn_rectangle_blue);

                break;
            case R.id.tv_num50:
                tv_num50.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num50.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;
            case R.id.tv_num100:
                tv_num100.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num100.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;
            case R.id.tv_num200:
                tv_num200.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num200.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;
            case R.id.tv_num500:
                tv_num500.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num500.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;
            case R.id.tv_num1000:
                tv_num1000.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num1000.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;
        }
    }

    /**
     * xUtils binds this handler to the listed view ids. An id with no matching case below does
     * nothing.
     */
    @Event(value = {2131298389, 2131297218, 2131297275, 2131298261, 2131298532, 2131298533, 2131298528, 2131298531,
            2131298534, 2131298529})
    private void RechargeOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left: //返回
                onBackPressed();
                break;
            case R.id.ll_right: //资金明细
                startActivity(new Intent(RechargeActivity.this, FundDetailsActivity.class));
                break;
            case R.id.tv_confirm:   //下一步
                // Only an empty entry or one that is exactly "0" is rejected before parsing.
                if (et_num.getText().toString().equals("0") || et_num.getText().toString().length() == 0) {
                    ToastUtils.showShort("请填写正确的充值金额");
                    break;
                }
                // Overwrites price, so a typed amount replaces any earlier preset before the
                // method list is fetched.
                price = Integer.parseInt(et_num.getText().toString());
                GetRechargerice(price);
                break;
            case R.id.tv_gonggao:   // 《关于强调平台合法交易公告》
                startActivity(new Intent(RechargeActivity.this, BaseWebActivity.class).
                        putExtra("bean", new WebBean("《关于强调平台合法交易公告》", "http://www.platform.example/contents/5/383.html")));
                break;
            case R.id.tv_toqq:
                try {
                    // Opens a chat through the mqqwpa URI scheme. If no installed app handles it,
                    // startActivity throws and the user is asked to install the QQ client.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + "800000000" + "&version=1")));
                } catch (Exception e) {
                    ToastUtils.showShort("请安装QQ客户端");
                }
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including edits made by the preset listener. The confirm button
        // is enabled only while there is text.
        int length = et_num.getText().length();
        tv_confirm.setEnabled(length > 0);
        tv_confirm.setBackgroundResource(length > 0 ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        if (length > 0) {
            int changePrice = Integer.parseInt(et_num.getText().toString()); //当前输入的金额
            // Clears the preset highlight when the typed amount no longer matches it. Example:
            // with 100 selected, deleting a zero leaves "10", which differs from 100, so the
            // button is restored and RecordID becomes 0. price keeps its old value until confirm
            // parses the text again.
            if (changePrice != price && RecordID != 0) { //输入金额与所选金额不同时取消选中
                reductionBtn(RecordID);
                RecordID = 0;
            }
        }
    }

    /**
     * @apiNote 支付宝/微信支付
     */
    private void GetPayInfo(final String PayID) {
        // The loading dialog is dismissed in onError, in onFinished for WeChat responses, or by
        // mHandler once the Alipay SDK returns.
        Util.showDialog(getSupportFragmentManager());
        Http.GetPayInfo(PayID, price + "", new org.xutils.common.Callback.CommonCallback<String>() {

            // xUtils calls onFinished after onSuccess or onError. These fields carry the body and
            // the failure flag into it, and all the work happens there.
            String result;
            boolean hasError = false;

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
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Continues only when the request succeeded and returned a body.
                if (!hasError && result != null) {
                    try {
                        LogUtil.d(TAG + result);
                        // For Alipay the response is passed on as the order string. Otherwise it
                        // is parsed as JSON: if it contains "MicroAppPay", the mini-program flow
                        // is launched, otherwise an app-pay request is built from its fields.
                        if (PayID.equals(alipay)) {
                            result.substring(0, result.lastIndexOf("&"));
                            aliPay(result);
                        } else {
                            JSONObject object = new JSONObject(result);
                            Util.dismissLoading();
                            if (object.toString().contains("MicroAppPay")) payWXApplet();
                            else payWeixin(object);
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
     * @apiNote H5微信支付
     */
    private void GetH5Payparams() {
        // Sends only the amount. The response is either a mini-program marker or a string handed
        // whole to Util.toApp.
        Util.showDialog(getSupportFragmentManager());
        Http.GetH5Payparams(price + "", new CommonCallback<String>() {

            String result;
            boolean hasError = false;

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
                        LogUtil.d(TAG + result);
                        Util.dismissLoading();
                        // A response containing "MicroAppPay" switches to the mini-program flow
                        // instead of Util.toApp.
                        if (result.contains("MicroAppPay")) payWXApplet();
                        else Util.toApp(RechargeActivity.this, result);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    private void getBankPaylink() {
        // Same callback pattern as GetH5Payparams. The whole response string goes to Util.toApp
        // without any parsing.
        Util.showDialog(getSupportFragmentManager());
        Http.getBankPaylink(price+"",new CommonCallback<String>() {

            String result;
            boolean hasError = false;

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
                        LogUtil.d(TAG + result);
                        Util.dismissLoading();
                        Util.toApp(RechargeActivity.this, result);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    /**
     * 微信支付
     */
    private void payWeixin(JSONObject jo) {
        // Copies the seven signed fields from the server JSON into the request. If any key is
        // missing, getString throws JSONException, so no request is sent and an error toast is
        // shown.
        PayReq req = new PayReq();
        try {
            req.appId = jo.getString("appid");
            req.nonceStr = jo.getString("noncestr");
            req.partnerId = jo.getString("partnerid");
            req.prepayId = jo.getString("prepayid");
            req.timeStamp = jo.getString("timestamp");
            req.packageValue = jo.getString("package");
            req.sign = jo.getString("sign");
            // The API object is created and registered before sendReq, which launches WeChat with
            // the order.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(RechargeActivity.this, "YOUR_WX_PAY_APP_ID");
            msgApi.registerApp("YOUR_WX_PAY_APP_ID");
            msgApi.sendReq(req);

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("微信支付错误！");
        }

    }

    /**
     * 微信小程序支付
     */
    public void payWXApplet() {
        // The mini-program path carries the user id and amount. Example: price 200 gives
        // "pages/index/pay?uid=<uid>&amount=200".
        String paramString = "pages/index/pay?uid=" + Util.getUid() + "&amount=" + price;
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = paramString;
        // Targets the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 支付宝支付
     */
    private void aliPay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its true
        // argument lets the SDK show its own loading view.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                PayTask alipay = new PayTask(RechargeActivity.this);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The result string goes back to the main thread as message what=1 for mHandler.
                mHandler.sendMessage(msg);

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Util.dismissLoading();
                    LogUtil.d("error:" + msg.obj);
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();    //同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" is treated as success: user info is refreshed and the
                    // page closes. The statuses "8000", "6001", "6002" and "5000" each get their
                    // own toast, and anything else shows a generic failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(true, "getUserInfo");
                        onBackPressed();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showShort("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showShort("用户中途取消");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtils.showShort("网络连接出错");
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            ToastUtils.showShort("重复请求");
                        } else {
                            ToastUtils.showShort("支付失败");
                        }
                    }
            }
        }
    };


    private RechargeEntranceDialog.ChooseClickListener mChooseListener = new RechargeEntranceDialog.ChooseClickListener() {
        @Override
        public void click(int index) {
            // The index comes from RechargeEntranceDialog: 0 requests WeChat H5 params, 1 goes to
            // GetPayInfo with the alipay tag so its Alipay branch runs, 2 fetches the bank link,
            // and 3 opens the transfer guide with the user id. Any other index is ignored.
            switch (index) {
                case 0://微信
                    payType = weixin;

                    GetH5Payparams();

                    break;
                case 1://支付宝
                    payType = alipay;
                    GetPayInfo(payType);
                    break;
                case 2://网银
                    payType = bank;
                    getBankPaylink();
                    break;
                case 3://转账图文说明
                    startActivity(new Intent(RechargeActivity.this, BaseWebActivity.class)
                            .putExtra("bean", new WebBean( getString(R.string.s_transfer_graphic), "https://m.platform.example/page/RechargeList.html?userid="+Util.getUid())));

                    break;
            }
        }
    };

    private void SplicingWarning(String Warning) {
        // An empty string or a single space means there is no warning and no dialog.
        if (TextUtils.isEmpty(Warning) || " ".equals(Warning)) return;
        String sWar = "";
        // Splits on "|*|" and then on "|-|", putting each piece on its own line. Example:
        // "A|*|B|-|C" becomes "A\nB\nC\n".
        String[] split1 = Warning.split("\\|\\*\\|");
        for (String content1 : split1) {
            if (content1.contains("|-|")) {
                String[] split2 = content1.split("\\|\\-\\|");
                for (String content2 : split2) {
                    sWar += content2 + "\n";
                }
            } else {
                sWar += content1 + "\n";
            }
        }
        MyDialogHint dialogHint = new MyDialogHint().create(1, 10000,
                sWar, "-1", "我知道了");
        dialogHint.show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * @api 获取用户信息
     */
    public void getUserInfoList() {
        // Shows no loading dialog, and errors are absorbed without any message to the user.
        Http.GetUserInfoList(new CommonCallback<String>() {
            String result;
            boolean hasError = false;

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
                if (ex instanceof HttpException) {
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
                        JSONObject jo = new JSONObject(result);
                        // isNull is true when "Result" is absent or JSON null, so only a response
                        // without that key is read as user info.
                        if (jo.isNull("Result")) {
                            UserInfoListBean userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            // The raw JSON is stored through SPHelper before warnings and
                            // available funds are shown.
                            SPHelper.saveUserInfoList(RechargeActivity.this, result);
                            SplicingWarning(userInfoListBean.getLockMoreInfo());

                            ky_money_text.setText("可用资金: " +
                                    getHaverice(userInfoListBean.getSumBal(), userInfoListBean.getFreezeBal()) + "元");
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
     *  获取充值方式说明并弹出充值入口
     **/
    public void GetRechargerice(final int price) {
        // The loading dialog is dismissed in onComplete or onError. The price argument is what the
        // dialog receives, and callers pass the current field value.
        Util.showDialog(getSupportFragmentManager());
        String uri = "/share/RechargeDesc";
        String[] keys = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        // The request's only parameter is the current time in seconds.
        long seconds = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        values.add(seconds + "");

        // bindUntilEvent disposes the subscription when the activity is destroyed. The request
        // runs on the io scheduler and its results arrive on the main thread.
        Observable.getInstance().GetHttp(uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // ReturnCode "1" means the Result array holds the recharge methods,
                            // which are parsed into models and shown in the entrance dialog.
                            // Otherwise the server's Message is toasted.
                            if ("1".equals(object.getString("ReturnCode"))) {
                                Gson gson = new Gson();
                                ArrayList<RechareTypeModel> datalist = gson.fromJson(object.getJSONArray("Result").toString(), new TypeToken<ArrayList<RechareTypeModel>>() {
                                }.getType());

                                RechargeEntranceDialog.create(price, datalist)
                                        .setmChooseListener(mChooseListener)
                                        .show(getSupportFragmentManager(), "");
                            } else
                                ToastUtils.showShort(object.getString("Message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLong("充值异常");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("充值异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showLong("充值异常");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }



    /**
     * 可用资金=总资金-冻结资金
     */
    private String getHaverice(float Havefunds, float Blockedfunds) {
        // Each float goes through its string form into BigDecimal, so the subtraction works on the
        // printed decimals. Example: 100.5 and 20.25 give 80.25.
        BigDecimal haveAmount = new BigDecimal(Havefunds + "");
        BigDecimal blockedAmount = new BigDecimal(Blockedfunds + "");
        float result = haveAmount.subtract(blockedAmount).floatValue();
        return RetainPrice(result);
    }

    /**
     * @api 保留两位小数
     */
    private String RetainPrice(float price) {
        // "##0.00" always prints two decimals and at least one integer digit. Example: 3f becomes
        // "3.00" and 0.5f becomes "0.50".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(price);
    }


    @Override
    public void finish() {
        // Every call to finish sets result code 259, whatever path closes the page, so the caller
        // receives it in onActivityResult.
        setResult(259);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the keyboard that initView opened for et_num.
        Util.closeKeyBoard(this, et_num);
    }
}
