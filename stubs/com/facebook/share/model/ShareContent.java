package com.facebook.share.model;

/** Stand-in for the Facebook SDK's content to share. */
public abstract class ShareContent {
}
