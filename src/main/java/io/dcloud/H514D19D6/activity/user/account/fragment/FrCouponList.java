/*
 * Lists the user's coupons and routes a tapped coupon to the screen where it can be used. Data
 * comes from either a Serializable List<CouponBean> passed in the fragment arguments under "list"
 * or, when that is null or empty, the Ticket request. The one list field is handed to the adapter
 * once in init, then mutated in place and followed by notifyDataSetChanged and setEmpty. setEmpty
 * toggles the empty-state view by list size. A loading dialog covers the network path and is
 * dismissed in onNext, onError and onComplete.
 */
package io.dcloud.H514D19D6.activity.user.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.trusteeship.TrusteeshipaAcNew;
import io.dcloud.H514D19D6.activity.user.account.HistoryCouponActivity;
import io.dcloud.H514D19D6.activity.user.account.adapter.CouponAdapter;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_couponlist)
public class FrCouponList extends BaseFragment {
    @Override
    protected void initView(Bundle savedInstanceState) {

        // Must run before the argument check below, which needs a non-null adapter, and before any
        // data is added to the list the adapter was given.
        init();
        List<CouponBean>  intentList= (List<CouponBean>) getArguments().getSerializable("list");
        // Example: an argument list of 3 coupons skips the network and shows those 3. A null or
        // 0-size list, or a null adapter, calls Ticket instead.
        if (intentList!=null&&intentList.size()>0&&adapter!=null){
            // Adds into the same list instance passed to the adapter in init, so a notify is
            // enough to redraw without handing the adapter a new list.
            list.addAll(intentList);
            adapter.notifyDataSetChanged();
            setEmpty();
        }else {
            Ticket();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerview;
    @ViewInject(R.id.ll_empty)
    LinearLayout ll_empty;
    private CouponAdapter adapter;
    private List<CouponBean> list = new ArrayList<>();


    @Event(R.id.tv_history_cp)
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.tv_history_cp:
                startActivity(new Intent(getActivity(), HistoryCouponActivity.class));
                break;
        }
    }

    /**
     * Shows the empty view at 0 items and hides it (GONE) otherwise, so it must be called after
     * every change to list.
     */
    private void setEmpty() {
        ll_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void init() {
        adapter = new CouponAdapter(getActivity());
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        // Stops the RecyclerView from taking part in nested scrolling with its parent.
        recyclerview.setNestedScrollingEnabled(false);
        adapter.setLists(list, null);
        adapter.setAdapterClick(listener);
    }

    /**
     * Routing order matters: IsTuoGuan == 1 wins before IsPublish is checked. So a coupon with
     * IsTuoGuan 1 and IsPublish true still opens the trusteeship screen. Only coupons with neither
     * go back to the main screen.
     */
    private MyClickListener<CouponBean> listener = new MyClickListener<CouponBean>() {
        @Override
        public void onClick(CouponBean bean, int index) {
            if (bean.getIsTuoGuan() == 1) {
                // Records the "Trusteeship_click" analytics event before starting the trusteeship
                // activity.
                MobclickAgent.onEvent(MyApplication.getInstance(), "Trusteeship_click");
                // 托管单
                startActivity(new Intent(getActivity(), TrusteeshipaAcNew.class));
            } else {

                if (bean.isPublish()) {
                    //跳转发单红包的跳转发单页面
                    int type = SPHelper.getDefaultInt(getActivity(), "ReleaseEv_TYPE", 1);
                    startActivity(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra("type",type));
                } else {
                    //跳转首页
                    startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    // Posts 1 under the "replaceFr" tag after MainActivity is started with
                    // CLEAR_TOP. finish then removes this fragment's host activity from the back
                    // stack.
                    EventBus.getDefault().post(1, "replaceFr");
                    getActivity().finish();
                }
            }
        }
    };


    //托管券
    private void Ticket() {

        // The dialog shown here is closed by whichever of onNext, onError or onComplete runs. A
        // successful call dismisses twice, first in onNext and then in onComplete.
        Util.showDialog(getFragmentManager());
        Observable
                .getInstance()
                .Ticket()
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        LogUtil.e("托管券123:" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // getString turns a numeric ReturnCode into text, so both 1 and "1"
                            // match. Any other code, or a missing key that throws JSONException,
                            // leaves the list unchanged apart from the dismissed dialog.
                            if (object.getString("ReturnCode").equals("1")) {
                                try {
                                    // The Result array is turned back into a JSON string for
                                    // GsonTools to map into CouponBean objects. A parse failure is
                                    // caught here, so the list and empty view stay as they were.
                                    List<CouponBean> results = GsonTools.fromJsonArray(object.getJSONArray("Result").toString(), CouponBean.class);
                                    // Appends to whatever list already holds instead of replacing
                                    // it. initView only reaches this path when the list started
                                    // out empty.
                                    list.addAll(results);
                                    adapter.notifyDataSetChanged();
                                    setEmpty();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // HttpException here is the xUtils type. Error types other than it and
                        // SocketTimeoutException show no toast and only dismiss the dialog.
                        if (e instanceof HttpException) {     //   HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
                            //超时
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Closes the dialog again when the stream completes, matching the dismiss
                        // in onNext.
                        Util.dismissLoading();
                    }
                });
    }

}
