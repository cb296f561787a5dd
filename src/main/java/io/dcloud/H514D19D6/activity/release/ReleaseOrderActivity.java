/*
 * Collects the details of a game-service order and either publishes it or saves changes to an
 * existing one on the backend. The first time the window gains focus, the launching intent is read
 * on an IO thread. setData then fills the form from a followed order, a saved draft or the user
 * profile, and starts the premium, insurance and recent-partner requests. Tapping release runs a
 * chain of asynchronous steps: validation, real-name status, a fresh user-info fetch with balance
 * and pay-password checks, an optional mark-up offer, a keyword check, coupon selection, and a
 * payment dialog whose confirmation sends the add or modify call. Most state lives in shared
 * string fields such as FormPrice, ReleasePrice, TicketID, Members and Insurance, so numeric
 * strings must stay integer-parseable. An unsent new order is stored as a preferences draft on
 * destroy and restored for the same game.
 */
package io.dcloud.H514D19D6.activity.release;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import io.dcloud.H514D19D6.activity.release.killer_recom.KillerScreenActivity;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.AllHeroEntity;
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
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.KeyBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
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
import io.dcloud.H514D19D6.wight.ColorFontTextView;
import io.dcloud.H514D19D6.wight.MyLinearLayout;
import io.dcloud.H514D19D6.wight.MyTextView;
import io.reactivex.Observer;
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

import net.cachapa.expandablelayout.ExpandableLayout;
import org.json.JSONArray;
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
 * 发布订单
 * 发布订单的activity
 * 创建订单
 */
// This excerpt of the release-order screen covers the network callbacks that handle
// creating and modifying an order and updating user info, and the dialogs they show.
// Members used here but declared elsewhere in the class:
//   private MyDialogHint.MyDialogHintOnclickListener listener
//   private boolean judBalance()
//   private void LevelOrderModify_With_ZoneServer(String ODSerialNo, String InputContent)
//   private void BackToOrderList()
//   private void getLevelOrderDetail(String SerialNo, int IsPublish)
// Members used here that are declared elsewhere in the class:
//   private MyDialogHint.MyDialogHintOnclickListener listener
//   private void setUserInfo(UserInfoListBean userInfo)
//   private void PriceCheckType(String p, String l)
//   private void setReleasePriceAndTimes()
//   private String getReleasePremiumHint()
//   private String getRecommendOrderPrice()
//   private boolean judBalance()
//   private void ModifyOrderRelease(String pass)
//   private void ChoosePubTicket(String IsInGoodprice, String price)
//   private void IsContainKeyWord()
@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher {
    /**
     * Same-city checkbox. Its checked state decides whether SameCity is sent. Checking it switches
     * to channel 1 through checkedChangeListener, and setChannel(2) unchecks it while ll_check is
     * visible.
     */
    @ViewInject(R.id.check)
    CheckBox check ;
    @ViewInject(R.id.check_xieyi)
    LinearLayout check_xieyi;
    @ViewInject(R.id.iv_check_xieyi)
    ImageView iv_check_xieyi;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.ll_check)
    LinearLayout ll_check;
    @ViewInject(R.id.tv_check_nums)
    TextView tv_check_nums;
    @ViewInject(R.id.mylinearlayout)
    MyLinearLayout mylinearlayout;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.expandable_layout)
    ExpandableLayout expandable_layout;
    @ViewInject(R.id.ll_Opt_edit)
    LinearLayout ll_Opt_edit;
    @ViewInject(R.id.tv_shrink)
    TextView tv_shrink;
    @ViewInject(R.id.bg_Opt)
    ImageView bg_Opt;
    @ViewInject(R.id.ll1)
    LinearLayout ll1;
    @ViewInject(R.id.ll2)
    LinearLayout ll2;
    @ViewInject(R.id.tv_Optprice_title)
    TextView tv_Optprice_title;
    @ViewInject(R.id.tv_Optprice_hint)
    TextView tv_Optprice_hint;
    @ViewInject(R.id.tv_Optprice)
    TextView tv_Optprice;
    @ViewInject(R.id.tv_Optprice_type_end)
    TextView tv_Optprice_type_end;
    @ViewInject(R.id.tv_Opt_limit)
    TextView tv_Opt_limit;
    @ViewInject(R.id.bg_minprice)
    ImageView bg_minprice;
    @ViewInject(R.id.tv_minprice_title)
    TextView tv_minprice_title;
    @ViewInject(R.id.tv_minprice_hint)
    TextView tv_minprice_hint;
    @ViewInject(R.id.tv_minprice)
    TextView tv_minPrice;
    @ViewInject(R.id.tv_min_limit)
    TextView tv_min_limit;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.ll_min_edit)
    LinearLayout ll_min_edit;
    @ViewInject(R.id.iv_add_slight)
    ImageView iv_add_slight;
    @ViewInject(R.id.rl_num_hint)
    RelativeLayout rl_num_hint;
    @ViewInject(R.id.tv_min_end)
    TextView tv_min_end;
    @ViewInject(R.id.iv_add_total)
    ImageView iv_add_total;
    @ViewInject(R.id.tv_Optprice_recovery)
    TextView tv_Optprice_recovery;
    @ViewInject(R.id.tv_Opt_end)
    TextView tv_Opt_end;
    @ViewInject(R.id.tv_Opt_end_price)
    TextView tv_Opt_end_price;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.iv_arrow)
    ImageView iv_arrow;
    /**
     * Read from the intent. When true, setData skips the insurance request and PriceCheckType ends
     * by restyling the price card as a first-order offer with the base price struck through.
     */
    private boolean IsOneM ;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.et_security_price)
    EditText et_security_price;
    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    @ViewInject(R.id.tv_surplus)
    TextView tv_surplus;
    @ViewInject(R.id.tv_account_title)
    TextView tv_account_title;
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;
    @ViewInject(R.id.et_racing_name)
    EditText et_racing_name;
    @ViewInject(R.id.et_hero)
    EditText et_hero;  //指定英雄
    @ViewInject(R.id.et_qq)
    EditText et_qq;
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;
    @ViewInject(R.id.ll_ms)
    LinearLayout ll_ms;
    @ViewInject(R.id.et_ms_1)
    EditText et_ms_1;
    @ViewInject(R.id.et_ms_2)
    EditText et_ms_2;
    @ViewInject(R.id.et_ms_3)
    EditText et_ms_3;
    @ViewInject(R.id.et_ms_4)
    EditText et_ms_4;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @ViewInject(R.id.tv_order_Explain)
    TextView tv_order_Explain;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.iv_nei)
    ImageView iv_nei;
    @ViewInject(R.id.iv_public)
    ImageView iv_public;
    @ViewInject(R.id.iv_appoint)
    ImageView iv_appoint;
    @ViewInject(R.id.ll_dai)
    LinearLayout ll_dai;
    @ViewInject(R.id.ll_nei)
    LinearLayout ll_nei;
    @ViewInject(R.id.tv_requirement_hint)
    TextView tv_requirement_hint;
    @ViewInject(R.id.tv_requirement_title)
    TextView tv_requirement_title;
    @ViewInject(R.id.et_requirement)
    EditText et_requirement;
    @ViewInject(R.id.tv_release_order)
    TextView tv_release_order;
    @ViewInject(R.id.txt_pub_head)
    TextView txt_pub_head;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    @ViewInject(R.id.ll_new_add)
    LinearLayout ll_new_add;
    @ViewInject(R.id.ll_accpet_beater)
    LinearLayout ll_accpet_beater;
    @ViewInject(R.id.tv_beater)
    TextView tv_beater;
    @ViewInject(R.id.iv_edit)
    ImageView iv_edit;
    @ViewInject(R.id.txt_qrcode_title)
    TextView txt_qrcode_title;
    @ViewInject(R.id.ll_sparring)
    LinearLayout ll_sparring;
    @ViewInject(R.id.ll_killer)
    LinearLayout ll_killer;
    @ViewInject(R.id.tv_killers)
    TextView tv_killers;
    @ViewInject(R.id.txt_xieyi)
    MyTextView txt_xieyi;

    @ViewInject(R.id.ll_verification_moblie)
    LinearLayout ll_verification_moblie;
    @ViewInject(R.id.ll_appoint)
    LinearLayout ll_appoint;
    @ViewInject(R.id.ll_packet_supplement)
    LinearLayout ll_packet_supplement;
    @ViewInject(R.id.iv_anti_indulgence)
    ImageView iv_anti_indulgence;
    @ViewInject(R.id.tv_anti_indulgence)
    ColorFontTextView tv_anti_indulgence;
    @ViewInject(R.id.ll_anti_indulgence)
    LinearLayout ll_anti_indulgence;
    @ViewInject(R.id.tv_appoint)
    TextView tv_appoint;

    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;

    @ViewInject(R.id.ll_racing_name)
    LinearLayout ll_racing_name;
    @ViewInject(R.id.tv_price_hint2)
    TextView tv_price_hint2;

    @ViewInject(R.id.tv_zb_level)
    TextView tv_zb_level;
    @ViewInject(R.id.rm_view1)
    View rm_view1;
    @ViewInject(R.id.rm_include)
    View rm_include;
    @ViewInject(R.id.rm_text)
    TextView rm_text;
    @ViewInject(R.id.ll_release_nei)
    LinearLayout ll_release_nei;
    @ViewInject(R.id.ll_release_pchannles)
    LinearLayout ll_release_pchannles;
    @ViewInject(R.id.ll_qrcode_hint)
    LinearLayout ll_qrcode_hint;


    /**
     * Read from the intent with default 1. Value 2 selects the sparring layout, the PARTNER or
     * PRIPARTNER order source and coupon channel "3". setData forces it back to 1 when the
     * followed order has a non-empty Master.
     */
    private int enterType;
    private int errorNum;
    /**
     * Non-null only when the intent carries "followInvoice". Its order details prefill the form,
     * and the modify paths, judBalance and BackToOrderList compare the current price, zone and
     * ticket against it.
     */
    private FollowInvoiceBean followInvoiceBean;
    /**
     * Taken from the intent only when a killers list is present. It is passed back unchanged to
     * the killer recommendation screen.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * Filled by the hero request in GetHttp and handed to the screening screen as "herolist".
     */
    private List<String> heroList;
    /**
     * Payment dialog built by showPayForDialog. The "CouponReleaseOrder" event rewrites its coupon
     * line and content, and the 1006 confirmation dismisses it before sending a plain add or
     * modify.
     */
    private MyDialogHint myDialogHint;
    private Util util;

    String heroName = "";
    /**
     * Toggled by tapping check_xieyi. inspect rejects the release while it is false and a non-zero
     * insurance price is selected.
     */
    private boolean checkXieYi = true;              //协议的选择
    /**
     * Kept numeric, since it is parsed with Integer.parseInt when opening authentication.
     * The premium and title rules branch on GameID, comparing against "107", "100" and "101".
     * Changing the default changes which premiums apply.
     * 107 is the default game for every GameID comparison in this class.
     * Default game id; GetSysParam matches against it and it is passed on in the success bean.
     * Parsed as an int after a successful add, so it must stay numeric.
     */
    private String GameID = "107";
    /**
     * The first '&' part of the "top" extra. It is sent as the order zone, and comparing it with
     * the followed order's zone picks the modify-with-zone path and the result BackToOrderList
     * sets.
     */
    private String ZoneServerID = "";
    /**
     * Fourth '&' part of "top". It is prefixed to titles for most games, and for game 107 it
     * becomes the level number in the title suffix.
     */
    private String gradeRune = "" ;
    /**
     * Second '&' part of "top". Its text switches features: containing "代币", "MSI", "宝典", "战力" or
     * "巅峰赛" hides or relabels parts of the form in setData, PriceCheckType and GetSysParam.
     */
    private String fixedTitle = "";
    private String editTitle = "";
    /**
     * Taken from the "list" extra. getZoneServerID returns early when this is non-empty and
     * ZoneServerID is set; otherwise it reloads zones from the cached game list.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();
    /**
     * Intent value, default 0. It is passed through unchanged to all three order requests.
     */
    private int AutoAppoint = 0;                    //自动接单
    //0 默认发布信息 1 再次发布
    private int RePublish = 0;                      //订单是否需要重新发布
    /**
     * Intent text appended to the explanation line for game 107. getActors uses it as the fourth
     * field unless showMos, and IsContainKeyWord sends it for checking.
     */
    private String CurrInfo = "";
    /**
     * Starts as "0", not empty like the other price strings, so it parses as a number even before
     * any price is set.
     * Must always hold an integer string, because every premium price calls Integer.parseInt on
     * it. A decimal or empty value throws NumberFormatException. The default "0" makes every
     * premium 0.
     */
    private String FormPrice = "0";   ///单价
    /**
     * Hour count that PriceCheckType stores together with FormPrice. setReleasePriceAndTimes
     * parses it with Integer.parseInt, so it must be an integer string once the price card is set.
     */
    private String FormLimit = "";
    /**
     * Minimum price from recommendPrice, set in setTopParams.
     */
    private String MinPrice = "";
    /**
     * Base price from recommendPrice. PriceCheckType compares every entered price with it through
     * Long.parseLong, and the recovery button restores it.
     */
    private String OptPrice = "";
    private String endTile = "";
    /**
     * FormPrice plus premiums, computed by setReleasePriceAndTimes. It must be recomputed before a
     * request reads it. For example, FormPrice "100" with a 10% anti-indulgence premium on game
     * 107 gives "110".
     */
    private String ReleasePrice = "";
    /**
     * FormLimit plus premium hours. Only game 100 adds hours, through getPremiumTime.
     */
    private String ReleaseTime = "";
    //是否选中指定英雄
    private boolean CheckAppoint = false;           //是否勾选预约订单
    /**
     * Toggled by setPremiumChannel(1). Game 107 turns it into a price premium, game 100 into extra
     * hours.
     */
    private boolean CheckAntiIndulgence = false;    //是否勾选防沉迷
    /**
     * Mutually exclusive with CheckAddTotal; setAddBranch clears one whenever it sets the other.
     * Either one adds SpointsPrice to the premium.
     */
    private boolean CheckAddSlight = false; //轻微补分
    private boolean CheckAddTotal = false; //很多补分
    /**
     * The next four fields are filled by setAcceptCodePage from the "|-|" parts of Recode, in
     * field order.
     */
    private String beaterUserid = "";
    private String beaterNickName = "";
    private String beaterGameId = "";
    /**
     * inspect compares this with the literal "true". onActivityResult also sets it to "true" when
     * a chosen partner for this game has the recommended-price flag; nothing shown resets it.
     */
    private String IsRecommendedPrice = "";  //是否优选
    /**
     * Accept code from the intent or the followed order. When it is non-empty, it is sent with
     * every order, disables draft saving in onDestroy and skips GetRecnetPracticeList.
     */
    private String Recode = "";
    private String heroName2 = "";
    /**
     * Help page that the to_qrcode click opens. It is chosen by game and by whether the title or
     * zone text contains "安卓".
     */
    private String intentUrl = "" ;
    /**
     * Intent value, default -1. Value 1 makes setData ignore the followed order's account fields
     * and use the recommended guarantees and default requirement text.
     */
    private int zhiding = -1;
    /**
     * True only for GameID "101". It shows the four ll_ms fields, makes inspect require them and
     * makes getActors send them in place of CurrInfo.
     */
    private boolean showMos = false ;
    private boolean showPriceEditor = true;
    /**
     * Intent "bean". It is the source of the base, minimum and time-limit values and of both
     * default guarantees, and setData and setTopParams dereference it directly.
     */
    private RecommendPrice recommendPrice;
    /**
     * False for games "100" and "138". Otherwise the verification-phone row is shown and inspect
     * requires it for leveling orders.
     */
    private boolean ShowMoblie = false;
    /**
     * Selected insurance position shared with insuranceChoiceAdapter. The item click listener
     * reads and updates it.
     */
    private State insuranceState ;
    /**
     * Price per insurance option, indexed by list position. setInsurance overwrites entries from
     * the server response, and position 3 is the fallback selection. The claim limit is always the
     * chosen price times 20.
     */
    private Integer[] insurancePrice = {1,10,50,0};
    private InsuranceChoiceAdapter insuranceChoiceAdapter;
    /**
     * Loaded from preferences, then replaced by getUserInfoLists. Its bound mobile prefills
     * contacts, and its NoDigitalPass goes to the payment dialog.
     */
    private UserInfoListBean userInfolistBean;
    /**
     * Set from the "Err" field of a successful add or modify response. It is used for the share
     * detail fetch and as the payload of the zone-changed event.
     */
    String shareSerialNo;
    ShareOrderBean shareOrderBean;
    /**
     * Set by getLevelOrderDetail before ShareOrder runs. The share choices read its channel, zone,
     * title and serial.
     */
    OrderDeatilsBean orderDeatilsBean;


    // 装备等级
    private String zbLevel = "";
    /**
     * The next five strings are read from the intent only when isRoom is true, and LevelOrderAdd
     * passes them along. duanSessions "1" on a room sparring order zeroes both guarantees.
     */
    private String guiidId = "";
    private String guildUserId = "";
    private String hostId = "";
    private String chatRoomId = "";
    private String feeRate = "";
    private String duanSessions = "";
    private boolean isRoomP2p = false;
    /**
     * Room mode: the price editor rejects prices below the base price, and a successful add
     * finishes with result 17 without the success dialog.
     */
    private boolean isRoom = false;
    /**
     * Stays -1 until setInsurance. It ends as the last option flagged default, or 3 when none is
     * flagged.
     */
    private int InsCheckPos = -1;
    /**
     * -1 for a new order; any other value selects the modify paths, the save label and the
     * price-difference balance check.
     */
    private int modifyOrder;
    /**
     * Chosen killers from the intent or the "kills" event. When non-empty, each submit replaces
     * Members and Master from it and forces ChannelType to 2.
     */
    private List<ScoreListBean.ResultBean> killers;
    /**
     * Time limit from recommendPrice. The recovery button restores it along with OptPrice.
     */
    private String limit;
    /**
     * One-shot guard so getIntentDatas runs only on the first focus gain.
     */
    private boolean LoadView = true;
    /**
     * Besides display, value 2 sends TicketID "0", leaves OrderFrom empty for leveling orders and
     * skips coupon selection.
     */
    private int ChannelType = 1;//默认为1：正常展示，2：只展示接手代练人的信息
    /**
     * Set to 2 when members come from a followed order or a draft. nextRelease sends a direct
     * modify only when the current channel still matches it.
     */
    private int OriginallyCt = 1;
    /**
     * 1 means scan login and 2 account login. With 1, inspect skips the account and password
     * checks and getActors sends the scan label for both.
     */
    private int ThugLoginType = 2;
    /**
     * True while the expandable section is collapsed, so the first tv_shrink tap expands it.
     */
    boolean expand = true;
    /**
     * Registered on the same-city checkbox in initView.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the checked state matters here. The listener also fires when the box is
            // unchecked, and that call does nothing.
            // Only checking the box switches to channel 1; unchecking leaves the channel as it is.
            if (isChecked){
                setChannel(1);
            }
        }
    };

    /**
     * Set by getGameType: 1 when the cached game entry has zones, 2 otherwise. Leveling orders
     * send the verification phone only for type 2.
     */
    private int GameType = 1;

    /**
     * Stored as the string "0", not an empty string. Code that parses it gets zero rather than a
     * parse failure.
     * "0" is sent as modifyTicketID when no ticket has been chosen.
     * Sent only when ChannelType is not 2, and "0" otherwise.
     */
    private String TicketID = "0";///所选现金券ID
    /**
     * Shared handler for several dialogs. The codes it tests match those passed to create in
     * showPayForDialog (1006), GetIDCardStatus (1019), getUserInfoLists (1018), judBalance (10000)
     * and the wrong-password dialogs (2001).
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, final String InputContent) {
            // Payment dialog result: InputContent "coupon" means the coupon row was tapped, and
            // any other value is treated as the pay password.
            if (confirmType == 1006) {
                // 使用代金券
                if (InputContent.equals("coupon")) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_209");

                    // With no coupons in either list, the coupon center opens in type 1 rather
                    // than the picker.
                    if (UseCpList.size() == 0 && availableList.size() == 0) {
                        startActivity(new Intent(ReleaseOrderActivity.this,
                                CouponActivity.class)
                                .putExtra("type", 1));
                    } else {
                        Intent intent = new Intent(ReleaseOrderActivity.this, UseCouponActivity.class);
                        // A non-empty grouped list is handed to the picker as is. Otherwise the
                        // picker gets a good-price flag: ReleasePrice "120" against base "100"
                        // sends "1".
                        if (UseCpList != null && UseCpList.size() > 0) {
                            intent.putExtra("list", (Serializable) UseCpList);
                        } else {
                            // 判断价格是否在推荐价格之上
                            String zonePrice = getRecommendOrderPrice();
                            intent.putExtra("IsInGoodprice", Integer
                                    .parseInt(ReleasePrice) >= Integer.parseInt(zonePrice) ? "1" : "0");
                            intent.putExtra("ReleasePrice", ReleasePrice);
                        }
                        intent.putExtra("type", 2);
                        intent.putExtra("modifyTicketID", TicketID);
                        // Uses the same 3-or-1 channel code that ChoosePubTicket sends.
                        intent.putExtra("ispub", enterType == 2 ? 3 : 1);
                        startActivity(intent);
                    }

                } else {
                    // 选择支付方式下一步发布订单
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_210");
                    // Extra analytics event only when killers were chosen.
                    if (killers != null && killers.size() > 0) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_pay");
                    }
                    // 修改订单时分区有变化，需要一并修改分区信息
                    if (followInvoiceBean != null && !ZoneServerID
                            .equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID())
                            && modifyOrder != -1) {
                        // A zone change on a modified order goes through the variant that also
                        // sends the new zone. This branch does not dismiss the payment dialog
                        // first.
                        LevelOrderModify_With_ZoneServer(
                                followInvoiceBean.getOrderDeatilsBean().getSerialNo(), InputContent);
                    } else {
                        if (myDialogHint != null) {
                            myDialogHint.dismissAllowingStateLoss();
                        }
                        // modifyOrder decides between editing the existing order and creating a
                        // new one, with the typed pay password.
                        if (modifyOrder != -1) {
                            ModifyOrderRelease(InputContent);
                        } else {
                            AddOrderRelease(InputContent);
                        }
                    }
                }
            } else if (confirmType == 1019) {
                // GameID must be numeric here because it is parsed as an int for the extra.
                startActivity(new Intent(ReleaseOrderActivity.this, AuthenticationActivity.class)
                        .putExtra("Status", "12")
                        .putExtra("channel", 5)
                        .putExtra("GameID", Integer.parseInt(GameID)));
            } else if (confirmType == 1018) {
                // 设置支付密码
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_211");
                startActivity(new Intent(ReleaseOrderActivity.this, SetPayPsActivity.class));
            } else if (confirmType == 10000) {
                // 充值
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_212");
                // Recharge is started for a result with request code 259.
                startActivityForResult(new Intent(ReleaseOrderActivity.this, RechargeActivity.class), 259);
            } else if (confirmType == 2001) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_213");

                startActivity(new Intent(ReleaseOrderActivity.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int cancelType, String cancelResult) {
            // 2001 is the wrong-password dialog. Its cancel button recomputes the price and
            // reopens payment: directly in channel 2, or through a fresh coupon fetch otherwise.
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
                // Any other cancel withdraws an accepted mark-up, so the next payment hint drops
                // the changed-price wording.
                MarkUp = false;
            }
        }
    };

    /**
     * Comma-separated partner user IDs. With channel 2, inspect rejects more than five, and
     * OrderFrom for sparring switches to PRIPARTNER when this is non-empty.
     */
    private String Members = "";
    int MAX_BYTE_LENGTH = 84;
    /**
     * Byte limit for the requirement text, enforced in onTextChanged.
     */
    int REQ_MAX_BYTE_LENGTH = 900;
    /**
     * Task title for game 136, computed once in setData so its byte length can be taken off
     * MaxCarPut.
     */
    private String title2 = "";
    /**
     * Byte limit for the racing name. setData reduces it by the title's byte length for game 136:
     * a 30-byte title leaves 75.
     */
    private int MaxCarPut = 105;

    /**
     * Premium percentages from GetSysParam. For game 100, PremiumX is used as extra hours. When
     * either is zero, the premium row ll_new_add is hidden.
     */
    private int PremiumX = 0;
    private int PremiumY = 0;

    private String AppointHero = "";
    /**
     * Replaced by the "LevelType2" intent extra, then sent with every order request.
     */
    String LevelType2 = "10";

    /**
     * Comma-separated killer UIDs, from the followed order or addKillsMembers. Non-empty Master
     * shows the killer row and skips GetRecnetPracticeList.
     */
    private String Master = "";
    /**
     * Insurance price as a string; "0" means none. judBalance adds it to the required amount, and
     * the payment texts mention it.
     */
    private String Insurance = "0";
    /**
     * Always set to 20 times the chosen insurance price; the default "20" matches the default
     * price 1.
     */
    private String MaxClaimAmount = "20";

    /**
     * Insurance position held before the latest tap. It is restored when the opt-out warning is
     * confirmed.
     */
    private int oldPos = 0;

    /**
     * Both are filled from a successful add response and forwarded in the success bean.
     */
    private String blackUser = "";
    private String Msg = "";
    /**
     * Slash-joined list built by getFreeip. It is sent only while the same-city box is checked.
     */
    private String SameCity = "";

    /**
     * True after the mark-up offer is accepted. showPayForDialog then opens its hint with the
     * changed price.
     */
    private boolean MarkUp = false;

    /**
     * Coupons without an unuse reason from the last ChoosePubTicket. judAvailable searches it for
     * TicketID.
     */
    private List<CouponBean> availableList = new ArrayList<>();

    //使用代金券列表
    private List<CouponBean> UseCpList = new ArrayList<>();

    /**
     * Set on any successful add or modify so onDestroy clears the draft rather than saving it.
     */
    private boolean ReleaseSuccess = false;//是否发布成功

    // 拦截回车键
    private TextView.OnEditorActionListener enterListener = new TextView.OnEditorActionListener() {
        // Returns true only for Enter key events, consuming them; other editor actions pass
        // through.
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        }
    };

    // 分享弹窗选项点击
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        // Position 0 opens authentication (or login when logged out), 3 opens the poster screen, 4
        // copies the share text, and every other position opens the share-text dialog. Every
        // branch ends in BackToOrderList.
        @Override
        public void click(int position) {
            if (position == 0) {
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
                if (orderDeatilsBean != null) {
                    startActivity(new Intent(ReleaseOrderActivity.this, PhotoGenerateActivity.class)
                            .putExtra("type", 1)
                            .putExtra("IsPublish", 1)
                            .putExtra("bean", orderDeatilsBean));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_217");
                }
                BackToOrderList();
            } else {
                // Status 1 also reports the share through ShareOrderClick.
                if (shareOrderBean.getStatus() == 1) {
                    ShareOrderClick();
                }
                // Stored so dialogListener later knows which app to open: 1 for WeChat, anything
                // else for QQ.
                shareCheck = position;
                // Channel label follows IsPub: 1 public, 0 or 4 internal, 2 preferred, anything
                // else sparring.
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
                // The game, zone and server names come from the local database keyed by the
                // order's zone.
                ServiceArea mServiceArea = DBUtils.GetServiceArea(orderDeatilsBean.getZoneServerID());
                // Appends the link's last path segment between two yen signs, so a link ending
                // "/abc" adds "abc" wrapped in them.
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

                // Position 4 only copies the text and returns, without the preview dialog.
                if (position == 4) {
                    Util.setClipboard(ReleaseOrderActivity.this, content);
                    ToastUtils.showShort(R.string.copy_success);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_219");
                    BackToOrderList();
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_218");
                // The dialog receives type 2 for the WeChat choice and 3 otherwise.
                new OrderDetailDialog().build(content,
                        shareCheck == 1 ? 2 : 3)
                        .setOnclickListener(dialogListener)
                        .show(getSupportFragmentManager(), "");
            }
        }
    };
    int shareCheck = 1;// 1微信 其他QQ

    /**
     * Marks "showorder" in preferences, copies the text, opens the chosen app, then leaves like
     * every share path.
     */
    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String content) {
            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
            Util.setClipboard(ReleaseOrderActivity.this, content);
            if (shareCheck == 1) {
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


    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mylinearlayout.setEditeText(et_requirement);
        mylinearlayout.setParentScrollview(scrollView);

        // The activity itself is the watcher for most fields, so any edit runs the hero,
        // requirement and racing-name byte limits in onTextChanged.
        et_requirement.addTextChangedListener(this);
        et_account_number.addTextChangedListener(this);
        et_efficiency_price.addTextChangedListener(this);
        // The security guarantee has its own watcher. Typing "0" is replaced by "1", except on a
        // room sparring order with duanSessions "1", where setData writes "0" on purpose.
        et_security_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("1".equals(duanSessions) && enterType == 2 && isRoom) {
                    return;
                }
                // The watcher detaches before setText so the replacement does not re-enter it,
                // then reattaches.
                et_security_price.removeTextChangedListener(this);
                if ("0".equals(et_security_price.getText().toString())) {
                    et_security_price.setText("1");
                }
                et_security_price.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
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

        // Applies PwdCheckUtil's input filters to the password field.
        PwdCheckUtil pwdCheckUtil = new PwdCheckUtil();
        pwdCheckUtil.edInputSetFilters(et_password);


        // An empty or missing level hides the label. A non-empty one is also appended to the task
        // title.
        zbLevel = getIntent().getStringExtra("zbLevel");
        if (zbLevel != null && !zbLevel.equals("")) {
            tv_zb_level.setText("装备等级" + zbLevel + "级");
        } else {
            tv_zb_level.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // Release button. After inspect passes it starts the chain GetIDCardStatus,
        // getUserInfoLists(1), judBalance, pay-password check, showAddPriceDialog,
        // IsContainKeyWord, nextRelease.
        tv_release_order.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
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
    private void getIntentDatas() {
        // The zone list result itself is ignored; the stream only provides a background step that
        // reads the intent. map runs on an IO thread, and onNext returns to the main thread.
        Observable.getInstance().GameZoneServerList().observeOn(Schedulers.io()).map(new Function<String, Integer>() {

            @Override
            public Integer apply(String type) throws Exception {
                // The game list is read only together with killers, so it stays null when no
                // killers were passed.
                if (getIntent().getSerializableExtra("killers") != null) {
                    killers = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("killers");
                    gameZoneServerList = (List<GameZoneServerListBean>) getIntent().getSerializableExtra("gameList");
                }
                zhiding = getIntent().getIntExtra("zhiding", -1);
                Recode = getIntent().getStringExtra("Recode");
                IsOneM = getIntent().getBooleanExtra("IsOneM",false);
                showPriceEditor = getIntent().getBooleanExtra("showPriceEditor", true);
                modifyOrder = getIntent().getIntExtra("modifyOrder",-1);
                recommendPrice = (RecommendPrice) getIntent().getSerializableExtra("bean");
                AreaZoneList = (List<GameZoneServerListBean.ZoneListBean>) getIntent().getSerializableExtra("list");
                userInfolistBean = SPHelper.getUserInfoList(MyApplication.getInstance());

                // GameID must be set before the flags derived below it and before getGameType,
                // which matches against it.
                GameID = getIntent().getStringExtra("GameID");
                ShowMoblie = !GameID.equals("100") && !GameID.equals("138");
                showMos = GameID.equals("101");
                CurrInfo = getIntent().getStringExtra("CurrInfo");
                enterType =  getIntent().getIntExtra("enterType",1);
                LevelType2 = getIntent().getStringExtra("LevelType2");
                AutoAppoint = getIntent().getIntExtra("AutoAppoint", 0);
                // Reads the cached game list to decide GameType.
                getGameType();

                // "top" is split on '&' into ZoneServerID, fixedTitle, editTitle and gradeRune, in
                // that order. Missing trailing parts keep their earlier values, and extra parts
                // are ignored. An exception here reaches onError, which shows a toast, so onNext
                // never runs.
                String[] ar = getIntent().getStringExtra("top").split("&");
                for (int i = 0; i < ar.length; i++) {
                    if (i == 0) {
                        ZoneServerID = ar[0];
                    } else if (i == 1) {
                        fixedTitle = ar[1];
                    } else if (i == 2) {
                        editTitle = ar[2];
                    } else if (i == 3) {
                        gradeRune = ar[3];
                    }
                }
                // Room extras are read only when isRoom is true, so they keep their empty defaults
                // otherwise.
                isRoom = getIntent().getBooleanExtra("isRoom", false);
                if(isRoom){
                    guiidId = getIntent().getStringExtra("guiidId");
                    hostId = getIntent().getStringExtra("hostId");
                    feeRate = getIntent().getStringExtra("feeRate");
                    duanSessions = getIntent().getStringExtra("duanSessions");
                    guildUserId = getIntent().getStringExtra("guildUserId");
                    chatRoomId = getIntent().getStringExtra("chatRoomId");
                    isRoomP2p = getIntent().getBooleanExtra("isRoomP2p", false);
                }
                return 1;
            }
        }).compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer integer) {
                // setData must run first because it sets followInvoiceBean, which
                // setAcceptCodePage reads. getUserInfoLists(2) only refreshes the stored profile.
                setData();
                getUserInfoLists(2);
                setAcceptCodePage();
                // The recent-partner request runs only for plain orders: no accept code, no
                // killers and no Master.
                if (TextUtils.isEmpty(Recode) && killers == null && TextUtils.isEmpty(Master)){
                    GetRecnetPracticeList();
                }


            }

            @Override
            public void onError(Throwable e) {
                // Any exception from reading the intent, such as a missing "top" or "GameID", ends
                // up here, and the form stays unfilled.
                ToastUtils.showShort("网络异常，请检查后重试");
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * With requstok true, copies server prices into insurancePrice, picks the default position and
     * builds the insurance section. With false, hides it and zeroes both amounts.
     */
    private void setInsurance(boolean requstok,List<InsPriceEntity.ResultBean> lists){
        if (requstok) {
            for ( int i =0;i<lists.size();i++ ){
                InsPriceEntity.ResultBean  resultBean = lists.get(i);
                insurancePrice[i] = resultBean.getPrice();
                // Later flagged entries override earlier ones. For example, prices 2, 10, 50, 0
                // with index 1 flagged give Insurance "10" and MaxClaimAmount "200".
                if (resultBean.getDefault() == 1){
                    InsCheckPos = i;
                }
            }
            if (InsCheckPos == -1){
                InsCheckPos = 3;
            }
            Insurance =insurancePrice[InsCheckPos] + "";

            MaxClaimAmount = (insurancePrice[InsCheckPos] * 20) + "";

            //展示保险部分
            rl_insurance.setVisibility(View.VISIBLE);
            // The hint marker starts on position 0, independent of the selected position.
            insuranceChoiceAdapter = new InsuranceChoiceAdapter(this);
            recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
            insuranceState = new State();
            insuranceState.setPos(InsCheckPos);
            recyclerview.setAdapter(insuranceChoiceAdapter);
            insuranceChoiceAdapter.setHintPos(0);
            ArrayList<KeyBean> list = new ArrayList<>();
            list.add(new KeyBean("《保险须知》", "1"));
            list.add(new KeyBean("《代练安全险》", "2"));
            // The two clickable titles carry hide_content "1" and "2", which the click handler
            // uses to choose the page to open.
            txt_xieyi.insertData("本人与平台均有账号等安全保障需求，统一由平台作为投保人向中国人寿财险投保，本人承担相关费用。《保险须知》《代练安全险》", "", list, new MyTextView.OnClick() {
                @Override
                public void OnClick(int pos, KeyBean keyBean) {
                    if (keyBean.getHide_content().equals("1")) {
                        startActivity(new Intent(ReleaseOrderActivity.this, BaseWebActivity.class)
                                .putExtra("bean", new WebBean("保险须知", "https://m.orderapp.example/lifeNotice.html")));
                    }else if (keyBean.getHide_content().equals("2")) {
                        startActivity(new Intent(ReleaseOrderActivity.this, BaseWebActivity.class)
                                .putExtra("bean", new WebBean("代练安全险", "https://m.orderapp.example/lifeSafety.html")));
               }

                }
            });
            check_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkXieYi = !checkXieYi;
                    iv_check_xieyi.setImageResource(checkXieYi ? R.mipmap.icon_check_blue : R.mipmap.icon_uncheck_gray);
                }
            });
            // Arrays.asList wraps insurancePrice, so the adapter reads the same values the price
            // math uses.
            insuranceChoiceAdapter.setLists(Arrays.asList(insurancePrice), insuranceState);
            insuranceChoiceAdapter.setItemClick(new MyClickListener<Integer>() {
                @Override
                public void onClick(Integer bean, int pos) {
                    // Picking the zero option from a paid one shows a warning. Its confirm
                    // callback runs after oldPos is updated below, so it restores the previous
                    // paid option; cancelling keeps zero.
                    if (insuranceState.getPos() != 3 && bean==0){
                        MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_337");
                        new MyDialogHint<>().create(1,-1,1033,"检测代练原因封号、禁榜、禁言均可理赔","暂不投保","确认投保").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object bean) {
                                Insurance = insurancePrice[oldPos] + "";    //  保险价格
                                MaxClaimAmount = (insurancePrice[oldPos] * 20) + "";
                                insuranceState.setPos(oldPos);
                                insuranceChoiceAdapter.setHintPos(oldPos);
                            }

                            @Override
                            public void dialogCancel(int cancelType, Object bean) {
                            }
                        }).show(getSupportFragmentManager(),MyDialogHint.class.getSimpleName());
                    }
                    // Remembers the outgoing position before moving the selection.
                    oldPos = insuranceState.getPos();
                    insuranceState.setPos(pos);
                    insuranceChoiceAdapter.setHintPos(pos);
                    Insurance = bean + "";    //  保险价格
                    MaxClaimAmount = (bean * 20) + "";
                }
            });

        }else{
            // Any failure, including an empty body or a non-1 return code, removes insurance from
            // the order and the balance check.
            rl_insurance.setVisibility(View.GONE);
            Insurance = "0";
            MaxClaimAmount = "0";
        }

    }
    //安全接手
    private void setAcceptCodePage(){
        // A followed order's accept code replaces any code from the intent.
        if (followInvoiceBean != null && !TextUtils.isEmpty(followInvoiceBean.getOrderDeatilsBean().getReCode())) {
            Recode = followInvoiceBean.getOrderDeatilsBean().getReCode();
        }
        if (TextUtils.isEmpty(Recode)) return;
        // Codes without "|-|" are kept for sending but do not fill the partner fields. Splitting
        // needs at least four parts.
        if (Recode.contains("|-|")) {
            String[] recodeArry = Recode.split("\\|-\\|");
            beaterUserid = recodeArry[0];
            beaterNickName = recodeArry[1];
            beaterGameId = recodeArry[2];
            IsRecommendedPrice = recodeArry[3];
            ll_accpet_beater.setVisibility(View.VISIBLE);
            ll_release_nei.setVisibility(View.GONE);
            // Assigns the channel directly rather than through setChannel, so the channel icons
            // and price card are not refreshed here.
            ChannelType = 2;
            Members = beaterUserid+"";
            tv_beater.setText(beaterNickName);
        }
    }

    // Loads the intent data once, the first time the window gains focus
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // LoadView is cleared before loading, so later focus changes do not reload the intent.
        if (hasFocus && LoadView) {
            LoadView = false;
            getIntentDatas();
        }
    }


    private void setData() {
        // The whole setup is inside one try. An exception logs and skips every step after it,
        // including the insurance and premium requests.
        try {
            if (enterType == 2) {
                txt_pub_head.setText("陪练频道");
            }
            String str = getIntent().getStringExtra("title");
            // The supplement row appears for leveling orders of game 100 except token or MSI
            // titles.
            if (GameID.equals("100") && enterType == 1 && (!fixedTitle.contains("代币") && !fixedTitle.contains("MSI"))) {
                ll_packet_supplement.setVisibility(View.VISIBLE);
            }
            // Scan login is offered for games 107 and 156 when the title names WX or 微信. The help
            // page depends on whether the title contains "安卓".
            if ((GameID.equals("107") || GameID.equals("156")) && enterType == 1 && !TextUtils.isEmpty(str) && (str.contains("WX") || str.contains("微信"))) {
                ll_qrcode.setVisibility(View.VISIBLE);
                if (GameID.equals("156")) {
                    intentUrl = str.contains("安卓") ? "https://weixin.release-service.example/Androidlolm.html" : "https://weixin.release-service.example/ioslolm.html";
                } else {
                    intentUrl = str.contains("安卓") ? "https://weixin.release-service.example/Android.html" : "https://weixin.release-service.example/IOS.html";
                }
                setChangeThugLoginType(1);
            }
            ll_ms.setVisibility(showMos ? View.VISIBLE : View.GONE);
            // Killers hide the channel section because those orders are always sent to channel 2.
            if (killers != null) {
                ll_killer.setVisibility(View.VISIBLE);
                tv_killers.setText(killers.size() + "人");
                ll_release_nei.setVisibility(View.GONE);
            }
            // The requirement hint shows only for game 107 leveling orders whose title is not a
            // 巅峰赛.
            tv_requirement_hint.setVisibility(GameID.equals("107") && !fixedTitle.contains("巅峰赛") && enterType != 2 ? View.VISIBLE : View.GONE);
            tv_hint.setText(GameID.equals("100") || enterType == 2 ? "（所有代练可见）" : "（所有代练可见，优选订单仅高级代练可接）");
            tv_release_order.setText(modifyOrder != -1 ? "保存订单" : "发布订单");

            tv_requirement_title.setText(enterType == 2 && GameID.equals("100") ? "陪练规则"
                    : enterType == 2 ? "订单要求" : "代练要求");
            setEidtextHint(enterType == 1 ? "请输入代练的具体要求（300字内）" : "请输入订单的具体要求（300字内）", et_requirement);
            ll_dai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
            ll_sparring.setVisibility(enterType == 2 ? View.VISIBLE : View.GONE);
            ll_verification_moblie.setVisibility(ShowMoblie ? View.VISIBLE : View.GONE);
            ll_racing_name.setVisibility(GameID.equals("136") ? View.VISIBLE : View.GONE);
            // Sets OptPrice and the initial FormPrice and FormLimit, which later steps depend on.
            setTopParams();

            // Appointment is hidden for 战力 titles of game 107 and 宝典 titles of game 100.
            if (fixedTitle.contains("战力") && GameID.equals("107")) {
                ll_appoint.setVisibility(View.GONE);
            }
            if (fixedTitle.contains("宝典") && GameID.equals("100")) {
                ll_appoint.setVisibility(View.GONE);
            }
            // For a new order, contacts are filled from the stored profile. Without a bound mobile
            // they come from a fresh getUserInfoLists(0).
            if (modifyOrder == -1) {//新增发布 从个人信息读取

                if (!TextUtils.isEmpty(userInfolistBean.getBindMobile())) {
                    et_phone.setText(userInfolistBean.getBindMobile());
                    et_qq.setText(userInfolistBean.getQQ());
                    et_user_mobile.setText(userInfolistBean.getBindMobile());
                    et_verification_moblie.setText(userInfolistBean.getBindMobile());
                } else {
                    getUserInfoLists(0);
                }
            }
            // Followed order: the form is refilled from its details.
            if (getIntent().getSerializableExtra("followInvoice") != null) {
                followInvoiceBean = (FollowInvoiceBean) getIntent().getSerializableExtra("followInvoice");
                OrderDeatilsBean orderDeatilsBean = followInvoiceBean.getOrderDeatilsBean();
                Master = orderDeatilsBean.getMaster();
                setMsAccount();
                if (!TextUtils.isEmpty(Master)) {
                    ll_killer.setVisibility(View.VISIBLE);
                    // A Master list turns the page back into a leveling order and shows the killer
                    // count. For example, "a,b" shows 2.
                    enterType = 1;
                    if (Master.contains(",")) {
                        String[] masters = Master.split(",");
                        tv_killers.setText(masters.length + "人");
                    } else {
                        tv_killers.setText("1人");
                    }
                }
                // Modifying keeps the order's ticket. Re-publishing sends RePublish 2 when the
                // order had no game account, otherwise 1.
                if (modifyOrder != -1) {
                    TicketID = "" + orderDeatilsBean.getTicketID1();
                } else {
                    if (TextUtils.isEmpty(orderDeatilsBean.getGameAcc())) {
                        RePublish = 2;
                    } else {
                        RePublish = 1;
                    }
                }
                // Saved partners put the page in channel 2 and record that as the original channel
                // for nextRelease.
                if (followInvoiceBean.getMembersID() != null && !TextUtils.isEmpty(followInvoiceBean.getMembersID())) {
                    Members = followInvoiceBean.getMembersID();
                    OriginallyCt = 2;
                    setChannel(2);
                    if (Members.contains(",")) {
                        String[] splits = Members.split(",");
                        tv_check_nums.setText("已选" + splits.length + "位");
                    } else {
                        tv_check_nums.setText("已选1位");
                    }
                }
                // zhiding 1 skips copying the order's account, contacts and title options.
                if (zhiding != 1) {
                    String GameAcc = orderDeatilsBean.getGameAcc();
                    String GamePass = orderDeatilsBean.getGamePass();
                    if (GameID.equals("107") || GameID.equals("156")) {
                        // Scan login is kept only when both stored fields hold the scan label and
                        // the title names WX. Otherwise the account tab is shown and the account
                        // fields stay empty for these games.
                        if (GameAcc.equals("微信扫码") && GamePass.equals("微信扫码") && str != null && (str.contains("WX") || str.contains("微信"))) {

                            if (GameID.equals("156")) {
                                intentUrl = orderDeatilsBean.getZone().contains("安卓") ? "https://weixin.release-service.example/Androidlolm.html" : "https://weixin.release-service.example/ioslolm.html";
                            } else {
                                intentUrl = orderDeatilsBean.getZone().contains("安卓") ? "https://weixin.release-service.example/Android.html" : "https://weixin.release-service.example/IOS.html";
                            }
                            ll_qrcode.setVisibility(View.VISIBLE);
                            setChangeThugLoginType(1);
                        } else {
                            setChangeThugLoginType(2);
                            line2.setVisibility(View.GONE);
                            ll_qrcode.setVisibility(View.GONE);
                        }
                    } else {
                        et_account_number.setText(GameAcc);
                        et_password.setText(GamePass);
                    }
                    et_name.setText(orderDeatilsBean.getActor());
                    // Guarantees become the smaller of the recommended and the original values.
                    setBondPrice();
                    et_requirement.setText(orderDeatilsBean.getRequire());
                    // Contacts are copied only when the order had a game account.
                    if (!TextUtils.isEmpty(orderDeatilsBean.getGameAcc())) {
                        et_verification_moblie.setText(orderDeatilsBean.getGameMobile());
                        et_qq.setText(orderDeatilsBean.getQQ());
                        et_phone.setText(orderDeatilsBean.getMobile());
                        if (enterType == 2) {
                            et_sprring_name.setText(orderDeatilsBean.getActor());
                            et_user_mobile.setText(orderDeatilsBean.getGameMobile());
                        }
                    }
                    String title = orderDeatilsBean.getTitle();

                    // Since both flags start false, setPremiumChannel turns each option on once
                    // here, matching the old title.
                    if (title.contains("有裁决") || title.contains("有防沉迷")) {
                        if (title.contains("有防沉迷")) {
                            ll_anti_indulgence.setVisibility(View.VISIBLE);
                        }
                        setPremiumChannel(1);
                    }
                    // The two bonus texts are the same strings getTaskTitle appends, so a title
                    // produced here maps back to its option.
                    if (title.contains("包补分加分少轻微补分")) {
                        setAddBranch(1);
                    }
                    if (title.contains("包补分扣分多严重补分")) {
                        setAddBranch(2);
                    }
                    // Everything after "指定" becomes the hero name. A title ending "指定X" fills the
                    // field with "X", including any trailing text.
                    if (title.contains("指定")) {
                        int startIndex = title.indexOf("指定");
                        String heroName = title.substring(startIndex + 2);
                        et_hero.setText(heroName);
                        setPremiumChannel(2);
                    }
                } else {
                    // The zhiding 1 branch re-publishes with recommended guarantees and default
                    // requirement text.
                    RePublish = 1;
                    et_security_price.setText(getEnsurePrice(recommendPrice.getEnsure1()));
                    et_efficiency_price.setText(getEnsurePrice(recommendPrice.getEnsure2()));
                    et_requirement.setText(enterType == 2 ? getString(R.string.s_release_hint_pei) : GameID.equals("107") ? getString(R.string.s_release_hint_107) : GameID.equals("124") ?
                            getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));
                }
            } else {
                // New order: zone list, recommended guarantees and default requirement are filled
                // first. getStoragePageBean then may override requirement, contacts and members
                // from the draft.
                RePublish = 0;
                getZoneServerID();
                et_security_price.setText(getEnsurePrice(recommendPrice.getEnsure1()));
                et_efficiency_price.setText(getEnsurePrice(recommendPrice.getEnsure2()));
                et_requirement.setText(enterType == 2 ? getString(R.string.s_release_hint_pei) : GameID.equals("107") ? getString(R.string.s_release_hint_107) : GameID.equals("124") ?
                        getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));
                getStoragePageBean();
            }
            // Modifying reuses the order's insurance. A new leveling order asks the server unless
            // IsOneM, which leaves Insurance "0".
            if (!(enterType == 2)) {//陪练订单不取保险价格
                if (modifyOrder != -1) {
                    Insurance = "" + followInvoiceBean.getOrderDeatilsBean().getInsurance();
                    MaxClaimAmount = "" + followInvoiceBean.getOrderDeatilsBean().getMaxClaimAmount();
                } else {
                    if (!IsOneM) {
                        GetinsurancePrice("1", OptPrice, GameID);
                    }
                }
            }
            // Sparring orders for game 100 get a fixed, read-only requirement and no byte counter.
            if (enterType == 2 && GameID.equals("100")) {
                et_requirement.setEnabled(false);
                et_requirement.setText("订单只结算赢和SVP，如果输了不是SVP，当局不予结算，若要求终止订单，需按场次进度结算\n例如一共5场，赢3场，输1场是SVP，输1场非SVP，需支付4场的金额");
                rl_num_hint.setVisibility(View.GONE);
            }
            // The premium percentages are loaded only for leveling orders of games 107, 100 and
            // 156.
            if ((GameID.equals("107") || GameID.equals("100") || GameID.equals("156")) && enterType == 1) {
                GetSysParam();
            }
            if (GameID.equals("136")) {
                title2 = getTaskTitle();
                // 标题按字节长度占用可输入的字数
                int lengths = 0;
                // Byte length uses the platform default charset, one character at a time.
                for (int i = 0; i < title2.length(); i++) {
                    lengths += title2.substring(i, i + 1).getBytes().length;
                }
                MaxCarPut = MaxCarPut - lengths;
            }
            // Room sparring with a single session forces both guarantees to zero and hides their
            // rows.
            if ("1".equals(duanSessions) && enterType == 2 && isRoom) {
                et_security_price.setText("0");
                et_efficiency_price.setText("0");
                rm_view1.setVisibility(View.GONE);
                rm_include.setVisibility(View.GONE);
                rm_text.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Failures are only logged; the page stays partly filled.
            LogUtil.e("赋值出问题:" + e.getMessage());
        }
    }


    /**
     * Reverses the four-line format getActors writes for showMos games. CurrInfo is split on CRLF
     * in the order account, faction, race, class, and each label prefix is removed. Nothing is
     * filled without a CRLF.
     */
    private void setMsAccount() {
        String info = followInvoiceBean.getOrderDeatilsBean().getCurrInfo();
        if (!TextUtils.isEmpty(info)) {
            if (showMos) {
                if (info.contains("\r\n")) {
                    String[] infos = info.split("\r\n");
                    if (infos.length > 3) {
                        String huizhang = infos[3];
                        if (huizhang.contains("职业和天赋:")) {
                            huizhang = huizhang.replace("职业和天赋:", "");
                        }
                        et_ms_4.setText(huizhang);
                    }
                    if (infos.length > 2) {
                        String zhongzhu = infos[2];
                        if (zhongzhu.contains("种族和性别:")) {
                            zhongzhu = zhongzhu.replace("种族和性别:", "");
                        }
                        et_ms_3.setText(zhongzhu);
                    }
                    if (infos.length > 1) {
                        String farction = infos[1];
                        if (farction.contains("阵营:")) {
                            farction = farction.replace("阵营:", "");
                        }
                        et_ms_2.setText(farction);
                    }
                    if (infos.length > 0) {
                        String account = infos[0];
                        if (account.contains("分账号:")) {
                            account = account.replace("分账号:", "");
                        }
                        et_ms_1.setText(account);
                    }
                }
            }
        }
    }

    /**
     * Drops everything from the last '.'. For example, "30.00" gives "30" and "30" stays "30", so
     * the result can be parsed as an int.
     */
    private String getEnsurePrice(String ensure) {
        String mPrice;
        if (ensure.contains(".")) {
            mPrice = ensure.substring(0, ensure.lastIndexOf("."));
        } else {
            mPrice = ensure;
        }
        return mPrice;
    }

    /**
     * 保证金取推荐价与原订单中的较小值
     */
    private void setBondPrice() {
        // Example: a recommended "50.00" against an order value of 40 shows 40. Without a followed
        // order, nothing changes.
        if (followInvoiceBean != null) {
            int ensure1 = Integer.parseInt(getEnsurePrice(recommendPrice.getEnsure1()));
            int ensure2 = Integer.parseInt(getEnsurePrice(recommendPrice.getEnsure2()));
            int OrderEnsure1 = followInvoiceBean.getOrderDeatilsBean().getEnsure1();
            int OrderEnsure2 = followInvoiceBean.getOrderDeatilsBean().getEnsure2();
            et_security_price.setText(ensure1 > OrderEnsure1 ? OrderEnsure1 + "" : ensure1 + "");
            et_efficiency_price.setText(ensure2 > OrderEnsure2 ? OrderEnsure2 + "" : ensure2 + "");
        }
    }

    /**
     * 用个人信息填充QQ和手机号
     */
    private void setUserInfo(UserInfoListBean userInfo) {
        // Used when getUserInfoLists(0) returns for a new order whose stored profile had no bound
        // mobile.
        et_phone.setText(userInfo.getBindMobile());
        et_qq.setText(userInfo.getQQ());
        et_user_mobile.setText(userInfo.getBindMobile());
        et_verification_moblie.setText(userInfo.getBindMobile());
    }


    /**
     * Re-runs PriceCheckType with the current price so the card wording follows the channel.
     * Channel 1 clears chosen partners. Channel 2 unchecks same-city, which the change listener
     * then ignores.
     */
    private void setChannel(int ChannelType) {
        this.ChannelType = ChannelType;
        PriceCheckType(FormPrice, FormLimit);
        if (ChannelType == 1) {
            Members = "";
            tv_check_nums.setText("已选0位");
        }
        iv_nei.setImageResource(ChannelType == 2 ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        iv_public.setImageResource(ChannelType == 1 ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        if (ChannelType == 2 && ll_check.isShown()) {
            check.setChecked(false);
        }
    }

    /**
     * OptPrice and limit come from recommendPrice and seed FormPrice and FormLimit through
     * PriceCheckType, so the card starts at the base price.
     */
    private void setTopParams() {
        OptPrice = getRecommendOrderPrice();
        limit = recommendPrice.getTimeLimit();
        MinPrice = getMinOrderPrice();
        title.setText(getIntent().getStringExtra("title"));
        // Game 107 shows only fixedTitle. Other games prefix gradeRune for leveling and append
        // editTitle.
        tv_order_title.setText(GameID.equals("107") ? fixedTitle : (enterType == 2 ? "" : gradeRune + "") + fixedTitle + "" + editTitle);
        String explain = GameID.equals("107") ? editTitle + " " + CurrInfo : "";
        LogUtil.e("zb" + explain + "," + fixedTitle + "," + editTitle);
        tv_order_Explain.setText(explain);
        tv_order_Explain.setVisibility(explain.trim().isEmpty() ? View.GONE : View.VISIBLE);
        PriceCheckType(OptPrice, limit);
    }


    /**
     * Stores the chosen price and hours, then restyles the price card. Both price and OptPrice
     * must parse as longs. With base 100, price 80 shows "当前价" with "/100元" and the recovery
     * button, while 120 shows the preferred or suggested label.
     */
    private void PriceCheckType(String price, String times) {
        String inputPrice = et_efficiency_price.getText().toString();
        this.FormPrice = price;
        this.FormLimit = times;
        boolean price_check = Long.parseLong(price) >= Long.parseLong(OptPrice);
        // the large price card is always shown
        boolean optprice_check = true;
        tv_Optprice.setText(optprice_check ? price : OptPrice);
        tv_Opt_limit.setText(FormLimit + "小时");
        // Game 100 lowers the efficiency guarantee to the price when it exceeds it.
        if (!TextUtils.isEmpty(inputPrice) && GameID.equals("100") && Integer.parseInt(inputPrice) > Integer.parseInt(price))
            et_efficiency_price.setText(price);
        String OptimizationText = "已指定发布订单";
        int color_textblack = Color.parseColor("#222222");
        int color_textNormalblack = Color.parseColor("#333333");
        int color_text666 = Color.parseColor("#666666");
        int color_text999 = Color.parseColor("#999999");
        if (GameID.equals("101")) {
            OptimizationText = "根据建议价发布，在众多订单中脱颖而出";
        } else if (enterType == 2) {
            // Sparring wording depends on the channel, then on whether the price reaches the base.
            OptimizationText = ChannelType == 2 ? "已指定发布订单" : price_check ? "陪练订单仅高级代练才能接手" : "根据建议价发布，在众多陪练订单中脱颖而出";
        } else {
            if (ChannelType == 1)
                OptimizationText = price_check ? "限高级代练接手，专区展示，胜率保证，光速接单" : "根据优选价发布，在众多订单中脱颖而出";
            else
                OptimizationText = price_check ? OptimizationText : "根据建议价发布，在他的众多订单中脱颖而出";
        }
        if (!optprice_check)
            OptimizationText = "限高级代练接手，专区展示，胜率保证，光速接单";
        tv_Optprice_hint.setText(OptimizationText);

        tv_Optprice_title.setTextColor(price_check || optprice_check ? color_textblack : color_text999);
        RelativeLayout.LayoutParams Opttilrl = (RelativeLayout.LayoutParams) tv_Optprice_title.getLayoutParams();
        Opttilrl.setMargins(optprice_check ? Util.dip2px(this, 25.5f) : Util.dip2px(this, 18.5f), Util.dip2px(this, 20f), 0, 0);
        tv_Optprice_title.setLayoutParams(Opttilrl);

        LinearLayout.LayoutParams iv_editlp = (LinearLayout.LayoutParams) iv_edit.getLayoutParams();
        iv_editlp.setMargins(Util.dip2px(this, 20), Util.dip2px(this, 20), optprice_check ? Util.dip2px(this, 22) : Util.dip2px(this, 15), Util.dip2px(this, 6));
        iv_edit.setLayoutParams(iv_editlp);

        tv_Optprice.setTextColor(price_check || optprice_check ? color_textNormalblack : color_text999);
        tv_Opt_end.setTextColor(optprice_check ? color_textNormalblack : color_text999);
        tv_Opt_limit.setTextColor(price_check || optprice_check ? color_textNormalblack : color_text999);
        tv_Optprice_hint.setTextColor(optprice_check ? color_text666 : color_text999);
        bg_Opt.setImageResource(optprice_check ? R.mipmap.bg_release_price_big_check : price_check ? R.mipmap.bg_release_price_check : R.mipmap.bg_release_price_uncheck);
        ll_Opt_edit.setVisibility(showPriceEditor ? View.VISIBLE : View.GONE);
        tv_Optprice_recovery.setVisibility(optprice_check && !price_check ? View.VISIBLE : View.GONE);
        tv_Optprice_recovery.setText(!GameID.equals("101") && ChannelType != 2 ? "恢复优选价" : "恢复建议价");

        // The comparison view appears only below the base price.
        if (optprice_check && !price_check) {
            tv_Opt_end_price.setVisibility(View.VISIBLE);
            tv_Optprice_type_end.setVisibility(View.VISIBLE);
            tv_Opt_end_price.setText("/" + OptPrice + "元");
            tv_Optprice_type_end.setText((GameID.equals("101") || modifyOrder != -1 || enterType == 2 || ChannelType == 2) ? "/建议价" : "/优选价");
            tv_Optprice.setText(price);
            tv_Optprice_title.setText("当前价");
        } else {
            tv_Opt_end_price.setVisibility(View.GONE);
            tv_Optprice_recovery.setVisibility(View.GONE);
            tv_Optprice_type_end.setVisibility(View.GONE);
            tv_Optprice_title.setText(GameID.equals("101") || enterType == 2 || ChannelType == 2 ? "建议价" : "优选价");
        }

        String text = tv_Optprice_title.getText().toString();
        String hint = tv_Optprice_hint.getText().toString();

        // Later overrides win: the 宝典 title, then the 抢先服 title for game 107, then IsOneM.
        tv_Optprice_title.setText(fixedTitle.contains("宝典") ? "建议价" : text);
        tv_Optprice_hint.setText(fixedTitle.contains("宝典") ? "根据建议价发布，在众多订单中脱颖而出" : hint);

        if (GameID.equals("107") && title.getText().toString().contains("抢先服")) {
            tv_Optprice_title.setText("建议价");
            tv_Optprice_hint.setText("根据建议价发布，在众多订单中脱颖而出");
        }

        // First-order mode shows a fixed 1 as the displayed price, with the base price struck
        // through.
        if (IsOneM) {
            tv_Optprice_title.setText("首单特权");
            tv_Opt_end_price.setText(Html.fromHtml("&yen").toString() + OptPrice);
            tv_Opt_end_price.setVisibility(View.VISIBLE);
            tv_Opt_end_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_Opt_end.setVisibility(View.GONE);
            tv_Optprice.setTextColor(Color.parseColor("#E65050"));
            String price1 = Html.fromHtml("&yen").toString() + "1";
            tv_Optprice.setTextSize(Util.sp2px(this, 14f));
            tv_Optprice.setText(Util.getTextSpan(this, Util.sp2px(this, 25f), price1, "1"));
            tv_Optprice_hint.setText("1小时内上号，限高级代练接手，胜率保障，极速完单");
        }

    }

    /**
     * Example: FormPrice "100", FormLimit "24", with a 10% anti-indulgence premium on game 107,
     * gives ReleasePrice "110" and ReleaseTime "24".
     */
    private void setReleasePriceAndTimes() {
        int PremiumPrice = getPremiumPirce();
        int PremiumTime = getPremiumTime();
        ReleasePrice = (Integer.parseInt(FormPrice) + PremiumPrice) + "";
        ReleaseTime = (Integer.parseInt(FormLimit) + PremiumTime) + "";
    }


    /**
     * Labels the anti-indulgence option: a percentage for game 107, hours for other games. Only
     * the premium part is greyed. Values that fail to parse leave PremiumX and PremiumY as they
     * were.
     */
    private void setPremiumPrice(String Premiumx, String Premiumy) {
        if (GameID.equals("156"))
            ll_anti_indulgence.setVisibility(View.GONE);
        tv_anti_indulgence.setText((GameID.equals("107") ? Premiumx.equals("0") ?
                "有防沉迷" : "有防沉迷  (加价" + Premiumx + "%)" :
                Premiumx.equals("0") ? "有裁决之锚" : "有裁决之锚 （加时" + Premiumx + "小时）"));
        String text = tv_anti_indulgence.getText().toString();

        String finaltext = text.contains("防沉迷") ? "(加价" + Premiumx + "%)" : "（加时" + Premiumx + "小时）";
        Util.setTextColor(tv_anti_indulgence, finaltext, "#cccccc");


        // A zero appointment premium leaves the label empty.
        tv_appoint.setText(Premiumy.equals("0") ? "" : "(加价" + Premiumy + "%)");

        try {
            PremiumX = Integer.parseInt(Premiumx);
            PremiumY = Integer.parseInt(Premiumy);
        } catch (Exception e) {
            LogUtil.e("类型转换错误 Premiumx:" + Premiumx + " Premiumy:" + Premiumy);
        }

    }

    //1 扫码登录 2 账号登录
    private void setChangeThugLoginType(int ThugLoginType) {
        // Switches emphasis between the two tabs. The account rows ll1 and ll2 show only for
        // account login, and the scan hint only for scan login.
        this.ThugLoginType = ThugLoginType;
        line1.setVisibility(ThugLoginType == 1 ? View.VISIBLE : View.GONE);
        line2.setVisibility(ThugLoginType == 2 ? View.VISIBLE : View.GONE);
        txt_qrcode_title.setTextColor(ThugLoginType == 1 ? ContextCompat.getColor(this, R.color.color_333) : ContextCompat.getColor(this, R.color.color_999));
        tv_account_title.setTextColor(ThugLoginType == 2 ? ContextCompat.getColor(this, R.color.color_333) : ContextCompat.getColor(this, R.color.color_999));
        txt_qrcode_title.setTypeface(null, ThugLoginType == 1 ? Typeface.BOLD : Typeface.NORMAL);
        tv_account_title.setTypeface(null, ThugLoginType == 2 ? Typeface.BOLD : Typeface.NORMAL);
        txt_qrcode_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, ThugLoginType == 1 ? 30 : 26);
        tv_account_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, ThugLoginType == 2 ? 30 : 26);
        ll1.setVisibility(ThugLoginType == 2 ? View.VISIBLE : View.GONE);
        ll2.setVisibility(ThugLoginType == 2 ? View.VISIBLE : View.GONE);
        ll_qrcode_hint.setVisibility(ThugLoginType == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Type 1 toggles anti-indulgence and any other type toggles appointment. The icon is chosen
     * from the old state before the flag flips.
     */
    private void setPremiumChannel(int type) {
        if (type == 1) {
            iv_anti_indulgence.setImageResource(CheckAntiIndulgence ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
            CheckAntiIndulgence = !CheckAntiIndulgence;
        } else {
            iv_appoint.setImageResource((type == 2 && !CheckAppoint) ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
            CheckAppoint = !CheckAppoint;
        }
    }

    /**
     * Selecting one bonus option clears the other, and tapping the selected one turns it off.
     */
    private void setAddBranch(int type) {
        if (type == 1) {
            iv_add_slight.setImageResource(CheckAddSlight ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
            iv_add_total.setImageResource(R.mipmap.icon_gray_uncheck);
            CheckAddSlight = !CheckAddSlight;
            CheckAddTotal = false;
        } else {
            iv_add_total.setImageResource((type == 2 && !CheckAddTotal) ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
            iv_add_slight.setImageResource(R.mipmap.icon_gray_uncheck);
            CheckAddTotal = !CheckAddTotal;
            CheckAddSlight = false;
        }
    }

    /**
     * Anti-indulgence adds money only for game 107, while appointment and bonus options add for
     * any game. Example: FormPrice 100, PremiumX 10, PremiumY 5, slight bonus gives 10 + 5 + 50 =
     * 65.
     */
    private int getPremiumPirce() {
        int CastPrice = 0;
        if (GameID.equals("107")) {
            if (CheckAntiIndulgence) {
                CastPrice += PremiumXPrice();
            }
        }
        if (CheckAppoint) {
            CastPrice += PremiumYPrice();
        }
        if (CheckAddTotal || CheckAddSlight) {
            CastPrice += SpointsPrice();
        }
        return CastPrice;
    }

    /**
     * 50% for the slight option and 100% for the heavy one, rounded up. FormPrice 25 with slight
     * gives ceil(12.5) = 13.
     */
    private int SpointsPrice() {
        float Multiple;
        float Percentage;
        if (CheckAddTotal) {
            Percentage = 100.0f;
        } else {
            Percentage = 50.0f;
        }
        Multiple = Percentage * 100.0f / 100.0f / 100.0f;
        return (int) Math.ceil(Integer.parseInt(FormPrice) * Multiple);
    }

    /**
     * PremiumX * 100 / 100 is integer arithmetic, then the division by 100.0f makes it a fraction.
     * PremiumX 15 on FormPrice 33 gives ceil(4.95) = 5.
     */
    private int PremiumXPrice() {
        float Multiple;
        Multiple = PremiumX * 100 / 100 / 100.0f;
        return (int) Math.ceil(Integer.parseInt(FormPrice) * Multiple);
    }

    /**
     * Same rounding as PremiumXPrice, using the appointment percentage.
     */
    private int PremiumYPrice() {
        float Multiple;
        Multiple = PremiumY * 100 / 100 / 100.0f;
        return (int) Math.ceil(Integer.parseInt(FormPrice) * Multiple);
    }

    /**
     * Only game 100 with anti-indulgence adds hours, equal to PremiumX.
     */
    private int getPremiumTime() {
        int time = 0;
        if (GameID.equals("100")) {
            if (CheckAntiIndulgence) {
                time += PremiumX;
            }
        }
        return time;
    }

    /**
     * Builds the premium text shown before the frozen-amount sentence. A line break follows when
     * any money or hours are added. Options with a zero percentage are left out.
     */
    private String getReleasePremiumHint() {
        int pirce = getPremiumPirce();
        int time = getPremiumTime();
        String PremiumXHint = "";
        if (CheckAntiIndulgence) {
            if (PremiumX != 0) {
                if (GameID.equals("107")) {
                    PremiumXHint = "防沉迷加价" + PremiumXPrice() + "元 ";
                } else {
                    PremiumXHint = "裁决之镰加时" + time + "小时 ";
                }

            }
        }
        LogUtil.e("指定英雄:" + CheckAppoint + "," + PremiumY);
        String PremiumYHint = "";
        if (CheckAppoint) {
            if (PremiumY != 0) {
                PremiumYHint = "指定英雄加价" + PremiumYPrice() + "元 ";
            }
        }
        String SpointsHint = "";
        if (CheckAddSlight || CheckAddTotal) {
            SpointsHint = "" +
                    (CheckAddSlight ? "加分少轻微补分加价" : "扣分多严重补分") + SpointsPrice() + "元 ";
        }
        return SpointsHint + PremiumXHint + PremiumYHint + (0 != pirce || 0 != time ? "\n" : "") +
                "";
    }

    /**
     * Base price string from the recommendation. Callers parse it with Integer.parseInt.
     */
    private String getRecommendOrderPrice() {
        return recommendPrice.getBasePrice();
    }

    private String getMinOrderPrice() {
        return recommendPrice.getMinPrice();
    }

    /**
     * Game 107 adds "有防沉迷" and game 100 adds "有裁决". Appointment adds "指定" plus the trimmed hero,
     * for example "有防沉迷指定X".
     */
    private String getEndTitle() {
        return "" + (CheckAntiIndulgence && GameID.equals("107") ? "有防沉迷" : "")
                + (CheckAntiIndulgence && GameID.equals("100") ? "有裁决" : "")
                + ((CheckAppoint ? ("指定" + et_hero.getText().toString().trim()) : ""));
    }
    /**
     * Passes the current partner IDs so the picker can preselect them. Its result arrives in
     * onActivityResult with request code 18.
     */
    private void toInternalPractice() {
        if(!TextUtils.isEmpty(Members)){
            ArrayList<String> members = new ArrayList<>();
            if(Members.contains(",")){
                String[] Member=Members.split(",");
                for (String memberId : Member) {
                    members.add(memberId);
                }
            }else{
                members.add(Members);
            }
            startActivityForResult(new Intent(this, InternalPracticeActivity.class).putExtra("chooseinternallist",members),18);
        }else{
            startActivityForResult(new Intent(this, InternalPracticeActivity.class),18);
        }


    }
    private void setMsVisibility() {
        GameID.equals("101");
    }

    /**
     * Posts the scroll so it runs after the current layout pass. A scroll view 600 tall with 800
     * of content scrolls to 200; shorter content clamps to 0.
     */
    public static void scrollToBottom(final View scroll, final View inner) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }
    /**
     * A case below runs only when its view's id is also in the annotation's value list, so the
     * list and the case labels must name the same views.
     */
    @Event(value = {2131297264, 2131297241, 2131296434, 2131297218, 2131296918, 2131296919, 2131298539, 2131297137,
            2131297138, 2131298683, 2131297135, 2131297136, 2131297312, 2131297296, 2131297580, 2131297587, 2131297126,
            2131297231, 2131298172, 2131298136, 2131297129, 2131297267, 2131297216},
            type = View.OnClickListener.class)
    private void ReleaseOrderOnlick(View view) {
        switch (view.getId()) {
            case R.id.iv_ensure1:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_205");
                new MyDialogHint().create(1, 1, getResources().getString(R.string.s_ensure1_hint), "什么是安全保证金?", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int What, Object object) {

                    }

                    @Override
                    public void dialogCancel(int What, Object object) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.iv_ensure2:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_206");
                new MyDialogHint().create(1, 2,
                        getResources().getString(R.string.s_ensure2_hint),
                        "什么是效率保证金", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int What, Object object) {

                    }

                    @Override
                    public void dialogCancel(int What, Object object) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                break;
            case R.id.ll_nei:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_198");
                MobclickAgent.onEvent(MyApplication.getInstance(),"release_order_nei");
                setChannel(2);
                toInternalPractice();
                break;
            case R.id.check:
                // The city list is fetched once; later taps reuse SameCity.
                if (TextUtils.isEmpty(SameCity)) {
                    getFreeip();
                }
                break;
            case R.id.ll_public:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_197");
                MobclickAgent.onEvent(MyApplication.getInstance(),"release_order_public");
                setChannel(1);
                break;
            case R.id.ll_killer:
                // Killers can be edited only on a new order.
                if (followInvoiceBean == null) {
                    startActivity(new Intent(this, KillerRecommendAc.class).putExtra("GameID", GameID).putExtra("list", (Serializable) killers).putExtra("gameList", (Serializable) gameZoneServerList));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_188");
                } else {
                    ToastUtils.showShort("高手推荐不能编辑指定代练哦");
                }
                break;

            case R.id.ll_anti_indulgence:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_203");
                setPremiumChannel(1);
                break;
            case R.id.ll_appoint:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_204");
                // The keyboard opens only when appointment is being turned on.
                if (!CheckAppoint) {
                    new Util().showKeyBoard(this, et_hero);
                }
                setPremiumChannel(2);
                break;


            case R.id.ll_add_slight:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_199");
                setAddBranch(1);
                break;
            case R.id.ll_add_total:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_200");
                setAddBranch(2);
                break;
            case R.id.ll_slight_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_201");
                new MyDialogHint().create(1, 1, "上传同一段位3张胜场总加分低于40分的加分截图；宗师大师王者段位需3张胜场总加分小于等于25分的加分截图。", "什么轻微补分?", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int What, Object object) {

                    }

                    @Override
                    public void dialogCancel(int What, Object object) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;

            case R.id.ll_total_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_202");
                new MyDialogHint().create(1, 1, "同一段位输分减加分大于等于10分", "什么严重补分?", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int What, Object object) {

                    }

                    @Override
                    public void dialogCancel(int What, Object object) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;

            case R.id.ll_qrcode:
                setChangeThugLoginType(1);

                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_186");
                break;
            case R.id.ll_account:
                setChangeThugLoginType(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_187");
                break;
            case R.id.ll_left:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_196");
                onBackPressed();
                break;
            case R.id.to_qrcode:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_189");
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("如何用二维码登录", intentUrl)));
                break;

            case R.id.ll_Opt_edit:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_193");
                KeyboardPop keyboardPop =
                        new KeyboardPop().create(FormPrice, FormLimit,recommendPrice,ChannelType);
                keyboardPop.setKeyboardOnClick(new KeyboardPop.MyKeyboardClickListener<String>() {
                    @Override
                    public void onClick(String price, String limit) {
                        // In a room, a price below the base is refused with a toast, and parse
                        // errors are only printed.
                        if (!isRoom) {
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_194");
                            PriceCheckType(price, limit);
                        }else{
                            // In a room the price may not go below the system base price
                            try {
                                long p = Long.parseLong(price);
                                long MinPrice = Long.parseLong(recommendPrice.getBasePrice());
                                if (p<MinPrice){
                                    ToastUtils.showLong("不能低于"+MinPrice+"的系统定价");
                                }else{
                                    PriceCheckType(price, limit);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                keyboardPop.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_shrink:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_195");
                // Reversing the arrow animation keeps it in step with the expand and collapse
                // state.
                if (!expand) {
                    expand = true;
                    expandable_layout.collapse();
                    iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
                } else {
                    if (expand) {
                        iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                        expand = false;
                        expandable_layout.expand();
                        expandable_layout.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.ll_min_edit:
                // This editor has no room minimum check.
                KeyboardPop keyboardPop2 = new KeyboardPop().create(FormPrice, FormLimit,recommendPrice,ChannelType);
                keyboardPop2.setKeyboardOnClick(new KeyboardPop.MyKeyboardClickListener<String>() {
                    @Override
                    public void onClick(String price, String limit) {
                        PriceCheckType(price, limit);
                    }
                });
                keyboardPop2.show(getSupportFragmentManager(), "");
                break;
            case R.id.rc_Opt:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_191");
                // Re-selects the card's shown price and hours, stripping the "小时" unit so the
                // hours parse.
                PriceCheckType(tv_Optprice.getText().toString(),
                        tv_Opt_limit.getText().toString().replace("小时", ""));

                break;


            case R.id.rc_minprice:
                PriceCheckType(tv_minPrice.getText().toString(),
                        tv_min_limit.getText().toString().replace("小时", ""));
                break;
            case R.id.tv_Optprice_recovery:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_190");
                ToastUtils.showShort(tv_Optprice_recovery.getText().toString() + OptPrice + "元");
                // Restores the base price and time limit, and the toast states the restored
                // amount.
                PriceCheckType(OptPrice, limit);
                break;

        }

    }

    /**
     * Sends the game id and the current time in seconds. The response opens the hero screen from
     * GetHttp.
     */
    private void GetHeroDatas(String GameID) {

        String domainName = "GameHeroes";
        String uri = "revision/" + domainName;
        String[] satrPars = {"GameID", "TimeStamp"};

        List<String> arrayList = new ArrayList<>();
        arrayList.add(GameID);
        arrayList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, satrPars, arrayList);
    }

    /**
     * Only a return code of 1 with a non-empty hero list opens the screen, with request code 0.
     * Errors and other results are ignored.
     */
    private void GetHttp(String path, String[] strings, List<String> strings1) {
        Observable
                .getInstance()
                .GetHttp(path, strings, strings1)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//在io线程请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程显示
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            AllHeroEntity s1 = GsonTools.changeGsonToBean(s, AllHeroEntity.class);
                            if (s1.getReturnCode() == 1) {
                                if (s1.getResult() != null && s1.getResult().size() > 0) {
                                    heroList = s1.getResult();
                                    startActivityForResult(new Intent(ReleaseOrderActivity.this, KillerScreenActivity.class).
                                                    putExtra("herolist", (Serializable) heroList).putExtra("checkHeroName", "")
                                                    .putExtra("checkPosName", "").putExtra("checkItemPos", -1).putExtra("type", 1),
                                            0);
                                }
                            }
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
     * GameType keeps its default 1 when the game is not cached or parsing fails.
     */
    private void getGameType() {
        try {
            String T_GameZoneServerList_ = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
            List<GameZoneServerListBean> gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList_, GameZoneServerListBean.class);
            for (GameZoneServerListBean gsb : gameZoneServerList) {
                if (GameID.equals(String.valueOf(gsb.getGameID()))) {
                    GameType = gsb.getZoneList() != null && gsb.getZoneList().size() > 0 ? 1 : 2;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the server named "默认服" to the front of each zone. A zone listing A, 默认服, B becomes
     * 默认服, A, B.
     */
    private void getZoneServerID() {
        if (AreaZoneList.size() != 0 && !TextUtils.isEmpty(ZoneServerID))
            return;
        try {
            String T_GameZoneServerList_ = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
            List<GameZoneServerListBean> gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList_, GameZoneServerListBean.class);
            for (GameZoneServerListBean gsb : gameZoneServerList) {
                if (GameID.equals(String.valueOf(gsb.getGameID()))) {
                    AreaZoneList = gsb.getZoneList();
                    // 把“默认服”移到服务器列表最前面
                    for (GameZoneServerListBean.ZoneListBean bean : AreaZoneList) {
                        for (int i = 0; i < bean.getServerList().size(); i++) {
                            GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = bean.getServerList().get(i);
                            if (serverListBean.getServerName().equals("默认服")) {
                                bean.getServerList().add(0, bean.getServerList().remove(i));
                            }
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "shareDialogDismiss")
    private void shareDialogDismiss(String object) {
        // Leaving through BackToOrderList also posts the release or modify events.
        BackToOrderList();
    }


    /**
     * 刷选杀手
     */
    @Subscriber(tag = "kills")
    private void refrshKills(List<ScoreListBean.ResultBean> beans) {
        // Replaces the killer list. The count label changes only for a non-empty list.
        killers = beans;
        if (killers.size() > 0)
            tv_killers.setText(killers.size() + "人");
    }

    //选择了可用的优惠卷
    @Subscriber(tag = "CouponReleaseOrder")
    private void CouponReleaseOrder(CouponBean bean) {
        // Runs when the picker returns a coupon. An empty ID means none, and the label then shows
        // the available count or "无可用现金券". Example: ReleasePrice 120 with a 10 coupon freezes 110,
        // and insurance is listed separately.
        if (myDialogHint != null) {
            String ts = "";
            List<String> keys = new ArrayList<>();
            if (!Insurance.equals("0")) {
                ts = "并支付人寿财险" + Insurance + "元。";
                keys.add(Insurance + "元");
            }
            TicketID = bean.getID();
            String rs = TicketID.isEmpty() ? availableList.size() == 0 ? "无可用现金券" : availableList.size() + "张可用" : "已减" + bean.getAmount() + "元";
            myDialogHint.setCouponPrice(rs);
            int price = Integer.parseInt(ReleasePrice) - (TextUtils.isEmpty(TicketID) ? 0 : bean.getAmount());
            keys.add(price + "元");
            myDialogHint.setDialogContent(getReleasePremiumHint() + "发布订单后，您的帐号将被冻结" + price + "元," + ts, price+"", "#E86161", keys);
        }
    }

    //验证填写的参数
    private boolean inspect() {
        // Checks run in a fixed order; the first failure shows its toast and stops. Leveling
        // orders check account, role, phone and the showMos fields, while sparring orders check
        // role and contact.
        if (enterType == 1) {
            if (ThugLoginType == 2) {
                if (TextUtils.isEmpty(et_account_number.getText())) {
                    ToastUtils.showShort("请填写游戏账号");
                    return false;
                } else if (TextUtils.isEmpty(et_password.getText())) {
                    ToastUtils.showShort("请填写游戏密码");
                    return false;
                }
            }
            if (TextUtils.isEmpty(et_name.getText())) {
                ToastUtils.showShort("请填写角色名");
                return false;
            } else if (ShowMoblie && TextUtils.isEmpty(et_verification_moblie.getText())) {
                ToastUtils.showShort("请填写登录验证码的手机");
                return false;
            }
            if (showMos) {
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
        } else if (TextUtils.isEmpty(et_sprring_name.getText())) {
            ToastUtils.showShort("请填写游戏角色名");
            return false;
        } else if (TextUtils.isEmpty(et_user_mobile.getText())) {
            ToastUtils.showShort("请提供有效联系方式");
            return false;
        }
        if (TextUtils.isEmpty(et_security_price.getText())) {
            ToastUtils.showShort("请填写安全保证金");
            return false;
        } else if (TextUtils.isEmpty(et_efficiency_price.getText())) {
            ToastUtils.showShort("请填写效率保证金");
            return false;
        } else if (ChannelType == 2 && Members.contains(",")) {
            String[] m = Members.split(",");
            if (m.length > 5) {
                ToastUtils.showShort("内部代练最多指定5人");
                return false;
            }
        }
        if (CheckAppoint) {
            String h = et_hero.getText().toString();
            if (TextUtils.isEmpty(h)) {
                ToastUtils.showShort("请输入指定英雄");
                return false;
            }
        }
        // With the preferred-price privilege on the same game, a FormPrice below the base is
        // rejected.
        if (IsRecommendedPrice.equals("true") && GameID.equals(beaterGameId)) {
            LogUtil.e("发布订单");
            String rs = getRecommendOrderPrice();
            if (!TextUtils.isEmpty(FormPrice))
                if (Integer.parseInt(FormPrice) < Integer.parseInt(rs)) {
                    ToastUtils.showShort("已开启高级代练特权，发单价格不得低于优选价格");
                    return false;
                }
        }
        if (!checkXieYi && !Insurance.equals("0")) {
            ToastUtils.showShort("请确认《保险须知》《代练安全险》");
            return false;
        }
        return true;
    }

    //判断余额是否足够支付，不足时提示充值
    private boolean judBalance() {
        // Available money is SumBal minus FreezeBal. A modification needs only the rise over the
        // old price, and insurance is added on top. Example: 50.5 available against 60 + 10
        // insurance shows a recharge of ceil(19.5) = 20.
        setReleasePriceAndTimes();
        UserInfoListBean mUser = Util.getUserInfoList();
        float freezeBal = mUser.getSumBal() - mUser.getFreezeBal();
        int price;
        if (modifyOrder != -1)
            price = Integer.parseInt(ReleasePrice) - followInvoiceBean.getOrderDeatilsBean().getPrice();
        else
            price = Integer.parseInt(ReleasePrice);
        if (!Insurance.equals("0"))
            price += Integer.parseInt(Insurance);
        if (freezeBal - price >= 0) {
            return true;
        }
        int p = (int) Math.ceil(price - freezeBal);
        if (p == 0) p = 1;
        new MyDialogHint<>().create(3, p, 10000,
                getResources().getString(R.string.hint_recharge_invoice),
                "知道了",
                "去充值")
                .setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        return false;
    }


    /**
     * Formats to two decimals; 3.14159 gives "3.14".
     */
    private String RetainPrice(float value) {
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(value);
    }


    /**
     * 设置EditText提示文字的大小
     */
    private void setEidtextHint(String msg, EditText mEditView) {
        // The hint is drawn at 13dp regardless of the field's text size.
        SpannableString ss = new SpannableString(msg);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spanned = new SpannedString(ss);
        mEditView.setHint(spanned);
    }

    /*****
     * 拼合任务信息
     */
    private String getTaskTitle() {
        // Also refreshes endTile as a side effect. Game 107 leveling gives fixedTitle + " 铭文N级",
        // and other games put gradeRune before the title. Premium, racing name, bonus text and
        // equipment level follow in that order.
        String Title = "";
        if (GameID.equals("107")) {
            Title = fixedTitle + (enterType == 1 ? " 铭文" + gradeRune + "级" : "");
        } else {
            Title = (enterType == 2 ? "" : gradeRune + " ") + fixedTitle + (!TextUtils.isEmpty(editTitle) ? editTitle : "");
        }
        endTile = getEndTitle();

        String raceName = GameID.equals("136") ? et_racing_name.getText().toString().trim() : "";
        String bfText = "";
        if (CheckAddSlight || CheckAddTotal) {
            bfText = CheckAddSlight ? "包补分加分少轻微补分" : "包补分扣分多严重补分";
        }
        boolean IsContainsEquipTitle = zbLevel != null && !zbLevel.equals("");
        if (!IsContainsEquipTitle)
            return (Title + " " + endTile).trim() + raceName + bfText;
        return (Title + " " + endTile).trim() + raceName + bfText + "装备等级 " + zbLevel + "级";
    }


    /**
     * 拼合接单帐号信息
     */
    private String getActors() {
        // Joins account, password, role, extra info and requirement with "|*|". For sparring in
        // games 107, 100, 124 and 156, the account and password are the fixed placeholders in the
        // code.
        StringBuilder sb = new StringBuilder();
        String username, pwd, RoleName;
        //发单为微信扫码的时候
        if ((GameID.equals("107") || GameID.equals("156")) && ThugLoginType == 1) {
            username = "微信扫码";
            pwd = "微信扫码";
            RoleName = (GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("156")) && enterType == 2 ? et_sprring_name.getText().toString().trim() : et_name.getText().toString().trim();
        } else {
            username = (GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("156")) && enterType == 2 ? "111" : et_account_number.getText().toString().trim();
            pwd = (GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("156")) && enterType == 2 ? "222" : et_password.getText().toString().trim();
            RoleName = (GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("156")) && enterType == 2 ?
                    et_sprring_name.getText().toString().trim() :
                    et_name.getText().toString().trim();
        }
        String ms;
        if (showMos)
            ms = "分账号:" + et_ms_1.getText().toString().trim() + "\r\n" +
                    "阵营:" + et_ms_2.getText().toString().trim() + "\r\n" +
                    "种族和性别:" + et_ms_3.getText().toString().trim() + "\r\n" +
                    "职业和天赋:" + et_ms_4.getText().toString().trim();
        else
            ms = "";
        sb.append(username.trim())
                .append("|*|")
                .append(pwd.trim())
                .append("|*|")
                .append(RoleName.trim())
                .append("|*|")
                .append(showMos ? ms : CurrInfo)
                .append("|*|")
                .append(et_requirement.getText().toString().trim());

        return sb.toString();
    }

    /**
     * OverPrice is computed before killers overwrite Members and set ChannelType to 2, which makes
     * the request send TicketID "0". ReleasePrice and ReleaseTime must already be current.
     */
    private void AddOrderRelease(String InputContent) {

        String TaskTitle = getTaskTitle();//商品标题

        String Actors = getActors();

        String OverPrice = "" + getPremiumPirce();
        if (killers != null && killers.size() > 0) {
            addKillsMembers();//判断是否是自定义杀手
            ChannelType = 2;
        }

        String ZoneServerID = this.ZoneServerID;//游戏资料大区

        String ReleasePrice = this.ReleasePrice;//发单金额

        String ReleaseTime = this.ReleaseTime;//发单时间

        String SCode = et_security_price.getText().toString();

        String OldPW = et_efficiency_price.getText().toString();

        String VerifyPhone = "";
        // Leveling orders send the verification phone only for zone-less games; sparring orders
        // send the contact mobile.
        if (enterType == 1) {
            if (GameType == 2) {
                VerifyPhone = et_verification_moblie.getText().toString();//验证手机号
            }
        } else {
            VerifyPhone = et_user_mobile.getText().toString();
        }
        String CallBackPhone = et_phone.getText().toString();
        String QQ = et_qq.getText().toString();
        String AppStartZones = "0";
        String StrictStartZones = "0";
        String MachineNo = "";
        String Qtmsg = "";


        // Sparring orders are PARTNER or PRIPARTNER by whether partners are chosen; leveling
        // orders are PUBLIC in channel 1 and empty otherwise.
        String OrderFrom = "";
        if (enterType == 2) {
            if (TextUtils.isEmpty(Members)) {
                OrderFrom = "PARTNER";
            } else {
                OrderFrom = "PRIPARTNER";
            }
        } else {
            if (ChannelType == 1) {
                OrderFrom = "PUBLIC";
            } else {
                OrderFrom = "";
            }

        }

        String IsSameCity = "";
        if (check.isChecked()) {
            IsSameCity = SameCity;
        } else {
            IsSameCity = "";
        }


        // Arguments are positional and the names differ: SCode fills Ensure1, OldPW fills Ensure2,
        // VerifyPhone fills GameMobile, CallBackPhone fills Mobile, and OrderFrom fills Groups.
        LevelOrderAdd(ZoneServerID, TaskTitle, ReleasePrice, ReleaseTime, SCode, OldPW,
                VerifyPhone, InputContent, CallBackPhone, QQ, AppStartZones, StrictStartZones, MachineNo, Qtmsg, OrderFrom
                , Actors, IsSameCity, RePublish, Members, OverPrice);

    }


    /**
     * Builds the same values as AddOrderRelease, plus the old serial as ConfirmNo, and sends them
     * with the new zone.
     */
    private void LevelOrderModify_With_ZoneServer(String ODSerialNo, String InputContent) {
        String TaskTitle = getTaskTitle();//商品标题

        String OverPrice = "" + getPremiumPirce();

        String Actors = getActors();
        if (killers != null && killers.size() > 0) {
            addKillsMembers();//判断是否是自定义杀手
            ChannelType = 2;
        }


        String ZoneServerID = this.ZoneServerID;

        String ReleasePrice = this.ReleasePrice;//发单金额

        String ReleaseTime = this.ReleaseTime;

        String SCode = et_security_price.getText().toString();

        String OldPW = et_efficiency_price.getText().toString();
        String VerifyPhone = "";
        if (enterType == 1) {
            if (GameType == 2) {
                VerifyPhone = et_verification_moblie.getText().toString();//验证手机号
            }
        } else {
            VerifyPhone = et_user_mobile.getText().toString();
        }


        String CallBackPhone = et_phone.getText().toString();
        String QQ = et_qq.getText().toString();
        String AppStartZones = "0";
        String StrictStartZones = "0";
        String MachineNo = "";
        String Qtmsg = "";

        String OrderFrom = "";
        if (enterType == 2) {
            if (TextUtils.isEmpty(Members)) {
                OrderFrom = "PARTNER";
            } else {
                OrderFrom = "PRIPARTNER";
            }
        } else {
            if (ChannelType == 1) {
                OrderFrom = "PUBLIC";
            } else {
                OrderFrom = "";
            }
        }

        String IsSameCity = "";
        if (check.isChecked()) {
            IsSameCity = SameCity;
        } else {
            IsSameCity = "";
        }

        String ConfirmNo = ODSerialNo;


        LevelOrderModify_With_ZoneServer(ZoneServerID, TaskTitle, ReleasePrice, ReleaseTime, SCode, OldPW, VerifyPhone, InputContent
                , CallBackPhone, QQ, AppStartZones, StrictStartZones, MachineNo, Qtmsg, OrderFrom, Actors, IsSameCity, RePublish, Members, ConfirmNo, OverPrice);
    }


    /**
     * Edits the order in place by its serial, without zone or RePublish. followInvoiceBean must be
     * set.
     */
    private void ModifyOrderRelease(String pass) {
        String TaskTitle = getTaskTitle();//商品标题

        String Actors = getActors();

        String OverPrice = "" + getPremiumPirce();
        if (killers != null && killers.size() > 0) {
            addKillsMembers();//判断是否是自定义杀手
            ChannelType = 2;
        }

        String SerialNo = followInvoiceBean.getOrderDeatilsBean().getSerialNo();//订单编号

        String ReleasePrice = this.ReleasePrice;//发单金额

        String ReleaseTime = this.ReleaseTime;//发单时间

        String SCode = et_security_price.getText().toString();
        String OldPW = et_efficiency_price.getText().toString();
        String VerifyPhone = "";
        if (enterType == 1) {
            if (GameType == 2) {
                VerifyPhone = et_verification_moblie.getText().toString();//验证手机号
            }
        } else {
            VerifyPhone = et_user_mobile.getText().toString();
        }

        String InputContent = pass;
        String CallBackPhone = et_phone.getText().toString();
        String QQ = et_qq.getText().toString();
        String AppStartZones = "0";
        String StrictStartZones = "0";
        String MachineNo = "";
        String Qtmsg = "";


        String OrderFrom = "";
        if (enterType == 2) {
            if (TextUtils.isEmpty(Members)) {
                OrderFrom = "PARTNER";
            } else {
                OrderFrom = "PRIPARTNER";
            }
        } else {
            if (ChannelType == 1) {
                OrderFrom = "PUBLIC";
            } else {
                OrderFrom = "";
            }

        }


        String IsSameCity = "";
        if (check.isChecked()) {
            IsSameCity = SameCity;
        } else {
            IsSameCity = "";
        }
        LevelOrderModify(SerialNo, TaskTitle, ReleasePrice, ReleaseTime, SCode, OldPW, VerifyPhone, InputContent
                , CallBackPhone, QQ, AppStartZones, StrictStartZones, MachineNo, Qtmsg, OrderFrom
                , Actors, IsSameCity, Members, OverPrice);
    }

    /**
     * New orders and unchanged zones finish with result 17 and a ReleaseSuccess event. A changed
     * zone finishes with RESULT_OK and the " ModifyOrder" event, whose tag includes the leading
     * space. Both paths also close the killer screen.
     */
    private void BackToOrderList() {
        EventBus.getDefault().post(true, "RemoveScreenCache");
        if (followInvoiceBean == null || ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID()) || modifyOrder == -1) {
            setResult(17);
            EventBus.getDefault().post(setRSucIntentBean(), "ReleaseSuccess");
            finish();
            EventBus.getDefault().post("closeKillerAc", "closeKillerAc");
        } else {
            setResult(RESULT_OK);
            //大区已修改，通知刷新订单
            EventBus.getDefault().post(shareSerialNo, " ModifyOrder");
            finish();
            EventBus.getDefault().post("closeKillerAc", "closeKillerAc");
        }

    }

    /**
     * Type is 0 for leveling and 1 for sparring, overridden to 2 when FormPrice reaches the base
     * price. The same-city note is added only while the box is checked.
     */
    private RSucIntentBean setRSucIntentBean() {
        RSucIntentBean rSucIntentBean = new RSucIntentBean();
        if (check.isChecked()) {
            rSucIntentBean.setRedContent("部分地区同城订单接手速度较慢，若长时间无人接手还请您耐心等待");
        }

        if (!TextUtils.isEmpty(Msg)) {
            rSucIntentBean.setRedContent(rSucIntentBean.getRedContent() + "\n" + Msg);
        }
        rSucIntentBean.setBlackUser(blackUser);
        rSucIntentBean.setGameId(GameID);
        int type = 0;
        if (enterType == 1) {
            type = 0;
        } else {
            type = 1;
        }
        //当前发布金额大于等于系统推荐金额
        if (Integer.parseInt(FormPrice) >= Integer.parseInt(getRecommendOrderPrice())) {
            type = 2;
        }
        rSucIntentBean.setType(type);
        rSucIntentBean.setPos(1);
        return rSucIntentBean;
    }


    /**
     * Reports a share action. The response is only logged.
     */
    public void ShareOrderClick() {
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String res) {
                if (res != null) {
                    result = res;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds Members in list order from the picker result. Entries with IsMember "0" are
        // also added through addMember, and the count label shows the list size.
        if (resultCode == RESULT_OK && requestCode == 18) {
            Members = "";
            List<InternalPracticeBean> listInternal = (List<InternalPracticeBean>) data.getSerializableExtra("chooseinternallist");
            for (InternalPracticeBean list : listInternal) {
                if ("0".equals(list.getIsMember())) {
                    addMember(list.getUID());
                }

                if (TextUtils.isEmpty(Members)) {
                    Members = list.getMemberUserID();

                } else {
                    Members = Members + "," + list.getMemberUserID();

                }

                LogUtil.e("我的内部代练:" + list.getIsRecommendedPrice() + "," + list.getUID() + "," + list.getMemberUserID() + "," + list
                        .getNickName() + "," + list.getGameID() + "," + GameID);
                if (list.getGameID() != null && list.getGameID().equals(GameID) && list.getIsRecommendedPrice() == 1) {
                    IsRecommendedPrice = "true";
                    beaterGameId = list.getGameID() + "";
                }
            }
            tv_check_nums.setText("已选" + listInternal.size() + "位");

        } else if (resultCode == RESULT_CANCELED && requestCode == 18) {
            // Cancelling with no partners returns to channel 1.
            if (TextUtils.isEmpty(Members)) {
                setChannel(1);
            }
        }

    }

    /**
     * Members and Master are rebuilt together in the same order, from UserID and UID.
     */
    private void addKillsMembers() {
        Members = "";
        Master = "";
        for (ScoreListBean.ResultBean list : killers) {
            if (TextUtils.isEmpty(Members)) {
                Members = "" + list.getUserID();
                Master = "" + list.getUID();
            } else {
                Members = Members + "," + list.getUserID();
                Master = Master + "," + list.getUID();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        LogUtil.d("eee beforeTextChanged   " + s);

    }

    /**
     * 按字节数限制英雄名、需求和车名的输入长度
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every watched field. Each pass counts bytes per character and, over 12 bytes,
        // cuts at the last index. Because setText re-enters this watcher, the hero field loses
        // characters until it fits.
        LogUtil.d("eee onTextChanged   " + s);
        int curr = 0;
        int char_curr = 0;
        String temp = et_hero.getText().toString().trim();
        for (int i = 0; i < temp.length(); i++) {
            curr = curr + temp.substring(i, i + 1).getBytes().length;
            if (curr > 12) {
                char_curr = i;
            }
        }
        if (curr > 12) {
            et_hero.setText(s.subSequence(0, char_curr));
            try {
                et_hero.setSelection(et_hero.getText().length());
            } catch (Exception e) {
            }
        }


        // Requirement text is limited to REQ_MAX_BYTE_LENGTH bytes. Otherwise the counter shows
        // bytes divided by 3, so 30 three-byte characters show 30.
        String strRequirement = et_requirement.getText().toString().trim();
        int byteCurrent = 0;
        int charCurrent = 0;
        for (int i = 0; i < strRequirement.length(); i++) {
            byteCurrent = byteCurrent + strRequirement.substring(i, i + 1).getBytes().length;
            if (byteCurrent > REQ_MAX_BYTE_LENGTH) {
                charCurrent = i;
            }
        }
        if (byteCurrent > REQ_MAX_BYTE_LENGTH) {
            et_requirement.setText(s.subSequence(0, charCurrent));
            et_requirement.setSelection(et_requirement.getText().toString().length());
        } else {
            tv_surplus.setText("" + (byteCurrent / 3));
        }
        String strRacing = et_racing_name.getText().toString().trim();
        LogUtil.i("标题加车名" + strRacing);
        int byteCurr = 0;
        int charCurr = 0;
        for (int i = 0; i < strRacing.length(); i++) {
            byteCurr = byteCurr + strRacing.substring(i, i + 1).getBytes().length;
            if (byteCurr > MaxCarPut) {
                charCurr = i;
            }
        }
        // The racing name is trimmed against MaxCarPut in the same way.
        if (byteCurr > MaxCarPut) {
            et_racing_name.setText(s.subSequence(0, charCurr));
            et_racing_name.setSelection(et_racing_name.getText().toString().length());
        }

    }

    /**
     * Moves the cursor to the end in every watched field after any edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.d("eee afterTextChanged   " + s);
        setEdtxtSelection();
    }

    private void setEdtxtSelection() {
        et_requirement.setSelection(et_requirement.getText().length());
        et_account_number.setSelection(et_account_number.getText().length());
        et_efficiency_price.setSelection(et_efficiency_price.getText().length());
        et_security_price.setSelection(et_security_price.getText().length());
        et_password.setSelection(et_password.getText().length());
        et_sprring_name.setSelection(et_sprring_name.getText().length());
        et_qq.setSelection(et_qq.getText().length());
        et_phone.setSelection(et_phone.getText().length());
        et_user_mobile.setSelection(et_user_mobile.getText().length());
        et_verification_moblie.setSelection(et_verification_moblie.getText().length());
    }


    /**
     * Parses a pipe-separated value whose groups are comma lists: the first token is a game id and
     * the third a percentage. Groups 0-1, 2-3 and 4-5 give PremiumX and PremiumY for three games.
     * "107,a,10|107,b,5|..." gives 10 and 5 for game 107.
     */
    private void GetSysParam() {
        Observable.getInstance().GetSysParam("1059").compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject ob = new JSONObject(result);
                        if (!ob.isNull("Value")) {
                            String str = ob.getString("Value");

                            if (!TextUtils.isEmpty(str) && str.contains("|") && str.contains(",")) {
                                String str2[] = str.split("\\|");

                                String s1 = str2[0].split(",")[0];
                                String s2 = str2[2].split(",")[0];
                                String s3 = str2[4].split(",")[0];

                                if (GameID.equals(s1)) {
                                    setPremiumPrice(str2[0].split(",")[2], str2[1].split(",")[2]);
                                } else if (GameID.equals(s2)) {
                                    setPremiumPrice(str2[2].split(",")[2], str2[3].split(",")[2]);
                                } else if (GameID.equals(s3)) {
                                    setPremiumPrice(str2[4].split(",")[2], str2[5].split(",")[2]);
                                }

                            }
                        }


                        // The premium row is hidden for token titles of game 100, and elsewhere
                        // unless both premiums are non-zero.
                        if (GameID.equals("100") && fixedTitle.contains("代币")) {
                            ll_new_add.setVisibility(View.GONE);
                        } else {
                            LogUtil.e("指定英雄:" + PremiumX + "," + PremiumX + "," + GameID);
                            if (PremiumX != 0 && PremiumY != 0) {
                                ll_new_add.setVisibility(View.VISIBLE);
                            } else {
                                ll_new_add.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
     * Adds a partner by UID. The result is parsed but not acted on; both end paths dismiss the
     * loading dialog.
     */
    private void addMember(String UID) {
        Observable.getInstance().AddMember(UID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject ob = new JSONObject(result);
                        ob.getInt("Result");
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

    private void LevelOrderAdd(String ZoneServerID, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2, String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice, String Label1, String Memo, String Groups, String Actors, String SameCity, int RePublish, String members,String OverPrice) {
        // blackUser is cleared first so a failed add does not reuse an old value.
        Util.showDialog(getSupportFragmentManager());
        blackUser = "";
        // In xUtils, onFinished runs after onSuccess or onError, so hasError keeps an errored call
        // from also parsing a stale result.
        Http.LevelOrderAdd(ZoneServerID, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ, LimitAccept, BasePrice, Label1, Memo, Groups, Actors, SameCity, RePublish, members, ChannelType != 2 ? TicketID : "0", Recode, OverPrice,LevelType2,AutoAppoint,Master,Insurance, MaxClaimAmount, guiidId,hostId,feeRate,guildUserId,chatRoomId, new Callback.CommonCallback<String>() {
            public String result = null;
            public boolean hasError = false;

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
                Util.dismissLoading();
                if (arg0 instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");

                } else if (arg0 instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // An empty Result shows the Err text. 1 is success, the login codes
                            // redirect, "-2" reruns the balance check, and "-3" or "-6" reopens
                            // the pay-password dialog with code 2001.
                            if (TextUtils.isEmpty(object.getString("Result"))) {
                                ToastUtils.showShort(object.getString("Err"));
                            } else if (object.getInt("Result") == 1) {
                                if (!TextUtils.isEmpty(object.getString("Msg"))){
                                     Msg = object.getString("Msg");
                                }
                                // Success clears the draft and stores the game id, which must be
                                // numeric, and the game name.
                                ReleaseSuccess = true;
                                SPHelper.removetDefault(ReleaseOrderActivity.this, "StoragePageBean");
                                SPHelper.putDefaultInt(ReleaseOrderActivity.this, "GAME_ID", Integer.parseInt(GameID));
                                String GameName = GameID.equals("107") ? "王者荣耀"
                                        :GameID.equals("100") ? "英雄联盟" :
                                        GameID.equals("121")?"QQ飞车手游":"和平精英";
                                SPHelper.putDefaultString(ReleaseOrderActivity.this, "GAME_NAME", GameName);
                                // The entered QQ is saved to the profile only when the profile has
                                // none.
                                if (TextUtils.isEmpty(Util.getUserInfoList().getQQ()) && !TextUtils.isEmpty(et_qq.getText().toString())) {
                                    UserInfoUpdate("", "", et_qq.getText().toString(), "", "-1", "-1", "", "", "");
                                }
                                blackUser = object.getString("BlackUser");
                                shareSerialNo="";
                                // The new order serial is carried in the Err field.
                                shareSerialNo=object.getString("Err");
                                String msg = GameID.equals("107") ? "\n请务必设置游戏内二级密码，以保障账号安全" : "";

                                // Room orders finish with result 17 and skip the success dialog.
                                if (isRoom) {
                                    setResult(17);
                                    try {
                                        int ensure=Integer.parseInt(Ensure1);
                                        int regulStr=Integer.parseInt(Ensure2);
                                        long allStr = ensure + regulStr;

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    finish();
                                } else {
                                    // Confirm fetches the new order's details, which leads to the
                                    // share sheet. Cancel returns to the order list.
                                    new MyDialogHint<>()
                                            .create(1, 3, "发布订单成功，预计3小时内被接手，可前往'我的-我的订单-我发布的'中查看订单详情\n分享订单会加快接手速度哦！" + msg, "发布成功", "分享", "确认")
                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                @Override
                                                public void dialogconfirm(int type, Object obj) {
                                                    Util.showDialog(getSupportFragmentManager());
                                                    getLevelOrderDetail(shareSerialNo, 2);
                                                    MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_215");
                                                }

                                                @Override
                                                public void dialogCancel(int type, Object obj) {
                                                    BackToOrderList();
                                                    MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_216");
                                                }
                                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                }
                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(ReleaseOrderActivity.this, object.getInt("Result"));
                            } else if (object.getString("Result").equals("-2")) {
                                judBalance();
                            } else if (object.getString("Result").equals("-3")||object.getString("Result").equals("-6")){
                                new MyDialogHint<>()
                                        .create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                ToastUtils.showShort(object.getString("Err"));
                            }
                        } else {
                            if (!object.isNull("Err")) {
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

    /**
     * Same result handling as LevelOrderAdd, but it also sends the order serial. Success clears
     * the draft and shows a single-button dialog that leads to BackToOrderList.
     */
    private void LevelOrderModify_With_ZoneServer(String ZoneServerID, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2, String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice, String Label1, String Memo, String Groups, String Actors, String SameCity, int RePublish, String members, String ODSerialNo,String OverPrice) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderModify_With_ZoneServer(ZoneServerID, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ, LimitAccept, BasePrice, Label1, Memo, Groups, Actors, SameCity, RePublish, members, ChannelType != 2 ? TicketID : "0", ODSerialNo, Recode, OverPrice, LevelType2, AutoAppoint, Master,Insurance,MaxClaimAmount, new Callback.CommonCallback<String>() {
            public String result = null;
            public boolean hasError = false;

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
                Util.dismissLoading();
                if (arg0 instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");

                } else if (arg0 instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException arg0) {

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
                            } else if (object.getInt("Result") == 1) {
                                if (!TextUtils.isEmpty(object.getString("Msg"))) {
                                    Msg = object.getString("Msg");
                                }
                                ReleaseSuccess = true;
                                shareSerialNo="";
                                shareSerialNo=object.getString("Err");
                                SPHelper.removetDefault(ReleaseOrderActivity.this, "StoragePageBean");
                                new MyDialogHint<>()
                                        .create(1, 5, "修改订单成功！", "-1", "确认")
                                        .setmGravity(Gravity.CENTER)
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int type, Object obj) {
                                                BackToOrderList();
                                            }

                                            @Override
                                            public void dialogCancel(int type, Object obj) {

                                            }
                                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(ReleaseOrderActivity.this, object.getInt("Result"));
                            } else if (object.getInt("Result") == -2) {
                                judBalance();
                            } else if (object.getString("Result").equals("-3")||object.getString("Result").equals("-6")){
                                new MyDialogHint<>()
                                        .create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                ToastUtils.showShort(object.getString("Err"));
                            }
                        } else {
                            if (!object.isNull("Err")) {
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

    /**
     * Edits in place without a zone or RePublish. Result codes are handled the same way as in the
     * add call.
     */
    private void LevelOrderModify(String ODSerialNo, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2, String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice, String Label1, String Memo, String Groups, String Actors, String SameCity,String Members,String OverPrice) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderModify(ODSerialNo, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ, LimitAccept, BasePrice, Label1, Memo, Groups, Actors, SameCity,Members, ChannelType != 2 ? TicketID : "0",Recode,OverPrice, AutoAppoint, Master, Insurance, MaxClaimAmount, LevelType2, new Callback.CommonCallback<String>() {
            public String result = null;
            public boolean hasError = false;

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
                Util.dismissLoading();
                if (arg0 instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");

                } else if (arg0 instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException arg0) {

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
                            } else if (object.getInt("Result") == 1) {
                                if (!TextUtils.isEmpty(object.getString("Msg"))) {
                                    Msg = object.getString("Msg");
                                }
                                ReleaseSuccess = true;
                                shareSerialNo="";
                                shareSerialNo=object.getString("Err");
                                SPHelper.removetDefault(ReleaseOrderActivity.this, "StoragePageBean");
                                new MyDialogHint<>()
                                        .create(1, 5, "修改订单成功！", "-1", "确认")
                                        .setmGravity(Gravity.CENTER)
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int type, Object obj) {
                                                BackToOrderList();

                                            }

                                            @Override
                                            public void dialogCancel(int type, Object obj) {

                                            }
                                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(ReleaseOrderActivity.this, object.getInt("Result"));
                            } else if (object.getInt("Result") == -2) {
                                judBalance();
                            } else if (object.getString("Result").equals("-3")||object.getString("Result").equals("-6")){
                                new MyDialogHint<>()
                                        .create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                ToastUtils.showShort(object.getString("Err"));
                            }
                        } else {
                            if (!object.isNull("Err")) {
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

    /**
     * Only the QQ argument is filled by the caller. A non-1 result is only logged.
     */
    private void UserInfoUpdate(String NickName, String Email, String QQ, String Mobile, String LoginMode, String IconIndex, String MySign, String MySet, String IconUrl) {
        Http.UserInfoUpdate( NickName,  Email,  QQ,Mobile,  LoginMode,   IconIndex,  MySign,  MySet,  IconUrl, new Callback.CommonCallback<String>() {
            public String result = null;
            public boolean hasError = false;

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException arg0) {
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result") && object.getInt("Result") != 1) {
                            LogUtil.e("QQ绑定未成功 err="+object.getString("Err"));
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
     * Same-city path: fetches the base price for the title before payment. A missing or "0.00"
     * base asks for a title change. A FormPrice below the fetched base stops with a toast.
     */
    private void RecommendPrices(final String Title, final String ZoneServerID){
        Http.RecommendPrice(Title, ZoneServerID, enterType==1?"0":"1", new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;
            @Override
            public void onSuccess(String result) {
                if (result!=null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException){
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
                        if(!object.isNull("Result") && object.getInt("Result") == Constants.LOGIN_OUT){
                            return;
                        }

                        RecommendPrice recommendPrice = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                        if(TextUtils.isEmpty(recommendPrice.getBasePrice()) || recommendPrice.getBasePrice().equals("0.00")) {
                            ToastUtils.showShort("请按照标题规范修改标题");
                            return;
                        }
                        int price = Integer.parseInt(FormPrice);
                        String sprice = recommendPrice.getBasePrice();
                        // An order priced below the recommended price cannot use this path. The
                        // toast and the comparison both use the freshly fetched base price.
                        if(price < Integer.parseInt(sprice)){
                            ToastUtils.showShort("您的订单价格低于建议价格"+recommendPrice.getBasePrice()+"元，无法选择同城可接哦！");
                            return;
                        }
                        if(modifyOrder != -1){
                            setReleasePriceAndTimes();
                            int OrderTicID = followInvoiceBean.getOrderDeatilsBean().getTicketID1();
                            String nowTicID = ChannelType != 2?TicketID:"0";
                            // An unchanged price, or a changed ticket when the order had one, goes
                            // straight to modify without a password. A changed zone still needs
                            // coupon selection.
                            if (ReleasePrice.equals(""+followInvoiceBean.getOrderDeatilsBean().getPrice()) || OrderTicID != 0 && !nowTicID.equals(String.valueOf(OrderTicID))) {
                                if(!ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID())){
                                    getPubTicket();
                                    return;
                                }
                                ModifyOrderRelease("");
                                return;
                            }
                            setReleasePriceAndTimes();
                            getPubTicket();
                        }else {
                            setReleasePriceAndTimes();
                            getPubTicket();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Builds SameCity from a JSON string array, joined with "/". Empty items after the first are
     * skipped: "A", "", "B" gives "A/B".
     */
    private void getFreeip( ) {
        Http.getFreeip(new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + result);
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                            JSONArray array = new JSONArray(result);
                            List<String> strings = GsonTools.fromJsonArray(array.toString(), String.class);
                            StringBuilder stringBuilder  = new StringBuilder();
                            if(!TextUtils.isEmpty(SameCity)){
                                SameCity = "";
                            }
                            for (String string:strings) {
                                if(TextUtils.isEmpty(SameCity)){
                                    SameCity = string;
                                }else {
                                    if(TextUtils.isEmpty(string))
                                        continue;
                                    SameCity = SameCity+"/"+string;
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
    /**
     * Offers a mark-up only when the price is below the base by at most 10% of it. Base 100 and
     * price 92 suggest 8, while price 85 skips the offer. Both answers continue to
     * IsContainKeyWord.
     */
    private void showAddPriceDialog(){
        int price = Integer.parseInt(FormPrice);
        int recommentP = Integer.parseInt(getRecommendOrderPrice());
        if(recommentP - price > 0 && recommentP - price <= recommentP*0.1){
            int markUp = recommentP - price;
            new MyDialogHint().create(1, 2001, "建议加价"+markUp+"元发布优选订单，高级代练更效率更省心", "#E86161", markUp+"元", "残忍拒绝", "加价发布")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int confirmType, Object data) {
                            MarkUp = true;
                            PriceCheckType(""+recommentP, FormLimit);
                            IsContainKeyWord();
                        }
                        @Override
                        public void dialogCancel(int cancelType, Object data) {
                            MarkUp = false;
                            IsContainKeyWord();
                        }
                    })
                    .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
        }else{
            MarkUp = false;
            IsContainKeyWord();
        }
    }

    /**
     * With same-city checked, the base price is fetched first. A modified order whose price, zone
     * and channel are unchanged is saved directly with an empty password. Everything else goes
     * through coupon selection.
     */
    private void nextRelease(){
        if(check.isChecked()){// 勾选后先按标题获取建议价格
            String Title = "";
            if (GameID.equals("107")) {
                // This title uses the bracketed level form, unlike getTaskTitle.
                Title = fixedTitle + (enterType==1? "【铭文"+gradeRune+"级】":"");
            }else{
                Title =(enterType==2?"":gradeRune+" ")+fixedTitle+(TextUtils.isEmpty(editTitle)?"":editTitle);
            }
            RecommendPrices(Title, ZoneServerID);
        }else {
            if(modifyOrder != -1){
                setReleasePriceAndTimes();
                if (ReleasePrice.equals(""+followInvoiceBean.getOrderDeatilsBean().getPrice())) {
                    if(!ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID())){
                        getPubTicket();
                        return;
                    }
                    if(OriginallyCt != ChannelType){
                        getPubTicket();
                        return;
                    }
                    ModifyOrderRelease("");
                    return;
                }
            }
            setReleasePriceAndTimes();
            getPubTicket();
        }
    }

    /**
     * Channel 2 skips coupons and opens the payment dialog type 2. Other channels fetch coupons
     * with a flag for whether ReleasePrice reaches the base.
     */
    private void getPubTicket(){
        if(ChannelType == 2){
            String RecommendOrderPrice = getRecommendOrderPrice();
            showPayForDialog(2);
        }else {
            String RecommendOrderPrice = getRecommendOrderPrice();
            ChoosePubTicket(Integer.parseInt(ReleasePrice) >= Integer.parseInt(RecommendOrderPrice) ? "1" : "0",ReleasePrice);
        }
    }
    /**
     * Type 1 applies the selected coupon. couponSize is -1 when a coupon is applied, the available
     * count, -2 when no coupons exist, or 0 when none are usable. Example: 120 with a 10 coupon
     * shows 110.
     */
    private void showPayForDialog(int type){
        int price = Integer.parseInt(ReleasePrice);
        int couponSize = -1;
        int couponPrice = -1;
        if(type == 1) {
            int Amount = judAvailable();
            price = Amount != -1 ? price - Amount : price;
            couponSize = Amount != -1?-1:(availableList.size() != 0?availableList.size():(UseCpList.size() == 0 ?-2:0));
            couponPrice = Amount;
        }
        String insuranceHint = "";
        List<String> keys = new ArrayList<>();
        if(!Insurance.equals("0")){
            insuranceHint = "并支付人寿财险"+Insurance+"元。";
            keys.add(Insurance+"元");
        }
        String hint = "";
        if(MarkUp) {
            hint = "订单价格修改为" + FormPrice +"元，"+getReleasePremiumHint()+ "发布订单后，您的帐号将被冻结"+ price +"元,"+insuranceHint;
        }else {
            hint = getReleasePremiumHint()+ "发布订单后，您的帐号将被冻结"+ price +"元,"+insuranceHint;
        }
        keys.add(price+"元");
        myDialogHint = new MyDialogHint().create(2, price, 1006, couponSize, couponPrice, hint, 0, true, "#E86161",keys, userInfolistBean.getNoDigitalPass(), true);
        myDialogHint.setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(),MyDialogHint.class.getName());
    }

    /**
     * Returns the amount of the available coupon whose ID equals TicketID. Without a match it
     * resets TicketID to "0" and returns -1.
     */
    private int judAvailable(){
        if(availableList.size() > 0){
            for (CouponBean couponBean:availableList) {
                if(couponBean.getID().equals(TicketID)){
                    return couponBean.getAmount();
                }
            }
        }
        TicketID = "0";
        return -1;
    }

    /**
     * 获取实名认证状态
     */
    private void GetIDCardStatus(){
        // ReturnCode -2 offers authentication with code 1019, and -3 shows an information dialog.
        // Any other code, or an unparseable body, continues with getUserInfoLists(1) with loading
        // still shown.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetIDCardStatus1()
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try{
                            LogUtil.e(result);
                            JSONObject object =new JSONObject(result);
                            int ReturnCode = object.getInt("ReturnCode");
                            String message = object.getString("Message");
                            if(ReturnCode == -2){
                                Util.dismissLoading();
                                new MyDialogHint().create(1, -1, 1019, message, "取消", "去认证")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            }else if(ReturnCode == -3){
                                Util.dismissLoading();
                                new MyDialogHint<>().create(1, 2000, message, "知道了")
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int confirmType, Object data) {

                                            }

                                            @Override
                                            public void dialogCancel(int cancelType, Object data) {

                                            }
                                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            }else {
                                getUserInfoLists(1);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            getUserInfoLists(1);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) { // 网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException){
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
     * 获取账户信息,此接口主要获取当前玩家是否设置支付密码
     * @param Decision
     *                  1    判断有无设置支付密码
     *                  0    获取当前信息
     */
    public void getUserInfoLists(final int Decision){
        // Decision 1 continues the release chain, 0 fills the contact fields, and any other value
        // only refreshes the stored profile. Error toasts appear only for Decision 1.
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {

            String result;
            boolean hasError = false;
            @Override
            public void onSuccess(String result) {
                if (result!=null) {
                    this.result = result;
                    LogUtil.e(TAG+this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if(Decision != 1)
                    return;
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException){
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
                        if(!object.isNull("Result")){
                            int result = object.getInt("Result");
                            if(result == Constants.LOGIN_OUT || result == Constants.LOGIN_Be_verdue){
                                Util.ToLoginAndRetrun(ReleaseOrderActivity.this, result);return;
                            }
                        }
                            userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            SPHelper.saveUserInfoList(ReleaseOrderActivity.this, result);
                            if(Decision == 1){
                                // A failed balance check has already shown its recharge dialog, so
                                // the chain stops here.
                                if(!judBalance()) return;
                                if (Util.getHavePayPass().equals("0")) {//设置支付密码
                                    new MyDialogHint().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                                            .setMyDialogHintOnclickListener(listener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                    return;
                                }
                               showAddPriceDialog();
                            }else if(Decision == 0){
                                setUserInfo(userInfolistBean);
                            }
                        }
                    catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Shows the share sheet for the first result. Status 0 selects sheet type 2, and any other
     * status type 1.
     */
    public void ShareOrder(final String SerialNo, final int isPub) {
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
            private String result;

            private boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {//网络错误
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
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("ReturnCode")) {
                            if (jsonObject.getString("ReturnCode").equals("1")) {
                                if (jsonObject.getJSONArray("Result").length() > 0) {
                                    shareOrderBean = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                    ShareDialog shareDialog = ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1);
                                    shareDialog.setmChooseListener(chooseClickListener).show(getSupportFragmentManager(), ShareDialog.class.getName());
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
        });
    }

    /**
     * Shows the internal channel when any recent partner exists. With none, games other than 100,
     * 107 and 156 hide the whole channel row.
     */
    private void GetRecnetPracticeList() {
        Observable.getInstance().GetRecnetPracticeList(1)
                .map(new Function<List<InternalPracticeBean>, Integer>() {
                    @Override
                    public Integer apply(List<InternalPracticeBean> internalPracticeBeans) throws Exception {
                        return internalPracticeBeans.size();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (integer > 0)
                            ll_nei.setVisibility(View.VISIBLE);
                        else {
                            ll_nei.setVisibility(View.GONE);
                            if (!GameID.equals("100") && !GameID.equals("107") && !GameID.equals("156"))
                                ll_release_pchannles.setVisibility(View.GONE);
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

    //获取订单详情
    private void getLevelOrderDetail(String SerialNo, int IsPublish) {
        // A body that carries a Result key is treated as an error, so the parse stops. Otherwise
        // the body is the order detail and sharing continues.
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;


            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {//网络错误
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
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        //登陆过期或异地登录过期
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(ReleaseOrderActivity.this, jsonObject.getInt("Result"));
                            }
                            return;
                        }
                        orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 重组集合  可用 or 不可用
     */
    private void Recombination(List<CouponBean> list) {
        // Rebuilds UseCpList as header, available coupons, header, unavailable coupons. Two usable
        // and one unusable give five entries.
        List<CouponBean> unAvailableList = new ArrayList<>();
        UseCpList.clear();
        availableList.clear();
        unAvailableList.clear();
        if (list != null && list.size() > 0) {
            for (CouponBean str : list) {
                if (TextUtils.isEmpty(str.getUnUseReason())) {
                    availableList.add(str);
                } else {
                    unAvailableList.add(str);
                }
            }
            if (availableList.size() > 0) {
                CouponBean couponBean = new CouponBean();
                couponBean.setSubheading("可用现金券（" + availableList.size() + "张）");
                UseCpList.add(couponBean);
                UseCpList.addAll(availableList);
            }
            if (unAvailableList.size() > 0) {
                CouponBean couponBean = new CouponBean();
                couponBean.setSubheading("不可用现金券（" + unAvailableList.size() + "张）");
                UseCpList.add(couponBean);
                UseCpList.addAll(unAvailableList);
            }

        }
    }

    /**
     * On a return code of 1, coupons are regrouped before the payment dialog. Other codes and
     * network errors still open it, with the previous lists.
     */
    private void ChoosePubTicket(String IsInGoodprice, String Price) {
        Util.showDialog(getSupportFragmentManager());


        Observable.getInstance().ChoosePubTicket(GameID, IsInGoodprice, Price,
                "" + TicketID, enterType == 2 ? "3" : "1")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            if (jsonObject.getString("ReturnCode").equals("1")) {

                                try {
                                    List<CouponBean> picList = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                                    Recombination(picList);
                                    showPayForDialog(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showPayForDialog(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {//网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        showPayForDialog(1);
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Saves contacts, members and the account or sparring fields for this game, keyed by game id.
     */
    private void setStoragePageBean() {
        StoragePageBean storagePageBean = new StoragePageBean();
        storagePageBean.setPreservationType(1);
        storagePageBean.setGameID("" + GameID);
        storagePageBean.setQQ(et_qq.getText().toString());
        storagePageBean.setUserMoblie(et_phone.getText().toString());
        storagePageBean.setMemberid(Members);

        if (enterType == 1) {
            storagePageBean.setAccountnumber(et_account_number.getText().toString());
            // The game password is not kept in the preferences: restored, the field is empty.
            storagePageBean.setName(et_name.getText().toString());
            storagePageBean.setDaiMoblie(et_verification_moblie.getText().toString());
        } else {
            storagePageBean.setPeimoblie(et_user_mobile.getText().toString());
            storagePageBean.setPeiname(et_sprring_name.getText().toString());

        }

        Gson gson = new Gson();
        gson.toJson(storagePageBean);
        SPHelper.setStoragePageBean(this, new Gson().toJson(storagePageBean));
    }

    /**
     * Saved members are restored for any game, while the other fields only when the draft's game
     * matches. A draft for another game is deleted.
     */
    private void getStoragePageBean() {
        StoragePageBean storagePageBean = SPHelper.getStoragePageBean(this);

        if (storagePageBean != null) {
            if (!TextUtils.isEmpty(storagePageBean.getMemberid())) {
                Members = storagePageBean.getMemberid();
                OriginallyCt = 2;
                setChannel(2);
                if (Members.contains(",")) {
                    String[] str = Members.split(",");
                    tv_check_nums.setText("已选" + str.length + "位");
                } else {
                    tv_check_nums.setText("已选1位");
                }

            }


            if (!TextUtils.isEmpty(storagePageBean.getGameID()) && storagePageBean.getGameID().equals("" + GameID)) {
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
                    et_user_mobile.setText(storagePageBean.getPeimoblie());
                    et_sprring_name.setText(storagePageBean.getPeiname());
                }

            } else {
                SPHelper.removetDefault(this, "StoragePageBean");
            }
        }
    }


    /**
     * 判断是否购买保险
     * 状态请求、回显
     */

    public void GetinsurancePrice(String IsGoodPrice, String Price, String GameID) {
        // An empty price is sent as "0" and IsPub is fixed at "1". Any failure hides insurance and
        // zeroes the amounts.
        String url = "/revision/LifeInsurancePrice1";
        String[] keys = {"IsGoodPrice", "Price", "GameID", "IsPub", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(IsGoodPrice);
        values.add(TextUtils.isEmpty(Price) ? "0" : Price);
        values.add(GameID);
        values.add("1");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(url, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (TextUtils.isEmpty(s))
                            setInsurance(false, null);
                        else {
                            InsPriceEntity insPriceEntity = GsonTools.changeGsonToBean(s, InsPriceEntity.class);
                            if (insPriceEntity.getReturnCode() == 1 && insPriceEntity.getResult() != null && insPriceEntity.getResult().size() > 0) {
                                setInsurance(true, insPriceEntity.getResult());
                            } else { //失败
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

    /**
     * Checks the title, CurrInfo and requirement. Return code 1 shows the server text with a
     * button that continues. Empty bodies, other codes and errors continue to nextRelease
     * directly.
     */
    private void IsContainKeyWord() {
        String url = "share/IsContainKeyWord";
        String[] keys = {"OrderType", "GameID", "Title", "CurrInfo", "RequireInfo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("1");
        values.add(GameID);
        values.add(getTaskTitle());
        values.add(CurrInfo);
        values.add(et_requirement.getText().toString().trim());
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().PostJsonHttp(url, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("result:" + s);
                        if (s == null || TextUtils.isEmpty(s)) {//检测
                            nextRelease();
                            return;
                        }
                        Util.dismissLoading();
                        BasicsBean1 basicsBean = GsonTools.changeGsonToBean(s, BasicsBean1.class);
                        if (basicsBean.getReturnCode() == 1) {

                            new MyDialogHint<>().create(1, 2000, basicsBean.getResult(), "继续发单").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int type, Object o) {
                                    nextRelease();
                                }

                                @Override
                                public void dialogCancel(int cancelType, Object cancel) {
                                    Util.dismissLoading();
                                }
                            }).show(ReleaseOrderActivity.this.getSupportFragmentManager(),
                                    MyDialogHint.class.getSimpleName());
                        } else {//检测
                            nextRelease();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("result2:");
                        Util.dismissLoading();
                        nextRelease();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        errorNum = 0;
        // A draft is saved only for a new, unsent order without an accept code; otherwise the four
        // release-related preference keys are removed.
        if (followInvoiceBean == null && ReleaseSuccess == false &&  TextUtils.isEmpty(Recode)) {
            setStoragePageBean();
        } else {
            SPHelper.removetDefault(this, "StoragePageBean");
            SPHelper.removetDefault(this, "StroageRelease");
            SPHelper.removetDefault(this, "StroageReleasePei");
            SPHelper.removetDefault(this, "ScreenGameID");
        }
        EventBus.getDefault().unregister(this);
    }

}
