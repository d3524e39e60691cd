package com.google.android.gms.ads;

/** Stand-in for the mobile ads SDK's error. */
public class AdError {
}
