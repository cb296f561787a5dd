/*
 * Shows one user's acceptance-code profile page: a header with nickname, contact, level, score and
 * specialties, then a paged list that switches between the user's orders (tab 1) and collected
 * shop items (tab 2) in a single RecyclerView adapter. A serialized user bean from the intent is
 * used directly; otherwise the revision/UserInfo1 request fetches the profile. In both cases
 * setUserParams themes the page by PowerLevel and fires the list requests, whose JSON replies pass
 * through setAccepAdapterList and setEmpty. The scroll offset that unlikeVertical computes drives
 * the title bar's alpha. The share panel renders a card to a bitmap, saves and compresses it on an
 * io thread, then hands the file to ShareUtil. The bottom button either opens that panel (own
 * page, type 0) or starts order publishing through the settings request, and TabPos, the page
 * indices and the record counts are shared by the tab switch, refresh, load-more and response
 * handlers.
 */
package io.dcloud.H514D19D6.activity.share.acceptance_code;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gcssloop.widget.RCRelativeLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.order.OrderDetails;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.activity.share.acceptance_code.adapter.AcceptCombinationAdapter;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.AcceptCombinationBean;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.AcceptUserBean;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.UserSetBean;
import io.dcloud.H514D19D6.activity.user.ReportCenterActivity;
import io.dcloud.H514D19D6.activity.user.shop.RewardDetailedAc;
import io.dcloud.H514D19D6.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopListAc;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.TranslucentListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.FastBlur;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.PermissionUtils;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ShareUtil;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.LineWrapLayout;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import top.zibin.luban.Luban;

@ContentView(R.layout.actiivty_acceptance)
public class AcceptanceCodeListAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Fields with a trailing 1 (tv_order1, tv_coll1, coll_line1, order_line1) are the tab bar in
     * the activity layout. The same names without the suffix are found in the list header in
     * initHeadView, and setTab updates both sets so the two tab bars stay in step.
     */
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.rl_detailed)
    RelativeLayout rl_detailed;
    @ViewInject(R.id.tv_detailed)
    TextView tv_detailed;
    @ViewInject(R.id.tv_bottom)
    TextView tv_bottom;
    @ViewInject(R.id.tv_shop_coll)
    TextView tv_shop_coll;
    @ViewInject(R.id.rl_shop_coll)
    RelativeLayout rl_shop_coll;
    @ViewInject(R.id.iv_shop_coll)
    ImageView iv_shop_coll;
    @ViewInject(R.id.iv_detailed)
    ImageView iv_detailed;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;
    @ViewInject(R.id.iv_top)
    ImageView iv_top;
    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;
    @ViewInject(R.id.rl_title)
    RelativeLayout rl_title;
    @ViewInject(R.id.rl_tab)
    RelativeLayout rl_tab;
    @ViewInject(R.id.iv_dls)
    ImageView iv_dls;
    /**
     * Full-screen backdrop behind the share panel; applyBlur sets its background to a blurred
     * capture of the window and ShareAnimation(false) hides it again.
     */
    @ViewInject(R.id.iv_blus)
    ImageView iv_blus;
    @ViewInject(R.id.rl_share)
    RelativeLayout rl_share;
    @ViewInject(R.id.rl_share_other)
    RelativeLayout rl_share_other;
    /**
     * The card that getBitmapByView draws into the bitmap that gets shared to QQ or WeChat.
     */
    @ViewInject(R.id.rl_share_img)
    RCRelativeLayout rl_share_img;
    @ViewInject(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @ViewInject(R.id.iv_share_user)
    ImageView iv_share_user;
    @ViewInject(R.id.txt_name)
    TextView txt_name;
    @ViewInject(R.id.txt_qq)
    TextView txt_qq;
    @ViewInject(R.id.txt_level)
    TextView txt_level;
    @ViewInject(R.id.txt_count)
    TextView txt_count;
    @ViewInject(R.id.tv_order)
    TextView tv_order1;
    @ViewInject(R.id.tv_coll)
    TextView tv_coll1;
    @ViewInject(R.id.coll_line)
    View coll_line1;
    @ViewInject(R.id.order_line)
    View order_line1;
    /**
     * Title bar texts whose colour alpha follows the list scroll offset through setCCTitleColor.
     */
    @ViewInject(R.id.tv_top_user_name)
    TextView tv_top_user_name;
    @ViewInject(R.id.tv_top_user_level)
    TextView tv_top_user_level;
    @ViewInject(R.id.tv_top_accept_count)
    TextView tv_top_accept_count;

    private BGANormalRefreshViewHolder refreshViewHolder;

    private AcceptCombinationAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Endpoint paths handed to the project's http Observable together with a key array and a value
     * list.
     */
    private String AccepCodeRealmName = "revision/AcceptList";
    private String UserInfoRealmName = "revision/UserInfo1";
    private String ShareImg = "revision/ShareImg";
    private String MD5EnStr = "revision/MD5EnStr";

    /**
     * Each key array is read in parallel with its value list, so the values must be added in
     * exactly this key order, as getAccepCodeList, getUserInfoList and ShareCopyUrl do.
     */
    private String[] accepArrayKeys = new String[]{"UserID", "GameID", "PageIndex", "PageSize", "TimeStamp"};
    private String[] userInfoArrayKeys = new String[]{"UserID", "LoginUserID", "TimeStamp"};
    private String[] md5EnStrArrayKeys = new String[]{"UserID", "Separator", "TimeStamp"};

    /**
     * Value lists reused across requests; each request method clears its list before refilling it
     * so stale values never carry over.
     */
    private List<String> AccepCodeListValues = new ArrayList<>();
    private List<String> UserInfoListValues = new ArrayList<>();
    private List<String> Md5EnStrListValues = new ArrayList<>();

    /**
     * Page mode from the intent: 0 is the viewer's own page (OneSelf true, settings icon, share
     * bottom button); any other value shows another user's page with follow, report and "find TA"
     * actions.
     */
    private int type;
    private int UserID;
    private AcceptUserBean acceptDecryptBean;
    private AcceptUserBean.ResultBean acceptResultBean;
    private int iResult;
    /**
     * 1 means the viewer already follows this user; setFollowBtn draws from it and the follow
     * click picks CancelFocus or FocusNew from it.
     */
    private int IsFocus;
    /**
     * Page indices are 1-based with 20 rows per page. Load-more is allowed while index * size <
     * total; for 45 records, page 1 (20) and page 2 (40) allow another page and page 3 (60) stops.
     */
    private int OrderPageIndex = 1, OrderPageSize = 20;
    private int CollPageIndex = 1, CollPageSize = 20;
    /**
     * Totals that the list endpoints return in their Message field; 0 means the tab has nothing to
     * show.
     */
    private int OrderRecordCount = 0, CollRecordCount = 0;

    /**
     * Selected tab: 1 is orders, 2 is collected items.
     */
    int TabPos = 1;

    private TextView tv_empty;
    private RelativeLayout rl_empty;
    private TextView tv_warning_deatils;

    /**
     * Per-tab caches, so setTab can swap the adapter between tabs without a new request.
     */
    private List<AcceptCombinationBean> acceptOrder = new ArrayList<>();
    private List<AcceptCombinationBean> acceptColl = new ArrayList<>();

    /**
     * Page background colours for levels 1, 2 and 3, used both by RefrshPageLevel and, split into
     * components, by initPageRgb.
     */
    private String PrimaryColor = "#212836", IntermediateColor = "#1e1616", SeniorColor = "#000000";

    private View accept_head;

    RelativeLayout rl_warning, rl_grade, recy_rl_tab,rl_head, ll_goodat;

    View coll_line, order_line;

    TextView tv_grade, tv_content;

    TextView tv_user_name, tv_user_qq, tv_follow, tv_user_about, tv_follo_count;

    ImageView iv_user, iv_circle, iv_head_bg, iv_mask;

    TextView tv_game_level, tv_order, tv_coll;

    LineWrapLayout linewraplayout;

    private int PowerLevel;                                     //代练等级  1:初级代练 2:中级代练 3:高级代练

    /**
     * Colour components cached by initPageRgb so setCCTitleColor can rebuild ARGB colours on every
     * scroll event without parsing hex again.
     */
    private int BgRed, BgGreen, BgBlue, Txt1Red, Txt1Green, Txt1Blue, Txt2Red, Txt2Green, Txt2Blue;

    /**
     * Width and height of the first visible list child, refreshed by each unlikeVertical call.
     */
    private int Txt3Red, Txt3Green, Txt3Blue, itemW, itemH;

    private int FixDistance = 0;

    private SHARE_MEDIA platform;

    /**
     * Level constants compared against PowerLevel. In the colour and resource ternaries any value
     * other than 1 or 2 falls to the senior branch, while the level labels built from PowerLevel
     * fall back to the junior text.
     */
    private int PRIMARY = 1;
    private int INTERMEDIATE = 2;
    private int SENIOR = 3;

    /**
     * Shared from onActivityResult only when it is non-empty.
     */
    private String shareUrl = "";

    /**
     * Starts at 107 and is overwritten by both the settings reply and setUserParams, whichever
     * arrives later. It selects which position/hero fields setGoodAt reads and is sent with the
     * order list request.
     */
    private int GameID = 107;

    private boolean OneSelf = true;

    /**
     * IsCloseBtn comes from the settings reply, and 0 shows the bottom button on the orders tab.
     * AutoAppoint is normalised in initView to 0 or 2 and forwarded to ReleaseEvaluationActivity.
     */
    private int IsCloseBtn = 0,AutoAppoint = 0;

    /**
     * QR code image URL from the profile; it is passed on to AcceptSetActivity from the settings
     * icon.
     */
    private String EwmUrl = "";
    private ShareUtil shareUtil;

    private String uid = "";

    private String game = "";
    /**
     * Cleared on the first window focus so the share panel opens automatically only once per
     * activity instance.
     */
    boolean Record = true;


    /**
     * Each resume resets the status bar to dark text, since ImmersionBar keeps its own
     * per-activity configuration.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    /**
     * Releases the ImmersionBar state tied to this activity after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Splits the level's colours into 0-255 components. The background uses the three level
     * colours, and all three text sets use the same per-level tint, so name, level and count fade
     * together. For level 1, "#212836" gives BgRed 33, BgGreen 40 and BgBlue 54.
     */
    private void initPageRgb(int level) {
        BgRed = toRGB(level == PRIMARY ? PrimaryColor : level == INTERMEDIATE ? IntermediateColor : SeniorColor, "Red");
        BgGreen = toRGB(level == PRIMARY ? PrimaryColor : level == INTERMEDIATE ? IntermediateColor : SeniorColor, "Green");
        BgBlue = toRGB(level == PRIMARY ? PrimaryColor : level == INTERMEDIATE ? IntermediateColor : SeniorColor, "Blue");

        Txt1Red = toRGB(level == PRIMARY ? "#C3C3C3" : level == INTERMEDIATE ? "#CBA78E" : "#D5B380", "Red");
        Txt1Green = toRGB(level == PRIMARY ? "#C3C3C3" : level == INTERMEDIATE ? "#CBA78E" : "#D5B380", "Green");
        Txt1Blue = toRGB(level == PRIMARY ? "#C3C3C3" : level == INTERMEDIATE ? "#CBA78E" : "#D5B380", "Blue");

        Txt2Red = toRGB(level == PRIMARY ? "#C3C3C3" : level == INTERMEDIATE ? "#CBA78E" : "#D5B380", "Red");
        Txt2Green = toRGB(level == PRIMARY ? "#C3C3C3" : level == INTERMEDIATE ? "#CBA78E" : "#D5B380", "Green");
        Txt2Blue = toRGB(level == PRIMARY ? "#C3C3C3" : level == INTERMEDIATE ? "#CBA78E" : "#D5B380", "Blue");

        Txt3Red = toRGB(level == PRIMARY ? "#C3C3C3" : level == INTERMEDIATE ? "#CBA78E" : "#D5B380", "Red");
        Txt3Green = toRGB(level == PRIMARY ? "#C3C3C3" : level == INTERMEDIATE ? "#CBA78E" : "#D5B380", "Green");
        Txt3Blue = toRGB(level == PRIMARY ? "#C3C3C3" : level == INTERMEDIATE ? "#CBA78E" : "#D5B380", "Blue");
    }

    /**
     * Parses the hex digits after removing '#', then masks and shifts one byte. For "#CBA78E" Red
     * is 0xCB = 203, Green 0xA7 = 167 and Blue 0x8E = 142, and a type other than the three names
     * returns 0. Six-digit RGB is expected: an eight-digit value with a high first byte exceeds
     * int range and parseInt throws NumberFormatException.
     */
    public int toRGB(String hex, String type) {
        int TxtRgb = Integer.parseInt(hex.replace("#", ""), 16);
        if (type.equals("Red")) {
            return (TxtRgb & 0xff0000) >> 16;
        } else if (type.equals("Green")) {
            return (TxtRgb & 0x00ff00) >> 8;
        } else if (type.equals("Blue")) {
            return (TxtRgb & 0x0000ff);
        }
        return 0;
    }

    private ImmersionBar imBar;
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        imBar = ImmersionBar.with(this).removeSupportAllView();
        imBar.navigationBarDarkIcon(false, 1.0f).init();
        type = getIntent().getIntExtra("type",0);
        iv_right.setImageResource(R.mipmap.icon_accept_set);
        // Any non-zero extra is stored as 2, so 1 becomes 2 and 5 becomes 2, while 0 stays 0.
        AutoAppoint = getIntent().getIntExtra("AutoAppoint",0);
        if(AutoAppoint != 0){
            AutoAppoint = 2;
        }
        OneSelf = type == 0 ? true : false;
        AcceptUserBean acceptUserBean = (AcceptUserBean) getIntent().getSerializableExtra("bean");
        // Junior colours are loaded up front so the title fade has valid components before the
        // profile arrives; setUserParams replaces them with the real level.
        initPageRgb(1);
        initPageView();
        // A bean from the intent is read at result index 0, so it must carry at least one result.
        // Without a bean the page falls back to the "userid" extra, or the logged-in id, and
        // fetches the profile.
        if (acceptUserBean != null) {
            acceptDecryptBean = acceptUserBean;
            UserID = (acceptDecryptBean.getResult().get(0).getUserID());
            uid = acceptDecryptBean.getResult().get(0).getUID();
            acceptResultBean = acceptDecryptBean.getResult().get(0);
            // Mode 3 makes setUserParams request both the order and the collection list.
            setUserParams(acceptResultBean, 3);
            // Selects the orders tab while both caches are still empty; the list responses fill it
            // later.
            setTab(1);
        } else {
            UserID = getIntent().getIntExtra("userid", Util.getUserId());
            getUserInfoList(3);
        }
    }

    /**
     * The layout manager is kept in a field because unlikeVertical asks it for the first visible
     * position on every scroll.
     */
    private void initPageView() {
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AcceptCombinationAdapter(this);
        recyclerView.setAdapter(adapter);
        initHeadView();
        setFixDistance();
        initFootView();
    }

    private void setFixDistance() {
        FixDistance = 650;
    }

    /**
     * Wires the title fade, adapter item clicks, scroll tracking and the refresh delegate; it
     * relies on the adapter and refreshViewHolder that initPageView created.
     */
    @Override
    protected void setListener() {
        addTranslucentListener(translucentListener);
        adapter.setOnclick(adapterClickListener);
        recyclerView.addOnScrollListener(recyclerViewListener);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("做代练,就上LOL手游代练");

    }

    /**
     * On the viewer's own page the share panel opens by itself the first time the window gains
     * focus. It waits for focus because applyBlur reads the decor view's drawing cache and
     * iv_blus's measured size, and both need a laid-out window.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && type == 0 && Record) {
            Record = false;
            // View.setBackground, used inside blur, exists only from API 16.
            if (Build.VERSION.SDK_INT >= 16) {
                applyBlur();
            }
            acceptShare();
        }
    }

    /**
     * Fetches the user's settings without a loading dialog, to learn GameID and whether the bottom
     * button is hidden.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        shareUtil = new ShareUtil(this, getSupportFragmentManager());
        getUserSet1();
    }

    private void initHeadView() {
        accept_head = View.inflate(this, R.layout.head_accept, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rl_warning = accept_head.findViewById(R.id.rl_warning);
        rl_grade = accept_head.findViewById(R.id.rl_grade);
        tv_grade = accept_head.findViewById(R.id.tv_grade);
        tv_content = accept_head.findViewById(R.id.tv_content);

        tv_user_name = accept_head.findViewById(R.id.tv_user_name);
        tv_user_qq = accept_head.findViewById(R.id.tv_user_qq);
        tv_follow = accept_head.findViewById(R.id.tv_follow);
        tv_user_about = accept_head.findViewById(R.id.tv_user_about);
        ll_goodat = accept_head.findViewById(R.id.ll_goodat);
        linewraplayout = accept_head.findViewById(R.id.linewraplayout);
        tv_follo_count = accept_head.findViewById(R.id.tv_follo_count);
        recy_rl_tab = accept_head.findViewById(R.id.rl_tab);
        rl_head = accept_head.findViewById(R.id.rl_head);
        iv_mask = accept_head.findViewById(R.id.iv_mask);
        tv_game_level = accept_head.findViewById(R.id.tv_game_level);

        iv_user = accept_head.findViewById(R.id.iv_user);
        iv_circle = accept_head.findViewById(R.id.iv_circle);
        iv_head_bg = accept_head.findViewById(R.id.iv_head_bg);

        order_line = accept_head.findViewById(R.id.order_line);
        tv_order = accept_head.findViewById(R.id.tv_order);
        tv_coll = accept_head.findViewById(R.id.tv_coll);
        coll_line = accept_head.findViewById(R.id.coll_line);
        accept_head.findViewById(R.id.rl_tab_collection).setOnClickListener(myClickListener);
        accept_head.findViewById(R.id.rl_tab_order).setOnClickListener(myClickListener);
        accept_head.findViewById(R.id.ll_qq).setOnClickListener(myClickListener);
        accept_head.findViewById(R.id.tv_warning_deatils).setOnClickListener(myClickListener);
        accept_head.findViewById(R.id.tv_details).setOnClickListener(myClickListener);
        tv_warning_deatils = (TextView) accept_head.findViewById(R.id.tv_warning_deatils);
        tv_follow.setOnClickListener(myClickListener);
        accept_head.setLayoutParams(params);
        adapter.addHeader(accept_head);
    }

    /**
     * The footer holds the empty-state views that setEmpty toggles; Util.dip2px turns 48dp into a
     * bottom margin in pixels.
     */
    private void initFootView() {
        View view = View.inflate(this, R.layout.layout_foots, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        rl_empty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(params);
        adapter.addfooter(view);

    }

    /**
     * The parameter type is a reload mode and is distinct from the field this.type, which is the
     * page mode. Mode 3 reloads both lists; any other mode reloads only the list of the current
     * TabPos.
     */
    private void setUserParams(AcceptUserBean.ResultBean resultBean, int type) {

        uid = resultBean.getUID();
        EwmUrl = resultBean.getEwmUrl();
        tv_top_accept_count.setText("总接单 " + resultBean.getAcceptCount() + "单");
        tv_user_name.setText(resultBean.getNickName());
        tv_top_user_name.setText(resultBean.getNickName());
        tv_user_qq.setText("联系QQ:" + resultBean.getQQ());
        // The label falls back to the junior text for any level outside 1-3.
        PowerLevel = resultBean.getPowerLevel();
        String PowerLevelStr = PowerLevel == 1 ? "初级代练" : PowerLevel == 2 ? "中级代练" : PowerLevel == 3 ? "高级代练" : "初级代练";
        tv_follo_count.setText("被关注\t" + resultBean.getBeFocusCount());
        tv_user_about.setText("总接单\t" + resultBean.getAcceptCount() + "\t|\t加入LOL手游代练\t" + resultBean.getDiffDate() + "\t天");
        // Level 1 users have no grade row.
        rl_grade.setVisibility(PowerLevel == 1 ? View.GONE : View.VISIBLE);
        adapter.setLevel(PowerLevel);
        adapter.Oneself(this.type == 0 ? true : false);
        tv_follow.setVisibility(this.type == 0 ? View.GONE : View.VISIBLE);

        // RefrshPageLevel and initPageRgb both read the new PowerLevel, so it must be assigned
        // first.
        RefrshPageLevel(resultBean, PowerLevel);
        initPageRgb(PowerLevel);
        ImageLoader.getInstance().displayImage(resultBean.getIconUrl(), iv_user);
        // GameID is set before getAccepCodeList so the order request uses this user's game.
        GameID = resultBean.getGameID();

        // Resetting the page index to 1 makes setAccepAdapterList replace the cached list instead
        // of appending the response to it.
        if (type == 3 || TabPos == 1) {
            OrderPageIndex = 1;
            getAccepCodeList();
        }
        if (type == 3 || TabPos == 2) {
            CollPageIndex = 1;
            getCollectList();
        }
        setGoodAt(resultBean);
        txt_name.setText(resultBean.getNickName());
        txt_qq.setText("联系QQ：" + resultBean.getQQ());
        txt_level.setText(resultBean.getGame() + " " + PowerLevelStr);

        txt_count.setText("加入LOL手游代练 " + resultBean.getDiffDate() + "天，共接手 " + resultBean.getAcceptCount() + "个订单");
        ImageLoader.getInstance().displayImage(resultBean.getEwmUrl(), iv_qr_code);
        ImageLoader.getInstance().displayImage(resultBean.getIconUrl(), iv_share_user);

        iv_top.setImageResource(PowerLevel == 1 ? R.mipmap.bg_accept_code1 : PowerLevel == 2 ? R.mipmap.bg_accept_code2 : PowerLevel == 3 ? R.mipmap.bg_accept_code3 : R.mipmap.bg_accept_code1);
        iv_dls.setVisibility(resultBean.getGameTrainer() == 1 ? View.VISIBLE : View.GONE);
        tv_content.setText(OneSelf ? "禁止任何形式的私下交易，一旦发现严厉处罚" : "举报接单者拉私单，最高赠送1000元现金券");
        // The score must be numeric text. For "4.56", DecimalFormat "0.0" shows "4.6"; a zero
        // score hides the details link and grade row, and an empty score leaves their visibility
        // unchanged. Level 1 leaves the grade text blank.
        if (!TextUtils.isEmpty(resultBean.getScore())) {
            Double score = Double.parseDouble(resultBean.getScore());
            if (score != 0.0) {
                DecimalFormat myformat = new DecimalFormat("0.0");
                String format = myformat.format(score);
                tv_grade.setText(PowerLevel == 1 ? "" : format + "");
                accept_head.findViewById(R.id.tv_details).setVisibility(View.VISIBLE);
                accept_head.findViewById(R.id.ll_grade).setVisibility(View.VISIBLE);
            } else {
                accept_head.findViewById(R.id.tv_details).setVisibility(View.GONE);
                accept_head.findViewById(R.id.ll_grade).setVisibility(View.GONE);
            }
        }
        // Runs after the score block, so the viewer's own page always shows the details link even
        // with a zero score, while other users' pages always hide it and show the report link.
        if (OneSelf) {
            tv_warning_deatils.setVisibility(View.GONE);
            accept_head.findViewById(R.id.tv_details).setVisibility(View.VISIBLE);
        } else {
            accept_head.findViewById(R.id.tv_details).setVisibility(View.GONE);
            tv_warning_deatils.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses a field pair by GameID: 107 and 100 each have their own pair, and any other id
     * leaves both empty and hides the section. The position becomes the first tag and each
     * comma-separated hero a further one, so "A,B" yields Position, A, B. removeAllViews stops
     * tags piling up when the profile reloads.
     */
    private void setGoodAt(AcceptUserBean.ResultBean resultBean) {
        String Position = "", Heroes = "";
        if (GameID == 107) {
            Position = resultBean.getPosition();
            Heroes = resultBean.getHeroes();
        } else if (GameID == 100) {
            Position = resultBean.getLoLPosition();
            Heroes = resultBean.getLoLHeroes();
        }
        if (!TextUtils.isEmpty(Position) || !TextUtils.isEmpty(Heroes)) {
            linewraplayout.removeAllViews();
            ll_goodat.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(Position)) {
                addGoodAtView(Position);
            }
            if (!TextUtils.isEmpty(Heroes)) {
                String[] split = Heroes.split(",");
                if (split.length > 0) {
                    for (String Hero : split) {
                        addGoodAtView(Hero);
                    }
                }
            }
        } else {
            ll_goodat.setVisibility(View.GONE);
        }
    }

    /**
     * The item_goodat layout's root must be a TextView, or the cast fails.
     */
    private void addGoodAtView(String good) {
        TextView view = (TextView) View.inflate(this, R.layout.item_goodat, null);
        view.setText(good);
        linewraplayout.addView(view);
    }

    /**
     * Here alpha is the scroll offset in pixels, clamped so that 0 or less gives fully transparent
     * and 230 or more gives fully opaque. A scroll of 120 yields alpha 120, and 240 jumps to 255,
     * so the title bar is solid after roughly 230px of scrolling. The header mask fades to white
     * by the same amount.
     */
    private void setCCTitleColor(int alpha) {
        int Calpha = alpha <= 0 ? 0 : (alpha >= 230 ? 255 : alpha);
        LogUtil.e("argbAlpha:" + Calpha);
        tv_top_user_name.setTextColor(Color.argb(Calpha, Txt1Red, Txt1Green, Txt1Blue));
        tv_top_user_level.setTextColor(Color.argb(Calpha, Txt2Red, Txt2Green, Txt2Blue));
        tv_top_accept_count.setTextColor(Color.argb(Calpha, Txt3Red, Txt3Green, Txt3Blue));
        rl_title.setBackgroundColor(Color.argb(Calpha, BgRed, BgGreen, BgBlue));
        iv_mask.setBackgroundColor(Color.argb(Calpha, 255, 255, 255));
    }

    /**
     * Chooses every level-specific colour and image in one place. IsFocus and game are copied from
     * the bean before setFollowBtn reads them. The header tab row is hidden here; getCollectList
     * shows it again only on the viewer's own page when the collection is empty.
     */
    private void RefrshPageLevel(AcceptUserBean.ResultBean resultBean, int PowerLevel) {
        int rgb = Color.parseColor(PowerLevel == PRIMARY ? PrimaryColor : PowerLevel == INTERMEDIATE ? IntermediateColor : SeniorColor);

        int btnCir = PowerLevel == PRIMARY ? R.mipmap.btn_accept_cir_1 : PowerLevel == INTERMEDIATE ? R.mipmap.btn_accept_cir_2 : R.mipmap.btn_accept_cir_3;
        int btnBottom = PowerLevel == PRIMARY ? R.mipmap.btn_accept_bottom_1 : PowerLevel == INTERMEDIATE ? R.mipmap.btn_accept_bottom_2 : R.mipmap.btn_accept_bottom_3;
        int txtLev = Color.parseColor(PowerLevel == PRIMARY ? "#C3C3C3" : PowerLevel == INTERMEDIATE ? "#CBA78E" : "#D5B380");
        int txtColorBottom = Color.parseColor(PowerLevel == PRIMARY ? "#333333" : PowerLevel == INTERMEDIATE ? "#693d30" : "#775629");
        // The bottom button text depends on the page mode: invite a customer on the own page,
        // "find TA" on another user's page.
        String txtBottom = type == 0 ? "邀请老板下单" : "找TA代练";
        int bgUserHead = PowerLevel == PRIMARY ? R.mipmap.bg_accept_user_1 : PowerLevel == INTERMEDIATE ? R.mipmap.bg_accept_user_2 : R.mipmap.bg_accept_user_3;
        int bgWarning = Color.parseColor(PowerLevel == PRIMARY ? "#1A2336" : PowerLevel == INTERMEDIATE ? "#1E0909" : "#131313");
        String showPlevel = resultBean.getGame() + "\t" + (PowerLevel == 1 ? "初级代练" : PowerLevel == 2 ? "中级代练" : PowerLevel == 3 ? "高级代练" : "初级代练");
        int bgRight = type == 0 ? R.mipmap.icon_accept_set : R.mipmap.icon_accept_share;

        IsFocus = resultBean.getIsFocus();
        game = resultBean.getGame();
        setFollowBtn();
        recy_rl_tab.setVisibility(View.GONE);

        rl_warning.setBackgroundColor(bgWarning);

        iv_right.setImageResource(bgRight);
        iv_head_bg.setBackgroundColor(rgb);
        rl_content.setBackgroundColor(rgb);
        accept_head.setBackgroundColor(rgb);
        rl_head.setBackgroundColor(rgb);
        tv_game_level.setText(showPlevel);
        tv_top_user_level.setText(showPlevel);
        tv_game_level.setTextColor(txtLev);
        tv_bottom.setTextColor(txtColorBottom);
        tv_bottom.setText(txtBottom);
        tv_bottom.setBackgroundResource(btnBottom);
        iv_shop_coll.setImageResource(btnCir);
        iv_detailed.setImageResource(btnCir);
        iv_circle.setImageResource(bgUserHead);
    }

    /**
     * A followed state uses one fixed background whatever the level, and the unfollowed state uses
     * the level's own follow image.
     */
    private void setFollowBtn() {
        int btnFollow = PowerLevel == 1 ? R.mipmap.btn_accept_follow_1 : PowerLevel == 2 ? R.mipmap.btn_accept_follow_2 : R.mipmap.btn_accept_follow_3;
        int bgFollow = IsFocus == 1 ? R.mipmap.bg_accept_follow_0 : btnFollow;
        String isFocus = IsFocus == 1 ? "已关注" : "关注";
        tv_follow.setText(isFocus);
        tv_follow.setBackgroundResource(bgFollow);
    }

    /**
     * Acts only when the reply type matches the visible tab, so a late order reply does not change
     * the footer of the collection tab. With 45 orders on page 2 (40 < 45) the footer hides; on
     * page 3 it shows the no-more text, and a total of 0 shows the empty layout.
     */
    private void setEmpty(int type) {
        if (type == 1 && TabPos == 1) {
            if (OrderRecordCount != 0 && OrderPageIndex * OrderPageSize < OrderRecordCount) {
                rl_empty.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
            } else {
                if (OrderRecordCount == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    if (acceptResultBean != null) {
                        tv_empty.setText("没有" + acceptResultBean.getGame() + "的订单了");
                    }
                } else {
                    tv_empty.setText("没有更多订单了");
                    rl_empty.setVisibility(View.GONE);
                }
                tv_empty.setVisibility(View.VISIBLE);
            }
        } else if (type == 2 && TabPos == 2) {
            if (CollRecordCount != 0 && CollPageIndex * CollPageSize < CollRecordCount) {
                tv_empty.setVisibility(View.GONE);
                rl_empty.setVisibility(View.GONE);
            } else {
                if (CollRecordCount == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    if (acceptResultBean != null) {
                        tv_empty.setText("还没有上架商品哦");
                    }
                } else {
                    tv_empty.setText("没有更多商品了");
                    rl_empty.setVisibility(View.GONE);
                }
                tv_empty.setVisibility(View.VISIBLE);
            }
        }
        // Runs for every reply type, so pull-to-refresh ends once any list reply or profile
        // failure arrives.
        mRefreshLayout.endRefreshing();
    }

    /**
     * A null list clears the cache of the visible tab, chosen by TabPos rather than by type. Page
     * 1 replaces the cached list and later pages append and end load-more. The adapter is touched
     * only when the list belongs to the visible tab, and an empty collection page is ignored.
     */
    private void setAccepAdapterList(List<AcceptCombinationBean> list, int type) {
        LogUtil.e("TabPos：" + TabPos);
        if (list == null) {
            if (TabPos == 1) {
                OrderRecordCount = 0;
                acceptOrder.clear();
            } else {
                CollRecordCount = 0;
                acceptColl.clear();
            }
            adapter.notifyDataSetChanged();
        } else {
            if (type == 1) {
                if (OrderPageIndex == 1) {
                    acceptOrder = list;
                    if (TabPos == 1) {
                        adapter.setLists(list, null);
                    }
                } else {
                    acceptOrder.addAll(list);
                    if (TabPos == 1) {
                        adapter.notifyDataSetChanged();
                    }
                    mRefreshLayout.endLoadingMore();
                }
            } else {
                if (list.size() > 0) {
                    if (CollPageIndex == 1) {
                        acceptColl = list;
                        if (TabPos == 2) {
                            adapter.setLists(list, null);
                        }
                    } else {
                        acceptColl.addAll(list);
                        if (TabPos == 2) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.endLoadingMore();
                    }
                }
            }

        }
    }

    /**
     * Updates the underline and bold state in both tab bars, then swaps the adapter data and
     * footer state. It issues no request, so the tab shows whatever its cache holds.
     */
    private void setTab(int pos) {
        TabPos = pos;
        order_line1.setVisibility(pos == 1 ? View.VISIBLE : View.INVISIBLE);
        order_line.setVisibility(pos == 1 ? View.VISIBLE : View.INVISIBLE);
        coll_line1.setVisibility(pos == 2 ? View.VISIBLE : View.INVISIBLE);
        coll_line.setVisibility(pos == 2 ? View.VISIBLE : View.INVISIBLE);
        tv_order.setTypeface(Typeface.defaultFromStyle(pos == 1 ? Typeface.BOLD : Typeface.NORMAL));
        tv_order1.setTypeface(Typeface.defaultFromStyle(pos == 1 ? Typeface.BOLD : Typeface.NORMAL));
        tv_coll.setTypeface(Typeface.defaultFromStyle(pos == 2 ? Typeface.BOLD : Typeface.NORMAL));
        tv_coll1.setTypeface(Typeface.defaultFromStyle(pos == 2 ? Typeface.BOLD : Typeface.NORMAL));
        ChangeAdapterList();
        setEmpty(TabPos);
    }

    /**
     * Level is -1 before a profile exists, so the reward-detail link stays hidden. The orders tab
     * shows the bottom button only when IsCloseBtn is 0. The collection tab shows the shop link
     * only on the own page and the reward-detail link only when the level is also above 1.
     */
    private void ChangeAdapterList() {
        int Level = acceptResultBean == null ? -1 : acceptResultBean.getPowerLevel();
        if (TabPos == 1) {
            rl_shop_coll.setVisibility(View.GONE);
            rl_detailed.setVisibility(View.GONE);
            tv_bottom.setVisibility(IsCloseBtn == 0 ? View.VISIBLE : View.GONE);
            adapter.setLists(acceptOrder, null);
        } else {
            rl_shop_coll.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
            tv_bottom.setVisibility(View.GONE);
            if (Level > 1 && type == 0) {
                rl_detailed.setVisibility(View.VISIBLE);
            }
            adapter.setLists(acceptColl, null);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * xUtils routes clicks on these activity-layout ids here; most branches also report an
     * analytics event id.
     */
    @Event(value = {R.id.tv_cancel, R.id.iv_qq, R.id.iv_url, R.id.rl_share_other, R.id.iv_wx, R.id.ll_right, R.id.ll_left, R.id.tv_user_qq, R.id.rl_tab_collection, R.id.rl_tab_order, R.id.tv_bottom, R.id.rl_shop_coll, R.id.rl_detailed})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl_shop_coll:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_307");
                startActivity(new Intent(this, ShopListAc.class).putExtra("type", 1).putExtra("bean", acceptResultBean));
                break;
            case R.id.rl_detailed:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_308");
                startActivity(new Intent(this, RewardDetailedAc.class));
                break;
            case R.id.ll_left:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_312");
                onBackPressed();
                break;
            // On the own page it opens settings with the QR URL; on another user's page it blurs
            // the screen and opens the share panel.
            case R.id.ll_right:
                if (type == 0) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_313");
                    startActivity(new Intent(this, AcceptSetActivity.class).putExtra("EwmUrl", EwmUrl));
                } else {
                    if (Build.VERSION.SDK_INT >= 16) {
                        applyBlur();
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_314");
                    acceptShare();
                }
                break;
            // Tapping outside the card or cancel both close the share panel and hide the blur.
            case R.id.rl_share_other:
            case R.id.tv_cancel:
                ShareAnimation(false);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_317");
                break;
            case R.id.tv_user_qq:                   //去QQ好友聊天页面
                if (acceptResultBean != null) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_311");
                    Util.toQQ(this, acceptResultBean.getQQ());
                }
                break;
            case R.id.rl_tab_order:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_309");
                setTab(1);
                break;
            case R.id.rl_tab_collection:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_310");
                setTab(2);
                break;
            // platform is set before viewSaveToImage because both the compression threshold and
            // the final share read it. Nothing is rendered unless checkSharePermission returns
            // true.
            case R.id.iv_qq:
                ShareClick();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_318");
                platform = SHARE_MEDIA.QQ;
                if (PermissionUtils.checkSharePermission(this)) {
                    viewSaveToImage(getBitmapByView(rl_share_img), rl_share_img, 1);
                }
                break;
            case R.id.iv_wx:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_319");
                ShareClick();
                platform = SHARE_MEDIA.WEIXIN;
                if (PermissionUtils.checkSharePermission(this)) {
                    viewSaveToImage(getBitmapByView(rl_share_img), rl_share_img, 1);
                }
                break;
            case R.id.iv_url:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_320");
                ShareClick();
                ShareCopyUrl();
                break;
            // On the own page it opens the share panel. Otherwise a user id of 0 sends the viewer
            // to login first. When the target is online (flag 1) a confirmation dialog comes
            // first, and both paths end in getUserSet, which starts publishing.
            case R.id.tv_bottom:
                if (type == 0) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        applyBlur();
                    }
                    acceptShare();
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_315");
                } else {
                    if (Util.getUserId() == 0) {
                        startActivity(new Intent(this, FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                    } else {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_316");
                        if (OneSelf) {
                            ToastUtils.showShort("不能发单给自己");
                        } else {
                            if (acceptResultBean != null && acceptResultBean.getOnline() == 1) {
                                new MyDialogHint<>().create(1, 1, "对方有正在代练订单，可能无法在第一时间开始代练，请确定是否继续指定对方发单", "取消", "继续发布").
                                        setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<Object>() {
                                            @Override
                                            public void dialogconfirm(int type, Object InputContent) {
                                                getUserSet();
                                                MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_finddai");
                                            }

                                            @Override
                                            public void dialogCancel(int type, Object Content) {
                                            }
                                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_finddai");
                                getUserSet();
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * Draws the view into a new RGB_565 bitmap of its current size. A view with zero width or
     * height makes createBitmap throw IllegalArgumentException. RGB_565 has no alpha, so areas the
     * view leaves transparent stay black.
     */
    public static Bitmap getBitmapByView(RelativeLayout view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        //设置背景颜色为白色
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        Bitmap cachedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(cachedBitmap);

        view.draw(canvas);  //重点，建立在canvas 上画

        return cachedBitmap;
    }

    /**
     * Same rendering as the RelativeLayout overload, for an ImageView.
     */
    public static Bitmap getBitmapByView(ImageView scrollView) {
        scrollView.setDrawingCacheEnabled(true);
        scrollView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        //设置背景颜色为白色
        scrollView.setDrawingCacheBackgroundColor(Color.WHITE);

        Bitmap cachedBitmap = Bitmap.createBitmap(scrollView.getWidth(), scrollView.getHeight(), Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(cachedBitmap);

        scrollView.draw(canvas);  //重点，建立在canvas 上画

        return cachedBitmap;
    }


    /**
     * Share results are forwarded to UMShareAPI first. Request code 1 comes from toReleaseOthers:
     * result code 0 with a stored shareUrl shares it, and result code 1 reports that permission
     * was refused.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 0 && !TextUtils.isEmpty(shareUrl)) {
                ShareImg(shareUrl);
            } else if (resultCode == 1) {
                ToastUtils.showShort("权限无法获取，保存失败!");
            }
        }
    }

    /**
     * Only opens the panel; callers that want the blurred backdrop call applyBlur first.
     */
    private void acceptShare() {
        ShareAnimation(true);
    }

    /**
     * Closing also hides the blur backdrop and clears its colour, while opening leaves iv_blus
     * alone. The card and the tap-outside area switch together with the panel.
     */
    private void ShareAnimation(boolean b) {
        if (!b) {
            iv_blus.setVisibility(View.GONE);
            iv_blus.setBackgroundColor(Color.parseColor("#00000000"));
        }
        rl_share.setAnimation(b ? AnimationUtil.appearAnimationSet() : AnimationUtil.disappearAnimationSet());
        rl_share_img.setAnimation(b ? AnimationUtil.appearAniation() : AnimationUtil.disappearAniation());
        rl_share.setVisibility(b ? View.VISIBLE : View.GONE);
        rl_share_img.setVisibility(b ? View.VISIBLE : View.GONE);
        rl_share_other.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Dismisses any loading dialog, shares the image URL to the chosen platform, then closes the
     * panel.
     */
    private void ShareImg(String url) {
        Util.dismissLoading();
        shareUtil.shareImg(platform, url, "");
        ShareAnimation(false);
    }

    /**
     * Tints the backdrop, captures the whole decor view through its drawing cache and drops the
     * top strip that getOtherHeight measures. On a 1920px capture with a 72px strip the cropped
     * bitmap is 1848px tall, starting at y = 72, and it is then blurred into iv_blus.
     */
    private void applyBlur() {
        iv_blus.setBackgroundColor(Color.parseColor("#8006070A"));
        iv_blus.setAnimation(AnimationUtil.appearAniation());
        iv_blus.setVisibility(View.VISIBLE);
        iv_blus.invalidate();
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bmp = view.getDrawingCache();
        int otherheight = getOtherHeight();
        Bitmap createBitmap = Bitmap.createBitmap(bmp, 0, otherheight, bmp.getWidth(), bmp.getHeight() - otherheight);
        blur(createBitmap, iv_blus);
    }

    /**
     * Draws the capture at 1/20 scale, offset by the target view's position, so a 1080x1848 view
     * yields a 54x92 overlay. FastBlur runs on that small bitmap with radius 1, and the result
     * becomes the view's background, stretched back to full size. The elapsed milliseconds are
     * logged.
     */
    private void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();
        float scaleFactor = 20f;
        float radius = 1;

        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor), (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(new BitmapDrawable(getResources(), overlay));
        }
        LogUtil.e("blur time:" + (System.currentTimeMillis() - startMs));
    }

    /**
     * The status bar height is the top of the visible frame, and the title bar height is the
     * content view's top minus that, so the sum equals the content top. With frame.top 72 and
     * content top 72 the title bar height is 0 and 72 is returned.
     */
    private int getOtherHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        int titleBarHeight = contentTop - statusBarHeight;
        return statusBarHeight + titleBarHeight;
    }

    /**
     * Last scroll offset reported to the title fade.
     */
    int alpha = 0;
    /**
     * Forwards each scroll offset to setCCTitleColor; setListener stores this same instance again
     * through addTranslucentListener.
     */
    private TranslucentListener translucentListener = new TranslucentListener() {
        @Override
        public void onTranslucent(int ap) {
            LogUtil.e("onTranslucent:" + ap);
            alpha = ap;
            setCCTitleColor(ap);
        }
    };

    /**
     * Every scroll event recomputes the offset from scratch and pushes it to the title fade.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            recyclerView.findChildViewUnder(0f, 0f);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int scroll = unlikeVertical();
            if (translucentListener != null) {
                translucentListener.onTranslucent(scroll);
            }
        }
    };

    /**
     * Height of each adapter position, recorded the first time that position is the first visible
     * item; positions never recorded contribute nothing to the offset.
     */
    private Map<Integer, Integer> mMapList = new HashMap<>();
    private int iposition = 0;

    /**
     * Offset = sum of cached heights above the first visible position minus that child's top. If
     * position 0 is 800px tall and position 1 is first with top -50, the result is 800 - (-50) =
     * 850; with position 0 first at top -120 it is 120. Each position's height is cached once and
     * not refreshed.
     */
    public int unlikeVertical() {
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
        int itemWH = firstVisiableChildView.getHeight();
        if (mMapList.size() == 0) {
            mMapList.put(position, itemWH);
        } else if (!mMapList.containsKey(position)) {

            mMapList.put(position, itemWH);
        }
        int itemTR = firstVisiableChildView.getTop();
        for (int i = 0; i < position; i++) {
            LogUtil.e("mMapList:" + mMapList.size() + "\ti:" + i + "\tposition:" + position);
            // Only cached indexes below the cache size are added. iposition is reset after every call, so
            // each result is computed from scratch.
            if (i < mMapList.size() && mMapList.get(i) != null) {
                iposition = iposition + mMapList.get(i);
            }
        }
        int curY = iposition - itemTR;
        itemW = firstVisiableChildView.getWidth();
        itemH = firstVisiableChildView.getHeight();
        iposition = 0;

        return curY;
    }


    /**
     * Replaces the listener that onScrolled notifies.
     */
    public void addTranslucentListener(TranslucentListener translucentListener) {
        this.translucentListener = translucentListener;
    }

    /**
     * The adapter reports which action was tapped: 1 opens the order detail with IsPublish 2, and
     * 2 opens the shop item, passing CollectUserID only on another user's page. 3 toggles the
     * collection through UptCollection, and 4 opens the shop item without a collector id.
     */
    private MyClickListener<AcceptCombinationBean> adapterClickListener = new MyClickListener<AcceptCombinationBean>() {
        @Override
        public void onClick(AcceptCombinationBean bean, int index) {
            if (index == 1) {
                getLevelOrderDetail(bean.getSerialNo(), 2);
            } else if (index == 2) {
                if (type == 0) {
                    startActivity(new Intent(AcceptanceCodeListAc.this, ShopDetailsActivity.class).putExtra("ProductSkuID", bean.getID()).putExtra("CategoryID", -1).putExtra("acceptanceCode", 1));
                } else {
                    startActivity(new Intent(AcceptanceCodeListAc.this, ShopDetailsActivity.class).putExtra("ProductSkuID", bean.getID()).putExtra("CategoryID", -1).putExtra("CollectUserID", "" + UserID).putExtra("acceptanceCode", 1));
                }
            } else if (index == 3) {
                UptCollection("" + bean.getID());
            } else if (index == 4) {
                startActivity(new Intent(AcceptanceCodeListAc.this, ShopDetailsActivity.class).putExtra("ProductSkuID", bean.getID()).putExtra("CategoryID", -1).putExtra("acceptanceCode", 1));
            }
        }
    };

    /**
     * Handles the header's clickable views; the default branch serves the two header tab rows.
     */
    private View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_follow:
                    if (OneSelf) {
                        ToastUtils.showShort("不能自己关注自己。");
                    } else {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_321");
                        // The current IsFocus picks the endpoint, so one tap follows and the next
                        // unfollows once the reply flips IsFocus.
                        Focus(IsFocus == 1 ? "CancelFocus" : "FocusNew", "" + UserID);
                    }
                    break;
                case R.id.ll_qq:
                    if (acceptResultBean != null) {
                        Util.toQQ(AcceptanceCodeListAc.this, acceptResultBean.getQQ());
                    }
                    break;
                case R.id.tv_warning_deatils:
                    if (OneSelf) {
                        ToastUtils.showShort("不能举报自己");
                    } else {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_322");
                        startActivity(new Intent(AcceptanceCodeListAc.this, ReportCenterActivity.class).putExtra("userid", "" + UserID).putExtra("uid", uid));
                    }
                    break;

                case R.id.tv_details:
                    // Opens the score record popup with the game id, user id and game name as
                    // strings.
                    ScoreRecordPopup.showPop("" + GameID,"" + UserID,game).show(getSupportFragmentManager(),"");
                    break;
                default:
                    setTab(view.getId() == R.id.rl_tab_order ? 1 : 2);
                    MobclickAgent.onEvent(MyApplication.getInstance(), view.getId() == R.id.rl_tab_order ? "dlt_click_309" : "dlt_click_310");
                    break;
            }
        }
    };

    /**
     * EventBus tag "refreshAccept" selects the orders tab, then reloads the profile with mode 1,
     * so only the order list is requested again.
     */
    @Subscriber(tag = "refreshAccept")
    private void refresh(boolean b) {
        TabPos = 1;
        setTab(1);
        getUserInfoList(TabPos);
    }

    /**
     * Pull-to-refresh reloads the profile and the visible tab's list; refreshing ends in setEmpty
     * or on a failed profile reply.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getUserInfoList(TabPos);
    }

    /**
     * Returns false, refusing the gesture, when the visible tab has no records or every page is
     * loaded. Otherwise it shows loading, raises the page index and requests after 200ms, then
     * dismisses loading and ends load-more another 1000ms later whatever the reply. With 25
     * collected items on page 1, 20 < 25, so page 2 loads.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (TabPos == 1) {
            if (OrderRecordCount != 0 && OrderPageIndex * OrderPageSize < OrderRecordCount) {

            } else {
                refreshLayout.endLoadingMore();
                return false;
            }
        } else {
            if (CollRecordCount != 0 && CollPageIndex * CollPageSize < CollRecordCount) {

            } else {
                refreshLayout.endLoadingMore();
                return false;
            }
        }
        Util.showDialog(getSupportFragmentManager());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TabPos == 1) {
                    OrderPageIndex++;
                    getAccepCodeList();
                } else {
                    CollPageIndex++;
                    getCollectList();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Util.dismissLoading();
                        refreshLayout.endLoadingMore();
                    }
                }, 1000);
            }
        }, 200);
        return true;
    }

    /**
     * From API 29 this returns the app's own external files directory; without mounted storage it
     * returns the system root directory.
     */
    public static String getSDPath(Context context) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        File sdDir = null;
        if (sdCardExist) {
            if (Build.VERSION.SDK_INT >= 29) {
                sdDir = context.getExternalFilesDir(null);
            } else {
                sdDir = Environment.getExternalStorageDirectory();   //获取根目录
            }
        } else {
            sdDir = Environment.getRootDirectory();
        }
        return sdDir.toString();
    }

    /**
     * On an io thread it emits the bitmap already captured on the main thread, writes it as a PNG
     * and compresses it with Luban into myQrcode. Back on the main thread it shares the first file
     * when type is 1 and the platform is QQ or WeChat. The chain is disposed on DESTROY, and
     * errors show a share or save failure toast by type.
     */
    @SuppressLint("CheckResult")
    private void viewSaveToImage(Bitmap BitmapByView, RelativeLayout view, final int type) {
        // mkdir creates only the myQrcode folder itself, whose parent is the external storage
        // root.
        File appDir = new File(Environment.getExternalStorageDirectory(), "myQrcode");
        if (!appDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            appDir.mkdir();
        }
        Observable.create(new ObservableOnSubscribe<Bitmap>() {  //生成Bitmap
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                // The bitmap was drawn before subscription, so the view's drawing cache can be
                // released before the bitmap is emitted.
                view.destroyDrawingCache();
                emitter.onNext(BitmapByView);
                emitter.onComplete();
            }
        })
                .map(new Function<Bitmap, String>() {   //保存Bitmap到本地,并返回路径
                    @Override
                    public String apply(@NonNull Bitmap bitmap) throws Exception {
                        FileOutputStream fos = null;
                        String ShareImgUrl = "";
                        try {
                            boolean isHasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                            if (isHasSDCard) {  // SD卡根目录
                                File sdRoot = Environment.getExternalStorageDirectory();
                                // Naming the file after the current time in milliseconds makes
                                // each share write a new file.
                                File file = new File(sdRoot, Calendar.getInstance().getTimeInMillis() + ".png");
                                fos = new FileOutputStream(file);
                                ShareImgUrl = file.getAbsolutePath();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            } else {
                                throw new Exception("创建文件失败!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            fos.flush();
                            fos.close();
                        }
                        return ShareImgUrl;
                    }
                })
                .map(new Function<String, List<File>>() {  //压缩文件
                    @Override
                    public List<File> apply(@NonNull String imagePath) throws Exception {
                        return Luban.with(AcceptanceCodeListAc.this)
                                .setTargetDir(appDir.toString())
                                .ignoreBy(platform == SHARE_MEDIA.QQ ? 1000 : 200)
                                .load(imagePath)
                                .get();
                    }
                })
                .compose(this.<List<File>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<File> files) {
                        LogUtil.e("files.get(0:" + files.get(0));
                        if (type == 1) {
                            if(platform == SHARE_MEDIA.QQ || platform ==SHARE_MEDIA.WEIXIN)
                                shareUtil.shareFileImg(platform, files.get(0), "");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("Throwable:" + e.getMessage());
                        ToastUtils.showShort(type==1? "分享失败":"保存失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * xUtils callback version: onSuccess only stores the body and onFinished decides, after
     * dismissing loading. An error sets hasError and suppresses all handling. Login-related result
     * codes and any parse failure show the order-changed toast, and OrderDetails opens only when
     * the parsed bean has a serial number.
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            public String result = null;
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
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (hasError) {
                    return;
                }
                if (result != null) {
                    try {
                        OrderDeatilsBean orderDeatilsBean;
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            int iResult = object.getInt("Result");
                            if (iResult == Constants.LOGIN_DATA_Fail || iResult == Constants.LOGIN_Be_verdue || iResult == Constants.LOGIN_OUT) {
                                ToastUtils.showShort("订单状态已改变！");
                                return;
                            }
                        }
                        orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        if (orderDeatilsBean != null) {
                            if (!TextUtils.isEmpty(orderDeatilsBean.getSerialNo())) {
                                startActivity(new Intent(AcceptanceCodeListAc.this, OrderDetails.class).putExtra("bean", orderDeatilsBean));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("订单状态已改变！");
                    }

                }
            }
        });
    }

    /**
     * Reactive variant that always sends IsPublish "2". A logged-out or expired Result goes to
     * Util.ToLogin and a data-fail Result shows the order-changed toast. A reply without Result is
     * parsed as the order and opened with isAccepCode true.
     */
    private void getLevelOrderDetail(String ODSerialNo) {
        Util.showDialog(getSupportFragmentManager());
        String[] Key = new String[]{"ODSerialNo", "IsPublish"};
        List<String> Values = new ArrayList<>();
        Values.add(ODSerialNo);
        Values.add("2");
        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttpDG(Constants.Action_LevelOrderDetail, Key, Values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();

                        if (result != null && !TextUtils.isEmpty(result)) {

                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {
                                    if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                        Util.ToLogin(AcceptanceCodeListAc.this, object.getInt("Result"));
                                    } else if (object.getInt("Result") == Constants.LOGIN_DATA_Fail) {
                                        ToastUtils.showShort("订单状态已改变！");
                                    }
                                } else {
                                    OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                                    Intent intent = new Intent(AcceptanceCodeListAc.this, OrderDetails.class);
                                    intent.putExtra("bean", orderDeatilsBean);
                                    intent.putExtra("isAccepCode", true);
                                    startActivity(intent);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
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


    /**
     * Sends the profile owner's id, the viewer's id and a timestamp in seconds. On ReturnCode 1
     * with a non-empty result, setTab runs before acceptResultBean is replaced, so
     * ChangeAdapterList still sees the previous profile (or -1 on first load). Mode 2 selects the
     * collection tab and reloads only that list; mode 3 selects orders and reloads both.
     */
    private void getUserInfoList(final int type) {
        UserInfoListValues.clear();
        UserInfoListValues.add("" + UserID);
        UserInfoListValues.add("" + Util.getUserId());
        UserInfoListValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(UserInfoRealmName, userInfoArrayKeys, UserInfoListValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        AcceptUserBean acceptUserBean = GsonTools.changeGsonToBean(result, AcceptUserBean.class);
                        if (acceptUserBean.getReturnCode() == 1) {
                            if (acceptUserBean.getResult() != null && acceptUserBean.getResult().size() > 0) {
                                setTab(type != 3 ? type : 1);
                                acceptResultBean = acceptUserBean.getResult().get(0);
                                setUserParams(acceptResultBean, type);
                                return;
                            }
                        }
                        // Any reply that is not a usable profile ends the refresh here; a usable
                        // profile ends it later through setEmpty.
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Asks the share-image endpoint for this user. A ReturnCode of 1 with a non-empty Result opens
     * the share panel, though the Result itself is not stored; otherwise the server Message is
     * shown.
     */
    private void getShareImg() {
        Util.showDialog(getSupportFragmentManager());
        List<String> list = new ArrayList<>();
        String[] Keys = new String[]{"UserID", "TimeStamp"};
        list.add(UserID + "");
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(ShareImg, Keys, list)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        LogUtil.e("result:" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("ReturnCode") == 1 && !TextUtils.isEmpty(object.getString("Result"))) {
                                acceptShare();
                            } else {
                                ToastUtils.showShort(object.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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

    /**
     * Silent settings fetch: it sets GameID and IsCloseBtn and shows or hides the bottom button
     * straight away. Because setUserParams also writes GameID, whichever reply arrives last
     * decides the value.
     */
    private void getUserSet1() {
        String uri = "revision/Setting";
        //声明一个写入值的集合
        String[] setKeyList = new String[]{"UserID", "TimeStamp"};
        //声明一个值的集合
        List<String> setValues = new ArrayList<>();
        setValues.add(UserID + "");
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(uri, setKeyList, setValues)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            UserSetBean setBean = GsonTools.changeGsonToBean(result, UserSetBean.class);
                            if (setBean.getReturnCode() == 1) {
                                if (setBean.getResult() != null && setBean.getResult().size() > 0) {
                                    UserSetBean.ResultBean resultBean = setBean.getResult().get(0);
                                    if (resultBean != null) {
                                        GameID = resultBean.getGameID();
                                        IsCloseBtn = resultBean.getIsCloseBtn();
                                        tv_bottom.setVisibility(IsCloseBtn == 0 ? View.VISIBLE : View.GONE);
                                    }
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
     * Same settings request, with a loading dialog, used to start publishing. Without a loaded
     * profile it returns silently. Games listed in the switch open ReleaseEvaluationActivity
     * directly, and any other game first looks up its zones from the cached zone list.
     */
    private void getUserSet() {
        Util.showDialog(getSupportFragmentManager());
        String uri = "revision/Setting";
        //声明一个写入值的集合
        String[] setKeyList = new String[]{"UserID", "TimeStamp"};
        //声明一个值的集合
        List<String> setValues = new ArrayList<>();
        setValues.add(UserID + "");
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(uri, setKeyList, setValues)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (!TextUtils.isEmpty(result)) {
                            UserSetBean setBean = GsonTools.changeGsonToBean(result, UserSetBean.class);
                            if (setBean.getReturnCode() == 1) {
                                if (setBean.getResult() != null && setBean.getResult().size() > 0) {
                                    UserSetBean.ResultBean resultBean = setBean.getResult().get(0);
                                    if (acceptResultBean == null) {
                                        return;
                                    }
                                    // Joins user id, nickname, game id and the recommended-price
                                    // flag with "|-|", for example 42|-|Name|-|107|-|true.
                                    String Recode = acceptResultBean.getUserID() + "|-|" + acceptResultBean.getNickName() + "|-|" + resultBean.getGameID() + "|-|" + resultBean.isIsRecommendedPrice();
                                    switch (resultBean.getGameID()) {
                                        case 100:
                                        case 107:
                                        case 121:
                                        case 124:
                                        case 136:
                                        case 138:
                                        case 133:
                                        case 101:
                                        case 156:
                                        case 239:
                                            startActivity(new Intent(AcceptanceCodeListAc.this, ReleaseEvaluationActivity.class).putExtra("type", 5).putExtra("bean", resultBean).putExtra("Recode", Recode).putExtra("AutoAppoint",AutoAppoint));
                                            break;
                                        default:
                                            getGameZoneServerList(resultBean.getGameID(), Recode);
                                            break;
                                    }
                                }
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

    /**
     * Request code 1 matches the branch in onActivityResult that shares shareUrl or reports a
     * permission failure.
     */
    private void toReleaseOthers(String title, List<GameZoneServerListBean.ZoneListBean> ZoneList, int id, String Recode) {
        Intent intent = new Intent();
        intent.setClass(this, ReleaseOthersActiviy.class);
        intent.putExtra("title", title).putExtra("list", (Serializable) ZoneList).putExtra("GameID", id).putExtra("enterType", 1);
        intent.putExtra("Recode", Recode);
        startActivityForResult(intent, 1);
    }

    /**
     * Parses the zone list cached in preferences on an io thread and finds the entry for this
     * game. Within each zone it moves the server whose name equals the fixed default-server label
     * to the front. With no match, the screen still opens with an empty title and an empty zone
     * list.
     */
    private void getGameZoneServerList(int GameID, String Recode) {
        String ZoneListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        io.reactivex.Observable.just(ZoneListJson)
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(@NonNull String json) throws Exception {
                        return GsonTools.fromJsonArray(json, GameZoneServerListBean.class);
                    }
                })
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> list) {
                        String title = "";
                        List<GameZoneServerListBean.ZoneListBean> ZoneList1 = new ArrayList<>();
                        for (GameZoneServerListBean bean : list) {
                            if (GameID == bean.getGameID()) {
                                title = bean.getGameName();
                                ZoneList1 = bean.getZoneList();
                                for (GameZoneServerListBean.ZoneListBean bean1 : ZoneList1) {
                                    for (int j = 0; j < bean1.getServerList().size(); j++) {
                                        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = bean1.getServerList().get(j);
                                        if (serverListBean.getServerName().equals("默认服")) {
                                            // remove(j) then add(0) moves the server to index 0
                                            // and shifts earlier entries right, so [A, B, D] with
                                            // D matching becomes [D, A, B].
                                            bean1.getServerList().add(0, bean1.getServerList().remove(j));
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        toReleaseOthers(title, ZoneList1, GameID, Recode);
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
     * Asks the server for the share link, sending "~!~" as the Separator value in key order. On
     * success it copies Result to the clipboard, sets the "showorder" preference, toasts and
     * closes the panel; otherwise the server Message is shown.
     */
    private void ShareCopyUrl() {
        Util.showDialog(getSupportFragmentManager());
        Md5EnStrListValues.clear();
        Md5EnStrListValues.add("" + UserID);
        Md5EnStrListValues.add("~!~");
        Md5EnStrListValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(MD5EnStr, md5EnStrArrayKeys, Md5EnStrListValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        LogUtil.e("result:" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("ReturnCode") == 1 && !TextUtils.isEmpty(object.getString("Result"))) {
                                SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                                Util.setClipboard(AcceptanceCodeListAc.this, object.getString("Result"));
                                Util.getClipboard(MyApplication.getInstance());
                                ToastUtils.showShort("复制链接成功");
                                ShareAnimation(false);
                            } else {
                                ToastUtils.showShort(object.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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


    /**
     * Values follow the key order and include PowerLevel. The Message field carries the total: a
     * non-zero total fills the list, while "0" or empty clears the collection tab if it is
     * visible, shows the header tab row only on the own page and hides the pinned tab bar.
     * setEmpty(2) runs after every parsed reply.
     */
    private void getCollectList() {
        String[] keys = new String[]{"UserID", "PowerLevel", "PageIndex", "PageSize", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(UserID + "");
        values.add(PowerLevel + "");
        values.add(CollPageIndex + "");
        values.add(CollPageSize + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp("revision/CollectList", keys, values)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                List<AcceptCombinationBean> list;
                                if (object.getInt("ReturnCode") == 1) {
                                    String Message = object.getString("Message");
                                    if (!TextUtils.isEmpty(Message) && !Message.equals("0")) {
                                        // Message must hold an integer; other text throws and
                                        // lands in the catch, which still updates the footer.
                                        CollRecordCount = Integer.parseInt(Message);
                                        JSONArray array = object.getJSONArray("Result");
                                        list = GsonTools.fromJsonArray(array.toString(), AcceptCombinationBean.class);
                                        setAccepAdapterList(list, 2);
                                    } else {
                                        if (TabPos == 2) {
                                            setAccepAdapterList(null, 2);
                                        }
                                        recy_rl_tab.setVisibility(OneSelf ? View.VISIBLE : View.GONE);
                                        rl_tab.setVisibility(View.GONE);
                                    }
                                }
                                setEmpty(2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setEmpty(2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                setEmpty(2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Rolls the page back after a failed load-more so the next attempt asks
                        // for the same page; a failure on page 3 returns the index to 2.
                        if (CollPageIndex > 1) {
                            CollPageIndex--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Values follow accepArrayKeys, and GameID comes from the profile or the settings reply. The
     * success path does not dismiss loading; for load-more the delayed runnable in
     * onBGARefreshLayoutBeginLoadingMore does that.
     */
    private void getAccepCodeList() {

        AccepCodeListValues.clear();
        AccepCodeListValues.add("" + UserID);
        AccepCodeListValues.add("" + GameID);
        AccepCodeListValues.add("" + OrderPageIndex);
        AccepCodeListValues.add("" + OrderPageSize);
        AccepCodeListValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(AccepCodeRealmName, accepArrayKeys, AccepCodeListValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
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
                                JSONObject object = new JSONObject(result);
                                List<AcceptCombinationBean> list;
                                if (object.getInt("ReturnCode") == 1) {
                                    String Message = object.getString("Message");
                                    if (!TextUtils.isEmpty(Message) && !Message.equals("0")) {
                                        OrderRecordCount = Integer.parseInt(Message);
                                        JSONArray array = object.getJSONArray("Result");
                                        list = GsonTools.fromJsonArray(array.toString(), AcceptCombinationBean.class);
                                        setAccepAdapterList(list, 1);
                                    } else {
                                        setAccepAdapterList(null, 1);
                                    }
                                }
                                // Runs for any parsed reply, including a non-1 ReturnCode, so the
                                // footer and refresh state always settle.
                                setEmpty(1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setEmpty(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                setEmpty(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        if (OrderPageIndex > 1) {
                            OrderPageIndex--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Reports a share tap with the viewer's own id; the reply is not used.
     */
    private void ShareClick() {
        String uri = "revision/ShareClick";
        //声明一个写入值的集合
        String[] keyList = new String[]{"UserID", "TimeStamp"};
        //声明一个值的集合
        List<String> valueList = new ArrayList<>();
        valueList.add("" + Util.getUserId());
        valueList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(uri, keyList, valueList)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        TextUtils.isEmpty(result);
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
     * The endpoint path is "revision/" plus the action name. FocusNew inserts Channel "2" and
     * SerialNo "0" between FocusUserID and TimeStamp to match its longer key list. On ReturnCode 1
     * it flips IsFocus and redraws the button, and the server message is shown either way.
     */
    private void Focus(final String focus, String FocusUserID) {
        String uri = "revision/" + focus;
        //声明一个写入值的集合
        String[] keyList;
        if (focus.equals("FocusNew")) {
            keyList = new String[]{"UserID", "FocusUserID", "Channel", "SerialNo", "TimeStamp"};
        } else {
            keyList = new String[]{"UserID", "FocusUserID", "TimeStamp"};
        }
        //声明一个值的集合
        List<String> valueList = new ArrayList<>();
        valueList.add("" + Util.getUserId());
        valueList.add(FocusUserID);
        if (focus.equals("FocusNew")) {
            valueList.add("2");
            valueList.add("0");
        }
        valueList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(uri, keyList, valueList)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                            if (basicsBean.getReturnCode() == 1) {
                                IsFocus = focus.equals("FocusNew") ? 1 : 0;
                                setFollowBtn();
                            }
                            ToastUtils.showShort(basicsBean.getMessage());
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
     * Posts the toggle as JSON with Type "0" and Version "1.0". On success it reloads the profile
     * in the mode of the visible tab, so only that tab's list is fetched again.
     */
    private void UptCollection(String ProductSkuID) {
        Util.showDialog(getSupportFragmentManager());
        String uri = "mallTwo/UptCollection";
        //声明一个写入值的集合
        String[] keyList = new String[]{"Type", "UserID", "ProductSkuID", "Version", "TimeStamp"};
        //声明一个值的集合
        List<String> valueList = new ArrayList<>();
        valueList.add("0");
        valueList.add("" + Util.getUserId());
        valueList.add(ProductSkuID);
        valueList.add("1.0");
        valueList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        io.dcloud.H514D19D6.http.Observable.getInstance().PostJsonHttp(uri, keyList, valueList)
                .compose(AcceptanceCodeListAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (!TextUtils.isEmpty(s)) {
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                            if (basicsBean.getReturnCode() == 1) {
                                getUserInfoList(TabPos);
                                ToastUtils.showShort("操作成功!");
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
}
