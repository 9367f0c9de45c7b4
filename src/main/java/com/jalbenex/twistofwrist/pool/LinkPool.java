/*
 * Pool of Player objects keeping up to 250 spares; free deactivates both the player's body and the
 * player itself before returning it to the pool.
 */
package com.jalbenex.twistofwrist.pool;

import com.jalbenex.twistofwrist.entities.Player;

public final class LinkPool extends ObjectPool<Player> {

	public LinkPool() {
		super();
		final Factory<Player> factory = new Factory<Player>() {
			@Override
			public final Player create(final float x, final float y,
				final int type) {
				final Player result = new Player(x, y, type);
				return result;
			};
		};
		addBucket(new BoundedPool<Player>(factory, 250));
	}

	public final void free(final Player key) {
		key.getBody().setActive(false);
		key.setActive(false);
		release(key);
	}

}
