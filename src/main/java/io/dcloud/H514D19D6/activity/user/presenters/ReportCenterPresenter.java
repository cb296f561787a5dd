/*
 * Lets the user pick report photos from the camera or the gallery, asking for storage and camera
 * permissions first, and compresses each picked image before passing its path to the activity. On
 * submit, GetSTS saves the feedback text, fetches temporary credentials and builds an OSS client,
 * then ossUpload sends every photo not yet uploaded. Each upload callback raises count and calls
 * upimageoik, which posts the feedback with one image tag per photo once count reaches the list
 * size. When islahei is set, a successful post is followed by UserOperation(4, userid) before
 * success is shown. The activity must forward its onActivityResult here, and GetSTS must run
 * before any ossUpload, because only it creates oss.
 */
package io.dcloud.H514D19D6.activity.user.presenters;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.activity.PermissionsActivity;
import io.dcloud.H514D19D6.activity.user.ReportCenterActivity;
import io.dcloud.H514D19D6.activity.user.help.entity.UpRecordPhoto;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.MediaStoreUtils;
import io.dcloud.H514D19D6.utils.PermissionsChecker;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Holds the activity as its view and reads and writes the photo list, counter and camera file
 * across asynchronous callbacks, so those callbacks check view for null after onDestroy.
 */
public class ReportCenterPresenter {
    private static final String TAG = "ReportCenterPresenter";

    /**
     * Set to null by onDestroy; callbacks that can finish after the screen closes test it before
     * touching the UI.
     */
    private ReportCenterActivity view;
    /**
     * Path of the last image picked from the gallery, as resolved in onActivityResult.
     */
    private String ImageUrl = "";
    /**
     * Camera output file created by takePhoto and read back in onActivityResult, so both calls
     * must reach the same presenter instance.
     */
    File file;
    /**
     * Request codes for the two picker intents; they differ from 0, which both permission screens
     * use.
     */
    private final int TAKE_PHOTO = 1;//拍照
    private final int IMAGE_GALLERY = 2;//选择相册
    /**
     * Kept by GetSTS so that upimageoik, called later from upload callbacks, can still pass the
     * text to feedBackAdd.
     */
    private String feedback = "";

    /**
     * When true, a successful feedback post triggers a type 4 UserOperation for userid instead of
     * showing success at once.
     */
    private boolean islahei = false;
    private String userid = "";
    private OSSClient oss;
    /**
     * Each entry carries a local path, an upload flag and, once uploaded, the service address used
     * in the feedback HTML.
     */
    public List<UpRecordPhoto> upRecordPhotos = new ArrayList<>();
    /**
     * Number of uploads that have succeeded; upimageoik submits only when it reaches
     * upRecordPhotos.size().
     */
    int count = 0;

    //记录操作是相机还是相册
    private int action = 0;


    public ReportCenterPresenter(ReportCenterActivity view) {
        this.view = view;
        // The checker is built from the activity and is nulled again in onDestroy.
        mPermissionsChecker=new PermissionsChecker(view);
    }

    /**
     * Both must be granted before the camera path starts, because the photo is written to storage.
     */
    final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private PermissionsChecker mPermissionsChecker; // 权限检测器

    // 0=相机, 1=相册
    public void imageClick(int camear,int image_gallery){
        // Saved so that onActivityResult, after the permission screen grants access, knows whether
        // to resume the camera or the gallery.
        action=camear;
        if(camear==0) {
            // 缺少权限时, 进入权限配置页面
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                // Request code 0 is shared by both permission requests; action tells the two cases
                // apart later.
                PermissionsActivity.startActivityForResult(view, 0, PERMISSIONS);
            } else {
                try{
                    // Any exception while starting the camera is treated as missing permission,
                    // and the user is offered the settings page.
                    takePhoto();
                }catch (Exception e){
                    showMissingPermissionDialog();
                }

            }
        }

        if(camear==1) {
            // The gallery path needs only read access to storage, not the camera.
            if (mPermissionsChecker.lacksPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionsActivity.startActivityForResult(view, 0, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                // 图库
                try {
                    getAlbumPhoto();
                }catch(Exception e){
                    showMissingPermissionDialog();
                }
            }

        }
    }

    /**
     * 显示权限不足警告
     */
    public void showMissingPermissionDialog() {
        // Dialog with a cancel button and a button that opens this app's system settings page.
        AlertDialog.Builder builder = new AlertDialog.Builder(view);
        builder.setTitle("提示");
        builder.setMessage("请在设置->应用管理->LOL手游代练->权限管理->打开权限");
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        builder.setPositiveButton("去设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startAppSettings();
                    }
                });
        builder.show();
    }
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI sends the settings screen straight to this app's details page.
        intent.setData(Uri.parse("package:" + view.getPackageName()));
        view.startActivity(intent);
    }

    /**
     * Handles both the permission screen's answer and the picker results, so the activity must
     * call it with every result it receives.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 comes from the permission screen; a denial just shows a toast.
        if (requestCode == 0 && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            // 权限被拒
            ToastUtils.showShort("权限被拒");
        } else if(requestCode == 0 && resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            // 同意权限被授予
            if(action==0) {
                // After a grant, the action saved by imageClick resumes: 0 opens the camera,
                // anything else the gallery.
                takePhoto();

            }else{
                getAlbumPhoto();
            }
        }
        // Photo results are handled only on RESULT_OK; a cancelled camera or gallery does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_PHOTO) {
                // The camera wrote into file through EXTRA_OUTPUT, so the result intent is not
                // needed; the path of a file URI is the file's own path.
                Uri uri = Uri.fromFile(file);
                compressPhoto(uri.getPath());

            }
            if (requestCode == IMAGE_GALLERY) {
                // The gallery result carries the picked image in its data intent, which is
                // resolved to a file path before compression.
                ImageUrl = MediaStoreUtils.getCapturePathFromCamera(view, data);
                compressPhoto(ImageUrl);
            }
        }
    }

    /**
     * 压缩图片，并交给页面显示
     */
    private void compressPhoto(String tempCompressImgPath) {
        // Compression runs asynchronously and writes into the SD card directory; images smaller
        // than the ignoreBy size, which Luban counts in kilobytes, are left as they are.
        Luban.with(view)
                .load(tempCompressImgPath)        // 传入要压缩的图片
                .ignoreBy(100)                  // 忽略不压缩图片的大小
                .setTargetDir(MediaStoreUtils.getSDcardPath(view))       // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        LogUtil.e("onStart:");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compression may finish after onDestroy has cleared view, so the
                        // result is dropped in that case.
                        if(view!=null) {
                            view.addimageUrlok(file.toString(), "1");
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure no path reaches the activity; the user is only told to pick
                        // the photo again.
                        System.out.println("错误信息： " + e.getMessage());
                        ToastUtils.showShort("图片上传失败，请重新上传");
                    }
                }).launch();

    }

    /**
     * 跳转到相册选取照片
     */
    private void getAlbumPhoto() {
        // Limited to image types, so the gallery only offers pictures.
        Intent intent_album = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        //是图片
        intent_album.setType("image/*");
        view.startActivityForResult(intent_album, IMAGE_GALLERY);

    }

    /**
     * 调用系统相机
     */
    private void takePhoto() {
        Uri mUri;
        // Checked again because onActivityResult also calls takePhoto directly; if anything is
        // still missing, the permission screen opens and no file is made.
        if (Build.VERSION.SDK_INT >= 23) {
            //检查权限是否被授权
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(view, 0, PERMISSIONS);
                return;
            }
        }
        // The name carries the current time in seconds, so two shots in the same second reuse a
        // name; the old file is then deleted first.
        String time=""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        file = new File(view.getExternalCacheDir(), "ApplyAfterSale" + time + ".jpg");
        //判断文件是否存在   存在则在创建之前删除
        if (file.exists()) {
            file.delete();
        }
        try {
            //创建文件
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // From API 24, a file URI given to another app throws FileUriExposedException, so a
        // FileProvider content URI is used; its authority, package name plus ".fileprovider", must
        // match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= 24) {
            mUri = FileProvider.getUriForFile(view, view.getPackageName() + ".fileprovider", file);
        } else {
            mUri = Uri.fromFile(file);
        }

        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT, the camera stores the full image in file instead of returning a
        // thumbnail in the result intent.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        view.startActivityForResult(openCameraIntent, TAKE_PHOTO);
    }

    public void setIslahei(boolean islahei) {
        this.islahei = islahei;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }


    /**
     * Posts the feedback text with the image HTML and a footer holding the app version and device
     * model; the server answer is judged in onFinished.
     */
    public void feedBackAdd(String feedback,String url) {
        if (view == null) return;
        Util.showDialog(view.getSupportFragmentManager());
        Http.FeedBackAdd(feedback+url+"\n#来自原生安卓LOL手游代练"+Util.getVersionName(view)+"的"+Util.getSystemModel()+"用户反馈#", "", new Callback.CommonCallback<String>() {

            // onSuccess only stores the body and onError only sets hasError; onFinished runs after
            // either and acts only when a body arrived with no error.
            public String result = null;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {

                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG+"\t"+this.result);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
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
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // A Result of 1 means success; any other value shows the server's Err
                            // text, and a missing Result shows a generic failure.
                            if (object.getInt("Result") == 1) {
                                if (view != null) {
                                    // With islahei set, the loading dialog stays up until the
                                    // GetHttp request started by UserOperation finishes, and that
                                    // request shows success.
                                    if (islahei){
                                        UserOperation(4,userid);
                                    }else {
                                        view.suseMessg("提交成功");

                                    }
                                }

                            } else {
                                Util.dismissLoading();
                                ToastUtils.showShort(object.getString("Err"));
                            }
                        } else {
                            Util.dismissLoading();
                            ToastUtils.showShort("提交失败，请重试");
                        }
                    } catch (JSONException jsonE) {
                        Util.dismissLoading();
                        ToastUtils.showShort("提交失败，请重试");
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
                }

    /**
     * Called after each upload succeeds and from GetSTS. Example with 3 photos: the first two
     * callbacks raise count to 1 and 2 and only log, and the third raises it to 3 and submits. An
     * empty list submits at once with no images.
     */
    public void upimageoik(){
        if(count>=upRecordPhotos.size()){
            String url="";
            for(UpRecordPhoto B:upRecordPhotos){
                // Tags follow list order, not the order in which uploads finished.
                url=url+"<img class=\"iconhead\" src=\""+B.getServiceUrl()+"\"/>";
            }
            feedBackAdd(feedback,url);
        }else{
            LogUtil.e("count"+count);
        }
    }

    /**
     * Entry point for submitting: it shows the loading dialog, fetches temporary credentials, then
     * starts uploads or submits directly.
     */
    public void GetSTS(String feedback){
        this.feedback=feedback;
        if (view == null) return;
        Util.showDialog(view.getSupportFragmentManager());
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
                ToastUtils.showShort("网络异常，请检查后重试");
                if (ex instanceof HttpException) { // 网络错误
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
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // The credential JSON must hold AccessKeyId, AccessKeySecret and
                        // SecurityToken; a missing key throws JSONException, which dismisses
                        // loading and shows a failure toast.
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"), object.getString("AccessKeySecret"), object.getString("SecurityToken"));
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setIpWithHeader(io.dcloud.H514D19D6.utils.Constants.OSS_HOST);
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时15秒
                        conf.setMaxConcurrentRequest(8); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        // A new client is built on every call with the fresh credentials and the
                        // application context, so the client does not depend on the activity's
                        // lifetime.
                        oss = new OSSClient(MyApplication.getInstance(), io.dcloud.H514D19D6.utils.Constants.OSS_ENDPOINT, credentialProvider, conf);
                        // If every photo is already counted as uploaded, the feedback is posted
                        // without new uploads.
                        if(count==upRecordPhotos.size()){
                            upimageoik();
                        }else{
                            boolean upOss=false;
                            // Starts one asynchronous upload for each entry whose flag is still
                            // false and passes its index, so the callback updates the right entry.
                            for(int z=0;z<upRecordPhotos.size();z++){
                                UpRecordPhoto bean=upRecordPhotos.get(z);
                                if(!bean.isUploadOss()) {
                                    upOss=true;
                                    int finalZ = z;

                                    ossUpload(bean, finalZ);
                                }
                            }
                            // If count and the list size differ but every entry is already
                            // flagged, nothing is uploaded and submission is tried directly.
                            if(!upOss){
                                upimageoik();
                            }
                        }

                    } catch (JSONException jsonE) {
                        Util.dismissLoading();
                        ToastUtils.showShort("提交失败，请重试");
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Needs oss from GetSTS. The local path must contain a dot: lastIndexOf would return -1, and
     * substring(-1) throws StringIndexOutOfBoundsException.
     */
    public void ossUpload(UpRecordPhoto bean, int postions) {

        String strPath =bean.getLocalUrl();

        ObjectMetadata objectMetadata = new ObjectMetadata();
        // The content type comes from the extension including its dot, for example ".jpg".
        objectMetadata.setContentType(Util.getcontentType(strPath.substring(strPath.lastIndexOf("."))));

        String _time = TimeUtil.getNowDate();
        //生成随机码
        int x = (int) (Math.random() * 1000);

        //生成文件名: 时间+随机码
        String strFilename = _time + x+ strPath.substring(strPath.lastIndexOf("."));
        String objectkey="Progress/"
                + strFilename;

        //创建上传请求
        PutObjectRequest put = new PutObjectRequest("dltfile01", objectkey, strPath);
        put.setMetadata(objectMetadata);

        //设置上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        //开始上传

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Callbacks run on the uploads' threads: one at a time, the address and flag are set
                // before the count is raised, so only the last upload to finish submits, with every address.
                synchronized (ReportCenterPresenter.this) {
                    // The stored address is built from the endpoint, the bucket and the key, not
                    // taken from the upload result.
                    upRecordPhotos.get(postions).setServiceUrl(io.dcloud.H514D19D6.utils.Constants.OSS_ENDPOINT + "/dltfile01/" + objectkey);
                    upRecordPhotos.get(postions).setUploadOss(true);
                    count++;
                    upimageoik();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failed upload leaves its flag false and count unchanged, so nothing is
                // submitted; the next GetSTS call uploads only the entries still unflagged.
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
     * 操作:2=关注;3=取消关注;4=拉黑;其他=取消拉黑
     */
    private void UserOperation(int type, String FocusUserID) {
        // Maps the operation type to the last part of the request path; every type other than 2, 3
        // or 4 maps to CancelBlackMember.
        String domainName = "";
        if (type == 2) {
            domainName = "Focus";
        } else if (type == 3) {
            domainName = "CancelFocus";
        } else if (type == 4) {
            domainName = "BlackMember";
        } else {
            domainName = "CancelBlackMember";
        }


        String uri = "revision/" + domainName;
        // Keys and values are matched by position: user id, target user id and the current time in
        // seconds.
        String[] keys = new String[]{"UserID", "FocusUserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + FocusUserID);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(type, uri, keys, values);
    }

    /**
     * The request runs on the IO scheduler and reports on the main thread; bindUntilEvent ends the
     * subscription when the activity is destroyed.
     */
    public void GetHttp(int type, String uri, String[] keys, List<String> values) {
        if (view == null)
            return;
        Observable.getInstance().GetHttp(uri, keys, values)
                .compose(view.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                        // A non-empty response only closes the loading dialog; success is shown in
                        // onComplete.
                        if (data != null && !TextUtils.isEmpty(data)) {
                            Util.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                        // Reached when the stream ends without error, after the user operation
                        // request has finished.
                        Util.dismissLoading();
                        if (view != null) {
                            view.suseMessg("提交成功");
                        }

                    }
                });

    }



    public void onDestroy() {
        // Clearing view makes the pending callbacks above skip their UI work once the activity is
        // gone.
        view = null;
        mPermissionsChecker = null;
    }
}
