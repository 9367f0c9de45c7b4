/*
 * Short-lived entity that rises a fixed step on every update while counting elapsed time, and
 * carries a level that pools can reset.
 */
package com.jalbenex.twistofwrist.sprite;

import com.jalbenex.twistofwrist.entities.Entity;

public final class TimedBlock extends Entity {

	public static float lifetime = 0.7f;
	private static float step = 1.0f;
	private int level;
	private float timer;

	public TimedBlock(final float x, final float y, final int level) {
		super(x, y);
		this.level = level;
		this.timer = 0;
	}

	public final void placeAt(final float x, final float y) {
		super.position.x = x;
		super.position.y = y;
		this.timer = 0;
	}

	/**
	 * The timer grows by delta, but height grows by a fixed step per call. For example, three
	 * calls with delta 0.25 give a timer of 0.75 and raise y by 3.
	 */
	public final void advance(final float delta) {
		timer += delta;
		super.position.y += step;
	}

	public final float getTimer() {
		return timer;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(final int level) {
		this.level = level;
	}
}
