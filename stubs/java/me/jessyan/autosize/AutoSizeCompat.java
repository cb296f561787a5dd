package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.unit.UnitsManager;

/**
 * Stand-in for AutoSizeCompat (AndroidAutoSize): rescales a Resources' display metrics so that the
 * screen's width (or height) equals designSize units, for the units switched on in
 * AutoSizeConfig's UnitsManager (dp: density, sp: scaledDensity, MM: xdpi).
 */
public class AutoSizeCompat {

    public static void autoConvertDensity(Resources resources, float designSize, boolean isBaseOnWidth) {
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        float unit = (isBaseOnWidth ? screen.widthPixels : screen.heightPixels) / designSize;   // 每个设计单位的像素
        UnitsManager units = AutoSizeConfig.getInstance().getUnitsManager();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (units.isSupportDP()) {
            metrics.density = unit;
            metrics.densityDpi = (int) (unit * 160);
        }
        if (units.isSupportSP()) {
            metrics.scaledDensity = unit * (screen.scaledDensity / screen.density);
        }
        if (units.getSupportSubunits() == Subunits.MM) {
            metrics.xdpi = unit * 25.4f;
        }
    }
}
