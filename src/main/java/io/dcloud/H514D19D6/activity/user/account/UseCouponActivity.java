/*
 * Shows a list of coupons for the user to pick one. The list comes either from the intent's "list"
 * extra or from a request: ChooseAcceptTicket by SerialNo when Type is 1, and ChoosePubTicketNew
 * otherwise. Fetched lists are regrouped by Recombination into a usable section and an unusable
 * section, each led by a header bean. A click on a usable coupon updates the selection held in a
 * State object shared with the adapter. It then posts the bean to "CouponTakeOrder" when Type is
 * 1, or to "CouponReleaseOrder" otherwise, and finishes.
 */
package io.dcloud.H514D19D6.activity.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.account.adapter.UseCouponAdapter;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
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
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_use_coupon)
public class UseCouponActivity extends BaseActivity {
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.iv_empty)
    ImageView iv_empty;
    @ViewInject(R.id.rl_empty)
    RelativeLayout rl_empty;
    private UseCouponAdapter adapter;
    /**
     * This is the one list instance given to the adapter in initRecycleView. setAdapterData
     * appends into it, so it must keep being the same object for the adapter to see new items.
     */
    private List<CouponBean> UseCpList;
    /**
     * Holds the ID of the selected coupon, which adapterClick compares with the clicked bean. It
     * is seeded with modifyTicketID.
     */
    private State state;
    private int Type;//1接受 2发布
    /**
     * Stays "0" when no extra is given, and is also sent as a request argument in ChoosePubTicket.
     */
    private String modifyTicketID = "0";
    private String SerialNo;
    private String IsInGoodprice;
    private String price;
    /**
     * When ispub is 3 the request sends "3"; any other value sends "1".
     */
    int ispub = 1;
    private String GameID = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.title_coupon);
        tv_right.setText("使用说明");
        tv_right.setVisibility(View.VISIBLE);

        List<CouponBean> UseCpList2 = (List<CouponBean>) getIntent().getSerializableExtra("list");
        Type = getIntent().getIntExtra("type", 1);
        ispub = getIntent().getIntExtra("ispub", 1);
        // getStringExtra returns null when the extra is absent, in which case the "0" default is kept.
        String extraTicketID = getIntent().getStringExtra("modifyTicketID");
        if (extraTicketID != null) modifyTicketID = extraTicketID;
        // This replaces the "" default, and the value is null when the extra is absent.
        GameID = getIntent().getStringExtra("GameID");
        // Must run before setAdapterData, because it creates UseCpList.
        initRecycleView();
        // A list passed in the intent is shown as given, without Recombination, and nothing is
        // fetched.
        if (UseCpList2 != null) {
            setAdapterData(UseCpList2);
        } else {
            if (Type == 1) {
                SerialNo = getIntent().getStringExtra("SerialNo");
                ChooseAcceptTicket();
            } else {
                IsInGoodprice = getIntent().getStringExtra("IsInGoodprice");
                price = getIntent().getStringExtra("price");
                ChoosePubTicket();
            }
        }
        LoadLocalImageUtil.getInstance().setAcResImg(this, iv_empty, R.mipmap.bg_empty_coupon);
    }

    @Override
    protected void setListener() {

    }

    private void initRecycleView() {
        state = new State();
        adapter = new UseCouponAdapter(this);
        state.setPostion(modifyTicketID);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        UseCpList = new ArrayList<>();
        // The cast holds because UseCpList was just created as an ArrayList.
        adapter.setLists((ArrayList<CouponBean>) UseCpList, state);
        adapter.setAdapterClick(adapterClick);
    }

    private void setAdapterData(List<CouponBean> UseCpList2) {
        UseCpList.addAll(UseCpList2);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The empty view appears only when the list is still empty after appending. After
        // Recombination, any non-empty input yields at least the two header beans.
        rl_empty.setVisibility(UseCpList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private MyClickListener<CouponBean> adapterClick = new MyClickListener<CouponBean>() {
        @Override
        public void onClick(CouponBean bean, int i) {
            // Coupons with an unUseReason ignore clicks and do not close the screen.
            if (TextUtils.isEmpty(bean.getUnUseReason())) {
                // Clicking the already selected coupon clears both its ID and the state, so the
                // posted bean carries an empty ID. Either way the bean is posted and the screen
                // finishes.
                if (bean.getID().equals(state.getPostion())) {
                    bean.setID("");
                    state.setPostion("");
                } else {
                    state.setPostion(bean.getID());
                }
                EventBus.getDefault().post(bean, Type == 1 ? "CouponTakeOrder" : "CouponReleaseOrder");
                finish();
            }
        }
    };

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.ll_right, R.id.tv_his_coupon})
    private void useCouponClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_right:
                // Type 1 opens the instructions with type 0, Type 2 with type 1 and any other Type
                // with type 2.
                startActivity(new Intent(this, InstructionsAc.class).putExtra("type", Type == 1 ? 0 : (Type == 2 ? 1 : 2)));
                break;
            case R.id.tv_his_coupon:
                startActivity(new Intent(this, HistoryCouponActivity.class));
                break;
        }

    }

    /***
     * 组合返回的数据，将可用和不可用现金券进行组合
     */
    private List<CouponBean> Recombination(List<CouponBean> list) {
        // Null or empty input returns an empty list. Otherwise the order is usable header, usable
        // coupons, unusable header, unusable coupons, keeping the server's order within each
        // group. For example, A, B and C with only B carrying a reason give [usable (2), A, C,
        // unusable (1), B].
        List<CouponBean> newlist = new ArrayList<>();
        if (list != null && list.size() > 0) {
            List<CouponBean> UseList = new ArrayList<>();//可用现金券
            List<CouponBean> unUseList = new ArrayList<>();//不可用现金券
            for (CouponBean bean : list) {
                if (TextUtils.isEmpty(bean.getUnUseReason())) {
                    UseList.add(bean);
                } else {
                    unUseList.add(bean);
                }
            }

            CouponBean bean = new CouponBean();
            bean.setSubheading("可用现金券（" + UseList.size() + "张）");
            CouponBean bean3 = new CouponBean();
            bean3.setSubheading("不可用现金券（" + unUseList.size() + "张）");

            newlist.add(bean);
            newlist.addAll(UseList);
            newlist.add(bean3);
            newlist.addAll(unUseList);
        }
        return newlist;
    }

    /***
     * 接受方获取的可用现金券信息
     */
    private void ChooseAcceptTicket() {
        Util.showDialog(getSupportFragmentManager());
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so late
        // responses do not reach its views.
        Observable.getInstance().ChooseAcceptTicket(SerialNo)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Any ReturnCode other than "1" adds nothing to the list and shows no
                        // message.
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("ReturnCode").equals("1")) {
                                try {
                                    // A parse failure in Result is caught here, so the outer
                                    // handler only sees failures reading the top-level JSON.
                                    List<CouponBean> list = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                                    setAdapterData(Recombination(list));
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

                        // Error types other than these two get no toast; only the loading dialog
                        // is dismissed.
                        if (e instanceof HttpException) {//网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {//超时错误
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /***
     * 发布方获取的可用优惠券信息
     */
    private void ChoosePubTicket() {
        Util.showDialog(getSupportFragmentManager());
        // The last three arguments are fixed: "3" or "1" taken from ispub, then "0" and "0".
        // modifyTicketID is sent as a string.
        Observable.getInstance().ChoosePubTicketNew(GameID, IsInGoodprice, price, "" + modifyTicketID, ispub == 3 ? "3" : "1", "0", "0")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("ReturnCode").equals("1")) {
                                try {
                                    List<CouponBean> list = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                                    setAdapterData(Recombination(list));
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
                        if (e instanceof HttpException) {//网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {//超时错误
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }
}
