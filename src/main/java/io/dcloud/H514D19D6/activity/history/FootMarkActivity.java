/*
 * Shows the current user's locally stored order browsing history as a pull-to-refresh list.
 * getData reads the whole history once into list and reverses it. SeparateData then copies it, up
 * to twenty entries per page, into footMarkBeans, the adapter's backing list. Each slice triggers
 * GetBrowseBySerialNos, which asks the server for the status of every shown order and writes it
 * back into the rows. Tapping a row loads that order's details over HTTP and opens OrderDetails, a
 * row's ll_search child opens SimilarOrderActvity with keywords from SimilarOrder, and tv_right
 * deletes the stored history.
 */
package io.dcloud.H514D19D6.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.history.adapter.FootMarkAdapter;
import io.dcloud.H514D19D6.activity.history.entity.FootMark;
import io.dcloud.H514D19D6.activity.history.entity.FootMarkState;
import io.dcloud.H514D19D6.activity.order.OrderDetails;
import io.dcloud.H514D19D6.activity.order.SimilarOrderActvity;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_foot_mark)
public class FootMarkActivity extends BaseActivity {
    @ViewInject(R.id.rl_choose)
    public LinearLayout rl_choose;

    @ViewInject(R.id.ll_left)
    public LinearLayout ll_left;

    /**
     * Acts as the clear button; jungleShowOrHide shows it only while rows are listed.
     */
    @ViewInject(R.id.tv_right)
    public TextView tv_right;
    @ViewInject(R.id.tv_title)
    TextView tv_title;//标题
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;//列表

    /**
     * The same list instance is handed to FootMarkAdapter, so it must be changed in place with
     * clear and add and never reassigned. Row positions index into it, and also into the SerialNos
     * list built in GetBrowseBySerialNos.
     */
    List<FootMark> footMarkBeans = new ArrayList<>();//当前显示数据

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;

    private FootMarkAdapter adapter;
    /**
     * Text inside the adapter footer, used as an end-of-list marker; SeparateData hides it only
     * when a full page was filled.
     */
    private TextView tv_empty;

    /**
     * Holds every stored entry, already reversed. Pages are sliced from it in memory, so a
     * pull-down refresh does not reread the database.
     */
    private List<FootMark> list;// 全部历史列表数据
    /**
     * One-based page number; page n covers list indices (n-1)*PageSize through n*PageSize-1.
     */
    private int PageIndex = 1;
    private int PageSize = 20;

    private int RecordCount = 0;

    /**
     * initRecycleView must run before getData because SeparateData uses adapter and tv_empty.
     * jungleShowOrHide runs last so it sees the rows getData added.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
        initRecycleView();
        getData();
        jungleShowOrHide();

    }

    /**
     * When the database returns null or nothing, only the footer marker is shown; no slice is made
     * and no status request is sent.
     */
    private void getData() {
        list = DBUtils.getAllFootMarkResultBean(Util.getUserId());
        // 判断是否有数据
        if (list == null || list.size() == 0) {
           tv_empty.setVisibility(View.VISIBLE);
        } else {
            Collections.reverse(list); //反转列表顺序
            SeparateData(true);
        }
    }

    // 处理数据
    private void SeparateData(boolean Refresh) {
        // A refresh clears the rows and restarts at page 1, while load-more advances the page and
        // appends.
        if (Refresh) {
            footMarkBeans.clear();
            adapter.notifyDataSetChanged();
            PageIndex = 1;
        } else {
            PageIndex++;
        }

        // Example: PageIndex 2 with PageSize 20 gives index 40 and star 20, so a 45-entry list
        // copies entries 20 through 39.
        int index = PageIndex * PageSize;
        int star = index - PageSize;
        if (list.size() >= index) {
            for (int i = star; i < index; i++) {
                footMarkBeans.add(list.get(i));
            }
            tv_empty.setVisibility(View.GONE);
        } else {
            // Partial page. On refresh with fewer than PageSize entries, such as 12, all of them
            // are added. On load-more, page 2 of a 30-entry list appends entries 20 through 29.
            if (Refresh) {
                footMarkBeans.addAll(list);
            } else {
                // Nothing remains past star, as with a 20-entry list asked for page 2 (star 20).
                // The page index is rolled back so the next attempt asks for the same page, the
                // spinner and dialog are closed, and no request is sent.
                if (list.size() <= star) {
                    PageIndex--;
                    mRefreshLayout.endLoadingMore();
                    tv_empty.setVisibility(View.VISIBLE);
                    Util.dismissLoading();
                    return;
                }
                for (int i = star; i < list.size(); i++) {
                    footMarkBeans.add(list.get(i));
                }
            }

            // After a partial slice the history is exhausted, so the end marker stays visible.
            tv_empty.setVisibility(View.VISIBLE);
        }
        // The request covers every row now in footMarkBeans, not only the new slice; its callbacks
        // end the refresh or load-more animation.
        GetBrowseBySerialNos(Refresh);
    }


    /**
     * 初始化标题
     */
    private void initTitle() {
        tv_title.setText("最近浏览");
        tv_right.setText("清除");
    }

    /**
     * 初始化recycle view
     */
    private void initRecycleView() {
        // The second argument enables the load-more view that drives
        // onBGARefreshLayoutBeginLoadingMore.
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshTextVis(true);
        adapter = new FootMarkAdapter(R.layout.item_foot_mark, footMarkBeans);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // The footer is added once here, and tv_empty is looked up inside it.
        View footView = View.inflate(this, R.layout.layout_foot, null);
        adapter.addFooterView(footView);
        tv_empty = (TextView) footView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多数据了");
        tv_empty.setVisibility(View.VISIBLE);


    }

    /**
     * Both gestures go through SeparateData: pull-down with Refresh true, load-more with false.
     */
    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            SeparateData(true);
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            // The dialog is closed by Util.dismissLoading, either in SeparateData's early return
            // or in the status request's callbacks.
            Util.showDialog(getSupportFragmentManager());
            SeparateData(false);
            return true;
        }
    };

    /**
     * 清除数据
     */
    private void clearData() {
        // The delete returns a count. In-memory rows are dropped only when at least one record was
        // removed, but the clear button and end marker are updated either way.
        int result = DBUtils.deleteAllFootMarkResultBean();
        if (result > 0) {
            // Replaced with an empty list so that a later refresh or load-more slices nothing.
            list = new ArrayList<>();
            footMarkBeans.clear();
            adapter.notifyDataSetChanged();
        }
        jungleShowOrHide();
        tv_empty.setVisibility(View.VISIBLE);
    }

    /**
     * 点击动作
     *
     * @param view
     */
    @Event({R.id.ll_left,  R.id.tv_right})
    private void clickEvent(View view) {
        // Bound by the xUtils @Event annotation: ll_left goes back, and tv_right clears the
        // history when rows are shown.
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                if (null != footMarkBeans && footMarkBeans.size() > 0) {
                    clearData();
                }
                break;
        }
    }

    @Override
    protected void setListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the ll_search child of a row reacts; the guard covers a click arriving
                // after the rows were cleared.
                if (view.getId() == R.id.ll_search) {
                    if (footMarkBeans == null || footMarkBeans.size() == 0) {
                        return;
                    }

                    FootMark bean = footMarkBeans.get(position);
                    // 相似分析
                    String SearchStrs = SimilarOrder(bean);
                    String GameID = bean.getGameID() + "";
                    int IsPub = bean.getIsPub();
                    String SourceOrder = bean.getTitle();

                    startActivity(new Intent(FootMarkActivity.this, SimilarOrderActvity.class)
                            .putExtra("SearchStrs", SearchStrs)
                            .putExtra("GameID", "" + GameID)
                            .putExtra("IsPub", IsPub)
                            .putExtra("SourceOrder", SourceOrder));
                }
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without a serial number are ignored; the details request passes IsPublish
                // 2.
                FootMark bean = footMarkBeans.get(position);
                if (!TextUtils.isEmpty(bean.getSerialNo())) {
                    getLevelOrderDetail(bean.getSerialNo(), 2);
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 判断布局是否显示
     */
    private void jungleShowOrHide() {
        if (null != footMarkBeans && footMarkBeans.size() > 0) {
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.GONE);

        }

    }

    /**
     * 获取订单详情
     *
     * @param SerialNo  订单编号
     * @param IsPublish
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish) {
        // The dialog is closed in onError and again in onFinished.
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            // These carry state from onSuccess or onError into onFinished, which xUtils calls last
            // after success, error or cancel. Parsing and navigation happen there, after the
            // dialog is dismissed.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String mResult) {
                if (mResult != null) {
                    result = mResult;
                    LogUtil.e(TAG + "\t" + result);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marks the failure so that onFinished skips parsing.
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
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
                        // isNull is true when Result is absent or JSON null. That case is taken as
                        // a detail payload, and the whole body is mapped to OrderDeatilsBean.
                        if (object.isNull("Result")) {
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            startActivity(new Intent(FootMarkActivity.this, OrderDetails.class)
                                    .putExtra("bean", orderDeatilsBean)
                                    .putExtra("type", "dai"));
                        } else {
                            // The two login codes send the user to login with that code, and the
                            // two data codes show a toast; any other code does nothing.
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(FootMarkActivity.this, object.getInt("Result"));
                            } else if (object.getInt("Result") == Constants.LOGIN_DATA_Fail) {
                                ToastUtils.showShort("订单状态已改变！");
                            } else if (object.getInt("Result") == Constants.LOGIN_DATA_Fails) {
                                ToastUtils.showShort("该订单已被取消！");
                            }
                        }

                    } catch (Exception e) {
                        // A parse failure is only printed, and the user sees nothing.
                        e.printStackTrace();

                    }
                }

            }
        });
    }

    /**
     * Builds a space-separated search string of at most two keywords found in the item's title,
     * using a keyword table chosen by game ID.
     */
    private String SimilarOrder(FootMark item) {
        List<String> screenReulst = new ArrayList<>();
        String SearchStrs = "";

        String[] strings = null;

        // GameID is compared as a string; any other game leaves strings null, and an empty string
        // is returned.
        if (item.getGameID().equals("107")) {
            strings = Util.keyWord107;
        } else if (item.getGameID().equals("100")) {
            strings = Util.keyWord100;
        } else if (item.getGameID().equals("121")) {
            strings = Util.keyWord121;
        } else if (item.getGameID().equals("124")) {
            strings = Util.keyWord124;
        } else if (item.getGameID().equals("125")) {
            strings = Util.keyWord125;
        } else if (item.getGameID().equals("126")) {
            strings = Util.keyWord126;
        }

        if (TextUtils.isEmpty(item.getTitle())) {
            return SearchStrs;
        }


        if (strings != null && item.getIsPub() != 3) {

            screenReulst.clear();
            SearchStrs = "";

            // Keywords are tried in table order and the first two found in the title are kept.
            // Example: a title containing keyword A once and later-listed keyword B gives A and B.
            for (String str : strings) {

                int first = item.getTitle().indexOf(str);

                // 只分析两个词
                if (first != -1 && screenReulst.size() < 2) {
                    screenReulst.add(str);

                    // While only one keyword is kept, a repeat of the same keyword later in the
                    // title fills the second slot and ends the scan. Example: a title containing A
                    // twice gives A and A.
                    if (screenReulst.size() < 2) {
                        // The search starts one character past the first hit, so the same
                        // occurrence is not counted twice.
                        int second = item.getTitle().indexOf(str, first + 1);
                        if (second != -1) {
                            screenReulst.add(str);
                            break;
                        }
                    }
                }

            }

            if (screenReulst.size() == 0) {
                return "";
            }

            // Joined with single spaces, so A and B become "A B".
            for (String screen : screenReulst) {
                if (TextUtils.isEmpty(SearchStrs)) {
                    SearchStrs = screen;
                } else {
                    SearchStrs = SearchStrs + " " + screen;
                }
            }


        }


        return SearchStrs;

    }

    /**
     * Sends the serial numbers of all shown rows to the server and marks each matching row as
     * taken or not yet taken, then ends the refresh or load-more state.
     */
    private void GetBrowseBySerialNos(boolean Refresh) {

        String str = "";
        // Parallel to footMarkBeans by index and used to map each server result back to its row.
        List<String> SerialNos = new ArrayList<>();
        int id = 1;
        for (FootMark bean : footMarkBeans) {

            SerialNos.add(bean.getSerialNo());

            // Builds comma-separated brace entries without quotes. Example: two rows with serial
            // numbers X and Y give "{ID:1,SerialNo:X},{ID:2,SerialNo:Y}".
            if (str.equals("")) {
                str = "{ID:" + id + ",SerialNo:" + bean.getSerialNo() + "}";
            } else {
                str = str + ",{ID:" + id + ",SerialNo:" + bean.getSerialNo() + "}";
            }

            id++;

        }


        // The call runs on the io scheduler and delivers on the main thread. bindUntilEvent
        // disposes it at DESTROY, so callbacks do not touch views of a destroyed activity.
        Observable.getInstance().GetBrowseBySerialNos(str, PageIndex, PageSize)
                .compose(FootMarkActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            FootMarkState footMarkState = GsonTools.changeGsonToBean(s, FootMarkState.class);
                            // Statuses are applied only when ReturnCode is 1 and the result list
                            // is non-empty. "已被抢" is kept as is, and any other status is shown as
                            // "未接手".
                            if (footMarkState.getReturnCode() == 1) {

                                if (footMarkState.getResult() != null && footMarkState.getResult().size() > 0) {
                                    List<FootMarkState.ResultBean> resultBeans = footMarkState.getResult();
                                    for (FootMarkState.ResultBean bean : resultBeans) {
                                        if (bean.getStatus().equals("已被抢")) {
                                            footMarkBeans.get(SerialNos.indexOf(bean.getSerialNo())).setStatus("已被抢");
                                        } else {
                                            footMarkBeans.get(SerialNos.indexOf(bean.getSerialNo())).setStatus("未接手");
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error and completion both close the dialog and end the animation that
                        // matches the Refresh flag captured at call time.
                        Util.dismissLoading();
                        if (Refresh) {
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();

                        if (Refresh) {
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }
                    }
                });

    }

}
