/*
 * Carries a sign-in failure's service error code and an optional activity result code, with -100
 * meaning no activity result was given.
 */
package com.jalbenex.twistofwrist;

public final class SignInFailureReason {
  int serviceErrorCode = 0;
  int activityResultCode = -100;

  public SignInFailureReason(int serviceErrorCode) {
    this(serviceErrorCode, -100);
  }

  public SignInFailureReason(int serviceErrorCode, int activityResultCode) {
    this.serviceErrorCode = serviceErrorCode;
    this.activityResultCode = activityResultCode;
  }

  @Override
  public final String toString() {
    // Example: codes (4, -100) print only the formatted service error, while (4, 0) also print
    // activityResultCode; both codes go through ErrorCodeFormatter.
    return "SignInFailureReason(serviceErrorCode:" + ErrorCodeFormatter.describeServiceError(this.serviceErrorCode) + (this.activityResultCode == -100 ? ")" : ",activityResultCode:" + ErrorCodeFormatter.describeActivityResult(this.activityResultCode) + ")");
  }
}
