/*
 * Shows the user's reward totals and a paged list of rebate records inside a pull-to-refresh list.
 * initView builds the refresh layout, the adapter, a header holding three amounts and a footer
 * holding the empty-state text, then starts two independent requests. GetRewardAmount fills the
 * header, and GetOrderRebatePageList fetches the page at PageIndex and hands the parsed bean to
 * setAdapterList. Pulling down resets PageIndex to 1 and clears list before repeating both
 * requests, while load-more advances PageIndex only when RecordCount says rows remain. PageIndex,
 * RecordCount and list are shared by these callbacks, and the response callbacks run on the main
 * thread through observeOn.
 */
package io.dcloud.H514D19D6.activity.user.shop;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.shop.adapter.RewardDetailedListAdapter;
import io.dcloud.H514D19D6.activity.user.shop.entity.RewardAmountBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.RewardDeatiledBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_reward_detailed)
public class RewardDetailedAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * 1-based page number sent with each list request; refresh resets it to 1, load-more raises it
     * and a failed later page lowers it again.
     */
    private int PageIndex = 1;
    /**
     * Rows asked for per request; it also sets the paging limit in the PageIndex * PageSize
     * checks.
     */
    private int PageSize = 20;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private RewardDetailedListAdapter adapter;
    private TextView tv_empty;
    private RelativeLayout rl_empty;
    //底部加载到最后一条数据
    private int RecordCount = 0;
    private TextView tv_price1;
    private TextView tv_price2;
    private TextView tv_price3;
    /**
     * Empty-text padding in pixels, converted once from 15dp in initView.
     */
    private int emptyPdpx = 0;
    private int padingTop=0;
    /**
     * Rows behind the adapter: a first-page response replaces this reference, and later pages
     * append to it before notifying the adapter.
     */
    private List<RewardDeatiledBean.ResultBean> list=new ArrayList<>();
    @Override
    protected void initView(Bundle savedInstanceState) {
        emptyPdpx = Util.dip2px(this, 15);
        padingTop = getResources().getDisplayMetrics().heightPixels/4;
        tv_title.setText("奖励明细");
        // The adapter, header and footer views must exist before any response arrives, because
        // both response callbacks write into them.
        initRefreshViewHolder();
        //加载数据
        GetRewardAmount();
        GetOrderRebatePageList();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }
    private void initRefreshViewHolder() {
        // The true flag enables load-more, which is what makes the layout call
        // onBGARefreshLayoutBeginLoadingMore.
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("做代练,就上LOL手游代练");
        linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance(), OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RewardDetailedListAdapter(this);
        recyclerView.setAdapter(adapter);
        initHeadView();
        initFootView();
    }

    private void initFootView() {
        View view = View.inflate(this, R.layout.layout_foots, null);
       tv_empty = view.findViewById(R.id.tv_empty);
        rl_empty = view.findViewById(R.id.rl_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves 48dp of space below the footer view.
        params.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(params);
        adapter.addfooter(view);
    }

    private void initHeadView() {
        View view = View.inflate(this, R.layout.item_head_reward, null);
        tv_price1 = view.findViewById(R.id.tv_price1);
        tv_price2 = view.findViewById(R.id.tv_price2);
        tv_price3 = view.findViewById(R.id.tv_price3);
        // The header sits above the rows; its three TextViews are filled later by setRewardAmount.
        adapter.addHeader(view);
    }

    @Event({R.id.ll_left})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Back to page 1 so that setAdapterList replaces the rows instead of appending to them.
        PageIndex = 1;
        recyclerView.removeAllViews();
        list.clear();
        GetRewardAmount();
        GetOrderRebatePageList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Stops when nothing is known or every page is loaded; with RecordCount 45 and PageSize
        // 20, pages 2 and 3 load (20 < 45, 40 < 45), but on page 3 the product 60 ≥ 45 ends it.
        // Returning false tells the layout that no load started.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        }
        Util.showDialog(getSupportFragmentManager()); //加载一部分的数据过来
        // After 200 ms the page number is raised and the request sent; a second timer 1000 ms
        // later closes the dialog and ends load-more whether or not the response has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PageIndex++;
                GetOrderRebatePageList();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Util.dismissLoading();
                        refreshLayout.endLoadingMore();
                    }
                }, 1000);
            }
        }, 200);
        // True tells the layout that loading is under way until endLoadingMore is called.
        return true;
    }

    private void setEmpty() {
        // Same test as load-more, so the text shows when there are no records or the last page is
        // reached; with RecordCount 15 on page 1, 20 ≥ 15 shows it.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
            tv_empty.setText("您还没有推广订单哦" );
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        // Also ends a running pull-to-refresh, since every no-data branch ends here.
        mRefreshLayout.endRefreshing();

    }

    /**
     * ReturnCode 1 means success. Message is a status text ("查询数据成功") and RecordCount the total
     * record count: an empty Message or a RecordCount of 0 shows the empty state.
     */
    private void setAdapterList(RewardDeatiledBean rewardDeatiledBean) {
        //{"Result":null,"PageIndex":1,"PageSize":20,"RecordCount":0,"ReturnCode":1,"Message":"查询数据成功","ExceptionMessage":null}
        if (rewardDeatiledBean.getReturnCode() == 1) {
            String message = rewardDeatiledBean.getMessage();
            if (!TextUtils.isEmpty(message)) {
                // RecordCount is only updated when nonzero; the zero branch resets it to 0 so
                // load-more stays blocked.
                if (rewardDeatiledBean.getRecordCount() != 0) {
                    RecordCount = rewardDeatiledBean.getRecordCount();
                    // PageIndex is 1 after initial load or refresh, so the response replaces the
                    // rows; on any later page it is appended.
                    if (PageIndex == 1) {
                        list = rewardDeatiledBean.getResult();
                        adapter.setLists(list, null);
                    } else {
                        list.addAll(rewardDeatiledBean.getResult());
                        adapter.notifyDataSetChanged();
                    }
                    // Rows arrived, so the footer text is hidden.
                    tv_empty.setVisibility(View.GONE);

                } else {
                    RecordCount = 0;
                    setEmpty();

                }

            } else {
                setEmpty();
            }

        } else {
            setEmpty();
        }

    }

    private void setRewardAmount(RewardAmountBean.ResultBean resultBean) {
        // Html.fromHtml turns the "&yen" entity into the yen sign placed before each amount.
        tv_price1.setText(Html.fromHtml("&yen").toString() + " " + resultBean.getCurrentmonthrewardamount());//本月奖励
        tv_price2.setText(Html.fromHtml("&yen").toString() + " " + resultBean.getLastmonthrewardamount());//上月奖励
        tv_price3.setText(Html.fromHtml("&yen").toString() + " " + resultBean.getWithdrawalrewardamount());//可提现奖励
    }

    private void GetOrderRebatePageList() {
        //请求网络
        String Url = "mallTwo/GetOrderRebatePageList";
        // Keys and values are matched by position, so ValueList must be filled in exactly this
        // order.
        String[] KeyList = {"PageIndex", "PageSize", "UserID", "Device", "Token", "Version", "TimeStamp"};
        List<String> ValueList = new ArrayList<>();
        ValueList.add("" + PageIndex);
        ValueList.add("" + PageSize);
        ValueList.add("" + Util.getUserId());
        // Device is sent as the fixed value 0 and Version as "1.0".
        ValueList.add("" + 0);
        ValueList.add(Util.getUserToken());
        ValueList.add("1.0");
        // Current time converted to seconds for the TimeStamp key.
        ValueList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().PostJsonHttp(Url, KeyList, ValueList)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            RewardDeatiledBean rewardDeatiledBean = GsonTools.changeGsonToBean(result, RewardDeatiledBean.class);
                            // A parsed page updates the rows and footer, then the refresh spinner
                            // and dialog are closed.
                            setAdapterList(rewardDeatiledBean);
                            mRefreshLayout.endRefreshing();
                            Util.dismissLoading();
                        } else {
                            // An empty body is treated the same as having no records.
                            setEmpty();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors close the dialog, end a running pull-to-refresh and step back
                        // from a page that failed to load.
                        if (PageIndex > 1) {
                            PageIndex--;
                        }
                        mRefreshLayout.endRefreshing();
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });

    }

    private void GetRewardAmount() {
        //请求网络
        String Url = "mallTwo/GetRewardAmount";
        String[] KeyList = {"UserID", "Version", "TimeStamp"};
        List<String> ValueList = new ArrayList<>();
        ValueList.add("" + Util.getUserId());
        ValueList.add("1.0");
        ValueList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().PostJsonHttp(Url, KeyList, ValueList)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            RewardAmountBean rewardAmountBean = GsonTools.changeGsonToBean(result, RewardAmountBean.class);
                            // Only a success code with at least one result changes the header, and
                            // only the first element is used; otherwise the amounts stay as they
                            // were.
                            if (rewardAmountBean.getReturnCode() == 1) {
                                if (rewardAmountBean.getResult().size() > 0) {
                                    setRewardAmount(rewardAmountBean.getResult().get(0));
                                }
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed amount request only closes the dialog and leaves the header
                        // unchanged.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });

    }
}
