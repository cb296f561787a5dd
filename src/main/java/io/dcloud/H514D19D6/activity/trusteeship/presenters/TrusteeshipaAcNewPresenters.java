/*
 * Loads the trusteeship home screen's remote data and routes the user to customer support.
 * Constructing the presenter fires three independent requests (banner ads, notices, publish
 * count); each is bound to the activity's DESTROY event, runs on the IO scheduler and delivers on
 * the main thread, handing non-empty results to the view's callbacks. getKeFuValue is not in that
 * startup set: it must run and succeed before TOKF, or TOKF opens its fixed fallback contact.
 * destroy clears the view reference.
 */
package io.dcloud.H514D19D6.activity.trusteeship.presenters;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.activity.trusteeship.TrusteeshipaAcNew;
import io.dcloud.H514D19D6.activity.trusteeship.entity.KeFuBean;
import io.dcloud.H514D19D6.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.fragment.NoticeTruBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TrusteeshipaAcNewPresenters {
    private TrusteeshipaAcNew view;
    /**
     * Support contact taken from the first GetShopInfo result; it stays empty until a successful
     * response, and TOKF treats empty as no contact loaded.
     */
    private String Kefu = "";
    public TrusteeshipaAcNewPresenters(TrusteeshipaAcNew view) {
        this.view = view;
        init();
    }

    /**
     * These calls only start requests, and responses arrive in whatever order the server answers,
     * so the view cannot assume banners come before notices or the count.
     */
    public void init() {
        //获取首页轮播图
        GetAdvertising();
        //获取公告
        getsider();
        //获取发布数
        getfbnum();
    }

    /**
     * 获取本店客服
     */
    public void getKeFuValue(){
        final String domainName = "GetShopInfo";
        String url = "escrowBilling/" + domainName;
        String[] keys = {"ShopID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        // A fixed ShopID is sent, so every call asks for the same shop's support info.
        values.add("228547114051833856");
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(2,url, keys, values);

    }
    /**
     * GET helper called by getKeFuValue; whatever the URL, the body is parsed as a KeFuBean and
     * only the support contact is stored.
     */
    public void GetHttp(final int iandcode, String url, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(url, keys, values).compose(view.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // Loading is dismissed before parsing, so the indicator closes even when
                        // the body is empty or the return code is not 1.
                        Util.dismissLoading();
                        if (!result.isEmpty()) {
                            KeFuBean kefuBean = GsonTools.changeGsonToBean(result, KeFuBean.class);
                            if (kefuBean.getReturnCode() == 1) {
                                if (kefuBean.getResult() != null) {
                                    if(kefuBean.getResult().size() > 0) {
                                        // Only the first entry's Qq value is kept; an empty or
                                        // missing list leaves the previous Kefu value in place.
                                        Kefu = kefuBean.getResult().get(0).getQq();
                                    }
                                }
                            }
                        }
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
     * A value containing a pipe is read as a five-field record; one without is opened whole as a
     * QQ contact. Example: "|12|34|1|2" has an empty first field, so in-app support opens with
     * staffId 12, GroupId 34, robot flag true and kefuType 2, while "555|12|34|1|2" goes straight
     * to QQ with 555.
     */
    public void TOKF() {
        String qq = Kefu;
        if(!TextUtils.isEmpty(qq)){
            String beanQQ = qq;
            int i = beanQQ.indexOf("|");
            if(i!=-1){
                // Format: qq|staffId|groupId|robotFirst|kefuType
                String[] split = beanQQ.split("\\|", -1);
                if(!TextUtils.isEmpty(split[0])){
                    Util.toQQ(view, split[0]);
                }else{
                    // An empty numeric field becomes -1 instead of being parsed; a non-numeric one
                    // throws NumberFormatException.
                    int staffId = TextUtils.isEmpty(split[1]) ? -1 : Integer.parseInt(split[1]);
                    int GroupId = TextUtils.isEmpty(split[2]) ? -1 : Integer.parseInt(split[2]);
                    // Any value other than exactly "0", an empty field included, gives true.
                    boolean b = split[3].equals("0") ? false : true;
                    int kefuType = TextUtils.isEmpty(split[4]) ? -1 : Integer.parseInt(split[4]);
                    Util.toKeFu(view, "当前版本："+Util.getVersionName(view)+"安卓原生LOL手游代练 来源页：托管发单首页", staffId, GroupId, kefuType, b);
                }
            }else{
                Util.toQQ(view, qq);
            }
        }else{
            // With no contact loaded, a fixed QQ value is opened instead.
            Util.toQQ(view, "1234567890");
        }
    }
    /**
     * 轮播广告
     */
    public void GetAdvertising() {
        String url = "share/GetAdvertising1";
        String[] keys = {"Position", "UserID", "GameID", "Platform", "Version", "TimeStamp"};
        List<String> paras = new ArrayList<>();
        // Position, GameID, Platform and Version are fixed; only UserID and TimeStamp vary from
        // call to call.
        paras.add("5");
        paras.add("" + Util.getUserId());
        paras.add("0"+"");
        paras.add("");
        paras.add("2.0");
        paras.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // Unlike the other requests, this one is a JSON POST built from the same key and value
        // arrays.
        Observable.getInstance().PostJsonHttp(url, keys, paras).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null) {
                            try {
                                ShopAdBean shopadbean = GsonTools.changeGsonToBean(result, ShopAdBean.class);
                                if (shopadbean.getReturnCode() == 1) {
                                    // Results are copied into a new list before reaching the view,
                                    // and the view is called only when at least one banner came
                                    // back.
                                    List<ShopAdBean.ResultBean> BannerList = new ArrayList<>();
                                    if (shopadbean.getResult() != null && shopadbean.getResult().size() > 0) {
                                        BannerList.addAll(shopadbean.getResult());
                                        view.getadvComplete(BannerList);
                                    }
                                }
                            } catch (Exception e) {
                                // Parse or view errors are caught and logged here, and the loading
                                // indicator is closed just as onError would close it.
                                e.printStackTrace();
                                Util.dismissLoading();
                            }
                        }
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
     * 获取公告
     */
    public void getsider() {
        String url = "escrowBilling/GetReleaseOrder";
        String[] keys = {"TimeStamp"};

        List<String> paras = new ArrayList<>();
        paras.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        // This GET goes through the Constants.HTTP_URLs base, as getfbnum does, while getKeFuValue
        // uses the overload without a base argument.
        Observable.getInstance().GetHttp(Constants.HTTP_URLs, url, keys, paras).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            // Every check must pass (non-null bean, return code 1, non-empty list)
                            // before the view gets notices; otherwise nothing is shown and no
                            // error reaches the user.
                            NoticeTruBean noticeTruBean = GsonTools.changeGsonToBean(result, NoticeTruBean.class);
                            if (noticeTruBean != null) {
                                if (noticeTruBean.getReturnCode() == 1) {
                                    if (noticeTruBean.getResult() != null) {
                                        if (noticeTruBean.getResult().size() > 0) {
                                            view.getNoticeBeanComplete(noticeTruBean.getResult());
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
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
     * 获取发布数
     */
    public void getfbnum() {
        String url = "escrowBilling/GetBillingUser";
        String[] keys = {"TimeStamp"};
        List<String> paras = new ArrayList<>();
        paras.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // The response is read as raw JSON rather than as a bean, and only its top-level Result
        // member is used.
        Observable.getInstance().GetHttp(Constants.HTTP_URLs, url, keys, paras).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String result) {
                        // Covers a response that arrives after destroy() has cleared the view.
                        if (view != null){
                            if (!result.isEmpty()) {
                                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                                JsonElement resultElement = jsonObject.get("Result");
                                // The count is shown only when Result is present, not JSON null
                                // and not an empty string; it is passed on as text, not parsed.
                                if(resultElement != null && !resultElement.isJsonNull() && !TextUtils.isEmpty(resultElement.getAsString())){
                                    view.setokNum(""+resultElement.getAsString());
                                }
                            }
                        }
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
     * Drops the view reference so the presenter stops holding the activity; getfbnum's handler
     * checks for this null.
     */
    public void destroy() {
        this.view = null;
    }
}
