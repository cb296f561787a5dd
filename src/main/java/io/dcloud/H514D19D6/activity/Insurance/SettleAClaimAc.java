/*
 * Lets the user file a claim: each of three image views opens a photo picker, the chosen picture
 * is previewed locally and then uploaded to OSS with temporary STS credentials, and submit posts
 * the password, current rank and first image URL as JSON. The field checkImg records which slot
 * (1, 2 or 3) started the pick and travels with each upload, so each result lands in the matching
 * upImgulr field. OSS callbacks arrive off the main thread and are passed to MyHandler as what
 * 1001 (success, with URL) or 1002 (failure). A successful submit posts an EventBus event tagged
 * "refreshttb" and closes the screen.
 */
package io.dcloud.H514D19D6.activity.Insurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import io.dcloud.H514D19D6.activity.Insurance.entity.InsuranceDetails;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.IPhotoView;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 理赔申请
 */
@ContentView(R.layout.actiivty_settleaclaim)
public class SettleAClaimAc extends BaseActivity implements IPhotoView {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.et_pass)
    EditText et_pass;
    @ViewInject(R.id.iv_ac)
    ImageView iv_ac;
    @ViewInject(R.id.iv_his)
    ImageView iv_his;
    @ViewInject(R.id.iv_duan)
    ImageView iv_duan;
    @ViewInject(R.id.txt_acount)
    TextView txt_acount;
    @ViewInject(R.id.txt_duan)
    EditText etStartDuan;
    private String GameID;
    private String SerialNo = "";
    /**
     * Must be non-null: initView passes it to setOrderDetalis, which reads the game account from
     * it, and submit reads its serial number.
     */
    private InsuranceDetails.ResultBean optBean;
    private int price;
    /**
     * Picked slot: 1 = iv_ac, 2 = iv_his, 3 = iv_duan; set just before the picker opens and read
     * again in success().
     */
    private int checkImg = 1;
    private PhotoPresenters photopresenters;
    /**
     * Built while the activity is constructed on the main thread, so its messages, and the
     * upImgulr writes they make, run on the main thread.
     */
    private Handler mHandler = new MyHandler();

    /**
     * 上传OSS
     */
    private OSSClient oss;
    /**
     * Holds every upload started here so onDestroy can cancel any still running.
     */
    private List<OSSAsyncTask> tasks = new ArrayList<OSSAsyncTask>();
    /**
     * Empty means slot 1 has no finished upload; submit is refused while it is empty, and a failed
     * upload resets it to empty.
     */
    private String upImgulr1 = "";
    /**
     * Slots 2 and 3 are filled the same way but are not checked or sent on submit.
     */
    private String upImgulr2 = "";
    private String upImgulr3 = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("理赔申请");
        // Extras are read before setOrderDetalis, which depends on the "bean" extra.
        SerialNo = getIntent().getStringExtra("SerialNo");
        GameID = getIntent().getStringExtra("GameID");
        optBean = (InsuranceDetails.ResultBean) getIntent().getSerializableExtra("bean");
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
     * xUtils binds this method as the click handler for all five ids listed.
     */
    @Event({R.id.rc_submit, R.id.ll_left, R.id.iv_ac, R.id.iv_his, R.id.iv_duan})
    private void MyOnlick(View v) {
        switch (v.getId()) {
            case R.id.rc_submit:
                // Checks run in order and stop at the first failure, so only one toast shows per
                // tap.
                if (TextUtils.isEmpty(et_pass.getText().toString())) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(etStartDuan.getText().toString().trim())) {
                    ToastUtils.showShort("请填写当前段位");
                    return;
                }
                // Only the first image is required; an upload still in progress leaves this empty,
                // so submit fails until message 1001 arrives.
                if (TextUtils.isEmpty(upImgulr1)) {
                    ToastUtils.showShort("请上传信誉积分流水照片");
                    return;
                }
                InsurancePayApply(et_pass.getText().toString().trim());
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.iv_ac:
                // checkImg must be set before startPhoto, because the presenter later calls
                // success() without saying which slot asked.
                checkImg = 1;
                if (photopresenters != null) {
                    photopresenters.startPhoto();
                }
                break;
            case R.id.iv_his:
                checkImg = 2;
                if (photopresenters != null) {
                    photopresenters.startPhoto();
                }
                break;
            case R.id.iv_duan:
                checkImg = 3;
                if (photopresenters != null) {
                    photopresenters.startPhoto();
                }
                break;
        }

    }

    private void setOrderDetalis(InsuranceDetails.ResultBean bean) {
        txt_acount.setText(bean.getGameAcc());
    }

    /**
     * 理赔申请--InsurancePayApply
     */
    private void InsurancePayApply(String OldPass) {
        Util.showDialog(getSupportFragmentManager());
        String uri = "revision/InsurancePayApply";
        // Keys and values are matched by position, so the seven values below must be added in this
        // same order.
        String[] key = {"UserID", "GameID", "SerialNo", "GamePass", "StartRank", "Img", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(GameID);
        // The serial number is taken from the passed bean, not from the SerialNo extra.
        values.add(optBean.getSerialNo());
        values.add(OldPass.trim());
        values.add(etStartDuan.getText().toString().trim());
        values.add(upImgulr1);
        // Current time in seconds, got by formatting now as a date string and converting it back.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp(uri, key, values);
    }

    /**
     * Binds the request to the activity lifecycle so the subscription is dropped on DESTROY; the
     * request runs on the io scheduler and results are handled on the main thread.
     */
    public void PostJsonHttp(String uri, String[] key, List<String> values) {
        Observable.getInstance()
                .PostJsonHttp(uri, key, values)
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
                        // An empty body only closes the dialog: no toast and the screen stays
                        // open.
                        if (!TextUtils.isEmpty(s)) {
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                            // Return code 1 means the claim was accepted; any other code just
                            // shows the server message and keeps the form for retry.
                            if (basicsBean.getReturnCode() == 1) {
                                ToastUtils.showShort(basicsBean.getMessage());
                                // Listeners subscribed to the "refreshttb" tag reload their
                                // details before this screen closes.
                                EventBus.getDefault().post("刷新通通保详情", "refreshttb");
                                onBackPressed();
                            } else {
                                ToastUtils.showShort(basicsBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });

    }

    /**
     * 相机
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results are forwarded so the presenter can finish the pick and call
        // success().
        super.onActivityResult(requestCode, resultCode, data);
        if (photopresenters != null) {
            photopresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fetches STS credentials, then uploads filepath for slot CheckImg. xUtils calls onFinished
     * after onSuccess or onError, so onSuccess only stores the body and the client is built in
     * onFinished.
     */
    private void GetSTS(final String filepath, final int CheckImg) {
        Util.showDialog(getSupportFragmentManager());
        Http.GetSTS(new Callback.CommonCallback<String>() {
            String result = null;
            boolean hasError = false;

            @Override
            public void onSuccess(String Result) {
                if (Result != null) {
                    result = Result;

                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                Util.dismissLoading();
                // Marks the failure so onFinished skips the upload; the 1002 message clears the
                // slot and its preview.
                hasError = true;
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("checkImg", CheckImg);
                msg.setData(bundle);
                msg.what = 1002;
                mHandler.sendMessageDelayed(msg, 0);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // A null body with no error does nothing here, so no upload starts and no message
                // is sent.
                if (!hasError && result != null) {
                    try {
                        //解析结果
                        JSONObject jsonObject = new JSONObject(result);
                        // The body must be JSON with AccessKeyId, AccessKeySecret and
                        // SecurityToken; a missing key throws JSONException and the slot is reset
                        // via 1002.
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(jsonObject.getString("AccessKeyId"), jsonObject.getString("AccessKeySecret"), jsonObject.getString("SecurityToken"));
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setIpWithHeader(io.dcloud.H514D19D6.utils.Constants.OSS_HOST);
                        // 15 s connect and socket timeouts, up to 8 parallel requests and 2
                        // retries per failed request.
                        conf.setConnectionTimeout(15 * 1000);
                        conf.setSocketTimeout(15 * 1000);
                        conf.setMaxConcurrentRequest(8);
                        conf.setMaxErrorRetry(2);
                        // A new client with fresh credentials is built for every pick and replaces
                        // the previous one in oss.
                        oss = new OSSClient(MyApplication.getInstance(), io.dcloud.H514D19D6.utils.Constants.OSS_ENDPOINT, credentialProvider, conf);
                        ossUpload(filepath, CheckImg);
                    } catch (JSONException jsone) {
                        jsone.printStackTrace();
                        Message msg = mHandler.obtainMessage(1002);
                        msg.getData().putInt("checkImg", CheckImg);
                        msg.sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = mHandler.obtainMessage(1002);
                        msg.getData().putInt("checkImg", CheckImg);
                        msg.sendToTarget();
                    }
                }
            }
        });
    }

    /**
     * Uploads the local file at url under a generated key; requires oss to be set, so it is only
     * called from GetSTS.
     */
    public void ossUpload(String url, final int CheckImg) {
        ObjectMetadata objectMetadata = new ObjectMetadata();
        // Content type comes from the extension including the dot, so the path must contain a dot.
        objectMetadata.setContentType(Util.getcontentType(url.substring(url.lastIndexOf("."))));
        // Example: for "/sdcard/a.jpg" the key is "Progress/" + the current date string + a random
        // number from 0 to 999 + ".jpg"; the random part lowers the chance of two uploads in the
        // same moment sharing a key.
        final String objectkey = "Progress/" + TimeUtil.getNowDate() + (int) (Math.random() * 1000) + url.substring(url.lastIndexOf("."));

        PutObjectRequest put = new PutObjectRequest("example-bucket", objectkey, url);
        put.setMetadata(objectMetadata);
        // 上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // asyncPutObject returns at once; the callbacks below run on an SDK worker thread, so they
        // only post to mHandler rather than touching fields or views.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Message msg = new Message();
                Bundle data = new Bundle();
                // The public address handed back is endpoint + bucket + key; it is what
                // InsurancePayApply later sends as Img.
                data.putString("url", io.dcloud.H514D19D6.utils.Constants.OSS_ENDPOINT + "/example-bucket/" + objectkey);
                data.putInt("checkImg", CheckImg);
                msg.setData(data);
                msg.what = 1001;
                mHandler.sendMessageDelayed(msg, 0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putInt("checkImg", CheckImg);
                msg.setData(data);
                msg.what = 1002;
                mHandler.sendMessageDelayed(msg, 0);
            }
        });
        // Kept only so onDestroy can cancel the task.
        tasks.add(task);
    }

    /**
     * Applies upload results on the main thread; each message carries the slot number in its data
     * bundle.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    Util.dismissLoading();
                    String url = msg.getData().getString("url");
                    int checkImg = msg.getData().getInt("checkImg");
                    // A slot number outside 1 to 3 writes no field.
                    if (checkImg == 1) {
                        upImgulr1 = url;
                    } else if (checkImg == 2) {
                        upImgulr2 = url;
                    } else if (checkImg == 3) {
                        upImgulr3 = url;
                    }
                    break;
                case 1002:
                    Util.dismissLoading();
                    int checkImg1 = msg.getData().getInt("checkImg");
                    if (checkImg1 == 1) {
                        upImgulr1 = "";
                    } else if (checkImg1 == 2) {
                        upImgulr2 = "";
                    } else if (checkImg1 == 3) {
                        upImgulr3 = "";
                    }
                    // Loading an empty URI clears the failed slot's preview; any slot other than 1
                    // or 2 maps to iv_duan, matching success().
                    ImageLoader.getInstance().displayImage("", checkImg1 == 1 ? iv_ac : checkImg1 == 2 ? iv_his : iv_duan);
                    ToastUtils.showShort("图片上传失败，请重新上传");
                    break;
            }

        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns null because the picker is run from this activity, not from a fragment.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void success(String path) {
        // The local preview shows at once, before the upload finishes; uploading then starts for
        // the same slot.
        LoadLocalImageUtil.getInstance().displayFromSDCard(path, checkImg == 1 ? iv_ac : checkImg == 2 ? iv_his : iv_duan);
        GetSTS(path, checkImg);
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onDestroy() {
        // Releases presenter resources, cancels uploads that may still call back, then drops
        // queued messages.
        super.onDestroy();
        if (photopresenters != null) {
            photopresenters.onDestroy();
        }
        for (OSSAsyncTask task : tasks) {
            task.cancel();
        }
        tasks.clear();
        if (mHandler != null) {
            // A null token removes every pending 1001 and 1002, so none reaches handleMessage
            // after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
