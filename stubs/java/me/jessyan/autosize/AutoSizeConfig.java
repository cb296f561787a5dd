package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

/**
 * Stand-in for AutoSizeConfig (AndroidAutoSize): the process-wide settings read by
 * AutoSizeCompat, i.e. its UnitsManager.
 */
public class AutoSizeConfig {
    private static final AutoSizeConfig sInstance = new AutoSizeConfig();
    private final UnitsManager mUnitsManager = new UnitsManager();

    public static AutoSizeConfig getInstance() {
        return sInstance;
    }

    /** 本替代品不按 Fragment 单独适配，此开关无效果 */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }

    public UnitsManager getUnitsManager() {
        return mUnitsManager;
    }
}
