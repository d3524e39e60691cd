/*
 * Alternative receiver for FacebookHelper results; once it is installed, its methods run on the GL
 * thread in place of the matching native methods.
 */
package com.melverio.game.facebook;

public interface FacebookHelperCustomHandler {
    void onGameRequestFetched(String requestId);
    void onLogin(boolean success);
    void onLogout(boolean success);
    void onShare(int resultCode);
    void onGameRequestPost(int resultCode);
    void onRequestDeleted(String requestId, boolean deleted);
    void setToken(String token);
    void setUser(String id, String name, String pictureUrl);
    void setFriends(String[] ids, String[] names, String[] pictures);
}
