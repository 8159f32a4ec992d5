/*
 * Lets the user choose which one of nine activity components of this app is enabled, by enabling
 * that component through PackageManager and disabling the other eight. initViews builds the
 * ComponentName objects once from fixed class-name strings, and onViewClicked maps each of nine
 * tapped layouts to one of them. Every choice except the first needs a loaded user, reread in
 * onResume from XiangCeApplication.getUser_2(), whose type is not "NORMAL"; otherwise it opens
 * login or shows an upgrade dialog and leaves every component as it was. Eight ImageViews are
 * shown or hidden together depending on XiangCeApplication.isVip().
 */
package com.velmetia.mimaxiangce.views.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.dialog.NormalDialog;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.views.ExtendBaseActivity;

public class NewAppActivity extends ExtendBaseActivity {

    /**
     * Targets of the logoLayout2 to logoLayout9 choices, in that order; they stay null until
     * initViews builds them, so onViewClicked depends on initViews having run first.
     */
    private ComponentName componentaa;
    private ComponentName componentbb;
    private ComponentName componentcc;
    private ComponentName componentdd;
    private ComponentName componentee;
    private ComponentName componentff;
    private ComponentName componentgg;
    private ComponentName componenthh;

    /**
     * Assigned by ButterKnife.bind in onCreate; note that img3 is bound to the layout id img_3,
     * not img3.
     */
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.img5)
    ImageView img5;
    @BindView(R.id.img6)
    ImageView img6;
    @BindView(R.id.img7)
    ImageView img7;
    @BindView(R.id.img8)
    ImageView img8;

    /**
     * Fully qualified class names inside this app's package; initViews turns each into a
     * ComponentName, so a name that changes here changes which component a choice toggles.
     */
    String mDefaultPath = "com.velmetia.mimaxiangce.views.activity.UriSchemeProcessActivity";
    String tubiaoaa = "com.velmetia.mimaxiangce.views.activity.aa";
    String tubiaobb = "com.velmetia.mimaxiangce.views.activity.bb";
    String tubiaocc = "com.velmetia.mimaxiangce.views.activity.cc";
    String tubiaodd = "com.velmetia.mimaxiangce.views.activity.dd";
    String tubiaoee = "com.velmetia.mimaxiangce.views.activity.ee";
    String tubiaoff = "com.velmetia.mimaxiangce.views.activity.ff";
    String tubiaogg = "com.velmetia.mimaxiangce.views.activity.gg";
    String tubiaohh = "com.velmetia.mimaxiangce.views.activity.hh";


    /**
     * Built from mDefaultPath; only logoLayout1 enables it, and every other choice disables it.
     */
    private ComponentName mDefaultComponent;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_new_app;
    }
    /**
     * Current user, reloaded on each onResume so that a return from LoginActivity or the purchase
     * screen is seen on the next tap; null means no user, which checkUserInfo tests before isVip
     * reads getType().
     */
    UserInfoCenterModel.ResultBean mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the annotated views and the click handler; code after this may touch titleTextView
        // and img1 to img8.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUserInfo = XiangCeApplication.getUser_2();

    }

    @Override
    protected void initViews() {
        titleTextView.setText("更改图标");
        // getApplication() supplies this app's package name, so every ComponentName here points at
        // a class in this app.
        mDefaultComponent = new ComponentName(getApplication(), mDefaultPath);

        componentaa = new ComponentName(getApplication(), tubiaoaa);
        componentbb = new ComponentName(getApplication(), tubiaobb);
        componentcc = new ComponentName(getApplication(), tubiaocc);
        componentdd = new ComponentName(getApplication(), tubiaodd);
        componentee = new ComponentName(getApplication(), tubiaoee);
        componentff = new ComponentName(getApplication(), tubiaoff);
        componentgg = new ComponentName(getApplication(), tubiaogg);
        componenthh = new ComponentName(getApplication(), tubiaohh);



        // Affects only the images; it does not read or change which component is enabled.
        showVipIcon();
    }

    /**
     * The images have no separate state: when isVip() is true all eight are GONE, otherwise all
     * eight are VISIBLE.
     */
    private void showVipIcon() {
        if(XiangCeApplication.isVip()){
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
            img4.setVisibility(View.GONE);
            img5.setVisibility(View.GONE);
            img6.setVisibility(View.GONE);
            img7.setVisibility(View.GONE);
            img8.setVisibility(View.GONE);
        }else {
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
            img3.setVisibility(View.VISIBLE);
            img4.setVisibility(View.VISIBLE);
            img5.setVisibility(View.VISIBLE);
            img6.setVisibility(View.VISIBLE);
            img7.setVisibility(View.VISIBLE);
            img8.setVisibility(View.VISIBLE);

        }
    }

    /**
     * One handler for the back button and nine choices. Each choice ends with its component
     * enabled, the other eight disabled, and a confirmation tip. Example: tapping logoLayout4
     * disables the default, aa and bb, enables cc, then disables dd through hh.
     */
    @OnClick({R.id.backImageView, R.id.logoLayout1, R.id.logoLayout2, R.id.logoLayout3, R.id.logoLayout4, R.id.logoLayout5, R.id.logoLayout6, R.id.logoLayout7, R.id.logoLayout8, R.id.logoLayout9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                finish();

                break;
            // This choice skips both the login and membership checks, so any user, logged in or
            // not, can always restore mDefaultComponent.
            case R.id.logoLayout1:
                enableComponent(this,mDefaultComponent);
                disableComponent(this, componentaa);
                disableComponent(this, componentbb);
                disableComponent(this, componentcc);
                disableComponent(this, componentdd);
                disableComponent(this, componentee);
                disableComponent(this, componentff);
                disableComponent(this, componentgg);
                disableComponent(this, componenthh);
                showTip("设置成功");
                break;
            case R.id.logoLayout2:
                // checkUserInfo runs first so that isVip never reads a null mUserInfo; if either
                // returns true the method returns before any component is touched. The same guard
                // comes first in each choice from logoLayout2 to logoLayout9.
                if (checkUserInfo()) {
                    showTip("请先登录");
                    return;
                } else if (isVip()) {
                    return;
                }
                disableComponent(this,mDefaultComponent);
                enableComponent(this,componentaa);
                disableComponent(this, componentbb);
                disableComponent(this, componentcc);
                disableComponent(this, componentdd);
                disableComponent(this, componentee);
                disableComponent(this, componentff);
                disableComponent(this, componentgg);
                disableComponent(this, componenthh);
                showTip("设置成功");

                break;
            case R.id.logoLayout3:
                if (checkUserInfo()) {
                    showTip("请先登录");
                    return;
                } else if (isVip()) {
                    return;
                }
                disableComponent(this,mDefaultComponent);
                disableComponent(this,componentaa);
                enableComponent(this,componentbb);
                disableComponent(this, componentcc);
                disableComponent(this, componentdd);
                disableComponent(this, componentee);
                disableComponent(this, componentff);
                disableComponent(this, componentgg);
                disableComponent(this, componenthh);
                showTip("设置成功");

                break;
            case R.id.logoLayout4:
                if (checkUserInfo()) {
                    showTip("请先登录");
                    return;
                } else if (isVip()) {
                    return;
                }
                disableComponent(this,mDefaultComponent);
                disableComponent(this,componentaa);
                disableComponent(this,componentbb);
                enableComponent(this,componentcc);
                disableComponent(this, componentdd);
                disableComponent(this, componentee);
                disableComponent(this, componentff);
                disableComponent(this, componentgg);
                disableComponent(this, componenthh);
                showTip("设置成功");

                break;
            case R.id.logoLayout5:
                if (checkUserInfo()) {
                    showTip("请先登录");
                    return;
                } else if (isVip()) {
                    return;
                }
                disableComponent(this,mDefaultComponent);
                disableComponent(this,componentaa);
                disableComponent(this,componentbb);
                disableComponent(this,componentcc);
                enableComponent(this,componentdd);
                disableComponent(this, componentee);
                disableComponent(this, componentff);
                disableComponent(this, componentgg);
                disableComponent(this, componenthh);
                showTip("设置成功");

                break;
            case R.id.logoLayout6:
                if (checkUserInfo()) {
                    showTip("请先登录");
                    return;
                } else if (isVip()) {
                    return;
                }
                disableComponent(this,mDefaultComponent);
                disableComponent(this,componentaa);
                disableComponent(this,componentbb);
                disableComponent(this,componentcc);
                disableComponent(this,componentdd);
                enableComponent(this,componentee);
                disableComponent(this, componentff);
                disableComponent(this, componentgg);
                disableComponent(this, componenthh);
                showTip("设置成功");

                break;
            case R.id.logoLayout7:
                if (checkUserInfo()) {
                    showTip("请先登录");
                    return;
                } else if (isVip()) {
                    return;
                }
                disableComponent(this,mDefaultComponent);
                disableComponent(this,componentaa);
                disableComponent(this,componentbb);
                disableComponent(this,componentcc);
                disableComponent(this,componentdd);
                disableComponent(this,componentee);
                enableComponent(this,componentff);
                disableComponent(this, componentgg);
                disableComponent(this, componenthh);
                showTip("设置成功");

                break;
            case R.id.logoLayout8:
                if (checkUserInfo()) {
                    showTip("请先登录");
                    return;
                } else if (isVip()) {
                    return;
                }
                disableComponent(this,mDefaultComponent);
                disableComponent(this,componentaa);
                disableComponent(this,componentbb);
                disableComponent(this,componentcc);
                disableComponent(this,componentdd);
                disableComponent(this,componentee);
                disableComponent(this,componentff);
                enableComponent(this, componentgg);
                disableComponent(this, componenthh);
                showTip("设置成功");

                break;
            case R.id.logoLayout9:
                if (checkUserInfo()) {
                    showTip("请先登录");
                    return;
                } else if (isVip()) {
                    return;
                }
                disableComponent(this,mDefaultComponent);
                disableComponent(this,componentaa);
                disableComponent(this,componentbb);
                disableComponent(this,componentcc);
                disableComponent(this,componentdd);
                disableComponent(this,componentee);
                disableComponent(this,componentff);
                disableComponent(this,componentgg);
                enableComponent(this, componenthh);
                showTip("设置成功");

                break;
        }
    }

    // 对应除"主Activity"外的其他设置，如设成1，代表显示
    //最后一个指定标志,DONT_KILL_APP:不杀死整个程序
    private void enableComponent(Activity act, ComponentName component) {
        PackageManager pManager = act.getPackageManager();
        // The current setting is read first so an already enabled component is not written again;
        // a component still in its default state reads as COMPONENT_ENABLED_STATE_DEFAULT, not
        // ENABLED, so it still gets an explicit write.
        if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED == pManager.getComponentEnabledSetting(component)) {
            return;
        } else {
            pManager.setComponentEnabledSetting(component,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    // 对应除"主Activity"外的其他设置，如设成2，代表不显示
    //最后一个指定标志,DONT_KILL_APP:不杀死整个程序
    private void disableComponent(Activity act, ComponentName component) {
        PackageManager pManager = act.getPackageManager();
        // Same short cut for a component that is already disabled; from any other state, including
        // the default state, it is set to DISABLED.
        if (PackageManager.COMPONENT_ENABLED_STATE_DISABLED == pManager.getComponentEnabledSetting(component)) {

            return;
        } else {
            pManager.setComponentEnabledSetting(component,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Returns true, which blocks the choice, only when mUserInfo.getType() equals "NORMAL", and
     * only after showing the upgrade dialog; any other type returns false and the choice goes
     * ahead. Needs a non-null mUserInfo, which onViewClicked ensures by calling checkUserInfo
     * first.
     */
    private boolean isVip() {
        if (mUserInfo.getType().equals("NORMAL")) {
            final NormalDialog dialog = new NormalDialog(this, "升级会员", "这是会员专属功能，升级成为会员即可使用。", "升级到会员", true);
            // A tap outside the dialog does not cancel it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(new NormalDialog.NormalListener() {
                @Override
                public void agree(String clickDate) {
                    // Agreeing opens PurchaseActivityNext with purchaseType 1. The selection is
                    // not applied, so the user has to tap the choice again after coming back.
                    Bundle bundle = new Bundle();
                    bundle.putInt("purchaseType", 1);
                    skipIntent(bundle, PurchaseActivityNext.class);
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }


    /**
     * Returns true when no user is loaded, after opening LoginActivity with loginType 1. The
     * tapped choice is dropped, and because onResume reloads mUserInfo, a later tap can go
     * through.
     */
    private boolean checkUserInfo() {
        if (mUserInfo == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("loginType", 1);
            skipIntent(bundle, LoginActivity.class);
            return true;
        }
        return false;
    }
}
