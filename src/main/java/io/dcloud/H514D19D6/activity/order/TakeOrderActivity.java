/*
 * Shows the user's taken orders as a paged, pull-to-refresh list that can be narrowed by game,
 * status tab, cancel status and search text. At startup the cached game list is parsed off the
 * main thread; then initTakeParameters wires both lists and Refresh loads page 1. Every filter
 * change also ends in Refresh, and GetLevelOrderMyList sends whatever the filter fields hold at
 * that moment. Each load runs in two phases, unfinished orders first and completed ones after,
 * staged in AlternateList and merged into list, with one comment request per received order. When
 * a load completes, fails or is cancelled, message 4 on mHandler makes setEmpty update the footer,
 * stop the refresh animation and possibly offer the one-time DoubleRowActivity prompt.
 */
package io.dcloud.H514D19D6.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.AddActivity;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.SearchActivity;
import io.dcloud.H514D19D6.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.activity.order.adapter.OrderAdvHorAdapter;
import io.dcloud.H514D19D6.activity.order.adapter.OrderManagerAdapter;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.activity.order.entity.OrderAdvList;
import io.dcloud.H514D19D6.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.activity.order.neworderdetail.entity.CmtEntity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.activity.user.plrz.PlIntroductionAc;
import io.dcloud.H514D19D6.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.adapter.ScreenGameAdapter;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.SearchBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.TagsBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.GoodAtLocationDialog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.GifView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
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

@ContentView(R.layout.activty_takeorder_ac)
public class TakeOrderActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.et_search)
    EditText et_search;

    @ViewInject(R.id.rl_tab)
    RelativeLayout rl_tab;

    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;

    @ViewInject(R.id.tv_title)
    TextView title;

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    /**
     * Main list adapter. Its header is the ad strip from initHeadAdvView, its footer holds
     * tv_empty, and it renders list with state. It is attached to recyclerView only in
     * initTakeParameters.
     */
    private OrderManagerAdapter adapter;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;

    @ViewInject(R.id.screen_recyclerView)
    RecyclerView screen_recyclerView;
    @ViewInject(R.id.ll_screen)
    LinearLayout ll_screen;
    @ViewInject(R.id.ll_screen_add)
    LinearLayout screenAdd;

    private Util util;

    @ViewInject(R.id.order_tv1)
    TextView tv1;
    @ViewInject(R.id.order_tv2)
    TextView tv2;
    @ViewInject(R.id.order_tv3)
    TextView tv3;
    @ViewInject(R.id.order_tv4)
    TextView tv4;

    @ViewInject(R.id.mask)
    View mask;
    /**
     * Back-to-top button, shown or hidden by recyclerViewListener and handled by the rl_top click.
     */
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;

    /**
     * Handed to adapter together with list, and carries postions through setPostionS.
     */
    private State state;
    /**
     * Selected row of the game filter list, kept as a string index; "-1" marks the all-games
     * header row.
     */
    private State screenState;

    private ScreenGameAdapter screenGameAdapter;
    @ViewInject(R.id.iv_add)
    ImageView iv_add;
    @ViewInject(R.id.accept_gif)
    GifView accept_gif;
    /**
     * All-games header row of the game filter list, built in initAdapterRelevantView. headTXT is
     * its label and is tinted by setRecyclerCheck.
     */
    private View headView;
    private TextView headTXT;

    private FragmentManager manager;

    /**
     * Labels for tv1 to tv4 in that order, applied by setTabText. tv1 is later overwritten with
     * the chosen game's name.
     */
    private String[] LEFT_SCREENLABLE_LIST = {"全部游戏", "正在代练", "等待验收", "订单异常"};

    /**
     * Rows shown by adapter. A refresh replaces them only when clearList runs as the new rows
     * arrive; later pages and the completed phase append to them.
     */
    private List<LevelOrderList.LevelOrderListBean> list = new ArrayList<>();
    /**
     * Staging buffer for the rows of a reply. It is usually emptied into list in the same
     * callback. When the unfinished orders fit in the pages loaded so far, it carries their last
     * page across to the completed-phase request, so both sets reach list together.
     */
    private List<LevelOrderList.LevelOrderListBean> AlternateList = new ArrayList<>();
    /**
     * Per-order comment results from GetDGHttp. They are cleared together with list so that
     * comments from an earlier load do not stay attached.
     */
    private List<CmtEntity> cmtEntities = new ArrayList<>();
    /**
     * Shared with adapter through state.setPostionS in initTakeParameters.
     */
    private List<Integer> postions = new ArrayList<>();

    private int Publish = 0;//0:获取接手的代练单
    /**
     * 1-based page within the current phase. It restarts at 1 when the completed phase begins, so
     * it never counts across both phases.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Status and CancelStatus are sent with each list request, with 0 meaning unfiltered. The tabs
     * set Status to 12, 13 or 14; UpInHandOrders sets one of the two and zeroes the other.
     */
    private int Status = 0;
    private int CancelStatus = 0;
    /**
     * Game filter; 0 is all games. ResetAllParam leaves it untouched.
     */
    private int GameID = 0;

    public String OverDays = "-99";  //-99：未完成，99:已结束
    public String SearchStr = "";   //搜索词
    private String OrderComplete = "99", OrderUnfinished = "-99";//筛选已完成or未完成的

    /**
     * Total reported by the latest parsed reply for its own phase. Load-more and setEmpty compare
     * it with PageIndex * PageSize to decide whether more pages exist.
     */
    private int RecordCount = 0;
    /**
     * Totals of the two phases from their latest replies. Their sum being 0 is what empties the
     * list in the completed phase.
     */
    private int CompleteCount = 0;
    private int UnfinishedCount = 0;
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * Footer text view, created in initAdapterRelevantView and shown, hidden or reworded by
     * setEmpty.
     */
    private TextView tv_empty;
    /**
     * Side and bottom padding of the footer text, 15 dp, set in initView.
     */
    private int emptyPdpx = 0;
    /**
     * Top padding for the empty-state prompt, a quarter of the screen height, so the prompt sits
     * lower than the no-more text; e.g. a 2000-pixel-high screen gives 500 px.
     */
    private int padingTop = 0;

    /**
     * Clears every filter except GameID, so ChangeTab keeps the chosen game. The text in et_search
     * is not touched here.
     */
    private void ResetAllParam() {
        Publish = 0;
        PageIndex = 1;
        Status = 0;
        CancelStatus = 0;
        SearchStr = "";
        OverDays = OrderUnfinished;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.addSideslipClose = false;
        title.setText("我接手的");
        state = new State<>();
        util = new Util();

        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 15);
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;

        manager = getSupportFragmentManager();
        // The adapter exists before initHeadAdvView adds the ad header, so that header is in place
        // before the footer is added later.
        adapter = new OrderManagerAdapter(this, Publish, manager);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);

        // Read once here; within this class, only assembleSearchBean uses it.
        FilterType = SPHelper.getDefaultBoolean(this, "FilterSwitch", false) ? 1 : 0;

        // 3 is EditorInfo.IME_ACTION_SEARCH, which gives the keyboard a search action key.
        et_search.setImeOptions(3);
        accept_gif.setMovieResource(R.raw.accept);
        // The lists are wired and the first load starts only in this call's onNext; until then
        // recyclerView has no adapter.
        getGameZoneServerList();//获取大区服号

        initHeadAdvView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, so the white status bar with dark icons is set again whenever
        // the screen returns to the foreground.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white) // 状态栏颜色
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void setListener() {
        // Registration lets RefreshList, UpInHandOrders and search receive posts under their tags.
        EventBus.getDefault().register(this);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // recyclerViewListener toggles the back-to-top button; tagClickListener handles taps on
        // the adapter's tags.
        recyclerView.addOnScrollListener(recyclerViewListener);
        adapter.setTagClick(tagClickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private RecyclerView advRecyclerView;
    private OrderAdvHorAdapter advAdapter;

    private void initHeadAdvView() {
        // Builds a horizontal ad strip as the main adapter's header and requests its content with
        // position 2. A tap routes by the ad's type through DistinguishIntent and reports the ad
        // id through AddStatistics.
        View adv = View.inflate(this, R.layout.item_head_advlist, null);
        advRecyclerView = adv.findViewById(R.id.recycleview);
        advRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        advAdapter = new OrderAdvHorAdapter(this);
        advRecyclerView.setAdapter(advAdapter);
        advAdapter.setMyOnlickClick((bean, index) -> {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_285");
            DistinguishIntent(bean.getType(), bean.getValue(), bean.getTitle());
            AddStatistics("" + bean.getId());
        });
        adapter.addHeader(adv);
        GetOrderListAdvertising(2);
    }

    private void initTakeParameters() {
        // Runs once, after the game list is parsed. It loads the R.array.pos labels used by
        // GoodAtLocationDialog, adds the footer, wires both adapters and their listeners, and
        // highlights the first tab. It has to run before the first Refresh because the reply
        // handlers use adapter, state and tv_empty.
        String[] pos = this.getResources().getStringArray(R.array.pos);
        mPos = new ArrayList<>(pos.length);
        Collections.addAll(mPos, pos);
        initAdapterRelevantView();
        recyclerView.setAdapter(adapter);
        adapter.setIsPub(Publish);//0:获取接手的代练单
        adapter.setPos();
        adapter.setPayClick(clickListener);//订单管理按钮操作回调方法
        state.setPostionS(postions);
        adapter.setLists(list, state);

        // "-1" starts the game filter on the all-games header row.
        screenState = new State<>("-1");
        screenGameAdapter = new ScreenGameAdapter();
        // The header is added before setLists, so the game rows follow the all-games row.
        screenGameAdapter.addHeader(headView);
        screenGameAdapter.setLists(gameZoneServerList, screenState);
        screenGameAdapter.setOnClick(scrennAdapterClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), RecyclerView.VERTICAL, false));
        screen_recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), RecyclerView.VERTICAL, false));

        refreshViewHolder.setRefreshTopTex("做代练,就上LOL手游代练");

        screen_recyclerView.setAdapter(screenGameAdapter);

        setTabText();
    }

    private void initAdapterRelevantView() {
        // Builds the all-games header row at 37 dp high, and the footer with a 48 dp bottom
        // margin.
        headView = LayoutInflater.from(this).inflate(R.layout.item_screen_type4, null);
        headTXT = headView.findViewById(R.id.tv_name);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(this, 37));
        layoutParams.gravity = Gravity.CENTER;
        headView.setLayoutParams(layoutParams);
        headView.findViewById(R.id.tv_name).setOnClickListener(headViewListener);

        View view = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(TakeOrderActivity.this, 48));
        view.setLayoutParams(params);
        adapter.addfooter(view);
        // INVISIBLE rather than GONE keeps the footer's space until setEmpty first decides what to
        // show.
        tv_empty.setVisibility(View.INVISIBLE);
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the empty-state prompt acts on a tap. The no-more text that setEmpty sets
                // is matched here and ignored.
                if (tv_empty.getText().toString().equals("没有更多订单了")) {
                    return;
                }
                // Closes this screen and posts 1 under the replaceFr tag.
                finish();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_283");
                EventBus.getDefault().post(1, "replaceFr");
            }
        });
    }


    public void ChangeTab() {
        // Highlights the first tab, clears the filters except GameID and reloads. It is called
        // when the search bar is closed.
        setTabTextColor(0);
        ResetAllParam();
        Refresh();
    }

    /**
     * 1 when the FilterSwitch preference was on at initView, else 0.
     */
    private int FilterType;

    public void showTab(boolean show) {
        // The tab row and the search bar swap places; INVISIBLE keeps both taking space in the
        // layout.
        rl_tab.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        rl_search.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Labels from R.array.pos, passed to GoodAtLocationDialog.
     */
    private ArrayList<String> mPos;

    @Event({R.id.ll_left, R.id.ll_screen_add, R.id.order_tv1
            , R.id.order_tv2, R.id.order_tv3, R.id.order_tv4, R.id.ll_screen, R.id.rl_top, R.id.ll_right
            , R.id.tv_close_search, R.id.ll_qrcode, R.id.et_search})
    private void mainOnlick(View view) {
        // xUtils routes taps on every listed id here. Every branch except ll_screen logs its
        // analytics event before acting; ll_screen hides the list first.
        switch (view.getId()) {
            case R.id.ll_left:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_281");
                onBackPressed();
                break;
            case R.id.ll_qrcode:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_278");
                startActivity(new Intent(TakeOrderActivity.this, AcceptanceCodeListAc.class));
                break;
            case R.id.ll_right:
            case R.id.et_search:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_280");
                // ll_right and the search box both open the search screen. The searchType value
                // equals the tag of search() below.
                startActivity(new Intent(TakeOrderActivity.this, SearchActivity.class)
                        .putExtra("searchType", "Order_SearchHistory"));
                break;
            case R.id.ll_screen_add:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_276");
                startActivity(new Intent(TakeOrderActivity.this, OrderTabsActivity.class).putExtra("type", 0));
                break;
            case R.id.tv_close_search:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_279");
                Util.closeKeyBoard(this, et_search);
                showTab(true);
                ChangeTab();
                break;
            case R.id.order_tv1:
                // tv1 toggles the game filter panel. setRecyclerCheck redraws the current
                // selection before the panel animates in.
                if (!ll_screen.isShown()) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_272");
                    setRecyclerCheck(screenState.getPostion());
                    ll_screen.setVisibility(View.VISIBLE);
                    ll_screen.startAnimation(AnimationUtil.appearAniation());
                } else {
                    hideScreenList();
                }
                break;
            case R.id.order_tv2:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_273");
                // The status tabs change only Status; CancelStatus, GameID and SearchStr keep
                // their values.
                setTabTextColor(1);
                Status = 12;//游戏中
                Refresh();
                break;
            case R.id.order_tv3:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_274");
                setTabTextColor(2);
                Status = 13;//待验收
                Refresh();
                break;
            case R.id.order_tv4:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_275");
                setTabTextColor(3);
                Status = 14;//订单异常
                Refresh();
                break;
            case R.id.ll_screen:
                hideScreenList();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_282");
                break;
            case R.id.rl_top:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_277");
                recyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    @Subscriber(tag = "RefreshList")
    private void RefreshList(boolean Refresh) {
        // Reloads only when the posted value is true.
        LogUtil.e("刷新列表" + Refresh);
        if (Refresh) {
            Refresh();
        }
    }

    /*接单中，接手中点击刷新*/
    @Subscriber(tag = "UpInHandOrders")
    public void UpInHandOrders(OrderTabsActivity.Bean bean) {
        // A type of "status" sets Status and clears CancelStatus. Any other type sets CancelStatus
        // and clears Status.
        if (bean.getType().equals("status")) {
            Status = bean.getState();
            CancelStatus = 0;
        } else {
            Status = 0;
            CancelStatus = bean.getState();
        }

        // Picks the highlight. States 12, 13 and 14 map to tabs 1, 2 and 3 unless the type is
        // exactly "cancelstatus"; everything else lights iv_add (position 4). Example: type
        // "status" with state 13 gives Status 13 and tab 2, the same as tapping tv3. A type that
        // is neither string is sent as a cancel status but can still light tabs 1 to 3.
        if (bean.getState() == 12 || bean.getState() == 13 || bean.getState() == 14) {
            if (!bean.getType().equals("cancelstatus")) {
                setTabTextColor(bean.getState() == 12 ? 1 : bean.getState() == 13 ? 2 : 3);
            } else {
                setTabTextColor(4);
            }
        } else {
            setTabTextColor(4);
        }
        Refresh();
    }

    private void hideScreenList() {
        // Hides and animates only when the panel is visible, so setTabTextColor can call this on
        // every tab change.
        if (ll_screen.isShown()) {
            ll_screen.setVisibility(View.GONE);
            ll_screen.startAnimation(AnimationUtil.disappearAniation());
        }
    }

    private void setRecyclerCheck(String index) {
        // The header label turns orange only while "-1" (all games) is selected.
        // notifyDataSetChanged lets the game rows redraw their selection from screenState.
        screenState.setPostion(index);
        headTXT.setTextColor(ContextCompat.getColor(MyApplication.getContext(),
                index.equals("-1") ? R.color.orange_text : R.color.text_color_content));
        screenGameAdapter.notifyDataSetChanged();
    }

    public void Refresh() {
        // Always restarts at unfinished page 1. Setting refresh to true makes clearList drop the
        // old rows only when new data arrives, so the old list stays on screen while the request
        // runs.
        this.PageIndex = 1;
        refresh = true;
        OverDays = OrderUnfinished;
        getOrderList();
    }

    /**
     * Clears only when a refresh is pending and there is something to clear. The flag is reset
     * here as soon as the first page of a refresh arrives, even when the list was empty.
     */
    private void clearList() {
        if (refresh) {//刷新清空
            refresh = false;
            if (list != null && list.size() > 0) {
                list.clear();
                cmtEntities.clear();
            }
        }
    }

    private void getOrderList() {
        // Sends the filter fields as they are at call time; OverDays picks the phase.
        GetLevelOrderMyList(PageIndex, PageSize, Publish, Status, CancelStatus, GameID, OverDays, SearchStr);
    }

    private PopupWindow.OnDismissListener popDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Hides the dim mask with a fade-out animation when a popup closes.
            mask.setVisibility(View.GONE);
            mask.startAnimation(AnimationUtil.disappearAniation());
        }
    };

    /*区服*/
    private MyClickListener<GameZoneServerListBean> scrennAdapterClickListener = new MyClickListener<GameZoneServerListBean>() {
        @Override
        public void onClick(GameZoneServerListBean bean, int integer) {
            GameID = bean.getGameID();//全部游戏为0
            tv1.setText(bean.getGameName());
            screenState.setPostion("" + integer);
            Status = 0;
            CancelStatus = 0;
            OverDays = OrderUnfinished;
            SearchStr = "";
            setTabTextColor(0);
            Refresh();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_284");
        }
    };
    private View.OnClickListener headViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GameID = 0;
            tv1.setText("全部游戏");
            screenState.setPostion("-1");
            Status = 0;
            CancelStatus = 0;
            OverDays = OrderUnfinished;
            SearchStr = "";
            setTabTextColor(0);
            Refresh();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_284");
        }
    };

    /**
     * Message 4 updates the footer and ends refreshing. It is sent after every list reply and on
     * cancellation or error.
     */
    public Handler mHandler = new Handler() {
        // The handler is created on the main thread, so message 4 is handled there and setEmpty
        // touches views on the UI thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    setEmpty();
                    break;
            }
        }
    };

    private boolean refresh = false;

    private MyClickListener<LevelOrderList.LevelOrderListBean> clickListener = new MyClickListener<LevelOrderList.LevelOrderListBean>() {
        @Override
        public void onClick(LevelOrderList.LevelOrderListBean bean, int integer) {
            // Taps are ignored while Util.getUserId() returns 0. Otherwise LevelOrderDetail
            // dismisses the loading dialog shown here on reply or error.
            int userId = Util.getUserId();
            if (userId == 0) return;
            Util.showDialog(getSupportFragmentManager());
            LevelOrderDetail(bean.getSerialNo(), Publish);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_288");
        }
    };

    private MyClickListener<TagsBean.ResultBean> tagClickListener = new MyClickListener<TagsBean.ResultBean>() {
        @Override
        public void onClick(TagsBean.ResultBean bean, int integer) {
            // integer is used as an index into list to get the order's serial number for the
            // opened page.
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_286");
            startActivity(new Intent(TakeOrderActivity.this, BaseWebActivity.class)
                    .putExtra("bean", new WebBean(bean.getContent(), bean.getLinkUrl()))
                    .putExtra("type", "tag")
                    .putExtra("SerialNo", list.get(integer).getSerialNo()));
        }
    };

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // There are no more pages when the total is 0 or the loaded pages already cover it.
        // Example: RecordCount 45, PageSize 20 and PageIndex 2 give 40 < 45, so page 3 is
        // requested; at PageIndex 3, 60 >= 45 and loading stops.
        if (RecordCount == 0 || ((PageIndex * PageSize) >= RecordCount)) {
            mRefreshLayout.endLoadingMore();
            return false;
        } else {
            Util.showDialog(getSupportFragmentManager());
            // After 200 ms the page is advanced and requested. The reply appends rows when it
            // arrives, and an error steps PageIndex back.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    PageIndex++;
                    getOrderList();
                    // The spinner and the loading dialog end one second after the request is sent,
                    // whether or not the reply has come.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
        }
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Posted, so hiding the footer and reloading happen after the refresh layout's callback
        // has returned.
        new Handler().post(new Runnable() {
            public void run() {
                tv_empty.setVisibility(View.GONE);
                Refresh();
            }
        });
    }

    @Subscriber(tag = "Order_SearchHistory")
    private void search(String search) {
        // Switches to the search bar, shows the term and reloads with it. The game and status
        // filters stay as they were.
        showTab(false);
        et_search.setText(search);
        SearchStr = search;
        Refresh();
    }

    public SearchBean assembleSearchBean() {
        // Bundles the current search term, the game id as a string, and FilterType.
        SearchBean searchBean = new SearchBean();
        searchBean.SearchStr = this.SearchStr;
        searchBean.GameID = "" + this.GameID;
        searchBean.FilterType = this.FilterType;
        return searchBean;
    }

    private void IsRanking(String SerialNo, LevelOrderList.LevelOrderListBean data, String GameID) {
        // Checks the order through IsRanking, and only a reply of 1 goes on. The cancellable
        // dialog shown on subscribe is dismissed on completion or error.
        io.dcloud.H514D19D6.http.Observable.getInstance().IsRanking(SerialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Util.showCancleDialog(getSupportFragmentManager(), true);
                    }

                    @Override
                    public void onNext(Integer code) {
                        if (code == 1) {
                            /*根据标题判断应该是哪个位置*/
                            screenReulst = new Util().SimilarOrder(Util.keyWord107, data.getTitle());
                            if (screenReulst.size() > 0) {
                                intentBean = data;
                                GoodAtLocationDialog.create(mPos, GameID)
                                        .setRechargeOnclickListener(questionOnclickListener)
                                        .show(getSupportFragmentManager(), "");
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
     * Order waiting for GoodAtLocationDialog's answer, set in IsRanking.
     */
    LevelOrderList.LevelOrderListBean intentBean;

    /*根据关键词所在位置得出段位区间*/
    private String getDuanSection(List<String> list) {
        // Turns one or two matched keywords into "low,high" bucket numbers through
        // getDuanLocation. Each keyword is found by its index in Util.keyWord107; a keyword not
        // found there leaves 0. With one keyword both ends are equal: a keyword at index 8 gives
        // "3,3", and keywords at indices 4 and 15 give "1,6".
        int Location1 = 0, Location2 = 0;
        for (int i = 0; i < Util.keyWord107.length; i++) {
            String contrast = Util.keyWord107[i];
            if (list.size() == 2) {
                if (list.get(1).equals(contrast)) {
                    Location2 = getDuanLocation(i);
                }
            }
            if (list.get(0).equals(contrast)) {
                Location1 = getDuanLocation(i);
                if (list.size() == 1) {//size=1
                    Location2 = Location1;
                }
            }
        }
        return Location1 + "," + Location2;
    }

    private int getDuanLocation(int i) {
        // Groups keyword indices into buckets 0 to 6: 0–2 give 0, 3–4 give 1, 5–6 give 2, 7–9 give
        // 3, 10–12 give 4, 13, 14 and 17 give 5, and 15–16 give 6. Any other index falls back to
        // 0.
        if (i == 0 || i == 1 || i == 2) {
            return 0;
        } else if (i == 3 || i == 4) {
            return 1;
        } else if (i == 5 || i == 6) {
            return 2;
        } else if (i == 7 || i == 8 || i == 9) {
            return 3;
        } else if (i == 10 | i == 11 || i == 12) {
            return 4;
        } else if (i == 13 | i == 14 | i == 17) {
            return 5;
        } else if ((i == 15) | (i == 16)) {
            return 6;
        }
        return 0;
    }

    /**
     * Keywords matched from the order title in IsRanking, read later by getDuanSection.
     */
    private List<String> screenReulst;

    private GoodAtLocationDialog.RechargeOnclickListener questionOnclickListener = new GoodAtLocationDialog.RechargeOnclickListener() {
        @Override
        public void Recharge(String pass, String GameID) {
            String DuanSection = getDuanSection(screenReulst);
            if (intentBean != null && !TextUtils.isEmpty(pass) && !TextUtils.isEmpty(DuanSection)) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_287");
                startActivity(new Intent(TakeOrderActivity.this, DoubleRowActivity.class).putExtra("DOUBLEROWBEAN",
                        new RankingInentBean(GameID,
                                intentBean.getSerialNo(),
                                intentBean.getZoneServerID(),
                                intentBean.getGame() + "-" + intentBean.getZone() + "大区",
                                pass, DuanSection,
                                intentBean.getTitle(), 0)));
            }
        }
    };

    private void setTabText() {
        // Resets the highlight to tv1 and restores the four fixed labels, which replaces any game
        // name shown in tv1.
        setTabTextColor(0);
        tv1.setText(LEFT_SCREENLABLE_LIST[0]);
        tv2.setText(LEFT_SCREENLABLE_LIST[1]);
        tv3.setText(LEFT_SCREENLABLE_LIST[2]);
        tv4.setText(LEFT_SCREENLABLE_LIST[3]);
    }

    // 用于找到上次的tab

    private int current = 0;

    /**
     * First closes the game filter panel, so any tab change hides it. Then it un-highlights the
     * item stored in current and lights position: 0 to 3 turn tv1 to tv4 orange, and 4 swaps
     * iv_add to its selected icon.
     */
    private void setTabTextColor(int position) {
        hideScreenList();
        switch (current) {
            case 0:
                tv1.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_lord));
                break;
            case 1:
                tv2.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_lord));
                break;
            case 2:
                tv3.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_lord));
                break;
            case 3:
                tv4.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_lord));
                break;
            case 4:
                iv_add.setImageResource(R.mipmap.icon_screen_add_unselect);
                break;
        }
        current = position;
        switch (current) {
            case 0:
                tv1.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.orange_text));
                break;
            case 1:
                tv2.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.orange_text));
                break;
            case 2:
                tv3.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.orange_text));
                break;
            case 3:
                tv4.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.orange_text));
                break;
            case 4:
                iv_add.setImageResource(R.mipmap.icon_screen_add_select);
                break;
        }
    }

    /*代练信息*/
    private void GetLevelOrderMyList(int pageIndex, int pageSize, int publish, int status, int cancelstatus, int gameid, String overdays, String searchstr) {
        // Loads one page for the phase given in overdays. onSuccess only stores the body;
        // onFinished parses it unless onError ran, so each request is parsed once, after its
        // outcome is known.
        Http.GetLevelOrderMyList("" + pageIndex, "" + pageSize, "" + publish, "" + status, "" + cancelstatus, "" + gameid, overdays, searchstr, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // hasError makes onFinished skip parsing. PageIndex steps back so a retry asks for
                // the same page, and message 4 ends the refresh animation.
                hasError = true;
                Util.dismissLoading();
                if (PageIndex > 1) {
                    PageIndex--;
                }
                if (throwable instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                TakeOrderActivity.this.mHandler.sendEmptyMessage(4);
            }

            @Override
            public void onCancelled(CancelledException e) {
                // A cancelled request still posts message 4, so the refresh indicator stops.
                TakeOrderActivity.this.mHandler.sendEmptyMessage(4);
            }

            @Override
            public void onFinished() {
                // dismissLoading runs on every outcome.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A reply that carries a Result field is not read as a page. The two login
                        // codes send the user to the login screen, and other codes get no further
                        // handling.
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == Constants.LOGIN_OUT
                                    || object.getInt("Result") == Constants.LOGIN_Be_verdue) {//出现登录超时，则回到登录界面
                                Util.ToLogin(TakeOrderActivity.this, object.getInt("Result"));
                                return;
                            }
                        } else {
                            // Uses the captured overdays argument, not the OverDays field, so each
                            // reply is handled by the phase it was requested for.
                            if (overdays.equals(OrderUnfinished)) {
                                {
                                    UnfinishedCount = object.getInt("RecordCount");
                                    RecordCount = UnfinishedCount;
                                    // With no unfinished orders, the load goes straight to
                                    // completed page 1. Nothing is added to list and no message 4
                                    // is sent until that reply.
                                    if (RecordCount == 0) {
                                        PageIndex = 1;
                                        OverDays = OrderComplete;
                                        getOrderList();
                                    } else if (RecordCount <= PageSize * PageIndex) {//只有未完成的订单不超过分页的步长时，查已完成并合并列表加载，否则直接查未完成的、
                                        LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                                        AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderUnfinished));
                                        PageIndex = 1;
                                        OverDays = OrderComplete;
                                        adapter.notifyDataSetChanged();
                                        getOrderList();
                                    } else if (RecordCount > PageSize * PageIndex) {//查未完成单并加载
                                        LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                                        AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderUnfinished));
                                        // On a refresh, the old rows are cleared just before the
                                        // first new rows are added.
                                        clearList();
                                        if (AlternateList != null && AlternateList.size() > 0) {
                                            list.addAll(AlternateList);
                                            getListHint(AlternateList);
                                            AlternateList.clear();
                                        }
                                        // Page 1 hands the list to the adapter again; later pages
                                        // only notify.
                                        if (PageIndex == 1) {
                                            adapter.setLists(list, state);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                        mHandler.sendEmptyMessage(4);
                                    }
                                }
                            } else {//已完成单并加载
                                // The total for paging is the completed count, because PageIndex
                                // counts completed pages. PageIndex was reset to 1
                                // when this phase started.
                                CompleteCount = object.getInt("RecordCount");
                                RecordCount = CompleteCount;
                                // Both counts being zero means the filters match nothing. The list
                                // and comments are emptied directly, and setEmpty then picks the
                                // footer text.
                                if (UnfinishedCount + CompleteCount == 0) {
                                    list.clear();
                                    cmtEntities.clear();
                                    adapter.notifyDataSetChanged();
                                    mHandler.sendEmptyMessage(4);
                                } else {
                                    // Completed rows are appended after any unfinished rows still
                                    // staged, so a merged page shows unfinished orders first.
                                    // Example: 15 unfinished plus the first 20 of 30 completed
                                    // gives 35 rows, and RecordCount 30 lets load-more fetch
                                    // completed page 2.
                                    LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                                    AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderComplete));
                                    clearList();
                                    if (AlternateList != null && AlternateList.size() > 0) {
                                        list.addAll(AlternateList);
                                        getListHint(AlternateList);
                                        AlternateList.clear();
                                    }
                                    if (PageIndex == 1) {
                                        adapter.setLists(list, state);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    mHandler.sendEmptyMessage(4);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged; no message 4 is sent for that reply.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getListHint(List<LevelOrderList.LevelOrderListBean> LevelOrderList) {
        // Sends one comment request per order just added. The results arrive independently and are
        // labelled by serial number.
        for (LevelOrderList.LevelOrderListBean resultBean : LevelOrderList) {
            LevelOrderMyListCmt(resultBean.getSerialNo());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued on mHandler, so a pending message 4 does not run setEmpty
        // after the views are gone.
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages((Object) null);
        }
    }

    private void setEmpty() {
        // If more pages remain, the footer is hidden; otherwise one of two texts is shown. This is
        // the same test as load-more: RecordCount 45, PageIndex 2 and PageSize 20 give 40 < 45.
        if (RecordCount != 0 && ((PageIndex * PageSize) < RecordCount)) {
            tv_empty.setVisibility(View.GONE);
        } else {
            // The prompt appears only with an empty list and no status, cancel or game filter. A
            // search term alone does not count here.
            if (list.size() == 0 && Status == 0 && CancelStatus == 0 && GameID == 0) {//没有订单且未筛选时提示去接手
                String tips = "您还没有接手订单哦，立即接手";
                tv_empty.setText(tips);
                // Colours the four-character phrase at the end of the prompt, from its index to
                // four characters on.
                int start = tips.indexOf("立即接手");
                Util.setTextColor(tv_empty, start, start + 4, "#FF7300");
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);

            } else {
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
                tv_empty.setText("没有更多订单了");
            }
            tv_empty.setVisibility(View.VISIBLE);
        }
        // Ends the pull-to-refresh animation, then checks the one-time prompt.
        mRefreshLayout.endRefreshing();
        showRankingHint();
    }

    private void LevelOrderDetail(String SerialNo, int isPublish) {
        // Fetches the order's details and opens MyOrderDetailAc for a result with request code 1.
        // The request is bound to DESTROY, so it is disposed when the activity is destroyed.
        io.dcloud.H514D19D6.http.Observable.getInstance().LevelOrderDetail(SerialNo, isPublish)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            Util.dismissLoading();
                            JSONObject object = new JSONObject(result);
                            // The login-expiry codes redirect to login. Any other Result value
                            // still falls through to parsing the body as order details.
                            if (!object.isNull("Result")) {
                                Util.dismissLoading();
                                if (object.getInt("Result") == Constants.LOGIN_OUT
                                        || object.getInt("Result") == Constants.LOGIN_Be_verdue) {//出现登录超时，则回到登录界面
                                    Util.ToLogin(TakeOrderActivity.this, object.getInt("Result"));
                                    return;
                                }
                            }
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            Intent intent = new Intent();
                            intent.setClass(TakeOrderActivity.this, MyOrderDetailAc.class);
                            intent.putExtra("bean", orderDeatilsBean);
                            intent.putExtra("type", "jie");
                            intent.putExtra("IsPublish", Publish);
                            intent.putExtra("path", 2); // 接手列表过来的
                            TakeOrderActivity.this.startActivityForResult(intent, 1);
                        } catch (JSONException jsonexception) {
                            jsonexception.printStackTrace();
                        } catch (Exception e) {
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


    /****
     * 获取顶部的广告轮播图
     ***/
    private void GetOrderListAdvertising(int Position){
        // Builds parallel key and value lists, so values must be added in the same order as the
        // keys. Platform comes from the stored channel with "moren" as the default, and TimeStamp
        // is in seconds.
        String uri = "share/GetOrderListAdvertising";
        String[] keys = new String[]{"Position","UserID", "Platform", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Position + "");
        values.add(Util.getUserId() + "");
        values.add("" + SPHelper.getFixedString(this, Constants.UMENG_CHANNEL, "moren"));
        values.add("" + "2.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        PostHttp(uri,keys,values);

    }

    private void getGameZoneServerList() {
        // Reads the game list JSON cached in preferences and parses it on an io thread. On a parse
        // error it shows a toast and leaves the screen; the chain is bound to DESTROY.
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        Observable.just(GameZoneServerListJson).map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String s) throws Exception {
                return GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new io.reactivex.Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> bean) {
                        // The only place where initTakeParameters and the first Refresh run, so
                        // everything list-related waits for this callback.
                        gameZoneServerList = bean;
                        initTakeParameters();
                        Refresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("获取区服缓存失败 请重新打开app");
                        onBackPressed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showRankingHint() {
        // One-shot: the flag is cleared as soon as it reads true, so the prompt is considered once
        // per setting, whether or not it ends up shown.
        boolean showRankingHint = SPHelper.getDefaultBoolean(this, "showRankingHint", false);
        if (showRankingHint) {
            SPHelper.putDefaultBoolean(this, "showRankingHint", false);
            if (list.size() != 0) {
                /**弹框提示双排**/
                LevelOrderList.LevelOrderListBean bean = list.get(0);
                // Only the first row is checked. Its zone-server ID must start with "107" and its
                // IsPub must be 1; confirming calls IsRanking with that order and the current
                // GameID.
                if (!bean.getZoneServerID().substring(0, 3).equals("107")) {
                    return;
                } else {
                    if (bean.getIsPub() == 1) {
                        new MyDialogHint<>().create(1, 2022, "接手订单成功，建议与同段位订单代练一起双排，完成订单更高效哦！",
                                "知道了", "去双排").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object data) {
                                IsRanking(bean.getSerialNo(), bean, GameID + "");
                            }

                            @Override
                            public void dialogCancel(int cancelType, Object data) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    }
                }
            }
        }
    }


    private void DistinguishIntent(int Type, String Value, String title) {
        // Routes an ad tap by type: 0 is a code handled in the app, 1 a web page, 2 a product
        // detail, 3 to 5 a product list that receives the same type, and 6 a page with a custom
        // title and body. Other types do nothing.
        switch (Type) {
            case 0:
                String pc = Value;
                try {
                    if (TextUtils.isEmpty(pc)) {
                        ToastUtils.showShort("请更新到最新版本后再使用此功能");
                    } else {
                        // Only the part before the first "&&" is read. "1" opens PlIntroductionAc
                        // and "1001" shows the loading dialog; anything else, an empty value or an
                        // exception shows the update-required toast.
                        String[] pclist = pc.split("&&");
                        if ("1".equals(pclist[0])) {
                            startActivity(new Intent(TakeOrderActivity.this, PlIntroductionAc.class));
                        } else if ("1001".equals(pclist[0])) {
                            Util.showDialog(getSupportFragmentManager());
                        } else {
                            ToastUtils.showShort("请更新到最新版本后再使用此功能");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("请更新到最新版本后再使用此功能");
                }
                break;
            case 1://URL
                // An ad with this exact title opens nothing; every other URL ad opens in
                // BaseWebActivity.
                if (title.equals("玩游戏也能赚钱")) {
                } else {
                    startActivity(new Intent(TakeOrderActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean(title, Value)));
                }
                break;
            case 2://商城商品详细
                int ProductSkuID = -1;
                if (!TextUtils.isEmpty(Value)) {
                    // The SKU id is whatever follows the first "|", or else the whole value:
                    // "abc|123" gives 123 and "456" gives 456. An empty value sends -1.
                    ProductSkuID = Integer.parseInt(Value.contains("|") ? Value.substring(Value.indexOf("|") + 1) : Value);
                }
                startActivity(new Intent(TakeOrderActivity.this, ShopDetailsActivity.class)
                        .putExtra("ProductSkuID", ProductSkuID)
                        .putExtra("CategoryID", -1));
                break;
            case 3:
                startActivity(new Intent(TakeOrderActivity.this, ProductListActivity.class).putExtra("value", Value).putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(TakeOrderActivity.this, ProductListActivity.class).putExtra("value", Value).putExtra("type", 4));
                break;
            case 5:
                startActivity(new Intent(TakeOrderActivity.this, ProductListActivity.class).putExtra("value", Value).putExtra("type", 5));
                break;
            case 6://自定义标题内容
                startActivity(new Intent(TakeOrderActivity.this, AddActivity.class).putExtra("title", title).putExtra("body", Value));
                break;
        }
    }

    public void AddStatistics(String AdvertisingId) {
        // Reports an ad click to the Constants.HTTP_usdt host. IsLogin is "1" when
        // Util.getUserId() is non-zero, and the reply is only logged.
        String uri = "Advertising/AdvertisingClick";
        String[] keys = new String[]{"AdvertisingId", "Type", "IsLogin", "AppId"};
        List<String> values = new ArrayList<>();
        values.add(AdvertisingId);
        values.add("7");
        values.add(Util.getUserId() != 0 ? "1" : "0");
        values.add("21");

        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(Constants.HTTP_usdt,uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("广告统计:"+result);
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

    //订单管理接口

    private void LevelOrderMyListCmt(String SerialNo) {
        // Asks for one order's comment with Publish "0". GetDGHttp keeps the serial number to
        // label the result.
        String action = Constants.Action_LevelOrderMyListCmt;
        String[] keys = new String[]{"ODSerialNo", "Publish"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add("" + 0);

        GetDGHttp(SerialNo, action, keys, values);
    }

    public void GetDGHttp(String ODSerialNo, String action, String[] keys, List<String> values) {
        // Each reply dismisses the loading dialog. Only replies with a non-empty CancelCmt are
        // kept: each is tagged with its serial number and appended to cmtEntities, and the whole
        // list is handed to the adapter again. Replies may arrive out of request order, so
        // cmtEntities need not follow list order.
        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttpDG(action, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        CmtEntity cmtEntity = GsonTools.changeGsonToBean(result, CmtEntity.class);
                        if (!TextUtils.isEmpty(cmtEntity.getCancelCmt())) {
                            cmtEntity.setODSerialNo(ODSerialNo);
                            cmtEntities.add(cmtEntity);
                            adapter.setCmtList(cmtEntities);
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

    public void PostHttp(String domainName, String[] keys, List<String> values) {
        // Used for the ad strip. A ReturnCode of 1 with at least one entry sets the strip's item
        // type and rows; any other reply or an error leaves the strip as it was.
        io.dcloud.H514D19D6.http.Observable.getInstance().PostJsonHttp(domainName, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null && !TextUtils.isEmpty(s)) {
                            OrderAdvList orderAdvList = GsonTools.changeGsonToBean(s, OrderAdvList.class);
                            if (orderAdvList.getReturnCode() == 1 && !orderAdvList.getResult().isEmpty() && orderAdvList.getResult().size() > 0) {
                                List<OrderAdvList.ResultBean> advlist = orderAdvList.getResult();
                                // The layout type follows the count: 1 ad gives type 1, 2 ads give
                                // type 2, and 3 or more give type 3.
                                advAdapter.setItemType(advlist.size() == 1 ? 1 : advlist.size() == 2 ? 2 : 3);
                                advAdapter.setLists(advlist,null);
                                advAdapter.notifyDataSetChanged();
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

    /*获取发单标签请求*/
    private void ActivityTag() {
        // Requests the tag list with only a timestamp in seconds. GetHttp with type 2 hands the
        // result to the adapter.
        String domainName = "ActivityTag";
        String uri = "activity/" + domainName;
        String[] keys = new String[]{"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        GetHttp(2, uri, keys, values);
    }

    public void GetHttp(int type, String domainName, String[] keys, List<String> values) {
        // type selects how the body is parsed; only 2 is handled, and it gives the adapter its
        // tags when ReturnCode is 1 and the list is non-empty. Errors are ignored.
        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(domainName, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null && !TextUtils.isEmpty(s)) {
                            if (type == 2) {
                                TagsBean tagsBean = GsonTools.changeGsonToBean(s, TagsBean.class);
                                if (tagsBean.getReturnCode() == 1 && tagsBean.getResult() != null && tagsBean.getResult().size() > 0) {
                                    adapter.setTagList(tagsBean.getResult());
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

    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        // Only scroll-state changes matter here. The back-to-top button shows once the first
        // visible position is greater than 1, e.g. 2, and hides again at 0 or 1.
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                linearManager.findLastVisibleItemPosition();
                int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                toTop.setVisibility(firstItemPosition > 1 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    private List<LevelOrderList.LevelOrderListBean> setListOverdays(List<LevelOrderList.LevelOrderListBean> list, String Overdays) {
        // Stamps each row in place with the phase it came from, "-99" or "99", and returns the
        // same list.
        for (LevelOrderList.LevelOrderListBean bean : list) {
            bean.setOverdays(Overdays);
        }
        return list;
    }
}
