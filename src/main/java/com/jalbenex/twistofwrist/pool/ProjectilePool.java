/*
 * Pool of Bonus objects holding up to 50 spares; free deactivates the bonus's body before storing
 * it, and reused bonuses get their type reset.
 */
package com.jalbenex.twistofwrist.pool;

import com.jalbenex.twistofwrist.entities.Bonus;

public final class ProjectilePool extends ObjectPool<Bonus> {

	public ProjectilePool() {
		super();
		final Factory<Bonus> factory = new Factory<Bonus>() {
			@Override
			public final Bonus create(final float x, final float y,
				final int type) {
				final Bonus result = new Bonus(x, y, type);
				return result;
			};
		};
		addBucket(new BoundedPool<Bonus>(factory, 50));
	}

	public final void free(final Bonus key) {
		key.getBody().setActive(false);
		release(key);
	}

}
