/*
 * Shows an order's progress screenshots and lets the user add new ones, each with an explanation.
 * The flow starts when onLazyLoadOnce fetches the progress list into ListBean and
 * orderPhotoAdapter. The commit button then checks the input and calls GetSTS, which builds an OSS
 * client from a token and uploads every path in AddImgUrls. MyHandler collects the uploaded URLs
 * in UpServiceUrls and saves each one through LevelOrderProgressAdd, counting successes in count.
 * A final 1003 message resets the batch and reloads the list, while any 1002 cancels the in-flight
 * tasks. Pictures are chosen through FragmentImgDialog, which calls back into click() to start the
 * camera or gallery after permission checks.
 */
package io.dcloud.H514D19D6.activity.order.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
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

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.PermissionsActivity;
import io.dcloud.H514D19D6.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.activity.order.SeePhotoActivity;
import io.dcloud.H514D19D6.activity.order.adapter.OrderAddPicAdapter1;
import io.dcloud.H514D19D6.activity.order.adapter.OrderPhotoAdapter;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.PermissionsChecker;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.FragmentImgDialog;
import io.dcloud.H514D19D6.view.dialog.LoadingDiaLog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.FullyLinearLayoutManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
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

@ContentView(R.layout.fragment_order_photo)
public class OrderPhotoFragment extends BaseFragment implements TextWatcher, FragmentImgDialog.ChooseClickListener {

    /**
     * Latest parsed progress list, assigned only when a list response has no "Result" field.
     * Deletion and the photo viewer read it, so it stays null until the first successful load.
     */
    private LevelOrderProgressList ListBean;

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.et_photo_explain)
    EditText et_photo_explain;
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;
    @ViewInject(R.id.iv_add)
    ImageView iv_add;
    @ViewInject(R.id.recycler_pic)
    RecyclerView recycler_pic;
    @ViewInject(R.id.tv_complete)
    TextView tv_complete;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    private OrderPhotoAdapter orderPhotoAdapter;
    private OrderAddPicAdapter1 orderAddPicAdapter;
    private LoadingDiaLog diaLog;
    private int IsPublish;
    private OrderDeatilsBean intentBean;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Storage-read permission that takePhoto checks on API 23 and above before creating the camera
     * output file.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code handed to PermissionsActivity for every permission request in this fragment.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    /**
     * Request codes used with startActivityForResult for the camera, the gallery picker and the
     * crop intent; onActivityResult compares requestCode against TAKE_PHOTO.
     */
    private final int TAKE_PHOTO = 0x1;
    private final int IMAGE_GALLERY = 0x2;
    private final int IMAGE_CROP = 0x3;
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
    private Uri mImageUri = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * The commit click refuses to go on while this is empty and shows a toast asking for an image.
     */
    private String ImageUrl = "";
    /**
     * Pending-picture list bound to orderAddPicAdapter at setup. picListener and the 1003 branch
     * change it and then notify that adapter.
     */
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Public URLs of objects uploaded in the current batch, appended once per 1001 message. Saving
     * starts only when its size equals AddImgUrls.size(), and it is cleared on 1002 and 1003.
     */
    private List<String> UpServiceUrls = new ArrayList<>();
    /**
     * Local file paths queued for upload. GetSTS starts one ossUpload per entry, picListener
     * removes entries, and only a full save success (1003) clears it.
     */
    private List<String> AddImgUrls = new ArrayList<>();
    /**
     * Game id from the arguments; the value 107 together with IsPub != 3 makes the
     * completion-example link visible.
     */
    private int GameID;

    /**
     * Stores an external click listener in mClick for callers that want photo clicks.
     */
    public void setShowPhtClick(MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean> Click) {
        this.mClick = Click;
    }

    public MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean> mClick;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The arguments must carry a serializable "bean". The deferred setup and onLazyLoadOnce
        // both dereference intentBean without a null check.
        intentBean = (OrderDeatilsBean) getArguments().getSerializable("bean");
        IsPublish = getArguments().getInt("IsPublish", 0);
        GameID = getArguments().getInt("GameID", 0);
        // Adapter creation, listeners and visibility setup are posted to the current thread's
        // Looper. They run on a later message rather than inside initView.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int state = intentBean.getStatus();
                boolean isshowcanBu = false;
                // Status is shifted by 10 before the switch, so only statuses 16 and 17 turn the
                // adapter flag off. For example, status 16 gives 6 and false, while status 13
                // gives 3 and true.
                switch (state - 10) {
                    case 6:
                    case 7:
                        isshowcanBu = false;
                        break;
                    default:
                        isshowcanBu = true;
                        break;
                }
                //接单者
                String sd = "接单者";
                // Compares the current user id, converted to a string, with the accept-user id.
                // Any mismatch labels the viewer as the publisher rather than the acceptor.
                if (!(Util.getUserId() + "").equals(intentBean.getAcceptUserID())) {
                    //发单者
                    sd = "发单者";
                }
                orderPhotoAdapter = new OrderPhotoAdapter(getActivity(), isshowcanBu, sd);
                orderAddPicAdapter = new OrderAddPicAdapter1(getActivity());
                recycleview.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
                // Pending pictures scroll horizontally in their own strip; the progress list above
                // uses a full-height linear manager.
                recycler_pic.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                // Both lists have nested scrolling disabled, so the enclosing ScrollView does all
                // vertical scrolling.
                recycler_pic.setNestedScrollingEnabled(false);
                recycler_pic.setAdapter(orderAddPicAdapter);
                recycleview.setNestedScrollingEnabled(false);
                recycleview.setAdapter(orderPhotoAdapter);
                et_photo_explain.addTextChangedListener(OrderPhotoFragment.this);
                orderAddPicAdapter.setLists(imgUrls, null);
                mPermissionsChecker = new PermissionsChecker(getActivity());
                // isShown on the next line also needs the view and its ancestors to be visible and
                // attached. The label text is set only when that holds.
                tv_complete.setVisibility(GameID == 107 && intentBean.getIsPub() != 3 ? View.VISIBLE : View.GONE);
                if (tv_complete.isShown()) {
                    tv_complete.setText("点击查看首图完单图示例图");
                }
                orderAddPicAdapter.setPayClick(picListener);
                orderPhotoAdapter.setPayClick(adapterOnlickListener);
                // The touch listener returns isRoll. While that is true the ScrollView's touches
                // are consumed and it cannot scroll.
                scrollView.setOnTouchListener(mTouchListener);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onLazyLoadOnce() {
        // Loads the progress list for this order's serial number. The same request runs again
        // after every successful save batch (1003).
        LevelOrderProgressList(intentBean.getSerialNo());

    }

    @Event(value = {R.id.iv_add, R.id.ll_delete, R.id.tv_commit, R.id.tv_complete})
    private void OrderPhotoOnclick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // Opens the picture-source chooser. The selected index comes back through
                // click(which, posi), with 0 for the camera and 1 for the gallery.
                FragmentImgDialog.create(1, getResources().getStringArray(R.array.pics_choose)).setmChooseListener(OrderPhotoFragment.this).show(getFragmentManager(), "pics");
                break;
            case R.id.ll_delete:
                et_photo_explain.setText("");
                ll_delete.setVisibility(View.GONE);
                break;
            case R.id.tv_commit:
                // The explanation is checked before the image, and both checks must pass before
                // the token request starts the upload chain.
                if (TextUtils.isEmpty(et_photo_explain.getText().toString().trim())) {
                    ToastUtils.showShort("请填写截图说明");
                    return;
                }
                if (TextUtils.isEmpty(ImageUrl)) {
                    ToastUtils.showShort("请添加上传图片");
                    return;
                }
                GetSTS();
                break;
            case R.id.tv_complete:
                // Opens the problem page with id 25 to show the example pictures.
                startActivity(new Intent(getActivity(), OrderProblemActivity.class).putExtra("problemID", 25).putExtra("title", "首图完单图"));
                break;
        }
    }


    /**
     * 游戏单进度列表
     */
    private void LevelOrderProgressList(String SerialNo) {
        // onSuccess only keeps the body. Parsing happens in onFinished and is skipped whenever
        // onError ran or the body was null.
        Http.LevelOrderProgressList(SerialNo, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                hasError = true;
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A present "Result" field marks an error or session response. Only a body
                        // without it is parsed as the progress list.
                        if (!object.isNull("Result")) {
                            // Both session codes send the user to login and stop further handling.
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            }
                            ToastUtils.showShort(object.getString("Err"));
                        } else {
                            // The parsed list is broadcast on EventBus under the tag
                            // "ProgressList" and also handed to the progress adapter.
                            ListBean = GsonTools.changeGsonToBean(result, LevelOrderProgressList.class);
                            EventBus.getDefault().post(ListBean, "ProgressList");
                            orderPhotoAdapter.setLists(ListBean.getLevelOrderProgressList(), null);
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

    /**
     * OSS client rebuilt by GetSTS on every commit. ossUpload dereferences it, so uploads may only
     * start after a token response has been parsed.
     */
    private OSSClient oss;

    /**
     * 获取OSS STS令牌
     */
    private void GetSTS() {
        // The loading dialog opened here is closed by onError, by an unreadable token response, by
        // an upload failure (1002), or by a full save success (1003).
        Util.showDialog(getFragmentManager());
        // Token response fields feed the credential provider. Any missing field throws
        // JSONException, which closes the dialog and shows the upload-failed toast.
        Http.GetSTS(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                }

            }

            @Override
            public void onError(Throwable ex, boolean b) {
                Util.dismissLoading();
                hasError = true;
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"), object.getString("AccessKeySecret"), object.getString("SecurityToken"));
                        ClientConfiguration conf = new ClientConfiguration();
                        // Requests go to OSS_HOST with 15-second connect and socket timeouts, up
                        // to 8 concurrent requests and 2 retries per failed request.
                        conf.setIpWithHeader(Constants.OSS_HOST);
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(8); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);
                        // Each upload is posted to mHandler, so ossUpload runs on the handler's
                        // thread, one request per queued path.
                        for (String url : AddImgUrls) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ossUpload(url);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("上传失败，请重新上传！");
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    /**
     * Reads the image dimensions without decoding the pixels, picks a power-free sample size
     * against a 720x1080 target, then decodes and compresses the bitmap to JPEG at quality 60 into
     * a byte array.
     */
    private void compressImage(String filePath) {

        // 第一次解码，设置解码模式为只获取图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile only fills outHeight and outWidth on options and
        // allocates no bitmap.
        BitmapFactory.decodeFile(filePath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        int desiredHeight = 1080; // 设置期望的图片高度
        int desiredWidth = 720; // 设置期望的图片宽度

        // 根据原始图片尺寸和期望尺寸计算缩放比例
        int heightScale = Math.round((float) height / (float) desiredHeight);
        int widthScale = Math.round((float) width / (float) desiredWidth);

        // 根据缩放比例对图片进行采样
        options.inSampleSize = calculateInSampleSize(options, desiredWidth, desiredHeight);

        // 第二次解码，设置解码模式为实际存储图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        byte[] bytes = baos.toByteArray();
    }

    /**
     * Returns 1 when the image fits within both limits; otherwise it returns the smaller of the
     * two rounded ratios. For example, height 2160 and width 1000 give a height ratio of 2 and a
     * width ratio of round(1.39) = 1, so the result is 1. A 4000x3000 image gives round(3.70) = 4
     * and round(4.17) = 4, so the result is 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // 如果原始图片比期望尺寸大，则计算缩放比例
        if (height > reqHeight || width > reqWidth) {

            // 计算高度和宽度上的实际比例
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // 选择较小的比例
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Uploads one local file asynchronously and reports back only through mHandler messages: 1001
     * with the public URL, or 1002 on failure. The path must contain a dot, because otherwise
     * substring(-1) throws before any request is made.
     */
    public void ossUpload(String url) {
        String strPath = url;
        ObjectMetadata objectMetadata = new ObjectMetadata();
        // The content type is looked up from the extension including its dot, such as ".jpg".
        objectMetadata.setContentType(Util.getcontentType(strPath.substring(strPath.lastIndexOf("."))));
        // 构造上传请求
        String objectkey = "Progress/"
                + intentBean.getSerialNo() + "_" + TimeUtil.getNowDate() + (int) (Math.random() * 1000) + strPath.substring(strPath.lastIndexOf("."));

        // The request names the target bucket and the object key, and reads its bytes from the
        // local path strPath.
        PutObjectRequest put = new PutObjectRequest("dltfile01", objectkey, strPath);
        // 异步上传时可以设置进度回调
        put.setMetadata(objectMetadata);
        // Progress is only logged and is not shown in the UI.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // The completion callback does not touch fragment state directly. It packs results into
        // messages so the URL lists change on mHandler's thread.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                // The public URL is the fixed host prefix plus the object key. It travels in the
                // message bundle under "url" for the 1001 handler.
                bundle.putString("url", "https://img001.cdn.example/" + objectkey);
                message.setData(bundle);
                message.what = 1001;
                mHandler.sendMessageDelayed(message, 0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 1002 is queued before any logging. The handler then cancels every task recorded
                // in tasks and clears the collected URLs.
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
        });

        // Recording the task lets a later failure cancel the rest of the batch. The list is
        // cleared when all uploads succeed or any upload fails.
        tasks.add(task);
    }

    /**
     * Runs the batch protocol in three steps. 1001 collects one uploaded URL and starts the saves
     * once all uploads are in. 1002 aborts the batch and closes the loading dialog. 1003 resets
     * the screen after every save succeeded.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001://OSS上传成功
                    UpServiceUrls.add(msg.getData().getString("url"));
                    // With 3 queued paths, the first two 1001 messages only append, and the third
                    // makes the sizes match and starts the saves.
                    if (UpServiceUrls.size() == AddImgUrls.size()) {
                        tasks.clear();
                        // 本批次重新计数
                        count = 0;
                        for (int i = 0; i < UpServiceUrls.size(); i++) {
                            String url = UpServiceUrls.get(i);
                            // One save request is posted per uploaded URL, and every request sends
                            // the same explanation text.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LevelOrderProgressAdd(url);
                                }
                            });

                        }
                    }
                    break;
                case 1002://OSS上传失败
                    // AddImgUrls is left untouched here, so the user can press commit again with
                    // the same pictures after a failure.
                    if (UpServiceUrls.size() != 0) {
                        UpServiceUrls.clear();
                    }
                    if (tasks.size() != 0) {
                        for (int i = 0; i < tasks.size(); i++) {
                            tasks.get(i).cancel();
                        }
                        tasks.clear();
                    }
                    Util.dismissLoading();
                    ToastUtils.showShort("上传失败，请重新上传！");
                    break;
                case 1003://后台保存成功
                    // All three lists are cleared, so the next commit starts with an empty batch.
                    // The list reload then shows the newly saved entries.
                    UpServiceUrls.clear();
                    AddImgUrls.clear();
                    imgUrls.clear();
                    LevelOrderProgressList(intentBean.getSerialNo());
                    orderAddPicAdapter.notifyDataSetChanged();
                    et_photo_explain.setText("");
                    // The add button is shown again in case it had been hidden while pictures were
                    // pending.
                    if (!iv_add.isShown())
                        iv_add.setVisibility(View.VISIBLE);
                    Util.dismissLoading();
                    ToastUtils.showShort("上传成功");
                    break;
            }
        }
    }

    /**
     * Created at field initialisation, so it uses the Looper of the thread that constructs the
     * fragment. onDestroy removes its queued messages and posted runnables.
     */
    private Handler mHandler = new MyHandler();

    /**
     * Public switch for the ScrollView touch listener: true swallows touches and false lets the
     * view scroll normally.
     */
    public boolean isRoll = false;
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return isRoll;
        }
    };

    /**
     * 图片删除
     *
     * @param ID
     */
    private void imageDel(String ID, int index) {
        // The loading dialog is closed at the start of onFinished, whether the request succeeded
        // or not.
        Util.showDialog(getChildFragmentManager());
        Http.imageDel(ID, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                hasError = true;
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            }
                            if (object.getInt("Result") == 1) {
                                // The row is removed locally only when the index is inside the
                                // current list, and the adapter gets the shortened list without a
                                // reload.
                                if (ListBean.getLevelOrderProgressList() != null && ListBean.getLevelOrderProgressList().size() > index) {
                                    ListBean.getLevelOrderProgressList().remove(index);
                                    orderPhotoAdapter.setLists(ListBean.getLevelOrderProgressList(), null);
                                }
                                ToastUtils.showShort("删除成功");
                            } else
                                ToastUtils.showShort(object.getString("Err"));
                        } else {
                            ToastUtils.showShort("删除失败");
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


    public static String stringToUnicode(String string) {
        StringBuffer unicode = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            // 取出每一个字符
            char c = string.charAt(i);

            // 转换为unicode
            unicode.append("\\u" + Integer.toHexString(c));
        }
        return unicode.toString();
    }

    /**
     * 添加订单进度
     */
    private void LevelOrderProgressAdd(String img) {
        // The explanation is sent in escaped form, never as raw text.
        String e = stringToUnicode(et_photo_explain.getText().toString()).toString();
        Http.LevelOrderProgressAdd(intentBean.getSerialNo(), e, img, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                // A transport error aborts the whole batch through 1002, which also closes the
                // loading dialog.
                mHandler.sendEmptyMessage(1002);
                hasError = true;
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                // Cancellation only closes the dialog and sends no 1002, so the batch lists keep
                // their contents.
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // count grows only for successful responses. 1003 is sent once a
                        // successful response brings count to
                        // AddImgUrls.size(). For example, with 3 images, the third success sends
                        // it.
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                count += 1;
                                if (count >= AddImgUrls.size()) {
                                    mHandler.sendEmptyMessage(1003);
                                }
                            } else {
                                // 1002 is sent before the session check, so the dialog and tasks
                                // are cleaned up even when the user is redirected to login.
                                mHandler.sendEmptyMessage(1002);
                                if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    Util.ToLogin(getActivity(), object.getInt("Result"));
                                    return;
                                }
                                ToastUtils.showShort(object.getString("Err"));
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


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows exactly when the field holds at least one character.
        ll_delete.setVisibility(et_photo_explain.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Type 2 asks for confirmation before deleting a progress entry. Any other type opens the
     * full-screen viewer on the tapped entry.
     */
    private OrderPhotoAdapter.MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean> adapterOnlickListener = new OrderPhotoAdapter.MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean>() {
        @Override
        public void onClick(LevelOrderProgressList.LevelOrderProgressListBean bean, int index, int type, ImageView iv_p) {
            if (type == 2) {
                new MyDialogHint<>().create(1, 2001, "删除后图片无法恢复，请确定是否删除截图", "确定", "取消", 0).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int type, Object data) {

                    }

                    @Override
                    public void dialogCancel(int type, Object data) {
                        // The delete request runs from the dialogCancel callback, while
                        // dialogconfirm is empty.
                        imageDel(bean.getID(), index);
                    }
                }).show(getChildFragmentManager(), MyDialogHint.class.getName());
            } else {
                Intent intent = new Intent(getActivity(), SeePhotoActivity.class);
                ArrayList<String> imgs=new ArrayList<>();
                // The viewer receives every image URL in list order together with the tapped
                // index, so it can page through the whole list.
                for (LevelOrderProgressList.LevelOrderProgressListBean listBean : ListBean.getLevelOrderProgressList()) {
                    imgs.add(listBean.getImg());
                }
                intent.putExtra("list",imgs);
                intent.putExtra("index",index);
                startActivity(intent);
            }
        }
    };

    /**
     * Sends a system crop intent for a square 180x180 JPEG with face detection off. The result is
     * returned as data in the intent under request code IMAGE_CROP.
     */
    private void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX,aspectY是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, IMAGE_CROP);
    }

    /**
     * Camera output file created by takePhoto. onActivityResult reads it after a successful
     * TAKE_PHOTO.
     */
    File file;

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PHOTO) {
            Uri.fromFile(file);
        }

    }

    /**
     * 启动拍照界面
     */
    public void takePhoto() {
        // On API 23 and above, missing storage-read permission sends the user to
        // PermissionsActivity and returns without starting the camera.
        if (Build.VERSION.SDK_INT >= 23) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, PERMISSIONS);
                return;
            }
        }

        // The file name comes from the current time in seconds, as in
        // "ApplyAfterSale<seconds>.jpg" in the external cache. An existing file with that name is
        // deleted and recreated empty.
        String name = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "";

        file = new File(getContext().getExternalCacheDir(), "ApplyAfterSale" + name + ".jpg");
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //调用系统相机
        Uri mUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            mUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file);
        } else {
            mUri = Uri.fromFile(file);
        }
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(openCameraIntent, TAKE_PHOTO);
    }

    //从相册获取图片
    public void getAlbumPhoto() {
        // Opens a picker limited to images, and the result comes back under IMAGE_GALLERY.
        Intent intent_album = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent_album.setType("image/*");
        startActivityForResult(intent_album, IMAGE_GALLERY);
    }

    /**
     * Stores the choice in action, then handles 0 as the camera and 1 as the gallery. Any other
     * value does nothing.
     */
    @Override
    public void click(int which, int posi) {
        action = which;
        if (which == 0) {//拍照
            if (Build.VERSION.SDK_INT >= 23) {
                // Camera permission is checked here, and takePhoto checks storage permission
                // separately. Any exception while launching shows the settings prompt.
                if (mPermissionsChecker.lacksPermission(Manifest.permission.CAMERA)) {//权限审核
                    PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, Manifest.permission.CAMERA);
                } else {
                    try {
                        takePhoto();
                    } catch (Exception e) {
                        showMissingPermissionDialog();
                    }

                }
            } else {
                takePhoto();
            }
        }
        if (which == 1) {//相册
            if (Build.VERSION.SDK_INT >= 23) {
                if (mPermissionsChecker.lacksPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {//权限审核
                    LogUtil.e("缺少权限");
                    PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    try {
                        getAlbumPhoto();
                    } catch (Exception e) {
                        showMissingPermissionDialog();
                    }
                }
            } else {
                getAlbumPhoto();
            }
        }
    }

    /**
     * Explains how to grant the permission manually and offers to open this app's settings page.
     */
    public void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("提示");
        builder.setMessage("请在设置->应用管理->LOL手游代练->权限管理->打开权限");

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startAppSettings();
            }
        });
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // The "package:" Uri opens the details page of this app rather than the general settings
        // list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }


    /**
     * Successful saves in the current batch. It is reset when the last upload arrives and compared
     * with AddImgUrls.size() to decide when to send 1003.
     */
    int count = 0;
    private MyClickListener<String> picListener = new MyClickListener<String>() {
        @Override
        public void onClick(String bean, int index) {
            // remove(Object) drops only the first equal path from each list, so a picture added
            // twice leaves one copy queued. notifyItemRemoved assumes index is that item's adapter
            // position.
            imgUrls.remove(bean);
            AddImgUrls.remove(bean);
            orderAddPicAdapter.notifyItemRemoved(index);
            if (!iv_add.isShown()) {
                iv_add.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Dropping queued messages and runnables stops pending uploads, saves and UI updates from
        // running after the fragment is gone.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Last chooser selection (0 camera, 1 gallery), stored by click.
     */
    public int action = 0;

    /**
     * In-flight upload tasks of the current batch, cancelled together on 1002 and cleared on full
     * upload success.
     */
    private List<OSSAsyncTask> tasks = new ArrayList<>();

}
