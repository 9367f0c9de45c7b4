/* Stand-in for the Checkout billing library: a product on sale. */
package org.solovyev.android.checkout;

public final class Sku {
    public final String id;

    Sku(String id) {
        this.id = id;
    }
}
