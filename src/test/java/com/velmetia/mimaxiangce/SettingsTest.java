/*
 * Checks the settings screen under Robolectric: what its header, switches and rows show for a
 * signed-in NORMAL user, a stored VIP, decoy mode and a signed-out state, and which screen each
 * row starts. State is prepared before the screen opens, either by signing in through the local
 * server or by writing a user with XiangCeApplication.saveUser and flags with
 * BeanBase.saveBoolean. Started screens are checked one at a time through nextScreen, and
 * confirmation dialogs are accepted through confirmLatestDialog. The agreement pages are also
 * opened from AboutActivity, to check they load the same assets.
 */
package com.velmetia.mimaxiangce;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallatix.wallet.core.data.beans.BeanBase;
import com.google.gson.Gson;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.views.activity.AboutActivity;
import com.velmetia.mimaxiangce.views.activity.LoginActivity;
import com.velmetia.mimaxiangce.views.activity.SetPwdActivity;
import com.velmetia.mimaxiangce.views.activity.SettingActivity;
import com.velmetia.mimaxiangce.views.activity.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, its password switches, decoy limits, agreement pages and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Supplies the server that signIn needs and a fresh EventBus for each test.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * mainType 1 opens the normal settings; 2 opens the decoy version, which hides several rows.
     */
    private static SettingActivity openSettings(int mainType) {
        Bundle extras = new Bundle();
        extras.putInt("mainType", mainType);
        return TestSupport.startScreen(SettingActivity.class, extras);
    }

    /**
     * The expiry is far in the future, so the stored user remains a member throughout.
     */
    private static void saveVip() {
        XiangCeApplication.saveUser(new Gson().fromJson("{\"mobile\":\"13900001111\",\"type\":\"VIP\","
                + "\"vipExpireTime\":\"2099-01-01 00:00:00\",\"headImg\":\"\"}", UserInfoCenterModel.ResultBean.class));
    }

    /**
     * Idles after the click so that dialogs, toasts and screen starts it posted exist before the
     * checks.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // greeaBtn is the confirming button of the app's confirmation dialog.
        dialog.findViewById(R.id.greeaBtn).performClick();
        TestSupport.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Compares images by the drawable resource they were created from, such as R.drawable.sw or
     * R.drawable.kaiguan.
     */
    private static int imageRes(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Intent nextScreen(Class<?> expected) {
        // If no screen was started, this is null and the next line fails.
        Intent next = TestSupport.nextStartedScreen();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void drainStarted() {
        // Empties the list of started screens, so later checks see only screens the settings
        // screen starts.
        while (TestSupport.nextStartedScreen() != null) {
            // screens started while signing in
        }
    }

    @Test
    public void signedInHeaderPasswordSwitchAndLogout() {
        TestSupport.signIn(backend.server, "13812345678");
        // Removes the screens the sign-in left, so nextScreen only sees what settings starts.
        drainStarted();
        SettingActivity settings = openSettings(1);
        // The middle four digits are masked: 13812345678 is shown as 138****5678.
        assertEquals("138****5678", text(settings, R.id.phoneTextView));
        assertEquals(View.GONE, settings.findViewById(R.id.timeTextView).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.LogOutBtn).getVisibility());
        // With no unlock password stored, the switch shows the sw image.
        assertEquals(R.drawable.sw, imageRes(settings, R.id.pwdImageView));

        // unlock password off -> set one
        click(settings, R.id.pwdLayout);
        // With the password off, the row opens SetPwdActivity with typePwd 1 to set a new one.
        assertEquals(1, nextScreen(SetPwdActivity.class).getIntExtra("typePwd", 0));

        // logout
        click(settings, R.id.LogOutBtn);
        confirmLatestDialog();
        assertNull(XiangCeApplication.getUser_2());
        assertEquals("", BeanBase.getString("token", ""));
        // The default here is 1, so the check only passes if the logout intent sets loginType 0
        // explicitly.
        assertEquals(0, nextScreen(LoginActivity.class).getIntExtra("loginType", 1));
    }

    @Test
    public void memberHeaderAndTurningUnlockPasswordOff() {
        saveVip();
        // With an unlock password set, the switch shows kaiguan and tapping it asks for
        // confirmation before turning it off.
        BeanBase.saveBoolean("isSystemPwd", true);
        SettingActivity settings = openSettings(1);
        assertEquals("139****1111", text(settings, R.id.phoneTextView));
        assertEquals(R.drawable.huanguan, imageRes(settings, R.id.loginImageView));
        assertEquals("您的会员将于2099-01-01 00:00:00日到期", text(settings, R.id.timeTextView));
        assertEquals(R.drawable.kaiguan, imageRes(settings, R.id.pwdImageView));

        click(settings, R.id.pwdLayout);
        confirmLatestDialog();
        // A default of true means a false result proves the confirmation wrote false.
        assertFalse(BeanBase.getBoolean("isSystemPwd", true));
        assertEquals(R.drawable.sw, imageRes(settings, R.id.pwdImageView));
        assertNull("turning off opens no screen", TestSupport.nextStartedScreen());
        click(settings, R.id.modifyPwdLayout);
        // With the password off, changing it is refused with a toast.
        assertEquals("请先设置解锁密码", TestSupport.lastToast());
    }

    @Test
    public void decoyModeHidesRowsAndChangesFakePasswordWithTypeFive() {
        saveVip();
        // Once a fake password exists, the decoy row reads "更改密码" and leads to changing it.
        BeanBase.saveBoolean("isFalsePwd", true);
        SettingActivity decoy = openSettings(2);
        assertEquals(View.GONE, decoy.findViewById(R.id.mainTypeView).getVisibility());
        assertEquals(View.GONE, decoy.findViewById(R.id.LogOutBtn).getVisibility());
        assertEquals(View.GONE, decoy.findViewById(R.id.changeLayout).getVisibility());
        assertEquals("更改密码", text(decoy, R.id.falseTextView));
        click(decoy, R.id.modifyFalsePadLayout);
        // typePwd 5 is the request to change the fake password.
        assertEquals(5, nextScreen(SetPwdActivity.class).getIntExtra("typePwd", 0));
    }

    @Test
    public void signedOutRowsRedirectToLogin() {
        // Nothing is stored yet, so this screen opens signed out.
        SettingActivity signedOut = openSettings(1);
        // a stored account without a mobile is shown signed out, and counts as signed out
        XiangCeApplication.saveUser(new Gson().fromJson("{\"mobile\":\"\",\"type\":\"NORMAL\"}",
                UserInfoCenterModel.ResultBean.class));
        SettingActivity noMobile = openSettings(1);
        assertEquals("未登录", text(noMobile, R.id.phoneTextView));
        for (SettingActivity settings : new SettingActivity[]{signedOut, noMobile}) {
            // Each of these rows needs an account; signed out, each shows a toast and starts the
            // login screen.
            for (int row : new int[]{R.id.pwdLayout, R.id.intrusionLayout, R.id.falsePadLayout}) {
                click(settings, row);
                assertEquals("请先登录", TestSupport.lastToast());
                // loginType 1 is checked against a default of 0, so it must be set explicitly.
                assertEquals(1, nextScreen(LoginActivity.class).getIntExtra("loginType", 0));
            }
            click(settings, R.id.loginLayout);
            assertEquals(1, nextScreen(LoginActivity.class).getIntExtra("loginType", 0));
        }
    }

    @Test
    public void agreementPagesFromSettingsAndAbout() throws Exception {
        Activity settings = openSettings(1);
        Activity about = TestSupport.startScreen(AboutActivity.class, null);
        // Each case gives the screen, the row to tap, the expected URL and the expected title.
        Object[][] cases = {
                {settings, R.id.rl_user, "file:///android_asset/network.html", "用户协议"},
                {settings, R.id.rl_yinsi, "file:///android_asset/privacy.html", "隐私政策"},
                {about, R.id.agreementTextView, "file:///android_asset/network.html", "用户协议"},
                {about, R.id.privacyTextView, "file:///android_asset/privacy.html", "隐私政策"},
        };
        for (Object[] c : cases) {
            click((Activity) c[0], (Integer) c[1]);
            WebViewActivity page = TestSupport.follow(nextScreen(WebViewActivity.class));
            assertEquals(c[3], text(page, R.id.titleTextView));
            assertEquals(c[2], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
            try (java.io.InputStream in = page.getAssets().open(((String) c[2]).substring(22))) {
                assertTrue("the page ships with the app", in.read() >= 0);
            }
        }
    }
}
