/*
 * Pool of Wall objects keeping up to 50 spares; free deactivates each wall's body before storing
 * it for reuse.
 */
package com.jalbenex.twistofwrist.pool;

import com.jalbenex.twistofwrist.entities.Wall;

public final class DotPool extends ObjectPool<Wall> {

	public DotPool() {
		super();
		final Factory<Wall> factory = new Factory<Wall>() {
			@Override
			public final Wall create(final float x, final float y,
				final int type) {
				final Wall result = new Wall(x, y, type);
				return result;
			};
		};
		addBucket(new BoundedPool<Wall>(factory, 50));
	}

	public final void free(final Wall key) {
		key.getBody().setActive(false);
		release(key);
	}

}
