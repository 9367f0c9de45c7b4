/* Stand-in for the Flurry analytics SDK: accepts and drops events. */
package com.flurry.android;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void logEvent(String event) {
    }
}
