package com.google.android.gms.ads;

/** Stand-in for the mobile ads SDK's load error. */
public class LoadAdError extends AdError {
}
