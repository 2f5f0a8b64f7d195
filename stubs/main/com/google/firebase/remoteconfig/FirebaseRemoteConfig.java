package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config, which also stands for its console: the values that a run
 * or a test publishes are what fetch brings. fetch completes on the main thread after the call
 * returns; activateFetched makes the fetched values active; getValue gives the active value,
 * else the default, else "".
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private Map<String, String> published = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();
    private final Map<String, String> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * The console: these values, and only these, are what the next fetch brings.
     */
    public void publish(Map<String, String> values) {
        published = new HashMap<>(values);
    }

    public void setDefaults(Map<String, Object> defaultValues) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultValues.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * The cache expiration is ignored: every fetch brings the published values.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        final Task<Void> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                fetched = new HashMap<>(published);
                task.setResult(true);
            }
        });
        return task;
    }

    public boolean activateFetched() {
        if (fetched == null) return false;
        active = fetched;
        fetched = null;
        return true;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        if (active.containsKey(key)) return new FirebaseRemoteConfigValue(active.get(key));
        return new FirebaseRemoteConfigValue(defaults.containsKey(key) ? defaults.get(key) : "");
    }
}
