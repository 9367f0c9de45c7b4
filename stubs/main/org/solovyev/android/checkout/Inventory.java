/* Stand-in for the Checkout billing library: the in-app products on sale and the purchases the player owns. */
package org.solovyev.android.checkout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Inventory {
    private final Checkout checkout;
    private Products products;

    Inventory(Checkout checkout) {
        this.checkout = checkout;
    }

    /**
     * Builds the inventory at once from this stub's owned purchases, marking in-app products
     * supported and giving SKUs only their IDs, unlike the library, which loads it asynchronously
     * from the store's billing service.
     */
    public Inventory load() {
        Products loaded = new Products();
        List<Sku> skus = new ArrayList<Sku>();
        for (String id : checkout.skus) {
            skus.add(new Sku(id));
        }
        loaded.products.put(ProductTypes.IN_APP, new Product(true, skus, Checkout.ownedPurchases()));
        products = loaded;
        return this;
    }

    public Inventory whenLoaded(Listener listener) {
        if (products == null) {
            load();
        }
        listener.onLoaded(products);
        return this;
    }

    public interface Listener {
        void onLoaded(Products products);
    }

    public static final class Products {
        private final Map<String, Product> products = new HashMap<String, Product>();

        public Product get(String productType) {
            Product product = products.get(productType);
            return product != null ? product : new Product(false, new ArrayList<Sku>(), new ArrayList<Purchase>());
        }
    }

    public static final class Product {
        public final boolean supported;
        private final List<Sku> skus;
        private final List<Purchase> purchases;

        Product(boolean supported, List<Sku> skus, List<Purchase> purchases) {
            this.supported = supported;
            this.skus = Collections.unmodifiableList(skus);
            this.purchases = purchases;
        }

        public List<Sku> getSkus() {
            return skus;
        }

        public Purchase getPurchaseInState(Sku sku, Purchase.State state) {
            for (Purchase purchase : purchases) {
                if (purchase.sku.equals(sku.id) && purchase.state == state) {
                    return purchase;
                }
            }
            return null;
        }
    }
}
