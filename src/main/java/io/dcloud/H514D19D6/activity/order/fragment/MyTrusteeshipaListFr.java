/*
 * Shows the signed-in user's escrow orders as a paged, pull-to-refresh list that can be filtered
 * by game and by status tab. initView builds the adapters and starts parsing the cached game list;
 * once that parse finishes, the game filter panel and the order list get their adapters. Every
 * filter change resets the page to 1 and calls GetTGOrderList, which sends the current PageIndex,
 * GameID, Title and Status through GetHttp. GetHttp's callback either replaces or appends rows,
 * keeps RecordCount, and calls setNOMORE to show or hide the end-of-list footer. The fragment
 * fields hold this shared state between the click handlers, the refresh delegate and the network
 * callback.
 */
package io.dcloud.H514D19D6.activity.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.adapter.MyTrusteeshipaListAdapter;
import io.dcloud.H514D19D6.activity.order.entity.TrusteeshipaListBean;
import io.dcloud.H514D19D6.activity.trusteeship.MyTrusteeshipaOrderDetails;
import io.dcloud.H514D19D6.adapter.ScreenGameAdapter;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.MingRecyclerView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is injected by xUtils, and the fragment acts as its own BGARefreshLayout delegate, so
 * pull-down and load-more gestures come back into Refresh and the paging check below.
 */
@ContentView(R.layout.actiivty_mytrusteeshipa_list)
public class MyTrusteeshipaListFr extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.recycleview)
    MingRecyclerView recyclerView;
    @ViewInject(R.id.screen_recyclerView)
    RecyclerView screen_recyclerView;
    @ViewInject(R.id.mask1)
    View mask1;
    @ViewInject(R.id.ll_screen)
    RelativeLayout ll_screen;
    @ViewInject(R.id.ll_screen_add)
    LinearLayout add;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    @ViewInject(R.id.order_tv1)
    TextView tv1;
    @ViewInject(R.id.order_tv2)
    TextView tv2;
    @ViewInject(R.id.order_tv3)
    TextView tv3;
    @ViewInject(R.id.order_tv4)
    TextView tv4;
    @ViewInject(R.id.order_tv5)
    TextView tv5;
    private TextView headTXT;
    private TextView tv_empty;
    /**
     * Game IDs allowed in the game filter panel; getGameNameList keeps only cached games whose ID
     * is in this array.
     */
    private Integer[] otherGameList;
    private List<GameZoneServerListBean> gameList;
    /**
     * PageIndex is 1-based; RecordCount is the server's total order count from the last successful
     * reply; emptyPdpx is 15dp in pixels, used as the footer padding; padingTop is a quarter of
     * the screen height.
     */
    private int PageIndex = 1, PageSize = 20, RecordCount = 0, emptyPdpx = 0, padingTop = 0;
    /**
     * An empty GameID or Title is sent as-is and means that filter is not applied.
     */
    private String Title = "", GameID = "";
    /**
     * Status code sent with the request; empty for the first tab, otherwise the code set by the
     * tab that was clicked.
     */
    String Status="";
    private View headView;
    /**
     * Holds the selected position of the game filter list; "-1" stands for the "all games" header
     * row.
     */
    private State screenState;
    private ScreenGameAdapter screenGameAdapter;
    private MyTrusteeshipaListAdapter adapter;
    public List<GameZoneServerListBean> gameZoneServerList;
    private List<TrusteeshipaListBean.ResultBean> list;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Flag read and flipped by ShowGameWindow(); callers set it to true first when they want the
     * panel to collapse.
     */
    private boolean ShowGameWindow = false;
    /**
     * Labels for tv1 to tv5, in that order; setTabText copies them by index.
     */
    private String[] RIGHT_SCREENLABLE_LIST = new String[]{"全部游戏", "正在代练", "撤销中", "已结算", "已撤销"};

    @Override
    protected void initView(Bundle savedInstanceState) {
        // These IDs are matched against getGameID() by equality in getGameNameList, so the entries
        // must be boxed Integers of the same values.
        otherGameList = new Integer[]{100,107,121,124,136,138,133,101,110};
        gameList = new ArrayList<>();
        list = new ArrayList<>();
        // The adapters must exist before initAdapterRelevantView, because that method adds a
        // header and a footer to them.
        emptyPdpx = Util.dip2px(getActivity(), 15);
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;
        add.setVisibility(View.GONE);
        tv5.setVisibility(View.VISIBLE);
        mRefreshLayout.setDelegate(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上LOL手游代练");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        screenState = new State("-1");
        screenGameAdapter = new ScreenGameAdapter();
        adapter = new MyTrusteeshipaListAdapter(getActivity(), 1, getFragmentManager());
        // Only the filter list gets its layout manager here; the order list gets its manager and
        // adapter in the cache-parse callback.
        screen_recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
        screen_recyclerView.setAdapter(screenGameAdapter);
        initAdapterRelevantView();
        getGameZoneServerList();
    }

    //获取其他游戏列表
    private void getGameNameList(){
        // Arrays.asList wraps the array without copying it, so contains() compares against the
        // live IDs.
        List<Integer> list = Arrays.asList(otherGameList);
        // Appends matches in the order of the cached list and does not clear gameList first.
        for (GameZoneServerListBean bean : gameZoneServerList){
            if(list.contains(bean.getGameID())){
                gameList.add(bean);
            }
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // First load: page 1 with the default empty filters.
        Refresh();
    }

    private void initAdapterRelevantView() {
        // Header row of the game filter list; clicking its name runs headViewListener, which
        // clears every filter.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_screen_type4, null);
        headTXT = headView.findViewById(R.id.tv_name);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(getActivity(), 37));
        layoutParams.gravity = Gravity.CENTER;
        headView.setLayoutParams(layoutParams);
        headView.findViewById(R.id.tv_name).setOnClickListener(headViewListener);
        screenGameAdapter.addHeader(headView);
        // Footer of the order list that holds tv_empty; it stays invisible until setNOMORE decides
        // whether all orders are shown.
        View view = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(getActivity(), 48));
        view.setLayoutParams(params);
        adapter.addfooter(view);
        tv_empty.setVisibility(View.INVISIBLE);

        //打开订单详情
        adapter.setPayClick(new MyClickListener<TrusteeshipaListBean.ResultBean>() {
            @Override
            public void onClick(TrusteeshipaListBean.ResultBean bean, int type) {
                // The detail screen is keyed only by the order's serial number.
                startActivity(new Intent(getActivity(), MyTrusteeshipaOrderDetails.class)
                        .putExtra("SerialNo",bean.getSerialno()));
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_129"); //订单列表点击订单埋点
            }
        });
    }

    //刷新
    public void Refresh() {
        // Keeps the current game and status filters and only rewinds paging, so the reply replaces
        // the list instead of appending.
        PageIndex = 1;
        GetTGOrderList();
    }

    public void ChangeTab(){
        // Highlights the first tab and clears Status, but GameID and Title stay as they were.
        setTabTextColor(0);
        ResetAllParam();
        Refresh();
    }

    private void ResetAllParam(){
        PageIndex = 1;
        Status="";
    }

    //标签文字
    private void setTabText() {
        // Resets the highlight to the first tab before setting the labels.
        setTabTextColor(0);
        tv1.setText(RIGHT_SCREENLABLE_LIST[0]);
        tv2.setText(RIGHT_SCREENLABLE_LIST[1]);
        tv3.setText(RIGHT_SCREENLABLE_LIST[2]);
        tv4.setText(RIGHT_SCREENLABLE_LIST[3]);
        tv5.setText(RIGHT_SCREENLABLE_LIST[4]);
    }

    /**
     * xUtils binds these view IDs to this method, so it needs no explicit listener setup.
     */
    @Event({R.id.order_tv1, R.id.order_tv2, R.id.order_tv3, R.id.order_tv4, R.id.order_tv5, R.id.mask1})
    private void myOnlick(View v) {
        switch (v.getId()) {
            case R.id.order_tv1:
                // The first tab toggles the game panel: it opens if closed and closes if open,
                // without reloading.
                ShowGameWindow();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_130");
                break;
            case R.id.order_tv2:
                // Setting the flag to true makes ShowGameWindow() take its collapse branch, so
                // picking a status always closes the panel before reloading page 1.
                ShowGameWindow = true;
                ShowGameWindow();
                setTabTextColor(1);
                Status="10";
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_131");
                break;
            case R.id.order_tv3:
                ShowGameWindow = true;
                ShowGameWindow();
                setTabTextColor(2);
                Status="13";
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_132");
                break;
            case R.id.order_tv4:
                ShowGameWindow = true;
                ShowGameWindow();
                setTabTextColor(3);
                Status="12";
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_133");
                break;
            case R.id.order_tv5:
                ShowGameWindow = true;
                ShowGameWindow();
                setTabTextColor(4);
                Status="14";
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_134");
                break;
            case R.id.mask1:
                // Tapping the dimmed mask forces the panel closed without changing any filter.
                ShowGameWindow = true;
                ShowGameWindow();
                break;
            default:
                break;
        }
    }

    //切换游戏筛选窗口的显示与隐藏
    private void ShowGameWindow() {
        // The flag is inverted on each call, but the animation runs only when mask1's visibility
        // disagrees with the requested state, so a repeated collapse or expand does nothing
        // visible.
        if (ShowGameWindow) {
            ShowGameWindow = false;
            if (mask1.isShown()) {
                AnimationUtil.collapse(ll_screen);
                showMask(ShowGameWindow);
            }
        } else {
            ShowGameWindow = true;
            if (!mask1.isShown()) {
                // The panel expands to a fixed 250dp height.
                AnimationUtil.expand(ll_screen, Util.dip2px(getActivity(), 250));
                ll_screen.setVisibility(View.VISIBLE);
                showMask(ShowGameWindow);
            }
        }
    }

    /**
     * Index (0 to 4) of the tab that is currently highlighted.
     */
    private int current = 0;
    private void setTabTextColor(int position) {
        // First restores the previously highlighted tab to the normal color, then highlights the
        // new one, so at most one of the five tabs is orange as long as every change goes through
        // this method.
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
                tv5.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_lord));
                break;
        }
        current = position;
        switch (position) {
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
                tv5.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.orange_text));
                break;

        }
    }

    /**
     * Plays a fade animation and changes visibility together; ShowGameWindow reads mask1.isShown()
     * as the panel's open state.
     */
    private void showMask(boolean show) {
        if (show) {
            mask1.startAnimation(AnimationUtil.appearAniation());
            mask1.setVisibility(View.VISIBLE);
        } else {
            mask1.startAnimation(AnimationUtil.disappearAniation());
            mask1.setVisibility(View.GONE);
        }
    }

    //全部游戏
    private View.OnClickListener headViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears the game, status and title filters, marks the header as selected with "-1",
            // closes the panel and reloads from page 1.
            GameID = "";
            tv1.setText("全部游戏");
            screenState.setPostion("-1");
            Status="";
            Title="";
            setTabTextColor(0);
            ShowGameWindow = true;
            ShowGameWindow();
            Refresh();
        }
    };

    //选择游戏
    private MyClickListener<GameZoneServerListBean> scrennAdapterClickListener = new MyClickListener<GameZoneServerListBean>() {
        @Override
        public void onClick(GameZoneServerListBean bean, int type) {
            // The list position passed as type is stored as the selected row; the status filter is
            // cleared, so choosing a game also returns to the first tab.
            GameID = bean.getGameID() + "";
            tv1.setText(bean.getGameName());
            screenState.setPostion(type + "");
            Status="";
            setTabTextColor(0);
            ShowGameWindow = true;
            ShowGameWindow();
            Refresh();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_135");
        }
    };

    //获取GameZoneServerList
    private void getGameZoneServerList() {
        // Reads the game and server list that an earlier step cached as JSON; an empty default
        // goes to the parser unchanged.
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        Observable.just(GameZoneServerListJson)
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String s) throws Exception {
                        return GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
                    }
                })
                .compose(this.<List<GameZoneServerListBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> gameZoneServerListBeans) {
                        gameZoneServerList = gameZoneServerListBeans;
                        // Filtering, adapter setup and tab labels all run here, after the cache
                        // parse, so the filter panel stays empty until this callback arrives.
                        getGameNameList();
                        screenGameAdapter.setLists(gameList, screenState);
                        screenGameAdapter.setOnClick(scrennAdapterClickListener);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(adapter);
                        setTabText();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("获取区服缓存失败 请重新打开app");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 获取订单列表
     */
    private void GetTGOrderList() {
        String uri = "escrowBilling/GetTGOrderList";
        // keys and values are parallel lists, so the order of the values.add calls must match the
        // order of these keys.
        String[] keys = {"PageIndex", "PageSize", "UserID", "GameId", "Title", "Status", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(PageIndex + "");
        values.add(PageSize + "");
        values.add(Util.getUserId() + "");
        values.add(GameID);
        values.add(Title);
        values.add(Status + "");
        // Current time in seconds, sent as the TimeStamp parameter.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, uri, keys, values);
    }



    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Refresh();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Stops when nothing is loaded or when the pages fetched cover the total; e.g. with
        // RecordCount 45 and PageSize 20, pages 2 and 3 load (20<45, 40<45), then 3*20=60 ≥ 45
        // ends paging.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            refreshLayout.endLoadingMore();//没有更多订单了
            return false;
        }
        Util.showDialog(getFragmentManager());
        // After 200ms the next page is requested; 1s after that, the dialog and the load-more view
        // are closed on a timer, whether or not the reply has arrived. Returning true tells
        // BGARefreshLayout that loading is in progress.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PageIndex++;
                GetTGOrderList();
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

    private void setNOMORE(){
        // Uses the same end-of-data test as load-more, so the "no more orders" footer appears
        // exactly when further paging would be refused; it also ends any pull-down refresh.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
            tv_empty.setText("没有更多订单了");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        mRefreshLayout.endRefreshing();
    }

    public void GetHttp(final int type, String uri, String[] keys, List<String> values) {
        // Runs the request on the io thread, delivers it on the main thread, and cancels it when
        // the fragment is destroyed.
        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty reply leaves the list and PageIndex as they are and only closes
                        // the dialog and refresh state.
                        if (null == s || TextUtils.isEmpty(s)) {
                            Util.dismissLoading();
                            setNOMORE();
                            return;
                        }
                        Util.dismissLoading();
                        TrusteeshipaListBean bean = GsonTools.changeGsonToBean(s, TrusteeshipaListBean.class);
                        if (bean.getReturnCode() == 1) {
                            // On success, the Message field carries the total order count as text;
                            // it is parsed as an int and drives the paging checks.
                            RecordCount = Integer.parseInt(bean.getMessage());
                            if (RecordCount == 0) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                // Page 1 replaces the list object and hands it to the adapter;
                                // later pages append to that field list and only notify the
                                // adapter.
                                if (PageIndex == 1) {
                                    list = bean.getResult();
                                    adapter.setLists(list,null);
                                } else {
                                    list.addAll(bean.getResult());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (PageIndex > 1) {
                            // When a later page fails, the page counter rolls back so the next
                            // load-more asks for the same page again.
                            PageIndex--;
                        }
                        setNOMORE();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                        // The page counter rolls back here too, so the failed page is requested
                        // again; the footer is then refreshed against the old RecordCount.
                        if (PageIndex > 1) {
                            PageIndex--;
                        }
                        setNOMORE();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
