/*
 * Returns the current wall-clock time in milliseconds since the epoch.
 */
package com.velmetia.mimaxiangce.util;

/**
 * Date helpers.
 */
public class DateUtils {

    /**
     * 当前时间（毫秒）
     */
    public static long getNowTime() {
        return System.currentTimeMillis();
    }
}
