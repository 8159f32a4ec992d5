/*
 * Drives the app's unlock and relock flow under Robolectric. Passwords are written through
 * BeanBase keys, and screens are built or followed from the intents they start. Each test then
 * asserts which screen comes next, which unlockType it carries and how many intrusion records
 * PrivacyPictureDaoUtils holds. Relock cases go through tripAway, which stops and restarts a
 * screen while the ActivityManager shadow reports this package as either foreground (another
 * screen of the app on top) or cached (the app left). Picker cases also answer a captured request
 * with a cancelled result between restart and resume. Each test sets its passwords through
 * passwords before it opens any screen.
 */
package com.velmetia.mimaxiangce;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.gallatix.wallet.core.ActivitysManager;
import com.gallatix.wallet.core.data.beans.BeanBase;
import com.velmetia.mimaxiangce.db.AlbumGreenDaoUtils;
import com.velmetia.mimaxiangce.db.AlbumInfoBean;
import com.velmetia.mimaxiangce.db.PrivacyPictureBean;
import com.velmetia.mimaxiangce.db.PrivacyPictureDaoUtils;
import com.velmetia.mimaxiangce.views.activity.AdvActivity;
import com.velmetia.mimaxiangce.views.activity.AlbumActivity;
import com.velmetia.mimaxiangce.views.activity.UnlockPwdActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.util.Collections;
import java.util.List;

import static com.velmetia.mimaxiangce.PasswordTest.assertMain;
import static com.velmetia.mimaxiangce.PasswordTest.enter;
import static com.velmetia.mimaxiangce.TestSupport.follow;
import static com.velmetia.mimaxiangce.TestSupport.idle;
import static com.velmetia.mimaxiangce.TestSupport.lastToast;
import static com.velmetia.mimaxiangce.TestSupport.nextStartedScreen;
import static com.velmetia.mimaxiangce.TestSupport.startScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The unlock screen and the relock after a trip to the background. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own Backend; only
     * pickerReturnSkipsTheLockOnlyOnce reads its server, to sign in.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Launch with both passwords: wrong -> tip + record, real -> albums, fake -> decoy. */
    @Test
    public void realOpensAlbumsFakeOpensDecoyWrongIsRecorded() {
        // Both passwords are switched on: 1234 is the real one and 5678 the fake one, so the
        // unlock screen has three kinds of entry to tell apart.
        passwords("1234", "5678");
        startScreen(AdvActivity.class, null);
        // With a system password set, the launch screen is expected to start the unlock screen
        // rather than the albums.
        Intent lock = nextStartedScreen();
        assertEquals(UnlockPwdActivity.class.getName(), lock.getComponent().getClassName());

        UnlockPwdActivity unlock = follow(lock);
        // 0000 matches neither password, so the screen must show the tip, start nothing, stay open
        // and store exactly one intrusion record.
        enter(unlock, "0000");
        assertEquals("密码不正确", lastToast());
        assertNull(nextStartedScreen());
        assertFalse(unlock.isFinishing());
        assertEquals(1, records().size());

        enter(unlock, "1234");
        // The real password leads to main mode 1 and finishes the unlock screen; the fake one
        // below leads to mode 2, the decoy.
        assertMain(nextStartedScreen(), 1);
        assertTrue(unlock.isFinishing());

        // The first unlock screen is finishing, so a new one is built from the same intent to try
        // the fake password.
        unlock = follow(lock);
        enter(unlock, "5678");
        assertMain(nextStartedScreen(), 2);
    }

    /** Main and album screens relock only after the app went to the background; unlocking returns to them. */
    @Test
    public void mainAndAlbumRelockAfterBackgroundTrip() {
        passwords("1234", null);
        // One album is inserted so the main list has a row at index 0 to click later.
        AlbumInfoBean album = new AlbumInfoBean(null, "旅行", "2024-01-01", 0, "", null, 1);
        AlbumGreenDaoUtils.getInstance(RuntimeEnvironment.getApplication()).insertAlbum(album);
        ActivityController<MainActivity> main = mainScreen();

        // a trip to another screen of the app keeps it unlocked
        tripAway(main, true);
        assertNull(nextStartedScreen());
        // Cached importance while stopped stands for a trip out of the app; the main screen then
        // starts the lock with unlockType 1, the type that accepts only the real password.
        tripAway(main, false);
        assertLock(nextStartedScreen(), 1);

        // A RecyclerView creates its child views only during layout, so it is measured and laid
        // out by hand at 1000 by 1000 before its first row can be clicked.
        RecyclerView list = main.get().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        idle();
        Intent toAlbum = nextStartedScreen();
        assertEquals(AlbumActivity.class.getName(), toAlbum.getComponent().getClassName());
        // The album screen is built from the intent the main screen started, so it receives the
        // extras the row click put there.
        ActivityController<AlbumActivity> albumScreen = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup();
        idle();
        LaunchTest.drain();
        // From the album screen, too, a trip while the app stays in front starts no lock.
        tripAway(albumScreen, true);
        assertNull(nextStartedScreen());
        // The fake password is switched on only now, while the album is open; with both passwords
        // set, the relock from here is expected to carry unlockType 3.
        BeanBase.saveBoolean("isFalsePwd", true);
        BeanBase.saveString("falsePwd", "5678");
        tripAway(albumScreen, false);
        Intent lock = nextStartedScreen();
        assertLock(lock, 3);

        // the right password returns to the locked album; the fake one leaves only the decoy open
        enter(follow(lock), "1234");
        assertNull(nextStartedScreen());
        assertFalse(albumScreen.get().isFinishing() || main.get().isFinishing());
        // A second trip to the background from the album relocks; the fake password then opens
        // main mode 2 and closes both the album and the main screen below it.
        tripAway(albumScreen, false);
        enter(follow(nextStartedScreen()), "5678");
        assertMain(nextStartedScreen(), 2);
        assertTrue(albumScreen.get().isFinishing() && main.get().isFinishing());
    }

    /** A return from the picker skips the lock once, whichever app was on top; the next trip locks again. */
    @Test
    public void pickerReturnSkipsTheLockOnlyOnce() {
        // Signs in with a fixed mobile number against this test's backend before the sheet rows
        // are used.
        TestSupport.signIn(backend.server, "13800000031");
        passwords("1234", null);
        ActivityController<MainActivity> main = mainScreen();
        for (int row : new int[]{R.id.importLayout, R.id.cameraLayout}) {
            MainAlbumsTest.sheet(main.get(), row);
            // the app's own picker, or the camera app, was on top
            tripAway(main, row == R.id.importLayout, pickerRequest(main));
            assertNull(nextStartedScreen());
            // A plain trip right after the picker return locks again with type 1, so the skip
            // covers a single return.
            tripAway(main, false);
            assertLock(nextStartedScreen(), 1);
        }

        ActivityController<AlbumActivity> album = AlbumScreenTest.openAlbum(AlbumScreenTest.album("旅行", 0));
        LaunchTest.drain();
        // takeLayout on the album screen starts a request too; its cancelled answer skips the lock
        // even though the app was reported as cached.
        album.get().findViewById(R.id.takeLayout).performClick();
        tripAway(album, false, pickerRequest(album));
        assertNull(nextStartedScreen());
        tripAway(album, false);
        assertLock(nextStartedScreen(), 1);
    }

    /** Each unlockType accepts only the passwords it names; every wrong entry stores one record with its time and photo. */
    @Test
    public void unlockTypesAndIntrusionRecords() {
        // A front-facing camera at index 0 lets the unlock screen take a photo for each wrong
        // entry; the loop below expects a non-null picture in every record.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        passwords("1234", "5678");

        // Type 1 accepts only the real password, so 5678 starts nothing and becomes a record.
        UnlockPwdActivity onlyReal = unlock(1);
        enter(onlyReal, "5678");
        assertNull("type 1 refuses the fake password", nextStartedScreen());
        // Delete after 125 leaves 12, and 34 then completes 1234, so the delete key is checked to
        // remove one digit.
        enter(onlyReal, "125");
        onlyReal.findViewById(R.id.deleNumImageView).performClick();
        idle();
        enter(onlyReal, "34");
        assertMain(nextStartedScreen(), 1);
        // Type 2 accepts only the fake password: 1234 is refused and recorded, and 5678 opens mode
        // 2.
        UnlockPwdActivity onlyFake = unlock(2);
        enter(onlyFake, "1234");
        assertNull("type 2 refuses the real password", nextStartedScreen());
        enter(onlyFake, "5678");
        assertMain(nextStartedScreen(), 2);

        List<PrivacyPictureBean> list = records();
        // Two records in all, from 5678 under type 1 and 1234 under type 2; the corrected partial
        // entry 125 adds none.
        assertEquals(2, list.size());
        for (PrivacyPictureBean record : list) {
            // createTime must read as a four-digit year, two-digit month and day with Chinese date
            // markers, then hh:mm:ss; on a mismatch the time itself is the failure message.
            assertTrue(record.getCreateTime(), record.getCreateTime().matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}:\\d{2}"));
            assertNotNull("front camera photo stored", record.getPrivacyPicture());
        }
        // Camera infos registered on ShadowCamera are removed again once the assertions have
        // passed.
        ShadowCamera.clearCameraInfo();
    }

    /** Back on the relock screen neither opens the albums nor returns to the main screen below: it leaves the app. */
    @Test
    public void backDoesNotSkipTheLock() {
        passwords("1234", null);
        ActivityController<MainActivity> main = mainScreen();
        tripAway(main, false);
        Intent lock = nextStartedScreen();
        assertLock(lock, 1);
        UnlockPwdActivity unlock = follow(lock);
        // Both the down and the up event of back are sent, so the screen sees a full key press
        // whichever of the two it acts on.
        unlock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        unlock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        // Back starts no screen, finishes the unlock screen and the main screen below it, and
        // stores no intrusion record.
        assertNull(nextStartedScreen());
        assertTrue(unlock.isFinishing());
        assertTrue("the albums below close too", main.get().isFinishing());
        assertTrue(records().isEmpty());
    }

    /**
     * Opens the main screen in mode 1, the mode the real password leads to, then idles so posted
     * work runs before the test goes on.
     */
    private static ActivityController<MainActivity> mainScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mainType", 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        LaunchTest.drain();
        return main;
    }

    /**
     * Writes the password settings: a null password is switched off and stored as an empty string,
     * and IS_FIRST is always saved as false.
     */
    private static void passwords(String real, String fake) {
        BeanBase.saveBoolean("IS_FIRST", false);
        BeanBase.saveBoolean("isSystemPwd", real != null);
        BeanBase.saveString("systemPwd", real == null ? "" : real);
        BeanBase.saveBoolean("isFalsePwd", fake != null);
        BeanBase.saveString("falsePwd", fake == null ? "" : fake);
    }

    /** The unlock screen at the start: no screen of the app below it. */
    private static UnlockPwdActivity unlock(int type) {
        ActivitysManager.exit();
        Bundle b = new Bundle();
        b.putInt("unlockType", type);
        return startScreen(UnlockPwdActivity.class, b);
    }

    /**
     * Reads all stored intrusion records through PrivacyPictureDaoUtils; the tests count these
     * after wrong entries.
     */
    private static List<PrivacyPictureBean> records() {
        return new PrivacyPictureDaoUtils(RuntimeEnvironment.getApplication()).queryPrivacyPictureList();
    }

    private static void tripAway(ActivityController<?> c, boolean foreground) {
        tripAway(c, foreground, null);
    }

    /** The picker request the screen just made, taken off the started screens. */
    private static Intent pickerRequest(ActivityController<? extends Activity> c) {
        // Expects that the screen has just started an activity for result; the request intent is
        // returned for tripAway to answer.
        Intent request = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        LaunchTest.drain();
        return request;
    }

    /**
     * Leaves the screen and comes back; foreground = another screen of the app was on top. A
     * request, if given, is answered (cancelled) after the restart and before the resume, as
     * Android does.
     */
    private static void tripAway(ActivityController<?> c, boolean foreground, Intent request) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = RuntimeEnvironment.getApplication().getPackageName();
        // This importance is in place while the screen pauses and stops, and is the only thing
        // that differs between a trip inside the app and a trip out of it.
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(info));
        c.pause().stop();
        // The list given to the shadow holds this same info object; its importance is set back to
        // foreground before the restart.
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        c.restart().start();
        if (request != null) {
            shadowOf(c.get()).receiveResult(request, Activity.RESULT_CANCELED, null);
        }
        c.resume();
        idle();
    }

    /**
     * getIntExtra defaults to -1, which matches no type, so a lock intent without unlockType
     * fails; a null intent fails with a NullPointerException on getComponent.
     */
    private static void assertLock(Intent next, int type) {
        assertEquals(UnlockPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getIntExtra("unlockType", -1));
    }
}
