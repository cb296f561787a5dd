/*
 * Shows the user's shop orders in a paged list with pull-to-refresh, load-more and an optional
 * title search. initView sets up the views and calls Refresh, which resets to page 1 and requests
 * a page through GetOrderPageList; each response goes through setAdapterList and then setEmpty.
 * PageIndex, RecordCount and ShopTitle are shared state that every request, the load-more check
 * and the footer text read. Item buttons open order or product details, or share the product.
 * Orders with status 10 get a customer-service contact instead. EventBus events for a chosen
 * search term or a deleted order trigger reloads.
 */
package io.dcloud.H514D19D6.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.SearchActivity;
import io.dcloud.H514D19D6.activity.user.shop.adapter.ShopOrderListAdapter;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopOrderListBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.wight.SpaceItemDecoration;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商城订单Page
 */
@ContentView(R.layout.actiivty_shoporderlist)
public class ShopOrderListActivity extends BaseActivity {
    @ViewInject(R.id.iv_right)
    private ImageView iv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * Its delegate drives both pull-down refresh (back to page 1) and load-more (next page).
     */
    @ViewInject(R.id.bgarefreshlayout)                  //刷新控件
            BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    private RecyclerView recyclerView;                  //列表控件
    private ShopOrderListAdapter adapter;               //商城订单列表适配器
    private BGANormalRefreshViewHolder refreshViewHolder;                  //刷新控件
    private List<ShopOrderListBean.ResultBean> list;                       //Page数据集合
    private TextView tv_empty;
    /**
     * One-based page number sent with each request; load-more raises it, and a failed request
     * lowers it again.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total number of orders reported by the server, parsed from the response message; 0 until the
     * first non-empty page arrives.
     */
    private int RecordCount = 0;
    /**
     * Title filter sent with each request; an empty string means no search is active.
     */
    private String ShopTitle = "";
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    /**
     * Order whose button was tapped last, kept so that TOKF can still read it when called later
     * from the hint dialog's confirm button.
     */
    ShopOrderListBean.ResultBean shopResultBean;
    private Util util;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initParameters();
        Refresh();
    }

    @Override
    protected void setListener() {
        // Registration is needed for the myshopSearch and DeletOrderShop subscribers below to
        // receive their tagged events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * 列表项点击，进入订单详情
     */
    private MyClickListener<ShopOrderListBean.ResultBean> adapterItemListener = new MyClickListener<ShopOrderListBean.ResultBean>() {
        @Override
        public void onClick(ShopOrderListBean.ResultBean bean, int position) {
            startActivity(new Intent(ShopOrderListActivity.this, MyShopDeatilsActivity.class)
                    .putExtra("OrderCode", bean.getOrdercode()));
        }
    };
    /**
     * 事件分享
     */
    private MyClickListener<ShopOrderListBean.ResultBean> adapterShareListener = new MyClickListener<ShopOrderListBean.ResultBean>() {
        @Override
        public void onClick(ShopOrderListBean.ResultBean bean, int position) {
            // Status-10 orders get a customer-service contact instead of a share link.
            if (bean.getStatus() == 10) {
                shopResultBean = bean;
                TOKF();
            } else {
                // ShareType 1 is passed as is; the dialog opens only once the server returns the
                // URL.
                GenerateProductShareUrl(bean.getCategoryid(), bean.getProductskuid(), bean.getTitle(), 1);
            }
        }
    };

    /**
     * 联系客服提取账号 or 进入商品详情
     */
    private MyClickListener<ShopOrderListBean.ResultBean> adapterBuyListener = new MyClickListener<ShopOrderListBean.ResultBean>() {
        @Override
        public void onClick(ShopOrderListBean.ResultBean bean, int position) {
            // For status 10 the user confirms in a hint dialog first; its confirm button runs TOKF
            // with the order stored here.
            if (bean.getStatus() == 10) {
                shopResultBean = bean;
                new MyDialogHint<>().create(1, 11, "请联系在线客服提取账号",
                        "取消", "联系客服").setMyDialogHintOnclickListener(dialogHintOnclickListener)
                        .show(getSupportFragmentManager(), "");
            } else {
               startActivity(new Intent(ShopOrderListActivity.this, ShopDetailsActivity.class)
                       .putExtra("ProductSkuID", bean.getProductskuid()).putExtra("CategoryID", bean.getCategoryid()));
            }
        }
    };

    /**
     * 初始化参数
     */
    private void initParameters() {
        this.util = new Util();
        list = new ArrayList();
        iv_right.setImageResource(R.mipmap.icon_search_gray);
        iv_right.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.s_shop_order_title);
        adapter = new ShopOrderListAdapter(ShopOrderListActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(this, 8)));
        recyclerView.setAdapter(adapter);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上LOL手游代练");
        // Hides the library's own load-more view; the load-more delegate shows a loading dialog
        // instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        adapter.setOnclick(adapterItemListener);
        adapter.setShareOnlick(adapterShareListener);
        adapter.setBuyOnlick(adapterBuyListener);
        // A footer row holds tv_empty, which setEmpty uses for the "no more orders" text; the 48dp
        // bottom margin keeps the last item clear of the screen edge.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(layoutParams);
        adapter.addfooter(view);
        // Sets the keyboard action key to search, although taps on the field itself open
        // SearchActivity.
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * 无更多数据时处理
     */
    private void setEmpty() {
        // All loaded once the pages fetched cover the total. For example, with PageIndex 2,
        // PageSize 20 and RecordCount 35, 40 >= 35 shows the text. With RecordCount 35 on page 1,
        // 20 < 35 hides it. A total of 0 also shows it.
        if (RecordCount == 0 || (PageIndex * PageSize >= RecordCount)) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多订单了");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        // Stops the pull-down animation here, because both success and error paths end in this
        // method.
        mRefreshLayout.endRefreshing();
    }

    private void setAdapterList(ShopOrderListBean result) {
        if (result != null) {
            if (result.getResult() != null && result.getResult().size() > 0) {
                // The server sends the total count as a string in the message field; a non-numeric
                // message makes parseInt throw.
                RecordCount = Integer.parseInt(result.getMessage());
                if (RecordCount == 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    switch (PageIndex) {
                        case 1:
                            // Page 1 replaces the list field with the server's list, so later
                            // pages append to that same object.
                            list = result.getResult();
                            adapter.setLists(list, null);
                            break;
                        default:
                            list.addAll(result.getResult());
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }
            } else {
                // An empty or missing page clears the list but leaves RecordCount at its previous
                // value.
                list.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            list.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获得商城Page数据
     */
    private void getShopOrderList() {
        // Always sends the current PageIndex and ShopTitle fields, so callers set them before
        // calling this.
        GetOrderPageList(PageIndex, PageSize, ShopTitle);
    }

    public void showSearch(boolean show) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout when it is hidden.
        rl_search.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 刷新控件回调，下拉刷新与加载更多
     */
    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            Refresh();
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
            // Same bound as setEmpty: returning false tells the layout there is nothing more to
            // load.
            if (RecordCount == 0 || (PageIndex * PageSize >= RecordCount)) {
                refreshLayout.endLoadingMore();
                return false;
            }
            Util.showDialog(getSupportFragmentManager());
            // After 200ms it moves to the next page and requests it. A further 1000ms later it
            // closes the loading dialog and ends the load-more state on a fixed timer, whether or
            // not the response has arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    getShopOrderList();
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
    };

    /**
     * 从第一页重新获取数据
     */
    private void Refresh() {
        // Only the page is reset, so any active ShopTitle filter stays in force.
        PageIndex = 1;
        getShopOrderList();
    }

    /**
     * 联系客服：QQ字段含"|"时按 QQ|客服ID|分组ID|机器人优先|FAQ分组 解析
     */
    private void TOKF() {
        if (shopResultBean != null) {
            String QQKF = shopResultBean.getQq();
            // Without a "|" the whole field is treated as a single QQ number.
            int FlagKF = QQKF.indexOf("|");
            if (FlagKF != -1) {
                // A limit of -1 keeps trailing empty fields, so "|12|34|1|" still yields five
                // entries with an empty last one.
                String[] QQKFs = QQKF.split("\\|", -1);
                if (!TextUtils.isEmpty(QQKFs[0])) {
                    // A non-empty first field wins, and the remaining fields are ignored.
                    Util.toQQ(ShopOrderListActivity.this,QQKFs[0]);
                } else {
                    // Reached only when the first field is empty, and needs all five fields:
                    // "|12|34|1|56" gives ClientId 12, GroupId 34, robot-first true, page 56. An
                    // empty numeric field becomes -1, the last one included.
                    int ClientId = !TextUtils.isEmpty(QQKFs[1]) ? Integer.parseInt(QQKFs[1]) : -1;
                    int GroupId = !TextUtils.isEmpty(QQKFs[2]) ? Integer.parseInt(QQKFs[2]) : -1;
                    // Any value other than "0", an empty one included, turns robot-first on.
                    boolean isRobotFirst = !QQKFs[3].equals("0");
                    int inputSourcePageId = !TextUtils.isEmpty(QQKFs[4]) ? Integer.parseInt(QQKFs[4]) : -1;
                    // The message handed to customer service carries the app version, the product
                    // title and the order code.
                    Util.toKeFu(ShopOrderListActivity.this,"当前版本：" + Util.getVersionName(this) + "安卓原生LOL手游代练 来源页：商城 " + shopResultBean.getTitle() + " 订单号：" + shopResultBean.getOrdercode(),ClientId,GroupId,inputSourcePageId,isRobotFirst);
                }
            } else {
                Util.toQQ(ShopOrderListActivity.this,QQKF);
            }
        } else {
            // With no order selected, a fixed number is passed straight to Util.toQQ.
            Util.toQQ(ShopOrderListActivity.this,"123456789");
        }
    }

    /**
     * 点击事件
     */
    @Event(value = {R.id.ll_left, R.id.ll_right,
            R.id.tv_close_search, R.id.et_search})
    private void MyOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_right:
            case R.id.et_search:
                // The extra value matches the tag of myshopSearch, through which the chosen term
                // comes back.
                startActivity(new Intent(ShopOrderListActivity.this, SearchActivity.class)
                        .putExtra("searchType", "MyShop_SearchHistory"));
                break;
            case R.id.tv_close_search:
                // Closing the search hides the keyboard and the bar, clears the filter and reloads
                // the unfiltered first page.
                Util.closeKeyBoard(this, et_search);
                showSearch(false);
                ShopTitle = "";
                Refresh();
                break;
            default:
                break;
        }
    }

    private MyDialogHint.MyDialogHintOnclickListener dialogHintOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {

        @Override
        public void dialogconfirm(int type, Object t) {
            TOKF();
        }

        @Override
        public void dialogCancel(int type, Object t) {

        }
    };

    @Subscriber(tag = "MyShop_SearchHistory")
    private void myshopSearch(String history) {
        // The page is reset before the request so the results replace the list instead of being
        // appended to it.
        PageIndex = 1;
        showSearch(true);
        et_search.setText(history);
        ShopTitle = history;
        getShopOrderList();
    }

    @Subscriber(tag = "DeletOrderShop")
    private void DeletOrderShop(String value) {
        // Any order deletion event reloads from page 1, and the payload is ignored.
        Refresh();
    }

    /**
     * Filled from the share response: shareUrl is copied for type 4, and shareContent is shown for
     * types 1 and 2.
     */
    private String shareUrl = "";
    private String shareContent = "";
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int type) {

            // Types 1 and 2 show a hint dialog whose confirm button copies shareContent and opens
            // the chosen app. Type 4 copies the link directly. Any other type does nothing.
            switch (type) {
                case 1://微信好友
                case 2://qq好友
                    new MyDialogHint<>().create(5,
                            -1, type, shareContent, "-1", type == 1?"去微信粘贴" : "去QQ粘贴")
                            .setmData(shareContent).setMyDialogHintOnclickListener(listener)
                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    break;
                case 4://复制链接
                    Util.setClipboard(ShopOrderListActivity.this, shareUrl);
                    ToastUtils.showShort(R.string.copy_success);
                    break;
            }
        }
    };

    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String data) {
            // Before switching apps it sets the "showorder" preference and copies the text to the
            // clipboard so the user can paste it there.
            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
            Util.setClipboard(ShopOrderListActivity.this, data);
            // Type 1 launches the WX client by package and launcher activity when it is installed;
            // any other type starts QQ.
            if (type == 1) {
                if (util.isWeixinAvilible(ShopOrderListActivity.this)) {
                    util.openExternalApp(ShopOrderListActivity.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else
                    ToastUtils.showShort("请安装WX客户端");
            } else {
                Util.startQQ("com.tencent.mobileqq", ShopOrderListActivity.this);
            }
        }

        @Override
        public void dialogCancel(int type, String data) {

        }
    };

    public void GetOrderPageList(int PageIndex, int PageSize, String Title) {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed. The
        // request runs on the io scheduler, and the callbacks run on the main thread, where the
        // views are touched.
        Observable.getInstance().GetOrderPageList(PageIndex, PageSize, Title)
                .compose(this.<ShopOrderListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopOrderListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShopOrderListBean result) {
                        // setAdapterList runs before setEmpty because setEmpty reads the
                        // RecordCount it sets.
                        setAdapterList(result);
                        setEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The parameter shadows the field, so the field is named explicitly.
                        // Undoing the increment lets the next load-more retry the same page: a
                        // failure on page 3 sets it back to 2. Page 1 is never lowered.
                        if (ShopOrderListActivity.this.PageIndex > 1) {
                            ShopOrderListActivity.this.PageIndex--;
                        }
                        setEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void GenerateProductShareUrl(int CategoryID, int ProductSkuID, String Title, int ShareType) {
        // Errors are ignored here, so a failed request simply shows no share dialog.
        Observable.getInstance().GenerateProductShareUrl(CategoryID, ProductSkuID, Title, ShareType)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The URL comes in the Message field and the share text in the Result
                            // field. A missing Result makes getString throw, the exception is
                            // caught, and no dialog is shown.
                            if (!jsonObject.isNull("Message")) {
                                shareUrl = jsonObject.getString("Message");
                                shareContent = jsonObject.getString("Result");
                                ShareDialog.create(5).setmChooseListener(chooseClickListener)
                                        .show(getSupportFragmentManager(), ShareDialog.class.getName());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The raw response is logged whether or not parsing succeeded.
                        LogUtil.e("result:" + result);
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
