/*
 * Shows the details of one insurance policy and lets the user act on it. initView reads GameID,
 * SerialNo, Status and price from the launching Intent. It then starts two requests through
 * GetHttp: a detail query (type 1) and a customer-service setting query (type 2). GetHttp parses
 * each reply by its type code: type 1 fills the views and caches resultBean, type 2 stores the
 * contact string in Kefu, and type 3 (cancel refund) reloads the details when it succeeds. Clicks
 * rely on those cached values, and an EventBus event tagged "refreshttb" reloads the details while
 * the activity is registered.
 */
package io.dcloud.H514D19D6.activity.Insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.Insurance.entity.InsuranceDetails;
import io.dcloud.H514D19D6.activity.Insurance.entity.KefuBean;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Describe: 保单详情
 */
@ContentView(R.layout.activity_insurance_details)
public class InsuranceDetailsAc extends BaseActivity {


    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.txt_area)
    TextView txt_area;// 游戏区服

    @ViewInject(R.id.txt_acount)
    TextView txt_acount;//游戏账号

    @ViewInject(R.id.txt_role)
    TextView txt_role;//游戏角色

    @ViewInject(R.id.txt_grade)
    TextView txt_grade;//游戏等级

    @ViewInject(R.id.txt_date)
    TextView txt_date;//代练天数

    @ViewInject(R.id.txt_sno)
    TextView txt_sno;//订单編號

    @ViewInject(R.id.txt_order_state)
    TextView txt_order_state;//订单狀態

    @ViewInject(R.id.txt_date_term)
    TextView txt_date_term;//保险期限

    @ViewInject(R.id.txt_release_date)
    TextView txt_release_date;//投保日期

    @ViewInject(R.id.txt_hint)
    TextView txt_hint;//提示信息

    @ViewInject(R.id.ll_settle_claim)
    LinearLayout ll_settle_claim;//结算理赔按钮

    @ViewInject(R.id.txt_apply)
    TextView txt_apply;

    @ViewInject(R.id.txt_update_head)
    TextView txt_update_head;

    @ViewInject(R.id.txt_state_head)
    TextView txt_state_head;//保险期限标题

    /**
     * GameID and SerialNo identify the policy in the detail and cancel requests; initView replaces
     * them with Intent extras, which are null when the extra is absent.
     */
    private String GameID = "";
    private String SerialNo = "";
    /**
     * Holds the contact string from the type 2 reply; while it is still empty, TOKF falls back to
     * its fixed QQ number.
     */
    private String Kefu = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so refresh only receives events while
        // this screen exists.
        EventBus.getDefault().register(this);
        tv_title.setText("保单详情");

        GameID = getIntent().getStringExtra("GameID");
        SerialNo = getIntent().getStringExtra("SerialNo");
        // Status is later replaced by the server value in setDeatils, while price is only passed
        // on to ApplyRefundAc.
        Status = getIntent().getIntExtra("Status", 0);
        price = getIntent().getDoubleExtra("price", 0);
        LogUtil.e("price:" + price);
        // The detail and contact requests run independently; their replies may arrive in either
        // order because GetHttp handles each by its type code.
        InsuranceDetail(GameID, SerialNo);
        getKeFuValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Last detail record from the server; it stays null until the first type 1 reply, and until
     * then the claim button does nothing.
     */
    InsuranceDetails.ResultBean resultBean;
    private int Status;
    private double price;

    private void setDeatils(InsuranceDetails.ResultBean resultBean) {

        this.resultBean = resultBean;

        // Overwrites the status from the Intent, so later clicks pass on the current server
        // status.
        Status = resultBean.getStatus();

        txt_area.setText(resultBean.getGame() + "|" + resultBean.getZone() + "|" + resultBean.getServer());
        txt_acount.setText(resultBean.getGameAcc());
        txt_role.setText(resultBean.getNActor());
        txt_grade.setText(resultBean.getRank());
        txt_date.setText(resultBean.getServerDay() + "天");
        txt_sno.setText(resultBean.getSerialNo());

        String mStatus[] = getResources().getStringArray(R.array.status_insurace_arr);

        // Status codes map to labels by subtracting 9: status 9 is index 0, 13 is index 4 and 18
        // is index 9, so the array needs at least Status - 8 entries.
        txt_order_state.setText(mStatus[Status - 9]);

        // Statuses 10, 11 and 13 are shown in the red hint colour; every other status uses the
        // normal content colour.
        txt_order_state.setTextColor(ContextCompat.getColor(this, Status == 10 || Status == 11 || Status == 13 ? R.color.text_color_red_hint : R.color.text_color_content));

        txt_release_date.setText(resultBean.getCreateDate());

        LogUtil.e("Status:" + Status);

        // For statuses 10 and 11 the action button is shown; IsRefund 1 labels it as a refund
        // request, and any other value labels it as a claim; the hint view is hidden in this
        // branch.
        if (Status == 11 || Status == 10) {
            ll_settle_claim.setVisibility(View.VISIBLE);
            txt_apply.setText(resultBean.getIsRefund() == 1 ? "申请退款" : "申请理赔");
            txt_hint.setVisibility(View.GONE);
            txt_hint.setText("当前处于犹豫期内可申请退款");
        } else {
            // Status 18 reuses the same button as a cancel-refund action, which matches the status
            // 18 check in MyOnclick.
            if (Status == 18) {
                ll_settle_claim.setVisibility(View.VISIBLE);
                txt_apply.setText("取消退款");
            } else {
                ll_settle_claim.setVisibility(View.GONE);
            }

            // The hint appears only for statuses 12 and 13; it shows the update date after a
            // submit-for-review label or an expected-return label.
            txt_hint.setVisibility(Status == 12 || Status == 13 ? View.VISIBLE : View.GONE);

            txt_hint.setText(Status == 12 ? "提交审核时间:" + resultBean.getUpdateDate() : Status == 13 ? "预计打回时间:" + resultBean.getUpdateDate() : "");
        }

        // Without an end date, both the period row and its header are hidden; otherwise the period
        // reads as start date 至 end date.
        if (TextUtils.isEmpty(resultBean.getEndDate())) {
            txt_date_term.setVisibility(View.GONE);
            txt_state_head.setVisibility(View.GONE);
        } else {
            txt_date_term.setText(resultBean.getStartDate() + "至" + resultBean.getEndDate());
        }

    }

    /**
     * Uses the same offset-by-9 indexing as setDeatils, applied to the prefix array.
     */
    private String getInsuracePrefix(int Status) {
        String mStatus[] = getResources().getStringArray(R.array.status_insurace_prefix);
        return mStatus[Status - 9];
    }

    /**
     * Chooses between QQ chat and in-app customer service. For a pipe-separated value, a non-empty
     * first field opens QQ; otherwise fields 1 to 3 give the staff id, the group id and the
     * robot-first flag, and the optional field 4 gives the FAQ group. Empty id fields become -1.
     * Example: "|12||1" gives staff 12, group -1, robot first true and FAQ group -1.
     */
    private void TOKF(String value) {

        if (!TextUtils.isEmpty(value)) {
            String qq = value;

            if (qq.contains("|")) {
                // Format: qq|staffId|groupId|robotFirst[|faqGroupId]
                String split[] = qq.split("\\|", -1);
                if (!TextUtils.isEmpty(split[0])) {
                    Util.toQQ(this, split[0]);
                } else {
                    int StaffId = TextUtils.isEmpty(split[1]) ? -1 : Integer.parseInt(split[1]);
                    int GroupId = TextUtils.isEmpty(split[2]) ? -1 : Integer.parseInt(split[2]);
                    // Robot-first is true only when the field is non-empty and not zero.
                    boolean IsRobotFirst = !(TextUtils.isEmpty(split[3]) || Integer.parseInt(split[3]) == 0);
                    int FaqGroupId = -1;
                    if (split.length > 4) {
                        FaqGroupId = !TextUtils.isEmpty(split[4]) ? Integer.parseInt(split[4]) : -1;
                    }
                    Util.toKeFu(this, "当前版本：" + Util.getVersionName(InsuranceDetailsAc.this) + "安卓原生LOL手游代练 来源页：通通保首页", StaffId, GroupId, FaqGroupId, IsRobotFirst);
                }
            } else {
                Util.toQQ(this, qq);
            }
        } else {
            // Used when no contact value is available, for example before the type 2 reply
            // arrives.
            Util.toQQ(this, "1000000000");
        }

    }

    /**
     * The xUtils annotation routes clicks on all listed view ids to this single handler.
     */
    @Event({R.id.txt_copy, R.id.rl_serviceterms, R.id.rl_process, R.id.rl_faq, R.id.ll_left, R.id.ll_settle_claim, R.id.ll_kefu})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_kefu:
                TOKF(Kefu);
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            // Checked in priority order: status 18 sends the cancel request, IsRefund 1 opens the
            // refund screen, and anything else opens the claim screen with the full record.
            case R.id.ll_settle_claim:
                if (resultBean != null) {
                    if (resultBean.getStatus() == 18) {
                        Util.showDialog(getSupportFragmentManager());
                        // The loading dialog shown here is dismissed in the onNext or onError
                        // callback of GetHttp.
                        InsuranceCancelRecovery(SerialNo);
                        return;
                    }
                    if (resultBean.getIsRefund() == 1) {
                        startActivity(new Intent(this, ApplyRefundAc.class).putExtra("GameID", GameID).putExtra("Status", Status).putExtra("SerialNo", SerialNo).putExtra("price", price));
                        return;
                    }
                    startActivity(new Intent(this, SettleAClaimAc.class).putExtra("bean", resultBean).putExtra("GameID", GameID).putExtra("SerialNo", SerialNo));
                }
                break;
            case R.id.rl_faq:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("保障说明及常见问题", "https://m.service.example/FAQ.html")));
                break;
            case R.id.rl_process:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("理赔流程", "https://m.service.example/process.html")));
                break;
            case R.id.rl_serviceterms:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("服务条款", "https://m.service.example/serviceTerms.html")));
                break;
            case R.id.txt_copy:
                // Copies the serial number only once the detail reply has filled the view.
                if (!TextUtils.isEmpty(txt_sno.getText())) {
                    Util.setClipboard(this, txt_sno.getText().toString());
                    ToastUtils.showShort("复制成功");
                }
                break;
        }

    }

    /**
     * Any event with this tag reloads the details; the string payload is ignored.
     */
    @Subscriber(tag = "refreshttb")
    private void refresh(String tag) {
        InsuranceDetail(GameID, SerialNo);
    }

    /**
     * Keys and values are matched by position, so values must be added in the same order as keys;
     * TimeStamp is the current time in seconds.
     */
    private void InsuranceDetail(String GameID, String SerialNo) {
        String uri = "revision/InsuranceDetail";
        String[] keys = {"UserID", "GameID", "SerialNo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(GameID);
        values.add(SerialNo);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, uri, keys, values);
    }

    /**
     * Sent as type 3; a successful reply triggers a fresh detail load, so the status and button
     * reflect the cancellation.
     */
    private void InsuranceCancelRecovery(String SerialNo) {
        String uri = "revision/InsuranceCancelRecovery";
        String[] keys = {"SerialNo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(3, uri, keys, values);
    }

    /**
     * Sent as type 2; the first result's value becomes the contact string that TOKF reads.
     */
    private void getKeFuValue() {
        String uri = "share/CustomerSetting";
        String[] keys = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(2, uri, keys, values);
    }

    /**
     * The type code selects the reply parser. bindUntilEvent ends the subscription on DESTROY, so
     * callbacks never reach destroyed views. The network work runs on the io scheduler and the
     * callbacks run on the main thread.
     */
    public void GetHttp(int type, String uri, String key[], List<String> value) {

        Observable.getInstance().GetHttp(uri, key, value).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String bean) {
                        Util.dismissLoading();
                        // The loading dialog is dismissed first, so an empty reply still clears it
                        // before being ignored.
                        if (bean.isEmpty()) return;
                        if (type == 1) {
                            InsuranceDetails insuranceDetails = GsonTools.changeGsonToBean(bean, InsuranceDetails.class);
                            // The screen is updated only when ReturnCode is 1 and the result list
                            // is non-empty, and only the first record is used.
                            if (insuranceDetails.getReturnCode() == 1 && insuranceDetails.getResult() != null && insuranceDetails.getResult().size() > 0) {
                                setDeatils(insuranceDetails.getResult().get(0));
                            }
                        } else if (type == 2) {
                            KefuBean kefuBean = GsonTools.changeGsonToBean(bean, KefuBean.class);
                            if (kefuBean.getReturnCode() == 1 && kefuBean.getResult() != null && kefuBean.getResult().size() > 0) {
                                Kefu = kefuBean.getResult().get(0).getValue();
                            }
                        } else if (type == 3) {
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(bean, BasicsBean.class);
                            if (basicsBean.getReturnCode() == 1) {
                                InsuranceDetail(GameID, SerialNo);
                            }
                            // The server message is shown whether or not the cancellation
                            // succeeded.
                            ToastUtils.showShort(basicsBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Any failure clears the loading dialog and shows a generic network toast;
                        // the request is not retried.
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
