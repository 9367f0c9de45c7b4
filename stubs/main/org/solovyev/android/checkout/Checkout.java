/*
 * Stand-in for the Checkout billing library and the store's billing service behind it. It answers
 * unpaid: every purchase request ends in the listener's onError with USER_CANCELED, unless a test's
 * own call to payNextPurchase() has made the next one succeed. A purchase is owned until it is
 * consumed.
 */
package org.solovyev.android.checkout;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class Checkout {
    /**
     * Owned purchases are lost with the process here; the store keeps them.
     */
    private static final List<Purchase> owned = new ArrayList<Purchase>();
    private static boolean nextPurchasePaid;

    final List<String> skus;

    private Checkout(List<String> skus) {
        this.skus = skus;
    }

    public static Checkout forActivity(Activity activity, String... skus) {
        return new Checkout(Arrays.asList(skus));
    }

    /** Test hook: the next purchase request is paid. Nothing in the app calls it. */
    public static synchronized void payNextPurchase() {
        nextPurchasePaid = true;
    }

    static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<Purchase>(owned);
    }

    public Inventory makeInventory() {
        return new Inventory(this);
    }

    public void purchase(String sku, RequestListener<Purchase> listener) {
        Purchase purchase;
        synchronized (Checkout.class) {
            for (Purchase p : owned) {
                if (p.sku.equals(sku)) {
                    listener.onError(ResponseCodes.ITEM_ALREADY_OWNED, new Exception("Item already owned: " + sku));
                    return;
                }
            }
            if (!nextPurchasePaid) {
                listener.onError(ResponseCodes.USER_CANCELED, new Exception("Purchase not paid: " + sku));
                return;
            }
            nextPurchasePaid = false;
            purchase = new Purchase(sku, UUID.randomUUID().toString(), Purchase.State.PURCHASED);
            owned.add(purchase);
        }
        // Answered before purchase() returns here, not after a store purchase screen.
        listener.onSuccess(purchase);
    }

    public void consume(String token, RequestListener<Object> listener) {
        synchronized (Checkout.class) {
            for (Purchase p : owned) {
                if (p.token.equals(token)) {
                    owned.remove(p);
                    listener.onSuccess(null);
                    return;
                }
            }
        }
        listener.onError(ResponseCodes.ITEM_NOT_OWNED, new Exception("Item not owned"));
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
