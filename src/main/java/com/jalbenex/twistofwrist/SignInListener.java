/*
 * Callback pair reporting whether a sign-in attempt failed or succeeded.
 */
package com.jalbenex.twistofwrist;

public interface SignInListener {
    public void onSignInFailed();

    public void onSignInSucceeded();
}
