/*
 * Shows a paged, filterable list of frozen-fund records fetched from the server for the window
 * from beforeMonth months ago up to today. processLogic sends the first request. Pulling down
 * reloads page 1, pulling up loads the next page and appends it, and a filter string arriving over
 * EventBus maps to FreezeType and Status before reloading page 1. Every response is handled in the
 * callback's onFinished, which fills the shared list, marks month headers through setMonth and
 * posts message 1001 so MyHandler can update the footer and stop refreshing. PageIndex,
 * RecordCount, FreezeType and Status are shared by all of these paths.
 */
package io.dcloud.H514D19D6.activity.user.funmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.SearchActivity;
import io.dcloud.H514D19D6.activity.user.funmanagement.adapter.FrozenDetailsAdapter;
import io.dcloud.H514D19D6.activity.user.funmanagement.entity.FrozenBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * 冻结明细
 */
@ContentView(R.layout.activity_fund_detail)
public class FrozenDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_right)
    TextView right;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    BGANormalRefreshViewHolder refreshViewHolder;
    TextView tv_empty;

    private FrozenDetailsAdapter adapter;

    /**
     * Filter labels loaded from resources in initView; screen matches the incoming text against
     * them by index.
     */
    private String[] arrays;
    /**
     * 1-based page number sent with every request. A failed request rolls it back by one, and
     * every fresh query resets it to 1.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    private int beforeMonth = -60;//开始时间距离今天的月份
    private List<FrozenBean.UserMoneyFreezeListBean> list = new ArrayList<>();
    /**
     * Total matching records reported by the server. It is 0 until the first success and decides
     * whether more pages exist.
     */
    private int RecordCount = 0;
    private int FreezeType = 0;//筛选类型
    private int Status = 0;//筛选状态

    /**
     * Opens BillDetailActivity for the tapped record, passing the bean under the "Frozen" extra.
     */
    private MyClickListener<FrozenBean.UserMoneyFreezeListBean> adapterListener = new MyClickListener<FrozenBean.UserMoneyFreezeListBean>() {
        @Override
        public void onClick(FrozenBean.UserMoneyFreezeListBean bean, int position) {
            startActivity(new Intent(FrozenDetailActivity.this, BillDetailActivity.class).putExtra("Frozen",bean));
        }
    };
    private Handler mHandler = new MyHandler();
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Message 1001 is the only case handled. The footer text shows once the pages loaded
            // cover RecordCount. For example, with RecordCount 45 and PageSize 20, page 2 gives 40
            // < 45 and the footer is hidden; page 3 gives 60 >= 45 and it is shown.
            switch (msg.what){
                case 1001:
                    if (RecordCount == 0 ||(PageIndex * PageSize) >= RecordCount) {
                        tv_empty.setVisibility(View.VISIBLE);
                    }else {
                        tv_empty.setVisibility(View.GONE);
                    }
                    mRefreshLayout.endRefreshing();
                    break;
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Shows a loading dialog for the first request; the callback dismisses it on finish, error
        // or cancel.
        Util.showDialog(getSupportFragmentManager());
        EventBus.getDefault().register(this);
        title.setText(R.string.frozen_detail_title);
        right.setVisibility(View.VISIBLE);
        right.setText("筛选");
        adapter = new FrozenDetailsAdapter();
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        // Hands the adapter the initially empty list. Page-1 responses replace the list object, so
        // setLists is called again there.
        adapter.setLists(list,null);
        // The footer view holds tv_empty, which MyHandler toggles. It must exist before any
        // response arrives, because handleMessage dereferences tv_empty.
        View foot = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = foot.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多明细");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        foot.setLayoutParams(layoutParams);
        adapter.addfooter(foot);

        arrays=getResources().getStringArray(R.array.froze_details_screen);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        adapter.setOnClick(adapterListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The initial load always asks with status 0 and the default FreezeType 0, before any
        // filter is chosen.
        UserMoneyFreezeList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()),TimeUtil.getSNowDate(),0,"",FreezeType);
    }

    @Event({R.id.ll_left, R.id.tv_right,R.id.et_search,R.id.tv_close_search})
    private void FundDetailsOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }else if (view.getId()==R.id.tv_right ||view.getId()==R.id.et_search){
            // Both the right-hand text and the search box open the search screen. Its choice comes
            // back through the "Frozen_SearchHistory" subscriber below.
            startActivity(new Intent(FrozenDetailActivity.this,SearchActivity.class).putExtra("searchType","Frozen_SearchHistory"));

        } else if (view.getId()==R.id.tv_close_search) {//关闭
            // Clearing the filter resets type, status and page, then reloads the unfiltered first
            // page.
            et_search.setText("");
            rl_search.setVisibility(View.GONE);
            FreezeType=0;
            Status=0;
            PageIndex=1;
            UserMoneyFreezeList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()),TimeUtil.getSNowDate(),0,"",FreezeType);
        }
    }

    //筛选
    @Subscriber(tag = "Frozen_SearchHistory")
    private void screen(String screen){
        // The search bar is shown with the text even when no label matches and the method returns
        // without reloading.
        et_search.setText(screen);
        rl_search.setVisibility(View.VISIBLE);
        int fundsType =-1;
        // fundsType is the index of the first label contained in the text, so an earlier label
        // wins when several match.
        for (int i=0;i<arrays.length;i++){
            if(screen.contains(arrays[i])){
                fundsType=i;
                break;
            }
        }
        if (fundsType==-1){
            return;
        }

        PageIndex=1;
        Status=0;
        // Maps the label index to request parameters. Indices 1 and 2 keep FreezeType 0 and set
        // Status to 11 or 10. Indices 3 to 7 set a FreezeType with Status 0. Any index of 8 or
        // above falls through to FreezeType 17.
        if (fundsType==0){
            FreezeType=0;
            Status=0;
        }else {
            if (fundsType==1 ||fundsType==2){
                FreezeType=0;
                Status=fundsType==1?11:10;
            }else if (fundsType==3){
                FreezeType=12;
                Status=0;
            }else if (fundsType==4){
                FreezeType=11;
                Status=0;
            }else if (fundsType==5){
                FreezeType=10;
                Status=0;
            }else if (fundsType==6){
                FreezeType=14;
                Status=0;
            }else if (fundsType==7){
                FreezeType=13;
                Status=0;
            }else {
                FreezeType=17;
                Status=0;
            }
        }
        // The local Status and FreezeType chosen here are also stored in the fields, so later
        // pull-down and pull-up requests keep the same filter.
        UserMoneyFreezeList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()),TimeUtil.getSNowDate(),Status,"",FreezeType);
    }

    /**
     * The request uses the current PageIndex and PageSize fields. The Status and FreezeType
     * parameters shadow the fields of the same names for this call only.
     */
    private void UserMoneyFreezeList(String sDate, String eDate, int Status, String RelaSerialNo,int FreezeType) {
        Http.UserMoneyFreezeList(sDate, eDate, Status, RelaSerialNo,FreezeType,PageIndex, PageSize,new Callback.CommonCallback<String>() {
            // onSuccess only stores the body. Parsing happens in onFinished, which runs after
            // success or error, and only when no error was flagged.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG +"\t"+ result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                // Undoes the increment made by load-more, so the next pull-up asks for the same
                // page again.
                if (PageIndex > 1) {
                    PageIndex--;
                }
                Util.dismissLoading();
                // Ends the refresh animation and updates the footer even though no data arrived.
                mHandler.sendEmptyMessage(1001);
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException){ // 请求超时
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A non-null "Result" field marks a failed call. The login-expiry codes
                        // send the user to login, and any other code shows the server's "Err"
                        // text.
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result")==Constants.LOGIN_OUT || jsonObject.getInt("Result")==Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(FrozenDetailActivity.this,jsonObject.getInt("Result"));
                            }else {
                                ToastUtils.showShort(jsonObject.getString("Err"));
                            }
                        } else {
                            RecordCount = jsonObject.getInt("RecordCount");
                            // An empty result clears the shown list and returns before the
                            // response is turned into beans.
                            if (RecordCount == 0) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                mHandler.sendEmptyMessage(1001);
                                return;
                            }
                            FrozenBean beans = GsonTools.changeGsonToBean(result, FrozenBean.class);
                            List<FrozenBean.UserMoneyFreezeListBean> r = beans.getUserMoneyFreezeList();
                            // The size before appending is the first inserted position for
                            // notifyItemRangeInserted below.
                            int size = list.size();
                            if (PageIndex == 1) {
                                // Page 1 swaps in the new list object instead of clearing the old
                                // one, so it must be passed to the adapter again.
                                list=beans.getUserMoneyFreezeList();
                                setMonth(list);
                                adapter.setLists(list,null);
                                mHandler.sendEmptyMessage(1001);
                            }else {
                                list.addAll(r);
                                // setMonth runs over the whole accumulated list, so the boundary
                                // between the old last item and the first new item also gets a
                                // header.
                                setMonth(list);
                                adapter.notifyItemRangeInserted(size,r.size());
                                mHandler.sendEmptyMessage(1001);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void setMonth(List<FrozenBean.UserMoneyFreezeListBean> mData){//判断是否显示月份
        // FreezeDate must match this pattern. A parse failure stops the pass midway, leaving later
        // items without headers.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            for (int i = 0; i < mData.size() - 1; i++) {
                FrozenBean.UserMoneyFreezeListBean preBean = mData.get(i);
                FrozenBean.UserMoneyFreezeListBean nextBean = mData.get(i + 1);
                Date preDate = formatter.parse(preBean.getFreezeDate());
                Date nextDate = formatter.parse(nextBean.getFreezeDate());
                // The first entry gets the "本月" header, or its month when it is older. With fewer
                // than two entries the loop body never runs and no header is set.
                if (i==0){
                    preBean.setShowMonth(true);
                    if (TimeUtil.equalsDate(preDate, new Date())) {
                        preBean.setMonth("本月");
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(preDate);
                        preBean.setMonth(calendar.get(Calendar.MONTH) + 1 + "月");
                    }
                }
                // Each item after the first gets a month header, such as "3月" for a March date,
                // when TimeUtil.equalsDate reports a difference from the previous item. Flags are
                // only ever set to true here, never cleared.
                boolean equalsDate = TimeUtil.equalsDate(preDate, nextDate);
                if (!equalsDate) {
                    nextBean.setShowMonth(true);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(nextDate);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    nextBean.setMonth(month+"月");
                }
            }
            }catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Posting defers the reload to a later turn of the main loop, after the refresh layout has
        // started its animation.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                UserMoneyFreezeList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()), TimeUtil.getSNowDate(),Status,"",FreezeType);
                // Sends 1001 after one second, so the refresh indicator is stopped even when the
                // response has not arrived yet.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);
            }
        });
    }
    /**
     * 上拉加载
     *
     * @param refreshLayout
     * @return
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // More pages exist only when a total is known and the loaded pages fall short of it.
        // Returning true keeps the loading-more indicator running; returning false ends it at
        // once.
        if (RecordCount!=0 && ((PageIndex * PageSize) < RecordCount)) {
            Util.showDialog(getSupportFragmentManager());
            // Waits one second, advances the page and requests it. One more second later it hides
            // the dialog and ends loading-more, whether or not the response has come back.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    UserMoneyFreezeList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()), TimeUtil.getSNowDate(),Status,"",FreezeType);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            mRefreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 1000);
            return true;
        } else {
            refreshLayout.endLoadingMore();
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler!=null){
            // Drops pending 1001 messages so handleMessage does not touch the views after the
            // activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
