/*
 * Robolectric tests drive the main screen's album grid by real clicks and check both the grid and
 * the albums stored through AlbumGreenDaoUtils. Each test opens a fresh MainActivity with main(),
 * which first empties the queue of started screens. It then uses sheet() and create() to add
 * albums and reads laid-out rows with item() and text(). Started screens are read back as Intents
 * in start order through assertStarted(). Being signed in or a member changes what the create row
 * does, so tests call signIn, or post an order and its pay callback, before opening the screen
 * that should see it.
 */
package com.velmetia.mimaxiangce;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallatix.wallet.core.data.beans.BeanBase;
import com.google.gson.Gson;
import com.velmetia.mimaxiangce.db.AlbumGreenDaoUtils;
import com.velmetia.mimaxiangce.db.AlbumInfoBean;
import com.velmetia.mimaxiangce.db.FeatureBean;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.util.AlbumUtils;
import com.velmetia.mimaxiangce.util.SPUtils;
import com.velmetia.mimaxiangce.views.activity.AlbumActivity;
import com.velmetia.mimaxiangce.views.activity.AlbumSetActivity;
import com.velmetia.mimaxiangce.views.activity.LoginActivity;
import com.velmetia.mimaxiangce.views.activity.PurchaseActivityNext;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The album grid on the main screen. Its helpers serve ImportTest and AlbumSetTest too. */
@RunWith(RobolectricTestRunner.class)
public class MainAlbumsTest {
    /**
     * A new Backend rule is made for each test; signIn and post() reach its server through
     * baseUrl(), and lastOrderId() feeds the pay callback.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Every test reads dialogs through ShadowDialog.getLatestDialog(), so the permission prompt
     * must not appear on top of the dialog under test.
     */
    @Before
    public void setUp() {
        // 权限说明框推迟，免得挡住要看的对话框
        SPUtils.getInstance().put("next_permissions_time", Long.MAX_VALUE);
    }

    @Test
    public void createListOpenSettingsAndExit() throws Exception {
        // Signed out, the create row starts LoginActivity instead of showing a dialog.
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyLayout).getVisibility());
        sheet(main, R.id.createAlbumLayout);
        assertStarted(LoginActivity.class);

        TestSupport.signIn(backend.server, "13800000001");
        // A new MainActivity is started after signing in, because the first one was built for a
        // signed-out user.
        main = main();
        create(main, "旅行");
        assertEquals(View.GONE, main.findViewById(R.id.emptyLayout).getVisibility());
        View item = item(main, 0);
        assertEquals("旅行", text(item, R.id.albumNameTextView));
        assertEquals("0", text(item, R.id.albumNumTextView));

        // NORMAL: a second album is refused with the upgrade dialog
        sheet(main, R.id.createAlbumLayout);
        // The refusal is read from the newest dialog; its confirm button opens the purchase
        // screen, and mode 0 still holds exactly one album.
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals("已超出限制", ((TextView) limit.findViewById(R.id.titleTextView)).getText().toString());
        limit.findViewById(R.id.greeaBtn).performClick();
        assertStarted(PurchaseActivityNext.class);
        assertEquals(1, AlbumGreenDaoUtils.getInstance(main).queryAlbumList(0).size());

        // The row's settings icon passes the album as a sticky EventBus event, not an Intent
        // extra, so the name is read back from getStickyEvent.
        item.findViewById(R.id.albumSetImageView).performClick();
        assertStarted(AlbumSetActivity.class);
        assertEquals("旅行", EventBus.getDefault().getStickyEvent(AlbumInfoBean.class).getAlbum_name());
        Thread.sleep(600); // 防连点
        item.performClick();
        // The default of true makes the check fail if the cover extra is missing, so it only
        // passes when the extra is present and false.
        assertFalse(assertStarted(AlbumActivity.class).getBooleanExtra("cover", true));

        // The first back release only shows the toast and leaves the activity running; a second
        // release straight after finishes it.
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        main.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertEquals("在按一次退出程序", TestSupport.lastToast());
        assertFalse(main.isFinishing());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertTrue(main.isFinishing());
    }

    @Test
    public void lockedAlbumNeedsItsPassword_coverAndCount_modesKeepTheirAlbums() throws Exception {
        // seed only supplies a context for AlbumUtils and the dao; the grid is checked on the
        // second MainActivity, which loads the seeded rows.
        MainActivity seed = main();
        new AlbumUtils(seed).createAlbum("私密", 0);
        new AlbumUtils(seed).createAlbum("假相册", 2);
        AlbumGreenDaoUtils dao = AlbumGreenDaoUtils.getInstance(seed);
        // The first album from queryAlbumList(1) is given a password, the digits 2580 and three
        // cover bytes.
        AlbumInfoBean album = dao.queryAlbumList(1).get(0);
        album.setAlbum_is_password(1);
        album.setAlbum_password("2580");
        album.setAlbum_cover(new byte[]{1, 2, 3});
        dao.updateAlbum(album);
        // Two FeatureBean rows keyed by the album id are why the row's count reads 2; they hold no
        // picture data.
        for (int i = 0; i < 2; i++) {
            FeatureBean f = new FeatureBean();
            f.setFeatureId(album.getAlbum_id());
            dao.insertFeature(f);
        }

        MainActivity main = main();
        View item = item(main, 0);
        // Two albums exist, but the default grid shows one: the album created with mode 2 stays
        // off this screen.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("私密", text(item, R.id.albumNameTextView));
        assertEquals("2", text(item, R.id.albumNumTextView));
        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) item.findViewById(R.id.defaultImageView)).getScaleType());

        Thread.sleep(600);
        item.performClick();
        // A locked album shows the keypad dialog instead of starting a screen. 2581 leaves the
        // dialog open and starts nothing; 2580 closes it and starts AlbumActivity.
        Dialog pwd = ShadowDialog.getLatestDialog();
        type(pwd, "2581");
        // The password result arrives on a later looper pass, so the test idles until the toast
        // appears instead of asserting at once.
        TestSupport.idleUntil(() -> "密码不正确".equals(TestSupport.lastToast()));
        assertTrue(pwd.isShowing());
        assertNull(TestSupport.nextStartedScreen());
        type(pwd, "2580");
        TestSupport.idleUntil(() -> !pwd.isShowing());
        assertStarted(AlbumActivity.class);
        assertEquals(album.getAlbum_id(), EventBus.getDefault().getStickyEvent(AlbumInfoBean.class).getAlbum_id());

        // A MainActivity started with mainType 2 lists only the album created with mode 2.
        MainActivity fake = TestSupport.follow(new Intent(main, MainActivity.class).putExtra("mainType", 2));
        assertEquals("假相册", text(item(fake, 0), R.id.albumNameTextView));
        assertEquals(1, ((RecyclerView) fake.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void memberMayCreateMoreThanOneAlbum() throws Exception {
        TestSupport.signIn(backend.server, "13800000002");
        // a paid order makes the account VIP on the backend; the main screen's refresh brings it in
        post("/standard/order/create", "{\"accountId\":\"" + BeanBase.getString("accountId", "")
                + "\",\"productId\":\"VIP_MONTH\",\"payType\":\"ALI_PAY\"}");
        post("/standard/callback/pay/aliPayNotify", "{\"orderId\":\"" + backend.server.lastOrderId() + "\"}");
        // This main() only triggers the account refresh; idleUntil waits for isVip to become true,
        // and a fresh main() is then used for the creates.
        main();
        TestSupport.idleUntil(XiangCeApplication::isVip);

        MainActivity main = main();
        create(main, "一");
        create(main, "二");
        assertEquals(2, AlbumGreenDaoUtils.getInstance(main).queryAlbumList(0).size());
        assertEquals("二", text(item(main, 1), R.id.albumNameTextView));
    }

    /** The main screen, after dropping screens started before. */
    static MainActivity main() {
        // The loop drops every pending started Intent, so a later assertStarted sees only what the
        // new screen starts.
        while (TestSupport.nextStartedScreen() != null) {
            // drop
        }
        return TestSupport.startScreen(MainActivity.class, null);
    }

    static Intent assertStarted(Class<?> cls) {
        // Takes the oldest pending started Intent and compares its target class by name. If
        // nothing was started, next is null and the call throws. The Intent is returned so callers
        // can check its extras.
        Intent next = TestSupport.nextStartedScreen();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the add sheet and taps one of its rows. */
    static void sheet(MainActivity main, int row) {
        // Idling after each click lets the sheet and then the row's dialog or screen start come
        // through before the caller reads them.
        main.findViewById(R.id.addImageView).performClick();
        TestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        TestSupport.idle();
    }

    /**
     * Opens the create row, types the name into the newest dialog and confirms; callers judge the
     * outcome from the grid or the database.
     */
    private static void create(MainActivity main, String name) {
        sheet(main, R.id.createAlbumLayout);
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.editText)).setText(name);
        create.findViewById(R.id.greeaBtn).performClick();
        TestSupport.idle();
    }

    /** A laid-out row of a grid. */
    static View item(android.app.Activity screen, int position) {
        // MainActivity's grid uses recyclerView and other screens use mRecyclerView. The list has
        // no child views until it is measured and laid out, here exactly 1080 by 1920, and a
        // position outside that area gives null.
        RecyclerView rv = screen.findViewById(screen instanceof MainActivity ? R.id.recyclerView : R.id.mRecyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types digits on a password keypad. */
    static void type(Dialog keypad, String digits) {
        // keys is indexed by digit value: c - '0' turns '2' into 2 and so into number2TextView. A
        // character other than 0 to 9 gives an index outside the array and throws.
        int[] keys = {R.id.number0TextView, R.id.number1TextView, R.id.number2TextView, R.id.number3TextView,
                R.id.number4TextView, R.id.number5TextView, R.id.number6TextView, R.id.number7TextView,
                R.id.number8TextView, R.id.number9TextView};
        for (char c : digits.toCharArray()) {
            keypad.findViewById(keys[c - '0']).performClick();
        }
    }

    /** Marks the signed-in user a member on this device only (membership is tested elsewhere). */
    static void vip() {
        // Gson fills only the type field of ResultBean; every other field keeps its default, and
        // no request reaches the server.
        XiangCeApplication.saveUser(new Gson().fromJson("{\"type\":\"VIP\"}", UserInfoCenterModel.ResultBean.class));
    }

    private void post(String path, String json) throws Exception {
        // Setting doOutput makes HttpURLConnection send the body as a POST. The \A delimiter makes
        // next() return the whole response, which must contain success true.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertTrue(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"success\":true"));
    }
}
