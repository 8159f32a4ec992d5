/*
 * Checks what happens at start-up and on the splash screen: the application's ad SDK set-up, and
 * which screen AdvActivity hands on to. The hand-on depends on the stored user type, the saved
 * version and the first-run and password flags. Each case writes its state first, then starts the
 * splash, and expects exactly one started screen and the splash finishing.
 */
package com.velmetia.mimaxiangce;

import android.content.Context;
import android.content.Intent;

import com.gallatix.wallet.core.data.beans.BeanBase;
import com.google.gson.Gson;
import com.qq.e.comm.managers.GDTADManager;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.splash.TTAdManagerHolder;
import com.velmetia.mimaxiangce.util.Constant;
import com.velmetia.mimaxiangce.views.activity.AdvActivity;
import com.velmetia.mimaxiangce.views.activity.GuideActivity;
import com.velmetia.mimaxiangce.views.activity.UnlockPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The splash (ad SDK set-up at start, the ad layer handing on to the next screen). */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static void signedInAs(String type) {
        // Stores a user with only a type set; the splash reads nothing else from it here.
        XiangCeApplication.saveUser(new Gson().fromJson("{\"type\":\"" + type + "\"}",
                UserInfoCenterModel.ResultBean.class));
    }

    /** The version info the app keeps (SPUtils "VERSION_BEAN": Gson of VersionInfoVoBean). */
    private static void savedVersion(String version) {
        // commit writes synchronously, so the version is stored before the splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("xiangce_sp", Context.MODE_PRIVATE)
                .edit().putString("VERSION_BEAN", "{\"version\":\"" + version + "\",\"title\":\"t\","
                + "\"content\":\"c\",\"linkUrl\":\"\",\"forceUp\":false}").commit();
    }

    @Test
    public void normalUserGoesThroughTheSplashAdToTheGuideOnFirstRun() {
        // SplashConfig.init ran at start (XiangCeApplication.onCreate)
        assertTrue(TTAdManagerHolder.isInit());
        assertTrue(GDTADManager.getInstance().isInitialized());

        signedInAs("NORMAL");
        // The saved version equals the app's own, and IS_FIRST is not set, so the first run goes
        // on to the guide.
        savedVersion(Constant.getVersionName(RuntimeEnvironment.getApplication()));
        AdvActivity adv = TestSupport.startScreen(AdvActivity.class, null);
        Intent next = TestSupport.nextStartedScreen();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(adv.isFinishing());
        assertEquals(null, TestSupport.nextStartedScreen());
    }

    @Test
    public void everySplashBranchHandsOnToTheSameRouting() {
        // IS_FIRST false skips the guide, and the two password flags send every case to the unlock
        // screen.
        BeanBase.saveBoolean("IS_FIRST", false);
        BeanBase.saveBoolean("isSystemPwd", true);
        BeanBase.saveBoolean("isFalsePwd", true);
        // signed out (treated as NORMAL) with a newer saved version: the ad path
        // NORMAL with an older saved version: no ad; VIP: no ad
        String[][] cases = {{null, "1.0.1"}, {"NORMAL", "0.9.9"}, {"VIP", "2.0"}, {"NORMAL", "1.0.10"}};
        for (String[] c : cases) {
            if (c[0] == null) {
                XiangCeApplication.LogOut();
            } else {
                signedInAs(c[0]);
            }
            savedVersion(c[1]);
            AdvActivity adv = TestSupport.startScreen(AdvActivity.class, null);
            Intent next = TestSupport.nextStartedScreen();
            // The message names the case, so a failure shows which user type and version took a
            // different route.
            assertEquals(c[0] + " " + c[1], UnlockPwdActivity.class.getName(), next.getComponent().getClassName());
            // Each route reaches the unlock screen with unlockType 3.
            assertEquals(3, next.getIntExtra("unlockType", 0));
            assertTrue(adv.isFinishing());
            // The splash must start exactly one screen.
            assertEquals(null, TestSupport.nextStartedScreen());
        }
    }
}
