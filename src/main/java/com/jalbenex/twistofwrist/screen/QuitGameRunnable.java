/*
 * Runs immediateQuitGame on the given GameScreen wherever a Runnable is expected.
 */
package com.jalbenex.twistofwrist.screen;

final class QuitGameRunnable implements Runnable {
	
	final GameScreen gameScreen;
	
	QuitGameRunnable(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}
	
	@Override
	public void run() {
		gameScreen.immediateQuitGame();
	}

}
