/*
 * Tests intrusion records, which are stored pictures with a creation time. The path runs from the
 * main screen's alert dialog through the list, one record's detail screen and deletes, plus the
 * upgrade tip and its sign-in check. Records are written straight into the DAO. Accounts are
 * either cached with saveUser or signed in against the backend rule. Screens are built with
 * TestSupport.startScreen and followed by popping started intents. Only mainType 1 shows the alert
 * and the records; mainType 2 shows none, and delete-all does nothing unless the list was opened
 * with invasion true.
 */
package com.velmetia.mimaxiangce;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velmetia.mimaxiangce.db.PrivacyPictureBean;
import com.velmetia.mimaxiangce.db.PrivacyPictureDaoUtils;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.views.activity.IntrusionActivity;
import com.velmetia.mimaxiangce.views.activity.LoginActivity;
import com.velmetia.mimaxiangce.views.activity.PurchaseActivityNext;
import com.velmetia.mimaxiangce.views.activity.ShowIntrusionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Intrusion alerts on the main screen, their list, one record, deletes, upgrade tip. */
@RunWith(RobolectricTestRunner.class)
public class IntrusionTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Builds a new DAO over the application context on each call; the tests read back through one
     * instance the rows written through another.
     */
    private static PrivacyPictureDaoUtils dao() {
        return new PrivacyPictureDaoUtils(RuntimeEnvironment.getApplication());
    }

    private static void storeRecords(String... times) {
        for (String time : times) {
            // Each record carries three bytes of picture data; the tests check only its time.
            PrivacyPictureBean bean = new PrivacyPictureBean();
            bean.setCreateTime(time);
            bean.setPrivacyPicture(new byte[]{1, 2, 3});
            dao().insertPrivacyPicture(bean);
        }
    }

    private static void saveUser(String type) {
        // The JSON gives the account the passed type and an expiry far ahead; an account cached
        // this way carries no session.
        XiangCeApplication.saveUser(new Gson().fromJson("{\"mobile\":\"13812345678\",\"type\":\"" + type
                + "\",\"vipExpireTime\":\"2099-01-01 00:00:00\",\"headImg\":\"\"}", UserInfoCenterModel.ResultBean.class));
    }

    /**
     * invasion and mainType are the same extras the main screen's alert is checked to send.
     */
    private static IntrusionActivity openList(int mainType, boolean invasion) {
        Bundle extras = new Bundle();
        extras.putBoolean("invasion", invasion);
        extras.putInt("mainType", mainType);
        return TestSupport.startScreen(IntrusionActivity.class, extras);
    }

    private static RecyclerView list(IntrusionActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out at a fixed 480x1600 makes the RecyclerView bind its rows, so
        // findViewByPosition can return views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    private static String text(Object root, int id) {
        // Accepts either a View or an Activity; for an activity it searches the decor view.
        View view = root instanceof View ? (View) root : ((android.app.Activity) root).getWindow().getDecorView();
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // greeaBtn is the confirm button of these dialogs; the idle lets the confirmed action run
        // before assertions.
        dialog.findViewById(R.id.greeaBtn).performClick();
        TestSupport.idle();
    }

    private static void skipPermissionDialog() {
        // Called before MainActivity is built, so the saved value is in place when the screen
        // starts.
        com.gallatix.wallet.core.data.beans.BeanBase.saveBoolean("permission", false);
    }

    @Test
    public void alertOnMainScreenLeadsToListRecordAndDeletes() {
        saveUser("VIP");
        // Stored oldest first; the list must show them newest first.
        storeRecords("2024-01-01 10:00:00", "2024-01-02 11:00:00", "2024-01-03 12:00:00");
        skipPermissionDialog();
        Bundle extras = new Bundle();
        extras.putInt("mainType", 1);
        TestSupport.startScreen(MainActivity.class, extras);
        Dialog alert = ShadowDialog.getLatestDialog();
        // The alert counts every stored record: three here.
        assertEquals("您有 3 个新的入侵警报！", text(alert.getWindow().getDecorView(), R.id.titleTextView));
        confirmLatestDialog();
        Intent next = TestSupport.nextStartedScreen();
        assertEquals(IntrusionActivity.class.getName(), next.getComponent().getClassName());
        // Confirming must open the list with invasion true and the same mainType 1.
        assertTrue(next.getBooleanExtra("invasion", false));
        assertEquals(1, next.getIntExtra("mainType", 0));

        IntrusionActivity screen = TestSupport.follow(next);
        assertEquals("3个入侵报警", text(screen, R.id.numberTextView));
        RecyclerView rv = list(screen);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(3, rv.getAdapter().getItemCount());
        // newest first
        View first = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("2024-01-03 12:00:00", text(first, R.id.nameTextView));

        // show one: the sticky record reaches the detail screen
        first.performClick();
        TestSupport.idle();
        Intent show = TestSupport.nextStartedScreen();
        assertEquals(ShowIntrusionActivity.class.getName(), show.getComponent().getClassName());
        ShowIntrusionActivity detail = TestSupport.follow(show);
        // The detail screen must show the time of the clicked row, the newest record.
        assertEquals("2024-01-03 12:00:00", text(detail, R.id.timeTextView));

        // delete one
        rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.deletImageView).performClick();
        // Deleting the row at position 1, the middle record, first asks for confirmation.
        TestSupport.idle();
        confirmLatestDialog();
        assertEquals("删除完成！", TestSupport.lastToast());
        assertEquals("2个入侵报警", text(screen, R.id.numberTextView));
        List<PrivacyPictureBean> left = dao().queryPrivacyPictureList();
        // The oldest and newest remain, in the DAO's ascending order, unlike the newest-first
        // list.
        assertEquals("2024-01-01 10:00:00|2024-01-03 12:00:00", left.get(0).getCreateTime() + "|" + left.get(1).getCreateTime());

        // delete all
        screen.findViewById(R.id.deleteAllLayout).performClick();
        TestSupport.idle();
        confirmLatestDialog();
        assertEquals("0个入侵报警", text(screen, R.id.numberTextView));
        assertEquals(0, dao().queryPrivacyPictureList().size());
        // With no records left, the list is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void mainScreenAlertOnlyInModeOneWithRecords() {
        saveUser("VIP");
        skipPermissionDialog();
        Bundle extras = new Bundle();
        extras.putInt("mainType", 1);
        TestSupport.startScreen(MainActivity.class, extras);
        // No stored records, so mode 1 shows no dialog at all.
        assertNull("no records, no alert", ShadowDialog.getLatestDialog());
        storeRecords("2024-01-01 10:00:00");
        extras.putInt("mainType", 2);
        // One record now exists, yet mainType 2 still shows no alert.
        TestSupport.startScreen(MainActivity.class, extras);
        assertNull("decoy mode shows no alert", ShadowDialog.getLatestDialog());
    }

    @Test
    public void normalUserSeesUpgradeTipThatLeadsToPurchase() {
        TestSupport.signIn(backend.server, "13812345678");
        storeRecords("2024-01-01 10:00:00");
        IntrusionActivity screen = openList(1, true);
        // For this signed-in account the tip layout covers the list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tipLayout).getVisibility());
        // The tip covers the list: NORMAL users see how many alerts there are, not the photos.
        assertTrue(screen.findViewById(R.id.tipLayout).isClickable());
        assertEquals("1个入侵报警", text(screen, R.id.numberTextView));
        while (TestSupport.nextStartedScreen() != null) {
            // screens started while signing in
        }
        screen.findViewById(R.id.openingBtn).performClick();
        TestSupport.idle();
        Intent next = TestSupport.nextStartedScreen();
        assertEquals(PurchaseActivityNext.class.getName(), next.getComponent().getClassName());
        // The purchase screen must receive purchaseType 1 from this tip.
        assertEquals(1, next.getIntExtra("purchaseType", 0));
    }

    @Test
    public void upgradeTipWithoutSessionGoesToLogin() {
        saveUser("NORMAL"); // cached account, no session token
        IntrusionActivity screen = openList(1, true);
        screen.findViewById(R.id.openingBtn).performClick();
        TestSupport.idle();
        // With no session, the tip shows the sign-in toast and opens login with loginType 1
        // instead of purchase.
        assertEquals("请先登录", TestSupport.lastToast());
        Intent next = TestSupport.nextStartedScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("loginType", 0));
    }

    @Test
    public void listOnlyInModeOneAndDeleteAllNeedsInvasion() {
        saveUser("VIP");
        storeRecords("2024-01-01 10:00:00", "2024-01-02 11:00:00");
        IntrusionActivity decoy = openList(2, true);
        // Mode 2 reports zero despite two stored records, and shows the empty layout instead of
        // the list.
        assertEquals("0个入侵报警", text(decoy, R.id.numberTextView));
        assertEquals(View.VISIBLE, decoy.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(View.GONE, decoy.findViewById(R.id.recyclerView).getVisibility());

        IntrusionActivity notInvasion = openList(1, false);
        notInvasion.findViewById(R.id.deleteAllLayout).performClick();
        TestSupport.idle();
        // Without invasion, delete-all shows no dialog and both records remain.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, dao().queryPrivacyPictureList().size());
    }
}
