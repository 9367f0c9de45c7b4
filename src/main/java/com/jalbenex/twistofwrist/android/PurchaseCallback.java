/*
 * Handles the outcome of a purchase request. Success shows the text that activity.processPurchase
 * returns, and ITEM_ALREADY_OWNED shows the exception's message; both reload the inventory into
 * activity.purchases, and other errors go to the base listener.
 */
package com.jalbenex.twistofwrist.android;

import android.widget.Toast;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.ResponseCodes;

final class PurchaseCallback extends BaseRequestListener<Purchase> {

    final InAppActivity activity;

    PurchaseCallback(InAppActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Purchase purchase) {
        showMessage(activity.processPurchase(purchase));
    }

    private void showMessage(String text) {
        activity.inventory.load().whenLoaded(new InventoryListener(activity));
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();

    }

    @Override
    public final void onError(int response, Exception e) {
        switch (response) {
            case ResponseCodes.ITEM_ALREADY_OWNED:
                // Relies on e being non-null for this response code, since getMessage is called on
                // it directly.
                showMessage(e.getMessage());
                break;
            default:
                super.onError(response, e);
        }
    }
}
