/*
 * Wraps the Facebook SDK behind one lazily created shared instance that the game uses to share a
 * screenshot, share an app link, send app invites and send game requests. initializeFacebook must
 * run first: it starts the SDK, creates the CallbackManager and builds the four dialogs on
 * CoreActivity's shared instance. Every dialog reports through that one CallbackManager, so
 * results arrive only when the host activity forwards onActivityResult here. Each outcome is
 * turned into a success or failure GAME_EVENT_ID and passed to native code through NativeCall.
 */
package games.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

public class FacebookHelper {
    private final String TAG = getClass().getSimpleName();
    AccessTokenTracker accessTokenTracker;
    /**
     * Snapshot taken in initializeFacebook; it is null when no one is logged in, and the tracker
     * does not refresh it.
     */
    AccessToken accessToken;
    private CallbackManager callbackManager;
    private String strUserFacebookId = null;
    /**
     * Read permissions asked for when sendFbGameRequest logs the user in.
     */
    List<String> permissionNeeds = Arrays.asList("public_profile",
            "email");
    private final static String USER_FRIENDS_PERMISSION = "user_friends";
    ShareDialog shareScreenShootDialog;
    ShareDialog shareAppLinkDialog;
    AppInviteDialog appInviteDialog;
    GameRequestDialog requestDialog;
    private String strFanPageId;


    /**
     * Created on the first getShareInstance call and then reused by every later call.
     */
    static FacebookHelper _shareInstance = null;

    /**
     * Creating the instance does not touch the SDK, so initializeFacebook must run before any
     * other method here.
     */
    public static FacebookHelper getShareInstance() {
        if (_shareInstance == null) {
            _shareInstance = new FacebookHelper();
        }

        return _shareInstance;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * ctx must be an Activity, or the cast throws ClassCastException, and
     * CoreActivity.getShareInstance() must already return the running activity because all four
     * dialogs bind to it; calling this again replaces the manager and the dialogs.
     */
    public void initializeFacebook(Context ctx) {
        FacebookSdk.sdkInitialize(ctx);
        AppEventsLogger.activateApp(((Activity) ctx).getApplication());

        // One manager serves all four dialogs and the login flow, so a single onActivityResult
        // forward routes every result to the right callback.
        callbackManager = CallbackManager.Factory.create();
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                Log.d(TAG, "onCurrentAccessTokenChanged");
            }
        };

        accessToken = AccessToken.getCurrentAccessToken();

        // Kept apart from shareAppLinkDialog so each dialog's callbacks can report their own pair
        // of event IDs.
        shareScreenShootDialog = new ShareDialog(CoreActivity.getShareInstance());
        shareScreenShootDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d("", "success");
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_SUCCESS_SHARING_FB_PHOTO);
            }

            @Override
            public void onCancel() {
                // A cancel is reported as a failure, since native code is told only success or
                // failure.
                Log.d("", "cancel");
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_SHARING_FB_PHOTO);
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("", "error " + error.getLocalizedMessage());
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_SHARING_FB_PHOTO);
            }
        });

        shareAppLinkDialog = new ShareDialog(CoreActivity.getShareInstance());
        shareAppLinkDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_SUCCESS_SHARE_FB_APP_LINK);
            }

            @Override
            public void onCancel() {
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_SHARE_FB_APP_LINK);
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("", "error " + error.getLocalizedMessage());
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_SHARE_FB_APP_LINK);
            }
        });

        appInviteDialog = new AppInviteDialog(CoreActivity.getShareInstance());
        appInviteDialog.registerCallback(callbackManager, new FacebookCallback<AppInviteDialog.Result>() {
            @Override
            public void onSuccess(AppInviteDialog.Result result) {
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_SUCCESS_FB_APP_INVITE);
            }

            @Override
            public void onCancel() {
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_FB_APP_INVITE);
            }

            @Override
            public void onError(FacebookException e) {
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_FB_APP_INVITE);
            }
        });

        // Game requests report the same FB_APP_INVITE events as app invites, so native code cannot
        // tell the two apart.
        requestDialog = new GameRequestDialog(CoreActivity.getShareInstance());
        requestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_SUCCESS_FB_APP_INVITE);
            }

            @Override
            public void onCancel() {
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_FB_APP_INVITE);
            }

            @Override
            public void onError(FacebookException error) {
                NativeCall.runSendBroadCastGameEvent(GAME_EVENT_ID.ON_FAIL_FB_APP_INVITE);
            }
        });

    }

    /**
     * The host activity must pass its results here; returns true when the CallbackManager handled
     * the request code, and throws NullPointerException if initializeFacebook never ran.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void openFanPage(String fanpageId) {
        this.strFanPageId = fanpageId;
    }

    //share screen shoot to facebook
    public void shareScreenShootToFacebook(String strFileName) {
        // When the photo dialog cannot be shown, nothing happens and no event is sent, so native
        // code gets no reply.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            // strFileName must be a path to an image file that BitmapFactory can decode.
            Bitmap image = BitmapFactory.decodeFile(strFileName);

            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(image)
                    .build();

            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();

            shareScreenShootDialog.show(content);
        }
    }

    public void shareAppLink(String strAppUrl) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(strAppUrl))
                .build();

        // The link content is built first but shown only if the dialog can show it; otherwise no
        // event is sent.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareAppLinkDialog.show(content);
        }
    }

    public void sendFacebookInviteInstallApps(String appLinkUrl, String previewImageUrl, Activity activity) {

        // If the invite dialog is unavailable, the call returns without sending any event.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(appLinkUrl)
                    .setPreviewImageUrl(previewImageUrl)
                    .build();

            appInviteDialog.show(content);
        }
    }

    public void sendFbGameRequest () {
        // Login starts first; its result comes back through callbackManager via onActivityResult,
        // where the callback registered next handles it.
        LoginManager.getInstance().logInWithReadPermissions(CoreActivity.getShareInstance(), permissionNeeds);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResults) {
                // The game request dialog opens only after a successful login, with a fixed
                // message; login cancel and error are only logged, so no game event is sent.
                GameRequestContent content = new GameRequestContent.Builder().setMessage("Chơi game cùng với tôi.").build();
                requestDialog.show(content);
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "facebook login canceled");
            }

            @Override
            public void onError(FacebookException e) {
                Log.e(TAG, "facebook login failed error");
            }
        });

    }
}
