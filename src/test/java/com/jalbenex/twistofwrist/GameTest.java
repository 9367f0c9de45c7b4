/*
 * Tests a run of the game from the menu's Play button. Each test gets a fresh Launcher and reads
 * or writes the game screen's private fields by reflection. Helpers move the ball by setting its
 * Box2D transform relative to the renderer's camera: centred so the run goes on, or 10 units lower
 * so it ends. Coins, highscores and booster stock live in Settings' store, which tests set before
 * acting and check afterwards. The state field reads 1 after Play or Resume and 2 after the pause
 * tap; a crash gives 4, or 5 when the run falls far below the best.
 */
package com.jalbenex.twistofwrist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.jalbenex.twistofwrist.entities.Bonus;
import com.jalbenex.twistofwrist.level.GameWorld;
import com.jalbenex.twistofwrist.level.WorldRenderer;
import com.jalbenex.twistofwrist.screen.GameScreen;
import com.jalbenex.twistofwrist.screen.MainMenuScreen;
import com.jalbenex.twistofwrist.screen.ScreenFactory;
import com.jalbenex.twistofwrist.screen.TwistScreen;
import com.jalbenex.twistofwrist.screen.game.GameOverScreen;
import com.jalbenex.twistofwrist.store.LocalStore;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playing, scoring, bonuses and the end of a run, from the launcher's Play button. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private Launcher launcher;
    private GameScreen game;

    @Before
    public void play() {
        // start() clears the app's singletons before it builds the activity, so no test sees
        // another's screens.
        launcher = Launcher.start();
        // Three short frames let the menu run before its Play button is tapped.
        launcher.frames(3, 0.016f);
        // The tap spans two 0.016 s frames, and the first of them already counts in the run's
        // clock.
        launcher.tap((Button) Launcher.field(launcher.screen(), "playButton"));
        game = (GameScreen) launcher.screen();
    }

    /**
     * The world is looked up on each call rather than cached, so after a revival or a replay the
     * test reads whatever world the screen holds now.
     */
    private GameWorld world() {
        return Launcher.field(game, "playField");
    }

    private int state() {
        return Launcher.<Integer>field(game, "state");
    }

    /** Keeps the ball in the middle of the view, so that the run goes on however the rows fall. */
    private void playAlive(int frames) {
        WorldRenderer renderer = Launcher.field(game, "renderer");
        for (int i = 0; i < frames; i++) {
            Body ball = world().getBall().getBody();
            // x 5 and the camera's y put the ball mid-view; with 0.1 s frames, playAlive(95) adds
            // about 9.5 s to the run.
            ball.setTransform(5, renderer.getCamera().position.y, 0);
            launcher.frame(0.1f);
        }
    }

    /** The ball just below the line under the view, where a run ends. */
    private void crash() {
        WorldRenderer renderer = Launcher.field(game, "renderer");
        // Ten units under the camera centre is below the line that ends a run, and one 0.1 s frame
        // lets the game notice.
        world().getBall().getBody().setTransform(5, renderer.getCamera().position.y - 10f, 0);
        launcher.frame(0.1f);
    }

    /**
     * Writes a private int straight into the current store object, so it affects only that store
     * instance.
     */
    private static void setChance(String name, int value) throws Exception {
        Field f = LocalStore.class.getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(Settings.getStore(), value);
    }

    @Test
    public void timeCountsAndACoinComesEveryTenSeconds() {
        assertEquals(1, state());
        // The clock shows only hundredths, so 0.066 s reads as 06.
        launcher.frame(0.05f); // 0.066 s with the Play tap's last frame
        assertEquals("00:00:00.06", Launcher.field(game, "timeText"));
        playAlive(95);
        // 0.066 + 95 × 0.1 ≈ 9.57 s, which lies within 0.15 of 9.5.
        assertEquals(9.5, game.getScore(), 0.15);
        // No checkpoint has been passed before the first ten seconds are up.
        assertEquals(0, Launcher.<Double>field(game, "lastCheckpoint"), 0);
        int coins = Launcher.<Integer>field(game, "coinCount");
        // Ten more 0.1 s frames take the run past 10.5 s, so the 10 s checkpoint is passed and a
        // coin is added.
        playAlive(10);
        assertTrue(Launcher.<Double>field(game, "lastCheckpoint") > 10);
        assertTrue(Launcher.<Integer>field(game, "coinCount") > coins);
    }

    @Test
    public void theBallRisesAndSteersByTheAccelerometer() {
        float startY = world().getBall().getBody().getPosition().y;
        launcher.tilt(2f);
        launcher.frames(5, 0.05f);
        Vector2 position = world().getBall().getBody().getPosition();
        // A positive x tilt must push the ball left of x 5 while it still rises.
        assertTrue(position.x < 5f);
        assertTrue(position.y > startY);
    }

    @Test
    public void aHudButtonUsesOneStockedBonusAndThenCoolsDown() {
        Settings.getStore().setTimeMachineCount(2);
        // Design point (55, 30) is the time-machine HUD button, and one tap takes one from the
        // stock of 2.
        launcher.tap(55, 30);
        assertEquals(1, Settings.getStore().getTimeMachineCount());
        assertTrue(Launcher.<Boolean>field(game, "timeMachineActive"));
        // A second tap during the cooldown uses nothing and does not pause the run.
        launcher.tap(55, 30);
        assertEquals(1, Settings.getStore().getTimeMachineCount());
        assertEquals(1, state());
        // The thread count taken before two resets shows that neither revival's slow motion starts
        // a thread.
        int threads = Thread.activeCount();
        game.reset(); // two revivals, each with its second of slow motion, start no thread
        game.reset();
        assertEquals(threads, Thread.activeCount());

        Settings.getStore().setSpeedBallCount(0);
        // With no speed balls in stock, the speed button leaves the multiplier at 1.
        launcher.tap(307, 60);
        assertFalse(Launcher.<Boolean>field(game, "speedBallActive"));
        assertEquals(1f, Launcher.<Float>field(game, "speedMultiplier"), 0);
    }

    @Test
    public void aTapPausesAndResumeAndQuitWork() {
        // A tap at (307, 600) pauses the run.
        launcher.tap(307, 600);
        assertEquals(2, state());
        // centerY × 1.2 is in screen pixels, so dividing by scale gives design units; adding half
        // the resume image's height aims at its middle.
        float y = Settings.centerY * 1.2f / Settings.scale + GameAssets.resume.getRegionHeight() / 2f;
        launcher.tap(307, y);
        assertEquals(1, state());

        launcher.tap(307, 600);
        launcher.tap(307, Settings.centerY * 0.7f / Settings.scale + GameAssets.quit.getRegionHeight() / 2f);
        // Quit lands on the TwistScreen here; the later test that sets firstGame false before
        // quitting lands on the main menu.
        assertTrue(launcher.screen() instanceof TwistScreen);
        assertEquals(1, Settings.getStore().getAchievements().getGamesCount());
        float wristY = Launcher.field(launcher.screen(), "wristY");
        // y grows downward on screen, so 600 → 650 moves the finger 50 px down, and wristY should
        // rise by the same 50.
        launcher.drag(300, 600, 650, 5); // the finger goes 50 px down, 10 px a move
        assertEquals(wristY + 50, Launcher.<Float>field(launcher.screen(), "wristY"), 0.5f);
    }

    @Test
    public void theBallTouchingPickupsAppliesThemFreeAndTheRunGoesOn() throws Exception {
        // Chances of 100 for all three kinds let pickups appear while the run is kept alive.
        setChance("timeBonusChance", 100);
        setChance("speedBonusChance", 100);
        setChance("destroyBonusChance", 100);
        int stock = Settings.getStore().getSpeedBallCount() + Settings.getStore().getTimeMachineCount();
        int picked = 0;
        // The loop allows up to 3000 attempts and stops once three pickups have been taken.
        for (int i = 0; i < 3000 && picked < 3; i++) {
            Bonus bonus = null;
            // The last active bonus in the list wins; inactive bodies are skipped.
            for (Bonus b : world().getBonuses()) {
                if (b.getBody().isActive()) {
                    bonus = b;
                }
            }
            if (bonus == null) {
                playAlive(1);
                continue;
            }
            BonusType type = bonus.getType();
            Vector2 at = bonus.getBody().getPosition();
            // The ball is placed 1.2 units below the pickup so that its rise carries it into the
            // pickup.
            world().getBall().getBody().setTransform(at.x, at.y - 1.2f, 0);
            // It waits up to ten frames for the contact to remove the pickup.
            for (int f = 0; f < 10 && world().getBonuses().contains(bonus); f++) {
                launcher.frame(0.016f);
            }
            assertFalse(world().getBonuses().contains(bonus));
            if (type == BonusType.SPEED_BALL) {
                // A speed pickup sets the multiplier to 3, a time pickup sets timeScale to 0.3,
                // and the third kind clears every wall.
                assertEquals(3f, Launcher.<Float>field(game, "speedMultiplier"), 0);
            } else if (type == BonusType.TIME_MACHINE) {
                assertEquals(0.3f, Launcher.<Float>field(game, "timeScale"), 1e-6);
            } else {
                assertTrue(world().getWalls().isEmpty());
            }
            picked++;
        }
        assertEquals(3, picked);
        assertTrue(Launcher.<Boolean>field(game, "bonusUsed"));
        // Pickups are free: the stocked speed balls plus time machines add up to the same total as
        // before.
        assertEquals(stock, Settings.getStore().getSpeedBallCount() + Settings.getStore().getTimeMachineCount());
        // Status stays 0, unlike the 2 seen after a crash.
        assertEquals(0, world().getStatus());
    }

    @Test
    public void fallingBelowTheLineEndsTheRunAndRecordsBestAndCoins() {
        // 105 frames of 0.1 s pass the 10 s checkpoint, so the run has earned a coin before it
        // ends.
        playAlive(105);
        crash();
        assertEquals(2, world().getStatus());
        assertEquals(4, state());
        // The run's score becomes the top highscore (within 0.2), and its coins are added to the
        // store.
        assertEquals(game.getScore(), Settings.getStore().getHighscores()[0], 0.2);
        assertEquals((int) Launcher.<Integer>field(game, "coinCount"), Settings.getStore().getCoins());
    }

    @Test
    public void aRunFarBelowTheBestShowsGameOverAndContinueCostsAndDoubles() {
        // With a best of 100, a run of about one second counts as far below it, giving state 5 and
        // the game-over panel.
        Settings.getStore().setHighscores(new double[] {100, 0, 0, 0, 0});
        launcher.frames(10, 0.1f);
        crash();
        assertEquals(5, state());
        // The store is set after the crash, because the crash itself adds the run's coins.
        Settings.getStore().setCoins(600); // after the run's own coins are added
        GameOverScreen panel = GameOverScreen.getInstance(MainGame.getInstance(launcher.activity), game);
        launcher.frames(20, 0.05f);
        launcher.tap((Button) Launcher.field(panel, "yesButton"));
        // 600 − 250 = 350: the first continue costs 250 and resumes play.
        assertEquals(350, Settings.getStore().getCoins());
        assertEquals(1, state());
        crash();
        // The second continue costs double, 500, which 350 coins can't cover. The coins stay put
        // and the coin shop opens.
        Settings.getStore().setCoins(350);
        launcher.frames(20, 0.05f);
        launcher.tap((Button) Launcher.field(panel, "yesButton"));
        assertEquals(350, Settings.getStore().getCoins());
        assertTrue(launcher.screen() instanceof ScreenFactory);

        // BACK from the coin shop returns to the same game screen, still on the panel.
        launcher.back();
        assertSame(game, launcher.screen());
        assertEquals(5, state());

        launcher.tap((Button) Launcher.field(panel, "playAgainButton"));
        playAlive(20);
        // With firstGame false, Quit leads to the main menu, and Play there starts the run again
        // at score 0.
        Settings.getStore().setFirstGame(false);
        launcher.tap(307, 600);
        launcher.tap(307, Settings.centerY * 0.7f / Settings.scale + GameAssets.quit.getRegionHeight() / 2f);
        assertTrue(launcher.screen() instanceof MainMenuScreen);
        launcher.tap((Button) Launcher.field(launcher.screen(), "playButton"));
        assertEquals(1, state());
        assertEquals(0, game.getScore(), 0.1);
    }

    @Test
    public void playAgainRestartsTheRunAndResetsTheContinuePrice() {
        Settings.getStore().setHighscores(new double[] {100, 0, 0, 0, 0});
        Settings.getStore().setCoins(1000);
        crash();
        GameOverScreen panel = GameOverScreen.getInstance(MainGame.getInstance(launcher.activity), game);
        launcher.frames(20, 0.05f);
        launcher.tap((Button) Launcher.field(panel, "yesButton"));
        // 1000 − 250 = 750 after the first continue.
        assertEquals(750, Settings.getStore().getCoins());
        crash();
        launcher.frames(20, 0.05f);
        String meshes = Mesh.getManagedStatus();
        launcher.tap((Button) Launcher.field(panel, "playAgainButton"));
        assertEquals(1, state());
        // Play Again adds no managed meshes, because the old batches are disposed.
        assertEquals(meshes, Mesh.getManagedStatus()); // the old batches are disposed
        assertEquals(0, game.getScore(), 0.2);
        crash();
        launcher.frames(20, 0.05f);
        launcher.tap((Button) Launcher.field(panel, "yesButton"));
        // After Play Again the continue costs 250 again: 750 − 250 = 500.
        assertEquals(500, Settings.getStore().getCoins());
    }

    @Test
    public void thePanelsBoosterShopSellsAndShowsNotEnoughCoinsUntilOk() {
        Settings.getStore().setHighscores(new double[] {100, 0, 0, 0, 0});
        Settings.getStore().setCoins(300);
        int timeMachines = Settings.getStore().getTimeMachineCount();
        crash();
        GameOverScreen panel = GameOverScreen.getInstance(MainGame.getInstance(launcher.activity), game);
        launcher.frames(20, 0.05f);
        // No opens the panel's booster shop.
        launcher.tap((Button) Launcher.field(panel, "noButton"));
        launcher.frames(20, 0.05f);
        launcher.tap((Button) Launcher.field(panel, "buyTimeMachineButton"));
        // 300 − 80 = 220 coins buys a pack of ten time machines.
        assertEquals(80, Settings.getStore().getCoins());
        assertEquals(timeMachines + 10, Settings.getStore().getTimeMachineCount());

        // Destroy-all-wall costs more than the 80 left. The coins stay, and the not-enough-coins
        // notice blocks the panel's input until its OK is tapped.
        launcher.tap((Button) Launcher.field(panel, "buyDestroyAllWallButton"));
        assertEquals(80, Settings.getStore().getCoins());
        Button ok = Launcher.field(panel, "buyMoreButton");
        assertTrue(ok.isVisible());
        assertTrue(panel.isIgnoringInput());
        launcher.tap(ok);
        assertFalse(ok.isVisible());
        assertFalse(panel.isIgnoringInput());
    }

    @Test
    public void backFromThePanelReturnsToTheMenu() {
        crash();
        launcher.frames(20, 0.05f);
        // BACK while the game-over panel shows leaves the game for the main menu.
        launcher.back();
        assertTrue(launcher.screen() instanceof MainMenuScreen);
    }
}
