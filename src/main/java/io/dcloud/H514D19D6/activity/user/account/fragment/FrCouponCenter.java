/*
 * Shows the coupon-center activity list, fetched once from the "activity/CouponCenter" endpoint
 * when the view is built, in a vertical RecyclerView. initView creates the adapter and click
 * handler before it starts the request, because the response callback pushes results straight into
 * that adapter. The request runs on an IO thread and delivers on the main thread. It is bound to
 * the fragment's DESTROY event, so no result reaches a destroyed view. A tap on an entry opens
 * either the native product list or a web page, chosen by that entry's link.
 */
package io.dcloud.H514D19D6.activity.user.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.user.account.adapter.CouponCenterAdapter;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponCenterBean;
import io.dcloud.H514D19D6.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 红包中心
 */
@ContentView(R.layout.fr_couponcenter)
public class FrCouponCenter extends BaseFragment {
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter must exist before CouponCenter runs at the end of this method, since onNext
        // calls adapter.setLists.
        adapter = new CouponCenterAdapter(getActivity());
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        adapter.setOnClick(new MyClickListener<CouponCenterBean.ResultBean>() {
            @Override
            public void onClick(CouponCenterBean.ResultBean bean, int index) {
                Log.d("tag2","id"+bean.getID()+","+bean.getType()+","+bean.getLinkUrl1());
                // Exact string equality against a single hard-coded link, so only that exact text
                // goes to the native screen. Any other link, even the same one with reordered
                // query parameters, goes to the web page branch.
                if (bean.getLinkUrl1().toString().equals("https://m.shop.example/#/pages/mall/productList?M=11&N=LOL手游代练专区?ActID=101")){
                    // Passes fixed extras "value" = "11" and "type" = 3 instead of the link
                    // itself.
                    startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("value","11").putExtra("type",3));
                }else {
                    // Wraps the entry's link in a WebBean with an empty first argument and hands
                    // it to the web activity under the "bean" extra.
                    startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("", bean.getLinkUrl1())));
                }

            }
        });
        // Uses the field values PageIndex = 1 and PageSize = 20, so one request for the first 20
        // entries is made per view creation.
        CouponCenter(PageIndex,PageSize);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private CouponCenterAdapter adapter;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Read only by the single call in initView; nothing here advances the page.
     */
    private int PageIndex=1;
    private int PageSize=20;
    /**
     * Each successful response replaces this reference with the server's list rather than
     * appending to it.
     */
    private List<CouponCenterBean.ResultBean> list=new ArrayList<>();
    //获取活动列表
    private void CouponCenter(int PageIndex, int PageSize) {
        // Keys and values are paired by position: key i goes with the value added i-th below.
        // Adding a key therefore needs a value added at the same index.
        String setKeyList[] = {"PageIndex","PageSize", "UserID", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add(PageIndex+"");
        setValues.add(PageSize+"");
        setValues.add(Util.getUserId()+"");
        // Current time as seconds, obtained by formatting the current date to a string and
        // converting it back.
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // The compose, subscribeOn and observeOn order makes the request run on the IO scheduler,
        // makes the callbacks run on the main thread where the adapter and toasts are touched, and
        // disposes the stream on DESTROY.
        Observable.getInstance().GetHttp("activity/CouponCenter", setKeyList, setValues)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:" + result);
                        // TextUtils.isEmpty is true for both null and "", so either response
                        // leaves the list unchanged with no message.
                        if (!TextUtils.isEmpty(result)) {
                            CouponCenterBean bean = GsonTools.changeGsonToBean(result, CouponCenterBean.class);
                            // ReturnCode 1 means success. Any other code shows the server's
                            // Message text in a toast instead.
                            if (bean.getReturnCode() == 1) {
                                list=bean.getResult();
                                adapter.setLists(list,null);
                            } else {
                                ToastUtils.showShort(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error type, whether network, timeout or parsing thrown upstream,
                        // shows this same toast.
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
