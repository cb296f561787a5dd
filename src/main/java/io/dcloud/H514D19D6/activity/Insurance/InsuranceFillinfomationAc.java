/*
 * Collects three screenshots for an account-insurance order (account info, match history and
 * current rank), uploads them to OSS and then submits the order after a balance and pay-password
 * check. The picked image's slot comes from checkImg, set by the tapped image view and read back
 * when the photo presenter calls success with a local path. Submitting needs all three local
 * paths, fetches temporary STS credentials, builds an OSS client and starts three uploads through
 * mHandler. Handler messages 1001 and 1002 store or clear the remote URLs. Once all three are set,
 * the user's balance is loaded and a dialog leads to payment, pay-password setup or recharge. Only
 * a confirmed payment posts the order.
 */
package io.dcloud.H514D19D6.activity.Insurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.Insurance.entity.OptionalInsuranceOrderBean;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.IPhotoView;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_insurance_infomation)
public class InsuranceFillinfomationAc extends BaseActivity implements IPhotoView {

    @ViewInject(R.id.txt_days)
    TextView txt_days;
    @ViewInject(R.id.txt_acount)
    TextView txt_acount;
    @ViewInject(R.id.txt_duan)
    TextView txt_duan;
    @ViewInject(R.id.txt_fw)
    TextView txt_fw;
    @ViewInject(R.id.iv_his)
    ImageView iv_his;
    @ViewInject(R.id.iv_ac)
    ImageView iv_ac;
    @ViewInject(R.id.iv_duan)
    ImageView iv_duan;

    private PhotoPresenters photopresenters;
    private UserInfoListBean userInfolistBean;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.txt_user_name)
    TextView txt_user_name;
    @ViewInject(R.id.txt2)
    TextView txt2;

    /**
     * Overwritten in initView by the "GameID" intent extra, so this default only holds until then;
     * a missing extra leaves it null.
     */
    private String GameID = "107";
    private OptionalInsuranceOrderBean.ResultBean optBean;

    /**
     * Slot for the next picked photo: 1 is account info (iv_ac), 2 is match history (iv_his), 3 is
     * current rank (iv_duan). It is written by the click handler and read later in success(), so
     * it must not change between those two calls.
     */
    private int checkImg = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {

        tv_title.setText("填写账号信息");
        // GameID is sent with the order and passed on to the insurance list screen after a
        // successful submit.
        GameID = getIntent().getStringExtra("GameID");
        // A missing "price" extra gives 0, which also affects the day count chosen in
        // setOrderDetalis.
        price = getIntent().getDoubleExtra("price", 0);
        // The "bean" extra must be present: setOrderDetalis and InsuranceAdd dereference optBean
        // without a null check.
        optBean = (OptionalInsuranceOrderBean.ResultBean) getIntent().getSerializableExtra("bean");
        // The presenter gets this activity as its IPhotoView and reports each picked photo back
        // through success().
        photopresenters = new PhotoPresenters(this);
        setOrderDetalis(optBean);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Each photo view first records its slot in checkImg and only then opens the picker, so the
     * result lands in the slot that was tapped.
     */
    @Event({R.id.ll_left, R.id.txt_fw, R.id.iv_his, R.id.iv_ac, R.id.iv_duan, R.id.rc_submit})
    private void MyOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.iv_ac:
                checkImg = 1;
                if (photopresenters != null)
                    photopresenters.startPhoto();
                break;
            case R.id.iv_duan:
                checkImg = 3;
                if (photopresenters != null)
                    photopresenters.startPhoto();
                break;
            case R.id.iv_his:
                checkImg = 2;
                if (photopresenters != null)
                    photopresenters.startPhoto();
                break;
            case R.id.txt_fw:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra(
                        "bean", new WebBean("服务条款", "https://m.app.example/serviceTerms.html")));
                break;
            case R.id.rc_submit:
                // These checks test the local paths from success(), not the remote URLs. A slot
                // whose upload failed is reset to empty, so the user must pick that photo again
                // before resubmitting.
                if (TextUtils.isEmpty(url1)) {
                    ToastUtils.showShort("请上传账号信息照片");
                    return;
                }
                if (TextUtils.isEmpty(url2)) {
                    ToastUtils.showShort("请上传历史战绩照片");
                    return;
                }
                if (TextUtils.isEmpty(url3)) {
                    ToastUtils.showShort("请上传账号当前段位照片");
                    return;
                }
                // Uploading, the balance check and the pay dialog all follow from this one call. A
                // loading dialog stays up until an upload message or an error dismisses it.
                GetSTS();
                break;
        }
    }


    /**
     * Fills the read-only order summary from the bean passed in the intent.
     */
    private void setOrderDetalis(OptionalInsuranceOrderBean.ResultBean optBean) {

        Util.setTextColor(txt_fw, "《服务条款》", "#5190FF");

        txt_acount.setText(optBean.getGameAcc());
        // The day count is picked by matching the price against the bean's tiers. With getDay7() =
        // 10, getDay15() = 18 and price 18, the first test fails, the second matches and the text
        // is "15天". Any price matching neither tier shows 30 days.
        txt_days.setText((price == optBean.getDay7() ? 7 : (price == optBean.getDay15() ? 15 : 30)) + "天");
        txt_user_name.setText(optBean.getNActor());
        txt_duan.setText(optBean.getRank());
    }

    /**
     * One listener serves all three dialogs that judBalance can show, and tells them apart by
     * confirmType.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String pass) {
            // Type 2 comes from the payment dialog and carries the entered pay password.
            if (confirmType == 2) {
                InsuranceAdd(price, pass);
            } else if (confirmType == 1018) {
                startActivity(new Intent(InsuranceFillinfomationAc.this, SetPayPsActivity.class));
            } else if (confirmType == -1) {
                // Request code 259 is passed on to the photo presenter in onActivityResult
                // together with the other results.
                startActivityForResult(new Intent(InsuranceFillinfomationAc.this, RechargeActivity.class), 259);
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {

        }
    };


    private double price;
    double BondPrice;

    /**
     * Builds the order request. Keys and values are matched by position, so the order of the
     * values.add calls must follow the keys array.
     */
    private void InsuranceAdd(double Price, String pass) {

        String uri = "revision/InsuranceAdd";
        String[] keys = {"UserID", "GameID", "Price", "Img", "Rank", "Level"
                , "ServerDay", "SerialNo", "PayPass", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(GameID);
        values.add("" + Price);
        // The three remote image URLs are joined with "|" in the fixed order account info, match
        // history, current rank.
        values.add(upImgulr1 + "|" + upImgulr2 + "|" + upImgulr3);
        values.add(optBean.getRank().trim());
        values.add(optBean.getLevel() + "");
        // The server day count is recovered from the summary text. "15天" becomes "15", so this
        // text must keep the same format set in setOrderDetalis.
        String days = txt_days.getText().toString().replace("天", "");
        values.add(days);
        values.add(optBean.getSerialNo().trim());
        values.add(pass.trim());
        // The timestamp is the current time in seconds, taken by formatting the date to a string
        // and parsing it back.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp(uri, keys, values);

    }


    public void PostJsonHttp(String uri, String[] keys, List<String> values) {
        // bindUntilEvent ends the subscription on DESTROY, so a late response cannot start a new
        // screen or finish an activity that is already gone.
        Observable.getInstance().PostJsonHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                        // An empty response is ignored. A ReturnCode of 1 opens the insurance list
                        // for this game and closes this screen; any other code shows the server's
                        // message.
                        if (!TextUtils.isEmpty(data)) {
                            BasicsBean bean = GsonTools.changeGsonToBean(data, BasicsBean.class);
                            if (bean.getReturnCode() == 1) {
                                startActivity(new Intent(InsuranceFillinfomationAc.this, MyInsuranceListAc.class)
                                        .putExtra("GameID", GameID));
                                finish();
                            } else {
                                ToastUtils.showShort(bean.getMessage());
                            }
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


    private void showPayForDialog() {
        // The dialog reports through listener, whose confirmType 2 branch sends the entered
        // password to InsuranceAdd. Whether a password is asked for depends on the user's
        // no-digital-password setting.
        new MyDialogHint()
                .create(2, 2, "请支付" + price + "元",
                        129, userInfolistBean.getNoDigitalPass(), true)
                .setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }


    /**
     * Chooses the next dialog from the freshly loaded balance: enough money leads to payment or
     * pay-password setup, too little leads to recharge.
     */
    private void judBalance(UserInfoListBean bean) {
        BondPrice = 0;

        // Equality counts as enough. With getAvailableBal() = 20 and price 20 the difference is 0
        // and payment is offered.
        boolean AdequateMoney = (bean.getAvailableBal() - price) >= 0 ? true : false; // 判断余额足够
        LogUtil.e("可用余额:" + ((bean.getSumBal() - bean.getFreezeBal()) - price));
        if (AdequateMoney) {
            LogUtil.e("balance - BondPrice:" + ((bean.getSumBal() - bean.getFreezeBal()) - price));
            if (Util.getHavePayPass().equals("0")) { // 未设置支付密码
                // The 1018 passed here matches the listener branch that opens the pay-password
                // setup screen.
                new MyDialogHint().create(1, 1018,
                        "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                        .setMyDialogHintOnclickListener(listener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            } else {
                showPayForDialog();
            }
        } else {
            // The shortfall is computed from the total balance minus the frozen part and rounded
            // up to whole units. With price 20.3, sum 30 and frozen 15, it is ceil(20.3 - 15) = 6.
            int prices = (int) Math.ceil(price - (bean.getSumBal() - bean.getFreezeBal()));
            // A shortfall that rounds to 0 is raised to 1, so the recharge dialog never asks for
            // nothing.
            if (prices == 0) prices = 1;
            // The -1 passed here matches the listener branch that opens the recharge screen for
            // result 259.
            new MyDialogHint().create(3, prices, -1,
                    "-1", "知道了", "去充值")
                    .setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }

    }


    /**
     * Loads the user's balances only after all three uploads succeed, then hands the parsed bean
     * to judBalance.
     */
    public void getUserInfoLists() {

        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            // xUtils calls onSuccess or onError and then always onFinished. These two fields carry
            // the outcome into onFinished, where the parsing happens.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String success) {
                if (success != null) {
                    this.result = success;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                hasError = true;
                //隐藏加载框
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) { // 请求超时
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onFinished() {

                // Runs only when the request succeeded with a body; on error the loading dialog
                // was already dismissed in onError.
                if (!hasError && null != result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        Util.dismissLoading();
                        if (!object.isNull("Result")) {
                            int result_code = object.getInt("Result");
                            // A logged-out or expired session sends the user to login and skips
                            // the balance check.
                            if (result_code == Constants.LOGIN_OUT || result_code == Constants.LOGIN_Be_verdue) {
                                //退出登录
                                Util.ToLoginAndRetrun(InsuranceFillinfomationAc.this, result_code);
                                return;
                            }
                        }

                        userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        // The raw response is cached in preferences before being used for the
                        // balance decision.
                        SPHelper.saveUserInfoList(InsuranceFillinfomationAc.this, result);
                        judBalance(userInfolistBean);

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All results, including the recharge result 259, are forwarded so the presenter can pick
        // up camera or gallery results.
        if (null != photopresenters)
            photopresenters.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Fetches temporary OSS credentials and starts all three uploads with them. A new client is
     * built on each submit, so the credentials are always fresh.
     */
    private void GetSTS() {
        // The loading dialog shown here is dismissed on request error, on a JSON error and by each
        // upload message in MyHandler.
        Util.showDialog(getSupportFragmentManager());
        Http.GetSTS(new Callback.CommonCallback<String>() {
            public String result1;
            public boolean hasError = false;

            @Override
            public void onSuccess(String success) {
                if (success != null) {
                    this.result1 = success;
                }
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                Util.dismissLoading();
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) { // 请求超时
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onFinished() {

                if (!hasError && null != result1) {
                    try {
                        // the response holds temporary credentials, so it is not logged
                        LogUtil.e("OSSS");
                        JSONObject object = new JSONObject(result1);
                        // The STS response must contain AccessKeyId, AccessKeySecret and
                        // SecurityToken. A missing one throws JSONException, which cancels the
                        // upload and asks the user to retry.
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"),
                                object.getString("AccessKeySecret"),
                                object.getString("SecurityToken"));

                        ClientConfiguration conf = new ClientConfiguration();
                        // Requests go to Constants.OSS_HOST as the host header, while the client
                        // below uses Constants.OSS_ENDPOINT.
                        conf.setIpWithHeader(Constants.OSS_HOST);
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(8); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数

                        // The application context is used, so the client does not hold a reference
                        // to this activity.
                        oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT,
                                credentialProvider, conf);

                        // URLs of an earlier submit are cleared, so the order moves on only once
                        // all three of this submit's uploads are done.
                        upImgulr1 = "";
                        upImgulr2 = "";
                        upImgulr3 = "";
                        // Each upload is posted to mHandler, so ossUpload runs on the main thread.
                        // That keeps tasks and the URL fields on one thread with MyHandler.
                        for (int i = 1; i <= 3; i++) {
                            // Copied into a final local because the anonymous Runnable cannot
                            // capture the changing loop variable.
                            final int finalI = i;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Slot 1 takes url1, slot 2 takes url2 and slot 3 takes url3,
                                    // matching the order checked on submit.
                                    ossUpload(finalI == 1 ? url1 : (finalI == 2 ? url2 : url3), finalI);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showShort("图片上传失败，请重新上传");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Local file paths of the picked photos, one per slot, filled by success() and emptied when
     * that slot's upload fails.
     */
    String url1 = "";
    String url2 = "";
    String url3 = "";
    /**
     * Created on the main thread, so upload callbacks from OSS worker threads are handled back on
     * the UI thread.
     */
    private Handler mHandler = new MyHandler();

    /**
     * Message 1001 stores one slot's remote URL and 1002 handles an upload failure. Each message
     * also dismisses the loading dialog.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    Util.dismissLoading();
                    // The slot number comes from the message bundle; any value other than 1 or 2
                    // is treated as slot 3.
                    String url = msg.getData().getString("url");
                    int checkPos = msg.getData().getInt("checkImg");
                    if (checkPos == 1) {
                        upImgulr1 = url;
                    } else if (checkPos == 2) {
                        upImgulr2 = url;
                    } else {
                        upImgulr3 = url;
                    }
                    // The order moves on only when all three remote URLs are set. Each submit
                    // clears the URLs of an earlier one before its uploads start.
                    if (TextUtils.isEmpty(upImgulr1) || TextUtils.isEmpty(upImgulr2)
                            || TextUtils.isEmpty(upImgulr3)) {

                    } else {
                        // 三张图片都已上传
                        tasks.clear();
                        // The finished tasks are cleared first, so a later failure message cannot
                        // cancel uploads that have already completed.
                        getUserInfoLists();
                    }
                    break;
                case 1002:
                    Util.dismissLoading();
                    // One failed image aborts the whole submit: every upload still tracked is
                    // cancelled so no partial set is used.
                    if (tasks.size() != 0) {
                        for (int i = 0; i < tasks.size(); i++) {
                            tasks.get(i).cancel();//需要一起取消
                        }
                        tasks.clear();
                    }
                    int checkPosFail = msg.getData().getInt("checkImg");
                    // Displaying an empty URI clears the failed slot's preview, matching the
                    // emptied url field below.
                    ImageLoader.getInstance().displayImage("",
                            checkPosFail == 1 ? iv_ac : (checkPosFail == 2 ? iv_his : iv_duan));
                    // Both the local path and the remote URL of the failed slot are reset, so
                    // submit asks for that photo again.
                    if (checkPosFail == 1) {
                        url1 = "";
                        upImgulr1 = "";
                    } else if (checkPosFail == 2) {
                        url2 = "";
                        upImgulr2 = "";
                    } else {
                        url3 = "";
                        upImgulr3 = "";
                    }
                    ToastUtils.showShort((checkPosFail == 1 ? "账号信息" : checkPosFail == 2 ?
                            "历史战绩" : "账号当前段位") + "图片上传失败，请重新上传");
                    break;
            }
        }

    }

    /**
     * Rebuilt by each GetSTS call with that call's credentials.
     */
    private OSSClient oss;
    /**
     * Uploads in flight, kept so a failure or onDestroy can cancel them.
     */
    private List<OSSAsyncTask> tasks = new ArrayList<>();

    /**
     * Remote URLs of the uploaded images, one per slot. All three must be non-empty before the
     * balance check starts.
     */
    private String upImgulr1 = "";
    private String upImgulr2 = "";
    private String upImgulr3 = "";


    /**
     * Starts one asynchronous upload of a local file and reports the result to mHandler with the
     * slot number. It requires oss to have been built by GetSTS first.
     */
    public void ossUpload(String url, final int checkImg) {

        LogUtil.e("url:" + url);

        ObjectMetadata objectMetadata = new ObjectMetadata();
        // The content type comes from the file extension, taken from the last "." onward. A path
        // without a "." makes substring(-1) throw.
        objectMetadata.setContentType(Util.getcontentType(url.substring(url.lastIndexOf("."))));
        // The object key is "Progress/", the current date, a random number from 0 to 999 and the
        // extension. A file "a.jpg" with random 417 gives a key ending in "417.jpg".
        final String objectkey = "Progress/" + TimeUtil.getNowDate() + (int) (Math.random() * 1000)
                + url.substring(url.lastIndexOf("."));
        // "dltfile01" is the bucket. The same name is used when building the remote URL on
        // success, so the two must stay in step.
        PutObjectRequest put = new PutObjectRequest("dltfile01", objectkey, url);
        put.setMetadata(objectMetadata);
        LogUtil.e("准备上传图片");
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // currentSize为当前已经上传的字节数，totalSize为当前图片总字节数
            }
        });

        // The returned task is kept in tasks so it can be cancelled along with the others.
        OSSAsyncTask task = oss.asyncPutObject(put, new
                OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        LogUtil.e("onSuccess");
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        // The remote URL is the OSS address (bucket path) plus the same object key
                        // that was uploaded.
                        bundle.putString("url", Constants.OSS_ENDPOINT + "/dltfile01/" + objectkey);
                        // The slot number goes with the URL so the handler knows which field to
                        // fill.
                        bundle.putInt("checkImg", checkImg);
                        message.setData(bundle);
                        message.what = 1001;
                        // Sending the message moves the result from the OSS callback thread to the
                        // main thread.
                        mHandler.sendMessageDelayed(message, 0);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                          ServiceException serviceException) {
                        // 请求异常
                        LogUtil.e("onFailure");
                        // Uploads cancelled by onDestroy end here too; they post nothing.
                        if (isDestroyed()) {
                            // No failure message is posted after the activity is destroyed, so the
                            // handler never touches views that are gone.
                            return;
                        }
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putInt("checkImg", checkImg);
                        message.setData(bundle);
                        message.what = 1002;
                        mHandler.sendMessageDelayed(message, 0);
                    }
                });
        // Added on the main thread, in the same handler run that started the upload.
        tasks.add(task);
    }

    /**
     * Supplies the photo presenter with this activity as its context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return InsuranceFillinfomationAc.this;
    }

    /**
     * The presenter runs from an activity here, so there is no fragment to return.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * Called by the photo presenter with the picked file's local path. The path is stored in the
     * slot chosen by the last tap and shown in that slot's image view.
     */
    @Override
    public void success(String url) {

        // Any checkImg value other than 1 or 2 fills slot 3.
        if (checkImg==1){
            url1=url;
        }else if (checkImg==2){
            url2=url;
        }else{
            url3=url;
        }


        // The same three-way choice maps slot 1 to iv_ac, slot 2 to iv_his and slot 3 to iv_duan,
        // as in the click handler.
        LoadLocalImageUtil.getInstance().displayFromSDCard
                (url, checkImg == 1 ? iv_ac : (checkImg == 2 ? iv_his : iv_duan));
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released first, before the uploads are cancelled.
        if (photopresenters != null) {
            photopresenters.onDestroy();
        }
        // Uploads still running are cancelled, so their results never reach this screen.
        for (int i = 0; i < tasks.size(); i++) {
            tasks.get(i).cancel();
        }
        // Clearing all pending callbacks drops queued upload runnables and result messages, so
        // none of them run after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
