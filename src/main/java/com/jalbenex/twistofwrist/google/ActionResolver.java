/*
 * Declares the platform callbacks that shared game code invokes for sign-in, score and achievement
 * submission, leaderboards, ads, rating and social sharing, coin and booster purchases, and device
 * feedback. It extends the android.google ActionResolver, so an implementation of this type can be
 * passed to PlayChecker.
 */
package com.jalbenex.twistofwrist.google;

import com.badlogic.gdx.graphics.GL20;
import com.jalbenex.twistofwrist.SocialNetworks.SocialNetworksTypes;
import com.jalbenex.twistofwrist.android.google.GPUser;

import java.util.ArrayList;

public interface ActionResolver extends com.jalbenex.twistofwrist.android.google.ActionResolver {
	// This is the interface for all
	// the phone specific methods
	public boolean getSignedInGPGS();
	public void loginGPGS();
	/**
	 * PlayChecker.submitLeaderboards passes the raw time value here and the games count to
	 * submitGamesGPGS.
	 */
	public void submitScoreGPGS(double time);
	public void submitGamesGPGS(int gameCount);
	/**
	 * PlayChecker calls this with a string-resource ID for every threshold that is met. The same
	 * ID therefore arrives again on each later check.
	 */
	public void unlockAchievementGPGS(String achievementId);
	public void getLeaderboardGPGS();
	public void getAchievementsGPGS();
	public boolean hasNetwork();

	public void submitLeaderboards();
	/* START with features */

	public void showVideoAD();
	public int dpToPx(int dp);
	public int pxToDp(int px);

	public void showAD();
	public void makeScreenshot(int width, int height, GL20 gl);
	public void rateGoogle();
	public void rateFB();
	public void rateTweet(int score);

	public void showLoginInFacebook();
	public void submitScoreToFB(String message);
	public void submitScoreToTweeter(String score);
	public void showRandomVideoAD();
	public void refreshAD();
	public boolean hasRank();
	public long getRank();

	public void showSocialNetworkHomepage(SocialNetworksTypes name);
	public ArrayList<GPUser> getFriendsScores();
	public void getLeaderboardScore();

	public void checkAchievements();

	/**
	 * Booster purchases take a price and report success as a boolean, while the coin-pack
	 * purchases below take no argument.
	 */
	public boolean buyTimeMachine(int price);
	public boolean buyRevivalTimeMachine(int price);
	public boolean buyRevival(int price);
	public boolean buySuperSpeed(int price);
	public boolean buyDestroyer(int price);
	public boolean buyRevivalTimeMachineAndDestroyer(int price);

	public boolean buySmallCoinsPack();
	public boolean buyMediumCoinsPack();
	public boolean buyLargeCoinsPack();
	public boolean buyExLargeCoinsPack();
	public boolean buyHeroCoinsPack();
	public void destroyBonusVibrate();
	public void showLimitBonusToast(float x, float y);
}
