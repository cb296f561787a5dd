/*
 * Shows the signed-in user's account settings as a list of rows built from cached user info, and
 * sends each row tap to an editor screen, the level screen or the photo picker. It also handles
 * logout, the agreement pages and the version check. An avatar change runs as a chain: the photo
 * presenter calls success(path), which stores filepath and calls GetSTS. GetSTS fetches temporary
 * credentials, builds the OSS client and calls ossUpload. ossUpload uploads the file and passes
 * its URL to UserInfoUpdate, which refreshes row 0. Edits made on other screens come back through
 * the "UpdateList" event, and the "acUp" event starts the update permission check.
 */
package io.dcloud.H514D19D6.activity.user.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.gyf.barlibrary.ImmersionBar;
import com.qiyukf.unicorn.api.Unicorn;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.PermissionsActivity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.UserLevelBean;
import io.dcloud.H514D19D6.activity.user.account.adapter.AccountSetAdapter;
import io.dcloud.H514D19D6.activity.user.dllevle.ActingTrainingLevelAc;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.IPhotoView;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.entity.AccountAttributeBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.PermissionsChecker;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.UpdateManager;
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
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;


@ContentView(R.layout.activity_account_set)
public class AccountSettingActivity extends BaseActivity implements IPhotoView {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_version)
    TextView tv_version;

    /**
     * Rows of the settings list, in the same order as heads. A row's index is the position used by
     * the click listener, by UpdateList and by the row 0 avatar refresh.
     */
    private ArrayList<AccountItemBean> list = new ArrayList<AccountItemBean>();
    /**
     * Row labels from R.array.account_heads; processLogic builds a row only for indices 0 to 6.
     */
    private String[] heads; //公共的头部
    private AccountSetAdapter adapter;
    private UserInfoListBean userinfolistbean;
    private int action = 0;
    /**
     * Set once an avatar update is accepted by the server; onDestroy reads it to decide whether to
     * post "getUserInfo".
     */
    private boolean isUpdate = false;
    /**
     * Sent to the update check; "moren" is used when no channel is stored.
     */
    private String channel = ""; //渠道标识
    private PermissionsChecker mPermissionsChecker;
    /**
     * Request code for PermissionsActivity; onActivityResult matches on it to continue or abandon
     * the update.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Created only in AppUpdate when a newer version is reported, and later used to show the
     * download dialog.
     */
    private UpdateManager upManager;
    /**
     * Latest nickname received through UpdateList for row 2; the cached userinfolistbean is not
     * changed by UpdateList, so this takes priority when the nickname editor is opened again.
     */
    private String nickName = "";
    private String nickName2 = "";
    private PhotoPresenters photoPresenters;//图像处理类
    /**
     * Local path of the picked image, set by success() and read later by GetSTS's onFinished.
     */
    private String filepath;
    /**
     * Built anew on each STS fetch; ossUpload needs it set, so it must only run after GetSTS has
     * succeeded.
     */
    OSSClient oss;
    /**
     * Key of the object being uploaded, kept so the upload callback can build the image URL.
     */
    private String objectkey;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is needed for the "UpdateList" and "acUp" subscribers; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        photoPresenters = new PhotoPresenters(this);
        channel = SPHelper.getFixedString(this, Constants.UMENG_CHANNEL, "moren");
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        title.setText(R.string.account_title);
        tv_version.setText("当前版本：" + Util.getVersionName(this));
        heads = getResources().getStringArray(R.array.account_heads);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AccountSetAdapter();
        adapter.setOnClick(adapterListener);
        recycleview.setAdapter(adapter);
        userinfolistbean = SPHelper.getUserInfoList(this);

        // With no cached user info, the screen closes straight away and no rows are built.
        if(userinfolistbean==null){
            onBackPressed();
            return;
        }
        // Every index maps to one fixed row; an index past 6 in heads adds nothing.
        for (int i = 0; i < heads.length; i++) {
            if (i == 0) {
                // Row 0's value text is always "未设置"; its img is the icon URL, or "1" when none is
                // cached.
                list.add(new AccountItemBean(heads[i], "未设置", TextUtils.isEmpty(userinfolistbean.getIconUrl()) ?
                        "1" : userinfolistbean.getIconUrl(), true, false));
            } else if (i == 1) {
                list.add(new AccountItemBean(heads[i], TextUtils.isEmpty(userinfolistbean.getLoginID()) ? "未设置" : userinfolistbean.getLoginID(), "", false, false));
            } else if (i == 2) {
                list.add(new AccountItemBean(heads[i], TextUtils.isEmpty(userinfolistbean.getNickName()) ? "未设置" : userinfolistbean.getNickName(), "", false, false));
            } else if (i == 3) {
                // When a cached level list exists, the row shows its highest PowerLevel. For
                // example, entries with levels 1 and 3 give levelMax 3 and the senior label, while
                // an empty list leaves levelMax at -1 and shows "未设置".
                UserLevelBean bean = SPHelper.getUserLevel(this);
                if (bean != null) {
                    String title = "";
                    int levelMax = -1;
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        for (UserLevelBean.ResultBean item : bean.getResult()) {
                            if (item.getPowerLevel() > levelMax) {
                                levelMax = item.getPowerLevel();
                            }
                        }
                    }
                    title = levelMax == 1 ? "初级代练" : levelMax == 2 ? "中级代练" : levelMax == 3 ? "高级代练" : "未设置";
                    list.add(new AccountItemBean(heads[i], title, "", true, true));
                } else {
                    // Fallback to the single level string: an empty value shows "未设置", "1" to "3"
                    // map to the three labels, and any other non-empty value gets the junior
                    // label.
                    String level = userinfolistbean.getPowerLevel();
                    list.add(new AccountItemBean(heads[i], TextUtils.isEmpty(level) ? "未设置" :
                            level.equals("1") ? "初级代练" : level.equals("2") ? "中级代练" : level.equals("3") ? "高级代练" : "初级代练", "", true, true));
                }

            } else if (i == 4) {
                list.add(new AccountItemBean(heads[i], TextUtils.isEmpty(userinfolistbean.getMobile()) ? "未设置" : userinfolistbean.getMobile(), "", true, false));
            } else if (i == 5) {
                list.add(new AccountItemBean(heads[i], TextUtils.isEmpty(userinfolistbean.getQQ()) ? "未设置" : userinfolistbean.getQQ(), "", true, false));
            } else if (i == 6) {
                list.add(new AccountItemBean(heads[i], TextUtils.isEmpty(userinfolistbean.getMySign()) ? "未设置" : userinfolistbean.getMySign(), "", true, false));
            }


        }
        // Rows are handed over once, after all of them are built, so later changes go through
        // notifyItemChanged.
        adapter.setLists(list, null);

    }

    public void process() {

    }

    /**
     * Dispatches on row position. Row 1 (login ID) has no case, so tapping it does nothing.
     */
    private MyClickListener<AccountItemBean> adapterListener = new MyClickListener<AccountItemBean>() {
        @Override
        public void onClick(AccountItemBean entry, int position) {
            switch (position) {
                case 0:
                    if (photoPresenters != null)
                        photoPresenters.startPhoto();
                    break;
                case 2:
                    // Prefers the nickname last reported through UpdateList, because
                    // userinfolistbean still holds the value read when the screen opened.
                    if (!TextUtils.isEmpty(nickName)) {
                        nickName2 = nickName;
                    } else {
                        nickName2 = userinfolistbean.getNickName();
                    }
                    // Only the nickname editor also gets a "type" extra of 1. Each editor gets its
                    // own trailing code in AccountAttributeBean (2, 3, 4, 6).
                    startActivity(new Intent(AccountSettingActivity.this, SetAttributeActivity.class).putExtra("bean",
                            new AccountAttributeBean("昵称", "请输入昵称", nickName2, "设置昵称", 2)).putExtra("type", 1));
                    break;
                case 3:
                    startActivity(new Intent(AccountSettingActivity.this, ActingTrainingLevelAc.class));
                    break;
                case 4:
                    startActivity(new Intent(AccountSettingActivity.this, SetAttributeActivity.class).putExtra("bean",
                            new AccountAttributeBean("联系手机", "请输入联系手机", userinfolistbean.getMobile(), "联系手机", 3)));

                    break;
                case 5:
                    startActivity(new Intent(AccountSettingActivity.this, SetAttributeActivity.class).putExtra("bean",
                            new AccountAttributeBean("联系QQ", "请输入联系QQ", userinfolistbean.getQQ(), "联系QQ", 4)));
                    break;
                case 6:
                    // The signature goes to AutographActivity instead of SetAttributeActivity,
                    // with the same kind of bean.
                    startActivity(new Intent(AccountSettingActivity.this, AutographActivity.class).putExtra("bean",
                            new AccountAttributeBean("个性签名", "请输入个性签名", userinfolistbean.getMySign(), "个性签名", 6)));
                    break;
            }


        }
    };


    @Event({R.id.ll_left, R.id.tv_out, R.id.tv_release_xieyi, R.id.tv_take_xieyi, R.id.tv_yinsi, R.id.txt_update})
    private void accuntSetOnlick(View v) {

        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_out:
                // -1 is RESULT_OK, so the calling screen gets a success result once this screen
                // finishes.
                setResult(-1);
                // ClearClientId and the message deletion both use Util.getUserId() and run before
                // SPHelper.clearSp, so they see the user ID as it was before clearing.
                ClearClientId();
                DBUtils.deleteAllMsgResultBean(Util.getUserId());
                SPHelper.clearSp(this);
                //退出登录
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        Unicorn.clearCache();
                        Unicorn.logout();
                    }
                });

                MobclickAgent.onProfileSignOff();

                // Tells the release and take-order fragments to reload now that no one is signed
                // in.
                EventBus.getDefault().post("", "refreshReleaseFr");
                EventBus.getDefault().post("", "refreshTakeOrderFr");
                // Opens the login screen with the logout flag, and this screen finishes.
                startActivity(new Intent(this, FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_OUT));

                finish();
                break;
            case R.id.tv_release_xieyi:
                // Each agreement or policy link opens in BaseWebActivity, with a title and page
                // address packed into a WebBean.
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("发单者协议", "https://m.service.example/page/agreement_pub.html?type=3&AppID=android")));
                break;
            case R.id.tv_take_xieyi:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("接单者协议", "https://m.service.example/page/agreement.html?type=3&AppID=android")));
                break;
            case R.id.tv_yinsi:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("隐私政策", "https://m.service.example/page/privacyPolicy.html?type=3&AppID=android")));
                break;
            case R.id.txt_update:
                AppUpdate();
                break;
        }
    }

    /**
     * Receives "position&&value", for example "5&&12345" sets row 5's value to "12345". The
     * position must be a valid row index and the value part must be non-empty, because
     * String.split drops a trailing empty string and bean[1] would then be missing.
     */
    @Subscriber(tag = "UpdateList")
    private void UpdateList(String values) {
        String[] bean = values.split("&&");
        int position = Integer.parseInt(bean[0]);
        String end = bean[1];
        list.get(position).setEnd(end);
        adapter.notifyItemChanged(position);
        // Row 2 is the nickname, so its new value is kept for the next time the nickname editor
        // opens.
        if (position == 2) {
            nickName = end;
        }
        //刷新个人中心
        EventBus.getDefault().post(true, "getUserInfo");
    }

    /**
     * The update manager posts on this tag because AppUpdate passes "acUp" to showDownloadDialog;
     * 1001 starts the storage and camera permission check before downloading.
     */
    @Subscriber(tag = "acUp")
    private void update(int position) {
        if (position == 1001) {
            startPermissionsActivity();
        }
    }

    /**
     * One settings row: head is the label, end the value text, img the icon URL (row 0 only). show
     * and showBottom are flags that AccountSetAdapter reads.
     */
    public class AccountItemBean {
        String head;
        String end;
        String img;
        boolean show;
        boolean showBottom;

        public boolean isShowBottom() {
            return showBottom;
        }

        public void setShowBottom(boolean showBottom) {
            this.showBottom = showBottom;
        }

        public AccountItemBean(String head, String end, String img, boolean show, boolean showBottom) {
            this.head = head;
            this.end = end;
            this.img = img;
            this.show = show;
            this.showBottom = showBottom;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }


    /**
     * Fetches temporary OSS credentials and, once they arrive, uploads the image at filepath.
     * Success only stores the response; the client is built in onFinished, which runs after
     * onSuccess or onError.
     */
    private void GetSTS() {

        Http.GetSTS(new Callback.CommonCallback<String>() {
            public String result;
            /**
             * 是否有错误发生*/
            public boolean hasError = false;

            //成功获取数据的回调方法
            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                    // 返回内容含临时密钥，不写入日志
                    LogUtil.e(AccountSettingActivity.class.getName() + "\tGetSTS success");
                }
            }

            //请求异常后的回调方法
            @Override
            public void onError(Throwable ex, boolean arg1) {
                // Errors set the flag and tell the user. No upload starts and no loading dialog
                // needs dismissing.
                hasError = true;
                ToastUtils.showShort("图片上传失败，请重新上传");
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    //解析result
                    try {
                        // The response must contain AccessKeyId, AccessKeySecret and
                        // SecurityToken. A missing key throws JSONException, which shows the
                        // failure toast, and no upload starts.
                        JSONObject object = new JSONObject(result);
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"), object.getString("AccessKeySecret"), object.getString("SecurityToken"));
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setIpWithHeader(Constants.OSS_HOST);
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时15秒
                        conf.setMaxConcurrentRequest(8); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        // Built with the application context and the configuration above, then
                        // used straight away for the upload of the stored path.
                        oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);
                        ossUpload(filepath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("图片上传失败，请重新上传");
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("图片上传失败，请重新上传");
                    }
                }
            }
        });

    }

    /**
     * Uploads one local image to bucket "dltfile01" and, on success, saves its public URL as the
     * user's icon. The path must contain a ".", since its last extension is used for both the
     * content type and the key; with no "." the substring call throws.
     */
    public void ossUpload(String strPath) {

        ObjectMetadata objectMetadata = new ObjectMetadata();

        objectMetadata.setContentType(Util.getcontentType(strPath.substring(strPath.lastIndexOf("."))));

        // Key is "Progress/" + current date string + a random number from 0 to 999 + extension.
        // For example, a path ending "a.jpg" with random 37 gives "Progress/" + date + "37.jpg".
        objectkey = "Progress/" + TimeUtil.getNowDate() + (int) (Math.random() * 1000) + strPath.substring(strPath.lastIndexOf("."));

        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest("dltfile01", objectkey, strPath);

        put.setMetadata(objectMetadata);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // The loading dialog stays open across the upload. It is closed in onFailure below, or by
        // UserInfoUpdate's callbacks after a successful upload.
        Util.showDialog(getSupportFragmentManager());

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());

                // Only IconUrl carries a value; the other fields are sent as empty strings or
                // "-1". The URL is the endpoint, then "/dltfile01/", then the object key.
                UserInfoUpdate("", "", "", "", "-1", "-1", "", "", Constants.OSS_ENDPOINT + "/dltfile01/" + objectkey);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                // 请求异常
                Util.dismissLoading();
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                ToastUtils.showShort("图片上传失败，请重新上传");
            }
        });

    }


    /**
     * Sends profile fields to the server. The callback closes the loading dialog on every outcome,
     * since onFinished always dismisses it, even after onError has done so.
     */
    private void UserInfoUpdate(String NickName, String Email, String QQ, String Mobile, String LoginMode, String IconIndex, String MySign, String MySet, String IconUrl) {

        Http.UserInfoUpdate(NickName, Email, QQ, Mobile, LoginMode, IconIndex, MySign, MySet, IconUrl, new Callback.CommonCallback<String>() {
            public String result;
            /**
             * 是否有错误发生*/
            public boolean hasError = false;

            //成功获取数据的回调方法
            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                }
            }

            //请求异常后的回调方法
            @Override
            public void onError(Throwable ex, boolean arg1) {
                // HTTP errors and socket timeouts each get their own toast; any other error just
                // closes the dialog silently.
                Util.dismissLoading();
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException arg0) {
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    //解析result
                    try {
                        JSONObject object = new JSONObject(result);
                        // Result 1 means accepted; any other Result shows the server's "Err" text.
                        // A response without Result is ignored.
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") != 1) {
                                ToastUtils.showShort(object.getString("Err"));
                            } else {
                                // Marks the profile as changed so onDestroy asks the user center
                                // to reload, and swaps row 0's image only when an icon URL was
                                // sent.
                                isUpdate = true;
                                if(!TextUtils.isEmpty(IconUrl)){
                                    list.get(0).setImg(IconUrl);
                                    adapter.notifyItemChanged(0);
                                }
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


    /**
     * From API 23, storage and camera must be granted at runtime before the update dialog opens.
     * If any is missing, PermissionsActivity asks for it and replies through onActivityResult with
     * REQUEST_CODE.
     */
    private void startPermissionsActivity() {
        if (Build.VERSION.SDK_INT >= 23) {
            mPermissionsChecker = new PermissionsChecker(this);
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
            } else {
                upManager.upDialog();

            }
        } else {
            upManager.upDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The photo presenter sees every result first, so camera and album picks reach it before
        // the finish check.
        if (photoPresenters != null) {
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }

        // A child result of -1 (RESULT_OK) or 19 closes this screen, except the photo picker's
        // (request 1 camera, 2 album), whose RESULT_OK is the picked avatar being uploaded. The
        // update branch below still runs for the same call.
        if ((resultCode == -1 || resultCode == 19) && requestCode != 1 && requestCode != 2) {
            finish();
        }

        // Continues the update once PermissionsActivity reports the permissions granted, or tells
        // the user the update cannot proceed.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                if (upManager != null)
                    upManager.upDialog();
            } else if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                ToastUtils.showShort("权限无法获取，更新失败！");
            }
        }
    }


    /**
     * Sends the user ID and the current time in seconds to "revision/ClearClientId" as matching
     * key and value lists.
     */
    private void ClearClientId() {
        String uri = "revision/ClearClientId";
        String[] Key = new String[]{"UserID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + Util.getUserId());
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, Key, value);
    }


    /**
     * Sends a GET built from parallel key and value lists. The request runs on the IO scheduler,
     * results arrive on the main thread, and the subscription is dropped when this activity is
     * destroyed. The response is not used; either outcome just closes the loading dialog.
     */
    public void GetHttp(String url, String[] key, List<String> value) {
        Observable.getInstance().GetHttp(url, key, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY)) // 管理生命周期
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        result.isEmpty();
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
     * Asks the server whether a newer build exists for this channel, with "2" as the second
     * argument. Status 0 means up to date; any other status opens the download dialog.
     */
    private void AppUpdate() {
        Http.AppUpdate(channel, "2", new Callback.CommonCallback<String>() {
            public String result = null;
            /**
             * 是否有错误发生*/
            public boolean hasError = false;

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            //请求异常后的回调方法
            @Override
            public void onError(Throwable ex, boolean arg1) {
                hasError = true;
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    //解析result
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("status")) {
                            if (object.getInt("status") == 0) {
                                ToastUtils.showShort("已经是最新版本，无需更新");
                            } else {
                                // The manager is kept in upManager so the permission path can call
                                // upDialog once "acUp" arrives. The flag argument is true when
                                // "isforce" equals "0".
                                upManager = new UpdateManager(AccountSettingActivity.this);
                                upManager.showDownloadDialog(object.getString("title"), object.getString("url"), object.getString("note"), object.getString("isforce").equals("0"), "acUp");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //成功获取数据的回调方法
            @Override
            public void onSuccess(String arg0) {
                // onSuccess为每次成功都会执行
                if (arg0 != null) {
                    result = arg0;
                    LogUtil.e(TAG + "\t" + result);
                }
            }
        });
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
     * No fragment hosts the photo flow here; the presenter works through this activity.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * Called by the photo presenter with the processed image path, and the start of the avatar
     * upload chain.
     */
    @Override
    public void success(String path) {
        filepath = path;
        GetSTS();
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoPresenters != null) {
            photoPresenters.onDestroy();
        }
        // UpdateList already posts "getUserInfo" for each field edit; this covers avatar changes,
        // which happen only through UserInfoUpdate.
        if(isUpdate){
            EventBus.getDefault().post(isUpdate, "getUserInfo");
        }
        EventBus.getDefault().unregister(this);

    }
}
