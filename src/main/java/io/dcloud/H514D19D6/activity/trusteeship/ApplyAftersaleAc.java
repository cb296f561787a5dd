/*
 * Lets a user request after-sale handling for an escrow order. It reads the order serial, status
 * and price cap from the launching intent, offers a fixed reason list, and limits the refund
 * amount and supplement text as they are typed. Submitting validates the inputs and opens a
 * pay-password dialog. Its confirm callback stores the password and either calls the TGOrderCancel
 * endpoint directly or, when a photo was picked, first fetches STS credentials, uploads the file
 * to OSS and only then calls it with the uploaded URL. The fields reason, ImageUrl, InputContent
 * and UpServiceUrls carry state between these stages, and a wrong-password reply reopens a dialog
 * that leads to a password reset or another attempt.
 */
package io.dcloud.H514D19D6.activity.trusteeship;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.Reasons;
import io.dcloud.H514D19D6.activity.trusteeship.adapter.AfterSaleResonAdapter;
import io.dcloud.H514D19D6.activity.trusteeship.entity.TGOrderAddBean;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.IPhotoView;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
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
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Screen is bound through xUtils annotations. It also serves as the photo view for PhotoPresenters
 * and as the text watcher for both input fields, so the watcher callbacks fire for edits to either
 * et1 or et3.
 */
@ContentView(R.layout.actiivty_apply_after_sale)
public class ApplyAftersaleAc extends BaseActivity implements IPhotoView, TextWatcher {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.txt_submit)
    TextView txt_submit;
    @ViewInject(R.id.et1)
    EditText et1;
    @ViewInject(R.id.tv_hint1)
    TextView tv_hint1;
    @ViewInject(R.id.et3)
    EditText et3;
    @ViewInject(R.id.iv_add)
    ImageView iv_add;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.tv_add_img)
    TextView tv_add_img;

    /**
     * Order serial from the intent; it is sent with both endpoints and is embedded in the OSS
     * object key.
     */
    private String SerialNo = "";
    /**
     * Order status from the intent, -1 when absent; a value of 10 drops one reason from the list,
     * and the value is also passed to the adapter.
     */
    private int Status;

    /**
     * Upper bound for the refund amount in et1, also shown in the hint; it defaults to 0 when the
     * intent has no price, which then clamps any positive entry to 0.
     */
    private int price = 0;
    private int action = 0;


    /**
     * Local path of the picked photo, set by success(); while it is empty, the confirm path skips
     * the upload entirely.
     */
    private String ImageUrl = "";


//    以下为图片上传
private PhotoPresenters photoPresenters;
    private final int TAKE_PHOTO = 1;//拍照

    private final int IMAGE_GALLERY = 2;//从图库中选择图片
    private String fileName;
    /**
     * Created with the activity on the main thread, so messages and runnables posted to it run
     * there; it receives the upload outcomes 1001 and 1002.
     */
    private Handler mHandler = new MyHandler();


    /**
     * Value of the selected reason; it stays empty until a row is tapped, and submit refuses to
     * continue while it is empty.
     */
    String reason = "";//售后原因
    /**
     * Filled by getReasons before the adapter receives it, so the adapter sees the full list on
     * its first bind.
     */
    List<Reasons> reasons = new ArrayList<>();


    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("申请售后");

        SerialNo = getIntent().getStringExtra("SerialNo");
        Status = getIntent().getIntExtra("Status", -1);
        price = getIntent().getIntExtra("price", 0);

        tv_hint1.setText("最多" + price + "元，订单结束后返回到LOL手游代练余额");

        // Both fields share this watcher: onTextChanged always reads et3 and afterTextChanged
        // always reads et1, whichever field actually changed.
        et1.addTextChangedListener(this);
        et3.addTextChangedListener(this);
        photoPresenters = new PhotoPresenters(this);
        getReasons();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        final AfterSaleResonAdapter adapter = new AfterSaleResonAdapter(this, Status);
        recyclerView.setAdapter(adapter);

        // Shared selection marker where -1 means no row is selected; the click handler stores the
        // tapped index and rebinds so the adapter can show the choice.
        final State state = new State<Reasons>();
        state.setPos(-1);
        adapter.setLists(reasons, state);
        adapter.setKeyWordClick(new MyClickListener<Reasons>() {
            @Override
            public void onClick(Reasons bean, int index) {
                state.setPos(index);
                reason = bean.getValue();
                adapter.notifyDataSetChanged();
            }
        });

        // A secondary action inside a reason row calls OrderOperating immediately, outside the
        // submit and password flow.
        adapter.setKeyClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int index) {
                OrderOperating();
            }
        });

        txt_submit.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                // Checks run in this order: a reason is chosen, a supplement is present only when
                // the reason is 其它, then a refund amount is present; the first failure shows a
                // toast and stops.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showShort("请选择售后原因");
                    return;
                }
                if (reason.equals("其它")) {
                    if (TextUtils.isEmpty(et3.getText().toString().trim())) {
                        ToastUtils.showShort("请填写补充原因");
                        return;
                    }
                }
                if (TextUtils.isEmpty(et1.getText().toString().trim())) {
                    ToastUtils.showShort("请填写撤单金额");
                    return;
                }
                String Price = et1.getText().toString().trim();
                // Asks for the pay password; listener handles this dialog's confirm under
                // confirmType 2, which is where the upload or request actually starts.
                new MyDialogHint().create(2, 2, "", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, Util.getUserInfoList().getNoDigitalPass(), true).
                        setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

            }
        });


    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Builds the fixed reason list, where each entry's value is what gets stored in reason and
     * sent at the start of Comment. With Status 10 the list has three entries; otherwise it has
     * four, and the second carries an extra hint text.
     */
    private void getReasons() {
        reasons.add(new Reasons("我不想打了", "我不想打了"));
        LogUtil.e("status:" + Status);
        if (Status != 10)
            reasons.add(new Reasons("代练战绩不理想", "代练战绩不理想", "如果您不满意现在的代练，请点击更换代练，我们将在第一时间处理"));
        reasons.add(new Reasons("代练联系我私下交易", "代练联系我私下交易"));
        reasons.add(new Reasons("其它", "其它"));
    }

    /**
     * xUtils routes clicks on the back area and the add-photo area here; the photo result comes
     * back through onActivityResult and then success().
     */
    @Event(value = {R.id.ll_left, R.id.rl_add_photo})
    private void  MyOnlick(View view){
        switch (view.getId()){
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_add_photo:
                if (photoPresenters!=null){
                    photoPresenters.startPhoto();
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the presenter can finish the camera or gallery flow it started and report
        // the picked file through success().
        if (photoPresenters!=null){
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * Byte cap for the supplement text. getBytes uses the platform default charset, which is UTF-8
     * on Android, where a CJK character takes three bytes, so 600 bytes hold 200 such characters
     * or 600 ASCII ones.
     */
    int REQ_MAX_BYTE_LENGTH = 600;

    /**
     * The first character whose running total goes past the cap sets maxStringLength.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String requirement = et3.getText().toString().trim();
        int i = 0, length = 0, maxStringLength = 0;
        while (i < requirement.length()) {
            // Adds the encoded size one character at a time. For example, 200 CJK characters total
            // 600 bytes, which is not over the cap; a 201st character at index 200 brings the
            // total to 603, so maxStringLength becomes 200.
            length = length + requirement.substring(i, i + 1).getBytes().length;
            if (length > REQ_MAX_BYTE_LENGTH) {
                maxStringLength = i;
                break;
            }
            i++;
        }

        if (length > REQ_MAX_BYTE_LENGTH) {
            // Truncating calls setText, which fires this watcher again; the shortened text is
            // within the cap, so the second pass changes nothing. The cursor is then moved to the
            // end.
            et3.setText(requirement.substring(0, maxStringLength));
            et3.setSelection(et3.getText().toString().length());
            ToastUtils.showShort("撤销原因最多不能超过200个字符！");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only et1 is inspected, whichever field fired the event; parseInt needs et1 to hold a
        // plain integer.
        if (!TextUtils.isEmpty(et1.getText().toString())) {
            int price2 = Integer.parseInt(et1.getText().toString());
            // Example: with price 50, typing 60 shows the toast and resets the field to 50;
            // setText re-enters this method with 50, which passes both checks.
            if (price2 > price) {
                ToastUtils.showShort("输入金额不能超过订单价格");
                et1.setText(price + "");
                et1.setSelection(et1.getText().length());
            }
            // Collapses repeated zeros such as 00 to a single 0; a value like 05 parses to 5 and
            // is left as typed.
            if (price2 == 0 && et1.getText().length() > 1) {
                et1.setText("0");
                et1.setSelection(et1.getText().length());
            }
        }
    }

    /**
     * 申请售后接口
     */
    private void TGOrderCancel() {
        String uri = "escrowBilling/TGOrderCancel";
        // Keys and values are paired by position, so the values must be added in exactly this
        // order.
        String[] key = new String[]{"UserID", "SerialNo", "Flag", "PayLevelBal", "RepEnsureBal", "Comment", "PayPass", "ImgUrl", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(SerialNo);
        // Flag and RepEnsureBal are always sent as 0, while PayLevelBal is the amount typed in
        // et1.
        value.add(0 + "");
        value.add(et1.getText().toString().trim());
        value.add(0 + "");
        String rs = et3.getText().toString().trim();
        // Comment joins the reason and the trimmed supplement with #, for example 其它#text; with no
        // supplement, only the reason is sent.
        value.add(reason + (rs.isEmpty() ? "" : ("#" + rs)));
        // InputContent is the pay password captured by the dialog, and UpServiceUrls is the
        // uploaded image URL, empty when no photo was attached.
        value.add(InputContent);
        value.add(UpServiceUrls);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Type 1 lets a -2 result open the wrong-password dialog.
        GetHttp(1,uri, key, value);
    }

    private void OrderOperating() {
        // Shows the loading dialog that GetHttp dismisses when a reply or error arrives.
        Util.showDialog(getSupportFragmentManager());
        String uri = "escrowBilling/OrderOperating";
        String[] key = new String[]{"UserID", "SerialNo", "Kind", "Val", "PayPass", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(SerialNo);
        // Kind, Val and PayPass are fixed values here; no password from the dialog is involved.
        value.add(4 + "");
        value.add(1 + "");
        value.add(1 + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Type 2, so a -2 result is dropped without any message.
        GetHttp(2,uri, key,value);
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread; bindUntilEvent
     * ends the subscription at DESTROY, so no callback reaches a destroyed screen.
     */
    public void GetHttp(final int type,String uri, String[] key, List<String> value) {
        Observable.getInstance().GetHttp(uri, key,value)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Dismisses the loading dialog first on every reply, including one whose
                        // result list is empty and which otherwise shows nothing.
                        Util.dismissLoading();
                        TGOrderAddBean bean = null;
                        bean = GsonTools.changeGsonToBean(s, TGOrderAddBean.class);
                        // ReturnCode 1 means the call was processed, and the outcome is then read
                        // from the first Result entry; any other ReturnCode only shows the
                        // message.
                        if (bean.getReturnCode() == 1) {
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                int resltcode = bean.getResult().get(0).getResult();
                                if (resltcode == 1) {
                                    // Tells other screens, under the tag RefrshTrusteeshipa, to
                                    // refresh before this screen closes.
                                    EventBus.getDefault().post("RefrshTrusteeshipa","RefrshTrusteeshipa");
                                    ApplyAftersaleAc.this.onBackPressed();
                                    ToastUtils.showShort(bean.getMessage());
                                } else if (resltcode == -2) {
                                    if (type == 1) {
                                        new MyDialogHint()
                                                .create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                                .setMyDialogHintOnclickListener(listener)
                                                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                                    }
                                } else {
                                    ToastUtils.showShort(bean.getResult().get(0).getErr());
                                }
                            }
                        } else {
                            ToastUtils.showShort(bean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private OSSClient oss;

    /**
     * Fetches temporary STS credentials, then builds the OSS client and starts the upload; it is
     * reached only from the password confirm when ImageUrl is set.
     */
    private void GetSTS() {
        Util.showDialog(getSupportFragmentManager());
        Http.GetSTS(new Callback.CommonCallback<String>() {

            // These two fields carry state from onSuccess or onError into onFinished, which xUtils
            // calls after either of them.
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String res) {
                if (res != null) {
                    this.result = res;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
                // Other exception types dismiss the loading dialog but show no toast.
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The client is built only when no error occurred and a body arrived; otherwise
                // nothing further runs and the upload never starts.
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The three credential fields are read by name; a missing one throws
                        // JSONException, which is caught below and shows the same failure toast.
                        JSONObject items = jsonObject;
                        // 移动端是从sts服务获取的AccessKeyId，AccessKeySecret和SecurityToken，分别对应下文中的accessKeyId，accessKeySecret和accessToken。
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(items.getString("AccessKeyId"), items.getString("AccessKeySecret"), items.getString("SecurityToken"));
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setIpWithHeader(io.dcloud.H514D19D6.utils.Constants.OSS_HOST);
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时15秒
                        conf.setMaxConcurrentRequest(8); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        oss = new OSSClient(MyApplication.getInstance(), io.dcloud.H514D19D6.utils.Constants.OSS_ENDPOINT, credentialProvider, conf);
                        // Posting to mHandler runs the upload on the main thread after onFinished
                        // returns, using the client just stored in oss.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ossUpload(ImageUrl);
                            }
                        });
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showShort("图片上传失败，请重试。");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showShort("图片上传失败，请重试。");
                    }
                }
            }
        });
    }

    /**
     * Pending upload tasks, kept so that a failure can cancel all of them and empty the list.
     */
    private List<OSSAsyncTask> tasks = new ArrayList<OSSAsyncTask>();

    public void ossUpload(String strPath) {
        Util.showDialog(getSupportFragmentManager());

        ObjectMetadata objectMetadata = new ObjectMetadata();
        // strPath must contain a dot. The extension after the last dot, for example .jpg from
        // /sdcard/a.jpg, sets the content type and ends the object key; without a dot, lastIndexOf
        // returns -1 and substring throws.
        objectMetadata.setContentType(Util.getcontentType(strPath.substring(strPath.lastIndexOf("."))));
        // The key is Progress/, then the serial, an underscore, the current date text, a random
        // number from 0 to 999, and the extension; for serial S1 and random value 417 it ends with
        // 417.jpg.
        final String objectkey = "Progress/" + SerialNo + "_" + TimeUtil.getNowDate() + (int) (Math.random() * 1000) + strPath.substring(strPath.lastIndexOf("."));
        // 构造上传请求

        PutObjectRequest put = new PutObjectRequest("dltfile01",
                objectkey,
                strPath);
        put.setMetadata(objectMetadata);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        tasks.add(oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is built from the endpoint, bucket and key, and is passed in a
                // Bundle under url with code 1001, so TGOrderCancel runs on the handler's thread.
                Message msg = new Message();
                Bundle url = new Bundle();
                url.putString("url", io.dcloud.H514D19D6.utils.Constants.OSS_ENDPOINT + "/dltfile01/" + objectkey);
                msg.setData(url);
                msg.what = 1001;
                mHandler.sendMessageDelayed(msg, 0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Any failure becomes code 1002 for the handler.
                mHandler.sendEmptyMessage(1002);
            }
        }));
    }

    /**
     * Handles the two upload outcomes: 1001 sends the cancel request with the stored URL, and 1002
     * clears the URL, cancels every tracked task and reports the failure.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1001:
                    UpServiceUrls = msg.getData().getString("url");
                    // The request is sent only when a URL was actually delivered.
                    if (!TextUtils.isEmpty(UpServiceUrls)) {
                        TGOrderCancel();
                    }
                    break;
                case 1002:
                    UpServiceUrls = "";
                    if (tasks.size() != 0) {
                        for (int i = 0; i < tasks.size(); i++) {
                            tasks.get(i).cancel();
                        }
                        tasks.clear();
                    }
                    Util.dismissLoading();
                    ToastUtils.showShort("图片上传失败，请重试。");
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

    @Override
    public Fragment getFragment() {
        // The presenter is hosted by an activity here, so there is no fragment to give it.
        return null;
    }


    @Override
    public void success(String img_url) {
        // img_url is a local file path: it is shown from storage here and uploaded later by
        // ossUpload.
        ImageUrl = img_url;
        iv_add.setVisibility(View.GONE);
        tv_add_img.setVisibility(View.GONE);
        LoadLocalImageUtil.getInstance().displayFromSDCard(ImageUrl, iv_img);
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending 1001 and 1002 messages and the posted upload runnable, so none of them
        // run after the screen is gone.
        if (mHandler!=null)
            mHandler.removeCallbacksAndMessages(null);
        if (photoPresenters!=null)
            photoPresenters.onDestroy();
    }


    /**
     * Pay password from the last confirmed dialog, sent as PayPass.
     */
    String InputContent = "";

    /**
     * URL of the uploaded image; the handler sets it on 1001 and clears it on 1002.
     */
    private String UpServiceUrls = "";

    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String pass) {
            // Type 2 comes from the password dialog: the password is stored, then the request is
            // sent directly when there is no photo, or goes through STS and the upload first.
            if (confirmType == 2) {
                InputContent = pass;
                if (TextUtils.isEmpty(ImageUrl)) {
                    TGOrderCancel();
                } else {
                    GetSTS();
                }

            } else if (confirmType == 2001) {
                // 2001 comes from the wrong-password dialog, and its confirm opens the
                // reset-password screen.
                startActivity(new Intent(ApplyAftersaleAc.this, ForgetPayPsActivity.class));

            }
        }

        @Override
        public void dialogCancel(int cancelType, String content) {
            // Cancelling the wrong-password dialog reopens the password dialog, now with a prompt
            // text and wired to this same listener, so the flow restarts at type 2.
            if (cancelType == 2001) {
                new MyDialogHint().create(2, 2, "请输入支付密码提交申请", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, Util.getUserInfoList().getNoDigitalPass(), true).
                        setMyDialogHintOnclickListener(listener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
            }
        }
    };
}
