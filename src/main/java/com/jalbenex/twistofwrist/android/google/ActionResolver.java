/*
 * Declares, as one interface, the host services the game calls: unit conversion, ads, network
 * check, Google Play Games sign-in, scores, leaderboards and achievements, ratings and social
 * sharing, screenshots, vibration and coin-pack purchases.
 */
package com.jalbenex.twistofwrist.android.google;

import com.badlogic.gdx.graphics.GL20;
import com.jalbenex.twistofwrist.SocialNetworks.SocialNetworksTypes;

import java.util.ArrayList;

public interface ActionResolver {
    /**
     * pxToDp and dpToPx convert in opposite directions, and both return whole numbers, so a round
     * trip can lose a fraction.
     */
    public int pxToDp(int pixel);

    public int dpToPx(int dp);

    public void showAD();

    public void showVideoAD();

    public void showRandomVideoAD();

    public void refreshAD();

    public boolean hasNetwork();

    public void loginGPGS();

    public void submitScoreGPGS(double score);

    public void unlockAchievementGPGS(String acievementId);

    public void getAchievementsGPGS();

    public void getLeaderboardGPGS();

    public boolean getSignedInGPGS();

    public void submitGamesGPGS(int games);

    public void rateGoogle();

    public void rateFB();

    public void rateTweet(int shareType);

    public void makeScreenshot(int w, int h, GL20 gl20);

    public long getRank();

    /**
     * Declared as ArrayList rather than List, so implementations must return that concrete type.
     */
    public ArrayList<GPUser> getFriendsScores();

    public void checkAchievements();

    public void getLeaderboardScore();

    public void submitScoreToFB(String dialogMessage);

    public void submitScoreToTweeter(String value);

    public void showSocialNetworkHomepage(SocialNetworksTypes type);

    public void destroyBonusVibrate();

    public void showLoginInFacebook();

    public boolean hasRank();

    public void submitLeaderboards();

    /**
     * Each coin-pack method returns a boolean result to the caller.
     */
    public boolean buySmallCoinsPack();

    public boolean buyLargeCoinsPack();

    public boolean buyHeroCoinsPack();

    public boolean buyExLargeCoinsPack();

    public boolean buyMediumCoinsPack();
}
