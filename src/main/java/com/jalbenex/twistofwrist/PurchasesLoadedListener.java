/*
 * Rebuilds the activity's purchases map, keyed by SKU id, from an inventory load's in-app product.
 */
package com.jalbenex.twistofwrist;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Sku;

import java.util.Iterator;
import java.util.List;

 final class PurchasesLoadedListener implements Inventory.Listener {
  final InAppActivity activity;

  PurchasesLoadedListener(InAppActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onLoaded(Inventory.Products products) {
    Inventory.Product product = products.get("inapp");
    // The map is cleared before the supported check, so an unsupported in-app product leaves it
    // empty.
    this.activity.purchases.clear();
    if (product.supported) {
      List skus = product.getSkus();
      Iterator iterator = skus.iterator();

      while (iterator.hasNext()) {
        Sku sku = (Sku) iterator.next();
        Purchase purchase = product.getPurchaseInState(sku, Purchase.State.PURCHASED);
        String skuId = sku.id;
        OwnedPurchase ownedPurchase = new OwnedPurchase(this.activity, purchase, sku);
        // Every SKU gets an entry whether or not it is owned; purchase holds whatever
        // getPurchaseInState returned for PURCHASED. A repeated SKU id overwrites the earlier
        // entry.
        this.activity.purchases.put(skuId, ownedPurchase);
      }
    }
  }
}
