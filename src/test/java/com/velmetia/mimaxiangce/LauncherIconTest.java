/*
 * Tests the icon screen, which chooses which of nine launcher aliases is enabled. A member's
 * choice enables exactly that alias and disables the other eight, so the launcher query then finds
 * one entry. A signed-in non-member gets an upgrade dialog leading to purchase, and no alias
 * changes. A signed-out user is sent to login for the ninth icon but may still pick the first one.
 * state reads an alias's enabled setting from the package manager, and launcherEntries lists what
 * the launcher intent resolves to.
 */
package com.velmetia.mimaxiangce;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.google.gson.Gson;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.views.activity.LoginActivity;
import com.velmetia.mimaxiangce.views.activity.NewAppActivity;
import com.velmetia.mimaxiangce.views.activity.PurchaseActivityNext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Switching the launcher icon among the manifest's nine aliases (members only). */
@RunWith(RobolectricTestRunner.class)
public class LauncherIconTest {

    private static final String PREFIX = "com.velmetia.mimaxiangce.views.activity.";
    /**
     * ALIASES[i] pairs with LAYOUTS[i]; index 0 is the alias the loop below ends on.
     */
    private static final String[] ALIASES = {"UriSchemeProcessActivity", "aa", "bb", "cc", "dd", "ee", "ff", "gg", "hh"};
    private static final int[] LAYOUTS = {R.id.logoLayout1, R.id.logoLayout2, R.id.logoLayout3, R.id.logoLayout4,
            R.id.logoLayout5, R.id.logoLayout6, R.id.logoLayout7, R.id.logoLayout8, R.id.logoLayout9};
    private static final int[] BADGES = {R.id.img1, R.id.img2, R.id.img_3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.img8};

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private static int state(int alias) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Reads COMPONENT_ENABLED_STATE_DEFAULT until the app sets the alias explicitly, which the
        // non-member and signed-out tests check for.
        return pm.getComponentEnabledSetting(new ComponentName(RuntimeEnvironment.getApplication(), PREFIX + ALIASES[alias]));
    }

    private static List<String> launcherEntries() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> names = new ArrayList<>();
        // queryIntentActivities leaves out disabled components, so after a choice only the enabled
        // alias is listed.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            names.add(info.activityInfo.name);
        }
        return names;
    }

    private static void click(NewAppActivity screen, int id) {
        screen.findViewById(id).performClick();
        // Lets the click's posted work and toast run before assertions.
        TestSupport.idle();
    }

    /**
     * All eight badges must share one visibility: gone for the member, visible for the signed-in
     * non-member.
     */
    private static void assertBadges(NewAppActivity screen, int visibility) {
        for (int badge : BADGES) {
            assertEquals(visibility, screen.findViewById(badge).getVisibility());
        }
    }

    @Test
    public void memberSwitchesAmongAllNineIcons() {
        // Cached as a VIP with an expiry far ahead, so no sign-in is needed.
        XiangCeApplication.saveUser(new Gson().fromJson("{\"mobile\":\"13900001111\",\"type\":\"VIP\","
                + "\"vipExpireTime\":\"2099-01-01 00:00:00\",\"headImg\":\"\"}", UserInfoCenterModel.ResultBean.class));
        NewAppActivity screen = TestSupport.startScreen(NewAppActivity.class, null);
        assertBadges(screen, View.GONE);
        // each alias in turn, ending with the default one
        for (int step = 1; step <= LAYOUTS.length; step++) {
            // step runs from 1 to 9, so chosen goes 1, 2, ..., 8 and then 9 % 9 = 0; every alias
            // is chosen once, ending on the first.
            int chosen = step % LAYOUTS.length;
            click(screen, LAYOUTS[chosen]);
            assertEquals("设置成功", TestSupport.lastToast());
            for (int alias = 0; alias < ALIASES.length; alias++) {
                // The message names both aliases, e.g. "bb after choosing aa", so a failure shows
                // which pair broke.
                assertEquals(ALIASES[alias] + " after choosing " + ALIASES[chosen],
                        alias == chosen ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(alias));
            }
            List<String> entries = launcherEntries();
            assertEquals(1, entries.size());
            // The single launcher entry's class name must end with the chosen alias.
            assertTrue(entries.get(0).endsWith("." + ALIASES[chosen]));
        }
    }

    @Test
    public void normalUserGetsUpgradeOfferAndIconsStay() {
        TestSupport.signIn(backend.server, "13812345678");
        while (TestSupport.nextStartedScreen() != null) {
            // screens started while signing in
        }
        NewAppActivity screen = TestSupport.startScreen(NewAppActivity.class, null);
        assertBadges(screen, View.VISIBLE);
        // The fifth icon opens a dialog and leaves all nine aliases in their default state.
        click(screen, R.id.logoLayout5);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        for (int alias = 0; alias < ALIASES.length; alias++) {
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state(alias));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.greeaBtn).performClick();
        TestSupport.idle();
        Intent next = TestSupport.nextStartedScreen();
        assertEquals(PurchaseActivityNext.class.getName(), next.getComponent().getClassName());
        // Confirming must open the purchase screen with purchaseType 1.
        assertEquals(1, next.getIntExtra("purchaseType", 0));
    }

    @Test
    public void signedOutGoesToLoginButDefaultIconStaysFree() {
        NewAppActivity screen = TestSupport.startScreen(NewAppActivity.class, null);
        // The ninth icon with no account gives the sign-in toast and opens login with loginType 1,
        // and alias hh stays untouched.
        click(screen, R.id.logoLayout9);
        assertEquals("请先登录", TestSupport.lastToast());
        Intent next = TestSupport.nextStartedScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("loginType", 0));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state(8));

        // The first icon needs no account: it enables alias 0 and explicitly disables the others,
        // checked here on alias 1.
        click(screen, R.id.logoLayout1);
        assertEquals("设置成功", TestSupport.lastToast());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(0));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(1));
    }
}
