/*
 * Checks Google sign-in and the rating flow, using installed fake packages to make Play services
 * and the Play Store present. Sign-in results reach Lua as JSON through the handler id set by
 * setOnGPlusLoginHandler. The rate test expects the store to open only if a review was prepared
 * during start.
 */
package org.cocos2dx.lua;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.melverio.game.helper.GPlusHelper;
import com.melverio.game.helper.RateHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GPlusAndRateHelperTest extends AppTestBase {

    @Test
    public void withoutPlayServicesLoginShowsTheErrorDialogAndReportsFailureOnDismiss() {
        start();
        GPlusHelper.setOnGPlusLoginHandler(9);

        GPlusHelper.login();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Without the com.google.android.gms package, login shows an error dialog instead of the
        // sign-in screen. Failure is reported only after the dialog is dismissed and idle runs.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        dialog.dismiss();
        idle();

        assertEquals(asList("function 9: {\"isSuccess\":false}"), luaCalls());
    }

    @Test
    public void loginGoesThroughTheSignInScreenAndOnStartRestoresTheAccount() {
        installPackage("com.google.android.gms");
        start();
        GPlusHelper.setOnGPlusLoginHandler(9);

        GPlusHelper.login();
        answer(RESULT_CANCELED, null);
        GPlusHelper.login();
        // A success carries the returned idToken, and the id as gPlusId. The earlier cancel sends
        // only isSuccess false.
        answer(RESULT_OK, new Intent().putExtra("id", "g-1").putExtra("idToken", "g-token"));

        assertEquals(asList("function 9: {\"isSuccess\":false}",
                "function 9: {\"isSuccess\":true,\"idToken\":\"g-token\",\"gPlusId\":\"g-1\"}"), luaCalls());

        // The static account is cleared before starting again, so the restored account must come
        // from onStart.
        GPlusHelper._account = null;
        start();
        assertTrue(GPlusHelper.hasLogined());
        assertEquals("g-1", GPlusHelper._account.getId());
    }

    @Test
    public void rateLaunchesTheReviewFlowOnlyWhenItWasPrefetched() {
        start();
        // Before the store package exists, start prepares no review, so rate opens nothing.
        RateHelper.rate();
        assertNull(shadowOf(activity).getNextStartedActivity());

        installPackage("com.android.vending");
        start();
        RateHelper.rate();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", review.getPackage());
        // The review opens the store's details page for the game's package id.
        assertEquals("market://details?id=com.melverio.game.bubble.gp", review.getDataString());
    }
}
