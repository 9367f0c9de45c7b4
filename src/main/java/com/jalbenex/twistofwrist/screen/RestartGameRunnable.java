/*
 * Runs restartGame on the given GameScreen wherever a Runnable is expected.
 */
package com.jalbenex.twistofwrist.screen;

final class RestartGameRunnable implements Runnable {
	
	final GameScreen gameScreen;
	
	RestartGameRunnable(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}
	
	@Override
	public void run() {
		gameScreen.restartGame();
	}

}
