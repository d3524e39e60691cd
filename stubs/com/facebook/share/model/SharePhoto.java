package com.facebook.share.model;

import android.graphics.Bitmap;

/** Stand-in for the Facebook SDK's photo to share; only what unused code needs to compile. */
public final class SharePhoto {

    public static final class Builder {
        public Builder setBitmap(Bitmap bitmap) {
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto();
        }
    }
}
