/* Stand-in for the Crashlytics SDK's logger, under the obfuscated name its callers use: accepts and drops the message. */
package com.crashlytics.android;

public final class d {
    private d() {
    }

    public static void b(String message) {
    }
}
