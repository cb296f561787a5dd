/*
 * Shows the signed-in user's feedback records as a paged list with pull-to-refresh and load-more.
 * FeedBackList requests one page through Http.FeedBackList. Its callback saves the raw response in
 * onSuccess and parses it in onFinished: page 1 replaces the list and later pages are appended.
 * Each page, refresh and load-more path shares the PageIndex and RecordCount fields. Message 1001
 * on mHandler is the one place that hides or shows the "no more records" footer and ends the
 * refresh animation. An EventBus event tagged "refreshFbr" reloads from page 1.
 */
package io.dcloud.H514D19D6.activity.user.help;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.help.adapter.FbRecordListAdapter;
import io.dcloud.H514D19D6.activity.user.help.entity.FbRecordBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_feedbackrecord)
public class FeedBackRecordAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * PageIndex is the 1-based page last requested. With the fixed PageSize of 20 and RecordCount,
     * it decides whether another page exists.
     */
    private int PageIndex = 1;
    private int PageSize = 20;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Not injected: it is taken from the inflated footer in processLogic, so the handler and
     * load-more code only work after processLogic has run.
     */
    TextView tv_empty;
    private BGANormalRefreshViewHolder refreshViewHolder;

    private FbRecordListAdapter adapter;

    private List<FbRecordBean> fbRecordList = new ArrayList<>();
    /**
     * Total reported by the server. It stays 0 until a response carries a count, so load-more is
     * refused before the first successful load.
     */
    private int RecordCount = 0;


    /**
     * Opens the detail screen for the tapped record, passing the whole bean under the "bean"
     * extra.
     */
    private MyClickListener<FbRecordBean> itemListener = new MyClickListener<FbRecordBean>() {
        @Override
        public void onClick(FbRecordBean obj, int pos) {
            startActivity(new Intent(FeedBackRecordAc.this, FbrDetailsActivity.class)
                    .putExtra("bean", obj));
        }
    };

    /**
     * Messages to this handler are cleared in onDestroy so no footer or refresh update arrives
     * after the activity is gone.
     */
    private Handler mHandler = new MyHandler();


    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        tv_title.setText(getString(R.string.fbrecord_title));
    }

    @Override
    protected void setListener() {

    }

    /**
     * Posted elsewhere under this tag; the string payload is ignored, and the list is simply
     * reloaded from page 1.
     */
    @Subscriber(tag = "refreshFbr")
    private void refreshFbr(String callback) {
        PageIndex = 1;
        FeedBackList();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setDelegate(this);
        adapter = new FbRecordListAdapter(this);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        adapter.setLists(fbRecordList, null);
        adapter.setItemClick(itemListener);


        // The footer text is shown only when the last page has been reached; see MyHandler.
        View foot = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) foot.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多记录了");
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        foot.setLayoutParams(linearLayoutParams);
        adapter.addfooter(foot);


        // Posting defers the first request until the adapter, layout manager and footer set up
        // above are in place.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FeedBackList();
            }
        });

    }

    @Event(R.id.ll_left)
    private void fbRecordOnlick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }


    /**
     * Shows the loading dialog. Every completion path dismisses it: the error path, the "Result"
     * error path, the empty path, the parse-failure path and the 1001 message.
     */
    private void FeedBackList() {
        Util.showDialog(getSupportFragmentManager());
        Http.FeedBackList(PageIndex, PageSize, new Callback.CommonCallback<String>() {

            // onSuccess only stores the body, and onError only sets the flag. Parsing waits for
            // onFinished, so it runs once and never after a failure.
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
                // Rolls back the increment made by load-more, so a failed page is asked for again
                // on the next scroll instead of being skipped.
                if (PageIndex > 1) {
                    PageIndex = PageIndex - 1;
                }
                Util.dismissLoading();
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A "Result" field marks an error reply. Login-expired codes send the user
                        // to login, and any other code shows the server's "Err" text.
                        if (!jsonObject.isNull("Result")) {
                            Util.dismissLoading();
                            if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(FeedBackRecordAc.this, jsonObject.getInt("Result"));
                            } else {
                                ToastUtils.showShort(jsonObject.getString("Err"));
                            }
                        } else {
                            RecordCount = jsonObject.getInt("RecordCount");
                            // An empty result clears the shared list and its views. Message 1001
                            // then shows the footer, because RecordCount is 0.
                            if (RecordCount == 0) {
                                fbRecordList.clear();
                                recycleview.removeAllViews();

                                adapter.notifyDataSetChanged();

                                mHandler.sendEmptyMessage(1001);
                                Util.dismissLoading();
                            } else {
                                List<FbRecordBean> data = GsonTools.fromJsonArray(jsonObject.getJSONArray
                                        ("FeedBackList").toString(), FbRecordBean.class);
                                // Page 1 takes the new list and hands it to the adapter. Later
                                // pages are appended in place and only notify, so the adapter must
                                // read the list given by setLists.
                                if (PageIndex == 1) {
                                    fbRecordList = data;
                                    adapter.setLists(fbRecordList, null);
                                } else {
                                    fbRecordList.addAll(data);
                                    adapter.notifyDataSetChanged();
                                }
                                mHandler.sendEmptyMessage(1001);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showShort("数据异常，请稍后重试");
                    }
                }
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets to page 1. The 1001 message sent after a second ends the refresh animation even
        // if the response has not arrived yet.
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
                FeedBackList();
            }
        });
    }

    /**
     * More pages exist while PageIndex * PageSize < RecordCount. With RecordCount 45, pages 1 (20
     * < 45) and 2 (40 < 45) allow another load. At page 3, 60 >= 45, so the footer shows and false
     * is returned.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        //判断数据是否已经全部加载
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page is advanced only after the 200 ms delay. endLoadingMore follows a
                    // second later whether or not the page has loaded.
                    PageIndex = PageIndex + 1;
                    FeedBackList();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            return true;
        } else {
            // No more data: the footer shows at once, and returning false tells the refresh layout
            // that nothing more will load.
            tv_empty.setVisibility(View.VISIBLE);
            mRefreshLayout.endLoadingMore();
            return false;
        }
    }

    /**
     * 响应数据改变的Handler
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // The check repeats the load-more condition, so the footer shows exactly when no
            // further page can be requested.
            if (msg.what == 1001) {
                if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
                    tv_empty.setVisibility(View.GONE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                }
                mRefreshLayout.endRefreshing();
                Util.dismissLoading();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus unregistering pairs with the register call in initView.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);


    }
}
