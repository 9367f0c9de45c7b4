/*
 * Fixed-capacity free list for reusable game objects. obtain hands back a stored item when there
 * is one and otherwise builds a new one through the factory. release stores items until the
 * capacity is reached.
 */
package com.jalbenex.twistofwrist.pool;

import com.badlogic.gdx.utils.Array;
import com.jalbenex.twistofwrist.entities.Bonus;
import com.jalbenex.twistofwrist.entities.MovingObject;
import com.jalbenex.twistofwrist.entities.Obstacle;
import com.jalbenex.twistofwrist.entities.Player;
import com.jalbenex.twistofwrist.entities.Projectile;
import com.jalbenex.twistofwrist.entities.Wall;
import com.jalbenex.twistofwrist.sprite.TimedBlock;

public final class BoundedPool<T> {

	private final int maxSize;
	private final Factory<T> factory;
	private final Array<T> items;

	public BoundedPool(final Factory<T> builder, final int maxSize) {
		factory = builder;
		this.maxSize = maxSize;
		items = new Array<T>(false, maxSize);
	}

	public final T obtain(final float x, final float y, final int variant) {
		T result = null;

		if (items.size == 0) {
			result = factory.create(x, y, variant);
		} else {
			result = items.pop();
			// A reused item gets only its variant re-applied according to its type; its position
			// is not reset here, so callers must place it.
			if (result instanceof MovingObject) {
				// nothing to reset for moving objects
			} else if (result instanceof Obstacle) {
				((Obstacle) result).setVariant(variant);
			} else if (result instanceof Bonus) {
				((Bonus) result).setType(variant);
			} else if (result instanceof Player) {
				((Player) result).setVariant(variant);
			} else if (result instanceof Wall) {
				((Wall) result).setType(variant);
			} else if (result instanceof Projectile) {
				((Projectile) result).setType(variant);
			} else if (result instanceof TimedBlock) {
				((TimedBlock) result).setLevel(variant);
			}
		}
		return result;
	}

	/**
	 * Items released once the pool holds maxSize are dropped. An item released twice is stored
	 * twice and could then be handed out to two callers.
	 */
	public final void release(final T value) {
		if (items.size < maxSize) {
			items.add(value);
		}
	}

}
