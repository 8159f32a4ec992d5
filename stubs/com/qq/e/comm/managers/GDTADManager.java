/*
 * Plain stand-in for GDTADManager of the GDT (广点通) ad SDK, which is not rebuilt here. There is
 * no ad network: initWith only records the app id and reports success.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    private String mAppId;
    private boolean mInitialized;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        mAppId = appId;
        mInitialized = true;
        return true;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public String getAppId() {
        return mAppId;
    }
}
