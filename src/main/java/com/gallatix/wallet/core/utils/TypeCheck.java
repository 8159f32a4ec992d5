package com.gallatix.wallet.core.utils;

public class TypeCheck {

    /**
     * True only for an Integer object, so the caller can cast it to Integer.
     */
    public static boolean isInteger(Object o) {
        // False for null and for other number types such as Long or Short.
        return o instanceof Integer;
    }
}
