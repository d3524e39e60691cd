package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK's set-up: it keeps the application context. */
public final class FacebookSdk {
    private static Context applicationContext = null;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
