package com.jalbenex.twistofwrist;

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
    // Logs every failure, but forwards the message to Crashlytics only when it is non-null,
    // since getMessage can return null.
    Log.e(BaseRequestListener.class.getSimpleName(), "err", e);
    if (e.getMessage() != null) Crashlytics.log(e.getMessage());
  }
}
