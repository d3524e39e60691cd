package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play Billing client (a billing service, not rebuilt here): it connects, reports
 * setup OK on the main looper, and holds no purchases.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int SERVICE_DISCONNECTED = -1;
    }

    private int responseCode = BillingResponseCode.SERVICE_DISCONNECTED;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener listener) {
        // This stub always reports OK, posted to the main looper, whereas the real client reports
        // the actual outcome of connecting to the Play billing service.
        responseCode = BillingResponseCode.OK;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(responseCode, "connected"));
            }
        });
    }

    public void endConnection() {
        responseCode = BillingResponseCode.SERVICE_DISCONNECTED;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient();
        }
    }
}
