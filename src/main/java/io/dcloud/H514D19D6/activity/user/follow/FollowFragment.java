/*
 * Shows a paged list of either the users the current user follows or the users they have
 * blacklisted, chosen by the "type" argument, and lets them act on each entry. initView wires the
 * refresh layout, swipe menu and adapter. processLogic and pull-to-refresh call GetList, which
 * posts through GetHttp, whose response reaches disposeDatas to merge the page into list and then
 * setEmpty to settle the footer. Follow, unfollow, blacklist and unblacklist actions go through
 * UserOperation and reload page 1 on success. Placing an order for a followed user chains
 * GetUserSet, ReleasePeopel and, for most games, getGameZoneServerList before opening a release
 * screen; PageIndex, RecordCount, list and clickBean are shared across these callbacks.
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

@ContentView(R.layout.fr_follow)
public class FollowFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    SwipeMenuRecyclerView recyclerView;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    private BGANormalRefreshViewHolder refreshViewHolder;
    //当前加载的数据最新的加载页数
    private int PageIndex = 1;
    /**
     * Paired with PageIndex to test whether more pages remain: PageIndex * PageSize is compared
     * with RecordCount, so page 2 with 35 records gives 40 >= 35 and paging stops.
     */
    private int PageSize = 20;
    //总共有多少条数据
    private int RecordCount = 0;
    //0显示关注 1显示拉黑
    private int EnterType = 0;
    /**
     * Built with EnterType so rows render for the current mode.
     */
    private FollowAdapter adapter;
    /**
     * Backing rows: replaced by the server's list on page 1, extended on later pages; the
     * swipe-menu listener indexes into it by adapter position.
     */
    private List<FollowBean.ResultBean> list = new ArrayList<>();
    /**
     * Set before GetUserSet so that ReleasePeopel, which runs only when the settings response
     * arrives, knows which user was picked.
     */
    private FollowBean.ResultBean clickBean;//记录当前点击的那条数据
    /**
     * Text view inside the footer that shows the end-of-list or empty message.
     */
    private TextView tv_empty;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle; a missing "type" key means 0, the
        // follow list. It is read first because the hint, the adapter and the swipe menu all
        // depend on it.
        EnterType = getArguments().getInt("type", 0);
        tv_hint.setVisibility(EnterType == 0 ? View.VISIBLE : View.GONE);
        adapter = new FollowAdapter(getActivity(), EnterType);
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        // Menu contents are built from EnterType, so follow rows and blacklist rows get different
        // swipe actions.
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上LOL手游代练");//手机下拉刷新的时候显示的文字
        // The layout's own load-more view is hidden; the footer added by initFootView reports the
        // end of the list instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(getActivity(), 8)));
        recyclerView.setAdapter(adapter);
        // The first listener handles the button inside a row, the second a tap on the row itself.
        adapter.setOnclick(adaoterListener);
        adapter.setItemOnclick(adapterItemclick);
        initFootView();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Initial load of page 1 for the current mode.
        GetList();
    }

    //初始化尾部布局,显示没有更多数据
    private void initFootView() {
        View view = View.inflate(getActivity(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(getActivity(), 48));
        view.setLayoutParams(params);
        recyclerView.addFooterView(view);
    }

    //根据返回的总条数 判断当前显示的是否加载所有数据 显示没有更多数据的布局
    //该控件只有在明确知道总数据的时候 且控件要显示还能加载更多数据的时候才能用 没有更多数据的内容由自己填充
    private void setEmpty() {
        // Footer shows when nothing exists or every page is loaded. With RecordCount 45, PageIndex
        // 3 gives 60 >= 45, so it shows with blank text; PageIndex 2 gives 40 < 45, so it is
        // hidden. A count of 0 also clears any rows still on screen.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            if (RecordCount == 0) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(View.VISIBLE);
            // Outer test picks the blacklist or follow wording; either message appears only when
            // RecordCount is 0, otherwise the footer text is blank.
            tv_empty.setText(EnterType == 1 ? RecordCount == 0 ? "没有拉黑任何人哦" : "" : RecordCount == 0 ? "没有关注任何人哦" : "");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        // Stops the pull-down animation on every path, including after load-more pages.
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //当前页数为第一页
        PageIndex = 1;
        // Page 1 replaces the whole list in disposeDatas, so a refresh discards earlier pages.
        GetList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //重新设置当前页数
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            Util.showDialog(getFragmentManager());
            // Waits 200 ms before advancing the page and requesting it; a second 1000 ms timer
            // then closes the loading dialog and ends the load-more state on a fixed delay,
            // independent of when the response arrives.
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
            // Returning true keeps the layout in its loading-more state until the timer ends it.
            return true;
        } else {
            // No more data: ends loading at once and returns false.
            refreshLayout.endLoadingMore();
            return false;
        }
    }

    /**
     * 获取列表
     */
    private void GetList() {
        // EnterType picks the endpoint: 0 loads follows, anything else the blacklist.
        String Url = EnterType == 0 ? "revision/FocusList" : "revision/BlackUserList";
        // Names and values are parallel; each value must sit at the same index as its name.
        String[] names = {"UserID", "PageIndex", "PageSize", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(PageIndex + "");
        values.add(PageSize + "");
        // Current time in seconds, sent as the TimeStamp parameter.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Passing EnterType (0 or 1) as the type makes GetHttp route the response to disposeDatas,
        // since it checks type < 2.
        GetHttp(EnterType, Url, names, values);
    }

    /**
     * 用户操作 0.关注列表 1黑名单列表 2添加到关注 3取消关注 4加入黑名单 5删除黑名单
     *
     * @param EnterType
     */
    private void UserOperation(int EnterType, int FocusUserID) {
        // The loading dialog is closed in GetHttp's onNext or onError.
        Util.showDialog(getFragmentManager());
        String Url_;
        // The parameter EnterType shadows the field, so this picks an action without changing the
        // list mode. Values 2, 3 and 4 map to their own endpoints; every other value, including 5,
        // falls to CancelBlackMember.
        if (EnterType == 2) {
            Url_ = "Focus";
        } else if (EnterType == 3) {
            Url_ = "CancelFocus";
        } else if (EnterType == 4) {
            Url_ = "BlackMember";
        } else {
            Url_ = "CancelBlackMember";
        }
        String everyRound = "revision/" + Url_;
        String[] names = {"UserID", "FocusUserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(FocusUserID + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // A type of 2 or more makes GetHttp toast the server message and, on success, reload page
        // 1.
        GetHttp(EnterType, everyRound, names, values);
    }

    /**
     * 获取用户设置
     *
     * @param userID
     */
    private void GetUserSet(int userID) {
        String everyRound = "revision/Setting";
        String[] names = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        // userID here is the other party's ID, so the settings fetched are theirs, not the current
        // user's.
        values.add(userID + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Type 6 makes GetHttp send the response to ReleasePeopel.
        GetHttp(6, everyRound, names, values);
    }

    /**
     * 根据用户设置跳转到指定对方发单的界面
     */
    private void ReleasePeopel(BasicsBean basicsBean, String result) {
        // A return code other than 1, or an empty result, ends the flow without any message.
        if (basicsBean.getReturnCode() == 1) {
            UserSetBean bean = GsonTools.changeGsonToBean(result, UserSetBean.class);
            if (bean.getResult() != null && bean.getResult().size() > 0) {
                UserSetBean.ResultBean resultBean = bean.getResult().get(0);
                int userid = clickBean.getFocusUserID();
                String name = clickBean.getNickName();
                // Joins the target's ID, nickname, game ID and recommended-price flag with "|-|",
                // for example 123|-|nick|-|100|-|true.
                String Recode = userid + "|-|" + name + "|-|" + resultBean.getGameID() + "|-|" + resultBean.isIsRecommendedPrice();
                int GameID = resultBean.getGameID();
                // Games whose ID is in this fixed set open ReleaseEvaluationActivity directly with
                // the settings bean; any other game first needs its zone and server list.
                if (GameID == 100 || GameID == 107 || GameID == 121 || GameID == 124 || GameID == 136 || GameID == 138 || GameID == 101 || GameID == 133) {
                    startActivity(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra("type", 5).putExtra("bean", resultBean).putExtra("Recode", Recode));
                    return;
                }
                getGameZoneServerList(GameID, Recode);
            }
        }
    }

    /**
     * 跳转到发布代练令
     */
    private void toReleaseOthers(String GameName, List<GameZoneServerListBean.ZoneListBean> list, int GameID, String Recode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ReleaseOthersActiviy.class);
        // enterType 1 and Recode are passed with the game name, zone list and game ID; the screen
        // is started with request code 1.
        intent.putExtra("title", GameName).putExtra("list", (Serializable) list).putExtra("GameID", GameID).putExtra("enterType", 1);
        intent.putExtra("Recode", Recode);
        startActivityForResult(intent, 1);
    }

    //解析当前数据
    private void disposeDatas(String result) {
        // Parses the list response; the handling of Message is described below.
        FollowBean followBean = GsonTools.changeGsonToBean(result, FollowBean.class);
        // The Message field carries the total record count for the current list, not text. It is
        // read once the return code is checked, and a failure or empty page 1 resets it to 0
        // below; on later pages it is set to the loaded size instead.
        if (followBean.getReturnCode() == 1) {
            RecordCount = Integer.parseInt(followBean.getMessage());
            if (followBean.getResult() != null && followBean.getResult().size() > 0) {
                // Page 1 swaps in the server's list and hands it to the adapter; later pages
                // append to the existing list and refresh the adapter.
                if (PageIndex == 1) {
                    list = followBean.getResult();
                    adapter.setLists(list, null);
                } else {
                    list.addAll(followBean.getResult());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Empty page: on page 1 the count becomes 0, so setEmpty clears the rows; on later
                // pages it becomes the loaded size, so with 40 rows PageIndex 3 gives 60 >= 40 and
                // paging ends.
                RecordCount = PageIndex == 1 ? 0 : list.size();
            }
        } else {
            RecordCount = PageIndex == 1 ? 0 : list.size();
        }
        // Runs after every outcome so the footer and refresh state always match the new count.
        setEmpty();
    }

    /**
     * Serves every request in this class; type routes the response: 0 and 1 are list pages, 2 to 5
     * user actions, 6 the settings lookup. The second argument holds the parameter names.
     */
    public void GetHttp(final int type, String url, String[] value, List<String> values) {
        // The request runs on the io scheduler and results arrive on the main thread; binding to
        // DESTROY stops delivery once the fragment is destroyed.
        Observable.getInstance().GetHttp(url, value, values).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                // Null or empty responses are dropped with no further handling.
                if (result != null && !TextUtils.isEmpty(result)) {
                    Util.dismissLoading();
                    if (type < 2) {
                        disposeDatas(result);
                    } else {
                        BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                        if (type == 6) {
                            ReleasePeopel(basicsBean, result);
                        } else {
                            // On success page 1 is reloaded so the list reflects the change; the
                            // server's message is toasted whether or not it succeeded.
                            if (basicsBean.getReturnCode() == 1) {
                                PageIndex = 1;
                                GetList();
                            }
                            ToastUtils.showShort(basicsBean.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                // Undoes the increment from load-more when a list page fails, so the next attempt
                // asks for the same page; a failure at page 3 sets it back to 2.
                if (type < 2 && PageIndex > 1) {
                    PageIndex -= 1;
                }
                // Ends any pull-down animation so the list does not stay in the refreshing state
                // after a failed request.
                mRefreshLayout.endRefreshing();
                ToastUtils.showShort("网络异常，请检查后重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //根据游戏ID取出该游戏的区服列表 默认服置顶后跳转到发布界面
    private void getGameZoneServerList(final int GameID, final String Recode) {
        //1.先解析数据根据游戏ID返回server
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        // Parsing runs on the io thread and the result is handled on the main thread.
        io.reactivex.Observable.just(GameZoneServerListJson).map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String GameZoneServerListJson) throws Exception {
                return GsonTools.fromJsonArray(GameZoneServerListJson, GameZoneServerListBean.class);
            }
        }).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GameZoneServerListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<GameZoneServerListBean> list) {
                String GameName = "";
                List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();
                // Uses the first entry whose game ID matches; with no match the name stays empty
                // and the zone list stays empty.
                for (GameZoneServerListBean bean : list) {
                    if (GameID == bean.getGameID()) {
                        GameName = bean.getGameName();
                        AreaZoneList = bean.getZoneList();
                        // Within each zone the server named "默认服" is moved to the front. Removing
                        // then re-inserting at 0 keeps the size, so [A, B, 默认服] becomes [默认服, A,
                        // B] when i is 2 and the loop ends at i 3.
                        for (GameZoneServerListBean.ZoneListBean listBean : AreaZoneList) {
                            for (int i = 0; i < listBean.getServerList().size(); i++) {
                                GameZoneServerListBean.ZoneListBean.ServerListBean p_bean = listBean.getServerList().get(i);
                                if (p_bean.getServerName().equals("默认服"))
                                    listBean.getServerList().add(0, listBean.getServerList().remove(i));
                            }
                        }
                        break;
                    }
                }
                toReleaseOthers(GameName, AreaZoneList, GameID, Recode);
            }

            @Override
            public void onError(Throwable e) {
                // A parse failure still opens the release screen, with an empty name and zone
                // list.
                toReleaseOthers("", new ArrayList<>(), GameID, Recode);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    //adapter中的按钮点击事件 关注列表为指定对方发单 黑名单列表为删除黑名单
    private MyClickListener<FollowBean.ResultBean> adaoterListener = new MyClickListener<FollowBean.ResultBean>() {
        @Override
        public void onClick(FollowBean.ResultBean object, int position) {
            // Follow mode: the button places an order for that user. If getOnline() returns 1, a
            // confirmation dialog is shown first and the flow starts only on confirm.
            if (EnterType == 0) {
                if (object.getOnline() == 1) {
                    new MyDialogHint<>().create(1, 1, "对方有正在代练订单，可能无法在第一时间开始代练，请确定是否继续指定对方发单", "取消", "继续发布")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int Type, Object show) {
                                    // clickBean is set only when the flow actually starts, so a
                                    // cancelled dialog leaves the previous selection in place.
                                    clickBean = object;
                                    GetUserSet(object.getFocusUserID());
                                }

                                @Override
                                public void dialogCancel(int Type, Object InputContent) {
                                }
                            }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    clickBean = object;
                    GetUserSet(object.getFocusUserID());
                }
            } else {
                // Blacklist mode: the button removes the user from the blacklist at once, with no
                // confirmation, keyed by MemberUserID.
                UserOperation(5, object.getMemberUserID());
            }
        }
    };

    //adapterItem的事件
    private MyClickListener<FollowBean.ResultBean> adapterItemclick = new MyClickListener<FollowBean.ResultBean>() {
        @Override
        public void onClick(FollowBean.ResultBean object, int position) {
            // Position -2 opens TrainingRecordActivity with the row; any other value opens
            // AcceptanceCodeListAc for the row's user.
            if (position == -2) {
                startActivity(new Intent(getActivity(), TrainingRecordActivity.class).putExtra("bean", object));
            } else {
                int userid;
                // Follow rows identify the user by FocusUserID, blacklist rows by MemberUserID.
                if (EnterType == 0)
                    userid = object.getFocusUserID();
                else
                    userid = object.getMemberUserID();
                startActivity(new Intent(getActivity(), AcceptanceCodeListAc.class).putExtra("type", 1).putExtra("userid", userid));
            }
        }
    };

    //当创建或者更新SwipeMenu时
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Each menu item is as wide as the dp_80 dimension and fills the row's height.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_80);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (EnterType == 0) {
                SwipeMenuItem joinBlackListItem = new SwipeMenuItem(getActivity()).setBackground(R.color.join_blacklist_color)
                        .setText("加入黑名单").setTextColor(Color.WHITE).setWidth(width).setHeight(height);
                SwipeMenuItem cancelItem = new SwipeMenuItem(getActivity()).setBackground(R.color.cancel_color).
                        setText("取消关注").setTextColor(Color.WHITE).setWidth(width).setHeight(height);
                // Order sets the index the listener reads: 0 is the blacklist action, 1 is
                // unfollow.
                rightMenu.addMenuItem(joinBlackListItem);
                rightMenu.addMenuItem(cancelItem);
            } else {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).setBackground(R.color.delelt_color).
                        setText("删除").setTextColor(Color.WHITE).setWidth(width).setHeight(height);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the open menu before acting so the row slides back even while a dialog is
            // showing.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            // getPosition is the index of the tapped item within the menu; getAdapterPosition is
            // the row in list.
            int position = menuBridge.getPosition();
            int type;
            // Follow mode maps item 0 to type 4 (blacklist) and any other to type 3 (unfollow);
            // blacklist mode always gives type 5 (remove).
            if (EnterType == 0) {
                if (position == 0) {
                    type = 4;//0加入黑名单
                } else {
                    type = 3;//1取消关注
                }
            } else {
                type = 5;
            }
            // Captured before the dialog so the action targets the row that was swiped, even if
            // the list reloads meanwhile.
            FollowBean.ResultBean bean = list.get(adapterPosition);
            if (type == 3) {
                int finalType = type;
                new MyDialogHint<>().create(1, 2020, "请确定是否取消关注该用户", "取消", "确定").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int Type, Object show) {
                        // The target ID follows the same rule as the row tap: MemberUserID in
                        // blacklist mode, FocusUserID otherwise.
                        UserOperation(finalType, EnterType == 1 ? bean.getMemberUserID() : bean.getFocusUserID());
                    }

                    @Override
                    public void dialogCancel(int Type, Object InputContent) {
                    }
                }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            } else if (type == 4) {
                int finalType = type;
                // The nickname is part of the prompt. Here the labels are passed as "确定" then
                // "取消", and the blacklist request is run from dialogCancel rather than
                // dialogconfirm.
                new MyDialogHint<>().create(1, 2020, "您不能看到黑名单用户发布的订单，黑名单用户也不能接手您发布的订单，请确定是否将" + bean.getNickName() + "加入黑名单", "确定", "取消").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int Type, Object show) {
                    }

                    @Override
                    public void dialogCancel(int Type, Object InputContent) {
                        UserOperation(finalType, EnterType == 1 ? bean.getMemberUserID() : bean.getFocusUserID());
                    }
                }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            } else if (type == 5) {
                int finalType = type;
                new MyDialogHint<>().create(1, 2020, "请确定是否将该用户从黑名单删除", "取消", "确定").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int Type, Object show) {
                        UserOperation(finalType, EnterType == 1 ? bean.getMemberUserID() : bean.getFocusUserID());
                    }

                    @Override
                    public void dialogCancel(int Type, Object InputContent) {

                    }
                }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            } else {
                UserOperation(type, EnterType == 1 ? bean.getMemberUserID() : bean.getFocusUserID());
            }
        }
    };
}
