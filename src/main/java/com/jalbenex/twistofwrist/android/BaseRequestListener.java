/*
 * Shared base of the billing callbacks. It keeps the activity they act on, and handles every
 * failed request by logging it with its exception and passing any message on to Crashlytics.
 */
package com.jalbenex.twistofwrist.android;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import org.solovyev.android.checkout.RequestListener;

abstract class BaseRequestListener<R> implements RequestListener<R> {
    final InAppActivity activity;

    BaseRequestListener(InAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int response, Exception e) {
        // Logs every failure, and reports the message when there is one.
        Log.e(BaseRequestListener.class.getSimpleName(), "err", e);
        if (e.getMessage() != null) Crashlytics.log(e.getMessage());
    }
}
