package com.jalbenex.twistofwrist.screen;

/**
 * Task that quits the given game screen when run.
 */
final class FirstRunnable implements Runnable {
	
	final GameScreen gameScreen;
	
	FirstRunnable(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}
	
	@Override
	public void run() {
		gameScreen.immediateQuitGame();
	}

}
