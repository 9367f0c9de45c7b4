/* Stand-in for Google Play services analytics (analytics service): a tracker that accepts hits and sends them nowhere. */
package com.google.android.gms.analytics;

import java.util.Map;

public final class Tracker {
    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
