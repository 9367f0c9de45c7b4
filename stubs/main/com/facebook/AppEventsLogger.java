/* Stand-in for the Facebook SDK 3.x app events logger (sign-in service): accepts and drops the activation. */
package com.facebook;

import android.content.Context;

public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context, String applicationId) {
    }
}
