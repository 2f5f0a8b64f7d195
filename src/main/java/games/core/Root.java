package games.core;

import android.os.Build;

import java.io.File;

/**
 * Tells whether the device shows the usual signs of being rooted: a build signed with test keys,
 * or an su binary on one of the usual paths.
 */
public class Root {
    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

    public boolean isDeviceRooted() {
        String buildTags = Build.TAGS;
        // A null TAGS does not count as rooted; the su paths are still checked.
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        // Any one existing path is enough; the order only changes how soon this returns.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
