/*
 * Pool of Projectile objects with one bucket holding up to 30 spares; new projectiles are built at
 * the given position and level.
 */
package com.jalbenex.twistofwrist.pool;

import com.jalbenex.twistofwrist.entities.Projectile;

public final class CirclePool extends ObjectPool<Projectile> {

	public CirclePool() {
		super();
		final Factory<Projectile> factory = new Factory<Projectile>() {
			@Override
			public final Projectile create(final float x, final float y,
				final int level) {
				final Projectile result = new Projectile(x, y, level);
				return result;
			};
		};
		addBucket(new BoundedPool<Projectile>(factory, 30));
	}

}
