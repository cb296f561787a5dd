package io.dcloud.H514D19D6.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.AddActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.ScreenActivity;
import io.dcloud.H514D19D6.activity.history.FootMarkActivity;
import io.dcloud.H514D19D6.activity.history.HomeSearchActivity;
import io.dcloud.H514D19D6.activity.order.OrderDetails;
import io.dcloud.H514D19D6.activity.order.TakeOrderActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.AllHeroEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.activity.user.plrz.PlIntroductionAc;
import io.dcloud.H514D19D6.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.adapter.HomeListAdapter;
import io.dcloud.H514D19D6.adapter.ImageAdapter;
import io.dcloud.H514D19D6.adapter.LableScreenItemAdapter;
import io.dcloud.H514D19D6.adapter.MobileGamesAreaAdapter;
import io.dcloud.H514D19D6.adapter.ScreenAreaLeftAdapter;
import io.dcloud.H514D19D6.adapter.ScreenAreaRightAdapter;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.LevelOrderCountGameBean;
import io.dcloud.H514D19D6.entity.MenuBean;
import io.dcloud.H514D19D6.entity.Notice;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.OrderListBean;
import io.dcloud.H514D19D6.entity.ScreenResultEntity;
import io.dcloud.H514D19D6.entity.SearchBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.TagsBean;
import io.dcloud.H514D19D6.entity.UserAcceptLevelBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.fragment.adapter.GameMenuAdapter;
import io.dcloud.H514D19D6.fragment.entity.UserGrade;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.listener.OpenDrawerListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.Md5EncryptionHelper;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.LoadingDiaLog;
import io.dcloud.H514D19D6.wight.MingRecyclerView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Inflated from fragment_home by the xUtils ContentView annotation: ViewInject fields are bound
 * from that layout and Event methods receive its clicks. The class is its own BGARefreshLayout
 * delegate, so pull-to-refresh and load-more come back into onBGARefreshLayoutBeginRefreshing and
 * onBGARefreshLayoutBeginLoadingMore.
 */
@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BGARefreshLayout.BGARefreshLayoutBeginRefresh
{

    private String TAG = HomeFragment.class.getSimpleName();


    private HomeListAdapter adapter;
    /**
     * Passed to the list adapter through setLists. initFoot gives it the postions and BeoverdueS
     * lists themselves, and those lists are only cleared and filled in place, so the adapter
     * always reads their current contents without being handed them again.
     */
    private State state = new State<>();
    private TextView tv_empty;
    private View bottom;//上拉加载布局
    private BGANormalRefreshViewHolder refreshViewHolder;
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;
    private OpenDrawerListener mOnClick;


    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv3)
    TextView tv3;
    @ViewInject(R.id.tv4)
    TextView tv4;


    @ViewInject(R.id.ll_tab)
    LinearLayout ll_tab;

    @ViewInject(R.id.ll_area)
    LinearLayout ll_area;

    @ViewInject(R.id.ll_sort)
    LinearLayout ll_sort;


    @ViewInject(R.id.recycleview)
    MingRecyclerView recyclerView;


    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    /**
     * Display labels for the area, screen and sort tabs, plus the current game name. setTabText
     * copies them into both the floating tab row and its copy in the header. Because they are
     * static, they are shared by every instance of this fragment and keep their values after it is
     * destroyed.
     */
    public static String Area = "全部区服";//筛选区服
    public static String Screen = "筛选";//筛选高级筛选
    public static String Sort = "排序";//筛选排序
    public static String GameName = "王者荣耀";//游戏名称
    /**
     * Paging for the available-order request. PageIndex restarts at 1 on every refresh and grows
     * by one per load-more, and PageSize stays 20. setHomeAdapterList and load-more compare
     * PageIndex*PageSize with RecordCount to decide whether the last page has arrived.
     */
    private static int PageIndex;//页码
    private static int PageSize;
    /**
     * Server and zone chosen in the area picker. 0 means no restriction, and selecAllArea,
     * ResetAllParam and the "全部" picker rows put both back to 0.
     */
    private static int ServerID;//小区ID
    private static int ZoneID;//大区ID
    /**
     * List mode sent as IsPub with each available-order request. The code sets 1 as the default, 2
     * from the "内部订单" label, 6 from the "陪练订单" label or when a screen result reports 3, and 7 from
     * the "优选订单" toggles. setTv_empty also reacts to 3 and 4.
     */
    private static int IsPub = 1;//订单类型


    /**
     * Screen-result filters, reset to 0 by ResetAllParam. setTabText(4) counts both being 0 as
     * part of "no filter applied" in mode 7.
     */
    private static int PubCancel = 0;//介入率
    private static int SettleHour = 0;//验收时间
    /**
     * Platform index from the first area column: 0 for all platforms, otherwise the tapped index.
     * The area label reads 0 as "全部区服", 1 as "安卓" and any other value as "苹果".
     */
    private static int PGType = 0;//平台类型
    /**
     * Current game id as a string, compared with equals against fixed ids throughout. setBaseParam
     * overwrites this default with the stored GAME_ID, and changeGame overwrites it with the
     * picked game.
     */
    public static String GameID = "107";
    public static String SearchStr = "";

    /**
     * Server sort key matching the highlighted sort option, for example Price_ASC for the
     * lowest-price option. Empty sends no sort key; setMorenSort and ResetAllParam restore it.
     */
    public static String Sort_Str = "";


    /**
     * Orders of the last available-order page, kept so setEmpty can tell an empty page from one
     * that had rows.
     */
    private List<OrderListBean.LevelOrderListBean> orderList;

    /**
     * Price_Str comes from a screen result. Follow is "1" only while the "我关注的" label is on and
     * "-1" otherwise; with "1" the grabbed-order request is skipped.
     */
    public static String Price_Str = "";
    public static String Follow = "-1";



    /**
     * View id of the highlighted sort option. setSortCheck greys this one before highlighting the
     * new one, so it must always be one of the ids its switch handles, or the old highlight stays.
     */
    int SortCheck = R.id.tv_moren;

    /**
     * Rows shown by the adapter. Page one replaces this reference with the list object parsed from
     * the response and rebinds the adapter. Later pages and grabbed orders are appended to it, and
     * "已被抢" mode clears it and fills it with grabbed orders only.
     */
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();


    @ViewInject(R.id.iv_game)
    ImageView iv_game;
    @ViewInject(R.id.iv_2)
    ImageView iv_2;
    @ViewInject(R.id.iv3)
    ImageView iv_3;

    //排序
    @ViewInject(R.id.tv_moren)
    TextView tv_moren;
    @ViewInject(R.id.tv_price_rise)
    TextView tv_price_rise;
    @ViewInject(R.id.tv_price_drop)
    TextView tv_price_drop;
    @ViewInject(R.id.tv_interventional_rise)
    TextView tv_interventional_rise;
    @ViewInject(R.id.tv_deposit_rise)
    TextView tv_deposit_rise;
    @ViewInject(R.id.tv_time_drop)
    TextView tv_time_drop;

    @ViewInject(R.id.tv_check_drop)
    TextView tv_check_drop;

    @ViewInject(R.id.tv_Price_Desc)
    TextView tv_Price_Desc;


    @ViewInject(R.id.tv_hint)
    TextView tv_hint;


    /**
     * Banner height is 40% of the screen width, e.g. 432 px on a 1080 px wide screen. labHeight is
     * 50 dp in pixels and is added per row in getDistance.
     */
    private int bannerHeight;
    private int labHeight;


    private Banner mBanner;
    private View bannerLayout;

    /**
     * True only for the fixed set of game ids checked in setBaseParam and changeGame. It decides
     * whether the "优选订单" label is offered and is passed to both label adapters through showYouZhi.
     */
    private boolean HIGHQUALITY = false;

    /**
     * Footer tap handler. The plain "没有更多订单" text does nothing, so taps on it return at once. For
     * the other footer texts, which point to the public channel, a tap switches back to mode 1,
     * resets the screen label and reloads.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            if (tv_empty.getText().toString().equals("没有更多订单")) {
                return;
            }
            IsPub = 1;
            Screen = "筛选";
            RefreshList();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_7");
        }
    };

    @ViewInject(R.id.recycleview_left)
    RecyclerView recycleViewCenter;

    @ViewInject(R.id.recycleview_right)
    RecyclerView recyclerViewRight;

    @ViewInject(R.id.recycleview_start)
    RecyclerView recycleviewStart;

    /**
     * Three-column area picker: startAdapter lists platforms, CenterAdapter lists zones and
     * rightAdapter lists servers. Each column keeps its selection in its State as a string index,
     * where "-1" means nothing is selected and "0" is the synthetic "全部" row.
     */
    private ScreenAreaLeftAdapter CenterAdapter;
    private ScreenAreaRightAdapter rightAdapter;
    private MobileGamesAreaAdapter startAdapter;
    private State startState;
    private State centerState;
    private State rightState;
    private LinearLayoutManager orderListManager;
    private LinearLayoutManager rightAdapterManager;
    /**
     * OnlineCount is the last count from UserOnline. RecordCount is the available-order total from
     * the last list response, and load-more and setEmpty compare against it.
     */
    private int OnlineCount = 0;
    private int RecordCount = 0;
    private View centerHead;
    private List<String> tabScreenList = new ArrayList<>();
    private List<String> heroList, heroList3;
    private ArrayList<String> list2;
    /**
     * Factor applied to OnlineCount before it is shown in the refresh header: 100 online is shown
     * as (int)(100*1.8) = 180.
     */
    private double OnlineRate = 1.8;
    /**
     * postions holds adapter positions the user has tapped. BeoverdueS holds list indexes of
     * grabbed orders appended after the available ones; getLevelOrderDetail uses it to flag an
     * opened order as Already.
     */
    private List<Integer> postions = new ArrayList<>();
    private List<Integer> BeoverdueS = new ArrayList<>();


    /**
     * Platform names for the first area column, with "全部" at index 0 whenever the list is filled.
     * An empty list means the game has no platform groups, and the zone column then uses
     * AreaBoxList instead.
     */
    private List<String> MobileGamesArea = new ArrayList<>();

    /**
     * Zone lists for the middle column, each starting with the synthetic head from creatHeadBean.
     * AreaBoxList serves games without platform groups, AndroidAreaBoxList PGType 1 and
     * AppleAreaBoxList PGType 2.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaBoxList = new ArrayList<>();
    private List<GameZoneServerListBean.ZoneListBean> AndroidAreaBoxList = new ArrayList<>();
    private List<GameZoneServerListBean.ZoneListBean> AppleAreaBoxList = new ArrayList<>();


    private List<GameZoneServerListBean.PGListBean> PgList = new ArrayList<>();
    /**
     * Servers of the zone tapped in the middle column, led by the "全部" head from
     * creatRightHeadBean. It is cleared whenever the zone or platform selection changes.
     */
    private List<GameZoneServerListBean.ZoneListBean.ServerListBean> rightList = new ArrayList<>();
    /**
     * Model for the two-column game grid, built by addMenuData. Left and right cells alternate,
     * and empty MenuBean cells pad the shorter column.
     */
    private List<MenuBean> menuBeanList = new ArrayList<>();


    private boolean isLoadMore = false;

    private TextView labelText2, labelText3, labelText4;
    private ImageView labelImage5;
    private LinearLayout lable;

    private List<Notice> imgs;
    private List<Notice> noticesData;
    private LoadingDiaLog diaLog;
    /**
     * Footer padding: emptyPdpx is 15 dp on every side. padingTop is a quarter of the screen
     * height and is used as top padding when the footer text should sit lower in an empty list.
     */
    private int emptyPdpx = 0;
    int marginTop;
    private int padingTop = 0;


    /**
     * Platform column index selected whenever the area picker is rebuilt; 1 is the first platform
     * after "全部".
     */
    private String initialStartPosition = "1";


    int mFirstY;
    int mCurrentY;


    /**
     * Scroll distance, as measured by getDistance, at which the floating tab row appears:
     * bannerHeight while a banner is shown, else 0. With 0, onScrolled still needs a nonzero
     * distance, so the row stays hidden at the very top.
     */
    private int FixDistance = 0;
    /**
     * 1 when the stored FilterSwitch preference or the refreshHome event turns filtering on. It is
     * sent with every order request, and in mode 7 it stops loading for users whom
     * util.judgeSeniorLevel rejects.
     */
    private int FilterType;


    /**
     * Per-game order counts from LevelOrderCountGame. The game picker popup opens only once this
     * list is non-empty.
     */
    private List<LevelOrderCountGameBean> OrderCountGame;
    @ViewInject(R.id.screen_recycleview)
    RecyclerView FloatWindRecyView;
    private LableScreenItemAdapter lableScreenItemAdapter1;
    private State lableState;
    /**
     * Whether the banner currently has its adapter bound while visible. onScrolled clears it and
     * saves itemPos when the banner scrolls out, and rebinds at itemPos when the banner comes
     * back, so the carousel resumes on the same slide.
     */
    private boolean tag;
    private int itemPos;
    private int NoticeGameID;
    /**
     * Created on the first game-picker tap and reused for every later one.
     */
    private ReleaseScreenPopup gameReleaseScreenPopup;
    /**
     * Server switch for keyword rows, set by GetListKeywordStatus; addKeyWordList inserts rows
     * only while this is true.
     */
    private boolean KeywordStatus = false;
    /**
     * Screen-result values kept so they can be sent with requests and handed back to
     * ScreenActivity. A "-1" from a result is stored as empty, and empty means the filter is off.
     */
    private String score1 = "";
    private String score2 = "";
    private String levelType = "";
    /**
     * The two values from the "10086" event, forwarded unchanged to ScreenActivity as cerindex and
     * index.
     */
    private String cerindex = "";
    private String index = "";

    @ViewInject(R.id.rl_title)
    RelativeLayout rl_title;


    @ViewInject(R.id.footmark)
    ImageView footmark;

    /**
     * Set by the CleanAllHero event. While it is 0, the copied hero selection list2 is emptied
     * before ScreenActivity opens, so no preselected heroes are passed.
     */
    private int cleanTag = -1;


    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;

    @ViewInject(R.id.rl_game_list)
    RelativeLayout rl_game_list;


    /**
     * Adapter and selection for the game grid; the selection holds a game id string, not an index.
     */
    private GameMenuAdapter gameMenueAdapter;
    private State gameMenueSate;


    @ViewInject(R.id.iv5)
    ImageView iv5;

    @ViewInject(R.id.rl_Price_Desc)
    RelativeLayout rl_Price_Desc;

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("刷新123");
        // Shows the super-sort row on every resume, even if a label or the logged-out state hid it
        // earlier. The next RefreshList and user-level answer decide its visibility again.
        rl_Price_Desc.setVisibility(View.VISIBLE);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();

        //获取公告数据

        getNoticeData();
    }

    /**
     * The status bar style belongs to the window, so it is applied again each time this fragment
     * is shown after being hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        }
    }

    /**
     * The order of calls matters here. setBaseParam loads GameID before anything reads it.
     * initHomeParameters creates adapter before initHeadView and initFoot attach the header and
     * footer to it. initHeadView finds labelRcview before setLabeScreentBtn uses it. The label
     * adapters exist before getGameZoneServerList can reach changeGame.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setBaseParam();
        ResetAllParam();
        LevelOrderCountGame(1, false);
        initHomeParameters();
        initHeadView();
        setLabeScreentBtn();
        initFoot();
        getGameZoneServerList();
        GetListKeywordStatus();
        // If the banner is not on screen yet, the floating-row threshold is 0 and the label row
        // inside the header is shown. GetAdvertising changes both once banner data arrives.
        if (mBanner.isShown()) {
            FixDistance = bannerHeight;
        } else {
            FixDistance = 0;
            lable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs adapter and gameMenueAdapter from initHomeParameters, so it only works after initView
     * has run.
     */
    @Override
    protected void setListener() {

        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setDelegate1(this);
        adapter.setPayClick(clickListener);
        adapter.setKeyWordClick(KwClickListener);
        adapter.setTagClick(tagClickListener);
        gameMenueAdapter.setItemClick(gameMenueItemClickListener);
        recyclerView.addOnScrollListener(recyclerViewListener);
        tv_empty.setOnClickListener(multiClickListener);
    }


    /**
     * ActivityTag fetches order tags, and GetHttp type 2 hands them to the adapter.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        ActivityTag();
    }

    /**
     * First load of the list. RefreshList is queued through xUtils' task controller so it runs in
     * a later message rather than inside this callback.
     */
    @Override
    protected void onLazyLoadOnce() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();

        x.task().post(new Runnable() {
            @Override
            public void run() {
                RefreshList();
                LogUtil.e("刷新1");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Estimates how far the list has scrolled by assuming every row is as tall as the first
     * visible one: height * (position + 1) minus that row's decorated bottom. When the first
     * visible position is past the header, labHeight is added to that height first. Example:
     * header at position 0 with height 432 and bottom 232 gives 200; position 3 with height 200,
     * labHeight 150 and bottom 120 gives 350*4-120 = 1280. Returns 0 when there is no visible
     * child.
     */
    private int getDistance() {
        if (recyclerView != null) {
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            View firstVisibleItem = recyclerView.getChildAt(0);
            if (firstVisibleItem != null) {
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                int firstItemHeight = firstVisibleItem.getHeight();
                int firstItemBottom = layoutManager.getDecoratedBottom(firstVisibleItem);

                if (firstItemPosition > 0 ) {
                    firstItemHeight = firstItemHeight + labHeight;
                }
                return firstItemHeight * (firstItemPosition + 1)
                        - firstItemBottom;
            }
        }

        return 0;


    }

    /**
     * Chooses the footer text for an empty result. It looks up the current game in
     * gameZoneServerList, parsing the cached JSON first if the list is still null; the last
     * matching entry wins, and a parse failure leaves no match. With no match, or in mode 1, the
     * plain no-more text is shown. Modes 2, 3 and 4 get a game-specific message pointing to the
     * public channel, and other modes keep the current text but make it visible.
     */
    private void setTv_empty() {
        GameZoneServerListBean bean = null;
        if (gameZoneServerList != null) {
            for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
                if (GameID.equals(gameZoneServerListBean.getGameID() + "")) {
                    bean = gameZoneServerListBean;
                }
            }
        } else {
            String T_GameZoneServerList;
            try {
                T_GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
                if (!TextUtils.isEmpty(T_GameZoneServerList)) {
                    gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList, GameZoneServerListBean.class);
                    for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
                        if (GameID.equals(gameZoneServerListBean.getGameID() + "")) {
                            bean = gameZoneServerListBean;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bean == null) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多订单");
            tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            if (IsPub == 1) {
                tv_empty.setText("没有更多订单");
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
            } else if (IsPub == 3 || IsPub == 4) {
                if (GameID.equals("100")) {
                    tv_empty.setText(bean.getGameName() + "优选订单已经被抢光啦\n更多订单请进入公共频道");
                } else {
                    tv_empty.setText(bean.getGameName() + "暂未开放优选频道\n更多订单请进入公共频道");
                }
                // Colours the span from the first "公共频道" to its end. Both message texts include
                // that phrase, so start is a valid index.
                String content = tv_empty.getText().toString();
                int start = content.indexOf("公共频道");
                int end = start + "公共频道".length();
                Util.setTextColor(tv_empty, start, end, "#72A5FF");
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            } else if (IsPub == 2) {
                tv_empty.setText(bean.getGameName() + "无发单者指定您接手订单\n更多订单请进入公共频道");
                String content = tv_empty.getText().toString();
                int start = content.indexOf("公共频道");
                int end = start + "公共频道".length();
                Util.setTextColor(tv_empty, start, end, "#72A5FF");
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            }
        }
    }

    /**
     * 初始化陪玩首页参数
     */
    private void initHomeParameters() {
        // Builds the list machinery once: the refresh header with its pull text, a vertical
        // LinearLayoutManager kept in orderListManager for hideMarquee and showLable, and the
        // two-column game grid preselected on GameID. The refresh layout's own loading-more view
        // is switched off; load-more progress is shown through showDialog.
        bottom = View.inflate(getContext(), R.layout.layout_recyclerview_load_more, null);
        refreshViewHolder = new BGANormalRefreshViewHolder(mApp, true);
        refreshViewHolder.setPullDownRefreshTextVis(true);
        adapter = new HomeListAdapter(getActivity());
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);
        orderListManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(orderListManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        game_recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        gameMenueAdapter = new GameMenuAdapter(getActivity());
        gameMenueSate = new State<>();
        gameMenueSate.setPostion(GameID);
        gameMenueAdapter.setLists(menuBeanList, gameMenueSate);
        game_recyclerview.setAdapter(gameMenueAdapter);
        // Highlights the default sort. adapter exists by now, so this also switches the adapter's
        // unit-price mode off.
        setSortCheck(R.id.tv_moren);

    }

    /**
     * 初始化区服adapter
     */
    private void initAreaAdapter() {
        // Creates the zone and server columns and their listeners. The server selection starts at
        // "-1" so showMarquee does not scroll before a server has been chosen.
        rightState = new State("-1");
        rightAdapterManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleViewCenter.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewRight.setLayoutManager(rightAdapterManager);
        CenterAdapter = new ScreenAreaLeftAdapter(false);
        recycleViewCenter.setAdapter(CenterAdapter);
        rightAdapter = new ScreenAreaRightAdapter();
        recyclerViewRight.setAdapter(rightAdapter);
        CenterAdapter.setOnClick(centerAdapterListener);
        rightAdapter.setOnClick(rightAdapterListener);
    }

    /**
     * 切换王者区服默认选项
     */
    private void setWzMorenArea() {
        // Default area for game "107": platform 1 is selected, its Android zones are shown with
        // "全部" selected, and the list reloads across all of them with the tab reading "安卓". Needs
        // startState, startAdapter, CenterAdapter and rightAdapter, which initAreaParameters
        // creates only when the game has platform groups.
        startState.setPostion(String.valueOf(1));
        centerState = new State("-1");
        PGType = 1;
        rightList.clear();
        rightAdapter.notifyDataSetChanged();
        if (!recycleViewCenter.isShown()) {
            recycleViewCenter.setVisibility(View.VISIBLE);
        }
        centerState = new State("-1");
        CenterAdapter.setLists(AndroidAreaBoxList, centerState);
        startAdapter.notifyDataSetChanged();
        {
            // leftHeadCheck sets the fresh centerState to "0". CenterAdapter already holds that
            // same State object, so the "全部" row shows as selected.
            leftHeadCheck();//状态置空
            hideMarquee();
            int num = IsPub;
            selecAllArea();
            IsPub = num;
            ServerID = 0;
            ZoneID = 0;
            // Set after selecAllArea has written "全部区服", so the tab names the platform instead;
            // PGType is 1 here, which gives "安卓".
            Area = PGType == 0 ? "全部区服" : PGType == 1 ? "安卓" : "苹果";
            LogUtil.e("刷新2");
            RefreshList();
        }
    }

    /**
     * 初始化区服参数
     */
    private void initAreaParameters() {
        // Rebuilds the area picker for the current game. With platform groups, the platform column
        // is shown and reset to initialStartPosition, and initStartData fills that platform's
        // zones without reloading the list. Without them, the platform column is hidden and the
        // zone column shows AreaBoxList with "全部" selected. Either way the tab labels are reset at
        // the end.
        if (CenterAdapter == null || rightAdapter == null) {
            initAreaAdapter();
        }
        if (MobileGamesArea.size() != 0) {
            recycleViewCenter.setVisibility(View.VISIBLE);
            recycleviewStart.setVisibility(View.VISIBLE);
            if (startAdapter == null) {
                recycleviewStart.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                startAdapter = new MobileGamesAreaAdapter(false);
                recycleviewStart.setAdapter(startAdapter);
                startState = new State<>(initialStartPosition);
                startAdapter.setLists(MobileGamesArea, startState);
                startAdapter.setOnClick(startAdapterListener);
            } else {
                recycleViewCenter.setVisibility(View.VISIBLE);
                startState = new State<>(initialStartPosition);
                startAdapter.setLists(MobileGamesArea, startState);
            }
            initStartData(Integer.parseInt(initialStartPosition));
        } else {
            if (!recycleViewCenter.isShown()) {
                recycleViewCenter.setVisibility(View.VISIBLE);
            }
            recycleviewStart.setVisibility(View.GONE);
            centerState = new State("0");
            CenterAdapter.setLists(AreaBoxList, centerState);
        }
        RestTabText();


    }

    /**
     * Applies a tap on a platform index. Index 0 ("全部") hides the zone column, clears all area
     * filters with PGType 0 and reloads the list at once. Any other index becomes PGType and fills
     * the zone column with nothing selected: 1 shows AndroidAreaBoxList and any other index
     * AppleAreaBoxList. The list does not reload until a zone or server is tapped.
     */
    private void initStartData(int index) {
        if (startState == null) startState = new State<>(initialStartPosition);
        startState.setPostion(String.valueOf(index));
        centerState = new State("-1");
        if (index == 0) {
            rightList.clear();
            rightAdapter.notifyDataSetChanged();
            recycleViewCenter.setVisibility(View.VISIBLE);
            recycleViewCenter.setVisibility(View.GONE);
            {
                hideMarquee();         //操作之前收起
                int num = IsPub;
                selecAllArea();      //选区全选
                IsPub = num;
                ServerID = 0;
                ZoneID = 0;
                PGType = 0;
                LogUtil.e("刷新3");
                RefreshList();
            }

        } else {

            //左侧 二级数据更新
            PGType = index;
            rightList.clear();
            rightAdapter.notifyDataSetChanged();
            if (!recycleViewCenter.isShown()) {
                recycleViewCenter.setVisibility(View.VISIBLE);
            }
            centerState = new State("-1");
            CenterAdapter.setLists(index == 1 ? AndroidAreaBoxList : AppleAreaBoxList, centerState);


        }
        startAdapter.notifyDataSetChanged();
    }


    private void setBaseParam() {
        marginTop = Util.getActionBarHeight(getActivity());
        bannerHeight = (int) (getResources().getDisplayMetrics().widthPixels * 0.4);
        labHeight = Util.dip2px(getActivity(), 50);
        NoticeGameID = SPHelper.getDefaultInt(getActivity(), "GAME_ID", 107);
        GameName = SPHelper.getDefaultString(getActivity(), "GAME_NAME", "王者");
        GameID = NoticeGameID + "";
        // Uses the same id set that changeGame uses when the game is switched.
        HIGHQUALITY = GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("121")
                || GameID.equals("136") || GameID.equals("138") || GameID.equals("156") || GameID.equals("239");
        // The FilterSwitch boolean is stored as 1 or 0, the form sent to the server.
        FilterType = SPHelper.getDefaultBoolean(getActivity(), "FilterSwitch", false) == true ? 1 : 0;
        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 15);
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;
        footmark.setVisibility(View.VISIBLE);
    }

    /**
     * Puts paging, area, sort, search, tier and screen filters back to their defaults. It leaves
     * IsPub, Follow, GameID, Area and Screen alone, so callers reset those themselves.
     */
    public void ResetAllParam() {
        PGType = 0;
        ZoneID = 0;
        ServerID = 0;
        SearchStr = "";
        Sort_Str = "";
        Sort = "排序";

        PageIndex = 1;
        PageSize = 20;
        Price_Str = "";
        PubCancel = 0;
        SettleHour = 0;
        screen = "-1";

        // After any reset, grabbed orders are requested 20 per page instead of the field's initial
        // 1000.
        AlreadyPagIndex = 1;//页码
        AlreadyPagSize = 20;
        ETier = "";
        STier = "";
        score1 = "";
        score2 = "";
        levelType = "";
    }

    /**
     * Resets the tab labels and highlights the default sort. The area label follows PGType, so
     * call this only after PGType has its final value.
     */
    public void RestTabText() {
        Sort = "排序";
        Area = PGType == 0 ? "全部区服" : PGType == 1 ? "安卓" : "苹果";
        Screen = "筛选";
        setSortCheck(R.id.tv_moren);
    }

    /**
     * Clears zone and server and restarts paging. Callers that want a platform label overwrite
     * Area afterwards.
     */
    private void selecAllArea() {
        ZoneID = 0;
        ServerID = 0;
        PageIndex = 1;
        PageSize = 20;
        Area = "全部区服";
    }


    /**
     * 刷新列表
     */
    public void RefreshList() {

        setLabeScreentBtn();
        if (!util.judgeSeniorLevel(GameID) && FilterType == 1 && IsPub == 7) {
            LogUtil.e("刷新排序列表");
            list.clear();
            BeoverdueS.clear();
            adapter.notifyDataSetChanged();
            tv_empty.setText("您设置了“仅看可接手的”，您还不是高级代练不能接手优先订单哦！");
            tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            tv_empty.setVisibility(View.VISIBLE);
            mRefreshLayout.endRefreshing();
            return;
        }
        setTabText(2);
        setTabText(3);
        setTabText(4);
        adapter.setIsPub(IsPub);
        postions.clear();
        PageIndex = 1;
        BeoverdueS.clear();
        // Logged-out users never see the super-sort row. For others, GetUserLevel may show it when
        // the user has a grade for this game.
        if (Util.getUserId() == 0) {
            rl_Price_Desc.setVisibility(View.GONE);
        } else {
            GetUserLevel();
        }
        UserOnline();
        GetShowOrderGame();
    }

    /**
     * Reload that keeps the current label buttons, tab labels and super-sort row as they are. The
     * "优选订单" toggles and the no-data screen result use it so a selection just made is not redrawn.
     * It uses the same gate and the same UserOnline-driven request as RefreshList.
     */
    public void RefreshListNoChange() {
        if (!util.judgeSeniorLevel(GameID) && FilterType == 1 && IsPub == 7) {
            list.clear();
            BeoverdueS.clear();
            adapter.notifyDataSetChanged();//清空listview集合
            tv_empty.setText("您设置了“仅看可接手的”，您还不是高级代练不能接手优先订单哦！");
            tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            tv_empty.setVisibility(View.VISIBLE);
            mRefreshLayout.endRefreshing();
            return;
        }
        adapter.setIsPub(IsPub);

        postions.clear();
        PageIndex = 1;
        BeoverdueS.clear();
        UserOnline();
        GetShowOrderGame();
    }

    private void showTab(boolean directDown) {
    }

    /**
     * Adds the footer holding tv_empty, with 48 dp below it, and gives state the postions and
     * BeoverdueS lists so the adapter reads them directly.
     */
    private void initFoot() {
        //添加Footer
        View view = View.inflate(getActivity(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Params.setMargins(0, 0, 0, Util.dip2px(getActivity(), 48));
        view.setLayoutParams(Params);
        adapter.addfooter(view);
        state.setPostionS(postions);
        state.setBeoverdueS(BeoverdueS);
    }

    /**
     * 设置固定数据
     */
    private void initHeadView() {
        bannerLayout = View.inflate(getActivity(), R.layout.layout_banner, null);
        mBanner = bannerLayout.findViewById(R.id.banner);
        lable = bannerLayout.findViewById(R.id.lable);
        labelText2 = bannerLayout.findViewById(R.id.tv2);
        labelText3 = bannerLayout.findViewById(R.id.tv3);
        labelText4 = bannerLayout.findViewById(R.id.tv4);
        labelImage5 = bannerLayout.findViewById(R.id.iv5);
        labelRcview = bannerLayout.findViewById(R.id.screen_recycleview);
        bannerLayout.findViewById(R.id.ll2).setOnClickListener(HeaerLabClickListener);

        bannerLayout.findViewById(R.id.ll3).setOnClickListener(HeaerLabClickListener);

        bannerLayout.findViewById(R.id.ll4).setOnClickListener(HeaerLabClickListener);
        if (adapter != null && adapter.headViews != null && adapter.headViews.size() == 0) {
            adapter.addHeader(bannerLayout);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * banner初始化
     */
    private void setBanner(List<Notice> bannerImgUrls, boolean flag, int code) {
        if (bannerImgUrls != null && bannerImgUrls.size() > 0) {
            LinearLayout.LayoutParams adparams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, bannerHeight);
            mBanner.setLayoutParams(adparams);
            ImageAdapter imageAapter = new ImageAdapter(bannerImgUrls, this);
            if (code == 1) {
                LogUtil.e("banner位置:" + itemPos);
                mBanner.setStartPosition(itemPos);
            }
            mBanner.setAdapter(imageAapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity()))
                    .setOnBannerListener((data, position) ->
                    {
                        if (BannerList.size() > 0) {
                            AddStatistics(BannerList.get(position).getId() + "");
                            DistinguishIntent(BannerList.get(position));
                        }
                    });
            tag = flag;
            mBanner.setVisibility(View.VISIBLE);
        } else {
            mBanner.setVisibility(View.GONE);
        }


    }

    /**
     * 初始化列表筛选按钮
     */
    private LableScreenItemAdapter lableScreenItemAdapter2;
    private RecyclerView labelRcview;//筛选

    /**
     * Rebuilds the label buttons for the current game. Two adapters, one in the header and one
     * floating, share lableState, so a selection shows in both. The grid has one column per label,
     * or 4 when there are none.
     */
    private void setLabeScreentBtn() {
        setTabScreenList(GameID);

        lableScreenItemAdapter1 = new LableScreenItemAdapter();
        lableScreenItemAdapter1.showYouZhi(HIGHQUALITY);
        lableScreenItemAdapter2 = new LableScreenItemAdapter();
        lableScreenItemAdapter2.showYouZhi(HIGHQUALITY);
        // lableState is created once with -1 (nothing selected) and survives every rebuild, so the
        // selected label stays selected across reloads.
        if (lableState == null) {
            lableState = new State<>();
            lableState.setPos(-1);
        }
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), tabScreenList.isEmpty() ? 4 : tabScreenList.size());
        labelRcview.setLayoutManager(gridLayoutManager1);
        labelRcview.setAdapter(lableScreenItemAdapter1);
        lableScreenItemAdapter1.setLists(tabScreenList, lableState);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), tabScreenList.isEmpty() ? 4 : tabScreenList.size());
        FloatWindRecyView.setLayoutManager(gridLayoutManager2);
        FloatWindRecyView.setAdapter(lableScreenItemAdapter2);
        lableScreenItemAdapter2.setLists(tabScreenList, lableState);

        // Taps from either copy go to screenTabClick with the label text and its position.
        lableScreenItemAdapter1.setOnClick((bean, index) -> screenTabClick(bean, index));
        lableScreenItemAdapter2.setOnClick((bean, index) -> screenTabClick(bean, index));
    }

    /**
     * 根据用户身份设置筛选按钮
     * @param GameID
     */
    private void setTabScreenList(String GameID) {
        int GameType = SPHelper.getDefaultInt(getActivity(), "GAME_TYPE", 1);
        // Only these four games get the "陪练订单" label in either set.
        boolean haveAccompany = GameID.equals("100") || GameID.equals("107") || GameID.equals("124") || GameID.equals("156");
        tabScreenList.clear();
        if (Util.getUserId() == 0) {
            setNotLoggedinBtn();
        } else {
            String PowerLevel = Util.getPowerLevel();
            if (PowerLevel != null && !TextUtils.isEmpty(PowerLevel)) {
                if ("2".equals(PowerLevel) || "3".equals(PowerLevel)) {
                    setOrderRecipientBtn(haveAccompany);
                } else {
//                    不是接单者就是发单者
                    if (GameType == 0) {
                        //接单
                        setOrderRecipientBtn(haveAccompany);
                    } else {//发单 用发单的游戏列表
                        setIssuerBtn(haveAccompany);
                    }
                }
            } else {
                if (GameType == 0) {
                    //接单
                    setOrderRecipientBtn(haveAccompany);
                } else {//发单 用发单的游戏列表
                    setIssuerBtn(haveAccompany);
                }
            }
        }
    }

    /**
     * Example: logged out with HIGHQUALITY true gives three labels: "优选订单", "陪练订单" and "已被抢".
     */
    private void setNotLoggedinBtn() {
        if (HIGHQUALITY) {
            String[] strings = {"优选订单", "陪练订单","已被抢"};
            tabScreenList.addAll(Arrays.asList(strings));
        } else {
            String[] strings = {"陪练订单","已被抢"};
            tabScreenList.addAll(Arrays.asList(strings));
        }
    }

    /**
     * Order-taker labels. "优选订单" is first whenever it is present, and screenTabClick relies on
     * that when it selects position 0 for it.
     */
    private void setOrderRecipientBtn(boolean haveAccompany) {
        if (HIGHQUALITY) {
            if (haveAccompany) {
                String[] strings = {"优选订单", "陪练订单","内部订单", "我关注的"};
                tabScreenList.addAll(Arrays.asList(strings));
            } else {
                String[] strings = {"优选订单", "我关注的", "接单码"};
                tabScreenList.addAll(Arrays.asList(strings));
            }
        } else {
            if (haveAccompany) {
                String[] strings = {"陪练订单", "我关注的", "接单码"};
                tabScreenList.addAll(Arrays.asList(strings));
            } else {
                String[] strings = {"我关注的", "接单码"};
                tabScreenList.addAll(Arrays.asList(strings));
            }
        }
    }

    /**
     * Publisher labels. Every variant includes "已被抢", and the variants without "优选订单" end with
     * "发布订单".
     */
    private void setIssuerBtn(boolean haveAccompany) {
        if (HIGHQUALITY) {
            if (haveAccompany) {
                String[] strings = {"优选订单","陪练订单", "已被抢"};
                tabScreenList.addAll(Arrays.asList(strings));
            } else {
                String[] strings = {"优选订单","已被抢"};
                tabScreenList.addAll(Arrays.asList(strings));
            }
        } else {
            if (haveAccompany) {
                String[] strings = {"陪练订单","已被抢", "发布订单"};
                tabScreenList.addAll(Arrays.asList(strings));
            } else {
                String[] strings = {"已被抢", "发布订单"};
                tabScreenList.addAll(Arrays.asList(strings));
            }

        }
    }

    /**
     * 点击筛选按钮 改变列表
     * @param screen
     * @param index
     */
    private void screenTabClick(String screen, int index) {
        int pos = lableState.getPos();
        Follow = "-1";
        // Toggles mode 7. Entering stores 1 in RecordIsPub, and leaving always returns to 1, e.g.
        // 6 → 7 → 1. The state is saved as CloseSwith (1 while in mode 7), and the list reloads
        // through RefreshListNoChange so the selection set here is not rebuilt.
        if (screen.equals("优选订单")) {
            lableState.setPos(pos == index ? -1 : 0);
            RecordIsPub = IsPub == 7 ? RecordIsPub : 1;
            IsPub = IsPub == 7 ? 1 : 7;
            SPHelper.putFixedInt(getActivity(), "CloseSwith", IsPub == 7 ? 1 : 0);
            RefreshListNoChange();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_11");
            rl_Price_Desc.setVisibility(View.VISIBLE);
        } else if (screen.equals("内部订单")) {
            lableState.setPos(pos == index ? -1 : tabScreenList.indexOf(screen));
            IsPub = pos == index ? 1 : 2;
            rl_Price_Desc.setVisibility(View.GONE);
            setMorenSort();
           LogUtil.e("刷新5");
            RefreshList();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_12");
        } else if (screen.equals("陪练订单")) {
            lableState.setPos(pos == index ? -1 : tabScreenList.indexOf(screen));
            IsPub = pos == index ? 1 : 6;
            LogUtil.e("超级排序"+IsPub);
            rl_Price_Desc.setVisibility(IsPub == 6?View.GONE:View.VISIBLE);
            setMorenSort();
            LogUtil.e("刷新6");
            RefreshList();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_12");
        } else if (screen.equals("我关注的")) {
            IsPub = 1;
            lableState.setPos(pos == index ? -1 : tabScreenList.indexOf(screen));
            Follow = pos == index ? "-1" : "1";
            LogUtil.e("刷新7");
            RefreshList();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_13");
        } else if (screen.equals("领券中心")) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_14");
            startActivity(new Intent(getActivity(), CouponActivity.class).putExtra("type", 1));
        } else if (screen.equals("接单码")) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_15");
            startActivity(new Intent(getActivity(), AcceptanceCodeListAc.class));
        } else if (screen.equals("已被抢")) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_16");
            lableState.setPos(pos == index ? -1 : tabScreenList.indexOf(screen));
            if (pos == index) {
                changeGame(GameName, GameID);
            } else {
                list.clear();
                adapter.notifyDataSetChanged();
                IsPub = 1;
                AlreadyPagIndex = 1;
                LevelOrderList();
            }
        } else if (screen.equals("商城")) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_17");
            EventBus.getDefault().post(2, "setCurrentTab");
        } else if (screen.equals("发布订单")) {
            if (Util.getUserId() == 0) {
                startActivity(new Intent(getActivity(), FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG,
                        Constants.LOGIN_Nodeal));
            } else {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_18");
                int type = SPHelper.getDefaultInt(getActivity(), "ReleaseEv_TYPE", 1);
                SPHelper.putDefaultString(getActivity(), "ScreenGameID", GameID);
                if (GameID.equals("100") || GameID.equals("107") || GameID.equals("124")
                        || GameID.equals("121") || GameID.equals("138") || GameID.equals("136")
                        || GameID.equals("133") || GameID.equals("101")) {
                    startActivity(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra("type", type));
                } else {
                    startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class).putExtra("type",
                            IsPub == 6 ? 2 : 1).putExtra("GameID", Integer.parseInt(GameID)), 17);
                }
            }
        }
        lableScreenItemAdapter1.notifyDataSetChanged();
        lableScreenItemAdapter2.notifyDataSetChanged();
    }


    /**
     * 状态置空
     */
    private void leftHeadCheck() {
        centerState.setPostion("0");
        CenterAdapter.notifyDataSetChanged();
        //清空右侧集合数据
        rightList.clear();
        rightAdapter.notifyDataSetChanged();
    }


    /**
     * Default sort. Only the sort label is rewritten, so other labels need their own setTabText
     * call.
     */
    private void setMorenSort() {
        Sort = "排序";
        Sort_Str = "";
        setTabText(3);
        setSortCheck(R.id.tv_moren);
    }

    /**
     * Writes one label into the floating tab (tv2 to tv4) and into its header copy (labelText2 to
     * labelText4): 2 for area, 3 for sort, 4 for screen. Type 1 does nothing.
     */
    private void setTabText(int type) {
        switch (type) {
            case 1:
                break;
            case 2:
                tv2.setText(Area);
                labelText2.setText(Area);
                break;
            case 3:
                tv3.setText(Sort.equals("排序") ? "排序" : Sort);
                labelText3.setText(Sort.equals("排序") ? "排序" : Sort);
                break;
            case 4:
                // In mode 7 with no price, search, cancel or settle filter set, the screen label
                // falls back to "筛选" even if Screen held something else.
                if (IsPub == 7 && TextUtils.isEmpty(Price_Str) && TextUtils.isEmpty(SearchStr) && PubCancel == 0 && SettleHour == 0) {
                    Screen = "筛选";
                }
                tv4.setText(Screen);
                labelText4.setText(Screen);
                break;
        }
    }

    /**
     * 收起详情
     */

    public boolean hideMarquee() {
        FloatWindRecyView.setVisibility(ll_tab.isShown() ? View.VISIBLE : View.GONE);
        int lastItemPosition = orderListManager.findLastVisibleItemPosition();
        int firstVisibleItemPosition = orderListManager.findFirstVisibleItemPosition();
        // last is true when the last visible item is the footer (position list.size()+1, with the
        // header at 0), or when the list is away from the top and the footer is not showing.
        boolean last = list != null && ((lastItemPosition == list.size() + 1)
                || (firstVisibleItemPosition != 0 && lastItemPosition < list.size() + 1));
       if (ll_tab.isShown() || last)
       {
           int distance = getDistance();
           // The floating row stays only when the list has scrolled at least FixDistance and by
           // more than zero.
           boolean topIsShow = distance >= FixDistance && distance != 0;
           if (!topIsShow){
               ll_tab.setVisibility(View.GONE);
               ll_tab.setAnimation(AnimationUtil.disappearAniation());
           }
       }
        // Each branch rotates the matching arrow back, undoing the rotation that showMarquee
        // applied.
        if (ll_area.isShown()) {
            iv_2.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
            ll_area.setVisibility(View.GONE);
            ll_area.setAnimation(AnimationUtil.disappearAniation());
            return true;
        } else if (ll_sort.isShown()) {
            ll_sort.startAnimation(AnimationUtil.disappearAniation());
            ll_sort.setVisibility(View.GONE);
            iv_3.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
            return true;
        } else if (rl_game_list.isShown()) {
            rl_game_list.startAnimation(AnimationUtil.disappearAniation());
            rl_game_list.setVisibility(View.GONE);
            iv_game.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
            return true;
        }
        return false;
    }

    /**
     * Brings the floating tab row in and, if the list is not at the top, jumps so that row 1, the
     * first order after the header, sits at the top. The header's own tab copy is then off screen.
     */
    private void showLable() {
        if (!ll_tab.isShown()) {
            ll_tab.setAnimation(AnimationUtil.appearAniation());
            ll_tab.setVisibility(View.VISIBLE);
        }
        int firstVisibleItemPosition = orderListManager.findFirstVisibleItemPosition();

        if (firstVisibleItemPosition != 0) {//不等于0代表当前列表不是在顶部
            orderListManager.scrollToPositionWithOffset(1, 0);
        }
    }


    /**
     * Opens one dropdown by id and rotates its arrow. The floating label grid is hidden while the
     * dropdown is open; hideMarquee reverses each case.
     */
    private void showMarquee(int id) {
        FloatWindRecyView.setVisibility(View.GONE);
        switch (id) {
            case R.id.ll2:
                iv_2.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                ll_area.setVisibility(View.VISIBLE);
                ll_area.setAnimation(AnimationUtil.appearAniation());

                // Brings the selected server into view. A position before the last two rows is
                // placed at the top at once; the last two are smooth-scrolled to instead. E.g.
                // with 10 servers, position 5 jumps and position 8 smooth-scrolls.
                if (rightAdapter != null && !rightState.getPostion().equals("-1")) {
                    int pos = Integer.parseInt(rightState.getPostion());
                    if (pos < rightList.size() - 2) {
                        rightAdapterManager.scrollToPositionWithOffset(pos, 0);
                    } else
                        recyclerViewRight.smoothScrollToPosition(pos);
                    rightAdapter.notifyDataSetChanged();

                }
                break;
            case R.id.ll3:
                iv_3.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                ll_sort.setVisibility(View.VISIBLE);
                ll_sort.setAnimation(AnimationUtil.appearAniation());
                break;
            case R.id.rl_game_list:
                iv_game.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                rl_game_list.setVisibility(View.VISIBLE);
                rl_game_list.setAnimation(AnimationUtil.appearAniation());
                break;
        }

    }

    private void setTextColor(TextView txt, String color) {
        txt.setTextColor(Color.parseColor(color));
    }

    /**
     * Moves the sort highlight from SortCheck to check. The old option is greyed (super sort also
     * greys its hint), then the new one is highlighted. The adapter shows unit prices only while
     * super sort is chosen. Every call also logs an analytics event, including the call from
     * initHomeParameters.
     */
    private void setSortCheck(int check) {
        if (adapter != null)
            adapter.setUnitPrice(check == R.id.rl_Price_Desc);
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_10");
        switch (SortCheck) {
            case R.id.tv_moren:
                setTextColor(tv_moren, "#777777");
                break;
            case R.id.tv_price_rise:
                setTextColor(tv_price_rise, "#777777");
                break;
            case R.id.tv_price_drop:
                setTextColor(tv_price_drop, "#777777");
                break;
            case R.id.tv_interventional_rise:
                setTextColor(tv_interventional_rise, "#777777");
                break;
            case R.id.tv_deposit_rise:
                setTextColor(tv_deposit_rise, "#777777");
                break;
            case R.id.tv_time_drop:
                setTextColor(tv_time_drop, "#777777");
                break;
            case R.id.tv_check_drop:
                setTextColor(tv_check_drop, "#777777");
                break;

            case R.id.rl_Price_Desc:
                setTextColor(tv_Price_Desc, "#777777");
                setTextColor(tv_hint, "#999999");
                break;
        }
        SortCheck = check;
        switch (check) {
            case R.id.rl_Price_Desc:
                setTextColor(tv_Price_Desc, "#72A5FF");
                setTextColor(tv_hint, "#CCCCCC");
                break;
            case R.id.tv_moren:
                setTextColor(tv_moren, "#72A5FF");
                break;
            case R.id.tv_price_rise:
                setTextColor(tv_price_rise, "#72A5FF");
                break;
            case R.id.tv_price_drop:
                setTextColor(tv_price_drop, "#72A5FF");
                break;
            case R.id.tv_interventional_rise:
                setTextColor(tv_interventional_rise, "#72A5FF");
                break;
            case R.id.tv_deposit_rise:
                setTextColor(tv_deposit_rise, "#72A5FF");
                break;
            case R.id.tv_time_drop:
                setTextColor(tv_time_drop, "#72A5FF");
                break;
            case R.id.tv_check_drop:
                setTextColor(tv_check_drop, "#72A5FF");
                break;
        }
    }

    /**
     * 列表中插入关键词条目
     */
    private void addKeyWordList() {
        if (KeywordStatus && GameID.equals("107")
                && "".equals(levelType) && PageIndex % KwPage == 0) {
            OrderListBean.LevelOrderListBean data = new OrderListBean.LevelOrderListBean();
            data.setShowKeyWord(true);
            list.add(data);
        }
    }

    /**
     * 切换游戏
     * @param gameName
     * @param gameID
     */
    public void changeGame(String gameName, String gameID) {
        if (Util.getUserId() == 0) {
            rl_Price_Desc.setVisibility(View.GONE);
        }else {
            rl_Price_Desc.setVisibility(View.VISIBLE);
        }
        // Updates both the static GameName and the title text.
        tv1.setText(GameName = gameName);
        showTab(true);
        IsPub = 1;
        GameID = gameID;
        Follow = "-1";
        HIGHQUALITY = GameID.equals("107") || GameID.equals("100") || GameID.equals("124") ||
                GameID.equals("121") || GameID.equals("136") || GameID.equals("138") || GameID.equals("156") ||
                GameID.equals("239");
        ResetAllParam();
        RestTabText();
        // If the zone list is loaded, this rebuilds the area picker for the new game at once. If
        // it is still loading, its callback calls changeGame again when the list arrives.
        getGameZoneServerList();

        list.clear();
        adapter.notifyDataSetChanged();
        // No label is selected for the new game, and both label adapters get the new HIGHQUALITY
        // flag.
        lableState.setPos(-1);
        lableScreenItemAdapter1.showYouZhi(HIGHQUALITY);
        lableScreenItemAdapter2.showYouZhi(HIGHQUALITY);
        if (gameID.equals("107"))//默认选中安卓区服
        {
            setWzMorenArea();
        }
        RefreshList();
        getNoticeData();
        EventBus.getDefault().post("GameID", GameID);
    }

    /**
     * Event "refreshTakeOrderFr" reloads the current game from scratch.
     */
    @Subscriber(tag = "refreshTakeOrderFr")
    private void refrash(String s) {
        Log.e(TAG, "refrash2");
        changeGame(GameName, GameID);
    }

    /**
     * Keeps the hero names from the "hero" event. They are later copied into list2 and passed to
     * ScreenActivity as its preselected heroes.
     */
    @Subscriber(tag = "hero")
    private void getHero(List<String> heroList1) {
        LogUtil.e("hero:" + heroList1);
        heroList3 = heroList1;
    }

    @Subscriber(tag = "CleanAllHero")
    private void cleanAllHero(int cleanValue) {
        cleanTag = cleanValue;
    }

    /**
     * Event "Home_SearchHistory". A non-empty search replaces SearchStr, drops any tier range and
     * screen label, and reloads; an empty one is ignored.
     */
    @Subscriber(tag = "Home_SearchHistory")
    private void search(String search) {//关键词搜索
        Log.e(TAG, "search3");
        if (!TextUtils.isEmpty(search)) {
            SearchStr = search;
            ETier = "";
            STier = "";
            Screen = "筛选";
            setTabText(4);
           LogUtil.e("刷新13");
            RefreshList();
            showTab(false);
        }

    }

    /**
     * Event "10086" carries two values separated by a comma. A payload without a comma makes s1[1]
     * throw.
     */
    @Subscriber(tag = "10086")
    private void getIndex(String s) {
        String[] s1 = s.split(",");
        cerindex = s1[0];
        index = s1[1];
    }

    /**
     * Event "refreshHome" applies a new filter-switch value and reloads from page 1.
     */
    @Subscriber(tag = "refreshHome")
    private void RefreshList(boolean FilterSwitch) {
        Log.e(TAG, "search4");

        FilterType = FilterSwitch == true ? 1 : 0;
        PageIndex = 1;
       LogUtil.e("刷新00");
        RefreshList();


    }

    /**
     * Applies a screen result. With data, it stores price, search, cancel, settle, mode, level and
     * scores, and derives the tier range from the search text. Without data, it clears those
     * filters, keeps the reported mode and reloads once without rebuilding. Both paths end by
     * updating the screen label and calling RefreshList.
     */
    @Subscriber(tag = "Home_Screenbean")
    private void screenResult(ScreenResultEntity resultEntity) {
        Log.e(TAG, "search5");

        if (resultEntity.isData()) {
            Price_Str = resultEntity.getPrice_Str();
            // SearchStr takes the result's search text inside this condition, and the tier range
            // is read from that text.
            if (!TextUtils.isEmpty(SearchStr = resultEntity.getSearchStr())) {
                // A dash means only an end tier is given: dashes and spaces are stripped, so
                // "-Gold" gives ETier "Gold" and no STier.
                if (SearchStr.contains("-")) //按照-分割字符串
                {
                    STier = "";
                    String end = SearchStr.replace("-", "");
                    ETier = end.contains(" ") ? end.replace(" ", "") : end;
                } else if (SearchStr.contains(" ")) {//按照中间空格分割
                    String[] splits = SearchStr.split(" ");
                    STier = splits[0];
                    if (STier.contains("王者")) {
                        STier = "王者";
                    }
                    String end = splits[1];
                    if (end.contains(" ")) {
                        end = end.replace(" ", "");
                    }
                    ETier = end;
                    if (ETier.contains("王者")) {
                        ETier = "王者";
                    }
                } else {//起始段位
                    // A single tier is taken as the start tier, with no end tier.
                    STier = SearchStr;
                    if (STier.contains("王者")) {
                        STier = "王者";
                    }
                    ETier = "";
                }
            } else {
                ETier = "";
                STier = "";
            }
            // Level type "12" drops the start tier.
            if (resultEntity.getLevelType().equals("12")) {
                STier = "";
            }

            // A non-empty hero string then replaces SearchStr; the tiers have already been taken
            // from the search text by this point.
            heros2 = resultEntity.getHreos();
            LogUtil.e("search" + ETier + "," + heros2);
            if (heros2 != null && !heros2.equals("")) {

                SearchStr = heros2;
            }

            PubCancel = resultEntity.getPubCancel();
            SettleHour = resultEntity.getSettleHour();
            // The screen reports 3 where this list uses 6, and mainOnlick sends 6 back as 3, so
            // the two sides stay in step.
            IsPub = resultEntity.getIsPub() == 3 ? 6 : resultEntity.getIsPub();
            setLableState();
            screen = resultEntity.getScreen();
            Screen = "已筛选";
            levelType = resultEntity.getLevelType().equals("-1") ? "" : resultEntity.getLevelType();
            LogUtil.e("levelType" + levelType);
            score1 = resultEntity.getScore1().equals("-1") ? "" : resultEntity.getScore1();
            score2 = resultEntity.getScore2().equals("-1") ? "" : resultEntity.getScore2();

        } else {
            // Without data the filters are cleared, but the mode from the result is kept: mode 1
            // gives the label "筛选", any other mode "已筛选".
            Price_Str = "";

            Price_Str = "";
            SearchStr = "";
            ETier = "";
            STier = "";
            Follow = "-1";
            PubCancel = 0;
            SettleHour = 0;
            screen = "-1";
            levelType = "";
            score1 = "";
            score2 = "";
            IsPub = resultEntity.getIsPub() == 3 ? 6 : resultEntity.getIsPub();
            setLableState();
            if (IsPub == 1) {

                Screen = "筛选";
            } else {

                Screen = "已筛选";
            }


            lableState.setPos(-1);
            SPHelper.putFixedInt(getActivity(), "CloseSwith", IsPub == 7 ? 1 : 0);
            // This reload is followed by the full RefreshList at the end of the method.
            RefreshListNoChange();
        }
        showTab(true);
        setTabText(4);
       LogUtil.e("刷新32");
        RefreshList();
    }

    /**
     * Turns off the "陪练订单" label once the mode is back to 1 or 2, so the highlighted label matches
     * the mode. When that label is absent, indexOf gives -1, which only matches the unselected
     * state and rewrites -1.
     */
    private void setLableState() {
        if (IsPub == 1 || IsPub == 2) {
            if (lableState != null && lableState.getPos() == tabScreenList.indexOf("陪练订单")) {
                lableState.setPos(-1);
                lableScreenItemAdapter1.notifyDataSetChanged();
                lableScreenItemAdapter2.notifyDataSetChanged();
            }
        }
    }

    public void openDrawer(OpenDrawerListener mOnClick) {
        this.mOnClick = mOnClick;
    }

    /**
     * Click dispatcher bound by xUtils Event to the listed views of the floating tab row, the sort
     * options and the title bar. Most cases first call hideMarquee and stop if it closed
     * something.
     */
    @Event({R.id.tv_price_drop, R.id.tv_price_rise, R.id.tv_interventional_rise, R.id.tv_deposit_rise,
            R.id.tv_time_drop, R.id.tv_check_drop, R.id.tv1,
            R.id.tv_moren, R.id.rl_take_order, R.id.rl_top, R.id.rl_Price_Desc, R.id.ll3, R.id.ll2,R.id.rl_game_list,
            R.id.rl_home, R.id.rl_new_search, R.id.ll_sort, R.id.ll_area, R.id.footmark,R.id.ll4})
    private void mainOnlick(View view)
    {
        switch (view.getId()) {
            case R.id.ll4:

                if (hideMarquee()) {
                    return;
                }

                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_screen");
                int listType;
                // listType is 2 for these three games and 3 for all others, and is passed to
                // ScreenActivity unchanged.
                listType = (GameID.equals("100") || GameID.equals("107") || GameID.equals("103")) ? 2 : 3;
                // list2 becomes a fresh copy of the last hero event's list. If that list is empty,
                // the previous copy is kept.
                if (heroList3 != null && heroList3.size() > 0) {
                    list2 = new ArrayList<>();
                    list2.clear();
                    for (String s : heroList3) {
                        list2.add(s);
                    }
                }
                ArrayList<String> list3 = new ArrayList<>();
                if (heroList != null && heroList.size() > 0) {
                    for (int i = 0; i < heroList.size(); i++) {
                        list3.add(heroList.get(i));
                    }
                }
                // After a CleanAllHero event with value 0, the copied heroes are dropped before
                // the screen opens.
                if (list2 != null && cleanTag == 0) {
                    list2.clear();
                    LogUtil.e("英雄2");

                }

                // ScreenActivity gets the current filter state to prefill, with enterType
                // "Home_Screenbean", the same string as screenResult's EventBus tag. Mode 6 is
                // sent as 3, and an empty hero copy is sent as null.
                startActivity(new Intent(getActivity(), ScreenActivity.class).putExtra("cerindex", cerindex).putExtra("index", index)
                        .putExtra("listType", listType).putExtra("enterType", "Home_Screenbean")
                        .putExtra("Price_Str", Price_Str)
                        .putExtra("SearchStr", SearchStr)
                        .putExtra("score1", score1)
                        .putExtra("score2", score2)
                        .putExtra("levelType", levelType).putExtra("state", screen).putExtra("GameID", GameID)
                        .putExtra("Publish", IsPub == 6 ? 3 : IsPub).putStringArrayListExtra("herolist", list3).
                                putStringArrayListExtra("hero", list2 != null && list2.size() > 0 ? list2 : null));
                break;
            case R.id.rl_game_list:
                if (hideMarquee()) {
                    return;
                }
                break;
            case R.id.footmark://足迹
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getActivity(), FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                } else {
                    startActivity(new Intent(getActivity(), FootMarkActivity.class));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Home_FootMark");
                }
                break;
            case R.id.rl_home:
            case R.id.ll_sort:
            case R.id.ll_area:
                hideMarquee();
                break;
            // Opens the game picker. Counts are requested if missing, but that request is
            // asynchronous, so the popup opens on this tap only if counts were already loaded.
            case R.id.tv1:
                if (hideMarquee()) {
                    return;
                }

                LogUtil.e("游戏切换");
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_gamelist");
                if (OrderCountGame == null || OrderCountGame.size() == 0) {

                    //游戏的大小订单数量
                    LevelOrderCountGame(1, false);

                }

                if (OrderCountGame != null && OrderCountGame.size() > 0) {

                    if (gameReleaseScreenPopup == null) {

                        gameReleaseScreenPopup = ReleaseScreenPopup.creat();
                    }
                    gameReleaseScreenPopup.setGameScreenData(gameZoneServerList, OrderCountGame, 1);
                    gameReleaseScreenPopup.show(getActivity().getSupportFragmentManager(), "");
                    gameReleaseScreenPopup.setGameOnClick(new MyClickListener<ItemEntity>() {
                        @Override
                        public void onClick(ItemEntity iEntity, int GameIndex) {
                            String gameId = iEntity.getmGameID();
                            String gameName = iEntity.getValue();
                            LogUtil.e("游戏:" + gameId + "," + gameName);
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_6");
                            hideMarquee();
                            // The popup's getGameData string is split on a comma into name and id,
                            // and that pair is passed to changeGame; iEntity's own values are only
                            // logged.
                            String data = gameReleaseScreenPopup.getGameData();
                            String[] data1 = data.split(",");
                            if (data1.length > 0) {
                                String gameName1 = data1[0];
                                String gameId1 = data1[1];
                                changeGame(gameName1, gameId1);
                            } else {
                                changeGame(gameName, gameId);
                            }

                        }
                    });
                }
                break;
            case R.id.ll2:

                if (hideMarquee()) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_area");
                showMarquee(R.id.ll2);
                break;
            case R.id.ll3:
                if (hideMarquee()) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_srot");
                showMarquee(R.id.ll3);
                break;
            case R.id.rl_take_order:
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getActivity(), FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "take_take_order");
                    startActivity(new Intent(getActivity(), TakeOrderActivity.class));
                }

                break;
            // Opens HomeSearchActivity with the current search text, game and filter type, and
            // with searchType set to the tag that search() subscribes to.
            case R.id.rl_new_search:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Home_Search");
                SearchBean searchBean = assembleSearchBean();
                searchBean.searchType = "Home_SearchHistory";
                searchBean.FilterType = FilterType;
                searchBean.GameID = GameID;
                startActivity(new Intent(getActivity(), HomeSearchActivity.class).putExtra("SEARCHBEAN", searchBean));
                hideMarquee();
                break;

            // Super sort: the label "超级排序" also switches the grabbed-order code to "10", and the
            // key becomes UnitPrice_DESC. Every sort case reloads first and then moves the
            // highlight.
            case R.id.rl_Price_Desc:
                hideMarquee();
                Sort = "超级排序";
                Sort_Str = "UnitPrice_DESC";

                RefreshList();
                setSortCheck(R.id.rl_Price_Desc);
                break;
            case R.id.tv_price_rise:
                hideMarquee();
                Sort = "价格最低";
                Sort_Str = "Price_ASC";
                RefreshList();
                setSortCheck(R.id.tv_price_rise);
                break;

            case R.id.tv_price_drop:
                hideMarquee();
                Sort = "价格最高";
                Sort_Str = "Price_DESC";
                RefreshList();
                setSortCheck(R.id.tv_price_drop);
                break;
            case R.id.tv_interventional_rise:
                hideMarquee();
                Sort = "介入率最低";
                Sort_Str = "PubCancelRate_ASC";
                RefreshList();
                setSortCheck(R.id.tv_interventional_rise);
                break;
            case R.id.tv_deposit_rise:
                hideMarquee();
                Sort = "保证金最少";
                Sort_Str = "Ensure_ASC";
                RefreshList();
                setSortCheck(R.id.tv_deposit_rise);
                break;
            case R.id.tv_time_drop:
                hideMarquee();
                Sort = "总时限最长";
                Sort_Str = "TimeLimit_DESC";
                RefreshList();
                setSortCheck(R.id.tv_time_drop);
                break;
            case R.id.tv_check_drop:
                hideMarquee();
                Sort = "验收最快";
                Sort_Str = "SettleHour_ASC";
                RefreshList();
                setSortCheck(R.id.tv_check_drop);
                break;


            // Default sort sends an empty sort key.
            case R.id.tv_moren:
                hideMarquee();
                Sort = "排序";
                Sort_Str = "";
                RefreshList();
                setSortCheck(R.id.tv_moren);
                break;
            case R.id.rl_top:
                recyclerView.smoothScrollToPosition(0);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_8");
                break;


        }

    }

    /**
     * 切换list条目
     */

    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean bean, int position) {
            // Row tap. Without a login it opens the login screen instead. Otherwise the tapped
            // position is recorded once in postions, which the adapter reads through state, and
            // the order's details are fetched with IsPublish 2.
            if (Util.getUserId() == 0) {
                startActivity(new Intent(getActivity(), FastLoginActivity.class)
                        .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ActionAc));
                return;
            }
            hideMarquee();
            adapter.getHeaderSize();
            MobclickAgent.onEvent(MyApplication.getInstance(), "HomelistToOrderDetail");
            if (!postions.contains(position)) {
                postions.add(position);
                adapter.notifyDataSetChanged();
            }
            getLevelOrderDetail(bean.getSerialNo(), 2, position);

        }
    };

    /**
     * Keyword rows go before every KwPage-th page; see addKeyWordList.
     */
    private int KwPage = 2;
    /**
     * Screen state handed to ScreenActivity as "state"; it is "-1" when no screen result applies.
     */
    String screen = "-1";
    /**
     * 关键词点击事件
     */
    private MyClickListener<String> KwClickListener = new MyClickListener<String>() {
        @Override
        public void onClick(String bean, int index) {
            String EventKeyName = "Search_" + GameID + "_" + index;
            MobclickAgent.onEvent(MyApplication.getInstance(), EventKeyName);
            SearchStr = bean;
            SearchBean searchBean = assembleSearchBean();
            searchBean.searchType = "Home_SearchHistory";
            startActivity(new Intent(getActivity(), HomeSearchActivity.class).putExtra("SEARCHBEAN", searchBean));
            SearchStr = "";
        }
    };

    /**
     * 陪练标签点击事件
     */

    private MyClickListener<TagsBean.ResultBean> tagClickListener = new MyClickListener<TagsBean.ResultBean>() {
        @Override
        public void onClick(TagsBean.ResultBean bean, int position) {
            // Opens the tag's content and link in the web screen. position is used directly as an
            // index into list to get the order's serial number.
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_5");
            startActivity(new Intent(getActivity(), BaseWebActivity.class).
                    putExtra("bean", new WebBean(bean.getContent(), bean.getLinkUrl()))
                    .putExtra("type", "tag").putExtra("SerialNo", list.get(position).getSerialNo()));
        }
    };

    /**
     * 头部标签点击事件
     */
    private View.OnClickListener HeaerLabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll2:
                    if (hideMarquee()) {
                        return;
                    }
                    showMarquee(R.id.ll2);
                    showLable();
                    MobclickAgent.onEvent(MyApplication.getInstance(), "btn_area");
                    break;
                case R.id.ll3:
                    if (hideMarquee()) {
                        return;
                    }
                    showMarquee(R.id.ll3);
                    showLable();
                    MobclickAgent.onEvent(MyApplication.getInstance(), "btn_srot");
                    break;
                case R.id.ll4:
                    if (hideMarquee()) {
                        return;
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "btn_screen");
                    GetHeroDatas(GameID);
                    break;
                // Toggles mode 7 and restores the earlier mode on leaving: starting from 6, the
                // first tap stores 6 and sets 7, and the second sets 6 again.
                case R.id.ll_youzhi:
                    RecordIsPub = IsPub != 7 ? IsPub : RecordIsPub;
                    IsPub = IsPub == 7 ? RecordIsPub : 7;
                    SPHelper.putFixedInt(getActivity(), "CloseSwith", IsPub == 7 ? 1 : 0);
                    setTabText(4);
                    RefreshListNoChange();
                    break;
            }
        }
    };


    /**
     * Loads banner ads for a game and position. keys and values are matched by order, so both
     * lists must keep the same order. A successful non-empty answer replaces BannerList, makes
     * sure the header is attached, shows the banner and sets FixDistance to its height. An empty
     * answer hides the banner, sets FixDistance to 0 and shows the header's own label row.
     */
    public void GetAdvertising(final String GameID, final int Position) {
        String domainName = "GetAdvertising";
        String uri = "share/" + domainName;
        String[] keys = {"Position", "UserID", "GameID", "Platform", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Position + "");
        values.add(Util.getUserId() + "");
        values.add(GameID);
        values.add(SPHelper.getFixedString(getContext(), Constants.UMENG_CHANNEL, "moren") + "");
        values.add("2.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp(uri, keys, values).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                if (result != null) {
                    LogUtil.e("商城广告:" + result);
                    ShopAdBean shopAdBean = GsonTools.changeGsonToBean(result, ShopAdBean.class);
                    if (shopAdBean.getReturnCode() == 1) {
                        if (shopAdBean.getResult() != null && shopAdBean.getResult().size() > 0) {
                            if (BannerList.size() > 0) {

                            }

                            BannerList = shopAdBean.getResult();
                            if (adapter != null && bannerLayout != null && mBanner != null) {
                                if (adapter != null && adapter.headViews != null && adapter.headViews.size() == 0) {
                                    adapter.addHeader(bannerLayout);
                                    adapter.notifyDataSetChanged();
                                }
                                imgs = new ArrayList<>();
                                for (int i = 0; i < BannerList.size(); i++) {
                                    Notice imgsbean = new Notice();
                                    imgsbean.setImageUrl(BannerList.get(i).getImgurl());
                                    imgs.add(imgsbean);
                                }
                                FixDistance = bannerHeight;
                                setBanner(imgs, true, 0);
                                tag = true;


                            }

                        } else {
                            if (adapter != null && bannerLayout != null) {
                                noticesData = null;
                                mBanner.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                FixDistance = 0;
                                lable.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a signed URL from the query (app id, game code, user id, user name and a timestamp in
     * seconds) plus a sign parameter. sign is the lowercased MD5 result of the query with the key
     * appended, so any change to field order or values changes the signature.
     */
    private String getYiLeWanUrl(String gamecode) {

        String stamp = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        String head = Constants.YILEWAN_URL;
        String appid = "YOUR_APP_ID";
        String key = "YOUR_APP_KEY";
        String content = "app_id=" + appid + "&game_code=" + gamecode + "&third_uid=" + Util.getUserId() + "&third_username=" + Util.getUid() + "&timestamp=" + stamp;
        String url = head + content + "&sign=" + Md5EncryptionHelper.getMD5(content + key).toLowerCase();
        LogUtil.e("url:" + head);
        return url;
    }

    /**
     * Opens the target of a banner ad according to its type: 0 a feature id, 1 a web page, 2 a
     * product, 3 to 5 a product list of that type, 6 an activity page, 7 a game link. Other types
     * do nothing.
     */
    private void DistinguishIntent(ShopAdBean.ResultBean data) {
        int type = data.getType();
        String value = data.getValue();
        switch (type) {
            case 0://进入指定的功能ID  平台专享页面
                String pc = value;
                try {
                    if (!TextUtils.isEmpty(pc)) {
                        // value is split on "&&" and only the first piece is checked: "1" and
                        // "1001" are handled. Any other value, an empty value or a thrown
                        // exception shows the update-required toast.
                        String[] pclist = pc.split("&&");
                        if ("1".equals(pclist[0])) {
                            startActivity(new Intent(getActivity(), PlIntroductionAc.class));
                        } else if ("1001".equals(pclist[0])) {
                            Util.showDialog(getChildFragmentManager());
                        } else {
                            ToastUtils.showShort("请更新到最新版本后再使用此功能");
                        }
                    } else {
                        ToastUtils.showShort("请更新到最新版本后再使用此功能");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("请更新到最新版本后再使用此功能");
                }
                break;
            case 1://进入指定网页  普通广告webview
                if (data.getTitle().equals("玩游戏也能赚钱")) {//安卓控制屏蔽
                    break;
                }
                startActivity(new Intent(getActivity(), BaseWebActivity.class)
                        .putExtra("bean", new WebBean(data.getTitle(), value, data.getIsneedtitle(), true)));
                break;
            case 2://进入指定商品
                int ProductSkuID = -1;
                if (!TextUtils.isEmpty(value)) {
                    // A value like "x|42" uses the part after the first bar, giving 42, and an
                    // empty value sends -1. A non-numeric value makes parseInt throw.
                    if (value.contains("|")) {
                        value = value.substring(value.indexOf("|") + 1);
                    }
                    ProductSkuID = Integer.parseInt(value);
                }
                startActivity(new Intent(getActivity(), ShopDetailsActivity.class)
                        .putExtra("ProductSkuID", ProductSkuID)
                        .putExtra("CategoryID", -1));
                break;
            case 3://进入指定游戏分类商品列表
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                        .putExtra("value", data.getValue())
                        .putExtra("type", 3));
                break;
            case 4://进入归服专区
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                        .putExtra("value", data.getValue())
                        .putExtra("type", 4));

                break;
            case 5://进入铭品专区
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                        .putExtra("value", data.getValue())
                        .putExtra("type", 5));
                break;
            case 6://进入发单活动页面
                startActivity(new Intent(getActivity(), AddActivity.class)
                        .putExtra("title", data.getTitle())
                        .putExtra("body", data.getValue()));
                break;
            case 7://进入一乐玩
                // value holds two parts split on a bar. Without a login the second part is opened
                // as the URL; with a login the first part is passed to getYiLeWanUrl as the game
                // code. A value without a bar opens nothing.
                if (data.getValue().contains("|")) {
                    String[] spilt = data.getValue().split("\\|");
                    if (Util.getUserId() == 0) {
                        String url = spilt[1];
                        startActivity(new Intent(getActivity(), BaseWebActivity.class)
                                .putExtra("bean", new WebBean(data.getTitle(), url)));
                    } else {
                        String url = spilt[0];
                        startActivity(new Intent(getActivity(), BaseWebActivity.class)
                                .putExtra("bean", new WebBean(data.getTitle(), getYiLeWanUrl(url))));
                    }

                }
                break;

        }


    }


    /**
     * Applies one page of available orders. Page 1 replaces list with the response's own list and
     * rebinds; later pages are appended after an optional keyword row. Once the total is covered,
     * grabbed orders are requested so they follow the available ones: with RecordCount 45 and
     * PageSize 20, page 3 gives 60 ≥ 45. An empty page 1 empties the list and shows the no-more
     * text.
     */
    private void setHomeAdapterList(OrderListBean bean) {
        if (bean.getLevelOrderList().size() > 0) {
            if (PageIndex == 1) {
                mRefreshLayout.endRefreshing();
                list = bean.getLevelOrderList();
                adapter.setLists(list, state);
            } else {
                mRefreshLayout.endLoadingMore();
                addKeyWordList();
                list.addAll(bean.getLevelOrderList());
                adapter.notifyDataSetChanged();
            }
            if (RecordCount == 0 || PageIndex * PageSize >= RecordCount)
                LevelOrderList();
        } else {//空集合
            if (PageIndex == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                tv_empty.setText("没有更多订单");
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
            }

        }
    }

    private void setAlreadyAdapterList(OrderListBean Alreadybean) {
        if (Alreadybean.getLevelOrderList().size() > 0) {
            // index is the position of the first grabbed row. Every position from it to the new
            // end goes into BeoverdueS, e.g. 45 available rows plus 10 grabbed gives 45 to 54.
            int index = list.size();
            AlreadyPagIndex++;
            list.addAll(Alreadybean.getLevelOrderList());
            addBeoverdues(index, list);
            state.setBeoverdueS(BeoverdueS);
            adapter.notifyDataSetChanged();
            mRefreshLayout.endLoadingMore();
        } else {//空集合

            // An empty grabbed page with no available orders at all gets the game-specific text;
            // any other empty grabbed page gets the plain no-more text.
            if (RecordCount == 0) {
                setTv_empty();
            } else {
                tv_empty.setText("没有更多订单");
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
            }
        }
    }

    /**
     * 空页面处理
     */
    private void setEmpty() {
        // Called after every available-order response. While pages remain, the footer is hidden,
        // and an empty page (orderList empty) still triggers the grabbed-order request. With no
        // pages left, a non-empty result gets the no-more text; otherwise the footer gets the
        // fitting empty text and grabbed orders are requested.
        mRefreshLayout.endRefreshing();
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            if (orderList != null && orderList.size() == 0) {
                LogUtil.e("可用订单:1");
                LevelOrderList();
                setTv_empty();

            }
            tv_empty.setVisibility(View.GONE);
        } else {
            if (RecordCount != 0 && (orderList == null || orderList.size() != 0)) {
                tv_empty.setVisibility(View.VISIBLE);
                if (RecordCount == 0) {
                    setTv_empty();

                    adapter.notifyDataSetChanged();
                    return;
                }
                tv_empty.setText("没有更多订单");
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
            } else {
                tv_empty.setVisibility(View.VISIBLE);
                if (RecordCount == 0 && AlreadyRecordCount == 0) {
                    setTv_empty();
                } else {
                    tv_empty.setText("没有更多订单");
                    tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
                }
                LevelOrderList();
                setTv_empty();

            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showEmty() {
        tv_empty.setVisibility(View.VISIBLE);
        tv_empty.setText("没有更多订单");
        tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
    }


    /**
     * 刷新数据
     */

    @Override
    public void onBGARefreshLayoutBeginRefresh(BGARefreshLayout refreshLayout) {
        // With no banner, the floating row is hidden while the list is pulled down.
        if (FixDistance == 0) {
            ll_tab.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-to-refresh. In "已被抢" mode only grabbed orders reload from page 1, and the header closes
     * at once. Otherwise paging restarts, a loading dialog is dismissed 2 seconds later, the zone
     * list is loaded if missing, and RefreshList reloads; the header is then closed by the order
     * request's callbacks.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getNoticeData();

        // indexOf gives -1 when the label is absent, so the pos != -1 check keeps an unselected
        // state from counting as a match.
        boolean isAlready = lableState.getPos() != -1 && lableState.getPos() == tabScreenList.indexOf("已被抢");
        if (isAlready) {
            list.clear();
            adapter.notifyDataSetChanged();
            AlreadyPagIndex = 1;
            LevelOrderList();
            refreshLayout.endRefreshing();
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    PageIndex = 1;

                    AlreadyPagIndex = 1;
                    io.reactivex.Observable.just("").delay(2, TimeUnit.SECONDS).subscribe(new io.reactivex.Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            dismissLoading();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    if (gameZoneServerList == null)
                        getGameZoneServerList();
                    LogUtil.e("刷新24");
                    RefreshList();//第一页可用订单
                }
            });
        }
    }

    /**
     * Load-more. It returns true when it will end loading itself and false when nothing more is
     * coming. Grabbed-only mode has no further pages. While available pages remain (RecordCount
     * 45, PageIndex 2: 40 < 45), the next page is requested after 200 ms, and the dialog and the
     * loading state end 1 s later. After the last page, grabbed orders are requested once, while
     * AlreadyPagIndex is still 1.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean isAlready = lableState.getPos() != -1 && lableState.getPos() == tabScreenList.indexOf("已被抢");
        if (isAlready) {
            refreshLayout.endLoadingMore();
            tv_empty.setVisibility(View.VISIBLE);
            return false;
        }
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            showDialog(getFragmentManager());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex = PageIndex + 1;
                    LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);//下一页可用订单
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            return true;
        } else {
            if (AlreadyPagIndex == 1) {
                // No dialog is shown in modes 2 and 6 or while Follow is on.
                if (!(IsPub == 2 || IsPub == 6 || Follow.equals("1")))
                    showDialog(getFragmentManager());
                LevelOrderList();
            } else {
                refreshLayout.endLoadingMore();
                tv_empty.setVisibility(View.VISIBLE);
                return false;
            }

            return false;
        }

    }

    /**
     * 列表滚动监听
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        // Shows the back-to-top button once the first visible position is past 1. Glide image
        // loading is paused while the list moves and resumed when it is idle.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            recyclerView.findChildViewUnder(0, 0);
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                int lastItemPosition = linearManager.findLastVisibleItemPosition();
                int firstVisibleItemPosition = linearManager.findFirstVisibleItemPosition();
                toTop.setVisibility(firstVisibleItemPosition > 1 ? View.VISIBLE : View.GONE);
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Glide.with(getActivity()).resumeRequests();
            } else {
                Glide.with(getActivity()).pauseRequests();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Shows the floating tab row and label grid once the list has scrolled at least
            // FixDistance (and more than zero); otherwise hides the row.
            int distance = getDistance();
            if (distance >= FixDistance && distance != 0) {
                ll_tab.setVisibility(View.VISIBLE);
                FloatWindRecyView.setVisibility(View.VISIBLE);
            } else {
                ll_tab.setVisibility(View.GONE);
            }
            // Tracks the banner leaving and re-entering the screen with tag and itemPos, so it is
            // rebound on the slide it showed last.
            if (mBanner.isShown()) {
                if (!tag) {
                    setBanner(imgs, true, 1);
                }
            } else {
                itemPos = mBanner.getCurrentItem();
                tag = false;
            }

        }
    };

    /**
     * Game grid tap: marks the chosen id in the grid and switches to that game.
     */
    private MyClickListener<MenuBean> gameMenueItemClickListener = new MyClickListener<MenuBean>() {
        @Override
        public void onClick(MenuBean bean, int index) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_" + 6);
            hideMarquee();
            gameMenueSate.setPostion(bean.getGameId());
            changeGame(bean.getName(), bean.getGameId());
        }
    };

    /**
     * Mode restored when the header toggle leaves mode 7; it is -1 until first set.
     */
    private int RecordIsPub = -1;//记录之前的状态

    /**
     * 显示加载弹窗
     *
     * @param fragmentManager
     */
    public void showDialog(FragmentManager fragmentManager) {
        // Only one loading dialog exists at a time: any previous one is dismissed before the new
        // one is shown.
        if (diaLog != null) {
            dismissLoading();
        }
        diaLog = LoadingDiaLog.create("");
        diaLog.show(fragmentManager, "dialog");
    }

    /**
     * dismissAllowingStateLoss does not throw after the state has been saved, which matters for
     * the delayed callbacks that call this.
     */
    public void dismissLoading() {
        if (diaLog != null) {
            diaLog.dismissAllowingStateLoss();
        }
    }

    /**
     * Adds every index from index to list.size()-1. An index at or past the end adds nothing.
     */
    private void addBeoverdues(int index, List<OrderListBean.LevelOrderListBean> list) {
        for (int i = index; i < list.size(); i++) {
            BeoverdueS.add(i);
        }
    }


    /**
     * GameIDList comes from GetShowOrderGame. STier and ETier are the tier range set by
     * screenResult, sent with every available-order request and cleared by searches and resets.
     */
    String GameIDList = "";
    String STier = "";
    String ETier = "";
    private String heros2;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 获取发布游戏列表
     */
    private void GetShowOrderGame() {
        // Stores GameIDList from the answer when it is present; failures leave the old value.
        Observable.getInstance().GetShowOrderGame().compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {

                if (!TextUtils.isEmpty(result))
                    try {

                        JSONObject jobj = new JSONObject(result);
                        if (!jobj.isNull("GameIDList")) {
                            GameIDList = jobj.getString("GameIDList");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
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
     * 获取各游戏订单数量
     */
    private void LevelOrderCountGame(int IsPub, boolean show) {
        // Fetches per-game order counts through xUtils. onSuccess only keeps the text; onFinished,
        // which follows both success and error, parses it when no error occurred. A logged-out
        // result clears stored prefs. Otherwise the counts are stored and showGameMenu builds or
        // refreshes the grid, notifying the adapter only when show is true. The IsPub parameter is
        // sent, not the static field.
        Http.LevelOrderCountGame(IsPub + "", new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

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

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        if (!jobj.isNull("Result")) {
                            if (jobj.getString("Result").equals(Constants.LOGIN_OUT + "")) {
                                SPHelper.clearSp(MyApplication.getInstance());
                            }
                        } else {
                            OrderCountGame = GsonTools.fromJsonArray(jobj.getJSONArray("LevelOrderCountGame").toString(), LevelOrderCountGameBean.class);
                            showGameMenu(show);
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
     * Accept level for the current game from the stored user data: the matching entry's value (the
     * last match wins), else the default level, else "" when no list is stored.
     */
    private String getAcceptLevel() {
        String AcceptLevel = "";
        UserAcceptLevelBean acceptLevelBean = SPHelper.getUserAcceptLevel(getActivity());
        if (acceptLevelBean != null && acceptLevelBean.getAcceptLevelList() != null && acceptLevelBean.getAcceptLevelList().size() > 0) {
            for (UserAcceptLevelBean.AcceptLevelListBean levelListBean : acceptLevelBean.getAcceptLevelList()) {
                if (GameID.equals(levelListBean.getGameID() + "")) {
                    AcceptLevel = levelListBean.getAcceptLevel();
                }
            }
            if (TextUtils.isEmpty(AcceptLevel)) {
                AcceptLevel = acceptLevelBean.getDefaltAcceptLevel();
            }
        }
        return AcceptLevel;
    }

    /**
     * 获取可用订单
     *
     * @param PageIndex
     * @param PageSize
     * @param SearchStr
     * @param Sort_Str
     */
    private void LevelOrderList(int PageIndex, int PageSize, int IsPub, String GameID, int ZoneID, int ServerID,
                                String SearchStr, final String Sort_Str, String Price_Str, int PubCancel, int SettleHour) {
        // Requests one page of available orders. The parameters carry paging, mode, area, search,
        // sort, price, cancel and settle, and shadow the static fields of the same names; the
        // platform, follow, tier, level and score filters are read from fields. A logged-out
        // result clears stored prefs and reloads. Otherwise RecordCount and the online text are
        // updated, the page is applied, and setEmpty settles the footer.
        String AcceptLevel = getAcceptLevel();//用户等级
        LogUtil.e("筛选2:"+ETier);
        Observable.getInstance().LevelOrderList(PageIndex + "", PageSize + "", IsPub + "", GameID, ZoneID + "", ServerID + "", SearchStr, Sort_Str, Price_Str, PubCancel + "", SettleHour + "",
                FilterType, PGType, Follow, STier, ETier, levelType, score1, score2,AcceptLevel).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                try {
                    LogUtil.e("可用订单:" + result);
                    JSONObject jobj = new JSONObject(result);
                    LogUtil.e("接单:" + jobj.toString());
                    if (!jobj.isNull("Result")) {
                        if (jobj.getString("Result").equals(Constants.LOGIN_OUT + "")) {
                            SPHelper.clearSp(MyApplication.getInstance());
                            LogUtil.e("刷新21");
                            RefreshList();
                        }
                    } else {
                        RecordCount = jobj.getInt("RecordCount");
                        // Online figure scaled by OnlineRate, e.g. 50 online is shown as 90.
                        refreshViewHolder.setPullDownRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                        refreshViewHolder.setReleaseRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                        refreshViewHolder.setRefreshingText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                        isLoadMore = false;
                        if (RecordCount == 0) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                            orderList = bean.getLevelOrderList();
                            setHomeAdapterList(bean);
                        }
                        setEmpty();
                    }

                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // When the request fails, the dialog and the refresh header close and the list
                // stays as it was.
                dismissLoading();
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Grabbed orders come in pages of AlreadyPagSize. AlreadyPagIndex grows after each non-empty
     * page, and AlreadyRecordCount is the total from the last grabbed response, which setEmpty
     * reads.
     */
    private int AlreadyPagIndex = 1;//页码
    private int AlreadyPagSize = 1000;
    private int AlreadyRecordCount = 0;//已被抢订单的数量

    /**
     * 获取已被抢订单
     */
    private void LevelOrderList() {
        // Requests grabbed orders and appends them after the available ones. Nothing is sent in
        // mode 2 or while Follow is on. The mode slot carries a sort code instead: "10" while
        // super sort is on, otherwise a code chosen by mode 6, mode 7 or any other mode. Search,
        // sort, price, cancel, settle, tiers and accept level are sent empty or 0.
        if (IsPub == 2 || Follow.equals("1")) return;
        String Sort = HomeFragment.Sort.equals("超级排序") ? "10" : (IsPub == 6 ? "11" : (IsPub == 7 ? "8" : "9"));
        Observable.getInstance().LevelOrderList(AlreadyPagIndex + "", AlreadyPagSize + "", Sort, GameID, ZoneID + "", ServerID + "", "", "", "", "0", "0", FilterType, PGType, Follow, "", "", levelType, score1, score2,"").subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                dismissLoading();
                try {
                    JSONObject jobj = new JSONObject(result);
                    if (!jobj.isNull("Result")) {
                        if (jobj.getString("Result").equals(Constants.LOGIN_OUT + "")) {
                            SPHelper.clearSp(MyApplication.getInstance());
                        }
                    } else {
                        // When there are zero grabbed orders, this only makes sure the footer is
                        // visible.
                        AlreadyRecordCount = jobj.getInt("RecordCount");
                        if (AlreadyRecordCount == 0) {
                            if (!tv_empty.isShown())
                                tv_empty.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        } else {
                            OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                            setAlreadyAdapterList(bean);
                        }
                    }

                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * 获取已被抢订单
     */
    private void LevelOrderListFalseData() {
        // Like the grabbed-order request above, but without the mode 2 and Follow skip and without
        // a separate code for mode 6. Rows are appended without being recorded in BeoverdueS, and
        // the no-more text is shown after them.
        String Sort = HomeFragment.Sort.equals("超级排序") ? "10" : (IsPub == 7 ? "8" : "9");
        Observable.getInstance().LevelOrderList(AlreadyPagIndex + "", AlreadyPagSize + "", Sort, GameID, ZoneID + "", ServerID + "", "", "", "", "0", "0", FilterType, PGType, Follow, "", "", levelType, score1, score2,"").subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                dismissLoading();
                try {
                    JSONObject jobj = new JSONObject(result);
                    if (!jobj.isNull("Result")) {
                        if (jobj.getString("Result").equals(Constants.LOGIN_OUT + "")) {
                            SPHelper.clearSp(MyApplication.getInstance());
                        }
                    } else {
                        OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                        if (bean.getLevelOrderList() != null && bean.getLevelOrderList().size() > 0) {
                            list.addAll(bean.getLevelOrderList());
                            adapter.notifyDataSetChanged();
                            tv_empty.setText("没有更多订单");
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * 主页的当前在线人数
     */
    private void UserOnline() {
        // Fetches the online count, which drives the reload chain: the count updates the refresh
        // header, and the available-order request is sent with the current statics. On error only
        // the refresh header closes, and no order request is made. A logged-out result clears
        // prefs and calls RefreshList again.
        Http.UserOnline(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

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
                mRefreshLayout.endRefreshing();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        if (!jobj.isNull("Result") && jobj.getString("Result").equals(Constants.LOGIN_OUT + "")) {
                            SPHelper.clearSp(MyApplication.getInstance());
                            LogUtil.e("刷新22");
                           RefreshList();
                           return;
                        }
                        OnlineCount = jobj.getInt("OnlineCount");
                        refreshViewHolder.setPullDownRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                        refreshViewHolder.setReleaseRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                        refreshViewHolder.setRefreshingText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                        LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void getNoticeData() {


    }

    /**
     * 获取当前接单的订单详情
     *
     * @param SerialNo
     * @param IsPublish
     */
    private void getLevelOrderDetail(String SerialNo, final int IsPublish, final int index) {
        // Fetches one order's details and opens OrderDetails. Logged-out or expired results send
        // the user to login, the data-failure code shows the order-changed toast, and other Result
        // values do nothing. The opened screen gets the current sort key, whether mode 7 is on,
        // and Already when index is in BeoverdueS.
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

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
                dismissLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        if (!jobj.isNull("Result")) {
                            if (jobj.getInt("Result") == Constants.LOGIN_OUT || jobj.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), jobj.getInt("Result"));
                            } else if (jobj.getInt("Result") == Constants.LOGIN_DATA_Fail) {
                                ToastUtils.showShort("订单状态已改变！");
                            }
                        } else {
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            Intent intent = new Intent(getActivity(), OrderDetails.class);
                            intent.putExtra("bean", orderDeatilsBean).putExtra("type", "dai")
                                    .putExtra("Sort_Str", Sort_Str).putExtra("youxuan", IsPub == 7);
                            if (state.getBeoverdueS().contains(index))
                                intent.putExtra("Already", true);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 获取关键词功能开关状态
     */
    private void GetListKeywordStatus() {
        // Reads the keyword switch. It becomes true only when both ReturnCode and Result are "1";
        // other answers leave the previous value, and a failed request sets false.
        Observable.getInstance().GetListKeywordStatus().compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                dismissLoading();
                try {

                    JSONObject jObj = new JSONObject(result);
                    if (jObj.getString("ReturnCode").equals("1")) {
                        if (jObj.getString("Result").equals("1")) {
                            KeywordStatus = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                KeywordStatus = false;
                dismissLoading();
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }


    /**
     * Moves the server named "默认服" to the front of each zone's server list, in place. Removing at
     * i and inserting at 0 keeps the earlier servers in order: [A, B, 默认服] becomes [默认服, A, B].
     * Zones without a server list, such as the synthetic head, are skipped.
     */
    public void adjustmentAreaList(List<GameZoneServerListBean.ZoneListBean> list) {
        for (GameZoneServerListBean.ZoneListBean bean : list) {
            if (bean.getServerList() != null)
                for (int i = 0; i < bean.getServerList().size(); i++) {
                    GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = bean.getServerList().get(i);
                    if (serverListBean != null && serverListBean.getServerName().equals("默认服")) {
                        bean.getServerList().add(0, bean.getServerList().remove(i));
                    }
                }
        }


    }

    /**
     * 取出当前游戏大小区服
     */
    private void InitiList() {
        // Rebuilds the picker data for the current game, then the picker itself. Games with
        // platform groups fill MobileGamesArea ("全部" plus each group name) and the PGType 1 and
        // PGType 2 zone lists; games without them fill AreaBoxList. Each zone list starts with the
        // synthetic "全部" head. If no entry matches GameID, the lists keep their contents and only
        // the picker is rebuilt.
        if (gameZoneServerList != null && gameZoneServerList.size() > 0) {
            for (GameZoneServerListBean bean : gameZoneServerList) {
                if (GameID.equals(String.valueOf(bean.getGameID()))) {
                    if (bean.getPGList() != null && bean.getPGList().size() > 0) {
                        MobileGamesArea.clear();
                        if (bean.getPGList() != null && bean.getPGList().size() > 0) {
                            PgList = bean.getPGList();
                            MobileGamesArea.add("全部");
                            for (GameZoneServerListBean.PGListBean bean1 : PgList) {
                                adjustmentAreaList(bean1.getZoneList());
                                MobileGamesArea.add(bean1.getPGTypeName());
                                if (bean1.getPGType() == 1) {
                                    AndroidAreaBoxList.clear();
                                    AndroidAreaBoxList.add(creatHeadBean());
                                    AndroidAreaBoxList.addAll(bean1.getZoneList());

                                } else if (bean1.getPGType() == 2) {
                                    AppleAreaBoxList.clear();
                                    AppleAreaBoxList.add(creatHeadBean());
                                    AppleAreaBoxList.addAll(bean1.getZoneList());
                                }
                            }
                        }
                    } else {
                        rightList.clear();
                        MobileGamesArea.clear();
                        AndroidAreaBoxList.clear();
                        AppleAreaBoxList.clear();
                        AreaBoxList.clear();
                        AreaBoxList.add(creatHeadBean());
                        AreaBoxList.addAll(bean.getZoneList());
                        adjustmentAreaList(AreaBoxList);
                    }
                }
            }
            initAreaParameters();
        }
    }

    /**
     * Synthetic "全部" zone at position 0 of each zone list. centerAdapterListener handles a tap on
     * position 0 as all zones instead of using its ZoneID of -1, and its null server list makes
     * adjustmentAreaList skip it.
     */
    private GameZoneServerListBean.ZoneListBean creatHeadBean() {
        GameZoneServerListBean.ZoneListBean bean = new GameZoneServerListBean.ZoneListBean();
        bean.setZoneName("全部");
        bean.setZoneID(-1);
        bean.setServerList(null);
        return bean;
    }

    /**
     * Synthetic "全部" server at position 0 of rightList. rightAdapterListener handles position 0 as
     * the whole zone instead of using its ServerID of -1.
     */
    private GameZoneServerListBean.ZoneListBean.ServerListBean creatRightHeadBean() {
        GameZoneServerListBean.ZoneListBean.ServerListBean bean = new GameZoneServerListBean.ZoneListBean.ServerListBean();
        bean.setServerName("全部");
        bean.setServerID(-1);
        bean.setCode("");
        return bean;
    }

    /**
     * Server tap. Position 0 selects the whole zone: the area filters reset, then ZoneID and the
     * label come from the selected zone in the current platform's list. Other positions keep that
     * zone and set ServerID and the label from the tapped server; e.g. zone position 3 and server
     * position 2 give entry 3's ZoneID and that server's id. Both cases reload the list.
     */
    private MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean> rightAdapterListener = new MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean>() {
        @Override
        public void onClick(GameZoneServerListBean.ZoneListBean.ServerListBean bean, int index) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_" + 9);
            rightState.setPostion(String.valueOf(index));
            rightAdapter.notifyDataSetChanged();
            hideMarquee();
            if (index == 0) {
                selecAllArea();
                if (MobileGamesArea.size() != 0) {
                    // Platform positions "1" and "2" map to AndroidAreaBoxList and
                    // AppleAreaBoxList, as in initStartData.
                    if (startState.getPostion().equals("1")) {
                        ZoneID = AndroidAreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneID();
                        Area = AndroidAreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneName();
                    } else if (startState.getPostion().equals("2")) {
                        ZoneID = AppleAreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneID();
                        Area = AppleAreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneName();
                    }

                } else {
                    ZoneID = AreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneID();
                    Area = AreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneName();
                }
               LogUtil.e("刷新8");
                RefreshList();

            } else {
                if (MobileGamesArea.size() != 0) {
                    if (startState.getPostion().equals("1")) {
                        ZoneID = AndroidAreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneID();
                    } else if (startState.getPostion().equals("2")) {
                        ZoneID = AppleAreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneID();
                    } else {
                        ZoneID = 0;
                    }
                } else {
                    // Without platforms, "-1" in the zone column means no zone and gives ZoneID 0.
                    ZoneID = centerState.getPostion().equals("-1") ? 0 : AreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneID();
                }
                ServerID = bean.getServerID();
                Area = bean.getServerName();
               LogUtil.e("刷新9");
                RefreshList();
            }

        }
    };
    /**
     * Zone tap. Position 0 ("全部") clears the server column and the area filters, labels the tab by
     * platform and reloads. Any other zone opens the server column with "全部" selected and that
     * zone's servers listed, but the list does not reload until a server is tapped.
     */
    private MyClickListener<GameZoneServerListBean.ZoneListBean> centerAdapterListener = new MyClickListener<GameZoneServerListBean.ZoneListBean>() {
        @Override
        public void onClick(GameZoneServerListBean.ZoneListBean zoneListBean, int index) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_" + 9);
            centerState.setPostion(String.valueOf(index));
            //显示右侧
            if (index == 0) {

                leftHeadCheck();
                hideMarquee();

                int num = IsPub;
                selecAllArea();
                IsPub = num;
                ServerID = 0;
                ZoneID = 0;
                Area = PGType == 0 ? "全部区服" : PGType == 1 ? "安卓" : "苹果";
               LogUtil.e("刷新10");
                RefreshList();
            } else {
                if (!recyclerViewRight.isShown()) {
                    recyclerViewRight.setVisibility(View.VISIBLE);
                }

                rightState.setPostion("0");
                CenterAdapter.notifyDataSetChanged();
                rightList.clear();
                rightList.add(creatRightHeadBean());
                rightList.addAll(zoneListBean.getServerList());
                rightAdapter.setLists(rightList, rightState);
                recyclerViewRight.smoothScrollToPosition(0);

            }

        }
    };

    /**
     * Platform tap; see initStartData.
     */
    private MyClickListener<String> startAdapterListener = new MyClickListener<String>() {
        @Override
        public void onClick(String bean, int index) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_" + 9);
            initStartData(index);

        }
    };

    /**
     * 用户段位获取
     */
    private void GetUserLevel() {
        // Requests the user's grades. The answer goes to GetHttp type 1, which may show the
        // super-sort row.
        String domainName = "UserLevel";
        String uri = "revision/" + domainName;
        String[] keys = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, uri, keys, values);
    }

    /**
     * Ads behind the banner slides, in slide order; DistinguishIntent and AddStatistics use entry
     * n for slide n.
     */
    private List<ShopAdBean.ResultBean> BannerList = new ArrayList<>();

    /**
     * Requests order tags; GetHttp type 2 passes them to the adapter.
     */
    private void ActivityTag() {
        String domainName = "ActivityTag";
        String uri = "activity/" + domainName;
        String[] keys = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(2, uri, keys, values);
    }

    private void accordingUserLv() {
        Util.getUserInfoList().getPowerLevel();
    }

    /**
     * Shared GET for grades (type 1) and tags (any other type). For grades, the super-sort row is
     * shown when the user has a grade for the current game, except in modes 2 and 6, where onNext
     * returns and leaves the row alone. A ReturnCode other than 1, or an error, calls
     * accordingUserLv. Tags with ReturnCode 1 and a non-empty result go to the adapter.
     */
    public void GetHttp(int type, String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(uri, keys, values).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                if (result != null && !TextUtils.isEmpty(result)) {
                    if (type == 1) {
                        UserGrade userGrade = GsonTools.changeGsonToBean(result, UserGrade.class);
                        if (userGrade.getReturnCode() == 1) {
                            if (userGrade.getResult() != null && userGrade.getResult().size() > 0) {
                                for (UserGrade.ResultBean resultBean : userGrade.getResult()) {
                                    if (GameID.equals(resultBean.getGameID() + "")) {
                                        if (IsPub == 2 || IsPub == 6) {
                                            return;
                                        }
                                        rl_Price_Desc.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            accordingUserLv();
                        }
                    } else {
                        TagsBean tagsBean = GsonTools.changeGsonToBean(result, TagsBean.class);
                        if (tagsBean.getReturnCode() == 1) {
                            if (tagsBean.getResult() != null && tagsBean.getResult().size() > 0)
                                adapter.setTagList(tagsBean.getResult());
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                accordingUserLv();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reports a banner click for an ad id to the Constants.HTTP_usdt host, with fixed Type and
     * AppId values and a login flag ("1" logged in, "0" not). The answer is only logged.
     */
    public void AddStatistics(String AdvertisingId) {
        String domainName = "AdvertisingClick";
        String uri = "Advertising/" + domainName;
        String[] keys = {"AdvertisingId", "Type", "IsLogin", "AppId"};
        List<String> values = new ArrayList<>();
        values.add(AdvertisingId);
        values.add("2");
        values.add(Util.getUserId() != 0 ? "1" : "0");
        values.add("21");
        Observable.getInstance().GetHttp(Constants.HTTP_usdt, uri, keys, values).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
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
     * 获取游戏区服列表
     */

    private void GameZoneServerLists() {
        // Downloads the zone/server list. The raw JSON is stored in prefs under
        // T_GameZoneServerLists before parsing, so getGameZoneServerList can start from it next
        // time. Then the picker is rebuilt, counts are fetched with the grid refresh on, and
        // changeGame reloads the current game. An exception in any of these steps is printed and
        // the remaining steps are skipped.
        Http.GameZoneServerLists(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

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
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    {
                        try {
                            SPHelper.putFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, result);
                            gameZoneServerList = GsonTools.fromJsonArray(result, GameZoneServerListBean.class);
                            InitiList();
                            LevelOrderCountGame(1, true);
                            changeGame(GameName, GameID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    /**
     * Menu cell for one game. Its count comes from the last matching count entry and stays unset
     * if there is none.
     */
    private MenuBean setMenuBean(GameZoneServerListBean bean, List<LevelOrderCountGameBean> homeCountGame) {
        MenuBean menuBean = new MenuBean();
        menuBean.setName(bean.getGameName());
        menuBean.setGameId(bean.getGameID() + "");
        for (LevelOrderCountGameBean gameCountBean : homeCountGame) {
            if (gameCountBean.getGameID().equals(bean.getGameID() + "")) {
                menuBean.setNums(gameCountBean.getICount());
            }
        }
        return menuBean;

    }

    /**
     * Builds the two-column game grid. Games with a platform list go in the left column and the
     * others in the right, alternating left then right in each row. The shorter column is padded
     * with empty MenuBeans, so left [A, B] and right [C] give [A, C, B, empty].
     */
    private int addMenuData(List<GameZoneServerListBean> gameZoneServerList, List<LevelOrderCountGameBean> homeCountGame) {
        if (menuBeanList.size() != 0) {
            menuBeanList.clear();
        }
        List<GameZoneServerListBean> ClientGamelist = new ArrayList<>();
        List<GameZoneServerListBean> MoblieGamelist = new ArrayList<>();
        for (GameZoneServerListBean bean : gameZoneServerList) {
            if (bean.getPGList() != null) {
                ClientGamelist.add(bean);
            } else {
                MoblieGamelist.add(bean);
            }
        }

        int ClientGameSize = ClientGamelist.size();
        int MoblieGameSize = MoblieGamelist.size();
        int count = ClientGameSize > MoblieGameSize ? ClientGameSize : MoblieGameSize;
        for (int i = 0; i < count; i++) {
            if (i < ClientGameSize) {
                menuBeanList.add(setMenuBean(ClientGamelist.get(i), homeCountGame));
            }else {
                menuBeanList.add( new MenuBean());
            }
            if (i < MoblieGameSize) {
                menuBeanList.add( setMenuBean(MoblieGamelist.get(i), homeCountGame));
            }else {
                menuBeanList.add( new MenuBean());
            }
            // After each row is added, game "107" among that row's two cells is moved to the very
            // front of the grid.
            for (int j = menuBeanList.size() - 2; j < menuBeanList.size(); j++) {
                if ("107".equals(menuBeanList.get(j).getGameId())) {
                    menuBeanList.add(0, menuBeanList.remove(j));
                }
            }
        }
        // The return value only feeds the Rx chain in showGameMenu.
        return 1;
    }

    /**
     * Updates the counts of existing cells in place, comparing game ids as strings. Requires
     * OrderCountGame to be non-null; the return value only feeds the Rx chain.
     */
    private int RefreshGameCount() {
        for (MenuBean menuBean : menuBeanList) {
            for (LevelOrderCountGameBean countGameBean : OrderCountGame) {
                if (menuBean.getGameId().equals(countGameBean.getGameID())) {
                    menuBean.setNums(countGameBean.getICount());
                }
            }
        }
        return 2;
    }


    /**
     * Fills bean from a zone entry and a count entry and returns the same bean.
     */
    private MenuBean setGameMenuBena(MenuBean bean, GameZoneServerListBean gameZoneServerListBean, LevelOrderCountGameBean levelOrderCountGameBean) {
        bean.setGameId(gameZoneServerListBean.getGameID() + "");
        bean.setName(gameZoneServerListBean.getGameName());
        bean.setNums(levelOrderCountGameBean.getICount());
        return bean;
    }

    /**
     * SearchBean with the current search text, game and filter type, for the search screen.
     */
    public SearchBean assembleSearchBean() {
        SearchBean searchBean = new SearchBean();
        searchBean.SearchStr = SearchStr;
        searchBean.GameID = GameID;
        searchBean.FilterType = FilterType;
        return searchBean;
    }

    /**
     * Builds the game grid the first time and refreshes its counts afterwards, inside an Rx map on
     * the main thread, with the subscription disposed on destroy. The adapter is notified only
     * when show is true. An exception in the map, such as a null zone list when counts arrive
     * first, reaches onError and is dropped; menuBeanList stays empty, so the next call tries the
     * build again.
     */
    private void showGameMenu(boolean show) {
        io.reactivex.Observable.just("").map(new Function<String, Integer>() {
            @Override
            public Integer apply(String json) throws Exception {
                if (menuBeanList != null && menuBeanList.size() > 0) {
                    LogUtil.e("游戏切换:" + show + "," + menuBeanList.toString());
                    return RefreshGameCount();
                } else {

                    return addMenuData(gameZoneServerList, OrderCountGame);
                }
            }
        }).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer result) {
                if (show) {

                    gameMenueAdapter.notifyDataSetChanged();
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
     * Zone/server list for all games; null until it is read from the prefs cache or downloaded.
     */
    private List<GameZoneServerListBean> gameZoneServerList;

    /**
     * Makes sure the zone list is loaded and the picker is built. If the list is already loaded,
     * only the picker is rebuilt. Otherwise the cached JSON is parsed on the io thread: a
     * non-empty result is applied like a download (picker, counts, changeGame), and a null or
     * empty one starts GameZoneServerLists. An exception thrown while parsing reaches onError and
     * is dropped.
     */
    private void getGameZoneServerList() {
        if (gameZoneServerList == null) {
            String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
            io.reactivex.Observable.just(GameZoneServerListJson).
                    map(new Function<String, List<GameZoneServerListBean>>() {
                        @Override
                        public List<GameZoneServerListBean> apply(String json) throws Exception {
                            return GsonTools.fromJsonArray(json, GameZoneServerListBean.class);
                        }
                    }).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<List<GameZoneServerListBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<GameZoneServerListBean> bean) {
                    if (bean != null && bean.size() > 0) {
                        gameZoneServerList = bean;
                        InitiList();
                        LevelOrderCountGame(1, true);
                        // changeGame resets the search: one that came before the list (an outside link's) is made again
                        String search = SearchStr;
                        changeGame(GameName, GameID);
                        search(search);
                    } else GameZoneServerLists();
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            InitiList();
        }

    }

    /**
     * 获取英雄数据
     * @param GameID
     */
    private void GetHeroDatas(String GameID) {
        String domainName = "GameHeroes";
        String uri = "revision/" + domainName;
        String[] keys = {"GameID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(GameID);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // The three-argument GetHttp opens ScreenActivity from the hero answer.
        GetHttp(uri, keys, values);
    }

    /**
     * Applies the hero list and opens ScreenActivity with the same extras as mainOnlick's screen
     * case. With ReturnCode 1 and a result, a non-empty list replaces heroList; an empty one
     * leaves heroList as the previous list, now cleared. Failures and other codes open nothing.
     */
    private void GetHttp(String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(uri, keys, values).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                if (!TextUtils.isEmpty(result)) {
                    LogUtil.e("result:" + result);
                    AllHeroEntity entity = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
                    if (entity.getReturnCode() == 1) {
                        if (entity.getResult() != null) {
                            if (heroList != null && heroList.size() > 0)
                                heroList.clear();
                            if (entity.getResult().size() > 0) {
                                heroList = entity.getResult();
                            }
                            int listType;
                            listType = (GameID.equals("100") || GameID.equals("107") || GameID.equals("103")) ? 2 : 3;
                            // Same hero-copy rules as in mainOnlick: list2 is rebuilt only when
                            // heroList3 has names, and is emptied while cleanTag is 0.
                            if (heroList3 != null && heroList3.size() > 0) {
                                list2 = new ArrayList<>();
                                list2.clear();
                                for (String s : heroList3) {
                                    list2.add(s);
                                }
                            }
                            ArrayList<String> list3 = new ArrayList<>();
                            if (heroList != null && heroList.size() > 0) {
                                for (int i = 0; i < heroList.size(); i++) {
                                    list3.add(heroList.get(i));
                                }
                            }
                            if (list2 != null && cleanTag == 0) {
                                list2.clear();
                                LogUtil.e("英雄2");
                            }
                            startActivity(new Intent(getActivity(), ScreenActivity.class).putExtra("cerindex", cerindex).putExtra("index", index)
                                    .putExtra("listType", listType).putExtra("enterType", "Home_Screenbean")
                                    .putExtra("SearchStr", SearchStr)
                                    .putExtra("Price_Str", Price_Str)
                                    .putExtra("score1", score1)
                                    .putExtra("score2", score2)
                                    .putExtra("levelType", levelType).putExtra("state", screen).putExtra("GameID", GameID)
                                    .putExtra("Publish", IsPub == 6 ? 3 : IsPub).putStringArrayListExtra("herolist", list3).
                                            putStringArrayListExtra("hero", list2 != null && list2.size() > 0 ? list2 : null));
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

}
