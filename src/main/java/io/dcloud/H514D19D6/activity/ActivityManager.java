package io.dcloud.H514D19D6.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动栈管理: BaseActivity adds every screen on create and removes it on destroy (MainActivity
 * stays until the whole stack is closed).
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有页面(退出应用)
     */
    public void removeALLActivity_() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 关闭除首页以外的所有页面, so a "replaceFr" posted just before still reaches MainActivity
     */
    public void removeALLActivity__() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity instanceof MainActivity) {
                continue;
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
            activities.remove(activity);
        }
    }
}
