/*
 * Shows a paged, pull-to-refresh list of orders that can be insured. Tapping an order posts it on
 * EventBus under the tag "refrshInsurableList" and closes the screen, so whichever screen
 * subscribes to that tag receives the choice. processLogic loads page 1, pull-to-refresh resets to
 * page 1, and load-more advances PageIndex. Each response goes through setList, which replaces or
 * appends rows depending on PageIndex, and then setEmpty, which compares the rows loaded so far
 * with RecordCount to decide whether the "no more" footer shows. On failure, onError rolls
 * PageIndex back so the same page can be requested again.
 */
package io.dcloud.H514D19D6.activity.Insurance;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.Insurance.adapter.OptionalInsuranceOrderAdapter;
import io.dcloud.H514D19D6.activity.Insurance.entity.OptionalInsuranceOrderBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.MingRecyclerView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_insurance_list)
public class InsurableListAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.recycleview)
    MingRecyclerView recyclerView;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_title)
    TextView txt_title;

    private BGANormalRefreshViewHolder refreshViewHolder;
    private OptionalInsuranceOrderAdapter adapter;
    private List<OptionalInsuranceOrderBean.ResultBean> optList;
    private State optState;
    private TextView tv_empty;//空白

    /**
     * PageIndex is 1-based. RecordCount is the server's total, set only from a non-empty response
     * and 0 until then.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    private int RecordCount = 0;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy, so the bus keeps no reference
        // to a destroyed activity.
        EventBus.getDefault().register(this);
        txt_title.setText("可保订单");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上LOL手游代练");
        // The layout's own load-more view is hidden; a loading dialog is shown instead while the
        // next page loads.
        mRefreshLayout.setIsShowLoadingMoreView(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new OptionalInsuranceOrderAdapter(this);
        optState = new State();
        optList = new ArrayList<>();
        recyclerView.setAdapter(adapter);

        // Before the first response arrives, the adapter gets the empty list and this State with
        // position -1.
        optState.setPos(-1);
        adapter.setLists(optList, optState);
        initFootView();

        adapter.setItemClick(new MyClickListener<OptionalInsuranceOrderBean.ResultBean>() {
            @Override
            public void onClick(OptionalInsuranceOrderBean.ResultBean data, int position) {
                // The tapped row is handed to subscribers of this tag, and the screen closes right
                // away.
                EventBus.getDefault().post(data,"refrshInsurableList");
                onBackPressed();
            }
        });


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getInsuranceOrderList();

    }

    @Event(R.id.ll_left)
    private void Myonclick(View v) {
        onBackPressed();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 makes setList replace the rows instead of appending to them.
        PageIndex=1;
        getInsuranceOrderList();
    }

    private void initFootView() {
        // The footer holds tv_empty, which setEmpty toggles. The 48dp bottom margin keeps it clear
        // of the screen bottom.
        View footView = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = footView.findViewById(R.id.tv_empty);//空白
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0, 0, 0, Util.dip2px(this, 48));
        footView.setLayoutParams(linearParams);
        adapter.addfooter(footView);
    }

    private void getInsuranceOrderList() {
        String api = "revision/InsuranceOrderList";
        String[] strings = new String[]{"UserID", "GameID","PageIndex","PageSize","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        // The GameID sent is always the fixed value "107", whatever screen opened this list.
        values.add("107");
        values.add(PageIndex+"");
        values.add(PageSize+"");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, api, strings, values);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Loading stops when no total is known yet or every record is already loaded. Example with
        // PageSize 20 and RecordCount 45: after page 2, 40 < 45 so page 3 loads; after page 3, 60
        // >= 45 so it stops. Returning false tells the layout nothing is loading.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        }
        Util.showDialog(getSupportFragmentManager());
        // After 200 ms the page is advanced and requested. Then 1000 ms later the dialog is closed
        // and loading ends, whether or not the response has arrived by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PageIndex = PageIndex + 1;
                getInsuranceOrderList();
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

    private void setEmpty() {
        // This uses the same end test as load-more. When every record is loaded the footer reads
        // "no more orders", and a total of 0 also clears any rows still shown. Each branch ends
        // the refresh spinner.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            if (RecordCount == 0) {
                optList.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多订单了");
        } else
            tv_empty.setVisibility(View.GONE);
        mRefreshLayout.endRefreshing();
    }

    private void setList(String s) {
        OptionalInsuranceOrderBean entityBean = GsonTools.changeGsonToBean(s, OptionalInsuranceOrderBean.class);
        if (entityBean.getReturnCode() == 1) {

            if (entityBean.getResult() != null && entityBean.getResult().size() > 0) {
                // The server's message field carries the total record count as a decimal string.
                RecordCount = Integer.parseInt(entityBean.getMessage());
                if (PageIndex == 1) {
                    // Page 1 replaces the list reference, and later pages append to that same
                    // list, so load-more extends whatever page 1 returned.
                    optList = entityBean.getResult();
                    adapter.setLists(optList, null);
                } else {
                    optList.addAll(entityBean.getResult());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty first page clears the rows. An empty later page leaves the rows and
                // RecordCount unchanged.
                if (PageIndex == 1) {
                    optList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void GetHttp(int tag, String api, String[] stringList,
                        List<String> stringList2) {
        Observable.getInstance().GetHttp(api, stringList, stringList2)

                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        // A null or empty body returns here, before setList and setEmpty run.
                        if (json == null || TextUtils.isEmpty(json)) {
                            return;
                        }
                        Util.dismissLoading();
                        setList(json);
                        setEmpty();
                    }


                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // A later page number is rolled back here so the next load-more requests it again.
                        if (PageIndex > 1) {
                            PageIndex = PageIndex - 1;
                        }
                        mRefreshLayout.endRefreshing();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
