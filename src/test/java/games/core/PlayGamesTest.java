/*
 * Checks Play Games sign-in and its lifecycle, the failure toast, queued score submission, and
 * opening leaderboards. The client connects asynchronously, so each sign-in is followed by idle
 * before the outcome is checked.
 */
package games.core;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import games.afoli.ShootingFrenzy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayGamesTest extends GameTestBase {

    private void signIn() {
        // The connection result only arrives when the looper runs, hence the idle.
        CoreActivity.logInToGamePlayServices();
        idle();
    }

    private List<Long> scores(int leaderboardId) {
        // Lists the scores each leaderboard received, in order, by its resource id.
        return Games.Leaderboards.getSubmittedScores(activity.getString(leaderboardId));
    }

    @Test
    public void signInIsReportedToTheGameAndLaterStartsWithTheActivity() {
        assertTrue(events(GAME_EVENT_ID.ON_SUCCESS_AUTHEN_PLAYER).isEmpty());
        signIn();
        assertEquals(1, events(GAME_EVENT_ID.ON_SUCCESS_AUTHEN_PLAYER).size());
        // The restart clears the record, yet one success event follows, so the new activity signs
        // in again by itself and reports it.
        startMainActivity();
        assertTrue(activity.isSignedIn());
        assertEquals(1, events(GAME_EVENT_ID.ON_SUCCESS_AUTHEN_PLAYER).size());

        // Stopping signs out; starting again reconnects once the looper runs.
        controller.pause().stop();
        assertFalse(activity.isSignedIn());
        controller.start();
        idle();
        assertTrue(activity.isSignedIn());
    }

    @Test
    public void refusedSignInShowsTheFailureToast() {
        GoogleApiClient.refuseSignIn(true);
        signIn();
        assertFalse(activity.isSignedIn());
        assertEquals(activity.getString(R.string.gamehelper_sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(events(GAME_EVENT_ID.ON_SUCCESS_AUTHEN_PLAYER).isEmpty());
    }

    @Test
    public void scoresWaitForSignInKeepingTheBestOfEachBoard() {
        int endless = scores(R.string.game_leaderboard_endless_puzzle_id).size();
        int timeTrial = scores(R.string.game_leaderboard_time_trial_id).size();
        CoreActivity.submitScore(0, 50);
        CoreActivity.submitScore(0, 80);
        CoreActivity.submitScore(1, 20);
        CoreActivity.submitScore(1, 12.9f);
        // Signed out, nothing is sent and a toast asks the player to log in.
        CoreActivity.submitScore(1, 0);
        CoreActivity.submitScore(0, -5);
        assertEquals(activity.getString(R.string.log_in_to_submit_score), ShadowToast.getTextOfLatestToast());
        assertEquals(endless, scores(R.string.game_leaderboard_endless_puzzle_id).size());

        signIn();
        // Board 0 gets only its highest waiting score, 80 out of 50, 80 and -5.
        assertEquals(Long.valueOf(80), last(scores(R.string.game_leaderboard_endless_puzzle_id)));
        // Board 1 gets 12, from 12.9 with the fraction dropped: the lowest above zero among 20,
        // 12.9 and 0.
        assertEquals(Long.valueOf(12), last(scores(R.string.game_leaderboard_time_trial_id)));
        // When signed in, a score is sent at once, with a toast, even though 30 is worse than the
        // 12 already sent.
        CoreActivity.submitScore(1, 30);
        assertEquals(activity.getString(R.string.score_submited), ShadowToast.getTextOfLatestToast());
        assertEquals(Long.valueOf(30), last(scores(R.string.game_leaderboard_time_trial_id)));
        assertEquals(endless + 1, scores(R.string.game_leaderboard_endless_puzzle_id).size());
        // One waiting score for board 0, and for board 1 the waiting one plus 30.
        assertEquals(timeTrial + 2, scores(R.string.game_leaderboard_time_trial_id).size());
    }

    @Test
    public void leaderboardsOpenWhenSignedInAndSignOutThereReachesGameHelper() {
        signIn();
        CoreActivity.showLeaderBoard(0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Leaderboards.ACTION_VIEW_LEADERBOARDS, started.intent.getAction());
        assertEquals(CoreActivity.REQUEST_LEADERBOARD, started.requestCode);
        // Answering the leaderboard screen with a reconnect-required result must sign the activity
        // out.
        shadowOf(activity).receiveResult(started.intent, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, new Intent());
        assertFalse(activity.isSignedIn());
    }

    @Test
    public void signedOutLeaderboardsAskToSignIn() {
        CoreActivity.showLeaderBoard(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.not_log_in), shadowOf(dialog).getMessage());
        // The negative button only closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        CoreActivity.showLeaderBoard(0);
        // The positive button starts a sign-in, reported by one success event.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, events(GAME_EVENT_ID.ON_SUCCESS_AUTHEN_PLAYER).size());
    }
}
