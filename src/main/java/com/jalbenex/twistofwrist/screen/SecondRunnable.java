package com.jalbenex.twistofwrist.screen;

/**
 * Task that restarts the given game screen when run.
 */
final class SecondRunnable implements Runnable {
	
	final GameScreen gameScreen;
	
	SecondRunnable(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}
	
	@Override
	public void run() {
		gameScreen.restartGame();
	}

}
