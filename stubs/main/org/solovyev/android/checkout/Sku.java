/* Stand-in for the Checkout billing library: a product on sale. */
package org.solovyev.android.checkout;

public final class Sku {
    public final String product;
    public final String id;

    public Sku(String product, String id) {
        this.product = product;
        this.id = id;
    }
}
