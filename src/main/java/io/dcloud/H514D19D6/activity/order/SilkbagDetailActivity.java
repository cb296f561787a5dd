/*
 * Shows one article in a screen titled "锦囊". initView reads the article ID from the Intent and
 * calls SilkBagDetail. That method requests "share/SilkBagDetail" on an IO thread, and the first
 * result fills the title and the HTML body on the main thread. The request is bound to the
 * activity's DESTROY event, so a late reply does not touch views that are already gone.
 */
package io.dcloud.H514D19D6.activity.order;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.SilkBagBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.URLImageParser;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 锦囊文章详情: 按 Intent 里的 ID 取文章, 显示标题和正文(超文本).
 */
@ContentView(R.layout.activity_silkbag_detail)
public class SilkbagDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.txt_title)
    TextView txt_title;
    @ViewInject(R.id.txt_content)
    TextView txt_content;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("锦囊");
        // Needed so that links inside the HTML body respond to taps.
        txt_content.setMovementMethod(LinkMovementMethod.getInstance());
        // With no "ID" extra the request is sent with ID 0.
        SilkBagDetail(getIntent().getIntExtra("ID", 0));
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Event({R.id.ll_left})
    private void myOnlick(View view) {
        onBackPressed();
    }

    //锦囊文章
    private void SilkBagDetail(int ID) {
        // KEY and VALUE are matched by position, so ID must come first and the seconds timestamp
        // second.
        String[] KEY = {"ID", "TimeStamp"};
        List<String> VALUE = new ArrayList<>();
        VALUE.add("" + ID);
        VALUE.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // The subscription ends on DESTROY; the work runs on io() and the results are delivered on
        // the main thread.
        Observable.getInstance().GetHttp("share/SilkBagDetail", KEY, VALUE)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty reply is ignored, and the screen keeps its default text.
                        if (TextUtils.isEmpty(s)) return;
                        SilkBagBean bean = GsonTools.changeGsonToBean(s, SilkBagBean.class);
                        // Only the first record is shown, and only when the return code is 1 and
                        // the list is non-empty.
                        if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                            SilkBagBean.ResultBean result = bean.getResult().get(0);
                            txt_title.setText(result.getTitle());
                            if (!TextUtils.isEmpty(result.getContent())) {
                                // 图片按屏幕宽度减去 30dp 缩放
                                URLImageParser imgParser = new URLImageParser(txt_content, -1,
                                        getResources().getDisplayMetrics().widthPixels - Util.dip2px(SilkbagDetailActivity.this, 30));
                                // Images load through the parser at the width computed above. For
                                // example, a 1080 px screen at density 3 gives 1080 − 90 = 990 px.
                                txt_content.setText(Html.fromHtml(result.getContent(), imgParser, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure any loading indicator is dismissed, and the views stay as
                        // they are.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
