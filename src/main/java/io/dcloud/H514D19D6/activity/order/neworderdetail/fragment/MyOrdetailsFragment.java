/*
 * Shows one order inside a fragment and runs the actions offered on it: locking, abnormal reports,
 * cancelling, completing, extra payment, insurance changes, sharing, following and blacklisting,
 * repeating or appointing, plus a paged grid of promotions. initView reads the order bean and the
 * IsPublish side from the arguments and loads the status label arrays. setDetails then turns the
 * bean, IsPublish and the order's IsPub into view visibility and text, and it runs again whenever
 * a refreshDetails event arrives or the order is reloaded by serial number. Confirmation dialogs
 * report back through one shared listener keyed by dialog type, which starts xUtils or RxJava
 * requests that toast the server message and then post the "refresh" EventBus tag. The repeat and
 * appoint path goes through InternalDecision, then optionally the rights and member lookups
 * counted down through mHandler, then gefollowInvoiceBean on an io thread, and ends by starting a
 * release screen for result code 17.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.AddActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.activity.order.Insurance.InsuranceApplyAc;
import io.dcloud.H514D19D6.activity.order.Insurance.InsuranceDeatilsAc;
import io.dcloud.H514D19D6.activity.order.OrderDetails;
import io.dcloud.H514D19D6.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.activity.order.SimilarOrderActvity;
import io.dcloud.H514D19D6.activity.order.adapter.OrderAdvAdapter;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderRightInfo;
import io.dcloud.H514D19D6.activity.order.entity.OrderAdvertisingChild;
import io.dcloud.H514D19D6.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.activity.order.neworderdetail.AppllyRevokeActivity;
import io.dcloud.H514D19D6.activity.order.neworderdetail.OrderCheckTypeAc;
import io.dcloud.H514D19D6.activity.order.neworderdetail.ProblemDeatilsAc;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.activity.share.SemActivity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.activity.share.entity.ShareBounsBean;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.activity.user.help.InsuranceCusService;
import io.dcloud.H514D19D6.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.adapter.SimilarOrderDetailsAdapter;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.listener.ShowTipViewListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.GoodAtLocationDialog;
import io.dcloud.H514D19D6.view.dialog.InsuranceDialog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.RuleDetailDialog;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.wight.FullyLinearLayoutManager;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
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

import org.xutils.x;
import zhy.com.highlight.HighLight;

/**
 * 订单详情
 * Order detail screen for the owner's own order: reports an order abnormal, deletes it, changes
 * special fields, loads progress photos, shares it and posts messages.
 * Order details fragment that also acts as the refresh delegate. Most actions here show a loading
 * dialog and report their outcome by toast or hint dialog.
 */
@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {


    /**
     * Optional callback for the tip overlay. addTipView checks it for null both when registering
     * tv_watch and after layout, so leaving it unset only skips the tip.
     */
    ShowTipViewListener showTipViewListener;
    /**
     * Starts at -1. LevelOrderMessageAdd sets it to 6 when IsPub is 3 or 4 and to 7 otherwise, in
     * the same expression that builds the reveal hint dialog.
     */
    int hintDiatype = -1;
    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * fragment.
     * Gets an empty message 0 from GetMyMemberList for every group lookup that answers, with or
     * without members.
     * It must be set before those replies arrive.
     * Messages sent here are all cleared in onDestroy.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // count is set by LevelOrderRightInfo to the number of groups queried. Each
                    // reply lowers it, and only the reply that brings it to zero builds the form,
                    // so MembersID by then holds every gathered ID. Example: two groups set count
                    // to 2, the first reply leaves 1 and the second starts getFollowInvoiceBean.
                    count--;
                    if (count == 0) {
                        getFollowInvoiceBean();
                    }
                    break;
                // Message 1000 closes the loading dialog. judBalance, getUserInfoList and every
                // PostHttp reply send it instead of calling Util.dismissLoading directly.
                case 1000:
                    Util.dismissLoading();
                    break;
                default:
                    break;
            }
        }
    };

    //tab切换
    public interface ChangeTabListener {
        /**
         * Receives 2 when a type-16 hint dialog is confirmed; the host registers through
         * ChangeTab(ChangeTabListener).
         */
        void ChangeTab(int type);
    }

    /**
     * Null until ChangeTab is called. The type-16 confirm calls it directly, so the host has to
     * register before that dialog can appear.
     */
    private ChangeTabListener mOnClick;

    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;
    @ViewInject(R.id.tv_share_hint)
    TextView tv_share_hint;
    /**
     * 控件
     */
    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;//订单状态（已结算等等）

    @ViewInject(R.id.iv_taker_level)
    ImageView iv_taker_level;

    @ViewInject(R.id.tv_creat)//创建人
    TextView tv_creat;
    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit;
    @ViewInject(R.id.tv_details_number)//详情单号
    TextView tv_details_number;

    @ViewInject(R.id.tv_price_head)
    TextView tv_price_head;
    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_count_title)
    TextView tv_count_title;//账号信息、二维码登录或陪练信息标题

    @ViewInject(R.id.tv_order_title)
    TextView tv_details_title;

    @ViewInject(R.id.tv_price)
    TextView tv_price;

    @ViewInject(R.id.tv_game_name)//游戏角色名
    TextView tv_game_name;//游戏名儿

    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;
    @ViewInject(R.id.tv_phone)//拨打电话
    TextView tv_phone;//手机号码
    @ViewInject(R.id.tv_account)//游戏账号
    TextView tv_account;
    @ViewInject(R.id.tv_password)//游戏密码
    TextView tv_password;
    @ViewInject(R.id.tv_information1)
    TextView tv_information1;//消息1
    @ViewInject(R.id.tv_information2)
    TextView tv_information2;//消息2
    @ViewInject(R.id.tv_information3)
    TextView tv_information3;//消息3
    @ViewInject(R.id.tv_information4)
    TextView tv_information4;//消息4
    @ViewInject(R.id.tv_information5)
    TextView tv_information5;//消息5
    @ViewInject(R.id.tv_qrcode)//扫码方式
    TextView tv_qrcode;//微信扫码登录
    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time;
    @ViewInject(R.id.tv_complete_time)
    TextView tv_complete_time;
    @ViewInject(R.id.tv_push_hint)
    TextView tv_push_hint;
    @ViewInject(R.id.tv_take_time)
    TextView tv_take_time;

    @ViewInject(R.id.tv_game_message)
    TextView tv_game_message;

    @ViewInject(R.id.tv_requirement_title)
    TextView tv_requirement_title;
    @ViewInject(R.id.tv_requirement)
    TextView tv_requirement;
    @ViewInject(R.id.tv_surplus_time)
    TextView tv_surplus_time;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.tv_ms1)
    TextView tv_ms1;//角色信息1
    @ViewInject(R.id.tv_ms2)
    TextView tv_ms2;//角色信息2
    @ViewInject(R.id.tv_ms3)
    TextView tv_ms3;//角色信息3
    @ViewInject(R.id.tv_ms4)
    TextView tv_ms4;//角色信息4
    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price;
    @ViewInject(R.id.tv_focused)
    TextView tv_focused;
    @ViewInject(R.id.tv_follow)//跟进
    TextView tv_follow;
    /**
     * Its visibility and text are set in AccountMessage. Its click reloads the order with type 3,
     * and timerForWatchPhone disables it and appends a countdown while the phone and credentials
     * are shown.
     */
    @ViewInject(R.id.tv_watch)//查看订单
    TextView tv_watch;//点击显示账号密码
    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price;
    @ViewInject(R.id.tv_more_similar_order)//更多相似订单
    TextView tv_more_similar_order;
    @ViewInject(R.id.tv_reminder)
    TextView tv_reminder;
    /**
     * The text written by setLockingBtn is what newlyAddClick compares to pick between the unlock
     * dialog (type 14) and the lock dialog (type 8).
     */
    @ViewInject(R.id.tv_locking)//锁定订单 撤销或锁定订单
    TextView tv_locking;
    @ViewInject(R.id.tv_zhiding)//指定接手
    TextView tv_zhiding;

    @ViewInject(R.id.line_hint) View line_hint;
    @ViewInject(R.id.line3) View line3;

    @ViewInject(R.id.tv_isBack)
    TextView tv_isBack;
    @ViewInject(R.id.ll_isBack)//黑名单
    LinearLayout ll_isBack;
    @ViewInject(R.id.icon_user)//创建人头像
    ImageView icon_user;
    @ViewInject(R.id.tv_showps)
    TextView tv_showps;
    @ViewInject(R.id.ll_details_requirement)
    LinearLayout ll_details_requirement;
    //联系方式
    @ViewInject(R.id.ll_information2)
    LinearLayout ll_information2;//一口价的技能
    //账号信息相关
    //包含账号信息相关的父布局
    @ViewInject(R.id.ll_details_account)
    LinearLayout ll_details_account;//点券和游戏的账号密码
    @ViewInject(R.id.ll_touch_user)
    LinearLayout ll_touch_user;
    @ViewInject(R.id.ll_details_game_message)
    LinearLayout ll_details_game_message;
    //信息相关
    @ViewInject(R.id.rl_information)
    RelativeLayout rl_information;//消息数据是否显示
    @ViewInject(R.id.ll_focused)//关注按钮
    LinearLayout ll_focused;

    @ViewInject(R.id.ll_similar_order)
    LinearLayout ll_similar_order;
    @ViewInject(R.id.rl_message)
    RelativeLayout rl_message;
    //角色信息
    @ViewInject(R.id.rl_ms)
    RelativeLayout rl_ms;//角色信息是否显示
    @ViewInject(R.id.rl_game_ac)
    RelativeLayout rl_game_ac;//账号密码布局
    @ViewInject(R.id.rl_order_details)
    RelativeLayout rl_order_details;
    @ViewInject(R.id.ll_fillin_money)//订单补款
    LinearLayout ll_fillin_money;
    @ViewInject(R.id.ll_find_rank)//查询排位
    LinearLayout ll_find_rank;
    @ViewInject(R.id.txt_touch_pop)
    TextView txt_touch_pop;
    @ViewInject(R.id.recycleview_similar)
    RecyclerView recycleview_similar;
    @ViewInject(R.id.recycleview_add)
    RecyclerView recycleview_adv;//推广位listview
    /**
     * setToElseTxt writes one of several fixed labels here, and newlyAddClick routes by comparing
     * against those exact strings.
     */
    @ViewInject(R.id.txt_order_end_state)//异常/撤销订单
    TextView txt_end_state;//已完成状态
    /**
     * 广告广告位
     */
    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;
    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;
    /**
     * Both arrays start as null, so any lookup by status index has to wait until they are filled.
     * Indexed by order status minus 10.
     * Indexed by CancelStatus minus 10, used only when the status is 16.
     */
    //页面状态
    //訂單取消狀態
    private String[] cancelstatus_arr, statusArr;//订单詳情訂單狀態
    /**
     * 为空, 1.待接单; 2.待服务; 3. 服务中; 4.申述中; 5.已完成; 6.申述失败待服务; 7.申述失败服务中. 8. 撤单 9.退款成功
     */
    private int path;
    /**
     * 保单号
     */
    @ViewInject(R.id.txt_insurance_sn)
    TextView txt_insurance_sn;
    /**
     * 保险金额
     */
    @ViewInject(R.id.txt_insurance_price)
    TextView txt_insurance_price;
    /**
     * 保险类型
     */
    @ViewInject(R.id.txt_insurance_state)
    TextView txt_insurance_state;
    /**
     * 到期时间
     */
    @ViewInject(R.id.txt_insurance_time)
    TextView txt_insurance_time;
    /**
     * 填写结集金额
     */
    //保险
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;

    /**
     * 修改保险金额
     */
    @ViewInject(R.id.txt_modify_price)
    TextView txt_modify_price;
    //底部修改保险
    @ViewInject(R.id.rl_insurance_bottom)
    RelativeLayout rl_insurance_bottom;
    /**
     * 理赔中
     */
    @ViewInject(R.id.txt_lifeClaim)
    TextView txt_lifeClaim;
    //退保中
    @ViewInject(R.id.txt_surrender)
    TextView txt_surrender;

    /**
     * Shown and hidden together with iv_taker_level, only when IsPublish is 1 and the status is
     * not 11.
     */
    @ViewInject(R.id.takers_mask) View takers_mask;

    private SimilarOrderDetailsAdapter simailarAdapter;
    /**
     * Filled by getAreaZoneList from the saved T_GameZoneServerList JSON. getTop loops over it,
     * which relies on getAreaZoneList having run; that happens on the first getTop call, while
     * AreaZoneList is still null.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * Zone list for the current game. getTop replaces it with the matching game's list after
     * moving any server named 默认服 to the front of each zone, and it is then copied into the form
     * bean twice.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;

    /**
     * IsPublish starts at 0, while IsPub starts at 1. They are separate fields and are not kept in
     * step by anything declared here.
     * 1 makes the accepting user the other party and 0 makes the creator the other party. It
     * decides whose ID the follow, blacklist and credit-code actions use.
     * Sent as text to Invitation and InsertInvite.
     */
    private int IsPublish = 0; //对应  LayoutCompet 中的 IsPublish
    /**
     * The order on screen. It comes from the arguments in initView and is replaced by the
     * refreshDetails event, by a type-1 reload, and by a type-3 reload whose status differs. Most
     * click paths read it, some after a null check.
     */
    private OrderDeatilsBean orderDeatilsBean;//订单实体类
    int Status1;
    int Status2;
    int Status3;
    /**
     * GameID is copied from the bean at the start of setDetails and drives every game-specific
     * branch. count holds the group-member lookups still outstanding and is counted down by
     * mHandler.
     */
    private int GameID, count;//需要查询多少次成员
    /**
     * Comma-separated IDs handed to the release screen through FollowInvoiceBean.setMembersID.
     * InternalDecision and LevelOrderRightInfo clear it before each gathering pass, so IDs from an
     * earlier pass are not mixed in.
     */
    private String MembersID;//成员ID
    /**
     * Payment password typed into the insurance update dialog. It is kept until getUserInfoList(1)
     * reaches judBalance, which passes it to LifeInsuranceModify. oldClick declares a local ps for
     * the password text, and that local hides this field inside the switch.
     */
    private String ps = "";
    /**
     * countDownTimer1 times the phone and account reveal on tv_watch, and countDownTimer2 the
     * password reveal on tv_showps. Each is cancelled before a restart and again in onDestroy, so
     * two countdowns never tick on the same view.
     */
    private CountDownTimer countDownTimer1, countDownTimer2;
    /**
     * Of these constants only GAME_ID_100 is referenced, in the rank dialog listener; every other
     * game check compares GameID with a literal.
     */
    private final int GAME_ID_100=100,GAME_ID_138=138,GAME_ID_101 =101,GAME_ID_133=133, GAME_ID_107 =107, GAME_ID_121 =121, GAME_ID_124 =124, GAME_ID_136 =136, GAME_ID_110 =110, GAME_ID_156=156,GAME_ID_239=239;
    private int userid;
    /**
     * Like screenReulst, this list is created empty at construction, so it is never null from the
     * start. Code may add to it or iterate over it without a null check.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> messageList = new ArrayList<>();
    private HighLight mHightLight;
    /**
     * Starts at 1. The hint dialog after a message treats 3 and 4 apart from every other value.
     * Starts at 1. Only 0 and 4 send addMember through the order-rights lookup.
     */
    private int IsPub = 1;// IsPub 0 是内部，1 是公共
    //最多显示多少消息
    private int Max_MessageList = 5;
    /**
     * Progress photo list stored from the LevelOrderProgressList event or request. It is passed to
     * the abnormal, revoke and problem-detail screens and is still null there if neither has
     * arrived.
     */
    private LevelOrderProgressList photoBean;
    /**
     * Last form bean built by gefollowInvoiceBean. onNext stores it and sets MembersID on it just
     * before starting the release screen.
     */
    private FollowInvoiceBean followInvoiceBean;
    /**
     * First Result entry from a share lookup. toShare, the rule dialog's "close" branch and
     * CopyShareContent read it, so each depends on ShareOrder or CopyShareContent having succeeded
     * first.
     */
    private ShareOrderBean shareOrderBean;
    /**
     * Empty until GetOrderAdvertising finds an ad. While it is empty, a load-more gesture ends at
     * once without a request.
     */
    String OrderAdvertisingID = "";
    /**
     * advList starts as null, like gameZoneServerList and AreaZoneList. Each must be
     * assigned before it is iterated or sized.
     */
    private List<OrderAdvertisingChild.ResultBean> advList;//存放推广位
    /**
     * Grid adapter for the promotions. setAdvChildList either hands it a new list on page 1 or
     * appends to advList and notifies on later pages.
     */
    private OrderAdvAdapter advAdapter;

    //订单推广位当前页数
    //订单推广位数据总条数
    private int AdvPageSize = 20,AdvPageIndex = 1,AdvRecount = 0;//分页

    private FullyLinearLayoutManager mLayoutManager;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Help page chosen in AccountMessage from game 156 and from whether the zone name contains 安卓.
     * The tv_qrcode click opens it in the web screen.
     */
    private String intentUrl = "";//跳转的url

    /**
     * 点击修改保险的展示
     */
    private int modifyInsuarancePrice = 0;

    /**
     * 修改保险弹窗
     */
    private InsuranceDialog.OnclickListener dialogListener = new InsuranceDialog.OnclickListener() {//修改保险弹窗
        // type names the dialog and postion the pressed button. For the update dialog runningWater
        // is the chosen insurance amount and rechargeMoney the typed payment password; for the
        // cancel dialog rechargeMoney is passed on as the Reason text.
        @Override
        public void btnClick(int type, /**type 1：撤保，2：申请，3：网吧模式密码**/
                              int postion,
                              int runningWater,
                              String rechargeMoney) {

            switch (type) {
                case InsuranceDialog.DIALOG_CANCEL_APPLY_TYPE:
                    // Only button 1 sends the cancellation. PostHttp with flag 2 then refreshes on
                    // ReturnCode 1 and toasts the server message in every case.
                    if (postion == 1)
                        LifeInsuranceCancel(2, orderDeatilsBean.getPolicySerialNo(), rechargeMoney, orderDeatilsBean.getPolicyStamp());
                    break;
                case InsuranceDialog.DIALOG_INSURANCE_CLAIM_RESULT_TYPE:

                    // ClaimState "0" or "1" are the values setInsurance labels 查看理赔详情. Button 1
                    // opens the claim form only for other values, and the other button opens claim
                    // details only for those two, so a press that does not fit the state does
                    // nothing.
                    String Status = orderDeatilsBean.getClaimState();
                    if (postion == 1) {
                        if (!Status.equals("0") && !Status.equals("1"))
                            startActivity(new Intent(getActivity(), InsuranceApplyAc.class).putExtra("bean", orderDeatilsBean));
                    } else {
                        //查看详情
                        if (Status.equals("0") || Status.equals("1"))
                            startActivity(new Intent(getActivity(), InsuranceDeatilsAc.class).putExtra("bean", orderDeatilsBean));
                    }
                    break;
                case InsuranceDialog.DIALOG_UPDATE_APPLY_TYPE:
                    //网吧模式
                    if (postion == 2) {
                        // Button 2 keeps the password and amount in fields and then fetches fresh
                        // account data. getUserInfoList(1) passes it to judBalance, which checks
                        // the balance and the payment-password setting before any change is sent.
                        ps = rechargeMoney;
                        modifyInsuarancePrice = runningWater;
                        getUserInfoList(1);
                    }
                    break;
                default:
                    break;
            }


        }
    };
    /**
     * Keywords found in the title, at most two. SimilarOrder fills it for the similar-order
     * search, IsRanking replaces it with Util.SimilarOrder's result for the rank dialog, and
     * getDuanSection reads it.
     */
    List<String> screenReulst = new ArrayList<>();
    /**
     * screenReulst joined with single spaces and passed to the similar-order screen; it is empty
     * when no keyword matched.
     */
    String SearchStrs = "";
    int counter = 0;
    /**
     * Gets the chosen position (Arena) and game ID (Sel) from the rank dialog and opens the
     * matching double-ranking screen for game 107 or 100. Any other ID, a missing bean, or an
     * empty position or range does nothing.
     */
    private GoodAtLocationDialog.RechargeOnclickListener questionOnclickListener = new GoodAtLocationDialog.RechargeOnclickListener() {
        @Override
        public void Recharge(String Arena, String Sel) {
            // Runs before the bean check. Example for game 100: if screenReulst holds the keywords
            // at indexes 2 and 5 of Util.keyWord100, getDuanLocationLOL gives 1 and 2, so
            // DuanSection is "1,2".
            String DuanSection = getDuanSection(screenReulst, Sel);
            if (orderDeatilsBean == null) return;
            if (TextUtils.isEmpty(Arena) || TextUtils.isEmpty(DuanSection)) return;
            MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_Find");  //双排友友
            // The two games differ only in the region label: 107 sends game and zone with 大区
            // appended, 100 sends zone and server joined by a dash.
            if (Sel.equals("107")) {
                startActivity(new Intent(getActivity(), DoubleRowActivity.class).putExtra("DOUBLEROWBEAN", new RankingInentBean(Sel, orderDeatilsBean.getSerialNo(), orderDeatilsBean.getZoneServerID(), orderDeatilsBean.getGame() + "-" + orderDeatilsBean.getZone() + "大区", Arena, DuanSection, orderDeatilsBean.getTitle(), 0)));
            } else if (Sel.equals(GAME_ID_100+"")) {//英雄联盟
                startActivity(new Intent(getActivity(), io.dcloud.H514D19D6.activity.doublerow.lol.DoubleRowActivity.class)
                        .putExtra("DOUBLEROWBEAN", new RankingInentBean(Sel, orderDeatilsBean.getSerialNo(), orderDeatilsBean.getZoneServerID(), orderDeatilsBean.getZone() + "-" + orderDeatilsBean.getServer(), Arena, DuanSection, orderDeatilsBean.getTitle(), 0)));
            }
        }
    };
    /**
     * Share channel last chosen in toShare. The paste dialog uses the first paste label when it is
     * 1 and the other label for any other value.
     */
    int shareCheck = 1;

    /**
     * The rule dialog reports a word: "close" opens the share dialog, styled 2 when the share
     * bean's status is 0 and 1 otherwise; "intent" fetches the bonus data.
     */
    private RuleDetailDialog.OnclickListener ruleLogListener = new RuleDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String msg) {

            // Needs shareOrderBean from an earlier share lookup, since its status picks the dialog
            // style.
            if (msg.equals("close")) {//分享dialog
                ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1).setmChooseListener(chooseClickListener).show(getFragmentManager(), ShareDialog.class.getName());
            } else if (msg.equals("intent")) {
                getExtensionDatas();
            }
        }
    };
    /**
     * Passes the chosen share target straight to toShare, which branches on 0, 3, 4 and the rest.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int position) {
            toShare(position);
        }
    };
    /**
     * Shared by most hint dialogs here. The dialog type given at create time selects the action,
     * and content carries whatever the dialog collected: a reason, an amount or a password.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int dialogType, String content) {
            // Every confirm branch below reads the order, so a missing bean makes all of them a
            // no-op.
            if (orderDeatilsBean == null) return;
            switch (dialogType) {
                // Type 1001 reveals the account and password and starts a 30-second countdown on
                // tv_showps; its finish masks them again.
                case 1001:
                    setAccountAndPs(orderDeatilsBean, true);
                    //开启倒计时
                    timerForWatchPass(30, tv_showps);
                    break;
                // Content is either one number or parts joined by "&~&": amount, password and an
                // optional second value. Example "50&~&pw&~&2": both numbers are non-zero, so kind
                // "0" goes out with 50 and pw, and the 2 rides along as time and is sent as kind
                // "1" after the first request succeeds.
                case 1002://改价格
                    // content may hold several values joined by "&~&"
                    if (content.contains("&~&")) {
                        // Each part is read with Integer.parseInt, so a non-numeric first or third
                        // part throws NumberFormatException here.
                        String[] sr = content.split("&~&");
                        if (sr.length > 2) {
                            if (Integer.parseInt(sr[2]) != 0 && Integer.parseInt(sr[0]) != 0) {
                                LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", sr[0], sr[1], sr[2]);

                            } else {
                                // With three parts and one number zero, only the other is sent: a
                                // zero first part sends the third as kind "1" without a password,
                                // and a zero third part sends the first as kind "0" with the
                                // password. Both zero only toasts success.
                                if (Integer.parseInt(sr[0]) == 0 && Integer.parseInt(sr[2]) == 0) {
                                    ToastUtils.showShort("操作成功！");
                                    break;
                                }
                                if (Integer.parseInt(sr[0]) == 0)
                                    LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", sr[2], "", "");

                                if (Integer.parseInt(sr[2]) == 0)
                                    LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", sr[0], sr[1], "");

                            }
                        } else {
                            // Two parts are amount and password. A zero amount toasts success and
                            // sends nothing.
                            if (Integer.parseInt(sr[0]) == 0) {
                                ToastUtils.showShort("操作成功！");
                                break;
                            } else {
                                LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", sr[0], sr[1], "");
                            }

                        }
                    } else {
                        // Without a separator the whole content is the value, sent as kind "1"
                        // with no password; zero only toasts success.
                        if (Integer.parseInt(content) == 0) {
                            ToastUtils.showShort("操作成功！");
                            break;
                        } else {
                            LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", content, "", "");
                        }
                    }
                    break;
                // Type 1 completes the order with LORefundPro "0" and no password; LevelOrderOver
                // follows a success with the review-invitation check.
                case 1:
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "0", "");
                    break;
                case 2001://忘记密码
                    startActivity(new Intent(getActivity(), ForgetPayPsActivity.class));
                    break;
                // modifyPsSucces works as a one-shot latch: it is cleared before kind "2" goes
                // out, so a second confirm sends nothing until LevelOrderModifySpecial sets it
                // back in onError or onFinished.
                case 1004:
                    if (modifyPsSucces) {
                        modifyPsSucces = false;
                        LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "2", content, "", "");
                    }
                    break;
                // Type 1023 chains into a type-5 password dialog. The warning asking to sign in
                // and change the password is included only when IsPublish is 1.
                case 1023:
                    new MyDialogHint().create(2, 5, "(请仔细确认金额是否和协商结果一致！" + (IsPublish == 1 ? "请在确认撤销之前启动游戏顶号并修改密码！避免不必要的损失。" : "") + ")请输入支付密码：", true).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                    break;
                // Types 4 and 7 send the cancel request with LORefundPro "1", both amounts "0" and
                // no password.
                case 4:
                case 7:
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                    break;
                // Types 11 and 13 share one request with the typed reason; Flag is "1" for 11 and
                // "0" for 13. newlyAddClick opens type 13 for the 取消异常 label.
                case 11:
                case 13:
                    LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), content, dialogType == 11 ? "1" : "0");
                    break;
                case 1016:
                    new Util().CallPhone(getActivity(), orderDeatilsBean.getMobile());
                    break;
                // Maps the cached real-name state to the Status extra: "0" sends "12", "1" sends
                // "11" and any other value sends "10".
                case 1017:
                    String statr;
                    if (Util.getHaveRealName().equals("0"))
                        statr = "12";
                    else if (Util.getHaveRealName().equals("1"))
                        statr = "11";
                    else statr = "10";
                    startActivity(new Intent(getActivity(), AuthenticationActivity.class).putExtra("Status", statr).putExtra("channel", 2));

                    break;
                // Type 1022 opens the store page and records the invitation in the same tap.
                case 1022:
                    OpenMarket();
                    InsertInvite();
                    break;
                // CancelCmt must hold two space-separated "label:value" parts; IsPublish decides
                // which part is ReportPro. Example: "a:10 b:20" with IsPublish 0 sends ReportPro
                // "20", PayPro "10" and the typed content as PayPass. Fewer parts or a missing
                // colon throws ArrayIndexOutOfBoundsException.
                case 5:
                    String[] sr = orderDeatilsBean.getCancelCmt().split(" ");
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "2", IsPublish == 0 ? sr[1].split(":")[1] : sr[0].split(":")[1], IsPublish == 0 ? sr[0].split(":")[1] : sr[1].split(":")[1], "", content);
                    break;
                // Types 8 and 14 are the two dialogs tv_locking opens: OSULocked "1" locks for 8
                // and "0" unlocks for 14, each with the typed reason.
                case 8:
                case 14:
                    LevelOrderLock(orderDeatilsBean.getSerialNo(), content, dialogType == 8 ? "1" : "0");
                    break;
                // Type 15 completes with LORefundPro "1" and the typed password, type 9 with "2"
                // and none. Only the "0" and "1" values lead to the invitation afterwards, so type
                // 9 never asks for a review.
                case 9:
                case 15:
                    //完成订单传支付密码
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), dialogType == 15 ? "1" : "2", dialogType == 15 ? content : "");
                    break;
                // Type 10 reuses the release flow as AppointType 3, which getFollowInvoiceBean
                // passes on as modifyOrder 1.
                case 10:
                    if (orderDeatilsBean != null) {
                        AppointType = 3;
                        InternalDecision();
                    }
                    break;
                // Type 16 asks the host to switch to tab 2 through mOnClick.
                case 16:

                    mOnClick.ChangeTab(2);
                    break;
                default:
                    break;
            }
        }

        // Reached through the dialog's other action. Types 2001, 16, 10 and 6 give it a meaning;
        // every other type ignores it.
        @Override
        public void dialogCancel(int type, String content) {
            // Dismissing the wrong-password dialog reopens the extra-payment dialog, so the amount
            // and password can be entered again.
            if (type == 2001) {
                new MyDialogHint().create(2, 1002, getString(R.string.hint_type1002), "确定", "取消", "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass()).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
            } else if (type == 16) {
                if (orderDeatilsBean == null) return;
                // Shows the first-image help only for game 107 and only when the order's IsPub is
                // not 3.
                if (GameID == 107 && orderDeatilsBean.getIsPub() != 3)
                    startActivity(new Intent(getActivity(), OrderProblemActivity.class).putExtra("problemID", 25).putExtra("title", "首图完单图"));

            } else if (type == 10) {
                // The other action of type 10 deletes the order with the typed reason. A success
                // closes the screen through onBackPressed.
                LevelOrderDelSelf(orderDeatilsBean.getSerialNo(), content);
            } else if (type == 6) {
                // The other action of type 6 sends the arbitration request; EstimatedTime is what
                // builds those type-6 dialogs.
                LevelOrderRequestArbitration(orderDeatilsBean.getSerialNo());
            }
        }
    };
    /**
     * Mode for the release flow: 1 appoint from tv_zhiding, 2 repeat from tv_follow, 3 from dialog
     * type 10, and 4 set by addMember before the rights lookup. getFollowInvoiceBean turns 1 into
     * the zhiding extra 1 and 3 into modifyOrder 1.
     */
    private int AppointType = 0;
    /**
     * True while a kind "2" change may be sent. The type-1004 confirm clears it, and the request's
     * onError or onFinished restores it.
     */
    boolean modifyPsSucces = true;
    /**
     * Positions of the order's zone and server in AreaZoneList, found by getTop; -1 means not
     * found. getTop only searches while AreaLeft is -1, so after the first match both stay fixed
     * for the fragment's life.
     */
    private int AreaLeft = -1, Areacenter = -1;
    /**
     * Set by each order action that succeeds. onDestroy posts it under the "RefreshList" tag so a
     * listening list can decide whether to reload.
     */
    private boolean RefreshList = false;

    public MyOrdetailsFragment() {
    }

    /**
     * EventBus registration comes first so the Subscriber methods below can receive
     * refreshDetails, ModifyOrder and the message and photo tags. The ModifyOrder tag starts with
     * a space, and a poster has to use that exact string.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        userid = Util.getUserId();
        Bundle bundle = getArguments();
        // getArguments() must be non-null and carry the order under "bean"; the cast takes
        // whatever Serializable is stored there.
        orderDeatilsBean = (OrderDeatilsBean) bundle.getSerializable("bean");
        IsPublish = bundle.getInt("IsPublish", 0);
        // path 1 hides the rank lookup in setDetails. The default 0 leaves that control to the
        // other conditions.
        path = bundle.getInt("path", 0);

        // Both arrays are indexed by a status value minus 10 in setDetails, toShare and
        // CopyShareContent, so they must be loaded before any of those run.
        statusArr = getResources().getStringArray(R.array.status_arr);
        cancelstatus_arr = getResources().getStringArray(R.array.cancelstatus_arr);
        mLayoutManager = new FullyLinearLayoutManager(MyApplication.getInstance());

        initRefreshLayout();
        initAdvListView();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Runs once when the fragment is first shown. setDetails touches views, so the posted runnable
     * has to run on the main thread after xUtils has injected them.
     */
    @Override
    protected void onLazyLoadOnce() {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                setDetails(orderDeatilsBean);
                GetSysParam();
                // GAME_TYPE from the default preferences, 1 when absent, is sent as UserType to
                // the ad lookup.
                int GameType = SPHelper.getDefaultInt(getActivity(), "GAME_TYPE", 1);
                GetOrderAdvertising(orderDeatilsBean.getGameID(), GameType, orderDeatilsBean.getStatus());
            }
        });
    }

    /**
     * 添加内容信息
     */
    public void setDetails(OrderDeatilsBean details) {
        // Can run many times: from onLazyLoadOnce, the refreshDetails event and type-1 or type-3
        // reloads. Each call rewrites the views from the given bean and reassigns GameID and
        // IsPub.
        if (details == null) return;
        setToElseTxt(details);
        // GameID and IsPub are assigned before the helpers below because setOrderTitle,
        // AccountMessage, SimilarOrder and the click handlers read the fields rather than the
        // bean.
        GameID = details.getGameID();
        IsPub = details.getIsPub();
        //保险
        setInsurance(details);
        setOrderTitle(details.getTitle());
        // IsPublish 0 labels the button 找相似 and 1 labels it 重发订单; the tv_follow case in oldClick
        // branches on the same value.
        tv_follow.setText(IsPublish==0?"找相似":"重发订单");
        tv_details_number.setText(getString(R.string.order_serialno, details.getSerialNo()));
        String DistrictTransformation = new Util().DistrictTransformation(details.getGame(), details.getZone(), details.getServer());
        tv_details_area.setText(DistrictTransformation);
        tv_details_time_limit.setText(String.valueOf(details.getTimeLimit()));
        tv_security_price.setText(String.valueOf(details.getEnsure1()));
        tv_efficiency_price.setText(String.valueOf(details.getEnsure2()));
        // Html parses "&yen" into the yen sign used as the price prefix.
        tv_price_head.setText(Html.fromHtml("&yen").toString());
        tv_price.setText(String.valueOf(details.getPrice()));
        tv_requirement.setText(details.getRequire());
        tv_requirement_title.setText(details.getIsPub()==3?"订单要求":"代练要求");
        // Games 101 and 150 show CurrInfo as separate role lines in AccountMessage, so the plain
        // game-message block is hidden for them.
        boolean isdlt = (GameID == 101 || GameID == 150);
        tv_game_message.setText(details.getCurrInfo());

        ll_details_requirement.setVisibility(TextUtils.isEmpty(details.getRequire()) ? View.GONE : View.VISIBLE);
        ll_details_game_message.setVisibility((TextUtils.isEmpty(details.getCurrInfo()) || isdlt) ? View.GONE : View.VISIBLE);
        int Status = details.getStatus();
        // Status 16 takes its label from cancelstatus_arr by cancel status, any other status from
        // statusArr. Example: status 13 reads statusArr[3], and status 16 with cancel status 12
        // reads cancelstatus_arr[2]. A value below 10 gives a negative index and throws.
        tv_order_state.setText(Status == 16 ? cancelstatus_arr[details.getCancelStatus() - 10] : statusArr[Status - 10]);
        rl_order_details.setVisibility(View.VISIBLE);
        tv_release_time.setVisibility((TextUtils.isEmpty(details.getCreateDate())) ? View.GONE : View.VISIBLE);
        tv_complete_time.setVisibility((TextUtils.isEmpty(details.getEndDate())) ? View.GONE : View.VISIBLE);
        tv_take_time.setVisibility((TextUtils.isEmpty(details.getStartDate())) ? View.GONE : View.VISIBLE);
        tv_release_time.setText("发布时间："+details.getCreateDate());
        tv_take_time.setText("接手时间："+details.getStartDate());
        // Status 11 hides the message block; the same value also hides contact, appoint, the taker
        // level and the remaining time below.
        rl_message.setVisibility(Status == 11 ? View.GONE : View.VISIBLE);
        //锁定按钮
        setLockingBtn(details);
        // Closed orders, the same set setLockingBtn and showFirstPhoto use (17, or 16 with cancel
        // status 12, 15 or 16), show the finish time and a chat-record link instead of the actor,
        // avatar and remaining time.
        if (Status == 17||(Status == 16&&(details.getCancelStatus() == 12 || details.getCancelStatus() == 15 || details.getCancelStatus() == 16))){//已完成  强制撤销  仲裁  协商
            tv_complete_time.setText("完成时间：" + details.getEndDate());
            tv_surplus_time.setVisibility(View.GONE);
            tv_game_name.setVisibility(View.GONE);//设置接手人
            txt_touch_pop.setText("聊天记录");
            icon_user.setVisibility(View.GONE);
            ll_touch_user.setVisibility(View.VISIBLE);

        } else {
            txt_touch_pop.setText(IsPublish == 0 ? "联系发单者" : "联系接单者");
            icon_user.setVisibility(View.VISIBLE);
            ll_touch_user.setVisibility(Status == 11 ? View.GONE : View.VISIBLE);
            // Loads from the orderDeatilsBean field rather than the details parameter; every
            // caller in this class makes the two the same object before calling.
            Glide.with(this).load(orderDeatilsBean.getIconUrl())
                    .error(R.mipmap.bg_dlt_default)
                    .placeholder(R.mipmap.bg_dlt_default).into(icon_user);
            tv_complete_time.setVisibility(View.GONE);
            tv_game_name.setVisibility(View.VISIBLE);//设置接手人
            // IsPub 3 or 4 formats the actor with the companion string resource; other values use
            // the game actor resource.
            tv_game_name.setText(IsPub == 4 || IsPub == 3 ?
                    getResources().getString(R.string.s_pei_game_actor,details.getActor())
                    : getResources().getString(R.string.s_game_actor,details.getActor()));
            // Remaining time is written only when the status is not 11, and tv_surplus_time keeps
            // its earlier visibility otherwise.
            if (Status != 11){
                tv_surplus_time.setVisibility(View.VISIBLE);
                tv_surplus_time.setText(getResources().getString(R.string.s_leavetime, details.getLeaveTime()));
            }
        }

        // Appoint is offered only to IsPublish 1, on a status other than 11, for an IsPub other
        // than 3.
        tv_zhiding.setVisibility((Status == 11||IsPublish != 1 || IsPub == 3) ? View.GONE:View.VISIBLE);
        boolean isfirst = (GameID == 107 || GameID == 100);
        // Rank lookup shows only for games 107 or 100 at status 12 with IsPublish 0, path other
        // than 1 and IsPub not 3 or 4. Otherwise it becomes INVISIBLE, so it keeps its place in
        // the layout.
        ll_find_rank.setVisibility((IsPub == 3 || IsPub == 4 ||
                (!isfirst || Status != 12 || IsPublish == 1 || path == 1) ) ? View.INVISIBLE : View.VISIBLE);
        // Extra payment is offered only to IsPublish 1 while the status is 12, 13 or 14.
        ll_fillin_money.setVisibility((Status == 12 || Status == 13 || Status == 14) && IsPublish == 1 ? View.VISIBLE : View.GONE);

        //获取创建类型
        setCreaeType(details);
        showFirstPhoto(Status, details.getCancelStatus());
        AccountMessage(orderDeatilsBean);

        // Levels 3 and 2 get their own icons; every other value, 0 included, shows the level-1
        // icon.
        boolean showLevel = IsPublish == 1 && Status != 11;
        if (showLevel){
            int level = orderDeatilsBean.getAcceptPowerLevel();
            iv_taker_level.setVisibility(View.VISIBLE);
            takers_mask.setVisibility(View.VISIBLE);
            iv_taker_level.setImageResource(level == 3 ? R.mipmap.icon_takers_level_3 :
                    (level == 2 ? R.mipmap.icon_takers_level_2 : R.mipmap.icon_takers_level_1));
        } else {
            iv_taker_level.setVisibility(View.GONE);
            takers_mask.setVisibility(View.GONE);
        }
        rl_content.setVisibility(View.VISIBLE);

        // Six games have keyword arrays. For any other GameID strings stays null, SimilarOrder
        // returns at once, and SearchStrs keeps whatever an earlier call left.
        String[] strings = null;
        if (GameID == 107) {
            strings = Util.keyWord107;
        } else if (GameID == 100) {
            strings = Util.keyWord100;
        }else if (GameID == 121) {
            strings = Util.keyWord121;
        }else if (GameID == 124) {
            strings = Util.keyWord124;
        }else if (GameID == 125) {
            strings = Util.keyWord125;
        }else if (GameID == 126) {
            strings = Util.keyWord126;
        }
        //获取相似订单
        SimilarOrder(strings, details.getTitle());
        setFollowTxt(details);
        // Closes any loading dialog left open by the request that led to this redraw.
        Util.dismissLoading();
        // addTipView reads tv_watch's visibility and text, which AccountMessage has just set.
        addTipView();
    }

    /**
     * 锁定按钮设置
     * @param details
     */
    private void setLockingBtn(OrderDeatilsBean details) {
        // Only IsPublish 1 on an order that is not closed and not at 11 or 17 gets the button. Its
        // text is the key newlyAddClick uses: 解除锁定 opens the unlock dialog and any other text the
        // lock dialog.
        int Status = details.getStatus();
        int CancelStatus = details.getCancelStatus();
        //强制撤销、仲裁、协商结束的订单不显示
        boolean issh = Status == 16 && (CancelStatus == 16 || CancelStatus == 15 || CancelStatus == 12);
        boolean showLock = !(IsPublish == 0 || issh || Status == 11||
                               Status == 17);
        if (showLock){
            // Example: status 12 with the order locked shows 解除锁定, 15 always shows it, and 13 or
            // 14 always show 锁定账号. A status outside 12 to 16 that passes the check keeps the
            // previous text.
            if (Status == 12){
                tv_locking.setText(details.isOrderLocked()?"解除锁定":"锁定账号");
            } else if(Status == 13 || Status == 14){
                tv_locking.setText("锁定账号");
            } else if (Status == 15){
                tv_locking.setText("解除锁定");
            } else if (Status == 16){
                tv_locking.setText(details.isOrderLocked()?"解除锁定":"锁定账号");
            }
        }
        tv_locking.setVisibility(showLock?View.VISIBLE:View.GONE);
    }

    /**
     * Works only when Insurance is non-zero. Each setDetails call sets the four insurance click
     * listeners again, replacing the earlier ones.
     */
    private void setInsurance(final OrderDeatilsBean orderDeatilsBean) {
        if ( orderDeatilsBean.getInsurance()!=0) {
            rl_insurance.setVisibility(View.VISIBLE);
            txt_insurance_price.setText(orderDeatilsBean.getInsurance()+ "元(最高赔付"+orderDeatilsBean.getMaxClaimAmount()+"元)");
            txt_insurance_sn.setText(orderDeatilsBean.getPolicySerialNo());
            String Status = orderDeatilsBean.getPolicyStatus();
            // Policy status strings "10" to "13" map to four labels; any other value leaves the
            // state blank.
            txt_insurance_state.setText(Status.equals("10")?"账号保障中":(Status.equals("11")?"理赔申请中":(
                    Status.equals("12")?"已理赔":(Status.equals("13")?"账号保障结束":""))));
            // The expiry is written only when non-empty, so an earlier value stays after a reload
            // that has none.
            if(!TextUtils.isEmpty(orderDeatilsBean.getLeavePolicy()))
                txt_insurance_time.setText(orderDeatilsBean.getLeavePolicy());
            String ClaimState = orderDeatilsBean.getClaimState();
            int status = orderDeatilsBean.getStatus();
            // Status 11 offers cancelling the insurance. Otherwise the button offers claim details
            // for ClaimState "0" or "1" and a new claim for other values; policy status "13" hides
            // it.
            txt_modify_price.setText(status==11 ? "申请退保" : (
                    (ClaimState.equals("0")||ClaimState.equals("1"))?"查看理赔详情":"申请理赔"));
            txt_modify_price.setVisibility(Status.equals("13")?View.GONE:View.VISIBLE);
            // line3 is shown only when IsShowCancelInsurance is "1".
            line3.setVisibility(orderDeatilsBean.getIsShowCancelInsurance().equals("1")?View.VISIBLE:View.GONE);
            // A ClaimState of "1" or "2" whose result is still marked unread opens the
            // claim-result dialog without a tap; showInsuranceDialog sends the read-mark request
            // first.
            if ((ClaimState.equals("1")||ClaimState.equals("2"))&&
                    orderDeatilsBean.getClaimIsRead().equals("0")){
                showInsuranceDialog(InsuranceDialog.DIALOG_INSURANCE_CLAIM_RESULT_TYPE, orderDeatilsBean);
            }
            txt_lifeClaim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The help page differs between IsPublish 0 and 1.
                    startActivity(new Intent(getActivity(),BaseWebActivity.class).putExtra("bean",new
                                 WebBean("代练安全险", IsPublish == 0 ? "https://m.app.example/lifeSafetyAcc.html"
                                 : "https://m.app.example/lifeSafety.html")));
                }
            });
            txt_modify_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the label chosen above: status 11 opens the cancel dialog, any other
                    // status the claim details or the claim form.
                    int dialogType =  orderDeatilsBean.getStatus()==11? 3:2;//2申请 3退保
                    if (dialogType == 2){
                        String ClaimState = orderDeatilsBean.getClaimState();
                        if (ClaimState.equals("0")||ClaimState.equals("1")){
                            startActivity(new Intent(getActivity(), InsuranceDeatilsAc.class).putExtra("bean", orderDeatilsBean));
                        }else {
                            // Only a cached real-name state of "1" goes straight to the claim
                            // form. Any other value refetches the profile through
                            // getUserInfoList(2), which picks between the form and a hint dialog.
                            if (Util.getHaveRealName().equals("1")) {
                                //申请理赔
                                startActivity(new Intent(getActivity(), InsuranceApplyAc.class).putExtra("bean", orderDeatilsBean));
                            } else {
                                getUserInfoList(2);
                            }
                        }
                    } else {//退保弹出弹窗
                        showInsuranceDialog(InsuranceDialog.DIALOG_CANCEL_APPLY_TYPE, orderDeatilsBean);
                    }

                }
            });
            //联系客服
            txt_surrender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), InsuranceCusService.class).putExtra("ispub", IsPublish));
                }
            });
            //底部修改保险：取保费档位后弹出修改金额的弹窗
            rl_insurance_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the server which insurance amounts are allowed; the reply opens the
                    // update dialog through setInsurance(boolean, List).
                    GetinsurancePrice("" + orderDeatilsBean.getIsGoodOrder(), "" + orderDeatilsBean.getPrice(), "" + GameID);
                }
            });
        } else {
            rl_insurance.setVisibility(View.GONE);
        }
    }

    private void setToElseTxt(OrderDeatilsBean details) {
        // The label chosen here is the exact string newlyAddClick compares against, so changing a
        // string here changes where a tap goes.
        int Status = details.getStatus();
        int cancelStatus = details.getCancelStatus();
        txt_end_state.setVisibility(Status == 17 || Status == 11?View.GONE:View.VISIBLE);
        String txt;
        // States 12 to 15 depend on the side. IsPublish 0 gets 异常/撤销订单 for 12 and 13, 查看锁定详情 for
        // 15 and 取消异常 for 14; IsPublish 1 gets 查看异常详情 for 14 and 申请撤销 for the rest.
        if (Status == 12 || Status == 13 || Status == 14 || Status == 15){
            if (IsPublish == 0){
                txt = Status == 12 || Status == 13 ?
                        "异常/撤销订单" :(Status ==15 ? "查看锁定详情" :"取消异常");
            } else {
                txt = Status == 14 ?"查看异常详情":"申请撤销";
            }
        } else {
            // Status 16 maps cancel statuses 11, 14, 15, 16 and 12 to their detail labels.
            // Anything else gives an empty label, which newlyAddClick still sends to the
            // problem-detail screen.
            txt = Status == 16 && cancelStatus == 11 ?"查看撤销详情":(
                    Status == 16 && cancelStatus == 14 ?"查看客服介入详情":(
                    Status == 16 && cancelStatus == 15 ?"查看仲裁详情":(
                    Status == 16 && cancelStatus == 16 ?"查看强制撤销详情":(
                    Status == 16 && cancelStatus == 12 ?"查看协商详情":""))));
        }
        txt_end_state.setText(txt);
    }

    /**
     * xUtils routes clicks on the listed views here. The switch matches each by its R.id name, and
     * a listed view without a matching case does nothing.
     */
    @Event(value = {2131298803, 2131298322, 2131297228, 2131297200, 2131297292, 2131297164, 2131298668, 2131298778, 2131298188,
            2131298570, 2131298382, 2131297188, 2131298509, 2131298286, 2131296773, 2131297190, 2131297705, 2131298373,
            2131297322, 2131297290, 2131297266, 2131297256, 2131297191, 2131297212, 2131298614, 2131298881, 2131298579})
    private void oldClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Copies the policy number as shown in txt_insurance_sn.
            case R.id.txt_copy_sn:
                Util.setClipboard(getActivity(), txt_insurance_sn.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
            // Each share target fetches the share link first; ShareOrder then calls toShare with 2
            // here, 1 for ll_wx, 3 for the photo and 4 for the clipboard.
            case R.id.ll_qq:
                if (orderDeatilsBean == null) return;
                //分享至qq列表
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 2);
                break;
            case R.id.ll_wx:
                if (orderDeatilsBean == null) return;
                //分享至微信列表
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 1);
                break;
            case R.id.ll_photo://分享至相册
                if (orderDeatilsBean == null) return;
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 3);
                break;
            case R.id.ll_share_copy://分享至剪切板
                if (orderDeatilsBean == null) return;
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 4);
                break;
            // Copies the share text and logs a different analytics event for each side.
            case R.id.ll_copy:
                if (orderDeatilsBean == null) return;
                CopyShareContent(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());
                MobclickAgent.onEvent(MyApplication.getInstance(), IsPublish == 1 ? "order_copy_fa"
                        : "order_copy_jie");
                break;
            // The extra-payment dialog is type 1002. The cached NoDigitalPass value is passed in
            // with it, and the confirm is parsed by the 1002 branch of the shared listener.
            case R.id.ll_fillin_money:
                new MyDialogHint().create(2, 1002, getString(R.string.hint_type1002), "确定", "取消",
                        "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass())
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case R.id.ll_find_rank:
                if (orderDeatilsBean != null)
                    IsRanking(orderDeatilsBean.getSerialNo(), GameID + "");
                break;
            // Adding needs a confirmation and removing does not. Type 4 adds and type 5 removes;
            // the target is the accepting user when IsPublish is 1 and the creator otherwise.
            case R.id.ll_isBack:
                if (orderDeatilsBean == null) return;
                if (orderDeatilsBean.getIsBlack() == 0) {
                    new MyDialogHint<>().create(1, 2020, "您不能看到黑名单用户发布的订单，" +
                            "黑名单用户也不能接手您发布的订单，请确定是否将" + orderDeatilsBean.getCreateUserName() + "加入黑名单", "确定", "取消")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int confirmType, Object InputContent) {
                                }

                                @Override
                                public void dialogCancel(int cancelType, Object data) {
                                    // The add runs in dialogCancel while dialogconfirm is empty.
                                    // The + "" binds only to the creator branch, turning that
                                    // numeric ID into text; the accepting user's ID is already a
                                    // String.
                                    UserOperation(4, IsPublish == 1 ? orderDeatilsBean.getAcceptUserID() : orderDeatilsBean.getCreateUserID() + "");
                                }
                            }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    //将该玩家移除黑名单
                    UserOperation(5, IsPublish == 1 ? orderDeatilsBean.getAcceptUserID() : orderDeatilsBean.getCreateUserID() + "");
                }

                break;
            // Focused 0 sends type 2 (follow) and any other value type 3 (unfollow), for the same
            // target rule as the blacklist.
            case R.id.ll_focused:
                if (orderDeatilsBean == null) return;
                UserOperation(orderDeatilsBean.getFocused() == 0 ? 2 : 3, IsPublish == 1 ? orderDeatilsBean.getAcceptUserID() : orderDeatilsBean.getCreateUserID() + "");
                break;
            // Opens messages with request code 1. Unlike the rl_bottom_message case, it does not
            // pass IsPub.
            case R.id.ll_message://留言
                intent = new Intent(getActivity(), OrderMessageActivity.class).putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("showUpImg", new Util().getShowUpImg(orderDeatilsBean))
                        .putExtra("OrderTitle", orderDeatilsBean.getTitle())
                        .putExtra("IsPublish", IsPublish);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_bottom_message://留言
                if (orderDeatilsBean == null) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_LeaveMessage");
                intent = new Intent(getActivity(), OrderMessageActivity.class).putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("OrderTitle", orderDeatilsBean.getTitle())
                        .putExtra("IsPub", orderDeatilsBean.getIsPub())
                        .putExtra("showUpImg", new Util().getShowUpImg(orderDeatilsBean))
                        .putExtra("IsPublish", IsPublish);
                startActivityForResult(intent, 1);
                break;
            // Copies the text after the first full-width colon. A label without that colon copies
            // nothing and shows no toast.
            case R.id.tv_game_name://游戏角色名
                String content = tv_game_name.getText().toString();
                if (content.contains("：")) {
                    Util.setClipboard(getActivity(), content.substring(content.indexOf("：") + 1, content.length()));
                    ToastUtils.showShort("游戏角色名复制成功！");
                }
                break;
            // Text containing *** is the masked form, so the account can be copied only while it
            // is revealed.
            case R.id.tv_account://游戏账号
                String acc = tv_account.getText().toString();
                if (!acc.contains("***")) {
                    if (acc.contains("：")) {
                        Util.setClipboard(getActivity(), acc.substring(acc.indexOf("：") + 1, acc.length()));
                        ToastUtils.showShort("游戏账号复制成功！");
                    }
                }
                break;
            case R.id.tv_password://游戏密码
                // This local ps hides the password field of the same name that the insurance flow
                // uses.
                String ps = tv_password.getText().toString();
                if (!ps.contains("***")) {
                    if (ps.contains("：")) {
                        Util.setClipboard(getActivity(), ps.substring(ps.indexOf("：") + 1, ps.length()));
                        ToastUtils.showShort("游戏密码复制成功！");
                    }
                }
                break;
            // IsPublish 0 opens the similar-order list using SearchStrs from SimilarOrder;
            // IsPublish 1 starts the repeat flow with AppointType 2.
            case R.id.tv_follow://跟进与更多相似订单
                if (IsPublish == 0) {//更多相似
                    startActivity(new Intent(getActivity(), SimilarOrderActvity.class)
                            .putExtra("SearchStrs", SearchStrs)
                            .putExtra("GameID", GameID + "")
                            .putExtra("IsPub", IsPub)
                            .putExtra("SourceOrder", orderDeatilsBean.getTitle()));
                    break;
                }
                if (orderDeatilsBean != null) {
                    AppointType = 2;
                    InternalDecision();
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Repeat");
                }
                break;
            case R.id.tv_more_similar_order:
                startActivity(new Intent(getActivity(), SimilarOrderActvity.class)
                        .putExtra("SearchStrs", SearchStrs)
                        .putExtra("GameID", GameID + "")
                        .putExtra("IsPub", IsPub)
                        .putExtra("SourceOrder", orderDeatilsBean.getTitle()));
                break;
            // Shows the other party's credit codes: the creator for IsPublish 0, otherwise the
            // accepting user, whose string ID is parsed to int here.
            case R.id.icon_user:
            case R.id.tv_creat://查看对方诚信码
                startActivity(new Intent(getActivity(), AcceptanceCodeListAc.class)
                        .putExtra("type", 1)
                        .putExtra("userid", IsPublish == 0 ? orderDeatilsBean.getCreateUserID() :
                                Integer.parseInt(orderDeatilsBean.getAcceptUserID())));
                break;
            case R.id.ll_guarantee_definition:
                intent = new Intent(getActivity(), OrderProblemActivity.class);
                intent.putExtra("problemID", 8);
                intent.putExtra("title", "保证金定义");
                startActivity(intent);
                break;
            // Tapping the serial number copies the same share text as ll_copy, without the
            // analytics event.
            case R.id.tv_details_number:
                if (orderDeatilsBean == null) return;
                CopyShareContent(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());

                break;
            case R.id.tv_qrcode:
                intent = new Intent(getActivity(), BaseWebActivity.class);
                intent.putExtra("bean", new WebBean("如何用二维码登录", intentUrl));
                startActivity(intent);
                break;
            // Reloads the order as type 3. A changed status redraws the screen; an unchanged one
            // posts the marker message, whose reply leads to the 30-second reveal.
            case R.id.tv_watch://查看订单
                getLevelOrderDetail(orderDeatilsBean.getSerialNo(), IsPublish, 3);
                break;
            // Appoint uses AppointType 1, which InternalDecision may route through addMember
            // first.
            case R.id.tv_zhiding: //指定接手
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Appoint");
                AppointType = 1;
                InternalDecision();
                break;
            // Dials the account phone only for IsPublish 0 at status 12, and only while the shown
            // number has no asterisk.
            case R.id.tv_phone: //拨打电话
                if (IsPublish == 0 && orderDeatilsBean.getStatus() == 12) {
                    if (!tv_phone.getText().toString().contains("*")) {
                        new Util().CallPhone(getActivity(), orderDeatilsBean.getGameMobile());

                    }
                }
                break;
            // Opens the type-1004 dialog with a visible-text input; its confirm sends the change
            // as kind "2".
            case R.id.tv_showps:
                new MyDialogHint().create(2, 1004,
                        getString(R.string.hint_type1004),
                        "请输入修改密码", "请输入修改密码",
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT, false)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());
                break;
        }
    }

    /**
     * Unlike oldClick, this binding names its views through R.id.
     */
    @Event(value = {R.id.txt_order_end_state, R.id.tv_locking, R.id.txt_touch_pop})
    private void newlyAddClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // IsPub is sent as a String extra here, while rl_bottom_message sends it as an int.
            case R.id.txt_touch_pop://留言
                intent = new Intent(getActivity(), OrderMessageActivity.class)
                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("OrderTitle", orderDeatilsBean.getTitle())
                        .putExtra("showUpImg", new Util().getShowUpImg(orderDeatilsBean))
                        .putExtra("IsPub", orderDeatilsBean.getIsPub() + "")
                        .putExtra("IsPublish", IsPublish);
                startActivityForResult(intent, 1);
                break;
            // Branches on the text setLockingBtn wrote, so the two methods have to agree on the
            // 解除锁定 string.
            case R.id.tv_locking:
                //已锁定或已解锁 撤销或锁定订单
                if (tv_locking.getText().toString().equals("解除锁定")) {
                    new MyDialogHint().create(2, 14, getString(R.string.hint_type14),
                            "请输入原因", "请输入解锁的原因", 1, false)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                } else {
                    // The lock dialog carries an extra red warning line to sign in and change the
                    // password before stopping.
                    new MyDialogHint().create(2, 8, getString(R.string.hint_type8),
                            "请输入原因", "请输入锁定的原因", 1, "#E65050",
                            "若要终止代练，请务必登录游戏顶号并修改密码！", false)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                }
                break;
            // Four routes keyed by setToElseTxt's label: the check-type screen, the
            // cancel-abnormal dialog, the revoke screen, or the problem-detail screen for every
            // other label.
            case R.id.txt_order_end_state://异常/撤销订单
                if (txt_end_state.getText().equals("异常/撤销订单")) {
                    intent = new Intent(getActivity(), OrderCheckTypeAc.class)
                            .putExtra("Title", txt_end_state.getText().toString())
                            .putExtra("bean", orderDeatilsBean)
                            .putExtra("IsPublish", IsPublish)
                            .putExtra("photoBean", photoBean);
                    startActivity(intent);
                } else if (txt_end_state.getText().equals("取消异常")) {
                    new MyDialogHint().create(2, 13, getString(R.string.hint_type13),
                            "请输入原因", "请输入取消异常的原因", 1, false)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                } else if (txt_end_state.getText().equals("申请撤销")) {
                    intent = new Intent(getActivity(), AppllyRevokeActivity.class)
                            .putExtra("bean", orderDeatilsBean)
                            .putExtra("IsPublish", IsPublish)
                            .putExtra("photoBean", photoBean);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), ProblemDeatilsAc.class)
                            .putExtra("Title", txt_end_state.getText().toString())
                            .putExtra("bean", orderDeatilsBean)
                            .putExtra("IsPublish", IsPublish)
                            .putExtra("photoBean", photoBean)
                            .putExtra("messagelist", (Serializable) messageList);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Available balance is SumBal minus FreezeBal. Example: SumBal 100, FreezeBal 30 and a price
     * of 50 leave 20, so with a payment password set LifeInsuranceModify is called with Price 50
     * and MaxClaimAmount 500.
     */
    private void judBalance(UserInfoListBean userInfo) {
        float balanceCount = userInfo.getSumBal() - userInfo.getFreezeBal();
        if (balanceCount -modifyInsuarancePrice  >= 0) {
            // A payment-password flag of "0" stops the change and offers the set-password screen
            // instead.
            if (Util.getHavePayPass().equals("0")){
                mHandler.sendEmptyMessage(1000);
                new MyDialogHint<>().create(1,
                        1018,
                        "您还没有设置支付密码，请先设置支付密码后再进行操作!",
                        "取消", "去设置")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object obkect) {
                                startActivity(new Intent(getActivity(), SetPayPsActivity.class));
                            }

                            @Override
                            public void dialogCancel(int cancelType,Object obkect) {

                            }
                        }).show(getFragmentManager(),MyDialogHint.class.getName());
                return;
            }
            LifeInsuranceModify(3,orderDeatilsBean.getPolicySerialNo(),modifyInsuarancePrice+"",modifyInsuarancePrice*10+"",ps,orderDeatilsBean.getPolicyStamp()+"");
        } else {
            mHandler.sendEmptyMessage(1000);
            // Shortfall is rounded to the nearest whole number and raised to at least 1. Example:
            // price 50 with 49.6 available is 0.4, rounds to 0 and becomes 1; with 47.3 available,
            // 2.7 rounds to 3.
            int countCoin =  (int)Math.rint(modifyInsuarancePrice - balanceCount);
            if (countCoin == 0) {
                countCoin = 1;
            }
            new MyDialogHint<>().create(3,
                    countCoin,1000,
                    getResources().getString(R.string.hint_recharge_receipt),
                    "知道了", "去充值")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int confirmType, Object obkect) {
                            // Opens recharge for request code 259.
                            startActivityForResult(new Intent(getActivity(), RechargeActivity.class),259);
                        }

                        @Override
                        public void dialogCancel(int cancelType,Object obkect) {
                        }
                    }).show(getFragmentManager(),MyDialogHint.class.getName());
        }
    }
    /**
     * The claim-result dialog first sends LifeInsuranceClaimReadModify, whose GetHttp flag 9 skips
     * the toast and refresh.
     */
    private void showInsuranceDialog(int type,OrderDeatilsBean orderDeatilsBean){
        if (type == InsuranceDialog.DIALOG_INSURANCE_CLAIM_RESULT_TYPE){
            LifeInsuranceClaimReadModify( orderDeatilsBean.getPolicySerialNo());
        }
        new InsuranceDialog().build(type,orderDeatilsBean).setBtnOnclickListener(dialogListener).show(getFragmentManager(),"");
    }

    /**
     * IsPub picks the badge: 1 blue 公共, 0 or 4 内部, 2 优质, anything else 陪练. The text color groups
     * differently: 1 blue, 4 red, and every other value orange.
     */
    private void setOrderTitle(String title) {
        int startintNumber;
        if (IsPub == 1) {
            startintNumber = ContextCompat.getColor(getActivity(), R.color.text_color_blue2);
        } else if (IsPub == 0||IsPub == 4) {
            startintNumber = ContextCompat.getColor(getActivity(), R.color.red_color);
        } else if ( IsPub == 2) {
            startintNumber = ContextCompat.getColor(getActivity(), R.color.text_color_red);
        } else {
            startintNumber = ContextCompat.getColor(getActivity(), R.color.text_color_red2);
        }
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getActivity(),2))
                .setSolidColor(startintNumber)
                .build();
        // setBackground needs API 16; older devices keep the layout's own background.
        if (Build.VERSION.SDK_INT >= 16) {
            tv_order_title_head.setBackground(drawable);
        }
        tv_order_title_head.setText(IsPub ==1?"公共": IsPub ==0||IsPub ==4?"内部":IsPub == 2?"优质":"陪练");
        if (IsPub ==1){
            tv_order_title_head.setTextColor(getActivity().getResources().getColor(R.color.home_color_blu));
        }else if (IsPub ==4){
            tv_order_title_head.setTextColor(getActivity().getResources().getColor(R.color.home_color_red));
        }else{
            tv_order_title_head.setTextColor(getActivity().getResources().getColor(R.color.home_color_org));
        }
        // The leading spaces indent the title text.
        tv_details_title.setText("　　 "+title);
    }

    private void setFollowTxt(OrderDeatilsBean orderDeatilsBean) {
        int focused = orderDeatilsBean.getFocused();
        int isBlack = orderDeatilsBean.getIsBlack();
        tv_focused.setText(focused == 0 ? "关注" : "已关注");
        tv_isBack.setText(isBlack == 0 ? "加入黑名单" : "已加入黑名单");
        int status = orderDeatilsBean.getStatus();
        int cancel=orderDeatilsBean.getCancelStatus();
        // The blacklist button shows only for IsPublish 0, not followed, and either status 17,
        // status 16 with cancel 12, or cancel 15 or 16 under any status.
        boolean showIsBackShow =
                IsPublish==0&&focused==0&&(
                        (status==17)||
                        (status == 16&&cancel==12)||
                        (cancel==15)||
                        (cancel==16));
        // The follow button hides at status 11 or once the user is blacklisted.
        boolean showFocusedShow = orderDeatilsBean.getStatus() != 11 && isBlack == 0;
        ll_isBack.setVisibility(showIsBackShow ? View.VISIBLE : View.GONE);
        ll_focused.setVisibility(!showFocusedShow ? View.GONE :View.VISIBLE);
        tv_focused.setTextColor(ContextCompat.getColor(getActivity(), focused == 0 ? R.color.text_color_blue : R.color.text_color_new_gay));
        tv_isBack.setTextColor(ContextCompat.getColor(getActivity(),isBlack == 0 ? R.color.text_color_blue:R.color.text_color_new_gay));
    }

    private void addTipView() {
        //添加显示号主手机号的提示
        if (tv_watch.isShown()) {
            if (showTipViewListener != null) {
                //判断是否为显示号主手机号
                boolean iswatch = !"显示号主手机".equals(tv_watch.getText());
                showTipViewListener.addTipView(tv_watch,rl_content, iswatch ? 1 : 0);
            }
        }
        //布局完成后显示提示控件
        rl_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so each addTipView shows the tip
                // once after the next layout pass.
                rl_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (showTipViewListener != null)
                    showTipViewListener.showTipView();
            }
        });
    }

    //从标题中匹配最多两个关键词，拼成搜索串
    private void SimilarOrder(String pushCo[],String orderTitle){
        // Only IsPublish 0 on an IsPub other than 3 or 4 computes search terms.
        if (IsPublish != 0 || pushCo==null || IsPub==3|| IsPub==4){
            return;
        }
        screenReulst.clear();
        SearchStrs="";
        // Walks the keywords in array order. The first hit is added, and if that keyword appears
        // again later in the title it is added twice and the walk stops; otherwise the next hit
        // becomes the second entry. Example: a title with A once then B gives [A, B]; A twice
        // gives [A, A].
        ok:for (String aPushCo : pushCo) {
            int index = orderTitle.indexOf(aPushCo);
            if (index==-1){
                continue;
            }
            if (screenReulst.size() < 2) {
                screenReulst.add(aPushCo);
                if (screenReulst.size() >= 2){
                    continue;
                }
                int index2 = orderTitle.indexOf(aPushCo, index + 1);
                if (index2==-1){
                    continue;
                }
                screenReulst.add(aPushCo);
                break ok;
            }


        }
        // Joins the matches with single spaces, so [A, B] becomes "A B".
        if (screenReulst.size() != 0) {
            for (String aScreenReulst : screenReulst) {
                if (TextUtils.isEmpty(SearchStrs)) {
                    SearchStrs = aScreenReulst;

                } else {
                    SearchStrs += " " + aScreenReulst;
                }
            }
        }else{
            SearchStrs = "";
        }
    }

    /**
     * Shows the creator's nickname to IsPublish 0 and the acceptor's to IsPublish 1, hiding the
     * line when that name is empty.
     */
    private void setCreaeType(OrderDeatilsBean orderDeatilsBean) {
        tv_creat.setVisibility(TextUtils.isEmpty(IsPublish == 0?  orderDeatilsBean.getCreateUserName():orderDeatilsBean.getAcceptUserName()) ? View.GONE : View.VISIBLE);
        tv_creat.setText(IsPublish ==0 ?"发单者昵称："+orderDeatilsBean.getCreateUserName():"接单者昵称："+orderDeatilsBean.getAcceptUserName() );
    }

    /**
     * Builds a hint for statuses 13 to 16 from LeaveVerify or CancelCmt and hides tv_reminder when
     * it is empty. Status 15 with IsPublish 1, and any status outside 13 to 16, give no text.
     */
    private void Reminder(int Status) {
        String statuscomment="";
        if (Status == 13) {
            if (IsPublish==0){
                statuscomment="请耐心等待发单者验收，勿做其他操作。系统也会"+orderDeatilsBean.getLeaveVerify()+"小时后自动结算。";
            }else if (IsPublish==1){
                statuscomment="接单者已提交完单，请及时登录游戏核实！系统将在"+orderDeatilsBean.getLeaveVerify()+"小时后自动确认验收！";
            }

        } else if (Status == 14) {
            statuscomment="请发单者通过查看“留言信息”了解情况，并尽快处理。";
        }else if (Status == 15) {
            if (IsPublish==0){
                statuscomment="请查看留言信息获悉锁定原因，尽量与发布者协商沟通解决！";

            }
        } else if (Status == 16) {
            statuscomment = orderDeatilsBean.getCancelCmt();
        }
        tv_reminder.setText(statuscomment);
        tv_reminder.setVisibility(TextUtils.isEmpty(statuscomment)?View.GONE:View.VISIBLE);
    }


    /**
     * Closed orders hide the hint. IsPublish 0 on an open order shows the warning, and IsPublish 1
     * on an open order leaves both views as they were.
     */
    private void showFirstPhoto(int i,int cancel) {
        if (i ==17||
                (i ==16&&(cancel==12||
                cancel==15||
                cancel==16))) {
            tv_hint.setVisibility(View.GONE);
            line_hint.setVisibility(View.GONE);
        }else if (IsPublish==0){
            tv_hint.setVisibility(View.VISIBLE);
            line_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(  "您仅与发单者达成交易关系，未经发单者同意切勿私自联系号主，如有任何问题请联系发单者解决。");
        }
    }

    /**
     * 账号信息设置
     */
    private void AccountMessage(OrderDeatilsBean orderDeatilsBean) {
        // Games 101 and 150 fill the role lines from CurrInfo when it is non-empty, and any other
        // game hides them.
        boolean contains = GameID == 101 || GameID == 150;
        if (contains && !TextUtils.isEmpty(orderDeatilsBean.getCurrInfo())) {
            rl_ms.setVisibility(View.VISIBLE);
            String text = orderDeatilsBean.getCurrInfo();
            String huiche = "\r\n";
            // Each line is used only when the split has enough parts and the whole text contains
            // that line's label. Example: four lines with all four labels fill tv_ms1 to tv_ms4 in
            // order.
            if (text.contains(huiche)) {// 这里判断是否包含\r\n
                String[] msStr = text.split("\r\n");
                if (msStr.length > 3 && text.contains("职业和天赋")) {
                    tv_ms4.setText(msStr[3]);
                }
                if (msStr.length > 2 && text.contains("种族和性别")) {
                    tv_ms3.setText(msStr[2]);
                }
                if (msStr.length > 1 && text.contains("阵营")) {
                    tv_ms2.setText(msStr[1]);
                }
                if (msStr.length > 0 && text.contains("分账号")) {
                    tv_ms1.setText(msStr[0]);
                }
            }
        } else {
            rl_ms.setVisibility(View.GONE);
        }

        // A GamePass equal to 微信扫码 marks a scan login. It hides the credentials, shows the scan
        // help and keeps the phone unmasked.
        boolean isQrcodeLogin = "微信扫码".equals(orderDeatilsBean.getGamePass());
        boolean isMobile = !TextUtils.isEmpty(orderDeatilsBean.getGameMobile());
        // && binds before ||, so this is true when a password exists at status 12, or when
        // IsPublish is 1 with a password that is not the scan marker.
        boolean isShowPs = !TextUtils.isEmpty(orderDeatilsBean.getGamePass()) && orderDeatilsBean.getStatus() == 12 || (IsPublish == 1 && !TextUtils.isEmpty(orderDeatilsBean.getGamePass()) && !"微信扫码".equals(orderDeatilsBean.getGamePass()) ? true : false);

        tv_qrcode.setVisibility(isQrcodeLogin ? View.VISIBLE : View.GONE);
        // IsPublish 0 sees a masked phone unless the order uses scan login.
        String phone = (IsPublish == 0 && !isQrcodeLogin) ? "**********" : orderDeatilsBean.getGameMobile();

        // Game 156 and the 安卓 zone check pick one of four help pages.
        if (GameID == 156) {
            intentUrl = orderDeatilsBean.getZone().contains("安卓") ? "https://web.app.example/Androidlolm.html" : "https://web.app.example/ioslolm.html";
        } else {
            intentUrl = orderDeatilsBean.getZone().contains("安卓") ? "https://web.app.example/Android.html" : "https://web.app.example/IOS.html";
        }
        // IsPub 3 or 4 titles the block 陪练信息, otherwise scan login gives 二维码登录 and the rest 账号信息.
        tv_count_title.setText(IsPub == 3 || IsPub == 4 ? "陪练信息" : isQrcodeLogin ? "二维码登录" : "账号信息");
        tv_watch.setVisibility(isQrcodeLogin ? View.GONE : ((IsPublish == 0 && IsPub == 3) || (IsPublish == 0 && isShowPs) ? View.VISIBLE : View.GONE));
        // isShown also needs every ancestor visible and the view attached, so the text is set only
        // when the whole chain is on screen.
        if (tv_watch.isShown()) {
            tv_watch.setText(IsPub == 3 || IsPub == 4 ? "显示号主手机" : "点击显示账号密码");
        }
        tv_phone.setVisibility(isMobile ? View.VISIBLE : View.GONE);
        if (tv_phone.isShown()) {
            tv_phone.setText((IsPub == 3 || IsPub == 4 ? "号主手机：" : "验证手机：") + phone);
            if (IsPublish == 0 && isQrcodeLogin) {
                Util.setTextColor(tv_phone, this.orderDeatilsBean.getGameMobile(), "#72A5FF");
            }
        }

        // The password button hides once the status label is one of four end labels; it compares
        // the label text, so it depends on the wording of the status arrays.
        String orderState = tv_order_state.getText().toString();
        List<String> strings = Arrays.asList("已结算", "协商已处理", "客服已处理", "客服强制撤销");
        tv_showps.setVisibility(IsPublish == 1 && IsPub != 3 && IsPub != 4 && isShowPs && !strings.contains(orderState) && !isQrcodeLogin ? View.VISIBLE : View.GONE);

        // Companion orders, or IsPublish 0 in game 103, hide the credentials and show tv_watch
        // only for IsPublish 0 with a phone on file.
        if (IsPub == 3 || IsPub == 4 || (IsPublish == 0 && GameID == 103)) {
            rl_game_ac.setVisibility(View.GONE);
            tv_watch.setVisibility(((IsPub == 3 || IsPub == 4) && isMobile && IsPublish == 0) ? View.VISIBLE : View.GONE);
        } else if (orderDeatilsBean.getGameAcc().equals("111") && orderDeatilsBean.getGamePass().equals("222") || !isShowPs) {
            rl_game_ac.setVisibility(View.GONE);
            tv_watch.setVisibility(View.GONE);
        } else {
            rl_game_ac.setVisibility(isQrcodeLogin ? View.GONE : View.VISIBLE);
            setAccountAndPs(orderDeatilsBean, IsPublish != 0);
        }
        // Hides the whole account block when none of its four children is shown.
        if (!tv_game_name.isShown() && !tv_surplus_time.isShown() && !tv_phone.isShown() && !rl_game_ac.isShown()) {
            ll_details_account.setVisibility(View.GONE);
        }

        if (IsPublish == 1 && orderDeatilsBean.getStatus() == 11) {
            rl_information.setVisibility(View.GONE);
        } else {
            rl_information.setVisibility(View.VISIBLE);
            LogUtil.e("不显示：" + (IsPublish == 1 ? "接手订单:" + orderDeatilsBean.getAcceptCount() + "单" : "发布订单:" + orderDeatilsBean.getPubCount() + "单"));
            tv_information1.setText(IsPublish == 1 ? "接手订单:" + orderDeatilsBean.getAcceptCount() + "单" : "发布订单:" + orderDeatilsBean.getPubCount() + "单");
            tv_information2.setText(IsPublish == 1 ? "协商撤单:" + orderDeatilsBean.getAcceptConsultCancel() + "单" : "客服介入率:" + orderDeatilsBean.getPubCancel());
            tv_information3.setText(IsPublish == 1 ? "介入撤单:" + orderDeatilsBean.getAcceptCancel() + "单" : "结算时间:" + orderDeatilsBean.getSettleHour() + "小时内");
            int Status = orderDeatilsBean.getStatus();
            int CancelStatus = orderDeatilsBean.getCancelStatus();

            // Contact details appear only for IsPublish 0, outside games 100 and 138, and not for
            // closed orders.
            if (IsPublish != 0 || GameID == 100 || GameID == 138 || Status == 17 || CancelStatus == 12
                    || CancelStatus == 15 || CancelStatus == 16) {
                return;
            }
            String QQ = orderDeatilsBean.getQQ();
            String MOBILE = orderDeatilsBean.getMobile();
            // The contact row shows only when both getQQ and getMobile hold fewer than three
            // asterisks. Example: "13*****89" counts 5 and keeps the row hidden.
            int count1 = countStr(QQ, "*", 0);
            int count2 = countStr(MOBILE, "*", 0);
            if (count1 < 3 && count2 < 3) {
                ll_information2.setVisibility(View.VISIBLE);
                tv_information4.setText("联系扣扣:" + QQ);
                tv_information5.setText("联系电话:" + MOBILE);
                Util.setTextColor(tv_information4, QQ, "#72A5FF");
                Util.setTextColor(tv_information5, MOBILE, "#72A5FF");
            }
            // The phone tap opens dialog 1016, whose confirm dials getMobile.
            if (!TextUtils.isEmpty(MOBILE)) {
                tv_information5.setOnClickListener(new OnMultiClickListener(1000) {
                    @Override
                    public void onMultiClick(View v) {
                        new MyDialogHint<>()
                                .create(1, 1016, "是否呼叫：" + MOBILE, "呼叫")
                                .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                .show(getFragmentManager(), MyDialogHint.class.getName());
                    }
                });
            }
            // The tap hands the getQQ value to Util.toQQ.
            if (!TextUtils.isEmpty(QQ)) {
                tv_information4.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Util.toQQ(getActivity(), QQ);
                    }
                });
            }
        }
    }

    //统计 findStr 在 value 中出现的次数
    public int countStr(String value, String findStr, int index) {
        // Counts non-overlapping matches by recursion, cutting the string after each one; index is
        // the running count and callers pass 0. Example: ("a**b*", "*", 0) returns 3. A null value
        // throws, and an empty findStr never shortens the string, so it recurses until the stack
        // overflows.
        if (value.contains(findStr)) {
            value = value.substring(value.indexOf(findStr) + findStr.length());
            index = countStr(value, findStr, index + 1);
        }
        return index;
    }


    /**
     * 显示或隐藏手机号及账号密码
     */
    private void watchPhone(boolean isWatch) {
        // Shows or masks the phone, then the account and password, in one call, so they always
        // change together.
        if (isWatch) {
            tv_phone.setText((IsPub == 3 || IsPub == 4 ? "号主手机：" : "验证手机：") + orderDeatilsBean.getGameMobile());
            Util.setTextColor(tv_phone, orderDeatilsBean.getGameMobile(), "#72A5FF");
        } else {
            tv_phone.setText((IsPub == 3 || IsPub == 4 ? "号主手机：" : "验证手机：") + "**********");
            tv_phone.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.text_color_content));
        }
        setAccountAndPs(orderDeatilsBean, isWatch);
    }

    /**
     * 设置账号密码显示样式
     */
    private void setAccountAndPs(OrderDeatilsBean orderDeatilsBean, boolean isWatch) {
        // R.string.s_account and s_password format the label with either the real value or ten
        // asterisks.
        tv_account.setText(getResources().getString(R.string.s_account,
                isWatch ? orderDeatilsBean.getGameAcc() : "**********"));

        tv_password.setText(getResources().getString(R.string.s_password,
                isWatch ? orderDeatilsBean.getGamePass() : "**********"));
        String account = tv_account.getText().toString();
        String password = tv_password.getText().toString();
        if (isWatch) {
            // Revealed text is colored only after the full-width colon. Without a colon indexOf
            // gives -1, the start becomes 0 and the whole line is colored.
            setTextColor(tv_account, account.indexOf("：") + 1, account.length(), "#72A5FF");
            setTextColor(tv_password, password.indexOf("：") + 1, password.length(), "#72A5FF");
        } else {
            setTextColor(tv_account, 0, account.length(), "#8f8f8f");
            setTextColor(tv_password, 0, password.length(), "#8f8f8f");
        }
    }

    /**
     * Wraps the current text in a new SpannableString and sets it back, so spans already on the
     * text are kept under the new one.
     */
    private void setTextColor(TextView textView, int start, int end, String color) {
        Spannable spannable = new SpannableString(textView.getText());
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }


    /**
     * Type 8 makes ShareOrder open the share dialog instead of sharing directly.
     */
    public void share() {
        if (orderDeatilsBean != null)
            ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 8);
    }

    private void toNext(int RefundType) {
    }


    /**
     * 加载推广位
     */
    private void initAdvListView() {
        // advList starts empty here. Page 1 from setAdvChildList replaces it, and later pages
        // append to it.
        advList = new ArrayList<>();
        advAdapter = new OrderAdvAdapter(getActivity());
        recycleview_adv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycleview_adv.setAdapter(advAdapter);
        // A tap routes by the item's type and also logs an ad click with the item's id.
        advAdapter.setMyOnlickClick((bean, pos) -> {
            DistinguishIntent(bean.getType(), bean.getValue(), bean.getTitle());
            AddStatistics(bean.getId() + "");
        });
    }


    /**
     * Types 0 to 6 each open a target; any other type does nothing.
     */
    private void DistinguishIntent(int type, String OpenValue, String title) {
        switch (type) {
            case 0:
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 1:
                startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean(title, OpenValue)));
                break;
            case 2:
                int ProductSkuID = -1;
                // For type 2 the product SKU is whatever follows the first "|", or the whole
                // value. Example "12|345" gives 345, an empty value gives -1, and non-numeric text
                // throws NumberFormatException.
                if (!TextUtils.isEmpty(OpenValue)) {
                    String substring = OpenValue.contains("|") ? OpenValue.substring(OpenValue.indexOf("|") + 1) : OpenValue;
                    ProductSkuID = Integer.parseInt(substring);
                }
                startActivity(new Intent(getActivity(), ShopDetailsActivity.class).putExtra("ProductSkuID", ProductSkuID).putExtra("CategoryID", -1));
                break;
            case 3:
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                        .putExtra("value", OpenValue)
                        .putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                        .putExtra("value", OpenValue)
                        .putExtra("type", 4));
                break;
            case 5:
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                        .putExtra("value", OpenValue)
                        .putExtra("type", 5));
                break;
            case 6:
                startActivity(new Intent(getActivity(), AddActivity.class)
                        .putExtra("title", title)
                        .putExtra("body", OpenValue));
                break;
        }
    }

    /**
     * 设置推广位数据
     */
    private void setAdvChildList(OrderAdvertisingChild advertisingChild) {
        // Message carries the total count as text, and empty means 0. An empty Result page changes
        // nothing and leaves any refresh or load-more indicator as it was.
        AdvRecount = advertisingChild.getMessage().isEmpty() ? 0 : Integer.parseInt(advertisingChild.getMessage());
        if (!advertisingChild.getResult().isEmpty()) {
            // Page 1 replaces the list and ends refreshing; later pages append, notify and end
            // loading more.
            if (AdvPageIndex == 1) {
                advList = advertisingChild.getResult();
                advAdapter.setLists(advList, null);
                mRefreshLayout.endRefreshing();
            } else {
                advList.addAll(advertisingChild.getResult());
                advAdapter.notifyDataSetChanged();
                mRefreshLayout.endLoadingMore();
            }
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setDelegate(this);
        // The load-more view stays hidden, yet the delegate still gets load-more calls for the ad
        // pages.
        refreshViewHolder = new BGANormalRefreshViewHolder(mApp, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    public void beginRefreshing() {
        mRefreshLayout.beginRefreshing();
    }

    public void beginLoadingMore() {
        mRefreshLayout.beginLoadingMore();
    }

    /**
     * Pull-to-refresh ends at once and reloads nothing.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refreshLayout.endRefreshing();
    }

    /**
     * Returning true tells BGARefreshLayout that this code handles load-more; every path below
     * either requests a page or ends loading.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // Stops when no ad was found, when the total is 0, or when PageSize times PageIndex
        // already covers the total. Example: 20 per page and 45 items load page 2 at 20, page 3 at
        // 40, and stop at 60.
        if (!OrderAdvertisingID.isEmpty()) {
            if (AdvRecount == 0) {
                mRefreshLayout.endLoadingMore();
                return true;
            }
            if ((AdvPageSize * AdvPageIndex) >= AdvRecount) {
                mRefreshLayout.endLoadingMore();
                return true;
            }
            AdvPageIndex++;
            // Sleeps one second on the calling thread before showing the loading dialog and
            // requesting the next page.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Util.showDialog(getFragmentManager());
            GetOrderAdvertisingChild(1, AdvPageIndex, AdvPageSize, OrderAdvertisingID);
            return true;
        }
        refreshLayout.endLoadingMore();
        return true;
    }
    /**
     * The GameID parameter hides the field of the same name. The loading dialog opens on subscribe
     * and closes on completion or error.
     */
    private void IsRanking(String SerialNo, String GameID) {
        Observable.getInstance().IsRanking(SerialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Integer>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Util.showCancleDialog(getFragmentManager(), true);
                    }

                    @Override
                    public void onNext(Integer code) {
                        // Code 1 allows the rank dialog. The keywords are recomputed with
                        // Util.SimilarOrder, and the dialog opens only if at least one matched.
                        if (code == 1) {
                            if (GameID.equals("107")) {
                                screenReulst = new Util().SimilarOrder(Util.keyWord107, orderDeatilsBean.getTitle());
                            } else if (GameID.equals("100")) {
                                screenReulst = new Util().SimilarOrder(Util.keyWord100, orderDeatilsBean.getTitle());
                            }

                            if (screenReulst.size() > 0) {

                                String[] pos = getResources().getStringArray(R.array.pos);

                                List<String> mPos = new ArrayList<>();
                                for (String s : pos) {
                                    mPos.add(s);
                                }
                                GoodAtLocationDialog.create(mPos, GameID).setRechargeOnclickListener(questionOnclickListener).show(getFragmentManager(), "");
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
     * Maps up to two keywords to rank positions and returns "first,second"; a single keyword
     * repeats its position. Example for 107: one keyword at index 4 gives "1,1". A keyword absent
     * from the array leaves 0.
     */
    private String getDuanSection(List<String> list, String GameID) {
        int Location1 = 0;
        int Location2 = 0;

        String[] strings;
        if (GameID.equals("107")) {
            strings = Util.keyWord107;
        } else {
            strings = Util.keyWord100;
        }

        // Any game other than "107" uses the game-100 array and mapping.
        for (int i = 0; i < strings.length; i++) {
            String contrast = strings[i];
            if (list.size() == 2 && list.get(1).equals(contrast)) {
                if (GameID.equals("107")) {
                    Location2 = getDuanLocationWz(i);
                } else {
                    Location2 = getDuanLocationLOL(i);
                }
            }
            if (list.get(0).equals(contrast)) {
                if (GameID.equals("107")) {
                    Location1 = getDuanLocationWz(i);
                } else {
                    Location1 = getDuanLocationLOL(i);
                }

                if (list.size() == 1) {
                    Location2 = Location1;
                }
            }
        }
        return Location1 + "," + Location2;
    }

    /**
     * Groups the seventeen indexes into positions 0 to 6, with index 17 in the 13 and 14 group;
     * unmatched indexes give 0. The non-short-circuit | gives the same result as || here.
     */
    private int getDuanLocationWz(int index) {
        if (index == 0 | index == 1 | index == 2) {
            return 0;
        } else if (index == 3 | index == 4) {
            return 1;
        } else if (index == 5 | index == 6) {
            return 2;
        } else if (index == 7 | index == 8 | index == 9) {
            return 3;
        } else if (index == 10 | index == 11 | index == 12) {
            return 4;
        } else if (index == 13 | index == 14 | index == 17) {
            return 5;
        } else if (index == 15 | index == 16) {
            return 6;
        }
        return 0;
    }

    /**
     * Index 0 alone maps to 0, then groups of two to four indexes map to 1 to 6; anything else
     * gives 0.
     */
    private int getDuanLocationLOL(int index) {
        if (index == 0) {
            return 0;
        } else if (index == 1 | index == 2 | index == 3) {
            return 1;
        } else if (index == 4 | index == 5) {
            return 2;
        } else if (index == 6 | index == 7) {
            return 3;
        } else if (index == 8 | index == 9 | index == 10) {
            return 4;
        } else if (index == 11 | index == 12) {
            return 5;
        } else if (index == 13 | index == 14 | index == 15 | index == 16) {
            return 6;
        }
        return 0;
    }


    /**
     * Decides how MembersID is gathered before the form is built, and clears it first so an
     * earlier pass cannot leak in.
     */
    private void InternalDecision() {
        MembersID = "";
        if (orderDeatilsBean == null) return;

        Util.showDialog(getFragmentManager());

        // IsPub 0 or 4 at status 11 queries the order rights; at any other status they send the
        // acceptor's ID.
        if (IsPub == 0 || IsPub == 4) {
            if (orderDeatilsBean.getStatus() == 11) {
                LevelOrderRightInfo(orderDeatilsBean.getSerialNo());
            } else {
                MembersID = orderDeatilsBean.getAcceptUserID();
                getFollowInvoiceBean();
            }
        } else {
            // Appointing a public order at status 11 first adds the acceptor as a member when
            // IsMember is 0. Repeat or modify on public orders sends an empty MembersID.
            if (AppointType == 1) {
                if (orderDeatilsBean.getStatus() == 11) {
                    if (orderDeatilsBean.getIsMember() == 0) {
                        addMember(orderDeatilsBean.getAcceptUID(), orderDeatilsBean.getSerialNo());
                    } else {
                        MembersID = orderDeatilsBean.getAcceptUserID();
                        getFollowInvoiceBean();
                    }

                } else {
                    MembersID = orderDeatilsBean.getAcceptUserID();
                    getFollowInvoiceBean();
                }
            } else {
                getFollowInvoiceBean();
            }
        }
    }

    /**
     * Builds the form bean on an io thread, since getTop may parse the saved zone JSON, then
     * starts the release screen on the main thread for result code 17.
     */
    private void getFollowInvoiceBean() {
        io.reactivex.Observable.just("")
                .map(new Function<Object, FollowInvoiceBean>() {
                    @Override
                    public FollowInvoiceBean apply(Object o) throws Exception {
                        return gefollowInvoiceBean();
                    }
                })
                .compose(this.<FollowInvoiceBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowInvoiceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FollowInvoiceBean bean) {
                        followInvoiceBean = bean;
                        // For these eleven games appointing always uses the evaluation screen;
                        // otherwise InGoodPrice 2 picks the general release screen and any other
                        // value the evaluation screen. All remaining games use the general release
                        // screen.
                        if (GameID == 107 || GameID == 100 || GameID == 124 || GameID == 121 || GameID == 110
                                || GameID == 136 || GameID == 138 || GameID == 101|| GameID == 133|| GameID == 239|| GameID == 156) {

                            if (AppointType == 1) {
                                followInvoiceBean.setMembersID(MembersID);
                                startActivityForResult(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra("type", IsPub == 3 || IsPub == 4 ? 4 : 3).putExtra("modifyOrder", -1).putExtra("zhiding", 1).putExtra("bean", followInvoiceBean).putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()), 17);
                            } else {
                                // Companion orders (IsPub 3 or 4) send type 2 or 4 to the release
                                // screens, all others 1 or 3.
                                if (orderDeatilsBean.getInGoodPrice() == 2) {
                                    followInvoiceBean.setMembersID(MembersID);
                                    startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class).putExtra("type", IsPub == 3 || IsPub == 4 ? 2 : 1).putExtra("modifyOrder", AppointType == 3 ? 1 : -1).putExtra("zhiding", AppointType == 1 ? 1 : -1).putExtra("followInvoiceBean", followInvoiceBean).putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()), 17);
                                } else {
                                    followInvoiceBean.setMembersID(MembersID);
                                    startActivityForResult(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra("type", IsPub == 3 || IsPub == 4 ? 4 : 3).putExtra("modifyOrder", AppointType == 3 ? 1 : -1).putExtra("zhiding", AppointType == 1 ? 1 : -1).putExtra("bean", followInvoiceBean).putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()), 17);
                                }
                            }
                        } else {
                            followInvoiceBean.setMembersID(MembersID);
                            startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class).putExtra("type", IsPub == 3 || IsPub == 4 ? 2 : 1).putExtra("modifyOrder", AppointType == 3 ? 1 : -1).putExtra("zhiding", AppointType == 1 ? 1 : -1).putExtra("followInvoiceBean", followInvoiceBean).putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()), 17);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }


    /**
     * Returns "ZoneServerID&zone/server&zoneIndex&serverIndex&title"; an index is -1 when not
     * found. Example: zone at position 2 and server at 0 give "id&Z/S&2&0&title".
     */
    private String getTop() {
        if (AreaZoneList == null) {
            AreaZoneList = getAreaZoneList();
        }
        // gameZoneServerList has to be set by getAreaZoneList before this loop runs.
        for (GameZoneServerListBean bean : gameZoneServerList) {
            if (GameID == bean.getGameID()) {
                AreaZoneList = bean.getZoneList();
                for (GameZoneServerListBean.ZoneListBean zoneListBean : AreaZoneList) {
                    for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = zoneListBean.getServerList().get(i);
                        // Moves a server named 默认服 to the front of its zone before the index
                        // search, so Areacenter counts positions in the reordered list.
                        if (serverListBean.getServerName().equals("默认服")) {
                            zoneListBean.getServerList().add(0, zoneListBean.getServerList().remove(i));

                        }
                    }
                }
                break;
            }
        }
        StringBuilder sb = new StringBuilder();

        // Searches only while AreaLeft is -1, so a later call keeps the first indexes found.
        for (int i = 0; i < AreaZoneList.size(); i++) {
            if (AreaLeft == -1 && AreaZoneList.get(i).getZoneName().equals(orderDeatilsBean.getZone())) {
                AreaLeft = i;
                bl:
                for (int j = 0; j < AreaZoneList.get(i).getServerList().size(); j++) {
                    if (AreaZoneList.get(i).getServerList().get(j).getServerName().equals(orderDeatilsBean.getServer())) {
                        Areacenter = j;
                        break bl;
                    }
                }
            }
        }

        // The title goes last because it may itself contain "&"; anything splitting this string
        // has to stop at four separators.
        sb.append(orderDeatilsBean.getZoneServerID()).append("&").append(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer()).append("&").append(AreaLeft).append("&").append(Areacenter)
                .append("&").append(orderDeatilsBean.getTitle());

        return sb.toString();
    }

    /**
     * getTop runs first because it sets AreaLeft, Areacenter and AreaZoneList, which are copied
     * right after.
     */
    private FollowInvoiceBean gefollowInvoiceBean() {
        FollowInvoiceBean followInvoiceBean = new FollowInvoiceBean();
        followInvoiceBean.setTop(getTop());

        followInvoiceBean.setAreacenter(Areacenter);
        followInvoiceBean.setAreaLeft(AreaLeft);

        followInvoiceBean.setArea(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer());
        followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
        followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
        followInvoiceBean.setPageTitle(orderDeatilsBean.getGame() + (orderDeatilsBean.getIsPub() == 3 ? "陪练" : "代练"));
        followInvoiceBean.setGameID(GameID + "");
        followInvoiceBean.setAreaZoneList(AreaZoneList);
        followInvoiceBean.setZoneList(AreaZoneList);
        followInvoiceBean.setZoneServerID(orderDeatilsBean.getZoneServerID());
        // An empty requirement falls back to a game-specific default: one string for 107, one for
        // 124, and a general one for the rest.
        followInvoiceBean.setRequire(TextUtils.isEmpty(orderDeatilsBean.getRequire()) ? GameID == 107 ? getString(R.string.s_release_hint) : GameID == 124 ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements) : orderDeatilsBean.getRequire());
        followInvoiceBean.setEnterType(orderDeatilsBean.getIsPub() == 3 ? 2 : 1);
        return followInvoiceBean;
    }

    /**
     * Parse failures are logged and give null, as does a game missing from the saved list.
     */
    private List<GameZoneServerListBean.ZoneListBean> getAreaZoneList() {
        try {

            String T_GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
            gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList, GameZoneServerListBean.class);
            for (GameZoneServerListBean bean : gameZoneServerList) {
                if (GameID == bean.getGameID()) {
                    return bean.getZoneList();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Disables tv_watch, reveals the phone and credentials, and appends the remaining whole
     * seconds to the label. onFinish restores the label, masks everything again and re-enables the
     * button.
     */
    public void timerForWatchPhone(int time) {
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
        }
        tv_watch.setEnabled(false);
        watchPhone(true);
        final String textHead = orderDeatilsBean.getIsPub() == 3 ? "显示号主手机" : "点击显示账号密码";

        // time is in seconds; each tick is 1000 ms.
        countDownTimer1 = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_watch.setText(textHead + ((int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                tv_watch.setText(textHead);
                watchPhone(false);
                tv_watch.setEnabled(true);
            }
        };

        countDownTimer1.start();
    }

    /**
     * Same countdown for the password button, but it does not reveal anything itself; the caller
     * reveals first and onFinish masks.
     */
    public void timerForWatchPass(int time, TextView view) {
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        view.setEnabled(false);
        countDownTimer2 = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText("显示密码(" + (millisUntilFinished / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                view.setText("显示密码");
                setAccountAndPs(orderDeatilsBean, false);
                view.setEnabled(true);
            }
        };
        countDownTimer2.start();
    }
  

    /**
     * Posts "刷新订单" under the "refresh" tag for a subscriber to handle.
     */
    private void refresh(){
        EventBus.getDefault().post("刷新订单","refresh");
    }
    /**
     * Reloads the given order as type 1, which replaces the bean and redraws.
     */
    private void refresh(String SerialNo){
        getLevelOrderDetail(SerialNo,IsPublish,1);
    }

    /**
     * Scans the installed packages for the one package name in the loop and returns true on the
     * first match.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                //tencent.mm指的是微信的包名
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Any exception while launching, such as no launch intent for the package, shows the install
     * toast.
     */
    public void startQQ(String appPackageName){
        try {
            Intent  intent= getActivity().getPackageManager().getLaunchIntentForPackage(appPackageName);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("请安装扣扣客户端");
        }
    }
    /**
     * Starts the named launcher activity in a new task.
     */
    private void openExternalApp(String packageName,String activityName) {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName(packageName, activityName);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }
    /**
     * 0 opens login or verification, 3 the photo generator, and any other value builds the share
     * text; 4 copies it and the rest open the paste dialog. It needs both beans set.
     */
    private void  toShare(int type){

        switch (type){
            case 0:
                if(Util.getUserId()==0){
                    startActivity(new Intent(getActivity(), FastLoginActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), AuthenticationActivity.class)
                            .putExtra("Status", "12")
                            .putExtra("channel",5)
                            .putExtra("GameID",GameID));
                }
                break;
            case 3:
                if (orderDeatilsBean != null){
                    startActivity(new Intent(MyOrdetailsFragment.this.getActivity(), PhotoGenerateActivity.class)
                            .putExtra("type",1)
                            .putExtra("IsPublish",IsPublish)
                            .putExtra("bean",orderDeatilsBean));
                }
                break;
            default:
                // A share bean with status 1 also logs a share click.
                if(shareOrderBean.getStatus()==1){
                    ShareOrderClick();
                }
                shareCheck = type;
                String Shareorder;
                String channel;
                if (orderDeatilsBean.getIsPub()==1){
                    channel = "公共频道";
                }else if (orderDeatilsBean.getIsPub()==0||orderDeatilsBean.getIsPub()==4){
                    channel = "内部频道";
                } else if (orderDeatilsBean.getIsPub()==2){
                    channel = "优选频道";
                }else {
                    channel= "陪练频道";
                }
                int Status = orderDeatilsBean.getStatus();
                String state ;
                // Status 16 reads cancelstatus_arr, all others statusArr, offset by 10 as in
                // setDetails.
                if(Status== 16){
                    //已取消
                    state = cancelstatus_arr[orderDeatilsBean.getCancelStatus()-10];
                }else {
                    state = statusArr[Status-10];
                }
                // The code in the text is the link's last path segment between two yen signs.
                // Example: a link ending "/AbC12" gives ¥AbC12¥.
                Shareorder =  orderDeatilsBean.getGame()+ "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer()
                        + "\n" + orderDeatilsBean.getSerialNo() +"\n"+ channel +":"+ state + "\n"+"订单任务:"+orderDeatilsBean.getTitle()
                        +"\n"+"订单价格:"+orderDeatilsBean.getPrice()+"元"+ "\n"+ shareOrderBean.getLink() + "\n"
                        + "点击链接或复制这条信息"+Html.fromHtml("&yen")
                        + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/")+1,shareOrderBean.getLink().length())
                        +Html.fromHtml("&yen").toString() +"打开【LOL手游代练】即可查看";
                // Type 4 copies straight to the clipboard; every other type shows the text in a
                // paste dialog.
                if (type==4){
                    //用剪切板分享
                    Util.setClipboard(MyOrdetailsFragment.this.getActivity(),Shareorder);
                    ToastUtils.showShort(R.string.copy_success);
                }else {
                    MyDialogHint dialog = new MyDialogHint();
                    dialog.create(5, -1, shareCheck, Shareorder, "-1", shareCheck==1?"去微信粘贴": "去QQ粘贴")
                            .setmData(Shareorder)
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {


                                @Override
                                public void dialogconfirm(int confirmType, String InputContent) {
                                    // Confirm types 1 and 2 copy the text and set "showorder"; 1
                                    // checks the app is installed before opening it, and 2 opens
                                    // the other app directly.
                                    if (confirmType==1||confirmType==2){
                                        SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                                        Util.setClipboard(MyOrdetailsFragment.this.getActivity(), InputContent);
                                        if (confirmType==1){
                                            if (util.isWeixinAvilible(MyOrdetailsFragment.this.getActivity()))
                                                //跳转微信
                                                util.openExternalApp(MyOrdetailsFragment.this.getActivity(),"com.tencent.mm",
                                                        "com.tencent.mm.ui.LauncherUI");
                                            else
                                                ToastUtils.showShort("请安装WX客户端");
                                        }else {
                                            util.startQQ("com.tencent.mobileqq",getActivity());
                                        }
                                    }
                                }

                                @Override
                                public void dialogCancel(int confirmType, String InputContent) {

                                }
                            }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());

                }

                break;
        }
    }

    /**
     * Registers the host that receives the tab switch from dialog type 16.
     */
    public void ChangeTab(ChangeTabListener ts){
        this.mOnClick = ts;
    }

    /**
     * An empty serial or "-1" falls back to the broadcast refresh; any other serial reloads that
     * order here.
     */
    @Subscriber(tag = " ModifyOrder")
    private void ModifyOrder(String SerialNo) {
        if (TextUtils.isEmpty(SerialNo)||SerialNo.equals("-1")) {
            refresh();
        }else {
            refresh(SerialNo);
        }
    }
    /**
     * Replaces the bean and redraws with whatever bean the event carries.
     */
    @Subscriber(tag = "refreshDetails")
    private void refreshDetails(OrderDeatilsBean orderDeatilsBean){
        this.orderDeatilsBean = orderDeatilsBean;
        setDetails(orderDeatilsBean);
    }
    /**
     * Stores the photo list for the abnormal, revoke and problem screens.
     */
    @Subscriber(tag = "LevelOrderProgressList")
    private void LevelOrderProgressList(LevelOrderProgressList bean){
        this.photoBean = bean;
    }

    /**
     * Only a non-empty list replaces messageList, so an empty event keeps the earlier messages.
     */
    @Subscriber(tag = "refreshMessage")
    private void EevnBusRefreshMessage(LevelOrderMessageList bean){
        if (bean.getLevelOrderMessageList()!=null&&bean.getLevelOrderMessageList().size()>0){
            messageList = bean.getLevelOrderMessageList();
        }
    }
    /**
     * xUtils calls onSuccess or onError and then onFinished, so the reply is kept in fields and
     * handled once in onFinished. The other xUtils requests below follow the same pattern.
     */
    private   void getLevelOrderDetail(String SerialNo,int IsPublish,int type){
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String resu) {
                if (resu != null) {
                    result = resu;
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误；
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
                    LogUtil.e("this.result:" + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants
                                    .LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            }
                        }
                        // type 1 redraws, type 2 opens another detail screen, and any other type
                        // compares statuses.
                        if (type == 1) {
                            orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            setDetails(orderDeatilsBean);
                        }else if (type == 2){
                            Util.dismissLoading();
                            OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            startActivity(new Intent(getActivity(), OrderDetails.class).putExtra("bean",bean).putExtra("type",IsPub==3?"pei":"dai"));
                        }else {
                            OrderDeatilsBean nBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            // A changed status redraws with a toast. An unchanged one posts the
                            // fixed marker message, whose success opens the reveal hint.
                            if (orderDeatilsBean.getStatus()!=nBean.getStatus()) {
                                orderDeatilsBean = nBean;
                                ToastUtils.showShort("订单状态改变，已为您刷新订单。");
                                setDetails(orderDeatilsBean);
                            }else {
                                //刷新聊天，没有刷新UI
                                LevelOrderMessageAdd(orderDeatilsBean.getSerialNo(),"[0x10]");
                            }
                        }
                    } catch (JSONException JsonE) {
                        JsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * @param LORefundPro 标记是否同意
     * @param ReportPro   参与平台赔偿的金额
     * @param PayPro      申请代练商家赔偿金额
     * @param PreContent  商家申请赔偿的留言
     * @param PayPass     支付密码
     */
    private void LevelOrderCancel(String ODSerialNo, String LORefundPro,String ReportPro, String PayPro,
                                  String PreContent,String PayPass) {
        // Result 1 toasts Err, marks RefreshList and refreshes. The two login codes open login,
        // and any other result toasts Err when present.
        Http.LevelOrderCancel(ODSerialNo, LORefundPro, ReportPro, PayPro, PreContent, PayPass,new Callback
                .CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String resu) {
                if (resu != null) {
                    result = resu;
                    LogUtil.e(TAG+"\t"+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误；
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
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.isNull("Result")) {
                            return;
                        }
                        // A null Result ends silently without a toast.
                        if (jsonObject.getInt("Result") == 1) {
                            ToastUtils.showShort(jsonObject.getString("Err"));
                            RefreshList = true;
                            refresh();
                        } else if (jsonObject.getInt("Result")==Constants.LOGIN_OUT||jsonObject.getInt("Result")==
                                Constants
                                        .LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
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
        });
    }

    /**
     * @param LORefundPro 标记是否同意
     * @param PayPass     支付密码
     */
    private void LevelOrderOver(String ODSerialNo, String LORefundPro,String PayPass) {
        // Result 1 refreshes, and for LORefundPro "0" or "1" also checks for a review invitation.
        // The Err toast then follows for success and failure alike, while login expiry returns
        // first.
        Http.LevelOrderOver(ODSerialNo, LORefundPro, PayPass,new Callback
                .CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String resu) {
                if (resu != null) {
                    result = resu;
                    LogUtil.e(TAG+"\t"+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误；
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
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.isNull("Result")) {
                            return;
                        }
                        if (jsonObject.getInt("Result") == 1) {
                            RefreshList = true;
                            refresh();
                            // LORefundPro "2" (dialog type 9) skips the invitation.
                            if (LORefundPro.equals("0")||LORefundPro.equals("1")){
                                // 是否邀请
                                Invitation();
                            }
                        } else if (jsonObject.getInt("Result")==Constants.LOGIN_OUT||jsonObject.getInt("Result")==
                                Constants
                                        .LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                            return;
                        }
                        ToastUtils.showShort(jsonObject.getString("Err"));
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
     * Fills tv_share_hint from the reply's Value; errors and replies without Value leave it
     * unchanged.
     */
    private void GetSysParam(){
        Observable.getInstance().GetSysParam("1060")
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if(!TextUtils.isEmpty(result)){
                            JSONObject jObj ;
                            try {
                                jObj = new JSONObject(result);
                                if(!jObj.isNull("Value"))
                                tv_share_hint.setText(jObj.getString("Value"));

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
     * Result 1 refreshes; Err is toasted for every result except login expiry.
     */
    private void LevelOrderRequestArbitration(String ODSerialNo) {
        Http.LevelOrderRequestArbitration(ODSerialNo,new Callback
                .CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String resu) {
                if (resu != null) {
                    result = resu;
                   LogUtil.e(TAG+"\t"+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误；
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
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.isNull("Result")) {
                            return;
                        }
                        if (jsonObject.getInt("Result") == 1) {
                            RefreshList = true;
                            refresh();
                        } else if (jsonObject.getInt("Result")==Constants.LOGIN_OUT||jsonObject.getInt("Result")==
                                Constants
                                        .LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                            return;
                        }
                        ToastUtils.showShort(jsonObject.getString("Err"));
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
     * Result 1 toasts a fixed success string and returns before the Err toast.
     */
    private void LevelOrderLock(String ODSerialNo, String OSUReason,String OSULocked) {
        Http.LevelOrderLock(ODSerialNo, OSUReason, OSULocked,new Callback
                .CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String resu) {
                if (resu != null) {
                    result = resu;
                    LogUtil.e(TAG+"\t"+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误；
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
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.isNull("Result")) {
                            return;
                        }
                        // Both lock and unlock come here, told apart only by OSULocked.
                        if (jsonObject.getInt("Result") == 1) {
                            RefreshList = true;
                            refresh();
                            ToastUtils.showShort(getString(R.string.hint_succeed));
                            return;
                        } else if (jsonObject.getInt("Result")==Constants.LOGIN_OUT||jsonObject.getInt("Result")==
                                Constants
                                        .LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                            return ;
                        }
                        ToastUtils.showShort(jsonObject.getString("Err"));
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
     * Err is toasted after a success as well as after a failure; a null Result shows nothing.
     */
    private void LevelOrderAbnormal(final String ODSerialNo, String Reason, String Flag) {
        Http.LevelOrderAbnormal(ODSerialNo, Reason, Flag, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                RefreshList = true;
                                refresh();
                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            }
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
     * A success sets RefreshList, leaves through onBackPressed and still toasts Err.
     */
    private void LevelOrderDelSelf(final String ODSerialNo, String Reason) {
        Http.LevelOrderDelSelf(ODSerialNo, Reason, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                RefreshList = true;
                                // RefreshList reaches the list screen through onDestroy's post.
                                getActivity().onBackPressed();
                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            }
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
     * Kind "2" restores modifyPsSucces in both onError and onFinished. A non-empty time chains a
     * kind-"1" request after success, and Result -3 shows the type-2001 password dialog.
     */
    private void LevelOrderModifySpecial(final String ODSerialNo, String Kind, final String Val, String PayPass, String time) {
        Http.LevelOrderModifySpecial(ODSerialNo, Kind, Val, PayPass, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                // onFinished also runs after onError, so this reset happens twice on a failure,
                // with the same end state.
                if (Kind.equals("2")) {
                    modifyPsSucces = true;
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (Kind.equals("2")) {
                    modifyPsSucces = true;
                }
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                ToastUtils.showShort(object.getString("Err"));
                                // The chained request gets an empty time, so the chain stops after
                                // one step.
                                if (!TextUtils.isEmpty(time)) {
                                    LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", time, "", "");
                                }
                                refresh();
                                return;
                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            } else if (object.getInt("Result") == -3) {
                                new MyDialogHint()
                                        .create(6, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                        .show(getFragmentManager(), MyDialogHint.class.getName());
                                return;
                            }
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
     * Stores photoBean only when the LevelOrderProgressList field is non-empty; a missing key
     * throws JSONException, which is only logged.
     */
    private void LevelOrderProgressList(final String SerialNo) {
        Http.LevelOrderProgressList(SerialNo, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(s);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
                if (throwable instanceof HttpException) {
                    HttpException httpEx = (HttpException) throwable;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // getString on a JSON null returns the text "null", which is not empty, so
                        // that case still goes on to parse.
                        if (TextUtils.isEmpty(object.getString("LevelOrderProgressList"))) {
                            return;
                        }
                        photoBean = GsonTools.changeGsonToBean(result, LevelOrderProgressList.class);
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
     * ReturnCode "1" with a non-empty Result array stores the first entry. Type 8 opens the share
     * dialog and every other type goes to toShare.
     */
    public void ShareOrder(String SerialNo, int isPub, final int type) {
        Util.showDialog(getFragmentManager());
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("ReturnCode")) {
                            // Any other ReturnCode or an empty Result shows nothing after the
                            // loading dialog closes.
                            if (object.getString("ReturnCode").equals("1") && object.getJSONArray("Result").length() > 0) {
                                shareOrderBean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                switch (type) {
                                    case 8:
                                        ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1)
                                                .setmChooseListener(chooseClickListener)
                                                .show(getFragmentManager(), ShareDialog.class.getName());
                                        break;
                                    default:
                                        toShare(type);
                                        break;
                                }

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
     * Fetches the share link and copies the same text toShare builds, without opening any dialog.
     */
    public void CopyShareContent(String SerialNo, int isPub) {
        Util.showDialog(getFragmentManager());
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("ReturnCode")) {
                            if (object.getString("ReturnCode").equals("1") && object.getJSONArray("Result").length() > 0) {
                                shareOrderBean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                //复制分享链接
                                String channelName;
                                if (orderDeatilsBean.getIsPub() == 1) {
                                    channelName = "公共频道";
                                } else if (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4) {
                                    channelName = "内部频道";
                                } else if (orderDeatilsBean.getIsPub() == 2) {
                                    channelName = "优选频道";
                                } else {
                                    channelName = "陪练频道";
                                }
                                String statusText;
                                int statusNumber = orderDeatilsBean.getStatus();
                                if (statusNumber == 16) {
                                    statusText = cancelstatus_arr[orderDeatilsBean.getCancelStatus() - 10];
                                } else {
                                    statusText = statusArr[statusNumber - 10];
                                }
                                String shareText = orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer()
                                        + "\n" + orderDeatilsBean.getSerialNo()
                                        + "\n" + channelName + ":" + statusText + "\n订单任务:" + orderDeatilsBean.getTitle()
                                        + "\n订单价格:" + orderDeatilsBean.getPrice() + "元\n"
                                        + shareOrderBean.getLink() + "\n点击链接或复制这条信息" + Html.fromHtml("&yen")
                                        + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + Html.fromHtml("&yen").toString()
                                        + "打开【LOL手游代练】即可查看";

                                Util.setClipboard(getActivity(), shareText);
                                ToastUtils.showShort(R.string.copy_success);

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
     * 系统分享点击统计
     */
    public void ShareOrderClick() {
        // Records a share click; only errors are reported, and the reply is only logged.
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Result 1 opens the reveal hint, whose confirm starts a 30-second phone reveal; a reply with
     * a null Result toasts failure.
     */
    private void LevelOrderMessageAdd(String SerialNo, String Msg) {
        Http.LevelOrderMessageAdd(SerialNo, Msg, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                ToastUtils.showShort("显示失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == 1) {
                                // A zone name with this keyword drops the retry note and uses its
                                // own hint string.
                                boolean showWeixinType = orderDeatilsBean.getZone().contains("微信");
                                new MyDialogHint().create(showWeixinType ? "" : "若提示登录密码错误，请多次尝试手动输入", 1, hintDiatype = IsPub == 3 || IsPub == 4 ? 6 : 7, (IsPub == 3 || IsPub == 4) ? getString(R.string.hint_type_6) : getString(showWeixinType ? R.string.hint_type_8 : R.string.hint_type_7), "-1", "知道了")
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int type, Object obj) {
                                                timerForWatchPhone(30);
                                            }

                                            @Override
                                            public void dialogCancel(int type, Object obj) {
                                            }
                                        })
                                        .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                            }

                        } else {
                            ToastUtils.showShort("显示失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    // 分享打赏数据
    private void getExtensionDatas() {
        // ReturnCode 1 opens the bonus screen with the first entry when the list is non-empty; any
        // other code toasts Message.
        Util.showDialog(getFragmentManager());
        Http.getIndex(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;
            @Override
            public void onSuccess(String obj) {
                if (obj != null) {
                    result = obj;
                    LogUtil.e(TAG+"\t"+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

                Util.dismissLoading();
                if (hasError || result == null)
                    return;
                try {
                    JSONObject object = new JSONObject(result);
                    if (!object.isNull("ReturnCode")) {
                        int areturnCode = object.getInt("ReturnCode");
                        if (areturnCode == 1) {
                            ShareBounsBean bean = GsonTools.changeGsonToBean(object.toString(), ShareBounsBean.class);

                            if (bean.getResult().size() != 0){
                                startActivity(new Intent(getActivity(), SemActivity.class)
                                        .putExtra("bounsBean",  (Serializable) bean.getResult().get(0)));
                            }

                        } else {
                            String message = object.getString("Message");
                            ToastUtils.showShort(message);
                        }
                    }
                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Result 1 and -2 both continue the appoint flow; anything else, a parse failure or an error
     * toasts the appoint failure and closes the dialog.
     */
    private void addMember(String UID,String SerialNo){
        Observable.getInstance().AddMember(UID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject ob = new JSONObject(result);
                                int oResult = ob.getInt("Result");
                                // 1 和 -2 都继续指定流程
                                if (oResult == 1 || oResult == -2) {
                                    // IsPub 0 or 4 goes through the rights lookup as AppointType
                                    // 4; other orders send the acceptor directly.
                                    if (IsPub == 0 || IsPub == 4){
                                        AppointType = 4;
                                        LevelOrderRightInfo(SerialNo);
                                    }else {
                                        MembersID = orderDeatilsBean.getAcceptUserID();
                                        getFollowInvoiceBean();
                                    }
                                }else {
                                    Util.dismissLoading();
                                    ToastUtils.showShort("指定发单失败");
                                }
                            } catch (JSONException e) {
                                Util.dismissLoading();
                                ToastUtils.showShort("指定发单失败");
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("指定发单失败");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Clears MembersID and count before the request so an earlier lookup is not mixed in. A
     * non-null "Result" in the reply means there is no rights list, so MembersID stays empty and
     * getFollowInvoiceBean runs at once. A missing "LevelOrderRightInfo" array throws and is only
     * logged. An empty array also leaves MembersID empty and runs getFollowInvoiceBean.
     */
    private void LevelOrderRightInfo(String ODSerialNo){
        MembersID = "";
        count = 0;
        Observable.getInstance(). LevelOrderRightInfo(ODSerialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            LogUtil.e("result:" + s);
                            try {
                                JSONObject o = new JSONObject(s);
                                if (!o.isNull("Result")) {
                                    MembersID = "";
                                    getFollowInvoiceBean();
                                }else {
                                    JSONArray array = o.getJSONArray("LevelOrderRightInfo");
                                    if (array.length() > 0) {
                                        try {
                                            List<LevelOrderRightInfo> list =
                                                    GsonTools.fromJsonArray(array.toString(), LevelOrderRightInfo.class);
                                            List<String> RelaIDs = new ArrayList<>();
                                            // RightType 为 0 的需再查询其成员，其余直接记为成员ID
                                            for (LevelOrderRightInfo bean : list) {
                                                if (bean.getRightType() == 0) {
                                                    RelaIDs.add(bean.getRelaID() + "");
                                                } else {
                                                    if (TextUtils.isEmpty(MembersID)){
                                                        MembersID = bean.getRelaID();
                                                    }else {
                                                        MembersID += "," + bean.getRelaID();
                                                    }
                                                }
                                            }
                                            if (RelaIDs.size() > 0){
                                                // count must be set before the lookups start, so
                                                // each reply's countdown reaches zero only after the
                                                // last one.
                                                count = RelaIDs.size();
                                                for (int i = 0; i < RelaIDs.size(); i++) {
                                                    GetMyMemberList(RelaIDs.get(i));
                                                }
                                            }else {
                                                getFollowInvoiceBean();
                                            }
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    } else {
                                        getFollowInvoiceBean();
                                    }
                                }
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
                    }
                });
    }

    /**
     * Appends each MemberUserID of the group to MembersID, comma separated. It posts message 0 to
     * mHandler once per reply. The parallel lookups can finish in any order, so the ID order in
     * MembersID follows arrival. A null or empty reply adds no IDs, and an error only closes the
     * loading dialog.
     */
    private void GetMyMemberList(String RelaID ){
        Observable.getInstance().GetMyMemberListList(1,RelaID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InternalPracticeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<InternalPracticeBean> result) {
                        if (result != null && result.size() > 0){
                            for (InternalPracticeBean bean : result){
                                if (TextUtils.isEmpty(MembersID)){
                                    MembersID = bean.getMemberUserID();
                                }else {
                                    MembersID += "," + bean.getMemberUserID();
                                }
                            }
                        }
                        mHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //预计处理时间
    private void EstimatedTime(){
        // An empty time uses a game-specific text for game 100 and another for the rest, otherwise
        // the hour count. Both dialogs are type 6, whose other action requests arbitration.
        Util.showDialog(getFragmentManager());
        Observable.getInstance().EstimatedTime()
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getString("ReturnCode").equals("1")){
                                String time = object.getString("Result");
                                String s = "\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";
                                if (TextUtils.isEmpty(time)){
                                    new MyDialogHint<>().create(1,
                                            6,(GameID == 100?getString(R.string.hint_type6_1)
                                                    :getString(R.string.hint_type6_2)) + s,
                                            "客服介入",
                                            "取消").setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getName());
                                }else {
                                    new MyDialogHint<>().create(1,
                                            6, "您的订单申请客服介入后，预计"+ time +"小时处理完成！"+s,
                                            "客服介入",
                                            "取消").setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getName());
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        }else if (e instanceof SocketTimeoutException) {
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

    //索要好评
    private void Invitation(){
        // IsPublish goes out as text. A true Result opens dialog 1022, whose confirm opens the
        // store page and records the invitation.
        Util.showDialog(getFragmentManager());
        Observable.getInstance().Invitation(""+IsPublish)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getString("ReturnCode").equals("1")){
                                boolean isSuccess = object.getBoolean("Result");
                                if (isSuccess){
                                    new MyDialogHint<>().create(1, 1022,
                                            "恭喜顺利完单，抽空给个好评吧！",
                                            "取消",
                                            "去评价").setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        }else if (e instanceof SocketTimeoutException) {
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

    // 写入索要好评
    private void InsertInvite() {
        // Records the invitation for this side; the reply is parsed but nothing follows from it.
        Util.showDialog(getFragmentManager());
        Observable.getInstance().InsertInvite(""+IsPublish)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getString("ReturnCode").equals("1")){
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        }else if (e instanceof SocketTimeoutException) {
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
     * Opens the store page for this app's own package, with a toast when no activity can handle
     * it.
     */
    private void OpenMarket(){

        LogUtil.e("PackageName" + getActivity().getPackageName());
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch (Exception e){
            ToastUtils.showShort("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    // 是否展示广告
    public void GetOrderAdvertising(int GameID, int UserType, int OrderStatus) {
        // Version is fixed at "2.0" and Platform is the saved channel, "moren" when absent.
        String uri = "mallTwo/GetOrderAdvertising";
        String[] keys = new String[]{"GameID", "UserType", "OrderStatus","Platform","Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(GameID+"");
        values.add(UserType+"");
        values.add(OrderStatus+"");
        values.add(SPHelper.getFixedString(getContext(), Constants.UMENG_CHANNEL, "moren") + "");
        values.add("2.0" + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance()
                .PostJsonHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null){
                            ShopAdBean shopAdBean = GsonTools.changeGsonToBean(result,ShopAdBean.class);
                            if (shopAdBean.getReturnCode() == 1 && shopAdBean.getResult() != null &&
                                    shopAdBean.getResult().size() > 0) {
                                ll_ad_shop.setVisibility(View.VISIBLE);
                                ShopAdBean.ResultBean resultBean = shopAdBean.getResult().get(0);
                                GetOrderAdvertisingChild(1,AdvPageIndex,AdvPageSize,
                                        OrderAdvertisingID = resultBean.getId()+"");
                                // The banner is the screen width minus 30 dp with a 4:1 ratio.
                                // Example: 1080 px wide with 30 dp as 90 px gives 990 by 247.
                                int width = getResources().getDisplayMetrics().widthPixels - Util.dip2px(getActivity(),30);
                                int height =  width/4;
                                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width,height);
                                iv_ad_shop.setLayoutParams(para);
                                ImageLoader.getInstance().displayImage(resultBean.getImgurl(),iv_ad_shop,util.getDisplayImageOptions());
                                iv_ad_shop.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DistinguishIntent(resultBean.getType(),resultBean.getValue(),resultBean.getTitle());
                                    }
                                });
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

    // 关注/取消 拉黑/取消
    private void UserOperation( int type,String FocusUserID) {
        // Type 2 follows, 3 unfollows, 4 blacklists, and any other value removes from the
        // blacklist.
        Util.showDialog(getFragmentManager());
        String by;
        if (type == 2) {
            by = "FocusNew";
        }else if (type == 3){
            by = "CancelFocus";
        }else if (type == 4){
            by = "BlackMember";
        }else {
            by = "CancelBlackMember";
        }

        String uri = "revision/"+by;
        String[] keys;
        // keys and values are parallel lists, so for type 2 the Channel "1" and SerialNo values
        // are added in key order before the timestamp.
        if (type == 2){
            keys = new String[]{"UserID", "FocusUserID","Channel","SerialNo", "TimeStamp"};
        }else {
            keys = new String[]{"UserID", "FocusUserID", "TimeStamp"};
        }

        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(FocusUserID + "");
        if (type == 2){
            values.add(1+"");
            values.add(orderDeatilsBean.getSerialNo());

        }
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(type,uri, keys, values);
    }

    /**
     * Flag 9 makes GetHttp close the dialog without a toast or refresh.
     */
    private void LifeInsuranceClaimReadModify(String SerialNo) {
        Util.showDialog(getFragmentManager());
        String uri = "revision/LifeInsuranceClaimReadModify";
        String[] keys = new String[]{ "SerialNo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(9,uri, keys, values);
    }

    /**
     * 广告列表
     */
    private void GetOrderAdvertisingChild(int falg, int PageIndex, int PageSize, String OrderAdvertisingID) {
        // Uses version "1.0" and flag 1, which routes the reply to setAdvChildList.
        String url = "mallTwo/GetOrderAdvertisingChild";
        String[] key = {
                "PageIndex",
                "PageSize",
                "OrderAdvertisingID",
                "Version",
                "TimeStamp"
        };
        List<String> value = new ArrayList<>();
        value.add(PageIndex+"");
        value.add(PageSize+"");
        value.add(OrderAdvertisingID);
        value.add("1.0");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(falg, url, key, value);
    }

    /**
     * 保险取消请求
     */
    private void LifeInsuranceCancel(int falg, String SerialNo, String Reason, String Stamp) {
        // Opens its own loading dialog; PostHttp's message 1000 closes it.
        Util.showDialog(getFragmentManager());
        String url = "revision/LifeInsuranceCancel";
        String[] key = {
                "SerialNo",
                "Reason",
                "Stamp",
                "TimeStamp"
        };
        List<String> value = new ArrayList<>();
        value.add(SerialNo);
        value.add(Reason);
        value.add(Stamp);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(falg, url, key, value);
    }

    /**
     * 加价
     */
    private void LifeInsuranceModify(int falg, String SerialNo, String Price, String MaxClaimAmount, String PayPass, String Stamp) {
        // Opens no dialog of its own; the one from getUserInfoList stays up until PostHttp closes
        // it.
        String url = "revision/LifeInsuranceModify";
        String[] key = {
                "SerialNo",
                "Price",
                "MaxClaimAmount",
                "PayPass",
                "Stamp",
                "TimeStamp"
        };
        List<String> value = new ArrayList<>();
        value.add(SerialNo);
        value.add(Price);
        value.add(MaxClaimAmount);
        value.add(PayPass);
        value.add(Stamp);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(falg, url, key, value);
    }

    /**
     * 网络请求
     *
     * @param flag 用于表示网络的种类
     */
    public void GetHttp(int flag, String url, String[] key, List<String> value) {
        // A non-empty reply closes the dialog. For flags other than 9, ReturnCode 1 toasts Message
        // and refreshes, and other codes show nothing.
        final int type = flag;
        Observable.getInstance().GetHttp(url, key, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Util.dismissLoading();
                            // Flag 9 skips parsing entirely.
                            if (type != 9) {
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                                if (basicsBean.getReturnCode() == 1) {
                                    ToastUtils.showShort(basicsBean.getMessage());
                                    refresh();
                                }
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

    public void PostHttp(int flag, String url, String[] key, List<String> value) {
        // Flag 1 handles ad pages, flag 2 refreshes on ReturnCode 1, and flag 3 refreshes or shows
        // a password dialog on -3. Flags 2 and 3 toast the server message.
        final int type = flag;
        Observable.getInstance().PostJsonHttp(url, key, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull final String s) {
                        // Sent before the empty check, so every reply closes the loading dialog.
                        mHandler.sendEmptyMessage(1000);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            if (type == 1) {
                                //查询订单广告
                                OrderAdvertisingChild orderChildBean = GsonTools.changeGsonToBean(s, OrderAdvertisingChild.class);
                                if (orderChildBean.getReturnCode() == 1) setAdvChildList(orderChildBean);
                            } else if (type == 2) {
                                //保险加价
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                                if (basicsBean.getReturnCode() == 1) {
                                    refresh();
                                }
                                ToastUtils.showShort( basicsBean.getMessage());
                            } else if (type == 3) {
                                //保险取消
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                                if (basicsBean.getReturnCode() == 1) {
                                    refresh();
                                } else if (basicsBean.getReturnCode() != -1) {
                                    if (basicsBean.getReturnCode() == -3) {
                                        new MyDialogHint().create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                    @Override
                                                    public void dialogconfirm(int flag, Object data) {
                                                        startActivity(new Intent(getActivity(), ForgetPayPsActivity.class));
                                                    }

                                                    @Override
                                                    public void dialogCancel(int flag, Object data) {
                                                        showInsuranceDialog(InsuranceDialog.DIALOG_UPDATE_APPLY_TYPE, orderDeatilsBean);
                                                    }
                                                })
                                                .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                                    }
                                }
                                ToastUtils.showShort(basicsBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Util.dismissLoading();
                        // A failed ad page is rolled back, so the next load-more asks for the same
                        // page.
                        if (type == 1 && AdvPageIndex > 1) {
                            AdvPageIndex--;
                        }
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取用户信息
     *
     * @param flag 1为判断余额，其他则判断实名认证
     */
    public void getUserInfoList(final int flag) {
        // A null Result means a valid profile: it is cached, then flag 1 checks the balance and
        // any other flag the real-name state. A non-null Result clears preferences and opens
        // login.
        Util.showDialog(getFragmentManager());
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String info) {
                if (info != null) {
                    result = info;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                mHandler.sendEmptyMessage(1000);
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) { //请求超时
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
                        JSONObject json = new JSONObject(result);
                        // The profile is cached before the checks so Util's readers see the fresh
                        // state.
                        if (json.isNull("Result")) { //参数都正确，才赋值；否则提示
                            UserInfoListBean userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            SPHelper.saveUserInfoList(getActivity(), result);
                            if (flag == 1) { //判断余额
                                judBalance(userInfoListBean);
                            } else { //判断是否实名！
                                mHandler.sendEmptyMessage(1000);
                                String haveRealName = userInfoListBean.getHaveRealName();
                                if (haveRealName.equals("0")) { //0未认证
                                    new MyDialogHint().create(1, -1, 1017, "您还没有实名认证哦，请实名认证后再申请理赔！", "取消", "实名认证")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                                } else if (haveRealName.equals("1")) { //1通过
                                    startActivity(new Intent(getActivity(), InsuranceApplyAc.class).putExtra("bean", orderDeatilsBean));
                                } else { //其他审核中
                                    new MyDialogHint().create(1, -1, 1019, "实名认证审核中，实名认证成功后才能申请理赔，请您耐心等待", "取消", "知道了")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                                }
                            }
                        } else { //登录失效
                            mHandler.sendEmptyMessage(1000);
                            if (json.getInt("Result") == Constants.LOGIN_OUT) {
                                ToastUtils.showShort( getString(R.string.hint_login102));
                            } else if (json.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                ToastUtils.showShort( getString(R.string.hint_login103));
                            }
                            SPHelper.clearSp(MyApplication.getInstance());
                            startActivity(new Intent(getActivity(), FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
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
     * Timers stop, the handler drops pending messages so a late countdown cannot build the form
     * after destroy, and RefreshList goes to the list screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
        }
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        // Message 0 from a late member lookup would otherwise call getFollowInvoiceBean after
        // destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Posted after the fragment is torn down, so listeners get it even when no action ran;
        // false means nothing changed.
        EventBus.getDefault().post(Boolean.valueOf(RefreshList), "RefreshList");
    }

    /**
     * 广告点击统计
     */
    public void AddStatistics(String AdvertisingId) {
        // IsLogin is "1" when a user ID is set and "0" otherwise. The reply is only logged.
        String url = "Advertising/AdvertisingClick";
        String[] key = {
                "AdvertisingId",
                "Type",
                "IsLogin",
                "AppId"
        };
        List<String> value = new ArrayList<>();
        value.add(AdvertisingId);
        value.add("8");
        value.add(Util.getUserId() != 0 ? "1" : "0");
        value.add("21");
        Observable.getInstance().GetHttp(Constants.HTTP_usdt, url, key, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("广告统计:" + s);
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

    /**
     * 获取保险价格
     */
    public void GetinsurancePrice(String isGoodPrice, String price, String GameID) {
        // Uses the child fragment manager for the loading dialog. An empty reply, an unreadable
        // Result or an empty list toasts the failure.
        Util.showDialog(getChildFragmentManager());
        String url = "/revision/LifeInsurancePrice";
        String[] key = {
                "IsGoodPrice",
                "Price",
                "GameID",
                "TimeStamp",
        };
        List<String> value = new ArrayList<>();
        value.add(isGoodPrice);
        value.add(TextUtils.isEmpty(price) ? "0" : price);
        value.add(GameID);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().GetHttp(url, key, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Gson's JsonParser throws on malformed text here, and that reaches
                        // onError, which also reports failure.
                        if (TextUtils.isEmpty(s)) {
                            setInsurance(false, null);
                        } else {
                            JsonObject jsonObject = new JsonParser().parse(s).getAsJsonObject();
                            List<Integer> isHaveList = new ArrayList<>();

                            try {
                                isHaveList.addAll(GsonTools.fromJsonArray(jsonObject.get("Result").getAsJsonArray().toString(), Integer.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (isHaveList.size() > 0) {
                                setInsurance(true, isHaveList);
                            } else {
                                setInsurance(false, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        setInsurance(false, null);
                    }

                    @Override
                    public void onComplete() {
                        // The loading dialog is closed here on completion. The error path closes
                        // it too and shows the failure toast.
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * The defaults 1, 10 and 50 are overwritten slot by slot with the server's values. Example:
     * [5, 20] gives {5, 20, 50}; more than three values throws ArrayIndexOutOfBoundsException.
     */
    private void setInsurance(boolean requstok, List<Integer> lists) {
        if (requstok) {
            // Three slots match the dialog's three amount choices.
            Integer[] integers = new Integer[]{1, 10, 50};
            for (int i = 0; i < lists.size(); i++) {
                integers[i] = lists.get(i);
            }
            new InsuranceDialog().build(InsuranceDialog.DIALOG_UPDATE_APPLY_TYPE, orderDeatilsBean, integers)
                    .setBtnOnclickListener(dialogListener)
                    .show(getFragmentManager(), "");
        } else {
            ToastUtils.showLong("修改失败!");
        }
    }


}
