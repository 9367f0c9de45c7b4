/*
 * Pool of Obstacle objects keeping up to 50 spares; free deactivates each obstacle's body before
 * it is stored, and obtain re-applies the variant on reuse.
 */
package com.jalbenex.twistofwrist.pool;

import com.jalbenex.twistofwrist.entities.Obstacle;

public final class PlatePool extends ObjectPool<Obstacle> {

	public PlatePool() {
		super();
		final Factory<Obstacle> factory = new Factory<Obstacle>() {
			@Override
			public final Obstacle create(final float x, final float y,
				final int type) {
				final Obstacle result = new Obstacle(x, y, type);
				return result;
			};
		};
		addBucket(new BoundedPool<Obstacle>(factory, 50));
	}

	public final void free(final Obstacle key) {
		key.getBody().setActive(false);
		release(key);
	}

}
