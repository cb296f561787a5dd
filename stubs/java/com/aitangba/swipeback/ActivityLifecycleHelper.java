package com.aitangba.swipeback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ActivityLifecycleHelper (SwipeBack): keeps the stack of live activities (it is
 * registered on the Application by SwipeBackHelper) and answers the one under the top activity.
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    private static final List<Activity> sActivities = new ArrayList<>();
    private static boolean sRegistered;

    /** 注册到 Application，并记下尚未记录的 activity */
    static void register(Activity activity) {
        if (!sRegistered) {
            sRegistered = true;
            activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleHelper());
        }
        if (!sActivities.contains(activity)) sActivities.add(activity);
    }

    public static Activity getPreviousActivity() {
        return sActivities.size() >= 2 ? sActivities.get(sActivities.size() - 2) : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!sActivities.contains(activity)) sActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        sActivities.remove(activity);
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
}
