/*
 * Stand-in for the Vungle SDK (video ad service). No video can be had here: every play request
 * tells the event listener, on the main thread after the call returns, that no ad is available.
 */
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class VunglePub {
    private static final VunglePub instance = new VunglePub();

    private final AdConfig globalAdConfig = new AdConfig();
    private EventListener eventListener;
    private boolean initialized;

    private VunglePub() {
    }

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        initialized = true;
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    public void playAd() {
        final String reason = initialized ? "No cached ad available" : "VunglePub was not initialized";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onAdUnavailable(reason);
                }
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
