/*
 * Unlocks Google Play Games achievements by comparing each Achievements value from
 * Settings.getStore() against fixed thresholds, passing the ID held in an Android string resource
 * to unlockAchievementGPGS. checkAchievements is the public entry point for unlocking and runs the
 * groups in order: time, games count, day streak, used boosters, unused boosters and a mixed
 * group. submitLeaderboards separately pushes time and games count. Tiers inside a group are
 * independent ifs rather than else-ifs, so one call can unlock several tiers, and every tier
 * already met is sent again on each call.
 */
package com.jalbenex.twistofwrist.google;

import android.content.Context;

import com.jalbenex.twistofwrist.Settings;
import com.jalbenex.twistofwrist.android.R;
import com.jalbenex.twistofwrist.android.google.ActionResolver;

/**
 * Maps stored counters to achievement thresholds. It reads Settings.getStore() on every check instead of
 * caching, so it always sees the current values.
 */
public class PlayChecker {
	/**
	 * The games-count group and all six booster groups run only once time reaches 10, and each
	 * guard re-reads the store. The time, day-streak and mixed groups run unconditionally. For
	 * example, with time 9.5 and gamesCount 50 the games group is skipped, yet
	 * checkBallAchievements still unlocks dontyouhaveagirlfriend through its gamesCount >= 10
	 * branch.
	 */
	public static void checkAchievements(ActionResolver actionResolver,
			Context context) {
//Time
		checkTimeAchievements(actionResolver, context);
//Games Count
		if (Settings.getStore().getAchievements().getTime() >= 10) {
			checkNumberOfGamesAchievements(actionResolver, context);
		}
//Days strike
		checkDaysStrikeAchievements(actionResolver, context);
//Used boosters in games
		if (Settings.getStore().getAchievements().getTime() >= 10) {
			checkGamesUsedTimeMachineAchievements(actionResolver, context);
		}
		if (Settings.getStore().getAchievements().getTime() >= 10) {
			checkGamesUsedRocketAchievements(actionResolver, context);
		}
		if (Settings.getStore().getAchievements().getTime() >= 10) {
			checkGamesUsedDestroyerAchievements(actionResolver, context);
		}
//Unused boosters in games
		if (Settings.getStore().getAchievements().getTime() >= 10) {
			checkGamesUnusedTimeMachineAchievements(actionResolver, context);
		}
		if (Settings.getStore().getAchievements().getTime() >= 10) {
			checkGamesUnusedRocketAchievements(actionResolver, context);
		}
		if (Settings.getStore().getAchievements().getTime() >= 10) {
			checkGamesUnusedDestroyerAchievements(actionResolver, context);
		}
//ballAchievements
		checkBallAchievements(actionResolver, context);
	}

	/**
	 * Tiers at 5, 10 and 20. A count of 12 unlocks the first two IDs in one call and leaves the
	 * third for a later call.
	 */
	private static void checkGamesUnusedDestroyerAchievements(
			ActionResolver actionResolver, Context context) {
		if (Settings.getStore().getAchievements().getUnusedDestroyerInGames() >= 5) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_yikes));
		}
		if (Settings.getStore().getAchievements().getUnusedDestroyerInGames() >= 10) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_oops));
		}
		if (Settings.getStore().getAchievements().getUnusedDestroyerInGames() >= 20) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_eek));
		}
	}

	/**
	 * Uses the same 5, 10, 20 tiering, applied to the per-games unused rocket counter.
	 */
	private static void checkGamesUnusedRocketAchievements(
			ActionResolver actionResolver, Context context) {
		if (Settings.getStore().getAchievements().getUnusedRocketInGames() >= 5) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_oh));
		}
		if (Settings.getStore().getAchievements().getUnusedRocketInGames() >= 10) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_aw));
		}
		if (Settings.getStore().getAchievements().getUnusedRocketInGames() >= 20) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_argh));
		}
	}

	/**
	 * Uses the same 5, 10, 20 tiering, applied to the per-games unused time machine counter.
	 */
	private static void checkGamesUnusedTimeMachineAchievements(
			ActionResolver actionResolver, Context context) {
		if (Settings.getStore().getAchievements().getUnusedTimeMachineInGames() >= 5) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_boooo));
		}
		if (Settings.getStore().getAchievements().getUnusedTimeMachineInGames() >= 10) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_damn));
		}
		if (Settings.getStore().getAchievements().getUnusedTimeMachineInGames() >= 20) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_bummer));
		}
	}

	/**
	 * Reads the per-games destroyer counter, which Achievements can flush to zero. The lifetime
	 * destroyer counter, which is never flushed, is checked separately in checkBallAchievements at
	 * 50.
	 */
	private static void checkGamesUsedDestroyerAchievements(
			ActionResolver actionResolver, Context context) {
		if (Settings.getStore().getAchievements().getUsedDestroyerInGames() >= 5) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_doubletrouble));
		}
		if (Settings.getStore().getAchievements().getUsedDestroyerInGames() >= 10) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_doom));
		}
		if (Settings.getStore().getAchievements().getUsedDestroyerInGames() >= 20) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_doominator));
		}
	}

	/**
	 * Uses the same 5, 10, 20 tiering, applied to the per-games used rocket counter. A count of 20
	 * unlocks all three IDs at once.
	 */
	private static void checkGamesUsedRocketAchievements(
			ActionResolver actionResolver, Context context) {
		if (Settings.getStore().getAchievements().getUsedRocketInGames() >= 5) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_allathrust));
		}
		if (Settings.getStore().getAchievements().getUsedRocketInGames() >= 10) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_fastforward));
		}
		if (Settings.getStore().getAchievements().getUsedRocketInGames() >= 20) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_speedlimit));
		}
	}

	/**
	 * Uses the same 5, 10, 20 tiering, applied to the per-games used time machine counter.
	 */
	private static void checkGamesUsedTimeMachineAchievements(
			ActionResolver actionResolver, Context context) {
		if (Settings.getStore().getAchievements().getUsedTimeMachineInGames() >= 5) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_mcflyanddoc));
		}
		if (Settings.getStore().getAchievements().getUsedTimeMachineInGames() >= 10) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_tardis));
		}
		if (Settings.getStore().getAchievements().getUsedTimeMachineInGames() >= 20) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_timewarp));
		}
	}

	/**
	 * Day-streak tiers at 5, 10, 20 and 50. A streak of 7 unlocks nadcha here and onepackofseven
	 * in checkBallAchievements, so this counter feeds two groups.
	 */
	private static void checkDaysStrikeAchievements(
			ActionResolver actionResolver, Context context) {
		if (Settings.getStore().getAchievements().getDaysSequence() >= 5) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_nadcha));
		}
		if (Settings.getStore().getAchievements().getDaysSequence() >= 10) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_nadco));
		}
		if (Settings.getStore().getAchievements().getDaysSequence() >= 20) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_noi));
		}
		if (Settings.getStore().getAchievements().getDaysSequence() >= 50) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_nasledombezanom));
		}
	}

	/**
	 * Tiers at 10, 100, 500, 1000 and 10000 games, so a count of 600 unlocks the first three. The
	 * caller reaches this only when time is at least 10, unlike the gamesCount checks inside
	 * checkBallAchievements, which have no such guard.
	 */
	private static void checkNumberOfGamesAchievements(
			ActionResolver actionResolver, Context context) {
		if (Settings.getStore().getAchievements().getGamesCount() >= 10) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_warmup));
		}
		if (Settings.getStore().getAchievements().getGamesCount() >= 100) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_bornslippy));
		}
		if (Settings.getStore().getAchievements().getGamesCount() >= 500) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_tippytoes));
		}
		if (Settings.getStore().getAchievements().getGamesCount() >= 1000) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_terri));
		}
		if (Settings.getStore().getAchievements().getGamesCount() >= 10000) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_iamtwistofwrist));
		}
	}

	/**
	 * Nine tiers from 20 to 450, compared against the double time value. A time of 95.0 unlocks
	 * the five IDs for 20, 30, 40, 60 and 90 and none of the four above.
	 */
	private static void checkTimeAchievements(ActionResolver actionResolver,
			Context context) {
		if (Settings.getStore().getAchievements().getTime() >= 20) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_hithehi));
		}
		if (Settings.getStore().getAchievements().getTime() >= 30) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_tipsy));
		}
		if (Settings.getStore().getAchievements().getTime() >= 40) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_didyoureadthemanual));
		}
		if (Settings.getStore().getAchievements().getTime() >= 60) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_useridea));
		}
		if (Settings.getStore().getAchievements().getTime() >= 90) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_thinkfastcobra));
		}
		if (Settings.getStore().getAchievements().getTime() >= 120) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_casualobserver));
		}
		if (Settings.getStore().getAchievements().getTime() >= 180) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_guruofingenii));
		}
		if (Settings.getStore().getAchievements().getTime() >= 300) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_bittennail));
		}
		if (Settings.getStore().getAchievements().getTime() >= 450) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_talkforhour));
		}
	}

	/**
	 * Mixes rule shapes: OR rules unlock on either value, AND rules need both, and flag rules
	 * unlock as soon as the flag is true. Because no time guard applies here, these can unlock
	 * even when time is below 10.
	 */
	private static void checkBallAchievements(ActionResolver actionResolver,
			Context context) {
		// Either condition is enough: time 40 with 0 games unlocks, as does time 5 with 10 games.
		if (Settings.getStore().getAchievements().getTime() >= 40
				|| Settings.getStore().getAchievements().getGamesCount() >= 10) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_dontyouhaveagirlfriend));
		}
		if (Settings.getStore().getAchievements().getDaysSequence() >= 7) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_onepackofseven));
		}
		if (Settings.getStore().getAchievements().is100secWithoutBonus()) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_slacker));
		}
		// runGameCount has no reset in Achievements, so once it reaches 30 this keeps unlocking on
		// every call.
		if (Settings.getStore().getAchievements().getRunGameCount() >= 30) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_nilmauriyinlis));
		}
		// Reads the lifetime destroyer counter rather than the flushable per-games one.
		if (Settings.getStore().getAchievements().getUsedDestroyerForAllTime() >= 50) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_yikearama));
		}
		// Both conditions are needed: time 150 with 199 games does not unlock, and time 150 with
		// 200 games does.
		if (Settings.getStore().getAchievements().getTime() >= 120
				&& Settings.getStore().getAchievements().getGamesCount() >= 200) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_private));
		}
		if (Settings.getStore().getAchievements().getTime() >= 200) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_growupplayer));
		}
		// Uses the same 500-game threshold as tippytoes, but without the time >= 10 guard that
		// applies to checkNumberOfGamesAchievements.
		if (Settings.getStore().getAchievements().getGamesCount() >= 500) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_sin));
		}
		// Either condition is enough: time 350 alone, or 1000 games alone.
		if (Settings.getStore().getAchievements().getTime() >= 350
				|| Settings.getStore().getAchievements().getGamesCount() >= 1000) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_parasite));
		}
		if (Settings.getStore().getAchievements().isBallForTwitter()) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_drunkinghero));
		}
		// This is the only check that reads a value from the store itself rather than from its
		// Achievements object.
		if (Settings.getStore().isBoughtBooster()) {
			actionResolver
			.unlockAchievementGPGS(context
					.getString(R.string.achievement_bankruptshopper));
		}
	}

	/**
	 * Submits the current time and games count on every call without comparing them to earlier
	 * submissions. Unlike the unlock checks, it has no time guard, so a time below 10 is still
	 * sent.
	 */
	public static void submitLeaderboards(ActionResolver actionResolver,
			Context context) {
		actionResolver
		.submitScoreGPGS(Settings.getStore().getAchievements().getTime());
		actionResolver.submitGamesGPGS(Settings.getStore().getAchievements()
				.getGamesCount());

	}
}
