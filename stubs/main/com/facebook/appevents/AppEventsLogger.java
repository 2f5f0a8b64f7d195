package com.facebook.appevents;

import android.app.Application;

/**
 * Stand-in for Facebook's app events: activation is accepted and nothing is sent.
 */
public class AppEventsLogger {
    /**
     * Does nothing here; the SDK logs the activation event.
     */
    public static void activateApp(Application application) {
    }
}
