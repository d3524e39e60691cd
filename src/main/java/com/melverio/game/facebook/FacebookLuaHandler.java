/*
 * Turns each Facebook result into a call of a named global Lua function with a single string
 * argument, sent through the Cocos2d-x Lua bridge. Booleans and result codes go as decimal text,
 * such as "true" or "2". Tokens and request ids pass through unchanged. Records and lists are
 * serialized with org.json before the call. The function names used here are what the Lua scripts
 * must define.
 */
package com.melverio.game.facebook;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands FacebookHelper's results to the Lua side, one global Lua function per callback. Several
 * values, or an array, go as one JSON string; a user is {"id":...,"name":...,"pictureUrl":...}.
 */
public class FacebookLuaHandler implements FacebookHelperCustomHandler {

    @Override
    public void onGameRequestFetched(String requestId) {
        callLua("onFacebookGameRequestFetched", requestId);
    }

    @Override
    public void onLogin(boolean success) {
        callLua("onFacebookLogin", String.valueOf(success));
    }

    @Override
    public void onLogout(boolean success) {
        callLua("onFacebookLogout", String.valueOf(success));
    }

    @Override
    public void onShare(int resultCode) {
        callLua("onFacebookShare", String.valueOf(resultCode));
    }

    @Override
    public void onGameRequestPost(int resultCode) {
        callLua("onFacebookGameRequestPost", String.valueOf(resultCode));
    }

    @Override
    public void onRequestDeleted(String requestId, boolean deleted) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("requestId", requestId);
        result.put("deleted", deleted);
        // The deleted flag stays a JSON boolean inside the object rather than the text "true" or
        // "false".
        callLua("onFacebookRequestDeleted", new JSONObject(result).toString());
    }

    @Override
    public void setToken(String token) {
        callLua("setFacebookToken", token);
    }

    @Override
    public void setUser(String id, String name, String pictureUrl) {
        callLua("setFacebookUser", user(id, name, pictureUrl).toString());
    }

    @Override
    public void setFriends(String[] ids, String[] names, String[] pictures) {
        JSONArray friends = new JSONArray();
        // The loop reads the three arrays at the same index and is bounded by ids alone. So names
        // and pictures must be at least as long as ids, or it throws
        // ArrayIndexOutOfBoundsException. An empty ids array sends "[]".
        for (int i = 0; i < ids.length; i++) {
            friends.put(user(ids[i], names[i], pictures[i]));
        }
        callLua("setFacebookFriends", friends.toString());
    }

    private static JSONObject user(String id, String name, String pictureUrl) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("name", name);
        user.put("pictureUrl", pictureUrl);
        return new JSONObject(user);
    }

    /**
     * Every callback ends here, so each Lua call carries exactly one string.
     */
    private static void callLua(String function, String value) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, value);
    }
}
