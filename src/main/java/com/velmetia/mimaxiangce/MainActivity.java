/*
 * Runs the main screen of a photo-album app: it lists the stored albums for one category in a
 * two-column grid, opens or configures an album behind an optional per-album password, and offers
 * a sheet for creating an album or adding photos by camera or gallery import. Login and account
 * type decide which of these actions are allowed and where the VIP icon leads. A stored deadline
 * and flag control when runtime permissions are asked for again. Two static flags, mIsActive and
 * mIsCamera, are shared between onStop, the picker launchers and onRestart, and together they
 * decide whether coming back from the background opens the unlock screen. initViews builds the
 * screen once, and onResume re-reads the album list and the user each time the screen returns.
 */
package com.velmetia.mimaxiangce;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velmetia.mimaxiangce.db.AlbumGreenDaoUtils;
import com.velmetia.mimaxiangce.db.AlbumInfoBean;
import com.velmetia.mimaxiangce.db.PrivacyPictureDaoUtils;
import com.velmetia.mimaxiangce.dialog.AlbumPwdDialog;
import com.velmetia.mimaxiangce.dialog.DeleteImageDialog;
import com.velmetia.mimaxiangce.dialog.NormalDialog;
import com.velmetia.mimaxiangce.dialog.NormalImageDialog;
import com.velmetia.mimaxiangce.dialog.PermissionDialog;
import com.velmetia.mimaxiangce.mvp.model.AppBaseModel;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.mvp.presenter.MainPresenter;
import com.velmetia.mimaxiangce.mvp.view.MainView;
import com.velmetia.mimaxiangce.util.AlbumUtils;
import com.velmetia.mimaxiangce.util.ImageSaveUtils;
import com.velmetia.mimaxiangce.util.LogUtils;
import com.velmetia.mimaxiangce.util.SPUtils;
import com.velmetia.mimaxiangce.views.MvpActivity;
import com.velmetia.mimaxiangce.views.activity.AlbumActivity;
import com.velmetia.mimaxiangce.views.activity.AlbumSetActivity;
import com.velmetia.mimaxiangce.views.activity.IntrusionActivity;
import com.velmetia.mimaxiangce.views.activity.LoginActivity;
import com.velmetia.mimaxiangce.views.activity.PurchaseActivityNext;
import com.velmetia.mimaxiangce.views.activity.RenewVipActivity;
import com.velmetia.mimaxiangce.views.activity.SettingActivity;
import com.velmetia.mimaxiangce.views.activity.UnlockPwdActivity;
import com.velmetia.mimaxiangce.views.adapter.MainAlbumAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.gallatix.wallet.core.ActivitysManager;
import com.gallatix.wallet.core.data.beans.BeanBase;
import com.gallatix.wallet.core.ui.BaseActivity;
import com.gallatix.wallet.core.utils.BlurDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//主页面
public class MainActivity extends MvpActivity<MainPresenter> implements MainView {
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.rightImageView)
    ImageView rightImageView;
    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.titleLineView)
    View titleLineView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.emptyLayout)
    LinearLayout emptyLayout;

    /**
     * Request code for both the camera and the import picker, matched again in onActivityResult.
     */
    public static final int IMAGE_PICKER = 0xCA;
    /**
     * The add sheet. It is built anew on each click of addImageView and dismissed by the create,
     * camera and import listeners and by onActivityResult, so it stays null until that sheet has
     * been opened once.
     */
    BlurDialog dialog;
    /**
     * Read from the application in onResume. Null means no login, which sends create, camera,
     * import and the VIP icon to LoginActivity.
     */
    UserInfoCenterModel.ResultBean mUserInfo;
    /**
     * Category taken from the "mainType" extra, default 0. It filters the album query and is
     * forwarded to every child screen; 1 enables the intrusion alert check, and 3 hides the grid
     * and the VIP icon and blocks adding.
     */
    int mMainType = 0;
    AlbumGreenDaoUtils greenDaoUtils;
    /**
     * Result of the last query. Its size decides whether a NORMAL user may create another album,
     * and its first entry names the album in the import-success dialog.
     */
    List<AlbumInfoBean> albumInfoBeanList;
    MainAlbumAdapter adapter;
    private boolean mStartQuote = false;
    /**
     * Static, so the value outlives this instance. onStop clears it only when the app process has
     * left the foreground, and onRestart checks it and sets it back.
     */
    static boolean mIsActive = true;
    /**
     * Read by onRestart to decide on the unlock screen. It is true except between launching a
     * picker and the next restart.
     */
    static boolean mIsCamera = false;
    AlbumUtils mAlbumUtils;
    PrivacyPictureDaoUtils mPictureDaoUtils;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initViews() {
        titleTextView.setText("相册加密管家");
        rightImageView.setImageResource(R.drawable.viplogo);
        // Must exist before mainType() two lines below, because that method queries it.
        mPictureDaoUtils = new PrivacyPictureDaoUtils(this);
        mMainType = getIntent().getIntExtra("mainType", 0);
        greenDaoUtils = AlbumGreenDaoUtils.getInstance(this);
        mAlbumUtils = new AlbumUtils(this);
        albumInfoBeanList = greenDaoUtils.queryAlbumList(mMainType);
        mIsCamera = true;
        // May show the intrusion alert for type 1, or hide the grid and VIP icon for type 3,
        // before the adapter is set up.
        mainType(mMainType);
        adapter = new MainAlbumAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.updateDatas(albumInfoBeanList);
        // Both callbacks follow the same rule: an album whose lock flag is 1 needs its stored
        // password typed in before its screen opens.
        adapter.mListener = new MainAlbumAdapter.ItemListerner() {
            @Override
            public void itemClicked(AlbumInfoBean bean) {
                // Ignores repeated taps within BaseActivity's fast-click window, so one tap does
                // not open the dialog or AlbumActivity twice.
                if (BaseActivity.isFastClick()) {
                    return;
                }
                // The dialog gets the stored password, but the comparison happens here. Only an
                // exact match opens the album and closes the dialog; a wrong entry leaves the
                // dialog open with a tip.
                if (bean.getAlbum_is_password() == 1) {
                    AlbumPwdDialog mypwdDialog = new AlbumPwdDialog(MainActivity.this, "相册已加锁", "输入相册密码", true, bean.getAlbum_password());
                    mypwdDialog.setCanceledOnTouchOutside(false);
                    mypwdDialog.setListener(new AlbumPwdDialog.NormalListener() {
                        @Override
                        public void result(String number) {
                            if (number != null && number.equals(bean.getAlbum_password())) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("cover", false);
                                bundle.putInt("mainType", mMainType);
                                skipIntent(bundle, AlbumActivity.class);
                                // Posted sticky so that AlbumActivity, which starts after this
                                // call, still receives the album once it subscribes.
                                EventBus.getDefault().postSticky(bean);
                                mypwdDialog.dismiss();
                            } else {
                                showTip("密码不正确");
                            }
                        }
                    });
                    mypwdDialog.show();
                } else {
                    EventBus.getDefault().postSticky(bean);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("cover", false);
                    bundle.putInt("mainType", mMainType);
                    skipIntent(bundle, AlbumActivity.class);
                }
            }

            @Override
            public void itemSetAlbum(AlbumInfoBean bean) {
                if (bean.getAlbum_is_password() == 1) {
                    AlbumPwdDialog mypwdDialog = new AlbumPwdDialog(MainActivity.this, "相册已加锁", "输入相册密码", true, bean.getAlbum_password());
                    mypwdDialog.setCanceledOnTouchOutside(false);
                    mypwdDialog.setListener(new AlbumPwdDialog.NormalListener() {
                        @Override
                        public void result(String number) {
                            if (number.equals(bean.getAlbum_password())) {
                                skipIntent(AlbumSetActivity.class);
                                EventBus.getDefault().postSticky(bean);
                                mypwdDialog.dismiss();
                            } else {
                                showTip("密码不正确");
                            }


                        }
                    });
                    mypwdDialog.show();
                } else {
                    skipIntent(AlbumSetActivity.class);
                    EventBus.getDefault().postSticky(bean);
                }


            }
        };
        // The prompt is gated by a stored "next allowed" time. The default of now minus 1 ms lets
        // a first run pass, and a denial pushes the time two days ahead.
        if (SPUtils.getInstance().getLong("next_permissions_time", System.currentTimeMillis() - 1) <= System.currentTimeMillis()) {
            // "permission" stays true until a full grant. While it is true, the explanatory dialog
            // comes first and only its agree button starts the request; close does nothing, so
            // nothing is asked until the gate opens again.
            if (BeanBase.getBoolean("permission", true)) {
                PermissionDialog dialog = new PermissionDialog(this, new PermissionDialog.Permissionfaces() {
                    @Override
                    public void close() {

                    }

                    @Override
                    public void agree() {
                        // checkSelfPermission and requestPermissions exist from API 23 on, so
                        // older devices skip the request.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkAndRequestPermission();
                        }
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermission();
                }
            }
        }

    }


    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Collects only the permissions still missing out of phone state, read storage and write
        // storage. When all three are already granted nothing is requested and no result callback
        // follows.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        if (lackedPermission.size() != 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // 1024 is the request code that onRequestPermissionsResult checks.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns true when no entry is DENIED, and that includes an empty array.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A full grant clears "permission", so later prompts skip the explanatory dialog. Any
        // denial or other request code re-arms the dialog and pushes the next prompt
        // 1000*60*60*24*2 = 172,800,000 ms (two days) ahead, a product that still fits in int.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            BeanBase.saveBoolean("permission", false);
        } else {
            BeanBase.saveBoolean("permission", true);
            SPUtils.getInstance().put("next_permissions_time", System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 2));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a login made in LoginActivity takes effect on return.
        mUserInfo = XiangCeApplication.getUser_2();
        if (mUserInfo != null) {
            String accountId = BeanBase.getString("accountId", "");
            // Runs only for a logged-in user, and sends the stored accountId ("" if none) with the
            // app version to the presenter.
            mvpPresenter.getNewAccountId(accountId, getVersionName());
        }
        // Re-queried on every resume, and also called directly after creating an album, so changes
        // made in child screens show up here.
        albumInfoBeanList = greenDaoUtils.queryAlbumList(mMainType);
        updateEmptyView(albumInfoBeanList, mMainType);
        // An empty result leaves the adapter's old data in place. updateEmptyView above has already
        // hidden the grid in that case.
        if (albumInfoBeanList != null && albumInfoBeanList.size() > 0) {
            adapter.updateDatas(albumInfoBeanList);
        }
    }

    /**
     * mType is not read: the grid shows when the list has at least one album, and the empty layout
     * shows for an empty or null list.
     */
    private void updateEmptyView(List<AlbumInfoBean> mList, int mType) {
        if (mList != null && mList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    private void mainType(int mType) {
        // Counts every stored record from PrivacyPictureDaoUtils. For example, type 1 with 3
        // records shows "您有 3 个新的入侵警报！", and agreeing opens IntrusionActivity with "invasion"
        // true.
        int size = mPictureDaoUtils.queryPrivacyPictureList().size();
        if (mType == 1 && size > 0) {
            NormalImageDialog dialog = new NormalImageDialog(this, R.drawable.bj, "您有 " + size + " 个新的入侵警报！", "有人试图破解你的密码。 你想看到这个人是谁吗？", "好的", "", true, false);
            dialog.setCancelable(false);
            dialog.setListener(new NormalImageDialog.NormalImageListener() {
                @Override
                public void agree() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("invasion", true);
                    bundle.putInt("mainType", mMainType);
                    skipIntent(bundle, IntrusionActivity.class);
                }

            });
            dialog.show();
        }
        // Type 3 starts with the grid and VIP icon hidden and the empty layout shown.
        if (mType == 3) {
            rightImageView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The add button opens the blur sheet, the back icon opens settings for this category, and the
     * right icon routes by login and account type.
     */
    @OnClick({R.id.addImageView, R.id.backImageView, R.id.rightImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addImageView:
                dialog = new BlurDialog(this) {
                    @Override
                    protected void onCreateDialog() {
                        setDialogView(R.layout.layout_add_album);
                        // Slides the sheet up from 200 px below its resting place over 500 ms.
                        TranslateAnimation animation = new TranslateAnimation(
                                0.0f, 0.0f,
                                200.0f, 0.0f);
                        animation.setDuration(500);  //动画的执行时间
                        animation.setFillAfter(true);   //动画结束后保留状态
                        setShowInAnimation(animation);
                        findViewById(R.id.createAlbumLayout).setOnClickListener(mCreateAlbumListener);
                        findViewById(R.id.cameraLayout).setOnClickListener(mCameraLinstener);
                        findViewById(R.id.importLayout).setOnClickListener(mImportListener);
                        findViewById(R.id.cancelImageView).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                    }
                };
                dialog.show();
                break;
            case R.id.backImageView:
                Bundle bundle = new Bundle();
                bundle.putInt("mainType", mMainType);
                skipIntent(bundle, SettingActivity.class);
                break;
            case R.id.rightImageView:
                if (mUserInfo == null) {
                    showTip("请先登录!");
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("loginType", 1);
                    skipIntent(bundle2, LoginActivity.class);
                } else {
                    Bundle bundle2 = new Bundle();
                    // Only the exact type "VIP" goes to renewal, along with its expiry time. Every
                    // other type goes to purchase with purchaseType 1.
                    if (mUserInfo.getType().equals("VIP")) {
                        bundle2.putString("vipExpireTime", mUserInfo.getVipExpireTime());
                        skipIntent(bundle2, RenewVipActivity.class);
                    } else {
                        bundle2.putInt("purchaseType", 1);
                        skipIntent(bundle2, PurchaseActivityNext.class);
                    }

                }
                break;
        }
    }

    /**
     * All three sheet listeners refuse type 3 with an in-development tip and leave the sheet open.
     * With no user, they close the sheet and go to login.
     */
    private View.OnClickListener mCreateAlbumListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mMainType == 3) {
                showTip("功能正在开发中...");
            } else {
                if (mUserInfo == null) {
                    dialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putInt("loginType", 1);
                    skipIntent(bundle, LoginActivity.class);
                } else {
                    dialog.dismiss();
                    // A NORMAL account may create an album only while this category has none. For
                    // example, with one album already listed, openVip explains the limit instead.
                    // Any other account type can always create.
                    if ("NORMAL".equals(mUserInfo.getType())) {
                        if (albumInfoBeanList != null && albumInfoBeanList.size() > 0) {
                            openVip();
                        } else {
                            NormalDialog dialog = new NormalDialog(MainActivity.this, "创建新相册", "", "保存", false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setListener(new NormalDialog.NormalListener() {
                                @Override
                                public void agree(String edittext) {
                                    mAlbumUtils.createAlbum(edittext, mMainType);
                                    // Calling onResume directly re-queries the database, so the
                                    // new album appears without leaving this screen.
                                    onResume();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        NormalDialog dialog = new NormalDialog(MainActivity.this, "创建新相册", "", "保存", false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setListener(new NormalDialog.NormalListener() {
                            @Override
                            public void agree(String edittext) {
                                mAlbumUtils.createAlbum(edittext, mMainType);
                                onResume();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        }
    };

    private View.OnClickListener mCameraLinstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mMainType == 3) {
                showTip("功能正在开发中...");
            } else {
                if (mUserInfo == null) {
                    dialog.dismiss();
                    showTip("请先登录!");
                    Bundle bundle = new Bundle();
                    bundle.putInt("loginType", 1);
                    skipIntent(bundle, LoginActivity.class);
                } else {
                    // The camera and import pickers share IMAGE_PICKER. The sheet stays open while
                    // the picker runs and is closed in onActivityResult.
                    Intent intent = new Intent(MainActivity.this, ImageGridActivity.class);
                    intent.putExtra("TAKE", true); // 是否是直接打开相机
                    mIsCamera = false;
                    startActivityForResult(intent, IMAGE_PICKER);
                }
            }
        }
    };

    private View.OnClickListener mImportListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mMainType == 3) {
                showTip("功能正在开发中...");
            } else {
                if (mUserInfo == null) {
                    dialog.dismiss();
                    showTip("请先登录!");
                    Bundle bundle = new Bundle();
                    bundle.putInt("loginType", 1);
                    skipIntent(bundle, LoginActivity.class);
                } else {
                    Intent intent = new Intent(MainActivity.this, ImageGridActivity.class);
                    mIsCamera = false;
                    startActivityForResult(intent, IMAGE_PICKER);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 is handled. Inside it, missing data or a different request code
        // shows "没有数据", and any other result code is ignored.
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == IMAGE_PICKER) {
                // The picker returns the chosen items under "extra_result_items".
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images.size() > 0) {
                    // Stores the picked images for this category and reports success. The sheet
                    // that launched the picker is closed whatever the result.
                    boolean isSaveResult = mAlbumUtils.createDefaultAlbum(images, mMainType, this);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (isSaveResult) {
                        // The Handler is built on the main thread here, so the success dialog
                        // appears on it 500 ms later, and only when saving succeeded.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                importTips(images);
                            }
                        }, 500);

                    }

                }
            } else {
                showTip("没有数据");
            }

        }
    }

    /**
     * The message names the first entry of albumInfoBeanList as the destination. Agreeing chains
     * to the delete prompt and then refreshes through onResume.
     */
    private void importTips(ArrayList<ImageItem> imageItems) {
        NormalImageDialog dialog = new NormalImageDialog(this, R.drawable.wanc, "完成",
                "您已经成功导入至相册\n" + albumInfoBeanList.get(0).getAlbum_name(), "确定", "", true, true);
        dialog.setCancelable(false);
        dialog.setListener(new NormalImageDialog.NormalImageListener() {
            @Override
            public void agree() {
                deletTips(imageItems);
                onResume();
            }

        });
        dialog.show();
    }

    /**
     * The preview uses the first picked path, which the size check in onActivityResult guarantees
     * exists. On agree, a loading dialog shows; after 3000 ms every picked original is deleted
     * from local storage one at a time, with each result only logged. "不允许" just closes the
     * dialog.
     */
    private void deletTips(ArrayList<ImageItem> imageItems) {
        DeleteImageDialog dialog = new DeleteImageDialog(this, imageItems.get(0).path, "允许删除这张照片？",
                "这些照片将从本地相册中删除", "删除", "不允许");
        dialog.setCancelable(false);
        dialog.setListener(new DeleteImageDialog.NormalImageListener() {
            @Override
            public void agree() {
                showLoadinDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (imageItems != null && imageItems.size() > 0) {
                            for (int i = 0; i < imageItems.size(); i++) {
                                boolean deleteResult = ImageSaveUtils.deleteImage(imageItems.get(i).path);
                                LogUtils.d("delete", "是否成！" + deleteResult);
                            }
                        }
                        dimissLoadinDialog();
                    }
                }, 3000);


            }

        });
        dialog.show();
    }

    /**
     * Time of the last back press that showed the exit tip. It starts at 0, so the first press
     * always shows the tip.
     */
    private long firstTime = 0;//定义的時間

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 判斷按下的是否為返回鍵
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime;
            secondTime = System.currentTimeMillis();
            // A second back press within 2000 ms exits through ActivitysManager. For example,
            // presses at 10,000 and 11,500 ms are 1,500 apart, so the app exits; a press at 13,000
            // would show the tip again and restart the window.
            if ((secondTime - firstTime) > 2000) {
                showTip("在按一次退出程序");
                firstTime = secondTime;
                return true;
            }else {
                ActivitysManager.exit();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void showErrorMessage(String msg) {
        showTip(msg);
    }

    @Override
    public void baseSuccess(AppBaseModel.ResultBean resultBean) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A restart from one of this app's own child screens leaves mIsActive true, so only a
        // return from the background reaches the unlock check.
        if (!mIsActive) {
            mIsActive = true;
            // mIsCamera is cleared just before the picker starts, so coming back from the camera or
            // gallery skips the unlock screen once. Any other return from the background opens it.
            if (mIsCamera) {
                jump();
            }
        }
        // Re-armed on every return, which comes before the picker's result is handled.
        mIsCamera = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Checked after stopping. When another screen of this app covers this one, the process is
        // still foreground and the flag stays true.
        if (!isAppForeground(this)) {
            mIsActive = false;
        }
    }

    /**
     * True only if some running process has exactly the package name at IMPORTANCE_FOREGROUND. A
     * null process list counts as background.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName()) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two stored flags pick the unlock mode: both true gives unlockType 3, only isFalsePwd gives
     * 2, and only isSystemPwd gives 1. With neither set, no unlock screen opens.
     */
    private void jump() {
        boolean isSystemPwd = BeanBase.getBoolean("isSystemPwd", false);
        boolean isFalsePwd = BeanBase.getBoolean("isFalsePwd", false);
        Bundle bundle = new Bundle();
        if (isSystemPwd && isFalsePwd) {
            bundle.putInt("unlockType", 3);
            skipIntent(bundle, UnlockPwdActivity.class);
        } else if (isFalsePwd) {
            bundle.putInt("unlockType", 2);
            skipIntent(bundle, UnlockPwdActivity.class);
        } else if (isSystemPwd) {
            bundle.putInt("unlockType", 1);
            skipIntent(bundle, UnlockPwdActivity.class);
        }

    }

    @Override
    public void updateUserInfo(UserInfoCenterModel.ResultBean resultBean) {
    }

    /**
     * Shown when a NORMAL user who already has an album tries to create another. Agreeing opens
     * purchase with purchaseType 1, the same target the VIP icon uses for non-VIP users.
     */
    private void openVip() {
        NormalDialog dialog = new NormalDialog(this, "已超出限制", "普通用户仅支持添加1个隐私相册和5张隐私相片。升级成为会员，隐私保护无限制！", "升级到会员", true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new NormalDialog.NormalListener() {
            @Override
            public void agree(String edittext) {
                Bundle bundle = new Bundle();
                bundle.putInt("purchaseType", 1);
                skipIntent(bundle, PurchaseActivityNext.class);
            }
        });
        dialog.show();

    }
}
