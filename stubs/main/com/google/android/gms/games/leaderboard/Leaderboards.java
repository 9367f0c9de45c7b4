/*
 * Stand-in for Google Play games leaderboards (games service). Submitted scores are accepted while
 * the client is connected; a load of the friends' scores answers an empty list, as no other
 * players can be had here.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.ArrayList;

public final class Leaderboards {
    public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

    /**
     * The leaderboard, span, collection and maxResults are ignored here.
     */
    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId,
            int span, int leaderboardCollection, int maxResults) {
        final LeaderboardScoreBuffer scores = new LeaderboardScoreBuffer(new ArrayList<LeaderboardScore>());
        return new PendingResult<LoadScoresResult>(new LoadScoresResult() {
            @Override
            public LeaderboardScoreBuffer getScores() {
                return scores;
            }
        });
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent(ACTION_VIEW_LEADERBOARDS);
    }

    public interface LoadScoresResult extends Result {
        LeaderboardScoreBuffer getScores();
    }
}
