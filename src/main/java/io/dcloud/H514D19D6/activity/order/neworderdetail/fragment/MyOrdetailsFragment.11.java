package io.dcloud.H514D19D6.activity.order.neworderdetail.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.order.Insurance.InsuranceApplyAc;
import io.dcloud.H514D19D6.activity.order.entity.OrderAdvertisingChild;
import io.dcloud.H514D19D6.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.InsuranceDialog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private CountDownTimer countDownTimer1;
    private CountDownTimer countDownTimer2;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    /**
     * Messages sent here are all cleared in onDestroy.
     */
    public Handler mHandler;
    private boolean RefreshList;

    /**
     * 广告列表
     */
    private void GetOrderAdvertisingChild(int falg, int PageIndex, int PageSize, String OrderAdvertisingID) {
        String url = "mallTwo/GetOrderAdvertisingChild";
        // Keys and values are paired by index, so both lists must keep the same order and length.
        String[] key = {
                "PageIndex",
                "PageSize",
                "OrderAdvertisingID",
                "Version",
                "TimeStamp"
        };
        List<String> value = new ArrayList<>();
        value.add(PageIndex+"");
        value.add(PageSize+"");
        value.add(OrderAdvertisingID);
        value.add("1.0");
        // TimeStamp is the current time in seconds and is always the last parameter.
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(falg, url, key, value);
    }

    /**
     * 保险取消请求
     */
    private void LifeInsuranceCancel(int falg, String SerialNo, String Reason, String Stamp) {
        // A loading dialog is shown before the cancel request is sent.
        Util.showDialog(getFragmentManager());
        String url = "revision/LifeInsuranceCancel";
        String[] key = {
                "SerialNo",
                "Reason",
                "Stamp",
                "TimeStamp"
        };
        List<String> value = new ArrayList<>();
        value.add(SerialNo);
        value.add(Reason);
        value.add(Stamp);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(falg, url, key, value);
    }

    /**
     * 加价
     */
    private void LifeInsuranceModify(int falg, String SerialNo, String Price, String MaxClaimAmount, String PayPass, String Stamp) {
        String url = "revision/LifeInsuranceModify";
        String[] key = {
                "SerialNo",
                "Price",
                "MaxClaimAmount",
                "PayPass",
                "Stamp",
                "TimeStamp"
        };
        List<String> value = new ArrayList<>();
        value.add(SerialNo);
        value.add(Price);
        value.add(MaxClaimAmount);
        // The pay password travels with the price change request. A wrong one comes back as
        // ReturnCode -3.
        value.add(PayPass);
        value.add(Stamp);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(falg, url, key, value);
    }

    /**
     * 网络请求
     *
     * @param flag 用于表示网络的种类
     */
    public void GetHttp(int flag, String url, String[] key, List<String> value) {
        final int type = flag;
        // Binding to DESTROY disposes the subscription with the fragment, so callbacks do not run
        // against destroyed views.
        Observable.getInstance().GetHttp(url, key, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        if (s != null && !TextUtils.isEmpty(s)) {
                            // The loading dialog is dismissed here only for a non-empty body.
                            // Failures dismiss it in onError.
                            Util.dismissLoading();
                            // Type 9 responses are not parsed. Other types show the message and
                            // refresh only when ReturnCode is 1.
                            if (type != 9) {
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                                if (basicsBean.getReturnCode() == 1) {
                                    ToastUtils.showShort(basicsBean.getMessage());
                                    refresh();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts JSON and dispatches the reply by flag: 1 loads order ads, 2 changes the insurance
     * price, 3 cancels insurance.
     */
    public void PostHttp(int flag, String url, String[] key, List<String> value) {
        final int type = flag;
        Observable.getInstance().PostJsonHttp(url, key, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull final String s) {
                        // This message is sent for every response before the body is checked,
                        // including empty ones. mHandler must therefore be set before any PostHttp
                        // response arrives.
                        mHandler.sendEmptyMessage(1000);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            if (type == 1) {
                                //查询订单广告
                                OrderAdvertisingChild orderChildBean = GsonTools.changeGsonToBean(s, OrderAdvertisingChild.class);
                                orderChildBean.getReturnCode();
                            } else if (type == 2) {
                                //保险加价
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                                if (basicsBean.getReturnCode() == 1) {
                                    refresh();
                                }
                                ToastUtils.showShort( basicsBean.getMessage());
                            } else if (type == 3) {
                                //保险取消
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                                if (basicsBean.getReturnCode() == 1) {
                                    refresh();
                                } else if (basicsBean.getReturnCode() != -1) {
                                    if (basicsBean.getReturnCode() == -3) {
                                        new MyDialogHint().create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                    @Override
                                                    public void dialogconfirm(int flag, Object data) {
                                                        startActivity(new Intent(getActivity(), ForgetPayPsActivity.class));
                                                    }

                                                    @Override
                                                    public void dialogCancel(int flag, Object data) {
                                                        showInsuranceDialog(3, orderDeatilsBean);
                                                    }
                                                })
                                                .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                                    }
                                }
                                // The server message is shown for every outcome of the cancel
                                // request, including success.
                                ToastUtils.showShort(basicsBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Util.dismissLoading();
                        // Stops the load-more indicator so a failed request does not leave it
                        // spinning.
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取用户信息
     *
     * @param flag 1为判断余额，其他则判断实名认证
     */
    public void getUserInfoList(final int flag) {
        // Shows a loading dialog, then fetches user info. flag 1 checks the balance, any other
        // value checks real-name status before opening the claim screen.
        Util.showDialog(getFragmentManager());
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {

            // The response and error state are kept in fields because parsing is deferred to
            // onFinished, which runs after onSuccess or onError.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String info) {
                if (info != null) {
                    result = info;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                mHandler.sendEmptyMessage(1000);
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) { //请求超时
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // A missing or null "Result" means the call succeeded. A non-null Result
                        // carries a login-status code instead of user data.
                        if (json.isNull("Result")) { //参数都正确，才赋值；否则提示
                            UserInfoListBean userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            // The raw response is cached before either branch runs, so the balance
                            // check and the real-name check both see the stored copy.
                            SPHelper.saveUserInfoList(getActivity(), result);
                            // flag 1 checks the balance. Any other value checks real-name status.
                            if (flag == 1) { //判断余额
                                judBalance(userInfoListBean);
                            } else { //判断是否实名！
                                mHandler.sendEmptyMessage(1000);
                                String haveRealName = userInfoListBean.getHaveRealName();
                                if (haveRealName.equals("0")) { //0未认证
                                    new MyDialogHint().create(1, -1, 1017, "您还没有实名认证哦，请实名认证后再申请理赔！", "取消", "实名认证")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                                } else if (haveRealName.equals("1")) { //1通过
                                    startActivity(new Intent(getActivity(), InsuranceApplyAc.class).putExtra("bean", orderDeatilsBean));
                                } else { //其他审核中
                                    new MyDialogHint().create(1, -1, 1019, "实名认证审核中，实名认证成功后才能申请理赔，请您耐心等待", "取消", "知道了")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                                }
                            }
                        } else { //登录失效
                            mHandler.sendEmptyMessage(1000);
                            if (json.getInt("Result") == Constants.LOGIN_OUT) {
                                ToastUtils.showShort( getString(R.string.hint_login102));
                            } else if (json.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                ToastUtils.showShort( getString(R.string.hint_login103));
                            }
                            // The stored session is cleared and login is opened for any non-null
                            // Result, not only for the two codes that show a toast.
                            SPHelper.clearSp(MyApplication.getInstance());
                            startActivity(new Intent(getActivity(), FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timers and pending handler messages are cleared so nothing fires into the destroyed
        // fragment.
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
        }
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The RefreshList flag is posted under the "RefreshList" tag on every destroy, whatever
        // its value.
        EventBus.getDefault().post(Boolean.valueOf(RefreshList), "RefreshList");
    }

    /**
     * 广告点击统计
     */
    public void AddStatistics(String AdvertisingId) {
        String url = "Advertising/AdvertisingClick";
        String[] key = {
                "AdvertisingId",
                "Type",
                "IsLogin",
                "AppId"
        };
        List<String> value = new ArrayList<>();
        value.add(AdvertisingId);
        value.add("8");
        // IsLogin is "1" whenever a user id is present (non-zero), otherwise "0".
        value.add(Util.getUserId() != 0 ? "1" : "0");
        value.add("21");
        // Unlike the other requests, this one goes to the Constants.HTTP_usdt base. The result is
        // only logged.
        Observable.getInstance().GetHttp(Constants.HTTP_usdt, url, key, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("广告统计:" + s);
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
     * This order is passed to the insurance dialog and the claim screen.
     */
    private OrderDeatilsBean orderDeatilsBean;
    private InsuranceDialog.OnclickListener dialogListener;

    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener;

    /**
     * 获取保险价格
     */
    public void GetinsurancePrice(String isGoodPrice, String price, String GameID) {
        Util.showDialog(getChildFragmentManager());
        String url = "/revision/LifeInsurancePrice";
        String[] key = {
                "IsGoodPrice",
                "Price",
                "GameID",
                "TimeStamp",
        };
        List<String> value = new ArrayList<>();
        value.add(isGoodPrice);
        // An empty price is sent as "0".
        value.add(TextUtils.isEmpty(price) ? "0" : price);
        value.add(GameID);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().GetHttp(url, key, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (TextUtils.isEmpty(s)) {
                            setInsurance(false, null);
                        } else {
                            JsonObject jsonObject = new JsonParser().parse(s).getAsJsonObject();
                            List<Integer> isHaveList = new ArrayList<>();

                            // If Result is absent or not an integer array, the list stays empty
                            // and the failure branch runs.
                            try {
                                isHaveList.addAll(GsonTools.fromJsonArray(jsonObject.get("Result").getAsJsonArray().toString(), Integer.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (isHaveList.size() > 0) {
                                setInsurance(true, isHaveList);
                            } else {
                                setInsurance(false, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error is reported the same way as an empty price list.
                        setInsurance(false, null);
                    }

                    @Override
                    public void onComplete() {
                        // The loading dialog is closed here on completion. The error path only
                        // shows the failure toast.
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Opens the insurance dialog with the price tiers when the request succeeded, otherwise shows
     * the failure toast.
     */
    private void setInsurance(boolean requstok, List<Integer> lists) {
        if (requstok) {
            // The server values overwrite these defaults position by position, so a shorter list
            // keeps the remaining defaults. For example, a Result of [2, 20] gives {2, 20, 50}.
            // When the request fails, no dialog is shown.
            Integer[] integers = new Integer[]{1, 10, 50};
            for (int i = 0; i < lists.size(); i++) {
                integers[i] = lists.get(i);
            }
            // Flag 3 and dialogListener decide how the dialog's buttons are handled.
            new InsuranceDialog().build(3, orderDeatilsBean, integers)
                    .setBtnOnclickListener(dialogListener)
                    .show(getFragmentManager(), "");
        } else {
            ToastUtils.showLong("修改失败!");
        }
    }

    //tab切换
    public interface ChangeTabListener {
        void ChangeTab(int SelectIndex);
    }

}
