package games.core;

import android.content.Context;
import android.provider.Settings;

/**
 * This device's id, as Android gives it to the app (the ANDROID_ID setting). The context must be
 * set before getID is called.
 */
public class DeviceID {
    public static Context context;

    /**
     * Throws NullPointerException while context is still null. The setting itself may be unset,
     * and then the result is null.
     */
    public static String getID() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
