/*
 * Plain stand-in for the app's holder of the Pangle (穿山甲) ad SDK, which is not rebuilt here.
 * There is no ad network: init only records that it ran.
 */
package com.velmetia.mimaxiangce.splash;

import android.content.Context;

public class TTAdManagerHolder {

    private static boolean sInit;

    public static void init(Context context) {
        sInit = true;
    }

    public static boolean isInit() {
        return sInit;
    }
}
