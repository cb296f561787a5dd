package io.dcloud.H514D19D6.activity.order.neworderdetail.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.GoodAtLocationDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private int GameID;
    private OrderDeatilsBean orderDeatilsBean;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    private List<GameZoneServerListBean> gameZoneServerList;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_watch)
    TextView tv_watch;
    String OrderAdvertisingID;
    private int IsPublish = 0;
    private int IsPub = 1;
    private int AppointType;
    private String MembersID;
    private int AdvPageSize;
    private int AdvPageIndex;
    private int AdvRecount;
    private GoodAtLocationDialog.RechargeOnclickListener questionOnclickListener;

    private FollowInvoiceBean followInvoiceBean;

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // OrderAdvertisingID must be non-null here, since isEmpty is called on it directly.
        if (!OrderAdvertisingID.isEmpty()) {
            if (AdvRecount == 0) {
                mRefreshLayout.endLoadingMore();
                return true;
            }
            // Stops once every record is loaded. Page size 10, index 3 and 25 records give 30 >=
            // 25, so nothing loads. Index 2 gives 20 < 25, so page 3 loads.
            if ((AdvPageSize * AdvPageIndex) >= AdvRecount) {
                mRefreshLayout.endLoadingMore();
                return true;
            }
            AdvPageIndex++;
            try {
                // Blocks the calling thread for one second before the next page request.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Util.showDialog(getFragmentManager());
            GetOrderAdvertisingChild(1, AdvPageIndex, AdvPageSize, OrderAdvertisingID);
            // Every path returns true, so the paths that load nothing must end loading-more
            // themselves.
            return true;
        }
        refreshLayout.endLoadingMore();
        return true;
    }
    private void IsRanking(String SerialNo, String GameID) {
        Observable.getInstance().IsRanking(SerialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Integer>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Util.showCancleDialog(getFragmentManager(), true);
                    }

                    @Override
                    public void onNext(Integer code) {
                        // Only a result of 1 triggers the keyword match; games other than "107"
                        // and "100" reuse whatever screenReulst already holds.
                        if (code == 1) {
                            if (GameID.equals("107")) {
                                screenReulst = new Util().SimilarOrder(Util.keyWord107, orderDeatilsBean.getTitle());
                            } else if (GameID.equals("100")) {
                                screenReulst = new Util().SimilarOrder(Util.keyWord100, orderDeatilsBean.getTitle());
                            }

                            if (screenReulst.size() > 0) {

                                String[] pos = getResources().getStringArray(R.array.pos);

                                List<String> mPos = new ArrayList<>();
                                for (String s : pos) {
                                    mPos.add(s);
                                }
                                // The dialog appears only when the title matched at least one
                                // keyword.
                                GoodAtLocationDialog.create(mPos, GameID).setRechargeOnclickListener(questionOnclickListener).show(getFragmentManager(), "");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }
                });
    }

    /**
     * Returns "first,second" group positions for one or two rank keywords; one keyword gives the
     * same position twice. For game "107", a lone keyword at index 4 gives "1,1". Keywords not
     * found leave 0.
     */
    private String getDuanSection(List<String> list, String GameID) {
        int Location1 = 0;
        int Location2 = 0;

        String[] strings;
        if (GameID.equals("107")) {
            strings = Util.keyWord107;
        } else {
            strings = Util.keyWord100;
        }

        // The scan does not stop at a match, so if a keyword repeats in the array its last index
        // wins.
        for (int i = 0; i < strings.length; i++) {
            String contrast = strings[i];
            if (list.size() == 2 && list.get(1).equals(contrast)) {
                if (GameID.equals("107")) {
                    Location2 = getDuanLocationWz(i);
                } else {
                    Location2 = getDuanLocationLOL(i);
                }
            }
            // The list must hold at least one entry, since get(0) is read unconditionally.
            if (list.get(0).equals(contrast)) {
                if (GameID.equals("107")) {
                    Location1 = getDuanLocationWz(i);
                } else {
                    Location1 = getDuanLocationLOL(i);
                }

                if (list.size() == 1) {
                    Location2 = Location1;
                }
            }
        }
        return Location1 + "," + Location2;
    }

    /**
     * Groups indexes of Util.keyWord107 into positions 0 to 6. Index 17 joins 13 and 14, and any
     * unlisted index gives 0. The single | on booleans gives the same result as ||.
     */
    private int getDuanLocationWz(int index) {
        if (index == 0 | index == 1 | index == 2) {
            return 0;
        } else if (index == 3 | index == 4) {
            return 1;
        } else if (index == 5 | index == 6) {
            return 2;
        } else if (index == 7 | index == 8 | index == 9) {
            return 3;
        } else if (index == 10 | index == 11 | index == 12) {
            return 4;
        } else if (index == 13 | index == 14 | index == 17) {
            return 5;
        } else if (index == 15 | index == 16) {
            return 6;
        }
        return 0;
    }

    /**
     * Groups indexes of Util.keyWord100 into positions 0 to 6; unlisted indexes give 0.
     */
    private int getDuanLocationLOL(int index) {
        if (index == 0) {
            return 0;
        } else if (index == 1 | index == 2 | index == 3) {
            return 1;
        } else if (index == 4 | index == 5) {
            return 2;
        } else if (index == 6 | index == 7) {
            return 3;
        } else if (index == 8 | index == 9 | index == 10) {
            return 4;
        } else if (index == 11 | index == 12) {
            return 5;
        } else if (index == 13 | index == 14 | index == 15 | index == 16) {
            return 6;
        }
        return 0;
    }


    private void InternalDecision() {
        // Cleared first so a member ID from an earlier call never reaches the new bean; the
        // branches that skip setting it pass an empty string.
        MembersID = "";
        if (orderDeatilsBean == null) return;

        // Shown before branching; getFollowInvoiceBean's callbacks dismiss it.
        Util.showDialog(getFragmentManager());

        if (IsPub == 0 || IsPub == 4) {
            if (orderDeatilsBean.getStatus() == 11) {
                LevelOrderRightInfo(orderDeatilsBean.getSerialNo());
            } else {
                MembersID = orderDeatilsBean.getAcceptUserID();
                getFollowInvoiceBean();
            }
        } else {
            if (AppointType == 1) {
                if (orderDeatilsBean.getStatus() == 11) {
                    if (orderDeatilsBean.getIsMember() == 0) {
                        addMember(orderDeatilsBean.getAcceptUID(), orderDeatilsBean.getSerialNo());
                    } else {
                        MembersID = orderDeatilsBean.getAcceptUserID();
                        getFollowInvoiceBean();
                    }

                } else {
                    MembersID = orderDeatilsBean.getAcceptUserID();
                    getFollowInvoiceBean();
                }
            } else {
                getFollowInvoiceBean();
            }
        }
    }

    private void getFollowInvoiceBean() {
        io.reactivex.Observable.just("")
                .map(new Function<Object, FollowInvoiceBean>() {
                    @Override
                    public FollowInvoiceBean apply(Object o) throws Exception {
                        // subscribeOn below puts this map on an io thread, and with it the
                        // preference read and JSON parse in getAreaZoneList.
                        return gefollowInvoiceBean();
                    }
                })
                .compose(this.<FollowInvoiceBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowInvoiceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FollowInvoiceBean bean) {
                        followInvoiceBean = bean;
                        // Only these game IDs can reach ReleaseEvaluationActivity; every other
                        // game always opens ReleaseOthersActiviy.
                        if (GameID == 107 || GameID == 100 || GameID == 124 || GameID == 121 || GameID == 110
                                || GameID == 136 || GameID == 138 || GameID == 101|| GameID == 133|| GameID == 239|| GameID == 156) {

                            if (AppointType == 1) {
                                followInvoiceBean.setMembersID(MembersID);
                                // IsPub 3 or 4 sends type 4, otherwise 3; request code 17 is the
                                // same on every path here.
                                startActivityForResult(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra("type", IsPub == 3 || IsPub == 4 ? 4 : 3).putExtra("modifyOrder", -1).putExtra("zhiding", 1).putExtra("bean", followInvoiceBean).putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()), 17);
                            } else {
                                if (orderDeatilsBean.getInGoodPrice() == 2) {
                                    followInvoiceBean.setMembersID(MembersID);
                                    // InGoodPrice 2 picks ReleaseOthersActiviy, which takes the
                                    // bean under the "followInvoiceBean" key rather than "bean".
                                    startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class).putExtra("type", IsPub == 3 || IsPub == 4 ? 2 : 1).putExtra("modifyOrder", AppointType == 3 ? 1 : -1).putExtra("zhiding", AppointType == 1 ? 1 : -1).putExtra("followInvoiceBean", followInvoiceBean).putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()), 17);
                                } else {
                                    followInvoiceBean.setMembersID(MembersID);
                                    startActivityForResult(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra("type", IsPub == 3 || IsPub == 4 ? 4 : 3).putExtra("modifyOrder", AppointType == 3 ? 1 : -1).putExtra("zhiding", AppointType == 1 ? 1 : -1).putExtra("bean", followInvoiceBean).putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()), 17);
                                }
                            }
                        } else {
                            followInvoiceBean.setMembersID(MembersID);
                            startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class).putExtra("type", IsPub == 3 || IsPub == 4 ? 2 : 1).putExtra("modifyOrder", AppointType == 3 ? 1 : -1).putExtra("zhiding", AppointType == 1 ? 1 : -1).putExtra("followInvoiceBean", followInvoiceBean).putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()), 17);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // These dismiss the loading dialog that InternalDecision showed.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }


    private String getTop() {
        if (AreaZoneList == null) {
            AreaZoneList = getAreaZoneList();
        }
        // This loop reads gameZoneServerList, which only getAreaZoneList fills.
        for (GameZoneServerListBean bean : gameZoneServerList) {
            if (GameID == bean.getGameID()) {
                AreaZoneList = bean.getZoneList();
                for (GameZoneServerListBean.ZoneListBean zoneListBean : AreaZoneList) {
                    for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = zoneListBean.getServerList().get(i);
                        if (serverListBean.getServerName().equals("默认服")) {
                            // Moves the server named "默认服" to index 0 of its zone's list, in
                            // place, so later index lookups such as Areacenter count from the
                            // reordered list.
                            zoneListBean.getServerList().add(0, zoneListBean.getServerList().remove(i));

                        }
                    }
                }
                break;
            }
        }
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < AreaZoneList.size(); i++) {
            // Only the first zone whose name equals the order's zone sets AreaLeft and Areacenter;
            // Areacenter keeps its old value when no server name matches.
            if (AreaLeft == -1 && AreaZoneList.get(i).getZoneName().equals(orderDeatilsBean.getZone())) {
                AreaLeft = 0;
                bl:
                for (int j = 0; j < AreaZoneList.get(i).getServerList().size(); j++) {
                    if (AreaZoneList.get(i).getServerList().get(j).getServerName().equals(orderDeatilsBean.getServer())) {
                        Areacenter = j;
                        break bl;
                    }
                }
            }
        }

        // Joins five fields with "&". For example, ID 12, zone "A", server "B", AreaLeft 0,
        // Areacenter 2 and title "T" give "12&A/B&0&2&T". A title containing "&" adds extra fields
        // for anyone splitting on it.
        sb.append(orderDeatilsBean.getZoneServerID()).append("&").append(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer()).append("&").append(AreaLeft).append("&").append(Areacenter)
                .append("&").append(orderDeatilsBean.getTitle());

        return sb.toString();
    }

    private int AreaLeft;
    private int Areacenter;

    /**
     * Runs on the io scheduler inside getFollowInvoiceBean and reads orderDeatilsBean, which must
     * be non-null.
     */
    private FollowInvoiceBean gefollowInvoiceBean() {
        FollowInvoiceBean followInvoiceBean = new FollowInvoiceBean();
        // getTop must run first: it sets AreaLeft, Areacenter and AreaZoneList, which the next
        // lines copy.
        followInvoiceBean.setTop(getTop());

        followInvoiceBean.setAreacenter(Areacenter);
        followInvoiceBean.setAreaLeft(AreaLeft);

        followInvoiceBean.setArea(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer());
        followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
        followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
        followInvoiceBean.setPageTitle(orderDeatilsBean.getGame() + (orderDeatilsBean.getIsPub() == 3 ? "陪练" : "代练"));
        followInvoiceBean.setGameID(GameID + "");
        followInvoiceBean.setAreaZoneList(AreaZoneList);
        followInvoiceBean.setZoneList(AreaZoneList);
        followInvoiceBean.setZoneServerID(orderDeatilsBean.getZoneServerID());
        // Empty requirement text falls back by game: 107 and 124 have their own hints, and every
        // other game gets the generic training hint.
        followInvoiceBean.setRequire(TextUtils.isEmpty(orderDeatilsBean.getRequire()) ? GameID == 107 ? getString(R.string.s_release_hint) : GameID == 124 ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements) : orderDeatilsBean.getRequire());
        followInvoiceBean.setEnterType(orderDeatilsBean.getIsPub() == 3 ? 2 : 1);
        return followInvoiceBean;
    }

    private List<GameZoneServerListBean.ZoneListBean> getAreaZoneList() {
        try {

            String T_GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
            gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList, GameZoneServerListBean.class);
            for (GameZoneServerListBean bean : gameZoneServerList) {
                if (GameID == bean.getGameID()) {
                    return bean.getZoneList();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    List<String> screenReulst;
    private CountDownTimer countDownTimer1;
    private CountDownTimer countDownTimer2;

    public void timerForWatchPhone(int time) {
        // Cancelling the previous timer keeps two countdowns from writing to tv_watch at once.
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
        }
        tv_watch.setEnabled(false);
        watchPhone(true);
        final String textHead = orderDeatilsBean.getIsPub() == 3 ? "显示号主手机" : "点击显示账号密码";

        // time * 1000 is computed in int before widening to long, so time must stay at or below
        // 2,147,483 seconds.
        countDownTimer1 = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Appends whole seconds left with no separator; 5 seconds left shows "显示号主手机5"
                // when IsPub is 3.
                tv_watch.setText(textHead + ((int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                tv_watch.setText(textHead);
                watchPhone(false);
                tv_watch.setEnabled(true);
            }
        };

        countDownTimer1.start();
    }

    public void timerForWatchPass(int time, TextView view) {
        // Cancelling here likewise keeps two countdowns off the same password button.
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        view.setEnabled(false);
        countDownTimer2 = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText("显示密码(" + (millisUntilFinished / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                view.setText("显示密码");
                // When the countdown ends, setAccountAndPs is called with false before the button
                // is enabled again.
                setAccountAndPs(orderDeatilsBean, false);
                view.setEnabled(true);
            }
        };
        countDownTimer2.start();
    }
  

    private void refresh(){
        // Only EventBus subscribers registered for the "refresh" tag receive this string.
        EventBus.getDefault().post("刷新订单","refresh");
    }
    private void refresh(String SerialNo){
        getLevelOrderDetail(SerialNo,IsPublish,1);
    }

    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // On Android 11 and later this lists only packages visible to this app, so the result
        // depends on the manifest's package visibility declarations.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                //tencent.mm指的是微信的包名
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    public void startQQ(String appPackageName){
        try {
            // With no launch intent for the package this yields null and the start call throws;
            // the catch then shows the install prompt.
            Intent  intent= getActivity().getPackageManager().getLaunchIntentForPackage(appPackageName);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("请安装扣扣客户端");
        }
    }
}
