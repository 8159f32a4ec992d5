/*
 * A settings screen for one album. It shows the album's name, password switch and cover, and lets
 * the user rename it, turn its password on or off, pick a new cover from the album's stored
 * features, or delete it. The album bean and the chosen feature arrive as sticky EventBus events.
 * Each dialog's callback edits mAlbumInfoBean in place and writes it back through
 * AlbumGreenDaoUtils; a new cover goes through AlbumUtils instead. The password switch is open
 * only to logged-in users whose type is not "NORMAL". mUserInfo is read again on every onResume.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.db.AlbumGreenDaoUtils;
import com.velmetia.mimaxiangce.db.AlbumInfoBean;
import com.velmetia.mimaxiangce.db.FeatureBean;
import com.velmetia.mimaxiangce.dialog.AlbumPwdDialog;
import com.velmetia.mimaxiangce.dialog.NormalDialog;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.util.AlbumUtils;
import com.velmetia.mimaxiangce.views.ExtendBaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumSetActivity extends ExtendBaseActivity {

    @BindView(R.id.mainView)
    View mainView;
    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.rightImageView)
    ImageView rightImageView;
    @BindView(R.id.albumNameTextView)
    TextView albumNameTextView;
    @BindView(R.id.kzImageView)
    ImageView kzImageView;
    @BindView(R.id.albumNameLayout)
    RelativeLayout albumNameLayout;
    @BindView(R.id.swatchImageView)
    ImageView swatchImageView;
    @BindView(R.id.albumPwdLayout)
    RelativeLayout albumPwdLayout;
    @BindView(R.id.coverImageView)
    ImageView coverImageView;
    @BindView(R.id.kzImageView2)
    ImageView kzImageView2;
    @BindView(R.id.coverLayout)
    RelativeLayout coverLayout;
    @BindView(R.id.deletAlbumBtn)
    Button deletAlbumBtn;

    /**
     * The album being edited. It is set by the sticky event during register in initViews, changed
     * in place by the rename and password dialogs, and saved after each change.
     */
    private AlbumInfoBean mAlbumInfoBean;
    AlbumGreenDaoUtils greenDaoUtils;
    /**
     * The features stored for this album. They are used only to decide whether the cover may be
     * changed, and a null or empty list blocks it.
     */
    List<FeatureBean> mFeatureBeanList;

    /**
     * Null means no user is logged in. It is refreshed in onResume, so coming back from
     * LoginActivity picks up a new login.
     */
    UserInfoCenterModel.ResultBean mUserInfo;
    /**
     * The request code the cover picker is started with; onActivityResult acts only on results
     * carrying it.
     */
    private static final int coverCode = 101;
    /**
     * Starts as an empty bean and is replaced by every sticky FeatureBean posted. onActivityResult
     * reads its bytes as the chosen cover, so it must hold the picked feature by the time
     * RESULT_OK arrives.
     */
    FeatureBean mFeatureBean = new FeatureBean();
    AlbumUtils mAlbumUtils;

    @Override
    protected void initViews() {
        titleTextView.setText("相册设置");
        // This must come before the next line. The sticky album is delivered during register,
        // synchronously on the main thread, so mAlbumInfoBean is null until this call returns.
        EventBus.getDefault().register(this);
        albumNameTextView.setText(mAlbumInfoBean.getAlbum_name());

        greenDaoUtils = new AlbumGreenDaoUtils(this);
        mAlbumUtils=new AlbumUtils(this);
        // With no album id the list stays null, and the cover row treats the album as empty.
        if (mAlbumInfoBean.getAlbum_id() != null) {
            mFeatureBeanList = greenDaoUtils.queryFeatureList(mAlbumInfoBean.getAlbum_id());
        }
        // A flag of 0 shows the "sw" switch image; any other value shows "kaiguan". setAlbumPwd
        // uses the same two images when it flips the flag.
        if (mAlbumInfoBean.getAlbum_is_password() == 0) {
            swatchImageView.setImageResource(R.drawable.sw);
        } else {
            swatchImageView.setImageResource(R.drawable.kaiguan);
        }
        // Both error and fallback use the same drawable, so a null cover or a failed load both
        // show the default cover.
        Glide.with(this).load(mAlbumInfoBean.getAlbum_cover()).error(R.drawable.fm).fallback(R.drawable.fm).into(coverImageView);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mUserInfo = XiangCeApplication.getUser_2();
    }

    /**
     * Because the subscription is sticky, this receives the last album posted even if it was
     * posted before this activity existed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageAlbumEvent(AlbumInfoBean albumInfoBean) {
        this.mAlbumInfoBean = albumInfoBean;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFeatureEvent(FeatureBean featureBean) {
        mFeatureBean = featureBean;
    }

    @OnClick({R.id.backImageView, R.id.albumNameLayout, R.id.albumPwdLayout, R.id.coverLayout, R.id.deletAlbumBtn, R.id.rightImageView})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            // The right icon is bound for clicks, but tapping it does nothing.
            case R.id.rightImageView:
                break;
            case R.id.backImageView:
                finish();
                break;
            case R.id.albumNameLayout:
                NormalDialog normalDialog = new NormalDialog(this, "重命名相册", mAlbumInfoBean.getAlbum_name(), "保存", false);
                normalDialog.setCanceledOnTouchOutside(false);
                normalDialog.setListener(new NormalDialog.NormalListener() {
                    @Override
                    public void agree(String content) {
                        albumNameTextView.setText(content);
                        // The order is: update the view, change the bean, then persist it. The
                        // text returned by the dialog is stored exactly as given.
                        mAlbumInfoBean.setAlbum_name(content);
                        greenDaoUtils.updateAlbum(mAlbumInfoBean);
                    }
                });
                normalDialog.show();
                break;
            case R.id.albumPwdLayout:
                // The checks run in order. With no user it opens login. isVip returns true when it
                // has shown the upgrade dialog, which ends the click there. Only users whose type
                // is not "NORMAL" reach setAlbumPwd.
                if (mUserInfo == null) {
                    skipIntent(LoginActivity.class);
                    return;
                } else if (isVip()) {
                    return;
                }
                setAlbumPwd();
                break;
            case R.id.coverLayout:
                // A null list (album without an id) and an empty list are treated the same. The
                // info dialog's listener is empty, so agreeing only closes it.
                if (mFeatureBeanList == null || mFeatureBeanList.size() <= 0) {
                    NormalDialog emptyCoverDialog = new NormalDialog(this, "更改相册封面", "空相册不支持自定义封面", "确定", true);
                    emptyCoverDialog.setCanceledOnTouchOutside(false);
                    emptyCoverDialog.setListener(new NormalDialog.NormalListener() {
                        @Override
                        public void agree(String content) {

                        }
                    });
                    emptyCoverDialog.show();
                } else {
                    bundle = new Bundle();
                    bundle.putBoolean("cover", true);
                    // Starts AlbumActivity with "cover" set to true, then posts the album as a
                    // sticky event. A sticky event stays stored, so a subscriber that registers
                    // after the post still receives it.
                    skipIntentForResult(bundle, AlbumActivity.class, coverCode);
                    EventBus.getDefault().postSticky(mAlbumInfoBean);
                }
                break;
            case R.id.deletAlbumBtn:
                NormalDialog deleteAlbumDialog = new NormalDialog(this, "删除相册", "删除该相册后数据将会丢失~", "确定", true);
                deleteAlbumDialog.setCanceledOnTouchOutside(false);
                deleteAlbumDialog.setListener(new NormalDialog.NormalListener() {
                    @Override
                    public void agree(String content) {
                        // The album is deleted first, and then the screen closes, so the user
                        // never sees stale settings.
                        greenDaoUtils.deleteAlbum(mAlbumInfoBean);
                        showTip("删除成功");
                        finish();
                    }
                });
                deleteAlbumDialog.show();
                break;
        }
    }

    /**
     * Returns true and shows the upgrade dialog when the user's type equals "NORMAL"; otherwise it
     * returns false. The caller has already ruled out a null mUserInfo. Agreeing opens
     * PurchaseActivityNext with purchaseType 1.
     */
    private boolean isVip() {
        if (mUserInfo.getType().equals("NORMAL")) {
            NormalDialog normalDialog = new NormalDialog(this, "升级会员", "这是会员专属功能，升级成为会员即可使用。", "升级到会员", true);
            normalDialog.setCanceledOnTouchOutside(false);
            normalDialog.setListener(new NormalDialog.NormalListener() {
                @Override
                public void agree(String content) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("purchaseType", 1);
                    skipIntent(bundle, PurchaseActivityNext.class);
                }
            });
            normalDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Flips the album's password flag. At 0, a create-password dialog stores the result, sets the
     * flag to 1 and swaps the switch image. At any other value, a confirm dialog sets the flag
     * back to 0. Only the flag is cleared; the stored password value is kept.
     */
    private void setAlbumPwd() {
        if (mAlbumInfoBean.getAlbum_is_password() == 0) {
            AlbumPwdDialog albumPwdDialog = new AlbumPwdDialog(this, "启用密码", "创建相册密码", false, "");
            albumPwdDialog.setCanceledOnTouchOutside(false);
            albumPwdDialog.setListener(new AlbumPwdDialog.NormalListener() {
                @Override
                public void result(String result) {
                    mAlbumInfoBean.setAlbum_password(result);
                    swatchImageView.setImageResource(R.drawable.kaiguan);
                    mAlbumInfoBean.setAlbum_is_password(1);
                    greenDaoUtils.updateAlbum(mAlbumInfoBean);
                }
            });
            albumPwdDialog.show();
        } else {
            NormalDialog normalDialog = new NormalDialog(this, "相册密码", "是否关闭相册密码功能~", "保存", true);
            normalDialog.setCanceledOnTouchOutside(false);
            normalDialog.setListener(new NormalDialog.NormalListener() {
                @Override
                public void agree(String content) {
                    swatchImageView.setImageResource(R.drawable.sw);
                    mAlbumInfoBean.setAlbum_is_password(0);
                    greenDaoUtils.updateAlbum(mAlbumInfoBean);
                }
            });
            normalDialog.show();
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_album_set;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code changes nothing.
        if (requestCode == coverCode && resultCode == RESULT_OK) {
            //自定义封面
            Glide.with(this).load(mFeatureBean.getFeatureByte()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    coverImageView.setImageBitmap(resource);
                }
            });
            //封面写入数据库
            mAlbumUtils.updataAlbumCover(mAlbumInfoBean, mFeatureBean.getFeatureByte());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
