/*
 * Receives a game's outcome: a result with status and message, a cancel, or completion.
 */
package com.jalbenex.twistofwrist.callback;

public interface GameCallback {

	public void onResult(String status, String message);
	
	public void onCancel();

	public void onComplete();
}
