/*
 * Pairs one SKU with its purchase in the PURCHASED state and the activity; PurchasesLoadedListener
 * builds one for each SKU of the in-app product.
 */
package com.jalbenex.twistofwrist;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Sku;

final class OwnedPurchase {
  final InAppActivity activity;
  Purchase purchase;
  Sku sku;

  OwnedPurchase(InAppActivity activity, Purchase purchase, Sku sku) {
    this.activity = activity;
    this.purchase = purchase;
    this.sku = sku;
  }
}
