/*
 * Robolectric tests reach SetPwdActivity from the welcome screen, from Settings rows and by direct
 * start, then check what it saves through BeanBase. The unlock password is kept in isSystemPwd and
 * systemPwd, the fake one in isFalsePwd and falsePwd. The typePwd extra picks the route, and
 * followSetPwd() checks it on the started Intent before launching. enterTwice() types the first
 * entry, waits for the confirm title, then types the confirm entry. One Settings controller is
 * cycled through back() after each password screen, and the member-only rows are used only after
 * becomeMember().
 */
package com.velmetia.mimaxiangce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallatix.wallet.core.data.beans.BeanBase;
import com.velmetia.mimaxiangce.views.activity.SetPwdActivity;
import com.velmetia.mimaxiangce.views.activity.SettingActivity;
import com.velmetia.mimaxiangce.views.activity.WeclomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static com.velmetia.mimaxiangce.TestSupport.follow;
import static com.velmetia.mimaxiangce.TestSupport.idle;
import static com.velmetia.mimaxiangce.TestSupport.idleUntil;
import static com.velmetia.mimaxiangce.TestSupport.lastToast;
import static com.velmetia.mimaxiangce.TestSupport.nextStartedScreen;
import static com.velmetia.mimaxiangce.TestSupport.signIn;
import static com.velmetia.mimaxiangce.TestSupport.startScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The welcome screen, setting and changing the unlock and fake passwords. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * The Backend rule's server takes the order and pay-callback posts in becomeMember() and is
     * used by signIn.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Skip opens main with nothing set; "set password" enters it twice, saves it, opens main. */
    @Test
    public void welcomeSkipsOrSetsPassword() {
        WeclomeActivity welcome = startScreen(WeclomeActivity.class, null);
        welcome.findViewById(R.id.ignoreBtn).performClick();
        idle();
        // assertMain checks both the target class and mainType; the -1 default makes a missing
        // extra fail.
        assertMain(nextStartedScreen(), 0);
        assertTrue(welcome.isFinishing());
        assertFalse(BeanBase.getBoolean("isSystemPwd", false));

        // A second welcome instance is started because the first is finishing. Its set-password
        // button must start typePwd 0, the route that shows the ignore option.
        welcome = startScreen(WeclomeActivity.class, null);
        welcome.findViewById(R.id.setPwdBtn).performClick();
        idle();
        SetPwdActivity set = followSetPwd(0);
        assertEquals(View.VISIBLE, set.findViewById(R.id.ignoreTextView).getVisibility());
        assertEquals("创建新密码", title(set));
        enterTwice(set, "2580", "2580");
        assertMain(nextStartedScreen(), 0);
        assertTrue(BeanBase.getBoolean("isSystemPwd", false));
        assertEquals("2580", BeanBase.getString("systemPwd", ""));
    }

    /** From Settings' rows, set and change the unlock password, then (member) the fake one. */
    @Test
    public void settingsSetAndChangeUnlockAndFakePasswords() throws Exception {
        signIn(backend.server, "13800000001");
        // In mode 1, each Settings row starts its own typePwd: pwdLayout 1, modifyPwdLayout 2,
        // falsePadLayout 3 and modifyFalsePadLayout 4.
        ActivityController<SettingActivity> settings = settings(1);

        click(settings, R.id.pwdLayout);
        SetPwdActivity set = followSetPwd(1);
        assertEquals("创建解锁密码", title(set));
        enterTwice(set, "1234", "1234");
        assertEquals("1234", BeanBase.getString("systemPwd", ""));
        assertTrue(BeanBase.getBoolean("isSystemPwd", false));
        back(settings);

        click(settings, R.id.modifyPwdLayout);
        set = followSetPwd(2);
        assertEquals("修改解锁密码", title(set));
        enterTwice(set, "4321", "4321");
        assertEquals("4321", BeanBase.getString("systemPwd", ""));
        back(settings);

        // Settings is rebuilt after becomeMember so the fake-password rows are used on a screen
        // that starts with the account already a member.
        becomeMember("13800000001");
        settings = settings(1);
        click(settings, R.id.falsePadLayout);
        set = followSetPwd(3);
        assertEquals("创建假密码", title(set));
        enterTwice(set, "9999", "9999");
        assertTrue(BeanBase.getBoolean("isFalsePwd", false));
        assertEquals("9999", BeanBase.getString("falsePwd", ""));
        back(settings);

        click(settings, R.id.modifyFalsePadLayout);
        set = followSetPwd(4);
        assertEquals("修改假密码", title(set));
        enterTwice(set, "8888", "8888");
        assertEquals("8888", BeanBase.getString("falsePwd", ""));
        // Changing the fake password leaves the unlock password at 4321.
        assertEquals("4321", BeanBase.getString("systemPwd", ""));
    }

    /** Confirm mismatch is refused and the entry can be retried; real and fake may not be equal. */
    @Test
    public void setPwdRefusesMismatchAndRealEqualToFake() {
        // setPwd starts the screen directly with typePwd in a Bundle, without going through
        // Settings.
        SetPwdActivity set = setPwd(1);
        enterTwice(set, "1234", "1235");
        assertEquals("两次密码不一致！", lastToast());
        assertFalse(set.isFinishing());
        assertFalse(BeanBase.getBoolean("isSystemPwd", false));
        // One more entry of 1234 completes the setup. So after the mismatch the screen keeps the
        // first entry and waits for a new confirm.
        enter(set, "1234");
        assertTrue(set.isFinishing());
        assertEquals("1234", BeanBase.getString("systemPwd", ""));

        // fake equal to real: refused on the first entry, both for create (3) and change (4)
        for (int type : new int[]{3, 4}) {
            set = setPwd(type);
            enter(set, "1234");
            assertEquals("假密码不能与真密码一致！", lastToast());
            assertFalse(BeanBase.getBoolean("isFalsePwd", false));
        }
        set = setPwd(3);
        enterTwice(set, "5555", "5555");
        assertEquals("5555", BeanBase.getString("falsePwd", ""));

        // real equal to fake: refused for create (1) and change (2)
        for (int type : new int[]{1, 2}) {
            set = setPwd(type);
            enter(set, "5555");
            assertEquals("真密码不能与假密码一致！", lastToast());
            assertFalse(set.isFinishing());
            assertEquals("1234", BeanBase.getString("systemPwd", ""));
        }
    }

    /** Type 5 (change in decoy mode): reached from the decoy's Settings; changes the fake password only. */
    @Test
    public void decoyChangePasswordChangesOnlyTheFakeOne() throws Exception {
        signIn(backend.server, "13800000002");
        becomeMember("13800000002");
        // Both passwords are written straight through BeanBase so the test starts from a known
        // pair. Settings in mode 2 relabels the fake row, and its modify row starts type 5.
        BeanBase.saveBoolean("isSystemPwd", true);
        BeanBase.saveString("systemPwd", "1234");
        BeanBase.saveBoolean("isFalsePwd", true);
        BeanBase.saveString("falsePwd", "5555");
        ActivityController<SettingActivity> settings = settings(2);
        assertEquals("更改密码", ((TextView) settings.get().findViewById(R.id.falseTextView)).getText().toString());
        click(settings, R.id.modifyFalsePadLayout);
        SetPwdActivity set = followSetPwd(5);
        assertEquals("修改密码", title(set));
        // In type 5, entering the unlock password 1234 is refused with a toast. A fresh 7777 pair
        // is then accepted and changes only falsePwd.
        enter(set, "1234");
        assertEquals("密码过于简单", lastToast());
        enterTwice(set, "7777", "7777");
        assertTrue(set.isFinishing());
        assertEquals("7777", BeanBase.getString("falsePwd", ""));
        assertEquals("1234", BeanBase.getString("systemPwd", ""));
        assertTrue(BeanBase.getBoolean("isSystemPwd", false));
    }

    private static ActivityController<SettingActivity> settings(int mainType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("mainType", mainType);
        // setup() runs create, start and resume, and the controller is kept so back() can drive
        // this same instance's lifecycle later.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        idle();
        return c;
    }

    private static void click(ActivityController<SettingActivity> c, int id) {
        // Idling lets the row's click start the password screen before followSetPwd reads the
        // queue.
        c.get().findViewById(id).performClick();
        idle();
    }

    /** Back on Settings after the password screen closed. */
    private static void back(ActivityController<SettingActivity> c) {
        // Runs pause, stop, restart, start and resume in the order Android uses to bring a stopped
        // activity back. Any refresh in those callbacks runs as it would when the password screen
        // closes over Settings.
        c.pause().stop().restart().start().resume();
        idle();
    }

    private static SetPwdActivity setPwd(int typePwd) {
        Bundle b = new Bundle();
        b.putInt("typePwd", typePwd);
        return startScreen(SetPwdActivity.class, b);
    }

    private static SetPwdActivity followSetPwd(int typePwd) {
        // The -1 default makes a missing typePwd extra fail; follow() then launches the checked
        // Intent.
        Intent next = nextStartedScreen();
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(typePwd, next.getIntExtra("typePwd", -1));
        return follow(next);
    }

    static void assertMain(Intent next, int mainType) {
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mainType, next.getIntExtra("mainType", -1));
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.setTitleTextView)).getText().toString();
    }

    static void enter(Activity a, String digits) {
        for (char d : digits.toCharArray()) {
            // Builds each key's id name from the digit and looks it up through getIdentifier, so
            // '5' gives number5TextView. Idling after each tap lets the screen react before the
            // next digit.
            int id = a.getResources().getIdentifier("number" + d + "TextView", "id", a.getPackageName());
            a.findViewById(id).performClick();
            idle();
        }
    }

    /** First entry, wait for the confirm step, then the confirm entry. */
    private static void enterTwice(final SetPwdActivity a, String first, String confirm) {
        enter(a, first);
        // The confirm step is recognised only by its title. Only matching pairs check the success
        // toast and finishing; callers check mismatches themselves.
        idleUntil(() -> "确认密码".equals(title(a)));
        enter(a, confirm);
        if (first.equals(confirm)) {
            assertEquals("设置成功！", lastToast());
            assertTrue(a.isFinishing());
        }
    }

    /** Pays a membership order on the backend stand-in, then the main screen refreshes the account. */
    private void becomeMember(String mobile) throws Exception {
        // accountId is whatever signIn saved, so signIn must run first. The order reply must
        // contain success true before the pay callback posts the server's last order id.
        String accountId = BeanBase.getString("accountId", "");
        String order = post("/standard/order/create", "{\"accountId\":\"" + accountId
                + "\",\"productId\":\"VIP_MONTH\",\"payType\":\"ALI_PAY\"}");
        assertTrue(order, order.contains("\"success\":true"));
        post("/standard/callback/pay/aliPayNotify", "{\"orderId\":\"" + backend.server.lastOrderId() + "\"}");
        // A mode-1 MainActivity refreshes the account; idleUntil waits for isVip, and
        // LaunchTest.drain() is called before returning.
        Bundle b = new Bundle();
        b.putInt("mainType", 1);
        startScreen(MainActivity.class, b);
        idleUntil(XiangCeApplication::isVip);
        LaunchTest.drain();
    }

    private String post(String path, String json) throws Exception {
        // Sends the JSON as a POST body and returns the whole response read with the \A delimiter;
        // unlike MainAlbumsTest's post, checking it is left to the caller.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
