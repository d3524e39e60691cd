/*
 * Static wrappers for platform calls that need newer API levels: creating a notification channel
 * and setting the cutout layout mode. noop does nothing.
 */
package org.cocos2dx.lua;

import android.app.NotificationChannel;
import android.view.WindowManager;

public final class DisplayApiHelper {

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void noop() {

    }

    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        // only call when SDK_INT >= 28
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
