/*
 * Drives a withdrawal screen. It loads the user's account record from the server, caches it
 * through SPHelper, and renders the balance and the payout target from that cache in setPageDatas.
 * Available funds are the sum balance minus the frozen balance, and the TextWatcher enables the
 * confirm button only while the typed whole-number amount does not exceed them. Confirming first
 * checks the real-name status from Util, then hands the amount to PresentationNoteAc, adding an
 * openid when checkWXtx is set. onResume, the EventBus subscribers and the dialog listener all
 * re-enter the same fetch-and-render path, and UserWithdrawApply submits an amount with a pay
 * password.
 */
package io.dcloud.H514D19D6.activity.user;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.user.funmanagement.WithdrawalsAccountActivity;
import io.dcloud.H514D19D6.activity.user.funmanagement.WithdrawalsDetailsActivity;
import io.dcloud.H514D19D6.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.entity.KeyBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.MyTextView;

import java.math.BigDecimal;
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

/**
 * 提现
 */

@ContentView(R.layout.activity_withdrawals)
public class WithdrawalsActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.tv_title)
    TextView title;
    //可用资金
    @ViewInject(R.id.tv_available_capital)
    TextView tv_available_capital;

    @ViewInject(R.id.rl_bank)
    RelativeLayout rl_bank;
    @ViewInject(R.id.iv_bank_head)
    ImageView iv_bank_head;
    @ViewInject(R.id.tv_bank_name)
    TextView tv_bank_name;
    @ViewInject(R.id.tv_bank_number)
    TextView tv_bank_number;
    @ViewInject(R.id.et_withdrawals)
    EditText et_withdrawals;
    @ViewInject(R.id.rl_reg)
    RelativeLayout rl_reg;
    @ViewInject(R.id.tv_reg)
    TextView tv_reg;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    @ViewInject(R.id.tv_right)
    TextView tv_right;

    @ViewInject(R.id.rl_wx)
    RelativeLayout rl_wx;

    @ViewInject(R.id.tv_wx_hint)
    MyTextView tv_wx_hint;

    @ViewInject(R.id.tv_hint)
    TextView tv_hint;

    /**
     * Cached account record read back from SPHelper in setPageDatas. It is dereferenced for the
     * openid only when checkWXtx is true, and checkWXtx is set only after this field is assigned.
     */
    private UserInfoListBean userlist;
    /**
     * Sum balance minus frozen balance, rounded to two decimals. It is compared against the typed
     * amount in onTextChanged and shown in tv_available_capital.
     */
    private float availablePrice;


    /**
     * Shared handler for every MyDialogHint this screen opens. It branches on the integer code
     * each dialog was created with, so a new dialog needs its own code here to do anything on
     * confirm.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String data) {
            // Code 2 is the password-entry dialog. Its data is the entered pay password, which is
            // submitted together with the amount currently in et_withdrawals.
            if (confirmType == 2) {
                UserWithdrawApply(et_withdrawals.getText().toString().trim(), data);
            } else if (confirmType == 1017) {
                String Status = "";
                if (Util.getHaveRealName().equals("0")) {
                    Status = "12";
                } else if (Util.getHaveRealName().equals("1")) {
                    Status = "11";
                } else {
                    Status = "10";
                }
                startActivity(new Intent(WithdrawalsActivity.this, AuthenticationActivity.class).putExtra("Status", Status).putExtra("channel", 2));
            } else if (confirmType == 2001) {
                startActivity(new Intent(WithdrawalsActivity.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {
            // Cancelling the 2001 dialog ("重新输入") opens a fresh code-2 password dialog with masked
            // text input. Confirming that dialog loops back into UserWithdrawApply through
            // dialogconfirm.
            if (cancelType == 2001) {
                new MyDialogHint<>().create(2, 2, "请输入支付密码", "请输入支付密码", "支付密码不能为空", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true).setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        }
    };


    /**
     * Click handler attached to the "如何绑定" key in tv_wx_hint. Any tapped index opens the same
     * binding help page in BaseWebActivity.
     */
    private MyTextView.OnClick txtOnlick = new MyTextView.OnClick() {
        @Override
        public void OnClick(int index, KeyBean key) {
            startActivity(new Intent(WithdrawalsActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean("微信绑定", "https://m.withdraw.example/WithdrawalWX.html")));
        }
    };


    private boolean BangWX;
    private int errorNum;

    /**
     * Keys passed to tv_wx_hint.insertData. setPageDatas clears the list before adding, so
     * repeated refreshes from onResume never stack duplicate keys.
     */
    ArrayList<KeyBean> list = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is needed for the "modify" and "finsh" subscriber methods below to receive
        // posts.
        EventBus.getDefault().register(this);
        title.setText(R.string.withdrawals_title);
        tv_confirm.setText(R.string.withdrawals_title);
        tv_right.setText("提现明细");
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.text_color_lord));
        tv_right.setVisibility(View.VISIBLE);
        // The confirm button starts grey and disabled. Only onTextChanged enables it, once a
        // non-empty amount within availablePrice has been typed.
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(false);
        //添加提现金额变化监听
        et_withdrawals.addTextChangedListener(WithdrawalsActivity.this);
        // The first fetch happens here, and onResume fetches again. On a normal launch the account
        // is therefore requested twice, and each completed response re-renders the page.
        getUserInfoList();
        Util.setTextColor(tv_hint, "立即领取", Color.parseColor("#5F97F5"));
        // Util.setTextColor tints the phrase "立即领取" inside tv_hint. The whole view is clickable
        // through the tv_hint case in WithdrawalsOnclick.
        regZF();

    }

    /**
     * True when the bound-account panel rl_wx is showing. In that case tv_confirm passes
     * userlist's openid to PresentationNoteAc; otherwise it passes an empty string.
     */
    boolean checkWXtx = false;

    int dialogType = 0;


    @Override
    protected void setListener() {

    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up account or binding changes made in the screens this
        // activity starts.
        getUserInfoList();
    }

    private void regZF() {
        // Tapping rl_reg launches a fixed launcher component inside the app named by
        // aliPayPackageName. If that package is not installed, a toast is shown instead.
        rl_reg.setOnClickListener(v -> {
            String aliPayPackageName = "com.eg.android.AlipayGphone";
            if (isApplicationAvilible(this, aliPayPackageName)) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(aliPayPackageName, "com.alipay.mobile.quinox.splash.ShareDispenseActivity");
                intent.setComponent(cn);
                startActivity(intent);
            } else {
                ToastUtils.showShort("您没有安装支付宝客户端，请先安装");
            }
        });
    }

    /**
     * 判断是否安装目标应用
     *
     * @param context     上下文
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public boolean isApplicationAvilible(Context context, String packageName) {
        // Walks the full installed-package list and compares each name exactly. A null list, or no
        // match, returns false.
        PackageManager packageManager = context.getPackageManager();
// 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
// 判断是否有目标程序的包名，有TRUE，没有FALSE
        if (packageInfos != null) {
            for (PackageInfo packageInfo : packageInfos) {
                if (packageInfo.packageName.equals(packageName))
                    return true;
            }
        }
        return false;
    }

    @Event({R.id.ll_left,
            R.id.rl_bank, R.id.tv_toqq, R.id.ll_right, R.id.tv_link, R.id.tv_hint, R.id.rl_wx, R.id.tv_confirm})
    private void WithdrawalsOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_hint:
                // Opens a fixed external page titled "支付宝红包领取" inside BaseWebActivity.
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("支付宝红包领取", "https://render.alipay.com/p/opx/normal-k89zo22y/a.html?sceneCode=KF_DYW04_CPA&partnerId=***&benefit=cpa_new_210922&shareUserId=YOUR_SHARE_USER_ID")));
                break;
            case R.id.ll_right:
                startActivity(new Intent(this, WithdrawalsDetailsActivity.class));
                break;
            case R.id.rl_bank:
                startActivity(new Intent(this, WithdrawalsAccountActivity.class));
                break;
            case R.id.rl_wx:
                // Same account screen as rl_bank, but with extra type 1. It is reached from the
                // rl_wx panel, which replaces rl_bank when setPageDatas chooses the bound-account
                // layout.
                startActivity(new Intent(this, WithdrawalsAccountActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_link:
                //常见问题页面 传入提现问题id
                startActivity(new Intent(this, OrderProblemActivity.class).putExtra("problemID", 60).putExtra("title", "提现手续说明"));
                break;
            case R.id.tv_confirm:

                // Maps Util.getHaveRealName(): "0" becomes 12, "1" becomes 11, and any other value
                // becomes 10. The mapping is identical to the one in rechargeOnclickListener.
                String Status = "";
                if (Util.getHaveRealName().equals("0")) {
                    Status = "12";
                } else if (Util.getHaveRealName().equals("1")) {
                    Status = "11";
                } else {
                    Status = "10";
                }
                // Status 12 stops with a dialog whose confirm leads to verification. Status 10
                // stops with a notice dialog (code 1018) that has no branch in the listener. Only
                // 11 falls through to the note screen.
                if (Status.equals("12")) {
                    new MyDialogHint<>().create(1, -1, 1017, "您还没有实名认证哦，请实名认证后再参与提现！", "取消", "实名认证")
                            .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    return;
                } else if (Status.equals("10")) {
                    //实名审核中
                    new MyDialogHint<>().create(1, 1018, "实名认证审核中，实名认证成功后才能申请提现，请您耐心等待！", "知道了")
                            .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    return;
                }

                // The amount travels as the raw trimmed text. onTextChanged has already limited it
                // to a whole number no larger than availablePrice.
                startActivity(new Intent(this, PresentationNoteAc.class)
                        .putExtra("price", et_withdrawals.getText().toString().trim())
                        .putExtra("openid", checkWXtx ? userlist.getOpenID() : ""));


                break;
            case R.id.tv_toqq:
                try {
                    // Views a custom-scheme chat URI. When no installed app handles it,
                    // startActivity throws, and the catch turns that into the install-prompt
                    // toast.
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=800000000&version=1")));
                } catch (Exception e) {
                    ToastUtils.showShort("请安装QQ客户端");
                }
                break;
        }
    }


    //初始化页面数据
    private void setPageDatas() {
        // Stored binding flag. It gates whether the openid is even inspected; when false, the bank
        // panel is always shown.
        BangWX = SPHelper.getDefaultBoolean(WithdrawalsActivity.this, Constants.BangWX, false);

        userlist = SPHelper.getUserInfoList(this);//获取的缓存信息
        // Example: sum 100.3 and frozen 0.1 are converted through their decimal strings,
        // subtracted exactly as 100.2, then rounded by RetainPrice.
        availablePrice = getHaverice(userlist.getSumBal(), userlist.getFreezeBal());
        // Float-to-string drops trailing zeros, so 12.5 shows as "12.5". A zero balance is
        // replaced by the literal "0.00".
        tv_available_capital.setText(getResources().getString(R.string.s_available_price, availablePrice != 0 ? availablePrice + "" : "0.00"));
        //获取本地银行列表 数组
        String[] bankList = getResources().getStringArray(R.array.bank_names);
        String openID = userlist.getOpenID();

        LogUtil.e("BangWX:" + BangWX);
        //判断是否绑定了微信并获取到微信openid用于展示绑定的微信
        if (BangWX) {
            // An empty openid with the flag set still selects the rl_wx panel, with a clickable
            // help link. Both rl_wx outcomes return early and never touch the bank fields.
            if (TextUtils.isEmpty(openID)) {
                rl_wx.setVisibility(View.VISIBLE);
                rl_bank.setVisibility(View.GONE);
                list.clear();
                list.add(new KeyBean("如何绑定", "", "如何绑定"));
                tv_wx_hint.setText("未绑定微信，无法提现 如何绑定");
                tv_wx_hint.insertData("未绑定微信，无法提现 如何绑定", "", list, txtOnlick);
                checkWXtx = true;//微信提现标志
                return;
            } else if (!openID.equals("-1")) {
                rl_wx.setVisibility(View.VISIBLE);
                rl_bank.setVisibility(View.GONE);
                tv_wx_hint.setText("已成功绑定微信");
                checkWXtx = true;
                return;
            } else {
                rl_wx.setVisibility(View.GONE);
                rl_bank.setVisibility(View.VISIBLE);

            }
        }
        // Reached when the flag is off or the openid is "-1". checkWXtx is reset so that a stale
        // openid from an earlier render is not passed on confirm.
        rl_wx.setVisibility(View.GONE);
        rl_bank.setVisibility(View.VISIBLE);
        checkWXtx = false;
        if (!TextUtils.isEmpty(userlist.getBankID())) {
            //根据银行卡获取的银行位置获取银行id
            int bankID = Integer.parseInt(userlist.getBankID());
            // IDs 10, 11 and 23 take the third-from-last, second-from-last and last entries of
            // bank_names. This ties them to the array's tail, so those three entries must stay at
            // the end.
            if (bankID == 10) {
                tv_bank_name.setText(bankList[bankList.length - 3]);
                iv_bank_head.setImageResource(R.mipmap.icon_bank_zfb);
            } else if (bankID == 11) {
                tv_bank_name.setText(bankList[bankList.length - 2]);
                iv_bank_head.setImageResource(R.mipmap.icon_bank_cft);
            } else if (bankID <= 21) {//从12开始为银行卡的选项 到21为银行数最大值
                tv_bank_name.setText(bankList[bankID - 11]);
                switch (bankID - 12) {//cft为11，与银行卡不在一起
                    case 0:
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_gsyh);
                        break;
                    case 1:
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_nyyh);
                        break;
                    case 2:
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_jsyh);
                        break;
                    case 3:
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_jtyh);//交行
                        break;
                    case 4:
                        iv_bank_head.setImageResource(R.mipmap.icon_yzyh);//邮政
                        break;
                    case 5:
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_zgyh);//中国
                        break;
                    case 6:
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_gdyh);//光大
                        break;
                    case 7:
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_zsyh);//招商
                        break;
                    case 8:
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_xyyh);//兴业
                        break;
                    case 9:
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_pfyh);//浦发
                        break;
                }
            } else if (bankID == 23) {
                tv_bank_name.setText(bankList[bankList.length - 1]);
                iv_bank_head.setImageResource(R.mipmap.icon_bank_zxyh);
            } else {
                LogUtil.e("未匹配到符合银行");
            }
        }
        // Runs whenever the bank panel is chosen, even when no bank ID matched. The account and
        // holder fields are then shown tab-separated.
        tv_bank_number.setText(userlist.getBankAcc() + "\t" + userlist.getBankUser());
    }


    private float getHaverice(float Bal1, float Bal2) {
        // The values are built from their decimal string form rather than their binary float
        // value, so the subtraction carries no binary rounding error. Precision is only lost again
        // at floatValue.
        BigDecimal bignum1 = new BigDecimal(Bal1 + "");
        BigDecimal bignum2 = new BigDecimal(Bal2 + "");
        float num = bignum1.subtract(bignum2).floatValue();
        return RetainPrice(num);
    }

    //保留两位小数
    private float RetainPrice(float price) {

        // Two-decimal rounding through Math.round. For example, 12.346 becomes 1234.6, which
        // rounds to 1235 and divides back to 12.35.
        return Math.round(price * 100) / 100f;
    }

    /**
     * A true post on "modify" triggers a fresh fetch and re-render. False is ignored.
     */
    @Subscriber(tag = "modify")
    private void modify(boolean modify) {
        if (modify) {
            getUserInfoList();
        }
    }

    /**
     * Any String posted on "finsh" closes this screen, whatever its content.
     */
    @Subscriber(tag = "finsh")
    private void finsh(String modify) {
        finish();
    }

    public void getUserInfoList() {
        // onFinished runs after onSuccess or onError. hasError and result carry the outcome
        // across, so only a successful, non-null body is parsed there.
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    result = response;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { //网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
                // On failure the page is still rendered, using whatever user record was cached
                // earlier.
                setPageDatas();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // A body with a "Result" key is treated as a status reply. Only the two
                // login-related codes act on it, by routing to login. Any other status leaves the
                // page unchanged.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(WithdrawalsActivity.this, object.getInt("Result"));
                            }
                        } else {
                            // A body without "Result" is taken as the user record itself. It is
                            // cached first, because setPageDatas reads from the cache rather than
                            // from the response.
                            SPHelper.saveUserInfoList(WithdrawalsActivity.this, result);
                            setPageDatas();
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

    private void UserWithdrawApply(String Bal, String PayPass) {
        // The loading dialog opened here is dismissed in onFinished for every outcome, and also in
        // onError.
        Util.showDialog(getSupportFragmentManager());
        Http.UserWithdrawApply(Bal, PayPass, new Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;


            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    result = response;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
                if (ex instanceof HttpException) { //网络错误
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
                            // On success, a true post on "getUserInfo" lets subscribers refresh
                            // their balance before this screen closes.
                            if (object.getInt("Result") == 1) {
                                ToastUtils.showShort("申请提现成功");
                                EventBus.getDefault().post(true, "getUserInfo");
                                onBackPressed();
                            } else {
                                // Result -5 opens the 2001 dialog for retry or reset. The toast
                                // with "Err" is shown for -5 as well as for every other non-1
                                // result.
                                if (object.getInt("Result") == -5) {
                                    new MyDialogHint<>().create(6, 2001, "支付密码不正确", "重新输入", "忘记密码").setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                }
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


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field is read directly rather than from s. Both hold the same text while this
        // callback runs.
        int l = et_withdrawals.getText().length();
        String actPrice = et_withdrawals.getText().toString();
        String availablePriceStr = "0.00";
        if (l > 0) {
            // The amount is parsed as an integer and compared with the float balance. For example,
            // with 99.5 available, typing 100 shows the red over-limit message, while typing 99
            // enables the blue confirm button.
            int price = Integer.parseInt(actPrice);
            if (price > availablePrice) {
                tv_available_capital.setText("输入金额超过可用资金");
                tv_available_capital.setTextColor(ContextCompat.getColor(this, R.color.red));
                tv_confirm.setEnabled(false);
                tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);

            } else {
                tv_available_capital.setText(getResources().getString(R.string.s_available_price, availablePrice != 0 ? availablePrice + "" : availablePriceStr));
                tv_available_capital.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                tv_confirm.setEnabled(true);
                tv_confirm.setBackgroundResource(R.drawable.btn_cricle_blue);
            }
        } else {
            // Clearing the field restores the available-funds text and colour and disables confirm
            // again.
            tv_available_capital.setText(getResources().getString(R.string.s_available_price, availablePrice != 0 ? availablePrice + "" : availablePriceStr));
            tv_available_capital.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
            tv_confirm.setEnabled(false);
            tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
