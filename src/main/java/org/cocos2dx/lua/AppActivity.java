/*
 * Starts the game's native screen and wires the platform helpers to it. onCreate lets the
 * Cocos2d-x base set up first and then hands this activity to each helper. It registers
 * FacebookLuaHandler so Facebook results reach Lua, and on Android 9 and above it lets the window
 * draw into the display cutout. The other overrides pass lifecycle events and activity results to
 * the helpers that take them.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.melverio.game.bubble.gp.AdsHelper;
import com.melverio.game.facebook.FacebookHelper;
import com.melverio.game.facebook.FacebookLuaHandler;
import com.melverio.game.helper.GPlusHelper;
import com.melverio.game.helper.NotificationHelper;
import com.melverio.game.helper.RateHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: it sets up every helper with itself and forwards the lifecycle and
 * activity results that the helpers need.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity is set up before any helper is given it.
        super.onCreate(savedInstanceState);

        AppUtil.init(this);
        AdsHelper.init(this);
        AdsHelper.initAdLoad();
        GPlusHelper.init(this);
        FacebookHelper.getInstance().init(this);
        FacebookHelper.getInstance().setFacebookHelperCustomHandler(new FacebookLuaHandler());
        NotificationHelper.init(this);
        RateHelper.init(this);

        // The cutout mode exists only from API 28 (P), so older devices skip it. setAttributes
        // runs after the change so that the window applies it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            DisplayApiHelper.setCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GPlusHelper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FacebookHelper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FacebookHelper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        FacebookHelper.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both helpers whatever the request code, because nothing here
        // filters by code.
        super.onActivityResult(requestCode, resultCode, data);
        GPlusHelper.onActivityResult(requestCode, resultCode, data);
        FacebookHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
