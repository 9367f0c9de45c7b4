/*
 * Turns the progress counters kept in the settings store into Google Play Games achievement
 * unlocks and leaderboard submissions through the ActionResolver. checkAchievements runs every
 * category check in turn. Each check re-reads the store and calls unlockAchievementGPGS once for
 * every threshold the counter has reached. The achievement id comes from the Android string
 * resources of the given Context. Nothing here records what was already unlocked, so repeated
 * calls send the same unlock requests again. submitLeaderboards is independent of the achievement
 * checks and can be called on its own.
 */
package com.jalbenex.twistofwrist.android.google;

import android.content.Context;

import com.jalbenex.twistofwrist.Settings;
import com.jalbenex.twistofwrist.android.R;

public class PlayChecker {

    /**
     * The time, day-streak and ball checks always run. The games-count check and the six bonus
     * checks run only once the stored time reaches 10.0. With time 9.5 and 200 games, for example,
     * the beginner and experienced achievements stay locked.
     */
    public static void checkAchievements(ActionResolver actionResolver, Context context) {
        checkTimeAchievements(actionResolver, context);

        // Each gate reads the time from the store again instead of caching it, so every check sees
        // the value the store holds at that moment.
        if (Settings.getStore().getAchievements().getTime() >= 10.0d) {
            checkNumberOfGamesAchievements(actionResolver, context);
        }

        // The day streak is not behind the 10.0 time gate, so it can unlock before any time-based
        // progress.
        checkDaysStrikeAchievements(actionResolver, context);

        if (Settings.getStore().getAchievements().getTime() >= 10.0d) {
            checkGamesUsedTimeMachineAchievements(actionResolver, context);
        }

        if (Settings.getStore().getAchievements().getTime() >= 10.0d) {
            checkGamesUsedRocketAchievements(actionResolver, context);
        }

        if (Settings.getStore().getAchievements().getTime() >= 10.0d) {
            checkGamesUsedDestroyerAchievements(actionResolver, context);
        }

        if (Settings.getStore().getAchievements().getTime() >= 10.0d) {
            checkGamesUnusedTimeMachineAchievements(actionResolver, context);
        }

        if (Settings.getStore().getAchievements().getTime() >= 10.0d) {
            checkGamesUnusedRocketAchievements(actionResolver, context);
        }

        if (Settings.getStore().getAchievements().getTime() >= 10.0d) {
            checkGamesUnusedDestroyerAchievements(actionResolver, context);
        }

        // Ball achievements run last and unconditionally; some of their own conditions repeat the
        // time and games-count reads.
        checkBallAchievements(actionResolver, context);
    }

    /**
     * Counts games finished without the destroyer. The thresholds 5, 10 and 20 are tested
     * independently rather than as an else-chain, so a counter of 12 unlocks the first two in the
     * same call.
     */
    private static void checkGamesUnusedDestroyerAchievements(ActionResolver actionResolver, Context context) {
        if (Settings.getStore().getAchievements().getUnusedDestroyerInGames() >= 5) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_save_walls));
        }
        if (Settings.getStore().getAchievements().getUnusedDestroyerInGames() >= 10) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_more_walls_not_wars));
        }
        if (Settings.getStore().getAchievements().getUnusedDestroyerInGames() >= 20) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_peace_of_walls));
        }
    }

    /**
     * The same 5/10/20 ladder as the destroyer check, driven by the unused-rocket counter.
     */
    private static void checkGamesUnusedRocketAchievements(ActionResolver actionResolver, Context context) {
        if (Settings.getStore().getAchievements().getUnusedRocketInGames() >= 5) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_slow_ball));
        }
        if (Settings.getStore().getAchievements().getUnusedRocketInGames() >= 10) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_slooooow));
        }
        if (Settings.getStore().getAchievements().getUnusedRocketInGames() >= 20) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_slooowpooke));
        }
    }

    /**
     * The same 5/10/20 ladder, driven by the count of games without the time machine.
     */
    private static void checkGamesUnusedTimeMachineAchievements(ActionResolver actionResolver, Context context) {
        if (Settings.getStore().getAchievements().getUnusedTimeMachineInGames() >= 5) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_timemachine_for_a_weak));
        }
        if (Settings.getStore().getAchievements().getUnusedTimeMachineInGames() >= 10) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_i_play_fair));
        }
        if (Settings.getStore().getAchievements().getUnusedTimeMachineInGames() >= 20) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_at_high_speed));
        }
    }

    /**
     * The used-bonus ladders mirror the unused ones: each of the 5, 10 and 20 thresholds that has
     * been met sends its own unlock.
     */
    private static void checkGamesUsedDestroyerAchievements(ActionResolver actionResolver, Context context) {
        if (Settings.getStore().getAchievements().getUsedDestroyerInGames() >= 5) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_beginner_destroyer));
        }
        if (Settings.getStore().getAchievements().getUsedDestroyerInGames() >= 10) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_destroy_everything_around));
        }
        if (Settings.getStore().getAchievements().getUsedDestroyerInGames() >= 20) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_evil_destroyer));
        }
    }

    /**
     * The 5/10/20 ladder for games in which the rocket was used.
     */
    private static void checkGamesUsedRocketAchievements(ActionResolver actionResolver, Context context) {
        if (Settings.getStore().getAchievements().getUsedRocketInGames() >= 5) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_rocket_jump));
        }
        if (Settings.getStore().getAchievements().getUsedRocketInGames() >= 10) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_flyyyy));
        }
        if (Settings.getStore().getAchievements().getUsedRocketInGames() >= 20) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_rocket_man));
        }
    }

    /**
     * The 5/10/20 ladder for games in which the time machine was used.
     */
    private static void checkGamesUsedTimeMachineAchievements(ActionResolver actionResolver, Context context) {
        if (Settings.getStore().getAchievements().getUsedTimeMachineInGames() >= 5) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_time_tester));
        }
        if (Settings.getStore().getAchievements().getUsedTimeMachineInGames() >= 10) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_time_hacker));
        }
        if (Settings.getStore().getAchievements().getUsedTimeMachineInGames() >= 20) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_time_master));
        }
    }

    /**
     * Day-streak ladder of 5, 10, 20 and 50 on the days sequence. A streak of 50 sends all four
     * unlocks in one call.
     */
    private static void checkDaysStrikeAchievements(ActionResolver actionResolver, Context context) {
        if (Settings.getStore().getAchievements().getDaysSequence() >= 5) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_strike_5_days));
        }
        if (Settings.getStore().getAchievements().getDaysSequence() >= 10) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_strike_10_days));
        }
        if (Settings.getStore().getAchievements().getDaysSequence() >= 20) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_long_long_strike));
        }
        if (Settings.getStore().getAchievements().getDaysSequence() >= 50) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_super_strike));
        }
    }

    /**
     * Games-count ladder from 10 up to 10000. With 600 games, the 10, 100 and 500 achievements
     * unlock, and the 1000 and 10000 ones do not.
     */
    private static void checkNumberOfGamesAchievements(ActionResolver actionResolver, Context context) {
        if (Settings.getStore().getAchievements().getGamesCount() >= 10) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_beginner));
        }
        if (Settings.getStore().getAchievements().getGamesCount() >= 100) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_experienced));
        }
        if (Settings.getStore().getAchievements().getGamesCount() >= 500) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_expert));
        }
        if (Settings.getStore().getAchievements().getGamesCount() >= 1000) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_professional));
        }
        if (Settings.getStore().getAchievements().getGamesCount() >= 10000) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_ardent_fan));
        }
    }

    /**
     * Nine time thresholds from 20.0 to 450.0, all tested with >=. A time of 95.0 meets 20, 30,
     * 40, 60 and 90, so five unlocks are sent. Times under 20.0 unlock nothing here, even when
     * they pass the 10.0 gate in checkAchievements.
     */
    private static void checkTimeAchievements(ActionResolver actionResolver, Context context) {
        if (Settings.getStore().getAchievements().getTime() >= 20.0d) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_newbie));
        }
        if (Settings.getStore().getAchievements().getTime() >= 30.0d) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_promising));
        }
        if (Settings.getStore().getAchievements().getTime() >= 40.0d) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_everyman));
        }
        if (Settings.getStore().getAchievements().getTime() >= 60.0d) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_better_then_my_friend_bob));
        }
        if (Settings.getStore().getAchievements().getTime() >= 90.0d) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_pro_gamer));
        }
        if (Settings.getStore().getAchievements().getTime() >= 120.0d) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_top_3_people));
        }
        if (Settings.getStore().getAchievements().getTime() >= 180.0d) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_formula_1_pilot));
        }
        if (Settings.getStore().getAchievements().getTime() >= 300.0d) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_jet_fighter_pilot));
        }
        if (Settings.getStore().getAchievements().getTime() >= 450.0d) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_noone_achieved_it));
        }
    }

    /**
     * Mixed conditions on several counters and flags rather than one ladder, and none of them sits
     * behind the 10.0 time gate.
     */
    private static void checkBallAchievements(ActionResolver actionResolver, Context context) {
        // Uses the run-game counter, which is distinct from the games count used elsewhere.
        if (Settings.getStore().getAchievements().getRunGameCount() >= 30) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_opener));
        }
        // Both conditions are needed: a time of 150.0 with 199 games does not unlock this one.
        if (Settings.getStore().getAchievements().getTime() >= 120.0d &&
                Settings.getStore().getAchievements().getGamesCount() >= 200) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_fluffy));
        }
        if (Settings.getStore().getAchievements().getTime() >= 200.0d) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_ninja));
        }
        if (Settings.getStore().getAchievements().getGamesCount() >= 500) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_zombie));
        }
        // Either condition is enough: 1000 games unlock it even with a time of 0.
        if (Settings.getStore().getAchievements().getTime() >= 350.0d
                || Settings.getStore().getAchievements().getGamesCount() >= 1000) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_red_evil));
        }
        if (Settings.getStore().getAchievements().isBallForTwitter()) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_twitty));
        }
        // Read from the store itself rather than its achievements object, so a booster purchase
        // unlocks this regardless of any play counters.
        if (Settings.getStore().isBoughtBooster()) {
            actionResolver.unlockAchievementGPGS(context.getString(R.string.achievement_philanthropist));
        }
    }

    /**
     * Sends the stored time as the score and the games count as a second leaderboard value. No
     * threshold or gate applies here.
     */
    public static void submitLeaderboards(ActionResolver actionResolver, Context context) {
        actionResolver.submitScoreGPGS(Settings.getStore().getAchievements().getTime());
        actionResolver.submitGamesGPGS(Settings.getStore().getAchievements().getGamesCount());
    }

}
