/* Stand-in for the Checkout billing library: a purchase of one SKU. */
package org.solovyev.android.checkout;

public final class Purchase {
    public final String sku;
    public final String token;
    public final State state;

    Purchase(String sku, String token, State state) {
        this.sku = sku;
        this.token = token;
        this.state = state;
    }

    public enum State {
        PURCHASED, CANCELLED, REFUNDED
    }
}
