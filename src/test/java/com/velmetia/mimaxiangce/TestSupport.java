package com.velmetia.mimaxiangce;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.velmetia.mimaxiangce.views.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared helpers of the Robolectric tests: the backend stand-in, looper idling, screen starts. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend stand-in on a free loopback port and points the app at it. */
    public static BackendServer startBackend() {
        // Port 0 lets the system pick a free port.
        BackendServer backend = BackendServer.start(0);
        // Set before any screen starts, so the app's requests go to this server.
        System.setProperty("api.base.url", backend.baseUrl());
        return backend;
    }

    /**
     * Runs each test with a fresh default EventBus (the bus outlives a test's app, with earlier
     * screens still registered) and the backend stand-in on loopback; afterwards idles the looper,
     * so ButterKnife's debounced clicks are enabled again for the next test, and stops the server.
     */
    public static final class Backend extends ExternalResource {
        public BackendServer server;

        @Override
        protected void before() {
            // Reset before the test's screens register on the bus.
            freshEventBus();
            server = startBackend();
        }

        @Override
        protected void after() {
            idle();
            server.stop();
        }
    }

    /** Drops the default EventBus, its subscribers and sticky events. */
    public static void freshEventBus() {
        try {
            // Reaches EventBus's private static field; after it is cleared, the next getDefault()
            // builds a new bus.
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (work crossing threads needs the loop). */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Idling before each check lets posted callbacks run.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // 10-second deadline. The timeout AssertionError is not caught by catch
                // (Exception).
                assertTrue("condition not reached in time", System.currentTimeMillis() < end);
                // The sleep gives background threads time to make progress.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and resumes a screen with the given extras (null for none). */
    public static <T extends Activity> T startScreen(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() runs the screen through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    /** The next screen the app started, skipping system screens such as permission requests. */
    public static Intent nextStartedScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Started intents without a component (for example a permission request) are skipped; the
        // result is null once none remain.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /** Starts the screen that an intent the app fired names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent) {
        try {
            // An unchecked cast: a mismatched T fails with ClassCastException at the caller.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs in through the login screen with the SMS code the backend stand-in sent. */
    public static void signIn(final BackendServer backend, final String mobile) {
        final LoginActivity login = startScreen(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.mobileEditText)).setText(mobile);
        // The toast count is taken because lastToast may already hold the same text from an
        // earlier sign-in.
        final int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.getCodeBtn).performClick();
        // "验证码已发送" comes once the backend has sent this code (an earlier one may still be kept)
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        ((EditText) login.findViewById(R.id.codeEditText)).setText(backend.lastSmsCode(mobile));
        login.findViewById(R.id.loginBtn).performClick();
        // Both must hold: the user is saved and the login screen has finished.
        idleUntil(() -> XiangCeApplication.getUser_2() != null && login.isFinishing());
    }
}
