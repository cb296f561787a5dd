/*
 * Shows the user's orders in a full-screen dialog with a search box, pull-to-refresh and paging,
 * and lets the user pick one order to hand back to a listener. A caller must run build to supply
 * the context, publish flag, any preselected order and a type before the dialog is shown, because
 * onCreateView and initRcy read those fields. onCreateView maps the type to the Publish, Status
 * and CancelStatus filters and calls Refresh, which requests page one through GetLevelOrderMyList;
 * load-more requests later pages with the same filters. Each response appends to the shared list,
 * finds the selected order again to set the State position, and updates the footer through
 * setEmpty.
 */
package io.dcloud.H514D19D6.activity.user.help.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.activity.user.help.adapter.OrderSearchAdapter;
import io.dcloud.H514D19D6.activity.user.help.entity.SearchOrderEntity;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.BaseDialogFragment;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的订单列表
 */
@ContentView(R.layout.dialog_order_list)
public class MyOrderListDialog extends BaseDialogFragment {

    /**
     * The injected views below are filled in by the xUtils call in onCreateView, so they are null
     * before that call.
     */
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;
    private TextView tv_empty;
    private OrderSearchAdapter adapter;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private Context mContext;
    private int pos;
    private SearchOrderEntity.LevelOrderListBean levelOrderListBean;
    private int IsPublish;
    private int Publish;

    // 1初始化 2代付款 3待评价
    private int type = 1;
    /**
     * Treats the send action or an Enter key as a search: it copies the raw, untrimmed text into
     * SearchStr and restarts from page one.
     */
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                SearchStr = et_search.getText().toString();
                Refresh();
                return true;
            }
            return false;
        }
    };

    public MyOrderListDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);//MyCustomTheme
    }

    /**
     * Must be called before the dialog is shown; it only stores its arguments and returns this, so
     * it can be chained into the show call.
     */
    public MyOrderListDialog build(Context context, int IsPublish, SearchOrderEntity.LevelOrderListBean levelOrderListBean, int type) {
        return create(context, IsPublish, levelOrderListBean, type);
    }

    private MyOrderListDialog create(Context context, int IsPublish, SearchOrderEntity.LevelOrderListBean levelOrderListBean, int type) {
        mContext = context;
        this.IsPublish = IsPublish;
        this.levelOrderListBean = levelOrderListBean;
        this.type = type;
        return this;
    }

    /**
     * Keeps SearchStr in step with the box, trimmed, and shows the clear button only while there
     * is text; it does not start a search by itself.
     */
    private TextWatcher etListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int len = et_search.getText().length();
            ll_delete.setVisibility(len > 0 ? View.VISIBLE : View.GONE);

            SearchStr = et_search.getText().toString().trim();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection comes first so the annotated views exist before initRcy and the listeners
        // touch them.
        View view = x.view().inject(this, inflater, container);
        initRcy();
        et_search.addTextChangedListener(etListener);
        et_search.setOnEditorActionListener(mEditorActionListener);
        // Maps the type to filter values; with the default type 1 only Publish changes, and Status
        // and CancelStatus stay 0.
        if (type == 2) {//待付款
            Status = 66;
            Publish = 101;
        } else if (type == 3) {//待评价
            Status = 16;
            CancelStatus = 15;
            Publish = 101;
        } else {//1初始化
            Publish = 100;
        }
        Refresh();
        new Util().showKeyBoard(getActivity(), et_search);
        return view;

    }

    /**
     * Called from the confirm button with the chosen order, so it has to be set before the user
     * confirms.
     */
    private MyClickListener<SearchOrderEntity.LevelOrderListBean> defineClick;

    public void setItemClick(MyClickListener<SearchOrderEntity.LevelOrderListBean> ItemClick) {
        this.defineClick = ItemClick;
    }

    @Event(value = {R.id.ll_delete, R.id.iv_cancel, R.id.txt_define}, type = View.OnClickListener.class)
    private void myOnlick(View view) {
        // The clear button empties the query and reloads page one but keeps the dialog open;
        // confirm and cancel fall through to the dismiss at the end.
        if (view.getId() == R.id.ll_delete) {
            SearchStr = "";
            et_search.setText("");
            Refresh();
            return;
        } else if (view.getId() == R.id.txt_define) {//确定
            // Confirm reports the stored order with the position saved in state, which is -1 when
            // that order is not in the current list.
            if (levelOrderListBean != null) {
                defineClick.onClick(levelOrderListBean, state.getPos());
            }
        }
        dismissAllowingStateLoss();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Transparent background, full screen width and a light dim behind; touches outside cancel
        // the dialog.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable());//有这一句就行了
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        /*
         * 点击外部消失
         */
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // The listener returns true for the back key and so consumes it; back does not close the
        // dialog, only the buttons or an outside touch do.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    private void initRcy() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        adapter = new OrderSearchAdapter(getActivity(), IsPublish);
        recyclerView.setAdapter(adapter);
        // State exists before any response arrives; position -1 means nothing is selected.
        state = new State<>();
        state.setPos(-1);
        mRefreshLayout.setDelegate(delegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        initFootView();
// 选中订单
        adapter.setPayClick((bean, pos) -> {
            this.levelOrderListBean = bean;
            state.setPos(pos);
            adapter.notifyDataSetChanged();
        });
    }

    private State state;

    /**
     * Shows the loading dialog, returns to page one and sets refresh so clearList empties the old
     * items when the response comes; OverDays is reset to OrderUnfinished each time.
     */
    public void Refresh() {
        Util.showDialog(getFragmentManager());
        PageIndex = 1;
        refresh = true;
        OverDays = OrderUnfinished;
        GetLevelOrderMyList(PageIndex, PageSize, Publish, Status, CancelStatus, GameID, OverDays, SearchStr);
    }


    private BGARefreshLayout.BGARefreshLayoutDelegate delegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
            tv_empty.setVisibility(View.GONE);
            Refresh();
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
            // With PageSize 20 and RecordCount 45: after page 1, 20 < 45 loads page 2; after page
            // 2, 40 < 45 loads page 3; after page 3, 60 >= 45 stops and the else branch ends
            // loading.
            if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
                Util.showDialog(getFragmentManager());
                // PageIndex is raised only inside the 200 ms delayed task; the loading indicator
                // and load-more state close 1000 ms after the request starts, whether or not its
                // response has arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageIndex = PageIndex + 1;
                        GetLevelOrderMyList(PageIndex, PageSize, Publish, Status, CancelStatus, GameID, OverDays, SearchStr);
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
            } else {
                mRefreshLayout.endLoadingMore();
                return false;
            }
        }
    };
    //请求的数据源
    private List<SearchOrderEntity.LevelOrderListBean> list = new ArrayList<>();

    // 是否刷新，刷新需要清空之前的数据源
    private boolean refresh = false;

    /**
     * Clears only when a refresh is pending and the list holds items. The flag is reset here as
     * soon as the first page of a refresh arrives, even when the list was empty.
     */
    private void clearList() {
        if (refresh == true) {
            refresh = false;
            if (list != null && list.size() > 0) {
                list.clear();
            }
        }
    }

    /**
     * Adds a footer holding tv_empty with a 48dp bottom margin; it starts INVISIBLE, keeping its
     * space, until setEmpty decides.
     */
    private void initFootView() {
        View view = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(mContext, 48));
        view.setLayoutParams(params);
        adapter.addfooter(view);
        tv_empty.setVisibility(View.INVISIBLE);
    }

    private void setEmpty() {

        // Shows the footer text once every record is loaded: with RecordCount 45 and PageSize 20
        // it appears on page 3 (60 >= 45), or at once when RecordCount is 0. Both branches then
        // end the pull-to-refresh animation.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        mRefreshLayout.endRefreshing();

    }


    private int RecordCount = 0;
    private int CompleteCount = 0;
    private int UnfinishedCount = 0;
    private int PageIndex = 1;
    private int PageSize = 20;
    private int Status = 0;
    private int CancelStatus = 0;
    private int GameID = 0;
    /**
     * Sent with every request; Refresh overwrites it with OrderUnfinished.
     */
    public String OverDays = "-99";
    public String SearchStr = "";

    private String OrderComplete = "0";
    private String OrderUnfinished = "0";

    /**
     * Writes the same Overdays value into every bean and returns the list it was given, not a
     * copy.
     */
    private List<LevelOrderList.LevelOrderListBean> setListOverdays(List<LevelOrderList.LevelOrderListBean> list, String Overdays) {
        for (LevelOrderList.LevelOrderListBean bean : list
        ) {
            bean.setOverdays(Overdays);
        }


        return list;
    }

    private void GetLevelOrderMyList(int pageIndex, int pageSize, int publish, int status, int cancelstatus, int gameid, String overdays, String searchstr) {
        // Every number is sent as a string. onSuccess only stores the body; all handling happens
        // in onFinished, which runs after success or error.
        Http.GetLevelOrderMyList(pageIndex + "", pageSize + "", publish + "", status + "", cancelstatus + "", gameid + "", overdays, searchstr, new Callback.CommonCallback<String>() {
            String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marks the failure so onFinished stops after ending the refresh; only HTTP errors
                // and timeouts show a toast, other errors end silently.
                hasError = true;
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

            private boolean hasError = false;

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (hasError == true) {
                    mRefreshLayout.endRefreshing();
                    return;
                }
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A non-null Result field is a server status rather than data; the
                        // logged-out and expired codes send the user to login, and any other code
                        // leaves the list unchanged.
                        if (!object.isNull("Result")) {// 登陆过期
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                            }
                        } else {
                            RecordCount = object.getInt("RecordCount");
                            // An empty result clears the list directly; clearList is skipped, so
                            // the refresh flag stays set until the next non-empty response.
                            if (RecordCount == 0) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                setEmpty();
                            } else {
                                SearchOrderEntity bean = GsonTools.changeGsonToBean(result, SearchOrderEntity.class);

                                clearList();
                                if (bean.getLevelOrderList() != null && bean.getLevelOrderList().size() > 0) {

                                    list.addAll(bean.getLevelOrderList());
                                }
                                // Restores the selection by equality lookup in the new list, so a
                                // chosen order stays marked after a refresh or search if the
                                // server returns it again.
                                if (levelOrderListBean != null && list.contains(levelOrderListBean)) {
                                    state.setPos(list.indexOf(levelOrderListBean));
                                } else {
                                    state.setPos(-1);
                                }
                                // Page one passes list and state to the adapter; later pages were
                                // appended to the same list and only need a redraw.
                                if (PageIndex == 1) {
                                    adapter.setLists(list, state);
                                } else {

                                    adapter.notifyDataSetChanged();
                                }

                                setEmpty();
                            }
                        }
                    } catch (JSONException jsonE) {
                        // Parse errors are only printed; the loading dialog is already closed and
                        // the list keeps its old items.
                        jsonE.printStackTrace();
                    }
                }
            }
        });
    }

}
