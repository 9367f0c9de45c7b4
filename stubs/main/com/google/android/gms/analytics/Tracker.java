/* Stand-in for Google Play services analytics (analytics service): a tracker that accepts hits and sends them nowhere. */
package com.google.android.gms.analytics;

import java.util.Map;

public final class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
    }
}
