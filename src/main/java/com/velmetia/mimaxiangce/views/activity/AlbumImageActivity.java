/*
 * Shows the pictures of an album full screen in a swipeable pager, with a title bar naming the
 * current picture and a bottom bar of actions. The picture list, the album and the starting
 * picture arrive as sticky EventBus events when initViews registers. The start page and mainType
 * come from the intent extras. Page changes update currentPosition and mFeatureBean, then message
 * 0 makes handler show the name. Tapping an image toggles full-screen mode. The edit, delete and
 * export actions work on mFeatureBean through AlbumUtils and pass state to other screens as sticky
 * events.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.db.AlbumInfoBean;
import com.velmetia.mimaxiangce.db.FeatureBean;
import com.velmetia.mimaxiangce.dialog.DeletePictureDialog;
import com.velmetia.mimaxiangce.dialog.NormalDialog;
import com.velmetia.mimaxiangce.dialog.NormalImageDialog;
import com.velmetia.mimaxiangce.dialog.PictureDetailDialog;
import com.velmetia.mimaxiangce.dialog.PictureDialog;
import com.velmetia.mimaxiangce.util.AlbumUtils;
import com.velmetia.mimaxiangce.util.ImageSaveUtils;
import com.velmetia.mimaxiangce.util.PhotoViewPager;
import com.velmetia.mimaxiangce.util.StringUtil;
import com.velmetia.mimaxiangce.views.ExtendBaseActivity;
import com.velmetia.mimaxiangce.views.adapter.AlbumImageAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumImageActivity extends ExtendBaseActivity {

    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.barLayout)
    View barLayout;
    @BindView(R.id.photoViewPager)
    PhotoViewPager photoViewPager;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;

    /**
     * Filled only by the sticky List event. The adapter and onPageSelected index into it by page
     * position.
     */
    List<FeatureBean> mFeatureList;
    AlbumInfoBean mAlbumInfoBean;
    /**
     * The picture every action works on. It starts as the sticky FeatureBean and is replaced by
     * mFeatureList.get(position) on each page change.
     */
    FeatureBean mFeatureBean;

    AlbumImageAdapter adapter;

    int currentPosition;
    AlbumUtils mAlbumUtils;
    private int mMainType;

    /**
     * mBarsHidden is true while the bars are hidden and the background is black. Each image tap
     * flips it.
     */
    private boolean mBarsHidden = false;
    /**
     * A no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so the title update runs on the UI thread. Only what == 0 is acted on; other
     * messages are ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    titleTextView.setText(mFeatureBean.getName());
                    break;
            }
        }
    };

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_album_image;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {
        // Registering delivers any matching sticky events at once. That is what fills
        // mFeatureList, mAlbumInfoBean and mFeatureBean before the adapter is built below, so
        // these must have been posted sticky before this screen starts.
        EventBus.getDefault().register(this);
        // The intent must carry an extras bundle, because getExtras() is dereferenced directly. A
        // missing "position" key reads as 0, which is the first page.
        currentPosition = getIntent().getExtras().getInt("position");
        mMainType = getIntent().getExtras().getInt("mainType");
        mAlbumUtils = new AlbumUtils(this);
        adapter = new AlbumImageAdapter(mFeatureList, this);
        photoViewPager.setAdapter(adapter);
        // Jumps to the start page without animation. The listener is added only afterwards, so
        // this jump does not trigger onPageSelected. The initial title therefore comes from the
        // sticky mFeatureBean.
        photoViewPager.setCurrentItem(currentPosition, false);
        photoViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                // Keeps mFeatureBean in step with the visible page. For example, swiping from page
                // 2 to 3 makes delete and export act on mFeatureList.get(3).
                mFeatureBean = mFeatureList.get(position);
                sendHandlerMessage(0, handler);
            }

        });
        sendHandlerMessage(0, handler);
        // Image taps come from the adapter rather than from the pager's click binding. Each tap
        // flips mBarsHidden and runs the matching branch.
        adapter.itemListerner = new AlbumImageAdapter.ItemListerner() {
            @Override
            public void itemImageClicked() {
                if (mBarsHidden) {
                    mBarsHidden = false;
                    StatusBarUtil.setColor(AlbumImageActivity.this, Color.TRANSPARENT, 0);
                    // Restoring the bars reverses the hide branch. It slides both bars back to
                    // offset 0 at full opacity over 500 ms, clears FULLSCREEN and LAYOUT_NO_LIMITS
                    // from the window, and returns the background to white.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                    barLayout.animate().translationY(0).alpha(1).setDuration(500);
                    bottomLayout.animate().translationY(0).alpha(1).setDuration(500);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().setAttributes(attrs);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    photoViewPager.setBackgroundResource(R.color.white);
                } else {
                    mBarsHidden = true;
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // Slides each bar off screen by its own height. For example, a 120 px bar goes
                    // to translationY -120 at the top, while the bottom bar goes down by its
                    // height, both fading to alpha 0 over 500 ms.
                    barLayout.animate().translationY(-barLayout.getHeight()).alpha(0).setDuration(500);
                    bottomLayout.animate().translationY(bottomLayout.getHeight()).alpha(0).setDuration(500);
                    photoViewPager.setBackgroundResource(R.color.c_000000);
                }
            }
        };
    }

    /**
     * The three sticky subscribers only store their payload. Sticky events are not removed here,
     * so a later instance of this screen receives the same last-posted values.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<FeatureBean> featureList) {
        this.mFeatureList = featureList;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAlbumEvent(AlbumInfoBean albumInfoBean) {
        this.mAlbumInfoBean = albumInfoBean;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFeatureEvent(FeatureBean featureBean) {
        this.mFeatureBean = featureBean;
    }

    @OnClick({R.id.backImageView, R.id.bianjiLayout, R.id.deleteLayout, R.id.exportLayout,R.id.photoViewPager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                finish();
                break;
            case R.id.bianjiLayout:
                showPictureDialog();
                break;
            case R.id.deleteLayout:
                // On confirm, the picture on the current page is deleted through AlbumUtils and
                // the screen closes instead of moving to another page.
                DeletePictureDialog dialog = new DeletePictureDialog(this, "您是否想将这项照片删除？");
                dialog.mListener = new DeletePictureDialog.PictureListener() {
                    @Override
                    public void deletePicture() {
                        mAlbumUtils.deletFeature(mFeatureBean);
                        showTip("删除成功");
                        finish();
                        dialog.dismiss();
                    }
                };
                dialog.show();
                break;
            case R.id.exportLayout:
                // The current picture's stored bytes are decoded to a bitmap and saved. Only on a
                // successful save does the follow-up dialog offer to delete the exported picture
                // from the album.
                ImageSaveUtils utils = new ImageSaveUtils(this);
                utils.imageSaveListener = new ImageSaveUtils.ImageSaveListener() {
                    @Override
                    public void saveSuccess() {
                        NormalImageDialog norImageDialog = new NormalImageDialog(AlbumImageActivity.this, R.drawable.wanc, "导出完成", "您是否想将已经导出的照片删除？", "删除", "取消",
                                false, true);
                        norImageDialog.setListener(new NormalImageDialog.NormalImageListener() {
                            @Override
                            public void agree() {
                                mAlbumUtils.deletFeature(mFeatureBean);
                                showTip("删除成功");
                                finish();
                            }
                        });
                        norImageDialog.show();
                    }
                };
                utils.saveFile(this, StringUtil.getBitmapFromByte(mFeatureBean.getFeatureByte()), 0, utils.imageSaveListener);
                break;

        }
    }

    /**
     * Opens the picture's action menu. Every menu callback dismisses the menu after starting its
     * action.
     */
    private void showPictureDialog() {
        PictureDialog pictureDialog = new PictureDialog(this, mFeatureBean, currentPosition);
        pictureDialog.mListener = new PictureDialog.PictureListener() {


            @Override
            public void detailsListener() {
                PictureDetailDialog dialog = new PictureDetailDialog(AlbumImageActivity.this, mFeatureBean);
                dialog.setCancelable(true);
                dialog.show();
                pictureDialog.dismiss();
            }

            @Override
            public void chanageNameListener() {
                // The rename dialog is prefilled with the current name, and only the "保存"
                // confirmation writes the new name through updataNameFeature.
                NormalDialog norDialog = new NormalDialog(AlbumImageActivity.this, "重命名相册", mFeatureBean.getName(), "保存", false);
                norDialog.setCanceledOnTouchOutside(false);
                norDialog.setListener(new NormalDialog.NormalListener() {
                    @Override
                    public void agree(String contentValue) {
                        mAlbumUtils.updataNameFeature(mFeatureBean, contentValue);
                    }
                });
                norDialog.show();
                pictureDialog.dismiss();
            }

            @Override
            public void moveListener() {
                // The current picture is posted sticky so the started screen can pick it up when
                // it registers. mainType is passed along in the bundle.
                EventBus.getDefault().postSticky(mFeatureBean);
                Bundle mBundle = new Bundle();
                mBundle.putInt("mainType", mMainType);
                skipIntent(mBundle,SelectAlbumActivity.class);
                pictureDialog.dismiss();
            }

            @Override
            public void sildeListener() {
                skipIntent(SlideActivity.class);
                // Passes the whole list as a sticky event. Because it stays on the bus,
                // SlideActivity can receive it even though skipIntent is called first.
                EventBus.getDefault().postSticky(mFeatureList);
                pictureDialog.dismiss();
            }

            @Override
            public void coverListener() {
                // The album comes from the sticky AlbumInfoBean event. The new cover is the raw
                // byte data of the picture currently shown.
                mAlbumUtils.updataAlbumCover(mAlbumInfoBean, mFeatureBean.getFeatureByte());
                showTip("相册封面已更改");
                pictureDialog.dismiss();
            }
        };
        pictureDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from holding this activity after destruction. Sticky events
        // posted earlier remain on the bus.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
