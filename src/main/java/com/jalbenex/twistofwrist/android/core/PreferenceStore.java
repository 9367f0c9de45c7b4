/*
 * Wraps the context's default SharedPreferences with typed get and put helpers. Each put opens an
 * editor, writes one key and commits it with apply, which updates memory at once and writes to
 * disk in the background. Each get returns a fixed default for a missing key.
 */
package com.jalbenex.twistofwrist.android.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public final class PreferenceStore {
    private final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public final void putString(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * putLong unboxes value, so a null Long throws NullPointerException; the same holds for
     * putBoolean.
     */
    public final void putLong(String key, Long value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public final void putBoolean(String key, Boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public final void putInt(String key, int i) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = prefs.edit();
        editor.putInt(key, i);
        editor.apply();
    }

    /**
     * If a key is stored under a different type, the typed getter throws ClassCastException.
     */
    public final String getString(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as an empty string, never null.
        return prefs.getString(key, "");
    }

    public final Long getLong(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0, returned boxed.
        return prefs.getLong(key, 0);
    }

    public final Boolean getBoolean(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, false);
    }

    public final int getInt(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 1, not 0, unlike getLong.
        return prefs.getInt(key, 1);
    }
}
