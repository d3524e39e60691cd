package com.google.android.gms.ads.rewarded;

/** Stand-in for the mobile ads SDK's reward: an amount of a type. */
public interface RewardItem {
    int getAmount();

    String getType();
}
