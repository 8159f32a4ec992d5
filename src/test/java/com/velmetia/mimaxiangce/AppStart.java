/*
 * Boots the app under Robolectric, resolves the manifest's launcher entry and follows the chain of
 * activities it starts, printing each screen's class and title. A local backend server is started
 * first and its URL is published as the api.base.url system property before any activity is built.
 * The finally block stops the server even when a screen throws. The optional locked state writes
 * its preferences before the launcher screen is built, so that screen reads them when it decides
 * where to go.
 */
package com.velmetia.mimaxiangce;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gallatix.wallet.core.data.beans.BeanBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric from the manifest's launcher, with the backend stand-in
 * on loopback, and prints each screen it reaches. Not a test (the README runs it by name).
 * -Dstart.state=locked starts from a state where the guide was seen and an unlock password is set.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Port 0 lets the server choose a free port, and baseUrl() reports the one it chose.
        BackendServer backend = BackendServer.start(0);
        System.setProperty("api.base.url", backend.baseUrl());
        try {
            if ("locked".equals(System.getProperty("start.state"))) {
                BeanBase.saveBoolean("IS_FIRST", false);
                BeanBase.saveBoolean("isSystemPwd", true);
                // Without -Dstart.pwd the saved unlock password is 1234.
                BeanBase.saveString("systemPwd", System.getProperty("start.pwd", "1234"));
            }
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            ActivityInfo activityInfo = info.activityInfo;
            // A launcher entry may be an activity-alias, which has no class of its own;
            // targetActivity names the real class that buildActivity can load.
            String target = activityInfo.targetActivity != null ? activityInfo.targetActivity : activityInfo.name;
            System.out.println("[start] launcher " + activityInfo.name + " -> " + target);
            Intent next = launcher.setClassName(app, target);
            // The walk stops after eight screens, so two screens that keep starting each other
            // cannot loop forever; it also stops as soon as a screen starts nothing.
            for (int screen = 0; next != null && screen < 8; screen++) {
                Activity activity = Robolectric.buildActivity(classOf(next), next).setup().get();
                // Runs posted main-thread work, such as delayed navigation, so the screen's
                // started activity is recorded before it is read.
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("[start] screen " + activity.getClass().getSimpleName() + " \"" + titleOf(activity) + "\"");
                next = shadowOf(app).getNextStartedActivity();
                // Permission requests and other system screens are not the app's: skip them.
                while (next != null && next.getComponent() == null) {
                    // Each call pops the next recorded start, so this drains component-less
                    // intents, which classOf could not load, until an app screen or nothing is
                    // left.
                    next = shadowOf(app).getNextStartedActivity();
                }
            }
        } finally {
            backend.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Prefers the layout's title text view when it exists and is non-empty; otherwise falls back
     * to the window title, which String.valueOf prints as "null" if it is unset.
     */
    private static String titleOf(Activity activity) {
        View title = activity.findViewById(R.id.titleTextView);
        if (title instanceof TextView && ((TextView) title).getText().length() > 0) {
            return ((TextView) title).getText().toString();
        }
        return String.valueOf(activity.getTitle());
    }
}
