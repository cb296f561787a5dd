/*
 * Fetches and uses the support contact for the order-release screen. Construction at once sends a
 * GetShopInfo request with a fixed ShopID and the current time in seconds. When the reply parses
 * as KeFuBean, it stores the first result's Qq value in Kefu. TOKF later reads Kefu: an empty or
 * plain value goes to Util.toQQ, while a "|"-separated value either uses its first part or builds
 * a Util.toKeFu call from the others. The request is bound to the activity's DESTROY event, so a
 * late reply is dropped.
 */
package io.dcloud.H514D19D6.activity.onereleaseorder.presenters;

import android.text.TextUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.activity.onereleaseorder.OneMoneyAc;
import io.dcloud.H514D19D6.activity.trusteeship.entity.KeFuBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OneCheckGameAcNewPresenters {

    private OneMoneyAc view;
    /**
     * Kefu starts empty, so TOKF uses its fixed fallback until onNext stores a contact; a failed
     * or empty reply leaves it that way.
     */
    private String Kefu  = "";

    public OneCheckGameAcNewPresenters(OneMoneyAc view) {
        this.view = view;
        init();
    }

    public void init(){
        getKeFuValue();
    }

    public  void  getKeFuValue(){
        String domainName = "GetShopInfo";
        String ActionName = "escrowBilling/" + domainName;
        String[] key = new String[]{"ShopID", "TimeStamp"};

        List<String> Value = new ArrayList<>();

        Value.add("228547114051833856");
        // TimeStamp is the current time in whole seconds, got by formatting now as a string and
        // converting it back through TimeUtil.
        Value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        // The type argument 2 is accepted by GetHttp but not read there.
        GetHttp(2, ActionName, key, Value);

    }

    public void GetHttp(final int type, String ActionName, String[] key, List<String> Valus) {

        // The call runs on the io scheduler and the reply is handled on the main thread, so Kefu
        // is written on the same thread TOKF runs on from the click handler.
        Observable.getInstance().GetHttp(ActionName, key, Valus).compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String baseBean) {
                // The loading indicator is dismissed whether the request ends in onNext or
                // onError.
                Util.dismissLoading();
                if (!baseBean.isEmpty()) {

                    KeFuBean kefuBean = GsonTools.changeGsonToBean(baseBean, KeFuBean.class);
                    // Kefu changes only when ReturnCode is 1 and Result has at least one entry;
                    // otherwise the previous value stays.
                    if (kefuBean.getReturnCode() == 1) {
                        if (kefuBean.getResult() != null && kefuBean.getResult().size() > 0) {
                            Kefu = kefuBean.getResult().get(0).getQq();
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

    public void TOKF(){
        {
            String beanQQ = Kefu;
            // A null or empty Kefu sends the fixed fallback number to Util.toQQ.
            if (TextUtils.isEmpty(beanQQ) || "".equals(beanQQ)) {
                beanQQ = "123456789";
                Util.toQQ(view, beanQQ);
            } else {
                int index = beanQQ.indexOf("|");
                if (index != -1) {
                    // Limit -1 keeps trailing empty parts. For example, "|1|2|0|" splits into "",
                    // "1", "2", "0" and "". The first part is empty, so kefuUin is 1, groupId 2,
                    // checkRobot false and startTime -1.
                    String[] test_arr = beanQQ.split("\\|", -1);
                    if (!TextUtils.isEmpty(test_arr[0])) {
                        Util.toQQ(view, test_arr[0]);
                    } else {
                        // Empty parts become -1, and any part 3 other than "0" turns checkRobot
                        // on.
                        int kefuUin = TextUtils.isEmpty(test_arr[1]) ? -1 : Integer.parseInt(test_arr[1]);
                        int groupId = TextUtils.isEmpty(test_arr[2]) ? -1 : Integer.parseInt(test_arr[2]);

                        boolean checkRobot= !test_arr[3].equals("0");
                        int startTime = TextUtils.isEmpty(test_arr[4]) ? -1 : Integer.parseInt(test_arr[4]);

                        // The message passed to Util.toKeFu carries the app version name and a
                        // fixed source-page label.
                        String msg = "当前版本：" + Util.getVersionName(view) + "安卓原生手游代练 来源页：托管发单首页";
                        Util.toKeFu(view,msg, kefuUin, groupId, startTime,checkRobot);
                    }
                } else {
                    Util.toQQ(view, beanQQ);
                }

            }
        }
    }

    /**
     * Clearing view drops the activity reference; GetHttp and TOKF both read view, so neither may
     * be called afterwards.
     */
    public void destroy(){
        view = null;
    }
}
