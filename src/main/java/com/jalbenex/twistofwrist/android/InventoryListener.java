/*
 * Rebuilds the activity's purchases map from a loaded inventory, with one PurchaseRecord per
 * in-app SKU keyed by SKU id.
 */
package com.jalbenex.twistofwrist.android;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Inventory.Product;
import org.solovyev.android.checkout.Inventory.Products;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Sku;

final class InventoryListener implements Inventory.Listener {
    final InAppActivity activity;

    InventoryListener(InAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(Products products) {
        Product product = products.get(ProductTypes.IN_APP);
        // Cleared before the support check, so unsupported in-app billing leaves the map empty and
        // SKUs absent from this load drop out.
        activity.purchases.clear();
        if (product.supported) {
            for (Sku sku : product.getSkus()) {
                // Looks only for a purchase in PURCHASED state, and a record is stored for every
                // SKU whatever that lookup returns.
                Purchase purchase = product.getPurchaseInState(sku, Purchase.State.PURCHASED);
                activity.purchases.put(sku.id, new PurchaseRecord(activity, purchase, sku));
            }
        }
    }
}
