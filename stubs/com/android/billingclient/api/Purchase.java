package com.android.billingclient.api;

/** Stand-in for a Play Billing purchase; this stand-in makes none (it answers unpaid). */
public class Purchase {
    private Purchase() {
    }
}
