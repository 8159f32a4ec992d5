/*
 * Null-safe emptiness check; text made only of spaces does not count as empty.
 */
package com.velmetia.mimaxiangce.util;

/**
 * Text helpers.
 */
public class TextUtils {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
