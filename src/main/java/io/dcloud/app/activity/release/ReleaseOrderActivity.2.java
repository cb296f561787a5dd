package io.dcloud.app.activity.release;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.activity.user.account.UseCouponActivity;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.db.entity.ServiceArea;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.PwdCheckUtil;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.OrderDetailDialog;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.wight.MyLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher {

    /**
     * Kept numeric, since it is parsed with Integer.parseInt when opening authentication.
     */
    private String GameID = "107";
    @ViewInject(R.id.mylinearlayout)
    MyLinearLayout mylinearlayout;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.tv_release_order)
    TextView tv_release_order;
    private String ZoneServerID = "";
    private String ReleasePrice = "";
    private Util util;
    // 装备等级
    private String zbLevel = "";
    private String duanSessions = "";

    private boolean isRoom = false;

    private int ChannelType = 1;

    @ViewInject(R.id.tv_zb_level)
    TextView tv_zb_level;
    @ViewInject(R.id.check)
    CheckBox check;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_qq)
    EditText et_qq;

    private int enterType;
    private List<ScoreListBean.ResultBean> killers;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only checking the box switches to channel 1; unchecking leaves the channel as it is.
            if (isChecked) {
                setChannel(1);
            }
        }
    };
    @ViewInject(R.id.et_racing_name)
    EditText et_racing_name;
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.et_requirement)
    EditText et_requirement;
    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;
    @ViewInject(R.id.et_security_price)
    EditText et_security_price;
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    OrderDeatilsBean orderDeatilsBean;
    ShareOrderBean shareOrderBean;
    private int modifyOrder;
    private MyDialogHint myDialogHint;
    private FollowInvoiceBean followInvoiceBean;
    /**
     * "0" is sent as modifyTicketID when no ticket has been chosen.
     */
    private String TicketID = "0";
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, final String InputContent) {
            if (confirmType == 1006) {
                // 使用代金券
                if (InputContent.equals("coupon")) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_209");

                    // With no chosen and no available coupons, the plain coupon list opens (type
                    // 1) instead of the picker.
                    if (UseCpList.size() == 0 && availableList.size() == 0) {
                        startActivity(new Intent(ReleaseOrderActivity.this,
                                CouponActivity.class)
                                .putExtra("type", 1));
                    } else {
                        Intent intent = new Intent(ReleaseOrderActivity.this, UseCouponActivity.class);
                        // Already chosen coupons are passed back; only a fresh pick gets the price
                        // and recommended-price flag.
                        if (UseCpList != null && UseCpList.size() > 0) {
                            intent.putExtra("list", (Serializable) UseCpList);
                        } else {
                            // 判断价格是否在推荐价格之上
                            String zonePrice = getRecommendOrderPrice();
                            // Both prices must be integer strings here, since parseInt throws on
                            // anything else, including the empty default of ReleasePrice. Example:
                            // price "50" against recommended "40" sends "1".
                            intent.putExtra("IsInGoodprice", Integer
                                    .parseInt(ReleasePrice) >= Integer.parseInt(zonePrice) ? "1" : "0");
                            intent.putExtra("ReleasePrice", ReleasePrice);
                        }
                        intent.putExtra("type", 2);
                        intent.putExtra("modifyTicketID", TicketID);
                        // ispub is 3 when entered with enterType 2, otherwise 1.
                        intent.putExtra("ispub", enterType == 2 ? 3 : 1);
                        startActivity(intent);
                    }

                } else {
                    // 选择支付方式下一步发布订单
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_210");
                    if (killers != null && killers.size() > 0) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_pay");
                    }
                    // 修改订单时分区有变化，需要一并修改分区信息
                    if (followInvoiceBean != null && !ZoneServerID
                            .equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID())
                            && modifyOrder != -1) {
                        LevelOrderModify_With_ZoneServer(
                                followInvoiceBean.getOrderDeatilsBean().getSerialNo(), InputContent);
                    } else {
                        if (myDialogHint != null) {
                            // dismissAllowingStateLoss avoids the exception a plain dismiss throws
                            // after the state has been saved.
                            myDialogHint.dismissAllowingStateLoss();
                        }
                        // modifyOrder of -1 means a new order is being added.
                        if (modifyOrder != -1) {
                            ModifyOrderRelease(InputContent);
                        } else {
                            AddOrderRelease(InputContent);
                        }
                    }
                }
            } else if (confirmType == 1018) {
                // 设置支付密码
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_211");
                startActivity(new Intent(ReleaseOrderActivity.this, SetPayPsActivity.class));
            } else if (confirmType == 10000) {
                // 充值
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_212");
                // Recharge is started for a result under request code 259.
                startActivityForResult(new Intent(ReleaseOrderActivity.this, RechargeActivity.class), 259);
            } else if (confirmType == 2001) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_213");

                startActivity(new Intent(ReleaseOrderActivity.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int cancelType, String cancelResult) {
            // Cancelling dialog 2001 recomputes price and times, then reloads tickets, or for
            // channel 2 goes straight to the pay dialog; any other cancel only clears MarkUp.
            if (cancelType == 2001) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_214");
                setReleasePriceAndTimes();
                if (ChannelType != 2) {
                    getPubTicket();
                } else {
                    getRecommendOrderPrice();
                    showPayForDialog(2);
                }

            } else {
                MarkUp = false;
            }
        }
    };

    private String Members = "";
    int MAX_BYTE_LENGTH = 84;
    int REQ_MAX_BYTE_LENGTH = 900;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;

    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;
    private String title2 = "";
    private int MaxCarPut = 105;

    private int PremiumX = 0;
    private int PremiumY = 0;
    @ViewInject(R.id.et_hero)
    EditText et_hero;

    private String AppointHero = "";
    String LevelType2 = "10";

    private String Master = "";
    private String Insurance = "0";
    private String MaxClaimAmount = "20";

    private int oldPos = 0;

    private String blackUser = "";
    private String Msg = "";
    private String SameCity = "";

    private boolean MarkUp = false;

    private List<CouponBean> availableList = new ArrayList<>();

    //使用代金券列表
    private List<CouponBean> UseCpList = new ArrayList<>();

    private boolean ReleaseSuccess = false;

    // 拦截回车键
    private TextView.OnEditorActionListener enterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Consumes only real Enter key events; IME actions arrive with a null event and return
            // false, so they fall through to default handling.
            return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mylinearlayout.setEditeText(et_requirement);
        mylinearlayout.setParentScrollview(scrollView);

        // The activity is the shared watcher for most fields; the security price field gets its
        // own watcher below.
        et_requirement.addTextChangedListener(this);
        et_account_number.addTextChangedListener(this);
        et_efficiency_price.addTextChangedListener(this);
        et_security_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For a room order (duanSessions "1", enterType 2, isRoom) the field is left
                // exactly as typed, zero included.
                if ("1".equals(duanSessions) && enterType == 2 && isRoom) {
                    return;
                }
                // The listener is detached before setText so the replacement does not fire
                // onTextChanged again and recurse; it is re-attached right after.
                et_security_price.removeTextChangedListener(this);
                // A security price of exactly "0" is turned into "1", so a typed zero never stays;
                // "05" or an empty field pass through unchanged.
                if ("0".equals(et_security_price.getText().toString())) {
                    et_security_price.setText("1");
                }
                et_security_price.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the "0" to "1" swap, so the cursor always
                // ends after the last character.
                et_security_price.setSelection(et_security_price.getText().length());
            }
        });
        et_password.addTextChangedListener(this);
        et_sprring_name.addTextChangedListener(this);

        et_phone.addTextChangedListener(this);
        et_qq.addTextChangedListener(this);
        et_user_mobile.addTextChangedListener(this);
        et_verification_moblie.addTextChangedListener(this);

        et_hero.addTextChangedListener(this);
        et_racing_name.addTextChangedListener(this);

        util = new Util();
        check.setOnCheckedChangeListener(checkedChangeListener);

        PwdCheckUtil pwdCheckUtil = new PwdCheckUtil();
        pwdCheckUtil.edInputSetFilters(et_password);


        // A null or empty level hides the label instead of showing it blank.
        zbLevel = getIntent().getStringExtra("zbLevel");
        if (zbLevel != null && !zbLevel.equals("")) {
            tv_zb_level.setText("装备等级" + zbLevel + "级");
        } else {
            tv_zb_level.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        tv_release_order.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                // Nothing is sent unless inspect() passes; the loading dialog is shown before the
                // ID card status request starts.
                if (inspect()) {
                    LogUtil.e("发布订单1");
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_207");
                    Util.showDialog(getSupportFragmentManager());
                    if (killers != null && killers.size() > 0) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_208");
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_release");
                    }
                    GetIDCardStatus();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    // 分享弹窗选项点击
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int position) {
            if (position == 0) {
                // A user id of 0 goes to login instead of authentication; either way the screen
                // then returns to the order list.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(ReleaseOrderActivity.this, FastLoginActivity.class));
                } else {
                    startActivity(new Intent(ReleaseOrderActivity.this, AuthenticationActivity.class)
                            .putExtra("Status", "12")
                            .putExtra("channel", 5)
                            .putExtra("GameID", Integer.parseInt(GameID)));
                }
                BackToOrderList();
            } else if (position == 3) {
                // Without order details no poster is made, but the screen still returns to the
                // order list.
                if (orderDeatilsBean != null) {
                    startActivity(new Intent(ReleaseOrderActivity.this, PhotoGenerateActivity.class)
                            .putExtra("type", 1)
                            .putExtra("IsPublish", 1)
                            .putExtra("bean", orderDeatilsBean));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_217");
                }
                BackToOrderList();
            } else {
                // This branch dereferences shareOrderBean and orderDeatilsBean directly, so both
                // must be set before positions other than 0 and 3 are offered.
                if (shareOrderBean.getStatus() == 1) {
                    ShareOrderClick();
                }
                // Stored before the dialog opens so dialogListener later knows which app to
                // launch.
                shareCheck = position;
                String orderPulish = "";

                // 判断频道
                if (orderDeatilsBean.getIsPub() == 1) {
                    orderPulish = "公共频道";
                } else if (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4) {
                    orderPulish = "内部频道";
                } else if (orderDeatilsBean.getIsPub() == 2) {
                    orderPulish = "优选频道";
                } else {
                    orderPulish = "陪练频道";
                }
                ServiceArea mServiceArea = DBUtils.GetServiceArea(orderDeatilsBean.getZoneServerID());
                final String content = mServiceArea.getGameName() + "/" + mServiceArea.getZoneName()
                        + "/" + mServiceArea.getServerName() + "\n"
                        + orderDeatilsBean.getSerialNo() + "\n"
                        + orderPulish + ":未接手\n"
                        + "订单任务:" + orderDeatilsBean.getTitle() + "\n"
                        + "订单价格:" + ReleasePrice + "元\n"
                        + shareOrderBean.getLink() + "\n"
                        + "点击链接或复制这条信息" + Html.fromHtml("&yen")
                        + shareOrderBean.getLink().substring(
                        shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink()
                                .length()) + Html.fromHtml("&yen").toString()
                        + "打开【LOL手游代练】即可查看";

                // Copy only: the text goes to the clipboard and the share dialog is skipped.
                if (position == 4) {
                    Util.setClipboard(ReleaseOrderActivity.this, content);
                    ToastUtils.showShort(R.string.copy_success);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_219");
                    BackToOrderList();
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_218");
                // Dialog style 2 is used for shareCheck 1, style 3 for every other choice.
                new OrderDetailDialog().build(content,
                        shareCheck == 1 ? 2 : 3)
                        .setOnclickListener(dialogListener)
                        .show(getSupportFragmentManager(), "");
            }
        }
    };
    int shareCheck = 1;// 1微信 其他QQ

    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String content) {
            // The "showorder" flag is set before the share target is opened.
            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
            Util.setClipboard(ReleaseOrderActivity.this, content);
            if (shareCheck == 1) {
                // Without the WeChat client only a toast is shown; the content is already copied
                // and the screen still returns to the order list.
                if (Util.isWeixinAvilible(ReleaseOrderActivity.this)) {
                    Util.openExternalApp(ReleaseOrderActivity.this,
                            "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("请安装WX客户端");
                }
            } else {
                Util.startQQ("com.tencent.mobileqq", ReleaseOrderActivity.this);
            }
            BackToOrderList();
        }
    };


}
