/*
 * Drives the activity's ads only through CoreActivity's static calls: where the banner sits by
 * screen size and position flag, the ready and not-ready interstitial events and reloads, and
 * rewarded video rewards, failures and lifecycle. Each test reads the events the native side
 * recorded since the last startMainActivity.
 */
package games.core;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AdsTest extends GameTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void bannerOnATallScreenStartsAtTopAndMoves() {
        assertSame(activity.relativeBannerLayout, activity.adView.getParent());
        assertRule(RelativeLayout.ALIGN_PARENT_TOP);
        CoreActivity.setShowAdsPosition(false);
        assertRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // A rule value of 0 means unset, so moving to the bottom must also clear the top rule;
        // otherwise both rules would stay on the banner.
        assertEquals(0, rules()[RelativeLayout.ALIGN_PARENT_TOP]);
        CoreActivity.setShowAdsPosition(true);
        assertRule(RelativeLayout.ALIGN_PARENT_TOP);
    }

    @Test
    public void noBannerOnAShortScreenAndThePositionIsOnlyStored() {
        // Without the qualifiers above, the default screen gets no banner, yet setShowAdsPosition
        // must not fail and still stores the flag.
        assertNull(activity.adView);
        CoreActivity.setShowAdsPosition(false);
        assertFalse(activity.isAdsOnTop);
    }

    @Test
    public void interstitialIsReportedReadyShownAndReloaded() {
        // The interstitial was loaded at start-up, so this check reports ready; showing it uses it
        // up.
        CoreActivity.checkForInterstitialShowStatus(true);
        CoreActivity.showInterstitialAds();
        assertFalse(activity.interstitial.isLoaded());
        // Asked again before the looper runs, the reload is still pending, so this reports not
        // ready; idle then finishes the reload, giving exactly one event of each kind.
        CoreActivity.checkForInterstitialShowStatus(true);
        idle();
        assertTrue(activity.interstitial.isLoaded());
        assertEquals(1, events(GAME_EVENT_ID.ON_READY_SHOW_INTERSTITAL).size());
        assertEquals(1, events(GAME_EVENT_ID.ON_NOT_READY_SHOW_INTERSTITIAL).size());
    }

    @Test
    public void interstitialLoadsAgainAfterAFailureAndIsMadeWhenMissing() {
        MobileAds.failNextLoad();
        // Restarting clears the recorded calls and builds an activity whose first interstitial
        // load fails, so the check below reports not ready and starts another load, which succeeds
        // after idle.
        startMainActivity();
        CoreActivity.checkForInterstitialShowStatus(true);
        idle();
        CoreActivity.checkForInterstitialShowStatus(true);
        activity.interstitial = null;
        // With the flag false and no interstitial, a new one is made and no event is added: the
        // counts stay at one each.
        CoreActivity.checkForInterstitialShowStatus(false);
        assertNotNull(activity.interstitial);
        assertEquals(1, events(GAME_EVENT_ID.ON_NOT_READY_SHOW_INTERSTITIAL).size());
        assertEquals(1, events(GAME_EVENT_ID.ON_READY_SHOW_INTERSTITAL).size());
    }

    @Test
    public void rewardedVideoPlaysThroughRewardsAndReloads() {
        // The first show plays through and reports the reward amount as text, "7"; the second
        // comes before the reload finishes and fails. The close event and the reloaded video only
        // appear after idle.
        MobileAds.setReward(7);
        CoreActivity.showRewardedVideo();
        assertEquals(asList("7"), events(GAME_EVENT_ID.ON_RECEIVED_REWARD_WATCH_VIDEO));
        CoreActivity.showRewardedVideo();
        assertEquals(1, events(GAME_EVENT_ID.ON_FAIL_SHOW_REWARD_VIDEO).size());
        idle();
        assertEquals(1, events(GAME_EVENT_ID.ON_CLOSE_REWARD_WATCH_VIDEO).size());
        assertTrue(activity.rewardAdView.isLoaded());
    }

    @Test
    public void rewardedVideoFailsAndLoadsAgainAfterAFailedLoad() {
        CoreActivity.showRewardedVideo();
        // The first show used up the video and the reload it starts fails here, so the next show
        // fails and must start a further load that succeeds.
        MobileAds.failNextLoad();
        idle();
        assertFalse(activity.rewardAdView.isLoaded());
        CoreActivity.showRewardedVideo();
        assertEquals(1, events(GAME_EVENT_ID.ON_FAIL_SHOW_REWARD_VIDEO).size());
        idle();
        assertTrue(activity.rewardAdView.isLoaded());
    }

    @Test
    public void rewardedVideoFollowsTheActivity() {
        // Pause, resume and destroy of the activity must be passed on to the rewarded video.
        controller.pause();
        assertTrue(activity.rewardAdView.isPaused());
        controller.resume();
        assertFalse(activity.rewardAdView.isPaused());
        controller.pause().stop().destroy();
        assertTrue(activity.rewardAdView.isDestroyed());
    }

    private int[] rules() {
        // Rules are indexed by verb constants such as ALIGN_PARENT_TOP.
        return ((RelativeLayout.LayoutParams) activity.adView.getLayoutParams()).getRules();
    }

    private void assertRule(int verb) {
        assertEquals(RelativeLayout.TRUE, rules()[verb]);
        // Centring is checked on every call, so a move that dropped it would fail too.
        assertEquals(RelativeLayout.TRUE, rules()[RelativeLayout.CENTER_HORIZONTAL]);
    }
}
