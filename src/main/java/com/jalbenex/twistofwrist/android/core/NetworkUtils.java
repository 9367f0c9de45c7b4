/*
 * Reports whether the system has an active network through TOWApplication.appContext, so callers
 * need no Context, and returns false when none is active.
 */
package com.jalbenex.twistofwrist.android.core;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jalbenex.twistofwrist.android.TOWApplication;

public final class NetworkUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) TOWApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null;
    }
}
