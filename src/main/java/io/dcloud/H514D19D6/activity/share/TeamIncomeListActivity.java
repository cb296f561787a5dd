/*
 * Shows a paged list of income orders from the server, filtered by the tab row and by the Level
 * passed in the launching intent. initView builds the list, the footer and the refresh layout and
 * queues the first load. setListener wires the refresh delegate and the tab listener. processLogic
 * sets the title, builds the tabs and binds the shared data list to the adapter created in
 * initView. Every load goes through getData, which sends PageIndex, PageSize, Level and Type. Its
 * reply replaces the list on page 1 or appends on later pages, and RecordCount decides whether
 * load-more runs and whether the footer shows, through message 1001 to MyHandler.
 */
package io.dcloud.H514D19D6.activity.share;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.share.adapter.TeamIncomeListAdapter;
import io.dcloud.H514D19D6.activity.share.entity.OrderListBean;
import io.dcloud.H514D19D6.entity.TabEntity;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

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

@ContentView(R.layout.activity_team_incomelist)
public class TeamIncomeListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.commontablayout)
    CommonTabLayout commonTabLayout;
    private String[] incomelist_tab_list;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    private TeamIncomeListAdapter adapter;
    private TextView tv_empty;
    /**
     * One-based page number sent to the server; reset to 1 on refresh and tab change, raised by
     * load-more, lowered again if that request fails.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Taken from the intent (default 1); a value of 2 selects the team title, any other the
     * my-order title.
     */
    private int Level = 1;
    /**
     * Tab position plus one, so the first tab sends 1.
     */
    private int Type = 1;
    /**
     * Total record count from the last successful reply, 0 until then. More pages exist while
     * PageIndex * PageSize < RecordCount: with 45 records on page 2, 40 < 45, so page 3 may load.
     */
    private int RecordCount = 0;
    /**
     * Backing list of the adapter; on page 1 this field is replaced by the parsed list, so the
     * adapter is re-bound with setLists.
     */
    List<OrderListBean> data = new ArrayList<>();
    /**
     * Created during activity construction, so it runs on the main looper and can update views.
     */
    private Handler mHandler = new MyHandler();


    @Override
    protected void initView(Bundle arg0) {
        Level = getIntent().getIntExtra("Level", 1);
        adapter = new TeamIncomeListAdapter();
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // Footer whose tv_empty is the end-of-list indicator shown or hidden after each load.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        adapter.addfooter(view);
        // Dismissed by getData's callback in onError or onFinished.
        Util.showDialog(getSupportFragmentManager());
        // Posted rather than called directly, so the first request starts after initView returns.
        x.task().post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        commonTabLayout.setOnTabSelectListener(tabSgSelectListener);
    }

    @Override
    protected void processLogic(Bundle arg0) {
        tv_title.setText(getString(Level == 2 ? R.string.team_incomelist_title : R.string.myorder_incomelist_title));
        incomelist_tab_list = getResources().getStringArray(R.array.teamincomelist_tab_list);
        for (String string : incomelist_tab_list) {
            mTabEntities.add(new TabEntity(string, 0, 0));
        }
        commonTabLayout.setTabData(mTabEntities);
        // Binds the current list object; later pages are appended into it in place.
        adapter.setLists(data, null);
    }

    private void setdata() {
        OrderListBean orderListBean = new OrderListBean();
        orderListBean.setSerialNo("10015274476513754501");
        orderListBean.setTitle("单双白金5到黄金4");
        orderListBean.setPrice("10");
        orderListBean.setGame("撸啊撸");
        orderListBean.setStatus("撤销中");
        orderListBean.setCancelStatus("协商已处理");
        orderListBean.setChangeBal("");
        for (int i = 0; i < 10; i++) {
            data.add(orderListBean);
        }
    }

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
                // Sent after a pull-down refresh, a page-1 load or an empty result; ends
                // refreshing and updates the footer.
                case 1001:
                    //结束刷新
                    if (RecordCount != 0 && ((PageIndex) * PageSize < RecordCount)) {
                        tv_empty.setVisibility(View.GONE);
                    } else {
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                    mRefreshLayout.endRefreshing();
                    break;
            }
        }
    }


    /**
     * Bound by xUtils through the annotation; the back arrow acts like the system back key.
     */
    @Event(R.id.ll_left)
    private void teamIncomeClick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets to page 1, schedules message 1001 to end refreshing after one second whether or
        // not the reply has arrived, then requests page 1.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);
                getData();
            }
        });

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // No further page: show the footer, stop load-more at once and return false, so the layout
        // does not wait for a load.
        if (RecordCount == 0 || (PageIndex) * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            refreshLayout.endLoadingMore();
            return false;
        } else {
            Util.showDialog(getSupportFragmentManager());
            // After 200 ms the next page is requested; one second later the dialog is dismissed
            // and load-more ended, even if the reply is still pending.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    getData();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            mRefreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            return true;
        }
    }

    /**
     * A new tab changes Type and reloads from page 1; reselecting the same tab does nothing.
     */
    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            Type = position + 1;
            PageIndex = 1;
            Util.showDialog(getSupportFragmentManager());
            getData();
        }

        @Override
        public void onTabReselect(int position) {

        }
    };


    /**
     * 获取订单列表
     */
    private void getData() {
        // The reply body is kept in the callback's fields and parsed only in onFinished.
        Http.getOrderList(PageIndex, PageSize, Level, Type, new Callback.CommonCallback<String>() {

            // Set by onSuccess and onError; onFinished parses result only when hasError is false
            // and result is non-null.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String return_data) {
                if (return_data != null) {
                    this.result = return_data;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable return_data, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
                // Rolls back the load-more increment so the next attempt asks for the same page;
                // page 1 is never lowered.
                if (PageIndex > 1) {
                    PageIndex--;
                }
                // A timeout gets its own toast; any other failure gets a generic network one.
                ToastUtils.showShort(return_data instanceof SocketTimeoutException ? "网络请求超时，请检查后重试" : "网络异常，请检查后重试");
                if (return_data instanceof HttpException) { // 网络错误
                    HttpException ex = (HttpException) return_data;
                    int code = ex.getCode();
                    String msg = ex.getMessage();
                    String errorResult = ex.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Reached after success and after failure, so the loading dialog closes either
                // way.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject mJ = new JSONObject(result);

                        // A reply without ReturnCode is ignored, leaving the list as it was.
                        if (mJ.isNull("ReturnCode")) {
                            return;
                        }
                        if (mJ.getInt("ReturnCode") == 1) {
                            // On success Message carries the total count as text; a non-numeric
                            // value throws and is caught by the generic catch below.
                            RecordCount = Integer.parseInt(mJ.getString("Message"));
                            // Zero records: clear the list, show the footer, refresh the adapter
                            // and end refreshing.
                            if (RecordCount == 0) {
                                data.clear();
                                if (!tv_empty.isShown()) {
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                                recyclerView.removeAllViews();
                                adapter.notifyDataSetChanged();
                                mHandler.sendEmptyMessage(1001);
                                return;
                            }
                            if (tv_empty.isShown()) {
                                tv_empty.setVisibility(View.GONE);
                            }
                            List<OrderListBean> OrderList = GsonTools.fromJsonArray(mJ.getJSONArray("Result").toString(), OrderListBean.class);
                            // Start of the appended range: with 20 items held and 20 received, the
                            // insert is reported as (20, 20).
                            int index = data.size();
                            if (PageIndex == 1) {
                                data = OrderList;
                                adapter.setLists(data, null);
                                mHandler.sendEmptyMessage(1001);
                            } else {
                                data.addAll(OrderList);
                                adapter.notifyItemRangeInserted(index, OrderList.size());
                                // Later pages end load-more here as well as in the delayed
                                // runnable of onBGARefreshLayoutBeginLoadingMore.
                                mRefreshLayout.endLoadingMore();
                            }
                        } else {
                            // Any other ReturnCode shows Message as an error toast.
                            ToastUtils.showShort(mJ.getString("Message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
