/*
 * Shows a paged list of activity entries fetched from "activity/NewActivityList" in a RecyclerView
 * inside a pull-to-refresh layout. processLogic first fills the list from a cached JSON string,
 * then requests page one, then marks activities as read for the current user. Every response goes
 * through setList, which updates the shared list and RecordCount, and then setEmpty, which uses
 * PageIndex, PageSize and RecordCount to show or hide the footer text and end the refresh.
 * Pull-down resets to page one; load-more raises PageIndex and appends. Tapping an item opens a
 * web page when it has a link, or a detail page with its content.
 */
package io.dcloud.H514D19D6.activity.user.activity_center;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.AddActivity;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.user.activity_center.adapter.ActivityCenterAdapter;
import io.dcloud.H514D19D6.activity.user.activity_center.entity.ActivityBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.SpaceItemDecoration;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动中心
 *
 * @ClassName: AcCenter
 */
@ContentView(R.layout.actiivty_ac_center)
public class AcCenter extends BaseActivity {
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    private ActivityCenterAdapter adapter;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * One-based page number sent to the server: reset to 1 on pull-down, raised by one on each
     * load-more, and read by setList to choose between replacing and appending.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total record count taken from the response's message field; 0 means none, or that the last
     * response had a return code other than 1.
     */
    private int RecordCount = 0;
    /**
     * Same list object the adapter shows: on page one setList swaps in the response's list and
     * hands it to the adapter again, and later pages are appended to it in place.
     */
    private List<ActivityBean.ResultBean> list = new ArrayList<>();
    private TextView tv_empty;

    @ViewInject(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A user id of 0 means nobody is logged in, so the screen closes and opens login; the
        // return skips all view setup below.
        if (Util.getUserId() == 0) {
            onBackPressed();
            Util.ToLogin(this, Constants.LOGIN_DATA_Fail);
            return;
        }
        tvTitle.setText("活动中心");
        adapter = new ActivityCenterAdapter(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上LOL手游代练");
        // The built-in load-more view stays hidden; the footer's tv_empty text marks the end of
        // the list instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerview.addItemDecoration(new SpaceItemDecoration(Util.dip2px(this, 15)));
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearlayoutmanager);
        recyclerview.setHasFixedSize(true);//如果Item够简单，高度是确定的，打开FixSize将提高性能
        recyclerview.setNestedScrollingEnabled(false);
        // Raises the fling limit through reflection; see setScrollSpeed.
        setScrollSpeed(recyclerview, 15000);//最大滑动力度
        // The footer is added to the adapter before the adapter is attached and given its list.
        initFootView();
        recyclerview.setAdapter(adapter);
        // The adapter gets the still-empty list at once, so the screen renders before any data
        // arrives.
        adapter.setLists(list, null);
        adapter.setItemClick(new MyClickListener<ActivityBean.ResultBean>() {
            @Override
            public void onClick(ActivityBean.ResultBean data, int postion) {
                // A non-empty LinkUrl1 takes priority over Content; an item with neither does
                // nothing on tap.
                if (data.getLinkUrl1() != null && !TextUtils.isEmpty(data.getLinkUrl1())) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_305");
                    AcCenter.this.startActivity(new Intent(AcCenter.this, BaseWebActivity.class)
                            .putExtra("bean", new WebBean(data.getTitle(), data.getLinkUrl1())));
                } else if (data.getContent() != null && !TextUtils.isEmpty(data.getContent())) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_306");
                    AcCenter.this.startActivity(new Intent(AcCenter.this, AddActivity.class)
                            .putExtra("title", "详情")
                            .putExtra("body", data.getContent()));
                }
            }
        });
    }

    /**
     * Writes the private mMaxFlingVelocity field. The field is looked up on the runtime class of
     * rv, so it must be declared on that exact class; otherwise the exception is caught, printed,
     * and the default fling speed stays.
     */
    public static void setScrollSpeed(RecyclerView rv, int maxFlingVelocity) {
        try {
            Field field = rv.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(rv, maxFlingVelocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
    }

    @Event({
            R.id.ll_left
    })
    private void MyOnlick(View view) {
        // Back button: closes the screen and logs an analytics click event.
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_304");
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Cache first, so the last saved page one shows at once; GetActivity then requests a fresh
        // page one with PageIndex still 1.
        GetCacheJson();
        GetActivity();
        MarkRead();
    }

    //-------------------------adapter-----------------------------------------------------
    /*添加滑动删除*/
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        // Builds one red "删除" item on the right side, 100dp wide and as tall as the row.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            //适用于RecyclerView
            int width = getResources().getDimensionPixelSize(R.dimen.dp_100);
            //你可以动态的修改宽度，和高度的尺寸，在动态创建这两个字段的时候
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            //删除
            SwipeMenuItem deleteItem = new SwipeMenuItem(AcCenter.this)
                    .setBackground(R.color.text_color_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(deleteItem);

        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int position = menuBridge.getPosition();
            // adapterPosition indexes straight into list, so the list must stay in the same order
            // as the adapter's rows.
            ActivityBean.ResultBean bean = list.get(adapterPosition);
            new MyDialogHint<>()
                    .create(1, 2001, "您是否删除该条信息", "确定", "取消")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int reentType, Object data) {

                        }

                        @Override
                        public void dialogCancel(int reentType, Object data) {
                            ActivityDelete(bean.getID() + "");
                        }
                    }).show(getSupportFragmentManager(), "");
        }
    };

    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {

        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
            // Going back to page one makes setList replace the list and rewrite the cache instead
            // of appending.
            PageIndex = 1;
            GetActivity();
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
            // Load more only while a total is known and the pages loaded so far don't cover it.
            // With PageSize 20 and RecordCount 45: after page 1, 20<45 loads page 2; after page 2,
            // 40<45 loads page 3; after page 3, 60>=45, so the else branch ends loading and
            // returns false.
            if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
                Util.showDialog(getSupportFragmentManager());
                // After 200 ms the page number is raised and the request sent; 1 s later the
                // loading dialog and load-more state are closed, whether or not the response has
                // arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageIndex = PageIndex + 1;
                        GetActivity();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Util.dismissLoading();
                                refreshLayout.endLoadingMore();

                            }
                        }, 1000);
                    }
                }, 200);
                // true tells the refresh layout that loading more has started and will be ended by
                // the delayed runnable.
                return true;
            } else {
                refreshLayout.endLoadingMore();
                return false;
            }
        }
    };

    private void initFootView() {
        //初始化footView
        View view = View.inflate(this, R.layout.layout_foot, null);

        tv_empty = view.findViewById(R.id.tv_empty);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the 48dp bottom margin keeps the footer
        // text clear of the screen's bottom edge.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(params);
        adapter.addfooter(view);
    }

    //-------------------------footview-----------------------------------------------------
    private void setEmpty() {
        // Shows the end-of-list text when there are no records or the last page is loaded, e.g.
        // RecordCount 45 with PageIndex 3 gives 60>=45. A count of 0 also clears any shown or
        // cached rows. The pull-down refresh is ended in every case.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            if (RecordCount == 0) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多订单了");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        mRefreshLayout.endRefreshing();
    }

    //读取缓存的列表数据
    private void GetCacheJson() {
        // The cache holds the raw JSON of the last successful page-one response that had at least
        // one record, as saved by setList.
        String json = SPHelper.getDefaultString(this, "Json_CenterAc", "");
        if (!TextUtils.isEmpty(json)) {
            setList(json);
        }
        setEmpty();
    }

    private void setList(String result) {
        // A response that can't be parsed into ActivityBean leaves the list and RecordCount
        // unchanged.
        ActivityBean js = GsonTools.changeGsonToBean(result, ActivityBean.class);
        if (js != null) {
            if (js.getReturnCode() == 1) {
                // The total count arrives as text in the message field; text that is not an
                // integer makes parseInt throw NumberFormatException.
                RecordCount = Integer.parseInt(js.getMessage());
                if (RecordCount > 0) {
                    if (PageIndex == 1) {
                        SPHelper.putDefaultString(this, "Json_CenterAc", result);
                        // The list reference is replaced here, so later pages are appended to the
                        // response's own list and not to the one first given to the adapter.
                        list = js.getResult();
                        adapter.setLists(list, null);
                    } else {
                        list.addAll(js.getResult());
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A failed return code zeroes the total, so the following setEmpty clears the list
                // and shows the end text.
                RecordCount = 0;
            }
        }
    }

    //-------------------------network-----------------------------------------------------
    private void GetActivity() {
        Util.showDialog(getSupportFragmentManager());
        // Keys and values are paired by position, so mlist must be filled in the same order as
        // setKeyList.
        String[] setKeyList = {"PageIndex", "PageSize", "TimeStamp"};
        List<String> mlist = new ArrayList<>();
        mlist.add(PageIndex + "");
        mlist.add(PageSize + "");
        // Current time in seconds, sent as the TimeStamp parameter.
        mlist.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Bound to DESTROY, so a response arriving after the screen is destroyed is dropped and
        // never touches the views.
        Observable.getInstance().GetHttp("activity/NewActivityList", setKeyList, mlist)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()) // 子线程访问网络
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程写数据
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        // An empty response leaves the list, the footer and the refresh state
                        // unchanged.
                        if (!TextUtils.isEmpty(s)) {
                            setList(s);
                            setEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // On a network error only the spinners stop; the list keeps its current
                        // rows and PageIndex is not rolled back.
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 标记全部已读
     */
    private void MarkRead() {
        // Sends the current user id and a timestamp; the response and any error are ignored.
        String[] setKeyList = {"UserID", "TimeStamp"};
        List<String> mlist = new ArrayList<>();
        mlist.add(Util.getUserId() + "");
        mlist.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("activity/MarkRead", setKeyList, mlist)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()) // 子线程访问网络
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程写数据
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        TextUtils.isEmpty(s);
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
     * 删除该条活动
     */
    private void ActivityDelete(String id) {
        // Sends the entry's id as ReadActivityID through GetHttpDG; the response and any error are
        // ignored, and the row is not removed from list here.
        String[] setKeyList = {"ReadActivityID"};
        List<String> mlist = new ArrayList<>();
        mlist.add("" + id);
        Observable.getInstance().GetHttpDG("ActivityDelete", setKeyList, mlist)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()) // 子线程访问网络
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程写数据
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        TextUtils.isEmpty(s);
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
