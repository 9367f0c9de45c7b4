/*
 * Gives the libGDX activity a Play Games sign-in over one GoogleApiClient. getGameHelper builds
 * that client lazily, on the first call from any public method or from onStart. onStart connects
 * only while connectOnStart is true. A connection, whether started by onStart or by
 * beginUserInitiatedSignIn, reaches the listener given to setup through onConnected. Being signed
 * in just means the client is connected, so signOut disconnects without changing connectOnStart.
 */
package com.jalbenex.twistofwrist;

import android.content.Context;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The libGDX activity that carries the Play Games sign-in: its helper connects the games client
 * on start when asked to, and tells the SignInListener set up on it when the player is signed in.
 */
public abstract class GoogleApplication extends AndroidApplication implements SignInListener {

    private GameHelper gameHelper;

    /**
     * Lazy, so onStart and every public method share the same helper and client.
     */
    public GameHelper getGameHelper() {
        if (gameHelper == null) {
            gameHelper = new GameHelper(this);
        }
        return gameHelper;
    }

    public GoogleApiClient getApiClient() {
        return getGameHelper().apiClient;
    }

    public boolean isSignedIn() {
        return getGameHelper().isSignedIn();
    }

    public void beginUserInitiatedSignIn() {
        getGameHelper().beginUserInitiatedSignIn();
    }

    public void signOut() {
        getGameHelper().apiClient.disconnect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getGameHelper().onStart();
    }

    public static final class GameHelper implements GoogleApiClient.ConnectionCallbacks {
        final GoogleApiClient apiClient;
        private SignInListener listener;
        private boolean connectOnStart = true;

        GameHelper(Context context) {
            apiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this).build();
        }

        public void setup(SignInListener listener) {
            this.listener = listener;
        }

        public void setConnectOnStart(boolean connectOnStart) {
            this.connectOnStart = connectOnStart;
        }

        public boolean isSignedIn() {
            return apiClient.isConnected();
        }

        void onStart() {
            if (connectOnStart) {
                apiClient.connect();
            }
        }

        void beginUserInitiatedSignIn() {
            if (apiClient.isConnected()) {
                // An already connected client sends no further connect callback, so the listener
                // is told directly; the hint is null because there is none.
                onConnected(null);
            } else {
                apiClient.connect();
            }
        }

        @Override
        public void onConnected(Bundle connectionHint) {
            if (listener != null) {
                listener.onSignInSucceeded();
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            // Reconnects at once after any suspension, whatever the cause.
            apiClient.connect();
        }
    }
}
