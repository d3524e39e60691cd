/*
 * Login runs through a screen started for REQUEST_CODE, and its routed result sets the current
 * token and profile before onSuccess.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login (a sign-in service, not rebuilt here). The login screen's
 * result carries "access_token" and "user_id" on success, or "error"; anything else is a cancel.
 */
public class LoginManager {
    private static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    private static final int REQUEST_CODE = 0xFACE;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String error = data == null ? null : data.getStringExtra("error");
            String token = data == null ? null : data.getStringExtra("access_token");
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode == Activity.RESULT_OK && token != null) {
                AccessToken accessToken = new AccessToken(token, data.getStringExtra("user_id"));
                AccessToken.setCurrentAccessToken(accessToken);
                // The SDK fetches the profile from the Graph API, but this stub at once sets a
                // profile that holds only the user id.
                Profile.setCurrentProfile(new Profile(accessToken.getUserId()));
                callback.onSuccess(new LoginResult(accessToken));
            } else {
                callback.onCancel();
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
