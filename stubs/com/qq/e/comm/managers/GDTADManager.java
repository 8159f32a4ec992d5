/*
 * Plain stand-in for GDTADManager of the GDT (广点通) ad SDK, which is not rebuilt here. There is
 * no ad network: initWith only records that it ran and reports success.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    private boolean mInitialized;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        mInitialized = true;
        return true;
    }

    public boolean isInitialized() {
        return mInitialized;
    }
}
