/*
 * Stand-in for the Facebook SDK 3.x session (sign-in service). No Facebook sign-in can be had
 * here: every session that is asked to open fails, and its status callback gets a closed session.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
    private static Session activeSession;

    private SessionState state = SessionState.CREATED;

    public static Session getActiveSession() {
        return activeSession;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session();
        activeSession = session;
        session.state = SessionState.CLOSED_LOGIN_FAILED;
        if (callback != null) {
            callback.call(session, session.state, new FacebookException("Facebook sign-in is not available"));
        }
        return session;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    /**
     * Always false here; the SDK session consumes its login activity results.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }
}
