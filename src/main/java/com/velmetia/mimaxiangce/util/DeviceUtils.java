/*
 * Supplies the device fields sent with requests: brand and model from Build, and a device UUID
 * kept across calls.
 */
package com.velmetia.mimaxiangce.util;

import android.os.Build;

import com.gallatix.wallet.core.data.beans.BeanBase;

import java.util.UUID;

/**
 * Device information sent with requests.
 */
public class DeviceUtils {

    private static final String KEY_UUID = "deviceUUID";

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 设备标识：第一次生成后保存，之后一直使用同一个
     */
    public static String getUUID() {
        // A null or empty stored value means none has been saved yet. A random UUID is then made
        // and saved under deviceUUID, and later calls return that one.
        String uuid = BeanBase.getString(KEY_UUID, "");
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            BeanBase.saveString(KEY_UUID, uuid);
        }
        return uuid;
    }
}
