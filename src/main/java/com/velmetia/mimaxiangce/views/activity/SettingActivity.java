/*
 * Drives the settings screen: it shows the stored user's masked phone number, avatar and
 * membership state, and on/off icons for the two password flags kept in BeanBase. It also sends
 * taps on each entry to the matching screen. onResume reloads the user, the flags and the
 * "mainType" extra every time the screen comes back, so changes made on other screens show up
 * here. onViewClicked picks an action by view id. Most entries first call checkUserInfo, which
 * sends a logged-out user to LoginActivity, and the false-password entries also call isVip, which
 * blocks NORMAL users behind an upgrade dialog. A mainType of 2 hides the account parts of the
 * screen, and a mainType of 3 turns several entries into an "in development" tip.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.dialog.LogOutDialog;
import com.velmetia.mimaxiangce.dialog.NormalDialog;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.views.ExtendBaseActivity;
import com.gallatix.wallet.core.data.beans.BeanBase;
import com.gallatix.wallet.core.ui.CircleImageView;

/**
 * 设置界面
 */
public class SettingActivity extends ExtendBaseActivity {

    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.headImageView)
    CircleImageView headImageView;
    @BindView(R.id.phoneTextView)
    TextView phoneTextView;
    @BindView(R.id.timeTextView)
    TextView timeTextView;
    @BindView(R.id.loginImageView)
    ImageView loginImageView;
    @BindView(R.id.pwdImageView)
    ImageView pwdImageView;
    @BindView(R.id.jiaMiMaImageView)
    ImageView jiaMiMaImageView;
    @BindView(R.id.falsePadLayout)
    RelativeLayout falsePadLayout;
    @BindView(R.id.changeLayout)
    RelativeLayout changeLayout;
    @BindView(R.id.helpLayout)
    RelativeLayout helpLayout;
    @BindView(R.id.aboutLayout)
    RelativeLayout aboutLayout;
    @BindView(R.id.LogOutBtn)
    Button LogOutBtn;
    @BindView(R.id.mainTypeView)
    LinearLayout mainTypeView;
    @BindView(R.id.changeTextView)
    TextView changeTextView;
    @BindView(R.id.falseTextView)
    TextView falseTextView;


    String mToken;
    /**
     * Refreshed from XiangCeApplication.getUser_2() on every onResume. It is null when no user is
     * stored, and in that case the header keeps its layout defaults.
     */
    UserInfoCenterModel.ResultBean mUserInfo;

    /**
     * These copy the stored "isSystemPwd" and "isFalsePwd" flags. onResume sets them before any
     * tap can reach onViewClicked, which depends on them to choose between turning a password off
     * and setting one up.
     */
    Boolean mIsSystemPwd, mIsFalsePwd;

    /**
     * Read from the starting intent. The value 2 hides account entries and switches the
     * false-password row to modify mode, and 3 makes several entries show a tip. Any other value,
     * including 0 when the key is missing, gets the normal behaviour.
     */
    int mMainType;
    @BindView(R.id.rl_user)
    RelativeLayout rlUser;
    @BindView(R.id.rl_yinsi)
    RelativeLayout rlYinsi;

    @Override
    protected void initViews() {
        titleTextView.setText("设置");


        // The user-agreement and privacy rows get their own listeners here instead of going
        // through onViewClicked. Each one passes WebViewActivity a bundle with a page url under
        // the app's assets folder and a title.
        rlUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户协议
                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/" + "network.html");
                bundle.putString("title", "用户协议");
                skipIntent(bundle, WebViewActivity.class);
            }
        });


        rlYinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐私政策
                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/" + "privacy.html");
                bundle.putString("title", "隐私政策");
                skipIntent(bundle, WebViewActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mToken = BeanBase.getString("token", "");

        // Calls getExtras() directly, so the activity must be started with an extras bundle.
        // getInt returns 0 when "mainType" is absent.
        mMainType = getIntent().getExtras().getInt("mainType");


        //用户信息不为空，手机号不为空
        mUserInfo = XiangCeApplication.getUser_2();
        // A null user leaves the header untouched. A user whose mobile is empty counts as logged
        // out, which matches checkUserInfo.
        if (mUserInfo != null) {
            if (!mUserInfo.getMobile().equals("")) {
                String userPhone = mUserInfo.getMobile();
                // Keeps the first three and the last four digits, so "12345678901" becomes
                // "123****8901". substring(7, 11) needs a mobile of at least 11 characters, or it
                // throws StringIndexOutOfBoundsException.
                phoneTextView.setText(userPhone.substring(0, 3) + "****" + userPhone.substring(7, 11));
                Glide.with(this).load(mUserInfo.getHeadImg()).into(headImageView);
                LogOutBtn.setVisibility(View.VISIBLE);
                // Any type other than exactly "NORMAL" is treated as a member: that user gets the
                // crown icon and the expiry line, and the phone text drops to the bottom so the
                // two lines stack.
                if (mUserInfo.getType().equals("NORMAL")) {
                    timeTextView.setVisibility(View.GONE);
                    phoneTextView.setGravity(Gravity.CENTER);
                } else {
                    loginImageView.setImageResource(R.drawable.huanguan);
                    timeTextView.setVisibility(View.VISIBLE);
                    phoneTextView.setGravity(Gravity.BOTTOM);
                    timeTextView.setText("您的会员将于" + mUserInfo.getVipExpireTime() + "日到期");
                }

            } else {
                // This is the logged-out look: placeholder avatar and icon, no expiry line, and no
                // logout button.
                phoneTextView.setText("未登录");
                phoneTextView.setGravity(Gravity.CENTER);
                loginImageView.setImageResource(R.drawable.kz);
                timeTextView.setVisibility(View.GONE);
                headImageView.setBackgroundResource(R.drawable.tx);
                LogOutBtn.setVisibility(View.GONE);

            }
        }

        //解锁密码

        mIsSystemPwd = BeanBase.getBoolean("isSystemPwd", false);

        //假密码
        mIsFalsePwd = BeanBase.getBoolean("isFalsePwd", false);


        //打开：kaiguan 关闭:sw
        if (mIsSystemPwd) {
            pwdImageView.setImageResource(R.drawable.kaiguan);

        } else {
            pwdImageView.setImageResource(R.drawable.sw);
        }
        if (mIsFalsePwd) {
            jiaMiMaImageView.setImageResource(R.drawable.kaiguan);

        } else {
            jiaMiMaImageView.setImageResource(R.drawable.sw);
        }


        // This runs after the user block, so mainType 2 overrides the logout visibility set above.
        // The false-password row's label becomes "更改密码".
        if (mMainType == 2) {
            mainTypeView.setVisibility(View.GONE);
            LogOutBtn.setVisibility(View.GONE);
            changeTextView.setVisibility(View.GONE);
            changeLayout.setVisibility(View.GONE);
            falseTextView.setText("更改密码");
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_setting;
    }

    /**
     * All of these ids are wired to this method through SettingActivity_ViewBinding. headImageView
     * and phoneTextView have no case below, so tapping them does nothing.
     */
    @OnClick({R.id.backImageView, R.id.headImageView, R.id.phoneTextView, R.id.LogOutBtn, R.id.aboutLayout, R.id.changeLayout, R.id.helpLayout, R.id.falsePadLayout, R.id.loginLayout, R.id.pwdLayout, R.id.modifyPwdLayout, R.id.modifyFalsePadLayout, R.id.intrusionLayout})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.backImageView:
                finish();
                break;
            case R.id.loginLayout:
                // Outside mainType 3, the result of checkUserInfo is ignored. It redirects to
                // login only when no user with a mobile is stored; otherwise the tap has no
                // effect.
                if (mMainType == 3) {
                    showTip("功能正在开发中...");
                } else {
                    checkUserInfo();
                }
                break;
            case R.id.LogOutBtn:
                // The dialog cannot be cancelled, so the user has to answer it. On agree it clears
                // the session through XiangCeApplication.LogOut and opens login with loginType 0,
                // while checkUserInfo uses loginType 1.
                LogOutDialog dialog = new LogOutDialog(this);
                dialog.setCancelable(false);
                dialog.setListener(new LogOutDialog.LogOutListener() {
                    @Override
                    public void agree() {
                        XiangCeApplication.LogOut();
                        //去登录界面
                        Bundle bundle = new Bundle();
                        bundle.putInt("loginType", 0);
                        skipIntent(bundle, LoginActivity.class);
                    }
                });
                dialog.show();
                break;
            case R.id.aboutLayout:
                skipIntent(AboutActivity.class);
                break;
            case R.id.changeLayout:
                // When checkUserInfo returns true, LoginActivity has already been started, and the
                // tip shows along with it.
                if (checkUserInfo()) {
                    showTip("请先登录");
                } else {
                    skipIntent(NewAppActivity.class);
                }
                break;
            case R.id.helpLayout:

                if (mMainType == 3) {
                    showTip("功能正在开发中...");
                } else {
                    if (checkUserInfo()) {
                        showTip("请先登录");
                    } else {
                        skipIntent(HelpActivity.class);
                    }
                }
                break;
            case R.id.falsePadLayout:
                if (checkUserInfo()) {
                    showTip("请先登录");
                } else {
                    // isVip returns true for a NORMAL user after showing the upgrade dialog, so
                    // returning here stops non-members. Members get false and continue.
                    if (isVip()) {
                        return;
                    } else {
                        // If the flag is on, the tap asks the user to confirm turning the false
                        // password off. If it is off, SetPwdActivity opens with typePwd 3 to set
                        // one up.
                        if (mIsFalsePwd) {
                            NormalDialog cancelFalsePwdDialog = new NormalDialog(this, "假密码", "是否取消假密码？", "确定", true);
                            cancelFalsePwdDialog.setCanceledOnTouchOutside(false);
                            cancelFalsePwdDialog.setListener(new NormalDialog.NormalListener() {
                                @Override
                                public void agree(String content) {
                                    BeanBase.saveBoolean("isFalsePwd", false);
                                    jiaMiMaImageView.setImageResource(R.drawable.sw);
                                    // Calling onResume directly reloads mIsFalsePwd from storage.
                                    // Without it, the field would stay true and the next tap would
                                    // offer to cancel again.
                                    onResume();
                                }
                            });
                            cancelFalsePwdDialog.show();
                        } else {
                            bundle = new Bundle();
                            bundle.putInt("typePwd", 3);
                            skipIntent(bundle, SetPwdActivity.class);
                        }

                    }
                }
                break;
            case R.id.modifyFalsePadLayout:
                if (checkUserInfo()) {
                    showTip("请先登录");
                } else {
                    if (isVip()) {
                        return;
                    } else {
                        // A false password can only be modified after one is set. typePwd is 5
                        // under mainType 2 and 4 otherwise, so SetPwdActivity can tell the two
                        // modes apart.
                        if (!mIsFalsePwd) {
                            showTip("请先设置假密码");
                        } else {
                            bundle = new Bundle();
                            if (mMainType == 2) {
                                bundle.putInt("typePwd", 5);
                            } else {
                                bundle.putInt("typePwd", 4);
                            }

                            skipIntent(bundle, SetPwdActivity.class);
                        }

                    }
                }
                break;

            case R.id.pwdLayout:
                if (mMainType == 3) {
                    showTip("功能正在开发中...");
                } else {
                    if (checkUserInfo()) {
                        showTip("请先登录");
                    } else {
                        // This works like the false-password entry, but for the unlock password:
                        // confirm to turn it off, or open SetPwdActivity with typePwd 1 to set it.
                        // It needs no membership check.
                        if (mIsSystemPwd) {
                            NormalDialog cancelSystemPwdDialog = new NormalDialog(this, "解锁密码", "取消解锁密码后，可直接进入应用", "确定", true);
                            cancelSystemPwdDialog.setCanceledOnTouchOutside(false);
                            cancelSystemPwdDialog.setListener(new NormalDialog.NormalListener() {
                                @Override
                                public void agree(String content) {
                                    BeanBase.saveBoolean("isSystemPwd", false);
                                    pwdImageView.setImageResource(R.drawable.sw);
                                    // This reloads mIsSystemPwd so the next tap sees the flag as
                                    // off.
                                    onResume();
                                }
                            });
                            cancelSystemPwdDialog.show();
                        } else {
                            bundle = new Bundle();
                            bundle.putInt("typePwd", 1);
                            skipIntent(bundle, SetPwdActivity.class);
                        }

                    }
                }
                break;
            case R.id.modifyPwdLayout:
                if (mMainType == 3) {
                    showTip("功能正在开发中...");
                } else {
                    if (checkUserInfo()) {
                        showTip("请先登录");
                    } else {
                        // Modifying the unlock password requires the flag to be on first.
                        // SetPwdActivity then gets typePwd 2.
                        if (!mIsSystemPwd) {
                            showTip("请先设置解锁密码");
                        } else {
                            bundle = new Bundle();
                            bundle.putInt("typePwd", 2);
                            skipIntent(bundle, SetPwdActivity.class);
                        }

                    }
                }
                break;
            case R.id.intrusionLayout:
                if (checkUserInfo()) {
                    showTip("请先登录");
                } else {
                    bundle = new Bundle();
                    bundle.putBoolean("invasion", true);
                    // The current mainType is passed on so IntrusionActivity gets the same value
                    // this screen was started with.
                    bundle.putInt("mainType", mMainType);
                    skipIntent(bundle, IntrusionActivity.class);
                }
                break;

        }
    }

    /**
     * 检测用户类型
     */
    private boolean isVip() {
        // Returns true when the user is NORMAL and the upgrade dialog has been shown, which tells
        // the caller to stop. It dereferences mUserInfo, so callers only reach it after
        // checkUserInfo returns false, which guarantees a non-null user.
        if (mUserInfo.getType().equals("NORMAL")) {
            NormalDialog dialog = new NormalDialog(this, "升级会员", "这是会员专属功能，升级成为会员即可使用。", "升级到会员", true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(new NormalDialog.NormalListener() {
                @Override
                public void agree(String account) {
                    //购买
                    Bundle bundle = new Bundle();
                    // The dialog's agree button opens PurchaseActivityNext with purchaseType 1.
                    bundle.putInt("purchaseType", 1);
                    skipIntent(bundle, PurchaseActivityNext.class);
                }
            });
            dialog.show();
            return true;
        } else {
            return false;
        }

    }

    /**
     * 检测用户信息
     */
    private boolean checkUserInfo() {
        // Returns true when the user must log in, and opens LoginActivity with loginType 1.
        // Callers stop on true. A stored user without a mobile counts as logged out, as in the
        // header.
        if (mUserInfo == null || mUserInfo.getMobile().equals("")) {
            Bundle bundle = new Bundle();
            bundle.putInt("loginType", 1);
            skipIntent(bundle, LoginActivity.class);
            return true;
        } else {
            return false;
        }

    }
}
