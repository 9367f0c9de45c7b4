package com.jalbenex.twistofwrist.screen.game;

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

public final class GameOverScreen extends BaseScreen {


	ScoreListener progress;
	

	
	//singleton
	private static GameOverScreen instance;
	public static boolean shownOnce = false;
	/**
	 * Only the first call's game and progress are kept; later calls return the same instance and
	 * ignore their arguments.
	 */
	public static GameOverScreen getInstance(MainGame game, ScoreListener progress) {
		if(instance == null)
			instance = new GameOverScreen(game, progress);
		return instance;
	}	
	
	private GameOverScreen(MainGame game, ScoreListener progress)
	{
		this.game = game;
		this.progress = progress;
		// popups and popupPool are created once here, so they persist across every use of the
		// singleton.
		popups = new ArrayList<>();
		popupPool = new TimedBlockPool();	
	}
	
	
	public void createButtons(Stage stage)
	{
		backButton = createButton(GameAssets.playAgain, GameAssets.playAgainActive, stage, Settings.scale, Settings.scale);
		backButton.setPosition(Settings.centerX - GameAssets.playAgain.getRegionWidth() * Settings.scale / 2, 80 * Settings.scale);
		backButton.addListener(new ClickListener() {
			@Override
			public void a(float x, float y) {
				if(!ignoreInput)
				{
					GameAssets.playSound(GameAssets.clickSound);
					// The ad is shown only when the finished run scored at least 15.
					if(progress.getScore() >= 15d)
						game.getPlatform().showAD();
					// Going back to the prompt view and resetting the continue price here means a
					// fresh run starts from the default price with no shop showing.
					transitioning = false;
					fadeDuration = defaultFadeDuration;
					// Pending purchase popups are cleared so they don't carry over into the
					// restarted game.
					clearPopups();
					((GameScreen)game.getScreen()).restart();
				}
			}
		});
		
		menuButton = createButton(GameAssets.share, GameAssets.shareActive, stage, Settings.scale, Settings.scale);
		menuButton.setPosition(375 * Settings.scale + GameAssets.facebook.getRegionWidth() * Settings.scale, Settings.screenHeight - 207 * Settings.scale - GameAssets.gameVioletRibbon.getRegionHeight() * Settings.scale);
		menuButton.addListener(new ClickListener() {
			@Override
			public void a(float x, float y) {

				if(!ignoreInput)
				{
					game.getPlatform().makeScreenshot(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 3, Gdx.g);
					game.getPlatform().rateTweet(4);
				}
			}
		});
		
		soundButton =  createButton(GameAssets.facebook, GameAssets.facebookActive, stage, Settings.scale, Settings.scale);	
		soundButton.setPosition(350 * Settings.scale, Settings.screenHeight - 207 * Settings.scale - GameAssets.gameVioletRibbon.getRegionHeight() * Settings.scale);
		soundButton.addListener(new ClickListener() {
			@Override
			public void a(float x, float y) {
				if(!ignoreInput)
				{
					game.getPlatform().submitScoreToFB(progress.getScore().toString());
				}
			}
		});
		
		musicButton = createButton(GameAssets.google, GameAssets.googleActive, stage, Settings.scale, Settings.scale);
		musicButton.setPosition(400 * Settings.scale + GameAssets.share.getRegionWidth() * Settings.scale + GameAssets.facebook.getRegionWidth() * Settings.scale, Settings.screenHeight - 208 * Settings.scale - GameAssets.gameVioletRibbon.getRegionHeight() * Settings.scale);
		musicButton.addListener(new ClickListener() {
			@Override
			public void a(float x, float y) {
				if(!ignoreInput)
				{
					game.getPlatform().showSocialNetworkHomepage(SocialNetworksTypes.GOOGLE);
				}
				
			}
		});
		
		buyButton1 = createButton(GameAssets.buy, GameAssets.buyActive, stage, Settings.scale, Settings.scale);
		buyButton1.setPosition(40 * Settings.scale, 268 * Settings.scale);
		buyButton1.addListener(new ClickListener() {
			@Override
			public void a(float x, float y) {
				if(!ignoreInput)
				{
					GameAssets.playSound(GameAssets.clickSound);
					// A purchase needs at least the full price in coins; otherwise nothing is
					// deducted and the coin shop is opened.
					if(Settings.getInstance().getCoins() >= 220)
					{
						Settings.getInstance().removeCoins(220);
						Settings.getInstance().incrementTimeMachine(10);
						// The popup's x sits roughly above the item just bought, matching the
						// horizontal order of the three shop items.
						popups.add(obtainPopup(60 * Settings.scale, 400 * Settings.scale));
					}
					else
					{
						// Setting ignoreInput opens the coin shop overlay: every handler except
						// buyMoreButton then does nothing until buyMoreButton clears the flag
						// again.
						ignoreInput = true;
						resetButtons();
						setBuyMoreEnabled(true);
					}	
				}
			}
		});
		
		buyButton2 = createButton(GameAssets.buy, GameAssets.buyActive, stage, Settings.scale, Settings.scale);
		buyButton2.setPosition(40 * Settings.scale + GameAssets.timeMachineItem.getRegionWidth() * Settings.scale, 268 * Settings.scale);
		buyButton2.addListener(new ClickListener() {
			@Override
			public void a(float x, float y) {
				if(!ignoreInput)
				{
					GameAssets.playSound(GameAssets.clickSound);
					if(Settings.getInstance().getCoins() >= 220)
					{
						Settings.getInstance().removeCoins(220);
						Settings.getInstance().incrementSpeedBall(10);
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
		
		buyButton3 = createButton(GameAssets.buyPremium, GameAssets.buyPremiumActive, stage, Settings.scale, Settings.scale);
		buyButton3.setPosition((40 + GameAssets.timeMachineItem.getRegionWidth() + GameAssets.speedBallItem.getRegionWidth()) * Settings.scale, 268 * Settings.scale);
		buyButton3.addListener(new ClickListener() {
			@Override
			public void a(float x, float y) {
				if(!ignoreInput)
				{
					GameAssets.playSound(GameAssets.clickSound);
					// The premium item costs 400 coins, against 220 for the other two.
					if(Settings.getInstance().getCoins() >= 400)
					{
						Settings.getInstance().removeCoins(400);
						Settings.getInstance().incrementDestroyAllWall(10);	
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
		
		
		buyButton4 = createButton(GameAssets.continueYes, GameAssets.continueYesActive, stage, Settings.scale*1.3f, Settings.scale * 1.3f);
		buyButton4.setPosition(Settings.centerX - GameAssets.continueYes.getRegionWidth()  * 1.5f * Settings.scale - 30 * Settings.scale,  Settings.centerY - GameAssets.continueYes.getRegionHeight() * 3 * Settings.scale);
		buyButton4.addListener(new ClickListener() {
			@Override
			public void a(float x, float y) {
				if(!ignoreInput)
				{
					resetButtons();
					if(progress != null)
					{
						// paying to continue doubles the next price
						if(Settings.getInstance().getCoins() >= fadeDuration)
						{
							progress.reset();
							Settings.getInstance().removeCoins((int) fadeDuration);		
							// Doubling happens only after a successful payment, so a failed
							// attempt leaves the price unchanged; each later continue in the same
							// run costs twice the last.
							fadeDuration *= 2;
						}
						else
						{
							// Without enough coins to continue, the game is restarted and this
							// screen is swapped for the one from ScreenFactory.
							GameScreen.requestRestart();
							ScreenFactory.obtain(game);
							ScreenFactory.setReturning();
							game.setScreen(ScreenFactory.obtain(GameOverScreen.this.game));
						}
					}	

				}


			}
		});
		
		buyButton5 = createButton(GameAssets.continueNo, GameAssets.continueNoActive, stage, Settings.scale*1.3f, Settings.scale * 1.3f);
		buyButton5.setPosition(Settings.centerX + GameAssets.continueNo.getRegionWidth() * Settings.scale / 2  -10 * Settings.scale,  Settings.centerY - GameAssets.continueNo.getRegionHeight() * 3 * Settings.scale);
		buyButton5.addListener(new ClickListener() {
			@Override
			public void a(float x, float y) {
				if(!ignoreInput)
				{
					resetButtons();
					if(progress != null)
					{		
						// Declining to continue switches the next frames to the shop view instead
						// of restarting.
						transitioning = true;
					}	
				}
			}
		});
		
		buyMoreButton = createButton(GameAssets.buyMore, GameAssets.buyMoreActive, stage, Settings.scale, Settings.scale);
		buyMoreButton.setPosition(Settings.centerX - GameAssets.continueYes.getRegionWidth() * Settings.scale / 2, Settings.centerY  - 130 * Settings.scale);
		buyMoreButton.addListener(new ClickListener() {
			@Override
			public void a(float x, float y) {
				// This handler is the reverse of the others: it acts only while ignoreInput is
				// set, closing the coin shop and giving input back to the rest of the screen.
				if(ignoreInput) {
					ignoreInput = false;
					resetButtons();
					setBuyMoreEnabled(false);
				}
			}
		});
		
		setBuyMoreEnabled(false);
		resetButtons();

	}

	
	public void drawScreen(SpriteBatch batch, String points, Stage stage)
	{
		// The background is drawn in its own batch with blending off because it is opaque and
		// fills the whole screen; blending is turned back on before anything else is drawn.
		batch.end();
		//background
		batch.disableBlending();
		batch.begin();
		batch.draw(GameAssets.backgroundRegion, 0, 0, Settings.screenWidth, Settings.screenHeight );
		batch.end();		
		
		batch.enableBlending();
		batch.begin();
		//draw gameover text
		batch.draw(GameAssets.gameOverTitle, Settings.centerX - GameAssets.gameOverTitle.getRegionWidth() * Settings.scale / 2, Settings.screenHeight - GameAssets.gameOverTitle.getRegionHeight() * Settings.scale * 2, GameAssets.gameOverTitle.getRegionWidth() * Settings.scale, GameAssets.gameOverTitle.getRegionHeight() * Settings.scale);
		
		// Button visibility is recomputed every frame inside drawScreen, so whatever state
		// createButtons leaves is overwritten as soon as this screen draws.
		disableShopButtons();
		setMenuEnabled(true);
		batch.draw(GameAssets.gameVioletRibbon, -120 * Settings.scale, Settings.screenHeight +(-215 -GameAssets.gameVioletRibbon.getRegionHeight())* Settings.scale, GameAssets.gameVioletRibbon.getRegionWidth() * Settings.scale, GameAssets.gameVioletRibbon.getRegionHeight() * Settings.scale);
	

		//draw score
  	    TextRenderer.drawTextWidth(batch, GameAssets.scoreFont, points, -25 *Settings.scale,  Settings.screenHeight + (-193 -GameAssets.gameVioletRibbon.getRegionHeight()) * Settings.scale, 1f);	

  	    // transitioning selects the shop view (after declining to continue) over the continue
  	    // prompt; in the shop view the yes/no continue buttons get the opposite flags to the buy
  	    // buttons.
  	    if(transitioning)
  	    {
			buyButton4.c(true);
			buyButton4.a(false);
			buyButton5.c(true);
			buyButton5.a(false);
			
			batch.draw(GameAssets.shopHeader, Settings.centerX - GameAssets.shopHeader.getRegionWidth() * Settings.scale / 2, Settings.centerY + GameAssets.shopHeader.getRegionHeight() * Settings.scale, GameAssets.shopHeader.getRegionWidth() * Settings.scale, GameAssets.shopHeader.getRegionHeight() * Settings.scale);
						
			String temp = String.valueOf(Settings.getInstance().getCoins());
			
			// Centring width for "you have N [coin]": each glyph is narrowed by its spacing offset
			// (3 for letters, 11 for digits) to match the negative spacing passed to
			// drawTextScaled.
			float x = Settings.centerX - ((GameAssets.letterFont.get("a").getRegionWidth() * 0.75f - 3) * "you have".length() 
	    			+ GameAssets.digitFont.get("1").getRegionWidth() * 0.75f * temp.length() - 11 * temp.length() 
	    			+ GameAssets.coinIcon.getRegionHeight() * 0.75f - 15) / 2  * Settings.scale;
			TextRenderer.drawTextScaled(batch, GameAssets.letterFont,"you have", x , Settings.centerY + 35 * Settings.scale, 0.75f, -10 *Settings.scale);	

			x += (GameAssets.letterFont.get("a").getRegionWidth() * 0.75f - 3) * "you have".length() * Settings.scale;
			// The -20f spacing here is not multiplied by Settings.scale, unlike the -10 spacing
			// used for the letters.
			TextRenderer.drawTextScaled(batch, GameAssets.digitFont, temp , x, Settings.centerY + 30 * Settings.scale, 0.75f, -20f);	
			
			x += (GameAssets.digitFont.get("1").getRegionWidth() * 0.75f - 11) * temp.length() * Settings.scale;
			batch.draw(GameAssets.coinIcon, x, Settings.centerY + 35 * Settings.scale, GameAssets.coinIcon.getRegionWidth() * 0.75f * Settings.scale, GameAssets.coinIcon.getRegionHeight() * 0.75f * Settings.scale);
			
			// Only the c(false) call depends on ignoreInput; a(true) runs every frame regardless,
			// so the buy buttons stay in that state even while the coin shop overlay is up.
			if(!ignoreInput) buyButton1.c(false); buyButton1.a(true);
			
			batch.draw(GameAssets.timeMachineItem, 30 * Settings.scale, 360 * Settings.scale, GameAssets.timeMachineItem.getRegionWidth() * Settings.scale * 0.8f, GameAssets.timeMachineItem.getRegionHeight() * Settings.scale * 0.8f);
			if(!ignoreInput) buyButton2.c(false); buyButton2.a(true);
			
			batch.draw(GameAssets.speedBallItem, (30 + GameAssets.timeMachineItem.getRegionWidth()) * Settings.scale, 360 * Settings.scale, GameAssets.speedBallItem.getRegionWidth() * Settings.scale * 0.8f, GameAssets.speedBallItem.getRegionHeight() * Settings.scale * 0.8f);
			if(!ignoreInput) buyButton3.c(false); buyButton3.a(true);
			
			batch.draw(GameAssets.destroyAllWallItem, (30 + GameAssets.timeMachineItem.getRegionWidth() + GameAssets.speedBallItem.getRegionWidth()) * Settings.scale, 360 * Settings.scale, GameAssets.destroyAllWallItem.getRegionWidth() * Settings.scale * 0.8f, GameAssets.destroyAllWallItem.getRegionHeight() * Settings.scale * 0.8f);
		}
		else
		{					
			buyButton4.c(false);
			buyButton4.a(true);
			buyButton5.c(false);
			buyButton5.a(true);
			
		   	TextRenderer.drawTextWidth(batch, GameAssets.letterFont, "continue?", 
		   			Settings.centerX - GameAssets.letterFont.get("a").getRegionWidth() * 1.6f * Settings.scale
		   			* "continue?".length() / 2, Settings.centerY + 10 * Settings.scale, 1.6f);
			
			// The digit count of the current continue price sets the width used to centre the "use
			// N [coin] to return?" line, so a price gaining a digit shifts the whole line left.
			int length  =String.valueOf(fadeDuration).length();
	    	float x = Settings.centerX - (GameAssets.letterFont.get("a").getRegionWidth() * 0.75f * "use".length() + "to return?".length() * GameAssets.letterFont.get("a").getRegionWidth() * 0.75f 
	    			+ GameAssets.digitFont.get("1").getRegionWidth() * 0.75f * length
	    			+ GameAssets.coinIcon.getRegionHeight() * 0.75f + 60) / 2f  * Settings.scale;
		   	TextRenderer.drawTextWidth(batch, GameAssets.letterFont, "use", x  , Settings.centerY - 45 *Settings.scale, 0.75f);	

		   	x += (GameAssets.letterFont.get("a").getRegionWidth() * 0.75f) * "use".length() * Settings.scale;
		   	TextRenderer.drawTextWidth(batch, GameAssets.digitFont, String.valueOf(fadeDuration) , x, Settings.centerY - 50 *Settings.scale, 0.75f);
		   	
		   	x += (GameAssets.digitFont.get("1").getRegionWidth() * 0.75f * length) * Settings.scale + 40 * Settings.scale;  	
		   	batch.draw(GameAssets.coinIcon,  x  , Settings.centerY - 45 * Settings.scale, GameAssets.coinIcon.getRegionWidth() * 0.75f * Settings.scale, GameAssets.coinIcon.getRegionHeight() * 0.75f * Settings.scale);
		   	
		   	x += 25 * Settings.scale;
		   	TextRenderer.drawTextWidth(batch, GameAssets.letterFont, "to return?", x, Settings.centerY - 45 *Settings.scale, 0.75f);
		   	
		   	String temp = String.valueOf(Settings.getInstance().getCoins());
		   	x = Settings.centerX - (GameAssets.letterFont.get("a").getRegionWidth() * 0.75f * "you have".length() 
		   			+ GameAssets.digitFont.get("1").getRegionWidth() * 0.75f * temp.length()
		   			+ GameAssets.coinIcon.getRegionHeight() * 0.75f + 75) / 2f  * Settings.scale;
		   	TextRenderer.drawTextWidth(batch, GameAssets.letterFont, "you have", x , Settings.centerY - 110 *Settings.scale, 0.75f);
		   	
		   	x += (GameAssets.letterFont.get("a").getRegionWidth() * 0.75f) * "you have".length() * Settings.scale;
		   	TextRenderer.drawTextWidth(batch, GameAssets.digitFont, temp , x, Settings.centerY - 115 *Settings.scale, 0.75f);

		   	x += (GameAssets.digitFont.get("1").getRegionWidth() * 0.75f * temp.length()) * Settings.scale + 40 * Settings.scale;  	
		   	batch.draw(GameAssets.coinIcon,  x  , Settings.centerY - 110 * Settings.scale, GameAssets.coinIcon.getRegionWidth() * 0.75f * Settings.scale, GameAssets.coinIcon.getRegionHeight() * 0.75f * Settings.scale);	
	
		}
		
		// Flushing the batch before popups and again before the stage makes each layer render
		// fully on top of the previous one.
		batch.end();
		batch.begin();
		
		drawPopups(batch);
		
		batch.end();
		batch.begin();
		stage.a();
		
		if(ignoreInput) 
		{
			// The coin shop is drawn with the batch ended, so drawCoinShop must manage its own
			// begin/end; the batch is reopened afterwards for buyMoreButton and for the caller.
			batch.end();
			drawCoinShop(batch);
			batch.begin();
			buyMoreButton.a(batch, 1f);				
		}
		
	}

}
