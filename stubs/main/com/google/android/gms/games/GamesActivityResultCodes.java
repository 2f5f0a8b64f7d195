package com.google.android.gms.games;

/**
 * Stand-in for Play Games' result codes: a Play Games screen answers RESULT_RECONNECT_REQUIRED
 * when the player signed out there.
 */
public final class GamesActivityResultCodes {
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    private GamesActivityResultCodes() {
    }
}
