/*
 * Bridges Google Sign-In to Lua scripts in a Cocos2d-x activity through static state. init stores
 * the activity and builds a sign-in client that asks for an ID token and the email address. login
 * checks Play services on the UI thread and starts the sign-in activity, whose result the activity
 * must forward to onActivityResult. That method caches the account and reports the outcome through
 * callLuaOnLoginHandler, which posts a JSON string to the Lua function registered with
 * setOnGPlusLoginHandler. Every other method reads _activity or _GoogleSignInClient, so init must
 * run first.
 */
package com.melverio.game.helper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GPlusHelper
{
    /**
     * Request code that tags the sign-in activity, so onActivityResult can tell its result apart
     * from other requests the activity makes.
     */
    public static final int RC_SIGN_IN = 10003;

    public static GoogleSignInClient _GoogleSignInClient;
    public static Cocos2dxActivity _activity = null;
    /**
     * Last known account. It is set from the previously signed-in account in onStart or from a
     * successful sign-in, and both hasLogined and the success JSON read it.
     */
    public static GoogleSignInAccount _account = null;
    /**
     * Lua function reference from setOnGPlusLoginHandler; 0, the default, or any negative value
     * means no handler is registered, and results are then dropped.
     */
    public static int _luaGPlusOnLoginHandler = 0;
    public static final String gPlusClientId = "YOUR_CLIENT_ID.apps.googleusercontent.com";

    public static void init(Cocos2dxActivity c)
    {
        _activity = c;
        // Requesting an ID token with this client ID makes the returned account carry the token
        // that is sent to Lua as idToken.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(gPlusClientId)
                .requestEmail()
                .build();

        _GoogleSignInClient = GoogleSignIn.getClient(_activity, gso);
        Log.w("GPlusHelper", "GPlusHelper init id:  " + gPlusClientId);
    }

    public static void onStart() {
        // Returns null when no account is signed in, so hasLogined then reports false.
        _account = GoogleSignIn.getLastSignedInAccount(_activity);
    }

    public static boolean hasLogined() {
        return _account != null;
    }

    public static void login()
    {
        Log.w("GPlusHelper", "############# GPlusHelper login ###############");
        // The Play services check, the dialogs and starting the sign-in activity run on the UI
        // thread, so login may be called from the game thread.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleApiAvailability googleApiInstance = GoogleApiAvailability.getInstance();
                final int resultCode = googleApiInstance.isGooglePlayServicesAvailable(_activity);
                Log.w("GPlusHelper", "############# GPlusHelper login resultCode " + resultCode);
                // Without Play services, sign-in is not started; failure is reported to Lua when
                // the error dialog is dismissed, or at once when there is none.
                if(resultCode != ConnectionResult.SUCCESS) {
                    // The last argument is the request code the dialog uses if it starts a
                    // resolution activity; onActivityResult handles only RC_SIGN_IN, so that
                    // result is ignored.
                    Dialog ret = googleApiInstance.getErrorDialog(_activity, resultCode, 1);
                    if(ret != null) {
                        Log.w("GPlusHelper","@@@@@@@ show Error Dialog");
                        ret.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                callLuaOnLoginHandler(false);
                            }
                        });
                        ret.show();
                    } else {
                        callLuaOnLoginHandler(false);
                    }
                }  else {
                    Intent signInIntent = _GoogleSignInClient.getSignInIntent();
                    _activity.startActivityForResult(signInIntent, RC_SIGN_IN);
                }
            }
        });
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){

        switch (requestCode) {
            case RC_SIGN_IN:
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                Task<GoogleSignInAccount> result = GoogleSignIn.getSignedInAccountFromIntent(data);
                Log.w("GPlusHelper","onActivityResult" + resultCode);
                try {
                    // getResult throws ApiException when sign-in failed or was cancelled. That
                    // path sends false to Lua and leaves any earlier account in _account.
                    _account = result.getResult(ApiException.class);
                    Log.w("GPlusHelper","login success " + _account.getIdToken().length()  + " , " + _account.getId());
                    callLuaOnLoginHandler(true);
                } catch (ApiException e) {
                    Log.w("GPlusHelper", "signInResult:failed code=" + e.getStatusCode());
                    callLuaOnLoginHandler(false);
                }
                break;
        }
    }

    public static void setOnGPlusLoginHandler(final int scriptHandler) {
        _luaGPlusOnLoginHandler = scriptHandler;
    }

    public static void callLuaOnLoginHandler(final boolean success)
    {
        try {
            // Lua runs on the GL thread, so the call is posted there. _account and the handler are
            // read when the runnable runs, not when it is posted.
            _activity.runOnGLThread(new Runnable(){
                public void run(){
                    if (_luaGPlusOnLoginHandler <= 0) {
                        Log.w("GPlusHelper", "_luaGPlusOnLoginHandler <=0");
                        return;
                    }

                    String strJson = "";
                    // Produces {"isSuccess":false} on failure, or adds idToken and gPlusId on
                    // success; if a put throws, whatever was already added is still sent.
                    JSONObject dict = new JSONObject();
                    try {
                        dict.put("isSuccess", success);
                        if(success) {
                            dict.put("idToken", _account.getIdToken());
                            dict.put("gPlusId", _account.getId());
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    strJson = dict.toString();

                    Log.w("GPlusHelper", "_luaGPlusOnLoginHandler : isSuccess=" + success);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaGPlusOnLoginHandler, strJson);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
