package games.host;

import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import games.afoli.ShootingFrenzy.MainActivity;
import games.core.CoreActivity;

import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: launches MainActivity in Robolectric as Android's launcher would,
 * lets the main thread run, and prints what the native side received (NativeSide prints it).
 * Robolectric's device has no ANDROID_ID, so the host gives it one as Android does: 64 random
 * bits in hex.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launchMainActivity() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, String.format("%016x", new Random().nextLong()));
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("loader dialog showing: " + CoreActivity.loader_dialog.isShowing());
    }
}
