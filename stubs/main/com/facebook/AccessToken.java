package com.facebook;

/**
 * Stand-in for Facebook's access token: the stand-in keeps no session, so there is no current
 * token.
 */
public final class AccessToken {
    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        // Always null here, unlike the SDK, which returns the signed-in token.
        return null;
    }
}
