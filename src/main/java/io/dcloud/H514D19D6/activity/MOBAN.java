/*
 * Screen built on the activity_main layout that only sets its title, plus two request helpers. One
 * is an RxJava GET through Observable.getInstance(); the other is an xUtils callback request for
 * an order's message list. moban shows how a GET is assembled from parallel key and value lists,
 * here a single TimeStamp.
 */
package io.dcloud.H514D19D6.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main)
public class MOBAN extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView title;
    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.order_details_title);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void moban() {
        String uri = "escrowBilling/TGCalFee";
        // entityKey and entityValue are paired by index, so both must have the same length and
        // order.
        String[] entityKey = {"TimeStamp"};
        List<String> entityValue = new ArrayList<>();
        entityValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, uri, entityKey, entityValue);
    }
    /**
     * get直接请求数据
     *
     * @param key
     * @param uri
     * @param entityKey
     * @param entityValue
     */
    public void GetHttp(int key, String uri, String[] entityKey, List<String> entityValue) {
        // bindUntilEvent disposes the request when the activity is destroyed; the work runs on io
        // and results arrive on the main thread.
        Observable.getInstance().GetHttp(uri, entityKey, entityValue)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(String result) {
                // A null or empty body returns before Util.dismissLoading is reached.
                if(result==null||TextUtils.isEmpty(result))
                    return;
                Util.dismissLoading();
                }

            @Override
            public void onError(Throwable e) {
                // On failure the loading indicator is dismissed and a generic network-error toast
                // is shown.
                Util.dismissLoading();
                ToastUtils.showShort("网络异常，请稍后再试");
            }

            @Override
            public void onComplete() {

            }

        }); }

    private void LevelOrderMessageList(String SerialNo, int max, int id) {

        Http.LevelOrderMessageList(SerialNo, max, id, new Callback.CommonCallback<String>() {
            // Both fields are written by the callbacks and read in onFinished, which xUtils calls
            // after success, error or cancellation.
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String msg) {
                if (msg == null) {
                    return;
                }
                // The body is only stored here; parsing waits for onFinished.
                result = msg;
                LogUtil.e(TAG+"\t"+result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marks the failure so that onFinished skips parsing.
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    //code响应码
                    //message异常值
                    //result请求返回的资料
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
                // Parses only after a successful non-null response. When the JSON has a non-null
                // Result key, its Err text is shown as a toast. A missing Err throws
                // JSONException, which is caught and logged.
                if (!hasError && result != null) {

                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        if(!jsonObject.isNull("Result")){
                            ToastUtils.showShort(jsonObject.getString("Err"));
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
}
