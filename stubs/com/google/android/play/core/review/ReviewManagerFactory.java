package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Play in-app review (the Play Store is a host this machine lacks): a review flow
 * can be had only when the Play Store package is installed, and launching it opens the app's page
 * in the Play Store.
 */
public class ReviewManagerFactory {
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    public static ReviewManager create(final Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                try {
                    context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
                    return new Task<>(new ReviewInfo(context.getPackageName()), null);
                } catch (PackageManager.NameNotFoundException e) {
                    return new Task<>(null, e);
                }
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + reviewInfo.packageName))
                        .setPackage(PLAY_STORE_PACKAGE));
                return new Task<>(null, null);
            }
        };
    }
}
