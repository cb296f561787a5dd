package io.dcloud.H514D19D6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.OrderDetails;
import io.dcloud.H514D19D6.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.activity.order.TakeOrderActivity;
import io.dcloud.H514D19D6.activity.order.entity.RSucIntentBean;
import io.dcloud.H514D19D6.activity.user.shop.ShopListAc;
import io.dcloud.H514D19D6.entity.ExternalUriBean;
import io.dcloud.H514D19D6.fragment.HomeFragment;
import io.dcloud.H514D19D6.fragment.OrderMsgFragment;
import io.dcloud.H514D19D6.fragment.ReleaseOrderFragment3;
import io.dcloud.H514D19D6.fragment.SimpleFragment;
import io.dcloud.H514D19D6.fragment.UserFragment2;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.Util;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页: tabs 0 发单 (ReleaseOrderFragment3), 1 接单大厅 (HomeFragment), 2 消息 (OrderMsgFragment),
 * 3 我的 (UserFragment2), switched with show/hide. It opens on the entry page (SimpleFragment,
 * index 4) with the tab bar hidden; choosing a tab shows the bar, and back from a tab returns to
 * the entry page. Destroying it closes every screen.
 */
@ContentView(R.layout.activity_main_tabs)
public class MainActivity extends BaseActivity {
    private static final int SIMPLE = 4;
    @ViewInject(R.id.ll_main_tabs)
    LinearLayout ll_main_tabs;
    @ViewInject(R.id.v_tab_msg_dot)
    View v_tab_msg_dot;
    private TextView[] tabs;
    private int current = -1;

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        tabs = new TextView[]{findViewById(R.id.tv_tab_release), findViewById(R.id.tv_tab_home),
                findViewById(R.id.tv_tab_msg), findViewById(R.id.tv_tab_user)};
        if (savedInstanceState != null) {
            // The fragment manager restores the fragments themselves; only which one shows is kept here.
            current = savedInstanceState.getInt("current", -1);
            ll_main_tabs.setVisibility(current == SIMPLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> selectFr(index));
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * After onStart, so that a tab fragment made here has its view, and with it its subscribers,
     * before a link's search is posted to it.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * isPublish 0 (接单方) opens tab 1 and any other value tab 0; without it a new screen starts on
     * the entry page. externalUriBean comes from an outside link: an order opens its detail, a
     * search text searches the order hall.
     */
    private void handleIntent(Intent intent) {
        if (intent.hasExtra("isPublish")) {
            replaceFr(intent.getIntExtra("isPublish", 1) == 0 ? 1 : 0);
        } else if (current == -1) {
            selectFr(SIMPLE);
        }
        ExternalUriBean uriBean = (ExternalUriBean) intent.getSerializableExtra("externalUriBean");
        if (uriBean == null) {
            return;
        }
        if (uriBean.getBean() != null) {
            startActivity(new Intent(this, OrderDetails.class).putExtra("bean", uriBean.getBean())
                    .putExtra("route", uriBean.getRoute()));
        } else if (uriBean.getExternalType() == 2) {
            replaceFr(1);
            EventBus.getDefault().post(TextUtils.isEmpty(uriBean.getoSearchTxt()) ? uriBean.getoTitle()
                    : uriBean.getoSearchTxt(), "Home_SearchHistory");
        }
    }

    public void showBottom() {
        ll_main_tabs.setVisibility(View.VISIBLE);
    }

    /**
     * Shows fragment index (0-3 the tabs, 4 the entry page), creating it on first use.
     */
    public void selectFr(int index) {
        if (index == SIMPLE) {
            ll_main_tabs.setVisibility(View.GONE);
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.main_tab_selected : R.color.main_tab_normal));
        }
        if (index == current) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment old = fm.findFragmentByTag("main_fr" + current);
        if (old != null) {
            ft.hide(old);
        }
        Fragment fr = fm.findFragmentByTag("main_fr" + index);
        if (fr == null) {
            fr = index == 0 ? new ReleaseOrderFragment3() : index == 1 ? new HomeFragment()
                    : index == 2 ? new OrderMsgFragment() : index == 3 ? new UserFragment2() : new SimpleFragment();
            ft.add(R.id.fl_main_content, fr, "main_fr" + index);
        } else {
            ft.show(fr);
        }
        ft.commitNowAllowingStateLoss();
        current = index;
    }

    /**
     * 切换首页tab: 0 发单方, 1 接单方
     */
    @Subscriber(tag = "replaceFr")
    private void replaceFr(int index) {
        showBottom();
        selectFr(index);
    }

    /**
     * 登录成功后的首页tab, as replaceFr: 0 发单方, 1 接单方; shown after the login's other posts, which a tab made
     * now has nothing for (the hall's refresh needs its zones)
     */
    @Subscriber(tag = "LoginSucceed")
    private void loginSucceed(int index) {
        ll_main_tabs.post(() -> replaceFr(index));
    }

    /**
     * 0 the first tab; 2 商城 (from the hall's screening labels), which is a screen of its own here
     */
    @Subscriber(tag = "setCurrentTab")
    private void setCurrentTab(int index) {
        if (index == 2) {
            startActivity(new Intent(this, ShopListAc.class));
        } else {
            replaceFr(index);
        }
    }

    /**
     * 发单/修改成功 (pos 1): 我发布的, with the success note (auto-settle hours, blacklist prompt);
     * 接手成功 (pos 0): 我接手的
     */
    @Subscriber(tag = "ReleaseSuccess")
    private void releaseSuccess(RSucIntentBean bean) {
        startActivity(new Intent(this, bean.getPos() == 1 ? OrderManagerActivity.class : TakeOrderActivity.class).putExtra("bean", bean));
    }

    /**
     * 消息tab小红点
     */
    @Subscriber(tag = "showTabMsgs")
    private void showTabMsgs(boolean show) {
        v_tab_msg_dot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Util.getUserId() == 0) {
            showTabMsgs(false);
            return;
        }
        // Result is the number of unread order messages.
        Http.UnReadCount(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("ReturnCode") == 1) {
                        showTabMsgs(object.optInt("Result") > 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current", current);
    }

    @Override
    public void onBackPressed() {
        if (current != SIMPLE) {
            selectFr(SIMPLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (isFinishing()) {
            ActivityManager.getInstance().removeALLActivity_();
        }
    }
}
