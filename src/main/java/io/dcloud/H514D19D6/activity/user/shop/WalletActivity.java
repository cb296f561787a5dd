/*
 * Shows a wallet screen with the total, available and frozen balances, a two-column grid of mall
 * entrances and an ad banner. initView fills the balances from the locally stored user info, shows
 * the cached mall entrances and then replaces them with the server list. Each onResume refetches
 * the user info and the banner. The buttons open fund management, recharge or withdrawal. Before a
 * withdrawal, a missing pay password or bank account shows a MyDialogHint, and the shared listener
 * sends its confirm button to the matching setup page by its type code.
 */
package io.dcloud.H514D19D6.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.activity.user.WithdrawalsActivity;
import io.dcloud.H514D19D6.activity.user.funmanagement.FundManagementActivity;
import io.dcloud.H514D19D6.activity.user.funmanagement.WithdrawalsAccountActivity;
import io.dcloud.H514D19D6.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.activity.user.shop.adapter.IndicatorAdapter;
import io.dcloud.H514D19D6.activity.user.shop.adapter.ShopEntranceAdapter;
import io.dcloud.H514D19D6.activity.user.shop.entity.MaliInfoBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.WalletBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.RecyclerScrollView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_wallet)
public class WalletActivity extends BaseActivity {
    @ViewInject(R.id.tv_balance)
    TextView tv_balance;//总余额
    @ViewInject(R.id.tv_have_price)
    TextView tv_have_price;//账户余额
    @ViewInject(R.id.tv_frozen_price)
    TextView tv_frozen_price;//冻结金额
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;//广告内容
    @ViewInject(R.id.scrollview)
    RecyclerScrollView scrollview;
    @ViewInject(R.id.iv_guang)
    ImageView ivGuang;

    @ViewInject(R.id.rec_indicato)
    RecyclerView rec_indicato;
    /**
     * Used only by pageChangeListener, together with state, to mark the selected indicator
     * position.
     */
    private IndicatorAdapter indicatorAdapter;
    private State state;

    /**
     * 商城分类
     */
    private ShopEntranceAdapter adapter;
    /**
     * Replaced as a whole, never appended to: first by the cached JSON in setShopEntranceIMG, then
     * by each GetMallInfo response.
     */
    private List<MaliInfoBean.ResultBean> imgEntranceList = new ArrayList<>();
    /**
     * Read from SPHelper in setPageData and overwritten by getUserInfoList; the withdrawal button
     * reads it to check the bank ID.
     */
    private UserInfoListBean userInfoListBean;
    /**
     * Link for the banner click, taken from the second entry of the wallet ad response.
     */
    private String adver;

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from the recharge or withdrawal pages
        // refetches the user info and the banner.
        getUserInfoList();
        getWalletAdvertisement();
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        // setPageData must run before setShopEntranceIMG and GetMallInfo, because those two call
        // adapter.setLists and the adapter is created in setPageData.
        ImmersionBar.with(this).removeSupportAllView().init();
        setPageData();//数据
        setShopEntranceIMG();
        GetMallInfo();
        // loadAdv runs after showAdvertisement, so its click listener replaces the empty one set
        // there.
        showAdvertisement();
        loadAdv();

    }

    private void loadAdv() {
        //钱包广告
        ivGuang.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("wall", adver);
            intent.setClass(WalletActivity.this, BaseWebActivity.class);
            startActivity(intent);
        });
    }
    private void showAdvertisement() {
        ivGuang.setOnClickListener(v -> {
        });
    }
    private void setPageData() {

        // Balances come from the locally stored copy, and this method is called only from
        // initView, so the three amounts are not redrawn when getUserInfoList later fetches newer
        // data.
        userInfoListBean = SPHelper.getUserInfoList(this);
        //RecycleData
        recycleview.setLayoutManager(new GridLayoutManager(this, 2));
        // Turned off so the grid scrolls with the enclosing RecyclerScrollView and does not scroll
        // on its own.
        recycleview.setNestedScrollingEnabled(false);
        adapter = new ShopEntranceAdapter(this);
        adapter.setPayClick(new MyClickListener<MaliInfoBean.ResultBean>() {
            @Override
            public void onClick(MaliInfoBean.ResultBean obj, int position) {
                // The GoMall request is sent and forgotten: the product list opens at once,
                // without waiting for its reply.
                GoMall(obj.getId());
                startActivity(new Intent(WalletActivity.this, ProductListActivity.class)
                        .putExtra("MaliInfoBean", obj));
            }
        });
        recycleview.setAdapter(adapter);
        adapter.setLists(imgEntranceList, null);
        tv_balance.setText(userInfoListBean.getSumBal() == 0 ? "0.00" : RetainPrice(userInfoListBean.getSumBal()));
        // Available balance is total minus frozen. For example, a total of 100.5 and a frozen
        // amount of 20.25 give "80.25".
        tv_have_price.setText(getHaverice(userInfoListBean.getSumBal(), userInfoListBean.getFreezeBal()));
        tv_frozen_price.setText(userInfoListBean.getFreezeBal() != 0 ? RetainPrice(userInfoListBean.getFreezeBal()) + "" : "0.00");


    }
    /**
     * @param sumBal    sumBal
     * @param freezeBal freezeBal
     * @return 账户余额
     */
    private String getHaverice(float sumBal, float freezeBal) {
        // Building from the float's string, not its double value, keeps the decimal that was
        // printed. For example, 100.5f becomes exactly 100.5 and not a long binary expansion. The
        // difference is turned back into a float before formatting.
        BigDecimal a = new BigDecimal(sumBal + "");
        BigDecimal b = new BigDecimal(freezeBal + "");
        float c = a.subtract(b).floatValue();
        return RetainPrice(c);
    }
    private String RetainPrice(float Price) {
        // The pattern keeps at least one integer digit and exactly two decimals, with
        // DecimalFormat's default half-even rounding. For example, 0.5 becomes "0.50" and 1234.567
        // becomes "1234.57".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(Price);
    }
    private void setShopEntranceIMG() {
        // An empty default means nothing was cached. The grid then stays empty until GetMallInfo
        // answers.
        String json = SPHelper.getFixedString(this, "Json_WalletImgUrl", "");
        if (!TextUtils.isEmpty(json)) {
            MaliInfoBean maliInfoBean = GsonTools.changeGsonToBean(json, MaliInfoBean.class);
            if (maliInfoBean != null && maliInfoBean.getResult() != null) {
                imgEntranceList = maliInfoBean.getResult();
                adapter.setLists(imgEntranceList, null);
            }
        }
    }

    /**
     * One listener is shared by every dialog on this page. The Type code passed to
     * MyDialogHint.create picks the page to open, and cancel does nothing.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int Type, Object param) {
            if (Type == 1013) {//绑定账号
                startActivity(new Intent(WalletActivity.this, WithdrawalsAccountActivity.class));
            } else if (Type == 1018) {//设置支付密码

                startActivity(new Intent(WalletActivity.this, SetPayPsActivity.class));
            } else if (Type == 1017) {//认证
                String Status = "";
                // Maps the real-name flag to the Status extra: "0" gives "12", "1" gives "11", and
                // any other value gives "10".
                if (Util.getHaveRealName().equals("0")) {
                    Status = "12";
                } else if (Util.getHaveRealName().equals("1")) {
                    Status = "11";
                } else {
                    Status = "10";
                }
                startActivity(new Intent(WalletActivity.this, AuthenticationActivity.class).putExtra("Status", Status).putExtra("channel", 2));
            }
        }
        @Override
        public void dialogCancel(int Type, Object param) {
        }
    };
    /**
     * xUtils binds these four view IDs to this method through the Event annotation, so it needs no
     * explicit setOnClickListener calls.
     */
    @Event({R.id.tv_right, R.id.tv_cz, R.id.tv_tx, R.id.ll_left})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, FundManagementActivity.class));
                break;
            case R.id.tv_cz:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Recharge");//充值
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.tv_tx: //提现
                // A pay password is required first. When the flag is "0", the setup dialog (type
                // 1018) is shown and the method returns before the analytics event is logged.
                if (Util.getHavePayPass().equals("0")) {
                    new MyDialogHint<>().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                            .setMyDialogHintOnclickListener(listener).
                            show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "Withdrawals");
                // If no user info has been loaded, the click does nothing. Otherwise a bank ID
                // leads to the withdrawal page, and an empty one shows the bind-account dialog
                // (type 1013).
                if (userInfoListBean != null) {
                    LogUtil.e("userInfoList:" + userInfoListBean.getBankID());

                    if (!TextUtils.isEmpty(userInfoListBean.getBankID())) {
                        startActivity(new Intent(this, WithdrawalsActivity.class));
                    } else {
                        new MyDialogHint<>().create(1, -1, 1013, getString(R.string.hint_withdrawals), "取消", "绑定账号")
                                .setMyDialogHintOnclickListener(listener).
                                show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    }
                }
                break;
        }
    }

    public void getUserInfoList() {
        // This xUtils callback keeps its own state: onSuccess stores the body and onError sets a
        // flag. onFinished then decides whether to parse.
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    this.result = s;
                    LogUtil.e(TAG + result);
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Parsing waits for onFinished, so a call that failed, was cancelled or returned
                // nothing leaves userInfoListBean unchanged.
                if (!hasError && result != null) {//正常返回
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only a body whose "Result" key is missing or null replaces the bean. Any
                        // other body, and a JSONException, keeps the previous data.
                        if (jsonObject.isNull("Result")) {//正确的数据
                            userInfoListBean = GsonTools
                                    .changeGsonToBean(result, UserInfoListBean.class);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Records the selected page as a string in state and redraws the indicator dots to
            // match it.
            state.setPostion(position + "");
            indicatorAdapter.notifyDataSetChanged();
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 获得商城地址
     */
    public void GetMallInfo() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed. Requests
        // run on the io scheduler and results arrive on the main thread, where the adapter can be
        // updated.
        Observable.getInstance().GetMallInfo()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MaliInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MaliInfoBean result) {
                        // A null response or null result list keeps the entrances currently shown,
                        // whether they came from the cache or an earlier response. Errors are
                        // ignored the same way.
                        if (result != null && result.getResult() != null) {
                            imgEntranceList = result.getResult();
                            adapter.setLists(imgEntranceList, null);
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
     * 商城跳转
     *
     * @param MallID 商城id
     */
    public void GoMall(int MallID) {
        Observable.getInstance().GoMall(MallID)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // Only the reply is logged; a failed request leaves no trace on screen.
                        LogUtil.e("result:" + result);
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
     * 钱包广告
     */
    public void getWalletAdvertisement() {
        Observable.getInstance().getWalletAdvertisement()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WalletBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WalletBean walletBean) {
                        // An empty result hides the banner's whole parent container, not just the
                        // image.
                        if (walletBean.getResult().isEmpty()) {
                            ((View) ivGuang.getParent()).setVisibility(View.GONE);
                        } else {
                            ((View) ivGuang.getParent()).setVisibility(View.VISIBLE);
                            // The list is read by position: the first entry is the image URL that
                            // Glide loads, and the second is the link kept in adver for the click
                            // handler. The list is therefore expected to hold at least two
                            // entries.
                            List<String> data = walletBean.getResult();
                            String pic = data.get(0);
                             adver = data.get(1);
                            Glide.with(WalletActivity.this).load(pic).into(ivGuang);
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
}
