package com.gallatix.wallet.core;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own (BeanBase preferences,
 * presenters). init must run in Application.onCreate before any of them is used.
 */
public class ContextManager {
    private static Context sContext;

    public static void init(Context context) {
        // Keeps the application context, not the one passed in, so an activity given here is not
        // held after it is destroyed.
        sContext = context.getApplicationContext();
    }

    public static Context globalContext() {
        return sContext;
    }
}
