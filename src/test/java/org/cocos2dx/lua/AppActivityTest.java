/*
 * Checks the launch wiring under Robolectric: the manifest's launcher is AppActivity inside
 * BubbleApplication, and the application connects billing and ends it on terminate. It also checks
 * how interstitial and rewarded ads behave. Results are read back as log lines by tag, and Lua
 * calls as the bridge's log lines, so each assertion depends on exact log text and order. idle()
 * runs what was posted to the main looper, so asserting before it would miss posted callbacks.
 */
package org.cocos2dx.lua;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.melverio.game.bubble.gp.AdsHelper;
import com.melverio.game.bubble.gp.BubbleApplication;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class AppActivityTest extends AppTestBase {

    @Test
    public void theLauncherActivityStartsWithItsHelpersSetUp() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BubbleApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        idle();

        assertSame(controller.get(), Cocos2dxActivity.getContext());
        // The video counts as ready right after launch because onCreate already started ad loading
        // and idle ran the posted load.
        assertTrue(AdsHelper.isVideoAdReady());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                controller.get().getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertEquals(asList("activateApp " + app.getPackageName()), logs("AppEventsLogger"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theApplicationConnectsBillingAndReleasesItOnTerminate() {
        // No activity is built in this test. The billing line comes from the application's own
        // setup and appears only once idle runs the posted setup callback.
        idle();
        assertEquals(asList("Billing setup finished OK"), logs("GooglePlayBillingHelper"));

        // onTerminate is called by hand, since Android does not call it on real devices.
        RuntimeEnvironment.getApplication().onTerminate();
        assertEquals(asList("Billing setup finished OK", "Billing connection ended"), logs("GooglePlayBillingHelper"));
    }

    @Test
    public void anInterstitialShowsWhenLoadedAndTheNextOneLoadsAfterItCloses() {
        start();
        ShadowLog.clear();

        // The second show comes right after the first ad was dismissed, before the next one has
        // loaded, so it only logs that the ad wasn't ready.
        AdsHelper.showInterstitialAd();
        AdsHelper.showInterstitialAd();
        assertEquals(asList("Ad showed fullscreen content.", "Ad recorded an impression.",
                "Ad dismissed fullscreen content.", "The interstitial ad wasn't ready yet."), logs("AdsHelper"));

        ShadowLog.clear();
        idle();
        // The reloads are posted, so they are logged only once idle runs them.
        assertEquals(asList("onAdLoaded", "onAdLoaded"), logs("AdsHelper"));
    }

    @Test
    public void aRewardedVideoTellsLuaWhenItLoadsAndWhenTheRewardIsEarned() {
        start();
        // The numbers are Lua handler ids, and the bridge logs each call as "function <id>:
        // <value>".
        AdsHelper.setVideoLoadedCallBack(5);
        AdsHelper.setVideoPlayedCallBack(6);

        AdsHelper.loadVideo();
        idle();
        assertTrue(AdsHelper.isVideoAdReady());
        assertEquals(asList("function 5: true"), luaCalls());

        AdsHelper.showVideo();
        assertFalse(AdsHelper.isVideoAdReady());
        idle();
        // Showing reports the reward to handler 6 and then reloads, which reports to handler 5
        // again. Readiness is false while the video is shown and true again after idle.
        assertEquals(asList("function 5: true", "function 6: true", "function 5: true"), luaCalls());
        assertTrue(AdsHelper.isVideoAdReady());
    }

    @Test
    public void handlerZeroSendsNothingToLua() {
        start();
        // Handler 0 registers no Lua function, so neither loading nor showing sends any call.
        AdsHelper.setVideoLoadedCallBack(0);
        AdsHelper.setVideoPlayedCallBack(0);

        AdsHelper.loadVideo();
        idle();
        AdsHelper.showVideo();
        idle();

        assertEquals(emptyList(), luaCalls());
    }
}
