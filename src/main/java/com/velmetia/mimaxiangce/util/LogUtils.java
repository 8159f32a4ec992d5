/*
 * Thin wrappers over android.util.Log that use the XiangCe tag unless a tag is passed.
 */
package com.velmetia.mimaxiangce.util;

import android.util.Log;

/**
 * Log wrapper with a default tag.
 */
public class LogUtils {

    private static final String TAG = "XiangCe";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
