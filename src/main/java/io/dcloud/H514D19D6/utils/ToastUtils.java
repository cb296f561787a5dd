/*
 * Shows toasts built from the custom toast_layout view with the application context, so no
 * Activity is needed. Every public method calls show, which picks the text, sets duration and
 * gravity with a fixed 150-pixel vertical offset, and shows the toast; the variants differ only in
 * Toast length, gravity and text source.
 */
package io.dcloud.H514D19D6.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;

/**
 * 自定义的吐司, 可以随意设置吐司的显示位置。
 */
public class ToastUtils {

    /**
     * Static helpers only; no instances.
     */
    private ToastUtils(){}

    /**
     * 显示吐司的方法
     * @param duration
     * @param message
     * @param resId
     */
    public static void show(int duration, String message, int resId, int showLocaiton){
        // 加载自定义Toast的布局文件
        View layout = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.toast_layout, null);
        TextView tv_toast = (TextView)layout.findViewById(R.id.tv_toast);

        // A non-empty message wins over resId; the resource overloads pass null as message, so
        // they reach the resId branch, and with neither given the toast shows empty text.
        if (message != null && !TextUtils.isEmpty(message)) {
            tv_toast.setText(message);
        } else if (resId != 0) {
            // resId 是一个默认值0, 如果resId!=0 那么就说明使用者使用的实传进来的资源文件ID
            tv_toast.setText(resId);
        }else{
            tv_toast.setText("");
        }

        // 获取Toast对象
        Toast toast = new Toast(MyApplication.getContext());
        // 设置toast的显示位置
        toast.setGravity(showLocaiton, 0, 150);
        // 设置toast显示的时间长短
        toast.setDuration(duration);
        // 设置要显示的布局
        toast.setView(layout);
        // 显示toast
        toast.show();

    }

    /**
     * 显示短时间的吐司
     * @param resId
     */
    public static void showShort(int resId) {
        show(Toast.LENGTH_SHORT, null, resId, Gravity.BOTTOM);
    }

    /**
     * 显示短时间的Toast
     * @param message
     */
    public static void showShort(String message) {
        show(Toast.LENGTH_SHORT, message, 0, Gravity.BOTTOM);
    }

    public static void showShortCENTER(String message) {
        // Centered instead of bottom, with the same short duration.
        show(Toast.LENGTH_SHORT, message, 0, Gravity.CENTER);
    }

    /**
     * 显示长时间Toast
     * @param resId
     */
    public static void showLong(int resId){
        show(Toast.LENGTH_LONG, null, resId, Gravity.BOTTOM);
    }

    /**
     * 显示长时间Toast
     * @param message
     */
    public static void showLong(String message){
        show(Toast.LENGTH_LONG, message, 0, Gravity.BOTTOM);
    }
}
