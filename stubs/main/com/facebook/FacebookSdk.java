package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK, played as a plain share and sign-in service: its dialogs and
 * log-in start the service's screen for result (see internal.FacebookDialogBase).
 */
public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
