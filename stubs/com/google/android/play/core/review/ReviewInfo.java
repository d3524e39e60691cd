package com.google.android.play.core.review;

/** Stand-in for the Play in-app review's token for one review flow. */
public class ReviewInfo {
    final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
