package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for AutoSizeUtils (AndroidAutoSize): dp to px with the context's current metrics.
 */
public class AutoSizeUtils {

    public static int dp2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
