/*
 * Checks FacebookHelper's login, logout and share flows as the Lua side sees them. Each test
 * starts logged out with the log cleared. Login and share open a screen for a result, and answer()
 * fills that result in with the extras the screen would return. The order of Lua calls is part of
 * what is checked: a login sends the token, then the user, then the login result.
 */
package org.cocos2dx.lua;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.AccessToken;
import com.melverio.game.facebook.FacebookHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class FacebookHelperTest extends AppTestBase {
    /**
     * Name and picture are empty because the answered login screen returns only a token and a user
     * id.
     */
    private static final String USER = "setFacebookUser: {\"id\":\"fb-7\",\"name\":\"\",\"pictureUrl\":\"\"}";

    @Before
    public void startLoggedOut() {
        start();
        // Logging out clears any token a previous test left in the static current AccessToken. The
        // log is then cleared so this logout's Lua call is not counted.
        FacebookHelper.logout();
        idle();
        ShadowLog.clear();
    }

    private void loginThroughTheScreen() {
        FacebookHelper.login();
        Intent screen = answer(RESULT_OK, new Intent().putExtra("access_token", "fb-token").putExtra("user_id", "fb-7"));
        // The login screen is asked for the gaming_profile permission alone.
        assertEquals(asList("gaming_profile"), screen.getStringArrayListExtra("permissions"));
    }

    @Test
    public void loginGoesThroughTheScreenThenUsesTheCachedToken() {
        loginThroughTheScreen();
        assertEquals(asList("setFacebookToken: fb-token", USER, "onFacebookLogin: true"), luaCalls());

        ShadowLog.clear();
        // With the token cached, a second login opens no screen but still sends the same three
        // calls.
        FacebookHelper.login();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(asList("setFacebookToken: fb-token", USER, "onFacebookLogin: true"), luaCalls());
    }

    @Test
    public void logoutClearsTheTokenAndACancelledOrFailedLoginReportsFailure() {
        loginThroughTheScreen();
        ShadowLog.clear();

        FacebookHelper.logout();
        idle();
        assertNull(AccessToken.getCurrentAccessToken());
        FacebookHelper.login();
        // A cancelled screen and an OK answer carrying an error extra both report login false.
        answer(RESULT_CANCELED, null);
        FacebookHelper.login();
        answer(RESULT_OK, new Intent().putExtra("error", "network"));

        assertEquals(asList("onFacebookLogout: true", "onFacebookLogin: false", "onFacebookLogin: false"), luaCalls());
    }

    @Test
    public void shareOpensTheShareScreenAndReportsItsResult() {
        FacebookHelper.share("https://example.com/play");
        Intent screen = answer(RESULT_OK, new Intent().putExtra("post_id", "post-1"));
        assertEquals("https://example.com/play", screen.getStringExtra("link"));
        // A plain share sends an empty quote, while shareWithCode puts the code in the quote.
        assertEquals("", screen.getStringExtra("quote"));

        FacebookHelper.shareWithCode("https://example.com/play", "CODE-9");
        screen = answer(RESULT_OK, new Intent());
        assertEquals("CODE-9", screen.getStringExtra("quote"));

        FacebookHelper.share("https://example.com/play");
        answer(RESULT_CANCELED, null);
        FacebookHelper.share("https://example.com/play");
        answer(RESULT_OK, new Intent().putExtra("error", "network"));

        // OK with a post_id gives 0. OK with no extras gives 2, the same as a cancel. OK with an
        // error extra gives 1.
        assertEquals(asList("onFacebookShare: 0", "onFacebookShare: 2", "onFacebookShare: 2", "onFacebookShare: 1"),
                luaCalls());
    }
}
