/*
 * Shows the signed-in user's insurance policies as a paged list, filtered by a status chosen from
 * either the sliding tabs or a drop-down list that share the same titles. Every filter change,
 * pull-down refresh or "refreshttb" bus event resets PageIndex to 1 and calls InsuranceList with
 * the current Status. InsuranceList builds the request parameters and hands them to GetHttp. On
 * the main thread, GetHttp's reply goes through setList, which replaces or extends the list, and
 * then setEmpty, which updates the footer. RecordCount from the reply decides whether load-more
 * may fetch another page.
 */
package io.dcloud.H514D19D6.activity.Insurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.Insurance.adapter.InsuranceListAdapter;
import io.dcloud.H514D19D6.activity.Insurance.entity.MyInsuranceListBean;
import io.dcloud.H514D19D6.activity.order.fragment.BlankFragment;
import io.dcloud.H514D19D6.activity.release.adapter.KillerScreenAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description 我的保单列表界面
 */
@ContentView(R.layout.actiivty_myinsurancelist)
public class MyInsuranceListAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;//刷新加载布局
    @ViewInject(R.id.tv_title)
    TextView tv_title;//标题
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private InsuranceListAdapter adapter;
    private TextView tv_empty;
    @ViewInject(R.id.sliding_tab)
    SlidingTabLayout sliding_tab;//标签
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;//左右滑动控件
    private List<MyInsuranceListBean.ResultBean> list;
    private KillerScreenAdapter statusListAdapter;//筛选状态的列表
    private State statusState;//状态
    @ViewInject(R.id.rl_more_status)
    RelativeLayout rl_more_status;//显示筛选状态的布局
    @ViewInject(R.id.recyclerView_status)
    RecyclerView recyclerView_status;
    @ViewInject(R.id.mask)
    View mask;
    private ArrayList<Fragment> mFragments;//fragment的集合
    private String[] mTitles;//状态标题
    /**
     * One-based page number sent with each request; reset to 1 on every refresh or filter change,
     * and raised only by load-more.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total number of records reported by the last non-empty reply; 0 means nothing to page
     * through.
     */
    private int RecordCount = 0;
    private BGANormalRefreshViewHolder refreshViewHolder;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // mTitles must be read before initTab and initStatusList, which both build their entries
        // from it. list must exist before initRecyView hands it to the adapter.
        addSideslipClose = false;
        mTitles = getResources().getStringArray(R.array.status_insurace_arr);
        tv_title.setText("我的保单");
        list = new ArrayList<>();
        // The extra may be absent and leave GameID null; InsuranceList then sends "107".
        GameID = getIntent().getStringExtra("GameID");
        initTab();
        initStatusList();
        initRecyView();
        initRefreshLayout();
        InsuranceList(Status);
    }

    /**
     * @Description 初始化筛选数据
     */
   private void initStatusList() {
        recyclerView_status.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        statusListAdapter = new KillerScreenAdapter(this);
        statusState = new State();
        // Starts on position 0, matching the first tab and Status 0.
        statusState.setPos(0);
        statusListAdapter.setLists(Arrays.asList(mTitles), statusState);
        recyclerView_status.setAdapter(statusListAdapter);
        statusListAdapter.setItemClick(statusListener);
    }

/**
 * @Description 点击对应状态并加载数据
 */
    private MyClickListener statusListener = new MyClickListener<String>() {
        @Override
        public void onClick(String bean, int index) {
            // Position mapping used here and in the tab listener: index 0 sends Status 0, and any
            // other index sends index + 9, so index 1 sends 10 and index 2 sends 11.
            PageIndex = 1;
            statusState.setPos(index);
            statusListAdapter.notifyDataSetChanged();
            // Keeps the tab strip on the same position as the drop-down selection.
            sliding_tab.setCurrentTab(index);
            Status = index == 0 ? 0 : index + 9;
            InsuranceList(Status);
        }
    };

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * @Description 初始化刷新加载布局
     */
    private void initRefreshLayout() {
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setDelegate(this);
        // The pull-down header text is the fixed prefix followed by the app name.
        refreshViewHolder.setRefreshTopTex("找代练,就上" + getString(R.string.app_name));
    }

    private void initTab() {
        mFragments = new ArrayList<>();
        sliding_tab.setVisibility(View.VISIBLE);
        // One placeholder fragment per title, so the ViewPager has exactly as many pages as the
        // tab strip has titles.
        for (String title : mTitles) {
            mFragments.add(new BlankFragment());
        }
        sliding_tab.setViewPager(viewpager, mTitles, this, mFragments);
        sliding_tab.setOnTabSelectListener(tabSgSelectListener);
        sliding_tab.notifyDataSetChanged();
    }

    /**
     * 弹出框显示
     */
    private boolean showPopwindow = false;

    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            PageIndex = 1;
            statusState.setPos(position);
            statusListAdapter.notifyDataSetChanged();
            // Setting the flag to true makes showInsuranceStatus take its collapse branch, so
            // picking a tab always closes the drop-down panel rather than toggling it.
            showPopwindow = true;
            showInsuranceStatus();
            Status = position == 0 ? 0 : position + 9;
            InsuranceList(Status);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };


    private void initRecyView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new InsuranceListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter is given the same list object that setList later adds pages into.
        adapter.setLists(list, null);
        initFootView();
        adapter.setItemClick(adapterListener);
    }

    private void initFootView() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 48dp bottom margin leaves space below the footer text.
        lp.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(lp);
        adapter.addfooter(view);
    }

    /**
     * @Description 显示或隐藏状态筛选布局
     */
    private void showInsuranceStatus() {
        // showPopwindow records whether the panel is open. Each call flips it, collapsing the
        // panel and fading out the mask when open, or expanding it to 250dp and fading in the mask
        // when closed.
        if (showPopwindow) {
            showPopwindow = false;
            AnimationUtil.collapse(rl_more_status);
            mask.startAnimation(AnimationUtil.disappearAniation());
            mask.setVisibility(View.GONE);
        } else {
            showPopwindow = true;
            rl_more_status.setVisibility(View.VISIBLE);
            AnimationUtil.expand(rl_more_status, Util.dip2px(this, 250));
            mask.startAnimation(AnimationUtil.appearAniation());
            mask.setVisibility(View.VISIBLE);
        }
    }


    @Event(value = {R.id.ll_more, R.id.ll_left, R.id.mask})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_more:
                showInsuranceStatus();
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.mask:
                // Tapping the dimmed mask forces the collapse branch, closing the panel.
                showPopwindow = true;
                showInsuranceStatus();
                break;
        }
    }

    /**
     * @Description 接收到更新的通知刷新列表
     */
    @Subscriber(tag = "refreshttb")
    private void refreshList(String ss) {
        // Reloads from page one with the current filter, so the list is rebuilt instead of
        // extended.
        PageIndex = 1;
        InsuranceList(Status);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        PageIndex = 1;
        InsuranceList(Status);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        int size = RecordCount;
        // Example: with RecordCount 45 and PageSize 20, PageIndex 2 gives 40 < 45, so page 3 is
        // fetched. At PageIndex 3, 60 >= 45 ends loading at once and returns false.
        if (size == 0 || PageIndex * PageSize >= size) {
            refreshLayout.endLoadingMore();
            return false;
        }
        Util.showDialog(getSupportFragmentManager());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // PageIndex is raised only inside the delayed task, 200 ms after the dialog
                // appears. A second later the dialog is dismissed and loading ends, whether or not
                // the reply has arrived.
                PageIndex++;
                InsuranceList(Status);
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

    /**
     * 判断是否有更多
     **/
    private void setEmpty() {
        int size = RecordCount;
        // Uses the same page test as load-more. A total of 0 also clears any rows left from an
        // earlier filter.
        if (size == 0 || PageIndex * PageSize >= size) {
            if (size == 0) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(View.VISIBLE);
            // The footer shows the same text whether there are no rows at all or simply no further
            // page.
            tv_empty.setText("没有更多订单了");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        // Stops the pull-down animation after each handled reply.
        mRefreshLayout.endRefreshing();
    }

    /**
     * Current server status code. It starts at 0 and is replaced only by the status mapping in the
     * two selection listeners.
     */
    private int Status = 0;
    private String GameID = "107";

    /**
     * @Description 保单列表
     */
    private void InsuranceList(int Status) {
        String suffix = "revision/InsuranceList";
        // KEY and values are matched by position, so the six values must be added in this exact
        // order.
        String[] KEY = {"UserID", "Status", "GameID", "PageIndex", "PageSize", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");//用户ID
        values.add(Status + "");//状态
        values.add(GameID != null ? GameID : "107");//游戏ID
        values.add(PageIndex + "");//第几页
        values.add(PageSize + "");//每页条数
        // Current time converted to seconds, sent as the TimeStamp parameter.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(suffix, KEY, values);
    }

    private MyClickListener adapterListener = new MyClickListener<MyInsuranceListBean.ResultBean>() {
        @Override
        public void onClick(MyInsuranceListBean.ResultBean bean, int index) {
            // Opens the policy details screen with the game, serial number, status and price of
            // the tapped row.
            LogUtil.e("price:" + bean.getPx());
            startActivity(new Intent(MyInsuranceListAc.this, InsuranceDetailsAc.class).putExtra("GameID", GameID).putExtra("SerialNo", bean.getSerialNo()).putExtra("Status", bean.getStatus()).putExtra("price", bean.getPx()));
        }
    };

    /**
     * @Description 数据处理
     */
    private void setList(String inSing) {
        MyInsuranceListBean bean = GsonTools.changeGsonToBean(inSing, MyInsuranceListBean.class);
        // Any return code other than 1 leaves the list and RecordCount unchanged. setEmpty still
        // runs afterwards with the previous count.
        if (bean.getReturnCode() == 1) {
            if (bean.getResult() != null && bean.getResult().size() > 0) {
                // The total record count is carried in the message field. Integer.parseInt throws
                // NumberFormatException if that text is not a whole number.
                RecordCount = Integer.parseInt(bean.getMessage());
                if (PageIndex == 1) {
                    // On the first page the list field is replaced by the reply's own list and
                    // given to the adapter. Later pages are appended to that same object.
                    list = bean.getResult();
                    adapter.setLists(list, null);
                } else {
                    list.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty first page zeroes the count and clears the rows. An empty later page
                // changes nothing, and setEmpty then shows the end-of-list footer.
                if (PageIndex == 1) {
                    RecordCount = 0;
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void GetHttp(String suffix, String[] key, List<String> value) {
        // The request is disposed when the activity is destroyed. It runs on the io scheduler, and
        // its callbacks arrive on the main thread, where the views and list fields may be touched.
        Observable.getInstance().GetHttp(suffix, key, value)
                .compose(MyInsuranceListAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        // An empty reply skips both list update and footer update.
                        if (!s.isEmpty()) {
                            setList(s);
                            setEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Steps back the page raised by load-more so the next load-more asks for
                        // the same page again. Page 1 is never lowered.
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
}
