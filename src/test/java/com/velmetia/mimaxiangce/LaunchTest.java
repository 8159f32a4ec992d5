/*
 * Tests where the launch screen routes. The first run goes to the guide, and from its last page to
 * the main screen; later runs go straight to main, and a saved password sends them to the unlock
 * screen instead. Routing follows the IS_FIRST, isSystemPwd and isFalsePwd flags kept in BeanBase.
 * Each hop is checked by popping the started intent and following it. drain empties the queue of
 * started screens between launches so that the next pop belongs to the next launch.
 */
package com.velmetia.mimaxiangce;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gallatix.wallet.core.data.beans.BeanBase;
import com.velmetia.mimaxiangce.views.activity.AdvActivity;
import com.velmetia.mimaxiangce.views.activity.GuideActivity;
import com.velmetia.mimaxiangce.views.activity.UnlockPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.velmetia.mimaxiangce.TestSupport.follow;
import static com.velmetia.mimaxiangce.TestSupport.idle;
import static com.velmetia.mimaxiangce.TestSupport.nextStartedScreen;
import static com.velmetia.mimaxiangce.TestSupport.startScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Launch routing (AdvActivity, GuideActivity). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** First run: launcher -> guide -> (page 3 go) -> main; the next run goes straight to main. */
    @Test
    public void firstRunShowsGuideOnceThenMain() {
        // No flags have been saved yet, so this launch counts as a first run.
        AdvActivity adv = startScreen(AdvActivity.class, null);
        Intent toGuide = nextStartedScreen();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        assertTrue(adv.isFinishing());

        GuideActivity guide = follow(toGuide);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Jumps to the third page without animation; the idle lets the pager settle.
        pager.setCurrentItem(2, false);
        idle();
        View go = null;
        // The pager keeps neighbouring pages as children too, so the go button is found as the
        // visible tv_go among them, not by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i).findViewById(R.id.tv_go);
            if (v.getVisibility() == View.VISIBLE) {
                go = v;
            }
        }
        assertNotNull("page 3 has the go button", go);
        go.performClick();
        idle();
        Intent toMain = nextStartedScreen();
        PasswordTest.assertMain(toMain, 0);
        assertTrue(guide.isFinishing());
        follow(toMain);
        // Follows main and drains whatever it starts, so the second launch's first pop is its own.
        drain();

        // a later run: guide seen, no password -> main
        startScreen(AdvActivity.class, null);
        PasswordTest.assertMain(nextStartedScreen(), 0);
    }

    /** Later runs with a password set open the unlock screen with unlockType 1, 2 or 3. */
    @Test
    public void laterRunWithPasswordOpensUnlockScreenWithItsType() {
        BeanBase.saveBoolean("IS_FIRST", false);
        // Each row is {isSystemPwd, isFalsePwd}: system password only gives type 1, false password
        // only gives 2, and both give 3.
        boolean[][] flags = {{true, false}, {false, true}, {true, true}};
        int[] types = {1, 2, 3};
        for (int i = 0; i < flags.length; i++) {
            BeanBase.saveBoolean("isSystemPwd", flags[i][0]);
            BeanBase.saveBoolean("isFalsePwd", flags[i][1]);
            AdvActivity adv = startScreen(AdvActivity.class, null);
            Intent next = nextStartedScreen();
            assertEquals(UnlockPwdActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getIntExtra("unlockType", -1));
            assertTrue(adv.isFinishing());
            // Clears leftover starts so the next iteration's pop comes from its own launch.
            drain();
        }
    }

    /**
     * Pops started intents until none remain.
     */
    static void drain() {
        while (nextStartedScreen() != null) {
            // skip
        }
    }
}
