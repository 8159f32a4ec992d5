/*
 * Robolectric tests, run in its native graphics mode, open the picture viewer the way the album
 * screen does and use its menu entries: details, rename, cover, move, slideshow, export and
 * delete. Each test starts with a fresh EventBus and album A holding three pictures. view() opens
 * that album, stores the adapter's list in shown, taps a position and launches the
 * AlbumImageActivity that tap starts. menu() opens the edit menu and taps one entry. names() reads
 * A's stored names, so tests check the database as well as the screen.
 */
package com.velmetia.mimaxiangce;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetia.mimaxiangce.db.AlbumGreenDaoUtils;
import com.velmetia.mimaxiangce.db.AlbumInfoBean;
import com.velmetia.mimaxiangce.db.FeatureBean;
import com.velmetia.mimaxiangce.dialog.NormalImageDialog;
import com.velmetia.mimaxiangce.dialog.PictureDetailDialog;
import com.velmetia.mimaxiangce.util.PhotoViewPager;
import com.velmetia.mimaxiangce.views.activity.AlbumImageActivity;
import com.velmetia.mimaxiangce.views.activity.PurchaseActivityNext;
import com.velmetia.mimaxiangce.views.activity.SelectAlbumActivity;
import com.velmetia.mimaxiangce.views.activity.SlideActivity;
import com.velmetia.mimaxiangce.views.adapter.AlbumAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture viewer (AlbumImageActivity) with its menu, SelectAlbumActivity and SlideActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureViewerTest {

    /**
     * Obtained from AlbumGreenDaoUtils.getInstance with the application context and used to read
     * stored albums and pictures back.
     */
    private AlbumGreenDaoUtils db;
    private AlbumInfoBean album;
    /**
     * The list the album grid showed in the last view() call. It runs in the reverse of import
     * order: shown position 0 is A_2.jpg, as the rename test proves.
     */
    private List<FeatureBean> shown;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshEventBus();
        db = AlbumGreenDaoUtils.getInstance(RuntimeEnvironment.getApplication());
        // Album A is seeded with three pictures; names() lists them as A_0.jpg, A_1.jpg and
        // A_2.jpg.
        album = AlbumScreenTest.album("A", 3);
    }

    @Test
    public void swipeFullScreenAndDetails() {
        // view(1) opens on shown position 1, so the pager starts at page 1 and the title shows
        // that picture's name.
        AlbumImageActivity viewer = view(1);
        TextView title = viewer.findViewById(R.id.titleTextView);
        PhotoViewPager pager = viewer.findViewById(R.id.photoViewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(shown.get(1).getName(), title.getText().toString());

        // a tap on the picture hides the bars (full screen), a second one brings them back
        ImageView page = (ImageView) pager.getChildAt(0);
        // The test waits for the page's drawable so the tap lands on a loaded picture.
        TestSupport.idleUntil(() -> page.getDrawable() != null);
        tapOn(page);
        assertTrue((viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(0f, viewer.findViewById(R.id.barLayout).getAlpha(), 0.01f);
        tapOn(page);
        assertFalse((viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(1f, viewer.findViewById(R.id.barLayout).getAlpha(), 0.01f);

        // Moving the pager to page 2 updates the title to that picture's name.
        pager.setCurrentItem(2);
        TestSupport.idle();
        assertEquals(shown.get(2).getName(), title.getText().toString());

        // The details dialog reports the current page's name, file type, pixel size and album
        // name.
        menu(viewer, R.id.detailsTextView);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details instanceof PictureDetailDialog);
        assertEquals(shown.get(2).getName(), text(details, R.id.nameTextView));
        assertEquals("jpg", text(details, R.id.typeTextView));
        assertEquals("16 X 12", text(details, R.id.powerTextView));
        assertEquals("A", text(details, R.id.albumNameView));
    }

    @Test
    public void renameIsStoredAndCoverIsSet() {
        AlbumImageActivity viewer = view(0);
        FeatureBean picture = shown.get(0);
        menu(viewer, R.id.changeNameText);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.editText);
        assertEquals(picture.getName(), name.getText().toString());
        // An empty name is refused with a toast and every stored name stays the same.
        name.setText("");
        rename.findViewById(R.id.greeaBtn).performClick();
        assertEquals("信息不能为空", TestSupport.lastToast());
        assertEquals(Arrays.asList("A_0.jpg", "A_1.jpg", "A_2.jpg"), names());
        // The new name is saved for shown position 0, which is A_2.jpg, the third stored picture.
        name.setText("海边.jpg");
        rename.findViewById(R.id.greeaBtn).performClick();
        TestSupport.idle();
        assertEquals(Arrays.asList("A_0.jpg", "A_1.jpg", "海边.jpg"), names());

        menu(viewer, R.id.coverTextView);
        assertEquals("相册封面已更改", TestSupport.lastToast());
        // Setting the cover copies the picture's bytes into the album's cover; here
        // queryAlbumList(1).get(0) is album A.
        assertArrayEquals(picture.getFeatureByte(), db.queryAlbumList(1).get(0).getAlbum_cover());
    }

    @Test
    public void moveToAnotherAlbum() {
        AlbumInfoBean other = AlbumScreenTest.album("B", 1);
        AlbumImageActivity viewer = view(2);
        menu(viewer, R.id.moveText);
        Intent next = TestSupport.nextStartedScreen();
        assertEquals(SelectAlbumActivity.class.getName(), next.getComponent().getClassName());
        SelectAlbumActivity select = TestSupport.follow(next);
        RecyclerView albums = select.findViewById(R.id.recyclerView);
        // Three rows for two albums; row 0 is the new-album entry, as the later tap shows. Row 2
        // is album B, so the tap moves the picture there and leaves two in each album.
        assertEquals(3, albums.getAdapter().getItemCount());
        AlbumScreenTest.tap(albums, 2);
        assertEquals(2, album.getFeatureList().size());
        assertEquals(2, other.getFeatureList().size());
        assertEquals(shown.get(2).getId(), db.queryFeatureList(other.getAlbum_id()).get(0).getId());
        // a non-member with albums gets the upgrade offer instead of a new album
        AlbumScreenTest.tap(albums, 0);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("已超出限制", text(offer, R.id.titleTextView));
        offer.findViewById(R.id.greeaBtn).performClick();
        next = TestSupport.nextStartedScreen();
        assertEquals(PurchaseActivityNext.class.getName(), next.getComponent().getClassName());
        // The upgrade offer starts the purchase screen with purchaseType 1; the 0 default makes a
        // missing extra fail.
        assertEquals(1, next.getIntExtra("purchaseType", 0));
    }

    @Test
    public void slideshowShowsEachPictureThenCloses() {
        AlbumImageActivity viewer = view(0);
        menu(viewer, R.id.slideTextView);
        Intent next = TestSupport.nextStartedScreen();
        assertEquals(SlideActivity.class.getName(), next.getComponent().getClassName());
        SlideActivity slide = TestSupport.follow(next);
        TextView counter = slide.findViewById(R.id.titleTextView);
        // The counter starts at 1/3. Each 2500 ms of main-looper time moves on exactly one
        // picture, and 2500 ms after 3/3 the screen finishes.
        assertEquals("1/3", counter.getText().toString());
        assertNotNull(((ImageView) slide.findViewById(R.id.slideImageView)).getDrawable());
        for (int i = 2; i <= 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            assertEquals(i + "/3", counter.getText().toString());
            assertFalse(slide.isFinishing());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(slide.isFinishing());
    }

    @Test
    public void exportThenDeleteAndDelete() {
        AlbumImageActivity viewer = view(0);
        viewer.findViewById(R.id.exportLayout).performClick();
        TestSupport.idle();
        // Export writes exactly one file into the public Pictures directory.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof NormalImageDialog);
        // Confirming the done dialog finishes the viewer and removes shown position 0, A_2.jpg,
        // from the album.
        done.findViewById(R.id.greeaBtn).performClick();
        TestSupport.idle();
        assertTrue(viewer.isFinishing());
        assertEquals(Arrays.asList("A_0.jpg", "A_1.jpg"), names());

        viewer = view(1);
        // Delete needs a second tap on the dialog's delete entry. Shown position 1 of the two left
        // is A_0.jpg, so only A_1.jpg remains.
        viewer.findViewById(R.id.deleteLayout).performClick();
        TestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteTextView).performClick();
        TestSupport.idle();
        assertTrue(viewer.isFinishing());
        assertEquals("删除成功", TestSupport.lastToast());
        assertEquals(Arrays.asList("A_1.jpg"), names());
    }

    /** Opens the album as MainActivity does and taps the picture at the given shown position. */
    private AlbumImageActivity view(int position) {
        // A new album screen is opened on each call, so shown is re-read after earlier renames,
        // moves or deletes.
        RecyclerView list = AlbumScreenTest.openAlbum(album).get().findViewById(R.id.mRecyclerView);
        shown = ((AlbumAdapter) list.getAdapter()).getFeatureBeanList();
        AlbumScreenTest.tap(list, position);
        Intent next = TestSupport.nextStartedScreen();
        assertEquals(AlbumImageActivity.class.getName(), next.getComponent().getClassName());
        return TestSupport.follow(next);
    }

    private static void menu(Activity viewer, int entry) {
        // bianjiLayout opens the menu dialog, and the entry is taken from the newest dialog once
        // the looper has idled.
        viewer.findViewById(R.id.bianjiLayout).performClick();
        TestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        TestSupport.idle();
    }

    private static void tapOn(View view) {
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart make a tap. Running the main looper 1000 ms
        // afterwards lets the screen settle before callers check the window flags and the bar's
        // alpha.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Names of album A's stored pictures, in import order. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (FeatureBean bean : db.queryFeatureList(album.getAlbum_id())) names.add(bean.getName());
        return names;
    }
}
