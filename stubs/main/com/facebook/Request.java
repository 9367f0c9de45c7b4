/* Stand-in for the Facebook SDK 3.x Graph API request: no session opens here, so a request answers with no user. */
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {
    private final GraphUserCallback callback;

    private Request(GraphUserCallback callback) {
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        // The session is ignored; the SDK sends the request with it.
        return new Request(callback);
    }

    void run() {
        if (callback != null) {
            callback.onCompleted(null, new Response());
        }
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }
}
