/*
 * Exercises the Facebook paths, namely app link share, screenshot share, app invite, and game
 * request behind a log-in, by taking the dialog intent the activity started for a result and
 * answering it as the dialog would. Every answer must turn into exactly one success or fail event
 * for the native side, and the game request only opens after a successful log-in.
 */
package games.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FacebookTest extends GameTestBase {

    private ShadowActivity.IntentForResult opened() {
        // Takes the next activity started for a result, or null when none is left, which the last
        // test relies on.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void answer(ShadowActivity.IntentForResult screen, int resultCode, Intent data) {
        // Delivering the result against the same intent routes it to the callback registered for
        // that dialog.
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
    }

    @Test
    public void appLinkShareOpensTheStoreLinkAndReportsTheResult() {
        CoreActivity.shareAppLinkOnFaceBook();
        ShadowActivity.IntentForResult screen = opened();
        // The shared link is the app's own store page.
        assertEquals("https://play.google.com/store/apps/details?id=games.afoli.ShootingFrenzy", screen.intent.getStringExtra(ShareDialog.EXTRA_LINK));
        answer(screen, Activity.RESULT_OK, new Intent());
        assertEquals(1, events(GAME_EVENT_ID.ON_SUCCESS_SHARE_FB_APP_LINK).size());
    }

    @Test
    public void appLinkShareCancelOrErrorFails() {
        CoreActivity.shareAppLinkOnFaceBook();
        answer(opened(), Activity.RESULT_CANCELED, null);
        CoreActivity.shareAppLinkOnFaceBook();
        // An OK result that carries an error extra counts as a failure just like a cancel, so two
        // fails and no success are expected.
        answer(opened(), Activity.RESULT_OK, new Intent().putExtra(CallbackManagerImpl.EXTRA_ERROR, "network"));
        assertEquals(2, events(GAME_EVENT_ID.ON_FAIL_SHARE_FB_APP_LINK).size());
        assertEquals(0, events(GAME_EVENT_ID.ON_SUCCESS_SHARE_FB_APP_LINK).size());
    }

    @Test
    public void screenshotShareOpensThePhotoFromTheFileAndReportsTheResult() throws Exception {
        File file = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 30x20 PNG in the cache directory; the photo in the dialog must have the same size,
            // showing the image is read from this path.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FacebookHelper.getShareInstance().shareScreenShootToFacebook(file.getPath());
        ShadowActivity.IntentForResult screen = opened();
        Bitmap photo = screen.intent.getParcelableExtra(ShareDialog.EXTRA_PHOTO);
        assertEquals(30, photo.getWidth());
        assertEquals(20, photo.getHeight());
        answer(screen, Activity.RESULT_OK, new Intent());
        assertEquals(1, events(GAME_EVENT_ID.ON_SUCCESS_SHARING_FB_PHOTO).size());

        FacebookHelper.getShareInstance().shareScreenShootToFacebook(file.getPath());
        answer(opened(), Activity.RESULT_CANCELED, null);
        assertEquals(1, events(GAME_EVENT_ID.ON_FAIL_SHARING_FB_PHOTO).size());
    }

    @Test
    public void appInviteOpensWithBothUrlsAndReportsTheResult() {
        FacebookHelper.getShareInstance().sendFacebookInviteInstallApps("https://fb.me/app", "https://example.com/p.png", activity);
        ShadowActivity.IntentForResult screen = opened();
        // Both URLs must reach the invite dialog unchanged.
        assertEquals("https://fb.me/app", screen.intent.getStringExtra(AppInviteDialog.EXTRA_APP_LINK_URL));
        assertEquals("https://example.com/p.png", screen.intent.getStringExtra(AppInviteDialog.EXTRA_PREVIEW_IMAGE_URL));
        answer(screen, Activity.RESULT_OK, new Intent());
        assertEquals(1, events(GAME_EVENT_ID.ON_SUCCESS_FB_APP_INVITE).size());

        FacebookHelper.getShareInstance().sendFacebookInviteInstallApps("https://fb.me/app", "https://example.com/p.png", activity);
        answer(opened(), Activity.RESULT_CANCELED, null);
        assertEquals(1, events(GAME_EVENT_ID.ON_FAIL_FB_APP_INVITE).size());
    }

    @Test
    public void gameRequestFollowsLogInAndReportsTheResult() {
        FacebookHelper.getShareInstance().sendFbGameRequest();
        ShadowActivity.IntentForResult logIn = opened();
        // The log-in asks for exactly these two permissions, in this order.
        assertEquals(asList("public_profile", "email"), logIn.intent.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        answer(logIn, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult request = opened();
        // The request carries a fixed message string.
        assertEquals("Chơi game cùng với tôi.", request.intent.getStringExtra(GameRequestDialog.EXTRA_MESSAGE));
        answer(request, Activity.RESULT_OK, new Intent());
        // A game request reports its outcome under the app invite event ids, not ids of its own.
        assertEquals(1, events(GAME_EVENT_ID.ON_SUCCESS_FB_APP_INVITE).size());

        FacebookHelper.getShareInstance().sendFbGameRequest();
        // The second round logs in again first, then cancels the request, which gives one invite
        // fail.
        answer(opened(), Activity.RESULT_OK, new Intent());
        answer(opened(), Activity.RESULT_CANCELED, null);
        assertEquals(1, events(GAME_EVENT_ID.ON_FAIL_FB_APP_INVITE).size());
    }

    @Test
    public void cancelledLogInOpensNoGameRequest() {
        FacebookHelper.getShareInstance().sendFbGameRequest();
        answer(opened(), Activity.RESULT_CANCELED, null);
        // After a cancelled log-in nothing else is started, so no request dialog opens.
        assertNull(opened());
    }
}
