package com.gallatix.wallet.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Keeps the live activities, fed by the lifecycle callbacks that init registers. The last one
 * created or resumed is the current activity.
 */
public class ActivitysManager {
    private static final LinkedList<Activity> sActivities = new LinkedList<>();

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Removing first keeps each activity in the list once; adding at the end makes it
                // the current one returned by getCurrentActivtity.
                sActivities.remove(activity);
                sActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 回到前台的页面放到栈顶
                sActivities.remove(activity);
                sActivities.add(activity);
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
                // Only destruction takes an activity out, so a paused or stopped activity stays in
                // the list and can still be the current one.
                sActivities.remove(activity);
            }
        });
    }

    /**
     * Null when no activity is alive.
     */
    public static Activity getCurrentActivtity() {
        return sActivities.isEmpty() ? null : sActivities.getLast();
    }

    /**
     * 结束所有页面
     */
    public static void exit() {
        // A copy is walked, because finish() may call back into onActivityDestroyed.
        for (Activity activity : new LinkedList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // finish() only requests destruction, so the list is cleared here and is empty at once,
        // before the callbacks arrive.
        sActivities.clear();
    }
}
