/*
 * Collects one feedback entry and submits it. The entry has a problem type, an optional order, a
 * description capped at a byte limit and up to four photos. Submitting with no photos posts the
 * text at once. With photos, submitting first fetches temporary STS credentials, uploads each
 * photo not yet sent to OSS, then appends an img tag per stored address to the text and posts it.
 * MyHandler orders the last steps: message 1001 builds the tags and submits, and 1002 confirms
 * success and opens the record screen. The upload callbacks and the handler share upRecordPhotos,
 * count and url.
 */
package io.dcloud.H514D19D6.activity.user.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.adapter.OrderAddPicAdapter;
import io.dcloud.H514D19D6.activity.user.help.dialog.MyOrderListDialog;
import io.dcloud.H514D19D6.activity.user.help.dialog.ProblemListDialog;
import io.dcloud.H514D19D6.activity.user.help.entity.SearchOrderEntity;
import io.dcloud.H514D19D6.activity.user.help.entity.UpRecordPhoto;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.IPhotoView;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Constants;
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
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Screen bound to its layout by xUtils; the ViewInject fields are filled before initView runs, and
 * it acts as both the photo picker's view and the description's text watcher.
 */
@ContentView(R.layout.activity_feed_back)
public class FeedBackActivity extends BaseActivity implements IPhotoView, TextWatcher {
    @ViewInject(R.id.recycler_pic)
    RecyclerView recycler_pic;
    @ViewInject(R.id.iv_add)
    ImageView iv_add;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.txt_problem)
    TextView txt_problem;
    @ViewInject(R.id.txt_order_title)
    TextView txt_order_title;
    @ViewInject(R.id.txt_check_or_head)
    TextView txt_check_or_head;
    @ViewInject(R.id.rl_order_title)
    RelativeLayout rl_order_title;

    /**
     * Holds every picked photo in display order; the adapter is given this same list, so adds and
     * removes here must be followed by a notify call for the list to redraw.
     */
    private List<UpRecordPhoto> upRecordPhotos = new ArrayList<>();
    private OrderAddPicAdapter orderAddPicAdapter;
    private PhotoPresenters photoPresenters;
    @ViewInject(R.id.tv_feedback)
    EditText tv_feedback;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_surplus)
    TextView tv_surplus;
    private String fileName;
    /**
     * Rebuilt on every GetSTS success with fresh temporary credentials, so ossUpload must only run
     * after that step has set it.
     */
    private OSSClient oss;
    //Handler
    private Handler mHandler = new MyHandler();

    private int action = 0;
    /**
     * Empty means no order is chosen; it is sent as is in the FeedBackAdd values.
     */
    private String ODSerialNo = ""; //订单流水号
    private SearchOrderEntity.LevelOrderListBean levelOrderListBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.feed_back_title);
        tv_confirm.setText("提交");
        tv_right.setText("反馈记录");
        //设置状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)     //状态栏颜色
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
        tv_right.setVisibility(View.VISIBLE);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_blue);
        // Photos scroll sideways in a single row.
        recycler_pic.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.HORIZONTAL, false));
        recycler_pic.setNestedScrollingEnabled(false);
        orderAddPicAdapter = new OrderAddPicAdapter(this);
        recycler_pic.setAdapter(orderAddPicAdapter);
        orderAddPicAdapter.setPayClick(picListener);
        orderAddPicAdapter.setLists(upRecordPhotos, null);
        photoPresenters = new PhotoPresenters(this);
        // The caret is moved to the end of the prefilled text so typing continues after it.
        if (getIntent().getStringExtra("content") != null) {
            tv_feedback.setText(getIntent().getStringExtra("content"));
            tv_feedback.setSelection(getIntent().getStringExtra("content").length());
            tv_feedback.requestFocus();
            title.setText("投诉反馈");
            tv_hint.setVisibility(View.VISIBLE);
        }
        // Stays -1 when the extra is absent; any other value shows the passed order title and
        // serial and keeps the order picker closed.
        IsPublish = getIntent().getIntExtra("IsPublish", -1);
        if (IsPublish != -1) {
            rl_order_title.setVisibility(View.VISIBLE);
            txt_order_title.setText(getIntent().getStringExtra("title"));
            ODSerialNo = getIntent().getStringExtra("ODSerialNo");
        }
        // Checks run in order: type, order, text; only then does it post directly or upload photos
        // first.
        tv_confirm.setOnClickListener(new OnMultiClickListener(800) {
            @Override
            public void onMultiClick(View v) {
                if (TextUtils.isEmpty(proTypeId)) {
                    ToastUtils.showShort("请选择问题类型");
                    return;
                } else if (IsPublish == -1 && pos < 2 && TextUtils.isEmpty(ODSerialNo)) {
                    ToastUtils.showShort("请选择订单");
                    return;
                }
                if (tv_feedback.getText().toString().trim().length() == 0) {
                    ToastUtils.showShort("请输入问题描述");
                    return;
                }
                // Without photos the STS and upload steps are skipped and url stays as last built.
                if (upRecordPhotos.size() == 0) {
                    FeedBackAdd(proTypeId, tv_feedback.getText().toString());
                } else {
                    GetSTS();

                }
            }
        });
    }

    @Override
    protected void setListener() {
        tv_feedback.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Removes a photo from the shared list and keeps count in step so the upload-complete check in
     * GetSTS still compares like with like.
     */
    private MyClickListener<UpRecordPhoto> picListener = new MyClickListener<UpRecordPhoto>() {
        @Override
        public void onClick(UpRecordPhoto bean, int position) {
            upRecordPhotos.remove(bean);
            // count is lowered when an uploaded photo is removed, but never below zero.
            if (bean.isUploadOss() && count != 0) {
                count--;
            }
            orderAddPicAdapter.notifyItemRemoved(position);
            // success hides the add button's parent at four photos, so any removal shows it again.
            if (!iv_add.isShown()) {
                ((View) iv_add.getParent()).setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * One xUtils click handler for the back, record, add-photo, problem and order rows; each
     * branch checks the view id.
     */
    @Event({R.id.ll_left, R.id.tv_right, R.id.iv_add, R.id.rl_problem, R.id.rl_order_title})
    private void ContactUsOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
        if (view.getId() == R.id.tv_right) {
            // Request code 1 still flows to onActivityResult, which hands every result to the
            // photo presenter.
            startActivityForResult(new Intent(FeedBackActivity.this, FeedBackRecordAc.class), 1);
        }
        if (view.getId() == R.id.iv_add) {
            if (photoPresenters != null) {

                photoPresenters.startPhoto();
            }
        }
        if (view.getId() == R.id.rl_problem) {
            // Passes the previous choice and a flag that is 1 when no IsPublish was passed in,
            // else 0.
            ProblemListDialog problemListDialog = new ProblemListDialog().build(pos, IsPublish == -1 ? 1 : 0);
            problemListDialog.setItemClick((bean, position) -> {
                pos = position;
                proTypeId = bean.getId();
                txt_problem.setText(bean.getName());
                // The first two problem types need an order and type "17" may take one, so the
                // order row is shown for them.
                if (pos == 0 || pos == 1 || bean.getId().equals("17")) {
                    // Choosing a type that hides the order row also clears the chosen serial, so
                    // an old order is not sent with an unrelated type.
                    rl_order_title.setVisibility(View.VISIBLE);
                } else {
                    rl_order_title.setVisibility(View.GONE);
                    ODSerialNo = ""; //用户重新选择了，清空订单
                }
            });
            problemListDialog.show(getSupportFragmentManager(), "");
        }
        // The picker only opens when no order came with the intent.
        if (view.getId() == R.id.rl_order_title && IsPublish == -1) {
            MyOrderListDialog myOrderListDialog = new MyOrderListDialog();
            // The mode argument is 2 for type "10", 3 for type "14" and 1 for anything else,
            // including an empty type; for example proTypeId "14" gives 3.
            MyOrderListDialog myOrderListDialog1 = myOrderListDialog.build(FeedBackActivity.this, IsPublish, levelOrderListBean,
                    proTypeId.equals("10") ? 2 : proTypeId.equals("14") ? 3 : 1);
            myOrderListDialog1.setItemClick((bean, position) -> {
                ODSerialNo = bean.getSerialNo();
                txt_order_title.setText(bean.getTitle());
            });
            myOrderListDialog1.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * -1 and an empty string mean no problem type is chosen yet; the submit check tests proTypeId.
     */
    int pos = -1;
    String proTypeId = "";
    /**
     * Byte budget for the trimmed description; with three bytes per Chinese character this allows
     * 180 of them.
     */
    int MAX_BYTE_LENGTH = 540;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    /**
     * Adds up the byte size of each character of the trimmed text in the default charset. Once the
     * sum passes the limit, the text is cut to the characters before that one. For example, 180
     * Chinese characters make 540 bytes and are kept; a 181st makes 543, so k is 180 and the text
     * is cut back to 180 characters. Otherwise the shown count is bytes divided by three, so "ab你"
     * (5 bytes) shows 1.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String s = tv_feedback.getText().toString().trim();
        int j = 0;
        //用来标记满足字数的截取位置
        int k = 0;
        //利用循环逐步获取字符串中每一个字符，当达到标定字节时，取走i的值。
        for (int i = 0; i < s.length(); i++) {
            j += s.substring(i, i + 1).getBytes().length;
            if (j > MAX_BYTE_LENGTH) {
                k = i;
                break;
            }
        }
        if (j > MAX_BYTE_LENGTH) {
            // Setting the text calls this method again, and that pass, now within the limit,
            // updates the shown count.
            tv_feedback.setText(charSequence.subSequence(0, k));
            // Replacing the text resets the caret, so it is put back at the end.
            tv_feedback.setSelection(tv_feedback.getText().toString().length());
        } else {
            tv_surplus.setText((j / 3) + "");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private int IsPublish = -1;

    /**
     * Keys and values are matched by position, so both lists must keep the same order. The text
     * gets the img tags in url and a suffix with the app version name and the device model.
     */
    private void FeedBackAdd(String typeID, String Feedback) {
        String[] keyList = {"typeID", "ODSerialNo", "Source", "Feedback"};
        Feedback = Feedback + url + "#来自原生安卓LOL手游代练" + Util.getVersionName(this) + "的" + Util.getSystemModel() + "用户反馈#";
        List<String> valueList = new ArrayList<>();
        valueList.add(typeID);
        valueList.add(ODSerialNo);
        valueList.add(Constants.OS);
        valueList.add(Feedback);
        GetDGHttp(Constants.Action_FeedBackAdd, keyList, valueList);
    }

    /**
     * Login-expired codes send the user to log in first. For FeedBackAdd, only -1 counts as
     * failure and shows the server's message; any other code posts 1002.
     */
    private void dispReuslt(String action, int result, String err, String resultstr) {
        if (result == Constants.LOGIN_OUT || result == Constants.LOGIN_Be_verdue) {
            Util.ToLogin(this, result);
            return;
        }
        if (action.equals(Constants.Action_FeedBackAdd)) {
            if (result == -1) {
                Util.dismissLoading();
                ToastUtils.showShort(err);
                return;
            }
            mHandler.sendEmptyMessage(1002);
        }
    }

    /**
     * Runs the request on an IO thread, delivers the reply on the main thread, and drops it if the
     * activity is destroyed first.
     */
    public void GetDGHttp(final String action, String keys[], List<String> values) {
        Observable.getInstance().GetHttpDG(action, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//指定被观察者的任务在io线程中执行。
                .observeOn(AndroidSchedulers.mainThread())//指定观察者的回调在主线程中执行。
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        Util.dismissLoading();
                        // Starts as 1, so a reply without a Result field is handled as success; an
                        // empty reply only closes the loading dialog.
                        int result = 1;
                        String Err = "";
                        if (json != null && !TextUtils.isEmpty(json)) {
                            try {
                                JSONObject s = new JSONObject(json);
                                // A reply that cannot be parsed is logged and a failure message
                                // is shown.
                                if (!s.isNull("Result")) {
                                    result = s.getInt("Result");
                                    Err = s.getString("Err");
                                }
                                dispReuslt(action, result, Err, json);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShort("提交失败，请重试");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("提交失败，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * count is how many photos have reached OSS; url is the img-tag string added to the text.
     */
    int count = 0;
    String url = "";

    /**
     * Shows the loading dialog that the upload and submit paths close later. In this xUtils
     * callback, onSuccess only stores the body, and onFinished, which runs after success or error,
     * acts on it unless onError set hasError.
     */
    private void GetSTS() {
        Util.showDialog(getSupportFragmentManager());
        Http.GetSTS(new Callback.CommonCallback<String>() {
            public String result = null;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
                ToastUtils.showShort("图片上传失败，请重新上传");
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        // 成功获取数据
                        JSONObject obj = new JSONObject(result);
                        // Reads the three credential fields from the reply; a missing field throws
                        // JSONException and ends in the failure toast.
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(obj.getString("AccessKeyId"), obj.getString("AccessKeySecret"), obj.getString("SecurityToken"));

                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setIpWithHeader(Constants.OSS_HOST);
                        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
                        conf.setMaxConcurrentRequest(8); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数

                        oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);
                        // If every photo is already counted, for example on a retry after a
                        // text-only failure, it submits without uploading again.
                        if (count == upRecordPhotos.size()) {
                            mHandler.sendEmptyMessage(1001);
                        } else {
                            boolean isUpOss = false;
                            // Each pending photo's upload is posted to the handler with its index
                            // fixed at this moment, so the uploads start on the main thread after
                            // the loop has ended.
                            for (int i = 0; i < upRecordPhotos.size(); i++) {
                                UpRecordPhoto bean = upRecordPhotos.get(i);
                                if (!bean.isUploadOss()) {
                                    isUpOss = true;
                                    final int postion = i;
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ossUpload(bean, postion);
                                        }
                                    });
                                }
                            }
                            // When counts differ but every photo is already flagged as uploaded,
                            // 1001 is still sent so the submit is not left waiting.
                            if (!isUpOss) {
                                mHandler.sendEmptyMessage(1001);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showShort("图片上传失败，请重新上传");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showShort("图片上传失败，请重新上传");
                    }
                }
            }
        });

    }

    //oss
    public void ossUpload(UpRecordPhoto bean, int postions) {
        // The extension after the last dot sets both the content type and the key suffix; a path
        // with no dot makes lastIndexOf return -1 and substring throw.
        String strPath = bean.getLocalUrl();
        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentType(Util.getcontentType(strPath.substring(strPath.lastIndexOf("."))));
        // Key is "Progress/", then the current date string, a random number from 0 to 999 and the
        // extension; two uploads in the same moment can get the same key only if both the time and
        // random part match.
        String objectkey = "Progress/" + TimeUtil.getNowDate() + (int) (Math.random() * 1000) + strPath.substring(strPath.lastIndexOf("."));
        PutObjectRequest put = new PutObjectRequest("dltfile01", objectkey, strPath);
        put.setMetadata(objectMetadata);
        put.setProgressCallback((request, currentSize, totalSize) -> {
            Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
        });
        // The SDK runs these callbacks on its own threads, not the main thread.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The address is kept before the count is raised. The uploads finish on several
                // threads at once, so the count is raised under a lock, and only the upload that
                // brings it up to the list size sends 1001, which submits once with every address.
                upRecordPhotos.get(postions).setServiceUrl(Constants.OSS_ENDPOINT + "/dltfile01/" + objectkey);
                upRecordPhotos.get(postions).setUploadOss(true);
                synchronized (FeedBackActivity.this) {
                    if (++count < upRecordPhotos.size()) return;
                }
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failure leaves this photo's flag false and count unchanged, so the next submit
                // uploads only the photos still pending.
                Util.dismissLoading();
                ToastUtils.showShort("图片上传失败，请重新上传");
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }


    /**
     * Handles the two final steps on the main thread so the view and the shared state are touched
     * from one thread.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:  //提交申请
                    // Guards against a 1001 sent before all uploads are counted.
                    if (count >= upRecordPhotos.size()) {
                        // Rebuilt from empty each time so a repeated submit does not carry
                        // duplicate tags.
                        url = "";
                        for (UpRecordPhoto B : upRecordPhotos) { //用户上传了图片，拼接成img标签
                            url += "<img class=\"iconhead\" src=\"" + B.getServiceUrl() + "\"/>";
                        }
                        FeedBackAdd(proTypeId, tv_feedback.getText().toString());
                    }
                    break;
                case 1002:
                    ToastUtils.showShort("提交成功！");
                    // Opens the record list and closes this screen, so a second submit cannot
                    // follow.
                    FeedBackActivity.this.startActivity(new Intent(FeedBackActivity.this, FeedBackRecordAc.class));
                    FeedBackActivity.this.finish();
                    break;
            }
        }
    }

    //图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo presenter reads picker and camera results from here and reports a picked file
        // back through success.
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPresenters != null) {
            photoPresenters.onActivityResult(requestCode, resultCode, data);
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
        return null;
    }

    @Override
    public void success(String localUrl) {
        // A new photo starts with no server address and is not yet uploaded, so the next submit
        // will upload it.
        upRecordPhotos.add(new UpRecordPhoto(localUrl, "", false, false));
        orderAddPicAdapter.notifyItemInserted(upRecordPhotos.size());
        // Four is the photo limit; hiding the add button's parent stops further picks until one is
        // removed.
        if (upRecordPhotos.size() == 4) {
            ((View) iv_add.getParent()).setVisibility(View.GONE);
        }
    }


    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending 1001/1002 messages and uploads not yet started, so none run after the
        // screen is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (photoPresenters != null) {
            photoPresenters.onDestroy();
        }
    }
}
