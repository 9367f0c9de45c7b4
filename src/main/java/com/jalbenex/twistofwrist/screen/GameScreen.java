/*
 * Runs one play session as a libGDX screen. Each frame, render draws the world through
 * WorldRenderer, draws the HUD or an overlay with a screen-fixed camera, then reads input and
 * advances the GameWorld by a clamped delta. One integer state selects both the drawing branch and
 * the update branch: 0 ready, 1 running, 2 paused, 3 rebuild the world on a touch, 4 bonus over, 5
 * game over. Bonuses arrive from HUD taps or from the world through onBonusToggled, and boosts and
 * slow motion are undone by tasks on one shared scheduler thread that post their change back to
 * the render thread. Elapsed distance becomes the score and timer text, earns a coin every 10
 * units, and on a crash chooses the bonus-over or game-over panel. onEnd records achievements,
 * high score and coins in the store.
 */
package com.jalbenex.twistofwrist.screen;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalbenex.twistofwrist.BonusType;
import com.jalbenex.twistofwrist.GameAssets;
import com.jalbenex.twistofwrist.MainGame;
import com.jalbenex.twistofwrist.Settings;
import com.jalbenex.twistofwrist.android.google.GPInfoLoader;
import com.jalbenex.twistofwrist.android.google.GPUser;
import com.jalbenex.twistofwrist.callbacks.BonusListener;
import com.jalbenex.twistofwrist.callbacks.ScoreListener;
import com.jalbenex.twistofwrist.entities.Projectile;
import com.jalbenex.twistofwrist.render.TextRenderer;
import com.jalbenex.twistofwrist.render.TextureAnimator;
import com.jalbenex.twistofwrist.level.GameWorld;
import com.jalbenex.twistofwrist.level.WorldListener;
import com.jalbenex.twistofwrist.level.WorldRenderer;
import com.jalbenex.twistofwrist.screen.game.BasePanel;
import com.jalbenex.twistofwrist.screen.game.BonusOverPanel;
import com.jalbenex.twistofwrist.screen.game.GameOverScreen;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Kept as a single shared instance through getInstance. It acts as the world's bonus and score
 * callback and as the screen the two end panels drive.
 */
public final class GameScreen extends BaseScreen implements BonusListener, ScoreListener {
	private final int initialLives = 10;
	/**
	 * Multiplies tilt and climb speed. It is 3 during a speed-ball boost and goes back to 1
	 * through SpeedResetTask, which is why the field is not private.
	 */
	float speedMultiplier = 1f;
	/**
	 * A value below 1 marks slow motion as running, so slowMotion knows there is a pending reset
	 * to cancel.
	 */
	private float timeScale = 1f;

	/**
	 * Set by any bonus use, bought or collected. onEnd reads it for the no-bonus achievement.
	 */
	private boolean bonusUsed = false;

	/**
	 * The speed ball's HUD cooldown. Only a bought use sets it, and while it is on, the HUD button
	 * will not fire again.
	 */
	private boolean speedBallActive = false;
	/**
	 * Seconds of HUD cooldown left. It starts at bonusCooldown and drops by the clamped frame
	 * delta only while the game is running.
	 */
	private float speedBallTimeLeft = 0;

	private boolean timeMachineActive = false;
	private float timeMachineTimeLeft = 0;

	private boolean destroyWallsActive = false;
	private float destroyWallsTimeLeft = 0;

	// cooldown of a bought bonus, in seconds
	private static int bonusCooldown = 15;
	/**
	 * Pending reset of the slow motion. It is replaced on each slowMotion call and cancelled when
	 * a new slow motion starts before the old one ends.
	 */
	static ScheduledFuture<?> slowMotionTask;
	/**
	 * Pending end of the current speed boost. It is cancelled and replaced when a boost is
	 * retriggered while still running.
	 */
	static ScheduledFuture<?> speedBallTask;
	// One thread runs every boost and slow-motion reset, so no thread is left behind per use.
	private static final ScheduledThreadPoolExecutor resetExecutor = new ScheduledThreadPoolExecutor(1);

	/**
	 * Set through requestRestart. It makes the next getInstance keep the current world, so the run
	 * continues, and only rebuild the stage.
	 */
	private static boolean restartPending = false;

	/**
	 * The single screen object handed out by getInstance. It is also used by the static reset path
	 * and by panel lookups in render.
	 */
	static GameScreen instance;

	private MainGame game;
	/**
	 * Starts at 1 (running). The ready state 0 is never set by the constructor or by restart.
	 */
	private int state;
	private OrthographicCamera camera;
	/**
	 * Reused touch vectors for the screen camera and the world camera, so a tap does not allocate
	 * a new vector.
	 */
	private Vector3 touchPoint;
	private Vector3 worldTouchPoint;

	private SpriteBatch batch;

	private WorldListener gameListener;
	private GameWorld playField;
	private WorldRenderer renderer;

	/**
	 * Hit areas for the pause overlay. Their rectangles match the resume and quit draw calls in
	 * render's paused branch.
	 */
	private final Rectangle resumeButton;
	private final Rectangle menuButton;

	/**
	 * Hit areas for the three HUD bonus buttons. Each uses the same position and size as its
	 * indicator draw in drawHud, so the two must change together.
	 */
	private final Rectangle timeMachineButton;
	private final Rectangle speedBallButton;
	private final Rectangle destroyWallsButton;

	// usage of the bonuses

	private TextureAnimator timeMachineGauge;

	private TextureAnimator speedBallGauge;
	private TextureAnimator destroyWallsGauge;

	/**
	 * Elapsed run time in seconds, rounded to three decimals. The timer text formats score × 1000
	 * as milliseconds.
	 */
	private double score;
	/**
	 * Score at which the last checkpoint coin was given.
	 */
	private double lastCheckpoint;

	private String timeText;

	/**
	 * Reused formatter and date, so the timer text is built each frame without allocating a new
	 * Date.
	 */
	private final SimpleDateFormat timeFormat;
	private final Date timeDate;
	/**
	 * Coins gained in this run. onEnd adds them to the stored total.
	 */
	private int coinCount;

	private Pixmap friendPhotoPixmap;
	/**
	 * The friend ribbon's avatar. When it is non-null, drawHud shows the friend ribbon, and render
	 * sets it to null to hide the ribbon.
	 */
	private TextureAtlas.AtlasRegion friendPhotoRegion;

	/**
	 * First entry of the last friend-score list that was used for the ribbon. Comparing against it
	 * prevents rebuilding the avatar every frame.
	 */
	private GPUser friendUser;
	/**
	 * Network availability at the time the avatar was last chosen. A change forces a rebuild,
	 * switching between the downloaded photo and the placeholder.
	 */
	private boolean friendPhotoNetwork;

	private Stage stage;

	/**
	 * Called before getInstance when the current run should continue rather than start over.
	 * restart, the pause-menu quit, a BACK press and immediateQuitGame all clear it.
	 */
	public static void requestRestart() {
		restartPending = true;
	}

	private GameScreen(MainGame _game) {
		game = _game;
		state = 1;

		float resizeWidth = Settings.screenWidth;
		float resizeHeight = Settings.screenHeight;
		// Resizes game to desired resolution
		camera = new OrthographicCamera(resizeWidth, resizeHeight);
		// Centres the HUD camera so HUD coordinates run from 0 to screenWidth and from 0 to
		// screenHeight, which is the space the button rectangles use.
		camera.position.set(Settings.screenWidth / 2f, Settings.screenHeight / 2f, 0);
		touchPoint = new Vector3();
		worldTouchPoint = new Vector3();

		batch = new SpriteBatch();

		// Empty listener. None of its methods are overridden.
		gameListener = new WorldListener() {
		};

		// The world receives this screen so it can report bonuses, coins and scores back through
		// the listener interfaces.
		playField = new GameWorld(this);

		renderer = new WorldRenderer(this.batch, this.playField);

		// Buttons
		resumeButton = new Rectangle(
				Settings.centerX - GameAssets.resume.getRegionWidth()
						* Settings.scale / 2, Settings.centerY * 1.2f,
				GameAssets.resume.getRegionWidth() * Settings.scale,
				GameAssets.resume.getRegionHeight() * Settings.scale);
		menuButton = new Rectangle(
				Settings.centerX - GameAssets.quit.getRegionWidth() * Settings.scale / 2,
				Settings.centerY * 0.7f,
				GameAssets.quit.getRegionWidth() * Settings.scale,
				GameAssets.quit.getRegionHeight() * Settings.scale);

		// Time-machine button at 35,10 scaled units, two thirds of the indicator's size.
		timeMachineButton = new Rectangle(35f * Settings.scale, 10f
				* Settings.scale, GameAssets.timeBonusIndicator
				.getRegionWidth() * Settings.scale / 1.5f,
				GameAssets.timeBonusIndicator.getRegionHeight()
						* Settings.scale / 1.5f);
		// Speed-ball button near the horizontal centre, 40 scaled units up. The x offset uses the
		// time indicator's width, as drawHud does.
		speedBallButton = new Rectangle(Settings.centerX
				- GameAssets.timeBonusIndicator.getRegionWidth() / 3f
				* Settings.scale, 40f * Settings.scale,
				GameAssets.speedBonusIndicator.getRegionWidth() * Settings.scale / 1.5f,
				GameAssets.speedBonusIndicator.getRegionHeight()
						* Settings.scale / 1.5f);
		// Bomb button placed against the right edge: its scaled width plus a 35-unit margin is
		// taken from screenWidth.
		destroyWallsButton = new Rectangle(
				Settings.screenWidth
						- (GameAssets.bombBonusIndicator.getRegionWidth() / 1.5f + 35f)
						* Settings.scale, 10f * Settings.scale,
				GameAssets.bombBonusIndicator.getRegionWidth() / 1.5f * Settings.scale,
				GameAssets.bombBonusIndicator.getRegionHeight() / 1.5f
						* Settings.scale);

		// Each gauge shares its button's position, shifted right. drawHud feeds it the time left
		// and the full cooldown while the bonus is on cooldown.
		timeMachineGauge = new TextureAnimator(GameAssets.bonusShadow,
				68f * Settings.scale, 15f * Settings.scale);
		timeMachineGauge.setOpacity(bonusCooldown);
		
		speedBallGauge = new TextureAnimator(GameAssets.bonusShadow,
				Settings.centerX
						- GameAssets.timeBonusIndicator.getRegionWidth() / 3f
						* Settings.scale + 32f * Settings.scale,
				45f * Settings.scale);
		speedBallGauge.setOpacity(bonusCooldown);
		
		destroyWallsGauge = new TextureAnimator(GameAssets.bonusShadow,
				Settings.screenWidth
						- (GameAssets.bombBonusIndicator.getRegionWidth() / 1.5f + 35f)
						* Settings.scale + 32f * Settings.scale,
				15f * Settings.scale);
		destroyWallsGauge.setOpacity(bonusCooldown);

		score = 0;
		coinCount = 0;
		lastCheckpoint = 0;

		timeText = "0.0";

		timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");
		// Formatted in UTC, so the run's milliseconds read as elapsed time on any time zone.
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Starts at epoch 0. Only setTime changes it later, so with UTC formatting it reads as a
		// duration.
		timeDate = new Date(0);

		bonusUsed = false;

		// Android buttons
		stage = new Stage() {
			public boolean keyDown(int keyCode) {
				if (keyCode == Keys.BACK) {
					backKeyPressed();
				}
				return super.keyDown(keyCode);
			}
		};

		Gdx.input.setInputProcessor(stage);

		// Both end panels build their buttons on this stage. A new stage therefore needs this step
		// again, as restart and getInstance do.
		GameOverScreen.getInstance(game, this).createButtons(stage);
		BonusOverPanel.getInstance(game, this).createButtons(stage);

		// Signals the callback that the game screen is ready. restart repeats this call.
		Settings.gameCallback.onComplete();
	}

	/**
	 * Returns the shared screen. The first call builds it. Later calls start a fresh run through
	 * restart, unless a restart is pending.
	 */
	public static GameScreen getInstance(MainGame game) {
		if (instance == null)
			instance = new GameScreen(game);
		else {
			// No continuation was requested, so the old run is thrown away and a new one begins.
			if (!restartPending) {
				instance.restart();
			} else {
				// Continuation: world, score and timers are kept. Only the stage is rebuilt and
				// its panel buttons recreated, and the new stage takes over input.
				instance.stage.dispose();
				instance.stage = new Stage() {
					public boolean keyDown(int keyCode) {
						if (keyCode == Keys.BACK) {
							instance.backKeyPressed();
						}
						return super.keyDown(keyCode);
					}
				};
				Gdx.input.setInputProcessor(instance.stage);

				GameOverScreen.getInstance(game, instance).createButtons(
						instance.stage);
				BonusOverPanel.getInstance(game, instance).createButtons(instance.stage);
			}
		}

		return instance;
	}

	@Override
	public void restart() {
		// This processor is replaced by the new stage further down, so only the back-key capture
		// setting remains from these two lines.
		Gdx.input.setInputProcessor(this); // to catch the back button
										// event on devices
		Gdx.input.setCatchBackKey(true);

		state = 1;
		restartPending = false; // a run from the beginning has no continuation pending

		camera.position.set(Settings.screenWidth / 2f, Settings.screenHeight / 2f, 0);

		// restart builds a new batch, world and renderer each time, disposing the old batch,
		// world and stage first.
		batch.dispose();
		// The old world, batch and stage are disposed before being replaced, so the native
		// resources of the previous run are released.
		playField.world.dispose();
		stage.dispose();
		batch = new SpriteBatch();

		// A new world and a new renderer are made together, because the renderer draws the world
		// it was given.
		playField = new GameWorld(this);

		renderer = new WorldRenderer(batch, playField);

		score = 0;
		coinCount = 0;
		lastCheckpoint = 0;
		timeText = "0.0";
		bonusUsed = false;

		// removing all active bonuses
		speedBallTimeLeft = 0;
		timeMachineTimeLeft = 0;
		destroyWallsTimeLeft = 0;
		speedBallActive = false;
		timeMachineActive = false;
		destroyWallsActive = false;

		// Android buttons
		stage = new Stage() {
			public boolean keyDown(int keyCode) {
				if (keyCode == Keys.BACK) {
					backKeyPressed();
				}
				return super.keyDown(keyCode);
			}
		};

		Gdx.input.setInputProcessor(stage);

		GameOverScreen.getInstance(game, this).createButtons(stage);
		BonusOverPanel.getInstance(game, this).createButtons(stage);

		// Same ready signal the constructor sends once setup is complete.
		Settings.gameCallback.onComplete();
	}

	@Override
	public void onEnd() {
		// Results are recorded only when an action resolver exists. Without one, nothing from this
		// run is saved here.
		if (game.getActionResolver() != null) {
			// The store's stats always update. Achievements and leaderboards are submitted only
			// when the player is signed in to the games service.
			Settings.getStore().getAchievements().setTime(score);
			Settings.getStore().getAchievements().incrementGamesCount();

			// The achievement needs a run longer than 100 s with no bonus toggled. Collected
			// bonuses also count as bonus use.
			if (!bonusUsed && score > 100)
				Settings.getStore().getAchievements()
						.set100secWithoutBonus(true);

			// Checked and submitted only when the player is signed in.
			if (game.getActionResolver().getSignedInGPGS()) {
				game.getActionResolver().checkAchievements();
				game.getActionResolver().submitLeaderboards();
			}
			// The high score and coin total are updated, then the callback is cancelled and the
			// store is written once at the end.
			Settings.setHighscore(score);
			Settings.addCoins(coinCount);

			Settings.gameCallback.onCancel();
			Settings.saveStore();
		}
	}

	@Override
	public void onCoinCollected() {
		// Used both for coins from the world and for the checkpoint coin that render awards every
		// 10 units.
		GameAssets.playSound(GameAssets.coinSound);
		coinCount += 1;
	}

	@Override
	public void onBonusToggled(BonusType bonusType, boolean collected) {

		// Set before the stock check, so a tap with zero stock still counts as bonus use.
		bonusUsed = true;

		switch (bonusType) {
		case SPEED_BALL:
			// A collected bonus skips the stock check and the decrement. It also leaves the HUD
			// countdown flag off, so no cooldown is shown.
			if (collected || Settings.getStore().getSpeedBallCount() > 0) {
				// A multiplier above 1 means a boost is still running. Its reset is cancelled
				// without interrupting it, so the new task's full 3 s applies.
				if (speedMultiplier > 1f)
					speedBallTask.cancel(false);

				// During a boost, render multiplies both the tilt and the climb speed by 3.
				speedMultiplier = 3f;
				if (!collected) {
					Settings.decrementSpeedBall();
					speedBallActive = true;
					speedBallTimeLeft = bonusCooldown;
				}

				// The boost lasts 3 s, while the HUD cooldown lasts bonusCooldown (15 s).
				speedBallTask = resetExecutor.schedule(
						new SpeedResetTask(this), 3, TimeUnit.SECONDS);

				// Achievement counters update on every use, collected or bought.
				Settings.getStore().getAchievements().incrementUsedRocketInGames();
				Settings.getStore().getAchievements().flushUnusedRocketInGames();
				GameAssets.playSound(GameAssets.accelerationSound);
			}
			break;
		case TIME_MACHINE:
			if (collected || Settings.getStore().getTimeMachineCount() > 0) {
				// Slow motion lasts 3 s at a time scale of 0.3.
				slowMotion(3);

				// Only a bought time machine uses stock and starts the 15 s HUD cooldown.
				if (!collected) {
					Settings.decrementTimeMachine();
					timeMachineActive = true;
					timeMachineTimeLeft = bonusCooldown;
				}

				Settings.getStore().getAchievements().incrementUsedTimeMachineInGames();
				Settings.getStore().getAchievements().flushUnusedTimeMachineInGames();
				GameAssets.playSound(GameAssets.timeSlowSound);
			}
			break;
		case DESTROY_ALL_WALL:
			// A bought clear uses one bomb and starts its cooldown. In both cases the world is
			// asked to clear its walls and the device vibrates.
			if (collected || Settings.getStore().getDestroyAllWallsCount() > 0) {
				if (!collected) {
					Settings.decrementDestroyAllWall();
					destroyWallsActive = true;
					destroyWallsTimeLeft = bonusCooldown;
				}
				playField.requestClear();

				game.getActionResolver().destroyBonusVibrate();

				Settings.getStore().getAchievements().incrementUsedDestroyerInGames();
				Settings.getStore().getAchievements().flushUnusedDestroyerInGames();
				Settings.getStore().getAchievements().incrementUsedDestroyerForAllTime();
				GameAssets.playSound(GameAssets.explosionSound);
			}
			break;
		default:
		}
	}

	/**
	 * Example: slowMotion(3) sets the scale to 0.3 and schedules a reset 3 s later. A second call
	 * 1 s in cancels that reset and schedules a new one 3 s from then.
	 */
	private void slowMotion(int secs) {
		// A scale below 1 means the previous slow motion has not been reset yet, so its task is
		// still pending.
		if (timeScale < 1f) {
			slowMotionTask.cancel(false);
		}

		setTimeScale(.3f);

		// The reset task waits on the executor thread, then sets the time scale back to 1 on the
		// render thread.
		slowMotionTask = resetExecutor.schedule(
				new TimeScaleResetTask(this), secs, TimeUnit.SECONDS);
	}

	@Override
	public void reset() {
		playField.respawnBall();
		Settings.getStore().decrementRevival();
		slowMotion(1);
		Settings.saveStore();
		state = 1;

	}

	@Override
	public Double getScore() {
		return this.score;
	}

	/**
	 * Drawn inside render's open batch with the HUD camera, so all coordinates here are in screen
	 * units scaled by Settings.scale.
	 */
	private void drawHud() {
		// Top ribbon
		TextureRegion ribbonTop = null;
		// A purple ribbon marks a run that has passed the best stored score, but only while no
		// friend ribbon is shown.
		if (friendPhotoRegion == null && score > Settings.getStore().getHighscores()[0])
			ribbonTop = GameAssets.purpleGameRibbon;
		else
			ribbonTop = GameAssets.gameVioletRibbon;

		batch.draw(ribbonTop, -110f * Settings.scale, Settings.screenHeight - 88f
				* Settings.scale, ribbonTop.getRegionWidth() * Settings.scale,
				ribbonTop.getRegionHeight() * Settings.scale);
		TextRenderer.drawTextWidth(batch, GameAssets.yellowDigitRegions, timeText,
				-23f * Settings.scale, Settings.screenHeight - 65f
						* Settings.scale, 1f);

		batch.draw(GameAssets.timeBonusIndicator, 35f * Settings.scale, 10f
				* Settings.scale, GameAssets.timeBonusIndicator.getRegionWidth()
				* Settings.scale / 1.5f,
				GameAssets.timeBonusIndicator.getRegionHeight() * Settings.scale / 1.5f);
		// While on cooldown, the gauge gets the seconds left out of 15 and the whole seconds are
		// printed. Each extra digit moves the text 10 scaled units left, so "15" starts 10 units
		// left of "9".
		if (timeMachineActive) {
			timeMachineGauge.setElapsedTime(timeMachineTimeLeft);
			timeMachineGauge.setTargetValue(bonusCooldown);
			String time = String.valueOf((int) timeMachineTimeLeft);
			TextRenderer.drawTextWidth(batch,
					GameAssets.yellowLetterRegions, time, 40f * Settings.scale
							+ 10f * Settings.scale - (time.length() - 1) * 10
							* Settings.scale, 55f * Settings.scale, Settings.scale * .4f);
		}
		// The badge behind the stock count is chosen by digit count: 9 or less, 10 to 99, and 100
		// or more. Each badge has its own image and offset.
		if (Settings.getStore().getTimeMachineCount() <= 9) {
			batch.draw(
					GameAssets.sticky,
					(70f + GameAssets.timeBonusIndicator.getRegionWidth() / 1.5f - 92f)
							* Settings.scale,
					(GameAssets.timeBonusIndicator.getRegionHeight() / 1.5f - 39f)
							* Settings.scale, GameAssets.sticky.getRegionWidth()
							* Settings.scale / 1.5f,
					GameAssets.sticky.getRegionHeight() * Settings.scale / 1.5f);
		} else if (Settings.getStore().getTimeMachineCount() <= 99) {
			batch.draw(
					GameAssets.sticky0,
					(70f + GameAssets.timeBonusIndicator.getRegionWidth() / 1.5f - 93f)
							* Settings.scale,
					(GameAssets.timeBonusIndicator.getRegionHeight() / 1.5f - 39f)
							* Settings.scale, GameAssets.sticky0
							.getRegionWidth() * Settings.scale / 1.5f,
					GameAssets.sticky0.getRegionHeight() * Settings.scale / 1.5f);
		} else {
			batch.draw(
					GameAssets.sticky1,
					(70f + GameAssets.timeBonusIndicator.getRegionWidth() / 1.5f - 93f)
							* Settings.scale,
					(GameAssets.timeBonusIndicator.getRegionHeight() / 1.5f - 39f)
							* Settings.scale, GameAssets.sticky1
							.getRegionWidth() * Settings.scale / 1.5f,
					GameAssets.sticky1.getRegionHeight() * Settings.scale / 1.5f);
		}

		// Stock count drawn over the badge at 0.75 scale.
		TextRenderer.drawTextWidth(batch, GameAssets.bigLetterRegions, String
				.valueOf(Settings.getStore().getTimeMachineCount()),
				(27f + GameAssets.timeBonusIndicator.getRegionWidth() / 1.5f - 80f)
						* Settings.scale, (GameAssets.timeBonusIndicator
						.getRegionHeight() / 1.5f - 32f)
						* Settings.scale, .75f);

		// speed Ball
		batch.draw(GameAssets.speedBonusIndicator, Settings.centerX
				- GameAssets.timeBonusIndicator.getRegionWidth() / 3f
				* Settings.scale, 40f * Settings.scale,
				GameAssets.speedBonusIndicator.getRegionWidth()
						* Settings.scale / 1.5f,
				GameAssets.speedBonusIndicator.getRegionHeight()
						* Settings.scale / 1.5f);

		// Same cooldown display as the time machine, placed 85 scaled units up over the speed-ball
		// button.
		if (speedBallActive) {
			speedBallGauge.setElapsedTime(speedBallTimeLeft);
			speedBallGauge.setTargetValue(bonusCooldown);
			String time = String.valueOf((int) speedBallTimeLeft);
			TextRenderer.drawTextWidth(batch, GameAssets.yellowLetterRegions, time,
					Settings.centerX
							- GameAssets.timeBonusIndicator.getRegionWidth()
							/ 3f * Settings.scale + 10f * Settings.scale
							- (time.length() - 1) * 10 * Settings.scale,
					85f * Settings.scale, Settings.scale * .4f);
		}
		// Badge picked by how many digits the speed-ball stock has, with the same 9 and 99 limits.
		if (Settings.getStore().getSpeedBallCount() <= 9) {
			batch.draw(GameAssets.sticky, Settings.centerX + 6f * Settings.scale,
					(GameAssets.speedBonusIndicator.getRegionHeight() / 1.5f - 8f)
							* Settings.scale,
					GameAssets.sticky.getRegionWidth() * Settings.scale / 1.5f,
					GameAssets.sticky.getRegionHeight() * Settings.scale / 1.5f);
		} else if (Settings.getStore().getSpeedBallCount() <= 99) {
			batch.draw(GameAssets.sticky0, Settings.centerX + 6f * Settings.scale,
					(GameAssets.speedBonusIndicator.getRegionHeight() / 1.5f - 7f)
							* Settings.scale,
					GameAssets.sticky0.getRegionWidth() * Settings.scale / 1.5f,
					GameAssets.sticky0.getRegionHeight() * Settings.scale / 1.5f);
		} else {
			batch.draw(GameAssets.sticky1, Settings.centerX + 6f * Settings.scale,
					(GameAssets.speedBonusIndicator.getRegionHeight() / 1.5f - 7f)
							* Settings.scale,
					GameAssets.sticky1.getRegionWidth() * Settings.scale / 1.5f,
					GameAssets.sticky1.getRegionHeight() * Settings.scale / 1.5f);
		}

		TextRenderer.drawTextWidth(batch, GameAssets.bigLetterRegions, String
				.valueOf(Settings.getStore().getSpeedBallCount()),
				Settings.centerX - 27f * Settings.scale,
				GameAssets.speedBonusIndicator.getRegionHeight() / 1.5f
						* Settings.scale - 3f * Settings.scale, .75f);

		// Destroy all walls
		batch.draw(
				GameAssets.bombBonusIndicator,
				Settings.screenWidth
						- (GameAssets.bombBonusIndicator.getRegionWidth() / 1.5f + 35f)
						* Settings.scale,
				10f * Settings.scale,
				GameAssets.bombBonusIndicator.getRegionWidth() / 1.5f * Settings.scale,
				GameAssets.bombBonusIndicator.getRegionHeight() / 1.5f
						* Settings.scale);
		// Bomb cooldown display over the right-hand button.
		if (destroyWallsActive) {
			destroyWallsGauge.setElapsedTime(destroyWallsTimeLeft);
			destroyWallsGauge.setTargetValue(bonusCooldown);
			String time = String.valueOf((int) destroyWallsTimeLeft);
			TextRenderer.drawTextWidth(batch, GameAssets.yellowLetterRegions, time,
					Settings.screenWidth
							- (GameAssets.bombBonusIndicator.getRegionWidth() / 1.5f + 35f)
							* Settings.scale + 10f * Settings.scale
							- (time.length() - 1) * 10 * Settings.scale,
					55f * Settings.scale, Settings.scale * .4f);
		}
		// Badge picked by how many digits the bomb stock has, with the same 9 and 99 limits.
		if (Settings.getStore().getDestroyAllWallsCount() <= 9) {
			batch.draw(
					GameAssets.sticky,
					Settings.screenWidth
							- (GameAssets.bombBonusIndicator.getRegionWidth() / 1.5f - 35f)
							* Settings.scale,
					(GameAssets.timeBonusIndicator.getRegionHeight() / 1.5f - 38f)
							* Settings.scale, GameAssets.sticky.getRegionWidth()
							/ 1.5f * Settings.scale,
					GameAssets.sticky.getRegionHeight() / 1.5f * Settings.scale);
		} else if (Settings.getStore().getDestroyAllWallsCount() <= 99) {
			batch.draw(
					GameAssets.sticky0,
					Settings.screenWidth
							- (GameAssets.bombBonusIndicator.getRegionWidth() / 1.5f - 35f)
							* Settings.scale,
					(GameAssets.bombBonusIndicator.getRegionHeight() / 1.5f - 38f)
							* Settings.scale, GameAssets.sticky0
							.getRegionWidth() / 1.5f * Settings.scale,
					GameAssets.sticky0.getRegionHeight() / 1.5f * Settings.scale);
		} else {
			batch.draw(
					GameAssets.sticky1,
					Settings.screenWidth
							- (GameAssets.bombBonusIndicator.getRegionWidth() / 1.5f - 35f)
							* Settings.scale,
					(GameAssets.bombBonusIndicator.getRegionHeight() / 1.5f - 38f)
							* Settings.scale, GameAssets.sticky1
							.getRegionWidth() / 1.5f * Settings.scale,
					GameAssets.sticky1.getRegionHeight() / 1.5f * Settings.scale);
		}

		TextRenderer.drawTextWidth(batch, GameAssets.bigLetterRegions, String
						.valueOf(Settings.getStore().getDestroyAllWallsCount()), Settings.screenWidth
						- GameAssets.bombBonusIndicator.getRegionWidth() / 1.5f
						* Settings.scale,
				(GameAssets.bombBonusIndicator.getRegionHeight() / 1.5f - 32f)
						* Settings.scale, .75f);

		// "High Score" Ribbon
		if (friendPhotoRegion != null) {
			batch.draw(
					GameAssets.highScoreRibbon,
					(GameAssets.gameVioletRibbon.getRegionWidth() - 150)
							* Settings.scale,
					Settings.screenHeight - 80f * Settings.scale,
					GameAssets.highScoreRibbon.getRegionWidth()
							* Settings.scale,
					GameAssets.highScoreRibbon.getRegionHeight()
							* Settings.scale);
			// The photo is drawn at a fixed 50×50 scaled units, while the fallback image keeps its
			// own region size.
			if (friendUser.getPhoto() != null
					&& game.getActionResolver().hasNetwork()) {
				batch.draw(friendPhotoRegion,
						(GameAssets.gameVioletRibbon.getRegionWidth() - 116)
								* Settings.scale,
						Settings.screenHeight - 74f * Settings.scale,
						50f * Settings.scale, 50f * Settings.scale);

			} else {
				batch.draw(friendPhotoRegion,
						(GameAssets.gameVioletRibbon.getRegionWidth() - 119)
								* Settings.scale,
						Settings.screenHeight - 77f * Settings.scale,
						friendPhotoRegion.getRegionWidth() * Settings.scale,
						friendPhotoRegion.getRegionHeight() * Settings.scale);
				TextRenderer.drawTextWidth(
						batch,
						GameAssets.yellowLetterRegions,
						friendUser.getName().substring(0, 1).toLowerCase(),
						(GameAssets.gameVioletRibbon.getRegionWidth() - 158)
								* Settings.scale,
						Settings.screenHeight - 80f * Settings.scale, .8f);
			}

			TextRenderer.drawTextWidth(batch, GameAssets.yellowDigitRegions,
					friendUser.getResult(),
					(GameAssets.gameVioletRibbon.getRegionWidth() - 86)
							* Settings.scale, Settings.screenHeight - 65f
							* Settings.scale, 1f);
		}

		// Coins
		batch.draw(GameAssets.coin, Settings.screenWidth
				- (GameAssets.coin.getRegionWidth() / 2f + 10f) * Settings.scale,
				Settings.screenHeight
						- (GameAssets.gameVioletRibbon.getRegionHeight()
								+ GameAssets.coin.getRegionHeight() / 2 + 10)
						* Settings.scale, GameAssets.coin.getRegionWidth()
						/ 2f * Settings.scale,
				GameAssets.coin.getRegionHeight() / 2f * Settings.scale);
		// The count's x is pulled left by 0.4 of a digit's width per digit, which keeps the number
		// right-aligned next to the coin as it grows.
		TextRenderer
				.drawTextWidth(batch,
						GameAssets.yellowLetterRegions,
						String.valueOf(coinCount),
						Settings.screenWidth
								- GameAssets.yellowDigitRegions.get("0")
										.getRegionWidth()
								* .4f
								* String.valueOf(coinCount).length()
								* Settings.scale
								- (GameAssets.coin.getRegionWidth() + 30)
								* Settings.scale,
						Settings.screenHeight
								- (GameAssets.gameVioletRibbon
										.getRegionHeight() + GameAssets.coin
										.getRegionHeight() * 2.5f / 4f)
								* Settings.scale, .4f);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		renderer.render();

		camera.update();

		// Set camera to SpriteBatch
		batch.setProjectionMatrix(camera.combined);

		batch.enableBlending();
		batch.begin();

		switch (state) {
		case 0: // ready
			// The ready image uses unscaled offsets and size, unlike the rest of the HUD.
			batch.draw(GameAssets.readyRegion, Settings.centerX - 96f,
					Settings.centerY - 16f, GameAssets.readyRegion
							.getRegionWidth(), GameAssets.readyRegion
							.getRegionHeight());

			break;
		case 1: // running
			drawHud();

			break;

		case 2: // paused
			// Paused: the HUD under a full-screen shadow, with resume and quit drawn at the same
			// rectangles as resumeButton and menuButton.
			drawHud();

			batch.draw(GameAssets.gameOverShadow, 0, 0, Settings.screenWidth,
					Settings.screenHeight);
			batch.draw(GameAssets.resume, Settings.centerX
					- GameAssets.resume.getRegionWidth() * Settings.scale / 2,
					Settings.centerY * 1.2f, GameAssets.resume
							.getRegionWidth() * Settings.scale,
					GameAssets.resume.getRegionHeight() * Settings.scale);
			batch.draw(GameAssets.quit, Settings.centerX
					- GameAssets.quit.getRegionWidth() * Settings.scale / 2,
					Settings.centerY * 0.7f, GameAssets.quit.getRegionWidth()
							* Settings.scale, GameAssets.quit
							.getRegionHeight() * Settings.scale);
			break;

		case 4: // bonus over
			// End panels draw themselves with the final timer text. The bonus-over panel also gets
			// the score.
			BonusOverPanel.getInstance(game, this).drawPanel(batch, timeText, score,
					stage);
			break;

		case 5: // game over
			GameOverScreen.getInstance(game, this).drawScreen(batch,
					timeText, stage);
			break;
		}

		batch.end();

		// limit the frame delta
		if (delta > 0.1f) {
			delta = 0.1f;
		}

		switch (state) {
		case 0: // ready
			if (Gdx.input.justTouched()) {
				state = 1;
			}
			break;

		case 1: // running
			// A world status of 0 is the only case in which input, movement, score and cooldowns
			// advance.
			if (this.playField.getStatus() == 0) {
				if (Gdx.input.justTouched()) {
					camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
					renderer.getCamera().unproject(
							worldTouchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

					// Unprojection uses two cameras. HUD buttons are tested in screen-camera space
					// (touchPoint), and bonuses and hazards in world-camera space (worldTouchPoint).
					if (timeMachineButton.contains(touchPoint.x, touchPoint.y)) {
						// A button tap fires its bonus only when that bonus is not on HUD
						// cooldown. A tap during cooldown does nothing.
						if (!timeMachineActive)
							onBonusToggled(BonusType.TIME_MACHINE, false);
					} else if (speedBallButton.contains(touchPoint.x, touchPoint.y)) {
						if (!speedBallActive)
							onBonusToggled(BonusType.SPEED_BALL, false);
					} else if (destroyWallsButton.contains(touchPoint.x, touchPoint.y)) {
						if (!destroyWallsActive)
							onBonusToggled(BonusType.DESTROY_ALL_WALL, false);
					} else if (!this.playField.collectBonus(worldTouchPoint)
							&& !this.playField.hitHazard(worldTouchPoint)) {
						GameAssets.playSound(GameAssets.clickSound);
						state = 2;
						break;
					}
				}

				renderer.setCameraFollowing(true);

				/** Movement controls **/
				ApplicationType appType = Gdx.app.getType();
				if (appType != ApplicationType.Android
						&& appType != ApplicationType.iOS) {
					// Keyboard commands for desktop
					float dx = 0, dy = 0;
					if (Gdx.input.isKeyPressed(Keys.LEFT)) {
						// LEFT gives +10 and RIGHT gives −10. UP climbs faster as the height level
						// grows, for example 5 + 300/100 = 8 at level 300.
						dx = 10f;
					} else if (Gdx.input.isKeyPressed(Keys.RIGHT)) {
						dx = -10f;
					}

					if (Gdx.input.isKeyPressed(Keys.UP)) {
						dy = 5f + this.playField.getHeightLevel() / 100f;
					} else if (Gdx.input.isKeyPressed(Keys.DOWN)) {
						dy = -5f;
					}
					this.playField.update(delta, dx, dy);
				} else {
					// Accelerometer controls for iOS and Android
					float dx = Gdx.input.getAccelerometerX();
					// Tilt beyond ±2.5 becomes 2.5 plus a scroll-speed bonus, keeping its sign.
					// For example, tilt 4 at scroll speed 64 gives 2.5 + 2 = 4.5. Smaller tilts
					// pass through unchanged.
					if (dx > 2.5f)
						dx = 2.5f + this.playField.getScrollSpeed() / 32f;
					else if (dx < -2.5f)
						dx = -2.5f - this.playField.getScrollSpeed() / 32f;
					// During a boost, 4.5 becomes 13.5. Climb speed is the scroll speed divided by
					// 2.6, times the multiplier, so 64 gives about 24.6, or about 73.8 when
					// boosted.
					this.playField.update(delta, speedMultiplier >= 1f ? dx
							* speedMultiplier : dx,
							this.playField.getScrollSpeed() / 2.6f
									* (speedMultiplier >= 1f ? speedMultiplier : 1f));
				}

				if (this.playField.getHeightLevel() != score) {
					// Example: distance 65.43218 rounds to 65.432. The date becomes 65432 ms,
					// which formats as "00:01:05.432".
					score = Math
							.round(this.playField.getDistance() * 1000f) / 1000.0;

					// Setting timer text
					timeDate.setTime((long) (score * 1000));

					timeText = timeFormat.format(timeDate);

					// Dropping the last digit leaves hundredths, so "00:01:05.432" becomes
					// "00:01:05.43".
					timeText = timeText.substring(0, timeText.length() - 1);
				}

				// bonuses usage
				if (speedBallActive) {
					speedBallTimeLeft -= delta;
					if (speedBallTimeLeft <= 0)
						speedBallActive = false;
				}

				if (timeMachineActive) {
					timeMachineTimeLeft -= delta;
					if (timeMachineTimeLeft <= 0)
						timeMachineActive = false;
				}

				if (destroyWallsActive) {
					destroyWallsTimeLeft -= delta;
					if (destroyWallsTimeLeft <= 0)
						destroyWallsActive = false;
				}

				// Every 10 units of score past the last checkpoint earns one coin. Example:
				// checkpoint 0 and score 10.001 give a coin, and the next one comes after 20.001.
				if (score - lastCheckpoint > 10) {
					onCoinCollected();

					// The floating coin appears at a HUD point under the ribbon, converted into
					// world coordinates so the world can spawn it there.
					float x = GameAssets.gameVioletRibbon
							.getRegionWidth() / 3 * Settings.scale;
					float y = GameAssets.gameVioletRibbon
							.getRegionHeight()
							* 1.5f * Settings.scale;

					Vector3 v = new Vector3();
					renderer.getCamera().unproject(v.set(x, y, 0));
					playField.spawnCoin(v.x, v.y,
							Projectile.TYPE_FLOATING);

					lastCheckpoint = score;
				}

			}
			// the ball has crashed
			if (this.playField.getStatus() == 2) {
				if (Settings.getStore().getHighscores().length == 0
						|| Settings.getStore().getHighscores()[0] <= score)
					this.state = 4;
				else if (Settings.getStore().getHighscores()[0] - score < 10
						&& Settings.getStore().getHighscores()[0] - score > 0)
					this.state = 4;
				else
					this.state = 5;

				// The final time text is formatted the same way as the running timer, and the
				// panels show it.
				timeDate.setTime((long) (score * 1000));

				timeText = timeFormat.format(timeDate);
				timeText = timeText.substring(0, timeText.length() - 1);
			}

			ArrayList<GPUser> prevFriendsScores = game.getActionResolver()
					.getFriendsScores();
			ArrayList<GPUser> currentFriendsScores = game.getActionResolver()
					.getFriendsScores();

			// The avatar is rebuilt only when the list's first friend changes, or when network
			// availability changed since the last choice.
			if (currentFriendsScores != null
					&& currentFriendsScores.size() > 0
					&& (friendUser == null
							|| !friendUser.equals(currentFriendsScores.get(0)) || friendPhotoNetwork != game
							.getActionResolver().hasNetwork())) {

				// The assignment inside the condition records the network state used for this
				// choice. The photo is downloaded only when a photo URL exists and the network is
				// up.
				if (currentFriendsScores.get(0).getPhoto() != null
						&& (friendPhotoNetwork = game.getActionResolver().hasNetwork())) {
					try {
						String url = currentFriendsScores.get(0).getPhoto();
						friendPhotoPixmap = GPInfoLoader
								.syncDownloadPixmapFromURL(new URL(url));
						Texture texture = new Texture(friendPhotoPixmap);
						// The avatar uses the 56×56 corner at the texture's origin.
						friendPhotoRegion = new TextureAtlas.AtlasRegion(texture, 0,
								0, 56, 56);
						friendUser = currentFriendsScores.get(0);

					} catch (MalformedURLException e) {
						// A malformed URL leaves friendUser unchanged, so the rebuild condition
						// still holds and the attempt repeats on the next frame.
						e.printStackTrace();
					}
				} else {
					// Without a photo or a network, the placeholder image is used with the
					// friend's data.
					friendPhotoRegion = GameAssets.emptyUserImage;
					friendUser = currentFriendsScores.get(0);
				}
			}

			// Friend scores are compared against the score × 1000, the same millisecond scale as
			// the timer. A beaten friend is removed from the front of the returned list.
			if (friendUser != null
					&& friendUser.getScore() < score * 1000
					&& prevFriendsScores != null
					&& prevFriendsScores.size() > 0) {
				prevFriendsScores.remove(0);
				prevFriendsScores.trimToSize();
			}

			// With no friend entries left, the friend ribbon is hidden and the top ribbon can
			// change colour.
			if (prevFriendsScores == null || prevFriendsScores.size() == 0) {
				friendPhotoRegion = null;
			}

			break;

		case 2: // paused
			if (Gdx.input.justTouched()) {

				camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

				// Hit testing uses the same screen-camera space as the overlay drawing.
				if (resumeButton.contains(touchPoint.x, touchPoint.y)) {
					GameAssets.playSound(GameAssets.clickSound);
					state = 1;
					break;
				} else if (menuButton.contains(touchPoint.x, touchPoint.y)) {
					// Quitting from pause records the run first, then leaves for the tutorial
					// screen on the first game, or for an ad and the main menu otherwise.
					onEnd();
					restartPending = false;

					if (Settings.getStore().isFirstGame()) {
						GameAssets.playSound(GameAssets.clickSound);
						Settings.getStore().setFirstGame(false);
						game.setScreen(new TwistScreen(game));
					} else {
						GameAssets.playSound(GameAssets.clickSound);
						game.getActionResolver().showAD();
						game.setScreen(MainMenuScreen.getInstance(game));
					}

					break;

				}
			}
			// The world camera stops following while paused.
			renderer.setCameraFollowing(false);

			break;

		case 3:
			if (Gdx.input.justTouched()) {
				// Touching in this state replaces the world and renderer, but keeps the batch,
				// score and coins, and resumes running.
				this.playField = new GameWorld(this);
				renderer = new WorldRenderer(this.batch, this.playField);
				renderer.setCameraFollowing(false);
				this.state = 1;
			}
			break;
		case 4: // bonus over
			renderer.setCameraFollowing(false);
			// The panels animate their popups with the clamped delta while the world camera stays
			// still.
			BonusOverPanel.getInstance(game, instance).updatePopups(delta);
			break;

		case 5: // game over
			renderer.setCameraFollowing(false);
			GameOverScreen.getInstance(game, instance).updatePopups(delta);

			break;

		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		if (state == 1)
			state = 2;
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/** Restarts the game from the beginning. */
	public void restartGame() {
		restart();
	}

	/** Leaves the game for the menu as the panels' quit does: an ad, then the main menu. */
	public void immediateQuitGame() {
		// Shows an ad, then returns to the main menu and clears any pending continuation.
		game.getActionResolver().showAD();
		game.setScreen(MainMenuScreen.getInstance(game));
		restartPending = false;
	}

	/**
	 * The time scale is also the renderer's camera follow factor, so the camera trails more
	 * loosely during slow motion.
	 */
	private void setTimeScale(float timeScale) {
		this.timeScale = timeScale;
		renderer.setFollowFactor(timeScale);
	}

	@Override
	public void backKeyPressed() {
		// BACK pauses a running game. In the panel states it first closes an open popup. Otherwise
		// it resets the panel and returns to the menu. The store is saved in every case.
		if (state == 1) {
			GameAssets.playSound(GameAssets.clickSound);
			state = 2;
			// Pausing drops any pending continuation, so a later getInstance starts a new run.
			restartPending = false;
		} else if (state == 4) {
			// While the panel is ignoring input, a popup is open. BACK enables input again and
			// turns off buy-more instead of leaving.
			if (BonusOverPanel.getInstance(game, this).isIgnoringInput()) {
				BonusOverPanel.getInstance(game, this).enableInput();
				BonusOverPanel.getInstance(game, this)
						.setBuyMoreEnabled(false);
			} else {
				GameAssets.playSound(GameAssets.clickSound);

				// The panel leaves its shop view, its continue price is reset and its popups go
				// back to the pool before the screen changes.
				BonusOverPanel.getInstance(game, this).hideShop();
				BonusOverPanel.getInstance(game, this)
						.setContinuePrice(BasePanel.defaultContinuePrice);
				BonusOverPanel.getInstance(game, this).clearPopups();

				game.getActionResolver().showAD();
				game.setScreen(MainMenuScreen.getInstance(game));
				restartPending = false;
			}

		} else if (state == 5) {
			// Same handling for the game-over panel: close an open popup first, otherwise reset
			// the panel and leave for the menu.
			if (GameOverScreen.getInstance(game, this).isIgnoringInput()) {
				GameOverScreen.getInstance(game, this).enableInput();
				GameOverScreen.getInstance(game, this).setBuyMoreEnabled(false);
			} else {
				GameAssets.playSound(GameAssets.clickSound);

				GameOverScreen.getInstance(game, this).hideShop();
				GameOverScreen.getInstance(game, this)
						.setContinuePrice(BasePanel.defaultContinuePrice);
				GameOverScreen.getInstance(game, this).clearPopups();

				game.getActionResolver().showAD();
				game.setScreen(MainMenuScreen.getInstance(game));

				restartPending = false;
			}

		}

		// Runs after every BACK press, whichever branch ran.
		Settings.saveStore();
	}

	// Restores the normal time scale after the slow motion
	private static class TimeScaleResetTask implements Runnable {

		/**
		 * The screen whose time scale is restored when this task runs.
		 */
		private GameScreen screen;

		public TimeScaleResetTask(GameScreen screen) {
			this.screen = screen;
		}

		/**
		 * This runs on the executor thread and hands the change to the render thread, which reads
		 * the time scale and camera follow factor.
		 */
		public void run() {
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					screen.setTimeScale(1f);
				}
			});
		}
	}

	// Ends the speed ball boost
	private static class SpeedResetTask implements Runnable {

		/**
		 * The screen whose speed multiplier is set back to 1.
		 */
		private GameScreen screen;

		public SpeedResetTask(GameScreen screen) {
			this.screen = screen;
		}

		/**
		 * This runs on the executor thread 3 s after a speed boost and restores normal tilt and
		 * climb speed on the render thread.
		 */
		public void run() {
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					// Runs on the render thread, so render never reads a half-finished change.
					// Tilt and climb return to normal after the next update.
					screen.speedMultiplier = 1f;
				}
			});
		}
	}
}
