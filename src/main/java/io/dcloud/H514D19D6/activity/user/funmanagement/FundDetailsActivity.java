/*
 * Shows a paged list of fund change records and lets the user filter it by change type. initView
 * and processLogic set up the adapter, add a footer and request page 1 through MoneyChangeList.
 * The search screen sends its pick back to screen over EventBus, and screen turns it into
 * ChangeType and reloads. The response is parsed in onFinished: rows that share a RelaSerialNo are
 * folded into one row, and setMonth marks month headers. PageIndex, RecordCount and list are
 * shared by all request paths, and message 1001 on mHandler shows or hides the footer and ends the
 * refresh animation.
 */
package io.dcloud.H514D19D6.activity.user.funmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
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
import io.dcloud.H514D19D6.activity.user.funmanagement.adapter.FundDetailsAdapter;
import io.dcloud.H514D19D6.activity.user.funmanagement.entity.FundBillDetailBean;
import io.dcloud.H514D19D6.activity.user.funmanagement.entity.MoneyChangeBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 资金明细列表
 */
@ContentView(R.layout.activity_fund_detail)
public class FundDetailsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_right)
    TextView right;
    @ViewInject(R.id.ll_right)
    RelativeLayout rl_right;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;

    private BGANormalRefreshViewHolder refreshViewHolder;
    private FundDetailsAdapter adapter;
    private View bottom;
    private TextView tv_empty;
    /**
     * 1-based page number sent with each request. Refresh, search and closing the search reset it
     * to 1; load-more raises it, and onError lowers it again when a later page fails.
     */
    private int PageIndex = 1;
    private int PageSize = 20;

    private List<MoneyChangeBean.MoneyChangeListBean> list = new ArrayList<>();
    /**
     * Total record count the server reported for the current filter. Together with PageIndex and
     * PageSize it decides whether another page exists.
     */
    private int RecordCount = 0;
    /**
     * Filter labels and their type ids come from two resource arrays read in parallel: the label
     * at index i maps to the id at index i.
     */
    private String[] arrays;
    private String[] arraysId;
    /**
     * Change-type filter sent with every request; 0 is the value restored when the search bar is
     * closed.
     */
    private int ChangeType = 0;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading dialog opened here is dismissed by the request callbacks in MoneyChangeList,
        // either in onError or on a successful finish.
        Util.showDialog(getSupportFragmentManager());
        // Registering lets screen receive the text posted under the Fund_SearchHistory tag.
        EventBus.getDefault().register(this);
        title.setText(R.string.fund_detail_title);
        right.setVisibility(View.VISIBLE);
        right.setText("筛选");
        adapter = new FundDetailsAdapter(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recycleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycleview.setAdapter(adapter);
        // The adapter starts bound to the empty field list. When page 1 loads, onFinished swaps in
        // a new list object and rebinds it with setLists.
        adapter.setLists(list, null);
        arrays = getResources().getStringArray(R.array.funddetails_screen);
        arraysId = getResources().getStringArray(R.array.funddetails_screen_id);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        adapter.setOnClick(adapterListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Inflating with a null parent drops the layout root's own params, so full-width params
        // are set by hand before the view is added as the footer.
        bottom = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = bottom.findViewById(R.id.tv_empty);
        // This footer text is made visible only when no further page exists; see MyHandler and
        // onBGARefreshLayoutBeginLoadingMore.
        tv_empty.setText("没有更多明细");
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom.setLayoutParams(params);
        adapter.addfooter(bottom);
        // First load: page 1 with ChangeType 0.
        MoneyChangeList(TimeUtil.getTimes(getBeforeDate(-3).getTime()), TimeUtil.getSNowDate(), ChangeType, "");
    }

    @Event({R.id.ll_left, R.id.tv_right, R.id.et_search, R.id.tv_close_search})
    private void FundDetailsOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_right || view.getId() == R.id.et_search) {
            // The searchType extra is the same string as the Subscriber tag on screen, so the
            // chosen text comes back through EventBus rather than as an activity result.
            startActivity(new Intent(this, SearchActivity.class).putExtra("searchType", "Fund_SearchHistory"));
        } else if (view.getId() == R.id.tv_close_search) {
            // Closing the search resets page and type to their starting values and reloads from
            // page 1.
            PageIndex = 1;
            et_search.setText("");
            rl_search.setVisibility(View.GONE);
            ChangeType = 0;
            MoneyChangeList(TimeUtil.getTimes(getBeforeDate(-3).getTime()), TimeUtil.getSNowDate(), ChangeType, "");
        }
    }


    @Subscriber(tag = "Fund_SearchHistory")
    private void screen(String screen) {
        et_search.setText(screen);
        rl_search.setVisibility(View.VISIBLE);
        // The first label contained in the text wins. For example, text containing arrays[2] sets
        // ChangeType to parseInt(arraysId[2]). If no label matches, the search bar is shown but no
        // reload happens and ChangeType keeps its old value. A non-numeric id makes parseInt
        // throw.
        for (int i = 0; i < arrays.length; i++) {
            if (screen.contains(arrays[i])) {
                PageIndex = 1;
                ChangeType = Integer.parseInt(arraysId[i]);
                MoneyChangeList(TimeUtil.getTimes(getBeforeDate(-3).getTime()), TimeUtil.getSNowDate(), ChangeType, "");
                return;
            }
        }
    }

    /**
     * 获取相对当前时间偏移若干个月的日期
     */
    private Date getBeforeDate(int MonthNum) {
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();//日历对象
        calendar.setTime(currentDate);//设置当前日期
        // A negative count moves back; Calendar.add clamps the day, so the 31st minus three months
        // lands on the last day of a shorter target month.
        calendar.add(Calendar.MONTH, MonthNum);//偏移月份
        Date beforeDate = calendar.getTime();
        return beforeDate;
    }


    /**
     * 比较日期是否相同年月
     */
    public static boolean equalsDate(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        // Only year and month count, in the default time zone: the 1st and the 31st of one month
        // match, but the same month in consecutive years does not.
        if ((calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR))
                && (calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH))) {
            return true;
        } else {
            return false;
        }
    }

    private void MoneyChangeList(String sDate, String eDate, int ChangeType, String RelaSerialNo) {
        // PageIndex and PageSize are read when the call is made, so every caller sets PageIndex
        // before calling.
        Http.MoneyChangeList("2012-01-01 01:01:01", eDate, ChangeType, RelaSerialNo, PageIndex, PageSize, new org.xutils.common.Callback.CommonCallback<String>() {
            // State for this one request: the body kept by onSuccess, and whether onError ran.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                // The body is only stored here. Parsing waits for onFinished, which xUtils calls
                // after either onSuccess or onError.
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
                // Stepping back makes the next load-more ask for the same page again; page 1 is
                // never lowered.
                if (PageIndex > 1) {
                    PageIndex -= 1;
                }
                // Sending 1001 even on failure still ends the refresh animation and updates the
                // footer.
                mHandler.sendEmptyMessage(1001);
                if (throwable instanceof HttpException) {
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
                if (!hasError && result != null) {
                    Util.dismissLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A null Result means success; otherwise Result holds a status code
                        // handled in the else branch.
                        if (jsonObject.isNull("Result")) {
                            RecordCount = jsonObject.getInt("RecordCount");
                            // An empty result clears the rows on screen and shows the footer.
                            if (RecordCount == 0) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                mHandler.sendEmptyMessage(1001);
                                return;
                            }
                            MoneyChangeBean moneyChangeBean = GsonTools.changeGsonToBean(result, MoneyChangeBean.class);
                            List<MoneyChangeBean.MoneyChangeListBean> SynthesisList = new ArrayList<>();
                            List<MoneyChangeBean.MoneyChangeListBean> OriginalList = moneyChangeBean.getMoneyChangeList();
                            // The old size is the start position later given to
                            // notifyItemRangeInserted when a page is appended.
                            int insert = list.size();  //更新刷新列表的位置
                            // 以下类型不参与合并
                            String[] splitType = {"21", "23", "25", "35", "36"};
                            List<String> splitList = Arrays.asList(splitType);
                            // Folding pass: each bean not yet flagged collects every unflagged
                            // bean with the same RelaSerialNo, as long as neither type is in
                            // splitList. Example: A(type 1, serial X, bal 5), B(type 2, serial X,
                            // bal -3) and C(type 21, serial X) give two rows: one with bal "5&&-3"
                            // and type "1&&2", and C on its own.
                            for (MoneyChangeBean.MoneyChangeListBean mBean1 : OriginalList) {
                                if (!mBean1.isSynthesis()) {
                                    MoneyChangeBean.MoneyChangeListBean SynthesisBean = new MoneyChangeBean.MoneyChangeListBean();
                                    // Inside this block, list is this local group and not the
                                    // field.
                                    List<MoneyChangeBean.MoneyChangeListBean> list = new ArrayList<>();
                                    for (MoneyChangeBean.MoneyChangeListBean mBean2 : OriginalList) {
                                        //相同交易业务，没有合并过
                                        if (!splitList.contains(mBean1.getChangeType())) {
                                            if (!splitList.contains(mBean2.getChangeType())) {
                                                // mBean2 also walks over mBean1 itself, so the group
                                                // holds mBean1 whenever its type is not split.
                                                // Flagging a bean as it joins keeps it out of every
                                                // later group.
                                                if (mBean1.getRelaSerialNo().equals(mBean2.getRelaSerialNo()) && !mBean2.isSynthesis()) {
                                                    mBean2.setSynthesis(true);
                                                    list.add(mBean2);
                                                }
                                            }
                                        }
                                    }
                                    mBean1.setSynthesis(true);
                                    // The group is empty only when mBean1's type is in splitList;
                                    // that row is then added unchanged.
                                    if (list.size() == 0) {  //没有合并的，直接添加自己的数据
                                        SynthesisList.add(mBean1);
                                    } else {
                                        for (int j = 0; j < list.size(); j++) {
                                            MoneyChangeBean.MoneyChangeListBean mBean3 = list.get(j);
                                            // The merged bean carries only these five fields. The
                                            // first member gives the date and serial, and each
                                            // later member's bal, type and comment are appended
                                            // after "&&" in response order.
                                            if (j == 0) {
                                                SynthesisBean.setChangeDate(mBean3.getChangeDate());
                                                SynthesisBean.setRelaSerialNo(mBean3.getRelaSerialNo());
                                                SynthesisBean.setChangeBal(mBean3.getChangeBal());
                                                SynthesisBean.setChangeType(mBean3.getChangeType());
                                                SynthesisBean.setComment(mBean3.getComment());
                                            } else {
                                                SynthesisBean.setChangeBal(SynthesisBean.getChangeBal() + "&&" + mBean3.getChangeBal());
                                                SynthesisBean.setChangeType(SynthesisBean.getChangeType() + "&&" + mBean3.getChangeType());
                                                SynthesisBean.setComment(SynthesisBean.getComment() + "&&" + mBean3.getComment());
                                            }
                                        }
                                        SynthesisList.add(SynthesisBean);
                                    }
                                }
                            }
                            // Page 1 replaces the field with a new list object, so the adapter,
                            // which still holds the old one, must be rebound with setLists. Later
                            // pages append and notify only the new range.
                            if (PageIndex == 1) {
                                list.clear();
                                list = SynthesisList;
                                // setMonth runs over the whole list, so a month change that falls
                                // on a page boundary also gets its header.
                                setMonth(list);
                                adapter.setLists(list, null);
                            } else {
                                list.addAll(SynthesisList);
                                setMonth(list);
                                adapter.notifyItemRangeInserted(insert, SynthesisList.size());
                            }
                            mHandler.sendEmptyMessage(1001);
                        } else {
                            // These two status codes send the user to login; any other code shows
                            // the server's Err text.
                            if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(FundDetailsActivity.this, jsonObject.getInt("Result"));
                            } else {
                                ToastUtils.showShort(jsonObject.getString("Err"));
                            }
                        }
                    } catch (JSONException e1) {
                        // Parse failures are only logged; the rows on screen stay unchanged.
                        e1.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The first row gets "本月", or its month number when it is older. When two neighbours differ in year or month, the
     * later one gets a header with its month number. Dates must match yyyy-MM-dd HH:mm:ss, and a
     * parse failure stops the pass at that row. A one-row list gets no header, because the loop
     * needs a next row.
     */
    private void setMonth(List<MoneyChangeBean.MoneyChangeListBean> list) {
        try {
            for (int i = 0; i < list.size() - 1; i++) {
                MoneyChangeBean.MoneyChangeListBean bean = list.get(i);
                MoneyChangeBean.MoneyChangeListBean bean1 = list.get(i + 1);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = formatter.parse(bean.getChangeDate());
                Date date2 = formatter.parse(bean1.getChangeDate());
                if (i == 0) {
                    bean.setShowMonth(true);
                    if (equalsDate(date1, new Date())) {
                        bean.setMonth("本月");
                    } else {
                        Calendar cal0 = Calendar.getInstance();
                        cal0.setTime(date1);
                        bean.setMonth(cal0.get(Calendar.MONTH) + 1 + "月");
                    }
                }
                if (!equalsDate(date1, date2)) {
                    bean1.setShowMonth(true);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date2);
                    bean1.setMonth(cal.get(Calendar.MONTH) + 1 + "月");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler mHandler = new MyHandler();

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // The footer stays hidden while more pages exist. Example: RecordCount 45 with
                // PageSize 20 hides it at page 2 (40 < 45) and shows it at page 3 (60 >= 45).
                if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
                    tv_empty.setVisibility(View.GONE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                }
                // Every 1001 message ends the pull-down refresh animation, whichever request path
                // sent it.
                mRefreshLayout.endRefreshing();
            }
        }
    }

    private MyClickListener<FundBillDetailBean> adapterListener = new MyClickListener<FundBillDetailBean>() {
        @Override
        public void onClick(final FundBillDetailBean fundBillDetailBean, int position) {
            // Opens the bill detail screen with the clicked bean under "FundBill", using request
            // code 1.
            startActivityForResult(new Intent(FundDetailsActivity.this, BillDetailActivity.class).putExtra("FundBill", fundBillDetailBean),1);
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // Posting defers the reload until after this callback returns. The delayed 1001 ends the
        // refresh animation after 1000 ms, whether or not the response has arrived.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                MoneyChangeList(TimeUtil.getTimes(getBeforeDate(-3).getTime()), TimeUtil.getSNowDate(), ChangeType, "");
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
        // Refuses load-more when the server reported no records or the pages already fetched cover
        // RecordCount, and shows the "no more" footer instead.
        if (RecordCount == 0 || (PageIndex * PageSize >= RecordCount)) {
            mRefreshLayout.endLoadingMore();
            tv_empty.setVisibility(View.VISIBLE);
            return false;
        }
        Util.showDialog(getSupportFragmentManager());
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Raised inside the posted runnable, before MoneyChangeList reads it for the
                // request.
                PageIndex += 1;
                MoneyChangeList(TimeUtil.getTimes(getBeforeDate(-3).getTime()), TimeUtil.getSNowDate(), ChangeType, "");
                // The dialog and the load-more state are closed after 1000 ms, independent of the
                // response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Util.dismissLoading();
                        mRefreshLayout.endLoadingMore();
                    }
                }, 1000);
            }
        });
        // Returning true keeps the load-more state until endLoadingMore is called.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending 1001 messages, so MyHandler does not touch views after the screen is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
