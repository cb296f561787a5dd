package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for ImmersionBar (com.gyf.barlibrary): the status bar settings of one activity or
 * fragment (kept until destroy), applied to the activity's window by init(): the status bar colour,
 * dark status / navigation bar icons (on older systems the bar colour is darkened by the given
 * alpha instead), and whether the content stays below the status bar (fitsSystemWindows) or runs
 * under it.
 */
public class ImmersionBar {
    private static final Map<Object, ImmersionBar> sBars = new WeakHashMap<>();
    private final Object mOwner;
    private final Activity mActivity;
    private int mColor;
    private boolean mDarkFont, mFits, mNavDarkIcon;
    private float mDarkAlpha, mNavDarkAlpha;

    private ImmersionBar(Object owner, Activity activity) {
        mOwner = owner;
        mActivity = activity;
        reset();
    }

    public static ImmersionBar with(Activity activity) {
        return get(activity, activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return get(fragment, fragment.getActivity());
    }

    private static ImmersionBar get(Object owner, Activity activity) {
        ImmersionBar bar = sBars.get(owner);
        if (bar == null || bar.mActivity != activity) {
            bar = new ImmersionBar(owner, activity);
            sBars.put(owner, bar);
        }
        return bar;
    }

    /** colorRes：颜色资源 */
    public ImmersionBar statusBarColor(int colorRes) {
        mColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** darkAlpha：系统不支持深色图标时，状态栏颜色加深的程度 */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float darkAlpha) {
        mDarkFont = isDarkFont;
        mDarkAlpha = darkAlpha;
        return this;
    }

    /** 导航栏深色图标；系统不支持时导航栏颜色按 darkAlpha 加深 */
    public ImmersionBar navigationBarDarkIcon(boolean isDarkIcon, float darkAlpha) {
        mNavDarkIcon = isDarkIcon;
        mNavDarkAlpha = darkAlpha;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFits = fits;
        return this;
    }

    /** 内容延伸到透明状态栏下 */
    public ImmersionBar removeSupportAllView() {
        // Here this makes the content run under a transparent status bar; the real
        // removeSupportAllView only empties the list of views whose colour follows the status bar.
        mFits = false;
        mColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar reset() {
        mColor = Color.TRANSPARENT;
        mDarkFont = false;
        mDarkAlpha = 0f;
        mNavDarkIcon = false;
        mNavDarkAlpha = 0f;
        mFits = false;
        return this;
    }

    public void init() {
        if (mActivity == null) return;
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Dark icons come only from the API 23 light-status-bar flag here; the real ImmersionBar
        // also uses the MIUI and Flyme ways on those systems' older releases, which here get the
        // darkened bar colour instead.
        boolean lightBar = mDarkFont && Build.VERSION.SDK_INT >= 23;
        window.setStatusBarColor(mDarkFont && !lightBar ? ColorUtils.blendARGB(mColor, Color.BLACK, mDarkAlpha) : mColor);
        View decor = window.getDecorView();
        boolean lightNav = mNavDarkIcon && Build.VERSION.SDK_INT >= 26;
        if (mNavDarkIcon && !lightNav) {
            window.setNavigationBarColor(ColorUtils.blendARGB(window.getNavigationBarColor(), Color.BLACK, mNavDarkAlpha));
        }
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        if (!mFits) flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (lightBar) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (lightNav) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public void destroy() {
        sBars.remove(mOwner);
    }

    /** 把 view 的高度设为状态栏高度（用作状态栏占位） */
    public static void setStatusBarView(Activity activity, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = systemDimension(activity.getResources(), "status_bar_height");
        view.setLayoutParams(lp);
    }

    public static int getNavigationBarHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) return insets.getStableInsetBottom();
        }
        return systemDimension(activity.getResources(), "navigation_bar_height");
    }

    private static int systemDimension(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
