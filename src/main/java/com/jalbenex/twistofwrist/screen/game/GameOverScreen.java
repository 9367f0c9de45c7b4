/*
 * Renders and handles the game-over panel, a lazily created singleton that keeps the game and
 * score listener from the first `getInstance` call. `createButtons` must run once on a stage
 * before `drawScreen`, because `drawScreen` reads and toggles the button fields every frame. The
 * panel has two views chosen by the shared `shopShown` flag: a "continue?" prompt that charges
 * coins at a doubling price, and a booster shop reached by declining to continue. A third state,
 * `ignoreInput`, is set when a purchase lacks coins; it blocks every button except the buy-more
 * button, and `drawScreen` then draws a coin-shop overlay. Coin balances and booster counts live
 * in `Settings.getStore()`, so purchases here change state shared with the rest of the game.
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
import com.jalbenex.twistofwrist.render.TextRenderer;
import com.jalbenex.twistofwrist.callbacks.ScoreListener;
import com.jalbenex.twistofwrist.pool.TimedBlockPool;
import com.jalbenex.twistofwrist.screen.GameScreen;
import com.jalbenex.twistofwrist.screen.ScreenFactory;

import java.util.ArrayList;

public final class GameOverScreen extends BasePanel {


	/**
	 * Read by the play-again handler (ad threshold), the Facebook handler (score text) and the yes
	 * handler (`reset`); only the yes and no handlers check it for null.
	 */
	ScoreListener scoreListener;
	

	
	//singleton
	private static GameOverScreen instance;
	public static boolean shownOnce = false;
	/**
	 * Only the first call's game and score listener are kept; later calls return the same instance
	 * and ignore their arguments.
	 */
	public static GameOverScreen getInstance(MainGame game, ScoreListener scoreListener) {
		if(instance == null)
			instance = new GameOverScreen(game, scoreListener);
		return instance;
	}	
	
	/**
	 * Starts with an empty popup list; purchase handlers add popups to it and play-again empties
	 * it through `clearPopups`.
	 */
	private GameOverScreen(MainGame game, ScoreListener scoreListener)
	{
		this.game = game;
		this.scoreListener = scoreListener;
		popups = new ArrayList<>();
		popupPool = new TimedBlockPool();	
	}
	
	
	public void createButtons(Stage stage)
	{
		// Centred horizontally: `centerX` minus half the scaled texture width; 80 scaled units
		// from the bottom.
		playAgainButton = createButton(GameAssets.playAgain, GameAssets.playAgainActive, stage, Settings.scale, Settings.scale);
		playAgainButton.setPosition(Settings.centerX - GameAssets.playAgain.getRegionWidth() * Settings.scale / 2, 80 * Settings.scale);
		playAgainButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Every handler except buy-more is gated on `ignoreInput`, so nothing here reacts
				// while the coin-shop overlay is up.
				if(!ignoreInput)
				{
					GameAssets.playSound(GameAssets.clickSound);
					// An ad is requested only when the final score is at least 15, e.g. 14 shows
					// none and 15 shows one. The shop flag and continue price are then reset, so
					// the next game over opens on the continue prompt at the default price.
					if(scoreListener.getScore() >= 15d)
						game.getActionResolver().showAD();
					shopShown = false;
					continuePrice = defaultContinuePrice;
					clearPopups();
					((GameScreen)game.getScreen()).restart();
				}
			}
		});
		
		twitterButton = createButton(GameAssets.twitterSmall, GameAssets.twitterSmallActive, stage, Settings.scale, Settings.scale);
		// Placed to the right of the Facebook button, which sits at x = 350; both sit below the
		// violet ribbon drawn in `drawScreen`.
		twitterButton.setPosition(375 * Settings.scale + GameAssets.facebookSmall.getRegionWidth() * Settings.scale, Settings.screenHeight - 207 * Settings.scale - GameAssets.gameVioletRibbon.getRegionHeight() * Settings.scale);
		twitterButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				if(!ignoreInput)
				{
					// The screenshot covers the full width and a third of the height, and is taken
					// before `rateTweet(4)` is called.
					game.getActionResolver().makeScreenshot(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 3, Gdx.gl);
					game.getActionResolver().rateTweet(4);
				}
			}
		});
		
		facebookButton =  createButton(GameAssets.facebookSmall, GameAssets.facebookSmallActive, stage, Settings.scale, Settings.scale);	
		facebookButton.setPosition(350 * Settings.scale, Settings.screenHeight - 207 * Settings.scale - GameAssets.gameVioletRibbon.getRegionHeight() * Settings.scale);
		facebookButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!ignoreInput)
				{
					game.getActionResolver().submitScoreToFB(scoreListener.getScore().toString());
				}
			}
		});
		
		googlePlusButton = createButton(GameAssets.googlePlusSmall, GameAssets.googlePlusSmallActive, stage, Settings.scale, Settings.scale);
		// Third in the row: its x adds the Twitter and Facebook widths to a base of 400.
		googlePlusButton.setPosition(400 * Settings.scale + GameAssets.twitterSmall.getRegionWidth() * Settings.scale + GameAssets.facebookSmall.getRegionWidth() * Settings.scale, Settings.screenHeight - 208 * Settings.scale - GameAssets.gameVioletRibbon.getRegionHeight() * Settings.scale);
		googlePlusButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!ignoreInput)
				{
					game.getActionResolver().showSocialNetworkHomepage(SocialNetworksTypes.GOOGLE);
				}
				
			}
		});
		
		buyTimeMachineButton = createButton(GameAssets.btn220, GameAssets.btn220Active, stage, Settings.scale, Settings.scale);
		buyTimeMachineButton.setPosition(40 * Settings.scale, 268 * Settings.scale);
		buyTimeMachineButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!ignoreInput)
				{
					GameAssets.playSound(GameAssets.clickSound);
					// Costs 220 coins for 10 time machines. With 220 coins the purchase succeeds
					// and leaves 0; with 219 it takes the else branch.
					if(Settings.getStore().getCoins() >= 220)
					{
						Settings.getStore().removeCoins(220);
						Settings.getStore().incrementTimeMachine(10);
						// The popup appears above this booster's column at (60, 400) scaled; the
						// other two purchases use x = 260 and 460.
						popups.add(obtainPopup(60 * Settings.scale, 400 * Settings.scale));
					}
					else
					{
						// On too few coins, input is blocked and the buy-more button is enabled;
						// `drawScreen` sees `ignoreInput` and draws the coin-shop overlay until
						// buy-more is pressed.
						ignoreInput = true;
						resetButtons();
						setBuyMoreEnabled(true);
					}	
				}
			}
		});
		
		buySpeedBallButton = createButton(GameAssets.btn220, GameAssets.btn220Active, stage, Settings.scale, Settings.scale);
		// The booster buttons are laid out left to right, each offset by the widths of the booster
		// images to its left.
		buySpeedBallButton.setPosition(40 * Settings.scale + GameAssets.buyTimeBonus.getRegionWidth() * Settings.scale, 268 * Settings.scale);
		buySpeedBallButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!ignoreInput)
				{
					GameAssets.playSound(GameAssets.clickSound);
					// Same pattern as the time machine: 220 coins buys 10 speed balls.
					if(Settings.getStore().getCoins() >= 220)
					{
						Settings.getStore().removeCoins(220);
						Settings.getStore().incrementSpeedBall(10);
						popups.add(obtainPopup(260 * Settings.scale, 400 * Settings.scale));
					}		
					else
					{
						ignoreInput = true;
						resetButtons();
						setBuyMoreEnabled(true);
					}	
				}
			}
		});
		
		buyDestroyAllWallButton = createButton(GameAssets.btn400, GameAssets.btn400Active, stage, Settings.scale, Settings.scale);
		// Same layout rule as the other shop buttons, with a pixel sum scaled once instead of term
		// by term.
		buyDestroyAllWallButton.setPosition((40 + GameAssets.buyTimeBonus.getRegionWidth() + GameAssets.buySpeedBonus.getRegionWidth()) * Settings.scale, 268 * Settings.scale);
		buyDestroyAllWallButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!ignoreInput)
				{
					GameAssets.playSound(GameAssets.clickSound);
					// The most expensive booster: 400 coins for 10 destroy-all-wall boosters.
					if(Settings.getStore().getCoins() >= 400)
					{
						Settings.getStore().removeCoins(400);
						Settings.getStore().incrementDestroyAllWall(10);	
						popups.add(obtainPopup(460 * Settings.scale, 400 * Settings.scale));
					}		
					else
					{
						ignoreInput = true;
						resetButtons();
						setBuyMoreEnabled(true);
					}	
				}
			}
		});
		
		
		// Yes and no are drawn at 1.3 times the normal scale and placed on either side of the
		// centre, below the "continue?" text.
		yesButton = createButton(GameAssets.yesButton, GameAssets.yesButtonActive, stage, Settings.scale*1.3f, Settings.scale * 1.3f);
		yesButton.setPosition(Settings.centerX - GameAssets.yesButton.getRegionWidth()  * 1.5f * Settings.scale - 30 * Settings.scale,  Settings.centerY - GameAssets.yesButton.getRegionHeight() * 3 * Settings.scale);
		yesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!ignoreInput)
				{
					resetButtons();
					if(scoreListener != null)
					{
						// paying to continue doubles the next price
						if(Settings.getStore().getCoins() >= continuePrice)
						{
							// The score listener is reset before the coins are taken; the
							// listener's null check above guards this call.
							scoreListener.reset();
							Settings.getStore().removeCoins((int) continuePrice);		
							continuePrice *= 2;
						}
						else
						{
							// Without enough coins the game is flagged for restart and the screen
							// is replaced by `ScreenFactory.obtain`. `setReturning` runs between
							// the first `obtain`, whose result is discarded, and the second, which
							// is passed to `setScreen`.
							GameScreen.requestRestart();
							ScreenFactory.obtain(game);
							ScreenFactory.setReturning();
							game.setScreen(ScreenFactory.obtain(GameOverScreen.this.game));
						}
					}	

				}


			}
		});
		
		noButton = createButton(GameAssets.noButton, GameAssets.noButtonActive, stage, Settings.scale*1.3f, Settings.scale * 1.3f);
		noButton.setPosition(Settings.centerX + GameAssets.noButton.getRegionWidth() * Settings.scale / 2  -10 * Settings.scale,  Settings.centerY - GameAssets.noButton.getRegionHeight() * 3 * Settings.scale);
		noButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!ignoreInput)
				{
					resetButtons();
					if(scoreListener != null)
					{		
						// Takes effect on the next `drawScreen`, which then hides yes/no and shows
						// the booster shop.
						shopShown = true;
					}	
				}
			}
		});
		
		buyMoreButton = createButton(GameAssets.okButton, GameAssets.okButtonActive, stage, Settings.scale, Settings.scale);
		buyMoreButton.setPosition(Settings.centerX - GameAssets.yesButton.getRegionWidth() * Settings.scale / 2, Settings.centerY  - 130 * Settings.scale);
		buyMoreButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Inverse of the other handlers: it acts only while `ignoreInput` is true, clears
				// it and turns itself off, which ends the overlay.
				if(ignoreInput) {
					ignoreInput = false;
					resetButtons();
					setBuyMoreEnabled(false);
				}
			}
		});
		
		// The panel starts with buy-more turned off and the buttons reset, so nothing depends on
		// an earlier state.
		setBuyMoreEnabled(false);
		resetButtons();

	}

	
	public void drawScreen(SpriteBatch batch, String timeText, Stage stage)
	{
		// Callers must pass a batch already begun; it is ended so blending can be switched off for
		// the opaque background, then restarted with blending for everything drawn on top.
		batch.end();
		//background
		batch.disableBlending();
		batch.begin();
		batch.draw(GameAssets.backgroundRegion, 0, 0, Settings.screenWidth, Settings.screenHeight );
		batch.end();		
		
		batch.enableBlending();
		batch.begin();
		//draw gameover text
		batch.draw(GameAssets.gameOverText, Settings.centerX - GameAssets.gameOverText.getRegionWidth() * Settings.scale / 2, Settings.screenHeight - GameAssets.gameOverText.getRegionHeight() * Settings.scale * 2, GameAssets.gameOverText.getRegionWidth() * Settings.scale, GameAssets.gameOverText.getRegionHeight() * Settings.scale);
		
		// The shop buttons are disabled every frame; in the shop view they are re-enabled below
		// only while `ignoreInput` is false, so the continue view never leaves them active.
		disableShopButtons();
		setMenuEnabled(true);
		// The ribbon starts 120 scaled units off the left edge; the score text below is drawn over
		// it with a matching vertical offset.
		batch.draw(GameAssets.gameVioletRibbon, -120 * Settings.scale, Settings.screenHeight +(-215 -GameAssets.gameVioletRibbon.getRegionHeight())* Settings.scale, GameAssets.gameVioletRibbon.getRegionWidth() * Settings.scale, GameAssets.gameVioletRibbon.getRegionHeight() * Settings.scale);
	

		//draw score
  	    TextRenderer.drawTextWidth(batch, GameAssets.yellowDigitRegions, timeText, -25 *Settings.scale,  Settings.screenHeight + (-193 -GameAssets.gameVioletRibbon.getRegionHeight()) * Settings.scale, 1f);	

  	    // shopShown selects the shop view (after declining to continue) over the continue
  	    // prompt; in the shop view the yes/no continue buttons get the opposite flags to the buy
  	    // buttons.
  	    if(shopShown)
  	    {
			yesButton.setDisabled(true);
			yesButton.setVisible(false);
			noButton.setDisabled(true);
			noButton.setVisible(false);
			
			batch.draw(GameAssets.boosterBuyText, Settings.centerX - GameAssets.boosterBuyText.getRegionWidth() * Settings.scale / 2, Settings.centerY + GameAssets.boosterBuyText.getRegionHeight() * Settings.scale, GameAssets.boosterBuyText.getRegionWidth() * Settings.scale, GameAssets.boosterBuyText.getRegionHeight() * Settings.scale);
						
			// The coin count is converted to text once per frame; its digit count drives the
			// centring maths that follows.
			String temp = String.valueOf(Settings.getStore().getCoins());
			
			// Centring width for "you have N [coin]": each glyph is narrowed by its spacing offset
			// (3 for letters, 11 for digits) to match the negative spacing passed to
			// drawTextSpaced.
			float x = Settings.centerX - ((GameAssets.bigLetterRegions.get("a").getRegionWidth() * 0.75f - 3) * "you have".length() 
	    			+ GameAssets.yellowLetterRegions.get("1").getRegionWidth() * 0.75f * temp.length() - 11 * temp.length() 
	    			+ GameAssets.coin.getRegionHeight() * 0.75f - 15) / 2  * Settings.scale;
			TextRenderer.drawTextSpaced(batch, GameAssets.bigLetterRegions,"you have", x , Settings.centerY + 35 * Settings.scale, 0.75f, -10 *Settings.scale);	

			// Advances x past "you have" by the same narrowed letter width used in the centring
			// sum, so the digits start where the text ended.
			x += (GameAssets.bigLetterRegions.get("a").getRegionWidth() * 0.75f - 3) * "you have".length() * Settings.scale;
			TextRenderer.drawTextSpaced(batch, GameAssets.yellowLetterRegions, temp , x, Settings.centerY + 30 * Settings.scale, 0.75f, -20f);	
			
			// Each digit advances by its width minus 11, so for 3 digits x moves by (w*0.75 -
			// 11)*3 scaled before the coin is drawn.
			x += (GameAssets.yellowLetterRegions.get("1").getRegionWidth() * 0.75f - 11) * temp.length() * Settings.scale;
			batch.draw(GameAssets.coin, x, Settings.centerY + 35 * Settings.scale, GameAssets.coin.getRegionWidth() * 0.75f * Settings.scale, GameAssets.coin.getRegionHeight() * 0.75f * Settings.scale);
			
			// Only the setDisabled(false) call depends on ignoreInput; setVisible(true) runs every frame,
			// so the buy buttons stay in that state even while the coin shop overlay is up.
			if(!ignoreInput) buyTimeMachineButton.setDisabled(false); buyTimeMachineButton.setVisible(true);
			
			batch.draw(GameAssets.buyTimeBonus, 30 * Settings.scale, 360 * Settings.scale, GameAssets.buyTimeBonus.getRegionWidth() * Settings.scale * 0.8f, GameAssets.buyTimeBonus.getRegionHeight() * Settings.scale * 0.8f);
			if(!ignoreInput) buySpeedBallButton.setDisabled(false); buySpeedBallButton.setVisible(true);
			
			batch.draw(GameAssets.buySpeedBonus, (30 + GameAssets.buyTimeBonus.getRegionWidth()) * Settings.scale, 360 * Settings.scale, GameAssets.buySpeedBonus.getRegionWidth() * Settings.scale * 0.8f, GameAssets.buySpeedBonus.getRegionHeight() * Settings.scale * 0.8f);
			if(!ignoreInput) buyDestroyAllWallButton.setDisabled(false); buyDestroyAllWallButton.setVisible(true);
			
			batch.draw(GameAssets.buyExplosionBonus, (30 + GameAssets.buyTimeBonus.getRegionWidth() + GameAssets.buySpeedBonus.getRegionWidth()) * Settings.scale, 360 * Settings.scale, GameAssets.buyExplosionBonus.getRegionWidth() * Settings.scale * 0.8f, GameAssets.buyExplosionBonus.getRegionHeight() * Settings.scale * 0.8f);
		}
		else
		{					
			yesButton.setDisabled(false);
			yesButton.setVisible(true);
			noButton.setDisabled(false);
			noButton.setVisible(true);
			
		   	TextRenderer.drawTextWidth(batch, GameAssets.bigLetterRegions, "continue?", 
		   			Settings.centerX - GameAssets.bigLetterRegions.get("a").getRegionWidth() * 1.6f * Settings.scale
		   			* "continue?".length() / 2, Settings.centerY + 10 * Settings.scale, 1.6f);
			
			// The price's digit count, e.g. 3 for 200, lets the centring width grow as the price
			// doubles.
			int length  =String.valueOf(continuePrice).length();
	    	// The row is "use", the price, a coin and "to return?"; the constant 60 covers the
	    	// 40-unit gap before the coin plus spacing near it. Half of the total width is
	    	// subtracted from `centerX`.
	    	float x = Settings.centerX - (GameAssets.bigLetterRegions.get("a").getRegionWidth() * 0.75f * "use".length() + "to return?".length() * GameAssets.bigLetterRegions.get("a").getRegionWidth() * 0.75f 
	    			+ GameAssets.yellowLetterRegions.get("1").getRegionWidth() * 0.75f * length
	    			+ GameAssets.coin.getRegionHeight() * 0.75f + 60) / 2f  * Settings.scale;
		   	TextRenderer.drawTextWidth(batch, GameAssets.bigLetterRegions, "use", x  , Settings.centerY - 45 *Settings.scale, 0.75f);	

		   	x += (GameAssets.bigLetterRegions.get("a").getRegionWidth() * 0.75f) * "use".length() * Settings.scale;
		   	TextRenderer.drawTextWidth(batch, GameAssets.yellowLetterRegions, String.valueOf(continuePrice) , x, Settings.centerY - 50 *Settings.scale, 0.75f);
		   	
		   	x += (GameAssets.yellowLetterRegions.get("1").getRegionWidth() * 0.75f * length) * Settings.scale + 40 * Settings.scale;  	
		   	batch.draw(GameAssets.coin,  x  , Settings.centerY - 45 * Settings.scale, GameAssets.coin.getRegionWidth() * 0.75f * Settings.scale, GameAssets.coin.getRegionHeight() * 0.75f * Settings.scale);
		   	
		   	x += 25 * Settings.scale;
		   	TextRenderer.drawTextWidth(batch, GameAssets.bigLetterRegions, "to return?", x, Settings.centerY - 45 *Settings.scale, 0.75f);
		   	
		   	String temp = String.valueOf(Settings.getStore().getCoins());
		   	// Same centring for the balance line, with 75 units of padding instead of 60.
		   	x = Settings.centerX - (GameAssets.bigLetterRegions.get("a").getRegionWidth() * 0.75f * "you have".length() 
		   			+ GameAssets.yellowLetterRegions.get("1").getRegionWidth() * 0.75f * temp.length()
		   			+ GameAssets.coin.getRegionHeight() * 0.75f + 75) / 2f  * Settings.scale;
		   	TextRenderer.drawTextWidth(batch, GameAssets.bigLetterRegions, "you have", x , Settings.centerY - 110 *Settings.scale, 0.75f);
		   	
		   	x += (GameAssets.bigLetterRegions.get("a").getRegionWidth() * 0.75f) * "you have".length() * Settings.scale;
		   	TextRenderer.drawTextWidth(batch, GameAssets.yellowLetterRegions, temp , x, Settings.centerY - 115 *Settings.scale, 0.75f);

		   	x += (GameAssets.yellowLetterRegions.get("1").getRegionWidth() * 0.75f * temp.length()) * Settings.scale + 40 * Settings.scale;  	
		   	batch.draw(GameAssets.coin,  x  , Settings.centerY - 110 * Settings.scale, GameAssets.coin.getRegionWidth() * 0.75f * Settings.scale, GameAssets.coin.getRegionHeight() * 0.75f * Settings.scale);	
	
		}
		
		// Ending and restarting the batch flushes the text before the popups are drawn, so popups
		// render above it; the flush before `stage.draw()` does the same for the buttons.
		batch.end();
		batch.begin();
		
		drawPopups(batch);
		
		batch.end();
		batch.begin();
		stage.draw();
		
		// While the overlay is active, the batch is ended around `drawCoinShop` and restarted, so
		// buy-more draws on top. The method always returns with the batch begun, as callers
		// expect.
		if(ignoreInput) 
		{
			batch.end();
			drawCoinShop(batch);
			batch.begin();
			buyMoreButton.draw(batch, 1f);				
		}
		
	}

}
