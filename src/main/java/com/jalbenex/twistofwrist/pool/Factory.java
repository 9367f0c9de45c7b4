/*
 * Builds a new pooled object at a position with a variant code.
 */
package com.jalbenex.twistofwrist.pool;

public abstract interface Factory<T> {
	public abstract T create(float x, float y, int variant);
}
