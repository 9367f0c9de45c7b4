/*
 * Holds one player's saved game state as a single Java-serializable object. It keeps consumable
 * counters, a top-five score table, achievements, first-run and rating flags, timestamps, bonus
 * toggles with their chances, faces, coins and audio settings. Callers change it through setters
 * and increment/decrement methods. The three consumable getters clamp negative counts to zero,
 * while the revival getters return raw values. The score array and the faces list are held by
 * reference, so in-place changes through setHighscore or addAvailableFace are seen by anyone else
 * holding the same array or list.
 */
package com.jalbenex.twistofwrist.store;

import com.jalbenex.twistofwrist.android.google.Achievements;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Default Java serialization writes every field here, so the Achievements instance must be
 * serializable too, or writing the store fails with NotSerializableException.
 */
public class LocalStore implements Serializable {
	private int timeMachineCount = 0;
	private int speedBallCount = 0;
	private int destroyAllWallsCount = 0;

	/**
	 * Revival counts start at two, unlike the other consumables, so a store made with the no-arg
	 * constructor already holds two revivals and two revival-plus-time-machine items.
	 */
	private int revivalCount = 2;
	private int revivalAndTimeMachineCount = 2;
	private int revivalTimeMachineAndDestroyCount = 0;

	/**
	 * setHighscore keeps these five slots ordered highest first and indexes 0 to 4 directly, so
	 * any array passed in later needs at least five entries.
	 */
	private double[] highscores = { 0, 0, 0, 0, 0 };
	private Achievements achievements = new Achievements();
	private boolean empty = false;
	private long timeFbRate = 0;
	private long timeADRate = 0;
	private boolean firstGame = true;
	private boolean firstStart = true;
	private boolean boughtBooster = false;

	private boolean isSpeedBonusEnable = true;
	/**
	 * No setter exists for any of the three chances, so after construction only the full
	 * constructor can give them values other than 1.
	 */
	private int speedBonusChance = 1;

	private boolean isTimeBonusEnable = true;
	private int timeBonusChance = 1;

	private boolean isDestroyBonusEnable = true;
	private int destroyBonusChance = 1;

	private boolean isSoundEnable = true;
	private boolean isVibrationEnable = true;
	private boolean isMusicEnable = true;

	/**
	 * addAvailableFace appends without checking, so the same face can appear more than once.
	 */
	private List<Integer> availableFaces = new ArrayList<>();
	private int usedFace = 0;
	private long coins = 0;

	/**
	 * Neither constructor sets this, so it stays null until setLastScreenshotPath is called.
	 */
	private String lastScreenshotPath;

	/**
	 * Leaves every field at its declared default, including timeShowAd at 0.
	 */
	public LocalStore() {
	}

	private boolean isTwitted = false;

	/**
	 * The array and list arguments are stored as given, so a null highscores or availableFaces
	 * makes setHighscore, isEmpty or addAvailableFace throw later. Coins, boughtBooster,
	 * isTwitted, empty and lastScreenshotPath keep their defaults. Note that fbrate comes before
	 * gplusrate in the parameter list.
	 */
	public LocalStore(int timeMachineCount, int speedBallCount,
			int destroyAllWallsCount, double[] highscores,
			Achievements achievements, long timeFbRate, long timeShowAd,
			long timeADRate, boolean fbrate, boolean gplusrate,
			boolean firstGame, boolean firstStart, boolean isSpeedBonusEnable,
			int speedBonusChance, boolean isTimeBonusEnable,
			int timeBonusChance, boolean isDestroyBonusEnable,
			int destroyBonusChance, List<Integer> availableFaces, int usedFace,
			int revivalCount, int revivalAndTimeMachineCount,
			int revivalTimeMachineAndDestroyCount, boolean isSoundEnable,
			boolean isVibrationEnable, boolean isMusicEnable) {
		super();
		this.timeMachineCount = timeMachineCount;
		this.speedBallCount = speedBallCount;
		this.destroyAllWallsCount = destroyAllWallsCount;
		this.highscores = highscores;
		this.achievements = achievements;
		this.timeFbRate = timeFbRate;
		this.timeShowAd = timeShowAd;
		this.timeADRate = timeADRate;
		this.gplusrate = gplusrate;
		this.fbrate = fbrate;
		this.firstGame = firstGame;
		this.firstStart = firstStart;
		this.isSpeedBonusEnable = isSpeedBonusEnable;
		this.speedBonusChance = speedBonusChance;
		this.isTimeBonusEnable = isTimeBonusEnable;
		this.timeBonusChance = timeBonusChance;
		this.isDestroyBonusEnable = isDestroyBonusEnable;
		this.destroyBonusChance = destroyBonusChance;
		this.availableFaces = availableFaces;
		this.usedFace = usedFace;
		this.revivalCount = revivalCount;
		this.revivalAndTimeMachineCount = revivalAndTimeMachineCount;
		this.revivalTimeMachineAndDestroyCount = revivalTimeMachineAndDestroyCount;
		this.isSoundEnable = isSoundEnable;
		this.isVibrationEnable = isVibrationEnable;
		this.isMusicEnable = isMusicEnable;
	}

	public int getTimeMachineCount() {
		// The field can go below zero through decrementTimeMachine, and this getter hides that.
		// For example, at 0 a decrement stores -1 and the getter still shows 0, but the next
		// increment only brings the field back to 0, not 1.
		return timeMachineCount <= 0 ? 0 : timeMachineCount;
	}

	public void setTimeMachineCount(int timeMachineCount) {
		this.timeMachineCount = timeMachineCount;
	}

	public int getSpeedBallCount() {
		return speedBallCount <= 0 ? 0 : speedBallCount;
	}

	public void setSpeedBallCount(int speedBallCount) {
		this.speedBallCount = speedBallCount;
	}

	public int getDestroyAllWallsCount() {
		return destroyAllWallsCount <= 0 ? 0 : destroyAllWallsCount;
	}

	public void setDestroyAllWallsCount(int destroyAllWallsCount) {
		this.destroyAllWallsCount = destroyAllWallsCount;
	}

	/**
	 * Returns the live array, not a copy, so writes to it change the stored scores.
	 */
	public double[] getHighscores() {
		return highscores;
	}

	public void setHighscores(double[] highscores) {
		this.highscores = highscores;
	}

	// Inserts the score into the top-five list, shifting lower scores down.
	public void setHighscore(double score) {
		// Scans from the top for the first slot whose score is strictly lower, so a tie goes below
		// the existing equal score. A score no higher than all five changes nothing.
		for (int i = 0; i < 5; i++) {
			if (highscores[i] < score) {
				// Shifts from the bottom upward so no score is overwritten before it is copied.
				// For example, inserting 35 into {50,40,30,20,10} moves 20 to slot 4 and 30 to
				// slot 3, writes 35 to slot 2 and drops 10, giving {50,40,35,30,20}.
				for (int j = 4; j > i; j--) {
					highscores[j] = highscores[j - 1];
				}
				highscores[i] = score;
				break;
			}
		}
	}

	public boolean isEmpty() {
		// Reads the raw fields, so a negative counter counts as non-empty. With the default
		// five-slot array this stays false unless setHighscores installs a zero-length array.
		// Revivals, coins and faces are not considered.
		return timeMachineCount == 0
				&& speedBallCount == 0
				&& destroyAllWallsCount == 0
				&& highscores.length == 0;
	}

	public void setEmpty(boolean empty) {
		this.empty = empty;
	}

	public void incrementTimeMachine() {
		this.timeMachineCount = this.timeMachineCount + 1;
	}

	/**
	 * No check on i, so a negative argument lowers the count and can push it below zero.
	 */
	public void incrementTimeMachine(int i) {
		this.timeMachineCount = this.timeMachineCount + i;
	}

	public void decrementTimeMachine() {
		// No lower bound. getTimeMachineCount masks the result, but the stored value keeps going
		// down.
		this.timeMachineCount = this.timeMachineCount - 1;
	}

	public void incrementSpeedBall() {
		this.speedBallCount = this.speedBallCount + 1;
	}

	public void incrementSpeedBall(int i) {
		this.speedBallCount = this.speedBallCount + i;
	}

	public void decrementSpeedBall() {
		this.speedBallCount = this.speedBallCount - 1;
	}

	public void incrementDestroyAllWall() {
		this.destroyAllWallsCount = this.destroyAllWallsCount + 1;
	}

	public void incrementDestroyAllWall(int i) {
		this.destroyAllWallsCount = this.destroyAllWallsCount + i;
	}

	public void decrementDestroyAllWall() {
		this.destroyAllWallsCount = this.destroyAllWallsCount - 1;
	}

	public Achievements getAchievements() {
		return achievements;
	}

	public void setAchievements(Achievements achievements) {
		this.achievements = achievements;
	}

	public long getTimeFbRate() {
		return timeFbRate;
	}

	public void setTimeFbRate(long timeFbRate) {
		this.timeFbRate = timeFbRate;
	}

	/**
	 * Field initializers run before any constructor body, so the full constructor's assignments to
	 * these two flags replace the false defaults.
	 */
	private boolean gplusrate = false;
	private boolean fbrate = false;

	public boolean isFbRate() {
		return fbrate;
	}

	public void setFbRate(boolean fbrate) {
		this.fbrate = fbrate;
	}

	/**
	 * The time the shop's video ad was last shown; separate from timeADRate.
	 */
	public long getTimeShowAd() {
		return timeShowAd;
	}

	public void setTimeShowAd(long timeShowAd) {
		this.timeShowAd = timeShowAd;
	}

	public boolean isGplusrate() {
		return gplusrate;
	}

	public void setGplusrate(boolean gplusrate) {
		this.gplusrate = gplusrate;
	}

	public long getTimeADRate() {
		return timeADRate;
	}

	public void setTimeADRate(long timeADRate) {
		this.timeADRate = timeADRate;
	}

	public String getLastScreenshotPath() {
		return lastScreenshotPath;
	}

	public void setLastScreenshotPath(String lastScreenshotPath) {
		this.lastScreenshotPath = lastScreenshotPath;
	}

	public boolean isFirstGame() {
		return firstGame;
	}

	public void setFirstGame(boolean firstGame) {
		this.firstGame = firstGame;
	}

	public boolean isFirstStart() {
		return firstStart;
	}

	public void setFirstStart(boolean firstStart) {
		this.firstStart = firstStart;
	}

	public boolean isSpeedBonus() {
		return isSpeedBonusEnable;
	}

	public void setSpeedBonus(boolean isSpeedBonusEnable) {
		this.isSpeedBonusEnable = isSpeedBonusEnable;
	}

	public int getSpeedBonusChance() {
		return speedBonusChance;
	}

	public boolean isTimeBonus() {
		return isTimeBonusEnable;
	}

	public void setTimeBonus(boolean isTimeBonusEnable) {
		this.isTimeBonusEnable = isTimeBonusEnable;
	}

	public int getTimeBonusChance() {
		return timeBonusChance;
	}

	public boolean isDestroyBonus() {
		return isDestroyBonusEnable;
	}

	public void setDestroyBonus(boolean isDestroyBonusEnable) {
		this.isDestroyBonusEnable = isDestroyBonusEnable;
	}

	public int getDestroyBonusChance() {
		return destroyBonusChance;
	}

	public List<Integer> getAvailableFaces() {
		return availableFaces;
	}

	public void setAvailableFaces(List<Integer> availableFaces) {
		this.availableFaces = availableFaces;
	}

	public int getUsedFace() {
		return usedFace;
	}

	public void setUsedFace(int usedFace) {
		this.usedFace = usedFace;
	}

	/**
	 * Unlike the three clamped getters, this one and the other revival getters return the raw
	 * field, which can be negative after repeated decrements.
	 */
	public int getRevivalCount() {
		return revivalCount;
	}

	public void setRevivalCount(int revivalCount) {
		this.revivalCount = revivalCount;
	}

	public int getRevivalAndTimeMachineCount() {
		return revivalAndTimeMachineCount;
	}

	public void setRevivalAndTimeMachineCount(int revivalAndTimeMachineCount) {
		this.revivalAndTimeMachineCount = revivalAndTimeMachineCount;
	}

	public int getRevivalTimeMachineAndDestroyCount() {
		return revivalTimeMachineAndDestroyCount;
	}

	public void setRevivalTimeMachineAndDestroyCount(
			int revivalTimeMachineAndDestroyCount) {
		this.revivalTimeMachineAndDestroyCount = revivalTimeMachineAndDestroyCount;
	}

	public void addAvailableFace(Integer face) {
		this.availableFaces.add(face);
	}

	public void incrementRevival() {
		this.revivalCount = this.revivalCount + 1;
	}

	public void incrementRevival(int i) {
		this.revivalCount = this.revivalCount + i;
	}

	/**
	 * Decrements without a floor, so callers must check the count before consuming a revival.
	 */
	public void decrementRevival() {
		this.revivalCount = this.revivalCount - 1;
	}

	public void incrementRevivalAndTime() {
		this.revivalAndTimeMachineCount = this.revivalAndTimeMachineCount + 1;
	}

	public void incrementRevivalAndTime(int i) {
		this.revivalAndTimeMachineCount = this.revivalAndTimeMachineCount + i;

	}

	public void decrementRevivalAndTime() {
		this.revivalAndTimeMachineCount = this.revivalAndTimeMachineCount - 1;
	}

	public void incrementRevivalTimeAndDestroy() {
		this.revivalTimeMachineAndDestroyCount = this.revivalTimeMachineAndDestroyCount + 1;
	}

	public void incrementRevivalTimeAndDestroy(int i) {
		this.revivalTimeMachineAndDestroyCount = this.revivalTimeMachineAndDestroyCount + i;

	}

	public void decrementRevivalTimeAndDestroy() {
		this.revivalTimeMachineAndDestroyCount = this.revivalTimeMachineAndDestroyCount - 1;
	}

	public boolean isBoughtBooster() {
		return boughtBooster;
	}

	public void setBoughtBooster(boolean boughtBooster) {
		this.boughtBooster = boughtBooster;
	}

	public boolean isTwitted() {
		return isTwitted;
	}

	public void setTwitted(boolean isTwitted) {
		this.isTwitted = isTwitted;
	}

	/**
	 * Adds an int into a long total. removeCoins below subtracts the same way with no floor, so
	 * the balance can go negative.
	 */
	public void addCoins(int coins) {
		this.coins += coins;
	}

	public void removeCoins(int coins) {
		this.coins -= coins;
	}

	public long getCoins() {
		return coins;
	}

	public void setCoins(long coins) {
		this.coins = coins;
	}

	public boolean isVibrationEnable() {
		return isVibrationEnable;
	}

	public void setVibrationEnable(boolean isVibrationEnable) {
		this.isVibrationEnable = isVibrationEnable;
	}

	public boolean isSoundEnable() {
		return isSoundEnable;
	}

	public void setSoundEnable(boolean isSoundEnable) {
		this.isSoundEnable = isSoundEnable;
	}

	public boolean isMusicEnable() {
		return isMusicEnable;
	}

	public void setMusicEnable(boolean isMusicEnable) {
		this.isMusicEnable = isMusicEnable;
	}

	/**
	 * Has no initializer, so it stays 0 unless the full constructor or setTimeShowAd sets it.
	 */
	private long timeShowAd;
}
