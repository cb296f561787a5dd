/*
 * Shows a paged list of high-price orders for one of two games, fetched with
 * Http.getGoodLevelOrder and drawn by HPriceOrderAdapter, plus an advert banner; both requests
 * start once, on the first window focus. Pull-down refresh and the game tabs reset PageIndex to 1
 * and replace the list, while load-more raises PageIndex and appends to it. RecordCount, parsed
 * from the response's Message field, decides when paging stops and when the empty footer shows.
 * Tapping an order fetches its share data and opens ShareDialog, whose choice either copies a
 * built text, opens an OrderDetailDialog that copies it and launches a messaging app, or fetches
 * order details for PhotoGenerateActivity. The list callbacks update the footer and the refresh
 * state through mHandler message 1001.
 */
package io.dcloud.H514D19D6.activity.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.activity.share.adapter.HPriceOrderAdapter;
import io.dcloud.H514D19D6.activity.share.entity.HPOrderBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.OrderDetailDialog;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;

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
import org.xutils.x;

/**
 * Description:高价接单
 */
@ContentView(R.layout.activity_hprice_order)
public class HPriceOrderActivity extends BaseActivity
        implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.tv_title)
    TextView tv_title; //标题
    @ViewInject(R.id.iv_head)
    ImageView iv_head; //广告
    @ViewInject(R.id.tv_lol)
    TextView tv_lol;
    @ViewInject(R.id.tv_wz)
    TextView tv_wz;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop; //返回顶部
    /**
     * Footer text view added to the adapter in initView; made visible when there is nothing more
     * to load or the list is empty.
     */
    private TextView tv_empty;//空数据
    /**
     * Total count reported in the Message field of the last parsed list response; 0 means empty or
     * not yet known, and it blocks load-more.
     */
    private int RecordCount = 0;//总条数
    private static int IsPub = 1;//频道：公共频道（优选频道 =2 ，内部频道=0或4，其余=陪练频道）
    /**
     * Each instance of this activity starts again from page 1 and the default game.
     */
    private int PageIndex = 1, PageSize = 20, GameID = 100;//游戏类型
    /**
     * Backing list for the adapter: a first-page response replaces this reference and hands it to
     * adapter.setLists, and later pages append to that same object before notifyDataSetChanged.
     */
    private List<HPOrderBean.ResultBean> list = new ArrayList<>();
    HPriceOrderAdapter adapter;
    /**
     * Set by clickListener before ShareOrder runs, and read later by chooseClickListener to build
     * the share text for the same order.
     */
    HPOrderBean.ResultBean mBean; //当前点击的订单
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Filled from the first Result element in ShareOrder; ShareDialog opens only after it is set,
     * so the share text can read its link.
     */
    private ShareOrderBean shareOrderBean;//分享订单数据
    /**
     * Stays empty until getShareAD succeeds; while it is empty, taps on the banner do nothing.
     */
    private String Link = "";//广告跳转链接
    /**
     * onWindowFocusChanged can fire every time the window regains focus, so this flag limits the
     * initial advert and list requests to the first focus of this instance.
     */
    private boolean loadView = true;//加载界面
    /**
     * Shows or hides the back-to-top button; the check runs only when the scroll state changes,
     * not on every scrolled pixel.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                // Example: a first visible position of 2 or more (at least two rows scrolled off)
                // shows the button, and a position of 0 or 1 hides it.
                if (firstVisibleItemPosition > 1) {
                    toTop.setVisibility(View.VISIBLE);
                } else {
                    toTop.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(getString(R.string.s_hprice_order));
        // Must stay a LinearLayoutManager, or the instanceof check in the scroll listener never
        // matches and the back-to-top button never appears.
        recycleview.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapter = new HPriceOrderAdapter(this);
        recycleview.setAdapter(adapter);
        // Each row's button reports its order here, which starts the share flow.
        adapter.setPayClick(clickListener);

        // 设置下拉刷新和上拉加载控件
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        // Inflated with no parent, so its width is set to MATCH_PARENT by hand before adding it as
        // the adapter footer; tv_empty is kept for later visibility toggles.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        adapter.addfooter(view);
    }

    @Override
    protected void setListener() {
        // Routes pull-down refresh and load-more gestures to the two BGARefreshLayout delegate
        // methods below.
        mRefreshLayout.setDelegate(this);
        recycleview.addOnScrollListener(recyclerViewListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (loadView && hasFocus) {
            loadView = false;
            // Both requests are deferred through the xUtils task controller instead of running
            // inside the focus callback itself.
            x.task().post(new Runnable() {
                @Override
                public void run() {
                    getShareAD();//获取广告
                    getGoodLevelOrder();//获取高价订单列表
                }
            });
        }

    }

    @Event({R.id.ll_left, R.id.tv_wz, R.id.tv_lol, R.id.rl_top, R.id.iv_head})
    private void HpOrderOnclik(View view) {
        switch (view.getId()) {
            case R.id.ll_left: //返回
                onBackPressed();
                break;
            case R.id.tv_wz:
                // Resetting to page 1 makes onFinished replace the list with the new game's orders
                // instead of appending them.
                PageIndex = 1;
                GameID = 107;
                tv_wz.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_lol.setTextColor(ContextCompat.getColor(this, R.color.text_color_lord));
                getGoodLevelOrder();
                break;
            case R.id.tv_lol:
                PageIndex = 1;
                GameID = 100;
                tv_lol.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_wz.setTextColor(ContextCompat.getColor(this, R.color.text_color_lord));
                getGoodLevelOrder();
                break;
            case R.id.rl_top:
                recycleview.smoothScrollToPosition(0);
                break;
            case R.id.iv_head: //广告
                // Clicks are ignored until the advert response has supplied a link.
                if (!TextUtils.isEmpty(Link)) {
                    startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("详情", Link)));
                }
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // 在这里加载最新数据
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The pull-down spinner is ended after a fixed 1 s; message 1001 also ends it once
                // the request completes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.endRefreshing();
                    }
                }, 1000);
                // Page 1 makes onFinished replace the list with fresh data.
                PageIndex = 1;
                getGoodLevelOrder();
            }
        });

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Example with PageSize 20 and RecordCount 45: PageIndex 1 gives 20 < 45, so page 2 loads;
        // PageIndex 2 gives 40 < 45, so page 3 loads; PageIndex 3 gives 60 ≥ 45, so the footer
        // shows and false is returned. A RecordCount of 0 also stops here.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            Util.showDialog(getSupportFragmentManager());
            // After 200 ms the page number is raised and the request sent; the loading dialog and
            // the load-more state are cleared 1 s later, whether or not the response has arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Raised before the request is sent; onError in getGoodLevelOrder lowers it
                    // again when that page fails.
                    PageIndex += 1;
                    getGoodLevelOrder();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            // True tells BGARefreshLayout that more data is loading; false tells it there is
            // nothing more.
            return true;
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            refreshLayout.endLoadingMore();
            return false;
        }
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs on that
     * thread and may touch views.
     */
    private Handler mHandler = new MyHandler();

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }).start();
                    break;
                case 1001://没有更多数据时显示空布局
                    // Shows the footer when there are no orders or every page is loaded, e.g.
                    // RecordCount 45 with PageIndex 3 (60 ≥ 45), and hides it at PageIndex 2 (40 <
                    // 45); in both cases it then ends the pull-down spinner.
                    if (RecordCount == 0 || (RecordCount != 0 && PageIndex * PageSize >= RecordCount)) {
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                    }
                    mRefreshLayout.endRefreshing();
                    break;

            }
        }
    }

    /**
     * 获取高价订单列表
     */
    private void getGoodLevelOrder() {
        // Captures the page this request is for, so the error handler can tell whether PageIndex
        // has moved since, for example through a refresh or a tab switch.
        final int requestPage = PageIndex;
        Http.getGoodLevelOrder(GameID + "", PageIndex + "", PageSize + "", new Callback.CommonCallback<String>() {
            // onSuccess only stores the body here; xUtils calls onFinished after onSuccess,
            // onError or onCancelled, and parsing happens there unless hasError was set.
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
                // Rollback example: page 3 is requested and fails while PageIndex is still 3, so
                // it returns to 2 and the next load-more retries page 3. If PageIndex was reset to
                // 1 meanwhile, or page 1 failed, it is left alone.
                if (requestPage > 1 && PageIndex == requestPage) {
                    PageIndex = requestPage - 1;
                }
                Util.dismissLoading();
                // Message 1001 recomputes the footer from RecordCount and PageIndex and ends the
                // refresh spinner.
                mHandler.sendEmptyMessage(1001);
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancelled request still recomputes the footer and ends refreshing, so the
                // spinner does not stay up.
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // The total count arrives as a string in Message; an empty Message is
                        // treated like zero orders, clearing the list and showing the footer.
                        if (TextUtils.isEmpty(object.getString("Message"))) {
                            list.clear();
                            if (!tv_empty.isShown()) {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                            // Removing the child views and notifying the adapter together clears
                            // the rows on screen right away.
                            recycleview.removeAllViews();
                            adapter.notifyDataSetChanged();
                            mHandler.sendEmptyMessage(1001);
                            return;
                        }
                        // A non-numeric Message makes parseInt throw, which the generic catch
                        // below absorbs, leaving the list as it was.
                        RecordCount = Integer.parseInt(object.getString("Message"));
                        if (RecordCount == 0) {
                            list.clear();
                            if (!tv_empty.isShown()) {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                            recycleview.removeAllViews();
                            adapter.notifyDataSetChanged();
                            mHandler.sendEmptyMessage(1001);
                            return;
                        }
                        if (tv_empty.isShown()) {
                            tv_empty.setVisibility(View.GONE);
                        }
                        HPOrderBean hpOrderBean = GsonTools.changeGsonToBean(result, HPOrderBean.class);
                        int index = list.size() + 1;
                        // Tests PageIndex as it is when the response finishes; page 1 swaps in the
                        // response list, and later pages append to the current list.
                        if (PageIndex == 1) {
                            list = hpOrderBean.getResult();
                            adapter.setLists(list, null);
                            mHandler.sendEmptyMessage(1001);
                        } else {
                            list.addAll(hpOrderBean.getResult());
                            adapter.notifyDataSetChanged();
                            // Ends the load-more state as soon as the appended rows are shown,
                            // ahead of the 1 s timer set in onBGARefreshLayoutBeginLoadingMore.
                            mRefreshLayout.endLoadingMore();
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取广告
     */
    public void getShareAD() {
        // The banner is configured only when ReturnCode is the string "1" and Result holds at
        // least one entry, from which Link and Src are read.
        Http.getShareAD2(new Callback.CommonCallback<String>() {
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
                        if (!object.isNull("ReturnCode")) {
                            String ReturnCode = object.getString("ReturnCode");
                            // An empty Result array leaves the banner untouched and Link empty.
                            if (ReturnCode.equals("1") && object.getJSONArray("Result").length() > 0) {
                                JSONObject object1 = (JSONObject) object.getJSONArray("Result").get(0);
                                Link = object1.getString("Link");
                                // The banner is sized to the full screen width at a 4:1 ratio,
                                // e.g. 1080 px wide gives 1080 / 4 = 270 px high.
                                DisplayMetrics dm = HPriceOrderActivity.this.getResources().getDisplayMetrics();
                                int width = dm.widthPixels;
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 4);
                                iv_head.setLayoutParams(params);
                                // ImageLoader fetches the Src image and shows it in iv_head.
                                ImageLoader.getInstance().displayImage(object1.getString("Src"), iv_head);
                            }

                        }

                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 获取高价订单分享数据
     * SerialNo订单号
     * IsPublish
     */
    public void ShareOrder(String SerialNo, int ispub) {
        // Loading dialog shown here is dismissed in both onError and onFinished.
        Util.showDialog(getSupportFragmentManager());
        Http.getShareOrder(SerialNo, ispub, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
                if (throwable instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("ReturnCode")) {
                            String ReturnCode = object.getString("ReturnCode");
                            // Success needs ReturnCode "1" and a non-empty Result; only then is
                            // shareOrderBean filled and ShareDialog opened, so every later choice
                            // sees share data for the tapped order.
                            if (ReturnCode.equals("1") && object.getJSONArray("Result").length() > 0) {
                                shareOrderBean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                ShareDialog.create(1).setmChooseListener(chooseClickListener).show(getSupportFragmentManager(), ShareDialog.class.getName());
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

    //========================分享部分=======================
    private String SerialNo = "";
    /**
     * Logs a MobclickAgent event, keeps the tapped order and its serial number for the dialog
     * callbacks that follow, then requests share data using that row's IsPub value.
     */
    private MyClickListener<HPOrderBean.ResultBean> clickListener
            = new MyClickListener<HPOrderBean.ResultBean>() {
        @Override
        public void onClick(HPOrderBean.ResultBean t, int Index) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "share_hp_list_click");
            mBean = t;
            SerialNo = t.getSerialNo();
            ShareOrder(SerialNo, t.getIsPub());
        }
    };

    /**
     * 分享时调用的接口
     */
    public void ShareOrderClick() {
        // Sends the share-click report; its response is only logged, and network failures or
        // timeouts show a toast.
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + result);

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
                if (!hasError && result != null) {
                }
            }
        });
    }

    /**
     * Remembers the ShareDialog choice so dialogListener, called later from OrderDetailDialog,
     * knows which app to open.
     */
    private int shareCheck = 1;

    private ShareDialog.ChooseClickListener chooseClickListener
            = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int check) {
            // Choice 3 skips the share text and the share report: it fetches the order detail with
            // IsPublish 2, and the result opens PhotoGenerateActivity.
            if (check == 3) {
                getLevelOrderDetail(SerialNo, 2); //获取到详细订单
                return;
            }
            // Every other choice reports the share first, then builds the text from mBean and
            // shareOrderBean.
            ShareOrderClick();
            shareCheck = check;
            String type = "";
            if (mBean.getIsPub() == 1) {
                type = "公共频道";
            } else if (mBean.getIsPub() == 0 || mBean.getIsPub() == 4) {
                type = "内部频道";
            } else if (mBean.getIsPub() == 2) {
                type = "优选频道";
            } else {
                type = "陪练频道";
            }
            // The token between the two Html.fromHtml("&yen") markers is the link text after its
            // last '/', e.g. a link ending "/abc123" yields "abc123"; a link with no '/' gives
            // index -1 + 1 = 0, so the whole link is used.
            String content = mBean.getGame() + "/" + mBean.getZone() + "/" + mBean.getServer() + "\n" + mBean.getSerialNo()
                    + "\n" + type + ":未接手"
                    + "\n订单任务:" + mBean.getTitle()
                    + "\n订单价格:" + mBean.getPrice() + "元"
                    + "\n" + shareOrderBean.getLink()
                    + "\n点击链接或复制这条信息" + Html.fromHtml("&yen") + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length())
                    + Html.fromHtml("&yen").toString() + "打开【LOL手游代练】即可查看";
            // Choice 4 copies the text straight to the clipboard; choice 1 opens OrderDetailDialog
            // in mode 2 and any other choice opens it in mode 3, and that dialog's confirmation
            // calls dialogListener.
            if (check == 4) {
                Util.setClipboard(HPriceOrderActivity.this, content);
                ToastUtils.showShort(R.string.copy_success);
            } else {
                new OrderDetailDialog().build(content, check == 1 ? 2 : 3)
                        .setOnclickListener(dialogListener)
                        .show(getSupportFragmentManager(), "");
            }
        }
    };

    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String s) {
            // Stores "showorder" as true in default preferences and copies the string returned by
            // the dialog, which may differ from the text first built.
            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
            Util.setClipboard(HPriceOrderActivity.this, s);
            if (shareCheck == 1) {
                // A shareCheck of 1 opens the com.tencent.mm launcher activity after confirming
                // the package is installed; any other choice goes to startQQ with
                // com.tencent.mobileqq.
                if (isWeixinAvilible(HPriceOrderActivity.this)) {
                    openExternalApp("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("请安装WX客户端");
                }
            } else {
                startQQ("com.tencent.mobileqq");
            }
        }
    };

    /**
     * 获取详细订单数据
     * @param SerialNo
     * @param IsPublish
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish) {
        // Shows the loading dialog, which both onError and onFinished dismiss; IsPublish is passed
        // through as given, 2 from the share dialog.
        Util.showDialog(getSupportFragmentManager());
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
                Util.dismissLoading();
                if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A non-null Result key marks a status reply rather than a detail: the two
                        // login codes send the user to login, and any Result value ends here
                        // without opening a screen.
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(HPriceOrderActivity.this, object.getInt("Result"));
                            }
                            return;
                        }
                        // Otherwise the whole body is parsed as the detail bean and passed to
                        // PhotoGenerateActivity with IsPublish 3 and type 1.
                        OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        startActivity(new Intent(HPriceOrderActivity.this, PhotoGenerateActivity.class)
                                .putExtra("bean", orderDeatilsBean).putExtra("IsPublish", 3).putExtra("type", 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 判断微信是否安装
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans the full installed-package list linearly and returns true on the first exact match
        // of com.tencent.mm; a null list counts as not installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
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

    public void startQQ(String url) {
        try {
            // getLaunchIntentForPackage returns null when the package has no launcher entry, and
            // the exception startActivity then throws lands in the catch and shows the toast.
            Intent intent = getPackageManager().getLaunchIntentForPackage(url);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("请安装QQ客户端");
        }
    }

    private void openExternalApp(String pkgNameStr, String activityName) {
        // Explicit MAIN/LAUNCHER intent for the given component; FLAG_ACTIVITY_NEW_TASK starts the
        // other app in its own task. Nothing here catches a launch failure, so callers check
        // installation first.
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName(pkgNameStr, activityName);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending 1001 messages and callbacks on mHandler, so none of them touch views after
        // the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
