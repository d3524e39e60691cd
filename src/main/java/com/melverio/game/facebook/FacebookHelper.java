/*
 * Connects a Cocos2d-x game's native code to the Facebook SDK for login, logout and link sharing,
 * and reports the outcomes back to the game. Static entry points post work to the Android UI
 * thread, where the single instance drives LoginManager and a ShareDialog that is built on first
 * use. SDK results arrive through callbacks registered on one shared CallbackManager. They are
 * then relayed on the GL thread, either to an installed FacebookHelperCustomHandler or, when none
 * is set, to the matching native method. init must run before any other call, and the host
 * activity must forward onActivityResult, or no SDK callback fires.
 */
package com.melverio.game.facebook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookHelper {
    
    /**
     * Graph API keys used both to build the fields parameter of requests and to read the returned
     * JSON objects.
     */
    private static final String PICTURE = "picture";
    private static final String NAME = "name";
    private static final String ID = "id";
    private static final String FIELDS = "fields";

    /**
     * Outcome codes passed to onShare and onGameRequestPost. 0 means a post or request id came
     * back. 2 covers an explicit cancel and also a success that carries no id. 1 covers SDK errors
     * and dialogs that cannot be shown.
     */
    private static final int RESULT_FAILED = 1;
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_CANCELLED = 2;

    /**
     * Static so the static entry points can reach the UI thread; it stays null until init stores
     * the activity, so init is a precondition for every entry point and relay.
     */
    private static Cocos2dxActivity _activity;

    /**
     * Shared by the login callback and both dialogs; results reach them only through
     * onActivityResult forwarding into this manager.
     */
    private CallbackManager _callbackManager;
    private ProfileTracker _profileTracker;

    /**
     * Read permissions requested when no cached profile and token pair exists.
     */
    private List<String> _commonLoginPermissions = Arrays.asList("gaming_profile");

    /**
     * Created lazily by ensureShareDialog and then reused, so its result callback is registered
     * only once.
     */
    private ShareDialog _shareDialog = null;
    private GameRequestDialog _requestDialog = null;

    private ShareParams _shareParams;
    private boolean _isLoginForShare = false;
    /**
     * When non-null, every relay except setAllFriends calls this instead of the native method; it
     * is read when the GL runnable runs, not when the relay is posted.
     */
    private FacebookHelperCustomHandler _facebookHelperCustomHandler;

    /**
     * Private so the only instance is the one held by FacebookHelperHolder.
     */
    private FacebookHelper() {
    }

    /**
     * Called from native code; the instance work is posted to the UI thread, where the SDK's login
     * activity and dialogs are started.
     */
    public static void login() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // false marks this as a plain login rather than one started for sharing.
                getInstance().facebookLoginForRead(false);
            }
        });
    }

    public static void logout(){
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().facebookLogout();
            }
        });
    }

    /**
     * code becomes the quote attached to the shared link.
     */
    public static void shareWithCode(final String link, final String code) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().postShareLink(link, code);
            }
        });
    }

    /**
     * Same path as shareWithCode, but with an empty quote.
     */
    public static void share(final String link) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().postShareLink(link ,"");
            }
        });
    }

    public void setFacebookHelperCustomHandler(FacebookHelperCustomHandler facebookHelperCustomHandler) {
        _facebookHelperCustomHandler = facebookHelperCustomHandler;
    }
    /**
     * Implemented by the game's native code; in this class they are invoked only from runnables
     * posted with runOnGLThread.
     */
    public static native void nativeSetUser(String id, String name, String pictureUrl);

    public static native void nativeSetToken(String token);

    public static native void nativeSetFriends(String[] ids, String[] names, String[] pictures);
    public static native void nativeSetAllFriends(String[] ids, String[] names, String[] pictures);

    public static native void nativeOnLogin(boolean success);
    public static native void nativeOnLogout(boolean success);

    public static native void nativeOnShare(int result);

    public static native void nativeOnGameRequestPost(int result);
    public static native void nativeOnGameRequestFetched(String requestId);
    public static native void nativeOnRequestDeleted(String requestId, boolean deleted);


    /**
     * The instance is created when the holder class is first initialized, which happens on the
     * first call here.
     */
    public static FacebookHelper getInstance() {
        return FacebookHelperHolder.INSTANCE;
    }

    class ShareParams{
        public String _name;
        public String _caption;
        public String _description;
        public String _link;
        public String _picUrl;

        public ShareParams(String name, String _caption, String _description, String _link, String _picUrl) {
            this._name = name;
            this._caption = _caption;
            this._description = _description;
            this._link = _link;
            this._picUrl = _picUrl;
        }
    }

    private static class FacebookHelperHolder {

        /**
         * Built by the JVM during class initialization of this holder, so each caller of
         * getInstance gets the same object.
         */
        public static final FacebookHelper INSTANCE = new FacebookHelper();
    }

    /**
     * Relay pattern shared by the methods below: hop to the GL thread so results reach game code
     * on its render thread, and prefer the custom handler over the native call.
     */
    private void onLogin(final boolean success) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.onLogin(success);
                } else {
                    FacebookHelper.nativeOnLogin(success);
                }
            }
        });
    }

    private void onLogout(final boolean success) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.onLogout(success);
                } else {
                    FacebookHelper.nativeOnLogout(success);
                }
            }
        });
    }

    private void onShare(final int resultCode) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.onShare(resultCode);
                } else {
                    FacebookHelper.nativeOnShare(resultCode);
                }
            }
        });
    }

    private void onGameRequestPost(final int resultCode) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.onGameRequestPost(resultCode);
                } else {
                    FacebookHelper.nativeOnGameRequestPost(resultCode);
                }
            }
        });
    }

    private void onGameRequestFetched(final String data) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.onGameRequestFetched(data);
                } else {
                    FacebookHelper.nativeOnGameRequestFetched(data);
                }
            }
        });
    }

    private void onRequestDeleted(final String requestId, final boolean success) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.onRequestDeleted(requestId, success);
                } else {
                    FacebookHelper.nativeOnRequestDeleted(requestId, success);
                }
            }
        });
    }

    private void setToken(final String token) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.setToken(token);
                } else {
                    FacebookHelper.nativeSetToken(token);
                }
            }
        });
    }

    private void setUser(final String id, final String name, final String pictureUrl) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.setUser(id, name, pictureUrl);
                } else {
                    FacebookHelper.nativeSetUser(id, name, pictureUrl);
                }
            }
        });
    }

    /**
     * Reads id, name and picture URL on the GL thread; optString turns missing keys into empty
     * strings, and getPictureUrl returns an empty string when no picture is present.
     */
    private void setUser(final JSONObject user) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String picUrl = getPictureUrl(user);
                String id = user.optString(ID);
                String name = user.optString(NAME);
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.setUser(id, name, picUrl);
                } else {
                    FacebookHelper.nativeSetUser(id, name, picUrl);
                }
            }
        });
    }

    private void setFriends(final String[] friendIds, final String[] friendNames, final String[] friendPicUrls) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.setFriends(friendIds, friendNames, friendPicUrls);
                } else {
                    FacebookHelper.nativeSetFriends(friendIds, friendNames, friendPicUrls);
                }
            }
        });
    }

    /**
     * Unlike the other relays, this one skips the custom handler, which has no all-friends method,
     * and always calls the native side.
     */
    private void setAllFriends(final String[] friendIds, final String[] friendNames, final String[] friendPicUrls) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeSetAllFriends(friendIds, friendNames, friendPicUrls);
            }
        });
    }
    /**
     * Walks picture.data.url. For example, {"picture":{"data":{"url":"u"}}} yields "u", while
     * {"picture":{}} or an object without picture yields "".
     */
    private String getPictureUrl(JSONObject object) {
        JSONObject picture = object.optJSONObject(PICTURE);
        if (picture != null) {
            JSONObject data = picture.optJSONObject("data");
            if (data != null) {
                return data.optString("url");
            }
        }

        return "";
    }

    /**
     * Initializes the SDK, stores the activity, creates the shared CallbackManager and registers
     * the one login callback with the global LoginManager; the dialogs and onActivityResult depend
     * on all of this.
     */
    public void init(Cocos2dxActivity activity) {
        FacebookSdk.sdkInitialize(activity.getApplicationContext());

        _activity = activity;
        _callbackManager = CallbackManager.Factory.create();
        _isLoginForShare = false;

        LoginManager.getInstance().registerCallback(_callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i("Facebook","Meta login success");
                Log.i("Facebook","Meta login success 1," + loginResult.getAccessToken().getUserId());

                // Token and user id are posted before onLogin(true), so the game holds them when
                // the success arrives; name and picture are left empty on this path.
                setToken(loginResult.getAccessToken().getToken());
                setUser(loginResult.getAccessToken().getUserId(), "","");
                onLogin(true);
            }

            @Override
            public void onCancel() {
                Log.i("Facebook","Meta onCancel");
                // Cancel and error both reach the game as a failed login, so the game cannot tell
                // them apart.
                onLogin(false);
            }

            @Override
            public void onError(FacebookException exception) {
                Log.i("Facebook","Meta error" + exception.toString());
                onLogin(false);
            }
        });

        // The callback is empty, but the tracker must exist because onDestroy stops it.
        _profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
            }
        };

    }

    /**
     * Builds the dialog once and registers its results on the shared CallbackManager, which is why
     * every share path calls this before showing anything.
     */
    private void ensureShareDialog() {
        if (_shareDialog != null) {
            return;
        }

        _shareDialog = new ShareDialog(_activity);
        _shareDialog.registerCallback(_callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // A success that carries no post id is reported as cancelled, not as success.
                if (result.getPostId() != null) {
                    FacebookHelper.this.onShare(RESULT_SUCCESS);
                } else {
                     FacebookHelper.this.onShare(RESULT_CANCELLED);
                }
            }

            @Override
            public void onCancel() {
                FacebookHelper.this.onShare(RESULT_CANCELLED);
            }

            @Override
            public void onError(FacebookException error) {
                FacebookHelper.this.onShare(RESULT_FAILED);
            }
        });
    }


    /**
     * Same lazy setup as ensureShareDialog, with request results routed to onGameRequestPost.
     */
    private void ensureGameRequestDialog() {
        if (_requestDialog != null) {
            return;
        }

        _requestDialog = new GameRequestDialog(_activity);
        _requestDialog.registerCallback(_callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                // A success that carries no request id counts as cancelled.
                if (result.getRequestId() != null) {
                    FacebookHelper.this.onGameRequestPost(RESULT_SUCCESS);
                } else {
                    FacebookHelper.this.onGameRequestPost(RESULT_CANCELLED);
                }
            }

            @Override
            public void onCancel() {
                onGameRequestPost(RESULT_CANCELLED);
            }

            @Override
            public void onError(FacebookException error) {
                onGameRequestPost(RESULT_FAILED);
            }
        });
    }

    /**
     * Logs app activation for app events each time the host resumes; this needs the activity
     * stored by init.
     */
    public void onResume() {
        AppEventsLogger.activateApp(_activity.getApplication());
    }

    public void onPause() {

    }

    /**
     * Requires init to have created the tracker.
     */
    public void onDestroy() {
        _profileTracker.stopTracking();
    }

    /**
     * The host activity must call this, since the login, share and request callbacks fire only
     * through the CallbackManager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        _callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reuses a cached session when one exists: it relays the token and user id and reports success
     * without any UI. Otherwise it starts the login flow, whose result arrives through the
     * callback registered in init.
     */
    private void facebookLoginForRead(boolean isLoginForShare) {
        _isLoginForShare = isLoginForShare;
        Profile profile = Profile.getCurrentProfile();
        AccessToken token = AccessToken.getCurrentAccessToken();
        // A token without a cached profile, or a profile without a token, still triggers a fresh
        // login.
        if (profile != null && token != null) {
            setToken(token.getToken());
            setUser(token.getUserId(), "","");
            onLogin(true);
        } else {
            LoginManager.getInstance().logInWithReadPermissions(
            	    _activity, 
            	    _commonLoginPermissions
            	);
        }
    }
    
    /**
     * Always reports success once LoginManager has cleared the session.
     */
    private void facebookLogout() {
        LoginManager.getInstance().logOut();
        onLogout(true);
    }

    /**
     * Needs a current access token. Sends the /me and friends requests as one asynchronous batch,
     * and each callback reports on its own. A null result from either one sends onLogin(false),
     * while success is signalled by resolveFriendsInfo.
     */
    private void requestUserAndFriendsInfo() {
        final AccessToken token = AccessToken.getCurrentAccessToken();

        setToken(token.getToken());

        GraphRequest request = GraphRequest.newMeRequest(token,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject user, GraphResponse response) {
                        if (user != null) {
                            setUser(user);
                        } else {
                            onLogin(false);
                        }
                    }
                }
        );

        // Joins the keys into "id,name,picture" for both requests, so user and friend objects
        // share the shape that getPictureUrl reads.
        final String userFields = TextUtils.join(",", new String[] {ID, NAME, PICTURE});
        Bundle parameters = new Bundle();
        parameters.putString(FIELDS, userFields);
        request.setParameters(parameters);

        GraphRequest friendRequest = GraphRequest.newMyFriendsRequest(token
                , new GraphRequest.GraphJSONArrayCallback() {
                    @Override
                    public void onCompleted(JSONArray friends, GraphResponse response) {
                        if (friends != null) {
                            resolveFriendsInfo(friends);
                        } else {
                            onLogin(false);
                        }
                    }
                });
        Bundle friendParams = new Bundle();
        friendParams.putString(FIELDS, userFields);
        friendRequest.setParameters(friendParams);

        GraphRequest.executeBatchAsync(new GraphRequestBatch(request, friendRequest));
    }

    /**
     * Flattens the array into three parallel arrays with matching indexes; for example, two
     * friends give arrays of length 2, where index 1 holds the second friend's id, name and
     * picture. An empty array still relays empty arrays and reports login success.
     */
    private void resolveFriendsInfo(JSONArray friends) {
        String[] ids = new String[friends.length()];
        String[] names = new String[friends.length()];
        String[] pics = new String[friends.length()];
        for (int i = 0; i < friends.length(); i++) {
            JSONObject friend = friends.optJSONObject(i);
            ids[i] = friend.optString(ID);
            names[i] = friend.optString(NAME);
            pics[i] = getPictureUrl(friend);
        }
        setFriends(ids, names, pics);
        onLogin(true);
    }

    /**
     * Same flattening as resolveFriendsInfo, but the result goes through the all-friends native
     * path before login success is reported.
     */
    private void setAllFriends(JSONArray friends) {
        String[] ids = new String[friends.length()];
        String[] names = new String[friends.length()];
        String[] pics = new String[friends.length()];
        for (int i = 0; i < friends.length(); i++) {
            JSONObject friend = friends.optJSONObject(i);
            ids[i] = friend.optString(ID);
            names[i] = friend.optString(NAME);
            pics[i] = getPictureUrl(friend);
        }
        setAllFriends(ids, names, pics);
        onLogin(true);
    }

    /**
     * Treats picUrl as a local file path, decodes it into a Bitmap and offers it as a photo share;
     * when photo content cannot be shown, it reports RESULT_FAILED.
     */
    private void postShareDialog(String picUrl) {
        ensureShareDialog();
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            Bitmap image = BitmapFactory.decodeFile(picUrl);
            SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();
            SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
            _shareDialog.show(content);
        } else {
            onShare(RESULT_FAILED);
        }
    }

    /**
     * RESULT_FAILED is reported when link sharing cannot be shown.
     */
    private void postShareLink(String link, String quote) {
        // The dialog must exist before it is shown, so that its callback is already registered on
        // the CallbackManager.
        ensureShareDialog();
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // The link is parsed as a URI, and the quote is attached as given, including the empty
            // quote passed by share.
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(link))
                    .setQuote(quote)
                    .build();
            _shareDialog.show(linkContent);
        } else {
            onShare(RESULT_FAILED);
        }
    }


}
