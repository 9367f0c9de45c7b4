package com.jalbenex.twistofwrist;

import android.util.Log;

import com.crashlytics.android.d;

import org.solovyev.android.checkout.RequestListener;

 abstract class BaseRequestListener<R> implements RequestListener<R> {
  final InAppActivity activity;

  private BaseRequestListener(InAppActivity ia) {
    this.activity = ia;
  }

  BaseRequestListener(InAppActivity ia, byte ignored) {
    this(ia);
  }

  @Override
  public void onError(int response, Exception e) {
    // Logs every failure, but forwards the message to d.b only when it is non-null, since
    // getMessage can return null.
    Log.e(BaseRequestListener.class.getSimpleName(), "err", e);
    if (e.getMessage() != null) d.b(e.getMessage());
  }
}
