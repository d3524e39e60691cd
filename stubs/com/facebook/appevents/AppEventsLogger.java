package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

/** Stand-in for the Facebook SDK's app events: an activation is logged under "AppEventsLogger". */
public class AppEventsLogger {

    public static void activateApp(Application application) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The Facebook SDK has not been initialized");
        }
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
