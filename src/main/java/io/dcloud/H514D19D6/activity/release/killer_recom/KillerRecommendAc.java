/*
 * Shows a paged, filterable list of players returned by the revision/ScoreList request for one
 * game, and lets the user pick up to five of them and submit their UIDs through AddMemberBatch.
 * The games come from one of two sources: a cached game/zone list read when the window first gains
 * focus, or, when the activity is started with a GameID extra, the intent itself along with a list
 * of rows to preselect. Tabs, the game panel and the zone, ordering, status, trainer and hero
 * filters all write into shared fields (GameID, Zone, ScoreOrderBy, OnLine, GameTrainer, Hero,
 * Pos, PageIndex), which getkillerRecommentList reads each time it builds a request. The activity
 * and the list adapter share the row list and a State object: its press flag marks selection mode,
 * and its position list holds the chosen row indexes. After a successful submit, the activity
 * either posts the chosen rows back over EventBus and finishes, or opens one of two release
 * screens.
 */
package io.dcloud.H514D19D6.activity.release.killer_recom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.fragment.BlankFragment;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.activity.release.adapter.KillerRecommentListAdapter;
import io.dcloud.H514D19D6.activity.release.adapter.KillerScreenAdapter;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.AllHeroEntity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_killerrecomend)
public class KillerRecommendAc extends BaseActivity {

    @ViewInject(R.id.layout_l)
    LinearLayout layout_l;
    @ViewInject(R.id.rl_check_details)
    RelativeLayout rl_check_details;
    @ViewInject(R.id.iv_batch_zhiding)
    ImageView iv_batch_zhiding;
    @ViewInject(R.id.iv_check)
    ImageView iv_check;
    @ViewInject(R.id.txt_check_num)
    TextView txt_check_num;
    @ViewInject(R.id.rl_more_game)
    RelativeLayout rl_more_game;
    @ViewInject(R.id.rl_screen1)
    RelativeLayout rl_screen1;
    @ViewInject(R.id.rl_screen2)
    RelativeLayout rl_screen2;
    @ViewInject(R.id.rl_screen3)
    RelativeLayout rl_screen3;
    @ViewInject(R.id.ll_screen)
    LinearLayout ll_screen;
    @ViewInject(R.id.mask1)
    View mask1;
    @ViewInject(R.id.mask2)
    View mask2;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.tv_state)
    TextView tv_state;
    @ViewInject(R.id.tv_score)
    TextView tv_score;
    @ViewInject(R.id.tv_screen)
    TextView tv_screen;
    @ViewInject(R.id.ll_dls)
    LinearLayout ll_dls;//代练
    @ViewInject(R.id.ll3)
    LinearLayout ll3;//空闲定向
    @ViewInject(R.id.iv4)
    ImageView iv4;//空闲定向
    @ViewInject(R.id.ll4)
    LinearLayout ll4;
    @ViewInject(R.id.lineview)
    View lineview;
    @ViewInject(R.id.iv_dls)
    ImageView iv_dls;//代练
    @ViewInject(R.id.txt_mobile_game)
    TextView txt_mobile_game;
    @ViewInject(R.id.txt_end_game)
    TextView txt_end_game;
    @ViewInject(R.id.ll1)
    LinearLayout ll1;
    @ViewInject(R.id.tv_area)
    TextView tv_area;
    @ViewInject(R.id.recyclerView_game)
    RecyclerView recyclerView_game;
    @ViewInject(R.id.recyclerView_screen_area)
    RecyclerView recyclerView_screen_area;//安卓，苹果
    @ViewInject(R.id.recyclerView_screen2)
    RecyclerView recyclerView_screen2;//评分排序问题
    @ViewInject(R.id.recyclerView_screen3)
    RecyclerView recyclerView_screen3;//在线状态
    @ViewInject(R.id.rl_batch_release)
    RelativeLayout rl_batch_release;
    @ViewInject(R.id.rl_screen_game)
    RelativeLayout rl_screen_game;
    @ViewInject(R.id.switch_button)
    ImageView switch_button;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.sliding_tab)
    SlidingTabLayout sliding_tab;
    /**
     * Tab titles in the same order as gameZoneServerList, so a tab position from the tab layout
     * indexes both arrays alike.
     */
    private String[] mTitles;
    /**
     * One blank fragment per tab, so that each title has a page for the ViewPager behind the tab
     * layout.
     */
    private ArrayList<Fragment> mFragments;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * One-based page number sent with each list request. Every filter or game change resets it to
     * 1, load-more raises it, and a failed request lowers it again.
     */
    private int PageIndex = 1;
    private int PageSize = 20;//每页显示的条数
    /**
     * Total row count parsed from the response message. Load-more stops once PageIndex * PageSize
     * reaches it; 0 means unknown or empty and also stops paging.
     */
    private int RecordCount = 0;//总数条数
    private BGANormalRefreshViewHolder refreshViewHolder;
    KillerRecommentListAdapter adapter;
    /**
     * Rows shown by the adapter. A page-1 response replaces this reference, so the adapter is
     * handed the new list again there; later pages are appended in place.
     */
    private List<ScoreListBean.ResultBean> list;
    /**
     * Open flags for the game panel and the three filter panels. ScreentCheck keeps at most one of
     * them true at a time.
     */
    private boolean ShowGameWindow = false;
    private boolean ShowWindow1 = false;
    private boolean ShowWindow2 = false;
    private boolean ShowWindow3 = false;
    /**
     * Beyond the default, this records which panel is open, so that calling
     * ScreentCheck(SceentType) closes whatever is showing.
     */
    private int SceentType = -1;//默认-1，更多游戏0，1,2,3筛选
    private int MaxCheckNum = 5;
    /**
     * Count of selected rows, kept equal to the size of state's position list and capped at 5 by
     * the click and select-all code.
     */
    int NowCheckNum = 0;
    /**
     * State shared with the row adapter: isPress marks selection mode, and getPostionS holds the
     * selected row indexes into list.
     */
    State state;
    /**
     * Each dropdown adapter gets its own State, whose pos is the highlighted row, with -1 meaning
     * none.
     */
    private State state2;
    private State state3;
    private State areaState;
    private State gameMoblieState;
    private State gameEndState;
    KillerScreenAdapter screenAdapter2;
    KillerScreenAdapter screenAdapter3;
    private KillerScreenAdapter areaAdapter;
    private KillerScreenAdapter gameAdapter;
    private List<String> areaList = new ArrayList<>();
    private List<Integer> listcheck;
    /**
     * Chosen rows. In external mode they arrive through the intent and are matched against the
     * first page; otherwise txt_define rebuilds them from the selected indexes.
     */
    private List<ScoreListBean.ResultBean> checkList;
    private List<String> heroList;
    /**
     * Hero, position name and item index received from the checkHero event; Hero and Pos are sent
     * with every list request.
     */
    private String Hero = "";
    private String Pos = "";
    private int checkItemPos = -1;
    private int GameID;
    private int PosGame;
    private String GameName = "";
    /**
     * 1 means the automatic replacement switch is on and 2 means off. The value is persisted
     * through SPHelper and passed on to the next screens.
     */
    private int AutoAppoint = 1;//自动分配
    /**
     * Set when the intent carries a GameID. It skips the cache load, drives the one-time
     * preselection, and makes a successful submit post back and finish.
     */
    private boolean external = false;
    /**
     * Game IDs in tab order, used to turn a GameID picked in the game panel into a tab index.
     */
    private ArrayList<Integer> GameIDlist;
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * Games with a non-empty PG list go to the mobile lists; otherwise, games with a non-empty
     * zone list go to the end lists.
     */
    private List<GameZoneServerListBean> mobileGamelist;
    private List<GameZoneServerListBean> endGamelist;
    private List<String> mobilelist;
    private List<String> endlist;
    /**
     * The single list instance the game panel adapter shows; the sub-tab handlers clear and refill
     * it with mobilelist or endlist.
     */
    private List<String> gameList;
    /**
     * Guards the external preselection, so it runs only on the first response that has rows.
     */
    private boolean LadeData = false;
    private boolean showPriceEditor = true;
    /**
     * One-shot guard, so the cached game list is loaded only the first time the window gains
     * focus.
     */
    private boolean LoadView = true;
    private int checkGameType = 1;//1手游，2端游
    private List<String> judeAreaKeyList;
    private List<String> youxGame;
    /**
     * Zone or platform names whose presence makes the area filter row visible.
     */
    private String[] judeKeys = new String[]{"安卓", "苹果", "电信", "国服", "中国"};
    private boolean showArea;
    private LinearLayoutManager gameLinearLayoutManager;
    private TextView tv_empty;

    /**
     * Sets up the lists, states and adapters before anything can load, because initRey hands list
     * and state to the adapter by reference. In external mode it then builds the tabs from the
     * intent and requests the first page and the heroes directly.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is required for the closeKillerAc and checkHero subscriber methods to
        // receive events.
        EventBus.getDefault().register(this);
        youxGame= new Util().GetYxGameList();
        addSideslipClose = false;
        initAllList();
        initState();
        initRey();
        initScreentRcyList();
        setScreenList();
        if(getIntent().getStringExtra("GameID")!=null) {
            // Entering selection mode here resets NowCheckNum to 0, so the count from the
            // passed-in list must be set after this call, not before.
            checkZhiDing();
            // The extra must be a numeric string, otherwise parseInt throws and the activity fails
            // to start.
            GameID = Integer.parseInt(getIntent().getStringExtra("GameID"));
            checkList = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("list");
            gameZoneServerList = (List<GameZoneServerListBean>) getIntent().getSerializableExtra("gameList");
            external = true;
            // The list extra must be present, because its size seeds the counter until the first
            // page recounts it from the rows that actually match.
            NowCheckNum = checkList.size();
            setCheckNums();
            // Only the tabs are built on this path; the game panel and area lists are filled only
            // by the cache load, which external mode skips.
            initTab(gameZoneServerList);
            getkillerRecommentList();
            GetHeroDatas(GameID + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .statusBarColor(R.color.color_5190FF)
                .fitsSystemWindows(true).init();
    }

    @Override
    protected void setListener() {
        AutoAppoint = SPHelper.getDefaultInt(this, Constants.AutoAppoint, 1);
        rqswitchStutas();
        switch_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AutoAppoint) {
                    // Only the dialog's confirm button turns the switch off and saves the new
                    // value; cancelling leaves AutoAppoint at 1.
                    new MyDialogHint<>().create(1, 2001, "为节省您的宝贵时间，建议您开启自动更换代练，当订单超过30分钟未接手，系统将自动更换5人（按评分最高）", "取消", "继续关闭", 0).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int confirmType, Object data) {
                            AutoAppoint = 2;
                            rqswitchStutas();
                            SPHelper.putDefaultInt(KillerRecommendAc.this, Constants.AutoAppoint, AutoAppoint);
                        }

                        @Override
                        public void dialogCancel(int cancelType, Object data) {

                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                } else {
                    AutoAppoint = 1;
                    rqswitchStutas();
                    SPHelper.putDefaultInt(KillerRecommendAc.this, Constants.AutoAppoint, AutoAppoint);
                }
                // The analytics event fires on every tap, including taps whose dialog is later
                // cancelled.
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_113");
            }
        });
    }

    public void rqswitchStutas() {
        // Any value other than 1 is shown as the off state.
        if (1 == AutoAppoint) {
            switch_button.setImageResource(R.mipmap.switch_button_ic1);
            tv_hint.setText("已开启自动更换代练");
        } else {
            switch_button.setImageResource(R.mipmap.switch_button_ic0);
            tv_hint.setText("建议您开启自动更换代练");
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (LoadView && hasFocus && !external) {
            LoadView = false;
            getGameZoneServerList();
        }
    }

    private void initScreentRcyList() {
        // The game panel keeps its layout manager in a field so that scrollToFrist can scroll to
        // an exact position.
        gameLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView_game.setLayoutManager(gameLinearLayoutManager);
        recyclerView_screen_area.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView_screen2.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView_screen3.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        areaAdapter = new KillerScreenAdapter(this);
        screenAdapter2 = new KillerScreenAdapter(this);
        screenAdapter3 = new KillerScreenAdapter(this);
        gameAdapter = new KillerScreenAdapter(this);
        recyclerView_screen_area.setAdapter(areaAdapter);
        // Picking a zone highlights it and stores it in Zone. Because the area panel is open,
        // SceentType is 1, so ScreentCheck(SceentType) toggles that panel shut; the request then
        // restarts at page 1, and the page-1 response replaces the rows.
        areaAdapter.setItemClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int index) {
                areaState.setPos(index);
                Zone = bean;
                tv_area.setText(Zone);
                ScreentCheck(SceentType);
                areaAdapter.notifyDataSetChanged();
                //刷新列表
                PageIndex = 1;
                getkillerRecommentList();
            }
        });
    }

    private void initState() {
        state = new State();
        state2 = new State();
        state3 = new State();
        areaState = new State();
        gameMoblieState = new State();
        gameEndState = new State();
    }

    private void initAllList() {
        list = new ArrayList<>();
        listcheck = new ArrayList<>();
        mFragments = new ArrayList<>();
        GameIDlist = new ArrayList<>();
        mobileGamelist = new ArrayList<>();
        endGamelist = new ArrayList<>();
        mobilelist = new ArrayList<>();
        endlist = new ArrayList<>();
        gameList = new ArrayList<>();
        gameZoneServerList = new ArrayList<>();
        judeAreaKeyList = new ArrayList<>();
        // Arrays.asList returns a fixed-size view of judeKeys, so only lookups such as contains
        // may be used on it; add or remove would throw UnsupportedOperationException.
        judeAreaKeyList = Arrays.asList(judeKeys);
    }

    private void initRey() {
        // Wires pull-to-refresh, the player adapter and its click handling. The adapter keeps the
        // same list and state objects this activity mutates, so notify calls are enough after
        // in-place changes.
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上LOL手游代练");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        adapter = new KillerRecommentListAdapter(this);
        recycleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycleview.setAdapter(adapter);
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        state.setPress(false);
        state.setPostionS(listcheck);
        adapter.setLists(list, state);
        // In selection mode a tap toggles that row's index in the selected list; outside it, a tap
        // opens the detail screen for that user.
        adapter.setOnclick((bean, index) -> {
            if (state.isPress()) {
                List<Integer> checks = state.getPostionS();
                if (checks.size() >= 0) {
                    // The cast makes remove delete the matching value rather than the element at
                    // that position; without it, tapping row 3 would drop whichever index is
                    // stored third.
                    if (checks.contains(index)) {
                        checks.remove((Integer)index);
                        NowCheckNum--;
                    } else {
                        // A sixth pick is refused; the user must deselect a row before adding
                        // another.
                        if (NowCheckNum == 5) {
                            ToastUtils.showShort("最多同时指定5人");
                            return;
                        }
                        // A row whose online state is 1 (the busy option in the status filter)
                        // asks for confirmation first. For example, with 4 rows chosen, confirming
                        // adds the index and raises the count to 5.
                        if (bean.getOnLine() == 1) {
                            new MyDialogHint<>().create(1, 1111, "对方有正在代练订单，可能无法在第一时间开始代练，请确定是否继续指定对方发单", "取消", "继续发布").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int confirmType, Object InputContent) {
                                    // The dialog answers after this handler has returned, so the
                                    // confirm branch repeats the add, count, label and redraw
                                    // steps itself.
                                    List<Integer> checks = state.getPostionS();
                                    checks.add(index);
                                    NowCheckNum++;
                                    setCheckNums();
                                    state.setPostionS(checks);
                                    adapter.startAnimation(false);
                                    adapter.notifyItemChanged(index);
                                    MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_checkdai");
                                }

                                @Override
                                public void dialogCancel(int cancelType, Object data) {

                                }
                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            // Returning here keeps the row unselected until the dialog is
                            // confirmed.
                            return;
                        } else {
                            checks.add(index);
                            NowCheckNum++;
                        }
                    }
                } else {
                    checks.add(index);
                    NowCheckNum++;
                }
                // Shared tail for direct toggles: it updates the label, stores the positions and
                // redraws only the tapped row.
                setCheckNums();
                state.setPostionS(checks);
                adapter.startAnimation(false);
                adapter.notifyItemChanged(index);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_109");
            } else {
                MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_dai");
                // Outside selection mode, the tap opens the list screen with type 2, the row's
                // user ID and the current switch value.
                startActivity(new Intent(this, AcceptanceCodeListAc.class).putExtra("type", 2).putExtra("userid", bean.getUserID()).putExtra("AutoAppoint", AutoAppoint));
            }
        });
        initFootView();
    }

    final void setCheckNums() {
        // The icon shows checked only when exactly five rows are chosen, and the label reads, for
        // example, (3/5) for three.
        iv_check.setImageResource(NowCheckNum == 5 ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        txt_check_num.setText("全选  (" + NowCheckNum + "/5)");
    }

    private void initFootView() {
        // The footer holds tv_empty, which the load-more and response code show once no more pages
        // remain. initRey builds it during initView, so it exists before any response arrives; the
        // 48dp bottom margin keeps it clear of the bottom bar.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(params);
        tv_empty.setText("没有更多推荐了");
        adapter.addfooter(view);
    }

    /**
     * Fills the titles and GameIDlist in list order. When no GameID is set yet (0), the first game
     * is taken; for games [10, 20] that means GameID becomes 10 at i = 0, the match runs
     * TabCheck(0), and tab 0 becomes current.
     */
    private void initTab(List<GameZoneServerListBean> list) {
        sliding_tab.setVisibility(View.VISIBLE);
        this.mTitles = new String[list.size()];
        int i = 0;
        for (GameZoneServerListBean gameZoneServerListBean : list) {
            mTitles[i] = gameZoneServerListBean.getGameName();
            if (GameID == 0&& i == 0) {
                GameID = gameZoneServerListBean.getGameID();
            }
            if (GameID == gameZoneServerListBean.getGameID()) {
                PosGame = i;
               // TabCheck also resets the trainer filter and loads or hides the hero filter for
               // the matched game.
               TabCheck(PosGame);
            }
            GameIDlist.add(gameZoneServerListBean.getGameID());
            i++;
        }
        for (String mTitle : mTitles) {
            // The loop only counts titles, adding one empty page per tab.
            mFragments.add(new BlankFragment());
        }
        sliding_tab.setViewPager(viewpager, mTitles, this, mFragments);
        sliding_tab.setOnTabSelectListener(tabSgSelectListener);
        sliding_tab.notifyDataSetChanged();
    }

    private void getGameList(List<GameZoneServerListBean> list) {
        // A game with a non-empty PG list is treated as mobile even when it also has zones; a game
        // with neither list appears in no panel list.
        for (GameZoneServerListBean bean : list) {
            if (bean.getPGList() != null && bean.getPGList().size() > 0) {
                mobileGamelist.add(bean);
                mobilelist.add(bean.getGameName());
                if (external) {
                    if (GameID == bean.getGameID()) {
                        GameName = bean.getGameName();
                    }
                }
            } else if (bean.getZoneList() != null && bean.getZoneList().size() > 0) {
                endGamelist.add(bean);
                endlist.add(bean.getGameName());
                if (external) {
                    if (GameID == bean.getGameID()) {
                        GameName = bean.getGameName();
                    }
                }
            }
        }
        recyclerView_game.setAdapter(gameAdapter);
        // The panel starts on the mobile sub-tab, matching the checkGameWindow(1) call made after
        // this method on the cache path.
        gameList.addAll(mobilelist);
        if (external) {
            gameMoblieState.setPos(gameList.indexOf(GameName));
        }
        gameAdapter.setLists(gameList, gameMoblieState);
        // The index refers to whichever list the panel is showing, so checkGameType chooses the
        // matching source list. The chosen GameID is then mapped to its tab, which works because
        // both lists were built from gameZoneServerList.
        gameAdapter.setItemClick((bean, index) -> {
            if (checkGameType == 1) {
                gameMoblieState.setPos(index);
                gameEndState.setPos(-1);
                GameID = mobileGamelist.get(index).getGameID();
                GameName = mobileGamelist.get(index).getGameName();
            } else {
                gameEndState.setPos(index);
                gameMoblieState.setPos(-1);
                GameID = endGamelist.get(index).getGameID();
                GameName = endGamelist.get(index).getGameName();
            }
            int pos = GameIDlist.indexOf(GameID);
            sliding_tab.setCurrentTab(pos);
            TabCheck(pos);
            // Order matters: rows and selection are cleared first, then the hero filter, then
            // getAreaList resets Zone for the new game, and only then is the request built from
            // those fields.
            refreshParament();
            refreshScreen();
            getAreaList(gameZoneServerList);
            getkillerRecommentList();
            gameAdapter.notifyDataSetChanged();
            // The game panel is open at this point, so this toggles it shut.
            ScreentCheck(SceentType);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_110");
        });
        // Switches the panel to mobile games. The list is cleared and the adapter notified before
        // refilling it, and the current game is highlighted and scrolled into view only if it
        // belongs to this sub-tab.
        txt_mobile_game.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                checkGameWindow(1);
                gameList.clear();
                gameAdapter.notifyDataSetChanged();
                gameList.addAll(mobilelist);
                if (gameList.contains(GameName)) {
                    gameEndState.setPos(-1);
                    gameMoblieState.setPos(gameList.indexOf(GameName));
                    scrollToFrist();
                } else {
                    gameMoblieState.setPos(-1);
                }
                gameAdapter.setLists(gameList, gameMoblieState);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_111");
            }
        });
        // Same as the mobile handler, but fills the panel from endlist and marks the selection
        // with gameEndState.
        txt_end_game.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                checkGameWindow(2);
                gameList.clear();
                gameAdapter.notifyDataSetChanged();
                gameList.addAll(endlist);
                if (gameList.contains(GameName)) {
                    gameMoblieState.setPos(-1);
                    gameEndState.setPos(gameList.indexOf(GameName));
                    scrollToFrist();
                } else {
                    gameEndState.setPos(-1);
                }
                gameAdapter.setLists(gameList, gameEndState);
                gameAdapter.notifyDataSetChanged();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_112");
            }
        });
    }

    private void checkGameWindow(int gameType) {
        // checkGameType is what the game panel click reads to decide which source list an index
        // belongs to.
        checkGameType = gameType;
        txt_mobile_game.setTextColor(gameType == 1 ? ContextCompat.getColor(this, R.color.text_color_new_blue) : ContextCompat.getColor(this, R.color.color_999));
        txt_end_game.setTextColor(checkGameType == 2 ? ContextCompat.getColor(this, R.color.text_color_new_blue) : ContextCompat.getColor(this, R.color.color_999));
        line1.setVisibility(gameType == 2 ? View.GONE : View.VISIBLE);
        line2.setVisibility(gameType == 2 ? View.VISIBLE : View.GONE);
        txt_mobile_game.setBackgroundColor(ContextCompat.getColor(this, gameType == 2 ? R.color.bg_color_page : R.color.white));
        txt_end_game.setBackgroundColor(ContextCompat.getColor(this, gameType == 2 ? R.color.white : R.color.bg_color_page));
    }

    private void TabCheck(int pos) {
        // GameID and GameName come from gameZoneServerList at this tab index, so that list must
        // stay in tab order.
        PosGame = pos;
        GameID = gameZoneServerList.get(pos).getGameID();
        Log.e("id33", GameID + "");
        // For these game IDs the status filter row is disabled and its arrow hidden; for all
        // others it is enabled.
        if (GameID == 107 || GameID == 100 || GameID == 156 || GameID == 124) {
            iv4.setVisibility(View.GONE);
            ll3.setEnabled(false);
        } else {
            ll3.setEnabled(true);
            iv4.setVisibility(View.VISIBLE);
        }
        GameName = gameZoneServerList.get(pos).getGameName();
        // The trainer toggle appears only for games 107 and 100, and every tab change resets it to
        // off.
        ll_dls.setVisibility(GameID == 107 || GameID == 100 ? View.VISIBLE : View.GONE);
        GameTrainer = 0;
        iv_dls.setImageResource(R.mipmap.icon_dls_uncheck);
        // Only these two games load heroes; the hero row becomes visible later if the request
        // returns any. For other games the row is hidden at once.
        if (GameID == 107 || GameID == 100) {
            GetHeroDatas(GameID + "");
        } else {
            ll4.setVisibility(View.GONE);
            lineview.setVisibility(View.GONE);
        }
    }

    private void getAreaList(List<GameZoneServerListBean> list) {
        // Rebuilds the zone options for the current GameID, always starting with the all entry. A
        // new State drops the previous game's highlighted index.
        areaList.clear();
        areaAdapter.notifyDataSetChanged();
        areaList.add("全部");
        showArea = false;
        tv_area.setText("全部");
        Zone = "全部";
        areaState = new State();
        for (GameZoneServerListBean bean : list) {
            if (bean.getGameID() != GameID) {
                continue;
            }
            // Stays -1 unless a platform named Android is found; its position in areaList is one
            // higher because index 0 is the all entry.
            int androidindex = -1;
            if (bean.getPGList() != null && bean.getPGList().size() > 0) {
                for (int i = 0; i < bean.getPGList().size(); i++) {
                    GameZoneServerListBean.PGListBean pgListBean = bean.getPGList().get(i);
                    if ("安卓".equals(pgListBean.getPGTypeName())) {
                        androidindex = i;
                    }
                    areaList.add(pgListBean.getPGTypeName());
                    if (judeAreaKeyList.contains(pgListBean.getPGTypeName())) {
                        showArea=true;
                    }
                }
                // Example: platforms [Apple, Android] give areaList [all, Apple, Android] and
                // androidindex 1, so pos 2 is highlighted and Zone becomes the Android name.
                if (showArea) {
                    recyclerView_screen_area.setAdapter(areaAdapter);
                    if (androidindex != -1) {
                        Zone = "安卓";
                        areaState.setPos(androidindex + 1);
                        tv_area.setText("安卓");
                    }
                    areaAdapter.setLists(areaList, areaState);
                    ll1.setVisibility(View.VISIBLE);
                } else {
                    Zone = "全部";
                    // Maps OnLine back to its label: 2 is idle, 1 is busy, and anything else shows
                    // all, the same mapping setScreenList uses.
                    tv_state.setText( OnLine == 2 ? "空闲" : OnLine == 1 ? "代练中" : "所有");
                    ll1.setVisibility(View.GONE);
                }
            }
            // Zone names are appended after any platform names. showArea is not reset between the
            // two blocks, so a match in either block shows the row.
            if (bean.getZoneList() != null && bean.getZoneList().size() > 0) {
                for (GameZoneServerListBean.ZoneListBean zoneListBean : bean.getZoneList()) {
                    areaList.add(zoneListBean.getZoneName());
                    if (judeAreaKeyList.contains(zoneListBean.getZoneName())) {
                        showArea=true;
                    }
                }
                if (showArea) {
                    recyclerView_screen_area.setAdapter(areaAdapter);
                    areaAdapter.setLists(areaList, areaState);
                    ll1.setVisibility(View.VISIBLE);
                } else {
                    Zone = "全部";
                    tv_state.setText( OnLine == 2 ? "空闲" : OnLine == 1 ? "代练中" : "所有");
                    ll1.setVisibility(View.GONE);
                }
            }
            // Only the first game with a matching ID is used. If none matches, areaList keeps just
            // the all entry and ll1 keeps its previous visibility.
            break;
        }
    }

    private void showMask(boolean show, int type) {
        // mask1 sits behind the game panel (type 1); mask2 serves the three filter panels.
        if (type == 1) {
            if (show) {
                mask1.startAnimation(AnimationUtil.appearAniation());
                mask1.setVisibility(View.VISIBLE);
            } else {
                mask1.startAnimation(AnimationUtil.disappearAniation());
                mask1.setVisibility(View.GONE);
            }
        } else {
            if (show) {
                mask2.startAnimation(AnimationUtil.appearAniation());
                mask2.setVisibility(View.VISIBLE);
            } else {
                mask2.startAnimation(AnimationUtil.disappearAniation());
                mask2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 筛选
     *
     * @param type
     */
    private void ScreentCheck(int type) {
        // Toggles one panel. Opening a panel first closes any other by recursing with SceentType;
        // for example, with panel 2 open, ScreentCheck(3) calls ScreentCheck(2), which sets
        // SceentType to -1, and then opens panel 3. A type of -1 matches no case and does nothing.
        switch (type) {
            case 0://更多
                if (ShowGameWindow) {//关闭
                    ShowGameWindow = false;
                    SceentType = -1;
                    AnimationUtil.collapse(rl_more_game);
                    showMask(false, 1);
                } else {
                    if (SceentType != -1) {
                        ScreentCheck(SceentType);
                    }
                    ShowGameWindow = true;
                    SceentType = 0;
                    rl_more_game.setVisibility(View.VISIBLE);
                    AnimationUtil.expand(rl_more_game, Util.dip2px(this, 250));
                    showMask(true, 1);
                }
                break;
            case 1://地区
                if (ShowWindow1) {//关闭
                    ShowWindow1 = false;
                    SceentType = -1;
                    AnimationUtil.collapse(rl_screen1);
                    showMask(false, 2);
                } else {
                    if (SceentType != -1) {
                        ScreentCheck(SceentType);
                    }
                    ShowWindow1 = true;
                    SceentType = 1;
                    rl_screen1.setVisibility(View.VISIBLE);
                    AnimationUtil.expand(rl_screen1, Util.dip2px(this, 250));
                    showMask(true, 2);
                }
                break;
            case 2://信用
                if (ShowWindow2) {//关闭
                    ShowWindow2 = false;
                    SceentType = -1;
                    AnimationUtil.collapse(rl_screen2);
                    showMask(false, 2);
                } else {
                    if (SceentType != -1) {
                        ScreentCheck(SceentType);
                    }
                    ShowWindow2 = true;
                    SceentType = 2;
                    rl_screen2.setVisibility(View.VISIBLE);
                    AnimationUtil.expand(rl_screen2, Util.dip2px(this, 75));
                    showMask(true, 2);
                }
                break;
            case 3://类型
                if (ShowWindow3) {//关闭
                    ShowWindow3 = false;
                    SceentType = -1;
                    AnimationUtil.collapse(rl_screen3);
                    showMask(false, 2);
                } else {
                    if (SceentType != -1) {
                        ScreentCheck(SceentType);
                    }
                    ShowWindow3 = true;
                    SceentType = 3;
                    rl_screen3.setVisibility(View.VISIBLE);
                    AnimationUtil.expand(rl_screen3, Util.dip2px(this, 112.5f));
                    showMask(true, 2);
                }
                break;
        }
    }

    /**
     * The two order flags are set as a pair, 1/0 or 0/1, so exactly one ordering is requested.
     */
    private int ScoreOrderBy = 1;//信用
    private int AcceptCountOrderBy = 0;//日接单量
    private int OnLine = 2;//在线状态
    /**
     * 0 sends all players, 1 only trainers; the ll_dls row toggles it.
     */
    private int GameTrainer = 0;//是否是代练

    private void setScreenList() {
        String[] str2s = new String[]{"评分最高", "接单最多"};
        String[] str3s = new String[]{"所有", "空闲", "代练中"};
        List<String> screenList2 = new ArrayList<>();
        List<String> screenList3 = new ArrayList<>();
        screenList2.addAll(Arrays.asList(str2s));
        screenList3.addAll(Arrays.asList(str3s));
        // Defaults on open: the first ordering option (score) and the second status option, which
        // maps to OnLine 2.
        state2.setPos(0);
        tv_score.setText(screenList2.get(0));
        ScoreOrderBy = 1;
        AcceptCountOrderBy = 0;
        state3.setPos(1);
        //一开始在线状态
        OnLine = 2;
        tv_state.setText(screenList3.get(1));
        recyclerView_screen2.setAdapter(screenAdapter2);
        screenAdapter2.setLists(screenList2, state2);
        screenAdapter2.setItemClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int index) {
                state2.setPos(index);
                // Index 0 orders by score and any other index orders by accept count.
                if (index == 0) {
                    ScoreOrderBy = 1;
                    AcceptCountOrderBy = 0;
                } else {
                    ScoreOrderBy = 0;
                    AcceptCountOrderBy = 1;
                }
                PageIndex=1;
                tv_score.setText(bean);
                ScreentCheck(SceentType);
                screenAdapter2.notifyDataSetChanged();
                getkillerRecommentList();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_107");
            }
        });
        recyclerView_screen3.setAdapter(screenAdapter3);
        screenAdapter3.setLists(screenList3, state3);
        // Index and OnLine value differ: index 1 sends 2 and index 2 sends 1, so the labels must
        // stay in the order of str3s.
        screenAdapter3.setItemClick((bean, index) -> {
            PageIndex=1;
            state3.setPos(index);
            if (index == 0) {
                OnLine = 0;
            } else if (index == 1) {
                OnLine = 2;
            } else {
                OnLine = 1;
            }
            //所有:0 在线：1 空闲：2
            tv_state.setText(bean);
            screenAdapter3.notifyDataSetChanged();
            ScreentCheck(SceentType);
            getkillerRecommentList();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_108");
        });
    }

    private void refreshScreen() {
        // The hero filter belongs to one game's hero list, so it is cleared whenever the game
        // changes.
        Hero = "";
        Pos = "";
        checkItemPos = -1;
        tv_screen.setText("筛选");
    }

    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            refreshParament();
            getkillerRecommentList();
        }


        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            // Example: RecordCount 45 with PageSize 20. At PageIndex 2, 40 < 45 so page 3 is
            // fetched; at PageIndex 3, 60 >= 45 so loading stops and the footer text shows.
            if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                tv_empty.setVisibility(View.VISIBLE);
                refreshLayout.endLoadingMore();
                return false;
            } else {
                Util.showDialog(getSupportFragmentManager());
                // The page is raised and requested after 200 ms. The loading dialog and the
                // load-more state end 1000 ms later whether or not the response has arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageIndex++;
                        getkillerRecommentList();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Util.dismissLoading();
                                refreshLayout.endLoadingMore();
                            }
                        }, 1000);
                    }
                }, 200);
                // Returning true tells the refresh layout a load is in progress until
                // endLoadingMore is called.
                return true;
            }
        }
    };

    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // TabCheck sets GameID and the filter rows first; the panel list, zones, open panel,
            // paging and hero filter then follow the new game before the request is sent.
            TabCheck(position);
            GameName = mTitles[position];
            // The game panel switches to the sub-tab that holds the tapped game, so both panels
            // never highlight at once.
            if (mobilelist.contains(GameName)) {
                checkGameWindow(1);
                gameList.clear();
                gameAdapter.notifyDataSetChanged();
                gameList.addAll(mobilelist);
                gameMoblieState.setPos(gameList.indexOf(mTitles[position]));
                gameAdapter.setLists(gameList, gameMoblieState);
                gameAdapter.notifyDataSetChanged();
            } else {
                checkGameWindow(2);
                gameList.clear();
                gameAdapter.notifyDataSetChanged();
                gameList.addAll(endlist);
                gameEndState.setPos(gameList.indexOf(mTitles[position]));
                gameAdapter.setLists(gameList, gameEndState);
                gameAdapter.notifyDataSetChanged();
            }
            getAreaList(gameZoneServerList);
            ScreentCheck(SceentType);
            refreshParament();
            refreshScreen();
            getkillerRecommentList();
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    private void refreshParament() {
        // Resets paging and clears the rows in place, so the adapter shows an empty list until the
        // response arrives. If selection mode was on, it is left: the bars collapse and the chosen
        // indexes and count are cleared.
        PageIndex = 1;
        RecordCount = 0;
        if (state.isPress()) {
            expandView(false);
            state = new State();
            state.getPostionS().clear();
            state.setPress(false);
            listcheck.clear();
            NowCheckNum = 0;
            setCheckNums();
        }
        // Reattaches the shared listcheck, so later picks land in the list the other handlers
        // read.
        state.setPostionS(listcheck);
        list.clear();
        adapter.startAnimation(false);
        adapter.notifyDataSetChanged();
    }

    private void getkillerRecommentList() {
        // Single entry point for list requests; it reads the current filter fields, so callers
        // must update them before calling.
        ScoreList(GameID, PageIndex, PageSize, Zone, ScoreOrderBy, AcceptCountOrderBy, OnLine, GameTrainer);
    }

    // Scrolls the game list so the selected game is visible
    private void scrollToFrist() {
        // When the game is among the last two rows, a smooth scroll is used; otherwise the row is
        // jumped to and placed at the top with offset 0.
        if (gameList != null && gameList.size() > 0) {
            int pos = gameList.indexOf(GameName);
            if (pos < gameList.size() - 2) {
                gameLinearLayoutManager.scrollToPositionWithOffset(pos, 0);
            } else {
                recyclerView_game.smoothScrollToPosition(pos);
            }
            gameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * xUtils routes clicks on every listed view ID to this one handler.
     */
    @Event({R.id.txt_cencel, R.id.rl_check_details, R.id.ll_back, R.id.ll_more, R.id.mask1, R.id.mask2, R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll_dls, R.id.txt_define, R.id.iv_batch_zhiding})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_98");
                break;
            case R.id.ll_more:
                // Opens or closes the game panel, then scrolls it so the current game is visible.
                ScreentCheck(0);
                scrollToFrist();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_100");
                break;
            case R.id.ll1:
                ScreentCheck(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_101");
                break;
            case R.id.ll2:
                ScreentCheck(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_102");
                break;
            case R.id.ll3:
                ScreentCheck(3);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_103");
                break;
            case R.id.ll4:
                // The hero screen receives the hero list and current filter; the user's choice
                // comes back through the checkHero event.
                LogUtil.e("22" + Hero + "," + Pos + "," + checkItemPos);
                startActivity(new Intent(this, KillerScreenActivity.class).putExtra("herolist", (Serializable) heroList).putExtra("checkHeroName", Hero).putExtra("checkPosName", Pos).putExtra("checkItemPos", checkItemPos));
                break;
            case R.id.ll_dls:
                // Flips the trainer filter between 0 and 1, then restarts from page 1 with rows
                // and selection cleared.
                GameTrainer = GameTrainer == 0 ? 1 : 0;
                iv_dls.setImageResource(GameTrainer == 0 ? R.mipmap.icon_dls_uncheck : R.mipmap.icon_dls_check);
                refreshParament();
                getkillerRecommentList();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_104");
                break;
            case R.id.mask1:
            case R.id.mask2:
                // Tapping either mask closes whichever panel is open.
                if (SceentType != -1) {
                    ScreentCheck(SceentType);
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_99");
                break;
            case R.id.txt_cencel:
            case R.id.iv_batch_zhiding:
                // In external mode this leaves the screen; otherwise it toggles selection mode,
                // which drops any current picks.
                if (external) {
                    onBackPressed();
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_106");
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_switch");
                    checkZhiDing();
                }
                break;
            case R.id.rl_check_details:
                //最多5人
                if (NowCheckNum < 5 && list != null && NowCheckNum < list.size()) {
                    for (int i = 0; i < list.size(); i++) {
                        if (!(NowCheckNum < 5)) {
                            break;
                        }
                        if (!state.getPostionS().contains(i)) {
                            state.getPostionS().add(i);
                            NowCheckNum++;
                        }
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_checkall");
                } else {
                    state.getPostionS().clear();
                    NowCheckNum = 0;
                }
                setCheckNums();
                adapter.notifyDataSetChanged();
                break;
            case R.id.txt_define:
                // Indexes point into list, so they are read before any reload can replace it. UIDs
                // are joined with commas in selection order, for example a,b,c.
                List<Integer> checkPosList = state.getPostionS();
                if (checkPosList.size() == 0) {
                    ToastUtils.showShort("请选择指定高手");
                    return;
                }
                String MemberUIDs = "";
                checkList = new ArrayList<>();
                for (Integer integer : checkPosList) {
                    ScoreListBean.ResultBean resultBean = list.get(integer);
                    checkList.add(resultBean);
                    if (TextUtils.isEmpty(MemberUIDs)) {
                        MemberUIDs = resultBean.getUID();
                    } else {
                        MemberUIDs = MemberUIDs + "," + resultBean.getUID();
                    }
                }
                // Cleared before submitting, and passed on to the evaluation release screen.
                showPriceEditor = false;
                MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_define");
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_105");
                AddMemberBatch(MemberUIDs);
                break;

        }
    }

    private void checkZhiDing() {
        // Toggles selection mode and always starts it with a new empty list, assigned to both
        // listcheck and state, so no earlier picks survive in either direction.
        state.setPress(!state.isPress());
        state.setPostionS(listcheck = new ArrayList<>());
        NowCheckNum = 0;
        setCheckNums();
        expandView(state.isPress());
        // The adapter animates the change of mode; later redraws pass false to skip that
        // animation.
        adapter.startAnimation(true);
        adapter.notifyDataSetChanged();
    }

    private void expandView(boolean expand) {
        // Leaving selection mode restores the game tabs and filter bar and hides the submit bars.
        // Entering it does the reverse and turns the status bar white.
        if (!expand) {
            AnimationUtil.collapse(rl_batch_release);
            AnimationUtil.collapse(rl_check_details);
            AnimationUtil.expand(rl_screen_game, Util.dip2px(this, 40));
            AnimationUtil.expand(ll_screen, Util.dip2px(this, 44));
            ((View) iv_batch_zhiding.getParent()).setVisibility(View.VISIBLE);
            layout_l.setVisibility(View.GONE);
            ImmersionBar.with(this).statusBarDarkFont(true)
                    .statusBarColor(R.color.color_5190FF)
                    .fitsSystemWindows(true).init();
        } else {
            ((View) iv_batch_zhiding.getParent()).setVisibility(View.GONE);
            layout_l.setVisibility(View.VISIBLE);
            AnimationUtil.expand(rl_batch_release, Util.dip2px(this, 40));
            AnimationUtil.expand(rl_check_details, Util.dip2px(this, 40));
            AnimationUtil.collapse(rl_screen_game);
            AnimationUtil.collapse(ll_screen);
            ImmersionBar.with(this).statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .fitsSystemWindows(true).init();
        }
    }

    private void ScoreList(int GameID, int PageIndex, int PageSize, String Zone, int ScoreOrderBy, int AcceptCountOrderBy, int OnLine, int GameTrainer) {
        // keys and values are matched by position, so each value must be added in the same order
        // as its key, twelve of each.
        String uri = "revision/ScoreList";
        String[] keys = new String[]{
                "UserID", "PageIndex", "PageSize", "GameID", "Zone", "ScoreOrderBy", "AcceptCountOrderBy", "OnLine", "GameTrainer", "Hero", "Position", "TimeStamp"
        };
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + PageIndex);
        values.add("" + PageSize);
        values.add("" + GameID);
        values.add("" + Zone);
        values.add("" + ScoreOrderBy);
        values.add("" + AcceptCountOrderBy);
        values.add("" + OnLine);
        values.add("" + GameTrainer);
        // Hero and Pos come from the fields set by checkHero, not from parameters.
        values.add(Hero);
        values.add(Pos);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostJsonHttp(uri, keys, values);
    }

    private void AddMemberBatch(String MemberUID) {
        // The dialog is dismissed in both the success and the error callbacks of GetHttpDG.
        Util.showDialog(getSupportFragmentManager());
        String uri = "AddMemberBatch";
        String[] keys = new String[]{
                "MemberUID"
        };
        List<String> values = new ArrayList<>();

        values.add(MemberUID);
        GetHttpDG(uri, keys, values);
    }

    public void PostJsonHttp(String uri, String[] keys, List<String> values) {
        // bindUntilEvent disposes the request when the activity is destroyed. Work runs on the io
        // scheduler and results arrive on the main thread.
        Observable.getInstance().PostJsonHttpWx(uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            ScoreListBean listBean = GsonTools.changeGsonToBean(result, ScoreListBean.class);
                            if (listBean.getReturnCode() == 1) {
                                // The message carries the total count unless it is empty, "0" or a
                                // page notice. Any other non-numeric text would make parseInt
                                // throw.
                                if (!TextUtils.isEmpty(listBean.getMessage()) && !listBean.getMessage().equals("0") && !listBean.getMessage().contains("当前页")) {
                                    RecordCount = Integer.parseInt(listBean.getMessage());
                                } else {
                                    RecordCount = 0;
                                }
                                // Example: 45 records. On page 2, 45 > 40 hides the end notice; on
                                // page 3, 45 <= 60 shows it.
                                if (RecordCount > PageIndex * PageSize) {
                                    tv_empty.setVisibility(View.GONE);
                                } else {
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                                if (listBean.getResult() != null && listBean.getResult().size() > 0) {
                                    // Page 1 swaps in the response list and hands it to the
                                    // adapter; later pages append to the current list.
                                    if (PageIndex == 1) {
                                        list = listBean.getResult();
                                        adapter.setLists(list, state);
                                        mRefreshLayout.endRefreshing();
                                    } else {
                                        list.addAll(listBean.getResult());
                                        adapter.startAnimation(false);
                                        adapter.notifyDataSetChanged();
                                        mRefreshLayout.endLoadingMore();
                                    }
                                    // On the first page with rows, the passed-in choices are
                                    // matched to row indexes by user ID. Choices not on this page
                                    // are not selected.
                                    if (external && !LadeData) {
                                        LadeData = true;
                                        if (checkList != null && checkList.size() > 0) {
                                            for (ScoreListBean.ResultBean resultBean : checkList) {
                                                for (int i = 0; i < list.size(); i++) {
                                                    ScoreListBean.ResultBean bean = list.get(i);
                                                    if (bean.getUserID() == resultBean.getUserID()) {
                                                        listcheck.add(i);
                                                    }
                                                }
                                            }
                                            NowCheckNum = listcheck.size();
                                            setCheckNums();
                                            if (listcheck.size()>0) {
                                                // NowCheckNum is recounted here from the matched
                                                // rows, replacing the value taken from the
                                                // passed-in list size in initView.
                                                state.setPress(true);
                                                state.setPostionS(listcheck);
                                                adapter.notifyDataSetChanged();
                                                expandView(true);
                                                adapter.startAnimation(true);
                                            }
                                        }
                                    }
                                } else {
                                    // An empty page 1 clears the rows, while an empty later page
                                    // keeps the rows already loaded.
                                    if (PageIndex == 1) {
                                        list.clear();
                                    }
                                    tv_empty.setVisibility(View.VISIBLE);
                                    mRefreshLayout.endRefreshing();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                                mRefreshLayout.endRefreshing();
                            }
                        } else {
                            mRefreshLayout.endRefreshing();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Rolling back the page means the next load-more asks for the same page
                        // again; page 1 is never lowered.
                        if (PageIndex > 1) {
                            PageIndex--;
                        }
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void GetHttpDG(String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttpDG(uri, keys, values)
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
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                // A response without a Result key does nothing apart from hiding
                                // the dialog.
                                if (!object.isNull("Result")) {
                                    if (object.getInt("Result") == 1) {
                                        // In external mode the chosen rows go back to the caller
                                        // under the kills tag and this screen closes.
                                        if (external) {
                                            EventBus.getDefault().post(checkList, "kills");
                                            finish();
                                        } else {
                                            // youxGame holds IDs as strings, so GameID is compared
                                            // in string form. Games not in it go to the other
                                            // release screen along with that game's zone list.
                                            if (!youxGame.contains(""+GameID)) {
                                                // Stays an empty list if no game matches GameID.
                                                List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();
                                                for (GameZoneServerListBean bean : gameZoneServerList) {
                                                    if (GameID == bean.getGameID()) {
                                                        AreaZoneList = bean.getZoneList();
                                                        break;
                                                    }
                                                }
                                                startActivity(new Intent(KillerRecommendAc.this, ReleaseOthersActiviy.class).putExtra("killers", (Serializable) checkList).putExtra("GameID", "" + GameID)
                                                        .putExtra("type", 6).putExtra("AutoAppoint", AutoAppoint).putExtra("gameList", (Serializable) gameZoneServerList).putExtra("list", (Serializable) AreaZoneList)
                                                .putExtra("title",GameName));
                                            } else {
                                                startActivity(new Intent(KillerRecommendAc.this, ReleaseEvaluationActivity.class).putExtra("list", (Serializable) checkList).putExtra("GameID", "" + GameID).putExtra("type", 6).putExtra("AutoAppoint", AutoAppoint).putExtra("gameZoneServerList", (Serializable) gameZoneServerList).putExtra("showPriceEditor", showPriceEditor));
                                            }
                                        }
                                    } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                        Util.ToLogin(KillerRecommendAc.this, object.getInt("Result"));
                                        return;
                                    } else {
                                        ToastUtils.showShort(object.getString("Err"));
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed body is only logged; the user sees nothing.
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
     * 本地缓存
     */
    private void getGameZoneServerList() {
        // Parses the stored JSON off the main thread and, if it yields any games, builds tabs, the
        // game panel, zones and the first request in that order. initTab must come first because
        // it sets GameID, which the rest reads. An empty or unparsable cache leaves the screen
        // empty, and the error is ignored.
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
        io.reactivex.Observable.just(GameZoneServerListJson)
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String s) throws Exception {
                        List<GameZoneServerListBean> list = GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
                        return list;
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> bean) {
                        if (bean != null && bean.size() > 0) {
                            gameZoneServerList = bean;
                            initTab(gameZoneServerList);
                            getGameList(gameZoneServerList);
                            getAreaList(gameZoneServerList);
                            checkGameWindow(1);
                            getkillerRecommentList();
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

    private void GetHeroDatas(String GameID) {
        // The GameID parameter is a string and shadows the field of the same name.
        String domainName = "GameHeroes";
        String uri = "revision/" + domainName;
        String[] keys = new String[]{
                "GameID", "TimeStamp"
        };
        List<String> values = new ArrayList<>();
        values.add(GameID);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, keys, values);
    }

    private void GetHttp(String uri, String[] keys, List<String> values) {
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
                        if (!TextUtils.isEmpty(result)) {
                            AllHeroEntity entity = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
                            // Only a success code with a non-empty list shows the hero row; any
                            // other response leaves the row as it was.
                            if (entity.getReturnCode() == 1 && entity.getResult() != null && entity.getResult().size() > 0) {
                                heroList = entity.getResult();
                                ll4.setVisibility(View.VISIBLE);
                                lineview.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the hero row.
                        ll4.setVisibility(View.GONE);
                        lineview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Subscriber(tag = "closeKillerAc")
    private void closeKillerAc(String s) {
        finish();
    }

    /**
     * Sent as the Zone value. The all entry is the default and is restored whenever getAreaList
     * rebuilds the options.
     */
    private String Zone = "全部";
    @Subscriber(tag = "checkHero")
    private void checkHero(String value) {
        // keep trailing empty parts so an empty position still yields three fields
        String[] split = value.split("/", -1);
        Hero = split[0];
        // The payload is hero/index/position; for example, abc/3/ gives Hero abc, index 3 and an
        // empty Pos. The index must be numeric and the payload must have at least three parts, or
        // this throws.
        checkItemPos = Integer.parseInt(split[1]);
        Pos = split[2];
        // The label reads as unfiltered only when all three values are empty or -1.
        if (TextUtils.isEmpty(Hero) && checkItemPos == -1 && TextUtils.isEmpty(Pos)) {
            tv_screen.setText("筛选");
        } else {
            tv_screen.setText("已筛选");
        }
        // Only the page is reset here; the page-1 response replaces the rows.
        PageIndex = 1;
        getkillerRecommentList();
    }
}
