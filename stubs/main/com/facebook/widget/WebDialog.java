/*
 * Stand-in for the Facebook SDK 3.x web dialog. Facebook cannot be reached here: a feed dialog
 * that is shown completes at once with an error (a cancellation when no session is open).
 */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog {
    private final Session session;
    private final OnCompleteListener listener;

    WebDialog(Session session, OnCompleteListener listener) {
        this.session = session;
        this.listener = listener;
    }

    public void show() {
        if (listener == null) {
            return;
        }
        if (session == null || !session.isOpened()) {
            listener.onComplete(null, new FacebookOperationCanceledException("Session is not open"));
        } else {
            listener.onComplete(null, new FacebookException("Facebook is not reachable"));
        }
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder {
        private final Session session;
        private OnCompleteListener listener;

        /**
         * The context and feed parameters are ignored here; the SDK builds the dialog from them.
         */
        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            this.session = session;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(session, listener);
        }
    }
}
