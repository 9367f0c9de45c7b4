package com.jalbenex.twistofwrist.android;

import android.util.Log;

import com.crashlytics.android.d;

import org.solovyev.android.checkout.RequestListener;

abstract class BaseRequestListener<R> implements RequestListener<R> {
    final InAppActivity activity;

    BaseRequestListener(InAppActivity activity, byte ignored) {
        this.activity = activity;
    }

    @Override
    public void onError(int response, Exception e) {
        // Logs every failure, and reports the message when there is one.
        Log.e(BaseRequestListener.class.getSimpleName(), "err", e);
        if (e.getMessage() != null) d.b(e.getMessage());
    }
}
