/*
 * Draws one face-shop screen and decides which screens are unlocked, from shop entries loaded once
 * through FaceShopInteractor and the player's stored statistics in Settings. drawScreen paints the
 * entry's current conditions, its centred name and its condition list. It then hands off to
 * drawLocalInfo for the live games count, best time or booster state. isUnlocked tests the same
 * highscore and games count against per-index thresholds.
 */
package com.jalbenex.twistofwrist.faceshop.presenter;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalbenex.twistofwrist.GameAssets;
import com.jalbenex.twistofwrist.Settings;
import com.jalbenex.twistofwrist.faceshop.entity.Condition;
import com.jalbenex.twistofwrist.faceshop.entity.ShopEntity;
import com.jalbenex.twistofwrist.faceshop.interactor.FaceShopInteractor;
import com.jalbenex.twistofwrist.render.TextRenderer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FaceShopPresenter {
	
	/**
	 * Loaded at class initialisation; if the JSON cannot be read this holds one default entry, so
	 * only index 0 draws.
	 */
	private static final ShopEntity[] entities = FaceShopInteractor.loadLocal();
	private static DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
	static { dateFormat.setTimeZone(TimeZone.getTimeZone("UTC")); }
	/**
	 * Shared holder whose millisecond value drawLocalInfo overwrites on every call.
	 */
	private static Date time = new Date(0);
	
	public static void drawScreen(SpriteBatch batch, int index) {
		// Indexes past the last entry draw nothing; the index must not be negative.
		if (index < entities.length) {
			ShopEntity shopEntity = entities[index];
			List<Condition> conditions = shopEntity.getCondition();
			String shopName = shopEntity.getName();
			int i = 0;
			
			for (Condition currentCondition : shopEntity.getCurrent_condition()) {
				i++;
				TextureAtlas.AtlasRegion region = GameAssets.highScorePurpleRibbon;
				// Ribbons stack downward from 810, one ribbon height apart: with a 60-unit ribbon
				// the first sits at 750 and the second at 690, before scaling.
				float y = 810f - GameAssets.highScorePurpleRibbon.getRegionHeight() * i;
				float ribbonY = Settings.scale * y;
				float width = GameAssets.highScorePurpleRibbon.getRegionWidth() * Settings.scale;
				float height = GameAssets.highScorePurpleRibbon.getRegionHeight() * Settings.scale;
				float x = 0;
				batch.draw(region, x, ribbonY, width, height);
				
				// The condition name starts 30 units left of the ribbon and 20 units above its
				// bottom edge, at 0.8 size.
				TextRenderer.drawTextScaled(batch, GameAssets.bigLetterRegions, currentCondition.getName(), x - 30f * Settings.scale, 
						(810f - GameAssets.highScorePurpleRibbon.getRegionHeight() * i + 20f) * Settings.scale, 0.8f, 
						GameAssets.yellowDigitRegions);
			}
			
			int length = shopName.length();
			float textY = 550f * Settings.scale;
			// Estimates the name's width as the width of the glyph for "a" times the name's
			// length, divided by 1.5, then centres on it. Six letters with a 30-unit glyph at
			// scale 1 give 120, so drawing starts 60 left of centerX.
			float textOriginX = GameAssets.yellowLetterRegions.get("a").getRegionWidth() * length * Settings.scale / 1.5f;
			TextRenderer.drawTextSmall(batch, GameAssets.yellowLetterRegions, shopName, Settings.centerX - textOriginX / 2, textY);
			
			float y = 220f;
			// Conditions are listed downward from 220 in 50-unit steps, so the third lands at 120
			// before scaling.
			for (Condition condition : conditions) {
				TextRenderer.drawTextDefault(batch, GameAssets.bigLetterRegions, condition.getName(), 10f * Settings.scale, y * Settings.scale, GameAssets.purpleSymbolRegions);
				y -= 50f;
			}
			drawLocalInfo(batch, index);
		}
	}
	
	private static void drawLocalInfo(SpriteBatch batch, int index) {
		// Best time in seconds, formatted in UTC as elapsed time
		time.setTime((long)(Settings.getStore().getHighscores()[0] * 1000));
		String timeToString = dateFormat.format(time);
		// Dropping the last character keeps hundredths: 83.456 seconds formats as 00:01:23.456 and
		// shows as 00:01:23.45.
		String timeText = timeToString.substring(0, timeToString.length() - 1);
		String gamesCounter = String.valueOf(Settings.getStore().getAchievements().getGamesCount());
		
		// Each case shows the statistic its isUnlocked threshold checks; indexes 0 and 5 get no
		// extra text.
		switch (index) {
		case 1:
			TextRenderer.drawTextWidth(batch, GameAssets.yellowDigitRegions, gamesCounter, 280f * Settings.scale, 746f * Settings.scale, 1f);
			break;
		case 2:
			TextRenderer.drawTextScaled(batch, GameAssets.bigLetterRegions, gamesCounter, 95f * Settings.scale, 746f * Settings.scale, 1f, GameAssets.yellowDigitRegions);
			TextRenderer.drawTextScaled(batch, GameAssets.bigLetterRegions, timeText, 95f * Settings.scale, 659f * Settings.scale, 1f, GameAssets.yellowDigitRegions);
			break;
		case 3:
			TextRenderer.drawTextScaled(batch, GameAssets.bigLetterRegions, timeText, 95f * Settings.scale, 746f * Settings.scale, 1f, GameAssets.yellowDigitRegions);
			break;
		case 4:
			TextRenderer.drawTextScaled(batch, GameAssets.bigLetterRegions, gamesCounter, 65f * Settings.scale, 746f * Settings.scale, 1f, GameAssets.yellowDigitRegions);
			break;
		case 6:
			TextRenderer.drawTextScaled(batch, GameAssets.bigLetterRegions, timeText, 95f * Settings.scale, 746f * Settings.scale, 1f, GameAssets.yellowDigitRegions);
			TextRenderer.drawTextScaled(batch, GameAssets.bigLetterRegions, gamesCounter, 95f * Settings.scale, 659f * Settings.scale, 1f, GameAssets.yellowDigitRegions);
			break;
		case 7:
			String boughtString = Settings.getStore().isBoughtBooster() ? "yes" : "no";
			TextRenderer.drawTextWidth(batch, GameAssets.yellowLetterRegions, boughtString, 125f * Settings.scale, 740f * Settings.scale, 0.6f);
			break;
		}
	}
	
	public static boolean isUnlocked(int index) {
		boolean available = false;
		
		double highscore = Settings.getStore().getHighscores()[0];
		int gamesCount = Settings.getStore().getAchievements().getGamesCount();
		
		// Indexes outside 0 to 7 stay locked. Index 2 needs both a 120 highscore and 200 games,
		// while index 6 needs either 350 or 1000 games. So a highscore of 150 over 250 games
		// unlocks 2 but not 3 or 6.
		switch(index) {
		case 0:
			available = true;
			break;
		case 1:
			if (Settings.getStore().getAchievements().getGamesCount() >= 30) available = true;
			break;
		case 2:
			if (highscore >= 120 && gamesCount >= 200) available = true;
			break;
		case 3:
			if (highscore >= 200) available = true;
			break;
		case 4:
			if (gamesCount >= 500) available = true;
			break;
		case 5:
			available = Settings.getStore().isTwitted();
			break;
		case 6:
			if (highscore >= 350 || gamesCount >= 1000) available = true;
			break;
		case 7:
			available = Settings.getStore().isBoughtBooster();
			break;
		}
		
		return available;
	}
}
