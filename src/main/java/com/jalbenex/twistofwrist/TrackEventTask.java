/*
 * Background task that stores the current time in milliseconds, as a string preference under the
 * ga_lastPageView_timestamp key; it ignores its arguments and returns null.
 */
package com.jalbenex.twistofwrist;

import android.os.AsyncTask;

import com.jalbenex.twistofwrist.android.R;
import com.jalbenex.twistofwrist.core.Prefs;

import java.util.Date;

public final class TrackEventTask extends AsyncTask {
  final GoogleApplication application;

  public TrackEventTask(GoogleApplication ga) {
    this.application = ga;
  }

  @Override
  protected final Object doInBackground(Object[] args) {
    Prefs prefs = new Prefs(this.application);
    prefs.putString(this.application.getString(R.string.ga_lastPageView_timestamp), String.valueOf(new Date().getTime()));
    return null;
  }
}
