/*
 * Robolectric tests of AlbumActivity (grid or list view, select all, export, delete, move) and of
 * SelectAlbumNewActivity, plus a check that image loads finishing out of order leave each reused
 * row with its own picture in four adapters. Albums and pictures are written through the
 * AlbumGreenDaoUtils singleton with real JPEG bytes from jpeg(), which needs the native graphics
 * mode. openAlbum posts the album as a sticky EventBus event before it builds the screen. The
 * static helpers click, tap and layout act and then idle the main looper, so each assertion sees
 * the screen after posted work has run; tap lays the list out first so its row holders exist.
 */
package com.velmetia.mimaxiangce;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.gallatix.wallet.core.data.beans.BeanBase;
import com.velmetia.mimaxiangce.db.AlbumGreenDaoUtils;
import com.velmetia.mimaxiangce.db.AlbumInfoBean;
import com.velmetia.mimaxiangce.db.FeatureBean;
import com.velmetia.mimaxiangce.db.PrivacyPictureBean;
import com.velmetia.mimaxiangce.dialog.NormalImageDialog;
import com.velmetia.mimaxiangce.views.activity.AlbumActivity;
import com.velmetia.mimaxiangce.views.activity.AlbumImageActivity;
import com.velmetia.mimaxiangce.views.activity.SelectAlbumNewActivity;
import com.velmetia.mimaxiangce.views.adapter.AlbumAdapter;
import com.velmetia.mimaxiangce.views.adapter.InvasionAdapter;
import com.velmetia.mimaxiangce.views.adapter.MainAlbumAdapter;
import com.velmetia.mimaxiangce.views.adapter.SelectAlbumAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The album screen (AlbumActivity) and moving pictures (SelectAlbumNewActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumScreenTest {

    /**
     * The same AlbumGreenDaoUtils instance the helpers write through, used to check what is stored
     * after each action.
     */
    private AlbumGreenDaoUtils db;

    @Before
    public void setUp() {
        TestSupport.freshEventBus();
        db = AlbumGreenDaoUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void switchViewSelectAllAndExportToGallery() {
        AlbumInfoBean album = album("旅行", 3);
        // get() returns the screen that openAlbum has already created, started and resumed.
        AlbumActivity screen = openAlbum(album).get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        TextView title = screen.findViewById(R.id.titleTextView);
        assertEquals("旅行", title.getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        // A new album screen starts in the grid; the switch to list rows is stored under
        // "viewStatus".
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // the adapter turned to list rows after its grid rows were made
        layout(list);
        AlbumAdapter shown = (AlbumAdapter) list.getAdapter();
        // updateDatas with true switches the adapter to list rows while the RecyclerView still
        // holds the grid holders laid out just before; it gets a copy of the list. The next layout
        // must bind the name into that reused row.
        shown.updateDatas(new ArrayList<>(shown.getFeatureBeanList()), true);
        layout(list);
        TextView listName = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameTextView);
        assertEquals(item(list, 0).getName(), listName.getText().toString());

        // choseImageView swaps the layout manager and flips "viewStatus" to true; a second tap
        // returns to the grid.
        click(screen, R.id.choseImageView);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(BeanBase.getBoolean("viewStatus", false));
        layout(list);
        TextView rowName = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameTextView);
        assertEquals(item(list, 0).getName(), rowName.getText().toString());
        click(screen, R.id.choseImageView);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);

        // rightImageView enters edit mode and leftTextView selects all, so the title counts 3 and
        // leftTextView offers to cancel the selection.
        click(screen, R.id.rightImageView);
        click(screen, R.id.leftTextView);
        assertEquals("已选3项", title.getText().toString());
        assertEquals("取消全选", text(screen, R.id.leftTextView));

        // Export writes each selected picture as a .jpg into the public Pictures directory: 3
        // selected pictures give 3 files.
        click(screen, R.id.outLayout);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(3, files.length);
        assertTrue(files[0].getName().endsWith(".jpg") && files[0].length() > 0);
        // one "export done" dialog for the three pictures
        int doneDialogs = 0;
        // getShownDialogs covers every dialog shown in this test, so a single NormalImageDialog
        // shows the export did not open one per picture.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof NormalImageDialog) doneDialogs++;
        }
        assertEquals(1, doneDialogs);
        // cancel keeps the pictures and leaves edit mode; a second export's "delete" removes them
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        // rightTextView leaves edit mode: the title returns to the album name and the bottom
        // actions hide.
        click(screen, R.id.rightTextView);
        assertEquals("旅行", title.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.outLayout).getVisibility());
        assertEquals(3, db.queryFeatureList(album.getAlbum_id()).size());
        click(screen, R.id.rightImageView);
        click(screen, R.id.leftTextView);
        click(screen, R.id.outLayout);
        // greeaBtn is the delete choice of the export dialog; after idling, the album has no
        // pictures and shows its empty layout.
        ShadowDialog.getLatestDialog().findViewById(R.id.greeaBtn).performClick();
        TestSupport.idle();
        assertEquals(0, db.queryFeatureList(album.getAlbum_id()).size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyLayout).getVisibility());
    }

    @Test
    public void selectAllThenDeleteRemovesExactlyTheSelected() {
        AlbumInfoBean album = album("A", 3);
        AlbumInfoBean other = album("B", 2);
        ActivityController<AlbumActivity> controller = openAlbum(album);
        AlbumActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Enters edit mode and selects all 3 pictures.
        click(screen, R.id.rightImageView);
        click(screen, R.id.leftTextView);
        // untick the first shown picture (the newest)
        FeatureBean kept = item(list, 0);
        // In edit mode a tap on a selected row unticks it, so 2 of 3 stay selected and
        // leftTextView offers select all again.
        tap(list, 0);
        assertEquals("已选2项", text(screen, R.id.titleTextView));
        assertEquals("全选", text(screen, R.id.leftTextView));

        click(screen, R.id.deleteLayout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog states how many pictures are selected.
        assertEquals("您是否想将这2项照片删除？", ((TextView) confirm.findViewById(R.id.nameTextView)).getText().toString());
        confirm.findViewById(R.id.deleteTextView).performClick();
        TestSupport.idle();
        List<FeatureBean> left = db.queryFeatureList(album.getAlbum_id());
        assertEquals(1, left.size());
        assertEquals(kept.getId(), left.get(0).getId());
        // Album B keeps its pictures: the delete reaches only the selection in this album.
        assertEquals(2, db.queryFeatureList(other.getAlbum_id()).size());
        assertEquals("删除成功", TestSupport.lastToast());

        // deleting the last one empties the album and leaves edit mode
        click(screen, R.id.leftTextView);
        click(screen, R.id.deleteLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteTextView).performClick();
        TestSupport.idle();
        assertEquals(0, db.queryFeatureList(album.getAlbum_id()).size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyLayout).getVisibility());
        // After the last delete, edit mode is left and the title shows the album name again.
        assertEquals("A", text(screen, R.id.titleTextView));

        // pictures imported next open the viewer again
        addPictures(album, 1);
        // After pause and resume the list holds the new picture, so tap finds row 0.
        controller.pause().resume();
        // Outside edit mode a row tap opens AlbumImageActivity instead of toggling a tick.
        tap(list, 0);
        assertEquals(AlbumImageActivity.class.getName(), TestSupport.nextStartedScreen().getComponent().getClassName());
        assertEquals("A", text(screen, R.id.titleTextView));
    }

    /** A row bound again before its earlier picture arrived shows only its own picture. */
    @Test
    public void aRowBoundAgainShowsOnlyItsOwnPicture() throws Exception {
        // Both albums are stored empty; only their covers and the two pictures below carry images,
        // 40 x 30 for A and 20 x 10 for B.
        AlbumInfoBean first = album("A", 0);
        AlbumInfoBean second = album("B", 0);
        first.setAlbum_cover(jpeg(40, 30, 0xFF102030));
        second.setAlbum_cover(jpeg(20, 10, 0xFF203040));
        FeatureBean firstPicture = new FeatureBean();
        firstPicture.setFeatureByte(first.getAlbum_cover());
        FeatureBean secondPicture = new FeatureBean();
        secondPicture.setFeatureByte(second.getAlbum_cover());
        // Glide keeps its instance in the static field "glide"; clearing it lets setup install the
        // builder below, and the finally block clears it again so later tests build a default one.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        final Deque<Runnable> held = new ArrayDeque<>();
        // every decode waits until the test runs it
        ExecutorService holding = new AbstractExecutorService() {
            // push puts each new load on top, so pop runs the most recent one first.
            public void execute(Runnable load) { held.push(load); }
            public void shutdown() { }
            public List<Runnable> shutdownNow() { return new ArrayList<>(); }
            public boolean isShutdown() { return false; }
            public boolean isTerminated() { return false; }
            public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
        };
        glide.set(null, null);
        Glide.setup(new GlideBuilder(RuntimeEnvironment.getApplication())
                .setDiskCacheService(holding).setResizeService(holding));
        try {
            AlbumActivity screen = openAlbum(first).get();
            // the screen's loads begin as they are asked for, in that order
            Glide.with(screen);
            TestSupport.idle();
            // The four adapters each get A's and B's images, so one row can be bound to A and then
            // to B before any load ends.
            AlbumAdapter pictures = new AlbumAdapter(screen);
            pictures.updateDatas(Arrays.asList(firstPicture, secondPicture), false);
            MainAlbumAdapter albums = new MainAlbumAdapter(screen);
            albums.updateDatas(Arrays.asList(first, second));
            SelectAlbumAdapter targets = new SelectAlbumAdapter(screen);
            targets.updateDatas(Arrays.asList(first, second)); // after the create row
            InvasionAdapter records = new InvasionAdapter(screen);
            records.updateDatas(Arrays.asList(new PrivacyPictureBean(null, first.getAlbum_cover(), "t1"),
                    new PrivacyPictureBean(null, second.getAlbum_cover(), "t2")));
            // Each rebind leaves the row bound last to B's image or cover; A's earlier load must
            // not replace it when it lands later.
            ImageView picture = rebind(screen, pictures, 0, 1);
            ImageView album = rebind(screen, albums, 0, 1);
            // SelectAlbumAdapter's position 0 is the create row, so positions 1 and 2 are A and B
            // here.
            ImageView target = rebind(screen, targets, 0, 1, 2); // from the create row's icon
            assertNull("emptied until its own cover lands", target.getDrawable());
            ImageView record = rebind(screen, records, 0, 1);
            // the loads end newest first, so each earlier one lands last
            while (!held.isEmpty()) {
                held.pop().run();
            }
            TestSupport.idle();
            // Width 20 is B's image; 40 would mean A's stale load won. The record row shows B's 20
            // x 10 image turned, so its width is 10.
            assertEquals(20, shownWidth(picture));
            assertEquals(20, shownWidth(album));
            assertEquals(20, shownWidth(target));
            assertEquals(10, shownWidth(record)); // turned a quarter
        } finally {
            glide.set(null, null);
        }
    }

    /** Binds one row to each position in turn, at once; returns its picture view. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static ImageView rebind(Activity screen, RecyclerView.Adapter adapter, int... positions) {
        // One holder, made with view type 0 and a throwaway FrameLayout parent, is reused for
        // every position, as a recycled row would be.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(screen), 0);
        for (int position : positions) {
            adapter.bindViewHolder(row, position);
        }
        // Each adapter tested here has a defaultImageView in its row.
        return row.itemView.findViewById(R.id.defaultImageView);
    }

    private static int shownWidth(ImageView view) {
        // Expects a BitmapDrawable; a null or different drawable fails with an exception rather
        // than an assertion.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void moveUpdatesBothAlbumsCounts() {
        AlbumInfoBean from = album("A", 3);
        AlbumInfoBean to = album("B", 1);
        ActivityController<AlbumActivity> controller = openAlbum(from);
        AlbumActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Enters edit mode, then ticks the first two of A's three pictures.
        click(screen, R.id.rightImageView);
        tap(list, 0);
        tap(list, 1);
        click(screen, R.id.moveLayout);
        Intent next = TestSupport.nextStartedScreen();
        assertEquals(SelectAlbumNewActivity.class.getName(), next.getComponent().getClassName());
        // follow builds the started screen from the intent.
        SelectAlbumNewActivity select = TestSupport.follow(next);
        RecyclerView albums = select.findViewById(R.id.recyclerView);
        assertEquals(3, albums.getAdapter().getItemCount()); // create row + A + B
        // the create row adds an album here, members or not
        tap(albums, 0);
        // The dialog from the create row takes the new album's name; greeaBtn stores it, and the
        // list grows from 3 to 4 rows.
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.editText)).setText("C");
        create.findViewById(R.id.greeaBtn).performClick();
        TestSupport.idle();
        assertEquals("相册创建成功！", TestSupport.lastToast());
        assertEquals(4, albums.getAdapter().getItemCount());
        // Position 2 is album B here: moving the two picks leaves A with 3 - 2 = 1 and gives B 1 +
        // 2 = 3.
        tap(albums, 2);
        TestSupport.idle();
        assertEquals(1, from.getFeatureList().size());
        assertEquals(3, to.getFeatureList().size());
        layout(albums);
        // B's row shows its new count as text.
        TextView count = albums.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.albumNumTextView);
        assertEquals("3", count.getText().toString());

        select.finish();
        // After the chooser finishes, the album screen goes through stop and restart back to
        // resume, and it then lists the one picture left.
        controller.pause().stop().restart().start().resume();
        TestSupport.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("A", text(screen, R.id.titleTextView));
    }

    @Test
    public void emptyAlbumAndEmptySelectionRefuseActions() {
        AlbumActivity empty = openAlbum(album("空", 0)).get();
        // An album with no pictures shows its empty layout.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyLayout).getVisibility());
        // Edit mode is refused on an empty album with a toast, so leftTextView stays hidden.
        click(empty, R.id.rightImageView);
        assertEquals("请先添加照片~", TestSupport.lastToast());
        assertEquals(View.GONE, empty.findViewById(R.id.leftTextView).getVisibility());

        AlbumInfoBean album = album("A", 2);
        AlbumActivity screen = openAlbum(album).get();
        click(screen, R.id.rightImageView);
        // Edit mode with nothing ticked; the dialog count taken now lets the check below show that
        // none of the three actions opened a dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(screen, R.id.outLayout);
        assertEquals("请选择要导出的照片~", TestSupport.lastToast());
        click(screen, R.id.moveLayout);
        assertEquals("请选择要移动的照片~", TestSupport.lastToast());
        click(screen, R.id.deleteLayout);
        assertEquals("请选择要删除的照片~", TestSupport.lastToast());
        // No dialog, no started screen and no deleted picture: each action stopped at its toast.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(TestSupport.nextStartedScreen());
        assertEquals(2, db.queryFeatureList(album.getAlbum_id()).size());
    }

    /** As MainActivity's album tap: the sticky album, then the screen with cover=false, mainType 0. */
    static ActivityController<AlbumActivity> openAlbum(AlbumInfoBean album) {
        // Posted before the screen is built, because a sticky event stays with EventBus and is
        // handed to subscribers that register later.
        EventBus.getDefault().postSticky(album);
        Bundle extras = new Bundle();
        extras.putBoolean("cover", false);
        extras.putInt("mainType", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class).putExtras(extras);
        // setup runs create, start, post-create and resume; idle then runs work the screen posted
        // in the meantime.
        ActivityController<AlbumActivity> started = Robolectric.buildActivity(AlbumActivity.class, intent).setup();
        TestSupport.idle();
        return started;
    }

    /** An album of type 1 with pictures holding real JPEG bytes, stored through the db layer. */
    static AlbumInfoBean album(String name, int pictures) {
        AlbumGreenDaoUtils db = AlbumGreenDaoUtils.getInstance(RuntimeEnvironment.getApplication());
        AlbumInfoBean album = new AlbumInfoBean();
        album.setAlbum_name(name);
        album.setCreate_time("2024年01月02日 10:00:00");
        album.setType_album(1);
        // Inserted first: addPictures copies getAlbum_id into each picture's featureId, and
        // greenDAO sets the id on insert.
        db.insertAlbum(album);
        addPictures(album, pictures);
        return album;
    }

    /** Stores pictures of 16 x 12, each of its own colour, in the album, as an import does. */
    static void addPictures(AlbumInfoBean album, int pictures) {
        AlbumGreenDaoUtils db = AlbumGreenDaoUtils.getInstance(RuntimeEnvironment.getApplication());
        String name = album.getAlbum_name();
        for (int i = 0; i < pictures; i++) {
            FeatureBean bean = new FeatureBean();
            bean.setFeatureId(album.getAlbum_id());
            // Each picture gets its own colour by stepping every channel; for example, i = 1 gives
            // 0xFF203040.
            bean.setFeatureByte(jpeg(16, 12, 0xFF102030 + i * 0x101010));
            bean.setName(name + "_" + i + ".jpg");
            bean.setMimeType("image/jpeg");
            bean.setWidth(16);
            bean.setHeight(12);
            // Import times step by one minute with i, for example 10:02:00 for i = 2, so a higher
            // i is newer.
            bean.setImportTime("2024年01月02日 10:0" + i + ":00");
            bean.setAlbumName(name);
            db.insertFeature(bean);
        }
    }

    static byte[] jpeg(int width, int height, int color) {
        // A single-colour bitmap of the given size, compressed to JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static void click(android.app.Activity screen, int id) {
        // Idles after the click so work the click posted has run before the caller asserts.
        screen.findViewById(id).performClick();
        TestSupport.idle();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static FeatureBean item(RecyclerView list, int position) {
        // Reads the adapter's list rather than a row, so it also works for positions that are not
        // laid out; it fails for any adapter other than AlbumAdapter.
        return ((AlbumAdapter) list.getAdapter()).getFeatureBeanList().get(position);
    }

    static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the layout pass
        // comes first.
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idle();
    }

    static void layout(RecyclerView list) {
        // A measure and layout pass at exactly 1080 x 1920, which creates and binds holders for
        // the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
