/*
 * Sets up app-wide state once per process, when the application is created. onCreate stores the
 * instance that the static getters return and registers it on the default EventBus so that
 * switchPush can receive "SwitchPush" posts. It then initializes xUtils, LitePal and the shared
 * image loader, and installs lifecycle callbacks that keep Util.activities in step with the live
 * MainActivity screens. Push is not started here; it starts only when switchPush is called.
 */
package io.dcloud.H514D19D6.App;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.service.MyIntentService;
import io.dcloud.H514D19D6.service.MyPushService;
import io.dcloud.H514D19D6.utils.Util;

import org.litepal.LitePal;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.x;

/**
 * 应用入口. 启动时只初始化本地用的库(xUtils 网络/注解, 图片加载, 本地数据库); 推送、统计、分享、客服等
 * 三方服务要等用户同意隐私协议后由 LoadingActivity.delaySdk 初始化.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate and null until then, so calling getContext before the application is created
     * throws a NullPointerException.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // This registration must happen before anything posts "SwitchPush", or switchPush is never
        // called.
        EventBus.getDefault().register(this);
        x.Ext.init(this);
        LitePal.initialize(this);
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves bitmap
        // memory but drops transparency. IN_SAMPLE_INT lets large images decode at an integer
        // fraction of their full size.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // These options are the default for any display call that passes none of its own. Denying
        // multiple sizes keeps only one cached bitmap per image in memory.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .denyCacheImageMultipleSizesInMemory()
                .build());
        // Util.activities 记录还在的首页; 从通知直接打开的页面关闭时, 没有首页就再打开首页
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only MainActivity instances are recorded, so the list holds just the main
                // screens that are still alive.
                if (activity instanceof MainActivity) Util.activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // This runs for every destroyed screen; for one that was never added there is
                // nothing to remove.
                Util.activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Posted by each screen's start once the privacy agreement is agreed: push is switched on (LoadingActivity.delaySdk
     * does it only on the launch where the user agrees).
     */
    @Subscriber(tag = "SwitchPush")
    private void switchPush(String s) {
        // Push is initialized with MyPushService before MyIntentService is registered on the same
        // manager. The posted String is never read; only the tag triggers this method.
        PushManager.getInstance().initialize(this, MyPushService.class);
        PushManager.getInstance().registerPushIntentService(this, MyIntentService.class);
    }
}
