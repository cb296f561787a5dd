/*
 * Shows the users who follow the current user in a pull-to-refresh list, paged by PageIndex and
 * PageSize against a total that the server returns. initView wires the adapter, the refresh layout
 * and a footer, and processLogic loads page one through GetList. Every list request and every
 * UserOperation request goes through GetHttp, whose type argument routes the reply: below 2 it
 * goes to disposeDatas, which fills the list and then setEmpty, and otherwise it is read as a
 * BasicsBean, shown as a toast and followed by a reload of page one. A follow-back tap calls
 * Focus, which marks its row on success, while a row tap opens AcceptanceCodeListAc for that user.
 * PageIndex, RecordCount and list are shared by the paging callbacks and the reply handlers, and
 * those handlers run on the main thread.
 */
package io.dcloud.H514D19D6.activity.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.activity.user.follow.adapter.BeNoticedAdapter;
import io.dcloud.H514D19D6.activity.user.follow.entity.BeNoticeBean;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.SpaceItemDecoration;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_benotice)
public class BeNoticedAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    SwipeMenuRecyclerView recyclerView;
    /**
     * Built in initView with EnterType; it reports follow-back taps to adaoterListener and row
     * taps to adapterItemclick.
     */
    private BeNoticedAdapter adapter;
    private TextView tv_empty;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * A page number that starts at 1. A pull-down refresh and each successful user operation set
     * it back to 1, load-more adds one, and a failed list request above page 1 takes one away.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * The total number of records, parsed from the reply's Message. A value of 0 means there is
     * nothing to page, and setEmpty then clears the list.
     */
    private int RecordCount = 0;
    /**
     * It stays 0 in this class and is sent to GetHttp as the type, so list replies always take the
     * disposeDatas branch (0 < 2).
     */
    private int EnterType = 0;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * The rows behind the adapter. A page-one reply replaces it with the parsed result, and later
     * pages append to it.
     */
    private List<BeNoticeBean.ResultBean> list = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("被关注");
        adapter = new BeNoticedAdapter(this, EnterType);
        LinearLayoutManager shopLinearLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上LOL手游代练");
        // The library's own load-more view is hidden; the tv_empty footer shows the end-of-data
        // text instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(this, 8)));
        recyclerView.setAdapter(adapter);
        adapter.setOnclick(adaoterListener);
        adapter.setItemOnclick(adapterItemclick);
        // The footer has to exist before the first reply reaches setEmpty, because setEmpty uses
        // tv_empty without checking it.
        initFootView();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        GetList();
    }

    private void initFootView() {
        View headView_two = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = headView_two.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 48dp bottom margin keeps the footer text clear of the bottom of the screen.
        params.setMargins(0, 0, 0, Util.dip2px(this, 48));
        headView_two.setLayoutParams(params);
        recyclerView.addFooterView(headView_two);
    }

    /**
     * Decides the footer state after each list reply. With RecordCount 45 and PageSize 20, page 2
     * gives 40 < 45, so the footer is hidden; page 3 gives 60 >= 45, so the end-of-data text is
     * shown. A RecordCount of 0 also empties the list. Every path ends the pull-down refresh.
     */
    private void setEmpty() {
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            if (RecordCount == 0) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多数据了");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        mRefreshLayout.endRefreshing();
    }

    private MyClickListener<BeNoticeBean.ResultBean> adaoterListener
            = new MyClickListener<BeNoticeBean.ResultBean>() {
        @Override
        public void onClick(BeNoticeBean.ResultBean f, int toPos) {
            // The user ID is sent as a string, with fixed Channel "3" and SerialNo "0"; toPos is
            // the index Focus reads from list.
            Focus("" + f.getUserID(), toPos, "3", "0");
        }
    };
    private MyClickListener<BeNoticeBean.ResultBean> adapterItemclick = new MyClickListener<BeNoticeBean.ResultBean>() {
        @Override
        public void onClick(BeNoticeBean.ResultBean t, int toPos) {
            // Opens the code list in type 1 for the tapped row's user.
            startActivity(new Intent(BeNoticedAc.this, AcceptanceCodeListAc.class)
                    .putExtra("type", 1)
                    .putExtra("userid", t.getUserID()));
        }
    };

    @Event(R.id.ll_left)
    private void myOnlick(View view) {
        onBackPressed();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down refresh asks for page one again, and disposeDatas then replaces the list
        // instead of appending to it.
        PageIndex = 1;
        GetList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Uses the same bound as setEmpty. With RecordCount 30 and PageIndex 1, 20 < 30, so page 2
        // is fetched; at PageIndex 2, 40 >= 30, so the method returns false and loading ends at
        // once. Returning true keeps the layout in its loading state until endLoadingMore is
        // called.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            Util.showDialog(getSupportFragmentManager());
            // After 200 ms the next page is requested. A second timer 1 s later closes the dialog
            // and ends load-more, whether or not the reply has arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex += 1;
                    GetList();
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
            refreshLayout.endLoadingMore();
            return false;
        }
    }

    /**
     * Keys and values are matched by position, so the order of the adds has to match keyList. The
     * last value is the current time in seconds.
     */
    private void GetList() {
        String domainName = "revision/BeFocusList";
        String[] keyList = {"UserID", "PageIndex", "PageSize", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add(PageIndex + "");
        list.add(PageSize + "");
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(EnterType, domainName, keyList, list);
    }

    /**
     * @param type  2关注 3取消关注 4拉黑 其他取消拉黑
     * @param FocusUserID
     */
    private void UserOperation(int type, int FocusUserID) {
        // Besides choosing the endpoint, type is passed to GetHttp, where 2, 3 and 4 take the
        // operation branch, which reloads page one on success.
        Util.showDialog(getSupportFragmentManager());
        String domainName = "";
        if (type == 2) {
            domainName = "Focus";
        } else if (type == 3) {
            domainName = "CancelFocus";
        } else if (type == 4) {
            domainName = "BlackMember";
        } else {
            domainName = "CancelBlackMember";
        }
        domainName = "revision/" + domainName;
        String[] keyList = {"UserID", "FocusUserID", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add(FocusUserID + "");
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(type, domainName, keyList, list);
    }

    /**
     * Starts ReleaseOthersActiviy for a result with request code 1. It passes the game name, the
     * zone list as a Serializable extra, the game ID, enterType 1 and Recode.
     */
    private void toReleaseOthers(String title, List<GameZoneServerListBean.ZoneListBean> ZoneList,
                                 int id, String Recode) {
        Intent intent = new Intent();
        intent.setClass(this, ReleaseOthersActiviy.class);
        intent.putExtra("title", title)
                .putExtra("list", (Serializable) ZoneList)
                .putExtra("GameID", id)
                .putExtra("enterType", 1);
        intent.putExtra("Recode", Recode);
        startActivityForResult(intent, 1);

    }

    /**
     * The Message field carries the total record count and must parse as an integer. It is read
     * only after ReturnCode is checked.
     */
    private void disposeDatas(String result) {
        // The whole reply is parsed as a BeNoticeBean. Only ReturnCode 1 changes the rows, and
        // every path ends in setEmpty.
        BeNoticeBean followBean = GsonTools.changeGsonToBean(result, BeNoticeBean.class);
        if (followBean.getReturnCode() == 1) {
            RecordCount = Integer.parseInt(followBean.getMessage());
            if (followBean.getResult() != null && followBean.getResult().size() > 0) {
                // Page one replaces the list field with the parsed rows and passes them to
                // setLists. Later pages add to the field and only notify the adapter.
                if (PageIndex == 1) {
                    list = followBean.getResult();
                    adapter.setLists(list, null);
                } else {
                    list.addAll(followBean.getResult());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty page 1 zeroes RecordCount, so setEmpty clears the list; on later pages
                // it is set to the loaded size, which keeps the loaded rows and ends paging.
                RecordCount = PageIndex == 1 ? 0 : list.size();
            }

        } else {
            // A failed ReturnCode follows the same rule as an empty page.
            RecordCount = PageIndex == 1 ? 0 : list.size();
        }
        setEmpty();
    }

    /**
     * The shared request path for the list and for user operations. The request is bound to the
     * DESTROY event, so it is dropped once the activity is destroyed. It runs on the io scheduler
     * and delivers its callbacks on the main thread.
     */
    public void GetHttp(int type, String domainName, String[] keyList, List<String> list) {
        Observable.getInstance().GetHttp(domainName, keyList, list)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A null or empty reply is ignored entirely.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Util.dismissLoading();
                            if (type < 2) {
                                disposeDatas(s);
                            } else {
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                                if (basicsBean.getReturnCode() == 1) {
                                    // After a successful follow, unfollow or block change, page
                                    // one is reloaded so the list matches the server. The message
                                    // is shown as a toast whatever the code.
                                    PageIndex = 1;
                                    GetList();
                                }
                                ToastUtils.showShort(basicsBean.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, the loading dialog is dismissed, a failed list page rolls
                        // PageIndex back and the refresh ends. The list and RecordCount keep their
                        // values.
                        Util.dismissLoading();
                        if (type < 2) {
                            if (PageIndex > 1) {
                                PageIndex -= 1;
                            }
                            mRefreshLayout.endRefreshing();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * FocusUserID	被关注UserID
     */
    private void Focus(String FocusUserID, int pos, String Channel, String SerialNo) {
        // Sends a follow request for one row. The row is read from list at pos before the request
        // is sent, so pos must be a valid index at the time of the call.
        String domainName = "revision/FocusNew";
        String[] keyList = {"UserID", "FocusUserID", "Channel", "SerialNo", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add(FocusUserID);
        list.add(Channel);
        list.add(SerialNo);
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        final BeNoticeBean.ResultBean target = this.list.get(pos);
        Observable.getInstance().GetHttp(domainName, keyList, list)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                            if (basicsBean.getReturnCode() == 1) {
                                // This marks the row taken from the field list when the request
                                // was made.
                                target.setAttention(1);
                                adapter.notifyDataSetChanged();
                            }
                            // The server message is shown as a toast for both success and failure
                            // codes.
                            ToastUtils.showShort(basicsBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the game, zone and server JSON cached under Constants.T_GameZoneServerList, parses it
     * on the io scheduler, then opens the release screen for GameID with that game's name and
     * zones.
     */
    private void getGameZoneServerList(final int GameID, final String Recode) {
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(),
                Constants.T_GameZoneServerList, "");
        io.reactivex.Observable.just(GameZoneServerListJson)
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String json) throws Exception {
                        return GsonTools.fromJsonArray(json, GameZoneServerListBean.class);
                    }
                }).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> list) {
                        String gameName = "";
                        List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();
                        for (GameZoneServerListBean zoneListBean : list) {
                            // The first game whose ID matches wins, because of the break. If none
                            // matches, the name stays empty and the zone list stays empty.
                            if (GameID == zoneListBean.getGameID()) {
                                gameName = zoneListBean.getGameName();
                                AreaZoneList = zoneListBean.getZoneList();
                                // 调整 默认服 位置
                                for (GameZoneServerListBean.ZoneListBean listBean : AreaZoneList) {
                                    for (int j = 0; j < listBean.getServerList().size(); j++) {
                                        GameZoneServerListBean
                                                .ZoneListBean.ServerListBean serverListBean = listBean.getServerList().get(j);
                                        // When the server name matches, it is removed at j and put
                                        // back at index 0, which moves it to the front; the
                                        // servers that were before it each shift down by one.
                                        if (serverListBean.getServerName().equals("默认服")) {
                                            listBean.getServerList().
                                                    add(0, listBean.getServerList().remove(j));
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        toReleaseOthers(gameName, AreaZoneList, GameID, Recode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A parse or read failure still opens the release screen, with an empty
                        // name and no zones.
                        toReleaseOthers("", new ArrayList<>(), GameID, Recode);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
