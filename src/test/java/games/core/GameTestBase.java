/*
 * Each test gets an empty call record, sign-in allowed and the fixed device id before MainActivity
 * is built and run up to resume; idle then runs what start-up posted to the main looper.
 */
package games.core;

import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import games.afoli.ShootingFrenzy.MainActivity;
import games.host.NativeSide;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as the host does, on a device with a known id, and reads what the native
 * side received.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * StartTest expects this value back as the UID.
     */
    static final String DEVICE_ID = "0123456789abcdef";

    ActivityController<MainActivity> controller;
    MainActivity activity;

    /**
     * Tests call it again to restart the activity; since it clears the record, only events sent
     * after that count.
     */
    @Before
    public void startMainActivity() {
        NativeSide.calls.clear();
        // The refusal flag is static, so it is reset here so that one test's refusal does not
        // carry into the next.
        GoogleApiClient.refuseSignIn(false);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    static void idle() {
        // Runs every task posted to the main looper, where asynchronous results are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> events(GAME_EVENT_ID id) {
        return NativeSide.events(id.getValue());
    }

    /**
     * Fails on an empty list.
     */
    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
