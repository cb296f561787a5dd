/*
 * Shows one paged list of either followed users or blocked users, chosen by the "type" argument (0
 * or 1), in a swipe-menu RecyclerView inside a pull-to-refresh layout. initView wires the adapter,
 * swipe menu and refresh delegate, and processLogic loads page 1. Every request goes through
 * GetHttp, whose integer type routes the JSON reply: below 2 to disposeDatas for list pages, 6 to
 * ReleasePeopel for a settings lookup, and other values to a toast plus a reload from page 1.
 * PageIndex, RecordCount and list are shared by paging, the swipe menu and the empty footer.
 * Tapping a followed user's action button fetches that user's settings, then opens a release
 * screen, sometimes after reading the cached zone/server list.
 */
package io.dcloud.H514D19D6.activity.user.follow;

import android.content.Intent;
import android.graphics.Color;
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

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.UserSetBean;
import io.dcloud.H514D19D6.activity.user.follow.adapter.FollowAdapter;
import io.dcloud.H514D19D6.activity.user.follow.entity.FollowBean;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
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
import org.xutils.view.annotation.ViewInject;

//关注列表  拉黑列表都用这个
@ContentView(R.layout.fr_follow)
public class CoverFollowFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Built in initView with EnterType, so it must be created after the arguments are read.
     */
    private FollowAdapter adapter;
    /**
     * One-based page number. It is reset to 1 by pull-to-refresh and by a successful operation,
     * raised by load-more, and lowered again when a list request fails on a later page.
     */
    private int PageIndex = 1;//当前页
    private int PageSize = 20;//条数量
    /**
     * Total count parsed from the server's Message field. Paging stops once PageIndex * PageSize
     * reaches it, e.g. page 3 of 20 against 55 records gives 60 >= 55.
     */
    private int RecordCount = 0;//总条目  如果是0 PAGE就不增加
    /**
     * Read from the arguments in initView. It picks the list endpoint, the menu and empty texts,
     * and whether FocusUserID or MemberUserID identifies a row.
     */
    private int EnterType = 0;// 0是关注   1是拉黑

    /**
     * Replaced by the response list on page 1 and appended to on later pages. Swipe-menu positions
     * index straight into it.
     */
    private List<FollowBean.ResultBean> list = new ArrayList<>();
    /**
     * Assigned in initFootView; setEmpty shows or hides it.
     */
    private TextView tv_empty;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;

    @ViewInject(R.id.recycleview)
    SwipeMenuRecyclerView recyclerView;

    /**
     * Set just before GetUserSet and read later in ReleasePeopel when the settings reply arrives.
     * A second tap before that reply replaces it.
     */
    private FollowBean.ResultBean clickBean;

    //关注 跳转
    private MyClickListener<FollowBean.ResultBean> adaoterListener = new MyClickListener<FollowBean.ResultBean>() {
        // In follow mode, the bean is stored and that user's settings are requested, continuing in
        // ReleasePeopel. In block mode, operation 5 (unblock) is sent at once for MemberUserID,
        // without a dialog.
        @Override
        public void onClick(FollowBean.ResultBean bean, int type) {
            if (EnterType == 0) {
                clickBean = bean;
                GetUserSet(bean.getFocusUserID());
            } else {
                UserOperation(5, bean.getMemberUserID());
            }
        }
    };

    /**
     * Type -2 opens the training record screen with the whole bean. Any other type opens the
     * acceptance-code list with type 1 and the row's user id: FocusUserID when following,
     * MemberUserID when blocking.
     */
    private MyClickListener<FollowBean.ResultBean> adapterItemclick = new MyClickListener<FollowBean.ResultBean>() {
        @Override
        public void onClick(FollowBean.ResultBean bean, int type) {
            if (type == -2) {
                startActivity(new Intent(getActivity(), TrainingRecordActivity.class).putExtra("bean",bean));
            } else {
                int userid = EnterType == 0 ? bean.getFocusUserID() : bean.getMemberUserID();
                startActivity(new Intent(getActivity(), AcceptanceCodeListAc.class).putExtra("type", 1).putExtra("userid", userid));
            }
        }
    };

    //侧拉添加关注
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        // Adds a single right-side item, 80dp wide and as tall as the row, whose text depends on
        // EnterType.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            int width = getResources().getDimensionPixelSize(R.dimen.dp_80);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem joinBlackListItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.cancel_color)
                    .setText(EnterType == 0 ? "拉黑" : "取消拉黑")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(joinBlackListItem);
        }
    };

    /**
     * Turns the menu position into an operation code (4 block, 3 unfollow, 5 unblock) and asks for
     * confirmation before sending it through UserOperation.
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单
            menuBridge.closeMenu();
            // 右侧还是左侧？
            menuBridge.getDirection();
            // 被滑动的条目在列表中的位置
            int adapterPosition = menuBridge.getAdapterPosition();
            // 菜单在RecyclerView的Item中的Position。
            int menuPosition = menuBridge.getPosition();
            int type;
            if (EnterType == 0) {
                //如果是0  第一个菜单为拉黑
                if (menuPosition == 0) {
                    type = 4;
                } else {
                    type = 3;//否则为取消关注
                }
            } else {
                type = 5;//拉黑列表只能取消拉黑
            }
            // The row bean is read before any dialog opens, so the dialog callbacks act on the row
            // that was swiped.
            FollowBean.ResultBean resultBean = list.get(adapterPosition);

            if (type == 3) {
                // The anonymous listener can only capture effectively final locals, and type is
                // assigned in several branches, so it is copied into i.
                int i = type;
                new MyDialogHint().create(1, 2020, "请确定是否取消关注该用户", "取消", "确定")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int type, Object InputContent) {
                                UserOperation(i, EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
                            }

                            @Override
                            public void dialogCancel(int type, Object InputContent) {
                            }
                        })
                        .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            } else if (type == 4) {
                int i = type;
                // This dialog passes its button texts in the opposite order to the other two, and
                // the block request is sent from dialogCancel rather than dialogconfirm.
                new MyDialogHint().create(1, 2020,
                        "您不能看到黑名单用户发布的订单，黑名单用户也不能接手您发布的订单，请确定是否将" + resultBean.getNickName() + "加入黑名单", "确定", "取消")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int type, Object InputContent) {
                            }

                            @Override
                            public void dialogCancel(int type, Object InputContent) {
                                UserOperation(i, EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
                            }
                        })
                        .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            } else if (type == 5) {
                int i = type;
                new MyDialogHint().create(1, 2020, "请确定是否将该用户从黑名单删除", "取消", "确定")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int type, Object InputContent) {
                                UserOperation(i, EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
                            }

                            @Override
                            public void dialogCancel(int type, Object InputContent) {
                            }
                        })
                        .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            } else {
                UserOperation(type, EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getArguments() must not be null here; a missing "type" key falls back to the follow
        // list.
        EnterType = getArguments().getInt("type", 0);
        adapter = new FollowAdapter(getActivity(), EnterType);
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(shopLinearLayoutManager);


        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // The refresh header is set up here, and the visible load-more view is turned off below.
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上LOL手游代练");
        mRefreshLayout.setIsShowLoadingMoreView(false);

        // Adds 8dp spacing between rows, converted to pixels for this screen.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(getActivity(), 8)));
        recyclerView.setAdapter(adapter);
        adapter.setOnclick(adaoterListener);

        adapter.setItemOnclick(adapterItemclick);
        // Adds the footer that holds the empty-state text, after the adapter is set.
        initFootView();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The first page is loaded with the PageIndex of 1 set at construction.
        GetList();
    }

    //添加底部FOOTVIEW，用于显示空提示，并在列表底部留出间距
    private void initFootView() {
        // Inflates the footer, keeps its empty-text view, and gives it a 48dp bottom margin so the
        // last row is not flush with the screen edge.
        View view = View.inflate(getActivity(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(getActivity(), 48));
        view.setLayoutParams(params);
        recyclerView.addFooterView(view);
    }

    //设置空页面
    private void setEmpty() {
        // This is the same end-of-data test used for loading more. With PageIndex 2, PageSize 20
        // and RecordCount 35, 40 >= 35, so the last page is reached; the footer text shows only
        // when the list is empty.
        if (RecordCount == 0 || (PageIndex * PageSize) >= RecordCount) {
            if (RecordCount == 0) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            tv_empty.setText(EnterType == 1 ? "没有拉黑任何人哦" : "没有关注任何人哦");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        mRefreshLayout.endRefreshing();
    }

    //刷新开始
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Going back to page 1 makes disposeDatas replace the list instead of appending to it.
        PageIndex = 1;
        GetList();
    }

    //滚动刷新
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //没有更多数据时结束加载并返回false
        if (RecordCount == 0 || (PageIndex * PageSize) >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        }
        // Shows the loading dialog, waits 200ms, then increments the page and requests it.
        // Loading-more ends 1000ms after that, whether or not the reply has arrived. Example:
        // RecordCount 45 at PageIndex 2 gives 40 < 45, so page 3 is fetched.
        Util.showDialog(getFragmentManager());
        //延迟发出翻页请求
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PageIndex++;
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
    }

    /**
     * Builds a list request. The parameter names and values are paired by position: user id, page,
     * size, then timestamp.
     */
    private void GetList() {
        //0是关注list  1是黑名单list
        String domainName;
        if (EnterType == 0) {
            domainName = "FocusList";
        } else {
            domainName = "BlackUserList";
        }
        String url = "revision/" + domainName;
        String slibname[] = {"UserID", "PageIndex", "PageSize", "TimeStamp"};
        List<String> values = new ArrayList<>();

        values.add(Util.getUserId() + "");
        values.add(PageIndex + "");
        values.add(PageSize + "");

        // The timestamp is the current time in seconds, obtained by formatting now and parsing it
        // back.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        // EnterType (0 or 1) is the request type, and since it is below 2 the reply goes to
        // disposeDatas.
        GetHttp(EnterType, url, slibname, values);
    }

    //取消关注，关注，拉黑，取消拉黑 -- 2是关注  3是取消关注  4是拉黑   5是取消拉黑
    private void UserOperation(int type, int FocusUserID) {
        // Maps the operation code to an endpoint: 2 Focus, 3 CancelFocus, 4 BlackMember, anything
        // else CancelBlackMember. The code is then passed to GetHttp, so a successful reply
        // reloads page 1 and shows the server message.
        Util.showDialog(getFragmentManager());
        String domainName;
        if (type == 2) {
            domainName = "Focus";
        } else if (type == 3) {
            domainName = "CancelFocus";
        } else if (type == 4) {
            domainName = "BlackMember";
        } else {
            domainName = "CancelBlackMember";
        }
        String url = "revision/" + domainName;
        String slibname[] = {"UserID", "FocusUserID", "TimeStamp"};
        List<String> values = new ArrayList<>();

        values.add(Util.getUserId() + "");
        // The target user's id is sent under FocusUserID whether the action is a follow or a block
        // change.
        values.add(FocusUserID + "");

        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(type, url, slibname, values);
    }

    //发布指定
    private void ReleasePeopel(BasicsBean bean, String json) {
        // Acts only on ReturnCode 1 with at least one setting, and uses the first. Recode joins
        // the tapped user's id, nickname, the setting's GameID and its recommended-price flag with
        // "|-|", e.g. 12|-|abc|-|107|-|false.
        if (bean.getReturnCode() == 1) {
            UserSetBean responeBean = GsonTools.changeGsonToBean(json, UserSetBean.class);
            if (responeBean.getResult() != null && responeBean.getResult().size() > 0) {
                UserSetBean.ResultBean zhiding = responeBean.getResult().get(0);

                String Recode = clickBean.getFocusUserID() + "|-|" + clickBean.getNickName() + "|-|" + zhiding.getGameID() + "|-|" + zhiding.isIsRecommendedPrice();
                int GameID = zhiding.getGameID();

                // These GameIDs go straight to the evaluation release screen with type 5. Every
                // other game needs its zone list first.
                if (GameID == 100 || GameID == 107 || GameID == 121 || GameID == 124 || GameID == 136 || GameID == 138 || GameID == 101 || GameID == 133) { //这些游戏直接跳转到评估发布页
                    startActivity(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra("zhiding", clickBean.getFocusUserID()).putExtra("type", 5)
                            .putExtra("bean", zhiding)
                            .putExtra("Recode", Recode));
                } else {
                    getGameZoneServerList(GameID, Recode);
                }
            }
        }
    }

    //获取用户设置
    private void GetUserSet(int userid) {
        // Requests the tapped user's settings, not the current user's, with type 6 so that the
        // reply reaches ReleasePeopel.
        String domainName = "Setting";
        String url = "revision/" + domainName;
        String slibname[] = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(userid + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(6, url, slibname, values);
    }

    //跳转到指定发布
    private void toReleaseOthers(String title, List<GameZoneServerListBean.ZoneListBean> ZoneList, int id, String Recode) {
        // Opens the designated-release screen for result with request code 1, marked with
        // enterType 1 and carrying the Recode string.
        Intent intent = new Intent();
        intent.setClass(getActivity(), ReleaseOthersActiviy.class);
        // The cast to Serializable only works at run time when the zone list's actual class is
        // serializable.
        intent.putExtra("title", title)
                .putExtra("list", (Serializable) ZoneList)
                .putExtra("GameID", id)
                .putExtra("enterType", 1);
        intent.putExtra("Recode", Recode);
        startActivityForResult(intent, 1);
    }

    private void disposeDatas(String json) {
        // ReturnCode 1 requires Message to hold a numeric string, because Integer.parseInt throws
        // on anything else.
        FollowBean followBean = GsonTools.changeGsonToBean(json, FollowBean.class);
        // The total record count comes from the Message field and is parsed once ReturnCode is
        // checked. A failed or empty response on page 1 sets it back to 0, which stops paging and
        // makes setEmpty clear the list; on later pages it is set to the loaded size instead.
        if (followBean.getReturnCode() == 1) {
            RecordCount = Integer.parseInt(followBean.getMessage());
            if (followBean.getResult() != null && followBean.getResult().size() > 0) {

                // Page 1 gives the response list itself to the adapter. Later pages add to list
                // and refresh the adapter.
                if (PageIndex == 1) {
                    list = followBean.getResult();
                    adapter.setLists(list, null);
                } else {
                    list.addAll(followBean.getResult());
                    adapter.notifyDataSetChanged();
                }
            } else RecordCount = PageIndex == 1 ? 0 : list.size();
        } else RecordCount = PageIndex == 1 ? 0 : list.size();
        setEmpty();
    }

    //网络请求
    public void GetHttp(int type, String url, String slibname[],
                        final List<String> values) {
        // Binding to DESTROY stops replies from arriving after the fragment is destroyed. The work
        // runs on an io thread and the callbacks run on the main thread.
        Observable.getInstance().GetHttp(url, slibname, values)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        // Null or empty replies are ignored entirely, including the dismissal of
                        // the loading dialog.
                        if (json != null && !TextUtils.isEmpty(json)) {
                            Util.dismissLoading();
                            if (type < 2) {
                                disposeDatas(json);
                            } else {
                                BasicsBean bean = GsonTools.changeGsonToBean(json, BasicsBean.class);
                                if (type == 6) {
                                    ReleasePeopel(bean, json);
                                } else {
                                    // Any successful follow, unfollow, block or unblock reloads
                                    // page 1, so the changed row updates. The server message is
                                    // shown whether or not the request succeeded.
                                    if (bean.getReturnCode() == 1) {  //这里是要进行刷新
                                        PageIndex = 1;
                                        GetList();
                                    }
                                    ToastUtils.showShort(bean.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors close the loading dialog, roll a failed list page back and end
                        // refreshing; the list and RecordCount stay as they were.
                        Util.dismissLoading();
                        if (type < 2 && PageIndex > 1) {
                            PageIndex -= 1;
                        }
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //获取区服列表
    private void getGameZoneServerList(int gameID, String Recode) {

        // Zone data comes from the locally stored JSON under this key, with an empty string when
        // nothing is stored.
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        io.reactivex.Observable.just(GameZoneServerListJson).map(new Function<String, List<GameZoneServerListBean>>() {
            //读取本地缓存的json，并解析
            @Override
            public List<GameZoneServerListBean> apply(String s) throws Exception {
                // Parsing happens on the io thread because of the subscribeOn below.
                return GsonTools.fromJsonArray(s, GameZoneServerListBean.class);//用gson解析
            }
        }).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()) // 在io线程解析
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程回调
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> value) {
                        // If no cached game matches gameID, the release screen still opens, with
                        // an empty title and an empty zone list.
                        String gameName = "";
                        List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();

                        for (GameZoneServerListBean bean : value
                        ) {
                            if (gameID == bean.getGameID()) {
                                gameName = bean.getGameName();
                                AreaZoneList = bean.getZoneList();
                                for (GameZoneServerListBean.ZoneListBean zoneListBean : AreaZoneList
                                ) {
                                    // Moves the server named "默认服" to the front of its zone's
                                    // server list. This changes the parsed list in place before it
                                    // is sent on.
                                    for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                                        GameZoneServerListBean.ZoneListBean.ServerListBean bean1 = zoneListBean.getServerList().get(i); //把"默认服"名字顶到开头
                                        if (bean1.getServerName().equals("默认服")) {
                                            zoneListBean.getServerList().add(0, zoneListBean.getServerList().remove(i));
                                        }
                                    }
                                }
                                // Only the first matching game entry is used.
                                break;
                            }
                        }
                        toReleaseOthers(gameName, AreaZoneList, gameID, Recode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A parse failure still opens the release screen, with no title and no
                        // zones.
                        toReleaseOthers("", new ArrayList<>(), gameID, Recode);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
