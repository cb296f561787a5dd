/*
 * Shows a full-screen dialog in one of two layouts: a three-column grid of tickets under a header
 * built from an amount, or a single message line. The static create overloads store the context,
 * list and hint that onCreateView reads later, so create must run before the dialog is shown.
 * Whether the stored list is null picks the layout. Every handled click dismisses the dialog. When
 * the stored service type is "0", the take-order button first requests the coupon list and opens
 * CouponActivity with it.
 */
package io.dcloud.H514D19D6.activity.user.red_envelopes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.RegisterActivity;
import io.dcloud.H514D19D6.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.activity.user.red_envelopes.adapter.TicketAdapter;
import io.dcloud.H514D19D6.activity.user.red_envelopes.entity.TicketTipsBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.BaseDialogFragment;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_red_enve)
public class RedEnvelDialog extends BaseDialogFragment {
    /**
     * Message text of the plain layout, filled from mHint when no list was given.
     */
    @ViewInject(R.id.txt_price)
    TextView tvHint1;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_take_order)
    TextView tv_take_order;
    /**
     * Header of the grid layout; mHint is placed inside a fixed sentence here, so for this layout
     * the hint is an amount.
     */
    @ViewInject(R.id.txt_price_top)
    TextView tvHint;
    @ViewInject(R.id.ll_close)
    LinearLayout ll_close;
    @ViewInject(R.id.ll_close1)
    LinearLayout ll_close1;
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;
    /**
     * These fields are static, so every instance shares them and the last create call wins. The
     * hint-only overload clears mlist and leaves mActivity as an earlier call set it.
     */
    private static Context mContext;
    private static List<TicketTipsBean.ResultBean> mlist;
    private static String mHint;
    
    private static Activity mActivity;
    /**
     * The style is set in the constructor so it applies before the dialog window is created.
     */
    public RedEnvelDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }
    /**
     * This overload leaves mActivity as an earlier four-argument call set it; only the
     * four-argument overload assigns it.
     */
    public static RedEnvelDialog create(Context mContexts, List<TicketTipsBean.ResultBean> list, String hint){
        RedEnvelDialog dialog = new RedEnvelDialog();
        mContext = mContexts;
        mlist = list;
        mHint = hint;
        return dialog;
    }
    public static RedEnvelDialog create(Context mContexts, List<TicketTipsBean.ResultBean> list, String hint,Activity mActivitys){
        RedEnvelDialog dialog = new RedEnvelDialog();
        mContext = mContexts;
        mlist = list;
        mHint = hint;
        mActivity = mActivitys;
        return dialog;
    }
    /**
     * mlist is cleared here, so the plain message layout is shown whatever an earlier create call
     * set.
     */
    public static RedEnvelDialog create(Context mContexts, String hint){
        RedEnvelDialog dialog = new RedEnvelDialog();
        mContext = mContexts;
        mlist = null;
        mHint = hint;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Injection comes first; the @ViewInject fields used below are null until this call
       // returns.
       View view = x.view().inject(this, inflater, container);
        // A non-null list, even an empty one, selects the grid layout; an empty list just gives an
        // empty grid.
        if (mlist!=null){
            rl1.setVisibility(View.VISIBLE);
            ll_close.setVisibility(View.VISIBLE);
            // SericeType is read only in this branch, so it stays null when the message layout is
            // shown; the click handler's isEmpty check covers that null.
            SericeType = SPHelper.getDefaultString(getContext(), "SericeType", "");
            // "0" gives the view-details label; any other value, including the default empty
            // string, gives the take-order label.
            if (SericeType.equals("0")) {
                tv_take_order.setText("查看详情");
            }else{
                tv_take_order.setText("立即接单");
            }
            // The adapter receives the same service type, and the grid holds three tickets per
            // row, so five tickets fill one row and two of the next.
            TicketAdapter ticketAdapter = new TicketAdapter(getContext(),SericeType);
            recycleview.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recycleview.setAdapter(ticketAdapter);
            ticketAdapter.setLists(mlist,null);
            // With mHint "20" the header reads the fixed greeting with 20 just before the yuan
            // unit.
            tvHint.setText("恭喜获得"+mHint+"元新人礼");
        }else{
            ll_close1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.VISIBLE);
            tvHint1.setText(mHint);
        }

        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is made to fill the screen with a light dim behind it.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The 0.1 dim amount takes effect only because FLAG_DIM_BEHIND is added next.
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Applies the edited attributes to the dialog's window.
        getDialog().onWindowAttributesChanged(wl);
        // Outside touches do not close it, so the dialog closes through a click handled below or
        // through back.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Event( value = {R.id.ll_close,R.id.ll_close1,R.id.tv_receive,R.id.tv_take_order})
    private void MyOnclick(View view){
        // Every case breaks rather than returns, so dismiss() below runs after each handled click,
        // including right after Ticket() starts its request.
        switch (view.getId()){
            case R.id.ll_close:
            case R.id.ll_close1:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_335");//增加自定义事件
                break;
            case R.id.tv_receive:
                // Opens RegisterActivity with an empty flag extra, then records the analytics
                // event.
                startActivity(new Intent(getActivity(), RegisterActivity.class).putExtra("flag",""));
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_336");//增加自定义事件
                break;
            case R.id.tv_take_order:
                LogUtil.e("SericeType:"+SericeType);
                // isEmpty also covers the null SericeType left by the message layout, so only the
                // grid layout with type "0" requests coupons.
                if (!TextUtils.isEmpty(SericeType)&&SericeType.equals("0")){
                    Ticket();
                }
                break;
        }
        dismiss();
    }

    private String SericeType;
    /**
     * Reused for each response; it is cleared before each fill so entries do not pile up.
     */
    List<CouponBean> couponBeanList = new ArrayList<>();

    private void Ticket() {

        // The request runs on an IO thread and its callbacks on the main thread, so onNext runs
        // after MyOnclick has already dismissed the dialog; the coupon screen is then opened
        // through the static mContext.
        Observable.getInstance().Ticket()
                .subscribeOn(Schedulers.io())              //IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread()) // UI线程显示
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        //隐藏加载框
                        Util.dismissLoading();
                        LogUtil.e("result:" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // ReturnCode is compared as the string "1"; any other code leaves the
                            // screen unchanged, and a missing field throws and is caught below.
                            if (jsonObject.getString("ReturnCode").equals("1")) {
                                try {
                                    List<CouponBean> lists = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                                    couponBeanList.clear();
                                    couponBeanList.addAll(lists);
                                    // Both branches open CouponActivity; only a non-empty list is
                                    // attached as the "list" extra.
                                    if (couponBeanList.size() > 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, CouponActivity.class)
                                                .putExtra("list", (Serializable) couponBeanList);
                                        mContext.startActivity(intent);
                                    }else{
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, CouponActivity.class);
                                        mContext.startActivity(intent);
                                    }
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
                        // The loading indicator is hidden on error and on completion as well, so
                        // it closes whichever way the stream ends.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }

                });
    }

}
