/* Stand-in for Google Play games services: the leaderboards and achievements of the signed-in player. */
package com.google.android.gms.games;

public final class Games {
    public static final com.google.android.gms.games.leaderboard.Leaderboards Leaderboards =
            new com.google.android.gms.games.leaderboard.Leaderboards();
    public static final com.google.android.gms.games.achievement.Achievements Achievements =
            new com.google.android.gms.games.achievement.Achievements();

    private Games() {
    }
}
