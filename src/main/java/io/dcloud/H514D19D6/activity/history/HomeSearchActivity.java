/*
 * Searches and lists orders for one game, driven by a SearchBean passed in the intent. Filter,
 * sort, zone/server, paging and channel (IsPub) values live mostly in static fields. Every change
 * to them goes through RefreshList, RefreshListNoChange or search into LevelOrderList, which sends
 * a paged HTTP request and passes the parsed page to MyHandler. Zone data arrives from
 * getObservable into onDataComplete, which builds the area picker columns. Search history is
 * stored through DBUtils and shown as tappable chips. Filter choices made in ScreenActivity come
 * back through EventBus subscribers that reset the parameters and refresh the list.
 */
package io.dcloud.H514D19D6.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseLoadDataActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.ScreenActivity;
import io.dcloud.H514D19D6.activity.history.entity.SearchHistory;
import io.dcloud.H514D19D6.activity.order.OrderDetails;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.adapter.HomeListAdapter;
import io.dcloud.H514D19D6.adapter.LableScreenItemAdapter;
import io.dcloud.H514D19D6.adapter.MobileGamesAreaAdapter;
import io.dcloud.H514D19D6.adapter.ScreenAreaLeftAdapter;
import io.dcloud.H514D19D6.adapter.ScreenAreaRightAdapter;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.OrderListBean;
import io.dcloud.H514D19D6.entity.ScreenResultEntity;
import io.dcloud.H514D19D6.entity.SearchBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.TagsBean;
import io.dcloud.H514D19D6.entity.UserAcceptLevelBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.entity.ZoneData;
import io.dcloud.H514D19D6.fragment.entity.UserGrade;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.listener.OpenDrawerListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.LineWrapLayout;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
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
 * Gets its ZoneData through the base class (getObservable, then onDataComplete). It acts as the
 * refresh delegate for pull-to-refresh and load-more, and as the TextWatcher that copies the
 * search box into SearchStr.
 */
@ContentView(R.layout.activity_home_search)
public class HomeSearchActivity extends BaseLoadDataActivity<ZoneData> implements BGARefreshLayout.BGARefreshLayoutDelegate, TextWatcher {

    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.iv5)
    ImageView iv5;
    @ViewInject(R.id.tv1)
    TextView tv1;
    /**
     * Shows the zone/server label; setTabText(2) writes Area into it.
     */
    @ViewInject(R.id.tv2)
    TextView tv2;
    /**
     * Arrow for the area panel; showMarquee turns it to -180 degrees and hideMarquee turns it
     * back.
     */
    @ViewInject(R.id.iv_2)
    ImageView iv_2;
    /**
     * Shows the sort label; setTabText(3) writes Sort into it.
     */
    @ViewInject(R.id.tv3)
    TextView tv3;
    /**
     * Arrow for the sort panel, bound to R.id.iv3 and rotated the same way as iv_2.
     */
    @ViewInject(R.id.iv3)
    ImageView iv_3;
    /**
     * Shows the filter label ("筛选" or "已筛选"); tapping it opens ScreenActivity through mainOnlick.
     */
    @ViewInject(R.id.tv4)
    TextView tv4;


    /**
     * Four-column grid of channel tabs built by setLabeScreentBtn; hideMarquee also sets whether
     * it is visible.
     */
    @ViewInject(R.id.screen_recycleview)
    private RecyclerView labelRcview;
    private LableScreenItemAdapter lableScreenItemAdapter1;
    /**
     * Holds the highlighted tab position in getPos, with -1 meaning no tab is highlighted.
     */
    private State lableState;
    /**
     * Button for the "超级排序" unit-price sort. RefreshList, GetHttp and accordingUserLv decide
     * whether it is visible.
     */
    @ViewInject(R.id.rl_Price_Desc)
    RelativeLayout rl_Price_Desc;
    @ViewInject(R.id.tv_Price_Desc)
    TextView tv_Price_Desc;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Holds one TextView chip per saved search; addHisotry rebuilds it from the database.
     */
    @ViewInject(R.id.linewraplayout)
    LineWrapLayout linewraplayout;

    /**
     * ll_history and ll_result swap visibility as the search box gains or loses focus.
     */
    @ViewInject(R.id.ll_history)
    LinearLayout ll_history;
    @ViewInject(R.id.ll_result)
    LinearLayout ll_result;
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_moren)
    TextView tv_moren;
    @ViewInject(R.id.tv_time_drop)
    TextView tv_time_drop;
    @ViewInject(R.id.tv_check_drop)
    TextView tv_check_drop;
    @ViewInject(R.id.tv_deposit_rise)
    TextView tv_deposit_rise;
    @ViewInject(R.id.tv_interventional_rise)
    TextView tv_interventional_rise;
    @ViewInject(R.id.tv_price_rise)
    TextView tv_price_rise;
    @ViewInject(R.id.tv_price_drop)
    TextView tv_price_drop;
    @ViewInject(R.id.et_search)
    EditText et_search;

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Drop-down panel with the platform, zone and server columns; showMarquee(R.id.ll2) opens it.
     */
    @ViewInject(R.id.ll_area)
    LinearLayout ll_area;
    /**
     * Drop-down panel with the sort options; showMarquee(R.id.ll3) opens it.
     */
    @ViewInject(R.id.ll_sort)
    LinearLayout ll_sort;

    private BGANormalRefreshViewHolder refreshViewHolder;
    private HomeListAdapter adapter;
    @ViewInject(R.id.recycleview_left)
    RecyclerView recycleViewLeft;
    private ScreenAreaLeftAdapter leftAdapter;

    @ViewInject(R.id.recycleview_right)
    RecyclerView recyclerViewRight;
    /**
     * Platform column, used only when the zone data has GameType 12; positions 1 and 2 choose the
     * Android or Apple zone list.
     */
    @ViewInject(R.id.recycleview_start)
    RecyclerView recycleviewStart;//移动平台
    private ScreenAreaRightAdapter rightAdapter;
    private MobileGamesAreaAdapter startAdapter;

    private View leftHead, rightHead;
    private TextView leftHeadTxt, rightHeadTxt;
    /**
     * Static tab labels shared by every instance; setTabText copies them into tv2, tv3 and tv4.
     */
    public static String Area = "全部", Screen = "筛选", Sort = "排序";
    /**
     * OnlineCount feeds the refresh header text. RecordCount is the total from the last list
     * response, and load-more and the footer both test it.
     */
    private int OnlineCount = 0, RecordCount = 0;
    /**
     * Multiplier for the online count shown in the refresh header, truncated to int. For example 7
     * * 1.8 = 12.6 is shown as 12.
     */
    private double OnlineRate = 1.8;
    /**
     * These are static, so values from an earlier instance survive until ResetAllParam. PageIndex
     * is 1-based and the request callback writes HomeSearchActivity.PageIndex directly.
     */
    private static int PageIndex, PageSize, ServerID, ZoneID;
    /**
     * IsPub selects the order channel sent with each request. This file uses the values 1, 2, 3,
     * 4, 6 and 7. PGType is the platform filter: 0 all, 1 Android, 2 Apple, matching the Area
     * labels.
     */
    private static int IsPub = 1, PubCancel = 0, SettleHour = 0, PGType = 0;
    /**
     * SearchStr is written by the text watcher, the editor action, history chips and screen
     * results. Sort_Str is the server sort key and Price_Str the price filter.
     */
    public static String SearchStr = "", Sort_Str = "", Price_Str = "";
    private View bottom, centerHead;
    ZoneData zoneData;
    private Util util;
    /**
     * Rows shown by the adapter. On page 1 MyHandler replaces the reference with the new page, and
     * tagClickListener indexes into it.
     */
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();
    private boolean isLoadMore = false;
    /**
     * Positions of tapped orders. processLogic hands it to the adapter through state, and
     * RefreshList clears it.
     */
    private List<Integer> postions = new ArrayList<>();
    /**
     * Padding in pixels for the footer text, from 15dp; padingTop below is a quarter of the screen
     * height and pushes empty-channel messages down.
     */
    private int emptyPdpx = 0;
    private int padingTop = 0;
    /**
     * Layout manager of the server column, kept so showMarquee can scroll the chosen server into
     * view.
     */
    private LinearLayoutManager topLayoutManager;
    /**
     * Resource id of the highlighted sort option; setSortCheck uses it to clear the old highlight
     * before setting the new one.
     */
    int SortCheck = R.id.tv_moren;
    private State state = new State<>();
    private OpenDrawerListener mOnClick;
    /**
     * Stays true while initView runs, so RefreshList and RefreshListNoChange skip the network
     * request during setup.
     */
    private boolean isFirst = true;
    /**
     * Set to 1 when the "优选订单" tab is switched on; otherwise it keeps its value.
     */
    private int RecordIsPub = -1;
    private SearchBean searchBean;
    private TextView tv_empty;

    /**
     * Selected zone position as a string, "-1" when none. It is replaced by a fresh State whenever
     * the zone list changes.
     */
    private State leftState;

    private State rightState;
    private State startState;
    /**
     * True for six game ids in getIntentData; it adds "优选订单" to the tab list.
     */
    private boolean HIGHQUALITY = false;
    /**
     * 1 when the stored "FilterSwitch" preference is on. RefreshList then blocks channel 7 for
     * users who fail judgeSeniorLevel.
     */
    private int FilterType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Subscribes the "MAINSEARCH_SCREEN" and "MAINSEARCH_SCREENbean" handlers that receive
        // ScreenActivity results.
        EventBus.getDefault().register(this);
        tv1.setVisibility(View.GONE);
        // Must run before getIntentData: it blanks SearchStr, which getIntentData then fills from
        // the bean. In the other order the incoming search text would be wiped.
        ResetAllParam();
        getIntentData();
        // Creates the list adapter. RefreshList and setListener call methods on it, so this must
        // come before them.
        initHomeParameters();
        FilterType = SPHelper.getDefaultBoolean(this,"FilterSwitch",false)?1: 0;
        util = new Util();
        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 15);
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;
        // The keyboard opens only when the screen was opened without search text.
        if (TextUtils.isEmpty(SearchStr))
            new Util().showKeyBoard(this, et_search);
        // isFirst is still true, so this call only updates tab labels and price-sort visibility
        // without fetching orders. The first fetch is the search() call below when text was passed
        // in.
        RefreshList();
        ActivityTag();
        addHisotry();
        et_search.addTextChangedListener(this);
        // Gaining focus shows history chips; losing focus shows results and hides the keyboard.
        // search() and the chip taps clear focus to return to the results view.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    ll_result.setVisibility(View.VISIBLE);
                    ll_history.setVisibility(View.GONE);
                    Util.closeKeyBoard(HomeSearchActivity.this,et_search);
                } else {
                    ll_result.setVisibility(View.GONE);
                    ll_history.setVisibility(View.VISIBLE);
                }
            }
        });
        et_search.setOnEditorActionListener(mEditorActionListener);
        // Cleared after setup so every later RefreshList call fetches orders.
        isFirst = false;
        // setText fires afterTextChanged, which stores the trimmed text back into SearchStr.
        // search() then clears focus, so the results pane is shown.
        if (!TextUtils.isEmpty(SearchStr)) {
            et_search.setText(SearchStr);
            et_search.requestFocus();
            search();
        }
        // Runs after getIntentData because setTabScreenList reads HIGHQUALITY and
        // searchBean.GameID.
        setLabeScreentBtn();
    }

    /**
     * Handles the send action or an Enter key. The untrimmed box text goes into SearchStr, but
     * search() trims it for the request. Returning true consumes the event so the IME does not act
     * on it.
     */
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_SEND || (null != keyEvent && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                SearchStr = et_search.getText().toString();
                search();
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Shows the clear button when the box has any characters and keeps SearchStr as the trimmed
     * text after every edit.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        int length = et_search.getText().length();
        if (length > 0) {
            ll_delete.setVisibility(View.VISIBLE);
        } else {
            ll_delete.setVisibility(View.GONE);
        }
        // Example: typing " abc " leaves SearchStr as "abc" while the box still shows the spaces.
        SearchStr = et_search.getText().toString().trim();
    }

    /**
     * Relies on adapter already created by initHomeParameters inside initView.
     */
    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        adapter.setPayClick(clickListener);
        adapter.setTagClick(tagClickListener);
    }

    /**
     * Copies search text, history key and game id from the "SEARCHBEAN" extra. Without that extra
     * the activity is closed.
     */
    private void getIntentData() {
        if ((getIntent()) != null) searchBean = (SearchBean) getIntent().getSerializableExtra("SEARCHBEAN");
        if (searchBean!=null){
            SearchStr=searchBean.SearchStr;
            searchType=searchBean.searchType;
            GameID=searchBean.GameID;
            // Games 107, 100, 124, 121, 136 and 138 get the "优选订单" tab; any other id leaves
            // HIGHQUALITY false.
            HIGHQUALITY = GameID.equals("107") || GameID.equals("100") || GameID.equals("124") ||
                    GameID.equals("121") || GameID.equals("136") || GameID.equals("138");
        }else {
            finish();
        }
    }

    /**
     * Adds a footer view whose tv_empty shows end-of-list and empty-channel messages. It also
     * shares postions with the adapter through state, so taps recorded in clickListener reach the
     * adapter.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        View v = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = v.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(pp);
        adapter.addfooter(v);
        state.setPostionS(postions);
        tv_empty.setOnClickListener(multiClickListener);
    }

    /**
     * Chooses the empty-list message by channel. IsPub 1, or no zone bean, gives a plain "no more"
     * text with even padding. IsPub 2, 3 and 4 give channel messages with a coloured link phrase
     * and a quarter-screen top margin. Other channels keep the current text.
     */
    private void setTv_empty(ZoneData zoneData) {
        GameZoneServerListBean bean=zoneData.getGameZoneServerListBean();
        if (bean==null){
            tv_empty.setText("没有更多订单");
            tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
            return;
        }
        if (IsPub == 1) {
            tv_empty.setText("没有更多订单");
            tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
        }
        else if (IsPub == 3||IsPub==4) {
            // In channels 3 and 4, game "100" gets a different sentence from every other game.
            if (searchBean.GameID.equals("100"))
                tv_empty.setText(bean.getGameName()+ "优选订单已经被抢光啦\n更多订单请进入公共频道");
            else
                tv_empty.setText(bean.getGameName() + "暂未开放优选频道\n更多订单请进入公共频道");
            String notice = tv_empty.getText().toString();
            // The coloured span runs from the phrase start for its four characters. If the phrase
            // starts at index 12, characters 12 to 16 are coloured.
            int start = notice.indexOf("公共频道");
            Util.setTextColor(tv_empty, start, start + 4, "#72A5FF");
            tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
        }
        else if (IsPub == 2) {//接手频道没有数据
            tv_empty.setText(bean.getGameName() + "无发单者指定您接手订单\n更多订单请进入公共频道");
            String notice = tv_empty.getText().toString();
            int start = notice.indexOf("公共频道");
            Util.setTextColor(tv_empty, start, start + 4, "#72A5FF");
            tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
        }
    }

    /**
     * Builds the pull-to-refresh header, hides the built-in load-more view, disables nested
     * scrolling so the refresh layout handles scrolling, and highlights the default sort.
     */
    private void initHomeParameters() {
        bottom = View.inflate(this, R.layout.layout_recyclerview_load_more, null);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        adapter = new HomeListAdapter(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Load-more is still reported to onBGARefreshLayoutBeginLoadingMore; only the layout's own
        // progress view is hidden.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        setSortCheck(R.id.tv_moren);
    }

    /**
     * Builds the zone (left) and server (right) columns, each topped by an "all" header row. A
     * left-header tap resets to the whole game or platform. A right-header tap picks every server
     * of the chosen zone. Item taps fill the server list or apply one server. Every path that
     * changes the filter ends in RefreshList.
     */
    private void inintAreaAdapter(ZoneData zoneData) {
        rightState = new State<>("-1");
        leftHead = View.inflate(this, R.layout.item_screen_type4, null);
        rightHead = View.inflate(this, R.layout.item_screen_type4, null);
        leftHeadTxt = leftHead.findViewById(R.id.tv_name);
        rightHeadTxt = rightHead.findViewById(R.id.tv_name);
        // Header rows are 37.5dp tall and their text is inset by 40dp.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dip2px(this, 37.5f));
        leftHead.setLayoutParams(p);
        rightHead.setLayoutParams(p);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rightHeadTxt.setPadding(Util.dip2px(this, 40), 0, 0, 0);
        leftHeadTxt.setPadding(Util.dip2px(this, 40), 0, 0, 0);
        p2.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        rightHeadTxt.setLayoutParams(p2);
        leftHeadTxt.setLayoutParams(p);

        topLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleViewLeft.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewRight.setLayoutManager(topLayoutManager);
        leftAdapter = new ScreenAreaLeftAdapter(false);
        recycleViewLeft.setAdapter(leftAdapter);
        rightAdapter = new ScreenAreaRightAdapter();
        recyclerViewRight.setAdapter(rightAdapter);

        leftAdapter.addHeader(leftHead);
        rightAdapter.addHeader(rightHead);

        rightHead.setVisibility(View.GONE);
        leftHead.setVisibility(View.GONE);
        leftHeadTxt.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
        rightHeadTxt.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
        // Clears zone and server, keeps the current channel, and names the area after the
        // platform.
        leftHead.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leftHeadCheck(zoneData);
                hideMarquee();
                int num = IsPub;
                selecAllArea();
                IsPub = num;
                ServerID = 0;
                ZoneID = 0;
                // PGType 0 gives "全部", 1 gives "安卓", and any other value gives "苹果".
                Area = PGType == 0 ? "全部" : PGType == 1 ? "安卓" : "苹果";
                RefreshList();
            }
        });
        // Selects every server of the chosen zone: ServerID becomes 0 through selecAllArea, and
        // ZoneID and Area come from the zone at the left position.
        rightHead.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightState.setPostion("-1");
                rightHeadTxt.setTextColor(ContextCompat.getColor(HomeSearchActivity.this, R.color.text_color_blue));
                rightAdapter.notifyDataSetChanged();
                hideMarquee();
                selecAllArea();
                // For GameType 12 the zone list depends on the platform. For example, platform "1"
                // with left position "3" reads getAndroidAreaBoxList().get(3). A platform other
                // than "1" or "2" leaves ZoneID 0 from selecAllArea.
                if (zoneData.getGameType() == 12) {
                    if (startState.getPostion().equals("1")) {
                        ZoneID = zoneData.getAndroidAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                        Area = zoneData.getAndroidAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneName();
                    } else if (startState.getPostion().equals("2")) {
                        ZoneID = zoneData.getAppleAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                        Area = zoneData.getAppleAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneName();
                    }
                } else {
                    ZoneID = zoneData.getAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                    Area = zoneData.getAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneName();
                }
                RefreshList();
            }
        });
        // A zone tap only fills the server column and sends no request; the list refreshes once a
        // server or the right header is tapped.
        leftAdapter.setOnClick(new MyClickListener<GameZoneServerListBean.ZoneListBean>() {
            @Override
            public void onClick(GameZoneServerListBean.ZoneListBean bean, int postion) {
                leftHeadTxt.setTextColor(ContextCompat.getColor(HomeSearchActivity.this, R.color.text_color_content));
                if (!rightHead.isShown()) {
                    rightHead.setVisibility(View.VISIBLE);
                }
                if (!recyclerViewRight.isShown()) {
                    recyclerViewRight.setVisibility(View.VISIBLE);
                }

                leftState.setPostion(String.valueOf(postion));
                rightState.setPostion("-1");
                leftAdapter.notifyDataSetChanged();
                // The server column displays zoneData's right list, so it is cleared and refilled
                // with this zone's servers.
                zoneData.getRightList().clear();
                zoneData.getRightList().addAll(bean.getServerList());
                rightAdapter.setLists(zoneData.getRightList(), rightState);
                recyclerViewRight.smoothScrollToPosition(0);
            }

        });
        // Applies one server. ZoneID comes from the selected zone, or 0 when no zone or platform
        // is selected, and ServerID and the Area label come from the tapped server.
        rightAdapter.setOnClick(new MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean>() {
            @Override
            public void onClick(GameZoneServerListBean.ZoneListBean.ServerListBean bean, int postion) {
                rightHeadTxt.setTextColor(ContextCompat.getColor(HomeSearchActivity.this, R.color.text_color_content));
                rightState.setPostion(String.valueOf(postion));
                rightAdapter.notifyDataSetChanged();
                hideMarquee();
                // Example for GameType 12: platform "2" with zone "0" gives
                // getAppleAreaBoxList().get(0).getZoneID(). Any other platform value gives 0.
                if (zoneData.getGameType() == 12) {
                    if (startState.getPostion().equals("1")) {
                        ZoneID = zoneData.getAndroidAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                    } else if (startState.getPostion().equals("2")) {
                        ZoneID = zoneData.getAppleAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                    } else {
                        ZoneID = 0;
                    }
                } else {
                    ZoneID = leftState.getPostion().equals("-1") ? 0 : zoneData.getAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                }
                ServerID = bean.getServerID();
                Area = bean.getServerName();
                RefreshList();
            }

        });
    }


    /**
     * Runs on each zone-data load. Adapters and header rows are built only once, and the column
     * state is reset on every call.
     */
    private void initAreaParameters(ZoneData zoneData) {
        // Both adapters are created together in inintAreaAdapter, so a null here means the columns
        // have not been built yet.
        if (leftAdapter==null||rightAdapter==null) {
            inintAreaAdapter(zoneData);
        }
        // GameType 12 adds the platform column; the zone column stays hidden until a platform
        // other than position 0 is chosen.
        if (zoneData.getGameType() == 12) {//移动平台
            recycleviewStart.setVisibility(View.VISIBLE);
            if (startAdapter == null) {
                recycleviewStart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                startAdapter = new MobileGamesAreaAdapter(false);
                recycleviewStart.setAdapter(startAdapter);
                startState = new State<>("-1");
                startAdapter.setLists(zoneData.getMobileGamesArea(), startState);
                // Position 0 means all platforms: the zone and server columns are cleared and
                // hidden, and the list refreshes for the whole game. Positions 1 and 2 set PGType
                // and load the Android or Apple zone list without refreshing.
                startAdapter.setOnClick(new MyClickListener<String>() {
                    @Override
                    public void onClick(String bean, int postion) {
                        startState.setPostion(String.valueOf(postion));
                        leftState = new State<>("-1");
                        // IsPub is saved and restored around selecAllArea so the channel is kept.
                        if (postion == 0) {
                            zoneData.getRightList().clear();
                            rightAdapter.notifyDataSetChanged();
                            rightHead.setVisibility(View.GONE);
                            leftHead.setVisibility(View.INVISIBLE);
                            recycleViewLeft.setVisibility(View.INVISIBLE);
                            hideMarquee();
                            int num = IsPub;
                            selecAllArea();
                            IsPub = num;
                            ServerID = 0;
                            ZoneID = 0;
                            PGType = 0;
                            RefreshList();
                        } else {
                            PGType = postion;
                            if (!leftHead.isShown()) {
                                leftHead.setVisibility(View.VISIBLE);
                            }
                            if (!recycleViewLeft.isShown()) {
                                recycleViewLeft.setVisibility(View.VISIBLE);
                            }
                            leftState = new State<>("-1");
                            leftAdapter.setLists(postion == 1 ? zoneData.getAndroidAreaBoxList() : zoneData.getAppleAreaBoxList(), leftState);

                        }
                        startAdapter.notifyDataSetChanged();
                    }

                });
            } else {
                // When the adapter already exists, the later loads only reset visibility and the
                // platform selection to "-1".
                rightHead.setVisibility(View.GONE);
                leftHead.setVisibility(View.INVISIBLE);
                recycleViewLeft.setVisibility(View.INVISIBLE);
                startState = new State<>("-1");
                startAdapter.setLists(zoneData.getMobileGamesArea(), startState);
            }
        } else {
            // Other game types drop the platform column and show the full zone list with nothing
            // selected.
            recycleviewStart.setVisibility(View.GONE);
            rightHead.setVisibility(View.GONE);
            leftHead.setVisibility(View.VISIBLE);
            leftState = new State<>("-1");
            leftAdapter.setLists(zoneData.getAreaBoxList(), leftState);
        }
        // Puts the tab labels and sort highlight back to their defaults for the new zone data.
        RestTabText();
    }

    /**
     * Resets the static search parameters, which otherwise keep values from an earlier instance.
     * IsPub, Area, Screen, Sort and Follow are not touched here.
     */
    public void ResetAllParam() {
        PGType = 0;
        ZoneID = 0;
        ServerID = 0;
        SearchStr = "";
        Sort_Str = "";
        PageIndex = 1;
        PageSize = 20;
        Price_Str = "";
        PubCancel = 0;
        SettleHour = 0;
        screen = "-1";
        ETier = "";
        STier = "";
        score1 = "";
        score2 = "";
    }

    /**
     * Restores the default labels, writes only the area label to its tab, and highlights the
     * default sort option.
     */
    public void RestTabText() {
        Sort = "排序";
        Area = PGType == 0 ? "全部" : PGType == 1 ? "安卓" : "苹果";
        Screen = "筛选";
        setTabText(2);
        setSortCheck(R.id.tv_moren);
    }

    /**
     * Clears zone, server and paging and highlights the default sort. Callers set Area again when
     * the platform label should be shown.
     */
    private void selecAllArea() {
        ZoneID = 0;
        ServerID = 0;
        PageIndex = 1;
        PageSize = 20;
        Area = "全部";
        setSortCheck(R.id.tv_moren);
    }

    /**
     * Labels shown in the tab grid. screenTabClick dispatches on the label text, so a label's
     * position depends on which list setTabScreenList chose.
     */
    private List<String> tabScreenList = new ArrayList<>();

    /**
     * Fills the tab grid with no tab highlighted (position -1) and routes taps to screenTabClick.
     */
    private void setLabeScreentBtn() {
        setTabScreenList(searchBean.GameID);
        lableScreenItemAdapter1 = new LableScreenItemAdapter();
        lableScreenItemAdapter1.showYouZhi(true);
        lableState = new State<>();
        lableState.setPos(-1);
        GridLayoutManager s = new GridLayoutManager(this, 4);
        labelRcview.setLayoutManager(s);
        labelRcview.setAdapter(lableScreenItemAdapter1);
        lableScreenItemAdapter1.setLists(tabScreenList, lableState);
        lableScreenItemAdapter1.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int postion) {
                screenTabClick(bean, postion);
            }

        });

    }

    /**
     * Picks the tab labels from three cases: logged out (user id 0), stored "GAME_TYPE" 0, or any
     * other type. It then adds "优选订单" for HIGHQUALITY games and "陪练订单" for games 100, 107 and 124.
     */
    private void setTabScreenList(String GameID) {
        int GameType = SPHelper.getDefaultInt(this, "GAME_TYPE", 1);
        String[] strings;
        boolean haveAccompany=GameID.equals("100")||GameID.equals("107")||GameID.equals("124");
        tabScreenList.clear();
        // Example: logged in, GAME_TYPE 1, game "107" gives "优选订单", "陪练订单", "已被抢", "商城". Game
        // "121" with GAME_TYPE 0 gives "优选订单", "我关注的", "接单码".
        if (Util.getUserId() == 0) {
            if (HIGHQUALITY) {
                strings = new String[]{"优选订单", "陪练订单", "已被抢", "商城"};
                tabScreenList.addAll(Arrays.asList(strings));
            } else {
                strings = new String[]{"陪练订单", "已被抢", "商城"};
                tabScreenList.addAll(Arrays.asList(strings));
            }
        } else if (GameType == 0) {
            if (HIGHQUALITY) {
                if (haveAccompany) {
                    strings = new String[]{"优选订单", "陪练订单","我关注的", "领券中心"};
                    tabScreenList.addAll(Arrays.asList(strings));
                } else {
                    strings = new String[]{"优选订单", "我关注的","接单码"};
                    tabScreenList.addAll(Arrays.asList(strings));
                }
            } else {
                if (haveAccompany) {
                    strings = new String[]{"陪练订单", "我关注的", "商城", "接单码"};
                    tabScreenList.addAll(Arrays.asList(strings));
                } else {
                    strings = new String[]{ "我关注的", "商城", "接单码"};
                    tabScreenList.addAll(Arrays.asList(strings));
                }
            }
        } else {
            if (HIGHQUALITY) {
                if (haveAccompany) {
                    strings = new String[]{"优选订单", "陪练订单", "已被抢", "商城"};
                    tabScreenList.addAll(Arrays.asList(strings));
                } else {
                    strings = new String[]{"优选订单", "已被抢", "商城"};
                    tabScreenList.addAll(Arrays.asList(strings));
                }

            } else {
                if (haveAccompany) {
                    strings = new String[]{"陪练订单", "已被抢", "商城", "发布订单"};
                    tabScreenList.addAll(Arrays.asList(strings));
                } else {
                    strings = new String[]{"已被抢", "商城",  "发布订单"};
                    tabScreenList.addAll(Arrays.asList(strings));
                }
            }
        }
    }

    /**
     * Follow is reset first, so every tab tap drops the followed-only filter unless "我关注的" sets it
     * again. Tapping the highlighted tab again (pos == postion) turns it off.
     */
    private void screenTabClick(String bean, int postion) {
        int pos = lableState.getPos();
        Follow="-1";
        // Switches IsPub between 7 and 1 and stores 1 or 0 under "CloseSwith". Position 0 is right
        // because this label is first in every list that contains it. RefreshListNoChange skips
        // the senior-level guard and the label updates.
        if (bean.equals("优选订单")) {
            lableState.setPos(pos == postion ? -1 : 0);
            RecordIsPub = IsPub != 7 ? 1 : RecordIsPub;
            IsPub = IsPub == 7 ? 1 : 7;
            SPHelper.putFixedInt(this, "CloseSwith", IsPub == 7 ? 1 : 0);
            RefreshListNoChange();
        } else if (bean.equals("陪练订单")) {
            lableState.setPos(pos == postion ? -1: tabScreenList.indexOf("陪练订单"));
            IsPub=pos == postion ? 1: 6;
            rl_Price_Desc.setVisibility(IsPub==6?View.GONE:View.VISIBLE);
            RefreshList();
        } else if (bean.equals("我关注的")) {
            IsPub=1;
            lableState.setPos(pos == postion ? -1: tabScreenList.indexOf("我关注的"));
            Follow=pos == postion ? "-1":"1";
            RefreshList();
        } else if (bean.equals("领券中心")) {
            startActivity(new Intent(this, CouponActivity.class).putExtra("type", 1));
        } else if (bean.equals("接单码")){
            startActivity(new Intent(this, AcceptanceCodeListAc.class));
        }else if (bean.equals("已被抢")) {
            lableState.setPos(pos == postion ? -1: tabScreenList.indexOf("已被抢"));
            if(pos ==postion){
                IsPub=1;
                Follow="-1";
                lableState.setPos(-1);
                RefreshList();
            }
            else{
                list.clear();
                adapter.notifyDataSetChanged();
            }
        } else if (bean.equals("商城")) {
            EventBus.getDefault().post(2, "setCurrentTab");
            finish();
        } else if (bean.equals("发布订单")) {
            if (Util.getUserId() == 0)
                startActivity(new Intent(this, FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
            else {
                int type = SPHelper.getDefaultInt(this, "ReleaseEv_TYPE", 1);
                startActivity(new Intent(this, ReleaseEvaluationActivity.class).putExtra("type", type));
            }
        }
        // Redraws the grid so the new highlight position shows.
        lableScreenItemAdapter1.notifyDataSetChanged();
    }

    /**
     * Restarts the list at page 1 with the current filters. Before that, it refuses channel 7 when
     * "FilterSwitch" is on and judgeSeniorLevel fails for GameID. In that case it shows a notice
     * in the footer, stops the refresh spinner and returns without a request.
     */
    public void RefreshList() {
        if ((!util.judgeSeniorLevel(GameID)&&FilterType == 1 && IsPub == 7)) {
                list.clear();
                BeoverdueS.clear();
                adapter.notifyDataSetChanged();
                tv_empty.setText("您设置了“仅看可接手的”，您还不是高级代练不能接手优先订单哦！");
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
                tv_empty.setVisibility(View.VISIBLE);
                mRefreshLayout.endRefreshing();
                return;
        }
        // Updates the area, sort and filter labels from the static fields before fetching.
        setTabText(2);
        setTabText(3);
        setTabText(4);
        adapter.setIsPub(IsPub);
        postions.clear();
        PageIndex = 1;
        // Skipped while initView is still running (isFirst).
        if (!isFirst)
            LevelOrderList(PageIndex, PageSize, IsPub, searchBean.GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
        // The unit-price button is hidden for logged-out users. For others GetUserLevel decides
        // asynchronously.
        if (Util.getUserId() == 0) {
            rl_Price_Desc.setVisibility(View.GONE);
        } else {
            GetUserLevel();
        }

    }

    /**
     * Fetches page 1 like RefreshList, but without the channel-7 guard, the label updates or the
     * user-level check.
     */
    public void RefreshListNoChange() {
        adapter.setIsPub(IsPub);
        postions.clear();
        PageIndex = 1;
        if (!isFirst)
            LevelOrderList(PageIndex, PageSize, IsPub, searchBean.GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
    }

    /**
     * Index 2 writes Area, 3 writes Sort and 4 writes Screen into their tab TextViews.
     */
    private void setTabText(int index) {
        switch (index) {
            case 2://区服
                tv2.setText(Area);
                break;
            case 3://排序
                tv3.setText(Sort.equals("排序") ? "排序" : Sort);
                break;
            case 4:
                // Example: after filtering, if IsPub is 7, Price_Str and SearchStr are empty and
                // PubCancel and SettleHour are 0, the label goes back to "筛选". Any typed search
                // text keeps "已筛选".
                if (IsPub == 7 && TextUtils.isEmpty(Price_Str) && TextUtils.isEmpty(SearchStr) && PubCancel == 0 && SettleHour == 0) {
                    Screen = "筛选";
                }
                tv4.setText(Screen);
                break;
        }
    }

    /**
     * Highlights the zone header, clears the zone selection and server list, and hides the server
     * header.
     */
    private void leftHeadCheck(ZoneData zoneData) {
        leftHeadTxt.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
        leftState.setPostion("-1");
        leftAdapter.notifyDataSetChanged();
        zoneData.getRightList().clear();
        rightAdapter.notifyDataSetChanged();
        rightHead.setVisibility(View.GONE);
    }

    /**
     * Moves each server named "默认服" to the front of its zone's list. Example: [A, 默认服, B] becomes
     * [默认服, A, B] when i is 1.
     */
    public void adjustmentAreaList(List<GameZoneServerListBean.ZoneListBean> list) {
        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean;
        for (GameZoneServerListBean.ZoneListBean bean : list) {
            for (int i = 0; i < bean.getServerList().size(); i++) {
                serverListBean = bean.getServerList().get(i);
                // remove(i) and add(0, …) shift the entries before i one place right, so the
                // entries after it keep their indexes.
                if (serverListBean.getServerName().equals("默认服")) {
                    bean.getServerList().add(0, bean.getServerList().remove(i));
                }
            }
        }
    }

    /**
     * Closes whichever drop-down is open, the area panel first, and returns true when one was
     * closed. mainOnlick uses that result so a tap while a panel is open only closes it.
     */
    public boolean hideMarquee() {
        // Worked out before closing. If a panel was open, the tab grid becomes visible again; if
        // neither was open, the grid is hidden.
        labelRcview.setVisibility(!ll_area.isShown() && !ll_sort.isShown() ? View.GONE : View.VISIBLE);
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
        }

        return false;
    }

    /**
     * Opens the area panel (R.id.ll2) or the sort panel (R.id.ll3) with the arrow turned. The area
     * panel also scrolls the server column to the selected server when the columns exist.
     */
    private void showMarquee(int flag) {
        switch (flag) {
            case R.id.ll2:

                iv_2.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                ll_area.setVisibility(View.VISIBLE);
                ll_area.setAnimation(AnimationUtil.appearAniation());
                if (rightAdapter != null) {
                    // Example: selected index 3 of 10 servers is below 8, so row 4 is placed at
                    // the top; index 9 smooth-scrolls to row 9. Nothing selected ("-1") scrolls to
                    // the top.
                    if (!rightState.getPostion().equals("-1")) {
                        int index = Integer.parseInt(rightState.getPostion());
                        if (index < (rightAdapter.getLists().size() - 2)) {
                            topLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                            topLayoutManager.setStackFromEnd(true);
                        } else {
                            recyclerViewRight.smoothScrollToPosition(index);
                        }
                    } else {
                        recyclerViewRight.smoothScrollToPosition(0);
                    }
                    rightAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll3:
                iv_3.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                ll_sort.setVisibility(View.VISIBLE);
                ll_sort.setAnimation(AnimationUtil.appearAniation());

                break;
        }

    }

    /**
     * Moves the blue highlight from the old sort option to id and puts the adapter in unit-price
     * mode only for rl_Price_Desc. Ids not listed in the switches change no colours.
     */
    private void setSortCheck(int id) {
        if (adapter != null) {
            adapter.setUnitPrice(id == R.id.rl_Price_Desc);
        }
        // Greys out the previous option before SortCheck is overwritten; both switches depend on
        // this order.
        switch (SortCheck) {
            case R.id.tv_price_rise:
                tv_price_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_price_drop:
                tv_price_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_time_drop:
                tv_time_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_check_drop:
                tv_check_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_deposit_rise:
                tv_deposit_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_moren:
                tv_moren.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_interventional_rise:
                tv_interventional_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.rl_Price_Desc:
                tv_Price_Desc.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                tv_hint.setTextColor(ContextCompat.getColor(this, R.color.color_999));
                break;
        }
        // rl_Price_Desc also sets its hint text colour, back to color_999 when deselected and
        // color_ccc when selected.
        SortCheck = id;
        switch (SortCheck) {
            case R.id.tv_price_rise:
                tv_price_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_price_drop:
                tv_price_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_time_drop:
                tv_time_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_check_drop:
                tv_check_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_deposit_rise:
                tv_deposit_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_moren:
                tv_moren.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_interventional_rise:
                tv_interventional_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.rl_Price_Desc:
                tv_Price_Desc.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_hint.setTextColor(ContextCompat.getColor(this, R.color.color_ccc));
                break;
        }
    }

    /**
     * Tapping the footer does nothing for the plain "没有更多订单" text. Any other message, such as an
     * empty-channel notice, switches to channel 1 and refreshes.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            // The text check tells the plain end-of-list message apart from the channel messages
            // set in setTv_empty and RefreshList.
            if (tv_empty.getText().toString().equals("没有更多订单"))
                return;
            IsPub = 1;
            Screen = "筛选";
            RefreshList();
        }
    };

    /**
     * Cleared when RefreshList blocks channel 7.
     */
    private List<Integer> BeoverdueS = new ArrayList<>();

    /**
     * Closes any open panel, records the tapped position for the adapter, and loads the order
     * detail with type 2, which opens OrderDetails.
     */
    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean bean, int postion) {
            hideMarquee();
            adapter.getHeaderSize();
            // Each position is stored once; the adapter is redrawn only the first time a row is
            // tapped.
            if (!postions.contains(postion)) {
                postions.add(postion);
                adapter.notifyDataSetChanged();
            }
            getLevelOrderDetail(bean.getSerialNo(), 2);
        }
    };

    /**
     * Sends an analytics event and opens the tag's content and link in BaseWebActivity with the
     * serial number of row id, so id must be a valid index into list.
     */
    private MyClickListener<TagsBean.ResultBean> tagClickListener = new MyClickListener<TagsBean.ResultBean>() {
        @Override
        public void onClick(TagsBean.ResultBean bean, int id) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_5");
            startActivity(new Intent(HomeSearchActivity.this, BaseWebActivity.class).putExtra("bean",
                    new WebBean(bean.getContent(), bean.getLinkUrl())).putExtra("type", "tag").putExtra("SerialNo",
                    list.get(id).getSerialNo()));
        }
    };

    /**
     * Saves the trimmed SearchStr under searchType when it is not blank, then rebuilds every chip
     * from the stored history.
     */
    private void addHisotry() {
        if (!TextUtils.isEmpty(SearchStr.trim())){
            DBUtils.addSearchHistory(SearchStr.trim(),searchType);
        }
        // History is read per searchType, so other search screens keep separate lists.
        List<SearchHistory> searchHistories = DBUtils.getAllSearchHistory(searchType);
        if (linewraplayout != null) {
            linewraplayout.removeAllViews();
        }
        for (SearchHistory searchHistory : searchHistories) {
            addSearchHistory(searchHistory.getContent());
        }
    }

    /**
     * Adds one chip. Tapping it runs that search: it stores the text, saves history, clears focus
     * to show results, fills the box, and requests page 1 directly with the untrimmed chip text.
     */
    private void addSearchHistory(String search) {
        TextView v = (TextView) View.inflate(this, R.layout.item_search, null);
        v.setText(search);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chips do nothing when there is no intent bean.
                if (searchBean!=null){
                    searchBean.SearchStr=search;
                    SearchStr = search;
                    addHisotry();
                    et_search.clearFocus();
                    et_search.setText(SearchStr.trim());
                    Util.closeKeyBoard(HomeSearchActivity.this, HomeSearchActivity.this.et_search);
                    PageIndex = 1;
                    LevelOrderList(PageIndex, PageSize, IsPub, searchBean.GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
                }

            }
        });
        linewraplayout.addView(v);
    }

    /**
     * Default game id, overwritten by getIntentData. judgeSeniorLevel, getAcceptLevel and GetHttp
     * compare against this field.
     */
    private String GameID = "107";
    /**
     * Key under which DBUtils stores and reads this screen's search history.
     */
    private String searchType = "Home_SearchHistory";
    /**
     * Filter state sent to ScreenActivity as "state"; "-1" means no choice.
     */
    String screen = "-1";


    /**
     * Builds the area columns from the freshly loaded zones, then keeps the data for setTv_empty's
     * empty-state messages.
     */
    @Override
    public void onDataComplete(ZoneData zoneData) {
        initAreaParameters(zoneData);
        this.zoneData=zoneData;
    }

    /**
     * Requests the zone and server tree for the intent's game.
     */
    @Override
    public Observable getObservable() {
        return io.dcloud.H514D19D6.http.Observable.getInstance().dealZoneData(searchBean.GameID);
    }

    /**
     * Posts the work to the main thread. A 1001 message is queued after one second to end the
     * spinner and set the footer even if the request is slow, then the list refreshes from page 1.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        new Handler().post(new Runnable() {
            public void run() {
                PageIndex = 1;
                // This delayed 1001 runs no matter how the request ends, so the spinner stops
                // after about one second.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);
                RefreshList();
            }
        });
    }

    /**
     * Loads the next page when more records exist. It waits 200ms, bumps PageIndex, requests, and
     * ends the load-more state one second later. Returning true tells the layout a load is under
     * way.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Example: PageIndex 2, PageSize 20, RecordCount 45 gives 40 < 45, so page 3 loads. With
        // RecordCount 40 the test fails, the footer is shown and false is returned.
        if (RecordCount != 0 && (PageIndex * PageSize) < RecordCount) {
            Util.showDialog(getSupportFragmentManager());
            // On request failure onError moves PageIndex back, so the next load-more asks for the
            // same page again.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    PageIndex++;
                    Util.closeKeyBoard(HomeSearchActivity.this, HomeSearchActivity.this.et_search);
                    LevelOrderList(PageIndex, PageSize, IsPub, searchBean.GameID, ZoneID, ServerID, SearchStr.trim(), Sort_Str, Price_Str, PubCancel, SettleHour);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            return true;
        } else {
            // With no further pages the footer shows and load-more ends at once.
            tv_empty.setVisibility(View.VISIBLE);
            refreshLayout.endLoadingMore();
            return false;
        }
    }

    /**
     * Click handler bound by xUtils to every listed view id. Each sort option sets the Sort label
     * and the server key Sort_Str, then refreshes. The highlight is set after RefreshList has
     * written the new label.
     */
    @Event({R.id.ll_back, R.id.ll2, R.id.ll3, R.id.ll_area, R.id.ll_delete, R.id.ll_search_clear, R.id.ll_sort, R.id.rl_Price_Desc, R.id.tv1, R.id.tv4, R.id.tv_check_drop, R.id.tv_deposit_rise, R.id.tv_interventional_rise, R.id.tv_moren, R.id.tv_price_drop, R.id.tv_price_rise, R.id.tv_right, R.id.tv_time_drop, R.id.btn_left})
    private void mainOnlick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll2:
                // If a panel was open, this tap only closes it.
                if (hideMarquee())
                    return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_area");
                showMarquee(R.id.ll2);
                break;
            case R.id.ll3:
                if (hideMarquee())
                    return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_srot");
                showMarquee(R.id.ll3);
                break;
            case R.id.tv1:
                hideMarquee();
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_gamelist");
                mOnClick.openDrawer();
                break;
            case R.id.ll_area:
                hideMarquee();
                break;
            // Clears the box; afterTextChanged then hides this button and empties SearchStr.
            // Focusing and then clearing focus runs the focus listener both ways, ending on the
            // results pane before the keyboard is shown.
            case R.id.ll_delete:
                et_search.setText("");
                et_search.requestFocus();
                et_search.clearFocus();
                new Util().showKeyBoard(this, et_search);
                break;
            case R.id.ll_search_clear:
                DBUtils.deleteAllSearchHistory(searchType);
                linewraplayout.removeAllViews();
                break;
            case R.id.ll_sort:
                hideMarquee();
                break;
            case R.id.rl_Price_Desc:
                hideMarquee();
                // Sorts by unit price with server key "UnitPrice_DESC" and switches the adapter to
                // unit-price display through setSortCheck.
                Sort = "超级排序";
                Sort_Str = "UnitPrice_DESC";
                RefreshList();
                setSortCheck(R.id.rl_Price_Desc);
                break;
            case R.id.tv4:
                if (hideMarquee())
                    return;
                int listType;
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_screen");
                // Games 100, 107 and 103 use filter list type 2; every other game uses 3.
                if (searchBean.GameID.equals("100") ||  searchBean.GameID.equals("107")||searchBean.GameID.equals("103"))
                    listType = 2;
                else
                    listType = 3;
                // Sends the current filters to ScreenActivity. Its choices come back through the
                // "MAINSEARCH_SCREEN" and "MAINSEARCH_SCREENbean" subscribers, which refresh the
                // list.
                startActivity(new Intent(this, ScreenActivity.class).putExtra("listType", listType).putExtra("enterType", "MAINSEARCH_SCREEN").putExtra("SearchStr", SearchStr).putExtra("Price_Str", Price_Str).putExtra("score1", score1).putExtra("score2", score2).putExtra("levelType", levelType).putExtra("state", screen).putExtra("GameID", searchBean.GameID).putExtra("Publish",IsPub).putExtra("search",1));
                new ScreenActivity().search("0");
                break;
            case R.id.tv_check_drop:
                hideMarquee();
                Sort = "验收最快";
                Sort_Str = "SettleHour_ASC";
                RefreshList();
                setSortCheck(R.id.tv_check_drop);
                break;
            case R.id.tv_deposit_rise:
                hideMarquee();
                Sort = "保证金最少";
                Sort_Str = "Ensure_ASC";
                RefreshList();
                setSortCheck(R.id.tv_deposit_rise);
                break;
            case R.id.tv_interventional_rise:
                hideMarquee();
                Sort = "介入率最低";
                Sort_Str = "PubCancelRate_ASC";
                RefreshList();
                setSortCheck(R.id.tv_interventional_rise);
                break;
            case R.id.tv_moren:
                hideMarquee();
                Sort = "排序";
                Sort_Str = "";
                RefreshList();
                setSortCheck(R.id.tv_moren);
                break;
            case R.id.tv_price_drop:
                hideMarquee();
                Sort = "价格最高";
                Sort_Str = "Price_DESC";
                RefreshList();
                setSortCheck(R.id.tv_price_drop);
                break;
            case R.id.tv_price_rise:
                hideMarquee();
                Sort = "价格最低";
                Sort_Str = "Price_ASC";
                RefreshList();
                setSortCheck(R.id.tv_price_rise);
                break;
            case R.id.tv_right:
                search();
                break;
            case R.id.tv_time_drop:
                hideMarquee();
                Sort = "总时限最长";
                Sort_Str = "TimeLimit_DESC";
                RefreshList();
                setSortCheck(R.id.tv_time_drop);
                break;
        }
    }

    /**
     * Extra filters from the filter screen, sent with each request. STier and ETier are derived
     * from SearchStr in screenResult. A "-1" from the filter screen is stored as "".
     */
    private String score1 = "", score2 = "", levelType = "", STier = "", ETier = "";

    /**
     * Applies a filter result. With data it copies every filter and turns SearchStr into start and
     * end tiers. Without data it clears all filters and the followed-only flag. Both paths map
     * channel 3 to 6, update the tab highlight and label, then refresh.
     */
    @Subscriber(tag = "MAINSEARCH_SCREENbean")
    private void screenResult(ScreenResultEntity resultEntity) {
        if (resultEntity.isData()) {
            Price_Str = resultEntity.getPrice_Str();
            SearchStr = resultEntity.getSearchStr();
            LogUtil.e("进入:" + SearchStr);
            if (!TextUtils.isEmpty(SearchStr)) {
                // A "-" means end tier only. For example "- X" gives STier "" and ETier "X", with
                // the dash and all spaces removed.
                if (SearchStr.contains("-")) {
                    STier = "";
                    String end = SearchStr.replace("-", "");
                    ETier = end.contains(" ") ? end.replace(" ", "") : end;
                } else if (SearchStr.contains(" ")) {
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
                } else {
                    // Text with neither a dash nor a space is the start tier alone, and ETier is
                    // cleared.
                    STier = SearchStr;
                    if (STier.contains("王者")) {
                        STier = "王者";
                    }
                    ETier = "";
                }
            }
            PubCancel = resultEntity.getPubCancel();
            SettleHour = resultEntity.getSettleHour();
            // Channel 3 from the filter screen is requested as channel 6.
            IsPub = resultEntity.getIsPub() == 3 ? 6 : resultEntity.getIsPub();
            setLableState();
            screen = resultEntity.getScreen();
            Screen = "已筛选";
            levelType = resultEntity.getLevelType().equals("-1") ? "" : resultEntity.getLevelType();
            score1 = resultEntity.getScore1().equals("-1") ? "" : resultEntity.getScore1();
            score2 = resultEntity.getScore2().equals("-1") ? "" : resultEntity.getScore2();
        } else {
            // Without data every filter goes back to its empty or default value. The label stays
            // "已筛选" unless the returned channel is 1.
            Price_Str = "";
            Price_Str = "";
            SearchStr = "";
            ETier = "";
            STier = "";
            Follow="-1";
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
            } else
                Screen = "已筛选";
        }
        setTabText(4);
        RefreshList();

    }

    /**
     * Applies filters sent as an "&&"-separated string. Two fields means reset every filter and
     * take the channel from field 1. Otherwise field 0 is Price_Str, 2 PubCancel, 3 SettleHour, 4
     * IsPub and 5 screen, and fields 6 to 8 are optional levelType, score1 and score2. Fields 2, 3
     * and 4 must be integers.
     */
    @Subscriber(tag = "MAINSEARCH_SCREEN")
    private void screen(String s) {
        LogUtil.d("screen:" + s);
        String[] split = s.split("&&");
        // Example: "x&&1" clears the filters and sets IsPub to 1, so the label reads "筛选".
        if (split.length == 2) {
            Price_Str = "";
            PubCancel = 0;
            SettleHour = 0;
            screen = "-1";
            levelType = "";
            score1 = "";
            score2 = "";
            IsPub = Integer.parseInt(split[1]);
            setLableState();
            if (IsPub == 1) {
                Screen = "筛选";
            } else
                Screen = "已筛选";
        } else {
            // Example: "p&&q&&1&&24&&7&&s" gives Price_Str "p", PubCancel 1, SettleHour 24, IsPub
            // 7 and screen "s". With only six fields, levelType, score1 and score2 keep their
            // previous values.
            Price_Str = split[0];
            LogUtil.e("split[0]" + split[0]);
            LogUtil.e("split[1]" + split[1]);
            PubCancel = Integer.parseInt(split[2]);
            SettleHour = Integer.parseInt(split[3]);
            IsPub = Integer.parseInt(split[4]);
            setLableState();
            screen = split[5];
            Screen = "已筛选";
            // Each optional field is read only if the string is long enough; "-1" in any of them
            // is stored as "" below.
            if (split.length >= 7) {
                levelType = split[6];
            }
            if (split.length >= 8) {
                score1 = split[7];
            }
            if (split.length >= 9) {
                score2 = split[8];
            }
            if ("-1".equals(levelType)) {
                levelType = "";
            }
            if ("-1".equals(score1)) {
                score1 = "";
            }
            if ("-1".equals(score2)) {
                score2 = "";
            }
        }
        setTabText(4);
        RefreshList();
    }

    /**
     * Removes the "陪练订单" highlight when the channel falls back to 1 or 2. If that label is not in
     * the list, indexOf gives -1, which matches an unhighlighted grid, so only a redraw happens.
     */
    private void setLableState() {
        if ((IsPub == 1 || IsPub == 2) && lableState != null && lableState.getPos() == tabScreenList.indexOf("陪练订单")) {
            lableState.setPos(-1);
            lableScreenItemAdapter1.notifyDataSetChanged();
        }
    }

    /**
     * Saves the text to history, returns to the results pane, and fetches page 1 with the trimmed
     * SearchStr and all current filters.
     */
    private void search() {
        addHisotry();
        et_search.clearFocus();
        Util.closeKeyBoard(this, et_search);
        LogUtil.e("SearchStr:" + SearchStr);
        PageIndex = 1;
        LevelOrderList(PageIndex, PageSize, IsPub, searchBean.GameID, ZoneID, ServerID, SearchStr.trim(), Sort_Str, Price_Str, PubCancel, SettleHour);

    }

    private void UserLoginByOneyKey(String Mobile, String AccessToken) {
    }

    /**
     * Returns the stored accept level for GameID; when several entries match, the last one wins.
     * With no match it falls back to the default level, and with no stored data it returns "".
     */
    private String getAcceptLevel() {
        String AcceptLevel = "";
        UserAcceptLevelBean acceptLevelBean = SPHelper.getUserAcceptLevel(this);
        if (acceptLevelBean != null && acceptLevelBean.getAcceptLevelList() != null && acceptLevelBean.getAcceptLevelList().size() > 0) {
            for (UserAcceptLevelBean.AcceptLevelListBean levelListBean : acceptLevelBean.getAcceptLevelList()) {
                if (GameID.equals("" + levelListBean.getGameID())) {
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
     * The parameters share names with the static fields, so inside this method they refer to the
     * passed values. The callback names HomeSearchActivity.PageIndex to reach the static page
     * counter. Follow, PGType, tiers, scores and accept level come from fields, and the filter
     * type comes from the intent bean.
     */
    private void LevelOrderList(int PageIndex, int PageSize, int IsPub, final String GameID, final int ZoneID, final int ServerID, String SearchStr, String Sort, String Price_Chk, int PubCancel, int SettleHour) {
        Util.showDialog(getSupportFragmentManager());
        String AcceptLevel = getAcceptLevel();

        // Every number is sent as a string. The response body is kept in onSuccess and handled in
        // onFinished.
        Http.LevelOrderList(PageIndex + "", PageSize + "", IsPub + "", GameID, ZoneID + "", ServerID + "", SearchStr, Sort, Price_Chk, PubCancel + "", SettleHour + "", searchBean.FilterType, PGType
                , Follow, STier, ETier, levelType, score1, score2, AcceptLevel, new Callback.CommonCallback<String>() {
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
                // Marks the failure so onFinished skips parsing. The page is moved back only after
                // load-more, so page 1 is never decremented.
                hasError = true;
                Util.dismissLoading();
                // Example: a failed load of page 3 sets PageIndex back to 2, and the next
                // load-more asks for page 3 again.
                if (HomeSearchActivity.PageIndex > 1) {
                    HomeSearchActivity.PageIndex--;
                }
                mHandler.sendEmptyMessage(1001);
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                mHandler.sendEmptyMessage(1001);
            }

            // Closes the loading dialogs, then parses the stored body when the request succeeded.
            @Override
            public void onFinished() {
                Util.dismissCancleLoading();
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A "Result" key marks a failure status. LOGIN_DATA_Fail clears stored
                        // preferences, and every failure returns without touching the list.
                        if (!object.isNull("Result")) {
                            if (object.getString("Result").equals(Constants.LOGIN_DATA_Fail + ""))
                                SPHelper.clearSp(MyApplication.getInstance());
                            return;
                        }
                        // Keeps the total that load-more and the footer logic compare against.
                        RecordCount = object.getInt("RecordCount");
                        // Reuses the last OnlineCount; for example 10 * 1.8 is shown as "在线 18人"
                        // in all three refresh states.
                        refreshViewHolder.setPullDownRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                        refreshViewHolder.setReleaseRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                        refreshViewHolder.setRefreshingText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                        isLoadMore = false;
                        // An empty result clears the rows, shows the footer and lets message 1001
                        // pick the empty message and stop the spinner.
                        if (RecordCount == 0) {
                            list.clear();
                            if (!tv_empty.isShown()) {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                            mHandler.sendEmptyMessage(1001);
                            return;
                        }
                        if (tv_empty.isShown()) {
                            tv_empty.setVisibility(View.GONE);
                        }
                        // The parsed page goes to MyHandler as a Serializable in a Bundle, so list
                        // changes happen in handleMessage.
                        OrderListBean bean = GsonTools.changeGsonToBean(result,OrderListBean.class);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", bean);
                        message.what = 1;
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void setAlreadyAdapterList(OrderListBean Alreadybean) {
    }

    private void setTv_empty() {
    }

    private void LevelOrderList() {
    }

    /**
     * Fetches the online count for the refresh header. A "Result" key ends the refresh. A
     * login-data failure clears preferences and refreshes the list; other Result values fall
     * through to reading OnlineCount.
     */
    private void UserOnline() {
        Http.UserOnline(new Callback.CommonCallback<String>() {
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
                mHandler.sendEmptyMessage(1001);
                if (ex instanceof HttpException) {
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
                        // Message 1001 is sent before the status check, so the spinner stops
                        // whatever the status is.
                        if (!object.isNull("Result")) {
                            mHandler.sendEmptyMessage(1001);
                            if (object.getString("Result").equals(Constants.LOGIN_DATA_Fail + "")) {//token 失效则重新登录
                                SPHelper.clearSp(MyApplication.getInstance());
                                RefreshList();
                                return;
                            }
                        }
                        OnlineCount = object.getInt("OnlineCount");
                        refreshViewHolder.setPullDownRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                        refreshViewHolder.setReleaseRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                        refreshViewHolder.setRefreshingText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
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
     * Checks whether an order changed, using its serial number and stamp. Result 1 goes on to load
     * the detail; any other Result closes the dialog and shows the changed-order toast.
     */
    private void getLevelOrderCheck(final OrderListBean.LevelOrderListBean bean) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderCheck(bean.getSerialNo(), bean.getStamp() + "", new Callback.CommonCallback<String>() {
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
                Util.dismissLoading();
                ToastUtils.showShort("网络异常");
                if (ex instanceof HttpException) {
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
                            // Only an explicit Result of 1 continues; a response without "Result"
                            // does nothing more.
                            if (object.getInt("Result") == 1) {
                                getLevelOrderDetail(bean.getSerialNo(), 2);
                            } else {
                                Util.dismissLoading();
                                ToastUtils.showShort(R.string.hint_order_change);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads one order's detail and opens OrderDetails with type "dai". type is 2 for taps in this
     * list.
     */
    private void getLevelOrderDetail(final String SerialNo, int type) {
        Http.LevelOrderDetail(SerialNo, type, new Callback.CommonCallback<String>() {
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
                Util.dismissLoading();
                if (ex instanceof HttpException) {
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
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A "Result" key means the detail was not returned. Logged-out or expired
                        // codes go to login, LOGIN_DATA_Fail shows a changed-order toast, and any
                        // other code just returns.
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(HomeSearchActivity.this, object.getInt("Result"));
                            } else if (object.getInt("Result") == Constants.LOGIN_DATA_Fail) {
                                ToastUtils.showShort("订单状态已改变！");
                            }
                            return;
                        }
                        // A body without "Result" is parsed as the full detail and passed on as
                        // "bean".
                        OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result,OrderDeatilsBean.class);
                        HomeSearchActivity.this.startActivity(new Intent(HomeSearchActivity.this, OrderDetails.class).putExtra("bean", orderDeatilsBean).putExtra("type", "dai"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Drops pending mHandler messages so no queued 1001 or page message runs after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Asks the "revision/UserLevel" endpoint for the user's grades, using the user id and the
     * current time in seconds; GetHttp handles the reply as type 1.
     */
    private void GetUserLevel() {
        String domainName = "UserLevel";
        String uri = "revision/" + domainName;
        String[] keys = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(1, uri, keys, values);
    }

    /**
     * Fetches activity tags from "activity/ActivityTag" with the current time in seconds; GetHttp
     * handles the reply as type 2 and passes the tags to the list adapter.
     */
    private void ActivityTag() {
        String domainName = "ActivityTag";
        String uri = "activity/" + domainName;
        String[] keys = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(2, uri, keys, values);
    }

    /**
     * Shows the unit-price button when the stored power level is "2" or "3", and hides it for any
     * other level.
     */
    private void accordingUserLv() {
        String Level = Util.getUserInfoList().getPowerLevel();
        if ("2".equals(Level) || "3".equals(Level)) {
            rl_Price_Desc.setVisibility(View.VISIBLE);
        } else {
            rl_Price_Desc.setVisibility(View.GONE);
        }
    }

    /**
     * Runs a GET through the shared Observable on an IO thread and delivers the result on the main
     * thread. The subscription is dropped when the activity is destroyed. type 1 sets unit-price
     * button visibility and type 2 loads activity tags. An empty body is ignored, and any error
     * falls back to accordingUserLv.
     */
    public void GetHttp(final int type, String uri, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result == null || TextUtils.isEmpty(result)) {
                        } else {
                            // With ReturnCode 1, the button is shown only when the grades include
                            // this GameID and the channel is neither 2 nor 6. An empty grade list
                            // hides it, and any other ReturnCode defers to accordingUserLv.
                            if (type == 1) {
                                UserGrade userGrade = GsonTools.changeGsonToBean(result, UserGrade.class);
                                if (userGrade.getReturnCode() == 1) {
                                    if (userGrade.getResult() == null || userGrade.getResult().size() <= 0) {
                                        HomeSearchActivity.this.rl_Price_Desc.setVisibility(View.GONE);
                                    } else {
                                        boolean flag = false;
                                        for (UserGrade.ResultBean resultBean : userGrade.getResult()) {
                                            // Example: a grade for game 107 while IsPub is 6
                                            // leaves flag false, so the button is hidden.
                                            if (GameID.equals("" + resultBean.getGameID()) &&
                                                    (IsPub != 2 && IsPub != 6)) {
                                                flag = true;
                                                HomeSearchActivity.this.rl_Price_Desc.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        if (!flag) {
                                            HomeSearchActivity.this.rl_Price_Desc.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    HomeSearchActivity.this.accordingUserLv();
                                }
                            } else if (type == 2) {//活动接口
                                // Tags are set only for ReturnCode 1 and a non-empty list;
                                // otherwise the adapter keeps the tags it has.
                                TagsBean tagsBean = GsonTools.changeGsonToBean(result, TagsBean.class);
                                if (tagsBean.getReturnCode() == 1) {
                                    if (tagsBean.getResult() != null && tagsBean.getResult().size() > 0) {
                                        adapter.setTagList(tagsBean.getResult());
                                    }
                                }
                            }
                        }
                    }

                    // Runs for failures of both request types, so a failed tag request also
                    // re-applies the power-level rule.
                    @Override
                    public void onError(Throwable e) {
                        HomeSearchActivity.this.accordingUserLv();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs on the thread that created the activity and applies response pages and footer state.
     * Message 1 carries a parsed page; 1001 settles the footer and stops the refresh spinner.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // An empty page changes nothing. Page 1 replaces the rows and hands them to the
                // adapter with the shared state, then sends 1001. Later pages append and end
                // load-more.
                case 1:
                    OrderListBean bean = (OrderListBean) msg.getData().getSerializable("bean");
                    if (bean.getLevelOrderList().size() > 0) {
                        int num = list.size() + 1;
                        // Reads the static PageIndex at handling time, which LevelOrderList set
                        // before the request.
                        if (PageIndex == 1) {
                            list = bean.getLevelOrderList();
                            adapter.setLists(list, state);
                            mHandler.sendEmptyMessage(1001);
                        } else {
                            list.addAll(bean.getLevelOrderList());
                            adapter.notifyDataSetChanged();
                            mRefreshLayout.endLoadingMore();
                        }
                    }
                    break;
                // The footer is hidden while more pages remain. Otherwise it shows setTv_empty's
                // channel message when there are no records, or the plain text when the last page
                // is reached.
                case 1001:
                    if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
                        tv_empty.setVisibility(View.GONE);
                    } else {
                        tv_empty.setVisibility(View.VISIBLE);
                        if (RecordCount == 0) {
                            setTv_empty(zoneData);
                        } else {
                            tv_empty.setText("没有更多订单");
                            tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
                        }
                    }
                    mRefreshLayout.endRefreshing();
                    break;
            }
        }
    }

    /**
     * Created when the activity is constructed, before initView, so every callback can post to it.
     */
    private MyHandler mHandler = new MyHandler();
    /**
     * Followed-only filter sent with each request: "1" when the "我关注的" tab is on, "-1" otherwise.
     */
    private String Follow="-1";
}
