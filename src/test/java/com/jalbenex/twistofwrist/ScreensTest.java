/*
 * Tests the main menu and each screen it opens, through real touches and BACK key events sent via
 * Launcher. Buttons are tapped at the centre of their scene2d actor. Rectangle bounds kept in y-up
 * coordinates are turned into y-down screen pixels before the tap. The tests check screen changes
 * by the type of the current screen, and purchases and toggles through Settings' store. They also
 * check the face-shop data and unlock rules, and the intents the highscores screen starts.
 */
package com.jalbenex.twistofwrist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.jalbenex.twistofwrist.faceshop.entity.ShopEntity;
import com.jalbenex.twistofwrist.faceshop.interactor.FaceShopInteractor;
import com.jalbenex.twistofwrist.faceshop.presenter.FaceShopPresenter;
import com.jalbenex.twistofwrist.screen.FaceShopScreen;
import com.jalbenex.twistofwrist.screen.MainMenuScreen;
import com.jalbenex.twistofwrist.screen.HighscoresScreen;
import com.jalbenex.twistofwrist.screen.ScreenFactory;
import com.jalbenex.twistofwrist.screen.ShopScreen;
import com.jalbenex.twistofwrist.screen.TwistScreen;
import com.jalbenex.twistofwrist.storage.LocalStoreFile;
import com.jalbenex.twistofwrist.store.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu and the screens it opens, driven by touches and the BACK key from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private Launcher launcher;

    @Before
    public void start() {
        // Each test starts from a cleared set of singletons, and three short frames let the menu
        // run first.
        launcher = Launcher.start();
        launcher.frames(3, 0.016f);
    }

    private void tapButton(String name) {
        launcher.tap((Button) Launcher.field(launcher.screen(), name));
    }

    private void tapRect(String name) {
        Rectangle r = Launcher.field(launcher.screen(), name);
        // The rectangle's centre is flipped from y-up to y-down by subtracting it from the screen
        // height.
        launcher.tapScreen(r.x + r.width / 2, Settings.screenHeight - (r.y + r.height / 2));
    }

    @Test
    public void theMenuOpensEachScreenAndBackExits() {
        tapButton("shopButton");
        assertTrue(launcher.screen() instanceof ShopScreen);
        launcher.back();
        assertTrue(launcher.screen() instanceof MainMenuScreen);
        // The mesh count is taken after the first shop visit, so the second visit must leave it
        // unchanged.
        String meshes = Mesh.getManagedStatus();
        tapButton("shopButton"); // the shop and the menu rebuild, disposing their old batches
        launcher.back();
        assertEquals(meshes, Mesh.getManagedStatus());
        tapButton("faceButton");
        assertTrue(launcher.screen() instanceof FaceShopScreen);
        launcher.back();
        tapButton("highscoresButton");
        assertTrue(launcher.screen() instanceof HighscoresScreen);
        launcher.back();
        assertTrue(launcher.screen() instanceof MainMenuScreen);
        assertFalse(launcher.activity.isFinishing());
        // BACK on the menu itself finishes the activity.
        launcher.back();
        assertTrue(launcher.activity.isFinishing());
    }

    @Test
    public void theSettingsPanelTogglesAndClosesAndTheTogglesPersist() {
        LocalStore store = Settings.getStore();
        boolean sound = store.isSoundEnable();
        boolean vibration = store.isVibrationEnable();
        boolean music = store.isMusicEnable();
        tapButton("settingsButton");
        assertTrue(Launcher.<Boolean>field(launcher.screen(), "settingsOpen"));
        // Each rectangle tap flips one setting in the store.
        tapRect("soundRect");
        tapRect("vibrationRect");
        tapRect("musicRect");
        assertEquals(!sound, store.isSoundEnable());
        assertEquals(!vibration, store.isVibrationEnable());
        assertEquals(!music, store.isMusicEnable());
        // A save and reload checks that the flipped values come back from storage.
        Settings.saveStore();
        Settings.loadStore();
        assertEquals(!sound, Settings.getStore().isSoundEnable());
        assertEquals(!music, Settings.getStore().isMusicEnable());

        tapRect("backRect");
        assertFalse(Launcher.<Boolean>field(launcher.screen(), "settingsOpen"));
        tapButton("settingsButton");
        // A tap at screen pixel (5, 5), near the top-left corner and outside the panel, also
        // closes the settings.
        launcher.tapScreen(5, 5);
        assertFalse(Launcher.<Boolean>field(launcher.screen(), "settingsOpen"));
        tapButton("settingsButton");
        // With the panel open, BACK closes the panel and does not finish the activity.
        launcher.back();
        assertFalse(Launcher.<Boolean>field(launcher.screen(), "settingsOpen"));
        assertFalse(launcher.activity.isFinishing());
    }

    @Test
    public void theBoostersShopSellsForCoinsScrollsAndSwitchesToCoins() {
        Settings.getStore().setCoins(40);
        int timeMachines = Settings.getStore().getTimeMachineCount();
        tapButton("shopButton");
        ShopScreen shop = (ShopScreen) launcher.screen();
        tapButton("timeMachineButton");
        // 40 − 30 = 10: a time machine costs 30 and adds one to the stock.
        assertEquals(10, Settings.getStore().getCoins());
        assertEquals(timeMachines + 1, Settings.getStore().getTimeMachineCount());
        // The destroy-wall booster costs more than 10, so the coins stay and a popup shows until
        // Close is tapped.
        tapButton("destroyWallButton");
        assertEquals(10, Settings.getStore().getCoins());
        assertTrue(Launcher.<Boolean>field(shop, "popupShown"));
        tapButton("closeButton");
        assertFalse(Launcher.<Boolean>field(shop, "popupShown"));

        float top = Launcher.field(shop, "cameraY");
        // The finger moves 300 px up in 30 moves; cameraY must change by over 1 and stay between
        // centerY and its starting value.
        launcher.drag(300, 700, 400, 30);
        float scrolled = Launcher.field(shop, "cameraY");
        assertNotEquals(top, scrolled, 1f);
        assertTrue(scrolled >= Settings.centerY && scrolled <= top);

        tapButton("coinsButton");
        assertTrue(launcher.screen() instanceof ScreenFactory);
        tapButton("boostersButton");
        // Coming back from the coin shop gives the same ShopScreen object, not a new one.
        assertSame(shop, launcher.screen());
        launcher.back();
        assertTrue(launcher.screen() instanceof MainMenuScreen);
        // After leaving, the last entry that LocalStoreFile loads holds the 10 coins.
        assertEquals(10, LocalStoreFile.load()[LocalStoreFile.load().length - 1].getCoins());
    }

    @Test
    public void theCoinsShopStartsAnUnpaidPurchaseAndScrolls() {
        Settings.getStore().setCoins(5);
        tapButton("shopButton");
        tapButton("coinsButton");
        ScreenFactory coins = (ScreenFactory) launcher.screen();
        for (String pack : new String[] {"smallPackButton", "mediumPackButton", "largePackButton"}) {
            // Each pack tap starts a purchase that is never paid, so the coins and the booster
            // flag stay as they were.
            tapButton(pack);
        }
        float top = Launcher.field(coins, "cameraY");
        // A 600 px upward drag scrolls the coin shop before the last two packs are tapped.
        launcher.drag(300, 700, 100, 60);
        assertNotEquals(top, (float) Launcher.field(coins, "cameraY"), 1f);
        tapButton("extraLargePackButton");
        tapButton("heroPackButton");
        assertEquals(5, Settings.getStore().getCoins());
        assertFalse(Settings.getStore().isBoughtBooster());
        launcher.back();
        assertTrue(launcher.screen() instanceof MainMenuScreen);
    }

    @Test
    public void theFaceShopStepsThroughTheFacesAndChoosesAnUnlockedOne() {
        // Thirty games played unlock face 1 but not face 2.
        Settings.getStore().getAchievements().setGamesCount(30);
        tapButton("faceButton");
        FaceShopScreen faces = (FaceShopScreen) launcher.screen();
        assertEquals(0, (int) Launcher.<Integer>field(faces, "faceIndex"));
        tapRect("rightArrowBounds");
        assertEquals(1, (int) Launcher.<Integer>field(faces, "faceIndex"));
        // Done shows only on an unlocked face.
        assertTrue(((Button) Launcher.field(faces, "doneButton")).isVisible());
        tapRect("rightArrowBounds");
        assertFalse(((Button) Launcher.field(faces, "doneButton")).isVisible());
        for (int i = 0; i < 3; i++) {
            tapRect("rightArrowBounds");
        }
        assertEquals(5, (int) Launcher.<Integer>field(faces, "faceIndex"));
        // Face 5 shows the tweet button instead.
        assertTrue(((Button) Launcher.field(faces, "twitButton")).isVisible());
        for (int i = 0; i < 4; i++) {
            // Four left taps return from face 5 to face 1, which Done then selects.
            tapRect("leftArrowBounds");
        }
        tapButton("doneButton");
        assertEquals(1, Settings.getStore().getUsedFace());
        assertTrue(launcher.screen() instanceof MainMenuScreen);
    }

    @Test
    public void theFaceShopDataHoldsTheEightFacesAndTheirUnlockRules() {
        ShopEntity[] faces = FaceShopInteractor.loadLocal();
        assertEquals(8, faces.length);
        // Indices follow the face file's order: face 3 is named ninja, and face 6 has two progress
        // entries.
        assertEquals("ninja", faces[3].getName());
        assertEquals(2, faces[6].getCurrent_condition().size());
        assertFalse(faces[6].getCondition().isEmpty());
        LocalStore store = Settings.getStore();
        // A best of 119 with 999 games unlocks faces 0 and 4 but not 2 or 6; the thousandth game
        // unlocks 6.
        store.setHighscores(new double[] {119, 0, 0, 0, 0});
        store.getAchievements().setGamesCount(999);
        assertTrue(FaceShopPresenter.isUnlocked(0));
        assertTrue(FaceShopPresenter.isUnlocked(4));
        assertFalse(FaceShopPresenter.isUnlocked(2));
        assertFalse(FaceShopPresenter.isUnlocked(6));
        store.getAchievements().setGamesCount(1000);
        assertTrue(FaceShopPresenter.isUnlocked(6));
        assertFalse(FaceShopPresenter.isUnlocked(5));
        // Face 5 unlocks only once the store records a tweet.
        store.setTwitted(true);
        assertTrue(FaceShopPresenter.isUnlocked(5));
    }

    @Test
    public void theHighScoresOpenTheViewsOrSignInAndTheSkillMetricScrolls() {
        Settings.getStore().setHighscores(new double[] {95.5, 61.25, 30, 12.5, 3});
        tapButton("highscoresButton");
        launcher.frames(3, 0.016f);
        tapRect("leaderboardBounds");
        // The leaderboard bounds start an activity with the games service's leaderboards action.
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS",
                org.robolectric.Shadows.shadowOf(launcher.activity).getNextStartedActivity().getAction());
        tapRect("achievementsBounds");
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS",
                org.robolectric.Shadows.shadowOf(launcher.activity).getNextStartedActivity().getAction());
        launcher.activity.signOut();
        // While signed out, the same tap signs the player in.
        tapRect("leaderboardBounds");
        assertTrue(launcher.activity.isSignedIn());

        tapRect("skillMetricBounds");
        TwistScreen twist = (TwistScreen) launcher.screen();
        float start = Launcher.field(twist, "wristY");
        // A drag from 400 to 700, which moves the finger down, changes wristY on the TwistScreen
        // opened by the skill metric.
        launcher.drag(300, 400, 700, 30);
        assertNotEquals(start, (float) Launcher.field(twist, "wristY"), 1f);
        launcher.back();
        assertTrue(launcher.screen() instanceof MainMenuScreen);
    }
}
