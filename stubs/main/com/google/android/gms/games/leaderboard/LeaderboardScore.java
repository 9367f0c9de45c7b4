/* Stand-in for Google Play games: one leaderboard score. */
package com.google.android.gms.games.leaderboard;

public interface LeaderboardScore {
    long getRawScore();

    String getDisplayScore();

    String getScoreHolderDisplayName();

    String getScoreHolderIconImageUrl();
}
