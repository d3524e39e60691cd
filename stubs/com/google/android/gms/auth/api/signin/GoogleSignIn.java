package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in (a sign-in service, not rebuilt here). The sign-in screen's result
 * carries the account as the extras "id" and "idToken"; a result without them is a failed sign-in.
 * The last account signed in is kept for getLastSignedInAccount.
 */
public class GoogleSignIn {
    static final int SIGN_IN_FAILED = 1;

    private static GoogleSignInAccount lastSignedInAccount = null;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new Task<>(null, new ApiException(SIGN_IN_FAILED));
        }
        lastSignedInAccount = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("idToken"));
        return new Task<>(lastSignedInAccount, null);
    }
}
