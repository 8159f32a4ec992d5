/*
 * Two static helpers: one opens the membership purchase screen, the other reads the installed
 * version name from the package manager.
 */
package com.velmetia.mimaxiangce.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.velmetia.mimaxiangce.views.activity.PurchaseActivityNext;

/**
 * Shared helpers: the upgrade page and the app version.
 */
public class Constant {

    /**
     * 打开会员购买页（与其他升级入口一样传 purchaseType 1）
     */
    public static void openVip(Context context) {
        Intent intent = new Intent(context, PurchaseActivityNext.class);
        intent.putExtra("purchaseType", 1);
        // Starting an activity from a context that is not an Activity, such as an application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 当前应用版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package cannot be found, the result is an empty string, not null.
            return "";
        }
    }
}
