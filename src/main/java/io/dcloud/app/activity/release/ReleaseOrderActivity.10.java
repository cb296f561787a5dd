package io.dcloud.app.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.dcloud.app.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

// Members used here that are declared elsewhere in the class:
//   private MyDialogHint.MyDialogHintOnclickListener listener
//   private void setUserInfo(UserInfoListBean userInfo)
//   private void PriceCheckType(String p, String l)
//   private void setReleasePriceAndTimes()
//   private String getReleasePremiumHint()
//   private String getRecommendOrderPrice()
//   private boolean judBalance()
//   private void ModifyOrderRelease(String pass)
//   private void ChoosePubTicket(String IsInGoodprice, String price)
//   private void IsContainKeyWord()
@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher{


    private RecommendPrice recommendPrice;
    private UserInfoListBean userInfolistBean;

    private FollowInvoiceBean followInvoiceBean;

    private String GameID = "107";
    private String ZoneServerID = "";
    private String gradeRune = "";
    private String fixedTitle = "";
    private String editTitle = "";
    private String FormPrice = "0";
    private String FormLimit = "";
    private String ReleasePrice = "";
    private int ChannelType = 1;
    private int OriginallyCt = 1;
    private List<CouponBean> availableList = new ArrayList<>();
    private List<CouponBean> UseCpList = new ArrayList<>();



    private void RecommendPrices(final String Title, final String ZoneServerID){
        Http.RecommendPrice(Title, ZoneServerID, enterType==1?"0":"1", new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;
            @Override
            public void onSuccess(String result) {
                if (result!=null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException){
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after both success and error, so parsing is gated on no error
                // and a recorded body.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A logged-out result ends here silently. getUserInfoLists redirects to
                        // login instead.
                        if(!object.isNull("Result") && object.getInt("Result") == Constants.LOGIN_OUT){
                            return;
                        }

                        RecommendPrice recommendPrice = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                        // An empty or "0.00" base price means the title was not recognised, and
                        // the flow stops with a hint.
                        if(TextUtils.isEmpty(recommendPrice.getBasePrice()) || recommendPrice.getBasePrice().equals("0.00")) {
                            ToastUtils.showShort("请按照标题规范修改标题");
                            return;
                        }
                        // FormPrice and the recommended price are parsed as whole numbers. A
                        // non-integer text throws, and the catch below only logs it, so nothing
                        // further happens.
                        int price = Integer.parseInt(FormPrice);
                        String sprice = getRecommendOrderPrice();
                        // An order priced below the recommended price cannot use this path. The
                        // toast quotes the base price, while the comparison uses
                        // getRecommendOrderPrice.
                        if(price < Integer.parseInt(sprice)){
                            ToastUtils.showShort("您的订单价格低于建议价格"+recommendPrice.getBasePrice()+"元，无法选择同城可接哦！");
                            return;
                        }
                        // When modifyOrder is not -1, the existing order in followInvoiceBean is
                        // compared before choosing between a direct modify and ticket selection.
                        if(modifyOrder != -1){
                            setReleasePriceAndTimes();
                            int OrderTicID = followInvoiceBean.getOrderDeatilsBean().getTicketID1();
                            // For channel type 2 the current ticket always counts as "0".
                            String nowTicID = ChannelType != 2?TicketID:"0";
                            if (ReleasePrice.equals(""+followInvoiceBean.getOrderDeatilsBean().getPrice()) || OrderTicID != 0 && nowTicID != String.valueOf(OrderTicID)) {
                                // A changed zone always goes through ticket selection, even when
                                // the price is unchanged.
                                if(!ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID())){
                                    getPubTicket();
                                    return;
                                }
                                ModifyOrderRelease("");
                                return;
                            }
                            setReleasePriceAndTimes();
                            getPubTicket();
                        }else {
                            setReleasePriceAndTimes();
                            getPubTicket();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private String SameCity = "";
    private void getFreeip( ) {
        Http.getFreeip(new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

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
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                            JSONArray array = new JSONArray(result);
                            List<String> strings = GsonTools.fromJsonArray(array.toString(), String.class);
                            StringBuilder stringBuilder  = new StringBuilder();
                            // Cleared first so repeated calls rebuild the list instead of
                            // appending to the previous one.
                            if(!TextUtils.isEmpty(SameCity)){
                                SameCity = "";
                            }
                            // Joins the entries with "/", skipping empty ones after the first
                            // non-empty entry. For example, ["A","","B"] gives "A/B".
                            for (String string:strings) {
                                if(TextUtils.isEmpty(SameCity)){
                                    SameCity = string;
                                }else {
                                    if(TextUtils.isEmpty(string))
                                        continue;
                                    SameCity = SameCity+"/"+string;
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

    private MyDialogHint myDialogHint;

    private boolean MarkUp = false;
    private int enterType;
    private int modifyOrder;
    private void showAddPriceDialog(){
        int price = Integer.parseInt(FormPrice);
        int recommentP = Integer.parseInt(getRecommendOrderPrice());
        // The add-price dialog appears only when the recommended price is above FormPrice by no
        // more than 10% of the recommended price. For example, with a recommended price of 100 and
        // a price of 92, the gap of 8 is within 10, so a markup of 8 is offered. At 85 the gap of
        // 15 is too large, and at 100 or more there is no gap; both skip the dialog with MarkUp
        // false. Every branch ends in IsContainKeyWord.
        if(recommentP - price > 0 && recommentP - price <= recommentP*0.1){
            int markUp = recommentP - price;
            new MyDialogHint().create(1, 2001, "建议加价"+markUp+"元发布优选订单，高级代练更效率更省心", "#E86161", markUp+"元", "残忍拒绝", "加价发布")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int confirmType, Object data) {
                            MarkUp = true;
                            PriceCheckType(""+recommentP, FormLimit);
                            IsContainKeyWord();
                        }
                        @Override
                        public void dialogCancel(int cancelType, Object data) {
                            MarkUp = false;
                            IsContainKeyWord();
                        }
                    })
                    .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
        }else{
            MarkUp = false;
            IsContainKeyWord();
        }
    }

    @ViewInject(R.id.check)
    CheckBox check;

    private void nextRelease(){
        if(check.isChecked()){// 勾选后先按标题获取建议价格
            String Title = "";
            // For GameID "107" the rune grade is appended only when enterType is 1. Other games
            // prefix the grade unless enterType is 2, then add the editable title part.
            if (GameID.equals("107")) {
                Title = fixedTitle + (enterType==1? "【铭文"+gradeRune+"级】":"");
            }else{
                Title =(enterType==2?"":gradeRune+" ")+fixedTitle+(TextUtils.isEmpty(editTitle)?"":editTitle);
            }
            RecommendPrices(Title, ZoneServerID);
        }else {
            // Without the check box, an edited order whose price, zone and channel type all match
            // the original is modified directly. Any difference goes through ticket selection.
            if(modifyOrder != -1){
                setReleasePriceAndTimes();
                if (ReleasePrice.equals(""+followInvoiceBean.getOrderDeatilsBean().getPrice())) {
                    if(!ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID())){
                        getPubTicket();
                        return;
                    }
                    if(OriginallyCt != ChannelType){
                        getPubTicket();
                        return;
                    }
                    ModifyOrderRelease("");
                    return;
                }
            }
            setReleasePriceAndTimes();
            getPubTicket();
        }
    }

    private void getPubTicket(){
        // Channel type 2 skips coupon choice and opens the pay dialog with type 2, so no coupon is
        // deducted there.
        if(ChannelType == 2){
            String RecommendOrderPrice = getRecommendOrderPrice();
            showPayForDialog(2);
        }else {
            String RecommendOrderPrice = getRecommendOrderPrice();
            // Passes "1" when the release price reaches the recommended price, otherwise "0".
            ChoosePubTicket(Integer.parseInt(ReleasePrice) >= Integer.parseInt(RecommendOrderPrice) ? "1" : "0",ReleasePrice);
        }
    }

    private String TicketID="0";
    private String Insurance="0";
    private void showPayForDialog(int type){
        int price = Integer.parseInt(ReleasePrice);
        int couponSize = -1;
        int couponPrice = -1;
        if(type == 1) {
            int Amount = judAvailable();
            // The coupon amount is taken off the frozen sum. For example, 50 with a 5 coupon
            // freezes 45. When no coupon matches, the full price stays.
            price = Amount != -1 ? price - Amount : price;
            // couponSize is -1 when the selected coupon was found. Otherwise it is the size of
            // availableList when that list is non-empty, or -2 when UseCpList is also empty, or 0.
            couponSize = Amount != -1?-1:(availableList.size() != 0?availableList.size():(UseCpList.size() == 0 ?-2:0));
            couponPrice = Amount;
        }
        String insuranceHint = "";
        List<String> keys = new ArrayList<>();
        // An Insurance value of "0" means no insurance text and no extra key.
        if(!Insurance.equals("0")){
            insuranceHint = "并支付人寿财险"+Insurance+"元。";
            keys.add(Insurance+"元");
        }
        String hint = "";
        // MarkUp is set by the add-price dialog. When it is true, the hint also states the new
        // order price.
        if(MarkUp) {
            hint = "订单价格修改为" + FormPrice +"元，"+getReleasePremiumHint()+ "发布订单后，您的帐号将被冻结"+ price +"元,"+insuranceHint;
        }else {
            hint = getReleasePremiumHint()+ "发布订单后，您的帐号将被冻结"+ price +"元,"+insuranceHint;
        }
        // The price key is added after the insurance key, using the same text as in the hint.
        keys.add(price+"元");
        myDialogHint = new MyDialogHint().create(2, price, 1006, couponSize, couponPrice, hint, 0, true, "#E86161",keys, userInfolistBean.getNoDigitalPass(), true);
        myDialogHint.setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(),MyDialogHint.class.getName());
    }

    /**
     * Returns the amount of the coupon whose ID equals TicketID. With no match, or an empty list,
     * TicketID is reset to "0" so a stale selection is not sent on, and -1 is returned.
     */
    private int judAvailable(){
        if(availableList.size() > 0){
            for (CouponBean couponBean:availableList) {
                if(couponBean.getID().equals(TicketID)){
                    return couponBean.getAmount();
                }
            }
        }
        TicketID = "0";
        return -1;
    }

    /**
     * 获取实名认证状态
     */
    private void GetIDCardStatus(){
        // The loading dialog is dismissed on each branch below. The fall-through case leaves it to
        // getUserInfoLists.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetIDCardStatus1()
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try{
                            LogUtil.e(result);
                            JSONObject object =new JSONObject(result);
                            int ReturnCode = object.getInt("ReturnCode");
                            String message = object.getString("Message");
                            // ReturnCode -2 opens dialog 1019 with the shared listener. ReturnCode
                            // -3 shows a notice whose buttons do nothing. Any other code continues
                            // to getUserInfoLists(1).
                            if(ReturnCode == -2){
                                Util.dismissLoading();
                                new MyDialogHint().create(1, -1, 1019, message, "取消", "去认证")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            }else if(ReturnCode == -3){
                                Util.dismissLoading();
                                new MyDialogHint<>().create(1, 2000, message, "知道了")
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int confirmType, Object data) {

                                            }

                                            @Override
                                            public void dialogCancel(int cancelType, Object data) {

                                            }
                                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            }else {
                                getUserInfoLists(1);
                            }
                        }catch (JSONException e){
                            // An unparsable response does not block the flow; it continues as if
                            // the check passed.
                            e.printStackTrace();
                            getUserInfoLists(1);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) { // 网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException){
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 获取账户信息,此接口主要获取当前玩家是否设置支付密码
     * @param Decision
     *                  1    判断有无设置支付密码
     *                  0    获取当前信息
     */
    public void getUserInfoLists(final int Decision){
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {

            String result;
            boolean hasError = false;
            @Override
            public void onSuccess(String result) {
                if (result!=null) {
                    this.result = result;
                    LogUtil.e(TAG+this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                // Toasts only for Decision 1. Decision 0 fails without a message.
                if(Decision != 1)
                    return;
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException){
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
                        JSONObject object = new JSONObject(result);
                        // Dismissed before the checks so that the login redirect and every later
                        // exit leave no loading dialog.
                        Util.dismissLoading();
                        if(!object.isNull("Result")){
                            int result = object.getInt("Result");
                            // A logged-out or expired session goes to login and stops here.
                            if(result == Constants.LOGIN_OUT || result == Constants.LOGIN_Be_verdue){
                                Util.ToLoginAndRetrun(ReleaseOrderActivity.this, result);return;
                            }
                        }
                            userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            // The raw response is stored only after it has parsed into the bean.
                            SPHelper.saveUserInfoList(ReleaseOrderActivity.this, result);
                            if(Decision == 1){
                                // Checks run in order: balance, then pay password, then the
                                // add-price dialog. Failing an earlier check stops the later ones.
                                if(!judBalance()) return;
                                if (Util.getHavePayPass().equals("0")) {//设置支付密码
                                    new MyDialogHint().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                                            .setMyDialogHintOnclickListener(listener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                    return;
                                }
                               showAddPriceDialog();
                            }else if(Decision == 0){
                                setUserInfo(userInfolistBean);
                            }
                        }
                    catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
