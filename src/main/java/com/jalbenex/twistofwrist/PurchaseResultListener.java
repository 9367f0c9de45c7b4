/*
 * Handles the result of a purchase request: the activity's processPurchase turns a successful
 * Purchase into a message, which is toasted while the inventory reloads into a
 * PurchasesLoadedListener. ITEM_ALREADY_OWNED follows the same path, using the exception's
 * message, and other errors go to the base logging.
 */
package com.jalbenex.twistofwrist;

import android.widget.Toast;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.ResponseCodes;

 final class PurchaseResultListener extends BaseRequestListener {
  final InAppActivity hostActivity;

  PurchaseResultListener(InAppActivity activity) {
    super(activity);
    this.hostActivity = activity;
  }

  @Override
  public final void onSuccess(Object result) {
    // The raw BaseRequestListener type gives result as Object, so it is cast to Purchase here.
    Purchase purchase = (Purchase) result;
    String message = this.hostActivity.processPurchase(purchase);
    this.showResult(message);
  }

  private void showResult(String msg) {
    this.hostActivity.inventory.load().whenLoaded(new PurchasesLoadedListener(this.hostActivity));
    Toast.makeText(this.hostActivity, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onError(int response, Exception e) {
    if (response == ResponseCodes.ITEM_ALREADY_OWNED) {
      showResult(e.getMessage());
    } else {
      super.onError(response, e);
    }
  }
}
