package com.jalbenex.twistofwrist;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.jalbenex.twistofwrist.android.R;
import com.jalbenex.twistofwrist.android.core.PreferenceStore;

import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app billing for the game activity: the coin packs and the booster packs on sale, their
 * purchase flows, and the grant of what a purchase bought.
 *
 * The coin packs sell for $1.19, $2.99, $6.99, $13.99 and $34.99 (the prices on their buttons)
 * and give 500, 1500, 4000, 10000 and 30000 coins: the bigger the pack, the more coins a dollar
 * buys, and the smallest pays for a few boosters at 30 to 50 coins each. A booster pack gives 10
 * boosters, as the shop's bulk buys do.
 */
public abstract class InAppActivity extends GoogleApplication {

    static final String SMALL_PACK = "coins_pack_small";
    static final String MEDIUM_PACK = "coins_pack_medium";
    static final String LARGE_PACK = "coins_pack_large";
    static final String EXTRA_LARGE_PACK = "coins_pack_extra_large";
    static final String HERO_PACK = "coins_pack_hero";
    static final String TIME_MACHINE = "booster_time_machine";
    static final String SUPER_SPEED = "booster_super_speed";
    static final String DESTROYER = "booster_destroyer";
    static final String REVIVAL = "booster_revival";
    static final String REVIVAL_TIME_MACHINE = "booster_revival_time_machine";
    static final String REVIVAL_TIME_MACHINE_DESTROYER = "booster_revival_time_machine_destroyer";

    /**
     * Every booster SKU grants this many of its item, and the returned text quotes the same
     * number.
     */
    private static final int BOOSTER_PACK = 10;

    public Inventory inventory;
    Map<String, OwnedPurchase> purchases = new HashMap<String, OwnedPurchase>();
    private Checkout checkout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every SKU that a buy method sells or processPurchase grants is registered here with
        // Checkout.
        checkout = Checkout.forActivity(this, SMALL_PACK, MEDIUM_PACK, LARGE_PACK, EXTRA_LARGE_PACK, HERO_PACK,
                TIME_MACHINE, SUPER_SPEED, DESTROYER, REVIVAL, REVIVAL_TIME_MACHINE, REVIVAL_TIME_MACHINE_DESTROYER);
        inventory = checkout.makeInventory();
        // The load runs in the background; its result goes to the listener from inventoryListener,
        // which subclasses may replace.
        inventory.load().whenLoaded(inventoryListener());
    }

    /** Fills the purchases map of this tree from a loaded inventory. */
    protected Inventory.Listener inventoryListener() {
        return new PurchasesLoadedListener(this);
    }

    /**
     * Subclasses override this and consumeListener to answer requests with their own listeners;
     * each call builds a new one.
     */
    protected RequestListener<Purchase> purchaseListener() {
        return new PurchaseResultListener(this);
    }

    protected RequestListener<Object> consumeListener() {
        return new InventoryReloadListener(this);
    }

    private void purchase(String sku) {
        checkout.purchase(sku, purchaseListener());
    }

    public void buySmallPack() {
        purchase(SMALL_PACK);
    }

    public void buyMediumPack() {
        purchase(MEDIUM_PACK);
    }

    public void buyLargePack() {
        purchase(LARGE_PACK);
    }

    public void buyExtraLargePack() {
        purchase(EXTRA_LARGE_PACK);
    }

    public void buyHeroPack() {
        purchase(HERO_PACK);
    }

    public void buyTimeMachine() {
        purchase(TIME_MACHINE);
    }

    public void buySuperSpeed() {
        purchase(SUPER_SPEED);
    }

    public void buyDestroyer() {
        purchase(DESTROYER);
    }

    public void buyRevival() {
        purchase(REVIVAL);
    }

    public void buyRevivalTimeMachine() {
        purchase(REVIVAL_TIME_MACHINE);
    }

    public void buyRevivalTimeMachineAndDestroyer() {
        purchase(REVIVAL_TIME_MACHINE_DESTROYER);
    }

    /**
     * Grants what the purchase bought, marks the player as a buyer (which suppresses ads for a
     * week from now, on the elapsedRealtime clock that showAD compares with), saves, and consumes
     * the purchase so that it can be bought again. Returns the text to show.
     */
    public String processPurchase(Purchase purchase) {
        String text;
        if (SMALL_PACK.equals(purchase.sku)) {
            // Example: the small pack adds 500 coins and returns "+500 coins".
            text = grantCoins(500);
        } else if (MEDIUM_PACK.equals(purchase.sku)) {
            text = grantCoins(1500);
        } else if (LARGE_PACK.equals(purchase.sku)) {
            text = grantCoins(4000);
        } else if (EXTRA_LARGE_PACK.equals(purchase.sku)) {
            text = grantCoins(10000);
        } else if (HERO_PACK.equals(purchase.sku)) {
            text = grantCoins(30000);
        } else if (TIME_MACHINE.equals(purchase.sku)) {
            Settings.incrementTimeMachine(BOOSTER_PACK);
            text = "+" + BOOSTER_PACK + " time machine";
        } else if (SUPER_SPEED.equals(purchase.sku)) {
            Settings.incrementSpeedBall(BOOSTER_PACK);
            text = "+" + BOOSTER_PACK + " speed ball";
        } else if (DESTROYER.equals(purchase.sku)) {
            Settings.incrementDestroyAllWall(BOOSTER_PACK);
            text = "+" + BOOSTER_PACK + " destroy all walls";
        } else if (REVIVAL.equals(purchase.sku)) {
            Settings.getStore().incrementRevival(BOOSTER_PACK);
            text = "+" + BOOSTER_PACK + " revival";
        } else if (REVIVAL_TIME_MACHINE.equals(purchase.sku)) {
            Settings.getStore().incrementRevivalAndTime(BOOSTER_PACK);
            text = "+" + BOOSTER_PACK + " revival and time machine";
        } else if (REVIVAL_TIME_MACHINE_DESTROYER.equals(purchase.sku)) {
            Settings.getStore().incrementRevivalTimeAndDestroy(BOOSTER_PACK);
            text = "+" + BOOSTER_PACK + " revival, time machine and destroyer";
        } else {
            // An unknown SKU grants nothing: no buyer flag, no save and no consume, and the SKU
            // itself comes back as the text.
            return purchase.sku;
        }
        // Reached only after a known SKU has been granted.
        Settings.getStore().setBoughtBooster(true);
        // The time comes from elapsedRealtime, which counts from device boot, not from the wall
        // clock.
        new PreferenceStore(this).putLong(getString(R.string.date_bonus_purchase_sp), SystemClock.elapsedRealtime());
        // Saved before the consume request, so the grant is on disk whatever the consume result.
        Settings.saveStore();
        // Consuming the token frees the SKU for another purchase; the answer goes to
        // consumeListener.
        checkout.consume(purchase.token, consumeListener());
        return text;
    }

    private static String grantCoins(int coins) {
        Settings.addCoins(coins);
        return "+" + coins + " coins";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so that Checkout can complete a purchase flow it started from this
        // activity.
        checkout.onActivityResult(requestCode, resultCode, data);
    }
}
