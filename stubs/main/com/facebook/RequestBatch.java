/* Stand-in for the Facebook SDK 3.x request batch: runs its requests, then its callbacks. */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class RequestBatch {
    private final List<Request> requests = new ArrayList<Request>();
    private final List<Callback> callbacks = new ArrayList<Callback>();

    public boolean add(Request request) {
        return requests.add(request);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /**
     * Runs synchronously on the caller's thread; the SDK sends batches in the background.
     */
    public void executeAsync() {
        for (Request request : requests) {
            request.run();
        }
        for (Callback callback : callbacks) {
            callback.onBatchCompleted(this);
        }
    }

    public interface Callback {
        void onBatchCompleted(RequestBatch batch);
    }
}
