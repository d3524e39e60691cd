/*
 * Sets up the Google Play billing singleton when the application is created and disposes it when
 * the application terminates.
 */
package com.melverio.game.bubble.gp;

import androidx.multidex.MultiDexApplication;

import com.melverio.game.billing.GooglePlayBillingHelper;

public class BubbleApplication extends MultiDexApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		initIabHelper();
	}

	@Override
	public void onTerminate() {
		GooglePlayBillingHelper.getInstance().dispose();

		super.onTerminate();
	}

	private void initIabHelper() {
		// init receives the application before startSetup begins setup.
		GooglePlayBillingHelper.getInstance().init(this);
		GooglePlayBillingHelper.getInstance().startSetup();
	}
}
