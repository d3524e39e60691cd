package com.google.android.gms.ads;

/** Stand-in for the mobile ads SDK's load callback: a load ends in one of these. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
