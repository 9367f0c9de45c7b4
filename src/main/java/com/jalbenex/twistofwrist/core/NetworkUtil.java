/*
 * Reports network availability: asks the connectivity service, through the application-wide
 * context, for the active network and returns true whenever one is reported.
 */
package com.jalbenex.twistofwrist.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalbenex.twistofwrist.TOWApplication;

public final class NetworkUtil {

	public static boolean isOnline() {
		final ConnectivityManager cm = (ConnectivityManager) TOWApplication.appContext
			.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null;
	}
}
