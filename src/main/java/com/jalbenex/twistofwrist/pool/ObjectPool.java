package com.jalbenex.twistofwrist.pool;

import java.util.ArrayList;
import java.util.List;

/**
 * Pool facade where only the most recently added bucket is used.
 */
public class ObjectPool<T> {
	private final List<BoundedPool<T>> buckets;

	public ObjectPool() {
		buckets = new ArrayList<BoundedPool<T>>();
	}

	/**
	 * Adds a bucket at the front; the first bucket serves all obtain and
	 * release calls.
	 */
	public final void addBucket(final BoundedPool<T> bucket) {
		buckets.add(0, bucket);
	}

	public final T obtain(final float x, final float y, final int variant) {
		// With no bucket added this throws rather than reaching the null check.
		final BoundedPool<T> bucket = buckets.get(0);

		if (bucket == null) {
			return null;
		}
		return bucket.obtain(x, y, variant);
	}

	public final void release(final T value) {
		final BoundedPool<T> bucket = buckets.get(0);

		if (bucket == null) {
			return;
		}
		bucket.release(value);
	}

}
