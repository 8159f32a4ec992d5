/*
 * Tests putting pictures into albums through the image picker. Pictures go from the main screen's
 * import sheet into the default album, or from an album screen by taking or importing them. Albums
 * of NORMAL accounts hold at most five, and a member's albums have no such cap. Real JPEGs are
 * written into the emulated Pictures folder; pick answers the picker request as if the user chose
 * them, and tip reads the success dialog that follows. Native graphics mode lets Bitmap encode and
 * decode real pixels, so stored feature bytes decode back. sheet, item, text, main, vip and
 * assertStarted come from the static import of MainAlbumsTest.
 */
package com.velmetia.mimaxiangce;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.velmetia.mimaxiangce.db.AlbumGreenDaoUtils;
import com.velmetia.mimaxiangce.db.AlbumInfoBean;
import com.velmetia.mimaxiangce.db.FeatureBean;
import com.velmetia.mimaxiangce.util.AlbumUtils;
import com.velmetia.mimaxiangce.util.SPUtils;
import com.velmetia.mimaxiangce.views.activity.AlbumActivity;
import com.velmetia.mimaxiangce.views.activity.PurchaseActivityNext;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import static com.velmetia.mimaxiangce.MainAlbumsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Importing and taking pictures into an album, five at most for NORMAL. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void setUp() {
        // Saved before any screen is built, so the value is already in place when a screen reads
        // it.
        SPUtils.getInstance().put("next_permissions_time", Long.MAX_VALUE);
    }

    @Test
    public void importFromMainIntoDefaultAlbumThenDeleteOriginals() throws Exception {
        TestSupport.signIn(backend.server, "13800000011");
        // The big picture is wider than 1280, so the width check below proves it was scaled down;
        // the small one already fits.
        ImageItem big = picture("big.jpg", 1600, 1200);
        ImageItem small = picture("small.jpg", 40, 30);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        sheet(main, R.id.importLayout);
        pick(c, false, big, small);
        // The first album in the type-0 list must be the default album that received the import.
        AlbumInfoBean album = AlbumGreenDaoUtils.getInstance(main).queryAlbumList(0).get(0);
        assertEquals("默认相册", album.getAlbum_name());
        // Storing is not finished when pick returns, so the test polls until both feature rows
        // exist.
        TestSupport.idleUntil(() -> album.getFeatureList().size() == 2);
        for (FeatureBean f : album.getFeatureList()) {
            assertNotNull(BitmapFactory.decodeByteArray(f.getFeatureByte(), 0, f.getFeatureByte().length));
            // Each stored width must be in 1..1280: the 1600x1200 picture must come back scaled,
            // while 40x30 already fits.
            assertTrue(f.getWidth() > 0 && f.getWidth() <= 1280);
        }

        // Confirming the import tip leads to a second dialog about the originals; the album count
        // is checked in between.
        tip("默认相册").findViewById(R.id.greeaBtn).performClick();
        TestSupport.idle();
        assertEquals("2", text(item(main, 0), R.id.albumNumTextView));
        ShadowDialog.getLatestDialog().findViewById(R.id.greeaBtn).performClick(); // 删除原图
        // Advancing the clock three seconds lets delayed deletion run before the test checks that
        // both source files are gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(new File(big.path).exists() || new File(small.path).exists());
    }

    @Test
    public void normalAccountKeepsFivePicturesPerAlbum_memberDoesNot() throws Exception {
        TestSupport.signIn(backend.server, "13800000012");
        ImageItem[] p = new ImageItem[3];
        for (int i = 0; i < p.length; i++) {
            p[i] = picture("p" + i + ".jpg", 60, 40);
        }
        // A bare activity serves as the Context for creating the album before any album screen
        // exists.
        Activity seed = Robolectric.buildActivity(Activity.class).setup().get();
        new AlbumUtils(seed).createAlbum("旅行", 0);
        AlbumInfoBean album = AlbumGreenDaoUtils.getInstance(seed).queryAlbumList(0).get(0);
        // AlbumActivity receives its album as a sticky EventBus event, so the event must be posted
        // before the activity is built.
        EventBus.getDefault().postSticky(album);
        ActivityController<AlbumActivity> c = Robolectric.buildActivity(AlbumActivity.class,
                new Intent(seed, AlbumActivity.class).putExtra("mainType", 0)).setup();
        AlbumActivity screen = c.get();

        // Taking pictures must open the picker with TAKE true; the three results bring the album
        // to three.
        screen.findViewById(R.id.takeLayout).performClick();
        pick(c, true, p);
        TestSupport.idleUntil(() -> album.getFeatureList().size() == 3);
        tip("旅行").findViewById(R.id.greeaBtn).performClick();
        TestSupport.idle();

        main(); // 清空已启动的页面
        screen.findViewById(R.id.importLayout).performClick();
        pick(c, false, p);
        assertStarted(PurchaseActivityNext.class); // 3 + 3 > 5
        // The refused import must add nothing, even after a second of posted work has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(3, album.getFeatureList().size());
        screen.findViewById(R.id.importLayout).performClick();
        // Two more make exactly five, the limit, so they are accepted without a purchase screen.
        pick(c, false, p[0], p[1]);
        TestSupport.idleUntil(() -> album.getFeatureList().size() == 5);
        tip("旅行").findViewById(R.id.greeaBtn).performClick();

        // After vip(), the same two-picture import takes the album past five, to seven.
        vip();
        screen.findViewById(R.id.importLayout).performClick();
        pick(c, false, p[2], p[0]);
        TestSupport.idleUntil(() -> album.getFeatureList().size() == 7);
    }

    /** Checks the picker request, then answers it as the picker does while the screen is stopped. */
    private static void pick(ActivityController<? extends Activity> c, boolean take, ImageItem... items) {
        // The screen must have asked ImageGridActivity for a result with request code 202, and its
        // TAKE extra (false when absent) must match take.
        ShadowActivity.IntentForResult request = shadowOf(c.get()).getNextStartedActivityForResult();
        assertEquals(202, request.requestCode);
        assertEquals(ImageGridActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(take, request.intent.getBooleanExtra("TAKE", false));
        // The picker covers the screen, so the screen is paused and stopped before the result
        // arrives and restarted afterwards, the order a real return follows.
        c.pause().stop();
        // Copying into an ArrayList gives a Serializable static type, so putExtra's Serializable
        // overload carries the items under extra_result_items with result code 1004.
        shadowOf(c.get()).receiveResult(request.intent, 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(Arrays.asList(items))));
        c.restart().resume();
        TestSupport.idle();
    }

    /** The import tip, shown half a second after an import. */
    private static Dialog tip(String album) {
        // The tip appears half a second after an import, so the clock is advanced 500 ms before
        // the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text is the fixed success message, a newline, then the album name.
        assertEquals("您已经成功导入至相册\n" + album, ((TextView) dialog.findViewById(R.id.tipTextView)).getText().toString());
        return dialog;
    }

    /** Writes a noisy JPEG into the device's Pictures folder. */
    private static ImageItem picture(String name, int width, int height) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        // One ARGB int per pixel: 1600x1200 gives 1,920,000 ints.
        int[] pixels = new int[width * height];
        // Seeding with the width makes each size produce the same pixels on every run.
        Random random = new Random(width);
        for (int i = 0; i < pixels.length; i++) {
            // ORs opaque alpha onto a random RGB value in 0..0xfffffe.
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compresses at quality 95; try-with-resources closes the stream even if compress
            // throws.
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ImageItem item = new ImageItem();
        // Only path, name and mimeType are set on the item that pick passes back.
        item.path = file.getPath();
        item.name = name;
        item.mimeType = "image/jpeg";
        return item;
    }
}
