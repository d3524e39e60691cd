package com.facebook.share.model;

/** Stand-in for the Facebook SDK's photos to share; only what unused code needs to compile. */
public final class SharePhotoContent extends ShareContent {

    public static final class Builder {
        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
