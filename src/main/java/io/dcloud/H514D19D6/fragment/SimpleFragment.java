/*
 * Shows a screen with three entry points: an icon that switches the hosting MainActivity back to
 * its first tab, a row that opens the trusteeship screen, and a row that opens the
 * release-evaluation screen. Both rows first send users whose id is 0 to the fast-login screen.
 * When processLogic runs, the fragment requests shop info from "escrowBilling/GetShopInfo". The
 * response sets Close and CloseHint, which the trusteeship row reads at click time, so a click
 * before the response arrives still sees Close as false. Status-bar styling is reapplied through
 * ImmersionBar whenever the fragment resumes or is shown again.
 */
package io.dcloud.H514D19D6.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.trusteeship.TrusteeshipaAcNew;
import io.dcloud.H514D19D6.activity.trusteeship.entity.KeFuBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_simple)
public class SimpleFragment extends BaseFragment {

    @ViewInject(R.id.iv_sc)
    ImageView ivSC;
    @ViewInject(R.id.iv_tg)
    ImageView ivTG;
    @ViewInject(R.id.iv_fd)
    ImageView ivFD;

    @ViewInject(R.id.ll_fd)
    LinearLayout llFD;

    @ViewInject(R.id.ll_1)
    LinearLayout ll1;

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // This is the only network request; its result only changes the Close and CloseHint fields
        // used by the trusteeship row.
        GetShopInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show/hide get onHiddenChanged instead of onResume, so the bar
        // styling is reapplied here when the fragment becomes visible again.
        if (!hidden) {
            ImmersionBar.with(this).init();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivSC.setOnClickListener(v -> {
            // getActivity() is null once the fragment is detached; the cast assumes the host is
            // always MainActivity.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).showBottom();
                ((MainActivity) getActivity()).selectFr(0);
            }
        });

        ll1.setOnClickListener(v -> {
            // A user id of 0 counts as not logged in, and the login screen receives the
            // LOGIN_Nodeal flag.
            if (Util.getUserId() == 0) {
                startActivity(new Intent(getActivity(), FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
            } else {
                // Close stays false until the shop-info response arrives, so an early tap opens
                // the trusteeship screen.
                if (Close) {
                    ToastUtils.showShort(CloseHint);
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Trusteeship_click");
                    startActivity(new Intent(getActivity(), TrusteeshipaAcNew.class));
                }
            }
        });

        llFD.setOnClickListener(v -> {
            if (Util.getUserId() == 0) {
                startActivity(new Intent(getActivity(), FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
            } else {
                MobclickAgent.onEvent(MyApplication.getInstance(), "Release_immediately_click");
                // The release type is read from the "ReleaseEv_TYPE" preference, with 1 passed as
                // the fallback, and forwarded as the "type" extra.
                int type = SPHelper.getDefaultInt(getActivity(), "ReleaseEv_TYPE", 1);
                startActivity(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra("type", type));
            }
        });
    }

    /**
     * names and parmList are parallel, so names[i] is sent with parmList.get(i). The second value
     * is the current time converted to seconds, as text. Type 2 selects the KeFuBean branch in
     * GetHttp.
     */
    private void GetShopInfo() {
        String Api = "GetShopInfo";
        String Uri = "escrowBilling/" + Api;
        String[] names = {
                "ShopID", "TimeStamp"};
        List<String> parmList = new ArrayList<>();
        parmList.add("228547114051833856");
        parmList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(2, Uri, names, parmList);
    }

    /**
     * Written only by the response handler, which runs on the main thread, and read by the ll1
     * click listener.
     */
    boolean Close = false;
    String CloseHint = "";

    /**
     * type decides how the body is handled: 1 is ignored and 2 parses a KeFuBean. Work runs on the
     * io scheduler, and results are delivered on the main thread, so the fields and views are
     * touched on the UI thread.
     */
    public void GetHttp(int type, String mApi, final String[] keys, List<String> value) {
        Observable.getInstance().GetHttp(mApi, keys, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // The loading indicator is dismissed on both success and error.
                        Util.dismissLoading();
                        // An empty body leaves Close and CloseHint as they were.
                        if (!result.isEmpty()) {
                            switch (type) {
                                case 1:
                                    break;
                                case 2:
                                    KeFuBean kefuBean = GsonTools.changeGsonToBean(result, KeFuBean.class);
                                    // Only a return code of 1 with a non-empty result list counts,
                                    // and only its first element decides. For example, status 0
                                    // with msg "X" sets Close to true, and a later tap shows the
                                    // toast "X". Any other status reopens the entry; CloseHint is
                                    // kept but only shown while Close is true.
                                    if (kefuBean.getReturnCode() == 1) {
                                        if (kefuBean.getResult() != null && kefuBean.getResult().size() > 0) {
                                            KeFuBean.ResultBean bean = kefuBean.getResult().get(0);
                                            if (bean.getStatus() == 0) {
                                                Close = true;
                                                CloseHint = bean.getMsg();

                                            } else {
                                                Close = false;
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only dismiss the loading indicator; Close keeps its previous
                        // value.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

}
