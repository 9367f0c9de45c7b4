/* Stand-in for the Crashlytics SDK (crash reporting service): accepts the start call and reports nothing. */
package com.crashlytics.android;

import android.content.Context;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void start(Context context) {
    }
}
