/*
 * Shows one escrow order, identified by the "SerialNo" intent extra, and lets the user act on it:
 * top up the price, change the game password, urge the order, request or cancel after-sale, and
 * view or claim its insurance. initView registers with EventBus and requests the shop info (type
 * 4), which fills Kefu for the customer-service buttons; processLogic requests the order (type 1),
 * whose reply stores detailsResultBean and fills the views through setAcCount, then setOrderTitle,
 * then setInsurance. Order operations share the fields Kind, VAL and PayPass, which a dialog or
 * click sets before OrderOperating sends them. A top-up first goes through getUserInfoLists and
 * judBalance to check the balance and the pay password. Every server call goes through GetHttp,
 * which dispatches the reply on an integer type code, and a "RefrshTrusteeshipa" event reloads the
 * order.
 */
package io.dcloud.H514D19D6.activity.trusteeship;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.Insurance.entity.MyInsuranceDetailsBean;
import io.dcloud.H514D19D6.activity.order.Insurance.InsuranceApplyAc;
import io.dcloud.H514D19D6.activity.order.Insurance.InsuranceDeatilsAc;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.trusteeship.entity.KeFuBean;
import io.dcloud.H514D19D6.activity.trusteeship.entity.TGOrderAddBean;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.activity.user.help.InsuranceCusService;
import io.dcloud.H514D19D6.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.entity.SimpleResultBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.InsuranceDialog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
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

@ContentView(R.layout.actiivty_mytrusteeshipa_details)
public class MyTrusteeshipaOrderDetails extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;
    @ViewInject(R.id.title_timer)
    TextView title_timer;
    @ViewInject(R.id.txt_time)
    TextView txt_time;
    @ViewInject(R.id.txt_ac_head)
    TextView txt_ac_head;
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.txt_price_head)
    TextView txt_price_head;
    @ViewInject(R.id.tv_qrcode)
    TextView tv_qrcode;
    @ViewInject(R.id.txt_acount)
    TextView txt_acount;
    @ViewInject(R.id.tv_count_title)
    TextView tv_count_title;
    @ViewInject(R.id.ll_ms_account)
    LinearLayout ll_ms_account;
    @ViewInject(R.id.txt_phone)
    TextView txt_phone;
    @ViewInject(R.id.txt_pass)
    TextView txt_pass;
    @ViewInject(R.id.txt_pass_head)
    TextView txt_pass_head;
    @ViewInject(R.id.txt_ms1)
    TextView txt_ms1;
    @ViewInject(R.id.txt_ms2)
    TextView txt_ms2;
    @ViewInject(R.id.txt_ms3)
    TextView txt_ms3;
    @ViewInject(R.id.txt_ms4)
    TextView txt_ms4;
    @ViewInject(R.id.txt_user_name)
    TextView txt_user_name;
    @ViewInject(R.id.txt_release_date)
    TextView txt_release_date;
    @ViewInject(R.id.txt_sno)
    TextView txt_sno;
    @ViewInject(R.id.ll_ms)
    LinearLayout ll_ms;
    @ViewInject(R.id.ll_cc)
    LinearLayout ll_cc;
    @ViewInject(R.id.ll_fillin_money)
    LinearLayout ll_fillin_money;

    @ViewInject(R.id.txt_aftersale)
    TextView txt_aftersale;

    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;

    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;

    @ViewInject(R.id.tv_push_hint)
    TextView tv_push_hint;
    @ViewInject(R.id.rl_pass)
    RelativeLayout rl_pass;

    /**
     * Order serial number sent with every order request; initView replaces the empty default with
     * the intent extra.
     */
    private String SerialNo = "";
    /**
     * Fixed shop id that GetShopInfo sends; its reply supplies the customer-service contact stored
     * in Kefu.
     */
    private String ShopID = "228547114051833856";

    /**
     * Current order; null until the first successful type-1 reply. The after-sale, QR-code and
     * copy handlers check it for null before use.
     */
    MyInsuranceDetailsBean.ResultBean detailsResultBean;
    /**
     * First three characters of zoneserverid, set in setAcCount and compared there against "101".
     */
    private String gameID = "";


    //region 保险
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;
    @ViewInject(R.id.rl_insurance_bottom)
    RelativeLayout rl_insurance_bottom;
    @ViewInject(R.id.txt_insurance_price)
    TextView txt_insurance_price;
    @ViewInject(R.id.txt_insurance_sn)
    TextView txt_insurance_sn;
    @ViewInject(R.id.txt_insurance_state)
    TextView txt_insurance_state;
    @ViewInject(R.id.txt_insurance_time)
    TextView txt_insurance_time;


    @ViewInject(R.id.txt_surrender)
    TextView txt_surrender;
    @ViewInject(R.id.txt_modify_pass)
    TextView txt_modify_pass;

    @ViewInject(R.id.txt_lifeClaim)
    TextView txt_lifeClaim;

    @ViewInject(R.id.line3)
    View line3;
    @ViewInject(R.id.txt_modify_price)
    TextView txt_modify_price;
//endregion

    private int addPriceLimit = 0;

    /**
     * Handles the buttons of the claim-result dialog. Button pos 1 opens the claim application
     * only when claimstate is neither "0" nor "1"; any other pos opens the claim details only when
     * claimstate is "0" or "1", so for a given state at most one of the two buttons leads
     * anywhere.
     */
    private InsuranceDialog.OnclickListener dialogListener = new InsuranceDialog.OnclickListener() {
        @Override
        public void btnClick(int dialogType, int pos, int price, String content) {
            if (dialogType == InsuranceDialog.DIALOG_INSURANCE_CLAIM_RESULT_TYPE) {
                String Status = detailsResultBean.getClaimstate();
                if (pos == 1) {
                    if (!Status.equals("0")&&!Status.equals("1"))
                        startActivity(new Intent(MyTrusteeshipaOrderDetails.this,
                                InsuranceApplyAc.class)
                                .putExtra("bean1", detailsResultBean));
                } else {
                    if (Status.equals("0")||Status.equals("1"))
                        startActivity(new Intent(MyTrusteeshipaOrderDetails.this,
                                InsuranceDeatilsAc.class)
                                .putExtra("bean1", detailsResultBean));
                }
            }

        }
    };

    /**
     * Order-state labels loaded from a resource array and indexed by Status - 10, so status 10
     * maps to index 0 and 14 to index 4.
     */
    private String[] statusArr;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets the "RefrshTrusteeshipa" subscriber below receive refresh events
        // posted elsewhere in the app.
        EventBus.getDefault().register(this);
        SerialNo = getIntent().getStringExtra("SerialNo");
        tv_title.setText("订单详情");
        statusArr = getResources().getStringArray(R.array.truseeshipa_state);
        // Started here so the customer-service contact is usually known before the user taps;
        // until the reply arrives, Kefu is empty and TOKF falls back to its fixed number.
        GetShopInfo();

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Loads the order; the reply is handled by the type-1 branch of GetHttp.
        GetTGOrderInfo();

    }

    /**
     * Fills the header and the after-sale controls from the order status. Statuses 10, 11 and 13
     * are shown in red, and 12 and 14 hide the change-password button. Status 13 offers "取消售后", 10
     * and 11 offer "申请售后", and any other status hides after-sale and urging and switches the timer
     * to the end date. setAcCount runs first and writes the leave time into txt_time, so for
     * finished orders this method overwrites it with the end date.
     */
    private void setOrderTitle() {
        if (detailsResultBean != null) {
            int Status = detailsResultBean.getStatus();
            // A status below 10 or past the end of the label array throws
            // ArrayIndexOutOfBoundsException here.
            tv_order_state.setText(statusArr[Status - 10]);
            tv_order_state.setTextColor(ContextCompat.getColor(this, (Status == 10 || Status == 11 || Status == 13) ? R.color.text_color_red_hint : R.color.text_color_content));
            txt_modify_pass.setVisibility((Status == 12 || Status == 14) ? View.GONE : View.VISIBLE);


            int textHeadColor1 = ContextCompat.getColor(this, R.color.text_color_blue);
            int textHeadColor2 = ContextCompat.getColor(this, R.color.text_color_blue2);


            // Builds a solid background with 2 dp rounded corners; setBackground needs API 16, so
            // on older devices the tag keeps its layout background.
            Drawable drawableLeft = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(this, 2))
                    .setSolidColor(textHeadColor2)
                    .build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_order_title_head.setBackground(drawableLeft);
            }
            tv_order_title_head.setText("托管");
            tv_order_title_head.setTextColor(getResources().getColor(R.color.home_color_blu));
            tv_order_title.setText("　　 " + detailsResultBean.getTitle());
            txt_aftersale.setVisibility(View.VISIBLE);
            ll_cc.setVisibility(View.VISIBLE);
            title_timer.setText("剩余时间：");
            if (Status == 13)
                txt_aftersale.setText("取消售后");
            else if (Status == 10 || Status == 11)
                txt_aftersale.setText("申请售后");
            else {
                ll_cc.setVisibility(View.GONE);
                txt_aftersale.setVisibility(View.GONE);
                title_timer.setText("结束时间：");
                txt_time.setText(TextUtils.isEmpty(detailsResultBean.getEnddate()) ? "" : detailsResultBean.getEnddate());
            }
            // Runs last so the insurance section uses the same bean; it may also pop up the
            // claim-result dialog.
            setInsurance(detailsResultBean);

        }

    }

    /**
     * Fills the account, contact, area, price and extra-info rows from detailsResultBean; called
     * before setOrderTitle in the type-1 reply.
     */
    private void setAcCount() {
        if (detailsResultBean != null) {
            // This prefix check treats ids shorter than three characters as not matching. With prefix
            // "107" and the account text "微信扫码", the order uses QR-code login, so the account and
            // password rows are hidden.
            if (detailsResultBean.getZoneserverid().startsWith("107")) {
                if (detailsResultBean.getGameacc().equals("微信扫码")) {
                    tv_qrcode.setVisibility(View.VISIBLE);
                    tv_count_title.setText("二维码登录");
                    txt_ac_head.setVisibility(View.GONE);
                    txt_acount.setVisibility(View.GONE);
                    txt_pass_head.setVisibility(View.GONE);
                    rl_pass.setVisibility(View.GONE);
                } else {
                    txt_pass.setText(detailsResultBean.getGamepass());
                    txt_acount.setText(detailsResultBean.getGameacc());
                }
            } else {
                txt_pass.setText(detailsResultBean.getGamepass());
                txt_acount.setText(detailsResultBean.getGameacc());
            }
            txt_phone.setText(detailsResultBean.getGamemobile());
            txt_user_name.setText(detailsResultBean.getActor());
            txt_time.setText(detailsResultBean.getLeavetime());
            txt_sno.setText(detailsResultBean.getSerialno());
            txt_release_date.setText(detailsResultBean.getCreatedate());
            // Util combines game, zone and server names into the single area line.
            tv_details_area.setText(new Util().DistrictTransformation(detailsResultBean.getGame(), detailsResultBean.getZone(), detailsResultBean.getServer()));
            tv_price.setText(String.valueOf(detailsResultBean.getPrice()));
            // The HTML entity "&yen" renders as the ¥ sign.
            txt_price_head.setText(Html.fromHtml("&yen").toString());
            int Status = detailsResultBean.getStatus();
            // The top-up row is offered only while the status is 10, 11 or 12.
            ll_fillin_money.setVisibility((Status == 10 || Status == 11 || Status == 12) ? View.VISIBLE : View.GONE);
            String zoneserverid = detailsResultBean.getZoneserverid();
            // The length check requires at least four characters, so an id of exactly three
            // characters never sets gameID; "101234" gives "101".
            if (!TextUtils.isEmpty(zoneserverid) && zoneserverid.length() > 3) {
                gameID = zoneserverid.substring(0, 3);
                // Orders with game prefix "101" carry four labelled fields in currinfo that are
                // shown in the ms rows.
                if (gameID.equals("101")) {
                    String currinfo = detailsResultBean.getCurrinfo();
                    // The checks prove that the labels exist and the split yields at least five pieces.
                    // Reading indexes 1 to 4 of the split assumes currinfo holds at least four
                    // colons.
                    if (currinfo.contains("分账号") && currinfo.contains("阵营") && currinfo.contains("种族和性别") && currinfo.contains("职业和天赋") && currinfo.split(":").length > 4) {
                        ll_ms_account.setVisibility(View.VISIBLE);
                        ll_ms.setVisibility(View.VISIBLE);
                        String[] content = currinfo.split(":");
                        // Each piece has its own label text and line breaks removed before it is
                        // displayed.
                        txt_ms1.setText(content[1].replace("分账号", "").replace("\r\n", ""));
                        txt_ms2.setText(content[2].replace("阵营", "").replace("\r\n", ""));
                        txt_ms3.setText(content[3].replace("种族和性别", "").replace("\r\n", ""));
                        txt_ms4.setText(content[4].replace("职业和天赋", "").replace("\r\n", ""));
                    }

                }
            }
        }

    }

    /**
     * xUtils routes clicks on each listed id to MyOnlick; an id missing from this list never
     * reaches the switch.
     */
    @Event({R.id.txt_copy, R.id.ll_left, R.id.txt_aftersale, R.id.txt_copy_sn, R.id.tv_qrcode, R.id.ll_kefu, R.id.ll_fillin_money, R.id.txt_modify_pass,
    R.id.ll_cc})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.txt_aftersale:
                if (detailsResultBean != null) {
                    // Status 13 cancels the after-sale request with a loading dialog shown; the
                    // reply is handled by the type-3 branch, which reloads the order on success.
                    if (detailsResultBean.getStatus() == 13) {
                        Util.showDialog(getSupportFragmentManager());
                        TGOrderCancel();
                    } else if (detailsResultBean.getStatus() == 10 || detailsResultBean.getStatus() == 11) {
                        // The after-sale screen receives the price minus the ticket amount: price
                        // 100 and ticketamount 20 pass 80.
                        int price = detailsResultBean.getPrice();
                        price -= detailsResultBean.getTicketamount();
                        startActivity(new Intent(this, ApplyAftersaleAc.class).putExtra("SerialNo", SerialNo).putExtra("Status", detailsResultBean.getStatus()).putExtra("price", price));
                    }
                }
                break;
            case R.id.tv_qrcode:
                if (detailsResultBean != null){
                    String intentUrl = "";
                    // A zone name containing "安卓" selects the Android help page for QR login; any
                    // other zone gets the iOS page.
                    if (detailsResultBean.getZone().contains("安卓")){
                        intentUrl = "https://weixin.app.example/Android.html";
                    }else{
                        intentUrl = "https://weixin.app.example/IOS.html";
                    }

                    startActivity(new Intent(this,BaseWebActivity.class).putExtra("bean",new WebBean("如何用二维码登录",intentUrl)));

                }
                break;

            case R.id.txt_copy:
                if (detailsResultBean != null) {
                    Util.setClipboard(this, detailsResultBean.getSerialno());
                    ToastUtils.showShort("复制成功");
                }


                break;
            case R.id.txt_copy_sn:
                // Copies whatever setInsurance last wrote into the policy serial view, which is
                // empty when no insurance was shown.
                Util.setClipboard(this, txt_insurance_sn.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
            case R.id.ll_kefu:
                // Kefu may still be empty if the shop-info reply has not arrived; TOKF then uses
                // its fallback.
                TOKF(Kefu);
                break;

            case R.id.ll_fillin_money:
                // The top-up dialog returns the amount and pay password joined by "&~&"; input
                // without that separator is ignored. "50&~&abc" sets VAL "50" and PayPass "abc",
                // and getUserInfoLists then checks the balance before OrderOperating is sent with
                // Kind 0.
                new MyDialogHint<String>().create(2, 10002, "请输入补款金额", "确定", "取消", "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass()).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                    @Override
                    public void dialogconfirm(int confirmType, String data) {
                        if (data.contains("&~&")){
                            String[] splits = data.split("&~&");
                            Kind = 0;
                            VAL = splits[0];
                            PayPass = splits[1];
                            getUserInfoLists();
                        }
                    }

                    @Override
                    public void dialogCancel(int cancelType, String data) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                break;
            case R.id.txt_modify_pass:
                // Kind 2 sends the new password as VAL; PayPass keeps whatever value it held
                // before.
                Kind = 2;
                new MyDialogHint<String>().
                        create(2, 1004, getString(R.string.hint_type1004), "请输入修改密码", "请输入修改密码", 145, false).
                        setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                            @Override
                            public void dialogconfirm(int confirmType, String data) {
                                VAL = data;
                                OrderOperating();
                            }

                            @Override
                            public void dialogCancel(int cancelType, String data) {


                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                break;
            case R.id.ll_cc:
                // Kind 3 sends the current VAL and PayPass unchanged; on success the reply shows
                // "催单成功" and does not reload the order.
                Kind = 3;
                OrderOperating();
                break;
        }

    }


    /**
     * Non-cancelable dialog shown after a top-up that reaches addPriceLimit; its customer-service
     * button dismisses it and opens the contact from Kefu.
     */
    private void showDialog() {
        View view1 = getLayoutInflater().inflate(R.layout.dialog_supplement, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(view1);
        dialog.show();
        view1.findViewById(R.id.tv_kefu).setOnClickListener(v -> {
            dialog.dismiss();
            TOKF(Kefu);
        });
    }

    //region 保险
    private void setInsurance(MyInsuranceDetailsBean.ResultBean orderDeatilsBean) {
        // An insurance amount of 0 means the order has no policy, so the whole section is hidden.
        if (orderDeatilsBean.getInsurance() != 0) {
            rl_insurance.setVisibility(View.VISIBLE);
            txt_insurance_price.setText(orderDeatilsBean.getInsurance() + "元(最高赔付" + orderDeatilsBean.getMaxclaimamount() + "元)");
            txt_insurance_sn.setText(orderDeatilsBean.getPolicyserialno());

            int Status;

            Status = orderDeatilsBean.getPolicystatus();
            // Policy statuses 10 to 13 get labels; any other value leaves the state text blank.
            txt_insurance_state.setText(Status == 10 ? "账号保障中" : Status == 11 ? "理赔申请中" : Status == 12 ? "已理赔" : Status == 13 ? "账号保障结束" : "");
            if (!TextUtils.isEmpty(orderDeatilsBean.getLeavepolicy()))
                txt_insurance_time.setText(orderDeatilsBean.getLeavepolicy());
            String ClaimState = orderDeatilsBean.getClaimstate(); //理赔状态
            // Status 10 offers a new claim, 13 hides the button, and any other status offers the
            // claim details.
            txt_modify_price.setText(Status == 10 ? "申请理赔" : "查看理赔详情");
            txt_modify_price.setVisibility(Status == 13 ? View.GONE : View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            // A claim result of "1" or "2" that is not yet marked read opens the result dialog,
            // which first sends the read mark to the server.
            if ((ClaimState.equals("1") || ClaimState.equals("2")) && orderDeatilsBean.getClaimisread() == 0) {
                showInsuranceDialog(InsuranceDialog.DIALOG_INSURANCE_CLAIM_RESULT_TYPE, orderDeatilsBean);
            }

            // The listeners are reinstalled on every order reload; setOnClickListener replaces the
            // previous one, so each tap sees the latest bean.
            txt_lifeClaim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "https://m.app.example/lifeSafety.html";
                    String webTitle = "代练安全险";
                    startActivity(new Intent(MyTrusteeshipaOrderDetails.this, BaseWebActivity.class).putExtra("bean", new WebBean(webTitle, url)));
                }
            });

            txt_modify_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is read at tap time from the bean captured when this listener was
                    // set.
                    int pStatus = orderDeatilsBean.getPolicystatus();
                    if (pStatus == 10) {
                        // A cached real-name flag of "1" opens the claim form directly; otherwise
                        // getUserInfoList(2) fetches fresh user info and decides there.
                        if (Util.getHaveRealName().equals("1")) {
                            startActivity(new Intent(MyTrusteeshipaOrderDetails.this,
                                    InsuranceApplyAc.class)
                                    .putExtra("bean1", orderDeatilsBean));
                        } else {
                            getUserInfoList(2);
                        }
                    } else if (pStatus == 11 || pStatus == 12) {
                        startActivity(new Intent(MyTrusteeshipaOrderDetails.this, InsuranceDeatilsAc.class)
                                .putExtra("bean1", orderDeatilsBean));
                    }
                }
            });


            txt_surrender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyTrusteeshipaOrderDetails.this, InsuranceCusService.class)
                            .putExtra("ispub", 1));
                }
            });


        } else {
            rl_insurance.setVisibility(View.GONE);
        }

    }

    /**
     * For claim results, the read mark is requested (type 9, with a loading dialog) before the
     * dialog is shown.
     */
    private void showInsuranceDialog(int dialogType, MyInsuranceDetailsBean.ResultBean orderDeatilsBean) {
        if (dialogType == InsuranceDialog.DIALOG_INSURANCE_CLAIM_RESULT_TYPE) {
            LifeInsuranceClaimReadModify(orderDeatilsBean.getPolicyserialno());
        }
        new InsuranceDialog()
                .build(dialogType, orderDeatilsBean)
                .setBtnOnclickListener(dialogListener).show(getSupportFragmentManager(), "");
    }
    //endregion

    private void TOKF(String value) {
        // An empty value opens QQ with a fixed fallback number, and a value without "|" is used
        // whole as a QQ number.
        if (!TextUtils.isEmpty(value)) {
            String beanQQ = value;
            if (beanQQ.indexOf("|") != -1) {
                // With limit -1 empty trailing fields are kept, so a value such as "|12||1|"
                // splits into five fields. A non-empty first field is used as a QQ number.
                // Otherwise "|12||1|" gives staffId 12, GroupId -1, robotFirst true and faqGroupId
                // -1. A value with fewer than five fields and an empty first field fails with an
                // index error.
                String[] split = beanQQ.split("\\|", -1);
                if (!TextUtils.isEmpty(split[0])) {
                    Util.toQQ(this, split[0]);
                } else {
                    int staffId = TextUtils.isEmpty(split[1]) ? -1 : Integer.parseInt(split[1]);
                    int GroupId = TextUtils.isEmpty(split[2]) ? -1 : Integer.parseInt(split[2]);
                    boolean robotFirst = !split[3].equals("0");
                    int faqGroupId = !TextUtils.isEmpty(split[4]) ? Integer.parseInt(split[4]) : -1;
                    Util.toKeFu(this, "当前版本：" + Util.getVersionName(this) + "安卓原生LOL手游代练 来源页：通通保首页", staffId, GroupId, faqGroupId, robotFirst);
                }
            } else {
                Util.toQQ(this, beanQQ);
            }
        } else {
            Util.toQQ(this, "100000000");
        }
    }

    /**
     * Shared request state for OrderOperating. Kind is 0 for top-up, 2 for password change and 3
     * for urging, and it is -1 until a handler sets it. VAL and PayPass hold the value and pay
     * password of the latest action, and Kefu holds the contact from the type-4 reply.
     */
    private int Kind = -1;
    private String VAL = "1";
    private String PayPass = "1";
    private String Kefu = "";

    /**
     * Reloads the order whenever an event with this tag is posted; the string payload is ignored.
     */
    @Subscriber(tag = "RefrshTrusteeshipa")
    private void RefrshTrusteeshipa(String value) {
        GetTGOrderInfo();
    }

    /**
     * 通通保订单详情
     */

    private void GetTGOrderInfo() {
        // Type 1; the TimeStamp is the current time in seconds.
        String uri = "escrowBilling/GetTGOrderInfo";
        String[] keys = new String[]{"UserID", "SerialNo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add(SerialNo);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, uri, keys, values);
    }

    /**
     * 通通保取消订单
     */

    private void TGOrderCancel() {
        // Type 3; sends fixed values for every field except the user, serial number and timestamp.
        String uri = "escrowBilling/TGOrderCancel";
        String[] keys = new String[]{"UserID", "SerialNo", "Flag", "PayLevelBal", "RepEnsureBal", "Comment", "PayPass", "ImgUrl", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(SerialNo);
        values.add("1");
        values.add("0");
        values.add("0");
        values.add("-1");
        values.add("123456");
        values.add("-1");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(3, uri, keys, values);
    }

    /**
     * 标记理赔结果已读
     */
    private void LifeInsuranceClaimReadModify(String SerialNo) {
        // Type 9; the parameter is the policy serial and shadows the order field. GetHttp has no
        // branch for 9, but any non-empty reply still dismisses the loading dialog.
        Util.showDialog(getSupportFragmentManager());
        String uri = "revision/LifeInsuranceClaimReadModify";
        String[] keys = new String[]{"SerialNo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(9, uri, keys, values);
    }

    /**
     * 通通保店铺资料
     */

    private void GetShopInfo() {
        // Type 4; the reply fills Kefu.
        String domainName = "GetShopInfo";
        String uri = "escrowBilling/" + domainName;
        String[] keys = new String[]{"ShopID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(ShopID);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(4, uri, keys, values);
    }

    /**
     * 订单操作
     */

    private void OrderOperating() {
        // Type 2; sends the current Kind, VAL and PayPass, so callers must set them before
        // calling.
        Util.showDialog(getSupportFragmentManager());
        String uri = "escrowBilling/OrderOperating";
        String[] keys = new String[]{"UserID", "SerialNo", "Kind", "Val", "PayPass", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(SerialNo);
        values.add(Kind + "");
        values.add(VAL);
        values.add(PayPass);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(2, uri, keys, values);
    }

    /**
     * Runs the request on the IO scheduler and delivers the reply on the main thread.
     * bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so late
     * replies do not touch its views. The type codes are 1 for order info, 2 for order operation,
     * 3 for after-sale cancel, 4 for shop info and 9 for the claim read mark.
     */
    public void GetHttp(int type, String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // A null or empty reply is dropped without dismissing the loading dialog.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            Util.dismissLoading();
                            if (type == 1) {
                                MyInsuranceDetailsBean details = GsonTools.changeGsonToBean(result, MyInsuranceDetailsBean.class);
                                // Only a return code of 1 with a non-empty result list counts, and
                                // only the first element is used.
                                if (details.getReturnCode() == 1 && details.getResult() != null && details.getResult().size() > 0) {
                                    detailsResultBean = details.getResult().get(0);
                                    addPriceLimit = details.getResult().get(0).getAddPriceLimit();
                                    setAcCount();
                                    setOrderTitle();
                                }
                            } else if (type == 2) {
                                SimpleResultBean simpleResultBean = GsonTools.changeGsonToBean(result, SimpleResultBean.class);
                                if (simpleResultBean.getReturnCode() == 1) {
                                    ToastUtils.showShort(Kind == 3 ? "催单成功" : "修改成功");
                                    // VAL must be numeric here. For Kind 0 it comes from the
                                    // top-up dialog, which judBalance has already parsed.
                                    if (Kind == 0 && Integer.parseInt(VAL) - addPriceLimit >= 0)
                                        showDialog();
                                    // Urging (Kind 3) is the one case that skips the reload.
                                    if (Kind != 3)
                                        GetTGOrderInfo();
                                } else {
                                    // Return code -3 on a non-urge action opens the wrong-password
                                    // dialog. Its confirm opens the forgot-password screen through
                                    // listener, and its cancel reopens the top-up input.
                                    if (simpleResultBean.getReturnCode() == -3 && Kind != 3) {
                                        new MyDialogHint<String>().create(6, 2001, "支付密码不正确", "重新输入", "忘记密码").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                    } else ToastUtils.showShort(simpleResultBean.getMessage());
                                }
                            } else if (type == 3) {
                                TGOrderAddBean addBean = GsonTools.changeGsonToBean(result, TGOrderAddBean.class);
                                if (addBean.getReturnCode() == 1) {
                                    if (addBean.getResult() != null && addBean.getResult().size() > 0) {
                                        // The nested Result field decides success: 1 reloads the
                                        // order, any other value shows the nested Err text.
                                        int resltcode = addBean.getResult().get(0).getResult();
                                        if (resltcode == 1) {
                                            ToastUtils.showShort(addBean.getMessage());
                                            GetTGOrderInfo();
                                        } else {
                                            ToastUtils.showShort(addBean.getResult().get(0).getErr());
                                        }
                                    }

                                } else {
                                    ToastUtils.showShort(addBean.getMessage());
                                }

                            } else if (type == 4) {
                                KeFuBean kefuBean = GsonTools.changeGsonToBean(result, KeFuBean.class);
                                if (kefuBean.getReturnCode() == 1 && kefuBean.getResult() != null && kefuBean.getResult().size() > 0) {
                                    // Stores the QQ field of the first shop record for TOKF.
                                    Kefu = kefuBean.getResult().get(0).getQq();
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure dismisses the loading dialog and shows a generic network
                        // message.
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取用户身份信息
     */
    public void getUserInfoList(int type) {
        // Fetches fresh user info. Type 1 goes on to the balance check; any other type runs the
        // real-name check for an insurance claim.
        Util.showDialog(getSupportFragmentManager());
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            // onSuccess only stores the reply, and onFinished, which xUtils calls after success or
            // error, processes it; hasError stops processing after a failure.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + result);//这个是Xutils3打印的方法
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {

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

                        // An absent or null "Result" field means a normal user-info payload; a
                        // present one is treated as a login status code.
                        if (object.isNull("Result")) {
                            UserInfoListBean userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            SPHelper.saveUserInfoList(MyTrusteeshipaOrderDetails.this, result);
                            if (type==1) {
                                judBalance(userInfoListBean);
                            }else{
                                Util.dismissLoading();
                                String status = userInfoListBean.getHaveRealName();
                                // HaveRealName "0" asks the user to verify, "1" opens the claim
                                // form, and any other value reports the review as pending. Both
                                // dialogs use rechargeOnclickListener, so confirming either opens
                                // the authentication screen.
                                if (status.equals("0")){
                                    new MyDialogHint<java.lang.String>()
                                            .create(1, -1, 1017, "您还没有实名认证哦，请实名认证后再申请理赔！", "取消", "实名认证")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                }else if (status.equals("1")){
                                    startActivity(new Intent(MyTrusteeshipaOrderDetails.this,
                                            InsuranceApplyAc.class)
                                            .putExtra("bean1",  detailsResultBean));

                                }else{
                                    new MyDialogHint<java.lang.String>()
                                            .create(1, -1, 1019, "实名认证审核中，实名认证成功后才能申请理赔，请您耐心等待", "取消", "知道了")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                }
                            }
                        } else {
                            Util.dismissLoading();
                            // The two login codes show different messages; any other Result code
                            // still clears preferences and opens login without a message.
                            if (object.getInt("Result") == Constants.LOGIN_OUT) {
                                ToastUtils.showShort(getString(R.string.hint_login102));
                            } else if (object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                ToastUtils.showShort(getString(R.string.hint_login103));
                            }
                            SPHelper.clearSp(MyApplication.getInstance());
                            MyTrusteeshipaOrderDetails.this.startActivity(new Intent(MyTrusteeshipaOrderDetails.this, FastLoginActivity.class)
                                    .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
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
     * Latest user info fetched by getUserInfoLists.
     */
    private UserInfoListBean userInfolistBean;

    /**
     * Maps the cached real-name flag to the status passed to the authentication screen: "0" gives
     * "12", "1" gives "11", and any other value gives "10".
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<java.lang.String>() {
        @Override
        public void dialogconfirm(int confirmType, java.lang.String data) {
            String Status = "";
            if (Util.getHaveRealName().equals("0")) {
                Status = "12";
            }else if(Util.getHaveRealName().equals("1")){
                Status = "11";
            }else{
                Status = "10";
            }
            startActivity(new Intent(MyTrusteeshipaOrderDetails.this, AuthenticationActivity.class)
                    .putExtra("Status", Status).putExtra("channel", 2));
        }

        @Override
        public void dialogCancel(int cancelType, java.lang.String data) {
        }
    };
    /**
     * Used before a top-up. Unlike getUserInfoList, the two login codes go through
     * Util.ToLoginAndRetrun and stop, while any other Result value falls through to parsing and
     * the balance check.
     */
    public void getUserInfoLists() {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + result);//这个是Xutils3打印的方法
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {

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
                        // The loading dialog is dismissed first; OrderOperating shows it again if
                        // the balance check passes.
                        Util.dismissLoading();
                        if (!object.isNull("Result")) {
                            int Result1 = object.getInt("Result");
                            if (Result1 == Constants.LOGIN_OUT) {
                                Util.ToLoginAndRetrun(MyTrusteeshipaOrderDetails.this, Result1);
                                return;
                            } else if (Result1 == Constants.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(MyTrusteeshipaOrderDetails.this, Result1);
                                return;
                            }
                        }
                        userInfolistBean = GsonTools.changeGsonToBean(result,UserInfoListBean.class);
                        SPHelper.saveUserInfoList(MyTrusteeshipaOrderDetails.this,result);
                        // A non-numeric VAL makes judBalance throw NumberFormatException, which
                        // the catch below only prints.
                        judBalance(userInfolistBean);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        });
    }

    double BondPrice;
    /**
     * Checks that the available balance (SumBal minus FreezeBal) covers VAL. If it does and a pay
     * password exists, OrderOperating sends the top-up. If no pay password exists, dialog 1018
     * leads to setting one. If the balance is short, the recharge dialog shows the shortfall
     * rounded up: balance 30.5 and price 50 give ceil(19.5) = 20.
     */
    private void judBalance(UserInfoListBean bean) {
        if (TextUtils.isEmpty(VAL)) {
            ToastUtils.showShort("请填写正确价格");
            return;
        }
        int price = Integer.parseInt(VAL);

        BondPrice = 0d;

        float balance = bean.getSumBal() - bean.getFreezeBal();
        boolean AdequateMoney = balance - price >= 0;


        if (AdequateMoney) {
            if (Util.getHavePayPass().equals("0")) {
                ///未设置支付密码
                new MyDialogHint<String>()
                        .create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                        .setMyDialogHintOnclickListener(listener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            } else {

                OrderOperating();
            }

        } else {
            int prices = (int) Math.ceil((price - balance));
            if (prices == 0) prices = 1;
            new MyDialogHint<String>()
                    .create(3, prices, -1, "-1", "知道了", "去充值")
                    .setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());

        }
    }

    /**
     * Confirm 1018 opens pay-password setup, 2001 opens password recovery, and -1 opens the
     * recharge screen for a result with request code 0x103.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String pass) {
            if (confirmType == 1018) {
                startActivity(new Intent(MyTrusteeshipaOrderDetails.this, SetPayPsActivity.class));
            } else if (confirmType == 2001) {
                startActivity(new Intent(MyTrusteeshipaOrderDetails.this, ForgetPayPsActivity.class));

            } else if (confirmType == -1) {
                startActivityForResult(new Intent(MyTrusteeshipaOrderDetails.this, RechargeActivity.class), 0x103);
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {
            // Cancelling the wrong-password dialog (2001) reopens the same top-up input as the
            // ll_fillin_money row, with the same "&~&" parsing and balance check.
            if (cancelType == 2001) {
                new MyDialogHint<String>().create(2, 10002, "请输入补款金额", "确定", "取消", "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass())
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                            @Override
                            public void dialogconfirm(int confirmType, String data) {
                                if (data.contains("&~&")){
                                    String[] splits = data.split("&~&");
                                    Kind = 0;
                                    VAL = splits[0];
                                    PayPass = splits[1];
                                    getUserInfoLists();
                                }
                            }

                            @Override
                            public void dialogCancel(int cancelType, String data) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getName());

            }
        }
    };

}
