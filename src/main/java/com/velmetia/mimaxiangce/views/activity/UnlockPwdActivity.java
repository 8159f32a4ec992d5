/*
 * Collects a four-digit code from an on-screen keypad and compares it with the stored passwords
 * that the unlockType extra enables. keyboard appends digits and checks the code when the fourth
 * one arrives. deleteNum removes the last digit, and showPoints mirrors the length in four dots. A
 * match either finishes this screen to uncover the locked page or starts MainActivity with a
 * mainType. A mismatch clears the entry and stores an intrusion record, with a front-camera photo
 * when one can be taken.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velmetia.mimaxiangce.MainActivity;
import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.db.PrivacyPictureBean;
import com.velmetia.mimaxiangce.db.PrivacyPictureDaoUtils;
import com.gallatix.wallet.core.ActivitysManager;
import com.gallatix.wallet.core.data.beans.BeanBase;
import com.gallatix.wallet.core.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Unlock screen. unlockType says which passwords are set: 1 = only the unlock password, 2 = only
 * the fake one, 3 = both. The unlock password opens the albums (mainType 1), the fake one the
 * decoy (mainType 2); a wrong one stores an intrusion record with a front-camera picture.
 */
public class UnlockPwdActivity extends BaseActivity implements View.OnClickListener {

    TextView titleTextView;
    TextView point1TextView;
    TextView point2TextView;
    TextView point3TextView;
    TextView point4TextView;

    /**
     * Digits typed so far, 0 to 4 characters; a wrong code clears it.
     */
    private String mPassword = "";
    /**
     * 0 when the extra is missing, in which case checkPwd tries neither password.
     */
    int mUnlockType;
    /**
     * Non-null only while a capture is under way; a wrong code entered during that time saves its
     * record without a picture.
     */
    private Camera mCamera;
    // 重新锁定时被锁住的页面（启动时为已结束的 AdvActivity 或 null）
    private final Activity mLocked = ActivitysManager.getCurrentActivtity();

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_unlock_pwd;
    }

    @Override
    protected void initViews() {
        titleTextView = findViewById(R.id.titleTextView);
        point1TextView = findViewById(R.id.point1TextView);
        point2TextView = findViewById(R.id.point2TextView);
        point3TextView = findViewById(R.id.point3TextView);
        point4TextView = findViewById(R.id.point4TextView);

        // The delete key shares this listener with the digits; onClick tells them apart by view
        // id.
        int[] keys = {R.id.number0TextView, R.id.number1TextView, R.id.number2TextView, R.id.number3TextView,
                R.id.number4TextView, R.id.number5TextView, R.id.number6TextView, R.id.number7TextView,
                R.id.number8TextView, R.id.number9TextView, R.id.deleNumImageView};
        for (int id : keys) {
            findViewById(id).setOnClickListener(this);
        }

        titleTextView.setText("请输入密码");
        mUnlockType = getIntent().getIntExtra("unlockType", 0);
    }

    @Override
    public void onClick(View view) {
        // Each digit key maps to its own character; any other id falls through and is ignored.
        switch (view.getId()) {
            case R.id.deleNumImageView:
                deleteNum();
                break;
            case R.id.number1TextView:
                keyboard("1");
                break;
            case R.id.number2TextView:
                keyboard("2");
                break;
            case R.id.number3TextView:
                keyboard("3");
                break;
            case R.id.number4TextView:
                keyboard("4");
                break;
            case R.id.number5TextView:
                keyboard("5");
                break;
            case R.id.number6TextView:
                keyboard("6");
                break;
            case R.id.number7TextView:
                keyboard("7");
                break;
            case R.id.number8TextView:
                keyboard("8");
                break;
            case R.id.number9TextView:
                keyboard("9");
                break;
            case R.id.number0TextView:
                keyboard("0");
                break;
        }
    }

    /**
     * 锁屏不能跳过：返回键直接退出应用
     */
    @Override
    public void onBackPressed() {
        ActivitysManager.exit();
    }

    /**
     * 删除最后一位
     */
    private void deleteNum() {
        // With an empty entry there is nothing to remove, and substring(0, -1) would throw.
        if (mPassword.equals("")) {
            return;
        }
        mPassword = mPassword.substring(0, mPassword.length() - 1);
        showPoints();
    }

    /**
     * 密码键盘
     */
    private void keyboard(String num) {
        // Presses beyond four digits are ignored.
        if (mPassword.length() >= 4) {
            return;
        }
        mPassword = mPassword + num;
        showPoints();
        // The check runs only on the fourth digit, e.g. pressing 1, 2, 3, 4 checks "1234".
        if (mPassword.length() == 4) {
            checkPwd(mPassword);
        }
    }

    /**
     * 已输入的位数显示为实心点
     */
    private void showPoints() {
        TextView[] points = {point1TextView, point2TextView, point3TextView, point4TextView};
        for (int i = 0; i < points.length; i++) {
            // Dots below the entered length get point_bg_normal and the rest get point_bg_enable;
            // with two digits, the first two dots change.
            points[i].setBackgroundResource(i < mPassword.length() ? R.drawable.point_bg_normal : R.drawable.point_bg_enable);
        }
    }

    private void checkPwd(String pwd) {
        // unlockType 3 sets both flags, and the real password is tried first, so if both are the
        // same code the albums open, not the decoy.
        boolean hasSystemPwd = mUnlockType == 1 || mUnlockType == 3;
        boolean hasFalsePwd = mUnlockType == 2 || mUnlockType == 3;
        if (hasSystemPwd && pwd.equals(BeanBase.getString("systemPwd", ""))) {
            openMain(1);
        } else if (hasFalsePwd && pwd.equals(BeanBase.getString("falsePwd", ""))) {
            // 假密码进入伪装相册
            openMain(2);
        } else {
            // The entry is reset before the capture starts, so the next attempt begins from zero
            // digits.
            showTip("密码不正确");
            mPassword = "";
            showPoints();
            takeIntrusionPicture();
        }
    }

    private void openMain(int mainType) {
        // 真密码回到被锁住的相册页；假密码或下面是伪装相册时关掉下面的页面重新进入
        if (mainType == 1 && mLocked != null && !mLocked.isFinishing() && mLocked.getIntent().getIntExtra("mainType", 0) != 2) {
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        // MainActivity reads this to pick the set shown: 1 for the albums, 2 for the decoy.
        bundle.putInt("mainType", mainType);
        skipIntent(bundle, MainActivity.class);
        ActivitysManager.exit();
    }

    /**
     * 入侵记录：前置摄像头拍一张照片，连同时间存入数据库。
     * 没有前置摄像头或相机打不开时，只存时间。
     */
    private void takeIntrusionPicture() {
        final PrivacyPictureBean bean = new PrivacyPictureBean();
        // The time is stored as formatted text down to the second, not as a timestamp.
        bean.setCreateTime(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date()));

        int frontId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first front-facing camera found; frontId stays -1 if there is none.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontId = i;
                break;
            }
        }
        // With no front camera, or with a capture still in progress, the record gets only the
        // time.
        if (frontId < 0 || mCamera != null) {
            savePicture(bean, null);
            return;
        }

        try {
            mCamera = Camera.open(frontId);
            // A throwaway SurfaceTexture gives the preview a target, so startPreview and
            // takePicture can run with no view on screen.
            mCamera.setPreviewTexture(new SurfaceTexture(0));
            mCamera.startPreview();
            // The photo arrives asynchronously; the camera is freed first, then the record is
            // saved with the JPEG bytes.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    releaseCamera();
                    savePicture(bean, data);
                }
            });
        } catch (Exception e) {
            // 无相机权限或相机被占用
            releaseCamera();
            // A failure in open, preview or capture start still leaves a time-only record.
            savePicture(bean, null);
        }
    }

    private void releaseCamera() {
        // Guarded because the failure path calls it whether or not open succeeded.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void savePicture(PrivacyPictureBean bean, byte[] jpeg) {
        // A null array is stored when no photo was taken.
        bean.setPrivacyPicture(jpeg);
        new PrivacyPictureDaoUtils(this).insertPrivacyPicture(bean);
    }
}
