/*
 * Thin wrapper over the app's default shared preferences. Each call looks the store up again from
 * the held context. Writes go through an editor committed with apply, and reads return a fixed
 * default when the key is missing. A value written with one type should be read back with the same
 * type, since the preferences store throws ClassCastException on a mismatch.
 */
package com.jalbenex.twistofwrist.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public final class Prefs {

	private final Context context;

	public Prefs(final Context context) {
		this.context = context;
	}

	public final void putString(final String key, final String value) {
		SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(this.context);
		Editor edit = prefs.edit();
		edit.putString(key, value);
		// apply queues the disk write and returns at once, while the new value is already visible
		// to later reads in this process.
		edit.apply();
	}

	/**
	 * The boxed value is unboxed here, so passing a null Long, or a null Boolean to putBoolean,
	 * throws NullPointerException.
	 */
	public final void putLong(final String key, final Long value) {
		SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(this.context);
		Editor edit = prefs.edit();
		edit.putLong(key, value);
		edit.apply();
	}

	public final void putBoolean(final String key, final Boolean value) {
		SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(this.context);
		Editor edit = prefs.edit();
		edit.putBoolean(key, value);
		edit.apply();
	}

	public final void putInt(final String key, final int value) {
		SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(this.context);
		Editor edit = prefs.edit();
		edit.putInt(key, value);
		edit.apply();
	}

	public final String getString(final String key) {
		SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(this.context);
		return prefs.getString(key, "");
	}

	public final Long getLong(final String key) {
		SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(this.context);
		return prefs.getLong(key, 0);
	}

	public final Boolean getBoolean(final String key) {
		SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(this.context);
		return prefs.getBoolean(key, false);
	}

	public final int getInt(final String key) {
		SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(this.context);
		// A missing int reads as 1, unlike the empty, zero and false defaults of the other
		// getters.
		return prefs.getInt(key, 1);
	}
}
