/*
 * Replaces the base activity's three listener factories with this package's InventoryListener,
 * PurchaseCallback and ConsumeCallback. As a result, every inventory, purchase and consume reply
 * the base class requests lands in this tree's listeners.
 */
package com.jalbenex.twistofwrist.android;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

import java.util.HashMap;
import java.util.Map;

/** The billing of com.jalbenex.twistofwrist.InAppActivity, answered by this tree's listeners. */
public abstract class InAppActivity extends com.jalbenex.twistofwrist.InAppActivity {

    /**
     * A separate map from the base class's purchases field, which this field hides.
     */
    Map<String, PurchaseRecord> purchases = new HashMap<String, PurchaseRecord>();

    @Override
    protected Inventory.Listener inventoryListener() {
        return new InventoryListener(this);
    }

    @Override
    protected RequestListener<Purchase> purchaseListener() {
        return new PurchaseCallback(this);
    }

    @Override
    protected RequestListener<Object> consumeListener() {
        return new ConsumeCallback(this);
    }
}
