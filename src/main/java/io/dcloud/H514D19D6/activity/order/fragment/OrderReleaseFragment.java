/*
 * Shows the user's published orders as a paged, pull-to-refresh list with an advertisement row on
 * top, game and status filters, and cancel-comment hints per order. processLogic starts the ad,
 * tag and cached game-list loads. Only after the game list is parsed does initTakeParameters build
 * the footer and adapters and issue the first Refresh. Each Refresh pages through unfinished
 * orders first and, once they run out, switches to completed orders, so one list shows unfinished
 * rows before completed ones. Filter fields are changed by tab clicks, game picks and EventBus
 * events, which then call Refresh. A separate chain turns an order's details into a follow-up
 * order form, gathering member IDs over several requests before opening a release screen.
 */
package io.dcloud.H514D19D6.activity.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.AddActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.order.OrderTabsActivity;
import io.dcloud.H514D19D6.activity.order.adapter.OrderAdvHorAdapter;
import io.dcloud.H514D19D6.activity.order.adapter.OrderManagerAdapter;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderRightInfo;
import io.dcloud.H514D19D6.activity.order.entity.OrderAdvList;
import io.dcloud.H514D19D6.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.activity.order.neworderdetail.entity.CmtEntity;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.activity.user.plrz.PlIntroductionAc;
import io.dcloud.H514D19D6.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.adapter.ScreenGameAdapter;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.TagsBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observable;
import io.reactivex.Observer;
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

/**
 * Also the refresh layout's delegate: pull-down and load-more gestures arrive in the two
 * onBGARefreshLayout callbacks, which drive the paging below.
 */
@ContentView(R.layout.fragment_order_release)
public class OrderReleaseFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    /**
     * Stands for tab position 4 in setTabTextColor, where it swaps its image instead of a text
     * color.
     */
    @ViewInject(R.id.iv_add)
    ImageView iv_add;
    /**
     * tv1 toggles the game picker and shows the picked game's name; tv2 to tv4 are the status tabs
     * that set Status to 11, 12 and 13.
     */
    @ViewInject(R.id.order_tv1)
    TextView tv1;
    @ViewInject(R.id.order_tv2)
    TextView tv2;
    @ViewInject(R.id.order_tv3)
    TextView tv3;
    @ViewInject(R.id.order_tv4)
    TextView tv4;

    /**
     * Overlay holding the game picker; tapping the overlay itself hides it again.
     */
    @ViewInject(R.id.ll_screen)
    LinearLayout ll_screen;
    @ViewInject(R.id.screen_recyclerView)
    RecyclerView screen_recyclerView;
    private ScreenGameAdapter screenGameAdapter;
    private TextView headTXT;
    /**
     * Picker selection stored as a position string; "-1" means the all-games header row, which
     * setRecyclerCheck highlights.
     */
    private State screenState;
    @ViewInject(R.id.ll_screen_add)
    LinearLayout screenAdd;

    /**
     * Back-to-top button, shown or hidden by recyclerViewListener and handled in mainOnlick.
     */
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;


    private OrderManagerAdapter adapter;
    private TextView tv_empty;
    private ArrayList<String> mPos;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Passed to the order adapter together with postions, which initTakeParameters attaches to it.
     */
    private State state;
    /**
     * Labels for tv1 to tv4 in that order; setTabText applies them.
     */
    private String[] RIGHT_SCREENLABLE_LIST = {"全部游戏", "未接手", "正在代练", "等待验收"};
    /**
     * Cancel comments collected for shown orders by GetDGHttp; clearList empties it together with
     * list.
     */
    private List<CmtEntity> cmtEntities = new ArrayList<>();
    /**
     * Rows currently shown: unfinished orders first, then completed ones, each tagged with its
     * phase by setListOverdays.
     */
    private List<LevelOrderList.LevelOrderListBean> list = new ArrayList<>();
    /**
     * Staging list for rows just received, and for the last unfinished page held back until the
     * completed phase answers; it is emptied after each append to list.
     */
    private List<LevelOrderList.LevelOrderListBean> AlternateList = new ArrayList<>();

    private List<Integer> postions = new ArrayList<>();
    /**
     * Sent as IsPublish with every list and detail request and as the ad Position; ResetAllParam
     * sets it back to 1.
     */
    private int Publish = 1;
    /**
     * One-based page within the current phase; it restarts at 1 on every Refresh and again when
     * the completed phase begins.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    /**
     * setNOMORE treats Status, CancelStatus and GameID all at 0 as the unfiltered list and shows
     * the publish prompt only then.
     */
    private int Status = 0;
    private int CancelStatus = 0;
    private int GameID = 0;
    /**
     * Phase selector sent with each list request; it holds OrderUnfinished or OrderComplete, and
     * the response handler branches on which one the request used.
     */
    public String OverDays = "-99";
    public String SearchStr = "";
    private String OrderComplete = "99";
    private String OrderUnfinished = "-99";
    /**
     * Total reported for the phase being paged; the paging checks compare PageIndex * PageSize
     * with it.
     */
    private int RecordCount = 0;
    /**
     * Totals of each phase from the last responses; their sum decides whether the list is entirely
     * empty.
     */
    private int CompleteCount = 0;
    private int UnfinishedCount = 0;
    /**
     * Parsed game list; getAreaZoneList reparses it from the cache and replaces it.
     */
    private List<GameZoneServerListBean> gameZoneServerList = new ArrayList<>();
    private View headView;
    private RecyclerView advRecyclerView;
    private OrderAdvHorAdapter advAdapter;
    /**
     * Footer padding in pixels: 15dp on the sides, and a quarter of the screen height above the
     * publish prompt.
     */
    private int emptyPdpx = 0;
    private int padingTop = 0;

    /**
     * Leaves GameID and the tv1 label unchanged, so a ChangeTab keeps the chosen game while every
     * other filter returns to its start value.
     */
    private void ResetAllParam(){
        Publish = 1;
        PageIndex = 1;
        Status = 0;
        CancelStatus = 0;
        SearchStr = "";
        OverDays = OrderUnfinished;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        state = new State();
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        screen_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        emptyPdpx = Util.dip2px(getActivity(), 15);
        padingTop = (int) (getResources().getDisplayMetrics().heightPixels /4f);
    }

    /**
     * The load-more view is hidden, yet the layout still calls onBGARefreshLayoutBeginLoadingMore,
     * which does the paging.
     */
    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上LOL手游代练");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.addOnScrollListener(recyclerViewListener);
    }

    /**
     * The adapter must exist before initHeadAdvView, because that method adds the ad row to it as
     * a header.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        adapter = new OrderManagerAdapter(getActivity(), 1, getFragmentManager());
        initHeadAdvView();
        getGameZoneServerList();
        ActivityTag();

    }
    /**
     * The ad row becomes the first header of the order adapter, so adapter positions of orders are
     * shifted by it; ads are then fetched for Position = Publish.
     */
    private void initHeadAdvView(){
        View adv = View.inflate(getActivity(), R.layout.item_head_advlist, null);
        advRecyclerView = adv.findViewById(R.id.recycleview);
        advRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        advAdapter = new OrderAdvHorAdapter(getActivity());
        advRecyclerView.setAdapter(advAdapter);
        advAdapter.setMyOnlickClick(new MyClickListener<OrderAdvList.ResultBean>() {
            @Override
            public void onClick(OrderAdvList.ResultBean entity, int Postion) {
                DistinguishIntent(entity.getType(),entity.getValue(),entity.getTitle());
            }
        });
        adapter.addHeader(adv);
        GetOrderListAdvertising(Publish);
    }

    /**
     * Dispatches an ad click on its type; types outside 0 to 6 do nothing beyond the analytics
     * event.
     */
    private void DistinguishIntent(int Distinguish,String value,String Title) {
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_126");

        switch (Distinguish) {
            case 0:
                // Type 0 reads only the first "&&"-separated part: "1&&x" opens the introduction
                // screen, "1001&&x" shows the dialog, and an empty value, any other code or an
                // exception shows the update toast.
                String pc = value;
                try {
                    if (TextUtils.isEmpty(pc)) {
                        ToastUtils.showShort("请更新到最新版本后再使用此功能");
                    } else {
                        String[] pclist = pc.split("&&");
                        if ("1".equals(pclist[0])) {
                            startActivity(new Intent(getActivity(), PlIntroductionAc.class));
                        } else if ("1001".equals(pclist[0])) {
                            Util.showDialog(getChildFragmentManager());
                        } else {
                            ToastUtils.showShort("请更新到最新版本后再使用此功能");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("请更新到最新版本后再使用此功能");
                }
                break;
            case 1:

                // Type 1 opens value as a web page under Title, except when Title equals this
                // exact text, which opens nothing.
                if (!Title.equals("玩游戏也能赚钱")) {
                    startActivity(new Intent(getContext(), BaseWebActivity.class).putExtra("bean", new WebBean(Title, value)));
                }
                break;
            case 2:
                int ProductSkuID = -1;
                if (!TextUtils.isEmpty(value)) {
                    // Takes the digits after the first "|": "abc|42" gives index 4 and ID 42, "42"
                    // gives index 0 and ID 42, and an empty value keeps ID -1.
                    int toindex = !value.contains("|") ? 0 : value.indexOf("|") + 1;
                    ProductSkuID = Integer.parseInt(value.substring(toindex));
                }
                startActivity(new Intent(getActivity(), ShopDetailsActivity.class).putExtra("ProductSkuID", ProductSkuID).putExtra("CategoryID", -1));
                break;
            case 3:

                // Types 3 to 5 open the same product list, passing value and the type number as
                // "type".
                startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("value", value).putExtra("type", 3));
                break;
            case 4:

                startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("value", value).putExtra("type", 4));
                break;
            case 5:

                startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("value", value).putExtra("type", 5));
                break;
            case 6:

                // Type 6 opens AddActivity with Title and value as title and body.
                startActivity(new Intent(getActivity(), AddActivity.class).putExtra("title",Title).putExtra("body",value));
                break;
        }

    }

    /**
     * Shows the footer once the phase has no more pages: RecordCount 25 with PageIndex 2 gives 20
     * < 25 and hides it, PageIndex 3 gives 30 >= 25 and shows it. Each path ends the refresh
     * spinner.
     */
    private void setNOMORE() {
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            // The prompt is used only for an empty unfiltered list; the four characters found by
            // indexOf are colored and the text sits a quarter screen lower.
            if (list.size() == 0 && Status == 0 && CancelStatus == 0 && GameID == 0) {
                String s = "您还没有发布订单哦，立即发布";
                tv_empty.setText(s);
                int start = s.indexOf("立即发布");
                Util.setTextColor(tv_empty, start, start + 4, "#FF7300");
                tv_empty.setPadding(emptyPdpx,padingTop,emptyPdpx,emptyPdpx);
            } else {
                tv_empty.setPadding(emptyPdpx,emptyPdpx,emptyPdpx,emptyPdpx);
                tv_empty.setText("没有更多订单了");
            }

        } else {
            tv_empty.setVisibility(View.GONE);
        }
        mRefreshLayout.endRefreshing();
    }

    /**
     * Public entry that highlights the first tab, resets filters through ResetAllParam and reloads
     * from page 1.
     */
    public void ChangeTab() {
        setTabTextColor(0);
        ResetAllParam();
        Refresh();
    }

    public void Refresh() {
        // tv_empty is built in initTakeParameters, so until the game list is parsed every Refresh
        // only stops the spinner and loads nothing.
        if (tv_empty == null) {
            mRefreshLayout.endRefreshing();
            return;
        }
        PageIndex = 1;
        // Marks the next appended page as a replacement, and resets OverDays so paging starts
        // again with unfinished orders.
        refresh = true;
        OverDays = OrderUnfinished;
        getOrderList();
    }

    /**
     * Marks that the next page to arrive replaces the list rather than extends it. clearList
     * resets it when the first replacement page arrives, whether or not there were rows to clear.
     */
    private boolean refresh = false;

    /**
     * Called just before new rows are appended, so old rows stay on screen until the first
     * replacement page with rows arrives.
     */
    private void clearList() {
        if (refresh) {
            if (list != null && list.size() > 0) {
                list.clear();
                cmtEntities.clear();
            }
            refresh = false;
        }

    }

    /**
     * Always reads the current field values, so callers change filters or page first and then call
     * this.
     */
    private void getOrderList() {
        GetLevelOrderMyList(PageIndex, PageSize, Publish, Status, CancelStatus, GameID, OverDays, SearchStr);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // Posting defers the reload to a later main-loop turn; the footer is hidden first so it
        // does not show during the reload.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (tv_empty != null) {
                    tv_empty.setVisibility(View.GONE);
                }
                Refresh();
            }
        });

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Same test as setNOMORE in reverse: only when more pages exist does it show loading, step
        // PageIndex after 200 ms and fetch. The loading dialog and load-more state end on a 1000
        // ms timer, whether or not the page has arrived.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            Util.showDialog(getFragmentManager());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //更新数据
                    PageIndex++;
                    getOrderList();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            // True tells the layout loading has begun; otherwise load-more is ended at once and
            // false is returned.
            return true;
        }
        refreshLayout.endLoadingMore();
        return false;
    }

    /**
     * Same full reset as tapping the all-games header row, logged under the picker's event.
     */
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
     * Runs once the game list is ready. It builds the header row and footer, which makes tv_empty
     * non-null and unblocks Refresh, then wires the order and picker adapters. The layout managers
     * set in initView are replaced here with ones made from the application context.
     */
    private void initTakeParameters() {
        String[] pos = getResources().getStringArray(R.array.pos);
        mPos = new ArrayList<>(pos.length);
        Collections.addAll(mPos, pos);
        initAdapterRelevantView();
        recyclerView.setAdapter(adapter);
        adapter.setIsPub(Publish);
        adapter.setPos();
        adapter.setPayClick(clickListener);
        adapter.setTagClick(tagClickListener);
        state.setPostionS(postions);
        adapter.setLists(list, state);
        screenState = new State("-1");
        screenGameAdapter = new ScreenGameAdapter();
        screenGameAdapter.addHeader(headView);
        screenGameAdapter.setLists(gameZoneServerList, screenState);
        screenGameAdapter.setOnClick(scrennAdapterClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.VERTICAL, false));//给RecyclerView设置布局管理器
        screen_recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.VERTICAL, false));//给RecyclerView设置布局管理器

        refreshViewHolder.setRefreshTopTex("做代练,就上LOL手游代练");
        screen_recyclerView.setAdapter(screenGameAdapter);
        setTabText();
    }

    /**
     * Picking a game stores its ID, name and row position, clears the status and search filters,
     * highlights the first tab and reloads.
     */
    private MyClickListener<GameZoneServerListBean> scrennAdapterClickListener = new MyClickListener<GameZoneServerListBean>() {
        @Override
        public void onClick(GameZoneServerListBean entity, int Postion) {
            GameID = entity.getGameID();
            tv1.setText(entity.getGameName());
            screenState.setPostion(Postion + "");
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
     * postion is used directly as an index into list, so it must be the row's data index, not a
     * position counting the header.
     */
    private MyClickListener<TagsBean.ResultBean> tagClickListener = new MyClickListener<TagsBean.ResultBean>() {
        @Override
        public void onClick(TagsBean.ResultBean bean, int postion) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_123");
            startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean(bean.getContent(), bean.getLinkUrl())).putExtra("type", "tag").putExtra("SerialNo", list.get(postion).getSerialNo()));

        }
    };

    /**
     * Without a logged-in user nothing happens; otherwise the order detail is loaded with the row
     * position, which opens the detail screen.
     */
    private MyClickListener<LevelOrderList.LevelOrderListBean> clickListener = new MyClickListener<LevelOrderList.LevelOrderListBean>() {
        @Override
        public void onClick(final LevelOrderList.LevelOrderListBean entity, final int postion) {
            if(Util.getUserId()==0){
                return;
            }
            Util.showDialog(getFragmentManager());
            LevelOrderDetail(entity.getSerialNo(), Publish,postion);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_125");
        }
    };

    /**
     * Builds the 37dp all-games header for the picker and the order list footer with a 48dp bottom
     * margin. INVISIBLE keeps the footer's space until setNOMORE first decides.
     */
    private void initAdapterRelevantView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_screen_type4, null);
        headTXT = headView.findViewById(R.id.tv_name);
        headTXT.setOnClickListener(viewClickListener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(getActivity(), 37));
        layoutParams.gravity = Gravity.CENTER;
        headView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        headView.setLayoutParams(layoutParams);

        View view = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(getActivity(), 48));
        view.setLayoutParams(params);
        adapter.addfooter(view);
        tv_empty.setVisibility(View.INVISIBLE);
        // A tap on the footer ignores the no-more text; on the prompt it closes the host activity
        // and posts 0 tagged "replaceFr".
        tv_empty.setOnClickListener(v -> {
            if ((tv_empty.getText().toString()).equals("没有更多订单了")) {
                return;
            } else {
                getActivity().finish();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_283");
                EventBus.getDefault().post(0, "replaceFr");
            }
        });
    }

    //隐藏筛选列表
    private void hideScreenList() {
        // Animates only while the picker is shown, so repeated calls from setTabTextColor do
        // nothing further.
        if (ll_screen != null) {
            if (ll_screen.isShown()) {
                ll_screen.setVisibility(View.GONE);
                ll_screen.startAnimation(AnimationUtil.disappearAniation());
            }
        }
    }

    /**
     * On the all-games header it clears every filter but Publish and reloads. The tv_empty branch
     * sends users without an ID to login and otherwise opens the release screen with the type
     * stored under "ReleaseEv_TYPE", defaulting to 1.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_name) {
                GameID = 0;
                tv1.setText("全部游戏");
                screenState.setPostion("-1");
                Status = 0;
                CancelStatus = 0;
                OverDays = OrderUnfinished;
                SearchStr = "";
                setTabTextColor(0);
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_124");
            } else if (v.getId() == R.id.tv_empty) {
                if (tv_empty.getText().toString().equals("没有更多订单了")) {
                    return;
                }
                if(Util.getUserId()==0){
                    startActivity(new Intent(getActivity(), FastLoginActivity.class));
                    return;
                }
                int type = SPHelper.getDefaultInt(getActivity(), "ReleaseEv_TYPE", 1);
                startActivity(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra("type", type));
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_127");
            }
        }
    };

    /**
     * Syncs the picker with the stored position before it is shown, giving the header row the
     * selected background when the position is "-1".
     */
    private void setRecyclerCheck(final String index) {
        screenState.setPostion(index);
        headTXT.setBackgroundResource(index.equals("-1") ? R.color.bg_color_item_select : R.color.bg_color_page);
        screenGameAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only when a scroll state changes; the button shows once the first visible position is
     * above 1, and position 0 is the ad header.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                linearManager.findLastVisibleItemPosition();
                int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                toTop.setVisibility(firstVisibleItem > 1 ? View.VISIBLE : View.GONE);
            }
        }


        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


        }
    };

    /**
     * Tab position highlighted now, 0 to 4; setTabTextColor restores its normal look before
     * highlighting the next one.
     */
    private int current = 0;

    /**
     * xUtils binds clicks on these IDs to this method.
     */
    @Event({R.id.rl_top,R.id.ll_screen, R.id.order_tv1, R.id.order_tv2, R.id.order_tv3, R.id.order_tv4, R.id.ll_screen_add})
    private void mainOnlick(View view) {
        switch (view.getId()){

            case R.id.ll_screen:
                hideScreenList();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_116");
                break;
            case  R.id.order_tv1:
                // tv1 toggles the picker, syncing its highlight before showing it.
                if(!ll_screen.isShown()){
                    setRecyclerCheck(screenState.getPostion());
                    ll_screen.setVisibility(View.VISIBLE);
                    ll_screen.startAnimation(AnimationUtil.appearAniation());
                }else {
                    hideScreenList();
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_117");
                break;
            case   R.id.order_tv2:
                // The status tabs change only Status; GameID, CancelStatus and SearchStr keep
                // their values.
                setTabTextColor(1);
                Status = 11;
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_118");
                break;
            case R.id.order_tv3:
                setTabTextColor(2);
                Status = 12;
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_119");
                break;
            case  R.id.order_tv4:
                setTabTextColor(3);
                Status = 13;
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_120");
                break;
            case R.id.ll_screen_add:
                startActivity(new Intent(getActivity(), OrderTabsActivity.class).putExtra("type", 1));
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_121");
                break;
            case  R.id.rl_top:
                recyclerView.smoothScrollToPosition(0);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_122");
                break;
        }

    }

    /**
     * Parses the cached game list on an io thread and is dropped on DESTROY. Success runs
     * initTakeParameters and then the first Refresh. On failure only a toast appears, tv_empty
     * stays null and each later Refresh stops at its guard.
     */
    private void getGameZoneServerList() {
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        Observable.just(GameZoneServerListJson)
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String result) throws Exception {
                        return GsonTools.fromJsonArray(result, GameZoneServerListBean.class);
                    }
                }).compose(this.<List<GameZoneServerListBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> bean) {
                        gameZoneServerList = bean;
                        initTakeParameters();
                        Refresh();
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
     * Reloads from page 1 when an event tagged "RefreshList" carries true.
     */
    @Subscriber(tag = "RefreshList")
    private void RefreshList(boolean Refresh) {
        if (Refresh) {
            Refresh();
        }
    }

    /**
     * A "status" bean sets Status and clears CancelStatus; any other type does the reverse. States
     * 11, 12 and 13 highlight tabs 1, 2 and 3 unless the type is "cancelstatus", e.g. ("status",
     * 12) highlights tab 2, ("cancelstatus", 12) highlights the add icon at 4. GameID is kept.
     */
    @Subscriber(tag = "UpReleaseOrders")
    public void UpReleaseOrders(OrderTabsActivity.Bean bean) {
        LogUtil.e(bean.toString());
        if (bean.getType().equals("status")) {
            Status = bean.getState();
            CancelStatus = 0;
        } else {
            Status = 0;
            CancelStatus = bean.getState();
        }
        if ((bean.getState() == 11 || bean.getState() == 12 || bean.getState() == 13) && !bean.getType().equals("cancelstatus")) {
            setTabTextColor(bean.getState() == 11 ? 1 : bean.getState() == 12 ? 2 : 3);
        } else {
            setTabTextColor(4);
        }

        Refresh();
    }

    /**
     * Highlights the first tab and writes the four labels.
     */
    private void setTabText() {
        setTabTextColor(0);
        tv1.setText(RIGHT_SCREENLABLE_LIST[0]);
        tv2.setText(RIGHT_SCREENLABLE_LIST[1]);
        tv3.setText(RIGHT_SCREENLABLE_LIST[2]);
        tv4.setText(RIGHT_SCREENLABLE_LIST[3]);
    }

    /**
     * With current 1 and position 3, tv2 returns to the normal color and tv4 turns orange. Every
     * call also hides the picker.
     */
    private void setTabTextColor(int position) {
        hideScreenList();
        switch (current) {
            case 0:
                tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_lord));
                break;
            case 1:
                tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_lord));
                break;
            case 2:
                tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_lord));
                break;
            case 3:
                tv4.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_lord));
                break;
            case 4:
                iv_add.setImageResource(R.mipmap.icon_screen_add_unselect);
                break;
        }
        current = position;
        switch (position) {
            case 0:
                tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange_text));
                break;
            case 1:
                tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange_text));
                break;
            case 2:
                tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange_text));
                break;
            case 3:
                tv4.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange_text));
                break;
            case 4:
                iv_add.setImageResource(R.mipmap.icon_screen_add_select);
                break;

        }
    }


    /**
     * Keys and values match by index; Platform is the stored channel, or "moren" when none is
     * stored, and TimeStamp is the current time in seconds.
     */
    private void GetOrderListAdvertising(int Position) {
        String uri = "share/" + "GetOrderListAdvertising";
        String[] param = {"Position", "UserID", "Platform", "Version", "TimeStamp"};
        List<String> val_list = new ArrayList<>();
        val_list.add("" + Position);
        val_list.add("" + Util.getUserId());
        val_list.add("" + SPHelper.getFixedString(getActivity(), Constants.UMENG_CHANNEL, "moren"));
        val_list.add("2.0");//版本号
        val_list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(uri, param, val_list);
    }

    /**
     * Reads every answer as an ad list, so it suits only the ad request.
     */
    public void PostHttp(String doMain, String[] keys, List<String> val_list) {

        io.dcloud.H514D19D6.http.Observable.getInstance()
                .PostJsonHttp(doMain, keys, val_list)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {

                // One ad gives layout type 1, two give 2, three or more give 3; a result code
                // other than 1 or an empty result leaves the row as it was.
                if (result != null && !TextUtils.isEmpty(result)) {
                    OrderAdvList orderAdvList = GsonTools.changeGsonToBean(result, OrderAdvList.class);
                    if (orderAdvList.getReturnCode() == 1) {
                        if (!orderAdvList.getResult().isEmpty()) {
                            if (orderAdvList.getResult().size() > 0) {
                                List<OrderAdvList.ResultBean> advlist = orderAdvList.getResult();
                                int type = 1;
                                if (advlist.size() == 2) {
                                    type = 2;
                                } else if (advlist.size() >= 3) {
                                    type = 3;
                                }
                                advAdapter.setItemType(type);
                                advAdapter.setLists(advlist, null);
                                advAdapter.notifyDataSetChanged();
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
     * onSuccess only keeps the body; onFinished parses it. Overdays is captured per request, so a
     * response is handled for the phase it was requested in even after the field has moved on.
     */
    private void GetLevelOrderMyList(int pageIndex, int pageSize, int IsPublish, int status, int cancelStatus, int gameid, final String Overdays, String searchstr) {
        Http.GetLevelOrderMyList("" + pageIndex, "" + pageSize, "" + IsPublish, "" + status, "" + cancelStatus, "" + gameid, Overdays, searchstr, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {

                if (result != null) {
                    this.result = result;
                    LogUtil.e(OrderReleaseFragment.class.getSimpleName() + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Steps PageIndex back after a failed load-more so the next attempt asks for the
                // same page; page 1 stays at 1.
                hasError = true;
                Util.dismissLoading();
                if (PageIndex > 1) {
                    PageIndex--;
                }
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancelled request still settles the footer and ends the spinner.
                setNOMORE();
            }

            @Override
            public void onFinished() {
                // After an error only the spinner ends; the list, and the refresh flag, stay as
                // they were.
                Util.dismissLoading();
                if (hasError) {
                    mRefreshLayout.endRefreshing();
                    return;
                }
                if (result != null) {

                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // A body with a non-null Result holds no list; a logout or expired
                            // code sends the user to login, and other codes leave the list
                            // untouched.
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            }
                        } else {
                            int po = list.size() + 1;
                            // Unfinished phase: 25 orders at 10 per page show pages 1 and 2
                            // directly. On page 3, 30 >= 25, so the last 5 are held in
                            // AlternateList while the completed phase is requested from page 1.
                            if (Overdays.equals(OrderUnfinished)) {//未完成
                                UnfinishedCount = object.getInt("RecordCount");
                                RecordCount = UnfinishedCount;
                                // No unfinished orders, so the completed phase is requested at
                                // once.
                                if (RecordCount == 0) {//当未完成订单为0的时候获取已完成订单
                                    PageIndex = 1;
                                    OverDays = OrderComplete;
                                    getOrderList();
                                } else if (RecordCount <= PageSize * PageIndex) { //当未完成订单小于一页的时候
                                    LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                                    AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderUnfinished));
                                    PageIndex = 1;
                                    OverDays = OrderComplete;
                                    adapter.notifyDataSetChanged();
                                    getOrderList();
                                } else if (RecordCount > PageSize * PageIndex) {
                                    LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                                    AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderUnfinished));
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
                                    setNOMORE();
                                }


                            } else {

                                // Completed phase: the staged unfinished rows and this page are
                                // appended together in that order.
                                CompleteCount = object.getInt("RecordCount");
                                // From here RecordCount is the completed count, because PageIndex
                                // counts completed pages.
                                RecordCount = CompleteCount;
                                // Both phases are empty, so the list is emptied and setNOMORE
                                // shows the publish prompt or the no-more text.
                                if (UnfinishedCount + CompleteCount == 0) {//当未完成订单和已完成订单都为0的时候
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    setNOMORE();
                                } else {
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
                                    setNOMORE();
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mRefreshLayout.endRefreshing();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mRefreshLayout.endRefreshing();
                    }
                }

            }
        });
    }

    /**
     * Marks each row with the phase it came from and returns the same list it was given.
     */
    private List<LevelOrderList.LevelOrderListBean> setListOverdays(List<LevelOrderList.LevelOrderListBean> list, String Overdays) {
        for (LevelOrderList.LevelOrderListBean item : list) {
            item.setOverdays(Overdays);
        }
        return list;
    }

    /**
     * IsPub 0 or 4 with Status 11 gathers member IDs through LevelOrderRightInfo. IsPub 0 or 4
     * with another status uses the accepting user's ID. Every other IsPub builds the form with
     * MembersID as it stands.
     */
    private void InternalDecision(OrderDeatilsBean orderDeatilsBean) {
        if(orderDeatilsBean!=null){
            Util.showDialog(getFragmentManager());
            if (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4) {
                if (orderDeatilsBean.getStatus() == 11) {
                    LevelOrderRightInfo(orderDeatilsBean);
                } else {
                    MembersID = orderDeatilsBean.getAcceptUserID();
                    getFollowInvoiceBean(orderDeatilsBean);
                }
            } else {
                getFollowInvoiceBean(orderDeatilsBean);
            }
        }

    }

    /**
     * Zone list of the order's game, loaded lazily by getTop and reassigned there on each call.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;

    /**
     * Reparses the cached game list, replacing gameZoneServerList, and returns the zones of the
     * order's game. It returns null when no game matches or parsing throws.
     */
    private List<GameZoneServerListBean.ZoneListBean> getAreaZoneList(OrderDeatilsBean orderDeatilsBean) {
        try {
            String T_GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
            gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList, GameZoneServerListBean.class);
            for (GameZoneServerListBean bean : gameZoneServerList) {
                if (orderDeatilsBean.getGameID() == bean.getGameID()) {
                    return bean.getZoneList();
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Zone and server indexes found by getTop, copied into the form by gefollowInvoiceBean.
     */
    private int AreaLeft = -1;
    private int Areacenter = -1;

    /**
     * Finds the order's game, moves each server named "默认服" to the front of its zone, then looks
     * up zone and server indexes in that reordered list. The reordering changes the shared game
     * beans.
     */
    private String getTop(OrderDeatilsBean orderDeatilsBean) {
        AreaLeft = -1;
        Areacenter = -1;
        if (AreaZoneList == null) {
            AreaZoneList = getAreaZoneList(orderDeatilsBean);
        }
        for (GameZoneServerListBean bean : gameZoneServerList) {
            if (orderDeatilsBean.getGameID() == bean.getGameID()) {
                AreaZoneList = bean.getZoneList();
                for (GameZoneServerListBean.ZoneListBean bean1 : AreaZoneList) {
                    for (int i = 0; i < bean1.getServerList().size(); i++) {
                        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = bean1.getServerList().get(i);
                        if (serverListBean.getServerName().equals("默认服")) {
                            bean1.getServerList().add(0, bean1.getServerList().remove(i));
                        }
                    }
                }
                break;
            }
        }
        StringBuilder sb = new StringBuilder();
        // AreaLeft stays -1 when no zone name matches, and Areacenter stays -1 when no server in
        // the matched zone does. Both are fields and are reset at the start of each call.
        for (int i = 0; i < AreaZoneList.size(); i++) {
            if (AreaLeft == -1 && AreaZoneList.get(i).getZoneName().equals(orderDeatilsBean.getZone())) {
                AreaLeft = i;
                for (int ii = 0; ii < AreaZoneList.get(i).getServerList().size(); ii++) {
                    if (AreaZoneList.get(i).getServerList().get(ii).getServerName().equals(orderDeatilsBean.getServer())) {
                        Areacenter = ii;
                        break;
                    }
                }
            }
        }
        // Joins five parts with "&": ZoneServerID 5, zone A, server S at zone 2 and server 0,
        // titled T, gives "5&A/S&2&0&T".
        sb.append(orderDeatilsBean.getZoneServerID());//ID
        sb.append("&");
        sb.append(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer());//区服
        sb.append("&");
        sb.append(AreaLeft);
        sb.append("&");
        sb.append(Areacenter);
        sb.append("&");
        sb.append(orderDeatilsBean.getTitle());
        return sb.toString();
    }

    /**
     * getTop must run first, because it sets the AreaLeft and Areacenter values copied just after
     * it.
     */
    private FollowInvoiceBean gefollowInvoiceBean(OrderDeatilsBean orderDeatilsBean) {
        FollowInvoiceBean followInvoiceBean = new FollowInvoiceBean();
        followInvoiceBean.setTop(getTop(orderDeatilsBean));
        followInvoiceBean.setAreacenter(Areacenter);
        followInvoiceBean.setAreaLeft(AreaLeft);
        followInvoiceBean.setArea(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer());
        followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
        followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
        // IsPub 3 picks the first suffix and any other value the second; the same test sets
        // EnterType 2 or 1.
        followInvoiceBean.setPageTitle(orderDeatilsBean.getGame() + (orderDeatilsBean.getIsPub() == 3 ? "陪练" : "代练"));
        followInvoiceBean.setGameID(orderDeatilsBean.getGameID() + "");
        followInvoiceBean.setAreaZoneList(AreaZoneList);
        followInvoiceBean.setZoneList(AreaZoneList);
        followInvoiceBean.setZoneServerID(orderDeatilsBean.getZoneServerID());
        // An empty requirement falls back to one string for game 107, another for 124, and a
        // general one otherwise.
        followInvoiceBean.setRequire(TextUtils.isEmpty(orderDeatilsBean.getRequire()) ? orderDeatilsBean.getGameID() == 107 ? getString(R.string.s_release_hint) : orderDeatilsBean.getGameID() == 124 ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements) : orderDeatilsBean.getRequire());//代练要求
        followInvoiceBean.setEnterType(orderDeatilsBean.getIsPub() == 3 ? 2 : 1);
        return followInvoiceBean;
    }

    /**
     * Builds the form on an io thread, since it reparses the cached game list, then opens a
     * release screen with request code 17. Completion or error closes the loading dialog.
     */
    private void getFollowInvoiceBean(OrderDeatilsBean orderDeatilsBean) {
        Observable.just("")
                .map(new Function<Object, FollowInvoiceBean>() {
                    @Override
                    public FollowInvoiceBean apply(Object o) throws Exception {
                        return gefollowInvoiceBean(orderDeatilsBean);
                    }
                }).compose(this.<FollowInvoiceBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowInvoiceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FollowInvoiceBean bean) {
                        // Games 107, 100, 124 and 121 open ReleaseOthersActiviy only when
                        // InGoodPrice is 2, otherwise ReleaseEvaluationActivity with type 4 or 3;
                        // other games always open ReleaseOthersActiviy. The two screens take the
                        // form under different extra keys.
                        if (orderDeatilsBean.getGameID() == 107 || orderDeatilsBean.getGameID() == 100 || orderDeatilsBean.getGameID() == 124 || orderDeatilsBean.getGameID() == 121) {
                            if (orderDeatilsBean.getInGoodPrice() == 2) {
                                bean.setMembersID(MembersID);
                                startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class).putExtra("type", orderDeatilsBean.getIsPub() == 3 ? 2 : 1).putExtra("modifyOrder", -1).putExtra("followInvoiceBean", bean), 17);
                            } else {
                                bean.setMembersID(MembersID);
                                startActivityForResult(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra("type", orderDeatilsBean.getIsPub() == 3 ? 4 : 3).putExtra("modifyOrder", -1).putExtra("bean", bean), 17);
                            }
                        } else {
                            bean.setMembersID(MembersID);
                            startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class).putExtra("type", orderDeatilsBean.getIsPub() == 3 ? 2 : 1).putExtra("modifyOrder", -1).putExtra("followInvoiceBean", bean), 17);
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
     * Comma-joined member IDs gathered for the follow-up form, e.g. "7,9".
     */
    String MembersID = "";
    /**
     * Member lookups still unanswered; the form is built when it drops to 0.
     */
    private int count;
    /**
     * Collects the answers of the parallel member lookups on the looper of the thread that created
     * the fragment.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // With two lookups count starts at 2: the first message brings it to 1, the
                    // second to 0 and builds the form exactly once.
                    count--;
                    if (count == 0) {
                        OrderDeatilsBean orderDeatilsBean = (OrderDeatilsBean) msg.getData().getSerializable("bean");
                        getFollowInvoiceBean(orderDeatilsBean);
                    }
                    break;

            }
        }
    };

    /**
     * Resets MembersID and count, then fetches the order's rights. Right type 0 gives IDs whose
     * members are looked up; any other type adds its ID to MembersID directly.
     */
    public void LevelOrderRightInfo(final OrderDeatilsBean orderDeatilsBean) {
        MembersID = "";
        count = 0;
        Http.LevelOrderRightInfo(orderDeatilsBean.getSerialNo(), new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {

                if (result != null) {
                    this.result = result;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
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
                if (hasError) {
                    return;
                }
                if (result != null && !TextUtils.isEmpty(result)) {
                    LogUtil.e("result:" + result);
                    try {
                        JSONObject ob = new JSONObject(result);
                        // An empty rights array ends the chain here without building a form.
                        if (ob.getJSONArray("LevelOrderRightInfo").length() > 0) {
                            try {
                                List<LevelOrderRightInfo> list = GsonTools.fromJsonArray(ob.getJSONArray("LevelOrderRightInfo").toString(), LevelOrderRightInfo.class);
                                List<String> RelaIDs = new ArrayList<>();
                                for (LevelOrderRightInfo bean : list) {
                                    if (bean.getRightType() == 0) {
                                        RelaIDs.add("" + bean.getRelaID());
                                    } else {
                                        if (TextUtils.isEmpty(MembersID)) {
                                            MembersID = bean.getRelaID();
                                        } else {
                                            MembersID = MembersID + "," + bean.getRelaID();
                                        }
                                    }

                                }

                                // With n type-0 IDs count becomes n and n lookups start; with none
                                // the form is built at once.
                                if (RelaIDs.size() > 0) {
                                    count = RelaIDs.size();
                                    for (int i = 0; i < RelaIDs.size(); i++) {
                                        GetMyMemberList(RelaIDs.get(i), orderDeatilsBean);
                                    }
                                } else {
                                    getFollowInvoiceBean(orderDeatilsBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });
    }

    /**
     * Adds the accepting user as a member; Result 1 or -2 continues like InternalDecision,
     * anything else or a parse error shows a failure toast.
     */
    private void addMember(final OrderDeatilsBean orderDeatilsBean) {
        io.dcloud.H514D19D6.http.Observable.getInstance().AddMember(orderDeatilsBean.getAcceptUID())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject ob = new JSONObject(result);
                                int Resule = ob.getInt("Result");
                                if (Resule == 1 || Resule == -2) {
                                    if (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4) {
                                        LevelOrderRightInfo(orderDeatilsBean);
                                    } else {
                                        MembersID = orderDeatilsBean.getAcceptUserID();
                                        getFollowInvoiceBean(orderDeatilsBean);
                                    }
                                } else {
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
     * Appends every returned member's user ID to MembersID. An error posts no message.
     */
    private void GetMyMemberList(String UserID, final OrderDeatilsBean orderDeatilsBean) {
        io.dcloud.H514D19D6.http.Observable.getInstance().GetMyMemberListList(1, UserID)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InternalPracticeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<InternalPracticeBean> list) {
                        // IDs are appended in answer order, so their order in MembersID can vary
                        // between runs.
                        if (list != null && list.size() > 0) {
                            for (InternalPracticeBean bean : list) {
                                if (TextUtils.isEmpty(MembersID)) {
                                    MembersID = bean.getMemberUserID();
                                } else {
                                    MembersID = MembersID + "," + bean.getMemberUserID();
                                }
                            }
                        }
                        // Every lookup that answers posts this message, even with no members.
                        // The follow bean is built once every lookup has posted one.
                        Message message = new Message();
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", orderDeatilsBean);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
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
     * Answers on the main thread and is dropped on DESTROY.
     */
    private void LevelOrderDetail(String SerialNo, final int isPublish,final int index) {
        io.dcloud.H514D19D6.http.Observable.getInstance().LevelOrderDetail(SerialNo, isPublish)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            Util.dismissLoading();
                            JSONObject object = new JSONObject(result);
                            // A non-null Result with a logout or expired code sends the user to
                            // login; other codes still go on to parse the body as order details.
                            if (!object.isNull("Result")) {
                                Util.dismissLoading();
                                if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    Util.ToLogin(getActivity(), object.getInt("Result"));
                                    return;
                                }
                            }
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            // Index -1 starts the follow-up form chain; any other index opens the
                            // detail screen with request code 1 and path 2.
                            if(index == -1){
                                InternalDecision(orderDeatilsBean);
                            }else {
                                Intent intent  = new Intent();
                                intent.setClass(getActivity(),MyOrderDetailAc.class);
                                intent.putExtra("bean",orderDeatilsBean);
                                intent.putExtra("IsPublish",Publish);
                                intent.putExtra("path",2);
                                startActivityForResult(intent,1);
                            }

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

    /**
     * Sends one cancel-comment request for each newly appended row; answers arrive in any order.
     */
    private void getListHint(final List<LevelOrderList.LevelOrderListBean> LevelOrderList) {
        for (LevelOrderList.LevelOrderListBean resultBean : LevelOrderList) {
            LevelOrderMyListCmt(resultBean.getSerialNo());
        }
    }

    /**
     * Publish is sent as a fixed "1" here, not from the Publish field.
     */
    private void LevelOrderMyListCmt(String SerialNo) {
        String[] keys = {"ODSerialNo", "Publish"};
        List<String> Values = new ArrayList<>();
        Values.add(SerialNo);
        Values.add("1");
        GetDGHttp(SerialNo, Constants.Action_LevelOrderMyListCmt, keys, Values);
    }

    /**
     * Each answer closes the loading dialog; only entries with a non-empty cancel comment are
     * tagged with their order number and handed to the adapter.
     */
    public void GetDGHttp(final String Serial, final String doMain, String[] keys, List<String> Values) {

        io.dcloud.H514D19D6.http.Observable.getInstance()
                .GetHttpDG(doMain, keys, Values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                Util.dismissLoading();
                CmtEntity cmtEntity = GsonTools.changeGsonToBean(result, CmtEntity.class);
                if (!TextUtils.isEmpty(cmtEntity.getCancelCmt())) {
                    cmtEntity.setODSerialNo(Serial);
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

    //活动tag
    private void ActivityTag() {
        // Requests the activity tags with a timestamp in seconds; GetHttp handles the answer under
        // state 2.
        String doMain = "ActivityTag";
        String uri = "activity/" + doMain;
        String[] param = {"TimeStamp"};
        List<String> val_list = new ArrayList<>();
        val_list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(2, uri, param, val_list);
    }

    /**
     * Only state 2 is handled: tags with result code 1 and at least one entry go to the order
     * adapter, and anything else is ignored.
     */
    public void GetHttp(final int state, String doMain, String[] keys, List<String> val_list) {

        io.dcloud.H514D19D6.http.Observable.getInstance()
                .GetHttp(doMain, keys, val_list)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {

                if (result != null && !TextUtils.isEmpty(result)) {
                    if (state == 2) {
                        TagsBean tagsBean = GsonTools.changeGsonToBean(result, TagsBean.class);
                        if (tagsBean.getReturnCode() == 1) {
                            if (tagsBean.getResult() != null && tagsBean.getResult().size() > 0) {
                                adapter.setTagList(tagsBean.getResult());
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
     * Drops pending lookup messages so no form is built after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
