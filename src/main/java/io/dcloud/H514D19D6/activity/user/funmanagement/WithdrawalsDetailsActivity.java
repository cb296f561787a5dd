/*
 * Shows the user's withdrawal records as a paged, pull-to-refresh list with an optional status
 * filter. initView builds the list and footer, processLogic loads page 1, and both refresh and
 * load-more call UserWithdrawList, which sends the request and does all parsing in onFinished. A
 * filter chosen on SearchActivity comes back as an EventBus event tagged
 * Wirhdrawals_SearchHistory, maps to a Status code and reloads page 1. PageIndex, RecordCount and
 * list are shared across these paths, and failed loads step PageIndex back. Message 1001 on
 * mHandler updates the footer and ends the refresh spinner.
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
import io.dcloud.H514D19D6.activity.user.funmanagement.entity.WithdrawalsDetailsBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现明细
 */
@ContentView(R.layout.activity_fund_detail)
public class WithdrawalsDetailsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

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
    /**
     * Not injected: initView takes it from the footer layout, so it is null before initView runs.
     */
    TextView tv_empty;

    private WithdrawalsAdapter adapter = new WithdrawalsAdapter();
    /**
     * Replaced on page-1 loads and appended to on later pages; on replacement the adapter gets the
     * new instance, so both refer to the same list.
     */
    private List<WithdrawalsDetailsBean.UserWithdrawListBean> list = new ArrayList<>();
    /**
     * Filter labels from the withdrawals_details_screen resource; screen maps their index to a
     * Status code.
     */
    private String[] arrays;
    /**
     * A 1-based page number; PageIndex * PageSize is how many rows the loaded pages can hold.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * The total the server reports for the current filter; 0 until the first successful response.
     */
    private int RecordCount = 0;
    /**
     * With -60 the query covers about the last five years up to now.
     */
    private int beforeMonth = -60;//开始时间距离今天的月份
    private int Status = 0;//筛选状态: 0 全部, 10 处理中, 11 已到账, 12 已退回

    /**
     * Message 1001 is sent after parsed responses and after errors; a null result with no error
     * sends none.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // The footer shows "no more" when nothing exists or the loaded pages already cover
                // the total, e.g. PageIndex 2, PageSize 20 and RecordCount 35 give 40 >= 35, so it
                // shows.
                tv_empty.setVisibility(RecordCount == 0 || PageIndex * PageSize >= RecordCount ? View.VISIBLE : View.GONE);
                mRefreshLayout.endRefreshing();
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading dialog opens before the first request; Util.dismissLoading in onFinished
        // hides it.
        Util.showDialog(getSupportFragmentManager());
        EventBus.getDefault().register(this);
        title.setText("提现明细");
        right.setVisibility(View.VISIBLE);
        right.setText("筛选");
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        // Binds the empty list first, so the adapter has data before any response arrives.
        adapter.setLists(list, null);
        View foot = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = foot.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多明细");
        // The footer is inflated with no parent, so its width is set here to fill the row.
        foot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.addfooter(foot);
        arrays = getResources().getStringArray(R.array.withdrawals_details_screen);
    }

    @Override
    protected void setListener() {
        // Routes pull-down and load-more gestures to the two BGARefreshLayout callbacks below.
        mRefreshLayout.setDelegate(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        UserWithdrawList();
    }

    @Event({R.id.ll_left, R.id.tv_right, R.id.et_search, R.id.tv_close_search})
    private void WithdrawalsOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_right || view.getId() == R.id.et_search) {
            // The filter button and the search box both open SearchActivity with the same tag
            // string that the screen subscriber listens for.
            startActivity(new Intent(this, SearchActivity.class).putExtra("searchType", "Wirhdrawals_SearchHistory"));
        } else if (view.getId() == R.id.tv_close_search) {
            // Closing the filter bar returns to all records from page 1.
            et_search.setText("");
            rl_search.setVisibility(View.GONE);
            Status = 0;
            PageIndex = 1;
            UserWithdrawList();
        }
    }

    //筛选: 全部/处理中/已到账/已退回 对应状态 0/10/11/12
    @Subscriber(tag = "Wirhdrawals_SearchHistory")
    private void screen(String screen) {
        et_search.setText(screen);
        rl_search.setVisibility(View.VISIBLE);
        for (int i = 0; i < arrays.length; i++) {
            // contains is used, so the first label found inside the text wins; index 0 maps to 0
            // and index i to 9 + i, e.g. i = 2 gives 11.
            if (screen.contains(arrays[i])) {
                Status = i == 0 ? 0 : 9 + i;
                PageIndex = 1;
                UserWithdrawList();
                // Text that matches no label leaves Status and the list unchanged, though the bar
                // is still shown.
                return;
            }
        }
    }

    private void UserWithdrawList() {
        // Requests records from beforeMonth months ago up to now, filtered by Status, for the
        // current PageIndex and PageSize.
        Http.UserWithdrawList(TimeUtil.getTimes(TimeUtil.getBeforeDate(beforeMonth).getTime()), TimeUtil.getSNowDate(),
                Status, "", PageIndex, PageSize, new Callback.CommonCallback<String>() {
                    // onSuccess only stores the body; parsing waits for onFinished, which xUtils
                    // runs after success, error or cancellation.
                    String result;
                    // Lets onFinished skip parsing after onError has already handled the failure.
                    boolean hasError = false;

                    @Override
                    public void onSuccess(String result) {
                        this.result = result;
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hasError = true;
                        // Steps the page back so a later load-more asks for the failed page again;
                        // page 1 is never decremented.
                        if (PageIndex > 1) {
                            PageIndex--;
                        }
                        // Stops the spinner and refreshes the footer even though no data arrived.
                        mHandler.sendEmptyMessage(1001);
                        // Only these two exception types show a toast; any other error just
                        // updates the footer.
                        if (ex instanceof HttpException) { // 网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (ex instanceof SocketTimeoutException) { // 请求超时
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                        // Placed before the early return, so the dialog also closes after errors
                        // and cancellations.
                        Util.dismissLoading();
                        // A null result without an error, such as after a cancellation, leaves
                        // nothing to parse, and no 1001 is sent.
                        if (hasError || result == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // 有 Result 字段为出错: 登录失效去登录, 其它提示 Err
                            if (!jsonObject.isNull("Result")) {
                                int code = jsonObject.getInt("Result");
                                // These two codes send the user to login instead of showing Err.
                                if (code == Constants.LOGIN_OUT || code == Constants.LOGIN_Be_verdue) {
                                    Util.ToLogin(WithdrawalsDetailsActivity.this, code);
                                } else {
                                    ToastUtils.showShort(jsonObject.getString("Err"));
                                }
                                // The same rollback as in onError, so the failed page can be
                                // requested again.
                                if (PageIndex > 1) {
                                    PageIndex--;
                                }
                                mHandler.sendEmptyMessage(1001);
                                return;
                            }
                            // Read before the bean is parsed, so a zero total skips Gson parsing
                            // entirely.
                            RecordCount = jsonObject.getInt("RecordCount");
                            List<WithdrawalsDetailsBean.UserWithdrawListBean> r = RecordCount == 0 ? null
                                    : GsonTools.changeGsonToBean(result, WithdrawalsDetailsBean.class).getUserWithdrawList();
                            // Page 1 replaces the list, so a refresh or a new filter drops earlier
                            // rows; an empty first page gives an empty list rather than null.
                            if (PageIndex == 1) {
                                list = r == null ? new ArrayList<WithdrawalsDetailsBean.UserWithdrawListBean>() : r;
                                // setMonth runs over the whole list because each month header
                                // depends on the previous row, including rows from earlier pages.
                                setMonth(list);
                                // The adapter gets the new list instance, since list was
                                // reassigned above.
                                adapter.setLists(list, null);
                            } else if (r != null) {
                                int size = list.size();
                                list.addAll(r);
                                setMonth(list);
                                // Earlier rows' month flags can't change, because each depends
                                // only on the row before it, so announcing the new range is
                                // enough.
                                adapter.notifyItemRangeInserted(size, r.size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.sendEmptyMessage(1001);
                    }
                });
    }

    /**
     * 第一条显示 "本月" (早于本月时显示它的月份), 之后相邻两条不在同一年月时, 后一条显示它的月份.
     */
    private void setMonth(List<WithdrawalsDetailsBean.UserWithdrawListBean> mData) {
        // Expects ApplyDate as yyyy-MM-dd HH:mm:ss; a row that fails to parse stops the loop and
        // leaves the rows after it unchanged.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            for (int i = 0; i < mData.size(); i++) {
                WithdrawalsDetailsBean.UserWithdrawListBean bean = mData.get(i);
                Date date = formatter.parse(bean.getApplyDate());
                // The first row is compared with today and each later row with the row before it.
                Date preDate = i == 0 ? new Date() : formatter.parse(mData.get(i - 1).getApplyDate());
                // e.g. when today and the first row fall in the same month, that row is labelled
                // "本月" rather than with its month number.
                if (i == 0 && TimeUtil.equalsDate(preDate, date)) {
                    bean.setShowMonth(true);
                    bean.setMonth("本月");
                    continue;
                }
                // Reaching here with i == 0 means the first row is from an earlier month, so it
                // always gets its own month label.
                bean.setShowMonth(i == 0 || !TimeUtil.equalsDate(preDate, date));
                if (bean.isShowMonth()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar.MONTH is 0-based, hence + 1: March gives 2 + 1 = 3 and the label
                    // "3月", with no year.
                    bean.setMonth(calendar.get(Calendar.MONTH) + 1 + "月");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        PageIndex = 1;
        UserWithdrawList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The same end test as the footer: e.g. RecordCount 35 with PageIndex 2 gives 40 >= 35, so
        // loading stops and false is returned.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        }
        // Advanced before the request; the error paths step it back.
        PageIndex++;
        UserWithdrawList();
        // Ends the load-more indicator after a fixed one second, not when the response arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending 1001 messages and the delayed endLoadingMore runnable, so neither touches
        // views after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 提现记录列表, 行布局与资金明细相同; 点击打开账单详情.
     */
    private class WithdrawalsAdapter extends MySimpleStateRvAdapter<WithdrawalsDetailsBean.UserWithdrawListBean> {
        /**
         * Indexed by Status minus 10, so codes 10 to 13 map to these labels in order.
         */
        private String[] statusList = {"处理中", "已到账", "已退回", "审核中"};
        private final Util util = new Util();

        @Override
        public int layoutId(int viewType) {
            return R.layout.item_funddetails;
        }

        @Override
        public void handleData(MyRvViewHolder holder, int position, final WithdrawalsDetailsBean.UserWithdrawListBean data, State state) {
            // Keeps the part before the first space, a yyyy-MM-dd day string; a null ApplyDate
            // gives an empty string.
            String date = data.getApplyDate() == null ? "" : data.getApplyDate().split(" ")[0];
            holder.setText(R.id.tv_day, util.dateToWeek(date));
            // Drops the year, turning yyyy-MM-dd into MM-dd; with no dash, indexOf returns -1 and
            // the whole string is kept.
            holder.setText(R.id.tv_date, date.substring(date.indexOf("-") + 1));
            holder.setViewVisibleGone(R.id.tv_month, data.isShowMonth());
            // The text is cleared as well when hidden, so a recycled view doesn't carry another
            // row's month.
            holder.setText(R.id.tv_month, data.isShowMonth() ? data.getMonth() : "");
            holder.setText(R.id.tv_type, "提现");
            int s = data.getStatus() - 10;
            // Codes outside 10 to 13 show no status text, e.g. 9 gives s = -1 and an empty label.
            holder.setText(R.id.tv_describe, s >= 0 && s < statusList.length ? statusList[s] : "");
            // Always prefixed with a minus and shown with at least one integer digit and two
            // decimals, e.g. 5.5 becomes "-5.50".
            holder.setText(R.id.tv_detailed, "-" + new DecimalFormat("##0.00").format(data.getBal()));
            holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole row as the Withdrawals extra, so the bean must be
                    // Serializable or Parcelable.
                    startActivity(new Intent(WithdrawalsDetailsActivity.this, BillDetailActivity.class).putExtra("Withdrawals", data));
                }
            });
        }
    }
}
