/*
 * Checks what start-up does (the loader, the device info sent first to the native side, and
 * Facebook and ads set up) and that test-keys builds count as rooted.
 */
package games.core;

import android.os.Build;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import games.host.NativeSide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends GameTestBase {

    @Test
    public void startShowsLoaderAndSendsDeviceInfoThenSetsUpServices() {
        assertTrue(CoreActivity.loader_dialog.isShowing());
        NativeSide.Call first = NativeSide.calls.get(0);
        assertEquals("UpdateDeviceInfo", first.method);
        // Gson parses into a Map, so jailBroken comes back as a Boolean and the versions as
        // strings.
        Map<?, ?> info = new Gson().fromJson(first.text, Map.class);
        assertEquals("ANDROID", info.get("platform"));
        assertEquals(DEVICE_ID, info.get("UID"));
        assertEquals("1.0.2", info.get("appVer"));
        assertEquals("3", info.get("buildVer"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), info.get("os"));
        assertEquals(Build.MODEL, info.get("deviceName"));
        assertEquals(false, info.get("jailBroken"));
        // These three depend on the device, so only their presence is checked.
        for (String key : new String[]{"language", "country", "timeZone"}) assertTrue(key, info.containsKey(key));
        assertNotNull(FacebookHelper.getShareInstance().getCallbackManager());
        assertTrue(activity.interstitial.isLoaded());
        assertTrue(activity.rewardAdView.isLoaded());
    }

    @Test
    public void testKeysBuildCountsAsRooted() {
        String tags = Build.TAGS;
        // With release keys the result is false, so the test expects none of the su paths to exist
        // here.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        assertFalse(new Root().isDeviceRooted());
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");
        assertTrue(new Root().isDeviceRooted());
        // Build.TAGS is static and shared by all tests, so the old value is put back.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", tags);
    }
}
