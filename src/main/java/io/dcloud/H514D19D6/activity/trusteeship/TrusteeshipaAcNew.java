/*
 * Builds an order-entry screen that hosts a game-selection fragment, an ad banner, a scrolling
 * marquee of notice titles and five expandable text rows, plus a floating button that follows the
 * scroll position. initView creates the presenter, adds the fragment and wires up the banner and
 * the scroll listener. The public callbacks getadvComplete, getNoticeBeanComplete and setokNum
 * then push loaded data into the views. A String event on the EventBus sets isokselect, which
 * decides whether the floating button asks the fragment to call msorder. The EventBus registration
 * made in initView is undone in onDestroy, and the marquee flips only between onStart and onStop.
 */
package io.dcloud.H514D19D6.activity.trusteeship;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.AddActivity;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.trusteeship.fragments.TruGameSelectFragment;
import io.dcloud.H514D19D6.activity.trusteeship.presenters.TrusteeshipaAcNewPresenters;
import io.dcloud.H514D19D6.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.adapter.ImageAdapter;
import io.dcloud.H514D19D6.entity.Notice;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.fragment.NoticeTruBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.MarqueeView;
import io.dcloud.H514D19D6.view.MyNestedScrollView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_trusteeshipa_new)
public class TrusteeshipaAcNew extends BaseActivity {


    @ViewInject(R.id.mas_textbut)
    TextView mas_textbut;


    @ViewInject(R.id.wt_image_1)
    ImageView wt_image_1;
    @ViewInject(R.id.wt_image_2)
    ImageView wt_image_2;
    @ViewInject(R.id.wt_image_3)
    ImageView wt_image_3;
    @ViewInject(R.id.wt_image_4)
    ImageView wt_image_4;
    @ViewInject(R.id.wt_image_5)
    ImageView wt_image_5;
    @ViewInject(R.id.wt_text_1)
    TextView wt_text_1;
    @ViewInject(R.id.wt_text_2)
    TextView wt_text_2;
    @ViewInject(R.id.wt_text_3)
    TextView wt_text_3;
    @ViewInject(R.id.wt_text_4)
    TextView wt_text_4;
    @ViewInject(R.id.wt_text_5)
    TextView wt_text_5;
    @ViewInject(R.id.wt_layout_1)
    LinearLayout wt_layout_1;
    @ViewInject(R.id.wt_layout_2)
    LinearLayout wt_layout_2;
    @ViewInject(R.id.wt_layout_3)
    LinearLayout wt_layout_3;
    @ViewInject(R.id.wt_layout_4)
    LinearLayout wt_layout_4;
    @ViewInject(R.id.wt_layout_5)
    LinearLayout wt_layout_5;
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.oksend_num)
    TextView oksend_num;
    @ViewInject(R.id.marqueeView)

    MarqueeView marqueeView;
    @ViewInject(R.id.frameLayout)
    FrameLayout frameLayout;
    @ViewInject(R.id.scrollView)
    MyNestedScrollView scrollView;
    @ViewInject(R.id.banner)
    Banner mBanner;

    /**
     * Added into frameLayout by initfragment; the floating button calls its msorder until the
     * selection-done event arrives.
     */
    private TruGameSelectFragment truGameSelectFragment;
    /**
     * The ImageAdapter holds this same list instance, so getadvComplete refills it in place,
     * keeping banner position i aligned with advlist entry i for click handling.
     */
    private List<Notice> bannerImgUrls = new ArrayList();
    /**
     * Collects notices across every getNoticeBeanComplete call and is never cleared, so a repeated
     * delivery adds its titles again.
     */
    private List<NoticeTruBean.ResultBean> resultBeanList = new ArrayList<>();
    private TrusteeshipaAcNewPresenters acNewPresenters;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so cmSubscriber receives posted Strings
        // only while the activity exists.
        EventBus.getDefault().register(this);
        acNewPresenters = new TrusteeshipaAcNewPresenters(this);
        acNewPresenters.getKeFuValue();
        initfragment();
        initBanner();


        // The fragment frame's bottom edge is read again on every scroll event and serves as the
        // threshold that startaAni compares with the vertical offset t.
        scrollView.setXiaYiYeOnScrollChanged(new MyNestedScrollView.OnMyScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                int heigh = frameLayout.getBottom();
                startaAni(heigh, t);
            }
        });
    }

    /**
     * Moves the floating button's bottom margin and alpha with the scroll offset. maxmb is 28dp in
     * pixels, c = heigh - maxmb, and margin starts as top - c. Example with 28dp = 84px and heigh
     * = 1000: c = 916. Then top 874 gives s = -42/84 = -0.5, alpha 0.2 and margin -42. Top 958
     * gives alpha 0.95 and margin 42. Top from 1000 up to 1090 gives alpha 1 and margin 84.
     */
    private void startaAni(final int heigh, final int top) {
        int maxmb = AutoSizeUtils.dp2px(this, 28);
        int c = heigh - maxmb;
        int margin = top - c;

        // Once the offset passes the frame bottom plus 30dp, the margin is pinned at maxmb and the
        // alpha is left at its last value.
        if (top > AutoSizeUtils.dp2px(this, 30) + heigh) {
            margin = maxmb;

        } else {
            if (top < c) {
                // s is negative here because top < c, so 0.7 + s stays below 0.7 and the button
                // fades more the further the offset sits above c.
                float s = (float) (top - c)/maxmb;
                Log.e("33", "s："+s);
                if (0.7+s>1) {
                   s=1;
                }else{
                    s= (float) (0.7+s);
                }
                Log.e("33", " 2s："+s);
                mas_textbut.setAlpha(s);
            } else {
                if (top < heigh) {
                    mas_textbut.setAlpha(0.95f);
                } else {
                    Log.e("33", "~~~~~~~~~~~~ ");
                    mas_textbut.setAlpha(1f);
                }
            }
            // From the frame's bottom onward the margin stops growing at 28dp, the same value as
            // maxmb.
            if (top >= heigh) {
                margin = AutoSizeUtils.dp2px(this, 28);
            }

        }
        // The cast requires the button's parent to be a RelativeLayout; the new margin applies
        // only once setLayoutParams is called.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mas_textbut.getLayoutParams();
        layoutParams.bottomMargin = margin;
        mas_textbut.setLayoutParams(layoutParams);
    }

    private void endAni() {
    }

    /**
     * 初始化轮播图
     */
    List<ShopAdBean.ResultBean> advlist;
    ImageAdapter imageAapter;

    /**
     * The adapter starts with an empty list that getadvComplete fills later, and the corner radius
     * 120 is parsed from a string. Each click first reports the ad id through AddStatistics and
     * then routes by type in DistinguishIntent, with the click position indexing advlist.
     */
    private void initBanner() {
        imageAapter = new ImageAdapter(bannerImgUrls, this);
        mBanner.setAdapter(imageAapter)
                .addBannerLifecycleObserver(this)
                .setBannerRound2(Float.parseFloat("120"))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {

                        // advlist is assigned only in getadvComplete, which hides the banner when
                        // the list is empty.
                        if (advlist.size() > 0) {
                            AddStatistics(advlist.get(position).getId() + "");
                            DistinguishIntent(advlist.get(position));
                        }
                    }
                });
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Paired with stopFlipping in onStop, so the marquee animates only while the activity is
        // started.
        marqueeView.startFlipping();

    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        marqueeView.stopFlipping();
    }

    private void initfragment() {
        truGameSelectFragment = new TruGameSelectFragment();
        // The fragment goes into frameLayout, whose bottom edge later serves as the scroll
        // threshold in startaAni.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, truGameSelectFragment).commit();

    }

    @Override
    protected void setListener() {
        // Marquee item clicks are accepted but trigger nothing.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {

            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The status bar is reapplied on every resume with a white background, dark icons and
        // content kept below the bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Cleanup mirrors initView: the bar helper is released, the presenter is destroyed and the
        // EventBus registration is removed.
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        acNewPresenters.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * top_image clicks are consumed with no action, and consta_layout11 opens an introduction page
     * in BaseWebActivity.
     */
    @Event({R.id.top_image, R.id.consta_layout11, R.id.mas_textbut})
    private void topImageClick(View view) {
        switch (view.getId()) {
            case R.id.top_image:
                break;
            case R.id.consta_layout11:
                startActivity(new Intent(TrusteeshipaAcNew.this, BaseWebActivity.class)
                        .putExtra("bean", new WebBean("一分钟了解LOL手游代练", "https://m.leveling.example/introduce.html")));
                break;
            case R.id.mas_textbut:
                // Scrolls back to the top. msorder on the fragment is also called only while no
                // selection-done event has arrived; after that the button only scrolls.
                scrollView.scrollTo(0, 0);
                if (!isokselect) {
                    truGameSelectFragment.msorder();

                }

                break;
        }


    }

    @Event({R.id.iv_back})
    private void backclick(View view) {
        finish();
    }

    /**
     * Each row's layout and its text share one branch, so tapping either one toggles the same text
     * and icon pair.
     */
    @Event({R.id.wt_layout_1, R.id.wt_layout_2, R.id.wt_layout_3, R.id.wt_layout_4, R.id.wt_layout_5,
            R.id.wt_text_1, R.id.wt_text_2, R.id.wt_text_3, R.id.wt_text_4, R.id.wt_text_5})
    private void wtclick(View view) {
        switch (view.getId()) {
            case R.id.wt_layout_1:
            case R.id.wt_text_1:
                swtichvivistati(wt_text_1, wt_image_1);
                break;
            case R.id.wt_layout_2:
            case R.id.wt_text_2:
                swtichvivistati(wt_text_2, wt_image_2);
                break;
            case R.id.wt_layout_3:
            case R.id.wt_text_3:
                swtichvivistati(wt_text_3, wt_image_3);
                break;
            case R.id.wt_layout_4:
            case R.id.wt_text_4:
                swtichvivistati(wt_text_4, wt_image_4);
                break;
            case R.id.wt_layout_5:
            case R.id.wt_text_5:
                swtichvivistati(wt_text_5, wt_image_5);
                break;
        }
    }

    /**
     * Shows the text when it is not VISIBLE (INVISIBLE included) and hides it with GONE otherwise.
     * The icon becomes trusteeshipa_ac_x1 when the text is shown and trusteeshipa_ac_x0 when it is
     * hidden.
     */
    public void swtichvivistati(View view, ImageView view2) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view2.setImageResource(R.mipmap.trusteeshipa_ac_x0);
        } else {
            view.setVisibility(View.VISIBLE);
            view2.setImageResource(R.mipmap.trusteeshipa_ac_x1);
        }
    }

    @Event({R.id.top_ll_1})
    private void kefuclick(View view) {
        // Handled entirely by the presenter, which was already asked for getKeFuValue in initView.
        acNewPresenters.TOKF();

    }

    /*是否已完成游戏选择*/
    private boolean isokselect = false;

    /**
     * Only this exact message sets isokselect, and nothing resets it to false. Once it is set, the
     * floating button stops calling msorder for the rest of the activity's life.
     */
    @Subscriber
    public void cmSubscriber(String messageCM) {
        if ("完成游戏选择".equals(messageCM)) {
            isokselect = true;
        }
    }

    /**
     * Builds one Notice per ad holding only its image URL, in list order, so banner position i
     * maps back to advlist entry i. An empty list hides the banner and leaves the previous images
     * in bannerImgUrls.
     */
    public void getadvComplete(List<ShopAdBean.ResultBean> list) {
        advlist = list;
        if (advlist.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            bannerImgUrls.clear();
            for (int i = 0; i < advlist.size(); i++) {
                Notice notice = new Notice();
                notice.setImageUrl(advlist.get(i).getImgurl());
                bannerImgUrls.add(notice);
            }
            mBanner.setDatas(bannerImgUrls);
        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 通告获取成功
     *
     * @param list
     */
    public void getNoticeBeanComplete(List<NoticeTruBean.ResultBean> list) {
        // The incoming list is appended and then cleared, so the caller's list is empty
        // afterwards. The marquee restarts with the titles of every notice received so far, oldest
        // first.
        resultBeanList.addAll(list);
        List<String> datas = new ArrayList<>();
        list.clear();
        for (int i = 0; i < resultBeanList.size(); i++) {
            datas.add(resultBeanList.get(i).getTitle());
        }
        marqueeView.startWithList(datas);
    }

    /***
     * 广告、推荐位跳转选择
     * @param resultBean 1.打开网页, 2.打开商品
     */
    private void DistinguishIntent(ShopAdBean.ResultBean resultBean) {
        // type selects the destination and value carries its payload. A click event is logged
        // through MobclickAgent for every type, unknown ones included, before the switch.
        int type = resultBean.getType();
        String value = resultBean.getValue();

        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_2");
        switch (type) {
            // Type 0 only shows an update-required toast.
            case 0:
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 1://打开网页
                // An empty value returns before any page opens, and an ad whose id is 63 also
                // skips opening.
                if (TextUtils.isEmpty(value))
                    return;
                if (resultBean.getId() == 63) {
                    break;
                }
                startActivity(new Intent(TrusteeshipaAcNew.this, BaseWebActivity.class)
                        .putExtra("bean", new WebBean(resultBean.getTitle(), value, resultBean.getIsneedtitle(), true)));
                break;
            case 2://打开商品
                // -1 is passed when value is empty. For value "a|15" the text after the first bar
                // gives 15; a remainder that is not an integer makes parseInt throw
                // NumberFormatException.
                int ProductSkuID = -1;
                if (!TextUtils.isEmpty(value)) {
                    if (value.contains("|")) {
                        value = value.substring(value.indexOf("|") + 1);
                    }
                    ProductSkuID = Integer.parseInt(value);
                }

                startActivity(new Intent(TrusteeshipaAcNew.this, ShopDetailsActivity.class)
                        .putExtra("ProductSkuID", ProductSkuID)
                        .putExtra("CategoryID", -1));
                break;
            // Types 3, 4 and 5 open the same list screen and pass along the raw value and the type
            // number unchanged.
            case 3:
                startActivity(new Intent(TrusteeshipaAcNew.this, ProductListActivity.class)
                        .putExtra("value", resultBean.getValue())
                        .putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(TrusteeshipaAcNew.this, ProductListActivity.class)
                        .putExtra("value", resultBean.getValue())
                        .putExtra("type", 4));
                break;
            case 5:
                startActivity(new Intent(TrusteeshipaAcNew.this, ProductListActivity.class)
                        .putExtra("value", resultBean.getValue())
                        .putExtra("type", 5));
                break;
            // Type 6 hands title and value to AddActivity as title and body; any other type falls
            // through with no action.
            case 6:
                startActivity(new Intent(TrusteeshipaAcNew.this, AddActivity.class)
                        .putExtra("title", resultBean.getTitle())
                        .putExtra("body", resultBean.getValue()));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("requestCode:" + requestCode + "\tresultCode:" + resultCode);
        // Any child activity that returns RESULT_OK, whatever the request code, also closes this
        // screen.
        if (resultCode == Activity.RESULT_OK) {
            LogUtil.e("关闭托管发单第一个页面:");
            finish();
        }
    }


    /**
     * 添加广告统计
     */
    public void AddStatistics(String AdvertisingId) {
        // Keys and values are matched by position, so values must be added in the same order as
        // keys. IsLogin is "1" whenever Util.getUserId() is non-zero.
        String APIName = "Advertising/AdvertisingClick";
        String[] keys = {"AdvertisingId", "Type", "IsLogin", "AppId"};
        List<String> values = new ArrayList<>();
        values.add(AdvertisingId);
        values.add("5");
        values.add(Util.getUserId() == 0 ? "0" : "1");
        values.add("21");
        // The request runs on the io scheduler, delivers on the main thread and is disposed when
        // the activity is destroyed. The response is only logged, and an error only dismisses the
        // loading indicator.
        Observable.getInstance().GetHttp(Constants.HTTP_usdt, APIName, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String response) {
                        LogUtil.e("广告统计:" + response);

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
     * Writes the given text into oksend_num unchanged.
     */
    public void setokNum(String string) {
        oksend_num.setText(string);
    }


}
