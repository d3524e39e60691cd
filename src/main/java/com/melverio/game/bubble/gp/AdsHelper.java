/*
 * Loads and shows Google Mobile Ads interstitial and rewarded ads for a Cocos2d-x activity and
 * reports rewarded-ad events to Lua. init must run first, because every load, show and thread hop
 * goes through the stored activity. Each loaded ad is kept in a static field and given a
 * full-screen callback. Dismissing an ad clears it and starts a new load. Ads are shown on the UI
 * thread, while Lua handlers registered by integer id are called on the GL thread when a rewarded
 * ad loads or a reward is earned.
 */
package com.melverio.game.bubble.gp;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AdsHelper {
	private static final String TAG = "AdsHelper";
	private static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000000";
	private static final String VIDEO_ID = "ca-app-pub-0000000000000000/1111111111";

	private static Cocos2dxActivity _activity = null;
	/**
	 * Non-null only from a successful load until the ad is dismissed or fails to show; null means
	 * no interstitial is ready.
	 */
	private static InterstitialAd mInterstitialAd;
	private static RewardedAd rewardedAd;

	/**
	 * Lua function handles set from script; the default of zero means no handler, so the matching
	 * notification is skipped.
	 */
	private static int _onVideoAdPlayedHandler;
	private static int _onVideoAdLoadedHandler;

	public static void init(Cocos2dxActivity activity) {
		_activity = activity;
	}

	/**
	 * Starts one load of each kind; results arrive later in the load callbacks.
	 */
	public static void initAdLoad() {
		interstitialLoad();
		videoLoad();
	}

	/**********************************
	 * Interstitial Ad
	 *****************************************/
	public static void interstitialLoad() {
		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(_activity, INTERSTITIAL_ID, adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until
						// an ad is loaded.
						mInterstitialAd = interstitialAd;
						// Must follow the assignment above, since registerInterstitial
						// dereferences mInterstitialAd.
						registerInterstitial();
						Log.i(TAG, "onAdLoaded");
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						Log.d(TAG, loadAdError.toString());
						Log.i(TAG, "onAdFailedToLoad");
						Log.i(TAG, loadAdError.toString());
						// There is no retry here; the next showInterstitialAd call finds null and
						// starts a load.
						mInterstitialAd = null;
					}
				});
	}

	public static void registerInterstitial() {
		mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
						Log.d(TAG, "Ad dismissed fullscreen content.");
						// An interstitial is shown once, so the used ad is dropped and a
						// replacement is requested at once.
						mInterstitialAd = null;
						interstitialLoad();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Called when fullscreen content failed to show.
						Log.e(TAG, "Ad failed to show fullscreen content.");
						mInterstitialAd = null;
					}

					@Override
					public void onAdImpression() {
						// Called when an impression is recorded for an ad.
						Log.d(TAG, "Ad recorded an impression.");
					}

					@Override
					public void onAdShowedFullScreenContent() {
						// Called when ad is shown.
						Log.d(TAG, "Ad showed fullscreen content.");
					}
				});
	}

	public static void showInterstitialAd() {
		try {
			// The ad is shown on the UI thread, and the readiness check is done there too.
			_activity.runOnUiThread(new Runnable() {
				public void run() {
					if (mInterstitialAd != null) {
						mInterstitialAd.show(_activity);
					} else {
						// With no ad ready, a show request starts a load instead, and nothing is
						// displayed this time.
						interstitialLoad();
						Log.d(TAG, "The interstitial ad wasn't ready yet.");
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**********************************
	 * Video Ad
	 *****************************************/

	public static void videoLoad() {
		final AdRequest adRequest = new AdRequest.Builder().build();

		RewardedAd.load(_activity, VIDEO_ID, adRequest, new RewardedAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				Log.d(TAG, adError.toString());
				rewardedAd = null;
			}

			@Override
			public void onAdLoaded(RewardedAd ad) {
				rewardedAd = ad;
				Log.d(TAG, "Ad was loaded.");
				// The full-screen callback is attached before Lua hears the ad is ready, so a show
				// started by that notification already has it.
				registerVideo();
				onVideoAdLoaded();
			}
		});
	}

	public static void registerVideo() {
		rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
						Log.d(TAG, "Ad dismissed fullscreen content.");
						rewardedAd = null;
						videoLoad();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Called when fullscreen content failed to show.
						Log.e(TAG, "Ad failed to show fullscreen content.");
						// Without a reload here, isVideoAdReady stays false until loadVideo or
						// initAdLoad is called.
						rewardedAd = null;
					}

					@Override
					public void onAdImpression() {
						// Called when an impression is recorded for an ad.
						Log.d(TAG, "Ad recorded an impression.");
					}

					@Override
					public void onAdShowedFullScreenContent() {
						// Called when ad is shown.
						Log.d(TAG, "Ad showed fullscreen content.");
					}
				});
	}

	/**
	 * Script-side way to request a rewarded load, posted to the UI thread.
	 */
	public static void loadVideo() {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				videoLoad();
			}
		});
	}

	/**
	 * True from a successful load until the ad is dismissed or fails to show.
	 */
	public static boolean isVideoAdReady() {
		return rewardedAd != null;
	}

	public static void showVideo() {
		try {
			Log.d(TAG, "rewarded showVideoAd");
			_activity.runOnUiThread(new Runnable() {
				public void run() {
					if (rewardedAd != null) {
						rewardedAd.show(_activity, new OnUserEarnedRewardListener() {
							@Override
							public void onUserEarnedReward(RewardItem rewardItem) {
								Log.d(TAG, "The user earned the reward.");
								int rewardAmount = rewardItem.getAmount();
								String rewardType = rewardItem.getType();

								// Lua only learns that a reward was earned, as the string "true".
								onVideoAdPlayed();
							}
						});
					} else {
						Log.d(TAG, "The rewarded ad wasn't ready yet.");
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * A later call replaces the handle; the reward path in showVideo uses it.
	 */
	public static void setVideoPlayedCallBack(int handler) {
		_onVideoAdPlayedHandler = handler;
	}

	public static void onVideoAdPlayed() {
		try {
			// The Lua call is posted to the GL thread instead of being made from the ad callback's
			// thread.
			_activity.runOnGLThread(new Runnable() {
				public void run() {
					if (_onVideoAdPlayedHandler > 0) {
						Log.v(TAG, "onVideoAdPlayed");
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_onVideoAdPlayedHandler, "true");
					}
				}
			});
		} catch (Exception e) {
		}
	}

	public static void setVideoLoadedCallBack(int handler) {
		_onVideoAdLoadedHandler = handler;
	}

	/**
	 * Called from the rewarded load callback after registerVideo.
	 */
	public static void onVideoAdLoaded() {
		try {
			_activity.runOnGLThread(new Runnable() {
				public void run() {
					if (_onVideoAdLoadedHandler > 0) {
						Log.v(TAG, "onVideoAdLoaded");
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_onVideoAdLoadedHandler, "true");
					}
				}
			});
		} catch (Exception e) {
		}
	}
}
