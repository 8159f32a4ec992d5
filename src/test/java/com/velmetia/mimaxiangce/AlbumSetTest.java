/*
 * Robolectric tests of AlbumSetActivity: renaming an album, choosing a cover through AlbumActivity
 * in cover mode, deleting an album from the main screen, and the album password, which needs a
 * login, a membership and a matching confirmation. The album() helper makes albums through
 * AlbumUtils.createAlbum and stores the AlbumGreenDaoUtils instance in dao, so each test calls
 * album() before reading dao. main(), item(), text(), vip(), type() and assertStarted() come from
 * MainAlbumsTest.
 */
package com.velmetia.mimaxiangce;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velmetia.mimaxiangce.db.AlbumGreenDaoUtils;
import com.velmetia.mimaxiangce.db.AlbumInfoBean;
import com.velmetia.mimaxiangce.db.FeatureBean;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.velmetia.mimaxiangce.MainAlbumsTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Album settings. */
@RunWith(RobolectricTestRunner.class)
public class AlbumSetTest {
    /**
     * A new backend for each test.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();
    /**
     * Set only by album(), and null until a test has called it.
     */
    private AlbumGreenDaoUtils dao;

    @Before
    public void setUp() {
        // The largest long is stored under "next_permissions_time" before each test.
        SPUtils.getInstance().put("next_permissions_time", Long.MAX_VALUE);
    }

    @Test
    public void renameCoverAndDeleteFromTheMainScreen() {
        TestSupport.signIn(backend.server, "13800000021");
        AlbumInfoBean album = album("旅行", 2);
        // The album is made before main() opens the main screen, whose row 0 then holds it.
        item(main(), 0).findViewById(R.id.albumSetImageView).performClick();
        // follow builds the AlbumSetActivity that the tap started.
        AlbumSetActivity set = TestSupport.follow(TestSupport.nextStartedScreen());
        View screen = set.getWindow().getDecorView();

        click(set, R.id.albumNameLayout);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.editText);
        assertEquals("旅行", name.getText().toString());
        // An empty name is refused with a toast, and greeaBtn does not store it.
        name.setText("");
        rename.findViewById(R.id.greeaBtn).performClick();
        assertEquals("信息不能为空", TestSupport.lastToast());
        name.setText("海边");
        rename.findViewById(R.id.greeaBtn).performClick();
        // The new name shows at once and is stored on the album at row 0 of mode 0.
        assertEquals("海边", text(screen, R.id.albumNameTextView));
        assertEquals("海边", dao.queryAlbumList(0).get(0).getAlbum_name());

        // cover: the album screen in cover mode answers RESULT_OK for the tapped picture
        click(set, R.id.coverLayout);
        // The cover screen was started for a result; its intent is built into a real
        // AlbumActivity.
        Intent pick = shadowOf(set).getNextStartedActivityForResult().intent;
        AlbumActivity cover = TestSupport.follow(pick);
        // Cover mode hides the bottom action bar.
        assertEquals(View.GONE, cover.findViewById(R.id.bottomLayout).getVisibility());
        item(cover, 1).performClick(); // 倒序显示：第二格是最早导入的
        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
        assertTrue(cover.isFinishing());
        // Hands the cover screen's result to the settings screen, which then reads the chosen
        // picture.
        shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent());
        TestSupport.idle();
        // The cover equals the bytes of the first stored picture, {0, 7}, which is the one in the
        // second cell.
        assertArrayEquals(dao.queryFeatureList(album.getAlbum_id()).get(0).getFeatureByte(),
                dao.queryAlbumList(0).get(0).getAlbum_cover());

        // Confirming the delete finishes the settings screen and removes the album together with
        // its pictures; the main screen then shows its empty layout.
        click(set, R.id.deletAlbumBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.greeaBtn).performClick();
        assertEquals("删除成功", TestSupport.lastToast());
        assertTrue(set.isFinishing());
        assertEquals(0, dao.queryAlbumList(0).size());
        assertEquals(0, dao.queryFeatureList(album.getAlbum_id()).size());
        assertEquals(View.VISIBLE, main().findViewById(R.id.emptyLayout).getVisibility());
    }

    @Test
    public void albumPasswordIsForMembers_setNeedsMatchingConfirm() {
        EventBus.getDefault().postSticky(album("私密", 0));
        // The album comes as a sticky event; the screen is built without extras while no one is
        // signed in.
        ActivityController<AlbumSetActivity> c = Robolectric.buildActivity(AlbumSetActivity.class).setup();
        AlbumSetActivity set = c.get();
        click(set, R.id.albumPwdLayout);
        // Without a login, the password row opens LoginActivity.
        assertStarted(LoginActivity.class);

        TestSupport.signIn(backend.server, "13800000022");
        // Pauses and resumes the screen after each change of account state, before the next tap.
        c.pause().resume();
        click(set, R.id.albumPwdLayout);
        // A signed-in non-member gets the upgrade dialog, whose greeaBtn opens the purchase
        // screen.
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("升级会员", ((TextView) upgrade.findViewById(R.id.titleTextView)).getText().toString());
        upgrade.findViewById(R.id.greeaBtn).performClick();
        assertStarted(PurchaseActivityNext.class);

        vip();
        c.pause().resume();
        click(set, R.id.albumPwdLayout);
        Dialog pwd = ShadowDialog.getLatestDialog();
        // The first four digits make the dialog ask for a confirmation; the tip text changes once
        // it has taken them.
        type(pwd, "1234");
        TestSupport.idleUntil(() -> "确认相册密码".equals(((TextView) pwd.findViewById(R.id.tipTextView)).getText().toString()));
        type(pwd, "4321");
        // A different confirmation is refused with a toast, the dialog stays open and nothing is
        // stored.
        assertEquals("两次密码不一致！", TestSupport.lastToast());
        assertTrue(pwd.isShowing());
        assertEquals(0, dao.queryAlbumList(0).get(0).getAlbum_is_password());
        type(pwd, "1234");
        // A matching confirmation closes the dialog and stores the flag 1 along with the password.
        assertFalse(pwd.isShowing());
        assertEquals(1, dao.queryAlbumList(0).get(0).getAlbum_is_password());
        assertEquals("1234", dao.queryAlbumList(0).get(0).getAlbum_password());

        click(set, R.id.albumPwdLayout); // 关闭
        // With a password set, the tap asks to turn it off, and confirming sets the flag back to
        // 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.greeaBtn).performClick();
        assertEquals(0, dao.queryAlbumList(0).get(0).getAlbum_is_password());

        click(set, R.id.coverLayout); // 空相册没有封面可选
        // An album with no pictures answers the cover tap with a tip dialog and starts no screen.
        assertEquals("空相册不支持自定义封面", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tipTextView));
        assertNull(TestSupport.nextStartedScreen());

        // an album not stored yet has no id, and no pictures either
        AlbumInfoBean unsaved = new AlbumInfoBean();
        unsaved.setAlbum_name("新相册");
        EventBus.getDefault().postSticky(unsaved);
        // A second settings screen gets the unsaved album, and its cover tap is refused the same
        // way.
        click(Robolectric.buildActivity(AlbumSetActivity.class).setup().get(), R.id.coverLayout);
        assertEquals("空相册不支持自定义封面", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tipTextView));
        assertNull(TestSupport.nextStartedScreen());
    }

    /** An album made as the main screen makes it (mode 0), with some stored pictures. */
    private AlbumInfoBean album(String name, int pictures) {
        // A bare Activity serves only as the Context for AlbumUtils and the dao.
        Activity seed = Robolectric.buildActivity(Activity.class).setup().get();
        new AlbumUtils(seed).createAlbum(name, 0);
        dao = AlbumGreenDaoUtils.getInstance(seed);
        // Row 0 of mode 0 is taken as the album just made.
        AlbumInfoBean album = dao.queryAlbumList(0).get(0);
        for (int i = 0; i < pictures; i++) {
            FeatureBean f = new FeatureBean();
            f.setFeatureId(album.getAlbum_id());
            // Two bytes {i, 7} per picture rather than an image: enough to tell pictures apart
            // when covers are compared.
            f.setFeatureByte(new byte[]{(byte) i, 7});
            dao.insertFeature(f);
        }
        return album;
    }

    private static void click(Activity screen, int id) {
        // Idles after the click so work it posted has run before the caller asserts.
        screen.findViewById(id).performClick();
        TestSupport.idle();
    }
}
