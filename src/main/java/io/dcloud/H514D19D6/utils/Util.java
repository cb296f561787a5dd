/*
 * Static and instance helpers for the app, grouped by purpose. They read the logged-in user's
 * stored profile through SPHelper, show and hide a shared loading spinner, convert sizes and read
 * system bar heights, style text with spans, match rank keywords in order titles, and launch other
 * apps, the phone dialer and the in-app customer service. The user getters read storage on every
 * call and fall back to a second stored record, or to "0", when the profile lacks a value. The
 * loading spinners live in two static slots: show reuses a live dialog on the same
 * FragmentManager, and dismiss always clears its slot, switching to the main thread when needed.
 * Every outside launch goes through start, which adds FLAG_ACTIVITY_NEW_TASK for non-activity
 * contexts and turns any launch failure into a toast.
 */
package io.dcloud.H514D19D6.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.PermissionsActivity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.UserLevelBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.http.Http;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.xutils.common.Callback;

/**
 * 通用工具: 登录用户信息, 加载框, 尺寸换算, 文字样式, 剪贴板/键盘, 打开外部应用, 客服等.
 */
public class Util {

    /**
     * 订单标题里找段位用的关键词(按游戏). 107、100 是段位词, 由低到高, 下标按 getDuanLocationWz / getDuanLocationLOL 归到双排的
     * 七档(107: 青铜…王者, 17 归星耀; 100: 黑铁…大师/宗师/王者), 词取自段位名(wz_level、lol_level)与应用里的写法;
     * 其它游戏同首页关键词标签一份资源, 同首页一样用 124 的.
     */
    public static String[] keyWord107 = {"青铜", "倔强青铜", "倔强", "白银", "秩序白银", "黄金", "荣耀黄金", "铂金", "尊贵铂金", "白金",
            "钻石", "永恒钻石", "永恒", "星耀", "至尊星耀", "王者", "荣耀王者", "至尊"};
    public static String[] keyWord100 = {"黑铁", "青铜", "黄铜", "英勇黄铜", "白银", "不屈白银", "黄金", "荣耀黄金", "铂金", "白金", "华贵铂金",
            "钻石", "璀璨钻石", "大师", "宗师", "王者", "超凡大师"};
    /**
     * Both arrays are loaded once, when the class is first initialized. If MyApplication has no
     * instance at that moment, they become empty arrays and stay empty for the life of the
     * process.
     */
    public static String[] keyWord121 = keyWords(R.array.keyworod_121);
    public static String[] keyWord124 = keyWords(R.array.keyworod_124);
    /**
     * keyWord125 and keyWord126 are the same array object as keyWord124, not copies, so writing an
     * element through one is seen through all three.
     */
    public static String[] keyWord125 = keyWord124;
    public static String[] keyWord126 = keyWord124;

    /**
     * 还在的首页(MyApplication 登记). 为空时, 从通知直接打开的页面关闭后要再打开首页.
     */
    public static List<Activity> activities = new ArrayList<>();

    /**
     * 优选/一元单支持的游戏, 按显示顺序.
     */
    private static final List<String> OPT_GAMES = Arrays.asList("156", "239", "100", "107", "101", "110", "121", "124", "133", "136", "138");

    /**
     * There are two independent slots. Each show/dismiss pair reads and writes only its own slot,
     * so a plain spinner and a cancelable spinner can be tracked at the same time.
     */
    private static LoadingDialog loading;
    private static LoadingDialog cancleLoading;

    private static String[] keyWords(int id) {
        // Guards the static initializers above against running before the application object
        // exists.
        return MyApplication.getInstance() == null ? new String[0] : MyApplication.getInstance().getResources().getStringArray(id);
    }

    /*************************** 登录用户 ***************************/

    /**
     * 未登录为 0.
     */
    public static int getUserId() {
        // Reads the stored login record on every call, so the value follows the latest save or
        // clearSp without any refresh step.
        return SPHelper.getUserInfo(MyApplication.getInstance()).getUserID();
    }

    public static String getUid() {
        return SPHelper.getUserInfo(MyApplication.getInstance()).getUID();
    }

    public static String getUserToken() {
        return SPHelper.getUserInfo(MyApplication.getInstance()).getToken();
    }

    public static String getBindMobile() {
        String mobile = getUserInfoList().getBindMobile();
        // The fetched profile list takes priority; the mobile number saved with the login record
        // is used only when the list's value is null or empty.
        return TextUtils.isEmpty(mobile) ? SPHelper.getUserInfo(MyApplication.getInstance()).getBindMobile() : mobile;
    }

    public static String getLoginID() {
        String id = getUserInfoList().getLoginID();
        // Same fallback pattern as getBindMobile, but the second source is the saved account
        // record rather than the login record.
        return TextUtils.isEmpty(id) ? SPHelper.getUserAccountMes(MyApplication.getInstance()).getLoginID() : id;
    }

    public static UserInfoListBean getUserInfoList() {
        return SPHelper.getUserInfoList(MyApplication.getInstance());
    }

    /**
     * "1" 已实名; 没有资料时为 "0".
     */
    public static String getHaveRealName() {
        String s = getUserInfoList().getHaveRealName();
        // Both null and "" map to "0", so callers can compare with "1" without a null check.
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    /**
     * "1" 已设置交易密码; 没有资料时为 "0".
     */
    public static String getHavePayPass() {
        String s = getUserInfoList().getHavePayPass();
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    public static String getNickName() {
        return getUserInfoList().getNickName();
    }

    public static String getPowerLevel() {
        return getUserInfoList().getPowerLevel();
    }

    public static String getQuestion() {
        return getUserInfoList().getQuestion();
    }

    /**
     * 重新取用户资料存起来.
     */
    public void getUserInfoListss() {
        // Results arrive asynchronously. Errors and cancellations are ignored, so the previously
        // stored profile stays in place when the request fails.
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // JSONObject.isNull is true when "Result" is missing or is JSON null. Only
                    // then is the whole raw response string saved. A response that is not a JSON
                    // object throws, and the exception is only printed.
                    if (result != null && new org.json.JSONObject(result).isNull("Result")) {
                        SPHelper.saveUserInfoList(MyApplication.getInstance(), result);
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 该游戏的代练等级(1 初级 2 中级 3 高级): 先看等级列表, 没有再用资料里的.
     */
    public String SeniorLevel(String GameID) {
        UserLevelBean bean = SPHelper.getUserLevel(MyApplication.getInstance());
        if (bean != null && bean.getResult() != null) {
            for (UserLevelBean.ResultBean item : bean.getResult()) {
                // The numeric game id is turned into a string for the comparison, so game 107
                // matches the argument "107" but not " 107" or "0107".
                if (String.valueOf(item.getGameID()).equals(GameID)) {
                    // The first matching entry wins; appending "" turns the level number into text
                    // such as "3".
                    return item.getPowerLevel() + "";
                }
            }
        }
        // Used when there is no stored level list or when no entry is for this game.
        return getPowerLevel();
    }

    public boolean judgeSeniorLevel(String GameID) {
        // True only for "3". Null, "1", "2" and any other text give false, and the literal-first
        // equals never throws on null.
        return "3".equals(SeniorLevel(GameID));
    }

    /**
     * 一个密文可以再用同一方法解开: 可见 ASCII 字符(33-126)各自转半圈, 其它字符不变.
     */
    public static String getEncrypt(String s) {
        if (s == null) return null;
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Worked example: '!' is 33, so 33 + (0 + 47) % 94 = 80, which is 'P'; 'P' gives 33 +
            // (47 + 47) % 94 = 33, back to '!'. There are 94 characters in the range and the shift
            // is 47, half of 94, so running the method twice returns the input. Space (32) and
            // non-ASCII text pass through unchanged.
            if (c[i] >= 33 && c[i] <= 126) c[i] = (char) (33 + (c[i] - 33 + 47) % 94);
        }
        return new String(c);
    }

    /**
     * 登录失效: 提示, 清掉登录信息, 去登录.
     */
    public static void ToLogin(Context context, int code) {
        toLogin(context, code, Constants.LOGIN_Nodeal);
    }

    /**
     * 同 ToLogin, 登录后回到当前页面.
     */
    public static void ToLoginAndRetrun(Context context, int code) {
        toLogin(context, code, Constants.LOGIN_ORDERDEAILSAC);
    }

    private static void toLogin(Context context, int code, String flag) {
        // Only Constants.LOGIN_OUT selects the first message; every other code shows the second.
        ToastUtils.showShort(code == Constants.LOGIN_OUT ? R.string.hint_login102 : R.string.hint_login103);
        // Stored login data is wiped before the login screen starts, so the login screen and every
        // getter above already see a logged-out state.
        SPHelper.clearSp(MyApplication.getInstance());
        Intent intent = new Intent(context, FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, flag);
        // Starting an activity from a non-activity context such as the application needs a new
        // task; an activity context starts it in the current task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*************************** 加载框 ***************************/

    public static void showDialog(FragmentManager manager) {
        // The result is written back, so a failed show leaves the slot null and the next call
        // tries again.
        loading = show(manager, loading, false);
    }

    public static void dismissLoading() {
        loading = dismiss(loading);
    }

    public static void showCancleDialog(FragmentManager manager, boolean cancelable) {
        cancleLoading = show(manager, cancleLoading, cancelable);
    }

    public static void dismissCancleLoading() {
        cancleLoading = dismiss(cancleLoading);
    }

    private static LoadingDialog show(FragmentManager manager, LoadingDialog old, boolean cancelable) {
        // 同一页面已有(或正要显示)加载框时不再加
        if (old != null && old.getFragmentManager() == manager && !old.isRemoving()) return old;
        // Reached when the old dialog belongs to another FragmentManager or is already being
        // removed. The old one is dismissed first; dismiss accepts null.
        dismiss(old);
        try {
            LoadingDialog dialog = new LoadingDialog();
            dialog.setCancelable(cancelable);
            // The dialog is added by tag with no container, and commitAllowingStateLoss lets this
            // run after the host has saved its state without throwing. Showing still happens
            // later, when the transaction executes, which is why the reuse check above also covers
            // a dialog that is only about to show.
            manager.beginTransaction().add(dialog, LoadingDialog.class.getSimpleName()).commitAllowingStateLoss();
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static LoadingDialog dismiss(final LoadingDialog dialog) {
        if (dialog == null) return null;
        // Off the main thread, the dismissal is posted to the main looper and null is returned at
        // once. The caller's slot is therefore cleared before the dialog actually closes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismiss(dialog);
                }
            });
            return null;
        }
        try {
            // Dismissing a dialog whose host is gone can throw; the exception is printed and the
            // slot is still cleared.
            dialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always null, so every caller's assignment empties its slot.
        return null;
    }

    /**
     * 透明背景上的一个转圈.
     */
    public static class LoadingDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(requireContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A bare ProgressBar is the only content; there is no layout file behind this dialog.
            dialog.setContentView(new ProgressBar(requireContext()));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // A dim amount of 0 keeps the screen behind the spinner from being darkened.
                dialog.getWindow().setDimAmount(0f);
            }
            // Touching outside never closes it. Whether the back key does depends on the
            // cancelable flag passed to show.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    /*************************** 尺寸 ***************************/

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel: at density 2.75, 10dp is 27.5 + 0.5 = 28.0,
        // which gives 28; without it the cast would truncate 27.9 to 27.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float floatDip2px(Context context, float dpValue) {
        // Not rounded, for callers that need fractional pixels, for example 1dp at density 2.75 is
        // 2.75.
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp value grows when the
        // user picks larger text.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        // Returns 0 when the current theme does not define actionBarSize.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * 状态栏高度: 系统资源.
     */
    public static int getStatusBarHeight(Context context) {
        // The framework dimension is looked up by name; an id of 0 means it is not present, and
        // the method then returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 状态栏高度: 系统内部资源类.
     */
    public static int getStatusBarHeight2(Context context) {
        try {
            // Reads the framework's internal resource id by reflection. Any failure, such as a
            // missing class or field, returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            int id = Integer.parseInt(c.getField("status_bar_height").get(null).toString());
            return context.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 状态栏高度: 窗口可见区域的顶部.
     */
    public static int getStatusBarHeight3(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame equals the status bar height only when the window is drawn
        // below the status bar.
        return frame.top;
    }

    /**
     * 状态栏高度: 窗口的顶部边衬.
     */
    public static int getStatusBarHeight4(Activity activity) {
        // Below API 23 this always returns 0. getRootWindowInsets returns null while the view is
        // not attached, which also gives 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return 0;
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? 0 : insets.getStableInsetTop();
    }

    /**
     * 底部虚拟导航栏的高度.
     */
    public static int getBottomKeyboardHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point size = new Point();
        display.getRealSize(real);
        display.getSize(size);
        // For example, a real height of 2340 and an app height of 2210 give 130. Math.max keeps
        // the result from going negative.
        return Math.max(real.y - size.y, 0);
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // Starts from the framework's config_showNavigationBar value, which is false when the
        // resource is missing.
        boolean has = id > 0 && res.getBoolean(id);
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            // The system property, read by reflection, overrides the resource: "1" means hardware
            // keys and no bar, and "0" forces a bar. Any other value, or a reflection failure,
            // keeps the resource result.
            String mainKeys = (String) c.getMethod("get", String.class).invoke(null, "qemu.hw.mainkeys");
            if ("1".equals(mainKeys)) has = false;
            else if ("0".equals(mainKeys)) has = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return has;
    }

    /**
     * 沉浸式状态栏: 内容延伸到状态栏下. themeColor 为 true 时状态栏白底, 否则透明; lightText 为 false 时用深色图标.
     */
    public static void setStatusBar(Activity activity, boolean themeColor, boolean lightText) {
        Window window = activity.getWindow();
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps the
        // layout insets from changing when the bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!lightText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // This replaces every previously set system UI flag instead of adding to them.
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(themeColor ? Color.WHITE : Color.TRANSPARENT);
    }

    /**
     * dark 为 true 时状态栏用深色文字图标.
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags first and toggles only the light-status-bar bit, so other flags
        // survive.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /*************************** 文字 ***************************/

    /**
     * text 里的 part 用 size(像素)大小显示.
     */
    public static SpannableString getTextSpan(Context context, int size, String text, String part) {
        SpannableString span = new SpannableString(text);
        // Only the first occurrence is sized. A null part, or one not found, returns the text with
        // no span.
        int start = part == null ? -1 : text.indexOf(part);
        // AbsoluteSizeSpan without the dip flag treats size as raw pixels.
        if (start >= 0) span.setSpan(new AbsoluteSizeSpan(size), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 文本框现有文字里的 part 改成 color 颜色.
     */
    public static void setTextColor(TextView tv, String part, String color) {
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color, and throws
        // IllegalArgumentException for anything else.
        setTextColor(tv, part, Color.parseColor(color));
    }

    public static void setTextColor(TextView tv, String part, int color) {
        int start = part == null ? -1 : tv.getText().toString().indexOf(part);
        // Only the first occurrence of part is colored.
        if (start >= 0) setTextColor(tv, start, start + part.length(), color);
    }

    /**
     * 文本框现有文字的 [start, end) 改成 color 颜色.
     */
    public static void setTextColor(TextView tv, int start, int end, String color) {
        setTextColor(tv, start, end, Color.parseColor(color));
    }

    private static void setTextColor(TextView tv, int start, int end, int color) {
        CharSequence text = tv.getText();
        // Out-of-range or empty ranges return silently without changing the text.
        if (start < 0 || end > text.length() || start >= end) return;
        // SpannableString copies the spans already on the current text, so repeated calls stack
        // colors on different ranges.
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }

    /**
     * 价格: "¥" 加价格, 价格数字用 size(sp)大小.
     */
    public void setPriceTxt(Context context, TextView tv, String price, int size) {
        String text = "\u00a5" + price;
        SpannableString span = new SpannableString(text);
        // The span starts at index 1 so "¥" keeps its normal size. The true flag makes size scale
        // with density. Example: price "12.5" gives "¥12.5", with the span covering indexes 1 to
        // 5.
        span.setSpan(new AbsoluteSizeSpan(size, true), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }

    /**
     * 手机号中间四位打星号: 13812345678 -> 138****5678.
     */
    public static String setMoblie(String mobile) {
        if (mobile == null || mobile.length() < 11) return mobile;
        // Keeps the first three characters and everything from index 7 on. A longer input keeps
        // its whole tail; a shorter one, or null, is returned unchanged.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static boolean isNumeric(String str) {
        // Requires at least one digit and nothing else, so "" , "-1" and "1.5" all give false.
        return str != null && str.matches("\\d+");
    }

    public static String replaceBlank(String str) {
        // \s matches spaces, tabs and line breaks; all of them are removed, and null becomes "".
        return str == null ? "" : str.replaceAll("\\s", "");
    }

    /**
     * "游戏/大区/服务器", 空的部分不显示.
     */
    public String DistrictTransformation(String game, String zone, String server) {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{game, zone, server}) {
            // Example: ("A", "", "C") gives "A/C"; a slash is added only after something has been
            // appended.
            if (!TextUtils.isEmpty(s)) sb.append(sb.length() > 0 ? "/" : "").append(s);
        }
        return sb.toString();
    }

    /**
     * "yyyy-MM-dd" 是星期几.
     */
    public String dateToWeek(String date) {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
            // indexes the array above.
            return weeks[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            // Unparseable or null input ends up here and yields "".
            return "";
        }
    }

    /**
     * 按扩展名(含点)给出上传文件的类型.
     */
    public static String getcontentType(String ext) {
        // Matching ignores case, so ".JPG" gives image/jpeg. An extension without the dot, such as
        // "jpg", and null both fall to the default.
        ext = ext == null ? "" : ext.toLowerCase(Locale.ROOT);
        switch (ext) {
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            case ".png":
                return "image/png";
            case ".gif":
                return "image/gif";
            case ".bmp":
                return "image/bmp";
            case ".webp":
                return "image/webp";
            case ".mp4":
                return "video/mp4";
            case ".txt":
                return "text/plain";
            default:
                return "application/octet-stream";
        }
    }

    /*************************** 图片 ***************************/

    public static DisplayImageOptions imageOptions(int resId) {
        // One drawable is used for the loading, empty-URI and failure states alike.
        return new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageForEmptyUri(resId)
                .showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(true).build();
    }

    public DisplayImageOptions getDisplayImageOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * 圆角 radius(dp) 的图片.
     */
    public DisplayImageOptions getDisplayImageOptions(int radius) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(dip2px(MyApplication.getContext(), radius))).build();
    }

    /**
     * 订单进行中或待验收时可以上传图片.
     */
    public boolean getShowUpImg(OrderDeatilsBean bean) {
        return bean != null && (bean.getStatus() == 12 || bean.getStatus() == 13);
    }

    /*************************** 游戏 ***************************/

    public List<String> GetYxGameList() {
        // Returns a fresh modifiable copy; the Arrays.asList source is fixed-size, and the copy
        // keeps callers from changing the shared order.
        return new ArrayList<>(OPT_GAMES);
    }

    public List<String> GetOneMoneyGameList() {
        return new ArrayList<>(OPT_GAMES);
    }

    public boolean isOptGame(String GameID) {
        // An exact string match, so " 100" or 100 as a number does not count.
        return OPT_GAMES.contains(GameID);
    }

    /**
     * 标题里按关键词表的顺序找关键词, 最多两个; 同一个词在标题里出现两次时记两次并结束.
     */
    public List<String> SimilarOrder(String[] keyWords, String title) {
        List<String> list = new ArrayList<>();
        if (keyWords == null || TextUtils.isEmpty(title)) return list;
        for (String key : keyWords) {
            // Example with keyWord107 and title "荣耀黄金": "黄金" comes earlier in the array and is
            // found first, then "荣耀黄金" is also found, giving [黄金, 荣耀黄金]. Shorter words inside
            // longer ones are each counted.
            int first = title.indexOf(key);
            if (first == -1) continue;
            list.add(key);
            if (list.size() == 2) break;
            // The search restarts one character after the first hit, so a second, even
            // overlapping, occurrence adds the same word again and ends the scan. For example,
            // "青铜…青铜" gives [青铜, 青铜].
            if (title.indexOf(key, first + 1) != -1) {
                list.add(key);
                break;
            }
        }
        return list;
    }

    /**
     * 每个大区里把"默认服"放到最前面.
     */
    public List<GameZoneServerListBean.ZoneListBean> adjustmentAreaList(List<GameZoneServerListBean.ZoneListBean> list) {
        if (list == null) return new ArrayList<>();
        for (GameZoneServerListBean.ZoneListBean zone : list) {
            List<GameZoneServerListBean.ZoneListBean.ServerListBean> servers = zone.getServerList();
            if (servers == null) continue;
            for (int i = 0; i < servers.size(); i++) {
                // Moves the match to index 0 in place. Items before i shift right by one, so the
                // loop's next index is still the next unchecked item. With several matches, the
                // last one ends up first. The server lists must be modifiable.
                if ("默认服".equals(servers.get(i).getServerName())) servers.add(0, servers.remove(i));
            }
        }
        // The same list object is returned, changed in place; null input gets a new empty list.
        return list;
    }

    /*************************** 系统 ***************************/

    public static void setClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Null text is stored as "" in a plain-text clip labeled "text".
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }

    public static String getClipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty string covers a missing service, no clip and a clip with no items.
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) return "";
        // coerceToText turns URI or intent items into text as well, not just plain strings.
        CharSequence s = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
        return s == null ? "" : s.toString();
    }

    public static void closeKeyBoard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the EditText's window token, so the view must be attached
        // to a window.
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showKeyBoard(Activity activity, EditText editText) {
        // Makes the field focusable and focuses it first; the input method shows only for a
        // focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static String getVersionName(Context context) {
        try {
            // Returns "" if the package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 清单里 application 的 meta-data; 没有时为 null.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any meta-data type is turned into text by String.valueOf, so an integer value comes
            // back as digits. A missing bundle or key gives null.
            return info.metaData == null || info.metaData.get(key) == null ? null : String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备标识: ANDROID_ID, 取不到时用设备信息生成.
     */
    public static String getUniqueID() {
        String id = Settings.Secure.getString(MyApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) return id;
        // The fallback is a name-based UUID built from build fields, so every device of the same
        // model and build gives the same value. The bytes use the platform default charset.
        return UUID.nameUUIDFromBytes((Build.BOARD + Build.BRAND + Build.DEVICE + Build.MODEL + Build.PRODUCT).getBytes()).toString();
    }

    public static boolean isNetworkAvalible(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True only when an active network exists and reports connected; a missing service gives
        // false.
        return info != null && info.isConnected();
    }

    public boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    private static boolean isInstalled(Context context, String... packages) {
        PackageManager pm = context.getPackageManager();
        // Returns true at the first package that is installed, and false when none is, including
        // when no names are given.
        for (String p : packages) {
            try {
                pm.getPackageInfo(p, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq", "com.tencent.tim", "com.tencent.qqlite");
    }

    private static void start(Context context, Intent intent, String fail) {
        // FLAG_ACTIVITY_NEW_TASK is added for non-activity contexts, as in toLogin.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Any launch failure, such as no app for the intent, becomes the given toast instead
            // of a crash.
            ToastUtils.showShort(fail);
        }
    }

    public static void openExternalApp(Context context, String packageName, String className) {
        start(context, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(packageName, className)), "打开失败，请确认是否已安装");
    }

    public static void startQQ(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launch intent is treated as not installed, and no start is tried.
        if (intent == null) {
            ToastUtils.showShort("请先安装QQ");
            return;
        }
        start(context, intent, "请先安装QQ");
    }

    /**
     * 打开与该 QQ 号的会话.
     */
    public static void toQQ(Context context, String qq) {
        // The number is put into the link as given, without encoding.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)), "请先安装QQ");
    }

    /**
     * 用外部应用打开支付等返回的链接.
     */
    public static void toApp(Context context, String url) {
        // Null becomes an empty URI and surrounding spaces are trimmed before parsing.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url.trim())), "无法打开支付，请确认是否已安装");
    }

    /**
     * 打开支付宝完成认证页面 url.
     */
    public void doVerify(Context context, String url) {
        try {
            // The page URL is percent-encoded so it stays a single query value inside the outer
            // link. Encoding errors, including a null url, are printed and nothing opens.
            String uri = "alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url, "UTF-8");
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), "请先安装支付宝");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拨打电话; 没有权限时先去申请(请求码 10001, 结果回到调用页面).
     */
    public void CallPhone(Activity activity, String phone) {
        // Without the permission, the call is not placed: a permission screen opens instead, and
        // the caller must call again after a grant.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            PermissionsActivity.startActivityForResult(activity, 10001, Manifest.permission.CALL_PHONE);
            return;
        }
        // ACTION_CALL places the call directly rather than only filling in the dialer.
        start(activity, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)), "拨打电话失败");
    }

    /**
     * 在线客服. title 是来源说明; staffId/groupId/faqGroupId 为 -1 时不指定.
     */
    public static void toKeFu(Context context, String title, long staffId, long groupId, long faqGroupId, boolean robotFirst) {
        // Only the title is set on the source; the other two constructor values are null.
        ConsultSource source = new ConsultSource(null, title, null);
        // -1 means "leave unset", so the library's own default staff, group or FAQ group applies.
        if (staffId != -1) source.staffId = staffId;
        if (groupId != -1) source.groupId = groupId;
        if (faqGroupId != -1) source.faqGroupId = faqGroupId;
        source.robotFirst = robotFirst;
        // The app name from resources is used as the service window's title.
        Unicorn.openServiceActivity(context, context.getString(R.string.app_name), source);
    }

    /**
     * 帮助中心文章的点击数上报.
     */
    public void HelpCenterClick(Object ID) {
        // The ID is turned into text with + "", so null is sent as "null". The response is
        // ignored.
        Http.HelpCenterClick(ID + "", new EmptyCallback());
    }

    public void LifeHelpCenterClick(Object ID) {
        Http.LifeHelpCenterClick(ID + "", new EmptyCallback());
    }

    /**
     * A do-nothing callback for requests whose outcome does not matter; a new instance is used for
     * each call.
     */
    private static class EmptyCallback implements Callback.CommonCallback<String> {
        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
