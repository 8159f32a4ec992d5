/*
 * Sets up the app-wide context holders and activity tracking at start, and stores the signed-in
 * user as Gson JSON in BeanBase preferences under one key; getUser_2, isVip and LogOut read or
 * clear that key.
 */
package com.velmetia.mimaxiangce;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.splash.SplashConfig;
import com.gallatix.wallet.core.ActivitysManager;
import com.gallatix.wallet.core.ContextManager;
import com.gallatix.wallet.core.data.beans.BeanBase;

/**
 * Application: sets the global context, keeps the activity stack and holds the signed-in user.
 */
public class XiangCeApplication extends Application {

    private static final String KEY_USER = "userInfo";

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until onCreate runs, so getAppContext called before then returns null.
        mContext = getApplicationContext();
        ContextManager.init(this);
        ActivitysManager.init(this);
        // 开屏广告初始化
        SplashConfig.init(this);
    }

    public static Context getAppContext() {
        return mContext;
    }

    /**
     * 保存用户信息（Gson JSON）
     */
    public static void saveUser(UserInfoCenterModel.ResultBean user) {
        BeanBase.saveString(KEY_USER, new Gson().toJson(user));
    }

    /**
     * 当前用户，未登录时为 null
     */
    public static UserInfoCenterModel.ResultBean getUser_2() {
        String json = BeanBase.getString(KEY_USER, "");
        // A missing key yields the empty default, which is read as not signed in.
        if (json == null || json.length() == 0) {
            return null;
        }
        return new Gson().fromJson(json, UserInfoCenterModel.ResultBean.class);
    }

    /**
     * 退出登录：清除用户、token 和 accountId
     */
    public static void LogOut() {
        BeanBase.deleteKey(KEY_USER);
        BeanBase.deleteKey("token");
        BeanBase.deleteKey("accountId");
    }

    public static boolean isVip() {
        UserInfoCenterModel.ResultBean user = getUser_2();
        // Parses the stored JSON on every call; no saved user, or any type other than exactly
        // "VIP", gives false.
        return user != null && "VIP".equals(user.getType());
    }
}
