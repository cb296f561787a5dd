/*
 * Collects, checks and submits a game-service order form: zone and server, task title, price, time
 * limit, two deposits, login mode and credentials, contact numbers, requirements and an optional
 * insurance tier. It works either as a new order or as an edit of the order carried in
 * followInvoiceBean, where modifyOrder is not -1. Pressing release runs a chain of callbacks:
 * releaseInspect, GetIDCardStatus, getUserInfoList(1) with judBalance and the pay-password check,
 * IsContainKeyWord, nextRelease, then getPubTicket and the payment dialog, whose confirm code 1006
 * reaches AddOrderRelease, ModifyOrderRelease or the zone-changing modify request. All of these
 * steps share fields such as GameID, enterType, ChannelType, Members, Insurance and TicketID, and
 * EventBus subscribers update them from other screens. A draft of an unpublished new order is
 * written to preferences in onDestroy and read back by getStoragePageBean when the same game is
 * opened again.
 */
package io.dcloud.H514D19D6.activity.release;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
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
import io.dcloud.H514D19D6.activity.release.adapter.InsuranceChoiceAdapter;
import io.dcloud.H514D19D6.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.activity.release.entity.StoragePageBean;
import io.dcloud.H514D19D6.activity.release.killer_recom.KillerRecommendAc;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.activity.user.account.UseCouponActivity;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.db.entity.ServiceArea;
import io.dcloud.H514D19D6.entity.BasicsBean1;
import io.dcloud.H514D19D6.entity.CheckStrBean;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.KeyBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.UserBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.PwdCheckUtil;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.OrderDetailDialog;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.wight.MyLinearLayout;
import io.dcloud.H514D19D6.wight.MyTextView;
import io.dcloud.H514D19D6.wight.XEditText;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
 * The xUtils ContentView annotation inflates the layout and the ViewInject fields are bound from
 * it; the TextWatcher methods below serve both et_order_task and et_requirement, which initView
 * registers.
 */
@ContentView(R.layout.activity_recharge_others)
public class ReleaseOthersActiviy extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.iv_check_xieyi)
    ImageView iv_check_xieyi;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.et_order_task)
    EditText et_order_task;
    @ViewInject(R.id.et_leveling_time)
    EditText et_leveling_time;
    @ViewInject(R.id.et_area)
    EditText et_area;
    @ViewInject(R.id.et_order_price)
    EditText et_order_price;
    @ViewInject(R.id.et_security_price)
    EditText et_security_price;
    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;
    @ViewInject(R.id.et_order_requirement)
    EditText et_order_requirement;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.et_qq)
    EditText et_qq;
    @ViewInject(R.id.check_xieyi)
    LinearLayout check_xieyi;//同意下方
    @ViewInject(R.id.txt_xieyi)
    MyTextView txt_xieyi;//同意协议的文本
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @ViewInject(R.id.ll_ac)
    LinearLayout ll_ac;
    @ViewInject(R.id.ll_ps)
    LinearLayout ll_ps;
    @ViewInject(R.id.txt_qrcode_title)
    TextView txt_qrcode_title;
    @ViewInject(R.id.txt_acount_head)
    TextView txt_acount_head;
    @ViewInject(R.id.ll_qrcode_hint)
    LinearLayout ll_qrcode_hint;
    @ViewInject(R.id.ll_details_account)
    LinearLayout ll_details_account;
    @ViewInject(R.id.ll_chiji)
    LinearLayout ll_chiji;
    @ViewInject(R.id.et_pei_name)
    EditText et_pei_name;
    @ViewInject(R.id.et_pei_moblie)
    EditText et_pei_moblie;
    @ViewInject(R.id.tv_release)
    TextView tv_release;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.et_requirement)
    EditText et_requirement;
    @ViewInject(R.id.mylinearlayout)
    MyLinearLayout mylinearlayout;
    @ViewInject(R.id.tv_requirement_title)//代练要求
            TextView tv_requirement_title;
    @ViewInject(R.id.ll_verification_moblie)
    LinearLayout ll_verification_moblie;//是否显示验证证码手机号

    /**
     * Labels from the interventional_rate_list array, indexed by interventional; the picker
     * callback and the interventional subscriber both write protectS[index] into
     * et_order_requirement.
     */
    private String[] protectS;
    private UserInfoListBean userInfoListBean;
    /**
     * Filled only for a recommended order, from the gameList extra, and handed back unchanged to
     * KillerRecommendAc when the recommendation row is tapped.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    private OrderDeatilsBean orderDeatilsBean;
    private List<String> gameIdList;
    /**
     * Zones with their server lists for the current game; AreaLeft indexes a zone here and
     * Areacenter a server inside it. It comes from the list extra for new orders and from
     * followInvoiceBean otherwise, and the area click returns early while it is null.
     */
    private List<GameZoneServerListBean.ZoneListBean> ZoneList;
    OptionsPickerView ReleaseOtherAreaPickerView;//区服选择
    /**
     * Game IDs as strings from Util.GetYxGameList; membership is tested with GameID + "" and
     * decides which zone list is used, whether the internal-channel row shows, whether coupons are
     * fetched and whether an edit must use the zone-changing request.
     */
    private List<String> otherGameLists;
    private RecommendPrice recommendPrice;
    private FollowInvoiceBean followInvoiceBean;
    /**
     * State of the insurance agreement tick, true at start; releaseInspect refuses to go on only
     * when it is false and Insurance is not "0".
     */
    private boolean checkXieYi = true;
    private int GameID = 0;
    /**
     * Order kind. 1 uses the account fields (et_name, et_account_number, et_password) and the 代练
     * wording. 2 uses the partner fields et_pei_name and et_pei_moblie, sends the placeholders
     * from getActors, hides the internal channel and skips the insurance request. isOptGame,
     * killers and Master force it to 1.
     */
    private int enterType;
    private int errorNum;
    /**
     * Read from the intent and forwarded unchanged to every add and modify request.
     */
    private int AutoAppoint;
    /**
     * interventional indexes protectS; AreaLeft and Areacenter are the zone and server positions
     * inside ZoneList and also seed the zone picker's initial selection.
     */
    private int interventional = 0, AreaLeft = 0, Areacenter = 0;
    /**
     * ZoneServerID is plain string concatenation of GameID, the zone ID, the server ID and "00":
     * GameID 107, zone 3 and server 12 give "10731200". nextRelease, BackToOrderList and the 1006
     * confirm compare it with the saved order's value to tell whether the zone changed.
     */
    private String ZoneServerID = "", Require = "";
    private boolean changeArea = false;
    private UserBean userInfo;
    /**
     * Sent with a new order: 0 when started from scratch, 1 when republishing an order that had a
     * game account, 2 when republishing one without; edits keep 0.
     */
    private int RePublish = 0;
    /**
     * Either empty or "userId|-|nickname"; setAcceptCodePage splits it, and a non-empty value also
     * stops onDestroy from saving a draft.
     */
    private String ReCode = "";
    /**
     * Filled only by setAcceptCodePage; beaterUserid then becomes the single entry of Members.
     */
    private String beaterUserid = "", beaterNickName = "";//高手接单返回的接手人Userid|-|昵称
    private boolean showMos = false, ShowMoblie = false;

    //保险
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Built in setInsurance only when the price request succeeds; its item click listener updates
     * insuranceState, Insurance and MaxClaimAmount together.
     */
    private InsuranceChoiceAdapter insuranceChoiceAdapter;
    /**
     * Holds the selected tier index that the adapter highlights; index 3 is the zero-price slot.
     */
    private State insuranceState;
    /**
     * Premium as a whole-number string; "0" means uninsured, which turns off the agreement check
     * and leaves the premium out of judBalance and the payment text. A non-zero value is parsed
     * with Integer.parseInt in judBalance.
     */
    private String Insurance = "0";
    /**
     * Twenty times the premium wherever this screen computes it: a premium of 10 gives "200". An
     * edit copies both values from the saved order instead.
     */
    private String MaxClaimAmount = "20";
    /**
     * Room and guild values taken from the intent when isRoom is true; only LevelOrderAdd forwards
     * them, the modify requests do not.
     */
    private String guiidId = "", guildUserId = "", hostId = "";
    private String chatRoomId = "", feeRate = "";
    /**
     * When isRoom is true, a successful add finishes straight away with result 17 and skips the
     * success and share dialogs.
     */
    private boolean isRoomP2p = false, isRoom = false;
    /**
     * checkTitle writes it; releaseInspect and getActors read it, and only for GameID 107 or 156
     * does value 1 replace the credentials with the scan marker.
     */
    private int ThugLoginType = 2;//账号密码还是微信扫码 1微信扫码 2账号密码
    /**
     * Help page opened by to_qrcode; initView and setOptionsValues swap it by GameID 156 and by
     * whether the zone text contains the 安卓 marker.
     */
    private String wxQrcodeUrl = "https://weixin.app.example/Android.html";
    /**
     * Tier chosen by default in setInsurance: the last price entry flagged Default 1, or 3 when
     * none is flagged.
     */
    private int InsCheckPos = -1;
    /**
     * Comma-separated user IDs of the chosen internal players, e.g. "11,12"; empty for the public
     * channel. setChannel(1) clears it, and addKillsMembers or setAcceptCodePage overwrite it.
     */
    private String Members = "";//指定内部代练
    /**
     * releaseInspect limits Members to five entries only when this is 2, and getPubTicket skips
     * the coupon request for it.
     */
    private int ChannelType = 1;//频道属性 1公共 2内部
    /**
     * Coupons with an empty UnUseReason from the last ChoosePubTicket; judAvailable looks TicketID
     * up here.
     */
    private List<CouponBean> availableList = new ArrayList<>();//可用优惠券
    /**
     * Display list built by Recombination, with a header item before the usable coupons and
     * another before the unusable ones; passed whole to UseCouponActivity.
     */
    private List<CouponBean> UseCpList = new ArrayList<>();//所有优惠券
    /**
     * Shared handler for the dialogs that pass confirm codes: 1006 payment, 1019 identity check,
     * 1018 missing pay password, 10000 low balance and 2001 wrong pay password. Any other code is
     * ignored.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String InputContent) {
            // Payment dialog: InputContent is "coupon" when the coupon row was used; otherwise it
            // is the pay password the user typed, and it is sent as PayPass.
            if (confirmType == 1006) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_224");
                if (InputContent.equals("coupon")) {
                    // With no coupons of any kind, opens the coupon centre (type 1) instead of the
                    // coupon picker.
                    if (UseCpList.size() == 0 && availableList.size() == 0) {
                        startActivity(new Intent(ReleaseOthersActiviy.this, CouponActivity.class).putExtra("type", 1));
                        return;
                    }
                    Intent intent = new Intent(ReleaseOthersActiviy.this, UseCouponActivity.class);
                    // A cached list is passed as it is; otherwise the picker gets the price and
                    // IsInGoodprice 0 so it can look coupons up itself. The chosen coupon comes
                    // back through the CouponReleaseOrder subscriber.
                    if (UseCpList != null && UseCpList.size() > 0) {
                        intent.putExtra("list", (Serializable) UseCpList);
                    } else {
                        intent.putExtra("IsInGoodprice", 0);
                        intent.putExtra("ReleasePrice", et_order_price.getText().toString().trim());
                    }
                    intent.putExtra("type", 2);
                    intent.putExtra("modifyTicketID", TicketID);
                    // 3 for partner orders (enterType 2), 1 otherwise, the same mapping
                    // ChoosePubTicket uses for its channel argument.
                    intent.putExtra("ispub", enterType == 2 ? 3 : 1);
                    startActivity(intent);
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_225");
                    String Title = et_order_task.getText().toString().trim();
                    // GameID 190 appends the adventure level from et_grade to the title, the same
                    // way nextRelease and LevelOrderDelSelf build it.
                    if (GameID == 190)
                        Title += " 冒险等级" + et_grade.getText().toString();
                    String LimitAccept = "0", BasePrice = "0";
                    String Actors = getActors();
                    // The verification phone comes from the partner field only for GameID 119
                    // partner orders.
                    String mobile = enterType == 2 && GameID == 119 ? et_pei_moblie.getText().toString().trim() : et_verification_moblie.getText().toString().trim();
                    // Operator precedence groups this as followInvoiceBean present and either
                    // (zone changed and editing) or (game in otherGameLists, saved InGoodPrice not
                    // 2, and editing); such edits go to the request that also carries the new
                    // zone. A republish, with modifyOrder -1, falls to AddOrderRelease.
                    if (followInvoiceBean != null && (!ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID()) && modifyOrder != -1
                            || otherGameLists.contains(GameID + "") && followInvoiceBean.getOrderDeatilsBean().getInGoodPrice() != 2 && modifyOrder != -1))
                        LevelOrderModify_With_ZoneServer(Title, mobile, LimitAccept, BasePrice, Actors, followInvoiceBean.getOrderDeatilsBean().getSerialNo(), InputContent);
                    else {
                        // Only this branch closes the payment dialog before the request; the
                        // zone-changing branch leaves it open.
                        if (myDialogHint != null) {
                            myDialogHint.dismissAllowingStateLoss();
                        }
                        if (modifyOrder != -1)
                            ModifyOrderRelease(Title, mobile, InputContent, LimitAccept, BasePrice, Actors);
                        else
                            AddOrderRelease(Title, mobile, InputContent, LimitAccept, BasePrice, Actors);
                    }
                }

            } else if (confirmType == 1019) {
                // Opens identity verification with Status "12" and channel 5, the same extras the
                // share chooser uses, plus the GameID.
                startActivity(new Intent(ReleaseOthersActiviy.this, AuthenticationActivity.class)
                        .putExtra("Status", "12")
                        .putExtra("channel", 5)
                        .putExtra("GameID", GameID));
            } else if (confirmType == 1018) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_226");
                startActivity(new Intent(ReleaseOthersActiviy.this, SetPayPsActivity.class));
            } else if (confirmType == 10000) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_227");
                // Recharge is started for result code 259.
                startActivityForResult(new Intent(ReleaseOthersActiviy.this, RechargeActivity.class), 259);
            } else if (confirmType == 2001) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_228");
                startActivity(new Intent(ReleaseOthersActiviy.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {
            // 2001 is the wrong-password dialog; its cancel callback reopens payment through
            // getPubTicket, which may fetch coupons again.
            if (cancelType == 2001) {
                getPubTicket();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_229");
            }
        }
    };

    /**
     * Reads the intent in one of two modes. With a followInvoiceBean extra it prefills from an
     * existing order (editing when modifyOrder is not -1, republishing otherwise); without it, a
     * new order is set up from the GameID, list, killers, Require and optional bean extras. The
     * shared steps after the branch depend on the GameID, enterType and ReCode that the branch has
     * settled, so they must stay below it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration enables the @Subscriber methods below: kills, CouponReleaseOrder,
        // ReleaseOtherArea, shareDialogDismiss and interventional.
        EventBus.getDefault().register(this);
        // Loaded before any GameID test because both branches below check membership in it.
        otherGameLists = new Util().GetYxGameList();
        et_requirement.addTextChangedListener(this);
        et_order_task.addTextChangedListener(this);
        // -1 marks a new or republished order; any other value means the saved order is edited,
        // which changes the button text, the request chosen, draft handling and the balance maths.
        modifyOrder = getIntent().getIntExtra("modifyOrder", -1);
        protectS = getResources().getStringArray(R.array.interventional_rate_list);
        AutoAppoint = getIntent().getIntExtra("AutoAppoint", 0);
        // The assignment inside the condition stores the flag and tests it in one step; the room
        // fields stay empty strings when it is false.
        if (isRoom = getIntent().getBooleanExtra("isRoom", false)) {
            guiidId = getIntent().getStringExtra("guiidId");
            hostId = getIntent().getStringExtra("hostId");
            feeRate = getIntent().getStringExtra("feeRate");
            guildUserId = getIntent().getStringExtra("guildUserId");
            chatRoomId = getIntent().getStringExtra("chatRoomId");
            isRoomP2p = getIntent().getBooleanExtra("isRoomP2p", false);
        }
        tv_release.setText(modifyOrder != -1 ? "保存订单" : "发布订单");
        // PwdCheckUtil applies its input filters to the password field.
        new PwdCheckUtil().edInputSetFilters(et_password);
        if (getIntent().getStringExtra("Recode") != null) {
            ReCode = getIntent().getStringExtra("Recode");
        }
        if (getIntent().getSerializableExtra("followInvoiceBean") != null) {
            enterType = getIntent().getIntExtra("type", 1);
            // Assigns followInvoiceBean and Master inside the test. A non-empty Master marks a
            // recommended order: the row shows and the count is the number of comma-separated
            // entries, so "501,502,503" shows 3人.
            if (!TextUtils.isEmpty(Master = (followInvoiceBean = (FollowInvoiceBean) getIntent().getSerializableExtra("followInvoiceBean")).getOrderDeatilsBean().getMaster())) {
                ll_killer.setVisibility(View.VISIBLE);
                enterType = 1;
                if (Master.contains(",")) {
                    String[] masters = Master.split(",");
                    tv_killers.setText(masters.length + "人");
                } else tv_killers.setText("1人");
            }
            // An edit starts with the saved order's TicketID1 as the current coupon ID, so
            // judAvailable and the coupon picker treat it as selected.
            if (modifyOrder != -1)
                TicketID = followInvoiceBean.getOrderDeatilsBean().getTicketID1() + "";
            GameID = Integer.parseInt(followInvoiceBean.getGameID());
            // Channel row: hidden for partner orders. Games other than 107, 100, 124 and 121
            // restore saved members into the channel state. For those four, members are restored
            // (row still hidden) only when editing an order whose IsPub is 0.
            if (enterType == 2)
                ll_nei.setVisibility(View.GONE);
            else if (GameID != 107 && GameID != 100 && GameID != 124 && GameID != 121) {
                if (!TextUtils.isEmpty(followInvoiceBean.getMembersID())) {
                    Members = followInvoiceBean.getMembersID();
                    setChannel(2);
                    if (Members.contains(",")) {
                        String[] splits = Members.split(",");
                        tv_check_nums.setText("已选" + splits.length + "位");
                    } else tv_check_nums.setText("已选1位");
                } else setChannel(1);
            } else if (modifyOrder != -1 && followInvoiceBean.getOrderDeatilsBean().getIsPub() == 0) {
                ll_nei.setVisibility(View.GONE);
                if (followInvoiceBean.getMembersID() != null && !TextUtils.isEmpty(followInvoiceBean.getMembersID())) {
                    Members = followInvoiceBean.getMembersID();
                    setChannel(2);
                    if (Members.contains(",")) {
                        String[] splits = Members.split(",");
                        tv_check_nums.setText("已选" + splits.length + "位");
                    } else tv_check_nums.setText("已选1位");
                } else setChannel(1);
            } else ll_nei.setVisibility(View.GONE);
            // Games in otherGameLists use the bean's area zone list; the rest use its plain zone
            // list.
            ZoneList = otherGameLists.contains(GameID + "") ? followInvoiceBean.getAreaZoneList() : followInvoiceBean.getZoneList();
            // Overwrites the enterType chosen above, including the 1 set for Master; only
            // isOptGame can force it back to 1 afterwards.
            enterType = followInvoiceBean.getEnterType();
            if (new Util().isOptGame(GameID + "")) {
                enterType = 1;
            }
            et_order_price.setText(followInvoiceBean.getOrderDeatilsBean().getPrice() + "");
            et_order_task.setText(followInvoiceBean.getOrderDeatilsBean().getTitle());
            et_leveling_time.setText(followInvoiceBean.getOrderDeatilsBean().getTimeLimit() + "");
            et_security_price.setText(followInvoiceBean.getOrderDeatilsBean().getEnsure1() + "");
            et_efficiency_price.setText(followInvoiceBean.getOrderDeatilsBean().getEnsure2() + "");
            et_pei_name.setText(followInvoiceBean.getOrderDeatilsBean().getActor());
            et_account_number.setText(followInvoiceBean.getOrderDeatilsBean().getGameAcc());
            et_password.setText(followInvoiceBean.getOrderDeatilsBean().getGamePass());
            et_requirement.setText(followInvoiceBean.getOrderDeatilsBean().getRequire());
            et_area.setText(followInvoiceBean.getArea());
            AreaLeft = followInvoiceBean.getAreaLeft();
            Areacenter = followInvoiceBean.getAreacenter();
            ZoneServerID = followInvoiceBean.getOrderDeatilsBean().getZoneServerID();
            title.setText(followInvoiceBean.getPageTitle());
            et_name.setText(followInvoiceBean.getOrderDeatilsBean().getActor());
            // An empty saved requirement is replaced by a default text, with a separate one for
            // GameID 124.
            if (followInvoiceBean.getOrderDeatilsBean().getRequire().equals(""))
                et_requirement.setText(GameID == 124 ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));
            // RePublish is set only when not editing: no game account gives 2, an account gives 1.
            if (modifyOrder == -1){
                if (TextUtils.isEmpty(followInvoiceBean.getOrderDeatilsBean().getGameAcc()))
                    RePublish = 2;
                else RePublish = 1;
            }
            // For GameID 101 and 150 the saved CurrInfo holds the four extra lines getActors
            // wrote, joined by CRLF; each part loses its label before filling et_ms_1 to et_ms_4.
            // "分账号:a\r\n阵营:b" fills et_ms_1 with "a" and et_ms_2 with "b"; missing parts leave
            // their fields untouched.
            boolean show = GameID == 101 || GameID == 150;
            String info = followInvoiceBean.getOrderDeatilsBean().getCurrInfo();
            if (!TextUtils.isEmpty(info) && show && info.contains("\r\n")) {
                String[] split = info.split("\r\n");
                if (split.length > 3) {
                    String content = split[3];
                    if (content.contains("职业和天赋:")) content = content.replace("职业和天赋:", "");
                    et_ms_4.setText(content);
                }
                if (split.length > 2) {
                    String content = split[2];
                    if (content.contains("种族和性别:")) content = content.replace("种族和性别:", "");
                    et_ms_3.setText(content);
                }
                if (split.length > 1) {
                    String content = split[1];
                    if (content.contains("阵营:")) content = content.replace("阵营:", "");
                    et_ms_2.setText(content);
                }
                if (split.length > 0) {
                    String content = split[0];
                    if (content.contains("分账号:")) content = content.replace("分账号:", "");
                    et_ms_1.setText(content);
                }
            }
            // An order without a game account takes contact numbers from the cached user info, or
            // fetches it with type 0 when the cache has no bound mobile; with an account, the
            // order's own numbers and QQ are used.
            if (TextUtils.isEmpty(followInvoiceBean.getOrderDeatilsBean().getGameAcc())) {
                UserInfoListBean userInfoListBean = SPHelper.getUserInfoList(this);
                if (userInfoListBean != null) {
                    if (TextUtils.isEmpty(userInfoListBean.getBindMobile())) {
                        getUserInfoList(0);
                    } else setUserInfo(userInfoListBean);
                }
            } else {
                et_pei_moblie.setText(followInvoiceBean.getOrderDeatilsBean().getGameMobile());
                et_verification_moblie.setText(followInvoiceBean.getOrderDeatilsBean().getGameMobile());
                et_phone.setText(followInvoiceBean.getOrderDeatilsBean().getMobile());
                et_qq.setText(followInvoiceBean.getOrderDeatilsBean().getQQ());
            }
            String GameAcc = followInvoiceBean.getOrderDeatilsBean().getGameAcc();
            String GamePass = followInvoiceBean.getOrderDeatilsBean().getGamePass();
            // The scan marker in both account and password means the order used QR login: mode 1,
            // QR panel visible and the help page chosen from the zone name. Otherwise account mode
            // with the QR option hidden.
            if (GameAcc.equals("微信扫码") && GamePass.equals("微信扫码")) {
                ll_qrcode.setVisibility(View.VISIBLE);
                if (GameID == 156) {
                    wxQrcodeUrl = followInvoiceBean.getOrderDeatilsBean().getZone().contains("安卓") ? "https://weixin.app.example/Androidlolm.html" :
                            "https://weixin.app.example/ioslolm.html";
                } else {
                    wxQrcodeUrl = followInvoiceBean.getOrderDeatilsBean().getZone().contains("安卓") ? "https://weixin.app.example/Android.html" :
                            "https://weixin.app.example/IOS.html";
                }
                ThugLoginType = 1;
            } else {
                ThugLoginType = 2;
                line2.setVisibility(View.GONE);
                ll_qrcode.setVisibility(View.GONE);
            }
        } else {
            // New-order branch: everything comes from intent extras and RePublish is 0.
            RePublish = 0;
            // The list extra may be absent; ZoneList then stays null and the area picker does
            // nothing.
            ZoneList = (List<GameZoneServerListBean.ZoneListBean>) getIntent().getSerializableExtra("list");
            GameID = getIntent().getIntExtra("GameID", 0);
            enterType = getIntent().getIntExtra("enterType", 1);
            if (new Util().isOptGame(GameID + "")) {
                enterType = 1;
            }
            // killers and gameList arrive together from the recommendation screen; a non-null
            // killers switches to the internal channel, hides the internal-release row and forces
            // enterType 1.
            if (getIntent().getSerializableExtra("killers") != null) {
                killers = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("killers");
                gameZoneServerList = (List<GameZoneServerListBean>) getIntent().getSerializableExtra("gameList");
            }
            if (killers != null) {
                ll_killer.setVisibility(View.VISIBLE);
                tv_killers.setText(killers.size() + "人");
                ll_release_nei.setVisibility(View.GONE);
                ChannelType = 2;
                enterType = 1;
            }
            // The internal row hides for otherGameLists games and partner orders, except for
            // GameID 101.
            if ((otherGameLists.contains(GameID + "") || enterType == 2) && GameID != 101)
                ll_nei.setVisibility(View.GONE);
            title.setText(getIntent().getStringExtra("title"));
            if (!TextUtils.isEmpty(getIntent().getStringExtra("Require"))) {
                String s = Require = getIntent().getStringExtra("Require");
                et_requirement.setText(s);
            }
            // Prefill from a previous order passed as bean. ZoneServerID is rebuilt from the
            // AreaLeft and Areacenter extras, so ZoneList must be present and both indexes in
            // range.
            if (getIntent().getSerializableExtra("bean") != null) {
                orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
                et_order_price.setText(orderDeatilsBean.getPrice() + "");
                et_security_price.setText(orderDeatilsBean.getEnsure1() + "");
                et_efficiency_price.setText(orderDeatilsBean.getEnsure2() + "");
                et_leveling_time.setText(orderDeatilsBean.getTimeLimit() + "");
                Areacenter = getIntent().getIntExtra("Areacenter", 0);
                AreaLeft = getIntent().getIntExtra("AreaLeft", 0);
                et_area.setText(getIntent().getStringExtra("area"));
                et_order_task.setText(orderDeatilsBean.getTitle());
                ZoneServerID = "" + GameID + ZoneList.get(AreaLeft).getZoneID() + ZoneList.get(AreaLeft).getServerList().get(Areacenter).getServerID() + "00";
            }
            if (Require.equals(""))
                et_requirement.setText(GameID == 124 ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));
            // Contact fields for a new order: cached user info, or a type 0 fetch when the bound
            // mobile is missing; nothing happens when there is no cache.
            UserInfoListBean userInfoListBean = SPHelper.getUserInfoList(this);
            if (userInfoListBean != null) {
                if (TextUtils.isEmpty(userInfoListBean.getBindMobile())) getUserInfoList(0);
                else setUserInfo(userInfoListBean);
            }
        }
        // Runs after both branches because it may take ReCode from followInvoiceBean, and it
        // overrides ChannelType and Members when an acceptor is set.
        setAcceptCodePage();
        setMsVisibility();
        // GameID 107 gets a different visibility note next to the public channel.
        tv_hint.setText(GameID == 107 ? "（所有代练可见，优选订单仅高级代练可接）" : "（所有代练可见）");
        mylinearlayout.setParentScrollview(scrollView);
        mylinearlayout.setEditeText(et_requirement);
        // The title and hint follow the settled enterType; setEidtextHint draws the hint at 13
        // dip.
        tv_requirement_title.setText(enterType == 1 ? "代练要求" : "订单要求");
        setEidtextHint(enterType == 1 ? "请输入代练的具体要求（300字内）"
                : "请输入订单的具体要求（300字内）", et_requirement);
        // Drafts are restored only when not editing, and after the prefill above, so a draft for
        // the same GameID overwrites prefilled values.
        if (modifyOrder == -1)
            getStoragePageBean();//获取存储的数据
        // The recent-internal-player query runs only when no acceptor code, recommended list or
        // Master already fixes the members.
        if (TextUtils.isEmpty(ReCode) && killers == null && TextUtils.isEmpty(Master))
            GetRecnetPracticeList();//查询最近的内部代练
        // The else pairs with the inner if. Partner orders skip the price request and keep
        // Insurance "0"; edits reuse the saved premium and claim amount; other orders request tier
        // prices with IsGoodPrice and Price "0".
        if (enterType != 2)
            if (modifyOrder != -1) {
                Insurance = "" + followInvoiceBean.getOrderDeatilsBean().getInsurance();
                MaxClaimAmount = "" + followInvoiceBean.getOrderDeatilsBean().getMaxClaimAmount();
            } else GetinsurancePrice("0", "0", GameID + "");
        // Applies the login mode decided above to the panels.
        checkTitle(ThugLoginType);
        YuanShenSeting();
    }

    /**
     * GameID 190 only: shows the level row and passes 60 and 0 to et_grade's setMaxmumFilter.
     */
    private void YuanShenSeting() {
        if (GameID == 190) {
            et_grade.setMaxmumFilter(60, 0);
            ll_yuanshen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches between QR login (1) and account login (2): mode 1 shows line1 and the QR hint,
     * mode 2 shows the account and password rows, and line2 only for GameID 107 or 156. The chosen
     * heading becomes bold, darker and size 30 in TypedValue.COMPLEX_UNIT_MM units; the other
     * becomes normal and 26. It also stores the mode in ThugLoginType.
     */
    private void checkTitle(int checkPos) {
        ThugLoginType = checkPos;
        line1.setVisibility(checkPos == 1 ? View.VISIBLE : View.GONE);
        line2.setVisibility(checkPos == 2 && (GameID == 107 || GameID == 156) ? View.VISIBLE : View.GONE);
        int TextColor1 = checkPos == 1 ? ContextCompat.getColor(ReleaseOthersActiviy.this, R.color.color_333) : ContextCompat.getColor(ReleaseOthersActiviy.this, R.color.color_999);
        int TextColor2 = checkPos == 2 ? ContextCompat.getColor(ReleaseOthersActiviy.this, R.color.color_333) : ContextCompat.getColor(ReleaseOthersActiviy.this, R.color.color_999);
        int TextStyle1 = checkPos == 1 ? Typeface.BOLD : Typeface.NORMAL;
        int TextStyle2 = checkPos == 2 ? Typeface.BOLD : Typeface.NORMAL;
        float textSize1 = checkPos == 1 ? 30 : 26;
        float textSize2 = checkPos == 2 ? 30 : 26;
        txt_qrcode_title.setTextColor(TextColor1);
        txt_acount_head.setTextColor(TextColor2);
        txt_qrcode_title.setTypeface(null, TextStyle1);
        txt_acount_head.setTypeface(null, TextStyle2);
        txt_qrcode_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, textSize1);
        txt_acount_head.setTextSize(TypedValue.COMPLEX_UNIT_MM, textSize2);
        ll_qrcode_hint.setVisibility(checkPos == 1 ? View.VISIBLE : View.GONE);
        ll_ac.setVisibility(checkPos == 2 ? View.VISIBLE : View.GONE);
        ll_ps.setVisibility(checkPos == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Tier index before the latest tap; the uninsured warning's confirm callback restores it.
     */
    private int oldPos = 0;
    /**
     * Four tier premiums, with 0 in the last slot meaning uninsured; setInsurance overwrites slots
     * from index 0 with the server prices, and the adapter receives an Arrays.asList view backed
     * by this array.
     */
    private Integer[] insurancePrice = {1, 10, 50, 0};

    /**
     * On a failed or empty price request it hides the section and zeroes both amounts. On success
     * it copies the prices, picks the default tier, sets Insurance and MaxClaimAmount from it,
     * builds the horizontal adapter and wires the agreement text and tick. Example: prices 2, 10,
     * 50, 0 with Default on index 1 give Insurance "10" and MaxClaimAmount "200".
     */
    private void setInsurance(boolean requstok, List<InsPriceEntity.ResultBean> lists) {
        if (requstok) {
            for (int i = 0; i < lists.size(); i++) {
                InsPriceEntity.ResultBean resultBean = lists.get(i);
                insurancePrice[i] = resultBean.getPrice();
                if (resultBean.getDefault() == 1) {
                    InsCheckPos = i;//有默认值
                }
            }
            // With no flagged default, slot 3, the zero premium, is selected.
            if (InsCheckPos == -1) InsCheckPos = 3;//无默认选项
            Insurance = insurancePrice[InsCheckPos] + "";
            MaxClaimAmount = "" + insurancePrice[InsCheckPos] * 20;
            rl_insurance.setVisibility(View.VISIBLE);
            insuranceChoiceAdapter = new InsuranceChoiceAdapter(this);
            recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            insuranceState = new State<>();
            insuranceState.setPos(InsCheckPos);
            recyclerview.setAdapter(insuranceChoiceAdapter);
            ArrayList<KeyBean> list = new ArrayList<>();
            list.add(new KeyBean("《保险须知》", "1"));
            list.add(new KeyBean("《代练安全险》", "2"));
            // MyTextView links the two bracketed titles; the key's hidden content "1" or "2" tells
            // the click which web page to open.
            txt_xieyi.insertData("本人与平台均有账号等安全保障需求，统一由平台作为投保人向中国人寿财险投保，本人承担相关费用。《保险须知》《代练安全险》", "", list, new MyTextView.OnClick() {
                        @Override
                        public void OnClick(int pos, KeyBean key) {
                            if (key.getHide_content().equals("1"))
                                startActivity(new Intent(ReleaseOthersActiviy.this, BaseWebActivity.class).putExtra("bean", new WebBean("保险须知", "https://m.app.example/lifeNotice.html")));
                            else if (key.getHide_content().equals("2"))
                                startActivity(new Intent(ReleaseOthersActiviy.this, BaseWebActivity.class).putExtra("bean", new WebBean("代练安全险", "https://m.app.example/lifeSafety.html")));
                        }
                    }
            );
            check_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkXieYi = !checkXieYi;
                    iv_check_xieyi.setImageResource(checkXieYi ? R.mipmap.icon_check_blue : R.mipmap.icon_uncheck_gray);
                }
            });
            insuranceChoiceAdapter.setLists(Arrays.asList(insurancePrice), insuranceState);
            insuranceChoiceAdapter.setItemClick(new MyClickListener<Integer>() {
                @Override
                public void onClick(Integer bean, int index) {
                    // Choosing the zero tier from an insured one shows a warning without waiting.
                    // The lines after the dialog still run, so the zero tier is selected at once
                    // and oldPos holds the previous tier. Confirming the warning then puts that
                    // previous tier and its amounts back; cancelling keeps the zero tier.
                    if (insuranceState.getPos() != 3 && bean == 0) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_337");//选择未投保
                        new MyDialogHint().create(1, -1, 1033, "检测代练原因封号、禁榜、禁言均可理赔",
                                        "暂不投保", "确认投保")
                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int confirmType, Object o) {
                                        Insurance = insurancePrice[oldPos] + "";
                                        MaxClaimAmount = "" + insurancePrice[oldPos] * 20;
                                        insuranceState.setPos(oldPos);
                                        insuranceChoiceAdapter.setHintPos(oldPos);
                                    }

                                    @Override
                                    public void dialogCancel(int cancelType, Object data) {

                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    }
                    // Order matters: oldPos must take the current position before it is replaced
                    // by index.
                    oldPos = insuranceState.getPos();
                    insuranceState.setPos(index);
                    insuranceChoiceAdapter.setHintPos(index);

                    // Premium and claim amount follow the tapped value: 50 gives "50" and "1000".
                    Insurance = bean + "";
                    MaxClaimAmount = "" + bean * 20;
                }
            });
        } else {
            rl_insurance.setVisibility(View.GONE);
            Insurance = "0";
            MaxClaimAmount = "0";
        }
    }

    /**
     * The four extra rows show only for GameID 101 and 150, the same test releaseInspect and
     * getActors use.
     */
    private void setMsVisibility() {
        boolean show = GameID == 101 || GameID == 150;
        rl_ms_1.setVisibility(show ? View.VISIBLE : View.GONE);
        rl_ms_2.setVisibility(show ? View.VISIBLE : View.GONE);
        rl_ms_3.setVisibility(show ? View.VISIBLE : View.GONE);
        rl_ms_4.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A ReCode saved on the order wins over the intent one. When it holds "|-|", e.g.
     * "8801|-|name", the acceptor row shows, the channel becomes internal and Members becomes just
     * "8801".
     */
    private void setAcceptCodePage() {
        if (followInvoiceBean != null && !TextUtils.isEmpty(followInvoiceBean.getOrderDeatilsBean().getReCode())) {
            ReCode = followInvoiceBean.getOrderDeatilsBean().getReCode();
        }
        if (!TextUtils.isEmpty(ReCode) && ReCode.contains("|-|")) {
            String[] split = ReCode.split("\\|-\\|");
            beaterUserid = split[0];
            beaterNickName = split[1];
            ll_accpet_beater.setVisibility(View.VISIBLE);
            ChannelType = 2;
            Members = beaterUserid + "";
            tv_beater.setText(beaterNickName);
        }
    }

    /**
     * The bound mobile goes to the partner, verification and contact phone fields; QQ goes to
     * et_qq.
     */
    private void setUserInfo(UserInfoListBean userInfo) {
        et_pei_moblie.setText(userInfo.getBindMobile());
        et_verification_moblie.setText(userInfo.getBindMobile());
        et_phone.setText(userInfo.getBindMobile());
        et_qq.setText(userInfo.getQQ());
    }

    @Override
    protected void setListener() {

    }

    /**
     * Hides the account section and the verification phone for GameID 119 partner orders, showing
     * the partner block instead, and hides the verification phone for GameID 100, 103 and 138.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (GameID == 119 && enterType == 2) {
            ll_details_account.setVisibility(View.GONE);
            ll_chiji.setVisibility(View.VISIBLE);
            ll_verification_moblie.setVisibility(View.GONE);
        }
        if (GameID == 100 || GameID == 103 || GameID == 138)
            ll_verification_moblie.setVisibility(View.GONE);
    }

    /**
     * AbsoluteSizeSpan with dip set to true sizes the whole hint at 13 dip, whatever text size the
     * field itself uses.
     */
    private void setEidtextHint(String s, EditText editText) {
        SpannableString ss = new SpannableString(s);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    /**
     * Copies a stored page into the fields and the zone indexes; unlike getStoragePageBean it sets
     * them all without game or type checks.
     */
    public void setPageDatas(StoragePageBean pageDatas) {
        et_area.setText(pageDatas.getArea());
        et_order_task.setText(pageDatas.getOrdertask());
        et_leveling_time.setText(pageDatas.getLevelingTime());
        et_security_price.setText(pageDatas.getSecurityPrice());
        et_efficiency_price.setText(pageDatas.getEfficiencyPrice());
        et_pei_name.setText(pageDatas.getPeiname());
        et_pei_moblie.setText(pageDatas.getPeimoblie());
        et_account_number.setText(pageDatas.getAccountnumber());
        et_password.setText(pageDatas.getPassword());
        et_name.setText(pageDatas.getName());
        et_requirement.setText(pageDatas.getRequirement());
        AreaLeft = pageDatas.getAreaLeft();
        Areacenter = pageDatas.getAreacenter();
        ZoneServerID = pageDatas.getZoneServerID();
    }

    /**
     * 1 is public and empties Members and the count; 2 is internal and keeps Members. The two
     * check icons are swapped to match.
     */
    private void setChannel(int type) {
        ChannelType = type;
        if (type == 1) {
            Members = "";
            tv_check_nums.setText("已选0位");
        }
        iv_nei.setImageResource(type == 2 ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        iv_public.setImageResource(type == 1 ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
    }

    /**
     * Opens the internal-player picker with request 18, preselecting the current Members split on
     * commas; onActivityResult rebuilds Members from the answer.
     */
    private void toInternalPractice() {
        if (!TextUtils.isEmpty(Members)) {
            ArrayList<String> members = new ArrayList<>();
            if (Members.contains(",")) {
                String[] split = Members.split(",");
                for (String s : split) {
                    members.add(s);
                }
            } else members.add(Members);
            startActivityForResult(new Intent(this, InternalPracticeActivity.class).putExtra("chooseinternallist", members), 18);
        } else startActivityForResult(new Intent(this, InternalPracticeActivity.class), 18);
    }

    @Event(value = {R.id.tv_release, R.id.tv_area_mask, R.id.tv_requirement_mask, R.id.iv_ensure1, R.id.iv_ensure2,
            R.id.ll_account, R.id.ll_qrcode, R.id.to_qrcode, R.id.ll_left, R.id.ll_public, R.id.ll_nei, R.id.ll_killer})
    private void ReleaseOthersOnlick(View view) {
        switch (view.getId()) {
            case R.id.tv_area_mask://区服选择
                // No zone list means no picker.
                if (ZoneList == null) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_220");
                initOptionPicker(ReleaseOtherAreaPickerView, null, null, ZoneList, AreaLeft, Areacenter, "ReleaseOtherArea");
                break;
            case R.id.tv_requirement_mask://保护等级
                initOptionPicker(ReleaseOtherAreaPickerView, protectS, null, null, interventional, -1, "interventional");
                break;
            case R.id.tv_release:
                // A valid form starts the chain with a loading dialog; GetIDCardStatus and the
                // steps after it decide whether the payment dialog is reached.
                if (releaseInspect()) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_219");
                    Util.showDialog(getSupportFragmentManager());
                    GetIDCardStatus();
                }
                break;
            case R.id.iv_ensure1://保证金提示
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_221");
                // Information-only dialog: both callbacks are empty.
                new MyDialogHint().create(1, 1, getResources().getString(R.string.s_ensure1_hint), "什么是安全保证金?", "确认", "-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object o) {

                            }

                            @Override
                            public void dialogCancel(int cancelType, Object data) {
                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.iv_ensure2:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_222");
                new MyDialogHint().create(1, 2, getResources().getString(R.string.s_ensure2_hint), "什么是效率保证金", "确认", "-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object o) {

                            }

                            @Override
                            public void dialogCancel(int cancelType, Object data) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            // The QR and account headers switch the login mode through checkTitle.
            case R.id.ll_qrcode://二维码
                checkTitle(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_186");
                break;
            case R.id.ll_account://账号密码
                checkTitle(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_187");
                break;
            case R.id.to_qrcode://如何二维码登录
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_189");
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("如何用二维码登录", wxQrcodeUrl)));
                break;
            case R.id.ll_left:
                onBackPressed();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_216");
                break;
            case R.id.ll_public:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_217");
                setChannel(1);
                break;
            // Marks internal first, then opens the picker; a cancelled pick with no members
            // reverts to public in onActivityResult.
            case R.id.ll_nei:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_218");
                setChannel(2);
                toInternalPractice();
                break;
            // Recommended players can be changed only for new orders; the current list and game
            // list go to the recommendation screen, which answers through the kills subscriber.
            case R.id.ll_killer:
                if (followInvoiceBean == null) {
                    startActivity(new Intent(this, KillerRecommendAc.class).putExtra("GameID", GameID + "").putExtra("list", (Serializable) killers).putExtra("gameList", (Serializable) gameZoneServerList));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_215");
                } else ToastUtils.showShort("高手推荐不能编辑指定代练哦");
                break;
            default:
                break;
        }
    }

    /**
     * Fills one or two picker columns from one source: data gives a single column, while TierList
     * or ZoneList give a second-column list per first-column entry. A null pvOptions builds a new
     * picker whose select callback passes the indexes and type to setOptionsValues; postion1 and
     * postion2 are the initial selection.
     */
    private void initOptionPicker(OptionsPickerView pvOptions, String[] data, List<GameTierBean.TierListBean> TierList, List<GameZoneServerListBean.ZoneListBean> ZoneList,
                                  int postion1, int postion2, String type) {
        List<String> options1Items = new ArrayList<>();
        final List<List<String>> options2Items = new ArrayList<>();
        if (data != null) {
            for (String s : data) {
                options1Items.add(s);
            }
        } else if (TierList != null) {
            for (GameTierBean.TierListBean bean : TierList) {
                options1Items.add(bean.getTierName());
                List<String> list = new ArrayList<>();
                //当前段位为大师时不选星级，第二列只放一个空值
                if (type.equals("CurrentDuan") && bean.getTierName().equals("大师")) {
                    LogUtil.e("当前段位 大师");
                    list.add("");
                } else {
                    for (GameTierBean.TierListBean.LevelListBean sBean : bean.getLevelList()) {
                        list.add(sBean.getLevelName());
                    }
                }
                options2Items.add(list);
            }
        } else if (ZoneList != null) {
            for (GameZoneServerListBean.ZoneListBean bean : ZoneList) {
                options1Items.add(bean.getZoneName());
                List<String> list = new ArrayList<>();
                for (GameZoneServerListBean.ZoneListBean.ServerListBean sBean : bean.getServerList()) {
                    list.add(sBean.getServerName());
                }
                options2Items.add(list);
            }
        }
        // pvOptions is the method's own copy of the caller's reference, so a picker built here is
        // not stored in the field that was passed in.
        if (pvOptions == null)
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    setOptionsValues(options1, options2, type);
                }
            })
                    .setContentTextSize(20)
                    .setDividerColor(Color.LTGRAY)
                    .setSelectOptions(postion1, postion2)
                    .setBgColor(Color.parseColor("#F6F6F6"))
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .setSubmitColor(Color.parseColor("#72A5FF"))
                    .setTextColorCenter(Color.BLACK)
                    .isCenterLabel(false)
                    .build();
        // An empty second-column list means the one-column form, as used for protectS.
        if (options2Items.size() == 0)
            pvOptions.setPicker(options1Items);
        else pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    /**
     * The interventional type stores the index and shows its label. ReleaseOtherArea stores both
     * indexes, rebuilds ZoneServerID and shows "zone/server".
     */
    private void setOptionsValues(int options1, int options2, String type) {
        if (type.equals("interventional")) {
            interventional = options1;
            et_order_requirement.setText(protectS[options1]);
        } else if (type.equals("ReleaseOtherArea")) {
            AreaLeft = options1;
            Areacenter = options2;
            ZoneServerID = "" + GameID + ZoneList.get(AreaLeft).getZoneID() + ZoneList.get(AreaLeft).getServerList().get(Areacenter).getServerID() + "00";
            et_area.setText(ZoneList.get(AreaLeft).getZoneName() + "/" + ZoneList.get(AreaLeft).getServerList().get(Areacenter).getServerName());
            // For GameID 107 and 156, a zone name containing QQ or qq allows only account login
            // and hides the QR option; any other zone shows QR again with the previous mode and
            // picks the help page by the 安卓 marker and GameID 156.
            if (GameID == 107 || GameID == 156) {
                if (et_area.getText().toString().contains("QQ") || et_area.getText().toString().contains("qq")) {
                    ThugLoginType = 2;
                    checkTitle(2);
                    ll_qrcode.setVisibility(View.GONE);
                } else {
                    checkTitle(ThugLoginType);
                    ll_qrcode.setVisibility(View.VISIBLE);
                    if (GameID == 156)
                        wxQrcodeUrl = et_area.getText().toString().contains("安卓") ? "https://weixin.app.example/Androidlolm.html" :
                                "https://weixin.app.example/ioslolm.html";
                    else wxQrcodeUrl = et_area.getText().toString().contains("安卓") ? "https://weixin.app.example/Android.html" :
                            "https://weixin.app.example/IOS.html";
                }
            }
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_223");
        }

    }

    /**
     * Checks that the available balance covers the charge. Available is SumBal minus FreezeBal;
     * the charge is the price, or for an edit the new price minus the saved one, plus the premium.
     * A shortfall opens the recharge prompt with code 10000 and returns false. Example: balance
     * 30.5, price 40, premium 1 give 41, a shortfall of 10.5 and a prompt for 11.
     */
    private boolean judBalance() {
        UserInfoListBean bean = Util.getUserInfoList();
        float balance = bean.getSumBal() - bean.getFreezeBal();
        // Editing 50 to 60 charges 10, and lowering the price gives a negative charge before the
        // premium is added. The price text must be a whole number for parseInt.
        int pay = modifyOrder != -1 ? Integer.parseInt(et_order_price.getText().toString()) - followInvoiceBean.getOrderDeatilsBean().getPrice() : Integer.parseInt(et_order_price.getText().toString());
        LogUtil.e("需要支付：" + pay + "\t账号可用余额：" + balance + "\t----" + bean.getSumBal() + "\t----" + bean.getFreezeBal());
        if (!Insurance.equals("0")) pay += Integer.parseInt(Insurance);
        if (balance - pay < 0) {
            int price = (int) Math.ceil(pay - balance);
            // Keeps the prompted amount at 1 or more.
            if (price == 0) price = 1;
            new MyDialogHint().create(3, price, 10000
                    , getResources().getString(R.string.hint_recharge_invoice), "知道了", "去充值")
                    .setMyDialogHintOnclickListener(ReleaseOthersActiviy.this.listener).show(ReleaseOthersActiviy.this.getSupportFragmentManager(), MyDialogHint.class.getName());
            return false;
        }
        return true;
    }

    /**
     * Formats with two decimals and at least one integer digit: 3.5 becomes "3.50".
     */
    private String RetainPrice(float price) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(price);
    }

    /**
     * Checks fields in a fixed order and toasts the first missing one. The chain is a single
     * else-if, so once the GameID 119 partner branch is entered, the account, password, role name
     * and verification phone checks below it are not reached. After the chain come the five-member
     * limit, the four extra fields for 101 and 150, and the agreement tick when insured.
     */
    private boolean releaseInspect() {
        if (TextUtils.isEmpty(et_area.getText())) {
            ToastUtils.showShort("请选择游戏区服");
            return false;
        } else if (TextUtils.isEmpty(et_order_task.getText())) {
            ToastUtils.showShort("请填写订单任务");
            return false;
        } else if (GameID == 190 && TextUtils.isEmpty(et_grade.getText())) {
            ToastUtils.showShort("请填写冒险等级");
            return false;
        } else if (TextUtils.isEmpty(et_order_price.getText())) {
            ToastUtils.showShort("请填写订单价格");
            return false;
        } else if (TextUtils.isEmpty(et_leveling_time.getText())) {
            ToastUtils.showShort("请填写订单时限");
            return false;
        } else if (TextUtils.isEmpty(et_security_price.getText())) {
            ToastUtils.showShort("请填写安全保证金");
            return false;
        } else if (TextUtils.isEmpty(et_efficiency_price.getText())) {
            ToastUtils.showShort("请填写效率保证金");
            return false;
        } else if (GameID == 119 && enterType == 2) {
            if (TextUtils.isEmpty(et_pei_name.getText())) {
                ToastUtils.showShort("请填写陪练角色名");
                return false;
            } else if (TextUtils.isEmpty(et_pei_moblie.getText())) {
                ToastUtils.showShort("请提供有效的联系方式");
                return false;
            }
        } else if (TextUtils.isEmpty(et_account_number.getText()) && (GameID == 107 || GameID == 156) && ThugLoginType != 1) {
            ToastUtils.showShort("请填写游戏账号");
            return false;
        } else if (TextUtils.isEmpty(et_password.getText()) && (GameID == 107 || GameID == 156) && ThugLoginType != 1) {
            ToastUtils.showShort("请填写游戏密码");
            return false;
        } else if (TextUtils.isEmpty(et_name.getText())) {
            ToastUtils.showShort("请填写游戏角色名");
            return false;
        } else if (GameID != 100 && GameID != 103 && TextUtils.isEmpty(et_verification_moblie.getText())) {
            ToastUtils.showShort("请填写登录验证码的手机");
            return false;
        }
        // Only comma-separated lists are counted: "1,2,3,4,5,6" gives six and is refused; a single
        // ID passes.
        if (ChannelType == 2 && Members.contains(",")) {
            String[] split = Members.split(",");
            if (split.length > 5) {
                ToastUtils.showShort("内部代练最多指定5人");
                return false;
            }
        }
        boolean show = GameID == 101 || GameID == 150;
        if (show) {
            if (TextUtils.isEmpty(et_ms_1.getText())) {
                ToastUtils.showShort("请填写分账号");
                return false;
            } else if (TextUtils.isEmpty(et_ms_2.getText())) {
                ToastUtils.showShort("请填写阵营");
                return false;
            } else if (TextUtils.isEmpty(et_ms_3.getText())) {
                ToastUtils.showShort("请填写种族和性别");
                return false;
            } else if (TextUtils.isEmpty(et_ms_4.getText())) {
                ToastUtils.showShort("请填写职业和天赋");
                return false;
            }
        }
        if (!checkXieYi && !Insurance.equals("0")) {
            ToastUtils.showShort("请确认《保险须知》《代练安全险》");
            return false;
        }
        return true;
    }

    /**
     * Packs the order's private details into one string, with "|*|" between five parts: account,
     * password, role name, the extra block and the requirement. Account "abc", password "p", name
     * "n", no extra block and requirement "r" give "abc|*|p|*|n|*||*|r".
     */
    private String getActors() {
        StringBuilder sb;
        String AccountNumber, Password, MS = "", ms_1 = "", ms_2 = "", ms_3 = "", ms_4 = "";
        // QR mode for GameID 107 or 156 sends the scan marker as both credentials; partner orders
        // send "111" and "222"; otherwise the typed values are sent.
        AccountNumber = (GameID == 107 || GameID == 156) && ThugLoginType == 1 ? "微信扫码" :
                enterType == 2 ? "111" : (et_account_number.getText().toString().trim());
        Password = (GameID == 107 || GameID == 156) && ThugLoginType == 1 ? "微信扫码" :
                enterType == 2 ? "222" : (et_password.getText().toString().trim());
        // initView splits these labelled CRLF lines back out of CurrInfo, so labels and order must
        // match there.
        boolean show = GameID == 101 || GameID == 150;
        if (show) {
            ms_1 = "分账号:" + et_ms_1.getText().toString().trim() + "\r\n";
            ms_2 = "阵营:" + et_ms_2.getText().toString().trim() + "\r\n";
            ms_3 = "种族和性别:" + et_ms_3.getText().toString().trim() + "\r\n";
            ms_4 = "职业和天赋:" + et_ms_4.getText().toString().trim();
            MS = ms_1 + ms_2 + ms_3 + ms_4;
        }
        sb = new StringBuilder();
        sb.append(AccountNumber); //您输入的账号
        sb.append("|*|");
        sb.append(Password); //您输入的密码
        sb.append("|*|");
        // The role name comes from et_name for enterType 1 and from et_pei_name otherwise.
        sb.append(enterType == 1 ? et_name.getText().toString().trim() : et_pei_name.getText().toString().trim()); //您输入的名称
        sb.append("|*|");
        sb.append(MS);
        sb.append("|*|");
        sb.append(et_requirement.getText().toString().trim());
        String Actors = sb.toString();
        return Actors;
    }

    /**
     * The open payment dialog, kept so the coupon subscriber can rewrite its text and the 1006
     * confirm can dismiss it.
     */
    private MyDialogHint myDialogHint;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Counted with String.getBytes, which is UTF-8 on Android: a CJK character adds 3 and an ASCII
     * one adds 1.
     */
    int REQ_MAX_BYTE_LENGTH = 900;//最多输入300个汉字
    /**
     * Title limit in the same bytes, reduced by 18 to 57 for GameID 190.
     */
    int MAX_BYTE_LENGTH = 75;

    /**
     * Runs for edits in either watched field and re-measures both. Once the running total passes
     * the limit it stays above it, so the loop leaves startLengthFeedBack at the last index, and
     * setText(s.subSequence(0, index)) drops the last character of s, the text of the field that
     * changed. setText calls this method again, so cutting repeats one character at a time until
     * the text fits. Example: 26 CJK title characters are 78 bytes, over 75; the cut leaves 25,
     * exactly 75.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String feedBack = et_order_task.getText().toString().trim();
        int startLengthFeedBack = 0;
        int tmp = 0;
        int limit = GameID == 190 ? 18 : 0;
        for (int i = 0; i < feedBack.length(); i++) {
            String tmpStr = feedBack.substring(i, i + 1);
            tmp += tmpStr.getBytes().length;
            if (tmp > MAX_BYTE_LENGTH - limit)
                startLengthFeedBack = i;
        }
        if (tmp > MAX_BYTE_LENGTH - limit) {
            et_order_task.setText(s.subSequence(0, startLengthFeedBack));
            et_order_task.setSelection(et_order_task.getText().toString().length());
        }
        String feedBack2 = et_requirement.getText().toString().trim();
        int startLengthFeedBack2 = 0;
        tmp = 0;
        for (int i = 0; i < feedBack2.length(); i++) {
            String tmpStr = feedBack2.substring(i, i + 1);
            tmp += tmpStr.getBytes().length;
            if (tmp > REQ_MAX_BYTE_LENGTH)
                startLengthFeedBack2 = i;
        }
        int copyLenght = 0;
        // Within the limit, the counter shows the byte count divided by 3 with integer division:
        // 90 bytes show 30, and two ASCII characters show 0.
        if (tmp > REQ_MAX_BYTE_LENGTH) {
            et_requirement.setText(s.subSequence(0, startLengthFeedBack2));
            et_requirement.setSelection(et_requirement.getText().toString().length());
        } else {
            copyLenght = tmp;
            tv_surplus.setText(copyLenght / 3 + "");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Request 18 answers the internal-player picker. OK rebuilds Members from each returned bean's
     * MemberUserID in list order, e.g. "11,22", calling addMember first for beans whose IsMember
     * is "0"; the count shows the list size. A cancel with no members left falls back to the
     * public channel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 18) {
            Members = "";
            List<InternalPracticeBean> list = (List<InternalPracticeBean>) data.getSerializableExtra("chooseinternallist");
            for (InternalPracticeBean bean : list) {
                if ("0".equals(bean.getIsMember()))
                    addMember(bean.getUID());
                if (TextUtils.isEmpty(Members)) {
                    Members = bean.getMemberUserID();
                } else Members += "," + bean.getMemberUserID();
            }
            tv_check_nums.setText("已选" + list.size() + "位");
        } else if (resultCode == RESULT_CANCELED && requestCode == 18) {
            if (TextUtils.isEmpty(Members))
                setChannel(1);
        }
    }

    @ViewInject(R.id.tv_killers)
    TextView tv_killers;
    @ViewInject(R.id.ll_killer)
    LinearLayout ll_killer;
    /**
     * Recommended players for a new order, set from the intent or the kills event and turned into
     * Members and Master by addKillsMembers before sending.
     */
    private List<ScoreListBean.ResultBean> killers;
    /**
     * Comma-separated UIDs of recommended players, sent with every add or modify request; empty
     * for ordinary orders.
     */
    private String Master = "";

    /**
     * The recommendation screen posts the new selection under the kills tag; the count label
     * changes only when the list is non-empty.
     */
    @Subscriber(tag = "kills")
    private void refrshKills(List<ScoreListBean.ResultBean> checkList) {
        killers.clear();
        killers = checkList;
        if (checkList.size() > 0) {
            tv_killers.setText(killers.size() + "人");
        }
    }

    @ViewInject(R.id.ll_accpet_beater)
    LinearLayout ll_accpet_beater;
    @ViewInject(R.id.tv_beater)
    TextView tv_beater;

    @ViewInject(R.id.ll_nei)
    LinearLayout ll_nei;
    @ViewInject(R.id.iv_public)
    ImageView iv_public;
    @ViewInject(R.id.iv_nei)
    ImageView iv_nei;
    @ViewInject(R.id.ll_release_nei)
    LinearLayout ll_release_nei;
    @ViewInject(R.id.tv_check_nums)//已选人数
            TextView tv_check_nums;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.ll_yuanshen)
    LinearLayout ll_yuanshen;

    @ViewInject(R.id.rl_ms_1)//分账号
            RelativeLayout rl_ms_1;
    @ViewInject(R.id.rl_ms_2)//阵营
            RelativeLayout rl_ms_2;
    @ViewInject(R.id.rl_ms_3)//种族和性别
            RelativeLayout rl_ms_3;
    @ViewInject(R.id.rl_ms_4)//职业和天赋
            RelativeLayout rl_ms_4;

    @ViewInject(R.id.et_ms_1)
    EditText et_ms_1;
    @ViewInject(R.id.et_ms_2)
    EditText et_ms_2;
    @ViewInject(R.id.et_ms_3)
    EditText et_ms_3;
    @ViewInject(R.id.et_ms_4)
    EditText et_ms_4;
    @ViewInject(R.id.tv_surplus)
    TextView tv_surplus;

    @ViewInject(R.id.et_grade)
    XEditText et_grade;

    /**
     * The coupon picker posts its choice here. With the payment dialog open, it sets TicketID and
     * rewrites the coupon label and the frozen amount: price 100 with a 5 coupon reads 已减5元 and
     * 95. An empty ID restores the full price and shows the usable count or 无可用现金券.
     */
    @Subscriber(tag = "CouponReleaseOrder")
    private void CouponReleaseOrder(CouponBean bean) {
        if (myDialogHint != null) {
            String insurance = "";
            List<String> keys = new ArrayList<>();
            if (!Insurance.equals("0")) {
                insurance = "并支付人寿财险" + Insurance + "元。";
                keys.add(Insurance + "元");
            }
            TicketID = bean.getID();
            String price = et_order_price.getText().toString().trim();
            myDialogHint.setCouponPrice(TextUtils.isEmpty(TicketID) ? availableList.size() == 0 ? "无可用现金券" : availableList.size() + "张可用" : "已减" + bean.getAmount() + "元");
            int SettlementPrice = Integer.parseInt(price) - (TextUtils.isEmpty(TicketID) ? 0 : bean.getAmount());
            keys.add(SettlementPrice + "元");
            myDialogHint.setDialogContent("发布订单后，您的帐号将被冻结" + SettlementPrice + "元，" + insurance, SettlementPrice + "", "#E86161", keys);

        }
    }

    /**
     * Another screen can post "zoneIndex/serverIndex", e.g. "2/0"; it is handled like a picker
     * choice but without the login-mode changes in setOptionsValues.
     */
    @Subscriber(tag = "ReleaseOtherArea")
    private void ReleaseOtherArea(String v) {
        String[] split = v.split("/");
        AreaLeft = Integer.parseInt(split[0]);
        Areacenter = Integer.parseInt(split[1]);
        // Same concatenation as in setOptionsValues, so both paths give identical IDs for the same
        // indexes.
        ZoneServerID = "" + GameID + ZoneList.get(AreaLeft).getZoneID() + ZoneList.get(AreaLeft).getServerList().get(Areacenter).getServerID() + "00";
        et_area.setText(ZoneList.get(AreaLeft).getZoneName() + "/" + ZoneList.get(AreaLeft).getServerList().get(Areacenter).getServerName());
    }

    /**
     * A closed share dialog leaves the screen the same way the confirm button does.
     */
    @Subscriber(tag = "shareDialogDismiss")
    private void shareDialogDismiss(String message) {
        BackToOrderList();
    }

    /**
     * The value is an index string into protectS.
     */
    @Subscriber(tag = "interventional")
    private void interventional(String v) {
        interventional = Integer.parseInt(v);
        et_order_requirement.setText(protectS[interventional]);
    }

    /**
     * Posts RemoveScreenCache, then ends the screen. An edit that kept its zone sets RESULT_OK and
     * posts "-1" on a tag whose text begins with a space; anything else posts the success bean on
     * ReleaseSuccess. In that branch the second setResult replaces the first, so the caller
     * receives 17.
     */
    private void BackToOrderList() {
        EventBus.getDefault().post(true, "RemoveScreenCache");//移除筛选缓存
        if (modifyOrder != -1 && ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID())) {//如果区服没有改变 就返回
            setResult(RESULT_OK);
            EventBus.getDefault().post(-1 + "", " ModifyOrder");
            finish();
        } else {
            setResult(RESULT_OK);
            setResult(17);
            EventBus.getDefault().post(setRSucIntentBean(), "ReleaseSuccess");
            finish();
        }
    }

    /**
     * Same as the no-argument version, except that every edit posts the serial number from the
     * response, whether or not the zone changed.
     */
    private void BackToOrderList(String platOrderSn) {
        EventBus.getDefault().post(true, "RemoveScreenCache");//移除筛选缓存
        if (modifyOrder != -1) {
            setResult(RESULT_OK);
            EventBus.getDefault().post(platOrderSn, " ModifyOrder");
            finish();
        } else {
            setResult(RESULT_OK);
            setResult(17);
            EventBus.getDefault().post(setRSucIntentBean(), "ReleaseSuccess");
            finish();
        }
    }

    /**
     * Carries the server Msg when present, the game ID, type 0 for enterType 1 and 1 otherwise,
     * and position 1 for the receiver.
     */
    private RSucIntentBean setRSucIntentBean() {
        RSucIntentBean bean = new RSucIntentBean();
        if (!TextUtils.isEmpty(Msg)) {
            bean.setRedContent(Msg);
        }
        bean.setGameId(GameID + "");
        bean.setType(enterType == 1 ? 0 : 1);
        bean.setPos(1);
        return bean;
    }

    /**
     * Adds one player by UID in the background; both error and completion dismiss the shared
     * cancellable loading indicator.
     */
    private void addMember(String UID) {
        Observable.getInstance().AddMember(UID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject object = new JSONObject(s);
                                int result = object.getInt("Result");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }
                });
    }

    /**
     * Submits a new order. xUtils calls onSuccess or onError and then onFinished, so onSuccess
     * only keeps the body and onFinished acts on it when no error was seen. The coupon ID is sent
     * as "0" when empty, and ReCode, AutoAppoint, Master, the insurance values and the room values
     * are added to the arguments.
     */
    private void LevelOrderAdd(String ZoneServerID, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2,
                               String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice,
                               String Label1, String Memo, String Groups, String Actors, String SameCity, int RePublish, String Members) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderAdd(ZoneServerID, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ, LimitAccept, BasePrice, Label1, Memo, Groups, Actors, SameCity, RePublish, Members,
                TextUtils.isEmpty(TicketID) ? "0" : TicketID, ReCode, "", "14", AutoAppoint, Master, Insurance, MaxClaimAmount, guiidId, hostId, feeRate, guildUserId, chatRoomId, new Callback.CommonCallback<String>() {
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
                        if (!hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {
                                    // Result 1: keep Msg, mark success so onDestroy discards the
                                    // draft, remember the game ID and title, save QQ to the
                                    // profile when the profile has none and the field has text,
                                    // and read the new serial number from Err.
                                    if (object.getInt("Result") == 1) {
                                        if (!TextUtils.isEmpty(object.getString("Msg"))) {
                                            Msg = object.getString("Msg");
                                        }
                                        ReleaseSuccess = true;
                                        SPHelper.removetDefault(ReleaseOthersActiviy.this, "StoragePageBean");
                                        SPHelper.putDefaultInt(ReleaseOthersActiviy.this, "GAME_ID", GameID);
                                        SPHelper.putDefaultString(ReleaseOthersActiviy.this, "GAME_NAME", title.getText().toString());
                                        if (TextUtils.isEmpty(Util.getUserInfoList().getQQ()) && !TextUtils.isEmpty(et_qq.getText().toString())) {//未填写QQ发单 自动保存一下
                                            UserInfoUpdate("", "", et_qq.getText().toString(), "", "-1", "-1", "", "", "");
                                        }

                                        shareSerialNo = "";
                                        shareSerialNo = object.getString("Err");
                                        String endStr = "";
                                        if (GameID == 107)
                                            endStr = "\n请务必设置游戏内二级密码，以保障账号安全";

                                        // Room orders end here with result 17 and no dialog.
                                        if (isRoom) {
                                            setResult(17);
                                            try {
                                                int Ensure1c = Integer.parseInt(Ensure1);
                                                int Ensure2c = Integer.parseInt(Ensure2);
                                                long l = Ensure1c + Ensure2c;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            finish();
                                            return;
                                        }
                                        // Its confirm callback loads the order detail to start
                                        // sharing; its cancel callback returns to the list.
                                        new MyDialogHint().create(1, 3, "发布订单成功，预计3小时内被接手，可前往'我的-我的订单-我发布的'中查看订单详情\n分享订单会加快接手速度哦！" + endStr, "发布成功", "分享", "确认")
                                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                    @Override
                                                    public void dialogconfirm(int confirmType, Object o) {
                                                        Util.showDialog(getSupportFragmentManager());
                                                        getLevelOrderDetail(shareSerialNo, 2);
                                                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_235");//对话框-分享
                                                    }

                                                    @Override
                                                    public void dialogCancel(int cancelType, Object data) {
                                                        BackToOrderList();
                                                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_236");//对话框-确认
                                                    }
                                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                                    } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                        Util.ToLogin(ReleaseOthersActiviy.this, object.getInt("Result"));
                                    } else if (object.getString("Result").equals("-2")) {
                                        // -2 re-runs the balance check, which shows the recharge
                                        // prompt when the balance is short.
                                        judBalance();
                                    } else if (object.getString("Result").equals("-3")) {
                                        // -3 is a wrong pay password; the shared listener handles
                                        // both buttons under code 2001.
                                        new MyDialogHint().create(6, -1, 2001, "支付密码不正确"
                                                , "重新输入", "忘记密码")
                                                .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                    } else {
                                        ToastUtils.showShort(object.getString("Err"));
                                    }
                                }
                            } catch (JSONException jsonE) {
                                jsonE.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private String Msg = "";

    /**
     * Edits an order and also sends the new ZoneServerID and the serial number ODSerialNo. An
     * empty Result string, or a missing Result with an Err present, shows Err; success marks
     * ReleaseSuccess and returns through BackToOrderList(shareSerialNo), which posts the serial
     * number on the modify tag.
     */
    private void LevelOrderModify_With_ZoneServer(String ZoneServerID, String Title, String Price, String TimeLimit,
                                                  String Ensure1, String Ensure2, String GameMobile, String PayPass,
                                                  String Mobile, String QQ, String LimitAccept, String BasePrice, String Label1,
                                                  String Memo, String Groups, String Actors, String SameCity, int RePublish, String Members, String ODSerialNo) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderModify_With_ZoneServer(ZoneServerID, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ, LimitAccept, BasePrice, Label1,
                Memo, Groups, Actors, SameCity, RePublish, Members, TextUtils.isEmpty(TicketID) ? "0" : TicketID, ODSerialNo, ReCode, "", "14", AutoAppoint, Master, Insurance, MaxClaimAmount, new Callback.CommonCallback<String>() {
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
                        if (!hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {
                                    if (TextUtils.isEmpty(object.getString("Result"))) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    } else {
                                        if (object.getInt("Result") == 1) {
                                            if (!TextUtils.isEmpty(object.getString("Msg"))) {
                                                Msg = object.getString("Msg");
                                            }
                                            ReleaseSuccess = true;
                                            shareSerialNo = "";
                                            shareSerialNo = object.getString("Err");
                                            SPHelper.removetDefault(ReleaseOthersActiviy.this, "StoragePageBean");
                                            new MyDialogHint().create(1, 5, "修改订单成功！", "-1", "确认").setmGravity(Gravity.CENTER)
                                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                        @Override
                                                        public void dialogconfirm(int confirmType, Object o) {
                                                            BackToOrderList(shareSerialNo);
                                                        }

                                                        @Override
                                                        public void dialogCancel(int cancelType, Object data) {
                                                        }
                                                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                        } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                            Util.ToLogin(ReleaseOthersActiviy.this, object.getInt("Result"));
                                        } else if (object.getInt("Result") == -2) {
                                            judBalance();
                                        } else {
                                            ToastUtils.showShort(object.getString("Err"));
                                        }

                                    }
                                } else if (!object.isNull("Err")) {
                                    ToastUtils.showShort(object.getString("Err"));
                                }
                            } catch (JSONException jsonE) {
                                jsonE.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Edits an order in place. Handling matches the zone-changing request, except that success
     * returns through BackToOrderList(), which picks the posted event by comparing zones.
     */
    private void LevelOrderModify(String ODSerialNo, String Title, String Price, String TimeLimit,
                                  String Ensure1, String Ensure2, String GameMobile, String PayPass,
                                  String Mobile, String QQ, String LimitAccept, String BasePrice, String Label1,
                                  String Memo, String Groups, String Actors, String SameCity, String members) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderModify(ODSerialNo, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ, LimitAccept, BasePrice, Label1,
                Memo, Groups, Actors, SameCity, members, TextUtils.isEmpty(TicketID) ? "0" : TicketID, ReCode, "", AutoAppoint, Master, Insurance, MaxClaimAmount, "14", new Callback.CommonCallback<String>() {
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
                        if (!hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {
                                    if (TextUtils.isEmpty(object.getString("Result"))) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    } else {
                                        if (object.getInt("Result") == 1) {
                                            if (!TextUtils.isEmpty(object.getString("Msg"))) {
                                                Msg = object.getString("Msg");
                                            }
                                            ReleaseSuccess = true;
                                            shareSerialNo = "";
                                            shareSerialNo = object.getString("Err");
                                            SPHelper.removetDefault(ReleaseOthersActiviy.this, "StoragePageBean");
                                            new MyDialogHint().create(1, 5, "修改订单成功！", "-1", "确认").setmGravity(Gravity.CENTER)
                                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                        @Override
                                                        public void dialogconfirm(int confirmType, Object o) {
                                                            BackToOrderList();
                                                        }

                                                        @Override
                                                        public void dialogCancel(int cancelType, Object data) {
                                                        }
                                                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                        } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                            Util.ToLogin(ReleaseOthersActiviy.this, object.getInt("Result"));
                                        } else if (object.getInt("Result") == -2) {
                                            judBalance();
                                        } else {
                                            ToastUtils.showShort(object.getString("Err"));
                                        }
                                    }
                                } else if (!object.isNull("Err")) {
                                    ToastUtils.showShort(object.getString("Err"));
                                }
                            } catch (JSONException jsonE) {
                                jsonE.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Adds an order from the current form. Recommended players replace Members and Master and
     * force the internal channel before the values are read. Groups is OTHER for isOptGame games
     * and PUBLIC otherwise; InputContent is trimmed and sent as the pay password.
     */
    private void AddOrderRelease(String Title, String mobile, String InputContent, String LimitAccept, String BasePrice, String Actors) {
        if (killers != null && killers.size() > 0) {//如果是高手推荐的订单 商品属性为内部频道
            addKillsMembers();
            ChannelType = 2;
        }
        LevelOrderAdd(ZoneServerID, Title, et_order_price.getText().toString().trim()
                , et_leveling_time.getText().toString().trim()
                , et_security_price.getText().toString().trim()
                , et_efficiency_price.getText().toString().trim()
                , mobile
                , InputContent.trim()
                , et_phone.getText().toString().trim()
                , et_qq.getText().toString().trim()//qq
                , LimitAccept
                , BasePrice
                , ""
                , ""
                , new Util().isOptGame(GameID + "") ? "OTHER" : "PUBLIC"
                , Actors
                , ""
                , RePublish, Members);
    }

    /**
     * Same preparation as AddOrderRelease, but for an edit that changes zone; ODSerialNo names the
     * order being edited.
     */
    private void LevelOrderModify_With_ZoneServer(String Title, String mobile, String LimitAccept, String BasePrice, String Actors, String ODSerialNo, String InputContent) {
        if (killers != null && killers.size() > 0) {//如果是高手推荐的订单 商品属性为内部频道
            addKillsMembers();
            ChannelType = 2;
        }
        LevelOrderModify_With_ZoneServer(ZoneServerID, Title, et_order_price.getText().toString().trim()
                , et_leveling_time.getText().toString().trim()
                , et_security_price.getText().toString().trim()
                , et_efficiency_price.getText().toString().trim()
                , mobile
                , InputContent.trim()
                , et_phone.getText().toString().trim()
                , et_qq.getText().toString().trim()//qq
                , LimitAccept
                , BasePrice
                , ""
                , ""
                , new Util().isOptGame(GameID + "") ? "OTHER" : "PUBLIC"
                , Actors
                , ""
                , RePublish, Members, ODSerialNo);
    }

    /**
     * Rebuilds both lists from killers in order: UserIDs 11 and 12 with UIDs 501 and 502 give
     * Members "11,12" and Master "501,502". An empty killers leaves both empty.
     */
    private void addKillsMembers() {
        Members = "";
        Master = "";
        for (ScoreListBean.ResultBean resultBean : killers) {
            if (TextUtils.isEmpty(Members)) {
                Members = resultBean.getUserID() + "";
                Master = resultBean.getUID() + "";
            } else {
                Members = Members + "," + resultBean.getUserID();
                Master = Master + "," + resultBean.getUID();
            }
        }
    }


    /**
     * Edits the saved order in place by its serial number; the trailing comments give each
     * argument's role.
     */
    private void ModifyOrderRelease(String Title, String mobile, String InputContent, String LimitAccept, String BasePrice, String Actors) {
        if (killers != null && killers.size() > 0) {//如果是高手推荐的订单 商品属性为内部频道
            addKillsMembers();
            ChannelType = 2;
        }
        LevelOrderModify(followInvoiceBean.getOrderDeatilsBean().getSerialNo()//订单号
                , Title//订单任务
                , et_order_price.getText().toString().trim()//价格
                , et_leveling_time.getText().toString().trim()//时限
                , et_security_price.getText().toString().trim()//安全保证金
                , et_efficiency_price.getText().toString().trim()//效率保障金
                , mobile//验证手机
                , InputContent.trim()//支付密码
                , et_phone.getText().toString().trim()//手机
                , et_qq.getText().toString().trim()//qq
                , LimitAccept
                , BasePrice
                , ""//标签
                , ""//备注
                , new Util().isOptGame(GameID + "") ? "OTHER" : "PUBLIC"//分组
                , Actors
                , ""//同城单
                , Members);
    }

    /**
     * Checks text on the server. ReturnCode 3 with an empty Result offers to continue to
     * nextRelease; with a Result it only shows a message and stops; any other code, or an error,
     * continues to nextRelease.
     */
    private void CheckStr(String str) {
        Observable.getInstance().CheckStr(str)
                .compose(this.<CheckStrBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CheckStrBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CheckStrBean basicsBean) {
                        if (basicsBean.getReturnCode() == 3) {
                            String Result = basicsBean.getResult();
                            if (TextUtils.isEmpty(Result)) {
                                new MyDialogHint().create(1, 2000, basicsBean.getMessage(), "取消", "继续发布").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int confirmType, Object data) {
                                        nextRelease();
                                    }

                                    @Override
                                    public void dialogCancel(int cancelType, Object data) {
                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                new MyDialogHint().create(1, 2000, basicsBean.getMessage(), Result).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int confirmType, Object data) {

                                    }

                                    @Override
                                    public void dialogCancel(int cancelType, Object data) {
                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            }
                        } else nextRelease();
                    }

                    @Override
                    public void onError(Throwable e) {
                        nextRelease();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Like CheckStr, but continuing means getUserInfoList(1), and cancelling the warning dismisses
     * the loading dialog.
     */
    private void CheckStr2(String str) {
        Observable.getInstance().CheckStr(str)
                .compose(this.<CheckStrBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CheckStrBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckStrBean basicsBean) {
                        if (basicsBean.getReturnCode() == 3) {
                            new MyDialogHint().create(1, 2000, basicsBean.getMessage(), "继续发单").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int confirmType, Object data) {
                                    getUserInfoList(1);
                                }

                                @Override
                                public void dialogCancel(int cancelType, Object data) {
                                    Util.dismissLoading();
                                }
                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        } else getUserInfoList(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getUserInfoList(1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * First server step after validation, under a loading dialog. ReturnCode -2 asks for identity
     * verification (code 1019) and -3 shows the message and stops; any other code or unreadable
     * JSON continues with getUserInfoList(1). Network errors toast and stop.
     */
    private void GetIDCardStatus() {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetIDCardStatus1().compose(ReleaseOthersActiviy.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            LogUtil.e(s);
                            JSONObject object = new JSONObject(s);
                            int ReturnCode = object.getInt("ReturnCode");
                            String message = object.getString("Message");
                            if (ReturnCode == -2) {
                                Util.dismissLoading();
                                new MyDialogHint().create(1, -1, 1019, message, "取消", "去认证")
                                        .setMyDialogHintOnclickListener(ReleaseOthersActiviy.this.listener).show(ReleaseOthersActiviy.this.getSupportFragmentManager(), MyDialogHint.class.getName());
                                return;
                            } else if (ReturnCode == -3) {
                                Util.dismissLoading();
                                new MyDialogHint().create(1, 2000, message, "知道了").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int confirmType, Object o) {

                                    }

                                    @Override
                                    public void dialogCancel(int cancelType, Object data) {

                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                return;
                            } else {
                                getUserInfoList(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getUserInfoList(1);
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

                    }
                });
    }

    /**
     * Fetches the profile, caches it with SPHelper and keeps it in userInfoListBean for the
     * payment dialog. type 0 only fills the contact fields. type 1 continues the release: balance
     * check, then a prompt to set a pay password when Util.getHavePayPass is "0", otherwise
     * IsContainKeyWord. An expired login goes to the login screen instead.
     */
    public void getUserInfoList(int type) {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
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
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        Util.dismissLoading();
                        if (!object.isNull("Result")) {
                            // This int lives only inside the block; after it, result again names
                            // the String field, so the next line parses the raw response.
                            int result = object.getInt("Result");
                            if (result == Constants.LOGIN_OUT || result == Constants.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(ReleaseOthersActiviy.this, result);
                                return;
                            }
                        }
                        userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        SPHelper.saveUserInfoList(ReleaseOthersActiviy.this, result);
                        if (type == 0)
                            setUserInfo(userInfoListBean);
                        else if (type == 1) {
                            if (!judBalance()) return;
                            if (Util.getHavePayPass().equals("0")) {//设置交易密码
                                new MyDialogHint().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                                        .setMyDialogHintOnclickListener(ReleaseOthersActiviy.this.listener).show(ReleaseOthersActiviy.this.getSupportFragmentManager(), MyDialogHint.class.getName());
                                return;
                            } else IsContainKeyWord();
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
     * Editing with the same price (field text compared with the saved price) and the same zone,
     * where the game is outside otherGameLists or the order's InGoodPrice is 2, saves directly
     * with an empty pay password and no payment dialog. Every other case goes to getPubTicket.
     * Example: saved price 50, field "50", same zone, ordinary game: direct save.
     */
    private void nextRelease() {
        if (modifyOrder != -1 && et_order_price.getText().toString().trim().equals(followInvoiceBean.getOrderDeatilsBean().getPrice() + "")) {//编辑页面的价格没有改变
            if (ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID()) &&
                    (!otherGameLists.contains(GameID + "") || followInvoiceBean.getOrderDeatilsBean().getInGoodPrice() == 2)) {//编辑页面的价格和区服都没有改变
                String Title = et_order_task.getText().toString().trim();
                if (GameID == 190)
                    Title += " 冒险等级" + et_grade.getText().toString();
                String LimitAccept = "0", BasePrice = "0";
                String mobile = enterType == 2 && GameID == 119 ? et_pei_moblie.getText().toString().trim() : et_verification_moblie.getText().toString().trim();
                String Actors = getActors();
                ModifyOrderRelease(Title, mobile, "", LimitAccept, BasePrice, Actors);
            } else {
                getPubTicket();
            }
        } else
            getPubTicket();
    }

    /**
     * Sends the title and requirement with OrderType 1 and an empty CurrInfo to
     * share/IsContainKeyWord. ReturnCode 1 shows the server's warning and continues to nextRelease
     * only on confirm; other answers, empty bodies and errors continue at once.
     */
    private void IsContainKeyWord() {
        String uri = "share/IsContainKeyWord";
        String[] keys = {"OrderType", "GameID", "Title", "CurrInfo"
                , "RequireInfo", "TimeStamp"};

        List<String> values = new ArrayList<>();
        values.add("1");
        values.add(GameID + "");
        values.add(et_order_task.getText().toString().trim());
        values.add("");
        values.add(et_requirement.getText().toString().trim());
        // TimeStamp is the current time in seconds from TimeUtil.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        if (value != null && !TextUtils.isEmpty(value)) {
                            Util.dismissLoading();
                            BasicsBean1 basicsBean = GsonTools.changeGsonToBean(value, BasicsBean1.class);
                            if (basicsBean.getReturnCode() == 1) {
                                new MyDialogHint().create(1, 2000, basicsBean.getResult(), "继续发单").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int confirmType, Object o) {
                                        nextRelease();
                                    }

                                    @Override
                                    public void dialogCancel(int cancelType, Object data) {
                                        Util.dismissLoading();
                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                nextRelease();
                            }
                        } else {
                            nextRelease();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        nextRelease();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Serial number of the order just published or edited; the server returns it in Err on
     * success.
     */
    String shareSerialNo;

    /**
     * Set on any successful add or edit; onDestroy then removes the draft instead of saving it.
     */
    private boolean ReleaseSuccess = false;

    /**
     * Deletes an order with a fixed reason; on Result 1 it republishes the current form through
     * AddOrderRelease with the given pay password. Other results report login expiry or that the
     * order state changed.
     */
    private void LevelOrderDelSelf(String ODSerialNo, String pass) {
        Http.LevelOrderDelSelf(ODSerialNo, "修改区服，系统自动删除", new Callback.CommonCallback<String>() {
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
                if (!hasError) {
                    try {
                        if (result != null) {
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("Result")) {
                                if (object.getInt("Result") == 1) {
                                    LogUtil.e("删除订单成功！");
                                    String Title = et_order_task.getText().toString().trim();
                                    if (GameID == 190) {
                                        Title += " 冒险等级" + et_grade.getText().toString();
                                    }
                                    String LimitAccept = "0";
                                    String mobile = (enterType == 2 && GameID == 119 ? et_pei_moblie.getText().toString() : et_verification_moblie.getText().toString()).trim();
                                    String Actors = getActors();
                                    AddOrderRelease(Title, mobile, pass, LimitAccept, "0", Actors);
                                } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    Util.ToLogin(ReleaseOthersActiviy.this, object.getInt("Result"));
                                } else ToastUtils.showShort("订单状态已改变，编辑订单失败！");
                            }
                        }

                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the published order for sharing. A body with a Result field is only checked for login
     * expiry; a body without one is the order detail itself, stored in shareOrderDeatilsBean and
     * passed to ShareOrder.
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish) {
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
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
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue)
                                Util.ToLogin(ReleaseOthersActiviy.this, object.getInt("Result"));
                        } else {
                            shareOrderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            ShareOrder(shareOrderDeatilsBean.getSerialNo(), shareOrderDeatilsBean.getIsPub());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Share data for the published order; its Status and Link shape the share dialog and the share
     * text.
     */
    ShareOrderBean shareOrderBean;

    /**
     * Requests the share data; with ReturnCode "1" and a non-empty Result array, the first element
     * becomes shareOrderBean, and the share dialog opens in mode 2 for Status 0 or mode 1
     * otherwise.
     */
    public void ShareOrder(String SerialNo, int isPub) {
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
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
                        if (!hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("ReturnCode"))
                                    if (object.getString("ReturnCode").equals("1") && object.getJSONArray("Result").length() > 0) {
                                        shareOrderBean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                        ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1).setmChooseListener(chooseClickListener)
                                                .show(getSupportFragmentManager(), ShareDialog.class.getName());
                                    }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Share choice: 0 opens login when no user ID is set and identity verification otherwise; 3
     * opens the poster screen; 4 copies the text; other positions open OrderDetailDialog. Choices
     * 0, 3 and 4 return to the list at once, and the dialog path returns from dialogListener.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int pos) {
            if (pos == 0) {
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(ReleaseOthersActiviy.this, FastLoginActivity.class));
                } else {
                    Intent intent = new Intent(ReleaseOthersActiviy.this, AuthenticationActivity.class);
                    intent.putExtra("Status", "12");
                    intent.putExtra("channel", 5);
                    startActivity(intent);
                }
                BackToOrderList();
            } else if (pos == 3) {//生成海报
                if (shareOrderDeatilsBean != null) {
                    Intent intent = new Intent(ReleaseOthersActiviy.this, PhotoGenerateActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("IsPublish", 1);
                    intent.putExtra("bean", shareOrderDeatilsBean);
                    startActivity(intent);
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_237");
                BackToOrderList();
            } else {
                // Status 1 reports the share click to the server before the text is built.
                if (shareOrderBean.getStatus() == 1) {
                    ShareOrderClick();
                }
                shareCheck = pos;
                // Channel label from IsPub: 1 public, 0 or 4 internal, 2 preferred, and any other
                // value the remaining label.
                String tag = shareOrderDeatilsBean.getIsPub() == 1 ? "公共频道" : shareOrderDeatilsBean.getIsPub() == 0 || shareOrderDeatilsBean.getIsPub() == 4 ?
                        "内部频道" : shareOrderDeatilsBean.getIsPub() == 2 ? "优选频道" : "陪练频道";
                // Zone names come from the local database by the order's ZoneServerID.
                ServiceArea serviceArea = DBUtils.GetServiceArea(shareOrderDeatilsBean.getZoneServerID());
                // The code after the link is the link's last path segment: a link ending in /abc
                // puts abc between the two Html.fromHtml("&yen") texts.
                String msg = serviceArea.getGameName() + "/" + serviceArea.getZoneName() + "/" + serviceArea.getServerName() + "\n"
                        + shareOrderDeatilsBean.getSerialNo() + "\n" + tag + ":未接手\n订单任务:" + shareOrderDeatilsBean.getTitle() + "\n订单价格:" +
                        shareOrderDeatilsBean.getPrice() + "元\n" + shareOrderBean.getLink() + "\n点击链接或复制这条信息" + Html.fromHtml("&yen")
                        + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length())
                        + Html.fromHtml("&yen").toString() + "打开【LOL手游代练】即可查看";

                if (pos == 4) {//复制到剪贴板
                    Util.setClipboard(ReleaseOthersActiviy.this, msg);
                    ToastUtils.showShort(R.string.copy_success);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_238");
                    BackToOrderList();
                } else {
                    // shareCheck keeps the position so dialogListener knows which app to open;
                    // position 1 gives dialog mode 2, others mode 3.
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_239");
                    new OrderDetailDialog().build(msg, shareCheck == 1 ? 2 : 3).setOnclickListener(dialogListener).show(getSupportFragmentManager(), "");
                }
            }
        }
    };

    /**
     * Last share position chosen; 1 selects the branch in dialogListener that checks installation
     * with Util.isWeixinAvilible.
     */
    int shareCheck = 1;
    /**
     * Stores the showorder flag, copies the text, then opens one of two messaging apps: for
     * shareCheck 1 it checks installation first and toasts when missing; other values call
     * Util.startQQ. It returns to the list either way.
     */
    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String o) {
            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
            Util.setClipboard(ReleaseOthersActiviy.this, o);
            if (shareCheck == 1) {//跳转到微信
                if (Util.isWeixinAvilible(ReleaseOthersActiviy.this)) {
                    Util.openExternalApp(ReleaseOthersActiviy.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else ToastUtils.showShort("请安装微信客户端");
            } else Util.startQQ("com.tencent.mobileqq", ReleaseOthersActiviy.this);
            BackToOrderList();

        }
    };

    /**
     * Reports a share click in the background; nothing on screen waits for the answer.
     */
    public void ShareOrderClick() {
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {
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
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Order detail loaded for sharing; the poster screen and the share text read it.
     */
    OrderDeatilsBean shareOrderDeatilsBean;
    /**
     * Coupon in use: "0" or empty means none, and every request sends "0" for empty. It is set
     * from the saved order or the coupon event, and reset by judAvailable.
     */
    private String TicketID = "0";

    /**
     * -1 for new or republished orders; read from the intent in initView.
     */
    private int modifyOrder;

    /**
     * Opens the payment dialog with code 1006. isCoupon 1 applies the current coupon, where
     * judAvailable returns its amount or -1. couponeSize tells the dialog what to show: -1 when a
     * coupon applies, the usable count when there is one, -2 with no coupons at all, 0 with only
     * unusable ones. Example: price 100 and a 10 coupon show 90. Any other isCoupon shows the full
     * price without coupons.
     */
    private void showPayForDialog(int isCoupon) {
        int price = Integer.parseInt(et_order_price.getText().toString().trim());
        int couponeSize = -1;
        int couponPrice = -1;
        if (isCoupon == 1) {//调用优惠券
            int Amount = judAvailable();
            price = Amount == -1 ? price : price - Amount;
            couponeSize = Amount == -1 ? availableList.size() != 0 ? availableList.size() : UseCpList.size() == 0 ? -2 : 0 : -1;
            couponPrice = Amount;
        }
        String insurance = "";
        List<String> keys = new ArrayList<>();
        if (!Insurance.equals("0")) {
            insurance = "并支付人寿财险" + Insurance + "元。";
            keys.add(Insurance + "元");
        }
        String s = "发布订单后，您的帐号将被冻结" + price + "元," + insurance;
        // The premium is only named in the text; the frozen amount shown leaves it out.
        myDialogHint = new MyDialogHint().create(2, price, 1006, couponeSize, couponPrice, s
                , 0, true, "#E86161", keys, userInfoListBean.getNoDigitalPass(), true);
        myDialogHint.setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }


    /**
     * Splits coupons by UnUseReason into usable and unusable ones and builds UseCpList with a
     * header before each group. Three coupons with one reason set give a two-coupon header, the
     * two usable ones, a one-coupon header and the last. A null or empty list leaves both lists
     * empty.
     */
    private void Recombination(List<CouponBean> list) {
        List<CouponBean> unAvailableList = new ArrayList<>();
        UseCpList.clear();
        availableList.clear();
        if (list != null && list.size() > 0) {
            for (CouponBean bean : list) {
                if (TextUtils.isEmpty(bean.getUnUseReason())) {
                    availableList.add(bean);
                } else unAvailableList.add(bean);
            }
            if (availableList.size() > 0) {//先添加可用现金券
                CouponBean c = new CouponBean();
                c.setSubheading("可用现金券（" + availableList.size() + "张）");
                UseCpList.add(c);
                UseCpList.addAll(availableList);
            }
            if (unAvailableList.size() > 0) {//添加不可用现金卷
                CouponBean c = new CouponBean();
                c.setSubheading("不可用现金券（" + unAvailableList.size() + "张）");
                UseCpList.add(c);
                UseCpList.addAll(unAvailableList);
            }
        }
    }

    /**
     * Returns the amount of the usable coupon whose ID equals TicketID; when none matches,
     * TicketID is reset to "0" and -1 comes back.
     */
    private int judAvailable() {
        if (availableList.size() > 0) {
            for (CouponBean couponBean : availableList) {
                if (couponBean.getID().equals(TicketID)) {
                    return couponBean.getAmount();
                }
            }
        }
        TicketID = "0";
        return -1;
    }

    /**
     * Internal-channel orders and otherGameLists games go straight to the payment dialog without
     * coupons; the rest fetch coupons for the current price first.
     */
    private void getPubTicket() {
        if (ChannelType == 2)
            showPayForDialog(2);
        else if (otherGameLists.contains(GameID + ""))
            showPayForDialog(2);
        else ChoosePubTicket("0", et_order_price.getText().toString().trim());
    }

    /**
     * Fetches coupons for the game, price, current TicketID and channel (3 for partner orders, 1
     * otherwise). ReturnCode 1 rebuilds the coupon lists; any other code or a network error opens
     * the dialog with the previous lists. A body that is not JSON opens no dialog.
     */
    private void ChoosePubTicket(String IsInGoodprice, String price) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().ChoosePubTicket(GameID + "", IsInGoodprice, price,
                TextUtils.isEmpty(TicketID) ? "0" : TicketID, enterType == 2 ? "3" : "1")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                Util.dismissLoading();
                JSONObject object;
                try {
                    object = new JSONObject(value);
                    if (object.getString("ReturnCode").equals("1")) {
                        try {
                            List<CouponBean> list = GsonTools.fromJsonArray(object.getJSONArray("Result").toString(), CouponBean.class);
                            Recombination(list);
                            showPayForDialog(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showPayForDialog(1);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                showPayForDialog(1);
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * In this screen only QQ is updated; the other arguments are empty or "-1". A Result other
     * than 1 is only logged.
     */
    private void UserInfoUpdate(String NickName, String Email, String QQ, String Mobile, String LoginMode,
                                String IconIndex, String MySign, String MySet, String IconUrl) {
        Http.UserInfoUpdate(NickName, Email, QQ, Mobile, LoginMode, IconIndex, MySign, MySet, IconUrl, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") != 1) {
                                LogUtil.e("QQ绑定未成功 err=" + object.getString("Err"));
                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Counts the recently used internal players; with at least one and enterType not 2, the
     * internal row shows for GameID 101 or for games outside otherGameLists. Errors are ignored
     * and the row keeps its state.
     */
    private void GetRecnetPracticeList() {
        Observable.getInstance().GetRecnetPracticeList(1).map(new Function<List<InternalPracticeBean>, Integer>() {
            @Override
            public Integer apply(List<InternalPracticeBean> internalPracticeBeans) throws Exception {
                return internalPracticeBeans.size();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (integer > 0) {
                            if (enterType != 2) {//有可选的人显示内部频道
                                if (GameID == 101 || !otherGameLists.contains(GameID + ""))
                                    ll_nei.setVisibility(View.VISIBLE);
                            } else ll_nei.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A new order that was neither published nor started from an acceptor code is saved as a
     * draft; otherwise the draft and three other stored keys are removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        errorNum = 0;
        if (followInvoiceBean == null && !ReleaseSuccess && TextUtils.isEmpty(ReCode)) {
            setStoragePageBean();
        } else {
            SPHelper.removetDefault(this, "StoragePageBean");
            SPHelper.removetDefault(this, "StroageRelease");
            SPHelper.removetDefault(this, "StroageReleasePei");
            SPHelper.removetDefault(this, "ScreenGameID");
        }
    }

    //保存未发布的页面数据
    private void setStoragePageBean() {
        // Saves the form as JSON together with GameID, zone indexes and Members; account fields
        // are saved for enterType 1 and partner fields otherwise.
        StoragePageBean storagePageBean = new StoragePageBean();
        // getStoragePageBean restores fields only from drafts of type 2.
        storagePageBean.setPreservationType(2);
        storagePageBean.setGameID(GameID + "");
        storagePageBean.setAreaLeft(AreaLeft);
        storagePageBean.setAreacenter(Areacenter);
        storagePageBean.setZoneServerID(ZoneServerID);
        storagePageBean.setOrdertask(et_order_task.getText().toString());
        storagePageBean.setOrderPrice(et_order_price.getText().toString());
        storagePageBean.setLevelingTime(et_leveling_time.getText().toString());
        storagePageBean.setSecurityPrice(et_security_price.getText().toString());
        storagePageBean.setEfficiencyPrice(et_efficiency_price.getText().toString());
        storagePageBean.setRequirement(et_requirement.getText().toString());
        storagePageBean.setQQ(et_qq.getText().toString());
        storagePageBean.setUserMoblie(et_phone.getText().toString());
        if (enterType == 1) {
            storagePageBean.setAccountnumber(et_account_number.getText().toString());
            // The game password is not kept in the preferences: restored, the field is empty.
            storagePageBean.setName(et_name.getText().toString());
            storagePageBean.setDaiMoblie(et_verification_moblie.getText().toString());
        } else {
            storagePageBean.setPeimoblie(et_pei_moblie.getText().toString());
            storagePageBean.setPeiname(et_pei_name.getText().toString());
        }
        storagePageBean.setMemberid(Members);
        Gson gson = new Gson();
        SPHelper.setStoragePageBean(this, gson.toJson(storagePageBean));
    }

    //恢复保存的页面数据
    private void getStoragePageBean() {
        // Restores a draft written by setStoragePageBean. Members come back when the game matches
        // and is not 100 or 107; the fields come back only for a type 2 draft of the same game,
        // and any other draft is deleted. An empty saved area, requirement, QQ, phone or
        // verification phone leaves the current value.
        StoragePageBean storagePageBean = SPHelper.getStoragePageBean(this);
        if (storagePageBean != null) {
            if (GameID != 100 && GameID != 107 && !TextUtils.isEmpty(storagePageBean.getMemberid())
                    && (GameID + "").equals(storagePageBean.getGameID())) {
                Members = storagePageBean.getMemberid();
                setChannel(2);
                if (Members.contains(",")) {
                    String[] splits = Members.split(",");
                    tv_check_nums.setText("已选" + splits.length + "位");
                } else tv_check_nums.setText("已选1位");
            }
            if (storagePageBean.getPreservationType() == 2 && !TextUtils.isEmpty(storagePageBean.getGameID())
                    && storagePageBean.getGameID().equals(GameID + "")) {
                if (!TextUtils.isEmpty(storagePageBean.getArea())) {
                    et_area.setText(storagePageBean.getArea());
                    ZoneServerID = storagePageBean.getZoneServerID();
                    AreaLeft = storagePageBean.getAreaLeft();
                    Areacenter = storagePageBean.getAreacenter();
                }
                et_order_task.setText(storagePageBean.getOrdertask());
                et_order_price.setText(storagePageBean.getOrderPrice());
                et_leveling_time.setText(storagePageBean.getLevelingTime());
                et_security_price.setText(storagePageBean.getSecurityPrice());
                et_efficiency_price.setText(storagePageBean.getEfficiencyPrice());
                if (!TextUtils.isEmpty(storagePageBean.getRequirement())) {
                    et_requirement.setText(storagePageBean.getRequirement());
                }
                if (!TextUtils.isEmpty(storagePageBean.getQQ())) {
                    et_qq.setText(storagePageBean.getQQ());
                }
                if (!TextUtils.isEmpty(storagePageBean.getUserMoblie())) {
                    et_phone.setText(storagePageBean.getUserMoblie());
                }
                if (enterType == 1) {
                    et_account_number.setText(storagePageBean.getAccountnumber());
                    et_password.setText(storagePageBean.getPassword());
                    et_name.setText(storagePageBean.getName());
                    if (!TextUtils.isEmpty(storagePageBean.getDaiMoblie())) {
                        et_verification_moblie.setText(storagePageBean.getDaiMoblie());
                    }
                } else {
                    et_pei_moblie.setText(storagePageBean.getPeimoblie());
                    et_pei_name.setText(storagePageBean.getPeiname());
                }
            } else {
                SPHelper.removetDefault(this, "StoragePageBean");
            }
        }
    }

    /**
     * Requests tier prices with IsPub 1 and a seconds timestamp; an empty Price is sent as "0".
     * Only ReturnCode 1 with a non-empty result shows the section; empty bodies, other codes and
     * errors hide it and zero both amounts.
     */
    public void GetinsurancePrice(String IsGoodPrice, String Price, String GameID) {
        String uri = "/revision/LifeInsurancePrice1";
        String[] keys = {"IsGoodPrice", "Price", "GameID", "IsPub", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(IsGoodPrice);
        values.add(TextUtils.isEmpty(Price) ? "0" : Price);
        values.add(GameID);
        values.add("1");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        if (TextUtils.isEmpty(value)) {
                            setInsurance(false, null);
                        } else {
                            InsPriceEntity insPriceEntity = GsonTools.changeGsonToBean(value, InsPriceEntity.class);
                            if (insPriceEntity.getReturnCode() == 1 && insPriceEntity.getResult() != null && insPriceEntity.getResult().size() > 0) {
                                setInsurance(true, insPriceEntity.getResult());
                            } else {
                                setInsurance(false, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setInsurance(false, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
