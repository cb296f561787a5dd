/*
 * Drives the order-release home tab. Each time it is shown it fetches a notice ticker, a count of
 * usable vouchers split by kind and a banner ad list, and for guests it also fetches a newcomer
 * bonus amount; each Rx or callback response writes straight into the views on the main thread. A
 * user-online request stores a reachable-people estimate in peopleNum, which the release button
 * later hands to the release screen. Banner taps go through AddStatistics and then
 * DistinguishIntent, which maps the ad's type to a destination. Rx requests are bound to the
 * fragment's DESTROY event, so responses that arrive after destruction are dropped.
 */
package io.dcloud.H514D19D6.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.AddActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.order.AlreadyListActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.user.RegisterActivity;
import io.dcloud.H514D19D6.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.activity.user.plrz.PlIntroductionAc;
import io.dcloud.H514D19D6.activity.user.red_envelopes.entity.TicketMaxBean;
import io.dcloud.H514D19D6.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.adapter.ImageAdapter;
import io.dcloud.H514D19D6.bean.SecuritiesData;
import io.dcloud.H514D19D6.entity.Notice;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.Md5EncryptionHelper;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.MarqueeView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/*发单下单*/
@ContentView(R.layout.fragment_release_order3)
public class ReleaseOrderFragment3 extends BaseFragment implements LifecycleOwner {
    /**
     * Root panel whose background switches between bg_new for logged-in users and bg_new2 when the
     * newcomer bonus is shown.
     */
    @ViewInject(R.id.ll8)
    LinearLayout ll8;
    /**
     * Panel shown to logged-in users and hidden once a newcomer bonus amount arrives.
     */
    @ViewInject(R.id.ll_old)
    LinearLayout llOlder;
    /**
     * Newcomer bonus panel, hidden for logged-in users; tapping it opens registration.
     */
    @ViewInject(R.id.rl_new_money)
    RelativeLayout rlNewMoney;
    @ViewInject(R.id.tv_qian)
    TextView tvQian;
    @ViewInject(R.id.bt_release)
    Button btRelease;
    @ViewInject(R.id.marqueeView)
    MarqueeView marqueeView;
    @ViewInject(R.id.banner)
    Banner mBanner;
    /**
     * Ticker sentences kept parallel to resultBeanList: entry i of the ticker is the sentence of
     * resultBeanList entry i, which the click listener relies on.
     */
    private ArrayList<String> marqueeList;
    private List<NoticeBean.ResultBean> resultBeanList;
    @ViewInject(R.id.tv_hot)
    TextView tvHot;
    @ViewInject(R.id.tv_all)
    TextView tvAll;
    /**
     * stockNUm is the total usable voucher count, tg counts vouchers with IsTuoGuan == 1 and fd
     * counts all others; GetSecurities recomputes all three on each response.
     */
    private int stockNUm, tg, fd;
    @ViewInject(R.id.tv_tg)
    TextView tvTG;
    @ViewInject(R.id.tv_fd)
    TextView tvFD;
    /**
     * The list the ImageAdapter was built with; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<Notice> bannerImgUrls = new ArrayList<>(); //banner图片
    /**
     * Replaced whole by each successful ad response; its positions line up with bannerImgUrls
     * because both are filled in the same loop.
     */
    private List<ShopAdBean.ResultBean> BannerList = new ArrayList<>(); //広告
    private String adGameId = "107";
    private ImageAdapter imageAapter;
    private String money = "";
    /**
     * Stays 0 until a UserOnline response has been parsed, so an early tap on the release button
     * passes 0.
     */
    private int peopleNum = 0; //可接人数

    /**
     * Runs on every resume, so the ticker, voucher counts and banner are reloaded each time the
     * tab comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_color)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        Sider();

        GetSecurities();

        //獲取新人金额
        if (Util.getUserId() == 0) {

            // The switch defaults to true, so a guest with no stored value still gets the bonus
            // request.
            boolean OutLoginRedEenveSwith = SPHelper.getFixedBoolean(getActivity(), "OutLoginRedEenveSwith", true);
            if (OutLoginRedEenveSwith) {
                TicketMax();
            }

        } else {
            // Logged-in users never reach TicketMax; they get the plain background and panel
            // directly.
            ll8.setBackground(getResources().getDrawable(R.drawable.bg_new));
            llOlder.setVisibility(View.VISIBLE);
            rlNewMoney.setVisibility(View.GONE);
        }


        getNoticeData();
    }

    /**
     * Showing and hiding fragments does not call onResume, so the status bar styling is applied
     * again here when the tab becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.bg_color)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }

    }

    /**
     * First-visible load: banner ads, the online estimate, the ticker and the status bar; onResume
     * repeats the banner and ticker requests.
     */
    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        getNoticeData();

        /*用户在线*/
        UserOnline(true);
        Sider();
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_color)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

    }


    /**
     * Event bus handler for the "refreshReleaseFr" tag; it reloads only the banner and the people
     * estimate, not the ticker or voucher counts.
     */
    @Subscriber(tag = "refreshReleaseFr")
    private void refreshReleaseFr(String tag) {
        //刷新数据
        getNoticeData();
        UserOnline(false);

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        marqueeList = new ArrayList<>();
        resultBeanList = new ArrayList<>();

        //初始化轮播图
        initBanner();

        /*发单*/
        btRelease.setOnClickListener((v) -> {
            // Guests are sent to quick login carrying the no-deal flag instead of opening the
            // release screen.
            if (Util.getUserId() == 0) {
                startActivity(new Intent(getActivity(), FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
            } else {
                //统计
                MobclickAgent.onEvent(MyApplication.getInstance(), "Release_immediately_click");
                // The release type comes from preferences and defaults to 1 when nothing is
                // stored; peopleNum is whatever UserOnline last computed.
                int type = SPHelper.getDefaultInt(getActivity(), "ReleaseEv_TYPE", 1);
                startActivity(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra("type", type)
                        .putExtra("isReleaseOrder", true).putExtra("peopleNum", peopleNum));
            }
        });

        /*新人领取红包*/
        rlNewMoney.setOnClickListener(v -> {
            // Opens registration with an empty flag extra and logs a click event.
            startActivity(new Intent(getActivity(), RegisterActivity.class).putExtra("flag", ""));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_336");
        });

    }


    /*新人领取红包*/
    private void TicketMax() {
        // The request's only parameter is the current time in seconds, sent under the key
        // TimeStamp.
        final String[] setKeyList = new String[]{"TimeStamp"};
        final List<String> setValues = new ArrayList<String>();
        setValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        io.reactivex.Observable<String> observable = Observable.getInstance().
                GetHttp("share/TicketMax", setKeyList, setValues);
        observable.compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // An empty response or a return code other than 1 leaves the panels
                        // unchanged, and errors are ignored the same way.
                        if (!TextUtils.isEmpty(result)) {
                            TicketMaxBean ticketMaxBean = GsonTools.changeGsonToBean(result, TicketMaxBean.class);
                            if (ticketMaxBean.getReturnCode() == 1) {
                                money = ticketMaxBean.getResult();
                                llOlder.setVisibility(View.GONE);
                                rlNewMoney.setVisibility(View.VISIBLE);
                                ll8.setBackground(getResources().getDrawable(R.drawable.bg_new2));
                                // Shows at most the first two characters of the amount; for "5",
                                // Math.min(2, 1) = 1, so "5" is shown and the substring stays in
                                // range.
                                tvQian.setText(money.substring(0, Math.min(2, money.length())));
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

    /*发单面板*/
    private void GetSecurities() {
        // Fills the voucher summary; a null result changes nothing, and errors are only logged.
        Http.GetSecurities(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("可用劵:" + result);
                if (result != null) {

                    SecuritiesData data = GsonTools.changeGsonToBean(result, SecuritiesData.class);
                    if (data.getResult() != null && data.getResult().size() > 0) {
                        List<SecuritiesData.ResultBean> beanList = data.getResult();
                        // Counters are reset before counting, so repeated resumes do not add to
                        // the previous totals.
                        tg = 0;
                        fd = 0;
                        for (int i = 0; i < beanList.size(); i++) {


                            // Always equals the list size; for example, three vouchers with
                            // IsTuoGuan 1, 0, 1 give a total of 3, tg = 2 and fd = 1.
                            stockNUm = beanList.size();
                            if (beanList.get(i).getIsTuoGuan() == 1) {
                                tg += 1;

                            } else {
                                fd += 1;
                            }
                        }

                        tvAll.setText("共" + stockNUm + "张");
                        tvTG.setText("" + tg);
                        tvFD.setText("" + fd);

                    } else {
                        // A null or empty result list shows zero for all three counts.
                        tvAll.setText("共0张");
                        tvTG.setText("" + 0);
                        tvFD.setText("" + 0);
                    }
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("可用劵:" + ex);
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The ticker flips only between onStart and onStop, so it does not animate while the
        // fragment is stopped.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    /*获取广告*/
    public void getNoticeData() {
        // Loads banner ads at position 1, which the GetAdvertising doc marks as the carousel slot.
        GetAdvertising(adGameId, 1);
    }


    private void initBanner() {
        // The adapter wraps bannerImgUrls; the lifecycle observer ties banner autoplay to this
        // fragment, and the corners are rounded by 8.
        imageAapter = new ImageAdapter(bannerImgUrls, this);//bannerView绑定适配器
        mBanner.setAdapter(imageAapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getActivity()))
                .setBannerRound2(Float.parseFloat("8"));

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {

                // The tap position indexes BannerList directly because it parallels bannerImgUrls;
                // the size check covers the empty list left after an ad request error.
                if (BannerList.size() > 0) {
                    AddStatistics("" + BannerList.get(position).getId());
                    DistinguishIntent(BannerList.get(position));
                }
            }
        });


    }


    /**
     * 消息轮播
     */
    private void Sider() {
        // Only a response with return code 1 and a non-empty list replaces the ticker; otherwise
        // the previous sentences keep running. The loading dialog is dismissed on every outcome.
        Observable.getInstance().Sider()
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // Parse failures are caught and printed, leaving the ticker as it was.
                        try {
                            NoticeBean noticeBean = GsonTools.changeGsonToBean(result, NoticeBean.class);
                            if (noticeBean != null) {
                                if (noticeBean.getReturnCode() == 1 && noticeBean.getResult() != null && noticeBean.getResult().size() > 0) {
                                    marqueeList.clear();
                                    resultBeanList.clear();
                                    resultBeanList.addAll(noticeBean.getResult());
                                    for (NoticeBean.ResultBean resultBean : noticeBean.getResult()) {
                                        marqueeList.add(resultBean.getSentence());
                                    }
                                    LogUtil.e("消息轮播:" + String.valueOf(marqueeList));
                                    marqueeView.startWithList(marqueeList);


                                }

                            }
                        } catch (
                                Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();

                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();

                    }
                });
    }


    /**
     * 用户在线
     * <p>
     * YesterDayAcceptCount:昨日可接人数，可接人数按其1.8倍计算
     */
    private void UserOnline(boolean isFirst) {
        // The body is kept in onSuccess and processed only in onFinished, and only if onError did
        // not run, so a failed request leaves peopleNum unchanged.
        Http.UserOnline(
                new Callback.CommonCallback<String>() {
                    // State is held on the callback instance, so concurrent calls do not share it.
                    public String result;
                    public boolean hasError = false;

                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hasError = true;
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                        if (!hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                // When Result equals the LOGIN_DATA_Fail code, all stored
                                // preferences are cleared and the request is sent again; the
                                // return skips parsing the count from that response.
                                if (!object.isNull("Result") && object.getString("Result").equals(Constants.LOGIN_DATA_Fail + "")) {
                                    //返回-102时清除本地数据后重新请求
                                    SPHelper.clearSp(MyApplication.getInstance());
                                    UserOnline(false);
                                    return;
                                }
                                int YesterDayAcceptCount = new JSONObject(result).getInt("YesterDayAcceptCount");
                                // The cast truncates: 10 gives 18.0 and so 18, while 7 gives 12.6
                                // and so 12. A missing YesterDayAcceptCount key throws
                                // JSONException and peopleNum keeps its old value.
                                peopleNum = (int) ((YesterDayAcceptCount) * 1.8);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }
                });
    }


    /**
     * Reports an ad click to the HTTP_usdt host with fixed Type "1" and AppId "21", and IsLogin
     * "0" for guests or "1" otherwise; the response is only logged.
     */
    public void AddStatistics(String AdvertisingId) {
        String uri = "Advertising/AdvertisingClick";
        String[] keys = new String[]{"AdvertisingId", "Type", "IsLogin", "AppId"};
        List<String> values = new ArrayList<String>();

        values.add(AdvertisingId);
        values.add("1");
        values.add(Util.getUserId() == 0 ? "0" : "1");
        values.add("21");

        Observable.getInstance().GetHttp(Constants.HTTP_usdt, uri, keys, values).compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                LogUtil.e("广告统计:" + result);

            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Maps an ad's type to a destination. Type 0 is an in-app feature code, 1 a web page, 2 a
     * product detail, 3 to 5 a product list, and 6 a text page. Any other type still logs the
     * analytics event but opens nothing.
     */
    private void DistinguishIntent(ShopAdBean.ResultBean resultBean) {
        int type = resultBean.getType();
        String value = resultBean.getValue();

        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_2");
        switch (type) {
            case 0:
                String pc = value;
                try {
                    if (!TextUtils.isEmpty(pc)) {
                        // Only the segment before the first "&&" is checked: "1&&x" opens the
                        // intro screen, "1001&&x" shows a dialog, and anything else, an empty
                        // value or an exception shows the update prompt.
                        String[] pclist = pc.split("&&");
                        if ("1".equals(pclist[0])) {
                            startActivity(new Intent(getActivity(), PlIntroductionAc.class));

                        } else if ("1001".equals(pclist[0])) {
                            Util.showDialog(this.getChildFragmentManager());
                        } else {
                            ToastUtils.showShort("请更新到最新版本后再使用此功能");
                        }
                    } else {
                        ToastUtils.showShort("请更新到最新版本后再使用此功能");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("请更新到最新版本后再使用此功能");
                }

                break;
            case 1:

                // An ad with the first title opens nothing. An ad with the second title opens a
                // signed URL only for a logged-in user; every other case opens the ad's value as
                // the URL with its isneedtitle setting.
                if (!resultBean.getTitle().equals("玩游戏也能赚钱")) {

                    if (!resultBean.getTitle().equals("易乐玩") || Util.getUserId() == 0) {

                        startActivity(new Intent(getActivity(), BaseWebActivity.class).
                                putExtra("bean", new WebBean(resultBean.getTitle()
                                        , resultBean.getValue()
                                        , resultBean.getIsneedtitle()
                                        , true)));

                    } else {
                        startActivity(new Intent(getActivity(), BaseWebActivity.class).
                                putExtra("bean", new WebBean(resultBean.getTitle()
                                        , getYiLeWanUrl())));
                    }
                }

                break;
            case 2:


                // -1 is passed when the value is empty; otherwise only the text after the first
                // "|" is parsed, so "12|345" gives 345. A value that is not numeric makes parseInt
                // throw.
                int ProductSkuID = -1;
                if (!TextUtils.isEmpty(value)) {
                    if (value.contains("|")) {
                        value = value.substring(value.indexOf("|") + 1);
                    }
                    ProductSkuID = Integer.parseInt(value);
                }
                startActivity(new Intent(getActivity(), ShopDetailsActivity.class).putExtra("ProductSkuID", ProductSkuID)
                        .putExtra("CategoryID", -1));
                break;
            case 3:
                // Types 3, 4 and 5 open the same list screen and differ only in the type extra,
                // which equals the ad type.
                startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("value", resultBean.getValue()).putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("value", resultBean.getValue()).putExtra("type", 4));
                break;

            case 5:
                startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("value", resultBean.getValue()).putExtra("type", 5));
                break;
            case 6:
                startActivity(new Intent(getActivity(), AddActivity.class).putExtra("title", resultBean.getTitle()).putExtra("body", resultBean.getValue()));
                break;


        }
    }

    /**
     * Builds a game-login URL. The query holds the app id, game code, numeric user id, uid and
     * timestamp in seconds, and sign is the lowercase MD5 of that exact query string with the key
     * appended.
     */
    private String getYiLeWanUrl() {
        String timestamp = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());

        String path = "http://account-api.yilewan.com/account/thirdParty/gameLogin/thirdPlay?";
        String appId = "YOUR_APP_ID";//app_id
        String appKey = "YOUR_API_MD5_KEY";//api_md5_key

        String gameCode = "FRXXZH5";

        // The field order and spelling must match the string that is hashed, since the sign covers
        // these characters as they stand.
        String commonParam = "app_id=" + appId + "&game_code=" + gameCode + "&third_uid=" + Util.getUserId()
                + "&third_username=" + Util.getUid() + "&timestamp=" + timestamp;
        String sign = Md5EncryptionHelper.getMD5(commonParam + appKey).toLowerCase();

        String url = path + commonParam + "&sign=" + sign;
        return url;
    }

    /**
     * @param GameID   游戏id
     * @param Position 广告位置，1为轮播
     */
    public void GetAdvertising(String GameID, int Position) {
        String uri = "share/GetAdvertising1";
        String[] keys = new String[]{"Position", "UserID", "GameID", "Platform", "Version", "TimeStamp"};
        List<String> values = new ArrayList<String>();
        values.add("" + Position);
        values.add("" + Util.getUserId());
        values.add("");
        values.add("" + SPHelper.getFixedString(getContext(), Constants.UMENG_CHANNEL, "moren"));
        values.add("2.0");
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));


        Observable.getInstance().PostJsonHttp(uri, keys, values).compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                LogUtil.e("banner图片:" + result);
                if (result != null) {
                    ShopAdBean shopAdBean = GsonTools.changeGsonToBean(result, ShopAdBean.class);
                    // Return code 1 with items rebuilds both lists and shows the banner and its
                    // header. Code 1 with no items hides both but keeps their space (INVISIBLE).
                    // Any other code hides only the banner with GONE.
                    if (shopAdBean.getReturnCode() == 1) {
                        if (shopAdBean.getResult() != null && shopAdBean.getResult().size() > 0) {
                            BannerList = shopAdBean.getResult();
                            LogUtil.e("BannerList:" + result);
                            bannerImgUrls.clear();
                            for (int i = 0; i < BannerList.size(); i++) {

                                Notice banerMode = new Notice();
                                banerMode.setImageUrl(BannerList.get(i).getImgurl());
                                bannerImgUrls.add(banerMode);

                            }

                            // Because every item was just added, this holds whenever the result
                            // list was non-empty.
                            if (bannerImgUrls.size() > 0) {
                                mBanner.setDatas(bannerImgUrls);
                                mBanner.setVisibility(View.VISIBLE);
                                tvHot.setVisibility(View.VISIBLE);
                            }

                        } else {
                            tvHot.setVisibility(View.INVISIBLE);
                            mBanner.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        mBanner.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                // On error the ad list is emptied, so later banner taps are ignored by the size
                // check in initBanner.
                BannerList.clear();
                mBanner.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Override
    protected void setListener() {
        // The clicked position indexes resultBeanList, which Sider fills in the same order as the
        // ticker sentences; the tapped notice is passed to the list screen as a Serializable.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (resultBeanList != null && resultBeanList.size() > 0) {
                    //统计
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_1");
                    startActivity(new Intent(getActivity(), AlreadyListActivity.class).putExtra("bean", (Serializable) resultBeanList.get(position)));
                }

            }
        });
    }
}
