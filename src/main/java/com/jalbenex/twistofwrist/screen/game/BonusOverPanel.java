/*
 * Builds and draws the game-over screen as one shared panel: getInstance creates it once,
 * createButtons must run before drawPanel because drawPanel uses the buttons it creates, and
 * drawPanel is called each frame with a batch that is already begun. The button listeners and the
 * drawing share the inherited flags shopShown, ignoreInput and continuePrice. The no button sets
 * shopShown, which switches the next frame from the continue prompt to the booster shop. A
 * purchase without enough coins sets ignoreInput, which blocks every other listener and makes
 * drawPanel draw the coin shop overlay until the buy-more button clears the flag.
 */
package com.jalbenex.twistofwrist.screen.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalbenex.twistofwrist.GameAssets;
import com.jalbenex.twistofwrist.MainGame;
import com.jalbenex.twistofwrist.Settings;
import com.jalbenex.twistofwrist.SocialNetworks.SocialNetworksTypes;
import com.jalbenex.twistofwrist.callbacks.ScoreListener;
import com.jalbenex.twistofwrist.pool.TimedBlockPool;
import com.jalbenex.twistofwrist.screen.GameScreen;
import com.jalbenex.twistofwrist.screen.ScreenFactory;
import com.jalbenex.twistofwrist.render.TextRenderer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public final class BonusOverPanel extends BasePanel {
	/**
	 * Created lazily by getInstance and then reused, so the game and listener passed on the first
	 * call are the ones every later caller gets.
	 */
	private static BonusOverPanel instance;
	public static boolean shownOnce = false;
	
	public static BonusOverPanel getInstance(MainGame game, ScoreListener scoreListener) {
		if (instance == null)
			instance = new BonusOverPanel(game, scoreListener);
		
		return instance;
	}

	@Override
	public final void createButtons(Stage stage) {
		playAgainButton = createButton(GameAssets.playAgain, GameAssets.playAgainActive, stage, Settings.scale, Settings.scale);
		// Subtracting half the scaled region width centres the button on centerX.
		playAgainButton.setPosition(Settings.centerX - (GameAssets.playAgain.getRegionWidth()*Settings.scale / 2), 80*Settings.scale);
		playAgainButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!ignoreInput) {
					GameAssets.playSound(GameAssets.clickSound);
					// An ad is requested only when the finished run scored at least 15.
					if(scoreListener.getScore() >= 15f) {
						game.getActionResolver().showAD();
					}
					// Clearing this makes the next game over open on the continue prompt rather
					// than the shop.
					shopShown = false;
					// Resets the escalating continue price that yesButton doubles, so every new
					// run starts at the default.
					continuePrice = BasePanel.defaultContinuePrice;
					// Popups are cleared before the restart so that purchase popups do not carry
					// over into the new run.
					clearPopups();
					((GameScreen)game.getScreen()).restart();
				}
			}
		});

		twitterButton = createButton(GameAssets.twitterSmall, GameAssets.twitterSmallActive, stage, Settings.scale, Settings.scale);
		// Facebook sits at x 350 and Twitter at facebookWidth + 365, leaving a 15-unit gap between
		// them. Google+ starts at facebookWidth + twitterWidth + 385, 20 units past Twitter's
		// right edge, and sits one unit lower.
		twitterButton.setPosition((GameAssets.facebookSmall.getRegionWidth() + 365)*Settings.scale, Settings.screenHeight - 270*Settings.scale - GameAssets.gameVioletRibbon.getRegionHeight()*Settings.scale);
		twitterButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!ignoreInput) {
					// The screenshot covers the full width and a third of the height, and it is
					// taken before rateTweet is called.
					game.getActionResolver().makeScreenshot(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()/3, Gdx.gl);
					game.getActionResolver().rateTweet(4);
				}
			}
		});

		facebookButton = createButton(GameAssets.facebookSmall, GameAssets.facebookSmallActive, stage, Settings.scale, Settings.scale);
		facebookButton.setPosition(350*Settings.scale, Settings.screenHeight - 270*Settings.scale - GameAssets.gameVioletRibbon.getRegionHeight()*Settings.scale);
		facebookButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!ignoreInput) {
					// The score is sent as the text from its toString.
					game.getActionResolver().submitScoreToFB(scoreListener.getScore().toString());
				}
			}
		});

		googlePlusButton = createButton(GameAssets.googlePlusSmall, GameAssets.googlePlusSmallActive, stage, Settings.scale, Settings.scale);
		googlePlusButton.setPosition((GameAssets.facebookSmall.getRegionWidth() + GameAssets.twitterSmall.getRegionWidth() + 385)*Settings.scale, 
				Settings.screenHeight - 271*Settings.scale - GameAssets.gameVioletRibbon.getRegionHeight()*Settings.scale);
		googlePlusButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!ignoreInput) {
					game.getActionResolver().showSocialNetworkHomepage(SocialNetworksTypes.GOOGLE);
				}
			}
		});

		// The three buy buttons follow one rule: time machine and speed ball cost 220 and
		// destroy-all-wall costs 400, and each grants 10. Without enough coins, ignoreInput is
		// set, which locks every other listener, and the buy-more button is shown.
		buyTimeMachineButton = createButton(GameAssets.btn220, GameAssets.btn220Active, stage, Settings.scale, Settings.scale);
		buyTimeMachineButton.setPosition(40*Settings.scale, 268*Settings.scale);
		
		buyTimeMachineButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!ignoreInput) {
					GameAssets.playSound(GameAssets.clickSound);
					
					// Coins are checked before they are removed, so they are taken only when the
					// full price is available. With 219 coins, for example, the purchase falls to
					// the else branch.
					if (Settings.getStore().getCoins() >= 220) {
						Settings.getStore().removeCoins(220);
						Settings.getStore().incrementTimeMachine(10);
						// Popups appear at x 60, 260 and 460, which puts one over each of the
						// three shop columns, 200 units apart.
						popups.add(obtainPopup(60*Settings.scale, 400*Settings.scale));
					} else {
						ignoreInput = true;
						resetButtons();
						setBuyMoreEnabled(true);
					}
				}
			}
		});

		buySpeedBallButton = createButton(GameAssets.btn220, GameAssets.btn220Active, stage, Settings.scale, Settings.scale);
		// The buy buttons are laid out left to right. Each x is 40 plus the widths of the bonus
		// images before it.
		buySpeedBallButton.setPosition(40*Settings.scale + GameAssets.buyTimeBonus.getRegionWidth()*Settings.scale, 268*Settings.scale);
		buySpeedBallButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!ignoreInput) {
					GameAssets.playSound(GameAssets.clickSound);
					if (Settings.getStore().getCoins() >= 220) {
						Settings.getStore().removeCoins(220);
						Settings.getStore().incrementSpeedBall(10);
						popups.add(obtainPopup(260*Settings.scale, 400*Settings.scale));
					} else {
						ignoreInput = true;
						resetButtons();
						setBuyMoreEnabled(true);
					}
				}
			}
		});

		buyDestroyAllWallButton = createButton(GameAssets.btn400, GameAssets.btn400Active, stage, Settings.scale, Settings.scale);
		buyDestroyAllWallButton.setPosition(40*Settings.scale + GameAssets.buyTimeBonus.getRegionWidth()*Settings.scale + GameAssets.buySpeedBonus.getRegionWidth()*Settings.scale, 268*Settings.scale); 
		buyDestroyAllWallButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!ignoreInput) {
					GameAssets.playSound(GameAssets.clickSound);
					
					if (Settings.getStore().getCoins() >= 400) {
						Settings.getStore().removeCoins(400);
						Settings.getStore().incrementDestroyAllWall(10);
						popups.add(obtainPopup(460*Settings.scale, 400*Settings.scale));
					} else {
						ignoreInput = true;
						resetButtons();
						setBuyMoreEnabled(true);
					}
				}
			}
		});

		yesButton = createButton(GameAssets.yesButton, GameAssets.yesButtonActive, stage, Settings.scale * 1.3f, Settings.scale * 1.3f);
		// Yes sits left of centre by 1.5 button widths plus 30. No sits right of centre by half a
		// width minus 10. Both are three button heights below centerY.
		yesButton.setPosition(Settings.centerX - GameAssets.yesButton.getRegionWidth() * 1.5f * Settings.scale - 30*Settings.scale, Settings.centerY - GameAssets.yesButton.getRegionHeight() * 3 * Settings.scale);
		yesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!ignoreInput) {
					resetButtons();
					if (scoreListener != null) {
						// Each paid continue doubles the price, e.g. 250, then 500, then 1000.
						if (Settings.getStore().getCoins() >= continuePrice) {
							// The score state is reset before the coins are taken. The int cast
							// drops any fraction of the price.
							scoreListener.reset();
							Settings.getStore().removeCoins((int) continuePrice);
							// The doubled price stays in place until the play-again button resets
							// it to BasePanel.defaultContinuePrice.
							continuePrice *= 2;
						} else {
							// Without enough coins the run ends. The game screen is flagged for
							// restart and the game switches to the screen ScreenFactory returns
							// after setReturning.
							GameScreen.requestRestart();
							ScreenFactory.obtain(game);
							ScreenFactory.setReturning();
							game.setScreen(ScreenFactory.obtain(game));
						}
					}
				}
			}
		});

		noButton = createButton(GameAssets.noButton, GameAssets.noButtonActive, stage, Settings.scale * 1.3f, Settings.scale * 1.3f);
		noButton.setPosition(Settings.centerX + GameAssets.noButton.getRegionWidth() * Settings.scale/2 - 10*Settings.scale, Settings.centerY - GameAssets.noButton.getRegionHeight() * 3 * Settings.scale);
		noButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!ignoreInput) {
					resetButtons();
					// From the next drawPanel call, the yes and no buttons are hidden and the
					// booster shop is drawn instead.
					if (scoreListener != null) shopShown = true;
				}
			}
		});

		buyMoreButton = createButton(GameAssets.okButton, GameAssets.okButtonActive, stage, Settings.scale, Settings.scale);
		// The button is centred using the yes button's width and placed 130 units below centre.
		buyMoreButton.setPosition(Settings.centerX - GameAssets.yesButton.getRegionWidth()*Settings.scale/2, Settings.centerY - 130*Settings.scale);

		buyMoreButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Unlike the other buttons, this one acts only while ignoreInput is set. It is the
				// only way out of the coin shop overlay.
				if (ignoreInput) {
					ignoreInput = false;
					resetButtons();
					setBuyMoreEnabled(false);
				}
			}
		});
		
		// The button starts hidden, because it is needed only after a purchase fails.
		setBuyMoreEnabled(false);
		resetButtons();
	}
	
	/**
	 * draws the game over panel with the highscore state, the run's time and
	 * either the continue prompt or the booster shop
	 */
	public final void drawPanel(SpriteBatch b, String timeText, Double score, Stage stage) {
		// The batch must already be begun on entry. It is ended so that blending can be switched
		// off for the opaque full-screen background and then switched back on for the sprites
		// drawn over it.
		b.end();
		b.disableBlending();
		b.begin();
		b.draw(GameAssets.backgroundRegion, 0, 0, Settings.screenWidth, Settings.screenHeight);
		b.end();
		b.enableBlending();
		b.begin();
		// The shop buttons are disabled every frame. Only the shop branch below turns them back
		// on.
		disableShopButtons();
		setMenuEnabled(true);
		
		// A tie counts as a new high score, and so does an empty table. With a best of 45.2, a
		// score of 45.2 takes this branch.
		boolean newHighScore = (Settings.getStore().getHighscores().length == 0) || Settings.getStore().getHighscores()[0] <= score;
		// This holds when the score is under the best by less than 10. With a best of 50, a score
		// of 42 gives 8 and qualifies, while 38 gives 12 and does not. Short-circuiting means
		// index 0 is read here only when the table is not empty.
		boolean almostHighScore = !newHighScore && (Settings.getStore().getHighscores()[0] - score) < 10 && (Settings.getStore().getHighscores()[0] - score) > 0;
		
		if (newHighScore) {
			b.draw(GameAssets.newHighScore, Settings.centerX - GameAssets.newHighScore.getRegionWidth()*Settings.scale/2, 
					Settings.screenHeight + (-100 - GameAssets.newHighScore.getRegionHeight())*Settings.scale, 
					GameAssets.newHighScore.getRegionWidth()*Settings.scale, 
					GameAssets.newHighScore.getRegionHeight()*Settings.scale);
			b.draw(GameAssets.highScorePurpleRibbon, -120*Settings.scale,
					Settings.screenHeight + (-263 - GameAssets.highScorePurpleRibbon.getRegionHeight())*Settings.scale, 
					GameAssets.highScorePurpleRibbon.getRegionWidth()*Settings.scale, 
					GameAssets.highScorePurpleRibbon.getRegionHeight()*Settings.scale);

		} else if (almostHighScore) {
			// The best score is taken as seconds and turned into milliseconds. The cast truncates,
			// so 12.5069 becomes 12506 ms.
			long millis = (long) (Settings.getStore().getHighscores()[0]*1000);
			Date d = new Date();
			// Formatted in UTC, so the hour field reads zero on any time zone.
			d.setTime(millis);
			String time = timeFormat.format(d);
			// Drops the last character of the "HH:mm:ss.SSS" output, so a formatted "00:00:12.506"
			// is drawn as "00:00:12.50".
			time = time.substring(0, time.length() - 1);
			
			b.draw(GameAssets.almostHighScore, Settings.centerX - GameAssets.almostHighScore.getRegionWidth()*Settings.scale/2, 
					Settings.screenHeight + (-50 - GameAssets.almostHighScore.getRegionHeight())*Settings.scale, 
					GameAssets.almostHighScore.getRegionWidth()*Settings.scale, 
					GameAssets.almostHighScore.getRegionHeight()*Settings.scale);
			b.draw(GameAssets.highScoreRibbonWithText, 0, 
					Settings.screenHeight + (-200 - GameAssets.highScoreRibbonWithText.getRegionHeight())*Settings.scale, 
					GameAssets.highScoreRibbonWithText.getRegionWidth()*Settings.scale, 
					GameAssets.highScoreRibbonWithText.getRegionHeight()*Settings.scale);
			b.draw(GameAssets.gameVioletRibbon, -120*Settings.scale,
					Settings.screenHeight + (-270 - GameAssets.gameVioletRibbon.getRegionHeight())*Settings.scale, 
					GameAssets.gameVioletRibbon.getRegionWidth()*Settings.scale, 
					GameAssets.gameVioletRibbon.getRegionHeight()*Settings.scale);
			TextRenderer.drawTextWidth(b, GameAssets.yellowDigitRegions, time, 
					165*Settings.scale, 
					Settings.screenHeight + (-175 - GameAssets.highScoreRibbonWithText.getRegionHeight())*Settings.scale, 
					1f);
		}
		
		// The run's time is drawn on the violet ribbon whichever banner was shown.
		TextRenderer.drawTextWidth(b, GameAssets.yellowDigitRegions, timeText, 
				-25*Settings.scale, 
				Settings.screenHeight + (-248 - GameAssets.gameVioletRibbon.getRegionHeight())*Settings.scale, 
				1f);
		
		// In shop mode the yes and no buttons are both hidden and disabled, so they cannot be
		// clicked behind the shop.
		if (shopShown) {
			yesButton.setDisabled(true);
			yesButton.setVisible(false);
			noButton.setDisabled(true);
			noButton.setVisible(false);
			b.draw(GameAssets.boosterBuyText, Settings.centerX - GameAssets.boosterBuyText.getRegionWidth()*Settings.scale/2, Settings.centerY + GameAssets.boosterBuyText.getRegionHeight()*Settings.scale,
					GameAssets.boosterBuyText.getRegionWidth()*Settings.scale, GameAssets.boosterBuyText.getRegionHeight()*Settings.scale);
			String coins = String.valueOf(Settings.getStore().getCoins());
			// This centres the whole line "you have", coin count and coin icon by taking half of
			// its combined width from centerX. Each glyph is 0.75 scale, with 11 taken off per
			// digit and 3 per letter to tighten the spacing.
			Float totalWidth = Settings.centerX - 
					((GameAssets.yellowLetterRegions.get("1").getRegionWidth() * 0.75f - 11)*coins.length() + 
					(GameAssets.bigLetterRegions.get("a").getRegionWidth() * 0.75f - 3)*"you have".length() + 
					GameAssets.coin.getRegionHeight() * 0.75f - 15)/2*Settings.scale;
			TextRenderer.drawTextSpaced(b, GameAssets.bigLetterRegions, "you have", totalWidth, Settings.centerY + 35*Settings.scale, 0.75f, -10f*Settings.scale);
			// The cursor moves past the drawn text so that the count and coin follow it directly.
			totalWidth += (GameAssets.bigLetterRegions.get("a").getRegionWidth() * 0.75f - 3)*"you have".length()*Settings.scale;
			
			TextRenderer.drawTextSpaced(b, GameAssets.yellowLetterRegions, coins, totalWidth, Settings.centerY + 30*Settings.scale, 0.75f, -20f);
			totalWidth += (GameAssets.yellowLetterRegions.get("1").getRegionWidth() * 0.75f - 11)*coins.length()*Settings.scale;
			b.draw(GameAssets.coin, totalWidth, Settings.centerY + 35*Settings.scale, GameAssets.coin.getRegionWidth() * 0.75f * Settings.scale, GameAssets.coin.getRegionHeight() * 0.75f * Settings.scale);
			
			// While ignoreInput is set, the buy buttons stay visible but disabled. This keeps them
			// unusable under the coin shop overlay.
			if (!ignoreInput) {
				buyTimeMachineButton.setDisabled(false);
			}
			buyTimeMachineButton.setVisible(true);
			b.draw(GameAssets.buyTimeBonus, 30*Settings.scale, 360*Settings.scale, GameAssets.buyTimeBonus.getRegionWidth() * 0.8f * Settings.scale, GameAssets.buyTimeBonus.getRegionHeight() * 0.8f * Settings.scale);
			if (!ignoreInput) {
				buySpeedBallButton.setDisabled(false);
			}
			buySpeedBallButton.setVisible(true);
			b.draw(GameAssets.buySpeedBonus, (30 + GameAssets.buyTimeBonus.getRegionWidth())*Settings.scale, 360*Settings.scale, GameAssets.buySpeedBonus.getRegionWidth() * 0.8f * Settings.scale, GameAssets.buySpeedBonus.getRegionHeight() * 0.8f * Settings.scale);
			if (!ignoreInput) {
				buyDestroyAllWallButton.setDisabled(false);
			}
			buyDestroyAllWallButton.setVisible(true);
			b.draw(GameAssets.buyExplosionBonus, (30 + GameAssets.buyTimeBonus.getRegionWidth() + GameAssets.buySpeedBonus.getRegionWidth())*Settings.scale, 360*Settings.scale, GameAssets.buyExplosionBonus.getRegionWidth() * 0.8f * Settings.scale, GameAssets.buyExplosionBonus.getRegionHeight() * 0.8f * Settings.scale);

		} else {
			yesButton.setDisabled(false);
			yesButton.setVisible(true);
			noButton.setDisabled(false);
			noButton.setVisible(true);
			TextRenderer.drawTextWidth(b, GameAssets.bigLetterRegions, "continue?", Settings.centerX - GameAssets.bigLetterRegions.get("a").getRegionWidth() * 1.6f*Settings.scale*("continue?".length())/2, Settings.centerY + 10*Settings.scale, 1.6f);
			String price = String.valueOf(continuePrice);
			
			// The line "use <price> <coin> to return?" is centred the same way, plus a fixed 60
			// units for the gaps.
			float totalWidth = Settings.centerX - 
					(GameAssets.yellowLetterRegions.get("1").getRegionWidth()*price.length() * 0.75f + 
					GameAssets.bigLetterRegions.get("a").getRegionWidth() * 0.75f*("use".length() + "to return?".length()) + 
					GameAssets.coin.getRegionHeight() * 0.75f + 60)/2*Settings.scale;
			TextRenderer.drawTextWidth(b, GameAssets.bigLetterRegions, "use", totalWidth, Settings.centerY - 45*Settings.scale, 0.75f);
			totalWidth += GameAssets.bigLetterRegions.get("a").getRegionWidth() * 0.75f*"use".length()*Settings.scale;
			TextRenderer.drawTextWidth(b, GameAssets.yellowLetterRegions, price, totalWidth, Settings.centerY - 50*Settings.scale, 0.75f);
			totalWidth += GameAssets.yellowLetterRegions.get("1").getRegionWidth() * 0.75f*price.length()*Settings.scale + 40*Settings.scale;
			b.draw(GameAssets.coin, totalWidth, Settings.centerY - 45*Settings.scale, GameAssets.coin.getRegionWidth() * 0.75f * Settings.scale, GameAssets.coin.getRegionHeight() * 0.75f * Settings.scale);
			// The text "to return?" starts 25 units past the coin's left edge.
			totalWidth += 25*Settings.scale;
			TextRenderer.drawTextWidth(b, GameAssets.bigLetterRegions, "to return?", totalWidth, Settings.centerY - 45*Settings.scale, 0.75f);
			// A second, separately centred line shows the player's current coins.
			String coins = String.valueOf(Settings.getStore().getCoins());
			totalWidth = Settings.centerX - 
					(GameAssets.yellowLetterRegions.get("1").getRegionWidth()*coins.length() * 0.75f + 
					GameAssets.bigLetterRegions.get("a").getRegionWidth() * 0.75f*("you have".length()) + 
					GameAssets.coin.getRegionHeight() * 0.75f + 75)/2*Settings.scale;
			TextRenderer.drawTextWidth(b, GameAssets.bigLetterRegions, "you have", totalWidth, Settings.centerY - 110*Settings.scale, 0.75f);
			totalWidth += GameAssets.bigLetterRegions.get("a").getRegionWidth() * 0.75f*"you have".length()*Settings.scale;
			TextRenderer.drawTextWidth(b, GameAssets.yellowLetterRegions, coins, totalWidth, Settings.centerY - 115*Settings.scale, 0.75f);
			totalWidth += GameAssets.yellowLetterRegions.get("1").getRegionWidth() * 0.75f*coins.length()*Settings.scale + 40*Settings.scale;
			b.draw(GameAssets.coin, totalWidth, Settings.centerY - 110*Settings.scale, GameAssets.coin.getRegionWidth() * 0.75f * Settings.scale, GameAssets.coin.getRegionHeight() * 0.75f * Settings.scale);
		}
		
		// Flushing the batch here makes the popups draw over everything drawn so far.
		b.end();
		b.begin();
		drawPopups(b);
		
		b.end();
		b.begin();
		// Stage buttons are drawn after the panel art, so they sit on top of it.
		stage.draw();
		
		// The batch is ended while drawCoinShop runs and begun again afterwards. Buy-more is then
		// drawn on top of the overlay at full alpha, and the batch is left begun for the caller.
		if (ignoreInput) {
			b.end();
			drawCoinShop(b);
			b.begin();

			buyMoreButton.draw(b, 1);
		}
	}
	

	/**
	 * The constructor is private, so getInstance is the only way to obtain the panel. It sets up
	 * the popup list and the pool that obtainPopup draws from.
	 */
	private BonusOverPanel(MainGame game, ScoreListener scoreListener) {
		this.game = game;
		this.scoreListener = scoreListener;
		popups = new ArrayList<>();
		popupPool = new TimedBlockPool();
	}
	
	/**
	 * A single formatter is shared by every draw. The static block fixes it to UTC.
	 */
	private static DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");
	static { timeFormat.setTimeZone(TimeZone.getTimeZone("UTC")); }

	/**
	 * Set once by the constructor and read by the button listeners. It is compared to null before
	 * the yes and no buttons act.
	 */
	final ScoreListener scoreListener;
}
