package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK, played as a plain share and sign-in service: its dialogs and
 * log-in start the service's screen for result (see internal.FacebookDialogBase). There is
 * nothing to set up, so initializing does nothing.
 */
public final class FacebookSdk {
    private FacebookSdk() {
    }

    /**
     * Does nothing here; the SDK sets itself up in this call.
     */
    public static void sdkInitialize(Context context) {
    }
}
