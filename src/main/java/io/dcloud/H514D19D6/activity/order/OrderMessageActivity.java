/*
 * Shows the message thread of one order, identified by the SerialNo extra, and lets the user post
 * typed text, quick replies or an uploaded picture to it. Every post goes through
 * LevelOrderMessageAdd. When the server accepts a post, LevelOrderMessageList is called with the
 * last shown message ID, and the returned batch is appended to messageList. A picture takes a
 * longer chain: the photo presenter hands a path to success, GetSTS fetches temporary credentials,
 * dispReuslt builds the storage client and posts ossUpload, and the upload result reaches
 * MyHandler. MyHandler then records a progress entry, and that entry's success posts the image URL
 * as a message. The fields AddImg, UpImg and tasks carry state between these steps, and mHandler
 * moves the upload results onto the activity's thread.
 */
package io.dcloud.H514D19D6.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.order.adapter.OrderMessagerAdapter;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.activity.order.entity.QuickListBean;
import io.dcloud.H514D19D6.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.activity.order.neworderdetail.NewSeePhotoAc;
import io.dcloud.H514D19D6.activity.order.neworderdetail.adapter.QuickMsAdapter;
import io.dcloud.H514D19D6.activity.user.help.MyCusService;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.IPhotoView;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.fragment.entity.OrderMsgBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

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
 * Implements TextWatcher so edits to the input drive the send button and the add-picture toggle,
 * and implements IPhotoView so PhotoPresenters can call back with a chosen file path.
 */
@ContentView(R.layout.activity_ordermessage)
public class OrderMessageActivity extends BaseActivity implements TextWatcher, IPhotoView {


    @ViewInject(R.id.iv_arrow)
    ImageView iv_arrow;
    @ViewInject(R.id.txt_content)
    TextView txt_content;
    @ViewInject(R.id.iv_add_pic)
    ImageView iv_add_pic;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.et_message)
    EditText et_message;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;
    @ViewInject(R.id.tv_send)
    TextView tv_send;
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;//底部的rl
    @ViewInject(R.id.rl_to_orderdetail)
    RelativeLayout rl_to_orderdetail;//订单详情rl
    @ViewInject(R.id.tv_title)
    TextView tv_title;//顶部标题
    private PhotoPresenters photoPresenters;
    private OrderMessagerAdapter orderMessagerAdapter;
    /**
     * Order serial number taken from the intent; it is the key of every request made here.
     */
    private String SerialNo;
    private String OrderTitle;
    /**
     * Messages currently shown; the ID of its last element is the cursor used to fetch only newer
     * messages after a send.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> messageList = new ArrayList<>();
    /**
     * Quick-reply type passed to QuickReplyList; it holds the raw extra only until initView maps
     * it to "2" or "1".
     */
    private String IsPub;
    private int IsPublish;
    /**
     * Created during construction on the activity's thread, so upload results posted to it are
     * handled on that thread.
     */
    private Handler mHandler = new MyHandler();
    private boolean isCompleted = false;
    private int intenType;
    Unregistrar unregistrar;
    private QuickMsAdapter adapter;
    @ViewInject(R.id.recy_quick_ms)
    RecyclerView recy_quick_ms;
    @ViewInject(R.id.rl_quick_ms)
    RelativeLayout rl_quick_ms;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Util.setStatusTextColor(true, this);
        org.simple.eventbus.EventBus.getDefault().register(this);
        photoPresenters = new PhotoPresenters(this);
        iv_right.setImageResource(R.mipmap.icon_right_kefu);
        iv_right.setVisibility(View.VISIBLE);
        SerialNo = getIntent().getStringExtra("SerialNo");
        OrderTitle = getIntent().getStringExtra("OrderTitle");
        IsPub = getIntent().getStringExtra("IsPub");
        isCompleted = getIntent().getBooleanExtra("showUpImg", false);
        IsPublish = getIntent().getIntExtra("IsPublish", -1);
        // Maps the publisher flag: "3" becomes quick-reply type "2", and any other value becomes
        // "1".
        IsPub = (IsPub.equals("3")) ? "2" : "1";
        intenType = getIntent().getIntExtra("type", -1);

        // Types 1 and 2 show the link to the order detail; type 2 also reopens MainActivity when
        // this screen is destroyed.
        if (intenType == 1 || intenType == 2) {
            rl_to_orderdetail.setVisibility(View.VISIBLE);
        }
        // The bottom input bar is made visible only when IsPublish is 0.
        if (IsPublish == 0)
            rl1.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.ordermessage_title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(layoutManager);
        orderMessagerAdapter = new OrderMessagerAdapter(this);
        recycleview.setAdapter(orderMessagerAdapter);
        // Tapping an image inside a message opens the photo viewer with that message's image list,
        // the header text and the tapped index.
        orderMessagerAdapter.setImgClick((bean, head, idx) -> {
            startActivity(new Intent(OrderMessageActivity.this, NewSeePhotoAc.class)
                    .putExtra("title", head)
                    .putExtra("list", (Serializable) bean)
                    .putExtra("pos", idx));
        });
        // Tapping a message only hides the keyboard.
        orderMessagerAdapter.setItemOnlick((bean, pos) -> {
            Util.closeKeyBoard(OrderMessageActivity.this, et_message);
        });
        //键盘相关
        et_message.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Because this activity is the watcher, each edit runs onTextChanged, which swaps the send
        // button and the add-picture area.
        et_message.addTextChangedListener(this);
        initQuickMs();

    }

    /**
     * 根据快捷留言显示  改变进入按钮的背景色以及显示与隐藏
     *
     * @param isShow
     */
    private void setBtnBg(boolean isShow) {
        // Open state gives blue text and stroke with a downward triangle; closed state gives dark
        // text, a grey stroke and an upward triangle.
        int txtcolot = isShow ? Color.parseColor("#5190FF") : Color.parseColor("#333333");
        Drawable d = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 15))
                .setStrokeColor(Color.parseColor(isShow ? "#5190FF" : "#AAAAAA"))
                .setStrokeWidth(1)
                .build();
        int icon = isShow ? R.mipmap.icon_triangle_bot : R.mipmap.icon_triangle_up;
        rl_quick_ms.setBackground(d);
        iv_arrow.setImageResource(icon);
        txt_content.setTextColor(txtcolot);


    }

    /**
     * Picking a quick reply collapses the list and posts the reply text at once as a message. The
     * reply texts are then loaded for the IsPub type, so this must run after initView has mapped
     * IsPub.
     */
    private void initQuickMs() {
        adapter = new QuickMsAdapter(this);
        recy_quick_ms.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recy_quick_ms.setAdapter(adapter);
        adapter.setMyOnlickClick((data, position) -> {
            showQuickms(false);
            LevelOrderMessageAdd(SerialNo, data);
        });
        QuickReplyList(IsPub);
    }

    /**
     * Keeps the visibility of the quick-reply list and the style of its toggle button in step.
     */
    private void showQuickms(boolean showms) {
        recy_quick_ms.setVisibility(showms ? View.VISIBLE : View.GONE);
        setBtnBg(showms);
    }

    @Override
    protected void setListener() {
        et_message.setOnEditorActionListener(mEditorActionListener);
        // On every keyboard open or close, scrolls to the last message; with an empty list the
        // position is clamped from -1 to 0.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                int postion = messageList.size() - 1;
                if (postion < 0)
                    postion = 0;
                recycleview.smoothScrollToPosition(postion);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The initial load passes 0 for both paging arguments, the same cursor a send uses when no
        // message is shown yet. It then asks the server to clear this order's unread count.
        LevelOrderMessageList(SerialNo, 0, 0);
        ClearUnReadCountSN(SerialNo);
    }

    @Event({R.id.ll_left, R.id.ll_right, R.id.tv_send,
            R.id.iv_add_pic, R.id.rl_to_orderdetail, R.id.item, R.id.rl_quick_ms, R.id.quick_item})
    private void OrderMessageOnclick(View view) {
        switch (view.getId()) {
            case R.id.item:
                Util.closeKeyBoard(this, et_message);
                break;
            case R.id.quick_item:
                showQuickms(false);
                break;
            case R.id.rl_quick_ms:
                // Toggles the list based on whether the quick-reply list is currently on screen.
                showQuickms(!recy_quick_ms.isShown());
                break;
            case R.id.iv_add_pic:
                if (photoPresenters != null)
                    photoPresenters.startPhoto();
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_right:
                // Opens customer service with DisplayType "2" and this order's serial number.
                startActivity(new Intent(this, MyCusService.class)
                        .putExtra("DisplayType", "2")
                        .putExtra("SerialNo", SerialNo));
                break;
            case R.id.rl_to_orderdetail://项目详情
                startActivity(new Intent(this, MyOrderDetailAc.class)
                        .putExtra("intentFlag", 2)
                        .putExtra("path", 2)
                        .putExtra("SerialNo", SerialNo));
                break;
            case R.id.tv_send:
                if (tv_send.getText().toString().trim().length() == 0) {
                    ToastUtils.showShort("添加失败");
                    return;
                }
                // The raw text is posted; the input is cleared only after the server accepts it in
                // LevelOrderMessageAdd.
                LevelOrderMessageAdd(SerialNo, et_message.getText().toString());
                break;

        }
    }

    /**
     * Handles the keyboard's send action with an empty-input check on the typed text. Returning
     * false leaves the event unconsumed.
     */
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (et_message.getText().toString().trim().length() == 0) {
                ToastUtils.showShort("添加失败");
                return false;
            }
            LevelOrderMessageAdd(SerialNo, et_message.getText().toString());
            return false;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards picker results so the presenter can resolve the chosen file and call success
        // with its path.
        if (photoPresenters != null)
            photoPresenters.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilt from fresh temporary credentials in dispReuslt before each upload; null until the
     * first credentials reply arrives.
     */
    private OSSClient oss;

    /**
     * Uploads the file at path to the bucket under a random key in Progress/ and reports through
     * mHandler: 1001 with the public URL on success, 1002 on failure. It needs oss to be built
     * first, so it is only started from dispReuslt.
     */
    public void ossUpload(String path) {
        ObjectMetadata meta = new ObjectMetadata();
        meta.setContentType(Util.getcontentType(path.substring(path.lastIndexOf("."))));
        String alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // nextInt(43) yields 0 to 42, so the three-letter slice ends at index 45 at most of the 52
        // letters; for example, 42 yields "QRS".
        int pos1 = new Random().nextInt(43);
        int pos2 = new Random().nextInt(43);
        String rdstr1 = alphabet.substring(pos1, pos1 + 3);
        String rdstr2 = alphabet.substring(pos2, pos2 + 3);
        // Example: random numbers 123, 45 and 678, letter starts 5 and 26, and a ".jpg" path give
        // "Progress/123fgh_45ABC_678.jpg"; the extension is everything from the last dot.
        String objectkey = "Progress/" + ((int) (Math.random() * 1000)) + rdstr1 + "_" + ((int) (Math.random() * 1000)) + rdstr2 + "_" +
                ((int) (Math.random() * 1000)) + path.substring(path.lastIndexOf("."));


        PutObjectRequest put = new PutObjectRequest("dltfile01", objectkey, path);
        put.setMetadata(meta);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

            @Override
            public void onProgress(PutObjectRequest request, long currentSize,
                                   long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);

            }
        });
        // Each pending task is kept so that a failure can cancel all of them.
        tasks.add(oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL is handed to MyHandler so the follow-up progress request is started on
                // the handler's thread.
                Message message = new Message();
                Bundle bundle = new Bundle();
                // The public URL is built from the endpoint, the bucket name and the key, the same
                // values used in the request.
                bundle.putString("url", Constants.OSS_ENDPOINT + "/dltfile01/" + objectkey);
                message.setData(bundle);
                message.what = 1001;
                mHandler.sendMessageDelayed(message, 0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Failure is signalled before any logging, so the loading dialog closes and
                // pending tasks are cancelled whichever exception is set.
                mHandler.sendEmptyMessage(1002);
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("ErrorCode" + serviceException.getErrorCode());
                }

            }
        }));
    }

    /**
     * Handles the upload outcome: 1001 continues the picture chain, and 1002 ends it with a toast.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    String upUrl = msg.getData().getString("url");
                    if (!TextUtils.isEmpty(upUrl)) {
                        // Kept in UpImg because dispReuslt posts it as a message once the progress
                        // entry succeeds.
                        UpImg = upUrl;
                        LevelOrderProgressAdd(SerialNo, upUrl);
                    }
                    break;
                case 1002:
                    // Drops the pending path and cancels every queued upload; the task list is
                    // emptied only on this path.
                    AddImg = "";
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

    private List<OSSAsyncTask> tasks = new ArrayList<>();

    /**
     * Path of the picked file waiting for credentials; set in success and read by the upload
     * posted from dispReuslt.
     */
    private String AddImg = "";//选中后进行处理上传项目的图片视频信息
    private int count = 0;
    /**
     * URL of the last finished upload; read by dispReuslt when the progress entry is confirmed.
     */
    private String UpImg = "";

    /**
     * Requests temporary storage credentials with no parameters; the reply is handled by the
     * Action_GetSTS branch of dispReuslt.
     */
    private void GetSTS() {
        String[] keyvalue = {};
        List<String> values = new ArrayList<>();
        GetDGHttp(Constants.Action_GetSTS, keyvalue, values);
    }


    //处理请求返回的json串
    public void GetDGHttp(String action, String[] key, List<String> value) {
        // Runs on an IO thread, delivers on the main thread and stops at DESTROY. A null or empty
        // reply is dropped without reaching dispReuslt.
        Observable.getInstance().GetHttpDG(action, key, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(result);
                            int status = 1;
                            String msg = "";
                            if (!obj.isNull("Result")) {
                                String Resultstr = obj.getString("Result");
                                // Status defaults to 1 when Result is absent or empty; for
                                // example, {"Result":"1","Err":""} gives status 1 and msg "". A
                                // non-numeric Result or a missing Err throws into the catch below,
                                // so dispReuslt is skipped.
                                status = !TextUtils.isEmpty(Resultstr) ? Integer.parseInt(Resultstr) : 1;
                                msg = obj.getString("Err");
                            }
                            dispReuslt(action, status, msg, obj, result);

                        } catch (Exception exp) {
                            exp.printStackTrace();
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

    //处理json 串
    private void dispReuslt(String action, int status, String msg, JSONObject obj, String result) {
        try {
            // Logout or expired-login statuses end the flow and send the user to log in, whatever
            // the action.
            if (status == Constants.LOGIN_OUT || status == Constants.LOGIN_Be_verdue) {
                Util.dismissLoading();
                Util.ToLogin(OrderMessageActivity.this, status);
            } else {
                if (action.equals(Constants.Action_GetSTS)) {
                    // Credentials come from the reply's AccessKeyId, AccessKeySecret and
                    // SecurityToken fields. A missing field throws and lands in the catch, which
                    // reports a failed picture upload.
                    OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                            obj.getString("AccessKeyId"),
                            obj.getString("AccessKeySecret"),
                            obj.getString("SecurityToken")
                    );
                    // Sets 15 s connect and socket timeouts, up to 8 concurrent requests and 2
                    // retries per failed request.
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setIpWithHeader(Constants.OSS_HOST);
                    conf.setConnectionTimeout(15 * 1000);
                    conf.setSocketTimeout(15 * 1000);
                    conf.setMaxConcurrentRequest(8);
                    conf.setMaxErrorRetry(2);

                    oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);
                    // Posting defers the upload until this callback has returned, and runs it on
                    // the handler's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ossUpload(AddImg);
                        }
                    });
                } else if (action.equals(Constants.Action_LevelOrderProgressAdd)) {//添加项目进度
                    // When the progress entry succeeded, the uploaded image URL is now also posted
                    // as an order message.
                    if (status == 1) {
                        LevelOrderMessageAdd(SerialNo, UpImg);
                    } else {
                        // Any status other than 1 ends the picture chain: loading closes and the
                        // server's message is shown.
                        Util.dismissLoading();
                        ToastUtils.showShort(msg);
                    }
                }
            }
        } catch (Exception exp) {
            // Any failure while handling a reply is reported as a failed picture upload, since
            // both handled actions belong to that chain.
            exp.printStackTrace();
            Util.dismissLoading();
            ToastUtils.showShort("图片上传失败，请重试。");
        }
    }

    /**
     * Used only for quick replies. It parses the reply as QuickListBean and, when ReturnCode is 1
     * and the list is non-empty, fills the quick-reply adapter with each ReplyContent; other
     * replies leave the list unchanged.
     */
    public void GetHttp(String url, String[] key, List<String> value) {
        Observable.getInstance().GetHttp(url, key, value)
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
                        if (!result.isEmpty()) {
                            QuickListBean listBean = GsonTools.changeGsonToBean(result, QuickListBean.class);
                            if (listBean.getReturnCode() == 1) {
                                if (listBean.getResult() != null && listBean.getResult().size() > 0) {
                                    List<String> list = new ArrayList<>();
                                    for (QuickListBean.ResultBean qb : listBean.getResult()) {
                                        list.add(qb.getReplyContent());
                                    }
                                    adapter.setLists(list, null);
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
     * Day of the last header set by setFirstDate; it is kept across calls so that appended batches
     * continue the same day grouping.
     */
    String date = "";

    /**
     * 获取留言数据
     */
    private void LevelOrderMessageList(String serialNo, int index, int zters) {
        // The body is saved in onSuccess and handled only in onFinished, and only when onError did
        // not flag a failure.
        Http.LevelOrderMessageList(serialNo, index, zters, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    Util.dismissLoading();
                    try {
                        JSONObject obj = new JSONObject(result);
                        // A Result field marks an error reply here: its Err text is shown and
                        // nothing is added.
                        if (!obj.isNull("Result")) {
                            ToastUtils.showShort(obj.getString("Err"));
                        } else {
                            LevelOrderMessageList orderMessageList = GsonTools.changeGsonToBean(result, LevelOrderMessageList.class);
                            List<LevelOrderMessageList.LevelOrderMessageListBean> list = orderMessageList.getLevelOrderMessageList();
                            setFirstDate(list);
                            // The first load replaces the list and jumps to its last item. Later
                            // loads append only the new batch and notify just that range; for
                            // example, 10 shown plus 3 new inserts positions 10 to 12 and scrolls
                            // to 12.
                            if (messageList.size() == 0) {
                                messageList = list;
                                orderMessagerAdapter.setLists(messageList, null);
                                recycleview.scrollToPosition(list.size() - 1);

                            } else {
                                int intseted = messageList.size();
                                messageList.addAll(list);
                                orderMessagerAdapter.notifyItemRangeInserted(intseted, list.size());
                                recycleview.scrollToPosition(messageList.size() - 1);

                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 设置第一个对象的顶部时间
     *
     * @param list
     */
    private void setFirstDate(List<LevelOrderMessageList.LevelOrderMessageListBean> list) {
        // Gives a day header to each message that starts a new day, comparing the part of
        // CreateDate before the first space with date. For example, messages on days A, A, B get
        // headers on the first and third only; a later batch starting on day B gets none on its
        // first message.
        for (LevelOrderMessageList.LevelOrderMessageListBean b : list) {
            String[] lb = b.getCreateDate().split(" ");
            String frd = lb[0];
            if (!date.equals(frd)) {
                date = frd;
                b.setTopCreateDate(lb[0]);
            }
        }
    }

    /**
     * Records the uploaded image as a progress entry with a fixed message text; the reply reaches
     * the Action_LevelOrderProgressAdd branch of dispReuslt.
     */
    private void LevelOrderProgressAdd(String serialNo, String prgimg) {
        String[] keyvalue = {"ODSerialNo", "Msg", "Img"};
        List<String> values = new ArrayList<>();
        values.add(serialNo);
        values.add("留言");
        values.add(prgimg);
        GetDGHttp(Constants.Action_LevelOrderProgressAdd, keyvalue, values);

    }

    /**
     * @param type
     *
     *         快捷留言
     */
    private void QuickReplyList(String type) {
        // The timestamp is the current time in seconds, sent as a string.
        String[] keyvalue = {"type", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(type);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("share/QuickReplyList", keyvalue, values);
    }

    /**
     * 添加留言
     *
     * @param SerialNo
     */
    private void LevelOrderMessageAdd(String SerialNo, String message) {
        // Shared by typed text, quick replies and uploaded image URLs, so its success path ends
        // all three flows.
        Http.LevelOrderMessageAdd(SerialNo, message, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                } else if (ex instanceof SocketTimeoutException) { // 请求超时
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Loading is closed on every outcome, since this is the last step of both the text
                // path and the picture path.
                Util.dismissLoading();

                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (!obj.isNull("Result")) {
                            // Success clears the input, which restores the add-picture area
                            // through onTextChanged. It then fetches messages after the last shown
                            // ID, or with 0 when none are shown.
                            if (obj.getInt("Result") == 1) {
                                et_message.setText("");
                                LevelOrderMessageList(SerialNo, 0, messageList.size() != 0 ? messageList.get(messageList.size() - 1).getID() : 0);
                            } else {
                                // Logout and expired-login codes go to the login screen; other
                                // codes show the server's Err text.
                                if (obj.getInt("Result") == Constants.LOGIN_OUT || obj.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    Util.ToLogin(OrderMessageActivity.this, obj.getInt("Result"));
                                } else {
                                    ToastUtils.showShort(obj.getString("Err"));
                                }
                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * 发送推送消息
     *
     * @param title
     * @param content
     * @param para
     */
    public void PushMsg(String title, String content, String para) {
        // Sends a push notification with the given title, content and parameter; the reply is
        // logged and parsed but does not change the screen.
        Observable.getInstance().PushMsg(title, content, para)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:" + result);
                        try {
                            OrderMsgBean orderMsg = GsonTools.changeGsonToBean(result, OrderMsgBean.class);
                            orderMsg.getReturnCode();
                        } catch (Exception exp) {
                            exp.printStackTrace();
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

    public void ClearUnReadCountSN(String SerialNo) {
        // On ReturnCode 1, posts an empty event with tag "RefreshOrderMsg" so subscribers can
        // refresh unread counts; errors are ignored.
        Observable.getInstance().ClearUnReadCountSN(SerialNo)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result：" + result);
                        try {
                            BasicsBean bean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                            if (bean.getReturnCode() == 1) {
                                //刷新未读消息数量
                                org.simple.eventbus.EventBus.getDefault().post("", "RefreshOrderMsg");
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the whole input length rather than the change count: an empty input shows the
        // add-picture area and hides send, and any text does the reverse.
        int leth = et_message.getText().length();

        ((View) iv_add_pic.getParent()).setVisibility(leth == 0 ? View.VISIBLE : View.GONE);
        tv_send.setVisibility(leth == 0 ? View.GONE :
                View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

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
        // The presenter is hosted by this activity, not by a fragment.
        return null;
    }

    /**
     * Entry point of the picture chain: stores the path, shows the loading dialog that the chain
     * later closes, and requests credentials.
     */
    @Override
    public void success(String path) {
        AddImg = path;
        Util.showDialog(getSupportFragmentManager());
        GetSTS();
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }


    /**
     * 当前集合列表对比
     * 利用字典换成map
     *
     * @param query
     * @param queryMore
     * @return
     */
    public static List<LevelOrderMessageList.LevelOrderMessageListBean> getDiffrent(List<LevelOrderMessageList.LevelOrderMessageListBean> query, List<LevelOrderMessageList.LevelOrderMessageListBean> queryMore) {

        System.nanoTime();
        // Returns the items that occur exactly once across both lists, using the bean's own
        // equality. For example, query [a, b] and queryMore [b, c] give a and c, in map order. An
        // item repeated within one list also counts above 1 and is left out.
        Map<LevelOrderMessageList.LevelOrderMessageListBean, Integer> map = new HashMap<LevelOrderMessageList.LevelOrderMessageListBean, Integer>(query.size() + queryMore.size());
        List<LevelOrderMessageList.LevelOrderMessageListBean> diff = new ArrayList<LevelOrderMessageList.LevelOrderMessageListBean>();
        for (LevelOrderMessageList.LevelOrderMessageListBean string : query) {
            map.put(string, 1);
        }
        for (LevelOrderMessageList.LevelOrderMessageListBean string : queryMore) {
            Integer cc = map.get(string);
            if (cc != null) {
                map.put(string, ++cc);
                continue;
            }
            map.put(string, 1);
        }
        for (Map.Entry<LevelOrderMessageList.LevelOrderMessageListBean, Integer> entry : map.entrySet()) {
            if (entry.getValue() == 1) {
                diff.add(entry.getKey());
            }
        }

        return diff;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending upload messages and posted uploads so that none run on a destroyed
        // screen.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (photoPresenters != null)
            photoPresenters.onDestroy();
        // Type 2 reopens the main screen when this one is left.
        if (intenType == 2) {
            startActivity(new Intent(OrderMessageActivity.this, MainActivity.class));
        }

    }


}
