/*
 * Draws strings glyph by glyph from maps of single-character strings to atlas regions, moving a
 * pen right by a fraction of each drawn glyph's width. A space advances by a width taken from the
 * last letter looked up, a newline drops by that letter's height and resets the pen, and
 * characters absent from the map are skipped. drawTextScaled and drawTextDefault send digits and .
 * , : to drawTextWidth with a second map; the other methods return the final pen position.
 */
package com.jalbenex.twistofwrist.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalbenex.twistofwrist.Settings;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class TextRenderer {
	/**
	 * The pen starts 40*Settings.scale right of offsetX; letters are drawn at region
	 * size*scale*Settings.scale and advance by width*scale/1.4*Settings.scale.
	 */
	public static void drawTextScaled(SpriteBatch batch, Map<String,TextureAtlas.AtlasRegion> letters, String text, float offsetX, float offsetY, float scale, Map<String,TextureAtlas.AtlasRegion> numbers) {
		float x = 40.0F * Settings.scale;
		float y = offsetY;
		TextureAtlas.AtlasRegion last = null;
		for (int i = 0; i < text.length(); i++) {
			String letter = String.valueOf(text.charAt(i));
			if (letter.equals(" ")) {
				// last is the latest letter lookup and turns null after an unmapped character, so
				// a space then falls back to 35*Settings.scale; digits never update it.
				int size = last != null ? last.getRegionWidth() : (int)(35.0F * Settings.scale);
				x += size * (scale / 1.4F);
			}
			else if (letter.equals("\n")) {
				int size = last != null ? last.getRegionHeight() : (int)(45.0F * Settings.scale);
				y -= size * scale;
				x = 10.0F * Settings.scale;
			}
			else if (NUMERIC_CHARS.contains(letter)) {
				// drawTextWidth starts its own pen at 40*Settings.scale and returns it, so
				// subtracting 40 first puts the digit exactly at x. Example with Settings.scale 1,
				// scale 1 and a digit 20 wide: it is drawn at offsetX+x, returns 40+20/1.1≈58.2,
				// and x grows by about 18.2.
				x -= 40.0F * Settings.scale;
				x += drawTextWidth(batch, numbers, letter, offsetX + x, y, scale);
			}
			else {
				last = letters.get(letter);
				if (last != null) {
					batch.draw(last, offsetX + x, y, Settings.scale * (last.getRegionWidth() * scale), Settings.scale * (last.getRegionHeight() * scale));
					x += Settings.scale * (last.getRegionWidth() * (scale / 1.4F));
				}
			}
		}
	}

	// Characters drawn from the numbers atlas instead of the letters atlas
	private static final List<String> NUMERIC_CHARS = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", ".", ",", ":");

	/**
	 * Same layout as drawTextScaled at scale 1, except that digits are drawn 10 units higher at
	 * scale 1.3 and the newline drop is multiplied by Settings.scale.
	 */
	public static void drawTextDefault(SpriteBatch batch, Map<String,TextureAtlas.AtlasRegion> letters, String text, float offsetX, float offsetY, Map<String,TextureAtlas.AtlasRegion> numbers) {
		float x = 40.0F * Settings.scale;
		float y = offsetY;
		TextureAtlas.AtlasRegion last = null;
		for (int i = 0; i < text.length(); i++) {
			String letter = String.valueOf(text.charAt(i));
			if (letter.equals(" ")) {
				int size = last != null ? last.getRegionWidth() : (int)(35.0F * Settings.scale);
				x += size * (1.0F / 1.4F);
			}
			else if (letter.equals("\n")) {
				int size = last != null ? last.getRegionHeight() : (int)(45.0F * Settings.scale);
				y -= size * 1.0F * Settings.scale;
				x = 10.0F * Settings.scale;
			}
			else if (NUMERIC_CHARS.contains(letter)) {
				x -= 40.0F * Settings.scale;
				x += drawTextWidth(batch, numbers, letter, offsetX + x, y + 10.0F, 1.3F);
			}
			else {
				last = letters.get(letter);
				if (last != null) {
					batch.draw(last, offsetX + x, y, Settings.scale * (last.getRegionWidth() * 1.0F), Settings.scale * (last.getRegionHeight() * 1.0F));
					x += Settings.scale * (last.getRegionWidth() * (1.0F / 1.4F));
				}
			}
		}
	}

	/**
	 * Draws from one map only, with advances of width*scale/1.1, and returns the pen x, which
	 * still includes the 40*Settings.scale start or, after a newline, the 10*Settings.scale line
	 * start.
	 */
	public static float drawTextWidth(SpriteBatch batch, Map<String,TextureAtlas.AtlasRegion> letters, String text, float offsetX, float offsetY, float scale) {
		float x = 40.0F * Settings.scale;
		float y = offsetY;
		TextureAtlas.AtlasRegion last = null;
		for (int i = 0; i < text.length(); i++) {
			String letter = String.valueOf(text.charAt(i));
			if (letter.equals(" ")) {
				int size = last != null ? last.getRegionWidth() : (int)(35.0F * Settings.scale);
				x += size * (scale / 1.1F);
			}
			else if (letter.equals("\n")) {
				int size = last != null ? last.getRegionHeight() : (int)(45.0F * Settings.scale);
				y -= size * scale;
				x = 10.0F * Settings.scale;
			}
			else {
				last = letters.get(letter);
				if (last != null) {
					batch.draw(last, offsetX + x, y, Settings.scale * (last.getRegionWidth() * scale), Settings.scale * (last.getRegionHeight() * scale));
					x += Settings.scale * (last.getRegionWidth() * (scale / 1.1F));
				}
			}
		}
		return x;
	}

	/**
	 * Continues from a caller-given pen x and returns where it stopped, so calls can be chained on
	 * one line; letters advance by width*scale/1.3*Settings.scale and spaces by the last
	 * width*scale*Settings.scale times scale/1.1.
	 */
	public static float drawTextSpaced(SpriteBatch batch, Map<String,TextureAtlas.AtlasRegion> letters, String text, float offsetX, float offsetY, float scale, float x) {
		TextureAtlas.AtlasRegion last = null;
		for (int i = 0; i < text.length(); i++) {
			String letter = String.valueOf(text.charAt(i));
			if (letter.equals(" ")) {
				float size = last != null ? last.getRegionWidth() * scale * Settings.scale : 35.0F * Settings.scale;
				x += size * (scale / 1.1F);
			}
			else if (letter.equals("\n")) {
				int size = last != null ? last.getRegionHeight() : (int)(45.0F * Settings.scale);
				offsetY -= size * scale;
				x = 10.0F * Settings.scale;
			}
			else {
				last = letters.get(letter);
				if (last != null) {
					batch.draw(last, offsetX + x, offsetY, last.getRegionWidth() * scale * Settings.scale, last.getRegionHeight() * scale * Settings.scale);
					x += Settings.scale * (last.getRegionWidth() * (scale / 1.3F));
				}
			}
		}
		return x;
	}

	/**
	 * Sizes glyphs in world units through scaleX = 10/Settings.unitScale instead of Settings.scale
	 * and returns the advance from offsetX. Example: unitScale 100 gives scaleX 0.1, so a 40-pixel
	 * letter at scale 1 is drawn 4 units wide and advances 40/1.1*0.1≈3.64.
	 */
	public static float drawTextUnit(SpriteBatch batch, Map<String,TextureAtlas.AtlasRegion> letters, String text, float offsetX, float offsetY, float scale) {
		float scaleX = 10.0F / Settings.unitScale;
		TextureAtlas.AtlasRegion lastLetter = null;
		float totalWidth = 0.0F;
		for (int i = 0; i < text.length(); i++) {
			String letter = String.valueOf(text.charAt(i));
			if (letter.equals(" ")) {
				int size = lastLetter != null ? lastLetter.getRegionWidth() : 35;
				totalWidth += size * (scale / 1.1F) * scaleX;
			}
			else if (letter.equals("\n")) {
				int size = lastLetter != null ? lastLetter.getRegionHeight() : 45;
				offsetY -= size * scale * scaleX;
				totalWidth = 10.0F * scaleX * scaleX;
			}
			else {
				lastLetter = letters.get(letter);
				if (lastLetter != null) {
					batch.draw(lastLetter, offsetX + totalWidth, offsetY, lastLetter.getRegionWidth() * scale * scaleX, lastLetter.getRegionHeight() * scale * scaleX);
					totalWidth += lastLetter.getRegionWidth() * (scale / 1.1F) * scaleX;
				}
			}
		}
		return totalWidth;
	}

	/**
	 * Starts at offsetX with no indent, draws letters at Settings.scale size and advances by two
	 * thirds of their width; the newline drop uses the raw region height without Settings.scale.
	 */
	public static float drawTextSmall(SpriteBatch batch, Map<String,TextureAtlas.AtlasRegion> letters, String text, float offsetX, float offsetY) {
		float x = 0.0F * Settings.scale;
		float y = offsetY;
		TextureAtlas.AtlasRegion last = null;
		for (int i = 0; i < text.length(); i++) {
			String letter = String.valueOf(text.charAt(i));
			if (letter.equals(" ")) {
				int size = last != null ? last.getRegionWidth() : (int)(35.0F * Settings.scale);
				x += size * (1.0F / 1.5F);
			}
			else if (letter.equals("\n")) {
				int size = last != null ? last.getRegionHeight() : (int)(45.0F * Settings.scale);
				y -= size * 1.0F;
				x = 10.0F * Settings.scale;
			}
			else {
				last = letters.get(letter);
				if (last != null) {
					batch.draw(last, offsetX + x, y, Settings.scale * (last.getRegionWidth() * 1.0F), Settings.scale * (last.getRegionHeight() * 1.0F));
					x += Settings.scale * (last.getRegionWidth() * (1.0F / 1.5F));
				}
			}
		}
		return x;
	}
}
