/*
 * Holds the counters and flags that PlayChecker compares against achievement thresholds and
 * submits to leaderboards, and is Serializable so the whole object can be stored as one value.
 * Most counters come in a get/set/increment/flush group: increment adds one, flush resets to zero
 * and set overwrites. The three …ForAllTime counters and runGameCount offer only get and
 * increment, so nothing here ever lowers them. The …InGames counters and gamesCount can be flushed
 * back to zero.
 */
package com.jalbenex.twistofwrist.google;

import java.io.Serializable;

public class Achievements implements Serializable {
	/**
	 * PlayChecker compares this against thresholds from 10 up to 450 and submits it unchanged as
	 * the leaderboard score. Starting at 0, it keeps the games-count and booster achievement
	 * groups from being checked until it is set to 10 or more.
	 */
	private double time = 0;
	private int gamesCount = 0;
	/**
	 * PlayChecker reads this streak at 5, 7, 10, 20 and 50. incrementDaysSequence extends it by
	 * one and flushDaysSequence drops it back to zero.
	 */
	private int daysSequence = 0;
	/**
	 * Each of the six …InGames counters unlocks tiers at 5, 10 and 20 in PlayChecker, but only
	 * while time is at least 10.
	 */
	private int usedTimeMachineInGames = 0;
	private int usedRocketInGames = 0;
	private int usedDestroyerInGames = 0;
	private int unusedTimeMachineInGames = 0;
	private int unusedRocketInGames = 0;
	private int unusedDestroyerInGames = 0;
	private boolean isBuyBonusForBall;
	private boolean isBallForTwitter;
	/**
	 * Unlocks an achievement once it reaches 30. It has no setter or reset, so it changes only
	 * through incrementRunGameCount.
	 */
	private int runGameCount = 0;
	/**
	 * PlayChecker unlocks an achievement as soon as this is true. set100secWithoutBonus is the
	 * only way to change it and can also clear it.
	 */
	private boolean is100secWithoutBonus = false;
	/**
	 * These lifetime counters have no setter or flush. Of the three, only usedDestroyerForAllTime
	 * is read by PlayChecker, where it unlocks an achievement at 50.
	 */
	private int usedTimeMachineForAllTime = 0;
	private int usedRocketForAllTime = 0;
	private int usedDestroyerForAllTime = 0;


	public double getTime() {
		return time;
	}

	public void setTime(double time) {
		this.time = time;
	}

	public int getGamesCount() {
		return gamesCount;
	}

	public void setGamesCount(int gamesCount) {
		this.gamesCount = gamesCount;
	}
	public void incrementGamesCount() {
		this.gamesCount++;
	}

	/**
	 * gamesCount is both checked for achievements and submitted to a leaderboard, so resetting it
	 * here also lowers the value that submitLeaderboards sends next.
	 */
	public void flushGamesCount() {
		this.gamesCount = 0;
	}

	public int getDaysSequence() {
		return daysSequence;
	}

	public void setDaysSequence(int daysSequence) {
		this.daysSequence = daysSequence;
	}

	public void incrementDaysSequence() {
		this.daysSequence++;
	}

	public void flushDaysSequence() {
		this.daysSequence = 0;
	}

	public int getUsedTimeMachineInGames() {
		return usedTimeMachineInGames;
	}

	public void setUsedTimeMachineInGames(int usedTimeMachineInGames) {
		this.usedTimeMachineInGames = usedTimeMachineInGames;
	}
	public void incrementUsedTimeMachineInGames() {
		this.usedTimeMachineInGames++;
	}

	public void flushUsedTimeMachineInGames() {
		this.usedTimeMachineInGames = 0;
	}

	public int getUsedRocketInGames() {
		return usedRocketInGames;
	}

	public void setUsedRocketInGames(int usedRocketInGames) {
		this.usedRocketInGames = usedRocketInGames;
	}
	public void incrementUsedRocketInGames() {
		this.usedRocketInGames++;
	}

	public void flushUsedRocketInGames() {
		this.usedRocketInGames = 0;
	}

	public int getUsedDestroyerInGames() {
		return usedDestroyerInGames;
	}

	public void setUsedDestroyerInGames(int usedDestroyerInGames) {
		this.usedDestroyerInGames = usedDestroyerInGames;
	}

	public void incrementUsedDestroyerInGames() {
		this.usedDestroyerInGames++;
	}

	public void flushUsedDestroyerInGames() {
		this.usedDestroyerInGames = 0;
	}

	public int getUnusedTimeMachineInGames() {
		return unusedTimeMachineInGames;
	}

	public void setUnusedTimeMachineInGames(int unusedTimeMachineInGames) {
		this.unusedTimeMachineInGames = unusedTimeMachineInGames;
	}

	public void incrementUnusedTimeMachineInGames() {
		this.unusedTimeMachineInGames++;
	}

	public void flushUnusedTimeMachineInGames() {
		this.unusedTimeMachineInGames = 0;
	}

	public int getUnusedRocketInGames() {
		return unusedRocketInGames;
	}

	public void setUnusedRocketInGames(int unusedRocketInGames) {
		this.unusedRocketInGames = unusedRocketInGames;
	}
	public void incrementUnusedRocketInGames() {
		this.unusedRocketInGames++;
	}

	public void flushUnusedRocketInGames() {
		this.unusedRocketInGames = 0;
	}

	public int getUnusedDestroyerInGames() {
		return unusedDestroyerInGames;
	}

	public void setUnusedDestroyerInGames(int unusedDestroyerInGames) {
		this.unusedDestroyerInGames = unusedDestroyerInGames;
	}
	public void incrementUnusedDestroyerInGames() {
		this.unusedDestroyerInGames++;
	}

	public void flushUnusedDestroyerInGames() {
		this.unusedDestroyerInGames = 0;
	}

	public int getRunGameCount() {
		return runGameCount;
	}

	public void incrementRunGameCount() {
		this.runGameCount++;
	}

	public boolean is100secWithoutBonus() {
		return is100secWithoutBonus;
	}

	public void set100secWithoutBonus(boolean is100secWithoutBonus) {
		this.is100secWithoutBonus = is100secWithoutBonus;
	}
	public int getUsedTimeMachineForAllTime() {
		return usedTimeMachineForAllTime;
	}
	public void incrementUsedTimeMachineForAllTime() {
		this.usedTimeMachineForAllTime++;
	}

	public int getUsedRocketForAllTime() {
		return usedRocketForAllTime;
	}
	public void incrementUsedRocketForAllTime() {
		this.usedRocketForAllTime++;
	}
	public int getUsedDestroyerForAllTime() {
		return usedDestroyerForAllTime;
	}
	public void incrementUsedDestroyerForAllTime() {
		this.usedDestroyerForAllTime++;
	}
	/**
	 * PlayChecker unlocks one achievement whenever this flag is true, independent of time or
	 * counts.
	 */
	public boolean isBallForTwitter() {
		return isBallForTwitter;
	}

	public void setBallForTwitter(boolean isBallForTwitter) {
		this.isBallForTwitter = isBallForTwitter;
	}


}
