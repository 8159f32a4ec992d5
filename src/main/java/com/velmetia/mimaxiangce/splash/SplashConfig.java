/*
 * Initializes two splash-ad SDKs in one call: TTAdManagerHolder first, then GDTADManager, each
 * with the caller's context.
 */
package com.velmetia.mimaxiangce.splash;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

/**
 * 开屏广告SDK初始化。
 */
public class SplashConfig {

    public static void init(Context context) {
        //穿山甲初始化
        TTAdManagerHolder.init(context);
        //广点通初始化
        GDTADManager.getInstance().initWith(context,"YOUR_GDT_APP_ID");
    }

}
