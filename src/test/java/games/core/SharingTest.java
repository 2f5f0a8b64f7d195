/*
 * Checks that links, SMS, rating, store pages, shares and tweets start intents with the expected
 * data, that rating survives a device with no store, that a downloaded image reaches the native
 * side as bytes, and that the back key asks before quitting.
 */
package games.core;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import games.afoli.ShootingFrenzy.R;
import games.host.NativeSide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SharingTest extends GameTestBase {
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=games.afoli.ShootingFrenzy";

    /**
     * Takes the next started activity, or null when none was started.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linksAndMessagesStartTheRightActivity() {
        CoreActivity.openURL("https://example.com/news");
        assertEquals(Uri.parse("https://example.com/news"), started().getData());
        CoreActivity.showTellFriends();
        assertTrue(started().getStringExtra("sms_body").endsWith("Download: " + STORE_LINK));
        CoreActivity.sendSMS("hello", "12345");
        Intent sms = started();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("12345", sms.getStringExtra("address"));
        assertEquals("hello", sms.getStringExtra("sms_body"));
        // The argument is not used; the rating page always uses the app's own package.
        CoreActivity.showRateApp("ignored");
        assertEquals(Uri.parse("market://details?id=games.afoli.ShootingFrenzy"), started().getData());
        CoreActivity.openDeveloperAppStorePage("market://dev?id=42");
        assertEquals(Uri.parse("market://dev?id=42"), started().getData());
        CoreActivity.shareNow("Beat me");
        Intent share = started();
        assertEquals("image/png", share.getType());
        assertEquals("Beat me\n" + STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
        // The attached image is the app icon as a resource URI.
        assertEquals(Uri.parse("android.resource://games.afoli.ShootingFrenzy/drawable/app_icon"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // No component is set, so the system picks the receiving app.
        assertNull(share.getComponent());
    }

    @Test
    public void rateAppWithoutAStoreDoesNotCrash() {
        // With this on, starting an activity that nothing can handle throws, so showRateApp must
        // catch it and start nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        CoreActivity.showRateApp("ignored");
        assertNull(started());
    }

    @Test
    public void twitterPostGoesStraightToTheComposerWhenInstalled() throws Exception {
        CoreActivity.postToTwitter("Beat me");
        // Without the composer installed, the tweet is not bound to any component.
        assertNull(started().getComponent());
        ComponentName composer = new ComponentName("com.twitter.android", "com.twitter.android.composer.ComposerActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(composer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/png");
        // The composer only matches once it declares a SEND filter for PNG images in the default
        // category.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(composer, filter);
        CoreActivity.postToTwitter("Beat me");
        Intent tweet = started();
        assertEquals(composer, tweet.getComponent());
        assertEquals("Beat me\n" + STORE_LINK, tweet.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void downloadedImageReachesTheNativeSideAsPng() throws Exception {
        File file = new File(activity.getCacheDir(), "promo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = Uri.fromFile(file).toString();
        CoreActivity.loadImageFromUrl(url);
        // The download finishes off the main thread, so the loop idles every 20 ms for up to 10
        // seconds until at least two calls are recorded.
        for (long end = System.currentTimeMillis() + 10000; NativeSide.calls.size() < 2 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
        NativeSide.Call call = last(NativeSide.calls);
        assertEquals("CompleteDownloadImage", call.method);
        assertEquals(url, call.text);
        byte[] signature = {(byte) 0x89, 'P', 'N', 'G'};
        // The bytes must begin with the first four bytes of the PNG signature, so the image comes
        // through PNG-encoded.
        assertArrayEquals(signature, java.util.Arrays.copyOf(call.bytes, 4));
    }

    @Test
    public void backKeyAsksBeforeQuittingAndNoStays() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.quit_game_title), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.quit_game_message), shadowOf(dialog).getMessage());
        // Choosing no closes the dialog and leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
