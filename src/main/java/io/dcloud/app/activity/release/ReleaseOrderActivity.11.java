package io.dcloud.app.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.activity.release.entity.StoragePageBean;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.entity.BasicsBean1;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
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

@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher {

    private int enterType;
    private int errorNum;

    @ViewInject(R.id.et_account_number)
    EditText et_account_number;

    @ViewInject(R.id.et_name)
    EditText et_name;

    @ViewInject(R.id.et_password)
    EditText et_password;

    @ViewInject(R.id.et_phone)
    EditText et_phone;

    @ViewInject(R.id.et_qq)
    EditText et_qq;

    @ViewInject(R.id.et_requirement)
    EditText et_requirement;

    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;

    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;

    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;

    private FollowInvoiceBean followInvoiceBean;

    @ViewInject(R.id.ll_nei)
    LinearLayout ll_nei;

    @ViewInject(R.id.ll_release_pchannles)
    LinearLayout ll_release_pchannles;

    OrderDeatilsBean orderDeatilsBean;
    ShareOrderBean shareOrderBean;

    @ViewInject(R.id.tv_check_nums)
    TextView tv_check_nums;

    private String GameID = "107";
    private String CurrInfo = "";
    private String Recode = "";
    private int OriginallyCt = 1;
    private String TicketID = "0";
    private String Members = "";
    private List<CouponBean> availableList = new ArrayList<>();
    private List<CouponBean> UseCpList = new ArrayList<>();
    private boolean ReleaseSuccess = false;//是否发布成功


    public void ShareOrder(final String SerialNo, final int isPub) {
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
            private String result;

            private boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {//网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("ReturnCode")) {
                            if (jsonObject.getString("ReturnCode").equals("1")) {
                                if (jsonObject.getJSONArray("Result").length() > 0) {
                                    shareOrderBean = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                    ShareDialog shareDialog = ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1);
                                    shareDialog.setmChooseListener(chooseClickListener).show(getSupportFragmentManager(), ShareDialog.class.getName());
                                }
                            }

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

    private void GetRecnetPracticeList() {
        Observable.getInstance().GetRecnetPracticeList(1)
                .map(new Function<List<InternalPracticeBean>, Integer>() {
                    @Override
                    public Integer apply(List<InternalPracticeBean> internalPracticeBeans) throws Exception {
                        return internalPracticeBeans.size();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (integer > 0)
                            ll_nei.setVisibility(View.VISIBLE);
                        else {
                            ll_nei.setVisibility(View.GONE);
                            if (!GameID.equals("100") && !GameID.equals("107") && !GameID.equals("156"))
                                ll_release_pchannles.setVisibility(View.GONE);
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

    //获取订单详情
    private void getLevelOrderDetail(String SerialNo, int IsPublish) {
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;


            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {//网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        //登陆过期或异地登录过期
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(ReleaseOrderActivity.this, jsonObject.getInt("Result"));
                            }
                            return;
                        }
                        orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 重组集合  可用 or 不可用
     */
    private void Recombination(List<CouponBean> list) {
        List<CouponBean> unAvailableList = new ArrayList<>();
        UseCpList.clear();
        availableList.clear();
        unAvailableList.clear();
        if (list != null && list.size() > 0) {
            for (CouponBean str : list) {
                if (TextUtils.isEmpty(str.getUnUseReason())) {
                    availableList.add(str);
                } else {
                    unAvailableList.add(str);
                }
            }
            if (availableList.size() > 0) {
                CouponBean couponBean = new CouponBean();
                couponBean.setSubheading("可用现金券（" + availableList.size() + "张）");
                UseCpList.add(couponBean);
                UseCpList.addAll(availableList);
            }
            if (unAvailableList.size() > 0) {
                CouponBean couponBean = new CouponBean();
                couponBean.setSubheading("不可用现金券（" + unAvailableList.size() + "张）");
                UseCpList.add(couponBean);
                UseCpList.addAll(unAvailableList);
            }

        }
    }

    private void ChoosePubTicket(String IsInGoodprice, String Price) {
        Util.showDialog(getSupportFragmentManager());


        Observable.getInstance().ChoosePubTicket(GameID, IsInGoodprice, Price,
                "" + TicketID, enterType == 2 ? "3" : "1")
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
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            if (jsonObject.getString("ReturnCode").equals("1")) {

                                try {
                                    List<CouponBean> picList = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                                    Recombination(picList);
                                    showPayForDialog(1);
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
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        showPayForDialog(1);
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    private void setStoragePageBean() {
        StoragePageBean storagePageBean = new StoragePageBean();
        storagePageBean.setPreservationType(1);
        storagePageBean.setGameID("" + GameID);
        storagePageBean.setQQ(et_qq.getText().toString());
        storagePageBean.setUserMoblie(et_phone.getText().toString());
        storagePageBean.setMemberid(Members);

        if (enterType == 1) {
            storagePageBean.setAccountnumber(et_account_number.getText().toString());
            storagePageBean.setPassword(et_password.getText().toString());
            storagePageBean.setName(et_name.getText().toString());
            storagePageBean.setDaiMoblie(et_verification_moblie.getText().toString());
        } else {
            storagePageBean.setPeimoblie(et_user_mobile.getText().toString());
            storagePageBean.setPeiname(et_sprring_name.getText().toString());

        }

        Gson gson = new Gson();
        gson.toJson(storagePageBean);
        SPHelper.setStoragePageBean(this, new Gson().toJson(storagePageBean));
    }

    private void getStoragePageBean() {
        StoragePageBean storagePageBean = SPHelper.getStoragePageBean(this);

        if (storagePageBean != null) {
            if (!TextUtils.isEmpty(storagePageBean.getMemberid())) {
                Members = storagePageBean.getMemberid();
                OriginallyCt = 2;
                setChannel(2);
                if (Members.contains(",")) {
                    String[] str = Members.split(",");
                    tv_check_nums.setText("已选" + str.length + "位");
                } else {
                    tv_check_nums.setText("已选1位");
                }

            }


            if (!TextUtils.isEmpty(storagePageBean.getGameID()) && storagePageBean.getGameID().equals("" + GameID)) {
                if (!TextUtils.isEmpty(storagePageBean.getRequirement())) {
                    et_requirement.setText(storagePageBean.getRequirement());
                }
                if (!TextUtils.isEmpty(storagePageBean.getQQ())) {
                    et_qq.setText(storagePageBean.getQQ());
                }
                if (!TextUtils.isEmpty(storagePageBean.getUserMoblie())) {
                    et_phone.setText(storagePageBean.getUserMoblie());
                }


                if (enterType == 1) {
                    et_account_number.setText(storagePageBean.getAccountnumber());
                    et_password.setText(storagePageBean.getPassword());
                    et_name.setText(storagePageBean.getName());
                    if (!TextUtils.isEmpty(storagePageBean.getDaiMoblie())) {
                        et_verification_moblie.setText(storagePageBean.getDaiMoblie());
                    }
                } else {
                    et_user_mobile.setText(storagePageBean.getPeimoblie());
                    et_sprring_name.setText(storagePageBean.getPeiname());
                }

            } else {
                SPHelper.removetDefault(this, "StoragePageBean");
            }
        }
    }


    /**
     * 判断是否购买保险
     * 状态请求、回显
     */

    public void GetinsurancePrice(String IsGoodPrice, String Price, String GameID) {
        String url = "/revision/LifeInsurancePrice1";
        String[] keys = {"IsGoodPrice", "Price", "GameID", "IsPub", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(IsGoodPrice);
        values.add(TextUtils.isEmpty(Price) ? "0" : Price);
        values.add(GameID);
        values.add("1");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(url, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (TextUtils.isEmpty(s))
                            setInsurance(false, null);
                        else {
                            InsPriceEntity insPriceEntity = GsonTools.changeGsonToBean(s, InsPriceEntity.class);
                            if (insPriceEntity.getReturnCode() == 1 && insPriceEntity.getResult() != null && insPriceEntity.getResult().size() > 0) {
                                setInsurance(true, insPriceEntity.getResult());
                            } else { //失败
                                setInsurance(false, null);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setInsurance(false, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void IsContainKeyWord() {
        String url = "share/IsContainKeyWord";
        String[] keys = {"OrderType", "GameID", "Title", "CurrInfo", "RequireInfo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("1");
        values.add(GameID);
        values.add(getTaskTitle());
        values.add(CurrInfo);
        values.add(et_requirement.getText().toString().trim());
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().PostJsonHttp(url, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("result:" + s);
                        if (s == null || TextUtils.isEmpty(s)) {//检测
                            nextRelease();
                            return;
                        }
                        Util.dismissLoading();
                        BasicsBean1 basicsBean = GsonTools.changeGsonToBean(s, BasicsBean1.class);
                        if (basicsBean.getReturnCode() == 1) {

                            new MyDialogHint<>().create(1, 2000, basicsBean.getResult(), "继续发单").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int type, Object o) {
                                    nextRelease();
                                }

                                @Override
                                public void dialogCancel(int cancelType, Object cancel) {
                                    Util.dismissLoading();
                                }
                            }).show(ReleaseOrderActivity.this.getSupportFragmentManager(),
                                    MyDialogHint.class.getSimpleName());
                        } else {//检测
                            nextRelease();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("result2:");
                        Util.dismissLoading();
                        nextRelease();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        errorNum = 0;
        if (followInvoiceBean == null && ReleaseSuccess == false &&  TextUtils.isEmpty(Recode)) {
            setStoragePageBean();
        } else {
            SPHelper.removetDefault(this, "StoragePageBean");
            SPHelper.removetDefault(this, "StroageRelease");
            SPHelper.removetDefault(this, "StroageReleasePei");
            SPHelper.removetDefault(this, "ScreenGameID");
        }
        EventBus.getDefault().unregister(this);
    }
}
