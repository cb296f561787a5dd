/*
 * Shows the order records tied to one followed user in a pull-to-refresh list, and each row opens
 * an order detail screen. Every list load runs in two phases on the same endpoint: unfinished
 * orders first (OverDays "-99"), then completed ones ("99"). Rows from each response are staged in
 * AlternateList and moved into the adapter-backed list only once a phase has something to show.
 * Refresh restarts at page 1 of the unfinished phase, load-more pages forward within the current
 * phase, and disposeOrderList switches phases on its own. PageIndex, OverDays, RecordCount and the
 * refresh flag are shared by the request builder, the response handler and the footer logic.
 */
package io.dcloud.H514D19D6.activity.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gcssloop.widget.RCRelativeLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.adapter.OrderManagerAdapter;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.activity.user.follow.entity.FollowBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.MPopwindow;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
 * 代练记录
 */
@ContentView(R.layout.activity_training_recorde)
public class TrainingRecordActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * Tappable header that opens the popup for switching between taken and published orders,
     * anchored below itself.
     */
    @ViewInject(R.id.rc_top)
    RCRelativeLayout rc_top;
    @ViewInject(R.id.tv_tab_title)
    TextView tv_tab_title;

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private FragmentManager manager;
    private OrderManagerAdapter adapter;
    /**
     * Handed to the adapter together with list on each setLists call.
     */
    private State state;
    /**
     * Followed user passed in under the "bean" extra; initView reads it directly, so the extra is
     * required.
     */
    private FollowBean.ResultBean intentBean;

    /**
     * Created on the first tap of rc_top and reused after that.
     */
    private MPopwindow menuPopWindow;
    /**
     * Set by Refresh so that the next batch of rows replaces the list instead of being appended to
     * it; clearList consumes it.
     */
    private boolean refresh = false;
    /**
     * 0 lists orders the user took on, 1 lists orders they published; sent with both list and
     * detail requests.
     */
    private int Publish = 1;
    /**
     * 1-based page within the current phase; reset to 1 on refresh and on the switch to completed
     * orders, so a page number never spans both phases.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    /**
     * Filters sent with each list request; setEmpty shows the no-orders tip only while Status,
     * CancelStatus and GameID are all 0.
     */
    private int Status = 0;
    private int CancelStatus = 0;
    private int GameID = 0;
    /**
     * Followed user's id from the intent bean, sent with every list request.
     */
    private int FocusUserID = 0;
    /**
     * Phase markers: sent as OverDays to choose unfinished or completed orders, and stamped on
     * each row by setListOverdays.
     */
    private String OrderComplete = "99";
    private String OrderUnfinished = "-99";
    /**
     * Current phase; Refresh sets it to unfinished and disposeOrderList switches it to completed.
     */
    private String OverDays = "-99";
    private String SearchStr = "";

    /**
     * Rows shown by the adapter; the same instance is handed over in setLists, so clearing or
     * appending here changes what is displayed after a notify.
     */
    private List<LevelOrderList.LevelOrderListBean> list = new ArrayList<>();     //数据集合
    /**
     * Staging buffer: the last unfinished page fetched just before the switch to completed orders
     * waits here, so it is shown together with the first completed page.
     */
    private List<LevelOrderList.LevelOrderListBean> AlternateList = new ArrayList<>();
    /**
     * While only unfinished orders have been counted, this is their total; after a completed-phase
     * response it is the completed total.
     */
    private int RecordCount = 0;
    /**
     * Totals from the latest response of each phase; a sum of 0 in the completed phase means there
     * are no records at all.
     */
    private int CompleteCount = 0;
    private int UnfinishedCount = 0;
    /**
     * 15dp side and bottom padding for the footer text.
     */
    private int emptyPdpx = 0;
    /**
     * A quarter of the screen height, used as top padding so the no-orders tip sits lower on the
     * screen.
     */
    private int padingTop = 0;
    /**
     * Popup options and selection; index 0 is taken orders and 1 is published, matching the values
     * of Publish.
     */
    private List<String> tabList = new ArrayList<>();
    private State tabState = new State();

    /**
     * Order matters: the adapter and footer must exist before setIsPublish, which starts the first
     * load. The side comes from the GAME_TYPE preference and defaults to 1 (published).
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("代练记录");
        emptyPdpx = Util.dip2px(this, 15);
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;
        intentBean = (FollowBean.ResultBean) getIntent().getSerializableExtra("bean");
        FocusUserID = intentBean.getFocusUserID();
        state = new State();
        initRefreshaLayout();
        addFoodView();
        setIsPublish(SPHelper.getDefaultInt(this, "GAME_TYPE", 1));
    }

    /**
     * The adapter is built with the Publish value current at this point and bound to list and
     * state, and row taps go to itemOnlick. The library's own load-more view is hidden, and the
     * footer from addFoodView takes its place.
     */
    private void initRefreshaLayout() {
        manager = getSupportFragmentManager();
        adapter = new OrderManagerAdapter(this, Publish, manager);
        adapter.setShowFunctionBtn(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上LOL手游代练");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.setAdapter(adapter);
        adapter.setPayClick(itemOnlick);
        adapter.setLists(list, state);
    }

    /**
     * Puts paging, filters and the search string back to their defaults and the phase back to
     * unfinished, without sending a request.
     */
    private void ResetAllParam() {
        Publish = 1;
        PageIndex = 1;
        Status = 0;
        CancelStatus = 0;
        SearchStr = "";
        OverDays = OrderUnfinished;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * The back button leaves the screen, and the header opens a popup to choose between taken and
     * published orders.
     */
    @Event({R.id.ll_left, R.id.rc_top})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rc_top:
                // Popup built once; the option list is filled only here, so later taps do not
                // duplicate the entries.
                if (menuPopWindow == null) {
                    tabList.add("我接手的");
                    tabList.add("我发布的");
                    tabState.setPos(Publish);
                    menuPopWindow = new MPopwindow(this, tabList, tabState, getResources().getDisplayMetrics().widthPixels, Util.dip2px(this, 80));
                    menuPopWindow.setMyClick(new MyClickListener<String>() {
                        @Override
                        public void onClick(String bean, int pos) {
                            // Picking an option records it, switches the side and reloads from
                            // page 1.
                            tabState.setPos(pos);
                            setIsPublish(pos);
                            menuPopWindow.dismiss();
                        }
                    });
                    // Dismisses the popup when focus leaves its content.
                    menuPopWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (!hasFocus) {
                                menuPopWindow.dismiss();
                            }
                        }
                    });
                }
                menuPopWindow.setFocusable(true);
                menuPopWindow.showAsDropDown(rc_top, 0, 20);
                menuPopWindow.update();
                break;
        }
    }

    /**
     * Switches between taken (0) and published (any other value) orders and reloads; a full
     * Refresh is needed because the rows and totals of one side do not apply to the other.
     */
    private void setIsPublish(int ispub) {
        Publish = ispub;
        tv_tab_title.setText(ispub == 0 ? "我接手的" : "我发布的");
        Refresh();
    }

    //下拉刷新与上拉加载
    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        // Pull-down restarts from page 1 of the unfinished phase.
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            Refresh();
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            // With no total, or an empty phase, there is nothing to page.
            if (RecordCount == 0) {
                refreshLayout.endLoadingMore();
                return false;
            }
            // More pages remain in the current phase. Example: PageSize 10, RecordCount 25 and
            // PageIndex 2 give 20 < 25, so page 3 is requested. Returning true keeps the layout in
            // its loading state until endLoadingMore runs.
            if (PageIndex * PageSize < RecordCount) {
                Util.showDialog(getSupportFragmentManager());
                // The page counter is bumped only inside the delayed task; if the request fails,
                // onError steps it back so the same page is asked for again next time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageIndex++;
                        LevelOrderMyList(1);
                        // The loading dialog and the load-more state end on a fixed 1 s timer, not
                        // when the response arrives.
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
            } else {
                refreshLayout.endLoadingMore();
                return false;
            }
        }
    };

    //添加空页面
    private TextView tv_empty;

    /**
     * Adds a footer row that holds tv_empty, with a 48dp gap below it; setEmpty decides its text
     * and visibility.
     */
    private void addFoodView() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(layoutParams);
        adapter.addfooter(view);
    }

    //设置空数据页面
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 4 runs setEmpty on the main thread after the adapter has been updated.
            switch (msg.what) {
                case 4:
                    setEmpty();
                    break;
            }
        }
    };

    /**
     * The footer appears once every page of the current phase is loaded; either way the pull-down
     * animation is ended at the end.
     */
    private void setEmpty() {
        // Example: PageSize 10 and RecordCount 25: PageIndex 2 gives 20 < 25 and hides the footer,
        // while PageIndex 3 gives 30 ≥ 25 and shows it.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            // An empty list with no filters gets the no-orders tip for the current side, pushed
            // down a quarter screen; otherwise the footer reads "no more records".
            if (list.size() == 0 && Status == 0 && CancelStatus == 0 && GameID == 0) {
                String tips;
                if (Publish == 0) {
                    tips = "您没有接手的订单哦";
                } else {
                    tips = "您没有指定发布过订单哦";
                }
                tv_empty.setText(tips);
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            } else {
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
                tv_empty.setText("没有更多记录了");
            }
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        mRefreshLayout.endRefreshing();
    }

    //刷新列表
    public void Refresh() {
        // The old rows stay on screen until clearList runs when the new ones arrive.
        PageIndex = 1;
        refresh = true;
        OverDays = OrderUnfinished;
        LevelOrderMyList(1);
    }

    //清空缓存
    private void clearList() {
        // Old rows are cleared only when new ones are about to be added, so they stay on screen
        // during the two-phase reload. The flag is reset even if the list was already empty.
        if (refresh) {
            if (list != null && list.size() > 0) {
                list.clear();
            }
            refresh = false;
        }
    }

    //设置是否超时
    private List<LevelOrderList.LevelOrderListBean> setListOverdays(List<LevelOrderList.LevelOrderListBean> list, String Overdays) {
        // Writes the phase marker into each row in place and returns the same list; a null list
        // throws, and disposeOrderList catches that.
        for (LevelOrderList.LevelOrderListBean bean : list) {
            bean.setOverdays(Overdays);
        }
        return list;
    }

    //玩家的列表数据
    private void LevelOrderMyList(int entype) {
        // Builds the list request. Keys and values are matched by position, so both must keep the
        // same order. GameMobile is sent empty, and entype picks the response handler in GetHttp
        // (1 = list).
        String uri = "LevelOrderMyList1";
        String[] keys = {"Publish", "Status", "CancelStatus", "GameID", "OverDays", "SearchStr", "PageIndex", "PageSize", "GameMobile", "FocusUserID"};
        List<String> values = new ArrayList<>();
        values.add(Publish + "");
        values.add(Status + "");
        values.add(CancelStatus + "");
        values.add(GameID + "");
        values.add(OverDays);
        values.add(SearchStr);
        values.add(PageIndex + "");
        values.add(PageSize + "");
        values.add("");
        values.add(FocusUserID + "");
        GetHttp(entype, uri, keys, values);
    }

    //订单详情
    private void LevelOrderDetail(int entype, String SerialNo) {
        // Requests one order's detail for the current side; entype 2 routes the response to
        // disposeOderDetails.
        String uri = Constants.Action_LevelOrderDetail;
        String[] keys = {"ODSerialNo", "IsPublish"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add(Publish + "");
        GetHttp(entype, uri, keys, values);
    }

    /**
     * Runs the request off the main thread, delivers the result on it, and drops the subscription
     * when the activity is destroyed. type picks the handler: 1 for the list, 2 for the detail.
     */
    public void GetHttp(int type, String uri, String[] keys, List<String> values) {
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
                        // A null or empty body is ignored, and nothing else runs for it.
                        if (result == null || TextUtils.isEmpty(result))
                            return;
                        Util.dismissLoading();
                        if (type == 1) {
                            disposeOrderList(result);
                        } else if (type == 2) {
                            disposeOderDetails(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // A failed load-more page is undone so the next load-more asks for it
                        // again; page 1 stays at 1.
                        if (type == 1 && PageIndex > 1) {
                            PageIndex--;
                        }
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //处理列表数据
    private void disposeOrderList(String result) {
        // Parses a list response according to the current phase and then either shows rows or
        // sends the next request.
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A Result field marks an error reply; only the two login codes lead to the login
            // screen, and any other code is dropped.
            if (!jsonObject.isNull("Result")) {
                if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                    Util.ToLogin(this, jsonObject.getInt("Result"));
                }
                return;
            }
            int recordcount = list.size() + 1;
            if (OverDays.equals(OrderUnfinished)) {
                // Unfinished phase: RecordCount here is the total number of unfinished orders.
                UnfinishedCount = jsonObject.getInt("RecordCount");
                RecordCount = UnfinishedCount;
                // No unfinished orders: go straight to page 1 of completed orders while the old
                // rows stay on screen.
                if (RecordCount == 0) {
                    PageIndex = 1;
                    OverDays = OrderComplete;
                    LevelOrderMyList(1);
                } else if (RecordCount <= PageSize * PageIndex) {
                    LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                    AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderUnfinished));
                    PageIndex = 1;
                    OverDays = OrderComplete;
                    adapter.notifyDataSetChanged();
                    LevelOrderMyList(1);
                } else if (RecordCount > PageSize * PageIndex) {
                    LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                    AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderUnfinished));
                    clearList();
                    if (AlternateList != null && AlternateList.size() > 0) {
                        list.addAll(AlternateList);
                        AlternateList.clear();
                    }
                    // The first page replaces the adapter's data; later pages were appended to the
                    // shared list, so a notify is enough.
                    if (PageIndex == 1) {
                        adapter.setLists(list, state);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    mHandler.sendEmptyMessage(4);
                }
            } else {
                // Completed phase.
                CompleteCount = jsonObject.getInt("RecordCount");
                // From here on the total covers completed orders only, matching PageIndex, and load-more compares against it.
                RecordCount = CompleteCount;
                // Neither phase has any orders: empty the list and let setEmpty show the footer.
                if (UnfinishedCount + CompleteCount == 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessage(4);
                } else {
                    // Staged unfinished rows, if any, come first, followed by this completed page.
                    LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                    AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderComplete));
                    clearList();
                    if (AlternateList != null && AlternateList.size() > 0) {
                        list.addAll(AlternateList);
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
        } catch (Exception e) {
            // A parse failure drops any staged rows so they are not shown with the next response.
            e.printStackTrace();
            AlternateList.clear();
            mRefreshLayout.endRefreshing();
        }
    }

    //处理订单详情
    private void disposeOderDetails(String result) {
        // Opens the detail screen for the tapped order with the parsed detail, the current side
        // and path 2, and expects a result under request code 1.
        try {
            Util.dismissLoading();
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.isNull("Result")) {
                Util.dismissLoading();
                if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                    Util.ToLogin(this, jsonObject.getInt("Result"));
                }
                return;
            }
            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
            Intent intent = new Intent();
            intent.setClass(TrainingRecordActivity.this, MyOrderDetailAc.class);
            intent.putExtra("bean", orderDeatilsBean);
            intent.putExtra("IsPublish", Publish);
            intent.putExtra("path", 2);
            startActivityForResult(intent, 1);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * A row tap shows the loading dialog and fetches that order's detail by its serial number.
     */
    private MyClickListener<LevelOrderList.LevelOrderListBean> itemOnlick = new MyClickListener<LevelOrderList.LevelOrderListBean>() {
        @Override
        public void onClick(LevelOrderList.LevelOrderListBean bean, int pos) {
            Util.showDialog(getSupportFragmentManager());
            LevelOrderDetail(2, bean.getSerialNo());
        }
    };
}
