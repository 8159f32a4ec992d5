/*
 * Lazily created singleton that reads and writes the app's private preferences file. getString
 * returns an empty string for a missing key, and getLong returns the caller's default.
 */
package com.velmetia.mimaxiangce.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallatix.wallet.core.ContextManager;

/**
 * App preferences in their own SharedPreferences file.
 */
public class SPUtils {

    private static final String SP_NAME = "xiangce_sp";

    private static SPUtils mInstance;

    private SPUtils() {
    }

    /**
     * synchronized stops two threads from each creating an instance on first use.
     */
    public static synchronized SPUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SPUtils();
        }
        return mInstance;
    }

    // 每次按当前全局 context 取文件
    private SharedPreferences sp() {
        return ContextManager.globalContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有时返回 ""
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void put(String key, long value) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        sp().edit().putLong(key, value).apply();
    }
}
