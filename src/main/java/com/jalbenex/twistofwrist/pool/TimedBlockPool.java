/*
 * Pool of TimedBlock objects holding up to 30 spares, with an obtain variant that also repositions
 * reused blocks.
 */
package com.jalbenex.twistofwrist.pool;

import com.jalbenex.twistofwrist.sprite.TimedBlock;

public final class TimedBlockPool extends ObjectPool<TimedBlock> {

	public TimedBlockPool() {
		super();
		final Factory<TimedBlock> factory = new Factory<TimedBlock>() {
			@Override
			public final TimedBlock create(final float x, final float y,
				final int level) {
				final TimedBlock result = new TimedBlock(x, y, level);
				return result;
			};
		};
		addBucket(new BoundedPool<TimedBlock>(factory, 30));
	}

	/**
	 * A reused block comes back with only its level updated, so placeAt moves it to the requested
	 * spot and zeroes its timer. A freshly built block already starts there with a zero timer.
	 */
	public final TimedBlock obtainAt(final float x, final float y,
		final int level) {
		final TimedBlock result = obtain(x, y, level);
		if (result != null) {
			result.placeAt(x, y);
		}
		return result;
	}

}
