package com.google.android.gms.common;

/**
 * Stand-in for Play services' connection result (see GoogleApiClient).
 */
public class ConnectionResult {
    public static final int SIGN_IN_FAILED = 17;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
