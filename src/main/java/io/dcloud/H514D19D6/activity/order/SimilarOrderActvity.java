/*
 * Shows a paged list of orders similar to a search text passed in the intent, with an ad banner as
 * the list header, and lets the user share that search or open an order's details. On the first
 * window focus it reads the intent extras, remaps IsPub, adds the banner header and starts both
 * the first page request and the ad request. LevelOrderList's xUtils callback parses the reply in
 * onFinished and posts message 1 with the parsed bean to MyHandler, which replaces or appends the
 * list; message 1001 sets the footer and stops the refresh spinner. PageIndex, RecordCount, list
 * and IsPub are shared by refresh, load-more, the network callbacks and the handler. Tapping an
 * order runs a check request, then a detail request, then opens OrderDetails; tapping one banner
 * ad opens the share dialog, which leads to ShareMD5EnStr and OrderDetailDialog.
 */
package io.dcloud.H514D19D6.activity.order;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.AddActivity;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.adapter.HomeListAdapter;
import io.dcloud.H514D19D6.adapter.ImageAdapter;
import io.dcloud.H514D19D6.entity.Notice;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.OrderListBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.OrderDetailDialog;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_similar_order)
public class SimilarOrderActvity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, TextWatcher {
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;

    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;
    /**
     * Text view from the footer layout; it is shown when no later page exists or the result is
     * empty, and hidden otherwise.
     */
    private TextView tv_empty;

    private BGANormalRefreshViewHolder refreshViewHolder;
    private HomeListAdapter adapter;
    /**
     * Current rows shown by the adapter; a page-1 reply swaps in a new list object and later pages
     * are appended to it.
     */
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();
    /**
     * Adapter positions of orders the user has tapped, each recorded once; every RefreshList
     * clears it.
     */
    private List<Integer> postions = new ArrayList<>();
    private MyHandler mHandler;
    /**
     * Paging state: PageIndex starts at 1, PageSize is 20, and RecordCount is the server's total,
     * 0 until a reply arrives. More pages exist while PageIndex * PageSize < RecordCount; with
     * RecordCount 45, page 1 gives 20 < 45 and page 2 gives 40 < 45, so page 3 loads, after which
     * 60 >= 45 stops paging.
     */
    private int RecordCount = 0, FilterType = 0, IsPub = 1, PageIndex = 1, PageSize = 20, PubCancel = 0, SettleHour = 0,
            ServerID;
    /**
     * GameID is replaced from the intent and selects the keyword table in LevelOrderList;
     * SearchStr is the current query text.
     */
    private String GameID = "107", SearchStr = "", Sort_Str = "", Price_Str = "", zoneID;
    /**
     * Comes from the intent; LevelOrderList picks CategoryID from its text, and it is also sent
     * with the share request.
     */
    private String SourceOrder;
    private int ZoneID;
    /**
     * Ad records from GetAdvertising, kept in the same order as imgs so a banner position maps to
     * its record.
     */
    private List<ShopAdBean.ResultBean> BannerList = new ArrayList<>();
    private List<Notice> imgs = new ArrayList<>();
    private Banner mBanner;
    private View bannerLayout;
    private ImageAdapter imageAapter;
    /**
     * Banner height is 40% of screen width, for example 432 px on a 1080 px wide screen.
     */
    private int bannerHeight;
    /**
     * Set to bannerHeight when ads are shown and to 0 when the banner is hidden.
     */
    private int FixDistance = 0;
    /**
     * Ensures the setup in onWindowFocusChanged runs once, since the window can gain focus many
     * times.
     */
    boolean showFirst = true;
    /**
     * Share option picked in ShareDialog: 4 copies the text straight away, 1 shows
     * OrderDetailDialog in mode 5 and then launches the com.tencent.mm launcher, and other values
     * use mode 4 and launch the com.tencent.mobileqq package.
     */
    private int shareCheck = 1;

    /**
     * Sets up the refresh layout with load-more enabled, a vertical list and a footer view;
     * loading itself waits for the first window focus.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new HomeListAdapter(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the list does not pass its scroll events to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setUnitPrice(false);
        // The footer is inflated without a parent, so its root layout params from XML are dropped;
        // explicit full-width, wrap-height params are set instead.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        adapter.addfooter(view);
        // Created on the UI thread, so the handler runs its messages on the main looper and may
        // touch views.
        mHandler = new MyHandler();

    }

    /**
     * Connects refresh and load-more callbacks, the search box watcher and the adapter's order-tap
     * listener.
     */
    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        et_search.addTextChangedListener(this);
        adapter.setPayClick(clickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    // 刷新
    private void RefreshList() {
        // Reloads from page 1 with the current filters: IsPub goes to the adapter, tapped
        // positions are cleared, and because PageIndex is 1 the handler will replace the list
        // instead of appending.
        adapter.setIsPub(IsPub);
        postions.clear();
        PageIndex = 1;
        LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel,
                SettleHour);
    }

    /**
     * Runs the setup only on the first focus gain; later focus changes do nothing because
     * showFirst is cleared at once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && showFirst) {
            // The loading dialog opened here is closed by the list request's callbacks.
            Util.showDialog(getSupportFragmentManager());
            showFirst = false;
            adapter.setLists(list, null);
            // The intent's IsPub is remapped for the list request: 0 and 4 become 2, 2 becomes 3,
            // 3 becomes 6, and any other value such as the default 1 stays as it is.
            IsPub = getIntent().getIntExtra("IsPub", 1);
            // GameID must be present, because LevelOrderList calls equals on it.
            GameID = getIntent().getStringExtra("GameID");
            SearchStr = getIntent().getStringExtra("SearchStrs");
            SourceOrder = getIntent().getStringExtra("SourceOrder");
            zoneID = getIntent().getStringExtra("ZoneID");

            switch (IsPub) {
                case 0:
                case 4:
                    IsPub = 2;
                    break;
                case 2:
                    IsPub = 3;
                    break;
                case 3:
                    IsPub = 6;
                    break;
                default:
                    break;
            }
            // Setting the text fires afterTextChanged, so the delete button appears when the
            // intent supplied a query.
            et_search.setText(SearchStr);
            // The header is added before the first request; the ad request runs on its own and
            // fills the banner when it replies.
            addHeadView();
            RefreshList();
            GetAdvertising(GameID, 4);
        }
    }

    /**
     * xUtils binds this method to clicks on the three listed view ids.
     */
    @Event(value = {R.id.tv_right, R.id.ll_back, R.id.ll_delete})
    private void similarOrderOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_delete:
                // Clearing the text only hides the delete button through afterTextChanged; the
                // list is not reloaded until search is tapped.
                et_search.setText("");
                break;
            case R.id.tv_right:
                PageIndex = 1;
                // The trimmed box text becomes the query used by every later page request.
                SearchStr = et_search.getText().toString().trim();
                Util.closeKeyBoard(this, et_search);
                RefreshList();
                break;
        }
    }

    /**
     * Builds the banner header at full screen width by 0.4 of the width, with its label hidden.
     * The header is added only when the adapter has none, so GetAdvertising's identical check
     * cannot add it twice.
     */
    private void addHeadView() {
        bannerLayout = View.inflate(this, R.layout.layout_banner, null);
        mBanner = bannerLayout.findViewById(R.id.banner);
        bannerLayout.findViewById(R.id.lable).setVisibility(View.GONE);
        bannerHeight = (int) (getResources().getDisplayMetrics().widthPixels * 0.4);
        LinearLayout.LayoutParams adparams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, bannerHeight);
        mBanner.setLayoutParams(adparams);
        imageAapter = new ImageAdapter(imgs, this);
        mBanner.setAdapter(imageAapter)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(this))
                .setOnBannerListener((data, position) -> {
                    // The position indexes BannerList, which GetAdvertising fills together with
                    // imgs; with no ads loaded the click is ignored. A click first reports the ad,
                    // then routes by ad type.
                    if (BannerList.size() > 0) {
                        AddStatistics(BannerList.get(position).getId() + "");
                        DistinguishIntent(BannerList.get(position));
                    }
                });
        if (adapter != null && adapter.headViews != null && adapter.headViews.size() == 0) {
            adapter.addHeader(bannerLayout);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Share choice handler: index 3 opens the poster screen with the current rows, query and
     * IsPub; any other index is saved in shareCheck and the share text is requested from the
     * server.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int index) {
            if (index == 3) {
                startActivity(new Intent(SimilarOrderActvity.this, PhotoGenerateActivity.class).putExtra("type", 2).putExtra("list", (Serializable) list).putExtra("SearchStr", SearchStr).putExtra("IsPub", IsPub));
            } else {
                shareCheck = index;
                ShareMD5EnStr(SearchStr, GameID, IsPub + "", SourceOrder);
            }
        }
    };

    /**
     * Routes a banner click by ad type. Type 0 opens the share dialog only for ad id 94; type 1
     * opens a web page except for id 49; types 3 to 5 open the product list with that type; type 6
     * opens AddActivity with title and body; other types do nothing.
     */
    private void DistinguishIntent(ShopAdBean.ResultBean resultBean) {
        int type = resultBean.getType();
        String value = resultBean.getValue();
        switch (type) {
            case 0:
                if (resultBean.getId() == 94) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "similar_head_click");
                    ShareDialog.create(1).setmChooseListener(chooseClickListener).show(getSupportFragmentManager(), ShareDialog.class.getName());
                }
                break;
            case 1:
                if (resultBean.getId() == 49) {
                    return;
                }
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean(resultBean.getTitle(), value, resultBean.getIsneedtitle(), true)));
                break;
            case 2:
                // The SKU id stays -1 when the value is empty. Otherwise the text after the first
                // '|' is parsed, so "x|123" gives 123; text that is not a number makes
                // Integer.parseInt throw NumberFormatException.
                int ProductSkuID = -1;
                if (!TextUtils.isEmpty(value)) {
                    if (value.contains("|")) {
                        value = value.substring(value.indexOf("|") + 1);
                    }
                    ProductSkuID = Integer.parseInt(value);
                }
                startActivity(new Intent(this, ShopDetailsActivity.class).putExtra("ProductSkuID", ProductSkuID).putExtra("CategoryID", -1));
                break;
            case 3:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", resultBean.getValue()).putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", resultBean.getValue()).putExtra("type", 4));
                break;
            case 5:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", resultBean.getValue()).putExtra("type", 5));
                break;
            case 6:
                startActivity(new Intent(this, AddActivity.class).putExtra("title", resultBean.getTitle()).putExtra("body", resultBean.getValue()));
                break;
        }
    }

    /**
     * Starts the named launcher activity of another package as an explicit intent in a new task;
     * startActivity throws if that component does not exist, so the caller checks first that the
     * package is installed.
     */
    private void openExternalApp(String packageName, String className) {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName(packageName, className);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 这是关键
        intent.setComponent(cmp);

        startActivity(intent);

    }

    /**
     * Walks every installed package and returns true on an exact match with "com.tencent.mm"; a
     * null package list gives false.
     */
    public static boolean isWeixinAvilible(Context context) {// 传入上下文对象
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getLaunchIntentForPackage returns null for a package that is not installed, and the failure
     * that follows in startActivity is caught and turned into an install-prompt toast.
     */
    public void startQQ(String qqPackname) {
        PackageManager packageManager = getPackageManager();
        try {
            Intent intent = packageManager.getLaunchIntentForPackage(qqPackname);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("请安装QQ客户端");
        }
    }

    /**
     * Runs when the user confirms in OrderDetailDialog: it stores the "showorder" flag, copies the
     * share text to the clipboard, then opens the messaging app chosen by shareCheck.
     */
    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {

        @Override
        public void Onclick(String content) {
            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
            Util.setClipboard(SimilarOrderActvity.this, content);
            if (shareCheck == 1) {
                if (isWeixinAvilible(SimilarOrderActvity.this)) {
                    openExternalApp("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("请安装微信客户端");
                }
            } else {
                startQQ("com.tencent.mobileqq");
            }
        }
    };

    private String kouling = "";
    private String shareUrl = "";

    /**
     * Order tap: the position is recorded once and the list redrawn, then getLevelOrderCheck
     * confirms the order before its details are fetched.
     */
    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean bean, int postion) {
            int offset = adapter.getHeaderSize();
            if (!postions.contains(postion)) {
                postions.add(postion);
                adapter.notifyDataSetChanged();
            }
            getLevelOrderCheck(bean);
        }
    };


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The delete button is visible only while the search box holds at least one character.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int len = et_search.getText().length();
        ll_delete.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Pull-to-refresh posts the reload onto the main queue. The 1001 message sent 1000 ms later
     * stops the spinner even if no reply has come yet; a page-1 reply also sends 1001.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                RefreshList();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true only while more pages exist, which keeps the layout in its loading state;
        // otherwise the footer shows and false tells the layout that nothing was loaded.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            Util.showDialog(getSupportFragmentManager());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // PageIndex is raised before the request; onError lowers it again so the next
                    // load-more asks for the same page.
                    PageIndex++;
                    LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str,
                            PubCancel, SettleHour);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The loading dialog and load-more state end after a fixed 1000 ms,
                            // whether or not the reply has arrived.
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();// 加载完毕后在UI线程结束加载更多
                        }
                    }, 1000);
                }
            }, 200);

            return true;
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            refreshLayout.endLoadingMore();// 加载完毕后在UI线程结束加载更多

            return false;
        }
    }

    /**
     * Main-thread handler: message 1 carries the parsed OrderListBean in its Bundle under "bean"
     * and updates the rows; 1001 updates the footer and stops the refresh spinner.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    OrderListBean bean = (OrderListBean) msg.getData().getSerializable("bean");
                    if (bean == null) {
                        throw new AssertionError();
                    }
                    // A page with no rows leaves the list and adapter unchanged.
                    if (bean.getLevelOrderList().size() > 0) {
                        int positionStart = list.size() + 1;
                        // Page 1 swaps in the server's list object and hands it to the adapter
                        // again, so later appends go into that new list.
                        if (PageIndex == 1) {
                            list = bean.getLevelOrderList();
                            adapter.setLists(list, null);
                            mHandler.sendEmptyMessage(1001);
                        } else {
                            list.addAll(bean.getLevelOrderList());
                            adapter.notifyItemRangeInserted(positionStart, bean.getLevelOrderList().size());
                            mRefreshLayout.endLoadingMore();
                        }
                    }
                    break;
                case 1001:
                    // Footer shown when nothing matched or the last page is reached, for example
                    // RecordCount 20 at PageIndex 1 gives 20 >= 20.
                    if (RecordCount == 0 || PageIndex * PageSize >= RecordCount)
                        tv_empty.setVisibility(View.VISIBLE);
                    else
                        tv_empty.setVisibility(View.GONE);
                    mRefreshLayout.endRefreshing();
                    break;

            }
        }
    }

    /**
     * Tier keywords found by SimilarOrder in the query: STier holds the first match, ETier the
     * second, and each is empty when nothing matched.
     */
    String STier = "";
    String ETier = "";
    List<String> screenReulst = new ArrayList<>();

    /**
     * Finds up to two keywords in the text, taking keys in array order. For keys [A, B], "A...B"
     * gives STier A and ETier B, and "A...A" gives A twice because a repeated first match is taken
     * again before the loop breaks. One match leaves ETier empty, and null keys, empty text or
     * IsPub 3 or 4 reset both tiers.
     */
    private void SimilarOrder(String[] keys, String txt) {
        if (keys != null && IsPub != 3 && IsPub != 4 && !TextUtils.isEmpty(txt)) {
            screenReulst.clear();
            STier = "";
            ETier = "";
            for (String key : keys) {
                int firstIndex = txt.indexOf(key);
                if (firstIndex != -1 && screenReulst.size() < 2) {
                    screenReulst.add(key);
                    if (screenReulst.size() < 2) {
                        firstIndex = txt.indexOf(key, firstIndex + 1);
                        if (firstIndex != -1) {
                            screenReulst.add(key);
                            break;
                        }
                    }
                }
            }
            if (screenReulst.size() != 0) {
                for (String s : screenReulst) {
                    if (TextUtils.isEmpty(STier)) {
                        STier = s;
                    } else {
                        ETier = s;
                    }
                }
            } else {
                STier = "";
                ETier = "";
            }
        } else {
            STier = "";
            ETier = "";
        }
    }

    /**
     * Parameters shadow the same-named fields, so the callback writes the field through
     * SimilarOrderActvity.this. Only the six listed GameIDs have keyword tables; any other leaves
     * split null, and SimilarOrder then clears the tiers.
     */
    private void LevelOrderList(final int PageIndex, final int PageSize, final int IsPub, String GameID, final int ZoneID,
                                final int ServerID, final String SearchStr, String Sort_Str, String Price_Str, final int PubCancel,
                                final int SettleHour) {
        String[] split = null;
        if (GameID.equals("107"))
            split = Util.keyWord107;
        else if (GameID.equals("100"))
            split = Util.keyWord100;
        else if (GameID.equals("121"))
            split = Util.keyWord121;
        else if (GameID.equals("124"))
            split = Util.keyWord124;
        else if (GameID.equals("125"))
            split = Util.keyWord125;
        else if (GameID.equals("126"))
            split = Util.keyWord126;
        SimilarOrder(split, SearchStr);

        // The first phrase found in SourceOrder decides the category, "13" or "15"; otherwise the
        // category is an empty string.
        String CategoryID = "";
        if (SourceOrder.contains("巅峰赛")) {
            CategoryID = "13";
        } else if (SourceOrder.contains("战力")) {
            CategoryID = "15";
        }
        Http.LevelOrderList(PageIndex + "", PageSize + "", IsPub + "", GameID, ZoneID + "", ServerID + "", SearchStr,
                Sort_Str, Price_Str, PubCancel + "", SettleHour + "", FilterType, 0, CategoryID, new Callback.CommonCallback<String>() {
                    // The body saved in onSuccess is handled in onFinished, which xUtils calls
                    // after onSuccess, onError or onCancelled; hasError stops onFinished from
                    // handling a failed request.
                    String result;
                    boolean hasError = false;

                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                            LogUtil.e("搜索:" + this.result);

                        }
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        hasError = true;
                        Util.dismissLoading();
                        // Undoes the page increment made by load-more; page 1 is never lowered.
                        if (SimilarOrderActvity.this.PageIndex > 1) {
                            SimilarOrderActvity.this.PageIndex--;
                        }
                        mHandler.sendEmptyMessage(1001);
                        if (arg0 instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (arg0 instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                        mHandler.sendEmptyMessage(1001);
                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        if (!hasError) {
                            if (result != null) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    // A non-null "Result" marks a status reply rather than a list;
                                    // only the LOGIN_DATA_Fail value clears stored preferences,
                                    // and all other statuses are ignored.
                                    if (!object.isNull("Result")) {
                                        if (object.getString("Result").equals(Constants.LOGIN_DATA_Fail + "")) {
                                            SPHelper.clearSp(MyApplication.getInstance());
                                        }
                                    } else {
                                        // An empty result clears the rows, shows the footer and
                                        // ends the refresh, then returns before message 1 is sent.
                                        RecordCount = object.getInt("RecordCount");
                                        if (RecordCount == 0) {
                                            list.clear();
                                            if (!tv_empty.isShown()) {
                                                tv_empty.setVisibility(View.VISIBLE);
                                            }
                                            adapter.notifyDataSetChanged();
                                            mHandler.sendEmptyMessage(1001);
                                            return;
                                        } else {
                                            if (tv_empty.isShown()) {
                                                tv_empty.setVisibility(View.GONE);
                                            }
                                        }
                                        // The full body is parsed into OrderListBean and handed to
                                        // MyHandler as message 1; a JSON or parse failure is only
                                        // printed, so the list stays as it was.
                                        OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                                        Message message = new Message();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bean", bean);
                                        message.what = 1;
                                        message.setData(bundle);
                                        mHandler.sendMessage(message);

                                    }
                                } catch (JSONException jsonE) {
                                    jsonE.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Confirms the order with its serial number and stamp. A Result of 1 continues to
     * getLevelOrderDetail with IsPublish 2 and leaves the loading dialog open until that finishes;
     * any other Result shows the order-changed hint, and a missing Result or a parse failure only
     * closes the dialog.
     */
    private void getLevelOrderCheck(OrderListBean.LevelOrderListBean bean) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderCheck(bean.getSerialNo(), bean.getStamp() + "", new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
                Util.dismissLoading();
                // The same network-error toast is shown for every error type; the HttpException
                // fields are read into locals only.
                ToastUtils.showShort("网络异常");
                if (arg0 instanceof HttpException) {
                    HttpException httpEx = (HttpException) arg0;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onFinished() {
                if (!hasError) {
                    if (result != null) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("Result")) {
                                if (object.getInt("Result") == 1) {
                                    getLevelOrderDetail(bean.getSerialNo(), 2);
                                } else {
                                    Util.dismissLoading();
                                    ToastUtils.showShort(R.string.hint_order_change);
                                }
                            } else {
                                Util.dismissLoading();
                            }
                        } catch (Exception e) {
                            Util.dismissLoading();
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches full order details. A non-null Result means a status: the two login-expiry codes
     * send the user to login, and every status stops here. Otherwise the body becomes
     * OrderDeatilsBean and OrderDetails opens with the Similar flag and type "dai".
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish) {
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
                Util.dismissLoading();
                if (arg0 instanceof HttpException) {
                    HttpException httpEx = (HttpException) arg0;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError) {
                    if (result != null) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("Result")) {
                                if (object.getInt("Result") == Constants.LOGIN_OUT
                                        || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    Util.ToLogin(SimilarOrderActvity.this, object.getInt("Result"));
                                }
                                return;
                            }
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            startActivity(new Intent(SimilarOrderActvity.this, OrderDetails.class).putExtra("Similar", true).putExtra("bean", orderDeatilsBean).putExtra("type", "dai"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the server for share text for the current query. When ReturnCode is 1 the Result string
     * is either copied at once (shareCheck 4) or shown in OrderDetailDialog, whose confirm button
     * runs dialogListener.
     */
    private void ShareMD5EnStr(String SearchTxt, String GameID, String IsPublish, String SourceOrder) {
        Util.showDialog(getSupportFragmentManager());
        Http.ShareMD5EnStr(SearchTxt, GameID, IsPublish, SourceOrder, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
                Util.dismissLoading();
                if (arg0 instanceof HttpException) {
                    HttpException httpEx = (HttpException) arg0;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("ReturnCode")) {
                                if (jsonObject.getInt("ReturnCode") == 1) {
                                    String content = jsonObject.getString("Result");
                                    if (shareCheck == 4) {
                                        Util.setClipboard(SimilarOrderActvity.this, content);
                                        ToastUtils.showShort(R.string.copy_success);
                                    } else
                                        new OrderDetailDialog().build(content, shareCheck == 1 ? 5 : 4).setOnclickListener(dialogListener).show(getSupportFragmentManager(), "");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


        });
    }

    /**
     * 获取广告
     */
    public void GetAdvertising(String GameID, int Position) {
        // Keys and values are paired by index, so values must be added in key order. The
        // Observable is disposed on DESTROY, runs on the io scheduler and delivers onNext on the
        // main thread.
        String uri = "share/GetAdvertising1";
        String[] keys = new String[]{"Position", "UserID", "GameID", "Platform", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Position + "");
        values.add(Util.getUserId() + "");
        values.add("");
        // Platform is the stored channel string, with "moren" when none is stored; TimeStamp is
        // the current time in seconds.
        values.add(SPHelper.getFixedString(this, Constants.UMENG_CHANNEL, "moren") + "");
        values.add("2.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.http.Observable.getInstance().PostJsonHttp(uri, keys, values).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                if (result != null) {
                    ShopAdBean shopAdBean = GsonTools.changeGsonToBean(result, ShopAdBean.class);
                    if (shopAdBean.getReturnCode() == 1) {
                        if (shopAdBean.getResult() != null && shopAdBean.getResult().size() > 0) {
                            // A non-empty ad list replaces BannerList, adds the header if it is
                            // missing and rebuilds imgs in the same order, so a banner position
                            // indexes the matching record.
                            BannerList = shopAdBean.getResult();
                            if (adapter != null && bannerLayout != null && mBanner != null) {
                                if (adapter != null && adapter.headViews != null && adapter.headViews.size() == 0) {
                                    adapter.addHeader(bannerLayout);
                                    adapter.notifyDataSetChanged();
                                }
                                imgs.clear();
                                for (int i = 0; i < BannerList.size(); i++) {
                                    Notice notice = new Notice();
                                    notice.setImageUrl(BannerList.get(i).getImgurl());
                                    imgs.add(notice);
                                }
                                FixDistance = bannerHeight;
                                mBanner.setDatas(imgs);
                                mBanner.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty ad list hides the banner and sets FixDistance to 0; a
                            // ReturnCode other than 1 leaves the banner as it was.
                            if (adapter != null && bannerLayout != null) {
                                mBanner.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                FixDistance = 0;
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
     * 广告统计
     */
    public void AddStatistics(String AdvertisingId) {
        // Reports one ad click with a GET; IsLogin is "1" when the user id is non-zero and "0"
        // otherwise. The reply is only logged, and the request is disposed on DESTROY.
        String uri = "Advertising/AdvertisingClick";
        String[] keys = new String[]{"AdvertisingId", "Type", "IsLogin", "AppId"};
        List<String> values = new ArrayList<>();
        values.add(AdvertisingId);
        values.add(4 + "");
        values.add((Util.getUserId() != 0 ? "1" : "0") + "");
        values.add("21");
        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(Constants.HTTP_usdt, uri, keys, values).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                LogUtil.e("广告统计:" + result);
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
     * Drops pending messages 1 and 1001, so the handler does not touch the list or views after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }
}
