/*
 * Refreshes the host activity's inventory after a billing request, sending the loaded products to
 * a PurchasesLoadedListener and showing a short toast.
 */
package com.jalbenex.twistofwrist;

import android.widget.Toast;

import com.jalbenex.twistofwrist.android.R;

import org.solovyev.android.checkout.ResponseCodes;

 final class InventoryReloadListener extends BaseRequestListener<Object> {
  final InAppActivity hostActivity;

  InventoryReloadListener(InAppActivity activity) {
    super(activity);
    this.hostActivity = activity;
  }

  @Override
  public final void onSuccess(Object result) {
    this.reloadInventory();
  }

  private void reloadInventory() {
    this.hostActivity.inventory.load().whenLoaded(new PurchasesLoadedListener(this.hostActivity));
    Toast.makeText(this.hostActivity, R.string.toast_reloading_purchases, Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onError(int response, Exception e) {
    // ITEM_NOT_OWNED is handled like success, so the inventory is reloaded instead of the error
    // being logged by the base listener.
    if (response == ResponseCodes.ITEM_NOT_OWNED) {
      reloadInventory();
    } else {
      super.onError(response, e);
    }
  }
}
