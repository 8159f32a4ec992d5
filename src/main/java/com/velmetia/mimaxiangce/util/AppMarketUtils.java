/*
 * Sends the user to update the app. With flag "YES" it opens this app's details page inside the
 * store chosen by a channel code. Otherwise, or when that store is absent or cannot handle the
 * link, it opens uploadUrl with any viewer, or shows a toast when uploadUrl is empty. Store
 * selection goes from a channel code to a package name, optionally probing installed packages, and
 * is then checked by resolving the intent before launching it.
 */
package com.velmetia.mimaxiangce.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

public class AppMarketUtils {

    /**
     * Package names of store apps, used with setPackage so the market link opens in one specific
     * store.
     */
    public static final String PACKAGE_MI_MARKET = "com.xiaomi.market";
    public static final String PACKAGE_VIVO_MARKET = "com.bbk.appstore";
    public static final String PACKAGE_OPPO_MARKET = "com.oppo.market";
    public static final String PACKAGE_HUAWEI_MARKET = "com.huawei.appmarket";
    public static final String PACKAGE_360_MARKET = "com.qihoo.appstore";
    public static final String PACKAGE_BAIDU_MARKET = "com.baidu.appsearch";
    public static final String PACKAGE_TENCENT_MARKET = "com.tencent.android.qqdownloader";
    public static final String PACKAGE_UCWEB_MARKET = "com.UCMobile";
    public static final String PACKAGE_WANDOUJIA_MARKET = "com.wandoujia.phoenix2";


    public static final String PACKAGE_MEIZU_MARKET = "com.meizu.mstore";
    public static final String PACKAGE_ZTE_MARKET = "zte.com.market";
    public static final String PACKAGE_ALI_MARKET = "com.pp.assistant";
    public static final String PACKAGE_LIANXIANG_MARKET = "com.lenovo.leos.appstore";
    public static final String PACKAGE_COOL_MARKET = "com.coolapk.market";
   
    public static final String ZTE_MARKET_PAGE = "zte.com.market.view.zte.drain.ZtDrainTrafficActivity";
    public static final String ALI_MARKET_PAGE = "com.pp.assistant.activity.MainActivity";

    /**
     * Only the exact, case-sensitive "YES" tries a store; any other value, including null, goes
     * straight to uploadUrl.
     */
    public static void updateRight(Context context, String abName, String uploadUrl, String flag){
        if("YES".equals(flag)){
            gotoMarket(context,abName,uploadUrl);
        } else {
            // TextUtils.isEmpty treats both null and "" as no update channel.
            if (TextUtils.isEmpty(uploadUrl)) {
                Toast.makeText(context, "暂无更新渠道", Toast.LENGTH_LONG).show();
            } else {
                Uri uri = Uri.parse(uploadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        }
    }

    private static void gotoMarket(Context context, String abName, String uploadUrl) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + getPackageName(context)));
        String marketPackage = getMarketPackage(context,abName);
        if (marketPackage != null) {
            intent.setPackage(marketPackage);
            if (isIntentAvailable(context, intent)) {
                context.startActivity(intent);
            } else {
                if (TextUtils.isEmpty(uploadUrl)) {
                    Toast.makeText(context, "暂无更新渠道", Toast.LENGTH_LONG).show();
                } else {
                    Uri uri = Uri.parse(uploadUrl);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(browserIntent);
                }
            }
        } else {
            if (TextUtils.isEmpty(uploadUrl)) {
                Toast.makeText(context, "暂无更新渠道", Toast.LENGTH_LONG).show();
            } else {
                Uri uri = Uri.parse(uploadUrl);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(browserIntent);
            }
        }
    }

    /**
     * Maps a channel code to a store package; for example, "mkhw" gives the Huawei market. The
     * code "mkuc" maps to PACKAGE_WANDOUJIA_MARKET. Unknown codes give "", which is returned as
     * null so callers test only for null.
     */
    private static String getMarketPackage(Context context, String abName) {
        String marketPackage = "";
        switch (abName) {
            case "mkvivo":
                marketPackage = PACKAGE_VIVO_MARKET;
                break;
            case "mkoppo":
                marketPackage = PACKAGE_OPPO_MARKET;
                break;
            case "mkxm":
                marketPackage = PACKAGE_MI_MARKET;
                break;
            case "mkhw":
                marketPackage = PACKAGE_HUAWEI_MARKET;
                break;
            case "mk360":
                marketPackage = PACKAGE_360_MARKET;
                break;
            case "mkbd":
                marketPackage = PACKAGE_BAIDU_MARKET;
                break;
            case "mkyyb":
                marketPackage = PACKAGE_TENCENT_MARKET;
                break;
            case "mkuc":
                marketPackage = PACKAGE_WANDOUJIA_MARKET;
                break;
            // Probes Meizu, then Lenovo, then Coolapk, and takes the first one installed. If none
            // is installed, the result is "".
            case "mkqt":
                if (checkApkExist(context, PACKAGE_MEIZU_MARKET)) {
                    marketPackage = PACKAGE_MEIZU_MARKET;
                } else if (checkApkExist(context, PACKAGE_LIANXIANG_MARKET)) {
                    marketPackage = PACKAGE_LIANXIANG_MARKET;
                } else if (checkApkExist(context, PACKAGE_COOL_MARKET)) {
                    marketPackage = PACKAGE_COOL_MARKET;
                }
                break;
            default:
                marketPackage = "";
                break;
        }
        Log.e("asd", "getMarketPackage: " + marketPackage);
        if(TextUtils.isEmpty(marketPackage)){
            return null;
        }else{
            return marketPackage;
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is unknown.
     * GET_UNINSTALLED_PACKAGES also counts packages uninstalled with their data kept.
     */
    private static boolean checkApkExist(Context context,String pkg){
        if (TextUtils.isEmpty(pkg)){
            return false;
        }

        try {
            context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Looks up this app's own package info and returns its package name, or null if the lookup
     * throws.
     */
    private static String getPackageName(Context context){
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

    }

    /**
     * With setPackage applied, only activities in the target store can match. A store that is not
     * installed therefore yields an empty list and false.
     */
    @SuppressLint("WrongConstant")
    private static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }
}
