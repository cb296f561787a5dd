/*
 * Shows the user's referral bonus summary and handles cashing it out. The summary arrives as the
 * serializable "bounsBean" intent extra, and setDatas writes it to the views. An EventBus message
 * tagged "getShareIndex" makes getData fetch it again, replace bounsBean and redraw. The first
 * window focus loads a banner image through getShareAD. Withdrawal runs in three steps: the top
 * right button calls sendsms, a successful send opens an OrderDetailDialog, and the code typed
 * there goes through dialogListener to Withdraw, which clears the displayed balance on success.
 */
package io.dcloud.H514D19D6.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.share.entity.ShareBounsBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.OrderDetailDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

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

@ContentView(R.layout.activity_share_bonus)
public class ShareBonusActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.top_right_button)
    TextView top_right_button;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.iv_hp_order)
    ImageView iv_hp_order;
    @ViewInject(R.id.tv_withdraw)
    TextView tv_withdraw;
    @ViewInject(R.id.tv_lastbouns2)
    TextView tv_lastbouns2;
    @ViewInject(R.id.tv_monthbouns)
    TextView tv_monthbouns;
    @ViewInject(R.id.tv_tnums)
    TextView tv_tnums;
    @ViewInject(R.id.tv_ynums)
    TextView tv_ynums;
    @ViewInject(R.id.tv_level)
    TextView tv_level;
    @ViewInject(R.id.tv_lower_level)
    TextView tv_lower_level;
    @ViewInject(R.id.tv_rule)
    TextView tv_rule;
    @ViewInject(R.id.tv_income)
    TextView tv_income;
    @ViewInject(R.id.tv_today)
    TextView tv_today;
    @ViewInject(R.id.tv_yesterday)
    TextView tv_yesterday;
    @ViewInject(R.id.tv_income_price)
    TextView tv_income_price;
    @ViewInject(R.id.tv_counts_price)
    TextView tv_counts_price;
    @ViewInject(R.id.tv_group_price)
    TextView tv_group_price;//团队贡献
    @ViewInject(R.id.tv_super_rp)
    TextView tv_super_rp;//去发红包

    /**
     * Latest summary row. It comes from the intent at start and is replaced by each successful
     * getData; the today/yesterday toggle and the withdraw dialog text both read it.
     */
    private ShareBounsBean.ResultBean bounsBean;
    /**
     * Cleared on the first focus gain, so the banner request in onWindowFocusChanged is made once
     * per activity instance even though window focus changes many times.
     */
    private boolean loadView = true;
    /**
     * Set by sendsms once a code has been sent. Withdraw dismisses this same instance on success,
     * which works because Withdraw is only reached through this dialog's own listener.
     */
    private OrderDetailDialog dialog;
    /**
     * Receives the code typed into the dialog, shows the loading indicator and submits the
     * withdrawal; Withdraw's onError and onFinished both dismiss that indicator again.
     */
    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String content) {
            Util.showDialog(getSupportFragmentManager());
            Withdraw(content);
        }
    };
    /**
     * Passed to SendEms as the sending style, and also picks the first wording of the dialog text
     * when it equals 10; nothing in this class changes it.
     */
    private int SmsStyle = 10;

    @Override
    protected void initView(Bundle savedInstanceState) {
        //注册EventBus
        EventBus.getDefault().register(this);

        tv_title.setText("我的推广");

        tv_right.setTextColor(ContextCompat.getColor(this,R.color.text_color_lord));
        tv_right.setText("排行榜");

        tv_right.setVisibility(View.GONE);
        // setDatas dereferences the bean with no null check, so the activity expects this extra to
        // be present; the button handler below still guards against a null bean.
        bounsBean = (ShareBounsBean.ResultBean) getIntent().getSerializableExtra("bounsBean");

        setDatas(bounsBean);
        tv_super_rp.setVisibility(View.GONE);

        // Routes by the displayed balance: text exactly "0.00" or "0" opens CreatShareActivity,
        // and any other text, such as "0.0" or "12.50", starts the SMS step. Because the test
        // reads tv_withdraw rather than the bean, a successful Withdraw that sets the text to "0"
        // switches later clicks to the first branch without a refetch.
        top_right_button.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_withdraw");
                if (bounsBean != null){
                    if (tv_withdraw.getText().toString().equals("0.00") || tv_withdraw.getText().toString().equals("0")){
                        startActivity(new Intent(ShareBonusActivity.this,CreatShareActivity.class));
                    }else {
                        sendsms(Util.getBindMobile());
                    }
                }else {
                    ToastUtils.showShort("数据加载失败，请重新打开此页面！");
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (loadView && hasFocus){
            loadView = false;
            getShareAD();
        }
    }

    /**
     * Writes every summary field to the views and labels the top button with the same zero-balance
     * test the click handler uses, then resets the profit panel to today (1). The bean must not be
     * null. The four counts go through the s_people format string.
     */
    private void setDatas(ShareBounsBean.ResultBean bean){
        tv_withdraw.setText(bean.getWithdrawCash());
        if (bean.getWithdrawCash().equals("0.00") || bean.getWithdrawCash().equals("0")){
            top_right_button.setText("去赚钱");
        }else {
            top_right_button.setText("提现");
        }
        tv_lastbouns2.setText(bean.getLastMonthProfit());
        tv_monthbouns.setText(bean.getMonthProfit());
        tv_tnums.setText(getString(R.string.s_people,bean.getTodayNum()));
        tv_ynums.setText(getString(R.string.s_people,bean.getYesterdayNum()));
        tv_level.setText(getString(R.string.s_people,bean.getNext1()));
        tv_lower_level.setText(getString(R.string.s_people,bean.getNext2()));
        tv_rule.setText(bean.getRule());
        ChangeDaysNums(bean,1);
    }

    /**
     * Chooses which day's three profit figures to show: 1 picks the today getters and any other
     * value picks the yesterday ones, so 2 shows getYesterdayTotalProfit, getYesterdayNextProfit
     * and getYesterdayGroupProfit. The tab colours are updated even when bean is null, so the
     * chosen tab is still highlighted in blue and the other in the content colour.
     */
    private void ChangeDaysNums(ShareBounsBean.ResultBean bean,int SelectedNumDays){
        if (bean != null){
            tv_income_price.setText(SelectedNumDays == 1 ? bean.getTodayTotalProfit() : bean.getYesterdayTotalProfit());
            tv_counts_price.setText(SelectedNumDays == 1 ? bean.getTodayNextProfit() : bean.getYesterdayNextProfit());
            tv_group_price.setText(SelectedNumDays == 1 ? bean.getTodayGroupProfit() : bean.getYesterdayGroupProfit());
        }
        tv_today.setTextColor(SelectedNumDays == 1 ? ContextCompat.getColor(this,R.color.text_color_blue) : ContextCompat.getColor(this,R.color.text_color_content));
        tv_yesterday.setTextColor(SelectedNumDays == 1 ? ContextCompat.getColor(this,R.color.text_color_content) : ContextCompat.getColor(this,R.color.text_color_blue));
    }

    /**
     * One xUtils click handler for all listed ids. Most navigation cases record a MobclickAgent
     * event before starting their activity, while tv_today and tv_yesterday only switch the profit
     * panel.
     */
    @Event({R.id.ll_left, R.id.tv_share,R.id.tv_right,R.id.rl_detailed,R.id.tv_today,R.id.tv_yesterday,R.id.iv_hp_order,R.id.tv_super_rp})
    private void ShareBonusOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_share:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_extension");
                startActivity(new Intent(ShareBonusActivity.this, CreatShareActivity.class));
                break;
            case R.id.tv_super_rp:
                startActivity(new Intent(this, SuperRpActivity.class));
                break;
            case R.id.tv_right:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_ranklist");
                startActivity(new Intent(ShareBonusActivity.this, RankingListActivity.class));
                break;
            case R.id.iv_hp_order:
                MobclickAgent.onEvent(MyApplication.getInstance(),"share_entrance_hp");
                //到好评
                startActivity(new Intent(this,HPriceOrderActivity.class));
                break;
            case R.id.rl_detailed:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_detailed");
                startActivity(new Intent(ShareBonusActivity.this, IncomeListActivity.class));
                break;
            case R.id.tv_today:
                ChangeDaysNums(bounsBean,1);
                break;
            case R.id.tv_yesterday:
                ChangeDaysNums(bounsBean,2);
                break;
            default:
                break;
        }
    }

    /**
     * 监听eventbus发过来的消息getShareIndex
     * @param message
     */
    @Subscriber(tag = "getShareIndex")
    private void getShareIndex(String message){
        getData();
    }

    /**
     * Refetches the summary. xUtils calls onSuccess or onError and then onFinished, so the body is
     * stored in the callback's own result field and parsed only in onFinished when no error was
     * flagged. ReturnCode 1 with a non-empty Result list replaces bounsBean with its first entry
     * and redraws, any other code shows the server Message, and an empty list leaves the screen as
     * it was.
     */
    private void getData(){
        Http.getIndex(new Callback.CommonCallback<String>() {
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("ReturnCode")) {
                            if (object.getInt("ReturnCode") == 1) {
                                // A missing Result list makes size() throw, which the generic
                                // catch absorbs, so the old data stays on screen.
                                ShareBounsBean bean = GsonTools.changeGsonToBean(object.toString(),ShareBounsBean.class);
                                if (bean.getResult().size() != 0){
                                    bounsBean = bean.getResult().get(0);
                                    setDatas(bounsBean);
                                }
                            }else {
                                ToastUtils.showShort(object.getString("Message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Submits the withdrawal with the code from the dialog, using the same onSuccess/onFinished
     * pattern as getData. On ReturnCode 1 the balance text becomes "0" and the button gets the
     * earn label, so the next click goes to CreatShareActivity. On any other code the server
     * Message is shown and the dialog stays open.
     */
    private void Withdraw(String VerifyCode){
        Http.Withdraw(VerifyCode,new Callback.CommonCallback<String>() {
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
                // Timeout wording is used only for SocketTimeoutException; every other failure
                // gets the generic network message.
                ToastUtils.showShort(ex instanceof SocketTimeoutException ? "网络请求超时，请检查后重试" : "网络异常，请检查后重试");
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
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
                        if (!object.isNull("ReturnCode")) {
                            if (object.getInt("ReturnCode") == 1) {
                                tv_withdraw.setText("0");
                                top_right_button.setText("去赚钱");
                                ToastUtils.showShort("提现成功");
                                // The state-loss variant avoids the exception a normal dismiss
                                // would throw if the reply arrives after the activity has saved
                                // its state.
                                dialog.dismissAllowingStateLoss();
                            }else {
                                ToastUtils.showShort(object.getString("Message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Requests a verification code for the bound mobile. bindUntilEvent(DESTROY) disposes the
     * subscription when the activity is destroyed, so a late reply builds no dialog. The request
     * runs on the io scheduler and results come back on the main thread, where the views are
     * touched. A result of "-1" opens no dialog.
     */
    private void sendsms(String Mobile) {
        Observable.getInstance().SendEms(this, true, Mobile, 10, SmsStyle, "0")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!result.equals("-1")) {
                            // Masks the bound number by keeping characters 0 to 2 and everything
                            // from index 7 on, so 12345678901 becomes 123****8901. The number must
                            // have at least 7 characters, or substring throws.
                            String num = Util.getBindMobile().substring(0,3);
                            String num2 = Util.getBindMobile().substring( 7, Util.getBindMobile().length());
                            String MobileNum = num+"****"+num2;
                            // The text embeds the masked number and the withdrawable amount from
                            // bounsBean, which the click handler already checked is non-null. The
                            // dialog is stored in the field before it is shown, so Withdraw can
                            // close it.
                            dialog = new OrderDetailDialog().build(
                                    (SmsStyle == 10 ? "验证码已发送至绑定手机" : "语音验证码发送成功至")+MobileNum +"，请输入验证码进行提现推广奖金" + bounsBean.getWithdrawCash()+"元将提现到LOL手游代练余额", 6);
                            dialog.setOnclickListener(dialogListener).show(getSupportFragmentManager(), "");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP and timeout errors get a toast; any other error just closes
                        // the loading indicator.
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
     * Loads the banner for iv_hp_order. On ReturnCode "1" with a non-empty Result array, the Src
     * URL of the first element is displayed, and the view is sized to the full screen width and a
     * quarter of that height, so a 1080 px wide screen gives 1080 x 270. Errors and other codes
     * leave the image as laid out.
     */
    public void getShareAD() {
        Http.getShareAD1(new Callback.CommonCallback<String>() {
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
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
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
                        if (!object.isNull("ReturnCode")) {
                            // Compared as a string here, unlike getInt in getData; Android's
                            // org.json getString turns a numeric 1 into "1", so both forms match.
                            if (object.getString("ReturnCode").equals("1")) {
                                if (object.getJSONArray("Result").length() > 0) {
                                    JSONObject object1 = (JSONObject) object.getJSONArray("Result").get(0);
                                    int width = getResources().getDisplayMetrics().widthPixels;
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width /4);
                                    iv_hp_order.setLayoutParams(params);
                                    ImageLoader.getInstance().displayImage(object1.getString("Src"), iv_hp_order);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }


}
