/* Stand-in for the Checkout billing library: billing response codes. */
package org.solovyev.android.checkout;

public final class ResponseCodes {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    private ResponseCodes() {
    }
}
