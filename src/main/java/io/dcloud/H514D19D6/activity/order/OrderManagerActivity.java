/*
 * Shows the user's orders in two tabs, published orders and trusteeship orders, inside a ViewPager
 * driven by a SlidingTabLayout. initView reads the intent extras: "Publish" picks the starting
 * tab, and an optional "bean" starts an auto-settle-hour request whose dialog leads into a
 * blacklist check. processLogic shows a loading dialog and parses the cached game zone list on a
 * worker thread, and the result comes back through mHandler, which builds the tabs. The blacklist
 * check can offer to remove blacklisted users through a network request, and each request is bound
 * to the activity's DESTROY event.
 */
package io.dcloud.H514D19D6.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.SearchActivity;
import io.dcloud.H514D19D6.activity.order.entity.RSucIntentBean;
import io.dcloud.H514D19D6.activity.order.fragment.MyTrusteeshipaListFr;
import io.dcloud.H514D19D6.activity.order.fragment.OrderReleaseFragment;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.trusteeship.TrusteeshipaAcNew;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_order)
public class    OrderManagerActivity extends BaseActivity {
    public static final int MSG_LOAD_DATA = 1;
    public static final int MSG_LOAD_SUCCESS = 2;
    public static final int MSG_LOAD_FAILED = 3;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * initSlidingTab and the toast run on the UI thread even though getAreaList posts from a
     * worker thread. A failed load shows a toast and then leaves the screen.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_LOAD_SUCCESS:
                    initSlidingTab();
                    break;
                case MSG_LOAD_FAILED:
                    ToastUtils.showShort("页面加载失败~请稍后再试！");
                    onBackPressed();
                    break;
            }
        }
    };
    @ViewInject(R.id.tab)
    public SlidingTabLayout segmentTabLayout;
    @ViewInject(R.id.et_search)
    public EditText et_search;
    /**
     * The worker thread in getAreaList replaces this list before it posts MSG_LOAD_SUCCESS, so it
     * is only complete once the tabs have been built.
     */
    public List<GameZoneServerListBean> gameZoneServerList;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.ll_add_order)
    LinearLayout ll_add_order;
    @ViewInject(R.id.rl_tab)
    RelativeLayout rl_tab;
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    private TextView tv_empty;
    private List<String> mTitles = new ArrayList<>();
    /**
     * Tab titles in pager order: index 0 is the published-orders fragment and index 1 is the
     * trusteeship fragment, which matches the getCurrentTab checks and the Publish value.
     */
    private String[] O_SGTAB_LIST = {"我发布的", "托管订单"};
    private OrderReleaseFragment orderReleaseFragment;
    private MyTrusteeshipaListFr orderInHandFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    /**
     * Starting tab index taken from the intent, defaulting to 0. The value 1 also shows the
     * optional "Msg" hint dialog.
     */
    private int Publish = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        addSideslipClose = false;
        // This registration lets the @Subscriber method RefreshList receive "RefreshList" events.
        EventBus.getDefault().register(this);
        gameZoneServerList = new ArrayList<>();
        Publish = getIntent().getIntExtra("Publish", 0);
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        fragmentManager = getSupportFragmentManager();
        // The bean is kept in a field because judgeBlackUser reads its blacklist after the
        // auto-settle dialog closes.
        if (getIntent().getSerializableExtra("bean") != null) {
            rsucIntentBean = (RSucIntentBean) getIntent().getSerializableExtra("bean");
            GetAutoSettleHour(rsucIntentBean.getGameId(), rsucIntentBean.getType() + "", rsucIntentBean);
        }
        ll_add_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button depends on the visible tab. Tab 0 opens the release screen with
                // the type saved in preferences (default 1), and any other tab opens the
                // trusteeship creation screen.
                if (segmentTabLayout.getCurrentTab() == 0) {
                    int type = SPHelper.getDefaultInt(OrderManagerActivity.this, "ReleaseEv_TYPE", 1);
                    startActivity(new Intent(OrderManagerActivity.this, ReleaseEvaluationActivity.class).putExtra("type", type));
                } else {
                    startActivity(new Intent(OrderManagerActivity.this, TrusteeshipaAcNew.class));
                }
            }
        });
        if (Publish == 1) {
            String hint=getIntent().getStringExtra("Msg");
            if(!TextUtils.isEmpty(hint))
                new MyDialogHint<>().create(1, 2000,
                        hint, "#ff0000", hint, "-1", "我知道了").show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }
        ImmersionBar.with(this).removeSupportAllView().init();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    @Override
    protected void setListener() {

        segmentTabLayout.setOnTabSelectListener(tabSgSelectListener);

    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The loading dialog goes up before the zone list is loaded, so the user sees progress
        // while the tabs do not exist yet.
        Util.showDialog(getSupportFragmentManager());
        getAreaList();
    }


    /**
     * This method appends to mTitles and mFragments, so it must run only once, or the pager would
     * get duplicate pages. setCurrentTab comes after setViewPager so that the Publish index
     * already exists.
     */
    private void initSlidingTab() {
        mTitles.add(O_SGTAB_LIST[0]);
        mTitles.add(O_SGTAB_LIST[1]);
        orderReleaseFragment = new OrderReleaseFragment();
        orderInHandFragment = new MyTrusteeshipaListFr();
        mFragments.add(orderReleaseFragment);
        mFragments.add(orderInHandFragment);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        segmentTabLayout.setViewPager(viewpager);
        segmentTabLayout.setCurrentTab(Publish);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The cached zone list is read and parsed off the UI thread. A parse exception posts
     * MSG_LOAD_FAILED. Only a non-empty cached string leads to any message, so an empty cache
     * posts nothing.
     */
    private void getAreaList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String T_GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
                if (!TextUtils.isEmpty(T_GameZoneServerList)) {
                    try {
                        gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList, GameZoneServerListBean.class);
                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
                    }
                }
            }
        }).start();

    }

    /**
     * xUtils binds these three view ids to this method. The back button also records an analytics
     * event after calling onBackPressed.
     */
    @Event({R.id.ll_left, R.id.ll_right,R.id.tv_close_search})
    private void mainOnlick( View view) {
      switch (view.getId()){
          case R.id.ll_left:
              onBackPressed();
              MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_115");
              break;
          case R.id.ll_right:
              startActivity(new Intent(this, SearchActivity.class)
                      .putExtra("searchType", "Order_SearchHistory"));
              break;
          case R.id.tv_close_search:
              Util.closeKeyBoard(this, et_search);
              // Closing search restores the tab bar and hides the search bar, then tells the
              // fragment of the current tab to update through ChangeTab.
              showTab(true);
              if (segmentTabLayout.getCurrentTab() == 0) {
                  orderReleaseFragment.ChangeTab();
              } else {
                  orderInHandFragment.ChangeTab();
              }
              break;
      }
    }

    /**
     * Only a true event refreshes anything, and only the trusteeship list while tab 1 is showing.
     * The null check covers events that arrive before initSlidingTab has created the fragments.
     */
    @Subscriber(tag = "RefreshList")
    private void RefreshList(boolean Refresh) {
        if (Refresh) {
            if (segmentTabLayout.getCurrentTab() == 1 && orderInHandFragment != null) {
                orderInHandFragment.Refresh();
            }
        }
    }

    /**
     * true shows the tab bar and hides the search bar, and false does the reverse. INVISIBLE keeps
     * both bars' layout space reserved.
     */
    public void showTab(boolean Tab) {
        rl_tab.setVisibility(Tab ? View.VISIBLE : View.INVISIBLE);
        rl_search.setVisibility(Tab ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any started activity that returns RESULT_OK closes this screen as well, whatever the
        // request code.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    //<editor-fold desc="ViewPage切换">
    private List<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * Pages and titles come from mFragments and mTitles by the same index. instantiateItem shows
     * each page, and destroyItem hides the page instead of calling super, so the adapter never
     * detaches or removes a fragment and each one keeps its state while off screen.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        FragmentManager fm;
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            fm.beginTransaction().hide(fragment).commit();
        }

    }
    //</editor-fold>

    //<editor-fold desc="tab切换事件">
    int pos = 0;
    /**
     * Selecting a tab only stores its index in pos. Code that needs the visible tab asks
     * segmentTabLayout.getCurrentTab() instead.
     */
    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {

            pos = position;
        }

        @Override
        public void onTabReselect(int position) {
        }
    };
    //</editor-fold>
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending load messages are dropped so that a late MSG_LOAD_SUCCESS or MSG_LOAD_FAILED
        // cannot touch the destroyed activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        ImmersionBar.with(this).destroy();
    }

    /**
     * Both buttons of the auto-settle dialog continue to the blacklist check, so the second dialog
     * follows however the first one is closed.
     */
    MyDialogHint.MyDialogHintOnclickListener myDialogHintOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int confirmType, Object data) {
            judgeBlackUser();
        }

        @Override
        public void dialogCancel(int cancelType, Object data) {
            judgeBlackUser();
        }
    };
    private RSucIntentBean rsucIntentBean;

    /**
     * Fetches the auto-settle hour on the io scheduler and handles it on the main thread. The
     * subscription ends on DESTROY. A non-empty hour shows the auto-accept warning. When the bean
     * has red content, that text is appended to the message and also passed separately with the
     * colour "#ff0000". An empty hour or an error shows no dialog, so judgeBlackUser is never
     * reached on that path.
     */
    public void GetAutoSettleHour(String GameID, String PType, RSucIntentBean rsucIntentBean) {
        Observable.getInstance()
                .GetAutoSettleHour(GameID, PType)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String hour) {
                        if (!TextUtils.isEmpty(hour)) {
                            if (!TextUtils.isEmpty(rsucIntentBean.getRedContent())) {
                                new MyDialogHint<>().create(1, 2000,
                                        "接单者申请完单" + hour + "后系统自动验收，建议不定时查看订单情况，以避免造成不必要的损失！\n" + rsucIntentBean.getRedContent(), "#ff0000", rsucIntentBean.getRedContent(), "-1", "我知道了")
                                        .setMyDialogHintOnclickListener(myDialogHintOnclickListener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            } else {
                                new MyDialogHint<>().create(1, 2000,
                                        "接单者申请完单" + hour + "后系统自动验收，建议不定时查看订单情况，以避免造成不必要的损失！", "提示", "我知道了", "-1").setMyDialogHintOnclickListener(myDialogHintOnclickListener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            }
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
    String showCoentent="",showCoentent_id="";
    /**
     * The two accumulators are reset first, so repeated calls do not append to the previous
     * result. For example, "Tom|12,Ann|34" gives the text "Tom,Ann" and the ids "12,34". An entry
     * without a '|' is skipped. The dialog still appears whenever the blacklist string is
     * non-empty, even if no entry parsed.
     */
    private void judgeBlackUser() {
        showCoentent="";
        showCoentent_id="";
        if (rsucIntentBean!=null&&!TextUtils.isEmpty(rsucIntentBean.getBlackUser())) {
        // comma-separated entries, each split on '|': shown text first, user id second
            String[] slist=rsucIntentBean.getBlackUser().split(",");
            for(int i=0;i<slist.length;i++){
               String[] strings=slist[i].split("\\|");
               if(strings.length>1){
                   showCoentent+=strings[0]+",";
                   showCoentent_id+=strings[1]+",";
               }
            }
            // Each kept entry adds a trailing comma, so the last character is dropped once
            // something was added.
            if(showCoentent.length()>0)showCoentent=showCoentent.substring(0,showCoentent.length()-1);
            if(showCoentent_id.length()>0)showCoentent_id=showCoentent_id.substring(0,showCoentent_id.length()-1);
            new MyDialogHint<>().create(1, 2001,
                    "您已经拉黑" + showCoentent + "，请在发布成功后移除黑名单，否则对方无法接手订单", "取消", "移除黑名单").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                @Override
                public void dialogconfirm(int confirmType, Object data) {
                    //移除黑名单
                        if(!TextUtils.isEmpty(showCoentent_id))
                            UserOperation(showCoentent_id);
                }

                @Override
                public void dialogCancel(int cancelType, Object data) {

                }
            }).show(getSupportFragmentManager(),"");
        }
    }

    /**
     * Builds a blacklist-removal request for the "revision/CancelBlackMembers" endpoint. Keys and
     * values pair up by position: the current user id, the comma-joined ids to remove, and the
     * current time converted to seconds.
     */
    private void UserOperation(String FocusUserID) {
        Util.showDialog(getSupportFragmentManager());
        String domainName = "CancelBlackMembers";
        String uri = "revision/" + domainName;
        String[] keys = new String[]{"UserID", "FocusUserIDs", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + FocusUserID);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, keys, values);
    }
    /**
     * Runs the request on io and delivers on the main thread, ending the subscription on DESTROY.
     * An empty result returns early without closing the loading dialog. The success toast comes
     * from onComplete, so it follows any stream that completes, whatever the result text was.
     * onError closes the loading dialog and reports the failure.
     */
    public void GetHttp(String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showLong("移除失败");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                        ToastUtils.showLong("移除成功");
                    }
                });
    }
}
