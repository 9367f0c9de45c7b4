/*
 * Wraps one texture region with a position, display sizes, and timing, target and opacity values
 * set through setters. The constructor takes the region's texture, x and size but sets y to 0, and
 * starts the display and scaled sizes at the region size, so both scale factors begin at 1.
 */
package com.jalbenex.twistofwrist.render;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public final class TextureAnimator {
	private Texture tex;
	private Vector2 position;
	private int x;
	private int y;
	private int width;
	private int height;
	private int frameCols;
	private int frameRows;
	private int displayWidth;
	private int displayHeight;
	private int scaledWidth;
	private int scaledHeight;
	
	private float scaleX;
	float scaleY;
	
	private float totalTime;
	private float elapsedTime;
	private float currentFrame;
	private float totalTimeMax;
	
	private int opacity;
	
	/**
	 * Resets totalTime while storing the value in elapsedTime.
	 */
	public final void setElapsedTime(float value) {
    totalTime = 0.0F;
    elapsedTime = value;
	}
	
	/**
	 * Sets currentFrame and zeroes totalTimeMax; the constructor starts both at 100.
	 */
	public final void setTargetValue(float value) {
    currentFrame = value;
    totalTimeMax = 0.0F;
	}
	
	/**
	 * Stored as an int; the constructor starts it at 100.
	 */
	public final void setOpacity(int value) {
    opacity = value;
	}

  public TextureAnimator(TextureRegion region, float x, float y) {
    tex = region.getTexture();
    position = new Vector2(x, y);
    this.x = region.getRegionX();
    this.y = 0;
    this.width = region.getRegionWidth();
    this.height = region.getRegionHeight();
    this.frameCols = this.width;
    this.frameRows = this.height;
    this.totalTime = 0.0F;
    this.elapsedTime = 0.0F;
    this.currentFrame = 100.0F;
    this.totalTimeMax = 100.0F;;
    this.opacity = 100;
    
    this.displayWidth = this.width;
    this.displayHeight = this.height;
    this.scaledWidth = this.displayWidth;
    this.scaledHeight = this.displayHeight;
		
	// Both ratios are 1 here because the scaled sizes equal the region size; a region of zero
	// width or height gives NaN from 0/0.
	this.scaleX = (float)this.scaledWidth / (float)this.width;
	this.scaleY = (float)this.scaledHeight / (float)this.height;
  }
}
