/*
 * Keeps one Play Billing client for the whole process. startSetup builds the client from the
 * application that init stored, so init must run before startSetup. Both purchase updates and
 * connection outcomes are only logged under TAG. dispose drops the client, so a later startSetup
 * builds a fresh one.
 */
package com.melverio.game.billing;

import android.app.Application;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Holds the app's Play Billing connection: init keeps the application, startSetup connects and
 * dispose ends the connection.
 */
public class GooglePlayBillingHelper {
	private static final String TAG = "GooglePlayBillingHelper";
	private static final GooglePlayBillingHelper INSTANCE = new GooglePlayBillingHelper();

	private Application _application;
	private BillingClient _billingClient;

	private GooglePlayBillingHelper() {
	}

	public static GooglePlayBillingHelper getInstance() {
		return INSTANCE;
	}

	public void init(Application application) {
		_application = application;
	}

	public void startSetup() {
		// Building requires a purchases listener, so one is set here even though it only logs the
		// response code.
		_billingClient = BillingClient.newBuilder(_application)
				.setListener(new PurchasesUpdatedListener() {
					@Override
					public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
						Log.i(TAG, "Purchases updated: " + billingResult.getResponseCode());
					}
				})
				.enablePendingPurchases()
				.build();
		// The setup outcome arrives later through this listener, not when startConnection returns.
		// A failed setup or a disconnect is logged and nothing further happens here.
		_billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					Log.i(TAG, "Billing setup finished OK");
				} else {
					Log.w(TAG, "Billing setup failed: " + billingResult.getResponseCode() + " "
							+ billingResult.getDebugMessage());
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				Log.w(TAG, "Billing service disconnected");
			}
		});
	}

	public void dispose() {
		// Calling dispose twice, or before startSetup, does nothing because of this null check.
		if (_billingClient != null) {
			_billingClient.endConnection();
			_billingClient = null;
			Log.i(TAG, "Billing connection ended");
		}
	}
}
