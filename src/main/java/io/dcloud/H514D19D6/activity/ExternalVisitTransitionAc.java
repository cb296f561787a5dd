/*
 * Entry screen for links opened from outside the app. It reads query parameters from the Uri in
 * the "uri" extra and packs them into an ExternalUriBean. It then forwards to MainActivity, to a
 * web page, or first to an order detail request whose result is added to the bean. The branches
 * are tried in the order oTitle, r, url, oSerialNo, and the first non-empty one wins. toNext is
 * the common exit: it starts MainActivity with the bean or without one, sets RESULT_OK and
 * finishes.
 */
package io.dcloud.H514D19D6.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.entity.ExternalUriBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  外部访问跳转页面
 */
public class ExternalVisitTransitionAc extends BaseActivity {
    private String oTitle;
    private String oSerialNo;
    private String oIsPub;
    private String oUserid;
    private String url;
    private String oGameID;
    private String oSearchTxt;
    /**
     * Built in initView and completed by the order detail response before it is handed to
     * MainActivity.
     */
    private ExternalUriBean externalUriBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        addSideslipClose = false;
        Uri uri = getIntent().getParcelableExtra("uri");
        oTitle = uri.getQueryParameter("oTitle");//订单标题
        oGameID = uri.getQueryParameter("oGameID");
        oIsPub = uri.getQueryParameter("oIsPub");
        oUserid = uri.getQueryParameter("oUserid");
        oSerialNo = uri.getQueryParameter("oSerialNo");
        oSearchTxt = uri.getQueryParameter("oSearchTxt");
        url = uri.getQueryParameter("url");
        String route = uri.getQueryParameter("r");//订单路径
        String SerialNo = uri.getQueryParameter("s");//订单编号

        externalUriBean = new ExternalUriBean(oTitle, oGameID, oIsPub, oUserid, oSerialNo, oSearchTxt, null);

        if (oTitle != null && !TextUtils.isEmpty(oTitle)) {
            // A title alone is enough to go straight to MainActivity with external type 2, with no
            // network call.
            externalUriBean.setExternalType(2);
            toNext(externalUriBean);
        } else if (route != null && !TextUtils.isEmpty(route)) {
            // Route "dltandroid" is marked 4 and any other route 3. The request below passes type
            // 1, so a successful response overwrites this with 3. On failure the bean is not
            // passed on at all.
            externalUriBean.setExternalType(route.equals("dltandroid")?4:3);
            externalUriBean.setoSerialNo(SerialNo);
            externalUriBean.setRoute(route);
            LevelOrderDetail(SerialNo, 2, 1);
        } else if (url != null && !TextUtils.isEmpty(url)) {
            startActivity(new Intent(this, BaseWebActivity.class).
                    putExtra("bean", new WebBean("活动中心", url))
                    .putExtra("type", "loading"));
            // The web page opens directly, and this activity closes without going through
            // MainActivity.
            setResult(RESULT_OK);
            finish();
        } else if (oSerialNo != null && !TextUtils.isEmpty(oSerialNo)) {
            // Stores IsRecode 0 and the oUserid value under "Instructions" in preferences before
            // the detail request.
            SPHelper.putFixedInt(MyApplication.getInstance(), "IsRecode", 0);
            SPHelper.putFixedString(MyApplication.getInstance(), "Instructions", oUserid);
            try {
                // oIsPub must be an integer; null or non-numeric text throws NumberFormatException
                // and falls back to MainActivity without a bean.
                LevelOrderDetail(oSerialNo, Integer.parseInt(oIsPub), 2);
            } catch (NumberFormatException e) {
                toNext(null);
            }
        } else {
            toNext(null);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void toNext(ExternalUriBean bean) {
        Intent intent = new Intent(this, MainActivity.class);
        // A null bean leaves the extra out, so MainActivity opens with no external data.
        if(bean!=null)
        intent.putExtra("externalUriBean", bean);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    private void LevelOrderDetail(String SerialNo, int isPublish, int type) {
        // The request runs on the io scheduler, its result arrives on the main thread, and the
        // subscription ends when the activity is destroyed.
        Observable.getInstance().LevelOrderDetail(SerialNo, isPublish).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(ExternalVisitTransitionAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String str) {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // A Result code for a logged-out or expired login sends the user to
                            // MainActivity without the order.
                            if (!jsonObject.isNull("Result")) {
                                if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    toNext(null);
                                    return;
                                }
                            }
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(str, OrderDeatilsBean.class);

                            externalUriBean.setBean(orderDeatilsBean);
                            // Type 1 (the r route) becomes external type 3, and type 2 (the
                            // oSerialNo route) becomes 1.
                            externalUriBean.setExternalType(type==1?3:1);
                            toNext(externalUriBean);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            toNext(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            toNext(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failed request still leaves this screen for MainActivity.
                        toNext(null);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }
}
