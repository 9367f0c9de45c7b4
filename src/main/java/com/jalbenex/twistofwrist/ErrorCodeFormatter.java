/*
 * Turns integer codes from Google Play services and from activity results into short log labels. A
 * known code gets its constant's name with the number in brackets. Any other code gets an unknown
 * label that still carries the number.
 */
package com.jalbenex.twistofwrist;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;

/** Names the error codes of a failed sign-in for the log. */
final class ErrorCodeFormatter {
    private ErrorCodeFormatter() {
    }

    static String describeServiceError(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SUCCESS:
                return "SUCCESS(" + errorCode + ")";
            case ConnectionResult.SERVICE_MISSING:
                return "SERVICE_MISSING(" + errorCode + ")";
            default:
                return "Unknown service error (" + errorCode + ")";
        }
    }

    static String describeActivityResult(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                return "RESULT_OK(" + resultCode + ")";
            case Activity.RESULT_CANCELED:
                return "RESULT_CANCELED(" + resultCode + ")";
            // Activity.RESULT_OK is -1 and RESULT_CANCELED is 0, so a custom result code such as 1
            // lands here as "Unknown activity result (1)".
            default:
                return "Unknown activity result (" + resultCode + ")";
        }
    }
}
