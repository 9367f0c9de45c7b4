/* Stand-in for the Facebook SDK 3.x Graph API request: a request on a session that is not open answers with an error and no user. */
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {
    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    void run() {
        if (callback != null) {
            String why = session == null || !session.isOpened() ? "Session is not open" : "Facebook is not reachable";
            callback.onCompleted(null, new Response(new FacebookException(why)));
        }
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }
}
