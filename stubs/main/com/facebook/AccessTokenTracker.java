package com.facebook;

/**
 * Stand-in for Facebook's token tracker: the stand-in keeps no session, so the token never
 * changes.
 */
public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
