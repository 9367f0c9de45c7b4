/* Stand-in for the Vungle SDK: video ad events. */
package com.vungle.publisher;

public interface EventListener {
    void onAdUnavailable(String reason);

    void onAdStart();

    void onAdEnd();

    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

    void onCachedAdAvailable();
}
