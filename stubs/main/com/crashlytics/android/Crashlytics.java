/* Stand-in for the Crashlytics SDK (crash reporting service): accepts the start call and log messages, and reports nothing. */
package com.crashlytics.android;

import android.content.Context;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void start(Context context) {
    }

    public static void log(String message) {
    }
}
