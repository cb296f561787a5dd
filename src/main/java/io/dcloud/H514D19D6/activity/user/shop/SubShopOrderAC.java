/*
 * Runs the order-submission screen for a shop product and drives a fixed chain of requests. On
 * start it loads the SKU details into the header and asks the server for a saved mall address. On
 * 提交 it first checks the four address fields. It then fetches the user's info, compares the
 * available balance with the price and offers a pay-password dialog. A confirmed payment calls
 * OrderPay, whose returned order code is stored in OrderCode and sent with the address to
 * AddMallOrderAddress. The region parts, OrderCode, shopDetailsBean, userInfoListBean and
 * BondPrice are the shared state that links these callbacks.
 */
package io.dcloud.H514D19D6.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopDetailBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.SkuSpecValueBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.AddressDialog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.LineWrapLayout;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提交订单
 */

@ContentView(R.layout.activity_sub_shoporder)
public class SubShopOrderAC extends BaseActivity {

    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_region)
    private EditText et_region;
    @ViewInject(R.id.et_address)
    private EditText et_address;

    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    @ViewInject(R.id.tv_shop_title)
    private TextView tv_shop_title;
    @ViewInject(R.id.tv_shop_price)
    private TextView tv_shop_price;
    @ViewInject(R.id.txt_price)
    private TextView txt_price;
    @ViewInject(R.id.linewraplayout)
    private LineWrapLayout linewraplayout;

    private Util util;

    /**
     * Spec names separated by ";", each drawn as its own chip by addShopSpecValueName when details
     * arrive.
     */
    private String Specvaluename = "";
    /**
     * Selects which method loads product details in GetProductSkuInfo; only the value 1 switches
     * to the overriding GetOrderCodeProductSkuInfo.
     */
    private int acceptanceCode = -1;

    /**
     * Concatenated region text from the address dialog; the detailed address is appended to it
     * only at send time.
     */
    private String Address = "";
    /**
     * The paid order's code, kept once OrderPay succeeds so that a failed address attach is sent
     * again without paying again.
     */
    private String OrderCode = "";
    /**
     * Set only by setShopDeatils; judBalance does nothing while it is null, so no pay dialog can
     * appear before details load.
     */
    private ShopDetailBean.ResultBean shopDetailsBean;
    /**
     * Passed unchanged to OrderPay; null if the starting intent carried no such extra.
     */
    private String ProductSkuSpec = "";
    /**
     * Defaults to "" when the intent has no CollectUserID, so OrderPay always receives a non-null
     * value here.
     */
    private String CollectUserID = "";
    /**
     * Optional selected spec value; when present its price overrides the product price in
     * judBalance.
     */
    private SkuSpecValueBean.ResultBean valueBean;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        util = new Util();
        // Both ids default to -1 when the extras are missing, and are forwarded to the details
        // request as they are.
        int CategoryID = getIntent().getIntExtra("CategoryID", -1);
        int ProductSkuID = getIntent().getIntExtra("ProductSkuID", -1);

        // Reading the extra twice is harmless: the first read only decides whether the cast is
        // attempted, so valueBean stays null without it.
        if (getIntent().getSerializableExtra("valueBean") != null)
            valueBean = (SkuSpecValueBean.ResultBean) getIntent().getSerializableExtra("valueBean");

        if (getIntent().getStringExtra("CollectUserID") != null)
            CollectUserID = getIntent().getStringExtra("CollectUserID");

        ProductSkuSpec = getIntent().getStringExtra("ProductSkuSpec");

        // The details request and the address request are started back to back and complete
        // independently.
        GetProductSkuInfo(CategoryID, ProductSkuID);
        GetMallAddress();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.tv_sub, R.id.et_region})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_sub:
                // Field checks run before any network call. An order paid already whose address
                // failed to attach only sends the address again.
                if (inspect()) {
                    if (!TextUtils.isEmpty(OrderCode))
                        AddMallOrderAddress(OrderCode, Address + et_address.getText().toString().trim(), et_name.getText().toString().trim(), et_phone.getText().toString().trim());
                    else GetUserInfoList();
                }
                break;
            case R.id.et_region:
                // The region field opens a picker instead of taking typed text; the chosen parts
                // come back through cityClick.
                AddressDialog dialog = new AddressDialog();
                dialog.build().setFinishListener(new AddressDialog.OnclickListener() {
                    @Override
                    public void cityClick(String province, String city, String area, String street) {
                        // The four parts are kept separately because AddMallOrderAddress sends
                        // each under its own key besides the joined Address.
                        Province = province;
                        City = city;
                        Region = area;
                        Street = street;
                        // Parts are joined with no separator. For example, "A", "B", "C" and "D"
                        // become "ABCD", which is shown in the region field and later sent as Address,
                        // followed by the detailed address.
                        et_region.setText(Address = Province + City + Region + Street);
                    }
                }).show(getSupportFragmentManager(), "");
                break;
        }
    }


    /**
     * Holds the last pay password entered in the 1005 dialog.
     */
    private String pass="";
    private MyDialogHint myDialogHint;
    /**
     * One listener is shared by the set-password, recharge and pay dialogs, so the confirm code
     * decides the action.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String InputContent) {
            // 1005 is the code showPayForDialog creates its dialog with, so this branch pays with
            // the typed password.
            if (confirmType == 1005) {
                pass = InputContent;
                OrderPay(shopDetailsBean.getId(), ProductSkuSpec, InputContent, CollectUserID);
            } else {
                // Any other confirm code flags "showorder" in default preferences and copies the
                // dialog's input text to the clipboard before switching apps.
                SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                Util.setClipboard(SubShopOrderAC.this, InputContent);
                // Code 1 opens WeChat's launcher when it is installed, else shows a toast; every
                // other code opens QQ.
                if (confirmType == 1) {
                    if (util.isWeixinAvilible(SubShopOrderAC.this))
                        util.openExternalApp(SubShopOrderAC.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    else ToastUtils.showShort("请安装WX客户端");
                } else {
                    util.startQQ("com.tencent.mobileqq", SubShopOrderAC.this);
                }
            }

        }

        @Override
        public void dialogCancel(int cancelType, String data) {

        }
    };


    /**
     * 判断数据不为空
     */
    private boolean inspect() {
        // Checks run in field order and return at the first empty one, so at most one toast is
        // shown per tap.
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastUtils.showShort("请填写收货人");
            return false;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtils.showShort("请填写手机号码");
            return false;
        }
        if (TextUtils.isEmpty(et_region.getText().toString().trim())) {
            ToastUtils.showShort("请填写地区");
            return false;
        }
        if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
            ToastUtils.showShort("请填写详细地址");
            return false;
        }

        return true;
    }


    /**
     * Stores the bean for later pricing and payment, then fills image, title, both price labels
     * and the spec chips.
     */
    private void setShopDeatils(ShopDetailBean.ResultBean deatils) {
        shopDetailsBean = deatils;
        ImageLoader.getInstance().displayImage(deatils.getImg(), iv_head, new Util().getDisplayImageOptions());
        tv_shop_title.setText(deatils.getTitle());
        // The HTML entity turns into the yen sign, so a price of 99 reads "¥ 99" in both labels.
        tv_shop_price.setText(Html.fromHtml("&yen").toString() + " " + deatils.getPrice());
        txt_price.setText(Html.fromHtml("&yen").toString() + " " + deatils.getPrice());
        addShopSpecValueName(Specvaluename);
    }

    /**
     * The pattern needs an optional '-' and at least one digit at the start, after which ".*"
     * accepts anything; "12", "-3.5" and "7abc" all match, "abc" does not. A null str throws
     * NullPointerException.
     */
    public static boolean isInteger(String str) {
        Boolean strResult = str.matches("-?[0-9]+.*[0-9]*");
        return strResult;
    }

    private void judBalance(UserInfoListBean bean) {
        // Reset first so a previous attempt's price never carries into this one.
        BondPrice = 0;

        // Available balance is total minus frozen, each taken through its decimal string. For
        // example, 50 total and 20 frozen give 30.
        double balance = bean.getAvailableBal();
        // Nothing is shown when details have not arrived, so a tap in that window ends silently
        // after the user-info request.
        if (shopDetailsBean != null) {
            if (valueBean != null)
                BondPrice = Double.parseDouble(valueBean.getSpecvalueprice());
            else BondPrice = Double.parseDouble(shopDetailsBean.getPrice());
            boolean AdequateMoney = false;
            if (balance - BondPrice >= 0) {
                AdequateMoney = true;
            }
            LogUtil.e("可用余额:" + (balance - BondPrice));
            if (AdequateMoney) {
                LogUtil.e("balance - BondPrice:" + (balance - BondPrice));
                // 验证是否设置了支付密码
                if (Util.getHavePayPass().equals("0")) {
                    // Enough money but no pay password set: this dialog carries code 1018, which
                    // the shared listener handles as a non-payment confirm.
                    new MyDialogHint()
                            .create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                            .setMyDialogHintOnclickListener(listener)
                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                } else {
                    showPayForDialog("" + BondPrice);
                }
            } else {
                // Shortfall rounded up to whole units for the recharge dialog, for example a price
                // of 30.5 against a balance of 10 gives ceil(20.5) = 21; the result is forced to
                // at least 1.
                int price = (int) Math.ceil(BondPrice - balance);
                if (price == 0) price = 1;
                new MyDialogHint().create(3, price, -1, "-1", "知道了", "去充值")
                        .setMyDialogHintOnclickListener(listener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        }
    }

    /**
     * Price of the current purchase, written by judBalance and read by showPayForDialog for its
     * message.
     */
    double BondPrice;


    /**
     * Filled by GetUserInfoList just before judBalance, so showPayForDialog can read its
     * NoDigitalPass value.
     */
    private UserInfoListBean userInfoListBean;

    /**
     * The dialog is created with confirm code 1005, which routes its confirm back to OrderPay; a
     * price of 30 gives the string "30.0".
     */
    private void showPayForDialog(String price) {
        myDialogHint = new MyDialogHint().create(2, price, 1005, "您购买此商品需要支付" + BondPrice + "元", "确定", 8, false, userInfoListBean.getNoDigitalPass());
        myDialogHint.setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    private void addShopSpecValueName(String specvaluename) {
        if (!TextUtils.isEmpty(specvaluename)) {
            // Each ";"-separated part gets its own chip, for example "red;XL" gives two; Java's
            // split drops trailing empty parts, so "red;" gives one. An empty string adds none.
            if (specvaluename.contains(";")) {
                String[] split = specvaluename.split(";");
                for (String string : split) {
                    TextView textView = (TextView) View.inflate(this, R.layout.item_shop_spec, null);
                    textView.setText(string);
                    linewraplayout.addView(textView);
                }
            } else {
                TextView textView = (TextView) View.inflate(this, R.layout.item_shop_spec, null);
                textView.setText(specvaluename);
                linewraplayout.addView(textView);
            }
        }
    }


    public void GetProductSkuInfo(int CategoryID, int ProductSkuID) {
        // With acceptanceCode left at -1 the inline request below runs; either path ends in
        // setShopDeatils with the same request.
        if (acceptanceCode == 1) {
            GetOrderCodeProductSkuInfo(CategoryID, ProductSkuID);
            return;
        }
        io.dcloud.H514D19D6.http.Observable.getInstance().GetOrderCodeProductSkuInfo(CategoryID, ProductSkuID)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopDetailBean.ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ShopDetailBean.ResultBean result) {
                        // A null result or an error leaves the header empty and shopDetailsBean
                        // null.
                        if (result != null) {
                            setShopDeatils(result);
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


    @Override
    public void GetOrderCodeProductSkuInfo(int CategoryID, int ProductSkuID) {
        io.dcloud.H514D19D6.http.Observable.getInstance().GetOrderCodeProductSkuInfo(CategoryID, ProductSkuID)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopDetailBean.ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ShopDetailBean.ResultBean result) {
                        if (result != null) {
                            setShopDeatils(result);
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


    /**
     * Actions are matched by substring of the request path. Once the address is attached, it opens
     * the order list, posts the "finsh" event and closes this screen. A failed attach (a network
     * error is -1) shows why and stays, so that 提交 sends the address again.
     */
    private void dispReusltElse(String action, int resultCode, String err, String result) {
        if (action.contains("AddMallOrderAddress")) {
            if (resultCode != 1) {
                ToastUtils.showShort(resultCode == -1 ? "网络异常，请检查后重试" : err);
                return;
            }
            startActivity(new Intent(this, ShopOrderListActivity.class));
            EventBus.getDefault().post("", "finsh");
            finish();
        }
        if (action.contains("GetMallAddress")) {

        }
    }

    private String Province = "";
    private String City = "";
    private String Region = "";
    private String Street = "";

    /**
     * The OrderCode and Address parameters shadow the fields; Address here is the joined region
     * plus detailed address.
     */
    private void AddMallOrderAddress(String OrderCode, String Address, String Name, String Mobile) {
        String uri = "mallTwo/AddMallOrderAddress";
        // Keys and values are matched by position, so the order of the values added below must
        // follow this array exactly.
        String[] keys = {"UserID", "OrderCode", "Province", "City", "Region", "Street", "Address", "Name", "Mobile", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(OrderCode);
        // Region parts come from the last address-dialog pick, not from the parameters.
        values.add(Province);
        values.add(City);
        values.add(Region);
        values.add(Street);
        values.add(Address);
        values.add(Name);
        values.add(Mobile);
        values.add(Util.getVersionName(this));
        // Timestamp in seconds taken from the current date string.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(uri, keys, values);
    }


    private void GetMallAddress() {
        String uri = "mallTwo/GetMallAddress";
        String[] keys = {"UserID", "OrderCode", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        // OrderCode is sent empty because no order exists yet when this runs from initView.
        values.add("");
        values.add(Util.getVersionName(this));
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(uri, keys, values);
    }


    /**
     * Shows a loading dialog, posts the keys and values as JSON, and hands every parsed reply, or
     * a network error as -1, to dispReusltElse with the request path as action.
     */
    public void GetHttp(final String action, String[] keys, List<String> values) {
        Util.showDialog(getSupportFragmentManager());
        io.dcloud.H514D19D6.http.Observable.getInstance().PostJsonHttp(action, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // An empty reply is dropped after dismissing the loader, and nothing
                        // reaches dispReusltElse.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                String err = "";
                                // A reply with no ReturnCode, or a null one, keeps the default 1
                                // and is treated as success.
                                int resultCode = 1;
                                JSONObject object = new JSONObject(result);
                                err = object.optString("Message");
                                if (!object.isNull("ReturnCode")) {
                                    resultCode = object.getInt("ReturnCode");
                                }

                                dispReusltElse(action, resultCode, err, result);
                            } catch (JSONException e) {
                                LogUtil.e(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        dispReusltElse(action, -1, "", "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches fresh balance data at every submit so the check in judBalance uses current values.
     */
    public void GetUserInfoList() {
        Util.showDialog(getSupportFragmentManager());
        io.dcloud.H514D19D6.http.Observable.getInstance().GetUserInfoList()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            // A missing or null "Result" means a normal user-info reply; it is
                            // parsed, saved to preferences and used for the balance check.
                            if (object.isNull("Result")) {
                                userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                                SPHelper.saveUserInfoList(SubShopOrderAC.this, result);
                                judBalance(userInfoListBean);
                            } else {
                                // A non-null Result is treated as a login problem whatever its
                                // value; only the two known codes get a specific toast.
                                if (object.getInt("Result") == Constants.LOGIN_OUT) {
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                } else if (object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                // Stored preferences are cleared before the login screen opens,
                                // and this screen stays underneath.
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(SubShopOrderAC.this, FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.e("result:" + result);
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
     * Pays with the entered password and, on success, chains straight into attaching the address.
     */
    public void OrderPay(int ProductID, String ProductSkuSpec, String PayPass, String CollectUserID) {
        Util.showDialog(getSupportFragmentManager());
        // The last argument is sent as the literal "1.0" rather than the app version used by the
        // other requests.
        io.dcloud.H514D19D6.http.Observable.getInstance().OrderPay(ProductID, ProductSkuSpec, PayPass, CollectUserID, "1.0")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // Success needs ReturnCode 1 and a first Result entry whose "result"
                            // is 1. A missing key makes getInt or getJSONArray throw
                            // JSONException, which is only printed.
                            if (object.getInt("ReturnCode") == 1) {
                                if (object.getJSONArray("Result") != null && object.getJSONArray("Result").length() > 0) {
                                    JSONObject jsonObject = (JSONObject) object.getJSONArray("Result").get(0);
                                    if (jsonObject.getInt("result") == 1) {
                                        // The entry's "err" string carries the order code. It is
                                        // saved to OrderCode before the address call, so a failed
                                        // attach makes the next 提交 skip payment.
                                        AddMallOrderAddress(OrderCode = jsonObject.getString("err"), Address + et_address.getText().toString().trim(), et_name.getText().toString().trim(), et_phone.getText().toString().trim());
                                    } else {
                                        ToastUtils.showShort(jsonObject.getString("err"));
                                    }
                                }
                            } else
                                ToastUtils.showShort(object.getString("Message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the JSON handling and any toast, so the loader is dismissed
                        // on every parsed reply.
                        Util.dismissLoading();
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
}
