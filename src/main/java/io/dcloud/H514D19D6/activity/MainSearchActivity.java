/*
 * Shows the order search results for one game, driven by a SearchBean passed in the launching
 * intent. Each refresh runs a chain: RefreshList updates the tab labels and resets the page,
 * UserOnline fetches the online count, its success calls LevelOrderList with the current filters,
 * and the parsed page is posted to MyHandler, which fills the adapter and ends the
 * pull-to-refresh. Filter state (page, zone, server, channel, sort key, price, tab labels) lives
 * in static fields that every method here reads and that are reset at start-up. The area panel,
 * sort panel and screen page (reached through an EventBus tag) only change that state and call
 * RefreshList. Tapping an order checks it with the server and, on success, loads its details and
 * opens the detail page.
 */
package io.dcloud.H514D19D6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.OrderDetails;
import io.dcloud.H514D19D6.adapter.HomeListAdapter;
import io.dcloud.H514D19D6.adapter.MobileGamesAreaAdapter;
import io.dcloud.H514D19D6.adapter.ScreenAreaLeftAdapter;
import io.dcloud.H514D19D6.adapter.ScreenAreaRightAdapter;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.OrderListBean;
import io.dcloud.H514D19D6.entity.SearchBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.listener.OpenDrawerListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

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

/**
 * 搜索主页
 */
@ContentView(R.layout.activity_main_search)
public class MainSearchActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    private HomeListAdapter adapter;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.tv_search)
    TextView tv_search;
    private BGANormalRefreshViewHolder refreshViewHolder;
    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    /**
     * One-based page number sent with each list request. It is static, so it keeps its value
     * across instances until ResetAllParam, RefreshList or a pull-down sets it back to 1.
     */
    private static int PageIndex;
    /**
     * Page length used both in the request and in the "more pages left" test PageIndex*PageSize <
     * RecordCount; ResetAllParam and selecAllArea set it to 20.
     */
    private static int PageSize;
    /**
     * Zone filter sent with each list request; 0 is written whenever an "all" choice is made in
     * the area panel.
     */
    private static int ZoneID;
    /**
     * Server filter sent with each list request; 0 is written whenever an "all" choice is made,
     * otherwise it holds the tapped server's ServerID.
     */
    private static int ServerID;
    /**
     * Area tab label. setAreaTabText compares it with the literal "全部" to choose between the
     * default and the highlighted colour.
     */
    public static String Area = "全部";
    /**
     * Screen tab label; setScreenTabText colours it as default only while it equals "筛选", so
     * screen() writes "已筛选" to mark active filters.
     */
    public static String Screen = "筛选";
    /**
     * Sort tab label; the literal "默认排序" keeps the tab in default colour, any other label
     * highlights it.
     */
    public static String Sort= "默认排序";
    @ViewInject(R.id.ll_sort)
    LinearLayout ll_sort;
    @ViewInject(R.id.ll_area)
    LinearLayout ll_area;
    /**
     * Channel number sent as the IsPub request parameter; it is also handed to the adapter on
     * every refresh and picks the empty-list message in setTv_empty.
     */
    private static int IsPub = 1;
    private static int PubCancel = 0;
    private static int SettleHour = 0;
    /**
     * 0 while the "全部" platform entry is chosen, otherwise the position tapped in the platform
     * list; it is sent with every list request.
     */
    private static int PGType = 0;//默认
    public static String SearchStr="";
    /**
     * Server sort key for the list request; empty for the default order, otherwise a key such as
     * "Price_ASC" written by the sort buttons.
     */
    public static String Sort_Str = "";
    /**
     * Price range text taken from the first field of the screen() payload and sent unchanged with
     * each list request.
     */
    public static String Price_Str = "";
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv_moren)
    TextView tv_moren;
    @ViewInject(R.id.tv_time_drop)
    TextView tv_time_drop;
    @ViewInject(R.id.tv_deposit_rise)
    TextView tv_deposit_rise;
    @ViewInject(R.id.tv_price_rise)
    TextView tv_price_rise;
    @ViewInject(R.id.tv_price_drop)
    TextView tv_price_drop;
    @ViewInject(R.id.tv_check_drop)
    TextView tv_check_drop;
    @ViewInject(R.id.tv_interventional_rise)
    TextView tv_interventional_rise;
    /**
     * Inflated in initHomeParameters but not attached or read anywhere in this class.
     */
    private View bottom;
    /**
     * Footer text in the order list. It is shown when no further page exists and carries either
     * "没有更多订单" or a channel message from setTv_empty.
     */
    private TextView tv_empty;
    @ViewInject(R.id.recycleview_left)
    RecyclerView recycleViewLeft;
    @ViewInject(R.id.recycleview_right)
    RecyclerView recyclerViewRight;
    @ViewInject(R.id.recycleview_start)
    RecyclerView recycleviewStart;
    /**
     * Platform list adapter, created only the first time a game with GameType 12 is set up.
     */
    private MobileGamesAreaAdapter startAdapter;
    /**
     * Selected row of the platform list as a string; "-1" means nothing is chosen, and "1" or "2"
     * pick the Android or Apple zone list.
     */
    private State startState;
    private ScreenAreaLeftAdapter leftAdapter;
    private ScreenAreaRightAdapter rightAdapter;
    /**
     * Raw online count from the last UserOnline response; the refresh header shows it multiplied
     * by OnlineRate.
     */
    private int OnlineCount = 0;
    /**
     * Limits the re-login retry to one: set when a login failure triggers RefreshList, cleared
     * after the next successful list response.
     */
    private boolean reLoginTried = false;
    /**
     * Total number of matching orders from the last successful list response. It decides whether
     * loading more is allowed and which footer text appears.
     */
    private int RecordCount = 0;
    /**
     * Multiplier for the displayed online figure, truncated to int: an OnlineCount of 10 is shown
     * as "在线 18人".
     */
    private double OnlineRate = 1.8;
    /**
     * Platform names for GameType 12: "全部" first, then one PG type name per PG list entry, in
     * server order.
     */
    private List<String> MobileGamesArea = new ArrayList<>();
    /**
     * Zones of a game whose GameType is not 12; an index stored in leftState points into this
     * list.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaBoxList = new ArrayList<>();
    /**
     * Zones of the PG entry with PGType 1, used as the left list when the second platform row is
     * chosen.
     */
    private List<GameZoneServerListBean.ZoneListBean> AndroidAreaBoxList = new ArrayList<>(); //安卓
    /**
     * Zones of the PG entry with PGType 2, used as the left list for any other platform row past
     * the first.
     */
    private List<GameZoneServerListBean.ZoneListBean> AppleAreaBoxList = new ArrayList<>();//苹果
    private List<GameZoneServerListBean.PGListBean> PgList = new ArrayList<>();
    /**
     * Servers of the zone chosen in the left list. It is shared with rightAdapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<GameZoneServerListBean.ZoneListBean.ServerListBean> rightList = new ArrayList<>();
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv3)
    TextView tv3;
    @ViewInject(R.id.tv4)
    TextView tv4;
    /**
     * Orders on screen. Page 1 replaces the reference and passes it to the adapter; later pages
     * append to it.
     */
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();
    private boolean isLoadMore = false;//是否加载更多
    @ViewInject(R.id.iv_2)
    ImageView iv_2;
    @ViewInject(R.id.iv3)
    ImageView iv_3;
    /**
     * "All zones" header row in the left list, inflated from the same layout as rightHead and
     * hidden until needed.
     */
    private View leftHead;
    /**
     * Selected zone index in the left list as a string, "-1" for the header. It is replaced by a
     * new State each time the left list is reloaded.
     */
    private State leftState;
    /**
     * "All servers" header row in the right list, made visible only after a zone has been tapped.
     */
    private View rightHead;
    /**
     * Selected server index in the right list as a string, "-1" for the header; showMarquee reads
     * it to scroll the selection into view.
     */
    private State rightState;
    /**
     * Game list parsed from the cached JSON in SPHelper under Constants.T_GameZoneServerLists; it
     * stays null until that cache parses.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * Adapter positions of orders the user has tapped. It is handed to the shared State in
     * processLogic and emptied by RefreshList on every refresh.
     */
    private List<Integer> postions = new ArrayList<>();
    /**
     * 15dp converted to pixels, used as padding around the footer text.
     */
    private int emptyPdpx = 0;
    /**
     * A quarter of the screen height, used as the footer's top padding when it shows a channel
     * message so the text sits lower on an empty list.
     */
    private int padingTop = 0;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    /**
     * Id of the sort row currently highlighted; setSortCheck reads it to clear the old highlight
     * before marking a new one.
     */
    int SortCheck = R.id.tv_moren;//默认显示的优先选择
    /**
     * Shared selection state for the order adapter; it carries the postions list of tapped orders.
     */
    private State state = new State<>();
    /**
     * Search parameters from the intent; its GameID, SearchStr and FilterType feed every list
     * request.
     */
    private SearchBean searchBean;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered so that screen() receives results posted under the "MAINSEARCH_SCREEN" tag by
        // the screen page.
        EventBus.getDefault().register(this);
        tv1.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        // Must run before getIntentData: the reset clears SearchStr, which getIntentData then
        // fills from the intent.
        ResetAllParam();
        getIntentData();
        // Creates the order adapter and refresh header; RefreshList below calls adapter.setIsPub,
        // so this has to come first.
        initHomeParameters();
        // Builds the area panel from the cached game list; GameType is also set here for the zone
        // and server handlers.
        getGameZoneServerList();
        emptyPdpx = Util.dip2px(MyApplication.getInstance(),15);
        // For a 1920-pixel-tall screen this gives 480 pixels of top padding for the channel
        // message footer.
        padingTop = getResources().getDisplayMetrics().heightPixels/4;
        RefreshList();//直接查询数据
        LogUtil.e("MainSearchActivity");
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        // Order taps go to clickListener, which records the tapped position and starts the order
        // check.
        adapter.setPayClick(clickListener);
    }

    /**
     * Reads the SearchBean extra, copies its term into the search box and into the static
     * SearchStr, and calls finish() when no bean was passed.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            searchBean = (SearchBean) getIntent().getSerializableExtra("SEARCHBEAN");
        }
        if (searchBean != null) {
            tv_search.setText(searchBean.SearchStr);
            SearchStr = searchBean.SearchStr;
        } else {
            finish();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Builds the list footer and keeps its empty-state TextView so the handler and setTv_empty
        // can change its text, padding and visibility.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        adapter.addfooter(view);
        state.setPostionS(postions);
        // Taps on the footer go through multiClickListener, which only acts when the footer shows
        // a channel message.
        tv_empty.setOnClickListener(multiClickListener);
    }


    /**
     * Chooses the empty-list footer text. It looks up this game in gameZoneServerList, parsing the
     * cached JSON first if the list is not loaded; without a match, or with IsPub 1, it shows the
     * plain "no more orders" text. IsPub 2, 3 and 4 get a message naming the game, and any other
     * IsPub value leaves the text unchanged.
     */
    private void setTv_empty() {
        GameZoneServerListBean bean = null;
        if (gameZoneServerList!=null){
            // The loop does not break, so when several entries share the GameID the last one wins.
            for (GameZoneServerListBean zoneServerListBean : gameZoneServerList) {
                if (searchBean.GameID.equals(""+zoneServerListBean.getGameID())){
                        bean =  zoneServerListBean;
                    }
            }
        }else {
            try {
                String T_GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
                if (!TextUtils.isEmpty(T_GameZoneServerList)){
                    gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList, GameZoneServerListBean.class);
                    for (GameZoneServerListBean zoneServerListBean : gameZoneServerList) {
                        if (searchBean.GameID.equals(""+zoneServerListBean.getGameID())){
                            bean =  zoneServerListBean;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bean==null){
            tv_empty.setText("没有更多订单");
            tv_empty.setPadding(emptyPdpx,emptyPdpx,emptyPdpx,emptyPdpx);
        }else {
            // Each message ends with "公共频道"; its start index plus its four characters is the range
            // recoloured so the phrase reads as a link to the public channel.
            switch (IsPub){
                case 3:
                case 4:
                    // For IsPub 3 or 4, GameID "100" gets the "all taken" wording and every other
                    // game gets the "not open" wording.
                    if (searchBean.GameID.equals("100")){
                        tv_empty.setText(bean.getGameName()+"优选订单已经被抢光啦\n更多订单请进入公共频道");
                    }else {
                        tv_empty.setText(bean.getGameName()+"暂未开放优选频道\n更多订单请进入公共频道");
                    }
                    String str = tv_empty.getText().toString();
                    int start = str.indexOf("公共频道");
                    Util.setTextColor(tv_empty,start,start+4,"#72A5FF");
                    // Channel messages get the quarter-screen top padding so they sit lower in the
                    // empty list; the plain text keeps 15dp on every side.
                    tv_empty.setPadding(emptyPdpx,padingTop,emptyPdpx,emptyPdpx);
                    break;

                case 2:
                    tv_empty.setText(bean.getGameName()+"无发单者指定您接手订单\n更多订单请进入公共频道");
                    String s = tv_empty.getText().toString();
                    int end = s.indexOf("公共频道");
                    Util.setTextColor(tv_empty,end,end+4,"#72A5FF");
                    tv_empty.setPadding(emptyPdpx,padingTop,emptyPdpx,emptyPdpx);
                    break;
                case 1:
                    tv_empty.setText("没有更多订单");
                    tv_empty.setPadding(emptyPdpx,emptyPdpx,emptyPdpx,emptyPdpx);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads the cached game list, finds the entry whose GameID matches the search and fills the
     * area lists from it, then calls initAreaParameters to rebuild the panel. Any exception,
     * including a parse failure, is caught and printed, leaving the lists as they were.
     */
    private void getGameZoneServerList(){
        try {
            String T_GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
            if (!TextUtils.isEmpty(T_GameZoneServerList)){
                gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList, GameZoneServerListBean.class);
            }
            if (gameZoneServerList.size()>0){
                for (GameZoneServerListBean zoneServerListBean : gameZoneServerList) {
                    if (searchBean.GameID.equals(""+zoneServerListBean.getGameID())){
                        // Kept in the field GameType. A value of 12 switches the panel to the
                        // three-level layout (platform, zone, server); any other value uses two
                        // levels (zone, server).
                        GameType = zoneServerListBean.getGameType();//游戏Type
                        if (GameType==12){
                            // Cleared before refilling so a repeated call does not duplicate
                            // entries in the platform list.
                            MobileGamesArea.clear();//清除区域数据
                            if (zoneServerListBean.getPGList()!=null){
                                PgList = zoneServerListBean.getPGList();
                                MobileGamesArea.add("全部");
                                for (GameZoneServerListBean.PGListBean pgListBean1 : PgList) {
                                    // Moves each zone's "默认服" server to the front of its list
                                    // before the zones are shown.
                                    adjustmentAreaList(pgListBean1.getZoneList());
                                    MobileGamesArea.add(pgListBean1.getPGTypeName());
                                    // Entries with PGType 1 supply AndroidAreaBoxList and PGType 2
                                    // supply AppleAreaBoxList; other PG types only add a platform
                                    // name.
                                    if (pgListBean1.getPGType()==1){
                                        AndroidAreaBoxList = pgListBean1.getZoneList();
                                    }else if (pgListBean1.getPGType()==2){
                                        AppleAreaBoxList = pgListBean1.getZoneList();
                                    }
                                }
                            }
                            // In the three-level layout the zones come from the platform lists, so
                            // the flat zone list and the server list are emptied.
                            AreaBoxList.clear();
                            rightList.clear();
                        }else {
                            rightList.clear();
                            MobileGamesArea.clear();
                            AndroidAreaBoxList.clear();
                            AppleAreaBoxList.clear();
                            // Two-level games take the zone list directly, and the platform lists
                            // are emptied.
                            AreaBoxList = zoneServerListBean.getZoneList();
                            adjustmentAreaList(AreaBoxList);//默认服移到最前
                        }
                        break;
                    }
                }
                // Runs even when no entry matched, in which case GameType keeps its earlier value
                // (10 by default).
                initAreaParameters();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initHomeParameters() {
        bottom = View.inflate(this,R.layout.layout_recyclerview_load_more,null);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        adapter = new HomeListAdapter(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The library's own load-more view is turned off; load-more progress is shown with
        // Util.showDialog in onBGARefreshLayoutBeginLoadingMore instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayout.VERTICAL,false));
        // Nested scrolling is turned off on the order list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        setSortCheck(R.id.tv_moren);
    }

    /**
     * Creates the zone (left) and server (right) adapters with their "all" header rows and wires
     * the four click handlers. Each handler writes ZoneID, ServerID and Area, then calls
     * RefreshList. Headers start hidden; initAreaParameters decides which to show.
     */
    private void inintAreaAdapter() {
        // "-1" marks the "all servers" header as selected.
        rightState = new State<>("-1");
        leftHead = View.inflate(this,R.layout.item_screen_type4,null);
        rightHead = View.inflate(this,R.layout.item_screen_type4,null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        leftHead.setLayoutParams(params);
        rightHead.setLayoutParams(params);
        // Kept in a field because showMarquee scrolls the server list through it.
        topLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycleViewLeft.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerViewRight.setLayoutManager(topLayoutManager);
        leftAdapter = new ScreenAreaLeftAdapter(false);
        recycleViewLeft.setAdapter(leftAdapter);
        rightAdapter = new ScreenAreaRightAdapter();
        recyclerViewRight.setAdapter(rightAdapter);
        //添加默认选择头
        TextView textView = (TextView) leftHead.findViewById(R.id.tv_name);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0,0,0,0);
        leftAdapter.addHeader(leftHead);
        rightAdapter.addHeader(rightHead);
        rightHead.setVisibility(View.GONE);//初始化隐藏
        leftHead.setVisibility(View.GONE);
        leftHead.setBackgroundResource(R.color.bg_color_item_select);
        rightHead.setBackgroundResource(R.color.bg_color_item_select);
        // Choosing "all zones" clears both selections and filters by platform only. The Area label
        // follows PGType: 0 gives "全部", 1 "安卓", anything else "苹果".
        leftHead.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftHeadCheck();
                hideMarquee();//隐藏下拉布局
                // IsPub is saved around selecAllArea and restored afterwards, so choosing an area
                // keeps the current channel.
                int num = IsPub;
                selecAllArea();
                IsPub = num;
                ServerID = 0;
                ZoneID = 0;
                Area = PGType==0?"全部":PGType==1?"安卓":"苹果";
                RefreshList();//刷新数据
            }
        });
        // Choosing "all servers" keeps the selected zone. ZoneID and the Area label come from the
        // zone list that leftState indexes: the Android or Apple list in the three-level layout,
        // the flat list otherwise.
        rightHead.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightState.setPostion("-1");
                rightHead.setBackgroundResource(R.color.bg_color_item_select);
                rightAdapter.notifyDataSetChanged();
                hideMarquee();//隐藏下拉布局
                // selecAllArea sets Area to "全部", so the zone name must be written after it.
                selecAllArea();
                if (GameType==12){
                    if (startState.getPostion().equals("1")){
                        ZoneID = AndroidAreaBoxList.get(Integer.parseInt(leftState.getPostion())).getZoneID();
                        Area = AndroidAreaBoxList.get(Integer.parseInt(leftState.getPostion())).getZoneName();
                    }else if (startState.getPostion().equals("2")){
                        ZoneID = AppleAreaBoxList.get(Integer.parseInt(leftState.getPostion())).getZoneID();
                        Area = AppleAreaBoxList.get(Integer.parseInt(leftState.getPostion())).getZoneName();
                    }
                }else {
                    ZoneID = AreaBoxList.get(Integer.parseInt(leftState.getPostion())).getZoneID();
                    Area = AreaBoxList.get(Integer.parseInt(leftState.getPostion())).getZoneName();
                }
                RefreshList();//刷新数据
            }
        });
        // Tapping a zone shows the server column, stores the zone index and copies its servers
        // into rightList. The list is only reloaded here; the refresh waits until a server or "all
        // servers" is chosen.
        leftAdapter.setOnClick(new MyClickListener<GameZoneServerListBean.ZoneListBean>() {
            @Override
            public void onClick(GameZoneServerListBean.ZoneListBean bean,int p) {
                leftHead.setBackgroundResource(R.color.bg_color_page);
                if (!rightHead.isShown()){
                    rightHead.setVisibility(View.VISIBLE);
                }
                if (!recyclerViewRight.isShown())recyclerViewRight.setVisibility(View.VISIBLE);
                leftState.setPostion(String.valueOf(p));
                rightState.setPostion("-1");
                leftAdapter.notifyDataSetChanged();
                rightList.clear();
                rightList.addAll(bean.getServerList());
                // Passing rightState again resets the server selection to the header for the new
                // zone.
                rightAdapter.setLists(rightList,rightState);
                recyclerViewRight.smoothScrollToPosition(0);
            }
        });
        // Tapping a server filters by zone and server. ZoneID comes from the left selection, 0
        // when none applies, and the tab shows the server name.
        rightAdapter.setOnClick(new MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean>() {
            @Override
            public void onClick(GameZoneServerListBean.ZoneListBean.ServerListBean bean,int p) {
                rightHead.setBackgroundResource(R.color.bg_color_page);
                rightState.setPostion(String.valueOf(p));
                rightAdapter.notifyDataSetChanged();
                hideMarquee();//隐藏下拉布局
                if (GameType==12){
                    if (startState.getPostion().equals("1")){
                        ZoneID = AndroidAreaBoxList.get(Integer.parseInt(leftState.getPostion())).getZoneID();
                    }else if (startState.getPostion().equals("2")){
                        ZoneID = AppleAreaBoxList.get(Integer.parseInt(leftState.getPostion())).getZoneID();
                    }else {
                        ZoneID = 0;
                    }
                }else {
                    // The "-1" check avoids indexing the zone list with the header position.
                    ZoneID = leftState.getPostion().equals("-1")?0:AreaBoxList.get(Integer.parseInt(leftState.getPostion())).getZoneID();
                }
                ServerID = bean.getServerID();
                Area = bean.getServerName();//设置区服Tab 名字
                RefreshList();//刷新数据
            }
        });
    }
    /**
     * Shows the area panel for the current GameType: the platform column for GameType 12,
     * otherwise only the zone column filled from AreaBoxList. The left and right adapters are
     * created on the first call only. Each call ends by resetting the tab labels and the sort
     * highlight.
     */
    private void initAreaParameters(){
        if (leftAdapter==null||rightAdapter==null){
            inintAreaAdapter();
        }
        if (GameType==12){
            recycleviewStart.setVisibility(View.VISIBLE);
            if (startAdapter==null){
                recycleviewStart.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
                startAdapter = new MobileGamesAreaAdapter(false);
                recycleviewStart.setAdapter(startAdapter);
                startState = new State<>("-1");
                startAdapter.setLists(MobileGamesArea,startState);
                // Platform row 0 is "all platforms": it hides the zone column and refreshes at
                // once with ZoneID, ServerID and PGType at 0. Any other row sets PGType to the row
                // index and loads its zones without refreshing; row 1 uses the Android list, every
                // later row the Apple list.
                startAdapter.setOnClick(new MyClickListener<String>() {
                    @Override
                    public void onClick(String bean,int p) {
                        startState.setPostion(String.valueOf(p));
                        leftState=new State<>("-1");
                        if (p==0){
                            rightList.clear();
                            rightAdapter.notifyDataSetChanged();
                            rightHead.setVisibility(View.GONE);
                            leftHead.setVisibility(View.INVISIBLE);
                            recycleViewLeft.setVisibility(View.INVISIBLE);
                            hideMarquee();//隐藏下拉布局
                            int num = IsPub;
                            selecAllArea();
                            IsPub = num;
                            ServerID = 0;
                            ZoneID =0;
                            PGType = 0;
                            RefreshList();//刷新数据
                        }else {
                            PGType = p;
                            rightList.clear();
                            rightAdapter.notifyDataSetChanged();
                            rightHead.setVisibility(View.GONE);
                            if (!leftHead.isShown()){
                                leftHead.setVisibility(View.VISIBLE);
                            }
                            if (!recycleViewLeft.isShown()){
                                recycleViewLeft.setVisibility(View.VISIBLE);
                            }
                            leftAdapter.setLists(p==1?AndroidAreaBoxList:AppleAreaBoxList,leftState = new State<>("-1"));
                        }
                        startAdapter.notifyDataSetChanged();
                    }
                });
            }else {
                // On later calls the adapter is reused, the zone and server columns are hidden,
                // and the platform selection is reset to "-1".
                rightHead.setVisibility(View.GONE);
                leftHead.setVisibility(View.INVISIBLE);
                recycleViewLeft.setVisibility(View.INVISIBLE);
                startAdapter.setLists(MobileGamesArea,startState = new State<>("-1"));
            }
        }else {
            // Games whose GameType is not 12 hide the platform column and show the zone list at
            // once.
            recycleviewStart.setVisibility(View.GONE);
            rightHead.setVisibility(View.GONE);
            leftHead.setVisibility(View.VISIBLE);
            leftAdapter.setLists(AreaBoxList,leftState = new State<>("-1"));
        }
        RestTabText();
    }
    /**
     * 重置所有变量
     */
    public void ResetAllParam() {
        // These fields are static and keep their values across instances, so each new search
        // starts from these defaults. IsPub, Sort, Area and Screen are not touched here.
        PGType =0;
        ZoneID = 0;
        ServerID = 0;
        SearchStr="";
        Sort_Str = "";
        PageIndex = 1;
        PageSize = 20;
        Price_Str = "";
        PubCancel = 0;
        SettleHour = 0;
        screen = "-1";
    }
    /**
     * 重置搜索Tab控件文字
     */
    public void RestTabText() {
        // Resets the labels only; the tab texts change when RefreshList calls the set...TabText
        // methods.
        Sort = "默认排序";
        Area = "全部";
        Screen = "筛选";
        setSortCheck(R.id.tv_moren);
    }
    /**
     * 选择所有频道(切换频道后调用)
     */
    private void selecAllArea() {
        // Clears the zone and server filters and resets paging and the sort highlight; callers
        // that need the current IsPub save it around this call.
        ZoneID = 0;
        ServerID = 0;
        PageIndex = 1;
        PageSize = 20;
        Area = "全部";
        setSortCheck(R.id.tv_moren);
    }
    /**
     * Starts a reload of page 1 with the current filters. It repaints the three tabs, passes the
     * channel to the adapter and forgets tapped orders before calling UserOnline, whose success
     * triggers the list request.
     */
    public void RefreshList() {
        setAreaTabText();
        setSortTabText();
        setScreenTabText();
        adapter.setIsPub(IsPub);
        postions.clear();
        PageIndex = 1;
        UserOnline();
    }

    public void setScreenTabText() {
        tv4.setText(Screen);
        tv4.setTextColor(ContextCompat.getColor(this,Screen.equals("筛选")?R.color.text_color_lord:R.color.text_color_blue));
    }
    private void setAreaTabText() {
        tv2.setText(Area);
        tv2.setTextColor(!Area.equals("全部")?ContextCompat.getColor(this,R.color.text_color_blue):ContextCompat.getColor(this,R.color.text_color_lord));
        iv_2.setColorFilter(!Area.equals("全部")?ContextCompat.getColor(this,R.color.text_color_blue):ContextCompat.getColor(this,R.color.text_color_lord));
    }
    private void setSortTabText() {
        // Both branches yield Sort itself, since the first branch returns the same literal it
        // tested.
        tv3.setText(Sort.equals("默认排序")?"默认排序":Sort);
        tv3.setTextColor(Sort.equals("默认排序")?ContextCompat.getColor(this,R.color.text_color_lord):ContextCompat.getColor(this,R.color.text_color_blue));
        iv_3.setColorFilter(Sort.equals("默认排序")?ContextCompat.getColor(this,R.color.text_color_lord):ContextCompat.getColor(this,R.color.text_color_blue));
    }
    /**
     * Marks the "all zones" header as selected and empties and hides the server column; leftState
     * must already exist.
     */
    private void leftHeadCheck(){
        leftHead.setBackgroundResource(R.color.bg_color_item_select);
        leftState.setPostion("-1");
        leftAdapter.notifyDataSetChanged();
        rightList.clear();
        rightAdapter.notifyDataSetChanged();
        rightHead.setVisibility(View.GONE);
    }
    /**
     * For each zone, moves a server named "默认服" to the front. Example: [A, 默认服, B] becomes [默认服,
     * A, B] when i reaches 1; the loop then goes on with index 2, which now holds B.
     */
    public void adjustmentAreaList(List<GameZoneServerListBean.ZoneListBean>list){
        for (GameZoneServerListBean.ZoneListBean zoneListBean1 : list) {
            for (int i = 0; i < zoneListBean1.getServerList().size(); i++) {
                GameZoneServerListBean.ZoneListBean.ServerListBean listBean = zoneListBean1.getServerList().get(i);
                if (listBean.getServerName().equals("默认服")){
                    zoneListBean1.getServerList().add(0,zoneListBean1.getServerList().remove(i));
                }
            }
        }
    }


    //隐藏已经显示的布局
    public boolean hideMarquee () {
        // Closes whichever drop-down is open, checking the area panel first, and returns true only
        // when it closed one. Callers use that result so a tap that closes a panel does nothing
        // more.
        if (ll_area.isShown()) {
            iv_2.startAnimation(AnimationUtil.RotateAnimationSet(-180,0));
            ll_area.setVisibility(View.GONE);
            ll_area.setAnimation(AnimationUtil.disappearAniation());
            return true;
        }else if (ll_sort.isShown()) {
            ll_sort.startAnimation(AnimationUtil.disappearAniation());
            ll_sort.setVisibility(View.GONE);
            iv_3.startAnimation(AnimationUtil.RotateAnimationSet(-180,0));
            return true;
        }
        return false;
    }
    //显示布局(区域和排序单独布局)
    private void showMarquee(int id){
        // Opens the area or sort panel and turns its arrow. When opening the area panel it also
        // scrolls the server list so the selected server shows.
        switch (id){
            case R.id.ll2:
                iv_2.startAnimation(AnimationUtil.RotateAnimationSet(0,-180));
                ll_area.setVisibility(View.VISIBLE);
                ll_area.setAnimation(AnimationUtil.appearAniation());
                if (rightAdapter!=null){
                    if (!rightState.getPostion().equals("-1")) {
                        // Adapter positions are one past data positions because of the header.
                        // With 10 servers and server 3 selected, adapter position 4 is placed at
                        // the top; for server 8, the test 8 < 8 fails and the list smooth-scrolls
                        // to 8 instead.
                        int pos = Integer.parseInt(rightState.getPostion());
                        if (pos<rightList.size()-2){
                            topLayoutManager.scrollToPositionWithOffset(pos+1, 0);
                            topLayoutManager.setStackFromEnd(true);
                        }else {
                            recyclerViewRight.smoothScrollToPosition(pos);
                        }
                    }else {
                        recyclerViewRight.smoothScrollToPosition(0);
                    }
                    rightAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll3:
                iv_3.startAnimation(AnimationUtil.RotateAnimationSet(0,-180));
                ll_sort.setVisibility(View.VISIBLE);
                ll_sort.setAnimation(AnimationUtil.appearAniation());
                break;
            default:
                break;
        }
    }
    /**
     * Moves the sort highlight: the row whose id is in SortCheck gets the page background, then
     * the row for check gets the selected colour. Unknown ids fall through to default and leave
     * backgrounds alone.
     */
    private void setSortCheck(int check) {
        //原有Id
        switch (SortCheck) {
            case R.id.tv_moren:
                tv_moren.setBackgroundResource(R.color.bg_color_page);
                break;
            case R.id.tv_time_drop:
                tv_time_drop.setBackgroundResource(R.color.bg_color_page);
                break;
            case R.id.tv_deposit_rise:
                tv_deposit_rise.setBackgroundResource(R.color.bg_color_page);
                break;
            case R.id.tv_price_rise:
                tv_price_rise.setBackgroundResource(R.color.bg_color_page);
                break;
            case R.id.tv_price_drop:
                tv_price_drop.setBackgroundResource(R.color.bg_color_page);
                break;
            case R.id.tv_check_drop:
                tv_check_drop.setBackgroundResource(R.color.bg_color_page);
                break;
            case R.id.tv_interventional_rise:
                tv_interventional_rise.setBackgroundResource(R.color.bg_color_page);
                break;

            default:
                break;
        }
        //切换选择的Id
        SortCheck = check;
        switch (check) {
            case R.id.tv_moren:
                tv_moren.setBackgroundResource(R.color.bg_color_item_select);
                break;
            case R.id.tv_time_drop:
                tv_time_drop.setBackgroundResource(R.color.bg_color_item_select);
                break;
            case R.id.tv_deposit_rise:
                tv_deposit_rise.setBackgroundResource(R.color.bg_color_item_select);
                break;
            case R.id.tv_price_rise:
                tv_price_rise.setBackgroundResource(R.color.bg_color_item_select);
                break;
            case R.id.tv_price_drop:
                tv_price_drop.setBackgroundResource(R.color.bg_color_item_select);
                break;
            case R.id.tv_check_drop:
                tv_check_drop.setBackgroundResource(R.color.bg_color_item_select);
                break;
            case R.id.tv_interventional_rise:
                tv_interventional_rise.setBackgroundResource(R.color.bg_color_item_select);
                break;

            default:
                break;
        }
    }

    @Subscriber(tag = "MAINSEARCH_SCREEN")
    private void screen(String screen){
        LogUtil.d("screen:"+screen);
        // The payload comes in two forms. "x&&n" (two parts) drops every filter and sets only
        // IsPub to n. Any other form is read as six fields:
        // price&&search&&pubCancel&&settleHour&&isPub&&state, e.g. "p&&k&&20&&24&&1&&s".
        // Neither form touches SearchStr: the search field is the filter page's level text,
        // which this entry hides, and the user's search term stays as the search box shows it.
        // String.split drops trailing empty fields, so an empty last field leaves fewer than six
        // parts and the indexing throws.
        String[] split = screen.split("&&");
        if (split.length==2){
            Price_Str = "";
            PubCancel = 0;
            SettleHour = 0;
            this.screen = "-1";
            IsPub = Integer.parseInt(split[1]);
            if (IsPub ==1){
                Screen = "筛选";
            }else {
                Screen =  "已筛选";
            }
        }else {
             Price_Str = split[0];
        LogUtil.e("split[0]"+split[0]);
        LogUtil.e("split[1]"+split[1]);
             PubCancel = Integer.parseInt(split[2]);
             SettleHour = Integer.parseInt(split[3]);
             IsPub = Integer.parseInt(split[4]);
            // Stored in the field screen and passed back to ScreenActivity as the "state" extra on
            // the next tap of the screen tab.
            this.screen = split[5];
            Screen =  "已筛选";
        }
        setScreenTabText();
        RefreshList();
    }
    private OpenDrawerListener mOnClick;
    /**
     * Stores the listener that the tv1 tap calls; tv1 is hidden in initView.
     */
    public void openDrawer(OpenDrawerListener mOnClick){
        this.mOnClick = mOnClick;
    }
    /**
     * Acts only when the footer shows a channel message (any text other than "没有更多订单"). The tap
     * switches to channel 1, resets the screen label and reloads, matching the highlighted "公共频道"
     * link.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            if (tv_empty.getText().toString().equals("没有更多订单")) return;
            IsPub = 1;
            Screen = "筛选";
            RefreshList();
        }
    };
    /**
     * Default layout type used when no cached game matches; getGameZoneServerList overwrites it
     * from the matched game.
     */
    private int GameType = 10;
    @Event({R.id.btn_left,R.id.tv_right,R.id.tv_search, R.id.tv1, R.id.tv_price_rise,R.id.tv_price_drop,
            R.id.tv_moren,R.id.tv_time_drop, R.id.tv_deposit_rise,R.id.tv_check_drop,R.id.tv_interventional_rise,
            R.id.ll2,R.id.ll3,R.id.ll_area,R.id.ll_sort,R.id.tv4})
    private void mainOnlick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
            case R.id.tv_right:
            case R.id.tv_search://返回(搜索)
                // The back button, the right text and the search box all leave this page,
                // returning to the page that opened it.
                onBackPressed();
                break;
            case R.id.tv4://筛选
                if (hideMarquee())return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_screen");
                int listType ;
                // GameIDs "100", "107" and "103" open the screen page with listType 2, every other
                // game with listType 3. The page's answer comes back through screen() under the
                // tag sent as enterType.
                if (searchBean.GameID.equals("100")||searchBean.GameID.equals("107")||searchBean.GameID.equals("103")){
                    listType = 2;
                }else {
                    listType = 3;
                }
                startActivity(new Intent(this, ScreenActivity.class)
                .putExtra("listType",listType)
                .putExtra("enterType","MAINSEARCH_SCREEN")
                .putExtra("SearchStr",SearchStr)
                .putExtra("state",screen)
                .putExtra("GameID",searchBean.GameID)
                .putExtra("Publish",IsPub));
                break;
            case R.id.tv1://游戏列表
                hideMarquee();//隐藏下拉布局
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_gamelist");
                // Calls the listener set through openDrawer; with none set, mOnClick is null.
                mOnClick.openDrawer();
                break;
            case R.id.ll_area:
                hideMarquee();//隐藏下拉布局
                break;
            case R.id.ll_sort:
                hideMarquee();//隐藏下拉布局
                break;
            case R.id.ll2://区域
                if (hideMarquee()){return;}
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_area");
                showMarquee(R.id.ll2);
                break;
            case R.id.ll3://排序
                if (hideMarquee()){return;}
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_srot");
                showMarquee(R.id.ll3);
                break;
            case R.id.tv_moren://默认
                hideMarquee();//隐藏下拉布局
                // Each sort row sets two values: Sort is the tab label and Sort_Str the server
                // sort key. It then reloads page 1 and moves the highlight to that row.
                Sort = "默认排序";
                Sort_Str = "";
                RefreshList();
                setSortCheck(R.id.tv_moren);
                break;
            case R.id.tv_price_drop://价格降序
                hideMarquee();//隐藏下拉布局
                Sort = "价格";
                Sort_Str = "Price_DESC";
                RefreshList();
                setSortCheck(R.id.tv_price_drop);
                break;
            case R.id.tv_price_rise://价格升序
                hideMarquee();//隐藏下拉布局
                Sort = "价格";
                Sort_Str = "Price_ASC";
                RefreshList();
                setSortCheck(R.id.tv_price_rise);
                break;
            case R.id.tv_interventional_rise://介入率升序
                hideMarquee();//隐藏下拉布局
                Sort = "介入率";
                Sort_Str = "PubCancelRate_ASC";
                RefreshList();
                setSortCheck(R.id.tv_interventional_rise);
                break;
            case R.id.tv_deposit_rise://保证金升序
                hideMarquee();//隐藏下拉布局
                Sort = "保证金";
                Sort_Str = "Ensure_ASC";
                RefreshList();
                setSortCheck(R.id.tv_deposit_rise);
                break;
            case R.id.tv_check_drop://验收时间升序
                hideMarquee();//隐藏下拉布局
                Sort = "验收";
                Sort_Str = "SettleHour_ASC";
                RefreshList();
                setSortCheck(R.id.tv_check_drop);
                break;
            case R.id.tv_time_drop://总时限降序
                hideMarquee();//隐藏下拉布局
                Sort = "总时限";
                Sort_Str = "TimeLimit_DESC";
                RefreshList();
                setSortCheck(R.id.tv_time_drop);
                break;
            default:
                break;
        }

    }
    /**
     * 下拉刷新（延时多久刷新）
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets to page 1 and reloads. Independently of the response, message 1001 is sent after
        // one second, which ends the refresh animation and updates the footer.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;//刷新后重置页码
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);
                RefreshList();
            }
        });
    }
    /**
     * 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Stops when no page is left. With RecordCount 45 and PageSize 20: page 1 gives 20 < 45
        // and page 2 gives 40 < 45, so both load more, while page 3 gives 60 >= 45 and returns
        // false with the footer shown.
        if (RecordCount==0||PageIndex*PageSize>=RecordCount){
            tv_empty.setVisibility(View.VISIBLE);
            refreshLayout.endLoadingMore();
            return false;
        }
        Util.showDialog(getSupportFragmentManager());
        // After 200 ms the page number is raised and the next page requested; one second later the
        // dialog and the load-more state are closed whether or not the response has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PageIndex++;
                LevelOrderList(PageIndex,PageSize,IsPub,searchBean.GameID,ZoneID,ServerID,SearchStr,Sort_Str,Price_Str,PubCancel,SettleHour);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Util.dismissLoading();//关闭 dialog
                        refreshLayout.endLoadingMore();
                    }
                }, 1000);
            }
        }, 200);
        // True tells the refresh layout that loading more has started.
        return true;
    }
    /**
     * 公共列表
     *
     * @param PageIndex  页码
     * @param PageSize   每次记录数
     * @param IsPub      频道
     * @param GameID     游戏
     * @param ZoneID     大区
     * @param ServerID   区服
     * @param SearchStr  搜索
     * @param Sort_Str   排序
     * @param Price_Str  价格区间
     * @param PubCancel  最小介入率
     * @param SettleHour 小时(订单验收时间)
     */
    private void LevelOrderList(int PageIndex, int PageSize, int IsPub, String GameID, int ZoneID, int ServerID, String SearchStr, String Sort_Str, String Price_Str, int PubCancel, int SettleHour) {
        // Sends one list request with all current filters plus the bean's FilterType and PGType.
        // onSuccess only stores the body; onFinished parses it after xUtils finishes the call. A
        // null Result field means success, and the parsed page goes to MyHandler as message 1.
        Http.LevelOrderList("" + PageIndex, "" + PageSize, "" + IsPub, GameID, "" + ZoneID, "" + ServerID, SearchStr, Sort_Str, Price_Str, "" + PubCancel, "" + SettleHour, searchBean.FilterType,PGType,new Callback.CommonCallback<String>() {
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
                // Steps the page back on failure so the failed page is requested again next time;
                // page 1 stays at 1.
                if (MainSearchActivity.PageIndex > 1) {
                    MainSearchActivity.PageIndex--;
                }
                mHandler.sendEmptyMessage(1001);
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) { // 超时错误
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onFinished() {
                Util.dismissCancleLoading();
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A missing or null "Result" marks a normal list response; a non-null
                        // "Result" carries a status code instead.
                        if (object.isNull("Result")){
                            reLoginTried = false;
                            RecordCount = object.getInt("RecordCount");
                            // Updates all three refresh header texts with the scaled online count
                            // from the last UserOnline call.
                            refreshViewHolder.setPullDownRefreshText("在线 "+(int)(OnlineCount *OnlineRate)+"人");
                            refreshViewHolder.setReleaseRefreshText("在线 "+(int)(OnlineCount *OnlineRate)+"人");
                            refreshViewHolder.setRefreshingText("在线 "+(int)(OnlineCount *OnlineRate)+"人");
                            isLoadMore = false;
                            // No matches: clears the orders, shows the footer and sends 1001,
                            // which fills the footer with setTv_empty because RecordCount is 0.
                            if (RecordCount==0){//查无数据
                                list.clear();//清除已保存数据
                                if (!tv_empty.isShown())tv_empty.setVisibility(View.VISIBLE);
                                recyclerView.removeAllViews();
                                adapter.notifyDataSetChanged();
                                mHandler.sendEmptyMessage(1001);
                                return;
                            }
                            if (tv_empty.isShown())tv_empty.setVisibility(View.GONE);//隐藏查无订单布局
                            OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                            //通知Handler进行一些操作
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", bean);
                            message.what = 1;//订单列表数据
                            message.setData(bundle);
                            mHandler.sendMessage(message);
                        }else {
                            // A login-failure code clears the stored preferences and reloads once;
                            // reLoginTried stops a second retry until a list request succeeds.
                            if (object.getString("Result").equals(Constants.LOGIN_DATA_Fail + "")) {//重新登陆
                                SPHelper.clearSp(MyApplication.getInstance());
                                if (!reLoginTried) {
                                    reLoginTried = true;
                                    RefreshList();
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
     * 在线人数
     */
    private void UserOnline() {
        // Fetches the online count and only then requests the order list, so a failed count
        // request skips the list load and only ends the refresh.
        Http.UserOnline(new Callback.CommonCallback<String>() {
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
                mHandler.sendEmptyMessage(1001);
                if (ex instanceof HttpException) {
                    // 网络错误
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
                        // Any non-null Result ends the refresh. A login failure clears the stored
                        // preferences, retries once and returns; other codes fall through to read
                        // OnlineCount.
                        if (!object.isNull("Result")){
                            mHandler.sendEmptyMessage(1001);
                            if (object.getString("Result").equals(Constants.LOGIN_DATA_Fail + "")){//重新登陆
                                SPHelper.clearSp(MyApplication.getInstance());
                                if (!reLoginTried){
                                    reLoginTried = true;
                                    RefreshList();
                                }
                                return;
                            }
                        }
                        OnlineCount = object.getInt("OnlineCount");
                        refreshViewHolder.setPullDownRefreshText("在线 "+(int)(OnlineCount *OnlineRate)+"人");
                        refreshViewHolder.setReleaseRefreshText("在线 "+(int)(OnlineCount *OnlineRate)+"人");
                        refreshViewHolder.setRefreshingText("在线 "+(int)(OnlineCount *OnlineRate)+"人");
                        // Uses the PageIndex that RefreshList set to 1, so this always requests
                        // the first page of the current filters.
                        LevelOrderList(PageIndex, PageSize,IsPub,searchBean.GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel,SettleHour);//刷新后加载数据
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
     * 承接订单验证
     */
    private void getLevelOrderCheck(OrderListBean.LevelOrderListBean bean) {
        // The loading dialog opened here stays up through getLevelOrderDetail when the check
        // passes; otherwise onError or the non-1 branch closes it.
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderCheck(bean.getSerialNo(), "" + bean.getStamp(), new Callback.CommonCallback<String>() {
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
                ToastUtils.showShort("网络异常");
                if (ex instanceof HttpException) {
                    // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) { }
            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // Result 1 means the order can be taken and its details are fetched
                            // with IsPublish 2; any other code shows the "order changed" hint.
                            if ( object.getInt("Result")==1){
                                getLevelOrderDetail(bean.getSerialNo(),2);
                            }else {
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
     * 获取量表详情
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish) {
        // Fetches one order's details and opens OrderDetails with the bean and type "dai".
        // LOGIN_OUT and LOGIN_Be_verdue results go to Util.ToLogin; any other non-null Result is
        // ignored.
        Http.LevelOrderDetail(SerialNo, IsPublish,new Callback.CommonCallback<String>() {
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
                if (ex instanceof HttpException) {
                    // 网络错误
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
                // Closes the dialog opened by getLevelOrderCheck before the response is handled.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result")==Constants.LOGIN_OUT||object.getInt("Result")==Constants.LOGIN_Be_verdue){
                                Util.ToLogin(MainSearchActivity.this,object.getInt("Result"));
                            }
                        }else {
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            startActivity(new Intent(MainSearchActivity.this, OrderDetails.class)
                                    .putExtra("bean", orderDeatilsBean)
                                    .putExtra("type", "dai"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private LinearLayoutManager topLayoutManager;
    /**
     * Records a tapped order so the adapter can show it as opened, then starts the order check.
     * The adapter position is the data position plus the header count: tap 5 with one header
     * refreshes position 6.
     */
    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean bean,int p) {
            hideMarquee();//隐藏下拉布局
            int heders = adapter.getHeaderSize();
            // Each position is added once, so repeated taps on the same order only re-run the
            // check.
            if (!postions.contains(p)){//此处判断是否已点开
                postions.add(p);//点开的View
                adapter.notifyItemChanged(p+heders);//防止滑动没有跟新，adapter确定唯一一个notify事件
            }
            getLevelOrderCheck(bean);
        }
    };
    /**
     * Runs list updates on the main thread. Message 1 delivers a parsed page, 1001 ends refreshing
     * and sets the footer, and 18 and 19 reload the game list or rebuild the area panel.
     */
    public class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 18://区服数据
                    getGameZoneServerList();
                    break;
                case 19://分区信息
                    initAreaParameters();
                    break;
                case 1001://刷新结束
                    // The footer is hidden only while more pages remain. With 45 records and 20
                    // per page, it is hidden on pages 1 and 2 and shows "没有更多订单" on page 3; with 0
                    // records setTv_empty picks the text.
                    if (RecordCount!=0&&PageIndex*PageSize<RecordCount){
                        tv_empty.setVisibility(View.GONE);
                    }else {
                        tv_empty.setVisibility(View.VISIBLE);
                        if (RecordCount==0){//查无订单信息
                            setTv_empty();
                        }else {//查到到最后
                            tv_empty.setText("没有更多订单");
                            tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
                        }
                    }
                    mRefreshLayout.endRefreshing();
                    break;
                case 1://订单列表数据
                    OrderListBean bean = (OrderListBean) msg.getData().getSerializable("bean");
                    // An empty page changes nothing, so list and adapter keep their earlier
                    // content.
                    if (bean.getLevelOrderList().size() > 0) {
                        // The inserted range starts at the old list size plus one: with 20 orders
                        // shown and 20 new, the notice covers 20 items from position 21.
                        int index = list.size() + 1;
                        if (PageIndex == 1) {//第一次
                            list = bean.getLevelOrderList();
                            adapter.setLists(list,state);
                            // Only page 1 sends 1001 here; later pages end the load-more state
                            // directly.
                            mHandler.sendEmptyMessage(1001);
                        } else {//加载更多
                            list.addAll(bean.getLevelOrderList());//加载更多
                            adapter.notifyItemRangeInserted(index, bean.getLevelOrderList().size());
                            mRefreshLayout.endLoadingMore();
                        }
                    }
                    break;
            }

        }
    }
    /**
     * Last state field from the screen page, "-1" until screen() receives a six-field payload;
     * ResetAllParam sets it back to "-1".
     */
    String screen = "-1";
    private Handler mHandler = new MyHandler();
    /**
     * Destroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            // Drops queued messages and callbacks of mHandler so a pending 1001 or page message is
            // not handled after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
