/*
 * Shows one order passed in as a serialized intent extra, records it locally as a visited item,
 * and fills the status, price, area, tag, tip and similar-order sections once the cached
 * game/zone/server list has loaded. Its buttons start several server-backed flows: copying the
 * order into a release screen, sharing it through a fetched share link, following or unfollowing
 * the publisher, and taking the order. Taking the order is a chain of checks (level, ID-card
 * status, optional image captcha, account balance, forbidden keywords) that ends in a pay-password
 * dialog, with a countdown deciding when the final accept request may go out. Replies come back
 * through RxJava observers switched to the main thread, xUtils callbacks and mHandler, and the
 * steps pass data to each other through fields such as orderDeatilsBean, IsPub, GameID, the coupon
 * lists, the insurance values and the entered password.
 */
package io.dcloud.H514D19D6.activity.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.order.entity.RSucIntentBean;
import io.dcloud.H514D19D6.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.activity.order.entity.VerificationImg;
import io.dcloud.H514D19D6.activity.order.neworderdetail.entity.VerificationEntity;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.activity.share.SemActivity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.UserSetBean;
import io.dcloud.H514D19D6.activity.share.entity.AuthResultBean;
import io.dcloud.H514D19D6.activity.share.entity.ShareBounsBean;
import io.dcloud.H514D19D6.activity.tgp.RuneQueryActivity;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.activity.user.ReportCenterActivity;
import io.dcloud.H514D19D6.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.activity.user.account.UseCouponActivity;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.activity.user.dllevle.ActingTrainingLevelAc;
import io.dcloud.H514D19D6.activity.user.plrz.PlIntroductionAc;
import io.dcloud.H514D19D6.activity.user.plrz.entity.PlrzEntity;
import io.dcloud.H514D19D6.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.adapter.SimilarOrderDetailsAdapter;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.entity.BasicsBean1;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.OrderListBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.entity.TagsBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.HintPopwindow;
import io.dcloud.H514D19D6.view.PullToRefreshLayout;
import io.dcloud.H514D19D6.view.dialog.LoadingDiaLog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.view.dialog.VerificationDialog;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 说明:订单详情页面
 */
@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity {
    /**
     * Parsed copy of the cached game/zone/server list, set only by getAreaList when that list is
     * non-empty; getIntentData and getUserSet search it by game ID, so it stays null until the
     * first successful load.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    private SimilarOrderDetailsAdapter simailarAdapter;
    private Util util;
    /**
     * Starts at 107 and is overwritten from the order in setDetails; it selects the keyword table,
     * the rune-query button, the release screen type and the game value sent with several
     * requests.
     */
    private int GameID = 107;
    /**
     * Entry flags read from the intent. Similar and youxuan change the wording of the senior-level
     * dialog in takeOrder and keep it from switching on the home filter; Already hides the
     * order-state row.
     */
    private boolean youxuan, Similar, Already;
    /**
     * isAccepCode comes from the intent and routes the follow buttons to getUserSet while hiding
     * the bottom bar; isshow lets the countdown show its loading dialog at most once per run.
     */
    private boolean isAccepCode, isshow = false;
    /**
     * Zone list of the current game, looked up in getIntentData and reused on later calls because
     * the lookup is skipped once it is set.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    /**
     * Built on the worker thread in getFollowInvoiceBean and read by mHandler when it opens a
     * release screen, so it is assigned before the message is posted.
     */
    private FollowInvoiceBean followInvoiceBean;
    /**
     * AreaLeft and Areacenter are the indexes of the order's zone and of its server inside that
     * zone, -1 while not found. InsurancePrice (default 2) and InsCheckPos (0 or 1) feed the pay
     * and recharge dialogs and are replaced by setInsurance when the price request succeeds.
     */
    private int AreaLeft = -1, Areacenter = -1, InsurancePrice = 2, InsCheckPos = 0;
    /**
     * Sort option from the intent; LevelOrderAccept sends "1" when it equals "UnitPrice_DESC" and
     * "0" otherwise, including when it is null.
     */
    private String sort_Str;
    private final int AreaListSuccess = 102;
    /**
     * Message codes for mHandler: 17 opens ReleaseEvaluationActivity and 18 opens
     * ReleaseOthersActiviy, both with the prepared followInvoiceBean.
     */
    private final int IntentRelease = 17;
    private final int IntentReleaseOthers = 18;
    private LoadingDiaLog diaLog;
    String ServerStatus = "";

    /**
     * Channel code of the order, copied from the bean in setDetails. setOrderTitle labels 1 as
     * public, 0 and 4 as internal, 2 as quality, and any other value as 陪练.
     */
    private int IsPub = 1;

    @ViewInject(R.id.line)
    View line;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.state_tv)
    TextView state_tv;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;
    @ViewInject(R.id.ll_information2)
    LinearLayout ll_information2;
    @ViewInject(R.id.tv_ispub_title)
    TextView tv_ispub_title;
    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;
    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit;
    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price;
    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price;
    @ViewInject(R.id.tv_details_number)
    TextView tv_SerialNo;
    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time;
    @ViewInject(R.id.tv_creat)
    TextView tv_creat;

    @ViewInject(R.id.tv_current_message)
    TextView tv_current_message;
    @ViewInject(R.id.tv_requirement)
    TextView tv_requirement;
    @ViewInject(R.id.tv_information1)
    TextView tv_information1;
    @ViewInject(R.id.tv_information2)
    TextView tv_information2;
    @ViewInject(R.id.tv_information3)
    TextView tv_information3;
    @ViewInject(R.id.tv_information4)
    TextView tv_information4;
    @ViewInject(R.id.tv_information5)
    TextView tv_information5;

    @ViewInject(R.id.tv_take_order)
    TextView tv_take_order;

    //符文查询
    @ViewInject(R.id.tv_rune_query)
    TextView tv_rune_query;

    @ViewInject(R.id.ll_bottom_right)
    LinearLayout ll_bottom_right;

    @ViewInject(R.id.ll_similar_order)
    LinearLayout ll_similar_order;

    @ViewInject(R.id.recycleview_similar)
    RecyclerView recycleview_similar;

    @ViewInject(R.id.tv_focused)
    TextView tv_focused;

    @ViewInject(R.id.pulltorefreshlayout)
    PullToRefreshLayout refreshlayout;
    @ViewInject(R.id.ll_details_requirement)
    RelativeLayout ll_details_requirement;
    @ViewInject(R.id.ll_details_game)
    RelativeLayout ll_details_game;

    @ViewInject(R.id.tv_share_hint)
    TextView tv_share_hint;

    @ViewInject(R.id.orderdetails_layout)
    RelativeLayout orderdetails_layout;

    @ViewInject(R.id.ll_order_bottom)
    LinearLayout ll_order_bottom;

    @ViewInject(R.id.ll_order_tip)
    LinearLayout ll_order_tip;

    @ViewInject(R.id.txt_huodong)
    TextView txt_huodong;

    @ViewInject(R.id.ll_share)
    LinearLayout ll_share;

    //举报
    @ViewInject(R.id.tv_report)
    TextView tv_report;

    /**
     * Follow state of the publisher: -1 before setDetails, 0 not followed, 1 followed; the follow
     * button does nothing for any other value. GetHttp updates it after a follow or unfollow
     * succeeds.
     */
    private int Focused = -1;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @ViewInject(R.id.rl_order_state)
    RelativeLayout rl_order_state;
    @ViewInject(R.id.ll_hint)
    LinearLayout ll_hint;
    /**
     * Created on the first tap of ll_hint and reused afterwards.
     */
    private HintPopwindow hintPop;//提示框

    /**
     * Current order; setDetails renders it and most requests read its serial number and stamp.
     * getLevelOrderDetail with type 10 replaces it with a freshly loaded copy before locking.
     */
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * Account data from getUserInfoList(2); the pay dialogs read its NoDigitalPass flag, so they
     * are opened only after that request succeeded.
     */
    private UserInfoListBean userInfoListBean;
    private RecommendPrice recommendPrice;

    /**
     * Pull-to-refresh ends at once with result 0 and reloads nothing; load-more does nothing.
     */
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            refreshlayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    };

    /**
     * Reads the order and entry flags from the intent and registers for the EventBus tags
     * HeelOrder and CouponTakeOrder. Rendering does not happen here: getAreaList calls setDetails
     * after the cached area list has loaded.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        // The order is stored as a visited item before any flag is read, using the bean exactly as
        // received from the intent.
        DBUtils.addFootMark(orderDeatilsBean);//添加到数据库
        youxuan = getIntent().getBooleanExtra("youxuan", false);
        Similar = getIntent().getBooleanExtra("Similar", false);
        Already = getIntent().getBooleanExtra("Already", false);
        isAccepCode = getIntent().getBooleanExtra("isAccepCode", false);
        sort_Str = getIntent().getStringExtra("Sort_Str");
        util = new Util();

        getAreaList();

        // "dltandroid" is the same route value ZhimaCustomerCertify sends, so arriving with it
        // starts the verification status query, whose reply leads on to ZhiMaCheck.
        if (getIntent().getStringExtra("route") != null && getIntent().getStringExtra("route").equals("dltandroid")) {
            ZhimaCustomerStatusQuery();
        }

        ImmersionBar.with(this).removeSupportAllView().init();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar settings are applied again on every resume, with dark status text.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_right).setOnClickListener(onMultiClickListener);
        findViewById(R.id.tv_follow).setOnClickListener(onMultiClickListener);
        state_tv.setVisibility(View.GONE);
        refreshlayout.setHover(false);
        refreshlayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Handles the two follow buttons. Outside accept-code mode both need a logged-in user (user ID
     * 0 opens the login page with the order-details flag) and then build release data through
     * getIntentData; in accept-code mode they fetch the user's settings with getUserSet.
     */
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener(200) {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.tv_follow:
                    if (!isAccepCode) {
                        if (Util.getUserId() == 0) {
                            Util.dismissLoading();
                            startActivity(new Intent(OrderDetails.this, FastLoginActivity.class)
                                    .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                            return;
                        }
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_271");
                        if (orderDeatilsBean != null) {
                            getIntentData(GameID, orderDeatilsBean);
                        }
                    } else if (orderDeatilsBean != null) {
                        // The follow button refuses to designate an order to the user who is
                        // already its acceptor and shows a toast instead.
                        if (orderDeatilsBean.getAcceptUserID().equals(Util.getUserId())) {
                            ToastUtils.showShort("抱歉！不能指定发单给自己。");
                        } else {
                            getUserSet(orderDeatilsBean);
                        }
                    }
                    break;
                case R.id.tv_right:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_270");
                    if (!isAccepCode) {
                        if (Util.getUserId() == 0) {
                            Util.dismissLoading();
                            startActivity(new Intent(OrderDetails.this, FastLoginActivity.class)
                                    .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                            return;
                        }
                        if (orderDeatilsBean != null) {
                            getIntentData(GameID, orderDeatilsBean);
                        }
                    } else {
                        getUserSet(orderDeatilsBean);
                    }
                    break;
            }
        }
    };

    /**
     * 设置标题
     */
    private void setOrderTitle(String OrderTitle) {
        // Picks the badge background by IsPub, then the badge label and its text colour. Example:
        // IsPub 4 gives a red_color background, the label 内部 and home_color_red text, while IsPub
        // 0 has the same background and label but home_color_org text.
        int Color;
        if (IsPub == 1) {
            Color = ContextCompat.getColor(this, R.color.text_color_blue2);
        } else if (IsPub == 0 || IsPub == 4) {
            Color = ContextCompat.getColor(this, R.color.red_color);
        } else if (IsPub == 2) {
            Color = ContextCompat.getColor(this, R.color.text_color_red);
        } else {
            Color = ContextCompat.getColor(this, R.color.text_color_red2);
        }
        // The badge background is a rounded rectangle with a 2 dp radius built in code, so its
        // fill colour can follow IsPub.
        Drawable CheckBg = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 2))
                .setSolidColor(Color)
                .build();
        tv_order_title_head.setBackground(CheckBg);
        tv_order_title_head.setText(IsPub == 1 ? "公共" :IsPub == 0 || IsPub == 4? "内部" : IsPub == 2 ? "优质" : "陪练");
        // The title text is prefixed with two full-width spaces and one normal space before the
        // order title.
        tv_order_title.setText("　　 " + OrderTitle);

        if (IsPub == 1) {
            tv_order_title_head.setTextColor(getResources().getColor(R.color.home_color_blu));
        } else if (IsPub == 4) {
            tv_order_title_head.setTextColor(getResources().getColor(R.color.home_color_red));
        } else {
            tv_order_title_head.setTextColor(getResources().getColor(R.color.home_color_org));
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * Closes this page whenever an event with tag HeelOrder is posted; the string payload is
     * ignored.
     */
    @Subscriber(tag = "HeelOrder")
    private void HeelOrder(String n) {
        finish();
    }

    CouponBean couponBean;
    private MyDialogHint myDialogHint;
    private String TicketID = "0";

    /**
     * Receives the coupon picked on the coupon screen. The pay dialog text and TicketID are only
     * updated when the pay dialog exists; TicketID is the coupon ID that LevelOrderAccept later
     * sends.
     */
    @Subscriber(tag = "CouponTakeOrder")
    private void CouponTakeOrder(CouponBean bean) {
        couponBean = bean;
        if (myDialogHint != null) {
            TicketID = bean.getID();
            // An empty coupon ID shows either the count of usable coupons or the no-coupon text;
            // otherwise the coupon amount followed by 元. Example: two usable coupons and an empty
            // ID show "2张可用".
            myDialogHint.setCouponPrice(TextUtils.isEmpty(TicketID) ? (availableList.size() == 0 ? "无可用现金券" : availableList.size() + "张可用") : couponBean.getAmount() + "元");
        }

    }

    /**
     * 保存保险价格
     */
    private void setInsurance(boolean requstok, List<InsPriceEntity.ResultBean> lists) {
        // Only the first price entry is used: its price becomes InsurancePrice and a non-zero
        // Default marks insurance as preselected (InsCheckPos 1). On failure the previous values
        // stay, which at start are 2 and 0.
        if (requstok) {
            InsurancePrice = lists.get(0).getPrice();
            InsCheckPos = lists.get(0).getDefault() == 0 ? 0 : 1;
        }

    }

    /**
     * Renders the order and starts the follow-up requests (browse record, similar orders, activity
     * tag, coupons, insurance price). It runs from getAreaList after the cached list loads, and
     * sets GameID and IsPub before the later steps read them.
     */
    private void setDetails(OrderDeatilsBean orderDeatilsBean) {
        // Status 18 means the order was taken down: a toast is shown and the page closes before
        // any view is filled.
        if (orderDeatilsBean.getStatus() == 18) {
            ToastUtils.showShort("该订单已下架");
            finish();
            return;
        }

        // The browse record is sent only for a logged-in user (user ID not 0).
        if (Util.getUserId() != 0) {
            AddBrowse(orderDeatilsBean.getSerialNo());
        }
        String TaskTitle = orderDeatilsBean.getTitle();
        int Status = orderDeatilsBean.getStatus();
        String[] status_arr = getResources().getStringArray(R.array.status_arr);
        String[] cancelstatus_arr = getResources().getStringArray(R.array.cancelstatus_arr);

        GameID = orderDeatilsBean.getGameID();
        // Status labels are indexed from 10: status 12 reads status_arr[2]. Status 16 reads the
        // cancel label instead, indexed by CancelStatus minus 10, so CancelStatus 13 reads
        // cancelstatus_arr[3].
        tv_order_state.setText(Status != 16 ? status_arr[Status - 10] : cancelstatus_arr[orderDeatilsBean.getCancelStatus() - 10]);

        IsPub = orderDeatilsBean.getIsPub();
        ll_hint.setVisibility(IsPub == 1 ? View.VISIBLE : View.GONE);
        // Status 11 shows the take-order controls; the rune query button and its divider appear
        // only for game 100 on channels other than 3 and 4.
        if (Status == 11) {
            ll_bottom_right.setVisibility(View.VISIBLE);
            tv_take_order.setVisibility(View.VISIBLE);
            if (GameID == 100) {
                if (IsPub != 3 && IsPub != 4) {
                    tv_rune_query.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tv_take_order.setVisibility(View.GONE);
            ll_bottom_right.setVisibility(View.GONE);
            if (GameID == 100)
                tv_rune_query.setVisibility(View.GONE);

        }

        setOrderTitle( TaskTitle);
        // Section header: channels 3 and 4 read 陪练规则 for game 100 and 订单要求 for other games; every
        // other channel reads 代练要求.
        tv_ispub_title.setText((IsPub == 3 || IsPub == 4) && GameID == 100 ? "陪练规则" : IsPub == 3||IsPub == 4 ? "订单要求" : "代练要求");

        tv_right.setText("跟发");
        // INVISIBLE rather than GONE keeps the button's space in the layout while hiding 跟发 for
        // channels 0, 3 and 4.
        tv_right.setVisibility(IsPub == 0 || IsPub == 3||IsPub == 4 ? View.INVISIBLE : View.VISIBLE);

        // Already hides the state row, but the state text above has still been set.
        if (Already) rl_order_state.setVisibility(View.GONE);
        tv_price.setText(String.valueOf(orderDeatilsBean.getPrice()));
        tv_details_area.setText(new Util().DistrictTransformation(orderDeatilsBean.getGame(), orderDeatilsBean.getZone(), orderDeatilsBean.getServer()));
        tv_details_time_limit.setText(String.valueOf(orderDeatilsBean.getTimeLimit()));
        tv_security_price.setText(String.valueOf(orderDeatilsBean.getEnsure1()));
        tv_efficiency_price.setText(String.valueOf(orderDeatilsBean.getEnsure2()));
        tv_SerialNo.setText("订单编号：" + orderDeatilsBean.getSerialNo());
        tv_release_time.setText("发布时间：" + orderDeatilsBean.getCreateDate());
        tv_creat.setText("发单者昵称：" + orderDeatilsBean.getCreateUserName());
        tv_current_message.setText(orderDeatilsBean.getCurrInfo());
        tv_requirement.setText(orderDeatilsBean.getRequire());
        // An empty requirement or current-info text hides its whole section.
        ll_details_requirement.setVisibility(TextUtils.isEmpty(orderDeatilsBean.getRequire()) ? View.GONE : View.VISIBLE);
        ll_details_game.setVisibility(TextUtils.isEmpty(orderDeatilsBean.getCurrInfo()) ? View.GONE : View.VISIBLE);
        tv_information1.setText("发布订单:" + orderDeatilsBean.getPubCount() + "单");
        tv_information2.setText("客服介入率:" + orderDeatilsBean.getPubCancel());
        tv_information3.setText("结算时间:" + orderDeatilsBean.getSettleHour() + "小时内");

        ll_order_tip.setVisibility(orderDeatilsBean.getShowTip() == 1 ? View.VISIBLE : View.GONE);
        // In accept-code mode the bottom bar and its divider are hidden.
        ll_order_bottom.setVisibility(isAccepCode ? View.GONE : View.VISIBLE);
        line.setVisibility(isAccepCode ? View.GONE : View.VISIBLE);

        Focused = orderDeatilsBean.getFocused();
        tv_focused.setText(Focused == 0 ? "关注" : "已关注");
        tv_focused.setTextColor(Color.parseColor(Focused == 0 ? "#FF7300" : "#999999"));
        // Similar orders are searched only outside accept-code mode. The keyword table depends on
        // the game; games without a table pass null, so SimilarOrder skips keyword matching and
        // the search text is built from the zone.
        if (!isAccepCode) {
            LogUtil.e("搜索orderDeatilsBean:" + new Gson().toJson(orderDeatilsBean));
            String[] keyword =
                    GameID == 107 ? Util.keyWord107 :
                            GameID == 100 ? Util.keyWord100 :
                                    GameID == 121 ? Util.keyWord121 :
                                            GameID == 124 ? Util.keyWord124 :
                                                    GameID == 125 ? Util.keyWord125 :
                                                            GameID == 126 ? Util.keyWord126 : null;
            SimilarOrder(keyword, orderDeatilsBean.getTitle());
            // SimilarOrder runs first because LevelOrderList reads the STier and ETier it just
            // computed. The list is requested only for statuses 11, 12, 13, 15, 16 and 17.
            if (Status == 11 || Status == 12 || Status == 13 || Status == 15 || Status == 16 || Status == 17) {
                simailarAdapter = new SimilarOrderDetailsAdapter(this);
                recycleview_similar.setNestedScrollingEnabled(false);
                recycleview_similar.setLayoutManager(new LinearLayoutManager(this,
                        RecyclerView.VERTICAL, false));
                // A tapped similar order is checked again with the server before its own details
                // page opens.
                simailarAdapter.setPayClick(new MyClickListener<OrderListBean.LevelOrderListBean>() {
                    @Override
                    public void onClick(OrderListBean.LevelOrderListBean bean, int pos) {
                        getLevelOrderCheck(bean.getSerialNo(), bean.getStamp());
                    }
                });
                LevelOrderList(STier, ETier);
            }
        }

        // A non-empty tag fetches the activity tags so the matching banner can be shown; otherwise
        // the banner stays hidden.
        if (!TextUtils.isEmpty(orderDeatilsBean.getTags())) {
            ActivityTag();
        } else {
            txt_huodong.setVisibility(View.GONE);
        }
        Util.dismissLoading();
        // Coupons are fetched for every rendered order; the insurance price only for channel 1,
        // with the price sent as "0".
        ChooseAcceptTicket(orderDeatilsBean.getSerialNo());
        if (orderDeatilsBean.getIsPub() == 1)
            GetinsurancePrice("" + orderDeatilsBean.getIsGoodOrder(), "0", "" + GameID);
    }

    /**
     * Keywords matched in the title by SimilarOrder, at most two, in the order they were found.
     */
    List<String> screenReulst = new ArrayList<>();
    /**
     * SearchStrs is the text handed to the similar-order screen; STier and ETier are the first and
     * second matched keyword sent with the similar-order request.
     */
    String SearchStrs = "", STier = "", ETier = "";



    /**
     * Created with the activity, so it handles messages on the main thread; the worker thread in
     * getIntentData and the similar-order callback post to it. Code 1 shows similar orders, 17 and
     * 18 open release screens, 1000 dismisses the loading dialog.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    OrderListBean orderListBean = (OrderListBean) bundle.getSerializable("bean");
                    // A message without a bean throws AssertionError instead of showing an empty
                    // list.
                    if (orderListBean == null) throw new AssertionError();
                    // The similar-order section stays hidden when the returned list is empty.
                    if (orderListBean.getLevelOrderList().size() > 0) {
                        recycleview_similar.setAdapter(simailarAdapter);
                        simailarAdapter.setIsPub(IsPub);
                        simailarAdapter.setLists(orderListBean.getLevelOrderList(), null);
                        ll_similar_order.setVisibility(View.VISIBLE);
                    }
                    break;
                case 17://跳转到代发订单页面
                    // Request code 17 is used for both release screens; onActivityResult closes
                    // this page when a screen returns result code 17. The type extra is 4 for
                    // channels 3 and 4 and 3 otherwise.
                    startActivityForResult(new Intent(OrderDetails.this, ReleaseEvaluationActivity.class)
                            .putExtra("type", orderDeatilsBean.getIsPub() == 3||orderDeatilsBean.getIsPub() == 4 ? 4 : 3)
                            .putExtra("bean", followInvoiceBean), 17);
                    break;
                case 18:
                    // Release screen for the other games: type 2 for channels 3 and 4, otherwise
                    // 1, and the bean travels under the key followInvoiceBean.
                    startActivityForResult(new Intent(OrderDetails.this, ReleaseOthersActiviy.class)
                            .putExtra("type", orderDeatilsBean.getIsPub() == 3||orderDeatilsBean.getIsPub() == 4 ? 2 : 1).putExtra("followInvoiceBean", followInvoiceBean), 17);
                    break;
                case 1000:
                    Util.dismissLoading();
                    break;
            }
        }
    };

    private void getAreaList() {
        // The cached JSON is read and parsed on the io scheduler; an empty cache yields an empty
        // list, which onNext ignores, so setDetails does not run and the sections stay unfilled.
        Observable.just("")
                .map(new Function<Object, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(Object o) throws Exception {
                        String GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
                        if (!TextUtils.isEmpty(GameZoneServerList)) {
                            return GsonTools.fromJsonArray(GameZoneServerList, GameZoneServerListBean.class);
                        } else {
                            return new ArrayList<GameZoneServerListBean>();
                        }
                    }
                })
                .compose(this.<List<GameZoneServerListBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GameZoneServerListBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull List<GameZoneServerListBean> list) {
                if (list != null && list.size() > 0) {
                    gameZoneServerList = list;
                    if (orderDeatilsBean != null) {
                        setDetails(orderDeatilsBean);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Both end paths only dismiss the cancelable loading dialog.
                Util.dismissCancleLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissCancleLoading();
            }
        });
    }

    //相似订单
    private void SimilarOrder(String[] str, String CurrentOrder) {
        // Picks up to two keywords from the title and builds the search strings. The first keyword
        // found is added; if it occurs again later in the title it is added a second time and the
        // search stops, otherwise the next keyword found fills the second place. Example with
        // keywords [A, B, C]: a title containing B once and C once gives [B, C]; a title
        // containing A twice gives [A, A].
        LogUtil.e("搜索:" + CurrentOrder);
        // Channels 3 and 4 skip keyword matching and keep the previous search values, which at
        // first are empty.
        if (str != null && 3 != IsPub && 4 != IsPub) {
            screenReulst.clear();
            SearchStrs = "";
            STier = "";
            ETier = "";
            for (String s : str) {
                //包含的要搜索的指定关键词位置
                int StardLocation = CurrentOrder.indexOf(s);
                // Absent keywords are skipped, and once two are collected the remaining ones are
                // skipped too.
                if (StardLocation == -1 || screenReulst.size() >= 2) {
                    continue;
                }
                screenReulst.add(s);
                if (screenReulst.size() < 2) {
                    StardLocation = CurrentOrder.indexOf(s, StardLocation + 1);
                    // A keyword seen only once lets the loop go on to the next keyword instead of
                    // breaking.
                    if (StardLocation == -1) continue;
                    screenReulst.add(s);
                }
                break;
            }

            // The first collected keyword becomes STier and starts SearchStrs; the second becomes
            // ETier and is appended after a space. Example: [B, C] gives STier B, ETier C and
            // SearchStrs "B C".
            if (screenReulst.size() != 0) {
                for (String str2 : screenReulst) {
                    if (TextUtils.isEmpty(SearchStrs)) {
                        SearchStrs = str2;
                        STier = str2;
                    } else {
                        ETier = str2;
                        SearchStrs = SearchStrs + " " + str2;

                    }
                }
            } else {
                STier = "";
                ETier = "";
                SearchStrs = "";
            }
        }
        // The zone is appended after a space, or used alone when no keyword matched and the zone
        // is not empty. Example: "B C" with zone Z gives "B C Z"; no match with zone Z gives "Z";
        // no match with an empty zone gives a single space.
        if (SearchStrs.equals("") && !orderDeatilsBean.getZone().equals("")) {
            SearchStrs = orderDeatilsBean.getZone();
        } else {
            SearchStrs = SearchStrs + " " + orderDeatilsBean.getZone();
        }
    }

    /**
     * Resolves the order's zone and server positions on a new thread, then hands off to
     * getFollowInvoiceBean with type 1 for the listed games and 2 for the rest. AreaZoneList,
     * AreaLeft and Areacenter are filled on the first call only, since later calls find them
     * already set.
     */
    private void getIntentData(final int GameID, final OrderDeatilsBean orderDeatilsBean) {
        Thread T = new Thread(new Runnable() {
            @Override
            public void run() {
                if (GameID == 100 || GameID == 107) {
                    if (AreaZoneList == null) {
                        for (GameZoneServerListBean gameInfo : gameZoneServerList) {
                            if (GameID == gameInfo.getGameID()) {
                                AreaZoneList = gameInfo.getZoneList();
                                break;
                            }
                        }
                    }
                    // Scans the zones for the name equal to the order's zone, then that zone's
                    // servers for the order's server name; Areacenter stays -1 when the zone
                    // matches but no server does.
                    for (int i = 0; i < AreaZoneList.size(); i++) {
                        if (AreaLeft == -1 && AreaZoneList.get(i).getZoneName().equals(orderDeatilsBean.getZone())) {
                            AreaLeft = i;
                            for (int m = 0; m < AreaZoneList.get(i).getServerList().size(); m++) {
                                GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = AreaZoneList.get(i).getServerList().get(m);
                                if (serverListBean.getServerName().equals(orderDeatilsBean.getServer())) {
                                    Areacenter = m;
                                    break;
                                }
                            }
                        }
                    }
                    // For games 100 and 107 the positions are packed into top as
                    // ZoneServerID&Zone/Server&AreaLeft&Areacenter&Title. Example: ID 5, zone Z,
                    // server S found at zone 2 and server 0, title T gives "5&Z/S&2&0&T".
                    top = orderDeatilsBean.getZoneServerID() + "&" +
                            orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer() + "&" +
                            AreaLeft + "&" + Areacenter + "&" + orderDeatilsBean.getTitle();
                } else {
                    // Other games run the same zone and server search but build no top string.
                    if (AreaZoneList == null) {
                        for (GameZoneServerListBean gameInfo : gameZoneServerList) {
                            if (GameID == gameInfo.getGameID()) {
                                AreaZoneList = gameInfo.getZoneList();
                                break;
                            }
                        }
                    }
                    for (int i = 0; i < AreaZoneList.size(); i++) {
                        if (AreaLeft == -1 && AreaZoneList.get(i).getZoneName().equals(orderDeatilsBean.getZone())) {
                            AreaLeft = i;
                            for (int m = 0; m < AreaZoneList.get(i).getServerList().size(); m++) {
                                GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = AreaZoneList.get(i).getServerList().get(m);
                                if (serverListBean.getServerName().equals(orderDeatilsBean.getServer())) {
                                    Areacenter = m;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Games 100, 107, 124, 121, 136, 138, 133, 101, 156 and 239 go to the evaluation
                // release screen (type 1); all others go to the other-games screen (type 2).
                getFollowInvoiceBean(GameID == 100 || GameID == 107 || GameID == 124 || GameID == 121 ||
                        GameID == 136 || GameID == 138 || GameID == 133 || GameID == 101 ||GameID == 156 ||GameID == 239 ? 1 : 2);
            }
        });
        T.start();
    }

    private String top = "";

    /**
     * Fills followInvoiceBean for the chosen release screen and posts the matching message; it
     * runs on the worker thread, so the screen itself is opened by mHandler on the main thread.
     */
    private void getFollowInvoiceBean(int type) {
        followInvoiceBean = new FollowInvoiceBean();
        if (type == 1) {
            String Game = orderDeatilsBean.getGame();
            followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
            followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
            followInvoiceBean.setPageTitle(Game);
            followInvoiceBean.setGameID("" + GameID);
            followInvoiceBean.setAreaZoneList(AreaZoneList);
            followInvoiceBean.setTop(top);
            followInvoiceBean.setZoneServerID(orderDeatilsBean.getZoneServerID());
            // An empty requirement is replaced by a default text: one string for game 107, another
            // for 124, and the training-requirement string for every other game.
            followInvoiceBean.setRequire(TextUtils.isEmpty(orderDeatilsBean.getRequire()) ?
                    (GameID == 107 ? getString(R.string.s_release_hint) : GameID == 124 ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements))
                    : orderDeatilsBean.getRequire());
            // EnterType is 1 for public orders and 2 for every other channel.
            followInvoiceBean.setEnterType(orderDeatilsBean.getIsPub() == 1 ? 1 : 2);
            followInvoiceBean.setGameZoneServerListBeen(gameZoneServerList);
            mHandler.sendEmptyMessage(IntentRelease);

        } else {
            // The other-games screen gets the area as "zone/server" plus the two indexes instead
            // of the top string.
            followInvoiceBean.setPageTitle(orderDeatilsBean.getGame());
            followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
            followInvoiceBean.setZoneList(AreaZoneList);
            followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
            followInvoiceBean.setGameID("" + GameID);
            followInvoiceBean.setRequire(orderDeatilsBean.getRequire());
            followInvoiceBean.setZoneServerID(orderDeatilsBean.getZoneServerID());
            followInvoiceBean.setArea(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer());
            followInvoiceBean.setAreaLeft(AreaLeft);
            followInvoiceBean.setAreacenter(Areacenter);
            followInvoiceBean.setEnterType(orderDeatilsBean.getIsPub() == 1 ? 1 : 2);
            followInvoiceBean.setGameZoneServerListBeen(gameZoneServerList);
            mHandler.sendEmptyMessage(IntentReleaseOthers);
        }
    }


    /**
     * 判断标题中的结算否小于最低价格
     *
     * @return
     */
    private boolean judgeTitle(String content) {
        // True when the amount written after a settlement keyword in the title is below the
        // order's minimum price. Example: title "…结算80元" with MinPrice 100 reads key 结算 and digits
        // "80", and 80 < 100 returns true, so taking the order first shows a confirmation dialog.
        boolean judge = false;
        String key = getKey(content);//获取关键字

        if (key != null) {
            //获取到关键字后，在获取关键字后的金额
            String judgePrice = getNums(key, content);
            // No digits right after the key means no warning.
            if (!TextUtils.isEmpty(judgePrice)) {
                if (Integer.parseInt(judgePrice) < orderDeatilsBean.getMinPrice()) {
                    judge = true;
                }
            }
        }
        return judge;
    }

    /**
     * 获取关键字
     *
     * @param str
     * @return
     */
    private String getKey(String str) {
        String key = null;
        // 结算 wins when present; otherwise 打完给 is preferred over 此单; a title with none of them
        // returns null.
        if (str.contains("结算") || str.contains("打完给") || str.contains("此单")) {
            key = "结算";
            if (!str.contains("结算")) {
                key = str.contains("打完给") ? "打完给" : "此单";
            }
        }
        return key;
    }

    /**
     * 获取关键字后的数值
     *
     * @param key
     * @param str
     * @return
     */
    private String getNums(String key, String str) {
        String nums = "";
        for (int m = 0; m < str.length(); m++) {
            // Position m characters past the end of the first occurrence of key; digits are
            // collected until the first non-numeric character or the end of the string. Example:
            // "结算120元" yields "120".
            int keyPos = str.indexOf(key) + key.length() + m;
            if (keyPos + 1 > str.length()) {
                return nums;
            }
            String temp = str.substring(keyPos, keyPos + 1);
            if (Util.isNumeric(temp)) nums += temp;
            else {
                return nums;
            }
        }
        return nums;
    }

    /**
     * xUtils binds these view IDs to this method. Share entries pass a type to ShareOrder: 0 opens
     * the share dialog, 1 and 2 open the paste dialog, 3 copies the share text and 4 opens the
     * image page.
     */
    @Event(value = {R.id.tv_report, R.id.ll_back, R.id.tv_focused, R.id.rl1, R.id.rl2, R.id.tv_rune_query,
            R.id.tv_take_order, R.id.tv_release_similar, R.id.tv_more_similar_order, R.id.ll_guarantee_definition,
            R.id.rl_a, R.id.share, R.id.tv_details_number, R.id.ll_wx, R.id.ll_qq, R.id.ll_share_copy, R.id.ll_photo,
            R.id.ll_copy, R.id.ll_hint})
    private void OrderDetailsOnlick(View vies) {
        switch (vies.getId()) {
            case R.id.tv_rune_query: {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_254");

                // The rune page receives only the serial number.
                startActivity(new Intent(this, RuneQueryActivity.class)
                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo()));
            }
            break;
            case R.id.ll_copy: {
                // ll_copy, ll_share_copy and tv_details_number all copy the share text (type 3);
                // they differ only in the analytics event.
                if (orderDeatilsBean == null) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_256");

                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 3);
            }
            break;
            case R.id.ll_share_copy: {
                if (orderDeatilsBean == null) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_246");

                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 3);
            }
            break;
            case R.id.ll_photo: {
                if (orderDeatilsBean == null) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_247");
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 4);
            }
            break;
            case R.id.ll_wx: {
                if (orderDeatilsBean == null) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_244");
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 1);
            }
            break;
            case R.id.ll_qq: {
                if (orderDeatilsBean == null) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_245");
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 2);
            }
            break;
            case R.id.tv_details_number: {
                if (orderDeatilsBean == null) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_256");

                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 3);

            }
            break;
            // Opens the similar-order list with the search text from SimilarOrder; this entry also
            // passes the zone, while tv_more_similar_order does not.
            case R.id.rl1:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_250");

                startActivity(new Intent(this, SimilarOrderActvity.class)
                        .putExtra("SearchStrs", SearchStrs)
                        .putExtra("GameID", "" + GameID)
                        .putExtra("IsPub", IsPub)
                        .putExtra("SourceOrder", orderDeatilsBean.getTitle())
                        .putExtra("ZoneID", orderDeatilsBean.getZone()));
                break;
            case R.id.rl2:
                if (orderDeatilsBean == null) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_251");

                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 0);
                break;
            // Same routing as the follow buttons: accept-code mode fetches settings, otherwise
            // login is required before the release data is built.
            case R.id.tv_release_similar: {
                if (isAccepCode) {
                    if (orderDeatilsBean != null) {
                        getUserSet(orderDeatilsBean);
                    }
                } else {
                    if (Util.getUserId() == 0) {
                        Util.dismissLoading();
                        startActivity(new Intent(this, FastLoginActivity.class)
                                .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                        return;
                    }
                    if (orderDeatilsBean != null) {
                        getIntentData(GameID, orderDeatilsBean);
                    }
                }

                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_240");
            }
            break;
            case R.id.tv_more_similar_order://更多相似订单
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_253");
                startActivity(new Intent(this, SimilarOrderActvity.class)
                        .putExtra("SearchStrs", SearchStrs)
                        .putExtra("GameID", "" + GameID)
                        .putExtra("IsPub", IsPub)
                        .putExtra("SourceOrder", orderDeatilsBean.getTitle())
                );
                break;
            case R.id.tv_take_order://立即接单
                if (orderDeatilsBean != null) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_241");
                    // A title amount below the minimum price shows a confirm dialog first;
                    // confirming calls takeOrder, cancelling only logs an event.
                    if (judgeTitle(orderDeatilsBean.getTitle())) {
                        new MyDialogHint()
                                .create(1, 2000, "此单结算金额以标题为准，请确定是否接手订单", "提示", "确定接手", "取消")
                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int type, Object object) {
                                        takeOrder();
                                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_242");
                                    }

                                    @Override
                                    public void dialogCancel(int type, Object object) {
                                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_243");
                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else {
                        takeOrder();
                    }

                }

                break;
            case R.id.tv_focused://关注
                // Following first checks the status held locally, then reloads the order (type 11)
                // so the follow request is sent only while it is still in status 11. Unfollowing
                // sends CancelFocus for the publisher directly.
                if (Focused == 0) {
                    //先查询，查询订单是否是公示中，公示中再关注
                    if (orderDeatilsBean.getStatus() == 11) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_248");
                        getLevelOrderDetail(11, orderDeatilsBean.getSerialNo());
                    } else {
                        ToastUtils.showShort("订单状态已改变，关注失败");
                    }

                } else if (Focused == 1) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_249");
                    UserOperation(3, orderDeatilsBean.getCreateUserID());
                }
                break;
            case R.id.ll_back:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_255");
                onBackPressed();
                break;
            case R.id.share:
                if (!isAccepCode) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_252");
                    // The share prompt is not cancelable; its OK button dismisses it and fetches
                    // the share data with type 0.
                    View dialog_share2_view = getLayoutInflater().inflate(R.layout.dialog_share2, null);
                    AlertDialog share_dailog_builder = new AlertDialog.Builder(this).create();
                    share_dailog_builder.setCancelable(false);
                    share_dailog_builder.setView(dialog_share2_view);
                    share_dailog_builder.show();
                    share_dailog_builder.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog_share2_view.findViewById(R.id.tv_ok2).setOnClickListener(v -> {
                        share_dailog_builder.dismiss();
                        ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 0);
                    });
                }
                break;
            case R.id.ll_hint: //发布订单提示框
                // The hint popup is built once at 145 by 200 dp and dismisses itself when its
                // content loses focus.
                if (hintPop == null) {
                    hintPop = new HintPopwindow(OrderDetails.this, Util.dip2px(this, 145), Util.dip2px(this, 200));
                    hintPop.getContentView().setOnFocusChangeListener((v, hasFocus) -> {
                        if (!hasFocus) {
                            hintPop.dismiss();
                        }
                    });
                }
                // Making the popup focusable lets a tap on another view dismiss it; it drops down
                // from ll_hint shifted 165 px to the left.
                hintPop.setFocusable(true);//手指点击别的控件，也可以让popwindow消失
                hintPop.showAsDropDown(ll_hint, -165, 0, Gravity.LEFT);
                hintPop.update();
                break;
            // Both guarantee entries open the same problem page, ID 8.
            case R.id.ll_guarantee_definition://保证金定义
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_257");
                startActivity(new Intent(this, OrderProblemActivity.class)
                        .putExtra("problemID", 8)
                        .putExtra("title", "保证金定义"));
                break;
            case R.id.rl_a://保证金定义
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_257");
                startActivity(new Intent(this, OrderProblemActivity.class)
                        .putExtra("problemID", 8)
                        .putExtra("title", "保证金定义"));
                break;
            case R.id.tv_report://举报
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_322");
                if (orderDeatilsBean == null) return;
                Intent reportIntent = new Intent(OrderDetails.this, ReportCenterActivity.class);
                reportIntent.putExtra("orderId", orderDeatilsBean.getSerialNo());
                startActivity(reportIntent);
                break;
        }
    }

    /**
     * Senior users for this game, or orders without a power tip, go straight to the server
     * acceptance check. Others see an upgrade dialog, and when they came from the normal list (not
     * Similar, not youxuan, channel not 3) the home filter is switched on and the home list is
     * told to refresh.
     */
    private void takeOrder() {
        int ispub = orderDeatilsBean.getIsPub();

        boolean Senior = util.judgeSeniorLevel("" + GameID);
        if (TextUtils.isEmpty(orderDeatilsBean.getPowerTip()) || Senior) {
            LevelOrderAcceptCheck(orderDeatilsBean.getSerialNo());//查询是否可以接单
        } else {
            if (!Similar && !youxuan && ispub != 3) {
                SPHelper.putDefaultBoolean(this, "FilterSwitch", true);
                EventBus.getDefault().post(true, "refreshHome");
            }
            // Both texts have two variants: preferred and similar entries ask the user to become
            // senior, other entries say the filter was switched on.
            String content_hint = Similar || youxuan ? "此订单只有高级代练才能接手哦！\n请成为高级代练后再接手优选订单"
                    : "此订单只有高级代练才能接手哦！\n已为您设置只看可接手的，可在筛选内关闭";
            String contener = Similar || youxuan ? "请成为高级代练后再接手优选订单" : "已为您设置只看可接手的，可在筛选内关闭";
            new MyDialogHint()
                    .create(1, -1, -1, content_hint, contener, "#EE6A6A", "好的", "如何升级")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int type, Object object) {
                            startActivity(new Intent(OrderDetails.this, ActingTrainingLevelAc.class));

                        }

                        @Override
                        public void dialogCancel(int type, Object object) {

                        }
                    }).show(getSupportFragmentManager(), "");
        }
    }

    /**
     * 陪练订单认证弹框
     */
    private void showPlDialog() {
        // Shown when the 陪练 record check does not pass; confirming opens the application page.
        String PlConten = "很抱歉，你还无法接手陪练订单\n陪练订单仅限已经认证审核通过的陪练接手。";
        new MyDialogHint()
                .create(1, -1, PlConten, "我知道了", "免费申请认证")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int type, Object object) {
                        startActivity(new Intent(OrderDetails.this, PlIntroductionAc.class));
                    }

                    @Override
                    public void dialogCancel(int type, Object object) {

                    }
                }).show(getSupportFragmentManager(), "");
    }

    /**
     * True when the user's partner field for the order's game equals "11": Partner1 for game 100,
     * Partner2 for 107, Partner3 for 124; any other game returns false.
     */
    private boolean jubAuthentication(UserInfoListBean userInfoListBean) {
        if (GameID == 100 && userInfoListBean.getPartner1().equals("11")) {
            return true;
        } else if (GameID == 107 && userInfoListBean.getPartner2().equals("11")) {
            return true;

        } else if (GameID == 124 && userInfoListBean.getPartner3().equals("11")) {
            return true;
        }
        return false;
    }

    /**
     * Deposit to be frozen, Ensure1 plus Ensure2, set in judBalance and shown in the pay dialog
     * text.
     */
    int BondPrice = 0;//保证金

    /**
     * Compares the free balance with the deposit. Enough balance leads to the pay-password check
     * and then the keyword check; too little shows a recharge dialog with the missing amount.
     * Example: SumBal 100, FreezeBal 30.5 and deposits 50 + 30 give a balance of 69.5 and a
     * shortfall of ceil(10.5) = 11.
     */
    private void judBalance(UserInfoListBean userInfoListBean) {
        float balance = userInfoListBean.getSumBal() - userInfoListBean.getFreezeBal();
        if (orderDeatilsBean == null) return;
        BondPrice = orderDeatilsBean.getEnsure1() + orderDeatilsBean.getEnsure2();
        if (balance - BondPrice >= 0) {
            LogUtil.e("balance - BondPrice:" + (balance - BondPrice));
            mHandler.sendEmptyMessage(1000);

            // A HavePayPass of "0" opens the set-password dialog (code 1018) instead of going on.
            if (Util.getHavePayPass().equals("0")) {
                new MyDialogHint()
                        .create(1,
                                1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                        .setMyDialogHintOnclickListener(listener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            } else {
                // Keyword check type 0 leads on to the countdown and the pay dialog.
                IsContainKeyWord(0);
            }
        } else {
            int BalancePrice = (int) Math.ceil(BondPrice - balance);
            BalancePrice = BalancePrice == 0 ? 1 : BalancePrice;
            mHandler.sendEmptyMessage(1000);
            // The insurance note is shown only on public orders.
            String hintMessage = IsPub == 1 ? "如需投保还需额外充值" + InsurancePrice + "元，投保后若因“代打检测”封号，接单者无需承担责任" : "";
            new MyDialogHint().create(hintMessage,
                    InsurancePrice, 3, BalancePrice,
                    1000, getResources().getString(R.string.hint_recharge_receipt), "知道了", "去充值")
                    .setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }

    }

    /**
     * 保留到小数点俩位
     *
     * @param Money
     * @return
     */
    private String RetainPrice(float Money) {
        // Two fixed decimals with at least one integer digit: 1234.5 becomes "1234.50" and 0.5
        // becomes "0.50".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(Money);
    }

    private void toPhotoGenerateActivity() {
        if (orderDeatilsBean != null) {
            // The image page gets the whole order with fixed type 1 and IsPublish 3.
            startActivity(new Intent(this, PhotoGenerateActivity.class)
                    .putExtra("type", 1).putExtra("IsPublish", 3).putExtra("bean", orderDeatilsBean));
        }
    }

    /**
     * 复制到剪切板
     */
    private void CopyToClipboard(String Content) {
        Util.setClipboard(this, Content);
        ToastUtils.showShort(R.string.copy_success);
    }

    /**
     * 获取分享信息
     */
    private String getShareOrderContent() {
        // Builds the text that is copied or pasted when sharing; it reads shareOrderBean, so it
        // runs only after ShareOrder or CopyShareContent stored it. Channel names follow the same
        // mapping as setOrderTitle and the status label the same indexing as setDetails.
        int Status = orderDeatilsBean.getStatus();
        String Channel = "";
        if (orderDeatilsBean.getIsPub() == 1) {
            Channel = "公共频道";
        } else if (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4) {
            Channel = "内部频道";
        } else if (orderDeatilsBean.getIsPub() == 2) {
            Channel = "优选频道";
        } else {
            Channel = "陪练频道";
        }
        String[] status_arr = getResources().getStringArray(R.array.status_arr);
        String[] cancelstatus_arr = getResources().getStringArray(R.array.cancelstatus_arr);
        String Status1 = Status != 16 ? status_arr[Status - 10] : cancelstatus_arr[orderDeatilsBean.getCancelStatus() - 10];
        // The yen-sign entity is decoded once by Html.fromHtml and used on both sides of the link
        // token.
        String yen = Html.fromHtml("&yen").toString();
        // The token is the part of the link after its last slash: a link ending in "/abc12" puts
        // "¥abc12¥" near the end of the text.
        String Content = orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/"
                + orderDeatilsBean.getServer() + "\n" +
                orderDeatilsBean.getSerialNo() + "\n" +
                Channel + ":" + Status1 + "\n" +
                "订单任务:" + orderDeatilsBean.getTitle() + "\n" +
                "订单价格:" + orderDeatilsBean.getPrice() + "元" + "\n" + shareOrderBean.getLink() + "\n" +
                "点击链接或复制这条信息" + yen + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + yen + "打开【LOL手游代练】即可查看";

        return Content;
    }

    ShareOrderBean shareOrderBean;

    /**
     * Shared handler for dialog buttons, keyed by the code each dialog was created with: 1000
     * recharge, 1014 level page, 1018 set password, 1017 and 1019 authentication, 1020 face
     * verification, 2001 forgotten password, 1 and 2 share paste, 1005 and 1008 the pay dialog.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String object) {
            if (type == 1000) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_260");

                // Request code 259; onActivityResult refreshes user info when a screen returns
                // result code 259.
                startActivityForResult(new Intent(OrderDetails.this, RechargeActivity.class), 259);
            } else if (type == 1014) {
                startActivity(new Intent(OrderDetails.this, ActingTrainingLevelAc.class));
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_261");

            } else if (type == 1018) {//设置支付密码
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_262");

                startActivity(new Intent(OrderDetails.this, SetPayPsActivity.class));
            } else if (type == 1017) { //实名认证
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_263");

                startActivity(new Intent(OrderDetails.this, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 3).putExtra("GameID", GameID));
            } else if (type == 1019) {

                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_263");

                startActivity(new Intent(OrderDetails.this, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 3).putExtra("GameID", GameID));

            } else if (type == 1020) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_264");

                // Name and IDCard were stored by GetIDCardStatus earlier in the take-order chain.
                ZhimaCustomerCertificationInitialize(Name, IDCard);

            } else if (type == 2001) {  //忘记密码
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_265");

                startActivity(new Intent(OrderDetails.this, ForgetPayPsActivity.class));

            } else if (type == 1) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_266");

                // Share paste: the text is copied first, then the chat app named by the package
                // string is opened, or a toast asks to install it when it is absent.
                SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                Util.setClipboard(OrderDetails.this, object);
                if (Util.isWeixinAvilible(OrderDetails.this)) {//检测pkgName对应的apk包是否已经安装
                    Util.openExternalApp(OrderDetails.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("请安装微信客户端");
                }
            } else if (type == 2) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_266");

                SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                Util.setClipboard(OrderDetails.this, object);
                // Code 2 copies the text and starts the other chat app through Util.startQQ.
                Util.startQQ("com.tencent.mobileqq", OrderDetails.this);
            } else if (type == 1005 || type == 1008) {

                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_258");

                // The pay dialog reports its coupon row as "coupon". With no coupons at all the
                // coupon list page opens; otherwise the picker gets the grouped list, or the
                // serial number when the grouped list is empty, plus the current TicketID.
                if (object.equals("coupon")) {
                    if (UseCpList.size() == 0 && availableList.size() == 0) {
                        startActivity(new Intent(OrderDetails.this, CouponActivity.class).putExtra("type", 1));
                    } else {
                        Intent intent = new Intent(OrderDetails.this, UseCouponActivity.class);
                        if (UseCpList != null && UseCpList.size() > 0) {
                            intent.putExtra("list", (Serializable) UseCpList);
                        } else {
                            intent.putExtra("SerialNo", orderDeatilsBean.getSerialNo());
                        }
                        intent.putExtra("type", 1);
                        intent.putExtra("modifyTicketID", TicketID);
                        intent.putExtra("ispub", IsPub);
                        intent.putExtra("GameID", "" + GameID);
                        startActivity(intent);
                    }
                } else {
                    // "toAqmore" asks for the insurance help info instead of paying.
                    if (object.contains("toAqmore")) {

                        LifeHelpCenter();
                    } else {
                        // A value holding "&&" is "insurance&&password", and the claim limit is 20
                        // times the insurance. Example: "3&&" followed by the password gives
                        // Insurance "3" and MaxClaimAmount "60".
                        if (object.contains("&&")) {
                            //Insurance, 支付密码
                            String[] insurances = object.split("&&");
                            payps = insurances[1];
                            InputComplete = true;
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_259");

                            Insurance = insurances[0];
                            MaxClaimAmount = "" + (Integer.parseInt(insurances[0]) * 20);
                            // The accept request goes out now only if the countdown already
                            // finished; otherwise InputComplete makes the countdown's onFinish run
                            // the keyword check and accept afterwards.
                            if (allowObtain) {
                                LevelOrderAccept(orderDeatilsBean.getSerialNo(), "" + orderDeatilsBean.getStamp(), insurances[1]);
                            }
                        } else {
                            // Without "&&" the whole value is the password and both insurance
                            // values are "0".
                            payps = object;
                            InputComplete = true;
                            Insurance = "0";
                            MaxClaimAmount = "0";

                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_259");
                            if (allowObtain) {
                                LevelOrderAccept(orderDeatilsBean.getSerialNo(), "" + orderDeatilsBean.getStamp(), object);
                            }
                        }

                    }
                }
            }
        }

        @Override
        public void dialogCancel(int type, String object) {
            // Cancel on the wrong-password dialog (code 2001, button 重新输入) reopens the pay dialog,
            // but only if one was shown before. A chosen coupon keeps its amount in the new
            // dialog; without one, showPayForDialog clears TicketID.
            if (type == 2001 && myDialogHint != null) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_267");

                if (couponBean != null) {
                    myDialogHint = new MyDialogHint().create(2,
                            BondPrice,
                            orderDeatilsBean.getIsPub() == 1 ? 1008 : 1005,
                            InsurancePrice, InsCheckPos, -1
                            , couponBean.getAmount(), "接手订单后，您的帐号将被冻结" + BondPrice + "元。", "确定", 0, true, userInfoListBean.getNoDigitalPass(), true, true);
                    myDialogHint.setMyDialogHintOnclickListener(OrderDetails.this.listener)
                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                } else {
                    showPayForDialog();
                }
            }
        }
    };

    /**
     * Handles the share dialog choice. Its codes differ from ShareOrder's: here 3 opens the image
     * page and 4 copies the text, 0 goes to login or authentication, and other values open the
     * paste dialog.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int type) {
            if (type == 0) {
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(OrderDetails.this, FastLoginActivity.class));
                } else {
                    startActivity(new Intent(OrderDetails.this, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 3).putExtra("GameID", GameID));
                }
            } else {

                if (type == 3) {
                    toPhotoGenerateActivity();
                } else {
                    // A share status of 1 reports the share click before the text is built.
                    if (shareOrderBean.getStatus() == 1) {
                        ShareOrderClick();
                    }
                    String shareOrderContent = getShareOrderContent();
                    if (type == 4) {
                        CopyToClipboard(shareOrderContent);
                    } else {
                        // shareCheck 1 gives the first paste button label, any other value the
                        // second.
                        shareCheck = type;
                        new MyDialogHint()
                                .create(5,
                                        -1, shareCheck, shareOrderContent, "-1"
                                        , shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴")
                                .setmData(shareOrderContent)
                                .setMyDialogHintOnclickListener(listener)
                                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    }
                }
            }
        }
    };

    /**
     * Opens the pay dialog and resets TicketID to "" so no coupon is sent until one is picked. The
     * coupon argument is -1 for channels 0 and 4, the count of usable coupons when there are any,
     * -2 when there are none at all, and 0 when only unusable ones exist.
     */
    private void showPayForDialog() {
        TicketID = "";
        int ispub = orderDeatilsBean.getIsPub();
        myDialogHint = new MyDialogHint().create(2, BondPrice,
                ispub == 1 ? 1008 : 1005,
                InsurancePrice, InsCheckPos
                , ispub == 0 || ispub == 4 ? -1 : availableList.size() != 0 ? availableList.size() :
                        UseCpList.size() == 0 ? -2 : 0
                , -1, "接手订单后，您的帐号将被冻结" + BondPrice + "元。"
                , "确定", 0, true, userInfoListBean.getNoDigitalPass(), true, true);
        // Buttons route to listener; the code is 1008 on public orders and 1005 otherwise, and the
        // listener treats both the same.
        myDialogHint.setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    private long countdown = 5000;
    /**
     * allowObtain becomes true when the countdown ends; InputComplete becomes true when the pay
     * dialog returns a password. The accept request needs both.
     */
    private boolean allowObtain = false, InputComplete = false;
    private CountDownTimer countDownTimer;

    /**
     * Holds the accept request behind a timer. Flags are cleared at start; if the password arrives
     * early, the next tick shows a loading dialog once and onFinish sends the request. Example:
     * next(0) starts 2500 ms; a password entered at 1 s is sent after the keyword check at about
     * 2.5 s, one entered at 4 s is sent at once by the listener.
     */
    private void countdown(long millisInFuture) {
        allowObtain = false;
        InputComplete = false;
        isshow = false;
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.e("倒计时(" + millisUntilFinished / 1000 + "s)");
                if (InputComplete && !isshow) {
                    isshow = true;
                    Util.showDialog(getSupportFragmentManager());
                }
            }

            @Override
            public void onFinish() {
                allowObtain = true;
                isshow = false;
                Util.dismissLoading();
                // After the timer, an entered password goes through the keyword check again with
                // type 1, which ends in LevelOrderAccept.
                if (InputComplete) IsContainKeyWord(1);

            }
        }.start();
    }

    /**
     * Insurance amount and claim limit from the pay dialog, sent with LevelOrderAccept.
     */
    private String Insurance = "", MaxClaimAmount = "";
    /**
     * Share target chosen by the user, 1 or 2, which also picks the paste button label.
     */
    int shareCheck = 1;

    /**
     * Fetches the share link data, then acts on type as listed in OrderDetailsOnlick. As with the
     * other xUtils calls here, onSuccess only stores the body and onFinished parses it when no
     * error occurred.
     */
    public void ShareOrder(String SerialNo, int isPub, int type) {
        Util.showDialog(getSupportFragmentManager());
        Http.getShareOrder(SerialNo, isPub, new org.xutils.common.Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                mHandler.sendEmptyMessage(1000);
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

                mHandler.sendEmptyMessage(1000);
                if (!hasError) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Nothing happens unless ReturnCode is "1" and Result has at least one
                            // entry; the first entry becomes shareOrderBean.
                            if (!jsonObject.isNull("ReturnCode")) {
                                if (jsonObject.getString("ReturnCode").equals("1")) {
                                    if (jsonObject.getJSONArray("Result").length() > 0) {
                                        shareOrderBean = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);

                                        if (type == 0) {
                                            // A share status of 0 opens the dialog in mode 2, any
                                            // other status in mode 1.
                                            ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1)
                                                    .setmChooseListener(chooseClickListener)
                                                    .show(getSupportFragmentManager(), ShareDialog.class.getName());
                                        } else {
                                            if (type == 4) {
                                                toPhotoGenerateActivity();
                                            } else {
                                                String shareOrderContent = getShareOrderContent();

                                                if (type == 3) {
                                                    CopyToClipboard(shareOrderContent);
                                                } else {
                                                    shareCheck = type;

                                                    new MyDialogHint()
                                                            .create(5,
                                                                    -1, shareCheck, shareOrderContent, "-1"
                                                                    , shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴")
                                                            .setmData(shareOrderContent)
                                                            .setMyDialogHintOnclickListener(listener)
                                                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests insurance prices; values go in the same order as KeyList, IsPub is fixed at "0", an
     * empty price becomes "0" and the timestamp is in seconds. A failure, empty reply or empty
     * result keeps the current insurance values.
     */
    public void GetinsurancePrice(String IsGoodPrice, String Price, String GameID) {
        String domainName = "/revision/LifeInsurancePrice1";

        String[] KeyList = {"IsGoodPrice", "Price", "GameID", "IsPub", "TimeStamp"};
        List<String> Values = new ArrayList<>();
        Values.add(IsGoodPrice);
        Values.add(TextUtils.isEmpty(Price) ? "0" : Price);
        Values.add(GameID);
        Values.add("0");
        Values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(domainName, KeyList, Values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull String result) {
                if (TextUtils.isEmpty(result)) {
                    setInsurance(false, null);
                } else {
                    InsPriceEntity insPriceEntity = GsonTools.changeGsonToBean(result, InsPriceEntity.class);
                    if (insPriceEntity.getReturnCode() == 1 && insPriceEntity.getResult() != null && insPriceEntity.getResult().size() > 0) {
                        setInsurance(true, insPriceEntity.getResult());
                    } else {
                        setInsurance(false, null);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                setInsurance(false, null);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Fetches the coupons for this order and splits them with Recombination; the inner try keeps a
     * bad coupon list from reaching the outer handler.
     */
    private void ChooseAcceptTicket(String SerialNo) {
        Util.showDialog(getSupportFragmentManager());
        io.dcloud.H514D19D6.http.Observable.getInstance().ChooseAcceptTicket(SerialNo)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull String result) {
                Util.dismissLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    // Only ReturnCode "1" refills the coupon lists; otherwise they keep their
                    // earlier contents.
                    if (object.getString("ReturnCode").equals("1")) {
                        try {
                            List<CouponBean> couponBeenList = GsonTools.fromJsonArray(object.getJSONArray("Result").toString(), CouponBean.class);
                            Recombination(couponBeenList);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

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

    /**
     * Reports a share click; the reply is only logged.
     */
    public void ShareOrderClick() {
        Http.ShareOrderClick(new org.xutils.common.Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                mHandler.sendEmptyMessage(1000);

                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Records a view of the order; replies and errors are ignored.
     */
    private void AddBrowse(String SerialNo) {
        io.dcloud.H514D19D6.http.Observable.getInstance().AddBrowse(SerialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String result) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same request as ShareOrder, but a successful reply is always turned into copied share text.
     */
    public void CopyShareContent(String SerialNo, int isPub) {
        Util.showDialog(getSupportFragmentManager());
        Http.getShareOrder(SerialNo, isPub, new org.xutils.common.Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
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
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("ReturnCode")) {
                                if (jsonObject.getString("ReturnCode").equals("1")) {
                                    if (jsonObject.getJSONArray("Result").length() > 0) {
                                        shareOrderBean = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);

                                        String shareOrderContent = getShareOrderContent();

                                        CopyToClipboard(shareOrderContent);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }


    /**
     * Fetches the index data; ReturnCode 1 with results opens SemActivity with the first result,
     * other codes toast the server Message.
     */
    private void getExtensionDatas() {
        Util.showDialog(getSupportFragmentManager());
        Http.getIndex(new org.xutils.common.Callback.CommonCallback<String>() {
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
                if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("ReturnCode")) {
                                if (jsonObject.getInt("ReturnCode") == 1) {
                                    ShareBounsBean bounsBean = GsonTools.changeGsonToBean(jsonObject.toString(), ShareBounsBean.class);
                                    if (bounsBean.getResult().size() != 0) {
                                        startActivity(new Intent(OrderDetails.this, SemActivity.class)
                                                .putExtra("bounsBean", (Serializable) bounsBean.getResult().get(0)));
                                    }
                                } else {
                                    ToastUtils.showShort(jsonObject.getString("Message"));
                                }
                            }
                        } catch (JSONException jsonE) {
                            jsonE.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    //相似订单
    private void LevelOrderList(String STier, String ETier) {
        // Maps the channel to the publish code of the similar-order request: 3 becomes 6, 0 and 4
        // become 2, 2 becomes 3, and 1 stays 1.
        int GamePublish = IsPub;

        if (GamePublish == 3) {
            GamePublish = 6;
        } else if (GamePublish == 0 || IsPub == 4) {
            GamePublish = 2;
        } else if (GamePublish == 2) {
            GamePublish = 3;
        }
        // The power tip is "13" when the title contains 巅峰赛, "15" when it contains 战力, and empty
        // otherwise.
        String powerTip = "";
        if (orderDeatilsBean != null){
            powerTip = orderDeatilsBean.getTitle().contains("巅峰赛") ? "13"
                    : orderDeatilsBean.getTitle().contains("战力") ? "15" : "";
        }

        Http.LevelOrderList_Similar("" + GamePublish, "" + GameID, STier, ETier,powerTip, new org.xutils.common.Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                mHandler.sendEmptyMessage(1001);
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A Result field marks a failed call, and the login-failure code
                            // clears stored preferences. Otherwise a positive RecordCount is
                            // parsed and passed to mHandler as message 1.
                            if (!jsonObject.isNull("Result")) {
                                if (jsonObject.getString("Result").equals(Constants.LOGIN_DATA_Fail + "")) {
                                    SPHelper.clearSp(MyApplication.getInstance());
                                }
                            } else {
                                int RecordCount = jsonObject.getInt("RecordCount");
                                if (RecordCount > 0) {
                                    OrderListBean orderListBean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                                    Message message = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bean", orderListBean);
                                    message.what = 1;
                                    message.setData(bundle);
                                    mHandler.sendMessage(message);
                                }
                            }
                        } catch (JSONException jsonE) {
                            jsonE.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断订单状态
     */
    private void getLevelOrderCheck(String SerialNo, int Stamp) {
        // Asks whether a similar order can still be opened; Result 1 loads its details and opens a
        // new details page, any other value toasts that its state changed.
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderCheck(SerialNo, "" + Stamp, new org.xutils.common.Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                ToastUtils.showShort("网络异常");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

                if (!hasError) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("Result")) {
                                if (jsonObject.getInt("Result") == 1) {
                                    //查看详情
                                    getLevelOrderDetail(SerialNo, 2);
                                } else {
                                    Util.dismissLoading();
                                    //订单状态已经改变
                                    ToastUtils.showShort("订单状态已改变");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * type 2关注 3取消关注 4拉黑 其他取消拉黑
     */
    private void UserOperation(int type, int FocusUserID) {
        // Type 2 follows, 3 unfollows, 4 blacklists and any other value removes from the
        // blacklist. Values stay in KeyList order, and following adds Channel "1" and the serial
        // number. Example: type 3 calls revision/CancelFocus with UserID, FocusUserID and
        // TimeStamp. GetHttp receives the same type and updates the follow button for 2 and 3.
        Util.showDialog(getSupportFragmentManager());

        String domainName = type == 2 ? "FocusNew" :
                type == 3 ? "CancelFocus" :
                        type == 4 ? "BlackMember" : "CancelBlackMember";
        String domainUrl = "revision/" + domainName;
        String[] keyList = type == 2 ? new String[]{"UserID", "FocusUserID", "Channel", "SerialNo", "TimeStamp"}
                : new String[]{"UserID", "FocusUserID", "TimeStamp"};
        List<String> values = new ArrayList<>();

        values.add("" + Util.getUserId());
        values.add("" + FocusUserID);
        if (type == 2) {
            values.add("1");
            values.add(orderDeatilsBean.getSerialNo());
        }
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(type, domainUrl, keyList, values);
    }

    /**
     * 订单锁定提示 type:1 已为您锁定订单 2 已有他人锁定 3 内容已变化 4 订单已解锁
     */
    private void showOrderLockDialog(int type, int time) {
        // Builds lock-dialog texts for four states: type 1 asks for face verification within the
        // given seconds, 2 offers to wait, 3 asks to refresh, 4 offers to take the order.
        String content = "", simple = "取消", confirm = "";
        switch (type) {
            case 1:
                content = "已为您锁定订单，请" + time + "秒内人脸验证并输入支付密码，否则接单失败";
                simple = "取消";
                confirm = "人脸验证";
                break;
            case 2:
                content = "该订单已有人锁定，若" + time + "秒后扔未成功接手，您将有接单机会";
                simple = "取消";
                confirm = "继续等待";
                break;
            case 3:
                content = "本单内容已变化，请刷新后再操作";
                simple = "取消";
                confirm = "刷新订单";
                break;
            case 4:
                content = " 订单已解除锁定，请确定是否接手订单";
                simple = "取消";
                confirm = "立即接手";
                break;

        }

        // For types 1 and 2 an existing dialog is refreshed in place with the new text and
        // countdown rather than stacking another.
        if (type == 1 || type == 2) {
            if (lockdialog != null) {
                lockdialog.vcRefresh(content, time, simple, confirm);
                return;
            }
        }
        // Otherwise a new dialog with code 10086 is created and stored; its confirm button passes
        // the button text to confirmClick.
        lockdialog = new MyDialogHint()
                .create(1, -1, 10086, time, content, simple, confirm)
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                    @Override
                    public void dialogconfirm(int type, String object) {
                        confirmClick(object);

                    }

                    @Override
                    public void dialogCancel(int type, String object) {

                    }

                });
        lockdialog.show(getSupportFragmentManager(), "");

    }

    /**
     * Acts on the confirm button text: 人脸验证 starts face verification, 立即接手 and 刷新订单 reload the
     * order and lock it again, ZhiMaCheck asks for the lock state; other texts do nothing.
     */
    private void confirmClick(String object) {
        if (object.equals("人脸验证")) {
            ZhimaCustomerInit();
        } else if (object.equals("立即接手") || object.equals("刷新订单")) {
            getLevelOrderDetail(10, orderDeatilsBean.getSerialNo());
        } else if (object.equals("ZhiMaCheck")) {
            ZhiMaCheck();
        } else if (object.equals("验证成功")) {
        } else if (object.equals("重新验证")) {
        }
    }

    MyDialogHint lockdialog;

    /**
     * 芝麻锁定订单
     */
    private void ZhiMaLock() {
        // Asks the server to lock the order for this user with its current stamp;
        // distinguishLockOrder turns the reply into a lock dialog.
        Util.showDialog(getSupportFragmentManager());
        String domainName = "share/ZhiMaLock";
        String[] keyList = new String[]{"UserID", "SerialNo", "Stamp", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add(orderDeatilsBean.getSerialNo());
        values.add("" + orderDeatilsBean.getStamp());
        values.add(Util.getVersionName(this));//Version
        values.add("Android");//OS
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(10, domainName, keyList, values);
    }

    //芝麻校验
    private void ZhiMaCheck() {
        // Asks for the lock state; distinguishLockOrder reacts only to ReturnCode 1, with the
        // unlocked dialog.
        String domainName = "share/ZhiMaCheck";
        String[] keyList = new String[]{"UserID", "SerialNo", "Stamp", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add(orderDeatilsBean.getSerialNo());
        values.add("" + orderDeatilsBean.getStamp());
        values.add(Util.getVersionName(this));//Version
        values.add("Android");//OS
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(10, domainName, keyList, values);
    }

    /**
     * Starts face verification with the Name and IDCard stored by GetIDCardStatus, sent as JSON
     * through PostJsonHttp.
     */
    private void ZhimaCustomerInit() {
        Util.showDialog(getSupportFragmentManager());

        //芝麻人脸认证初始化
        String domainName = "share/ZhimaCustomerInit";
        String[] keyList = new String[]{"Name", "IDCard", "UserId", "Version", "OS", "SerialNo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Name);
        values.add(IDCard);
        values.add("" + Util.getUserId());
        values.add(Util.getVersionName(this));//Version
        values.add("Android");//OS
        values.add(orderDeatilsBean.getSerialNo());
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostJsonHttp(10, domainName, keyList, values);
    }

    /**
     * Sends the certify ID with the given route and IsPublish "2" as JSON.
     */
    private void ZhimaCustomerCertify(String CertifyId, String route) {
        Util.showDialog(getSupportFragmentManager());
        String domainName = "share/ZhimaCustomerCertify";
        String[] keyList = new String[]{"CertifyId", "SerialNo", "Route", "IsPublish", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(CertifyId);
        values.add(orderDeatilsBean.getSerialNo());
        values.add(route);
        values.add("2");
        values.add(Util.getVersionName(this));//Version
        values.add("Android");//OS
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostJsonHttp(10, domainName, keyList, values);
    }

    /**
     * Runs when the page is opened with route dltandroid; whatever the reply holds,
     * distinguishLockOrder follows it with ZhiMaCheck.
     */
    private void ZhimaCustomerStatusQuery() {

        Util.showDialog(getSupportFragmentManager());

        String domainName = "share/ZhimaCustomerStatusQuery";
        String[] keyList = new String[]{"UserID", "SerialNo", "Stamp", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add(orderDeatilsBean.getSerialNo());
        values.add("" + orderDeatilsBean.getStamp());
        values.add(Util.getVersionName(this));//Version
        values.add("Android");//OS
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(10, domainName, keyList, values);
    }

    /**
     * 获取图片验证码 type 7 首次弹出验证框 8 刷新验证码
     */
    private void GeetestInit1(int type) {
        // Type 7 fetches the first captcha and opens it; type 8 refreshes the one already open.
        // Both replies are read by GetHttp.
        Util.showDialog(getSupportFragmentManager());
        String domainName = "share/GeetestInit1";
        String[] keyList = new String[]{"UserID", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("Android");
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(type, domainName, keyList, values);
    }


    /**
     * Fetches the insurance help info, with IsPub fixed at "0", through GetHttp with type 10.
     */
    private void LifeHelpCenter() {
        Util.showDialog(getSupportFragmentManager());
        String domainName = "revision/LifeHelpCenter";
        String[] keyList = new String[]{"UserID", "Version", "OS", "IsPub", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());//UserID
        values.add(Util.getVersionName(this));//Version
        values.add("Android");//OS
        values.add("0");//IsPub
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(10, domainName, keyList, values);
    }

    //处理锁定及芝麻认证相关接口的返回
    private void distinguishLockOrder(String url, String result) {
        // Dispatches on the request path. The checks are case-sensitive, so the ZhiMa paths and
        // the Zhima paths never match each other. Lock replies: 1 locked for this user, -1 locked
        // by someone else, -2 content changed; the result number is the seconds shown in the
        // dialog.
        if (url.contains("ZhiMaLock")) {
            //获取锁定订单
            VerificationEntity lockOrder = GsonTools.changeGsonToBean(result, VerificationEntity.class);

            int returnCode = lockOrder.getReturnCode();
            if (returnCode == 1) {
                showOrderLockDialog(1, lockOrder.getResult());
            } else if (returnCode == -1) {
                //继续等待
                showOrderLockDialog(2, lockOrder.getResult());
            } else if (returnCode == -2) {
                showOrderLockDialog(3, -1);
            }

        } else if (url.contains("ZhiMaCheck")) {
            VerificationEntity zhimacheck = GsonTools.changeGsonToBean(result, VerificationEntity.class);

            int returnCode1 = zhimacheck.getReturnCode();
            if (returnCode1 == 1) {
                showOrderLockDialog(4, zhimacheck.getResult());
            }
        } else if (url.contains("ZhimaCustomerInit")) {
            //调用支付宝的人脸验证
            BasicsBean1 zhimaBean = GsonTools.changeGsonToBean(result, BasicsBean1.class);
            // ReturnCode 1 carries the certify ID on to ZhimaCustomerCertify with route
            // dltandroid; 10 means the ID card is blacklisted.
            if (zhimaBean.getReturnCode() == 1) {
                ZhimaCustomerCertify(zhimaBean.getResult(), "dltandroid");
            } else if (zhimaBean.getReturnCode() == 10) {
                ToastUtils.showLong("该身份证已加入黑名单，无法进行支付宝身份认证！");
            }
        } else if (url.contains("ZhimaCustomerCertify")) {

        } else if (url.contains("ZhimaCustomerStatusQuery")) {
            //查询芝麻认证结果
            ZhiMaCheck();
        }

    }


    /**
     * POSTs JSON and, for type 10, passes a non-empty reply to distinguishLockOrder.
     */
    public void PostJsonHttp(int type, String domainUrl, String[] KeyList, List<String> values) {

        io.dcloud.H514D19D6.http.Observable.getInstance().PostJsonHttp(domainUrl, KeyList, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull String result) {
                if (result == null || TextUtils.isEmpty(result)) return;
                Util.dismissLoading();
                if (type == 10) {
                    distinguishLockOrder(domainUrl, result);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Shared GET helper; the type decides how the reply is read: 1 activity tags, 7 first captcha,
     * 8 captcha refresh, 4 陪练 record, 10 lock and verification replies, and any other type a
     * follow or unfollow result.
     */
    public void GetHttp(int type, String domainUrl, String[] KeyList, List<String> values) {

        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(domainUrl, KeyList, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull String result) {
                if (result == null || TextUtils.isEmpty(result)) return;
                Util.dismissLoading();
                if (type == 1) {
                    TagsBean tagsBean = GsonTools.changeGsonToBean(result, TagsBean.class);
                    if (tagsBean.getReturnCode() == 1 && tagsBean.getResult() != null && tagsBean.getResult().size() > 0) {
                        String Tag = orderDeatilsBean.getTags();
                        for (TagsBean.ResultBean resultBean : tagsBean.getResult()) {
                            // The order's tag is compared as text with each tag ID; a match shows
                            // the banner, and tapping it opens the tag's link in the web page.
                            if (Tag.equals("" + resultBean.getID())) {
                                txt_huodong.setVisibility(View.VISIBLE);
                                txt_huodong.setText(resultBean.getContent());
                                txt_huodong.setOnClickListener(new OnMultiClickListener() {
                                    @Override
                                    public void onMultiClick(View v) {
                                        startActivity(new Intent(OrderDetails.this, BaseWebActivity.class)
                                                .putExtra("bean", new WebBean(resultBean.getContent(), resultBean.getLinkUrl()))
                                                .putExtra("type", "tag")
                                                .putExtra("SerialNo", orderDeatilsBean.getSerialNo()));
                                    }
                                });

                            }
                        }
                    }
                } else if (type == 7) {
                    VerificationImg verificationImg = GsonTools.changeGsonToBean(result, VerificationImg.class);
                    if (verificationImg.getReturnCode() == 1) {
                        newCustomVerity(verificationImg);
                    }
                } else if (type == 8) {
                    //刷新验证码
                    VerificationImg verificationImg = GsonTools.changeGsonToBean(result, VerificationImg.class);
                    if (verificationImg.getReturnCode() == 1 && verificationDialog != null) {
                        verificationDialog.refesh(verificationImg.getResult1(), verificationImg.getResult().get(0));
                    }
                } else if (type == 4) {
                    PlrzEntity plrzEntity = GsonTools.changeGsonToBean(result, PlrzEntity.class);
                    int Recode = plrzEntity.getReturnCode();
                    // The first record counts only when ReturnCode is not 0 and the list is
                    // non-empty; only ReturnCode 1 with record status 1 goes on to account info,
                    // every other case shows the 陪练 dialog.
                    PlrzEntity.ResultBean plrzentity = Recode == 0 || plrzEntity.getResult() == null || plrzEntity.getResult().size() <= 0 ? null : plrzEntity.getResult().get(0);

                    if (plrzentity != null && Recode == 1) {
                        int Status = plrzentity.getStatus();
                        //放行
                        if (Status == 1) {
                            getUserInfoList(2);
                            return;
                        }
                    }
                    showPlDialog();

                } else if (type == 10) {
                    //锁定验证
                    distinguishLockOrder(domainUrl, result);
                } else {
                    BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                    if (basicsBean.getReturnCode() == 1) {
                        // On success type 2 shows 已关注 and sets Focused to 1, any other type shows
                        // 关注 and sets 0; the colour is orange for type 3 and grey otherwise. The
                        // server message is toasted either way.
                        tv_focused.setText(type == 2 ? "已关注" : "关注");
                        Focused = (type == 2 ? 1 : 0);
                        tv_focused.setTextColor(ContextCompat.getColor(OrderDetails.this,
                                type == 3 ? R.color.orange_text : R.color.text_color_new_gay));
                    }
                    ToastUtils.showShort(basicsBean.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Submits the tapped captcha positions with the image ID. Success closes the captcha and goes
     * on to account info; failure loads a new captcha and toasts the message.
     */
    private void GeetestSubmitToken(ArrayList<Integer> integers, String SerialNo, String UserID, String ImgID) {

        io.dcloud.H514D19D6.http.Observable.getInstance().GeetestSubmitToken(integers, SerialNo, UserID, ImgID)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(@NonNull String result) {
                LogUtil.e("result;" + result);
                BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                if (basicsBean.getReturnCode() == 1) {
                    if (verificationDialog != null) {
                        verificationDialog.dismissAllowingStateLoss();
                        getUserInfoList(2);
                    }
                } else {
                    GeetestInit1(8);
                    ToastUtils.showShort(basicsBean.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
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


    //判断接单条件
    private void LevelOrderAcceptCheck(String Id) {
        // Checks the acceptance conditions for the order through GetHttpDG.
        String domainUrl = "LevelOrderAcceptCheck";
        String[] keyList = new String[]{"ODSerialNo"};
        List<String> values = new ArrayList<>();
        values.add(Id);
        GetHttpDG(domainUrl, keyList, values);
    }


    /**
     * Result "1" goes on to the ID-card check through getUserInfoList(1); login-failure codes send
     * the user to login; any other Result shows the server's Err text with a button to the level
     * page. A reply without Result does nothing.
     */
    public void GetHttpDG(String domainUrl, String[] KeyList, List<String> values) {

        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttpDG(domainUrl, KeyList, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull String result) {
                Util.dismissLoading();
                if (result == null || TextUtils.isEmpty(result)) return;
                //判断接单条件
                try {
                    Util.dismissLoading();
                    JSONObject object = new JSONObject(result);
                    if (!object.isNull("Result")) {
                        if (!object.getString("Result").equals("1")) {
                            String Result = object.getString("Result");
                            if (Result.equals(Constants.LOGIN_DATA_Fail + "") || Result.equals(Constants.LOGIN_Be_verdue + "") || Result.equals(Constants.LOGIN_DATA_Fails + "")) {
                                Util.ToLoginAndRetrun(OrderDetails.this, Constants.LOGIN_DATA_Fail);
                            } else {
                                String error = object.getString("Err");
                                new MyDialogHint()
                                        .create(1, -1, -1, error, "好的", "如何升级")
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int type, Object object) {
                                                startActivity(new Intent(OrderDetails.this, ActingTrainingLevelAc.class));

                                            }

                                            @Override
                                            public void dialogCancel(int type, Object object) {

                                            }
                                        }).show(getSupportFragmentManager(), "");

                            }

                        } else {
                            //符合接单条件
                            getUserInfoList(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Util.dismissLoading();
                getUserInfoList(1);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    //获取分享提示
    private void GetSysParam() {
        // Puts the returned Value into the share hint text.
        io.dcloud.H514D19D6.http.Observable.getInstance().GetSysParam("1060")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String result) {
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (!obj.isNull("Value")) {
                                tv_share_hint.setText(obj.getString("Value"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取订单详情后打开新的详情页
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish) {
        // Loads a similar order's details and opens them in a new OrderDetails page flagged
        // Similar, typed "pei" when this page's channel is 3 and "dai" otherwise. A Result field
        // means an error; logged-out or expired codes go to login.
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderDetail(SerialNo, IsPublish, new org.xutils.common.Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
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
                } else {
                    ToastUtils.showShort("网络异常，请检查后重试");
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

                if (!hasError) {
                    if (result != null) {
                        try {
                            Util.dismissLoading();
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("Result")) {
                                if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    Util.ToLoginAndRetrun(OrderDetails.this, jsonObject.getInt("Result"));
                                }
                            } else {
                                OrderDeatilsBean detailBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                                startActivity(new Intent(OrderDetails.this, OrderDetails.class)
                                        .putExtra("bean", detailBean)
                                        .putExtra("type", IsPub == 3 ? "pei" : "dai")
                                        .putExtra("Similar", true));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Reloads this order with IsPublish 2; its parameters come in the reverse order of the
     * overload above. Type 11 follows the publisher only if the fresh status is still 11; type 10
     * replaces orderDeatilsBean and then locks the order.
     */
    private void getLevelOrderDetail(int type, String SerialNo) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderDetail(SerialNo, 2, new org.xutils.common.Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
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
                } else {
                    ToastUtils.showShort("网络异常，请检查后重试");
                }
            }


            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

                if (!hasError) {
                    if (result != null) {
                        try {
                            Util.dismissLoading();
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("Result")) {
                                if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    Util.ToLoginAndRetrun(OrderDetails.this, jsonObject.getInt("Result"));
                                }
                            } else {
                                if (type == 11) {//关注
                                    OrderDeatilsBean detailBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                                    if (detailBean.getStatus() == 11) {
                                        UserOperation(2, detailBean.getCreateUserID());
                                    } else {
                                        ToastUtils.showShort("订单状态已改变，关注失败");
                                    }
                                } else if (type == 10) {
                                    //锁定
                                    orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                                    ZhiMaLock();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    //接手订单
    private void LevelOrderAccept(String SerialNo, String Stamp, String Pass) {
        // Sends the accept request with the password, TicketID, sort flag and insurance values,
        // then handles the Result codes.
        String sort = "UnitPrice_DESC".equals(sort_Str) ? "1" : "0";
        Http.LevelOrderAccept(SerialNo, Stamp, Pass, TicketID, sort, Insurance, MaxClaimAmount, new org.xutils.common.Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                ToastUtils.showShort("网络异常，请检查后重试");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

                Util.dismissLoading();
                if (!hasError) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("Result")) {
                                int Result = jsonObject.getInt("Result");
                                if (Result == 1) {
                                    // Success appends the serial and a bar to TakeOverMsg, so
                                    // "A1|" becomes "A1|B2|" after a second order. It also stores
                                    // the game, flags the ranking hint for public orders of game
                                    // 107, posts ReleaseSuccess and closes the page.
                                    SPHelper.putDefaultString(OrderDetails.this, "TakeOverMsg", SPHelper.getDefaultString(OrderDetails.this, "TakeOverMsg", "") + orderDeatilsBean.getSerialNo() + "|");
                                    ToastUtils.showShort("订单接手成功，请到订单管理查看我接手的订单。");
                                    LogUtil.e("GameID:" + GameID + "\tIsPub:" + IsPub);
                                    SPHelper.putDefaultInt(OrderDetails.this, "GAME_ID", GameID);
                                    SPHelper.putDefaultString(OrderDetails.this, "GAME_NAME", orderDeatilsBean.getGame());
                                    if (GameID == 107 && IsPub == 1) {
                                        SPHelper.putDefaultBoolean(OrderDetails.this, "showRankingHint", true);
                                    }
                                    EventBus.getDefault().post(new RSucIntentBean(0), "ReleaseSuccess");
                                    finish();
                                } else if (Result == -23) {
                                    // -23 shows the level dialog (code 1014), -16 the real-name
                                    // dialog (1017), and -4 the wrong-password dialog (2001),
                                    // whose buttons re-enter or recover the password.
                                    new MyDialogHint()
                                            .create(1, 1014, jsonObject.getString("Err"), "好的", "如何升级")
                                            .setMyDialogHintOnclickListener(OrderDetails.this.listener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());

                                } else if (Result == -16) {
                                    new MyDialogHint()
                                            .create(1, -1, 1017,
                                                    "您还没有实名认证哦，请实名认证后再接手该区服订单！", "取消", "实名认证")
                                            .setMyDialogHintOnclickListener(OrderDetails.this.listener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());

                                } else if (Result == -4) {
                                    //-4 支付密码不正确
                                    new MyDialogHint()
                                            .create(6
                                                    , 2001,
                                                    "支付密码不正确",
                                                    "重新输入", "忘记密码")
                                            .setMyDialogHintOnclickListener(OrderDetails.this.listener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());

                                } else if (Result == -27) {
                                    // -27 shows Err with a contact button that passes the part of
                                    // Err from "QQ" onward to Util.toQQ; without that text the
                                    // button does nothing.
                                    final String err = jsonObject.getString("Err");
                                    new MyDialogHint()
                                            .create(1
                                                    , 2019,
                                                    jsonObject.getString("Err"),
                                                    "取消", "联系客服")
                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                @Override
                                                public void dialogconfirm(int type, Object object) {
                                                    if (err.contains("QQ")) {
                                                        String qq = err.substring(err.indexOf("QQ"), err.length());
                                                        LogUtil.e("qq" + qq);
                                                        Util.toQQ(OrderDetails.this, qq);

                                                    }
                                                }

                                                @Override
                                                public void dialogCancel(int type, Object object) {

                                                }
                                            })
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                } else if (Result == Constants.LOGIN_OUT || Result == Constants.LOGIN_Be_verdue) {
                                    if (Result == Constants.LOGIN_OUT) {
                                        ToastUtils.showShort(getString(R.string.hint_login102));
                                    } else if (Result == Constants.LOGIN_Be_verdue) {
                                        ToastUtils.showShort(getString(R.string.hint_login103));
                                    }
                                    // Logged-out or expired codes clear stored preferences and
                                    // open login with the order-details flag.
                                    SPHelper.clearSp(MyApplication.getInstance());
                                    startActivity(new Intent(OrderDetails.this, FastLoginActivity.class)
                                            .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                                } else if (Result == -17) {
                                    // -17 on a public order switches the home filter on and
                                    // refreshes home, then toasts Err when present.
                                    int ispub = orderDeatilsBean.getIsPub();
                                    if (ispub == 1) {
                                        SPHelper.putDefaultBoolean(OrderDetails.this, "FilterSwitch", true);
                                        EventBus.getDefault().post(true, "refreshHome");
                                    }
                                    if (!jsonObject.isNull("Err")) {
                                        ToastUtils.showShort(jsonObject.getString("Err"));
                                    }
                                } else {
                                    if (!jsonObject.isNull("Err")) {
                                        ToastUtils.showShort(jsonObject.getString("Err"));
                                    }
                                }
                            } else {
                                if (!jsonObject.isNull("Err")) {
                                    ToastUtils.showShort(jsonObject.getString("Err"));
                                }
                            }
                        } catch (JSONException jsonE) {
                            jsonE.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * Grade 1 runs the ID-card check, which comes back here with 2; any other Grade fetches
     * account info, saves it and checks the balance. A reply with a Result field is a login
     * failure and clears stored data.
     */
    public void getUserInfoList(final int Grade) {
        //验证是否可以接单
        if (Grade == 1) {
            GetIDCardStatus();
        } else {
            //返回账户服务信息
            Util.showDialog(getSupportFragmentManager());
            Http.GetUserInfoList(new org.xutils.common.Callback.CommonCallback<String>() {
                String result;
                boolean hasError = false;

                @Override
                public void onSuccess(String s) {
                    if (s != null) {
                        result = s;
                        LogUtil.e(TAG + result);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    hasError = true;
                    mHandler.sendEmptyMessage(1000);
                    if (ex instanceof HttpException) {
                        ToastUtils.showShort("网络异常，请检查后重试");
                    } else if (ex instanceof SocketTimeoutException) {
                        ToastUtils.showShort("网络请求超时，请检查后重试");
                    }
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    if (!hasError) {
                        if (result != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.isNull("Result")) {
                                    userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                                    SPHelper.saveUserInfoList(OrderDetails.this, result);
                                    judBalance(userInfoListBean);
                                } else {
                                    mHandler.sendEmptyMessage(1000);
                                    if (jsonObject.getInt("Result") == Constants.LOGIN_OUT) {
                                        ToastUtils.showShort(getString(R.string.hint_login102));

                                    } else if (jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                        ToastUtils.showShort(getString(R.string.hint_login103));

                                    }
                                    SPHelper.clearSp(MyApplication.getInstance());
                                    startActivity(new Intent(OrderDetails.this, FastLoginActivity.class)
                                            .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                                }
                            } catch (JSONException jsonE) {
                                jsonE.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * 查询实名认证状态
     */
    private void GetIDCardStatus() {
        // Reads ReturnCode, Message and the Name and IDCard that face verification later needs.
        // Codes 2 and 4 ask to authenticate (code 1019), 3 only shows the message, other codes go
        // to DisVerification. A parse error or a network error goes on as code 1.
        Util.showDialog(getSupportFragmentManager());
        io.dcloud.H514D19D6.http.Observable.getInstance().GetIDCardStatus(orderDeatilsBean.getSerialNo())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull String result) {
                try {
                    LogUtil.e(result);
                    JSONObject object = new JSONObject(result);
                    int ReturnCode = object.getInt("ReturnCode");
                    String Message = object.getString("Message");

                    // Result is parsed before the code is checked, so a reply without Name or
                    // IDCard lands in the JSON error path.
                    JSONObject jsonObject = new JSONObject(object.getString("Result"));
                    Name = jsonObject.getString("Name");
                    IDCard = jsonObject.getString("IDCard");


                    if (ReturnCode == 2 || ReturnCode == 4) {
                        Util.dismissLoading();
                        new MyDialogHint()
                                .create(1
                                        , -1, 1019,
                                        Message,
                                        "取消", "去认证")
                                .setMyDialogHintOnclickListener(OrderDetails.this.listener)
                                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                    } else if (ReturnCode == 3) {
                        Util.dismissLoading();
                        new MyDialogHint()
                                .create(1
                                        , 2000,
                                        Message,
                                        "知道了")
                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int type, Object object) {

                                    }

                                    @Override
                                    public void dialogCancel(int type, Object object) {

                                    }
                                })
                                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else {
                        DisVerification(ReturnCode, Message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    DisVerification(1, "");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (e instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");

                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");

                }
                DisVerification(1, "");
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Password from the pay dialog, kept for next(1) once the timer ends; IDCard and Name are
     * filled by GetIDCardStatus.
     */
    private String payps = "";
    private String IDCard = "";
    private String Name = "";

    /**
     * Runs from dialog code 1020. ReturnCode "1" passes the returned number to the certify step,
     * "10" means blacklisted, other codes toast a failure.
     */
    private void ZhimaCustomerCertificationInitialize(String Name, String IDCard) {
        Util.showDialog(getSupportFragmentManager());
        io.dcloud.H514D19D6.http.Observable.getInstance().ZhimaCustomerCertificationInitialize(Name, IDCard)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("ReturnCode").equals("1")) {
                        String No = object.getString("Result");
                        ZhimaCustomerCertificationCertify(No);
                    } else if (object.getString("ReturnCode").equals("10")) {
                        ToastUtils.showShort("该身份证已加入黑名单，无法进行支付宝身份认证！");
                    } else {
                        ToastUtils.showShort("初始化认证失败，请重新认证！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (e instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");

                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");

                }
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Loads the activity tags; GetHttp type 1 shows the one matching this order.
     */
    private void ActivityTag() {
        String domainname = "ActivityTag";
        String domainUrl = "activity/" + domainname;
        String[] KeyList = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(1, domainUrl, KeyList, values);

    }

    /**
     * Fetches the verification URL for this order and hands it to Util.doVerify.
     */
    private void ZhimaCustomerCertificationCertify(String No) {
        io.dcloud.H514D19D6.http.Observable.getInstance().ZhimaCustomerCertificationCertify(No, orderDeatilsBean.getSerialNo(), "1")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("ReturnCode").equals("1")) {
                        String Url = object.getString("Result");
                        new Util().doVerify(OrderDetails.this, Url);
                    } else {
                        ToastUtils.showShort("初始化认证失败，请重新认证！");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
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

    /**
     * Set to true when CertificationQuery starts.
     */
    boolean AuthQuery = false;

    /**
     * Toasts 认证成功 for status 1 and 认证失败 otherwise, read from the first result.
     */
    private void CertificationQuery() {
        AuthQuery = true;

        io.dcloud.H514D19D6.http.Observable.getInstance().CertificationQuery()
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull String result) {
                LogUtil.e("result:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("ReturnCode") == 1) {
                        JSONArray jsonArray = object.getJSONArray("Result");
                        if (jsonArray.length() > 0) {
                            AuthResultBean authResultBean = GsonTools.changeGsonToBean(jsonArray.get(0).toString(), AuthResultBean.class);
                            ToastUtils.showShort(authResultBean.getStatus() == 1 ? "认证成功" : "认证失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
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


    /**
     * Checks the user's 陪练 record; GetHttp type 4 either goes on or shows showPlDialog.
     */
    private void UserReadInfoget() {
        Util.showDialog(getSupportFragmentManager());
        String domainname = "GetUserReadInfo";
        String domainUrl = "share/" + domainname;
        String[] KeyList = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(4, domainUrl, KeyList, values);
    }

    /**
     * Loads the user's release settings and opens the matching release screen, passing Recode as
     * acceptorID|-|acceptorName|-|gameID|-|recommendedPrice. Example: acceptor 12 named N for game
     * 107 with recommended price gives "12|-|N|-|107|-|true". The game comes from the settings,
     * not the order, through a local that shadows the GameID field.
     */
    private void getUserSet(OrderDeatilsBean orderDeatilsBean) {
        Util.showDialog(getSupportFragmentManager());
        String[] KeyList = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp("revision/Setting", KeyList, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull String info) {
                Util.dismissLoading();
                if (TextUtils.isEmpty(info)) return;
                UserSetBean userSetBean = GsonTools.changeGsonToBean(info, UserSetBean.class);
                if (userSetBean.getReturnCode() == 1 && userSetBean.getResult() != null && userSetBean.getResult().size() > 0) {
                    UserSetBean.ResultBean resultBean = userSetBean.getResult().get(0);
                    String Recode = orderDeatilsBean.getAcceptUserID() + "|-|" + orderDeatilsBean.getAcceptUserName() + "|-|" + resultBean.getGameID() + "|-|" + resultBean.isIsRecommendedPrice();

                    int GameID = resultBean.getGameID();
                    if (GameID == 100 || GameID == 107 || GameID == 121 || GameID == 124 ||
                            GameID == 136 || GameID == 138 || GameID == 133 || GameID == 101) {
                        startActivity(new Intent(OrderDetails.this, ReleaseEvaluationActivity.class)
                                .putExtra("type", 5)
                                .putExtra("bean", resultBean)
                                .putExtra("Recode", Recode));
                    } else {
                        String gameName = "";
                        List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();
                        for (GameZoneServerListBean gameInfo : gameZoneServerList) {
                            if (GameID == gameInfo.getGameID()) {
                                gameName = gameInfo.getGameName();
                                AreaZoneList = gameInfo.getZoneList();
                                for (GameZoneServerListBean.ZoneListBean itemZoneResul : AreaZoneList) {
                                    for (int mm = 0; mm < itemZoneResul.getServerList().size(); mm++) {
                                        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = itemZoneResul.getServerList().get(mm);
                                        // Moves the 默认服 server to the front of each zone's list:
                                        // [a, b, 默认服] becomes [默认服, a, b].
                                        if (serverListBean.getServerName().equals("默认服")) {
                                            itemZoneResul.getServerList().add(0, itemZoneResul.getServerList().remove(mm));
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        toReleaseOthers(gameName, AreaZoneList, GameID, Recode);

                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Opens the other-games release screen with request code 1 and enterType 1.
     */
    private void toReleaseOthers(String title, List<GameZoneServerListBean.ZoneListBean> ZoneList, int GameID, String Recode) {
        Intent intent = new Intent();
        intent.setClass(this, ReleaseOthersActiviy.class);
        intent.putExtra("title", title)
                .putExtra("list", (Serializable) ZoneList)
                .putExtra("GameID", GameID)
                .putExtra("enterType", 1);
        intent.putExtra("Recode", Recode);
        startActivityForResult(intent, 1);
    }

    /**
     * GET on revision/UserLevel; GetHttp reads the reply according to type.
     */
    private void GetUserLevel(int type) {
        String domainname = "UserLevel";
        String domainUrl = "revision/" + domainname;
        String[] KeyList = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(type, domainUrl, KeyList, values);
    }

    /**
     * 判断是否包含违禁关键词 type:0 保证金弹框前 1 倒计时结束后接单
     */
    private void IsContainKeyWord(int type) {
        // Sends the title and requirement to the forbidden-keyword check. ReturnCode 1 means a
        // hit: a dialog shows the server text and only 继续接单 goes on. Any other reply, an empty one
        // or an error goes on with next(type) at once.
        String domainUrl = "share/IsContainKeyWord";
        String[] KeyList = {"OrderType", "GameID", "CurrInfo", "RequireInfo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("2");
        values.add("" + GameID);
        values.add(orderDeatilsBean.getTitle());
        values.add(orderDeatilsBean.getRequire());
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        io.dcloud.H514D19D6.http.Observable.getInstance().PostJsonHttp(domainUrl, KeyList, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    Util.dismissLoading();
                    BasicsBean1 basicsBean = GsonTools.changeGsonToBean(s, BasicsBean1.class);

                    if (basicsBean.getReturnCode() == 1) {
                        new MyDialogHint().create(1, 2000,
                                basicsBean.getResult(), "继续接单").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object object) {
                                next(type);
                            }

                            @Override
                            public void dialogCancel(int cancelType, Object object) {
                                Util.dismissLoading();

                            }
                        })
                                .show(OrderDetails.this.getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        return;
                    }
                }
                next(type);

            }

            @Override
            public void onError(@NonNull Throwable e) {
                Util.dismissLoading();
                next(type);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Type 0 starts a 2.5 s countdown and opens the pay dialog; type 1 sends the accept request
     * with the stored password.
     */
    private void next(int type) {
        if (type == 0) {
            countdown(2500);
            showPayForDialog();
        } else {
            LevelOrderAccept(orderDeatilsBean.getSerialNo(), "" + orderDeatilsBean.getStamp(), payps);
        }
    }
    /*******************************优惠券相关***************************************/

    private List<CouponBean> availableList = new ArrayList<>();
    /**
     * availableList holds coupons without an UnUseReason; UseCpList is the grouped list for the
     * picker, with a header entry before each group.
     */
    private List<CouponBean> UseCpList = new ArrayList<>();

    /**
     * Rebuilds both lists. Example: two usable and one unusable coupon give UseCpList [header
     * 可用现金券（2张）, c1, c2, header 不可用现金券（1张）, c3]. An empty or null input leaves both lists empty.
     */
    private void Recombination(List<CouponBean> couponBeanList) {
        List<CouponBean> couponList = new ArrayList<>();
        UseCpList.clear();
        availableList.clear();
        if (couponBeanList != null && couponBeanList.size() > 0) {
            for (CouponBean couponBean : couponBeanList) {
                if (TextUtils.isEmpty(couponBean.getUnUseReason())) {
                    availableList.add(couponBean);
                } else {
                    couponList.add(couponBean);
                }
            }

            if (availableList.size() > 0) {
                CouponBean couponBean = new CouponBean();
                couponBean.setSubheading("可用现金券（" + availableList.size() + "张）");
                UseCpList.add(couponBean);
                UseCpList.addAll(availableList);
            }

            if (couponList.size() > 0) {
                CouponBean couponBean2 = new CouponBean();
                couponBean2.setSubheading("不可用现金券（" + couponList.size() + "张）");
                UseCpList.add(couponBean2);
                UseCpList.addAll(couponList);
            }
        }

    }

    /*******************************优惠券相关***************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code, not the request code: 17 closes this page and 259 refreshes
        // user info.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 17) {
            finish();
        } else if (resultCode == 259) {
            new Util().getUserInfoListss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        if (mHandler != null) {
            // Dropping pending messages keeps a queued 17 or 18 from opening a release screen
            // after destroy; cancelling the countdown keeps onFinish from starting an accept
            // request.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public Resources getResources() {
        // Density is adapted to a 750-wide design on every resource lookup, before the resources
        // are returned.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 750, true);
        return super.getResources();
    }

    /**
     * ****************************** 图片验证********************************************
     */

    private int[] imgs = new int[]{R.drawable.img_verification1,
            R.drawable.img_verification2,
            R.drawable.img_verification3,
            R.drawable.img_verification4};


    /**
     * Kept so GetHttp type 8 can refresh it and GeetestSubmitToken can close it.
     */
    VerificationDialog verificationDialog;

    /**
     * Shows the captcha with the image data and the first result, wires refresh and submit, and
     * starts a 5 s countdown; the pay step later starts its own 2.5 s countdown, which clears the
     * flags again.
     */
    private void newCustomVerity(VerificationImg verificationImg) {
        verificationDialog = new VerificationDialog();
        verificationDialog.setDatas(verificationImg.getResult1(), verificationImg.getResult().get(0));
        verificationDialog.setMyDialogHintOnclickListener(new VerificationDialog.MyDialogHintOnclickListener<Integer>() {
            @Override
            public void dialogRefesh(int type, Integer object) {
                GeetestInit1(8);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_268");
            }

            @Override
            public void dialogconfirm(int ID, ArrayList<Integer> object) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_269");

                GeetestSubmitToken(object,
                        orderDeatilsBean.getSerialNo(), "" + Util.getUserId(), "" + ID);
            }
        });
        verificationDialog.show(getSupportFragmentManager(), "");

        countdown(5000);
    }
    /**
     * ****************************** 图片验证********************************************
     */

    private void DisVerification(int Result, String Message) {
        // Result 1 passes: good orders (IsGoodOrder 1) go to the image captcha first, others
        // straight to account info. Codes 2 and 4 ask for real-name authentication; 3, 6, 7, 8 and
        // 9 ask for face verification, with a remote-login message for 7 and 9; every other code
        // toasts Message.
        Util.dismissLoading();
        if (Result == 1) {
            if (orderDeatilsBean.getIsGoodOrder() == 1) {
                GeetestInit1(7);
            } else {
                getUserInfoList(2);
            }
        } else if (Result == 2 || Result == 4) {
            String Msg = "您还没有实名认证，不能接手WX区订单哦！";
            new MyDialogHint()
                    .create(1
                            , -1, 1019,
                            Msg,
                            "取消", "去认证")
                    .setMyDialogHintOnclickListener(OrderDetails.this.listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        } else if (Result == 3 || Result == 6 || Result == 7|| Result == 9|| Result == 8) {
            String Msg = Result == 7 || Result == 9 ? "检测到您在异地登录，请在人脸验证后再接手WX订单！" : "请在人脸验证后接手微信订单！";
            new MyDialogHint()
                    .create(1,
                            -1, 1020,
                            Msg,
                            "取消", "去验证")
                    .setMyDialogHintOnclickListener(OrderDetails.this.listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        } else if (Result == 5 || Result == 10) {
            ToastUtils.showShort(Message);

        } else {
            ToastUtils.showShort(Message);
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


}
