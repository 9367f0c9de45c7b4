/*
 * Handles the outcome of a consume request. Success, or an ITEM_NOT_OWNED error, reloads the
 * activity's inventory and shows the "item consumed" toast; every other error goes to the base
 * listener.
 */
package com.jalbenex.twistofwrist.android;

import android.widget.Toast;

import org.solovyev.android.checkout.ResponseCodes;

final class ConsumeCallback extends BaseRequestListener<Object> {

    final InAppActivity activity;

    ConsumeCallback(InAppActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        showConsumedMessage();
    }

    private void showConsumedMessage() {
        // The toast does not wait for the reload; InventoryListener rebuilds activity.purchases
        // whenever loading finishes.
        activity.inventory.load().whenLoaded(new InventoryListener(activity));
        Toast.makeText(activity, R.string.msg_item_consumed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onError(int response, Exception e) {
        switch (response) {
            case ResponseCodes.ITEM_NOT_OWNED:
                showConsumedMessage();
                break;
            default:
                super.onError(response, e);
        }
    }
}
