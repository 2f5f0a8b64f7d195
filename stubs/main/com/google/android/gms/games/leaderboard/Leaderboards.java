package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Games' leaderboards: it keeps each submitted score by leaderboard id, and
 * both calls need a signed-in client, as the service does.
 */
public class Leaderboards {
    public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

    private final Map<String, List<Long>> scores = new HashMap<>();

    public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
        checkSignedIn(apiClient);
        if (!scores.containsKey(leaderboardId)) scores.put(leaderboardId, new ArrayList<Long>());
        // Keeps every submission in order; the Play Games service keeps only each player's best
        // score per time span.
        scores.get(leaderboardId).add(score);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
        checkSignedIn(apiClient);
        return new Intent(ACTION_VIEW_LEADERBOARDS);
    }

    public List<Long> getSubmittedScores(String leaderboardId) {
        return scores.containsKey(leaderboardId) ? scores.get(leaderboardId) : new ArrayList<Long>();
    }

    private static void checkSignedIn(GoogleApiClient apiClient) {
        if (!apiClient.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
