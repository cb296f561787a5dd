/*
 * Lists one game's already-placed orders and opens an order's detail screen when a row is tapped.
 * initView reads the notice bean from the intent, sets the optimized flag from the game ID, wires
 * the adapter to the shared list and State, then loads orders in a single request. Loaded rows are
 * appended to list, and each new row index is recorded in BeoverdueS, which the adapter receives
 * through State; tapped indices are collected in postions. A tap fetches that order's detail
 * through a second, callback-based request and passes the parsed bean to OrderDetails.
 */
package io.dcloud.H514D19D6.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.adapter.HomeListAdapter;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.OrderListBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.fragment.NoticeBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_alreadylist)
public class AlreadyListActivity extends BaseActivity {
    /**
     * Shared with the adapter: initFoot and setAlreadyAdapterList hand it the index lists, and
     * setLists passes it in alongside the rows.
     */
    private State state = new State<>();
    private NoticeBean.ResultBean resultBean;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private HomeListAdapter adapter;
    private Util util;
    private boolean isOptimization = false;//是否是优选
    private int emptyPdpx=0;
    private TextView tv_empty;
    private int padingTop = 0;
    /**
     * Indices into list of every row this screen has loaded; getLevelOrderDetail checks it to
     * decide the "Already" extra.
     */
    private List<Integer> BeoverdueS = new ArrayList<>();
    /**
     * Indices of rows the user has tapped, each recorded once.
     */
    private List<Integer> postions = new ArrayList<>();
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();
    private String GameID = "";

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The "bean" extra must be present, because GameID is read from it on the next line
        // without a null check.
        resultBean = (NoticeBean.ResultBean) getIntent().getSerializableExtra("bean");
        GameID = resultBean.getGameID();
        // Six fixed game IDs turn on the optimized flag, which picks "8" instead of "9" in the
        // list request and is forwarded to OrderDetails as "youxuan".
        if (GameID.equals("100") ||
                GameID.equals("107") ||
                GameID.equals("124") ||
                GameID.equals("121") ||
                GameID.equals("138") ||
                GameID.equals("136")
                ) {
            isOptimization = true;
        }
        util = new Util();
        title.setText(resultBean.getGame());
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new HomeListAdapter(this);
        // Runs after the adapter exists because it adds a footer to it, and before setLists so
        // that State already holds both index lists.
        initFoot();
        recycleview.setAdapter(adapter);
        adapter.setPayClick(clickListener);
        adapter.setLists(list, state);
        LevelOrderList();
    }

    @Event(R.id.iv_back)
    private void myOnlick(View v) {
        onBackPressed();
    }

    /*
     * 显示或 隐藏 底部布局
     * */
    private void initFoot() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a 48dp gap below the footer text.
        params.setMargins(0,0,0, Util.dip2px(this, 48));
        view.setLayoutParams(params);
        adapter.addfooter(view);
        state.setPostionS(postions);
        state.setBeoverdueS(BeoverdueS);
        tv_empty.setText("没有更多订单了");
        // emptyPdpx is 0, so this sets no padding.
        tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
        tv_empty.setVisibility(View.VISIBLE);
    }

    /*
     * 逾期订单
     * */
    private void addBeoverdues(int index, List<OrderListBean.LevelOrderListBean> list) {
        // Records indices from the old end of list to its new end; with 3 rows already present and
        // 2 appended, index is 3 and size is 5, so 3 and 4 are added.
        for (int i = index; i < list.size(); i++) {
            BeoverdueS.add(i);
        }
    }

    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean bean, int index) {
            adapter.getHeaderSize();
            // A repeated tap on the same row is not added twice and does not trigger another
            // refresh, but it still requests the detail.
            if (!postions.contains(index)) {
                postions.add(index);
                adapter.notifyDataSetChanged();
            }
            getLevelOrderDetail(bean.getSerialNo(), 2, index);
        }

    };

    private void setAlreadyAdapterList(OrderListBean Alreadybean) {
        // An empty page leaves list, the index lists and the view unchanged.
        if (Alreadybean.getLevelOrderList().size() > 0) {
            // The old size is taken before addAll, so only the appended rows get marked.
            int index = list.size();
            list.addAll(Alreadybean.getLevelOrderList());
            addBeoverdues(index, list);
            state.setBeoverdueS(BeoverdueS);
            adapter.notifyDataSetChanged();
        }

    }

    private void LevelOrderList() {
        // Only one request is made with these fixed arguments; no further page is ever fetched.
        io.dcloud.H514D19D6.http.Observable.getInstance().LevelOrderList("1", "1000", isOptimization?"8":"9", GameID, "0", "0", "", "", "", "0", "0", 0, 0, "-1", "", "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A non-null Result marks an error reply; only the logged-out code clears
                    // stored preferences, and every such reply ends processing here.
                    if (!object.isNull("Result")) {
                        if (object.getString("Result").equals(Constants.LOGIN_OUT + "")) {
                            SPHelper.clearSp(MyApplication.getInstance());
                        }
                        return;
                    }
                    int AlreadyRecordCount = object.getInt("RecordCount");//数量
                    // With zero records, the footer is made visible and the list is refreshed as
                    // is.
                    if (AlreadyRecordCount == 0) {
                        if (!tv_empty.isShown()) {
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                        setAlreadyAdapterList(bean);
                    }
                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // The loading indicator is dismissed on both failure and completion.
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });

    }

    private void getLevelOrderDetail(String SerialNo, int IsPublish, int index) {
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            // These fields carry state from onSuccess and onError into onFinished, where the reply
            // is actually handled.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after either success or error, so dismissing here covers both
                // paths.
                Util.dismissLoading();
                // 不管成功还是失败，都把进度条清空
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // Logged-out and expired codes send the user to login, a data-failure
                            // code shows a toast, and any other Result code is ignored.
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(AlreadyListActivity.this, object.getInt("Result"));
                            } else if (object.getInt("Result") == Constants.LOGIN_DATA_Fail) {
                                ToastUtils.showShort("订单状态已改变！");
                            }
                        } else {
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            Intent intent = new Intent(AlreadyListActivity.this, OrderDetails.class);
                            intent.putExtra("bean", orderDeatilsBean);
                            // The detail screen receives the fixed type "dai" plus the optimized
                            // flag.
                            intent.putExtra("type", "dai");
                            intent.putExtra("youxuan", isOptimization);
                            // Because every loaded index is in BeoverdueS, any row shown here gets
                            // the "Already" extra; for an index not in it, the extra is left out
                            // rather than set to false.
                            if (state.getBeoverdueS().contains(index)) {
                                intent.putExtra("Already", true);
                            }
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed, and no detail screen opens.
                        e.printStackTrace();
                    }

                }
            }
        });
    }


}
