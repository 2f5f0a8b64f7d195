package games.core.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesActivityResultCodes;

/**
 * Signs the player in to Play Games through its API client and tells the listener how it went.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient mGoogleApiClient;
    /**
     * Null until setup. onConnected and onConnectionFailed would then throw NullPointerException.
     */
    private GameHelperListener mListener;

    public GameHelper(Activity activity) {
        mGoogleApiClient = new GoogleApiClient.Builder(activity, this, this).build();
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public boolean isSignedIn() {
        return mGoogleApiClient.isConnected();
    }

    /**
     * Signs in unless the player is signed in already or a sign-in is under way.
     */
    public void onStart(Activity activity) {
        if (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Signs out while the game is in the background; onStart signs in again.
     */
    public void onStop() {
        mGoogleApiClient.disconnect();
    }

    public void beginUserInitiatedSignIn() {
        // onStart never reads its activity, so null is accepted. Nothing happens if already
        // connected or connecting.
        onStart(null);
    }

    /**
     * A Play Games screen answers RESULT_RECONNECT_REQUIRED when the player signed out there, so
     * the client is signed out here too.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // The request code is not checked: RESULT_RECONNECT_REQUIRED from any screen signs out.
        if (responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The listener is told only that sign-in failed, with no detail from the result.
        mListener.onSignInFailed();
    }
}
