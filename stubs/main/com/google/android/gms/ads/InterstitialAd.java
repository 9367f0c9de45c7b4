/*
 * Stand-in for Google Play services ads (ad service): an interstitial loads at once, and a loaded
 * one that is shown opens the ad screen, which the user closes at once (the listener's
 * onAdClosed runs). Each load can be shown once.
 */
package com.google.android.gms.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public final class InterstitialAd {
    public static final String AD_ACTIVITY = "com.google.android.gms.ads.AdActivity";

    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Without an ad unit ID this stub stays unloaded silently; the SDK throws
        // IllegalStateException.
        loaded = adUnitId != null;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        try {
            context.startActivity(new Intent(AD_ACTIVITY).putExtra("adUnitId", adUnitId));
        } catch (ActivityNotFoundException e) {
            // no ad screen on this device: the ad closes at once all the same
        }
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
