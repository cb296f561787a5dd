/*
 * Shows a paged list of mail messages of one kind, chosen by the intent's type extra: system
 * messages or order-state messages. It supports pull-to-refresh, load-more, swipe-to-delete and an
 * edit mode for marking several messages read or deleting them. The first page appears from JSON
 * cached in shared preferences, and then an Rx request loads it again and appends later pages.
 * Selected IDs live in ChoiceList and ChoiceUnreadList and unread IDs in UnreadList. The read and
 * delete callbacks update these lists before refreshing the adapter, and handler message 1001 ends
 * refreshing and toggles the end-of-list footer.
 */
package io.dcloud.H514D19D6.activity.user.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.user.shop.MyShopDeatilsActivity;
import io.dcloud.H514D19D6.adapter.SytemsMsAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.SytemsMsBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.SpaceItemDecoration;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Describe:系统消息
 */
@ContentView(R.layout.activity_sytems_mes)
public class SytemsMesActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.tv_left)
    TextView tv_left;
    @ViewInject(R.id.tv_title)
    TextView title;
    /**
     * Its text switches between "全部已读" (mark everything read on the server) and "已读" (mark only
     * the selected unread messages), and the click handler branches on that text.
     */
    @ViewInject(R.id.tv_sign_read)
    TextView tv_sign_read;    //标记已读
    /**
     * Bottom action bar, visible only in edit mode.
     */
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @ViewInject(R.id.recycleview)
    SwipeMenuRecyclerView recyclerView;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    private SytemsMsAdapter adapter;    //当前列表展示的adapter
    View footView;
    private TextView tv_empty;
    protected RecyclerView.ItemDecoration mItemDecoration;//自定义分割线
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * One-based page number sent with each list request; it is reset to 1 on refresh and increased
     * by load-more.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total message count reported by the server in the response's Message field. Together with
     * PageIndex and PageSize it decides whether more pages exist.
     */
    private int RecordCount = 0;    //总记录数
    /**
     * Backing list for the adapter. Page 1 replaces the reference with the response's result list,
     * so the adapter must be given the new reference again.
     */
    private List<SytemsMsBean.MailListBean> list = new ArrayList<>();
    private State state;
    private String type;
    private String JSonType;
    /**
     * Handed to the adapter's State object and cleared on refresh and on deletion of an ID.
     */
    private ArrayList<String> openList = new ArrayList<>();  //开启公告列表
    /**
     * IDs picked in edit mode, or every loaded ID after "全选".
     */
    private ArrayList<String> ChoiceList = new ArrayList<>();  //选中消息列表
    /**
     * IDs of loaded messages whose isRead flag is false. The read and delete callbacks keep it
     * current.
     */
    private ArrayList<String> UnreadList = new ArrayList<>(); // 未读消息

    /**
     * The selected IDs that are also unread. Only these are sent when marking selected messages as
     * read, and the "已读" label turns blue when this list is non-empty.
     */
    private ArrayList<String> ChoiceUnreadList = new ArrayList<>();  //选中未读消息
    private boolean mIsRefreshing = false;
    /**
     * Action that the confirm dialog runs: 1 marks everything read, 2 marks the IDs in MesID read,
     * 3 deletes the IDs in MesID.
     */
    private int behavior = 1;
    /**
     * Comma-joined IDs for the pending action; getMesIDs appends to it, so callers reset it to ""
     * first.
     */
    private String MesID = "";

    /**
     * 创建菜单：
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Each row gets a single right-side red "删除" item, 100dp wide and as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_100);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(SytemsMesActivity.this).setBackground(R.color.text_color_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Deletion here is immediate and has no confirm dialog; the row's bean is looked up in
            // list by adapter position, so list must match what the adapter shows.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            SytemsMsBean.MailListBean bean = list.get(adapterPosition);
            MailMarkDelete(bean.getID());
        }
    };

    /**
     * Item移动监听。
     */
    OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            int fromPosition = srcHolder.getAdapterPosition(); // 得到拖动ViewHolder的position
            int toPosition = targetHolder.getAdapterPosition(); // 得到目标ViewHolder的position

            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            int position = srcHolder.getAdapterPosition(); // 得到滑动的ViewHolder的position
        }
    };

    private MyDialogHint.MyDialogHintOnclickListener successListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int confirmType, Object data) {

            // Runs only after the user confirms; the branch taken is whatever behavior the last
            // click handler stored.
            if (behavior == 1) {
                AllMailMarkRead();
            } else if (behavior == 2) {
                MailMarkRead(MesID);
            } else if (behavior == 3) {
                MailMarkDelete(MesID);
            }
        }

        @Override
        public void dialogCancel(int cancelType, Object data) {
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Any type other than "0" selects order-state messages. The type also picks the preference
        // key under which the first page's JSON is cached, so the two kinds never share a cache.
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "0";
        }
        JSonType = type.equals("0") ? "Json_Systems" : "Json_OrderState";
        title.setText(type.equals("0") ? "系统消息" : "订单状态");
        // The refresh layout and adapter must exist before GetCacheJson, because showing the
        // cached page goes through setList and the adapter.
        initRefreshLayout();
        initRecyclerView();
        GetCacheJson();
        // The type string is passed as the request's first argument.
        MailList(type);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 设置刷新
     */
    private void initRefreshLayout() {
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setDelegate(this);
    }

    private Handler mHandler = new MyHandler();

    private void initRecyclerView() {
        //设置Adapter
        adapter = new SytemsMsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(this, 8)));
        recyclerView.setAdapter(adapter);
        // Position "0" means normal mode and "-1" means edit mode; tv_title clicks toggle between
        // them through setEditState.
        state = new State(openList, ChoiceList, "0");
        adapter.setLists(list, state);
        adapter.setItemClick(itemListener);
        adapter.setItemCheck(checkItemListener);

    }

    /**
     * description: 添加footerView
     */
    private void getFootView() {
        // Created lazily the first time all records are loaded and then only shown or hidden by
        // the handler.
        footView = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) footView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多消息了");
        tv_empty.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footView.setLayoutParams(params);
        adapter.addfooter(footView);
    }


    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.text_color_red));
    }

    private void cleanCache() {
        list.clear();
        openList.clear();
    }

    @Event(value = {R.id.tv_delete, R.id.tv_left, R.id.btn_left, R.id.tv_sign_read, R.id.tv_title}, type = View.OnClickListener.class)
    private void sytemsMesOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // Logs an analytics event after leaving the screen.
                onBackPressed();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_289");
                break;
            case R.id.tv_left:

                // Selects every loaded message, but only pages already fetched, since it walks
                // list. The second press clears the selection and restores the "全部已读" label.
                if (tv_left.getText().toString().equals("全选")) {
                    tv_left.setText("取消全选");
                    for (int i = 0; i < list.size(); i++) {
                        String ID = list.get(i).getID();
                        if (!ChoiceList.contains(ID)) {
                            ChoiceList.add(ID);
                        }
                    }
                    //标记已读变蓝
                    tv_sign_read.setText("已读");
                    // With nothing loaded there is nothing to select, so the label colour stays as
                    // it was.
                    if (ChoiceList.size() == 0) {
                        return;
                    }
                    // Builds the selected-unread subset; if every loaded message is already read,
                    // the "已读" label turns grey.
                    for (String ChoiceUnread : ChoiceList) {
                        if (UnreadList.contains(ChoiceUnread) && !ChoiceUnreadList.contains(ChoiceUnread))
                            ChoiceUnreadList.add(ChoiceUnread);
                    }
                    tv_sign_read.setTextColor(ChoiceUnreadList.size() != 0 ?
                            ContextCompat.getColor(this, R.color.text_color_blue) :
                            ContextCompat.getColor(this, R.color.text_color_hit));

                } else {
                    tv_left.setText("全选");
                    ChoiceList.clear();
                    ChoiceUnreadList.clear();
                    tv_sign_read.setText("全部已读");
                    tv_sign_read.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_sign_read:
                // Nothing selected: asks for confirmation and then marks every message read on the
                // server through AllMailMarkRead.
                if (tv_sign_read.getText().toString().equals("全部已读")) {
                    behavior = 1;
                    MyDialogHint dialog = new MyDialogHint<>().create(
                            1, 9,
                            "确定全部标记已读吗?",
                            false);
                    dialog.setMyDialogHintOnclickListener(successListener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    LogUtil.e("全部已读");
                } else {
                    // A selection that holds only read messages does nothing.
                    if (ChoiceUnreadList.size() == 0) {
                        return;
                    }
                    MesID = "";
                    getMesIDs(ChoiceUnreadList);
                    // With more than one ID, for example two giving MesID "a,b", a confirm dialog
                    // is shown. A single ID is marked read at once.
                    if (ChoiceUnreadList.size() > 1) {
                        behavior = 2;
                        MyDialogHint dialog = new MyDialogHint<>().create(
                                1, 9,
                                "确定全部标记已读吗?",
                                false);
                        dialog.setMyDialogHintOnclickListener(successListener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else {
                        MailMarkRead(MesID);
                    }
                    LogUtil.e("已读");
                }
                break;

            case R.id.tv_title:
                // A title tap flips edit mode: from "-1" (editing) it exits and clears the
                // selection; otherwise it enters edit mode.
                setEditState("-1".equals(state.getPostion()) ? 1 : 0);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                if (ChoiceList.size() == 0) {
                    return;
                }
                MesID = "";
                getMesIDs(ChoiceList);
                // Same rule as marking read: several IDs need confirmation, one is deleted at
                // once. MailMarkDelete later tells the two cases apart by the comma in MesID.
                if (ChoiceList.size() > 1) {
                    behavior = 3;
                    MyDialogHint dialog = new MyDialogHint<>().create(
                            1, 9,
                            "确定删除已选吗?",
                            false);
                    dialog.setMyDialogHintOnclickListener(successListener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    MailMarkDelete(MesID);
                }
                LogUtil.e("删除");
                break;

            default:
                break;
        }
    }

    /**
     * @param type 编辑状态 1:退出编辑状态，其他:进入编辑状态
     */
    private void setEditState(int type) {
        // The back button's parent view is what gets hidden while the "全选" button is shown in edit
        // mode.
        View back = (View) btn_left.getParent();
        if (type == 1) {
            ChoiceList.clear();
            ChoiceUnreadList.clear();
            // Leaving edit mode drops every selection, so entering it again starts empty.
            state.setPostion("0");
            back.startAnimation(AnimationUtil.appearAniation());
            tv_left.startAnimation(AnimationUtil.disappearAniation());
            rl_bottom.startAnimation(AnimationUtil.disappearAnimationSet());

            tv_left.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.GONE);

        } else {
            // The label is reset on entry so the first tap always means select all.
            tv_left.setText("全选");
            state.setPostion("-1");

            tv_left.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);

            back.startAnimation(AnimationUtil.disappearAniation());
            tv_left.startAnimation(AnimationUtil.appearAniation());
            rl_bottom.startAnimation(AnimationUtil.appearAnimationSet());
        }
    }

    /**
     * 遍历拼接列表id  ，后面用逗号分隔
     *
     * @param list
     */
    private void getMesIDs(List<String> list) {

        // Joins IDs with commas without a trailing comma: ["a","b","c"] gives "a,b,c". It appends
        // to the current MesID.
        for (String ID : list) {
            if (MesID.equals("")) {
                MesID = ID;
            } else {
                MesID = MesID + "," + ID;
            }
        }

    }

    private void addUnreadList(List<SytemsMsBean.MailListBean> list) {
        if (list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            SytemsMsBean.MailListBean item = list.get(i);
            // Adds each unread message's ID once, even when a page overlaps IDs already recorded.
            if (!item.isIsRead() && !UnreadList.contains(item.getID())) {
                UnreadList.add(item.getID());
            }
        }
    }


    //刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Refresh always restarts at page 1; setList then replaces the list instead of
                // appending.
                PageIndex = 1;
                if (footView != null) {
                    footView.setVisibility(View.GONE);
                }
                //- 刷新动作
                MailList(type);
                // A second 1001 a second later ends the refresh animation even if the request
                // fails and setList never runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);
            }
        });
    }

    //加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // No more pages when every record fits in the pages loaded. With RecordCount 45 and
        // PageSize 20, pages 1 and 2 allow load-more (45 > 20, 45 > 40), while at page 3, 45 <= 60
        // stops it.
        if (RecordCount <= PageIndex * PageSize) {
            mRefreshLayout.endLoadingMore();
            return false;
        }

        Util.showDialog(getSupportFragmentManager());
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The page number rises before the request, so the appended page follows the
                // current one.
                PageIndex += 1;
                MailList(type);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The loading dialog and load-more indicator are closed on a fixed
                        // one-second timer, separately from the request.
                        Util.dismissLoading();
                        mRefreshLayout.endLoadingMore();
                    }
                }, 1000);
            }
        });
        return true;
    }

    /**
     * 获取本地已缓存的json
     */
    private void GetCacheJson() {
        // Shows the last cached first page of this message type before the network answers.
        // PageIndex is still 1 here, so setList replaces the list and writes the same JSON back.
        String json = SPHelper.getDefaultString(this, JSonType, "");
        if (!TextUtils.isEmpty(json)) {
            SytemsMsBean bean = GsonTools.changeGsonToBean(json, SytemsMsBean.class);
            // The Message field holds the total record count; an empty value counts as 0 and shows
            // the empty state.
            RecordCount = TextUtils.isEmpty(bean.getMessage()) ? 0 : Integer.parseInt(bean.getMessage());
            if (RecordCount == 0) {
                setEmpty();
                return;
            }
            setList(bean, json);
        }
    }

    private void setEmpty() {
        list.clear();
        openList.clear();
        UnreadList.clear();
        adapter.notifyDataSetChanged();
        // RecordCount is 0 when this runs, so the handler shows the "no more messages" footer and
        // ends refreshing.
        mHandler.sendEmptyMessage(1001);
    }

    private void setList(SytemsMsBean bean, String json) {

        // Insert position for appended pages: with 20 rows loaded and a page of 20, the adapter is
        // told that rows 20 to 39 were inserted.
        int positionStart = list.size();
        if (PageIndex == 1) {
            if (!TextUtils.isEmpty(json)) {
                // Only page 1 is cached, so a later cached view never includes appended pages.
                SPHelper.putDefaultString(this, JSonType, json);
            }
            openList.clear();
            UnreadList.clear();
            addUnreadList(bean.getResult());
            list = bean.getResult();
            // Must follow the reassignment above, because list now points at a different object.
            adapter.setLists(list, state);
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();
        } else {
            addUnreadList(bean.getResult());
            list.addAll(bean.getResult());
            adapter.notifyItemRangeInserted(positionStart, bean.getResult().size());
        }
        // Lets the handler decide, from the updated counts, whether the end-of-list footer shows.
        mHandler.sendEmptyMessage(1001);
    }

    /**
     * Set to true before every read or delete request. AllMailMarkRead posts its value with the
     * "getMailUnRead" event.
     */
    boolean RefreshUserMs = false;

    /**
     * 获取消息列表
     */
    private void MailList(String CreateUserID) {

        // The loading dialog is closed in onComplete or onError. The subscription is bound to the
        // activity's destroy event, so no result reaches a destroyed screen.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance()
                .MailList(CreateUserID, PageSize, PageIndex)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                        SytemsMsBean bean = GsonTools.changeGsonToBean(data, SytemsMsBean.class);
                        if (bean.getReturnCode() == 1) {
                            // Every successful page posts true on "getMailUnRead" for subscribers
                            // of that tag.
                            EventBus.getDefault().post(true, "getMailUnRead");
                            // A non-numeric or empty Message counts as zero records, which shows
                            // the empty state instead of throwing on parseInt.
                            RecordCount = Util.isNumeric(bean.getMessage()) && !TextUtils.isEmpty(bean.getMessage()) ? Integer.parseInt(bean.getMessage()) : 0;
                            if (RecordCount == 0) {
                                setEmpty();
                                return;
                            }
                            setList(bean, data);
                        } else if (bean.getReturnCode() == Constants.LOGIN_OUT) {
                            //登录失效
                            Util.ToLogin(SytemsMesActivity.this, Constants.LOGIN_OUT);
                        } else {
                            // For other return codes the Message field holds the error text.
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                        Util.dismissLoading();
                    }
                });
    }

    /**
     * 单条消息已读
     */
    private void MailHaveRead(SytemsMsBean.MailListBean item) {
        // Marks one tapped message read on the server. onSuccess only keeps the body; onFinished,
        // which runs after success or error, applies it unless onError set hasError.
        Http.MailHaveRead("" + item.getID(), new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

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
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();

                if (!hasError && result != null) {
                    try {
                        JSONObject jb = new JSONObject(result);
                        // This endpoint reports success in a "Result" field with value 1, not in
                        // ReturnCode as the other calls here do.
                        if (!jb.isNull("Result") && jb.getInt("Result") == 1) {
                            // The local flag changes only if the ID is still recorded as unread,
                            // and the selected-unread subset is trimmed so the "已读" label stays
                            // accurate.
                            if (UnreadList.contains(item.getID())) {
                                UnreadList.remove(item.getID());
                                item.setIsRead(true);
                            }
                            if (ChoiceUnreadList.contains(item.getID())) {
                                ChoiceUnreadList.remove(item.getID());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 消息已读
     */
    private void MailMarkRead(String MailMarkRead) {
        // Marks the IDs in a comma-joined string read. Local state is updated from
        // ChoiceUnreadList, not from the string.
        RefreshUserMs = true;
        Http.MailMarkRead(MailMarkRead, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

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
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();

                if (!hasError && result != null) {
                    try {
                        JSONObject jb = new JSONObject(result);
                        if (!jb.isNull("ReturnCode")) {
                            if (jb.getInt("ReturnCode") == 1) {
                                //将未读标记取出，已读标记加蓝
                                //遍历选中的未读消息ID
                                for (String ID : ChoiceUnreadList) {
                                    if (UnreadList.contains(ID)) {
                                        UnreadList.remove(ID);
                                        for (SytemsMsBean.MailListBean item : list) {
                                            if (item.getID().equals(ID)) {
                                                item.setIsRead(true);
                                            }
                                        }
                                    }
                                }
                                ChoiceUnreadList.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                // A non-1 ReturnCode shows the server's Message text when it has
                                // one.
                                if (!jb.isNull("Message")) {
                                    ToastUtils.showShort(jb.getString("Message"));
                                }
                            }

                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 消息标记删除
     */
    private void MailMarkDelete(String MailMarkRead) {
        // Deletes the IDs in a comma-joined string. The swipe menu passes one ID; the delete
        // button passes one or many through MesID.
        RefreshUserMs = true;
        Http.MailMarkDelete(MailMarkRead, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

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
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();

                if (!hasError && result != null) {
                    try {
                        JSONObject jb = new JSONObject(result);
                        if (!jb.isNull("ReturnCode")) {
                            if (jb.getInt("ReturnCode") == 1) {
                                // A comma means several IDs, taken from ChoiceList. Each one is
                                // dropped from UnreadList, openList and the loaded list, and both
                                // selection lists are then cleared.
                                if (MailMarkRead.contains(",")) {
                                    //如果有勾选多条，遍历勾选列表
                                    for (String ID : ChoiceList) {
                                        if (UnreadList.contains(ID)) {
                                            UnreadList.remove(ID);
                                        }
                                        if (openList.contains(ID)) {
                                            openList.remove(ID);
                                        }
                                        for (SytemsMsBean.MailListBean item : list) {
                                            if (item.getID().equals(ID)) {
                                                list.remove(item);
                                                break;        //遍历中修改列表，删除后立即跳出
                                            }
                                        }
                                    }
                                    ChoiceList.clear();
                                    ChoiceUnreadList.clear();

                                } else {  //单条
                                    // One ID: removes it from every tracking list and from the
                                    // loaded rows with that ID, and leaves any other selection as
                                    // it is.
                                    if (UnreadList.contains(MailMarkRead)) {
                                        UnreadList.remove(MailMarkRead);
                                    }
                                    if (ChoiceList.contains(MailMarkRead)) {
                                        ChoiceList.remove(MailMarkRead);
                                    }
                                    if (ChoiceUnreadList.contains(MailMarkRead)) {
                                        ChoiceUnreadList.remove(MailMarkRead);
                                    }
                                    if (openList.contains(MailMarkRead)) {
                                        openList.remove(MailMarkRead);
                                    }

                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getID().equals(MailMarkRead)) {
                                            list.remove(list.get(i));
                                        }
                                    }
                                }

                                adapter.notifyDataSetChanged();
                            } else {
                                if (!jb.isNull("Message")) {
                                    ToastUtils.showShort(jb.getString("Message"));
                                }
                            }

                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }


    /**
     * 全部标记已读
     */

    private void AllMailMarkRead() {
        // Marks every message read on the server, not only the loaded ones. Success only posts the
        // "getMailUnRead" event and does not change the loaded items' read flags.
        RefreshUserMs = true;
        Http.AllMailMarkRead(new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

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
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();

                if (!hasError && result != null) {
                    try {
                        JSONObject jb = new JSONObject(result);
                        if (!jb.isNull("ReturnCode")) {
                            if (jb.getInt("ReturnCode") == 1) {
                                EventBus.getDefault().post(RefreshUserMs, "getMailUnRead");
                            } else {
                                if (!jb.isNull("Message")) {
                                    ToastUtils.showShort(jb.getString("Message"));
                                }
                            }

                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private MyClickListener<SytemsMsBean.MailListBean> itemListener = new MyClickListener<SytemsMsBean.MailListBean>() {
        @Override
        public void onClick(SytemsMsBean.MailListBean item, int position) {
            // Tapping an unread row marks it read on the server, whether or not it then opens
            // another screen.
            if (!item.isIsRead()) {
                MailHaveRead(item);
            }
            // A title holding the "^1^" marker opens order details, passing the text after the
            // first marker as OrderCode: "abc^1^XYZ" gives "XYZ".
            if (item.getTitle().contains("^1^")) {
                String code = item.getTitle().split("\\^1\\^")[1];
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_290");
                startActivity(new Intent(SytemsMesActivity.this, MyShopDeatilsActivity.class).putExtra("OrderCode", code));
            }
        }
    };

    /**
     * Toggles one row's selection in edit mode and keeps ChoiceUnreadList in step: adding an
     * unread message adds it to both lists, and removing drops it from both.
     */
    private MyClickListener<SytemsMsBean.MailListBean> checkItemListener = new MyClickListener<SytemsMsBean.MailListBean>() {
        @Override
        public void onClick(SytemsMsBean.MailListBean item, int position) {
            //记录或取消选中的消息ID
            if (ChoiceList.contains(item.getID())) {
                ChoiceList.remove(item.getID());
                //将未读清空
                if (ChoiceUnreadList.contains(item.getID())) {
                    ChoiceUnreadList.remove(item.getID());
                }
            } else {
                //存放未读消息
                if (!item.isIsRead()) {
                    ChoiceUnreadList.add(item.getID());
                }
                ChoiceList.add(item.getID());
            }
            // The label and its colour change only while at least one message is selected: blue
            // when a selected message is unread, grey otherwise.
            if (ChoiceList.size() > 0) {
                tv_sign_read.setText("已读");
                tv_sign_read.setTextColor(ChoiceUnreadList.size() != 0 ?
                        ContextCompat.getColor(SytemsMesActivity.this, R.color.text_color_blue) :
                        ContextCompat.getColor(SytemsMesActivity.this, R.color.text_color_hit));
            }

            adapter.notifyDataSetChanged();
            LogUtil.e("ChoiceList=" + ChoiceList.toString());

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When Util's list of activities is empty after this screen closes, MainActivity is
        // started so the app still has a screen open.
        if (new Util().activities.size() == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        if (mHandler != null) {
            // Drops pending 1001 messages so the handler does not touch the footer or refresh
            // layout after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }

    }


    /**
     * Handles message 1001 on the main thread, where the activity created it. It runs after each
     * page is applied, after an empty result and after refresh.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {

                // True when no records exist or the loaded pages cover the total. With RecordCount
                // 45 and PageSize 20, page 2 gives 40, so the footer stays hidden, and page 3
                // gives 60, so it shows.
                if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                    if (footView == null) {
                        getFootView();
                    }
                    footView.setVisibility(View.VISIBLE);
                } else {
                    if (footView != null) {
                        footView.setVisibility(View.GONE);
                    }

                }
                // Ends the pull-to-refresh animation whether or not the footer changed.
                mRefreshLayout.endRefreshing();
            }
        }
    }
}
