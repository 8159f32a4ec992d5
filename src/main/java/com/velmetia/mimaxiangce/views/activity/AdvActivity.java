/*
 * Acts as the launch gate: it decides whether to show a splash ad, then routes to the guide, the
 * unlock screen or the main screen. onCreate reads the current user and the saved version info. It
 * either calls next directly or hands advContainer and iStartNext to SplashAdManager, whose
 * startNext callback later calls next. next reads stored flags to pick the destination and
 * finishes this activity.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velmetia.mimaxiangce.MainActivity;
import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.mvp.model.AppBaseModel;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.splash.SplashAdManager;
import com.velmetia.mimaxiangce.util.Constant;
import com.velmetia.mimaxiangce.util.SPUtils;
import com.velmetia.mimaxiangce.util.TextUtils;
import com.velmetia.mimaxiangce.util.Utils;
import com.gallatix.wallet.core.ActivitysManager;
import com.gallatix.wallet.core.data.beans.BeanBase;

public class AdvActivity extends AppCompatActivity {

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.adv_container)
    LinearLayout advContainer;
    @BindView(R.id.adv_details)
    TextView advDetails;
    @BindView(R.id.end_layout)
    LinearLayout endLayout;
    private Gson gson = new Gson();
    /**
     * 用户对象
     */
    UserInfoCenterModel.ResultBean mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        ButterKnife.bind(this);
        mUserInfo = XiangCeApplication.getUser_2();
        // A null user counts as normal, so logged-out users and "NORMAL" users take the ad path,
        // and any other type goes straight to next.
        boolean isNormalUser = mUserInfo == null || "NORMAL".equals(mUserInfo.getType());
        // 未登录或普通用户才加载开屏广告
        if (isNormalUser) {
            // 比较当前版本与保存的版本信息，决定是否显示广告
            String versionStr = SPUtils.getInstance().getString("VERSION_BEAN");
            if (TextUtils.isEmpty(versionStr)) {
                next();
            } else {
                AppBaseModel.ResultBean.VersionInfoVoBean bean = gson.fromJson(versionStr, AppBaseModel.ResultBean.VersionInfoVoBean.class);
                // The ad is skipped only when compareVersion returns a positive value; zero or
                // negative shows the ad.
                int b = Utils.compareVersion(Constant.getVersionName(this), bean.getVersion());
                if (b > 0) {
                    next();
                } else {
                    new SplashAdManager().ShowSplashAd(AdvActivity.this, advContainer, iStartNext);
                }
            }
        } else {
            next();
        }

    }

    private void next() {
        // "IS_FIRST" defaults to true, so with nothing stored the app goes to GuideActivity.
        boolean isFirst = BeanBase.getBoolean("IS_FIRST", true);
        if (isFirst) {
            skipIntent(null, GuideActivity.class);
            finish();
        } else {
            boolean isSystemPwd = BeanBase.getBoolean("isSystemPwd", false);
            boolean isFalsePwd = BeanBase.getBoolean("isFalsePwd", false);
            Bundle bundle = new Bundle();
            // Both flags give unlockType 3, only isFalsePwd gives 2, and only isSystemPwd gives 1.
            // The combined case is tested first because either single test would also match it.
            if (isSystemPwd && isFalsePwd) {
                bundle.putInt("unlockType", 3);
                skipIntent(bundle, UnlockPwdActivity.class);
            } else if (isFalsePwd) {
                bundle.putInt("unlockType", 2);
                skipIntent(bundle, UnlockPwdActivity.class);
            } else if (isSystemPwd) {
                bundle.putInt("unlockType", 1);
                skipIntent(bundle, UnlockPwdActivity.class);
            } else {
                bundle.putInt("mainType", 0);
                skipIntent(bundle, MainActivity.class);
            }
            finish();
        }
    }

    /**
     * 页面跳转
     *
     * @param cls Class<?>
     */
    protected void skipIntent(Bundle bundle, @NonNull Class<?> cls) {

        // The intent is started from the activity ActivitysManager reports as current, not from
        // this. A null bundle adds no extras.
        Activity activity = ActivitysManager.getCurrentActivtity();
        Intent intent = new Intent(activity, cls);

        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * onAdClick does nothing, so the flow after the ad continues only when SplashAdManager calls
     * startNext.
     */
    private SplashAdManager.IStartNext iStartNext = new SplashAdManager.IStartNext() {

        @Override
        public void onAdClick() {
        }

        @Override
        public void startNext() {
            AdvActivity.this.next();
        }
    };
}
