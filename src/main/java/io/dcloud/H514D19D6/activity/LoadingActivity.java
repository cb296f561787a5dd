/*
 * Runs the launch screen: it gates start-up on a stored agreement flag, then starts one-second
 * countdown and a set of network requests, and finally routes to a single next screen. initView
 * either shows the agreement dialog or calls initpage directly; the agreement path first runs
 * delaySdk so the third-party SDKs are set up before initpage fires its requests. Every request
 * callback, the countdown's finish, the skip button and the "update" EventBus event all funnel
 * into NextActivity. NextActivity only proceeds when navigated is false, NEXT_AC is true,
 * CountDown is 0 and starSucAdd is false. Most responses are persisted through SPHelper rather
 * than kept in fields.
 */
package io.dcloud.H514D19D6.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.igexin.sdk.PushManager;
import com.noober.background.BackgroundLibrary;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.smtt.sdk.QbSdk;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.activity.user.message.SytemsMesActivity;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.service.InitDataService;
import io.dcloud.H514D19D6.service.MyIntentService;
import io.dcloud.H514D19D6.service.MyPushService;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.PermissionUtils;
import io.dcloud.H514D19D6.utils.PermissionsChecker;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.UpdateManager;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.InformationProtectionDialog;
import io.dcloud.H514D19D6.wight.UILImageLoader;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_loading)
public class LoadingActivity extends BaseActivity {

    /**
     * wr and fl hold weak references to this activity and to fl_content; both are set in initView.
     */
    private WeakReference<LoadingActivity> wr;
    private String TAG = LoadingActivity.class.getSimpleName();
    private static final int REQUEST_CODE = 0; // 请求码
    UpdateManager upManager;
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    /**
     * onRequestPermissionsResult shows the update dialog only when neither of these permissions is
     * still lacking.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    private int count = 0;
    private int REQUESTCODE_FINSH = 1001;
    private int GameID;
    /**
     * Gate read by NextActivity. It is set false when the ad link page opens or an update is
     * offered. The "update" event with type 1000 sets it true again, as does a missing install
     * permission on Android 8+.
     */
    private boolean NEXT_AC = true;
    @ViewInject(R.id.txt_next)
    TextView txt_next;
    @ViewInject(R.id.mFullLayout)
    FrameLayout mFullLayout;
    private String Link = "";
    @ViewInject(R.id.iv_loading)
    ImageView iv_loading;
    private WeakReference<FrameLayout> fl;
    @ViewInject(R.id.fl_content)
    FrameLayout fl_content;
    /**
     * Holds -1 when the launching intent carries no intentFlag extra; NextActivity then opens
     * MainActivity.
     */
    private int intentFlag = -1;
    private String SerialNo = "";
    private CountDownTimer countDownTimer;
    /**
     * Seconds left on the splash countdown. It starts at 1, so NextActivity returns early until
     * the timer finishes, skip is tapped, or the ad request fails.
     */
    private int CountDown = 1;
    private int isPublish;//是否发布版本
    private String channel = "";
    private int firstOpApp = -1;
    private AlertDialog dialog;
    @ViewInject(R.id.iv_top)
    ImageView iv_top;
    private Uri uri;
    private boolean starSucAdd = false;//开屏广告打开成功
    /**
     * Set on the first successful pass through NextActivity so that later callbacks and the timer
     * cannot start a second screen.
     */
    private boolean navigated = false;

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    @Override
    public boolean canBeSlideBack() {
        return false;
    }

    /**
     * EventBus registration here is paired with the unregister in onDestroy; the "update"
     * subscriber depends on it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        wr = new WeakReference<>(this);
        fl = new WeakReference<>(fl_content);

        // Only a user id of 0 is checked against the stored agreement; returning here skips
        // initpage, so nothing loads until the dialog is answered.
        if (Util.getUserId() == 0) {
            boolean AgreenAgreement = SPHelper.getFixedBoolean(MyApplication.getInstance(), "AgreenAgreement", false);
            if (!AgreenAgreement) {
                showAgreenInfoProtectionDialog();
                return;
            }
        }
        initpage(true);
    }

    /**
     * 执行启动页的操作
     */
    private void initpage(boolean enter) {

        // Reads the first-open marker, resets CloseSwith to 0 and drops the cached release keys
        // before reading the launch intent.
        firstOpApp = SPHelper.getFixedInt(MyApplication.getInstance(), "key_frist", -1);
        SPHelper.putFixedInt(MyApplication.getInstance(), "CloseSwith", 0);
        SPHelper.removetDefault(MyApplication.getInstance(), "StroageRelease");
        SPHelper.removetDefault(MyApplication.getInstance(), "StroageReleasePei");
        SPHelper.removetDefault(MyApplication.getInstance(), "StroageRelease");
        SPHelper.removetDefault(MyApplication.getInstance(), "GameIDPei");

        mPermissionsChecker = new PermissionsChecker(this);
        intentFlag = getIntent().getIntExtra("intentFlag", -1);
        SerialNo = getIntent().getStringExtra("SerialNo");
        // The channel falls back to "moren" when delaySdk has never stored one; AppUpdate sends it
        // with its request.
        channel = SPHelper.getFixedString(MyApplication.getInstance(), Constants.UMENG_CHANNEL, "moren");
        // A non-null data Uri makes NextActivity route to ExternalVisitTransitionAc instead of the
        // notification or main targets.
        uri = getIntent().getData();
        // The ad request starts the one-second countdown first; the NextActivity calls from the
        // later requests return early while CountDown is still above 0.
        GetOpenScreenAdInfo();
        UserAcceptLevel();
        getData();
        EnterPage();
        startService(new Intent(LoadingActivity.this, InitDataService.class));
    }

    @Event({R.id.iv_top, R.id.txt_next})
    private void pageClick(View view) {
        if (view.getId() == R.id.iv_top) {
            if (!TextUtils.isEmpty(Link)) {
                // Clearing NEXT_AC makes NextActivity return early, so the countdown finishing
                // does not replace the opened page.
                NEXT_AC = false;
                startActivity(new Intent(LoadingActivity.this, BaseWebActivity.class)
                        .putExtra("bean", new WebBean("详情", Link))
                        .putExtra("type", "loading"));
            }
        }
        if (view.getId() == R.id.txt_next) {
            // Zeroing CountDown lets the skip button pass the countdown check; the running timer's
            // own finish is then stopped by the navigated flag.
            CountDown = 0;
            NextActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the immersion bar with dark status-bar text each time the screen resumes.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 同意条款后在初始化三方的SDK
     */
    private void delaySdk() {
        // Called only after the agreement is accepted and before initpage, so xUtils, which the
        // Http request callbacks use, is initialized before getData sends them.
        x.Ext.init(getApplication()); //xUtils3的初始化
        x.Ext.setDebug(true); //是否输出debug日志
        PushManager.getInstance().initialize(this.getApplicationContext(), MyPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), MyIntentService.class);
        // The channel comes from the manifest meta-data UMENG_CHANNEL; the same value is stored on
        // the next lines and is read back by initpage.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", Util.getAppMetaData(this, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        MobclickAgent.setSecret(this, "YOUR_UMENG_PUSH_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        SPHelper.putFixedString(this, Constants.UMENG_CHANNEL, Util.getAppMetaData(this, "UMENG_CHANNEL"));

        initShare();

        Unicorn.init(this, Constants.UNICORN_KEY, options(), new UILImageLoader());

        ImageLoaderConfiguration();

        LitePal.initialize(this);
        BackgroundLibrary.inject(this);

        // Switches screen adaptation off dp and sp and onto MM subunits, with custom fragment
        // sizing enabled.
        AutoSizeConfig.getInstance()
                .setCustomFragment(true)
                .getUnitsManager()
                .setSupportDP(false)
                .setSupportSP(false)
                .setSupportSubunits(Subunits.MM);

    }

    /**
     * Builds the Unicorn options: a centered title, fixed orientation and title bar style,
     * keyboard hidden on entering, notifications opening MainActivity, and in-app URL handling.
     */
    public YSFOptions options() {
        YSFOptions options = new YSFOptions();
        UICustomization uiCustomization = new UICustomization();
        //可以对一些控件进行基础的属性定制
        uiCustomization.titleCenter = true;
        uiCustomization.screenOrientation = 0;
        uiCustomization.hideKeyboardOnEnterConsult = true;
        uiCustomization.titleBarStyle = 0;

        options.uiCustomization = uiCustomization;

        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class;
        options.statusBarNotificationConfig = config;  //将这个config放到options里即可

        // 客服消息中的链接在应用内网页中打开
        OnMessageItemClickListener messageItemClickListener = newMessageItemClickListener();
        options.onMessageItemClickListener = messageItemClickListener;

        return options;
    }

    /**
     * The listener starts BaseWebActivity from the application context, not an activity. Android
     * requires FLAG_ACTIVITY_NEW_TASK for that, which is why the flag is added.
     */
    private static OnMessageItemClickListener newMessageItemClickListener() {
        return new OnMessageItemClickListener() {
            @Override
            public void onURLClicked(Context context, String url) {
                Context app = MyApplication.getInstance();
                Intent intent = new Intent(app, BaseWebActivity.class);
                intent.putExtra("bean", new WebBean(app.getString(R.string.app_name), url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            }
        };
    }

    /**
     * Starts X5 environment setup with a callback whose methods are empty, so its success or
     * fallback is not acted on here.
     */
    private void initQbSdk() {
        //搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }


    private void ImageLoaderConfiguration() {
        // Transparent placeholders are used for the loading, empty and failure states. RGB_565
        // uses 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparent)          // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.color.transparent)   // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.color.transparent)        // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();                                   // 创建配置过得DisplayImageOption对象
        // The disk cache is unbounded and lives in the app cache directory under MD5 file names.
        // LIFO order serves the newest requests first, and only one size of each image is kept in
        // memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(3) // default 设置线程的优先级
                .denyCacheImageMultipleSizesInMemory()
                .discCache(new UnlimitedDiskCache(getCacheDir()))
                .discCacheFileNameGenerator(new Md5FileNameGenerator()) //将保存的时候的URI名称用MD5 加密
                .tasksProcessingOrder(QueueProcessingType.LIFO)

                .build();
        ImageLoader.getInstance().init(config);
    }

    private void initShare() {
        // 微信 appId appSecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // The FileProvider authority is built from the package name; for example, package a.b
        // gives a.b.fileprovider.
        PlatformConfig.setWXFileProvider(getPackageName() + ".fileprovider");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //fileprovider
        PlatformConfig.setQQFileProvider(getPackageName() + ".fileprovider");
    }

    /**
     * 获取游戏区服列表
     */
    private void GameZoneServerLists() {
        // The xUtils callbacks keep the body in onSuccess and flag failures in onError. onFinished
        // then stores the body under T_GameZoneServerLists only when no error occurred and a body
        // arrived.
        Http.GameZoneServerLists(new org.xutils.common.Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String r) {
                if (null != r) {
                    result = r;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        SPHelper.putFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether an update exists for the stored channel. A failure goes straight to
     * NextActivity, which still obeys its guards.
     */
    private void AppUpdate() {
        Http.AppUpdate(channel, "1", new org.xutils.common.Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String r) {
                if (null != r) {
                    result = r;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                NextActivity();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A missing status or a status of 0 means no update, and navigation is
                        // left to the countdown. Any other value blocks navigation and shows the
                        // download dialog.
                        if (!object.isNull("status") && object.getInt("status") != 0) {
                            NEXT_AC = false;
                            upManager = new UpdateManager(LoadingActivity.this);
                            // The boolean argument is true exactly when isforce is the string "0".
                            upManager.showDownloadDialog(object.getString("title"), object.getString("url"), object.getString("note"), object.getString("isforce").equals("0"), "update");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    //同意
    private void showAgreenInfoProtectionDialog() {
        // Declining closes every activity through ActivityManager. Accepting persists
        // AgreenAgreement, so the check in initView passes on later launches, then initializes the
        // SDKs and loads the page.
        InformationProtectionDialog.create().setmChooseListener(new InformationProtectionDialog.ChooseClickListener() {
            @Override
            public void click(boolean agreen) {
                if (!agreen) {
                    ActivityManager.getInstance().removeALLActivity_();
                } else {
                    SPHelper.putFixedBoolean(MyApplication.getInstance(), "AgreenAgreement", true);
                    delaySdk();
                    initpage(false);
                }
            }
        }).show(getSupportFragmentManager(), "");
    }

    /**
     * Type 1001 starts the permission path toward the update dialog. Type 1000 reopens the gate
     * and zeroes the countdown so NextActivity can proceed immediately.
     */
    @Subscriber(tag = "update")
    private void update(int type) {
        if (type == 1001) {
            startPermissionsActivity();
        } else if (type == 1000) {
            NEXT_AC = true;
            CountDown = 0;
            NextActivity();
        }
    }

    /**
     * 倒计时 读秒
     */
    private void CountDownTimer(int n) {
        // Starts a timer of n seconds ticking every second. For n = 1, that is 1000 ms total with
        // one tick interval.
        CountDown = n;
        countDownTimer = new CountDownTimer(1000 * CountDown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates; for example, 999 ms left gives CountDown 0 and 1998
                // ms gives 1.
                CountDown = ((int) millisUntilFinished) / 1000;
                LogUtil.e("倒计时" + CountDown);
            }

            @Override
            public void onFinish() {
                // Zeroing CountDown before calling NextActivity is what lets the countdown check
                // pass.
                CountDown = 0;
                countDownTimer.cancel();
                NextActivity();
            }
        }.start();
    }


    private void NextActivity() {
        // Any one of these four conditions blocks navigation, so callers may call this freely and
        // repeatedly.
        if (navigated || !NEXT_AC || CountDown > 0 || starSucAdd) {
            return;
        }
        navigated = true;
        // A deep-link Uri takes priority over notification extras; it is handed on with request
        // code 111.
        if (uri != null) {
            startActivityForResult(new Intent(this, ExternalVisitTransitionAc.class).putExtra("uri", uri), 111);
        } else {
            if (intentFlag != -1) {//从通知打开
                // intentFlag 2 opens the order detail for SerialNo with intentFlag 1. Values 0 and
                // 1 open the system messages page with the flag as a string. Any other value opens
                // MainActivity with request code 1.
                if (intentFlag == 2) {
                    startActivity(new Intent(this, MyOrderDetailAc.class).putExtra("intentFlag", 1).putExtra("SerialNo", SerialNo));
                    finish();
                } else if (intentFlag == 0 || intentFlag == 1) {
                    startActivity(new Intent(this, SytemsMesActivity.class).putExtra("type", "" + intentFlag));
                    finish();
                } else {
                    startActivityForResult(new Intent(this, MainActivity.class), 1);
                }
            } else {//不指定页面启动
                // Without a notification target, MainActivity is started with REQUESTCODE_FINSH
                // (1001).
                startActivityForResult(new Intent(this, MainActivity.class), REQUESTCODE_FINSH);
            }
        }
        // This runs on every branch, so the loading screen always finishes after routing.
        finish();
    }

    /**
     * 检查安装与存储权限后弹出更新对话框
     */
    private void startPermissionsActivity() {
        // Below Android 6 the dialog shows at once. From 6 the storage permission must pass first,
        // and from 8 the install-unknown-apps permission must pass before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                if (!haveInstallPermission) {
                    ToastUtils.showShort("请在-设置-权限管理-开启【应用内安装其他应用】权限，再来更新最新版本");
                    // Without install permission, the toast asks the user to enable it and NEXT_AC
                    // is reopened, but NextActivity is not called here.
                    NEXT_AC = true;
                } else {
                    if (PermissionUtils.checkExternalStoragePermission(this)) {
                        upManager.upDialog();
                    }
                }
            } else {
                if (PermissionUtils.checkExternalStoragePermission(this)) {
                    upManager.upDialog();
                }
            }
        } else {
            upManager.upDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permissions-request code covers the storage check from startPermissionsActivity. The
        // update dialog appears only if neither of PERMISSIONS is still lacking; otherwise the
        // user is told the update failed.
        if (requestCode == PermissionUtils.REQUEST_CODE) {
            if (!mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                upManager.upDialog();
            } else {
                if (requestCode == REQUESTCODE_FINSH) {
                    finish();
                } else {
                    NextActivity();
                }
                ToastUtils.showShort("权限已拒绝，更新失败。");
            }
        } else if (requestCode == REQUESTCODE_FINSH) {
            finish();
        } else {
            // Any other request code also tries to move on and reports the failed update.
            NextActivity();
            ToastUtils.showShort("权限已拒绝，更新失败。");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK or the custom code 19 from a started activity closes this screen.
        if (resultCode == RESULT_OK || resultCode == 19) {
            finish();
        }
    }

    private void GameZoneServerList() {
        // Like GameZoneServerLists, but stores under T_GameZoneServerList and bumps count before
        // calling NextActivity on both error and success.
        Http.GameZoneServerList(new org.xutils.common.Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String r) {
                if (null != r) {
                    result = r;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                count++;
                NextActivity();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        SPHelper.putFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block is reached only inside the success branch, so a body
                        // that arrived is followed by a navigation attempt even if storing throws.
                        count++;
                        NextActivity();
                    }
                }
            }
        });
    }

    private void GetOpenScreenAdInfo() {
        // Always passes true, so StartPage restarts the countdown and requests the ad.
        StartPage(true);
    }

    private void StartPage(boolean enter) {
        if (enter) {
            // Cancelling an earlier timer first keeps two countdowns from both driving
            // NextActivity.
            if (countDownTimer != null)
                countDownTimer.cancel();
            CountDownTimer(1);
            Observable observable = Observable.getInstance();
            // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed. Work
            // runs on the io scheduler and results arrive on the main thread.
            observable.StartPage().compose(LoadingActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                // Only a "1" ReturnCode with a non-empty Result array is used, and
                                // only its first entry.
                                if (object.getString("ReturnCode").equals("1")) {
                                    if (object.getJSONArray("Result").length() != 0) {

                                        JSONObject jsonObject = (JSONObject) object.getJSONArray("Result").get(0);  //第一张图片
                                        String url = jsonObject.getString("Src");
                                        // Link feeds the iv_top click handler. Src is stored as
                                        // LoadingImgUrl only when non-empty, so an empty Src keeps
                                        // the previous image URL.
                                        Link = jsonObject.getString("Link");
                                        if (!TextUtils.isEmpty(url)) {
                                            SPHelper.putFixedString(MyApplication.getInstance(), "LoadingImgUrl", url);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the cached image URL is cleared and the countdown is
                            // zeroed, so navigation can happen before the second elapses.
                            SPHelper.putFixedString(MyApplication.getInstance(), "LoadingImgUrl", "");
                            CountDown = 0;
                            starSucAdd = false;
                            NextActivity();
                            Util.dismissLoading();
                        }

                        @Override
                        public void onComplete() {
                            Util.dismissLoading();
                        }
                    });
        }
    }

    private void EnterPage() {
        Observable observable = Observable.getInstance();
        // Resolves the current game from the server and writes it to default preferences.
        observable.EnterPage().compose(LoadingActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            // org.json's getInt accepts both a numeric 1 and the string "1" here.
                            if (object.getInt("ReturnCode") == 1) {
                                JSONObject Result = object.getJSONObject("Result");
                                GameID = Result.getInt("gameId");
                                isPublish = Result.getInt("isPublish");
                                // Release_GAME_ID is always overwritten. GAME_ID and GAME_NAME are
                                // written only when no GAME_ID is stored yet (-1), so an earlier
                                // choice survives.
                                int GAME_ID = SPHelper.getDefaultInt(MyApplication.getInstance(), "GAME_ID", -1);
                                SPHelper.putDefaultInt(MyApplication.getInstance(), "Release_GAME_ID", GameID);
                                if (GAME_ID == -1) {
                                    SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_ID", GameID);
                                    if (Result.getString("Game") != null) {
                                        SPHelper.putDefaultString(MyApplication.getInstance(), "GAME_NAME", Result.getString("Game"));
                                    }
                                }
                                SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_TYPE", isPublish);
                            } else {
                                // A non-1 ReturnCode writes fixed fallback values, overwriting
                                // GAME_ID as well.
                                GameID = 107;
                                isPublish = 1;
                                SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_ID", GameID);
                                SPHelper.putDefaultInt(MyApplication.getInstance(), "Release_GAME_ID", GameID);
                                SPHelper.putDefaultString(MyApplication.getInstance(), "GAME_NAME", "王者");
                                SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_TYPE", isPublish);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure writes the same fallback values as a non-1 ReturnCode and then
                        // tries to navigate.
                        GameID = 107;
                        isPublish = 1;
                        SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_ID", GameID);
                        SPHelper.putDefaultInt(MyApplication.getInstance(), "Release_GAME_ID", GameID);
                        SPHelper.putDefaultString(MyApplication.getInstance(), "GAME_NAME", "王者");
                        SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_TYPE", isPublish);
                        NextActivity();
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    private void GameTierlist() {
        // Stores the tier list under T_GameTierlist. Both a failure and a received body lead to a
        // NextActivity attempt.
        Http.GameTierlist(new org.xutils.common.Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String r) {
                if (null != r) {
                    result = r;
                    LogUtil.e("GameTierlist:" + TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                NextActivity();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        SPHelper.putFixedString(MyApplication.getInstance(), Constants.T_GameTierlist, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        NextActivity();
                    }
                }
            }
        });
    }


    /**
     * Fires three independent requests; their results arrive in any order and each only writes
     * preferences or attempts navigation.
     */
    private void getData() {
        GameZoneServerLists();
        GameZoneServerList();
        GameTierlist();
    }

    private void UserAcceptLevel() {
        Observable observable = Observable.getInstance();
        // Saves the user accept level when a non-empty body arrives; errors are ignored and do not
        // affect navigation.
        observable.UserAcceptLevel().compose(LoadingActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (result != null && !TextUtils.isEmpty(result))
                            SPHelper.saveUserAcceptLevel(LoadingActivity.this, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for back key-down without calling super skips the default back handling,
        // so back does not leave the loading screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
            return false;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its onFinish from calling NextActivity after destruction.
        if (countDownTimer != null)
            countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }
}
