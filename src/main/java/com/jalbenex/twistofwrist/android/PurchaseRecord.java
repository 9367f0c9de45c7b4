/*
 * Pairs one SKU with the result of its PURCHASED-state purchase lookup and the activity;
 * InventoryListener stores one per SKU in activity.purchases.
 */
package com.jalbenex.twistofwrist.android;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Sku;

final class PurchaseRecord {

    final InAppActivity activity;
    Purchase purchase;
    Sku sku;

    PurchaseRecord(InAppActivity activity, Purchase purchase, Sku sku) {
        this.activity = activity;
        this.purchase = purchase;
        this.sku = sku;
    }
}
