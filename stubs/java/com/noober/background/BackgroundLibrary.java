package com.noober.background;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;

import java.lang.reflect.Field;

/**
 * Stand-in for BackgroundLibrary: after inject, every view inflated in this activity and in the
 * activities created later that has any of the layout attributes bl_corners_radius,
 * bl_solid_color, bl_stroke_color, bl_stroke_width gets a background built from them by
 * DrawableCreator. It wraps the LayoutInflater's factory (AppCompat's, when there is one).
 */
public class BackgroundLibrary {
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private static boolean sRegistered;

    /**
     * Here every activity created later also gets the factory through lifecycle callbacks; the
     * real inject sets up only the LayoutInflater of the context it is given, so each activity
     * calls it itself.
     */
    public static void inject(Context context) {
        if (context instanceof Activity) install((Activity) context);
        if (sRegistered) return;
        sRegistered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Callbacks());
    }

    private static void install(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        LayoutInflater.Factory2 previous = inflater.getFactory2();
        if (previous instanceof Factory) return;
        Factory factory = new Factory(activity, previous);
        if (inflater.getFactory() == null) {
            inflater.setFactory2(factory);
            return;
        }
        try {   // 已有工厂（如 AppCompat 的）：替换为包装它的工厂
            for (String name : new String[]{"mFactory", "mFactory2"}) {
                Field field = LayoutInflater.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(inflater, factory);
            }
        } catch (Exception ignored) {
        }
    }

    private static class Factory implements LayoutInflater.Factory2 {
        private final Activity mActivity;
        private final LayoutInflater.Factory2 mPrevious;

        Factory(Activity activity, LayoutInflater.Factory2 previous) {
            mActivity = activity;
            mPrevious = previous;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            View view = mPrevious != null ? mPrevious.onCreateView(parent, name, context, attrs)
                    : mActivity instanceof AppCompatActivity
                    ? ((AppCompatActivity) mActivity).getDelegate().createView(parent, name, context, attrs) : null;
            if (!hasBackgroundAttrs(attrs)) return view;
            if (view == null) view = create(name, context, attrs);
            if (view != null) view.setBackground(build(context, attrs));
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }

    private static View create(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        String[] prefixes = name.indexOf('.') >= 0 ? new String[]{null} : new String[]{"android.widget.", "android.view.", "android.webkit."};
        for (String prefix : prefixes) {
            try {
                return inflater.createView(name, prefix, attrs);
            } catch (ClassNotFoundException | InflateException ignored) {
            }
        }
        return null;
    }

    private static boolean hasBackgroundAttrs(AttributeSet attrs) {
        // Only these four attributes are read here; the real library also builds pressed,
        // selected, gradient, ripple and other backgrounds, and text colours, from many more bl_
        // attributes.
        for (String name : new String[]{"bl_corners_radius", "bl_solid_color", "bl_stroke_color", "bl_stroke_width"}) {
            if (attrs.getAttributeValue(NS, name) != null) return true;
        }
        return false;
    }

    private static android.graphics.drawable.Drawable build(Context context, AttributeSet attrs) {
        DrawableCreator.Builder builder = new DrawableCreator.Builder();
        if (attrs.getAttributeValue(NS, "bl_corners_radius") != null) builder.setCornersRadius(dimension(context, attrs, "bl_corners_radius"));
        if (attrs.getAttributeValue(NS, "bl_solid_color") != null) builder.setSolidColor(color(context, attrs, "bl_solid_color"));
        if (attrs.getAttributeValue(NS, "bl_stroke_color") != null) builder.setStrokeColor(color(context, attrs, "bl_stroke_color"));
        if (attrs.getAttributeValue(NS, "bl_stroke_width") != null) builder.setStrokeWidth(dimension(context, attrs, "bl_stroke_width"));
        return builder.build();
    }

    private static int color(Context context, AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        return res != 0 ? ContextCompat.getColor(context, res) : Color.parseColor(attrs.getAttributeValue(NS, name));
    }

    /** 形如 "8dp" / "8.0dip" / "2px" 的尺寸，或 @dimen 引用 */
    private static float dimension(Context context, AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) return context.getResources().getDimension(res);
        String value = attrs.getAttributeValue(NS, name);
        String number = value.replaceAll("[^0-9.]", "");
        int unit = value.endsWith("px") ? TypedValue.COMPLEX_UNIT_PX : value.endsWith("sp") ? TypedValue.COMPLEX_UNIT_SP
                : TypedValue.COMPLEX_UNIT_DIP;
        return TypedValue.applyDimension(unit, number.isEmpty() ? 0 : Float.parseFloat(number),
                context.getResources().getDisplayMetrics());
    }

    /** 之后创建的 Activity 在布局加载前装上工厂 */
    private static class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            install(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (Build.VERSION.SDK_INT < 29) install(activity);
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

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
